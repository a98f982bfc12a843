/*
 * A plain holder for one findings card: a tag and untyped data.
 */
package com.rendalia.camera.internal;

/**
 * One card of the scan findings: its kind (tag) and what it shows.
 */
public class ScanItem {

    private String tag;
    private Object data;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the tag, so type and tag are always the same value.
     */
    public String getType() {
        return tag;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
