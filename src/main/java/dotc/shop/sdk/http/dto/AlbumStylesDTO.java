/*
 * Reply to ShopApi.getAlbumStyles: a count and a list of styles, each with a string id, a name and
 * a sort value.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumStylesDTO implements Serializable {
    public int count;

    public ArrayList<AlbumStyle> styles;

    public class AlbumStyle implements Serializable {
        public String name;
        public String id;
        public int sort;
    }
}
