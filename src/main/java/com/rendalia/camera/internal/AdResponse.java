/*
 * Holds a parsed ad reply: status, message, and an ads block listing AdInfo entries.
 */
package com.rendalia.camera.internal;

import java.util.ArrayList;

public class AdResponse {
    public String status;
    public String message;
    public AdsInfo ads;

    public class AdsInfo {
        public int totalRecords;
        public ArrayList<AdInfo> adList;
    }

}
