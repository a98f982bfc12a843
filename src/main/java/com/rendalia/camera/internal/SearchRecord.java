/*
 * An immutable pair of the search text and its date string.
 */
package com.rendalia.camera.internal;

/**
 * A search typed into a browser.
 */
public class SearchRecord {

    private final String content;
    private final String date;

    public SearchRecord(String content, String date) {
        this.content = content;
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
