/*
 * Supplies albums and, given an album id, the files inside it.
 */
package dotc.shop.sdk.integration.vera;

import java.util.List;

public interface VeraAcquirer {

    List<VeraAlbum> getAlbums();

    List<VeraFile> getFiles(String albumId);
}
