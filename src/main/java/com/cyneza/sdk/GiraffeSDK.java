/*
 * Everything depends on onCreate running first. It stores the activity in the static unityActivity
 * and builds the billing and Google modules that the other lifecycle methods call on, so onStart,
 * onResume or onActivityResult before onCreate would throw NullPointerException. Results travel
 * the other way through the static Send methods, which turn purchases and product details into
 * JSON and pass them to the scripts. The Facebook module is a singleton reached fresh on each
 * call, while billing and Google login are held in fields.
 */
package com.cyneza.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.cyneza.sdk.notification.NotificationUtil;
import com.cyneza.sdk.util.Purchase;
import com.cyneza.sdk.util.SkuDetails;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The game's SDK: creates the Facebook, billing and Google modules, forwards the activity's
 * callbacks to them and answers the game's scripts on the "GiraffeSDK" object.
 */
public class GiraffeSDK
{
    /**
     * Assigned in onCreate. complain dereferences it, so calling complain before onCreate throws
     * NullPointerException.
     */
    public static Activity unityActivity;
    // The game's scripts reach InitPayInfo, doSdkPay and consumeOrder through this field.
    public static GooglePayBonjor googlePay;
    /**
     * The GooglePlusLoginLegacy singleton, held by its interface type.
     */
    private IGoogleLogin googleLogin;

    /**
     * Every script callback passes through here. The first argument names the receiving game
     * object, so changing it would silence every callback at once.
     */
    public static void SendMessage(String method, String message)
    {
        UnityPlayer.UnitySendMessage("GiraffeSDK", method, message);
    }

    /**
     * The message is empty, so the scripts see only the method name; the tests read this as
     * "GiraffeSDK.OnPayFail: ".
     */
    public static void SendPayFailMessage()
    {
        SendMessage("OnPayFail", "");
    }

    /**
     * If any put throws JSONException, the exception is only printed, and the game receives
     * neither OnPaySuccess nor OnPayFail for this purchase.
     */
    public static void SendPaySuccessMessage(Purchase purchase)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("orderid", purchase.getOrderId());
            json.put("token", purchase.getToken());
            json.put("sku", purchase.getSku());
            SendMessage("OnPaySuccess", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys are SKUs and values are price strings, e.g. {"gem1":"...","gem2":"..."}. Two details
     * with the same SKU leave the last one iterated, and an empty map sends "{}".
     */
    public static void SendProductDetailMessage(Map<String, SkuDetails> details)
    {
        JSONObject json = new JSONObject();
        try {
            for (SkuDetails detail : details.values()) {
                json.put(detail.getSku(), detail.getPrice());
            }
            SendMessage("OnGetProductJson", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error is logged on the calling thread, but the toast is posted to the UI thread, since
     * toasts must be shown there.
     */
    public static void complain(final String message)
    {
        Log.e("GiraffeSDK", "Error: " + message);
        unityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(unityActivity, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * unityActivity is set before the modules are created, so any complain they raise while
     * starting can reach it.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity)
    {
        unityActivity = activity;
        FBLogin.getInstance().onCreate(savedInstanceState);
        googlePay = new GooglePayBonjor();
        googlePay.onCreate(savedInstanceState);
        googleLogin = GooglePlusLoginLegacy.getInstance();
        googleLogin.onCreate(savedInstanceState);
        NotificationUtil.BroadCastStartAlarmAction(activity);
    }

    /**
     * Only the Google login module takes start and stop.
     */
    public void onStart()
    {
        googleLogin.onStart();
    }

    public void onStop()
    {
        googleLogin.onStop();
    }

    /**
     * Resume and pause reach only Facebook and billing; BillingTest shows billing ignoring
     * purchase-update broadcasts while paused.
     */
    public void onResume()
    {
        FBLogin.getInstance().onResume();
        googlePay.onResume();
    }

    public void onPause()
    {
        FBLogin.getInstance().onPause();
        googlePay.onPause();
    }

    public void onDestroy()
    {
        FBLogin.getInstance().onDestroy();
    }

    /**
     * All three modules see every result whatever its request code, so each has to recognise its
     * own. Only billing's answer is returned, so a Facebook or Google result reports false unless
     * billing also claims it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        FBLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        googleLogin.onActivityResult(requestCode, resultCode, data);
        return googlePay.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Always false, so back presses are never consumed here.
     */
    public boolean onBackPressed()
    {
        return false;
    }

    // No module uses these callbacks.
    public void onConfigurationChanged(Configuration newConfig) {}

    public void onWindowFocusChanged(boolean hasFocus) {}

    public void dispatchKeyEvent(KeyEvent event) {}

    public void onKeyDown(int keyCode, KeyEvent event) {}

    public void onKeyUp(int keyCode, KeyEvent event) {}

    public void onGenericMotionEvent(MotionEvent event) {}

    public void onTouchEvent(MotionEvent event) {}

    public void onSaveInstanceState(Bundle outState) {}
}
