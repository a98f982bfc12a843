/*
 * An immutable description of one zip; the path, URL, MD5 and size are fixed at construction and
 * read through getters.
 */
package com.rendalia.camera.internal;

/**
 * A store zip: local path (relative to the storage folder), its URL, MD5 and size.
 * getVersion gives the MD5 and getChecksum the URL, as DownloadMgr and the screens read them.
 */
public class ZipInfo {
    private final String path;
    private final String url;
    private final String md5;
    private final long size;

    public ZipInfo(String path, String url, String md5, long size, long time, int flag) {
        this.path = path;
        this.url = url;
        this.md5 = md5;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        // Takes the text after the last slash: "a/b.zip" gives "b.zip". With no slash, lastIndexOf
        // gives -1, so the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public long getSize() {
        return size;
    }

    public String getVersion() {
        return md5;
    }

    public String getChecksum() {
        return url;
    }
}
