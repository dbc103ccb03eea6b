// Stand-in for Facebook's app events, which cannot be sent here: it only logs.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        Log.i("AppEventsLogger", "activate app");
    }

    public static void deactivateApp(Context context) {
        Log.i("AppEventsLogger", "deactivate app");
    }
}
