/*
 * An analytics payload with the keys "page", "detail" and "ts".
 */
package com.rendalia.camera.internal;

/** A screen the user opened, with a detail and the time. */
public class PageEvent extends JsonPayload {

    /**
     * Creates a payload with no keys set.
     */
    public PageEvent() {
    }

    public PageEvent(String page, String detail, long timestamp) {
        set("page", page);
        set("detail", detail);
        set("ts", timestamp);
    }
}
