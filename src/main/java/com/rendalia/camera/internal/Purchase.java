/*
 * An immutable record of one owned item.
 */
package com.rendalia.camera.internal;

/**
 * One owned item: its type ("subs" or "inapp"), SKU and purchase token. In the inventory
 * (ItemRegistry) a purchase is filed under its SKU and listed under its type.
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final String token;

    public Purchase(String itemType, String sku, String token) {
        this.itemType = itemType;
        this.sku = sku;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the item type, such as "subs" or "inapp".
     */
    public String getCategory() {
        return itemType;
    }

    /**
     * Returns the SKU, the same value as getSku.
     */
    public String getName() {
        return sku;
    }

    @Override
    public String toString() {
        // Example: a "subs" item with SKU "premium" prints as "Purchase(type:subs): premium".
        return "Purchase(type:" + itemType + "): " + sku;
    }
}
