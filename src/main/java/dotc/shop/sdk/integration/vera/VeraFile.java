/*
 * Holds only the path given at construction; the field is public and can be changed later.
 */
package dotc.shop.sdk.integration.vera;

import java.io.Serializable;

/**
 * One photo of the host's albums: its file path.
 */
public class VeraFile implements Serializable {

    public String path;

    public VeraFile(String path) {
        this.path = path;
    }
}
