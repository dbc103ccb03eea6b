/*
 * Robolectric tests that launch the game activity through GameHost and check what it does. The
 * first checks what launch leaves behind: toasts, a banner_2 log entry, a screen-on full-screen
 * window showing a focused UnityPlayer, and GiraffeSDK's static fields set. The second checks
 * immersive mode on focus and the handling of keys, touch and Back.
 */
package com.elvora.Magics;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyneza.sdk.GiraffeSDK;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchShowsNoticesAndHostsThePlayerWithTheSdk() {
        UnityPlayerActivity game = GameHost.launch();

        // Robolectric keeps every toast shown since the test began, so the count covers all of
        // launch, and the text check looks only at the last one.
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("www.toastsite.example", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowLog.getLogsForTag("banner_2").isEmpty());
        View content = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        assertSame(content, game.getWindow().getCurrentFocus());
        int flags = game.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertSame(game, GiraffeSDK.unityActivity);
        assertTrue(GiraffeSDK.googlePay != null);
    }

    @Test
    public void focusKeysTouchAndBackAreForwarded() {
        UnityPlayerActivity game = GameHost.launch();

        game.onWindowFocusChanged(true);
        int ui = game.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((ui & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
        assertTrue((ui & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // The player takes every key and touch.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        // The arguments are down time, event time, action, x, y and meta state, so this is a press
        // at (1, 1).
        assertTrue(game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        // The SDK does not claim Back, so the activity finishes.
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }
}
