/*
 * Public fields only, with no defaults, so productImages stays null until something sets it.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.List;

/**
 * One product of ShopApi.getProductList.
 */
public class ProductDTO implements Serializable {
    public String productId;
    public String productName;
    public String productType;
    public String descrition;
    public List<String> productImages;
}
