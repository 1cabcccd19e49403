/*
 * Replacement for the engine's local-notification helper, which is not in this project. It
 * schedules each notification through AlarmManager, keyed by its id, and AlarmReceiver shows it
 * when the alarm fires.
 */
package org.cocos2dx.lib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Cocos2dxAlarmManager {
    private static final String CHANNEL = "notify";

    public static void alarmNotify(Context context, String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("json", json);
        PendingIntent operation = pending(context, j.getString("id"), intent);
        long triggerAt = System.currentTimeMillis() + j.getLong("triggerOffset");
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (j.has("intervalAtMillis")) {
            alarms.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, j.getLong("intervalAtMillis"), operation);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, triggerAt, operation);
        }
    }

    public static void cancelNotify(Context context, String id) {
        PendingIntent operation = pending(context, id, new Intent(context, AlarmReceiver.class));
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
    }

    public static void cancelAllNotify(Context context, ArrayList<String> ids) {
        for (String id : ids) {
            cancelNotify(context, id);
        }
    }

    private static PendingIntent pending(Context context, String id, Intent intent) {
        return PendingIntent.getBroadcast(context, Integer.parseInt(id), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                JSONObject j = new JSONObject(intent.getStringExtra("json"));
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                        j.getString("title"), NotificationManager.IMPORTANCE_DEFAULT));
                Intent open = context.getPackageManager().getLaunchIntentForPackage(j.getString("packageName"));
                Notification notification = new Notification.Builder(context, CHANNEL)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setTicker(j.getString("ticker"))
                        .setContentTitle(j.getString("title"))
                        .setContentText(j.getString("text"))
                        .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                        .setAutoCancel(true)
                        .build();
                manager.notify(j.getInt("id"), notification);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
