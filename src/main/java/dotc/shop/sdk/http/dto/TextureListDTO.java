/*
 * A count and a list named albums that holds Texture entries, each with string fields and a float
 * price.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class TextureListDTO implements Serializable {
    public int count;

    public ArrayList<Texture> albums;

    public class Texture implements Serializable {
        public String image;
        public String desc;
        public String name;
        public String id;
        public float price;
    }
}
