// Stand-in for the Google Play in-app billing client and store, which cannot be reached here.
// Nothing is paid: a purchase succeeds only for a sku that a test's own call marked paid.
package com.cyneza.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_NOT_PAID = -1006;
    public static final String ACTION_PURCHASE = "com.cyneza.sdk.util.PURCHASE";

    // The store's side: skus a test marked paid, and the purchases owned and not yet consumed.
    private static final Set<String> paidSkus = new HashSet<String>();
    private static final Map<String, Purchase> ownedPurchases = new LinkedHashMap<String, Purchase>();
    private static int orderCount = 0;

    private boolean debugLog = false;
    private String debugTag = "IabHelper";
    private int purchaseRequestCode = -1;
    private String purchasingSku;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** For tests only: the store takes the next payment for this sku. */
    public static void markPaid(String sku) {
        paidSkus.add(sku);
    }

    /**
     * Both arguments are ignored, so no purchase is checked against the key, unlike the real
     * billing helper, which keeps the key to verify signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable, String tag) {
        debugLog = enable;
        debugTag = tag;
    }

    private void logDebug(String message) {
        if (debugLog) Log.d(debugTag, "IabHelper: " + message);
    }

    /**
     * Succeeds at once on the calling thread, without binding to Google Play's billing service as
     * the real helper does.
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("setup");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    /**
     * The listener runs before this returns, where the real helper queries on a background thread.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    QueryInventoryFinishedListener listener) {
        logDebug("query inventory, skus " + moreSkus);
        List<SkuDetails> details = new ArrayList<SkuDetails>();
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                // The stand-in has no price list.
                details.add(new SkuDetails(sku, ""));
            }
        }
        Inventory inventory = new Inventory(new ArrayList<Purchase>(ownedPurchases.values()), details);
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        logDebug("purchase " + sku);
        purchaseRequestCode = requestCode;
        purchasingSku = sku;
        purchaseListener = listener;
        activity.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
    }

    /**
     * The data intent is ignored, unlike the real helper, which reads the response code and
     * purchase data from it.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode) return false;
        purchaseRequestCode = -1;
        if (resultCode == Activity.RESULT_CANCELED) {
            purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else if (resultCode == Activity.RESULT_OK && paidSkus.remove(purchasingSku)) {
            orderCount++;
            Purchase purchase = new Purchase(purchasingSku, "order." + orderCount, "token." + orderCount);
            ownedPurchases.put(purchasingSku, purchase);
            purchaseListener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else {
            purchaseListener.onIabPurchaseFinished(new IabResult(IABHELPER_NOT_PAID, "Not paid"), null);
        }
        return true;
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (ownedPurchases.remove(purchase.getSku()) != null) {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
        }
    }
}
