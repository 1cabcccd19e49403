/*
 * Checks local notifications end to end: scheduling one-shot and repeating alarms, the
 * notification shown when an alarm fires, and cancelling by id or all at once.
 */
package com.tencent.tmgp.ttdou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotifyTest {
    @Test
    public void notificationsAreScheduledShownAndCancelled() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        // A 60000 ms delay with interval 0 schedules a one-shot alarm about a minute from now.
        AppActivity.addNoticfy(7, "Energy is full", 60000, 0);
        // A 3600000 ms interval makes this alarm repeat hourly after its 1000 ms delay.
        AppActivity.addNoticfy(8, "Daily reward", 1000, 3600000);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // The order of scheduled alarms isn't relied on: the one with interval 0 is taken as the
        // one-shot.
        ScheduledAlarm once = scheduled.get(0).getIntervalMs() == 0 ? scheduled.get(0) : scheduled.get(1);
        ScheduledAlarm hourly = scheduled.get(0) == once ? scheduled.get(1) : scheduled.get(0);
        // A 5 s tolerance covers the time between reading now and the alarm being scheduled.
        assertTrue(Math.abs(once.getTriggerAtMs() - (now + 60000)) < 5000);
        assertEquals(3600000, hourly.getIntervalMs());

        // Firing the one-shot's pending intent and idling the looper must produce a notification
        // titled with the app name, carrying the alarm's text, whose tap opens AppActivity.
        once.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Energy is full", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AppActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cancelling id 7 removes only that alarm and leaves the hourly one; cancelAllNotify then
        // removes the rest.
        AppActivity.cancelNotify(7);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(3600000, shadowOf(alarms).getScheduledAlarms().get(0).getIntervalMs());
        AppActivity.cancelAllNotify();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }
}
