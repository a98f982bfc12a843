/*
 * Mutable bean with a getter and setter for each of title, URL and date. The date stays a String
 * exactly as set, and unset fields read as null.
 */
package com.rendalia.camera.internal;

/**
 * A page in a browser's history or bookmarks.
 */
public class BrowserRecord {

    private String title;
    private String url;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
