// Stand-in for the Unity engine's player view, which cannot run here: it draws nothing, and the
// messages that the SDK sends to the game's scripts are logged under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + ": " + message);
    }

    public Bundle getSettings() {
        return new Bundle();
    }

    public void pause() {}

    public void resume() {}

    public void quit() {}

    public void configurationChanged(Configuration newConfig) {}

    public void windowFocusChanged(boolean hasFocus) {}

    public boolean injectEvent(InputEvent event) {
        // Every event counts as handled, though none reaches a game.
        return true;
    }
}
