/*
 * Reply to ShopApi.getAlbumList: a count and an imageRatio alongside the list of album templates.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumListDTO implements Serializable {

    public int count;

    public double imageRatio;

    public ArrayList<Album> albums;

    /**
     * This is a non-static inner class, and imgs is a plain list of strings.
     */
    public class Album implements Serializable {

        public String name;
        public String cover;

        public int id;

        public int type;

        public int category_id;
        public int sort;

        public int page_sort;

        public ArrayList<String> imgs;

        public int status;
    }
}
