/*
 * Tests the workout history calendar and the diet list through AppTest. Stored history rows decide
 * the check mark on each row of the calendar's exercise list. A date is chosen by calling the
 * calendar's own date listener through reflection. A second test rewrites the stored database
 * version to run the upgrade path, and a third checks the diet entries.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.data.DataManager;

import org.junit.Test;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The history calendar and the diet list.
 */
public class HistoryTest extends AppTest {

    /**
     * Picks a date as a tap on the calendar does.
     */
    static void pick(CalendarView calendarView, int year, int month, int day) throws Exception {
        // The lookup depends on private platform field names. If the Android version Robolectric
        // runs names them differently, getDeclaredField throws NoSuchFieldException and every test
        // that calls pick fails.
        Field delegate = CalendarView.class.getDeclaredField("mDelegate");
        delegate.setAccessible(true);
        Object picker = delegate.get(calendarView);
        // getDeclaredField only finds fields declared on that exact class, so the listener is
        // looked up on the delegate's runtime class from getClass().
        Field listener = picker.getClass().getDeclaredField("mOnDateChangeListener");
        listener.setAccessible(true);
        ((CalendarView.OnDateChangeListener) listener.get(picker)).onSelectedDayChange(calendarView, year, month, day);
    }

    @Test
    public void anExerciseDoneOnADateShowsGreenOnThatDateOnly() throws Exception {
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        manager.open();
        // The same date and exercise are stored twice, and the final count expects one row, so a
        // duplicate pair must collapse into one.
        manager.insertHistory("14-02-2026", "3");
        manager.insertHistory("14-02-2026", "3");
        manager.close();

        ActivityCalender calender = Robolectric.buildActivity(ActivityCalender.class).setup().get();
        RecyclerView list = calender.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // With no date picked yet, row 2 shows red.
        assertEquals(R.drawable.ic_check_red, doneMark(list, 2));

        CalendarView calendarView = calender.findViewById(R.id.calendarView);
        // Month 1 is February because CalendarView months count from zero, so this picks
        // 14-02-2026, the date of the stored rows.
        pick(calendarView, 2026, 1, 14);
        assertEquals(R.drawable.ic_check_green, doneMark(list, 2));
        assertEquals(R.drawable.ic_check_red, doneMark(list, 1));
        // No history exists for the 15th, so row 2 goes back to red.
        pick(calendarView, 2026, 1, 15);
        assertEquals(R.drawable.ic_check_red, doneMark(list, 2));

        manager.open();
        assertEquals(1, manager.getAllHistory("14-02-2026").size());
        manager.close();
    }

    @Test
    public void historyRecordedRightAfterAnUpgradeIsKept() throws Exception {
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        manager.open();
        // This first open and close leaves the database file at the path that is opened directly
        // below.
        manager.close();
        // An install from before the current database version.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("exercise_db").getPath(), null, 0);
        // Version 2 stands for an older install, so the next open through DataManager sees an
        // older version.
        old.setVersion(2);
        old.close();

        freshDataManager();
        manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        manager.open();
        manager.insertHistory("14-02-2026", "3");
        manager.close();
        // Closing and reopening before the count checks that the insert made right after the
        // upgrade was kept, and not only seen on the same connection.
        manager.open();
        assertEquals(1, manager.getAllHistory("14-02-2026").size());
        manager.close();
    }

    @Test
    public void dietListShowsItsEntries() {
        ActivityDietList diet = Robolectric.buildActivity(ActivityDietList.class).setup().get();
        RecyclerView list = diet.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Row 1 of the three entries is the water entry.
        assertEquals("Drink water", ((TextView) row(list, 1).findViewById(R.id.tvtitleintro)).getText().toString());
    }
}
