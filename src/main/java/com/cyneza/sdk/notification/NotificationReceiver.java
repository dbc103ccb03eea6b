/*
 * Receives broadcasts and dispatches on their action: the periodic alarm action triggers a
 * notification check in NotificationUtil, while boot, start-alarm and battery-change broadcasts
 * are only logged.
 */
package com.cyneza.sdk.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NotificationReceiver extends BroadcastReceiver {
	private static int count = 0;
	@Override
	   public void onReceive(Context context, Intent intent)
	   {
		count++;
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
		{
			Log.i("GiraffeSDK", "boot completed");
		}
		else if(intent.getAction().equals(NotificationUtil.Action_Girrafe_StartAlarm))
	    {
			Log.i("GiraffeSDK", "startalarm:");
		}
		else if(intent.getAction().equals(NotificationUtil.Action_Girrafe_Alarm))
		{
			// Runs on each tick of the repeating alarm scheduled by BroadCastStartAlarmAction.
			NotificationUtil.TrySendNotification(context);
		}
		else if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
		{
			Log.i("GiraffeSDK", "ACTION_BATTERY_CHANGED");
		}
	    }
}
