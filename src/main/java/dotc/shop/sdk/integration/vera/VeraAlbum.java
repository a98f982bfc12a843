/*
 * A serializable album record holding an id, name, image and item count, filled either through
 * public fields or the four-argument constructor.
 */
package dotc.shop.sdk.integration.vera;

import java.io.Serializable;

public class VeraAlbum implements Serializable {

    public String id;
    public String image;
    public String name;
    public int count;

    public VeraAlbum() {
    }

    /**
     * Arguments arrive as id, name, image, count, so name comes before image.
     */
    public VeraAlbum(String id, String name, String image, int count) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.count = count;
    }

    /**
     * The count is left out of this text.
     */
    @Override
    public String toString() {
        return "VeraAlbum{" +
                "id='" + id + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
