/*
 * An immutable pair of a SKU id and its display price. IabHelper builds a Tab only for SKUs whose
 * price lookup returned a value.
 */
package com.rendalia.camera.internal;

/**
 * Details of one SKU offered for sale: its id and its price as shown to the user.
 */
public class Tab {
    private final String id;
    private final String price;

    public Tab(String id, String price) {
        this.id = id;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }
}
