// Stand-in for Facebook's SDK, whose sign-in and sharing services cannot be reached here.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
        // Only logs here.
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
