/*
 * Tracks four in-app products with a billing helper and caches their owned flags and price strings
 * in the default SharedPreferences, so other code can read them at once. onCreate loads the key
 * and preferences, then initBilling builds the helper; once setup succeeds, an inventory query
 * runs, and its listener rewrites every cached flag and price. startPurchase stores the activity,
 * product, mode and callback in fields, then either launches the purchase at once or sets
 * pendingPurchase so the inventory listener launches it after the query. purchaseFinishedListener
 * sets the flag of the bought product and reports the outcome through the stored
 * ItemClickListener.
 */
package com.Telvato.BodyShapeSurgery;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.Telvato.BodyShapeSurgery.exception.AngleTracker;
import com.Telvato.BodyShapeSurgery.exception.BillingResult;
import com.Telvato.BodyShapeSurgery.exception.Inventory;
import com.Telvato.BodyShapeSurgery.exception.Purchase;
import com.Telvato.BodyShapeSurgery.exception.SkuDetails;
import com.Telvato.BodyShapeSurgery.util.ItemClickListener;

import java.util.Arrays;

public class BodyShapeApp extends Application {
    /**
     * Set in onCreate from getApplicationContext(), so it is null until onCreate has run.
     */
    private static Context appContext;


    /**
     * Read from resources in onCreate and passed to every AngleTracker constructor, so it must be
     * loaded before initBilling runs.
     */
    String licenseKey;

    public static String appTitle = "Selfie Camera InApp";

    public String breastProductId = "com.termini.bodyshapesurgery.breast";

    public String hipProductId = "com.termini.bodyshapesurgery.hip";

    public String featuresProductId = "com.termini.bodyshapesurgery.features";

    public String oneTimeProductId = "com.termini.bodyshapesurgery.onetime";

    /**
     * Replaced on each startPurchase call, so only the latest caller hears the result; it may be
     * null, which every callback checks.
     */
    ItemClickListener purchaseListener;

    SharedPreferences prefs;

    /**
     * Becomes true after any successful purchase of one of the four known IDs; it lives only in
     * memory and is not written to preferences.
     */
    boolean upgraded;
    /**
     * True only from startPurchase creating the helper until the inventory listener clears it and
     * launches the stored purchase.
     */
    public boolean pendingPurchase = false;
    /**
     * One shared editor; each setter puts a single value and calls apply(), which commits to
     * memory at once and writes to disk in the background.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * Holds the last inventory from a successful query; failed queries leave it unchanged.
     */
    Inventory inventory;

    boolean subscribeMode;
    Activity activity;

