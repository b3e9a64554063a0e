/*
 * Tests the day plan on the database shipped with the app. The seven-day list sends ordinary days
 * to ActivityFirstScreen with day id and title extras, and a rest day to an external link. That
 * screen lists the day's exercises, shows a description dialog, and starts the workout for the
 * same day. Opened from home without a day id, it picks the day from stored progress.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The day plan on the shipped database: its days, and one day's exercises.
 */
public class PlanTest extends AppTest {

    @Test
    public void daysOpenTheirExercisesAndARestDayItsLink() {
        ActivityDay days = Robolectric.buildActivity(ActivityDay.class).setup().get();
        RecyclerView list = days.findViewById(R.id.recyclerView);
        assertEquals(7, list.getAdapter().getItemCount());
        // Nothing is done yet, so progress reads 0%.
        assertEquals("0%", ((TextView) days.findViewById(R.id.tvProgress)).getText().toString());

        // Row 3, the fourth day, is a rest day: its image is laid out with a width, and a click
        // opens restLink instead of an exercise list.
        assertTrue(row(list, 3).findViewById(R.id.imageView).getWidth() > 0);
        row(list, 3).performClick();
        assertEquals(Constants.restLink, next(days).getDataString());
        row(list, 1).performClick();
        Intent intent = next(days);
        assertEquals(ActivityFirstScreen.class.getName(), intent.getComponent().getClassName());
        // Row 1 carries day id 2, one more than its index, and the title "Day 2".
        assertEquals(2, intent.getIntExtra(Constants.SEND_DAY_ID, 0));
        assertEquals("Day 2", intent.getStringExtra(Constants.TITLE));
    }

    @Test
    public void aDaysExercisesShowTheirDetailsAndStartTheDay() {
        // This intent matches what the day list sends, so the exercise screen can be tested on its
        // own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFirstScreen.class)
                .putExtra(Constants.SEND_DAY_ID, 2).putExtra(Constants.TITLE, "Day 2");
        ActivityFirstScreen screen = Robolectric.buildActivity(ActivityFirstScreen.class, intent).setup().get();
        assertEquals("Day 2", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Plank", ((TextView) row(list, 0).findViewById(R.id.tv_exercise)).getText().toString());

        row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog message is the description, a blank line, then the duration.
        assertEquals("Hold the body straight on forearms and toes.\n\n30 sec",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        screen.findViewById(R.id.btnAction).performClick();
        Intent start = next(screen);
        assertEquals(ActivityExerciseDetail.class.getName(), start.getComponent().getClassName());
        // The start button passes the same day id on to the workout.
        assertEquals(2, start.getIntExtra(Constants.SEND_DAY_ID, 0));
    }

    @Test
    public void fromHomeTheFirstUnfinishedDayShowsWithItsTicks() {
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // The intent below carries only a title and no SEND_DAY_ID, so the screen must choose its
        // day from the progress these two calls store.
        manager.updateDay(1, 3, 100);
        manager.updateDayDetail(4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFirstScreen.class).putExtra("Title", "Today");
        ActivityFirstScreen screen = Robolectric.buildActivity(ActivityFirstScreen.class, intent).setup().get();
        assertEquals("Today", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_check).getVisibility());
        // Row 1 is GONE, not INVISIBLE, so an unfinished exercise shows no tick and keeps no space
        // for one.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_check).getVisibility());
    }
}
