/*
 * Indexes tabs by id and purchases by name in two independent hash maps. It supports a lookup that
 * lists purchase names by category.
 */
package com.rendalia.camera.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class
ItemRegistry {

    Map<String, Tab> tabs = new HashMap<>();
    /**
     * Keyed by purchase name, so adding a second purchase with the same name replaces the first.
     */
    Map<String, Purchase> records = new HashMap<>();

    public Tab getTab(String key) {
        return tabs.get(key);
    }

    public Purchase getRecord(String key) {
        return records.get(key);
    }

    /**
     * Scans every record on each call. The order follows HashMap iteration and is not fixed, and
     * the result is an empty list when nothing matches. A record whose category is null throws
     * here.
     */
    public List<String> getNamesByCategory(String category) {
        List<String> goodsList = new ArrayList<>();
        for (Purchase value : records.values()) {
            if (value.getCategory().equals(category)) {
                goodsList.add(value.getName());
            }
        }
        return goodsList;
    }

    public void addTab(Tab tab) {
        // Keyed by the tab's id; an existing tab with that id is replaced.
        tabs.put(tab.getId(), tab);
    }

    public void addRecord(Purchase order) {
        records.put(order.getName(), order);
    }

}
