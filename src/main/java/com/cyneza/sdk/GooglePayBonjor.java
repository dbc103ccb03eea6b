/*
 * Drives in-app purchases through IabHelper. onCreate starts billing setup, and InitPayInfo
 * supplies the product list. Whichever of the two finishes last lets tryInitQuery start a chain:
 * an owned-purchase query fills purchaseInventory and reports one pending purchase, then a
 * product-details query fills skuDetailInventory. doSdkPay re-reports any unconsumed purchase, and
 * otherwise it launches the purchase flow. A successful purchase is stored and reported, and
 * consumeOrder later consumes it and drops it from the map. onActivityResult must be forwarded so
 * the helper can finish a purchase, and onResume and onPause pair the receiver that reruns the
 * query chain on purchase updates.
 */
package com.cyneza.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.cyneza.sdk.util.IabHelper;
import com.cyneza.sdk.util.IabResult;
import com.cyneza.sdk.util.Inventory;
import com.cyneza.sdk.util.Purchase;
import com.cyneza.sdk.util.SkuDetails;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 支付目前用Google自家的

public class GooglePayBonjor
{
    private IabHelper mHelper;
    private boolean payInited = false;
    /**
     * Purchase last reported by TrySendPurchaseOrder, and the one consumeOrder consumes. The shown
     * code only reassigns it and never sets it back to null.
     */
    private Purchase consumingPurchase;
    /**
     * Set before the owned-purchase query and cleared only when the product-details query
     * completes, so a tryInitQuery in between does nothing.
     */
    private boolean mbPayInfoQuerying = false; //拉取商品信息中
	private boolean mbPayInfoInited = false; //充值商品信息是否已经初始化

	private List<String> allSkus;

