/*
 * Stores each field through JsonPayload under a short key (cat, act, lab, val, ext, ts, ver, cnt)
 * and reads it back with string or number.
 */
package com.rendalia.camera.internal;

/**
 * One analytics event: category, action, label, value and extra text, the time it happened, the
 * app version that logged it and how many times it happened.
 */
public class AnalyticsEvent extends JsonPayload {

    public AnalyticsEvent() {
    }

    /**
     * A new event always starts with count 1; setCount changes it later.
     */
    public AnalyticsEvent(String category, String action, String label, String value, String ext, long timestamp, int version) {
        set("cat", category);
        set("act", action);
        set("lab", label);
        set("val", value);
        set("ext", ext);
        set("ts", timestamp);
        set("ver", version);
        set("cnt", 1);
    }

    public int getVersion() {
        // number returns a long, which is narrowed to int for the version and the count.
        return (int) number("ver");
    }

    public String getCategory() {
        return string("cat");
    }

    public String getAction() {
        return string("act");
    }

    public String getLabel() {
        return string("lab");
    }

    public String getValue() {
        return string("val");
    }

    public int getCount() {
        return (int) number("cnt");
    }

    public void setCount(int count) {
        set("cnt", count);
    }

    public long getTimestamp() {
        return number("ts");
    }
}
