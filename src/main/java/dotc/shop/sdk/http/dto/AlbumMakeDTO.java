/*
 * Reply to ShopApi.makeAlbum holding album_merge_id, the name that getCheckoutInfo also sends.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;

public class AlbumMakeDTO implements Serializable {

    public int album_merge_id;
}