    /**
     * Second stage of the chain. On success it caches every SkuDetails by SKU, overwriting older
     * entries, and reports the whole cache; on failure it only logs. Either way it clears
     * mbPayInfoQuerying so the chain can run again.
     */
    IabHelper.QueryInventoryFinishedListener mProductListListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("GiraffeSDK","Query ProductList finished.");
            mbPayInfoQuerying = false;
            if (result.isFailure()) {
                Log.i("GiraffeSDK","Failed to query ProductList: " + result);
            }
            else {
                for(SkuDetails detail : inventory.getAllSkuDetails())
                {
                    skuDetailInventory.put(detail.getSku(),detail);
                }
                GiraffeSDK.SendProductDetailMessage(skuDetailInventory);
                Log.d("GiraffeSDK","Query ProductList was successful.");
            }
        }
    };

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Stores each owned purchase by SKU, so two purchases with the same SKU keep only the
        // later one, then reports one of them. A failed query is reported as a pay failure. The
        // product-details query follows whatever the outcome, and that is what eventually clears
        // mbPayInfoQuerying.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d("GiraffeSDK","Query inventory finished.");

            if (result.isFailure()) {
                GiraffeSDK.SendPayFailMessage();
                Log.i("GiraffeSDK","Failed to query inventory: " + result);
            }
            else {
                for(Purchase order : inventory.getAllPurchases())
                {
                    purchaseInventory.put(order.getSku(),order);
                }
                TrySendPurchaseOrder();
                Log.d("GiraffeSDK","Query inventory was successful.");
            }

            //重新拉取商品信息
            queryProductInfo();
        }
    };
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d("GiraffeSDK","Consumption finished. Purchase: " + purchase + ", result: " + result);
            // Only a successful consume removes the SKU. On failure the purchase stays in the map
            // and is reported again by the next TrySendPurchaseOrder, for example from doSdkPay.
            if (result.isSuccess()) {
                purchaseInventory.remove(purchase.getSku());
                Log.d("GiraffeSDK","Consumption successful. Provisioning.");
            }
            else {
                GiraffeSDK.complain("Error while consuming: " + result);
            }
            Log.i("GiraffeSDK","End consumption flow.");
        }
    };
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d("GiraffeSDK","Purchase finished: " + result + ", purchase: " + purchase);
            if (result.isFailure()) {
                // Every failure is reported as a pay failure, but response code -1005 skips the
                // complain call.
                if(result.getResponse() != -1005)
                    GiraffeSDK.complain("Error purchasing: " + result);
                GiraffeSDK.SendPayFailMessage();
                return;
            }
            Log.d("GiraffeSDK","Purchase successful."+
                    purchase.getOrderId()+","+ purchase.getToken()+","+purchase.getSku());
            // Kept in the map until a consume succeeds, so the purchase is still reported if
            // consumeOrder is never called.
            purchaseInventory.put(purchase.getSku(),purchase);
            TrySendPurchaseOrder();
        }
    };
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Any broadcast with this action reruns tryInitQuery, which is still gated by the same
            // flags.
            if (action.equals("com.android.vending.billing.PURCHASES_UPDATED"))
            {
                tryInitQuery();
            }
        }
    };

    private Map<String, Purchase> purchaseInventory = new HashMap<String, Purchase>();
    private Map<String , SkuDetails> skuDetailInventory = new HashMap<String, SkuDetails>();

    private boolean TrySendPurchaseOrder(){
        if(purchaseInventory.size() > 0)//需要消耗的商品
        {
            // Takes whichever purchase the HashMap yields first, since iteration order is
            // unspecified. Returning true tells doSdkPay to stop, because a purchase is still
            // unconsumed.
            consumingPurchase = (Purchase) purchaseInventory.values().toArray()[0];
            GiraffeSDK.SendPaySuccessMessage(consumingPurchase);
            return  true;
        }
        else
            return false;
    }

    private void queryProductInfo()
    {
        Log.d("GiraffeSDK","Query ProductList Start");
        // The true flag asks for item details, limited to the SKUs given to InitPayInfo.
        mHelper.queryInventoryAsync(true, allSkus, mProductListListener);
    }

    private void queryPurchaseItem(){
        Log.i("GiraffeSDK", "queryPurchaseItem");
        mHelper.queryInventoryAsync(mGotInventoryListener);
    }

    private void tryInitQuery(){
		if(allSkus == null)
        	Log.d("GiraffeSDK", "tryInitQueryallSkus is null");
        else
        {
        	Log.d("GiraffeSDK", "tryInitQuery" + allSkus.toString());

        	// Both setup completion and InitPayInfo call here. The posted check proceeds only when
        	// both have happened and no chain is in flight.
        	GiraffeSDK.unityActivity.runOnUiThread(new Runnable()
			{
	            @Override
	            public void run()
	            {
	                if(payInited && mbPayInfoInited && !mbPayInfoQuerying)
	                {
	                    mbPayInfoQuerying = true;
	                    queryPurchaseItem();
	                }
	            }
        	});
        }
        
    }


	public void InitPayInfo(List<String> allSkus)
	{
		// The list is kept by reference and used by every later product-details query.
		this.allSkus = allSkus;
		mbPayInfoInited = true;
		tryInitQuery();
	}

    public void consumeOrder(){
        if(consumingPurchase != null) {
            Log.i("GiraffeSDK", "consumeItem:" + consumingPurchase.getSku());
            GiraffeSDK.unityActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!payInited) {
                        // We can't consume if we're not properly initialized
                        GiraffeSDK.complain("in-app billing not setup");
                        return;
                    } else {
                        if (consumingPurchase == null) {
                            GiraffeSDK.complain("consume failed!order not exist");
                            return;
                        }
                        try {
                            // An IllegalStateException from the helper is reported through
                            // complain instead of propagating.
                            mHelper.consumeAsync(consumingPurchase, mConsumeFinishedListener);
                        } catch (IllegalStateException e) {
                            GiraffeSDK.complain("billing state error,try later");
                        }
                    }
                }
            });
        }
        else
            Log.i("GiraffeSDK", "consumeItem: no order to consume");
    }

    public void doSdkPay(final String payItem) {
        Log.i("GiraffeSDK", "doSdkPay:" + payItem);

        // If an unconsumed purchase exists, it is reported again and payItem is ignored. It must
        // be consumed before a new purchase can start.
        if (TrySendPurchaseOrder())
            return;
        GiraffeSDK.unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!payInited) {
                    // We can't purchase if we're not properly initialized
                    GiraffeSDK.complain("in-app billing not setup");
                    GiraffeSDK.SendPayFailMessage();
                    return;
                } else {
                    try {
                        // 9003 is the request code the helper matches when onActivityResult
                        // forwards the result.
                        mHelper.launchPurchaseFlow(GiraffeSDK.unityActivity, payItem, 9003, mPurchaseFinishedListener);
                    } catch (IllegalStateException e) {
                        GiraffeSDK.complain("billing state error,try later");
                        GiraffeSDK.SendPayFailMessage();
                    }
                }
            }
        });
    }


    //确认支付的结果
    public Boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("GiraffeSDK", "GooglePayBonjor requestCode is " + requestCode + "  Result Code is - " + resultCode + "data is :" + data);

        // Before setup succeeds, results are reported as not handled here.
        if (!payInited)
            return false;
        else
        // Pass on the activity result to the helper for handling
        return mHelper.handleActivityResult(requestCode, resultCode, data);
    }


    public void onCreate(Bundle savedInstanceState)
    {
        Log.i("GiraffeSDK", "GooglePayBonjor onCreate");

        mHelper = new IabHelper(GiraffeSDK.unityActivity, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mHelper.enableDebugLogging(true, "GiraffeSDK");

        Log.d("GiraffeSDK", "Starting setup.");
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("GiraffeSDK", "Problem setting up in-app billing: " + result);
                    return;
                }
                // payInited is set only after a successful setup with the helper still present,
                // and only then may the query chain start.
                if (mHelper == null) return;
                
                Log.d("GiraffeSDK", "Setup successful. Querying inventory.");
                payInited = true;
                tryInitQuery();
            }
        });
    }

    public void onResume()
    {
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        // Must be paired with onPause, because unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        GiraffeSDK.unityActivity.registerReceiver(mBroadcastReceiver, filter);
    }

    public void onPause()
    {
        GiraffeSDK.unityActivity.unregisterReceiver(mBroadcastReceiver);
    }
}
