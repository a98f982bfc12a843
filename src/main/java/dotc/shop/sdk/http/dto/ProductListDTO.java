/*
 * Reply to ShopApi.getProductList: a list of ProductDTO, a count and an imageRatio.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.List;

public class ProductListDTO implements Serializable {
    public List<ProductDTO> list;
    public int count;

    public double imageRatio;
}
