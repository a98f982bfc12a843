/*
 * Template from ShopApi.getTemplateInfo: name, version, width and height, then a cover and pages
 * as PaperDTO.
 */
package dotc.shop.sdk.http.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumInfoDTO implements Serializable {
    public String name;

    public int version;

    public int width;
    public int height;

    public PaperDTO cover;
    public ArrayList<PaperDTO> pages;

}
