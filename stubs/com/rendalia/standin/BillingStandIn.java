/*
 * Stand-in for the Google Play billing service behind IabHelper. Billing is always available,
 * nothing is owned and every purchase is declined (the user is unpaid). Only a test's own call to
 * setPaid(true) makes purchases go through; SKU prices are unknown, so the price comes from the
 * app config.
 */
package com.rendalia.standin;

import java.util.ArrayList;
import java.util.List;

public class BillingStandIn {

    private static boolean paid;
    private static final List<String[]> owned = new ArrayList<>();

    /** For tests: whether purchases go through from now on; false also forgets what was bought. */
    public static synchronized void setPaid(boolean p) {
        paid = p;
        if (!p) {
            owned.clear();
        }
    }

    public static int isBillingSupported(String packageName, String itemType) {
        return 0;
    }

    /** SKU and token of each owned item. */
    public static synchronized List<String[]> getPurchases(String packageName, String itemType) {
        return new ArrayList<>(owned);
    }

    public static String getPrice(String sku) {
        return null;
    }

    /** SKU and token of the new purchase, or null when it is declined. */
    public static synchronized String[] buy(String packageName, String sku, String itemType, String payload) {
        if (!paid) {
            return null;
        }
        String[] purchase = {sku, packageName + "." + sku + "." + (owned.size() + 1)};
        owned.add(purchase);
        return purchase;
    }
}
