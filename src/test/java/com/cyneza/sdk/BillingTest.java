/*
 * Drives the billing module through GiraffeSDK.googlePay on a freshly launched game in each test.
 * A purchase is started with doSdkPay, the screen the activity opened is captured, and GameHost
 * answers it with a result code and data. Outcomes are then read back as the "GiraffeSDK.method:
 * message" lines the scripts received. In these tests, an OK answer becomes a success only when
 * IabHelper.markPaid was called for that SKU first.
 */
package com.cyneza.sdk;

import android.app.Activity;
import android.content.Intent;

import com.cyneza.sdk.util.IabHelper;
import com.elvora.Magics.GameHost;
import com.elvora.Magics.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private UnityPlayerActivity game;

    @Before
    public void launch() {
        game = GameHost.launch();
    }

    /**
     * Returns the purchase screen, or null when doSdkPay opened none. nextScreen idles the main
     * looper first, so screens opened from posted work are caught too.
     */
    private IntentForResult pay(String sku) {
        GiraffeSDK.googlePay.doSdkPay(sku);
        return GameHost.nextScreen(game);
    }

    @Test
    public void initPayInfoSendsEachSkusDetails() throws Exception {
        // Two SKUs produce one message and not one per SKU; the prices come back as empty strings
        // here.
        GiraffeSDK.googlePay.InitPayInfo(Arrays.asList("gem1", "gem2"));

        List<String> received = GameHost.received();
        assertEquals(1, received.size());
        JSONObject products = new JSONObject(received.get(0).replace("GiraffeSDK.OnGetProductJson: ", ""));
        assertEquals("", products.getString("gem1"));
        assertEquals("", products.getString("gem2"));
    }

    @Test
    public void cancelledOrUnpaidPurchaseFails() {
        IntentForResult screen = pay("gem1");
        assertEquals(9003, screen.requestCode);
        // The SKU reaches the purchase screen as the "sku" extra.
        assertEquals("gem1", screen.intent.getStringExtra("sku"));
        GameHost.answer(game, screen, Activity.RESULT_CANCELED, null);
        // Only the four notice toasts: a cancel is no complaint.
        assertEquals(4, ShadowToast.shownToastCount());

        // An unpaid SKU answered OK with an empty intent fails and raises one more toast, taking
        // the count from 4 to 5. The cancel and this failure each send one OnPayFail.
        GameHost.answer(game, pay("gem1"), Activity.RESULT_OK, new Intent());
        assertEquals(5, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList("GiraffeSDK.OnPayFail: ", "GiraffeSDK.OnPayFail: "), GameHost.received());
    }

    @Test
    public void paidPurchaseSucceedsUntilConsumed() throws Exception {
        // Marking gem3 paid is what turns the OK answer below into OnPaySuccess.
        IabHelper.markPaid("gem3");
        GameHost.answer(game, pay("gem3"), Activity.RESULT_OK, new Intent());

        String success = GameHost.received().get(0);
        JSONObject order = new JSONObject(success.replace("GiraffeSDK.OnPaySuccess: ", ""));
        assertEquals("gem3", order.getString("sku"));
        // Only non-emptiness is checked, so the order id and token may take any value.
        assertFalse(order.getString("orderid").isEmpty());
        assertFalse(order.getString("token").isEmpty());
        // Owned and not consumed: the game is told again, with no purchase screen.
        assertNull(pay("gem3"));
        assertEquals(success, GameHost.received().get(1));

        // After consumeOrder, InitPayInfo adds exactly one line after the two success lines at
        // indices 0 and 1. No third success is sent, so the purchase no longer counts as owned.
        GiraffeSDK.googlePay.consumeOrder();
        GiraffeSDK.googlePay.InitPayInfo(Collections.singletonList("gem3"));
        List<String> received = GameHost.received();
        assertEquals(Arrays.asList("GiraffeSDK.OnGetProductJson: {\"gem3\":\"\"}"), received.subList(2, received.size()));
    }

    @Test
    public void purchasesUpdatedQueriesAgainOnlyWhileResumed() {
        // InitPayInfo sends the first line and the broadcast while resumed triggers a second.
        // After controller.pause(), the same broadcast leaves the count at 2.
        GiraffeSDK.googlePay.InitPayInfo(Collections.singletonList("gem1"));
        Intent updated = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        game.sendBroadcast(updated);
        assertEquals(2, GameHost.received().size());

        GameHost.controller.pause();
        game.sendBroadcast(updated);
        assertEquals(2, GameHost.received().size());
    }
}
