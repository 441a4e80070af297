// Stand-in for the in-app billing helper (Google Play billing): no store is reached here.
// Setup succeeds, the inventory owns only what a test marked owned, and a purchase flow
// ends unpaid.
package com.teldatec.kurvesfree.iaputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** SKUs owned; only a test's own call adds to it. */
    static final Set<String> owned = new HashSet<String>();

    private boolean setUp;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: marks a SKU as bought. */
    public static void setOwnedForTest(String sku, boolean isOwned) {
        if (isOwned) owned.add(sku); else owned.remove(sku);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setUp = true;
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        if (!setUp) {
            listener.onQueryInventoryFinished(new IabResult(false, "Billing not set up."), null);
            return;
        }
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."),
                new Inventory(new HashSet<String>(owned)));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(false, "Purchase of " + sku + " not paid."), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setUp = false;
    }
}
