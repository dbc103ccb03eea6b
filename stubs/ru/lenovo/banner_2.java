// Stand-in for the ad banner library: it shows no ad and only logs that it was started.
package ru.lenovo;

import android.app.Activity;
import android.util.Log;

public class banner_2 {
    public static void lenovo(Activity activity) {
        Log.i("banner_2", "ad banner for " + activity.getClass().getSimpleName());
    }
}
