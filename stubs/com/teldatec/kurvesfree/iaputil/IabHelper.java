// Stand-in for the in-app billing helper (Google Play billing): no store is reached here.
// Setup succeeds, the inventory owns nothing, and a purchase flow ends unpaid. As with the
// real helper, setup and inventory results arrive later on the main thread, not inside the call.
package com.teldatec.kurvesfree.iaputil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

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

    private boolean setUp;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        setUp = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final boolean ready = setUp;
        final Inventory inventory = new Inventory();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!ready) {
                    listener.onQueryInventoryFinished(new IabResult(false, "Billing not set up."), null);
                    return;
                }
                listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), inventory);
            }
        });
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
