package com.Telvato.BodyShapeSurgery.exception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's client of the store's billing service, which is not here. Setup succeeds;
 * an inventory query answers on the main thread with the products owned; a purchase answers on the
 * main thread, unpaid. Only a test's own grantForTest call makes a product owned (and its purchase
 * paid); no key is checked. One query or purchase runs at a time.
 */
public class AngleTracker {
    static final int RESPONSE_OK = 0;
    static final int RESPONSE_UNPAID = 1;

    private static final Set<String> grantedForTest = new HashSet<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;
    private boolean subscriptionsSupported;
    private boolean asyncInProgress;
    private String asyncOperation;

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inv);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase info);
    }

    public interface ConsumeListener {
    }

    public static class AsyncInProgressException extends Exception {
        public AsyncInProgressException(String message) {
            super(message);
        }
    }

    public AngleTracker(Context context, String licenseKey) {
    }

    /**
     * Test-only: the product counts as owned, and its purchase as paid, until resetForTest.
     */
    public static void grantForTest(String sku) {
        grantedForTest.add(sku);
    }

    /**
     * Test-only: nothing is owned any more.
     */
    public static void resetForTest() {
        grantedForTest.clear();
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(SetupFinishedListener listener) {
        logDebug("Setup finished.");
        subscriptionsSupported = true;
        listener.onSetupFinished(new BillingResult(RESPONSE_OK, "Setup successful."));
    }

    public boolean isSubscriptionSupported() {
        return subscriptionsSupported;
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    final InventoryListener listener) throws AsyncInProgressException {
        flagStartAsync("refresh inventory");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                for (String sku : grantedForTest) {
                    inventory.addPurchase(new Purchase(sku));
                }
                flagEndAsync();
                logDebug("Inventory query finished.");
                listener.onQueryInventoryFinished(new BillingResult(RESPONSE_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseFinishedListener listener) throws AsyncInProgressException {
        launch(sku, listener);
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               PurchaseFinishedListener listener) throws AsyncInProgressException {
        launch(sku, listener);
    }

    /**
     * No store screen is opened, so no activity result belongs to the billing client.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private void launch(final String sku, final PurchaseFinishedListener listener) throws AsyncInProgressException {
        flagStartAsync("launchPurchaseFlow");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Ended before answering, so the listener may start the next query at once.
                flagEndAsync();
                if (grantedForTest.contains(sku)) {
                    logDebug("Purchase paid: " + sku);
                    listener.onPurchaseFinished(new BillingResult(RESPONSE_OK, "Success"), new Purchase(sku));
                } else {
                    logDebug("Purchase not paid: " + sku);
                    listener.onPurchaseFinished(new BillingResult(RESPONSE_UNPAID, "Purchase not paid."), null);
                }
            }
        });
    }

    private void flagStartAsync(String operation) throws AsyncInProgressException {
        if (asyncInProgress) {
            throw new AsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncInProgress = true;
        asyncOperation = operation;
    }

    private void flagEndAsync() {
        asyncInProgress = false;
        asyncOperation = null;
    }

    private void logDebug(String msg) {
        if (debugLogging) Log.d("billing", msg);
    }
}
