/*
 * On each broadcast, reads every stored reminder and posts a notification for each one that is
 * switched on, whose saved time string equals the current time formatted the same way, and whose
 * repeat text contains today's short day name. Tapping a notification opens the splash screen.
 */
package com.vellabex.ejercicio.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.vellabex.ejercicio.Constants;
import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.ReminderModel;
import com.vellabex.ejercicio.splash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Started by MainActivity's repeating alarm; posts a notification for each switched-on reminder
 * whose time and day are now.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String CHANNEL_ID = "Notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Date now = new Date();
        // Matching is by exact string, so a reminder fires only if a broadcast arrives while the
        // formatted current time equals the saved one.
        String time = Constants.simpleDateFormat.format(now);
        // The day names of Constants.getReminderDaysList are English, so today is named in English.
        String day = new SimpleDateFormat("EEE", Locale.US).format(now);

        DataManager manager = DataManager.getInstance(context);
        manager.open();
        List<ReminderModel> reminders = manager.getReminderData();
        manager.close();

        for (ReminderModel reminder : reminders) {
            if ("1".equals(reminder.ison) && time.equals(reminder.time)
                    && reminder.repeat.contains(day)) {
                // Creating a channel id that already exists does not add a second channel, so this
                // can run for every match.
                createChannel(context);
                Intent open = new Intent(context, splash.class);
                // The reminder id serves as both request code and notification id, so each
                // reminder keeps its own pending intent and a later firing replaces its earlier
                // notification.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, reminder.id, open, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.reminder) + " " + reminder.time)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                NotificationManagerCompat.from(context).notify(reminder.id, builder.build());
            }
        }
    }

    /**
     * Creates the "Notification" channel that this receiver and the push service post on.
     */
    public static void createChannel(Context context) {
        // Channels exist only from Android O; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
