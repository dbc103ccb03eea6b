package com.elvora.Magics;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyneza.sdk.FBLogin;
import com.cyneza.sdk.GooglePlusLoginLegacy;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host of the game under Robolectric: launches it, answers the screens it opens, and
 * reads what the game's scripts received.
 */
public class GameHost {
    /** Drives the lifecycle of the game launched last. */
    public static ActivityController<UnityPlayerActivity> controller;

    /** Launches the game as the launcher does, with the SDK's singletons started afresh. */
    public static UnityPlayerActivity launch() {
        try {
            // The static instance field of each singleton is nulled, so login state from one test
            // does not reach the next.
            for (Class<?> singleton : new Class<?>[] {FBLogin.class, GooglePlusLoginLegacy.class}) {
                java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once rather than letting it run with old
            // singletons.
            throw new AssertionError(e);
        }
        // setup drives create, start and resume, so every test begins with the game resumed.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        return controller.get();
    }

    /** Runs what was posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the game opened last for a result, or null. */
    public static ShadowActivity.IntentForResult nextScreen(Activity activity) {
        // Posted work runs first, so that a screen opened from it is seen.
        idle();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Answers a screen that the game opened for a result. */
    public static void answer(Activity activity, ShadowActivity.IntentForResult screen, int resultCode, Intent data) {
        // The result is delivered to the activity, then idle lets the replies it posts reach
        // received().
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        idle();
    }

    /** The lines that the game's scripts received, as "GiraffeSDK.method: message". */
    public static List<String> received() {
        idle();
        List<String> lines = new ArrayList<>();
        // Messages to the scripts are read back from the log under the tag "Unity". The list holds
        // every line since launch, not only new ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
