/*
 * Stores a set of scheduled notifications as a delimited string in private SharedPreferences and
 * posts the ones that are due. InstallNotification parses an incoming scheme with configToMap,
 * merges it by id over the stored set and writes it back with mapToConfig.
 * BroadCastStartAlarmAction schedules a repeating wakeup alarm whose broadcast reaches
 * NotificationReceiver, which calls TrySendNotification on each tick. TrySendNotification checks
 * every stored entry against the current time and a shared lastSendTime key before calling
 * SendNotification. setClipboard is a separate helper that writes text to the system clipboard on
 * the UI thread.
 */
package com.cyneza.sdk.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.gpxgg.hom.R;
import com.elvora.Magics.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Date;
import java.util.HashMap;

public class NotificationUtil {
	public static final String Action_Girrafe_Alarm = "com.girrafe.action.alarm";
	public static final String Action_Girrafe_StartAlarm = "com.girrafe.action.startalarm";
	public static String testStr;
	/**
	 * Alarm period in seconds; times 1000 it gives a 10,000 ms repeat interval.
	 */
	public static final int ClockSecond = 10;
	//repeat type
	public static final int Repeat_None = -1;
	public static final int Repeat_Day = 2;
	public static final int Repeat_Week = 3;
	
	public static void BroadCastStartAlarmAction(Context context)
	{
		Intent intent = new Intent(context,NotificationReceiver.class);
		intent.setAction(Action_Girrafe_Alarm);
		// With the same intent, request code 0 and flags 0, a repeated call yields the same
		// PendingIntent, so setRepeating replaces the earlier alarm rather than adding another.
		PendingIntent sender= PendingIntent.getBroadcast(context, 0, intent, 0);
		long firstime = SystemClock.elapsedRealtime();
	    AlarmManager am= (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    // The first fire is immediate, and elapsed-realtime timing is not affected by wall-clock
	    // changes.
	    am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, ClockSecond*1000, sender);
		    
	}
	
