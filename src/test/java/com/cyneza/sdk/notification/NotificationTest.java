/*
 * Tests NotificationUtil's stored schedule and the alarm that posts from it. entry() builds one
 * "id|s|title|body|time|repeatType|bigPicId;" record whose time lies age milliseconds in the past.
 * stored() reads the saved schedule back from SharedPreferences "notification" under
 * "notification_config". tick() fires the next scheduled alarm by hand, idles the main looper and
 * returns everything posted so far. Posting depends on each entry's age relative to its repeat
 * period.
 */
package com.cyneza.sdk.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.elvora.Magics.GameHost;
import com.elvora.Magics.UnityPlayerActivity;
import com.elvora.Magics.UnityPlayerNativeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private UnityPlayerActivity game;

    @Before
    public void launch() {
        game = GameHost.launch();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The shadow alarm manager never fires on its own, so the alarm scheduled at launch is fired
     * by hand.
     */
    private List<Notification> tick() {
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        GameHost.idle();
        return shadowOf(notifications()).getAllNotifications();
    }

    private static String entry(int id, String title, long age, int repeatType, int bigPicId) {
        // e.g. entry(1, "Title one", 0, -1, 1) gives "1|s|Title one|Body 1|<now>|-1|1;".
        return id + "|s|" + title + "|Body " + id + "|" + (System.currentTimeMillis() - age) + "|" + repeatType + "|" + bigPicId + ";";
    }

    private Map<Integer, String> stored() {
        // TreeMap keeps ids sorted, so toString gives a stable "{1=..., 2=...}".
        Map<Integer, String> titles = new TreeMap<>();
        String config = game.getSharedPreferences("notification", 0).getString("notification_config", "");
        for (NotificationStruct ns : NotificationUtil.configToMap(config).values()) {
            titles.put(ns.id, ns.title);
        }
        return titles;
    }

    @Test
    public void launchSchedulesTheRepeatingAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // A wakeup alarm on elapsed realtime, repeating every 10 seconds, aimed at
        // NotificationReceiver with the SDK's alarm action.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(10 * 1000L, alarm.interval);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotificationUtil.Action_Girrafe_Alarm, intent.getAction());
        assertEquals(NotificationReceiver.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void installMergesByIdDropsMalformedAndClearEmpties() {
        NotificationUtil.InstallNotification(game, entry(1, "Title one", 0, -1, 1) + entry(2, "Title two", 0, 2, 0));
        assertEquals("{1=Title one, 2=Title two}", stored().toString());

        // Installing merges: id 2's title is replaced, id 3 is added, id 1 from before stays, and
        // "x|broken;" is dropped.
        NotificationUtil.InstallNotification(game, entry(2, "Title two b", 0, 2, 0) + "x|broken;" + entry(3, "Title three", 0, 3, 0));
        assertEquals("{1=Title one, 2=Title two b, 3=Title three}", stored().toString());

        NotificationUtil.ClearNotification(game);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void dueEntryIsPostedOnceWithItsPictureOpeningTheGame() {
        // Both entries are 10 minutes old, one one-shot (-1) and one daily (2), with pictures 1
        // and 7.
        NotificationUtil.InstallNotification(game, entry(1, "Title one", 10 * MINUTE, -1, 1) + entry(2, "Title two", 10 * MINUTE, 2, 7));
        List<Notification> posted = tick();

        List<String> shown = new ArrayList<>();
        for (Notification notification : posted) {
            shown.add(notification.extras.getString(Notification.EXTRA_TITLE) + ": " + notification.extras.getString(Notification.EXTRA_TEXT));
            // notify_7 does not exist: both show notify_1, a blue picture.
            Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(0xFF1565C0, picture.getPixel(0, 0));
            Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
            // The last saved intent in the content intent opens UnityPlayerNativeActivity.
            assertEquals(UnityPlayerNativeActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
        }
        // Sorted because the posting order is not asserted.
        shown.sort(null);
        assertEquals(Arrays.asList("Title one: Body 1", "Title two: Body 2"), shown);

        notifications().cancelAll();
        // After the posted notifications are cancelled, another alarm posts nothing, so each due
        // entry is posted only once.
        assertTrue(tick().isEmpty());
    }

    @Test
    public void onlyEntriesInTheFirstHourOfTheirPeriodArePosted() {
        // The one-shot is 2 hours old and the daily is 25 hours old, i.e. 1 hour into its second
        // day, so neither is posted. The weekly is 10 minutes into its second week, so it is.
        NotificationUtil.InstallNotification(game, entry(1, "One-shot", 2 * HOUR, -1, 0)
                + entry(2, "Daily", 25 * HOUR, 2, 0) + entry(3, "Weekly", 7 * 24 * HOUR + 10 * MINUTE, 3, 0));
        List<Notification> posted = tick();

        assertEquals(1, posted.size());
        assertEquals("Weekly", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void otherRepeatTypesArePostedOnlyInTheFirstHourLikeOneShot() {
        // Repeat types 0 and 1 follow the one-shot rule: the 10-minute-old entry is posted and the
        // 2-hour-old one is not.
        NotificationUtil.InstallNotification(game, entry(1, "Other", 10 * MINUTE, 0, 0) + entry(2, "Other late", 2 * HOUR, 1, 0));
        List<Notification> posted = tick();

        assertEquals(1, posted.size());
        assertEquals("Other", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void setClipboardCopiesTheText() {
        // setClipboard takes no context, yet the text lands on the clipboard that the game's
        // context reads.
        NotificationUtil.setClipboard("CODE-123");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
