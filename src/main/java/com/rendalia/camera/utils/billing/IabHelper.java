/*
 * Wraps subscription billing in steps that must run in order: startSetup records whether billing
 * is supported, and queryInventory and launchPurchaseFlow both check that record. Every call to
 * BillingStandIn is synchronous, so listeners run on the caller's thread before the method
 * returns. Owned and newly bought items become Purchase objects built from the first two strings
 * each call returns, and SKU prices become Tab entries in an ItemRegistry.
 */
package com.rendalia.camera.utils.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rendalia.camera.internal.IabResult;
import com.rendalia.camera.internal.ItemRegistry;
import com.rendalia.camera.internal.Purchase;
import com.rendalia.camera.internal.Tab;
import com.rendalia.standin.BillingStandIn;

import java.util.List;

/**
 * In-app billing helper: sets up the billing service, reads the inventory (owned purchases and SKU
 * prices) and runs purchase flows. The store's billing service is reached through
 * {@link BillingStandIn}.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final String ITEM_TYPE_SUBS = "subs";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context mContext;
    private boolean mSetupDone;
    private String mAsyncOperation;

    public IabHelper(Context context) {
        // Keeps the application context so that the helper never holds on to an activity.
        mContext = context.getApplicationContext();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        int response = BillingStandIn.isBillingSupported(mContext.getPackageName(), ITEM_TYPE_SUBS);
        // Only response 0 counts as set up; any other code leaves mSetupDone false and is passed
        // on in the result.
        mSetupDone = response == BILLING_RESPONSE_RESULT_OK;
        listener.onIabSetupFinished(new IabResult(response, mSetupDone ? "Setup successful." : "Billing unavailable."));
    }

    /** Owned subscriptions and the details of the given SKUs. */
    public ItemRegistry queryInventory(List<String> skus) throws IabException {
        if (!mSetupDone) {
            // Code 6 is used for the not-set-up case both here and in launchPurchaseFlow.
            throw new IabException(6, "Billing not set up.");
        }
        ItemRegistry inventory = new ItemRegistry();
        for (String[] owned : BillingStandIn.getPurchases(mContext.getPackageName(), ITEM_TYPE_SUBS)) {
            inventory.addRecord(new Purchase(ITEM_TYPE_SUBS, owned[0], owned[1]));
        }
        for (String sku : skus) {
            String price = BillingStandIn.getPrice(sku);
            // SKUs without a price are left out of the inventory rather than added with a null
            // price.
            if (price != null) {
                inventory.addTab(new Tab(sku, price));
            }
        }
        return inventory;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        // Throws instead of queuing when another flow is marked as in progress; the mark is set
        // only around the buy call.
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start purchase of " + sku + " because " + mAsyncOperation
                    + " is in progress.");
        }
        if (!mSetupDone) {
            listener.onPurchaseFinished(new IabResult(6, "Billing not set up."), null);
            return;
        }
        mAsyncOperation = "launchPurchaseFlow";
        String[] bought = BillingStandIn.buy(mContext.getPackageName(), sku, ITEM_TYPE_SUBS, extraData);
        // The mark is cleared before the listener runs, so the listener may start another
        // purchase.
        mAsyncOperation = null;
        // A null answer is reported as code 1 with no purchase; any other answer counts as bought,
        // and its first two strings go into the Purchase.
        if (bought == null) {
            listener.onPurchaseFinished(new IabResult(1, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"),
                    new Purchase(ITEM_TYPE_SUBS, bought[0], bought[1]));
        }
    }

    /** The purchase flow reports straight to its listener, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
