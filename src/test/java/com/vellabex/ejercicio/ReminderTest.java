/*
 * Tests reminders end to end. Adding one on the screen goes through a time picker and a weekday
 * list, then the row shows the time and the short day name. The repeating alarm that home
 * schedules runs AlarmReceiver, which posts a notification only for an enabled reminder that
 * matches both the current day and the current minute. Switching the reminder off stops the
 * notification, and deleting it empties the list.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Receiver.AlarmReceiver;
import com.vellabex.ejercicio.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reminders: the screen that adds, switches and deletes them, and the alarm that notifies.
 */
public class ReminderTest extends AppTest {

    /**
     * Counts every notification posted so far; the test clears them with cancelAll to start
     * counting again.
     */
    static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().size();
    }

    /**
     * Fires the alarm that home schedules.
     */
    static void fireAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // This takes the next scheduled alarm, so home must have been set up first to schedule it.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // Reminder times are kept to the minute, so the alarm checks them once a minute.
        assertEquals(60 * 1000, alarm.getIntervalMs());
        PendingIntent operation = alarm.operation;
        assertEquals(AlarmReceiver.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());
        // send() delivers the alarm's broadcast to AlarmReceiver, and idle(0) runs the work it
        // posts.
        operation.send();
        idle(0);
    }

    @Test
    public void aReminderAddedForNowAndTodayNotifiesUntilSwitchedOffOrDeleted() throws Exception {
        ActivityReminder screen = Robolectric.buildActivity(ActivityReminder.class).setup().get();
        screen.findViewById(R.id.btnAction).performClick();
        Calendar now = Calendar.getInstance();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = days.getListView();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, and (d + 5) % 7 maps it to a list that
        // starts on Monday: Wednesday 4 gives 9 % 7 = 2, and Sunday 1 gives 6.
        int today = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        items.performItemClick(items.getChildAt(today), today, today);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The row shows the time in Constants.simpleDateFormat and the day as a short US name.
        String time = Constants.simpleDateFormat.format(now.getTime());
        assertEquals(time, ((TextView) row(list, 0).findViewById(R.id.tvTime)).getText().toString());
        assertEquals(new SimpleDateFormat("EEE", Locale.US).format(now.getTime()),
                ((TextView) row(list, 0).findViewById(R.id.tvDays)).getText().toString());

        // Setting up home schedules the alarm that fireAlarm then fires.
        Robolectric.buildActivity(MainActivity.class).setup();
        fireAlarm();
        assertEquals(1, notifications());

        ((Switch) row(list, 0).findViewById(R.id.switchOn)).setChecked(false);
        idle(0);
        ((NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        fireAlarm();
        assertEquals(0, notifications());

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        idle(0);
        // Deleting the only reminder empties the list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aReminderForAnotherDayOrTimeDoesNotNotify() {
        Calendar now = Calendar.getInstance();
        Calendar later = Calendar.getInstance();
        // Each reminder matches only one of day and time: the first has the right time but
        // tomorrow's day, the second today's day but an hour later.
        later.add(Calendar.HOUR_OF_DAY, 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        SimpleDateFormat day = new SimpleDateFormat("EEE", Locale.US);
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        manager.open();
        manager.insertReminder(Constants.simpleDateFormat.format(now.getTime()), day.format(tomorrow.getTime()), true);
        manager.insertReminder(Constants.simpleDateFormat.format(later.getTime()), day.format(now.getTime()), true);
        manager.close();
        // The receiver is called directly with a null intent, so this check needs no scheduled
        // alarm.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), null);
        assertEquals(0, notifications());
    }
}
