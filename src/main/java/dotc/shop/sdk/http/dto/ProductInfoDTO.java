/*
 * Reply to ShopApi.getProductInfo: one Product and an imageRatio. Product lists its images as
 * strings and its variants as Specs. Each Specs has an id, a price, a specs string and a nested
 * PageVariant with its own id and price.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.List;

public class ProductInfoDTO implements Serializable {

    public class Product implements Serializable {
        public String descrition;
        public String productName;
        public String productType;
        public String updateTime;
        public String tags;
        public String productId;
        public List<String> productImages;
        public List<Specs> variants;
    }


    public class PageVariant implements Serializable {
        public String id;
        public String price;
    }

    public class Specs implements Serializable {

        public String specs;
        public String id;
        public String price;
        public PageVariant page_variant;
    }

    public Product product;

    public double imageRatio;

}
