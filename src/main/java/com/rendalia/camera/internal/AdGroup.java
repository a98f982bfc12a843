/*
 * Plain data holder pairing a key and label with AdItem entries.
 */
package com.rendalia.camera.internal;

import java.util.ArrayList;

public class AdGroup {
    public String key;
    public String label;
    public ArrayList<AdItem> items;
}
