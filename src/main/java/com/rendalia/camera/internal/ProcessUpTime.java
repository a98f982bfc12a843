/*
 * An analytics payload for one date, holding the run time and the launch count.
 */
package com.rendalia.camera.internal;

/** How long the app ran on one date, and how often it was launched. */
public class ProcessUpTime extends JsonPayload {

    public ProcessUpTime(String date, long time, long launch) {
        set("date", date);
        set("time", time);
        set("launch", launch);
    }

    /**
     * The getters read back the same keys the constructor sets.
     */
    public String getDate() {
        return string("date");
    }

    public long getTime() {
        return number("time");
    }

    public long getLaunch() {
        return number("launch");
    }
}