	public static void ClearNotification(Context context)
	{
		// An empty string makes configToMap return an empty map; lastSendTime is left as it is.
		setKey(context,"notification_config","");
	}
	public static void InstallNotification(Context context,String scheme)
	{
		Log.i("GiraffeSDK", "InstallNotification notification_config 1:" +scheme);
		
		HashMap<Integer, NotificationStruct> history, current;
		history = configToMap(getKey(context,"notification_config"));
		current = configToMap(scheme);
		
		// New entries replace stored ones with the same id; other stored entries are kept.
		history.putAll(current);
		
		setKey(context,"notification_config",mapToConfig(history));
		Log.i("GiraffeSDK", "InstallNotification notification_config 2:" +getKey(context,"notification_config"));
	}
	private static String getKey(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"notification", 0);
		// A missing key reads as an empty string, which callers treat as no config or no last send
		// time.
		return sharedPreferences.getString(key, "");
	}
	
	private static void setKey(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"notification", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static void TrySendNotification(Context context)
	{
		HashMap<Integer, NotificationStruct> map = configToMap(getKey(context,"notification_config"));

		Date date = new Date();
		// Wall-clock milliseconds since the epoch, so startTime in the config must use the same
		// unit.
		long dateTime = date.getTime();
		boolean isNotified = false;

		int localId = 0;
		for(NotificationStruct ns: map.values())
		{
			long alarmTime = ns.startTime;
			if(dateTime <= alarmTime)
			{
				continue;
			}
			long pastTime = dateTime - alarmTime;
			// lastSendTime is shared by all entries and is only written after the loop, so all
			// entries due in the same tick are sent.
			String lastTimeStr = getKey(context,"lastSendTime");
			Long lastTime = lastTimeStr.isEmpty()?0:Long.parseLong(lastTimeStr);
			// Example, daily entry starting 09:00: at 09:20 the next day pastTime is 24h20m,
			// modulo 24h gives 20 min, under the one-hour window, so it fires if now is past
			// lastTime.
			if (pastTime > 0
					&& dateTime > lastTime
					&& pastTime % ns.repeatDuration < 60 * 60 * 1000) {

				localId = ns.id;
				SendNotification(localId, context, ns.shortTitle,ns.title, ns.content, ns.bigPicId);

				isNotified = true;
				Log.d("GiraffeSDK", "Send Notification:" + ns.content);
			}
		}
		// After any send no entry can fire for one hour, so the 10-second alarm does not resend
		// inside the same window.
		long nextTrigger = 60*60*1000+dateTime;
		if(!isNotified)
		{
			// With nothing sent the stored value is written back unchanged, or 0 if it was empty.
			nextTrigger = getKey(context,"lastSendTime").isEmpty()?0:Long.parseLong(getKey(context,"lastSendTime"));
		}
		setKey(context,"lastSendTime",String.valueOf(nextTrigger));
		
	}
	static public void SendNotification(int contentId, Context context,String shortTitle,String title, String contentStr,int picId)
	{
		Log.i("GiraffeSDK", "sendnotification:" + title + contentStr + "," + context.getPackageResourcePath());
		NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		Intent intent = new Intent(context,UnityPlayerNativeActivity.class);
		
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		
		// Gives the activity opened from the notification a back stack built from its declared
		// parents.
		stackBuilder.addParentStack(UnityPlayerNativeActivity.class);
		stackBuilder.addNextIntent(intent);
		PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
		
		final int version = Build.VERSION.SDK_INT;  
		// API 21 and above get the hom drawable as small icon, older versions the app icon.
		int iconId = (version>=21)?R.drawable.hom:R.drawable.app_icon;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(iconId).setContentTitle(title).setContentText(contentStr).setContentIntent(resultPendingIntent);
		
		// Big-picture style needs API 16 or above and a positive picture id; otherwise a plain
		// notification is posted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && picId > 0)
		{
			// Look up the drawable "notify_<picId>", falling back to notify_1
			int bigPicResourceId = R.drawable.notify_1;
			try {
				bigPicResourceId = R.drawable.class.getField("notify_"+picId).getInt(R.drawable.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			builder.setStyle(new NotificationCompat.BigPictureStyle().setSummaryText(contentStr).bigPicture(BitmapFactory.decodeResource(context.getResources(),
					bigPicResourceId))).setLargeIcon(BitmapFactory.decodeResource(context.getResources(),  
			                R.drawable.app_icon));  
			builder.setPriority(NotificationCompat.PRIORITY_HIGH);
	    }

		// The entry id is the notification id, so a later send for the same id replaces the one
		// shown.
		notifyMgr.notify(contentId, builder.build());
	}
	
	public static NotificationStruct ParseNotiConfig(String str)
	{
		
		// Callers must not pass null, since this check runs outside the try; configToMap filters
		// null first.
		if(str.isEmpty())
		{
			return null;
		}
		try
		{
			NotificationStruct ns = new NotificationStruct();
			// Fields are id|shortTitle|title|content|startTime|repeatType with an optional
			// bigPicId, so text fields cannot contain | or ;. Too few fields or bad numbers throw
			// and are caught below.
			String[] fields = str.split("\\|");
			ns.id = Integer.parseInt(fields[0]);
			ns.shortTitle = fields[1];
			ns.title = fields[2];
			ns.content = fields[3];
			ns.startTime = Long.parseLong(fields[4]);
			ns.repeatType = Integer.parseInt(fields[5]);
			// Without a seventh field bigPicId stays 0, which SendNotification treats as no big
			// picture.
			if(fields.length>=7)
			{
				ns.bigPicId = Integer.parseInt(fields[6]);
			}
			
			if(ns.repeatType == Repeat_Week)
			{
				// 604,800,000 fits in an int, so the int product does not overflow before
				// widening.
				ns.repeatDuration = 7*24*60*60*1000;
			}
			else if(ns.repeatType == Repeat_Day)
			{
				ns.repeatDuration = 24*60*60*1000;
			}
			else
			{
				// Repeat_None, and any other type, is one-shot: with Long.MAX_VALUE as the period
				// the modulo returns the elapsed time itself, so the entry fires only during the
				// first hour after startTime.
				ns.repeatDuration = Long.MAX_VALUE;
			}
			return ns;
			
		}
		catch(Exception e)
		{
			Log.e("GiraffeSDK","NotificationStruct Parse Error:"+e.getMessage());
		}
		return null;
	}
	
	public static HashMap<Integer, NotificationStruct> configToMap(String str)
	{
		HashMap<Integer, NotificationStruct> notiList = new HashMap<Integer, NotificationStruct>();
		
		if(str==null||str.isEmpty())
		{
			return notiList;
		}
		
		// Empty segments parse to null and are skipped; a later entry with a duplicate id
		// overwrites an earlier one.
		String[] configs = str.split(";");
		for(int n=0;n<configs.length;n++)
		{
			NotificationStruct ns = ParseNotiConfig(configs[n]);
			if(ns!=null)
			{
				notiList.put(ns.id, ns);
			}
		}
		
		return notiList;
	}
	public static String mapToConfig(HashMap<Integer, NotificationStruct> map)
	{
		StringBuffer list = new StringBuffer();
		
		// Order follows HashMap iteration, so entries are not kept in install order.
		for(NotificationStruct ns: map.values())
		{
			// bigPicId is always written, giving seven fields per entry, each ended by ;.
			list.append(ns.id).append("|").append(ns.shortTitle).append("|").append(ns.title).append("|").append(ns.content).append("|")
			.append(ns.startTime).append("|").append(ns.repeatType).append("|").append(ns.bigPicId).append(";");
		}
		
		return list.toString();
	}
	
	public static void setClipboard(final String txt)
	{
		// Requires a current Unity activity; the clipboard is accessed on its UI thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Context cx = UnityPlayer.currentActivity.getApplicationContext();
				// Above API 11 the content ClipboardManager gets an unlabelled plain-text clip; 11
				// and below use the text ClipboardManager.
				if (Build.VERSION.SDK_INT > 11)
				{
					android.content.ClipboardManager clip = (android.content.ClipboardManager)cx
							.getSystemService(cx.CLIPBOARD_SERVICE);  
			        clip.setPrimaryClip(ClipData.newPlainText(null, txt));
				}
				else
				{
					Log.i("GiraffeSDK","android.text.ClipboardManager");
					android.text.ClipboardManager clip = (android.text.ClipboardManager)cx
							.getSystemService(cx.CLIPBOARD_SERVICE);	
			        clip.setText(txt);
				}
				Log.i("GiraffeSDK", "setClipboard" + txt);
		    }
		});
	}
}
