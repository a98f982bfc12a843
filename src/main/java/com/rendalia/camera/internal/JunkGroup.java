/*
 * Holds the junk items of one junk type and works out totals over them. getSize adds up the item
 * sizes, and isSelected tells whether every item is ticked.
 */
package com.rendalia.camera.internal;

import java.util.ArrayList;
import java.util.List;

import mobi.yellow.booster.junkclean.data.JunkType;

/**
 * The junk of one type.
 */
public class JunkGroup {

    public final JunkType type;
    public final List<JunkItem> items = new ArrayList<>();

    public JunkGroup(JunkType type) {
        this.type = type;
    }

    /**
     * Adds the sizes over a copy of the list taken when the call starts. For items of 100 and 250
     * bytes the result is 350. An empty group gives 0.
     */
    public long getSize() {
        long size = 0;
        for (JunkItem item : new ArrayList<>(items)) {
            size += item.getSize();
        }
        return size;
    }

    /**
     * Returns false at the first unticked item. An empty group counts as selected.
     */
    public boolean isSelected() {
        for (JunkItem item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }
}