    /**
     * Holds the product ID passed to the launch calls; it keeps "Subscription" until startPurchase
     * overwrites it.
     */
    String purchaseType = "Subscription";
    AngleTracker billingHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        licenseKey = getResources().getString(R.string.key);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        // Preferences and the editor are set up before initBilling, because the inventory listener
        // writes through prefsEditor as soon as the query returns.
        appContext = getApplicationContext();
        initBilling();
    }

    public AngleTracker getBillingHelper() {
        return billingHelper;
    }

    public void startPurchase(Activity activity, String purchaseType, boolean subcribeMode, ItemClickListener listener) {
        purchaseListener = listener;
        this.activity = activity;
        this.purchaseType = purchaseType;
        this.subscribeMode = subcribeMode;
        // Because onCreate already calls initBilling, this branch runs only while the helper is
        // still null; the purchase then has to wait for setup and the inventory query.
        if (billingHelper == null) {
            // The purchase is launched once the inventory query has finished
            pendingPurchase = true;
            billingHelper = new AngleTracker(this, licenseKey);
            billingHelper.enableDebugLogging(false);
            billingHelper.startSetup(new AngleTracker.SetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    if (!result.isSuccess()) {
                        Log.d("billing", result + "");
                    } else if (result.isSuccess()) {
                        try {
                            // Returns quietly if the helper was cleared while setup was running.
                            if (billingHelper == null) return;
                            // Asks about all four product IDs as in-app items, with an empty
                            // second list; the result arrives in inventoryListener.
                            billingHelper.queryInventoryAsync(true,
                                    Arrays.asList(breastProductId, hipProductId, featuresProductId, oneTimeProductId),
                                    Arrays.asList(),
                                    inventoryListener);
                        } catch (AngleTracker.AsyncInProgressException e) {
                            // The helper runs one async operation at a time; a clash only shows a
                            // toast, so no inventory is fetched and a pending purchase stays
                            // pending.
                            Toast.makeText(BodyShapeApp.this, "Error querying inventory. Another async operation in progress."
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {

            // This check gates both subscription and one-time launches, so when it fails no
            // purchase flow starts in either mode.
            if (!billingHelper.isSubscriptionSupported()) {
                Toast.makeText(activity, "Subscriptions not supported on your device yet. Sorry!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (subcribeMode) {
                try {
                    // Every launch in this class uses request code 20121, and results always come
                    // back through purchaseFinishedListener.
                    billingHelper.launchSubscriptionPurchaseFlow(this.activity, purchaseType, 20121,
                            purchaseFinishedListener);
                } catch (AngleTracker.AsyncInProgressException e) {
                    Toast.makeText(this, "Error launching purchase flow. Another async operation in progress."
                            , Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    billingHelper.launchPurchaseFlow(this.activity, purchaseType, 20121,
                            purchaseFinishedListener);
                } catch (AngleTracker.AsyncInProgressException e) {
                    Toast.makeText(this, "Error launching purchase flow. Another async operation in progress."
                            , Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Maps the bought product ID to its preference flag: a purchase of hipProductId, for example,
     * writes "hip" = true and then calls onItemClick(true).
     */
    AngleTracker.PurchaseFinishedListener purchaseFinishedListener = new AngleTracker.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase info) {
            if (billingHelper == null) return;
            // A failure always reports false to the caller; nothing in preferences changes.
            if (result.isFailure()) {
                Log.d("Error purchasing: ", result + "");
                if ( purchaseListener != null) purchaseListener.onItemClick(false);
            } else if (result.isSuccess()) {
                // A success whose product ID matches none of the four branches changes no flag and
                // never calls the listener.
                if (info.getSku().equals(hipProductId)) {
                    Log.d("Thank you for upgrade", "");
                    upgraded = true;
                    setHipPurchased(true);
                    if ( purchaseListener != null) purchaseListener.onItemClick(true);

                } else if (info.getSku().equals(breastProductId)) {

                    Log.d("Thank you for upgrade", "");
                    upgraded = true;
                    setBreastPurchased(true);
                    if ( purchaseListener != null) purchaseListener.onItemClick(true);
                }
                else if (info.getSku().equals(oneTimeProductId)) {
                    Log.d("Thank you for upgrade", "");
                    upgraded = true;
                    setOneTimePurchased(true);
                    if ( purchaseListener != null) purchaseListener.onItemClick(true);
                }
                else if (info.getSku().equals(featuresProductId)) {
                    Log.d("Thank you for upgrade", "");
                    upgraded = true;
                    setFeaturesPurchased(true);
                    if ( purchaseListener != null) purchaseListener.onItemClick(true);
                }

            }
        }
    };

    /**
     * Applies a finished inventory query: it stores the inventory, caches prices, rewrites all
     * four owned flags, and then starts any pending purchase.
     */
    AngleTracker.InventoryListener inventoryListener = new AngleTracker.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
            Log.d("PAY", "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (billingHelper == null) return;

            // Stop unless the query succeeded.
            if (result.isFailure() || !result.isSuccess()) {
                return;
            }

            // Kept only after a successful result, so the field always holds the last good
            // inventory.
            inventory = inv;

            // getSkuDetails may return null for an ID the query did not return, so each price
            // below falls back to a fixed string.
            SkuDetails hip = inv.getSkuDetails(hipProductId);
            SkuDetails breast = inv.getSkuDetails(breastProductId);
            SkuDetails one = inv.getSkuDetails(oneTimeProductId);

            // Example: if breast details are missing, "breastprice" is saved as "$0.99", the same
            // default its getter returns.
            String price_hip = hip != null ? hip.getPrice() : "$0.99";
            String price_breast = breast != null ? breast.getPrice() : "$0.99";
            String price_one = one != null ? one.getPrice() : "$1.49";

            setBreastPrice(price_breast);
            setHipPrice(price_hip);
            setOneTimePrice(price_one);

            // The features ID has ownership checked but no price cached.
            Purchase purchaseFeatures = inv.getPurchase(featuresProductId);
            Purchase purchasehip = inv.getPurchase(hipProductId);
            Purchase purchasebreast = inv.getPurchase(breastProductId);
            Purchase oneTime = inv.getPurchase(oneTimeProductId);

            // Each flag is written whether true or false, so a product missing from the inventory
            // clears a flag set earlier.
            if (purchasehip != null) {
                setHipPurchased(true);
            } else {
                setHipPurchased(false);
            }

            if (purchasebreast != null) {
                setBreastPurchased(true);
            }
            else {
                setBreastPurchased(false);
            }

            if (oneTime != null) {
                setOneTimePurchased(true);
            }
            else {
                setOneTimePurchased(false);
            }

            if (purchaseFeatures != null) {
                setFeaturesPurchased(true);
            }
            else {
                setFeaturesPurchased(false);
            }


            // Uses the activity, product, mode and callback that startPurchase stored in fields. A
            // query started by refreshPurchases while the flag is set launches the purchase as
            // well.
            if (pendingPurchase) {
                pendingPurchase = false;
                // pendingPurchase is already cleared here, so after this early return nothing
                // retries the purchase.
                if (!billingHelper.isSubscriptionSupported()) {
                    Toast.makeText(activity, "Subscriptions not supported on your device yet. Sorry!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (subscribeMode) {
                    try {
                        billingHelper.launchSubscriptionPurchaseFlow(activity, purchaseType, 20121,
                                purchaseFinishedListener);
                    } catch (AngleTracker.AsyncInProgressException e) {
                        // BodyShapeApp.this is needed because plain this inside the anonymous
                        // listener is the listener, not a Context.
                        Toast.makeText(BodyShapeApp.this, "Error launching purchase flow. Another async operation in progress."
                                , Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        billingHelper.launchPurchaseFlow(activity, purchaseType, 20121,
                                purchaseFinishedListener);
                    } catch (AngleTracker.AsyncInProgressException e) {
                        Toast.makeText(BodyShapeApp.this, "Error launching purchase flow. Another async operation in progress."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    AngleTracker.ConsumeListener consumeListenerOne = new AngleTracker.ConsumeListener() {

    };
    AngleTracker.ConsumeListener consumeListenerTwo = new AngleTracker.ConsumeListener() {

    };
    AngleTracker.ConsumeListener consumeListenerThree = new AngleTracker.ConsumeListener() {

    };
    AngleTracker.ConsumeListener consumeListenerFour = new AngleTracker.ConsumeListener() {

    };

    /**
     * Owned-flag getters return false until the first inventory query or purchase writes the key.
     */
    public boolean isOneTimePurchased() {
        return prefs.getBoolean("onetime", false);
    }

    public boolean isHipPurchased() {
        return prefs.getBoolean("hip", false);
    }

    public boolean isBreastPurchased() {
        return prefs.getBoolean("breast", false);
    }

    /**
     * The key "feature" must match the one setFeaturesPurchased writes; renaming either one
     * without the other loses the flag.
     */
    public boolean isFeaturesPurchased() {
        return prefs.getBoolean("feature", false);
    }

    public String getHipPrice() {
        // Price getters return the same fixed defaults that the inventory listener falls back to.
        return prefs.getString("hipprice", "$0.99");
    }

    public void setHipPrice(String price) {
        // put and apply run on the shared editor, so calls made from different threads share its
        // pending edits.
        prefsEditor.putString("hipprice", price);
        prefsEditor.apply();
    }

    public String getBreastPrice() {
        return prefs.getString("breastprice", "$0.99");
    }

    public void setBreastPrice(String price) {
        prefsEditor.putString("breastprice", price);
        prefsEditor.apply();
    }

    public String getOneTimePrice() {
        return prefs.getString("onetimeprice", "$1.49");
    }

    public void setOneTimePrice(String price) {
        prefsEditor.putString("onetimeprice", price);
        prefsEditor.apply();
    }

    public void setOneTimePurchased(boolean val) {
        prefsEditor.putBoolean("onetime", val);
        prefsEditor.apply();
    }

    public void setHipPurchased(boolean val) {
        prefsEditor.putBoolean("hip", val);
        prefsEditor.apply();
    }

    public void setBreastPurchased(boolean val) {
        prefsEditor.putBoolean("breast", val);
        prefsEditor.apply();
    }

    public void setFeaturesPurchased(boolean val) {
        prefsEditor.putBoolean("feature", val);
        prefsEditor.apply();
    }

    /**
     * Does nothing once a helper exists, so later calls do not start setup again.
     */
    public void initBilling() {
        if (billingHelper == null) {
            billingHelper = new AngleTracker(this, licenseKey);
            billingHelper.enableDebugLogging(false);
            // On success it runs the same inventory query as startPurchase, but it does not touch
            // pendingPurchase.
            billingHelper.startSetup(new AngleTracker.SetupFinishedListener() {
                @Override
                public void onSetupFinished(BillingResult result) {
                    if (!result.isSuccess()) {
                        Log.d("billing", result + "");
                    } else if (result.isSuccess()) {
                        try {
                            if (billingHelper == null) return;
                            billingHelper.queryInventoryAsync(true,
                                    Arrays.asList(breastProductId, hipProductId, featuresProductId, oneTimeProductId),
                                    Arrays.asList(),
                                    inventoryListener);
                        } catch (AngleTracker.AsyncInProgressException e) {
                            Toast.makeText(BodyShapeApp.this, "Error querying inventory. Another async operation in progress."
                                    , Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing while the helper is null; otherwise it runs the same query, and the results
     * flow through inventoryListener.
     */
    public void refreshPurchases() {
        if (billingHelper != null) {
            Log.d(appTitle, "Received broadcast notification. Querying inventory.");
            try {
                billingHelper.queryInventoryAsync(true,
                        Arrays.asList(breastProductId, hipProductId, featuresProductId, oneTimeProductId),
                        Arrays.asList(),
                        inventoryListener);
            } catch (AngleTracker.AsyncInProgressException e) {
                Toast.makeText(BodyShapeApp.this, "Error querying inventory. Another async operation in progress."
                        , Toast.LENGTH_SHORT).show();
            }
        }
    }
}
