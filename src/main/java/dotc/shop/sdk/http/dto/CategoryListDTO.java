/*
 * A count and a list of categories, each with a string id, name and image.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.List;

public class CategoryListDTO implements Serializable {
    public int count;

    public List<Category> list;

    public class Category {
        public String id;
        public String name;
        public String image;
    }
}
