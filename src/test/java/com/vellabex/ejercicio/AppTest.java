package com.vellabex.ejercicio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.data.DataManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Runs each test on a fresh copy of the shipped database: DataManager keeps one instance per
 * process, bound to the first test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshDataManager() throws Exception {
        // Clearing the static instance makes the next getInstance build a fresh manager bound to
        // this test's application.
        Field field = DataManager.class.getDeclaredField("managerObj");
        field.setAccessible(true);
        field.set(null, null);
    }

    static void idle(long seconds) {
        // Advances the main looper's clock, running every timer tick and delayed post due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lays the list out tall enough to hold every row, and returns the row's view.
     */
    static View row(RecyclerView list, int position) {
        // 4000 pixels tall so every row is laid out; findViewHolderForAdapterPosition returns null
        // for rows not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The drawable of a history row's done mark.
     */
    static int doneMark(RecyclerView list, int position) {
        // The resource id the drawable was loaded from, to compare with R.drawable values.
        return shadowOf(((ImageView) row(list, position).findViewById(R.id.img_done)).getDrawable()).getCreatedFromResId();
    }

    static Intent next(Activity activity) {
        // Returns and consumes the next started intent; null when none was started.
        return shadowOf(activity).getNextStartedActivity();
    }
}
