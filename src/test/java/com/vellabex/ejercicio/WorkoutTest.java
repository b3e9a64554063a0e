/*
 * Drives the workout player, ActivityExerciseDetail, under Robolectric in four ways: a single
 * exercise opened from the exercise list after changing the countdown in settings, a plan day
 * passed by SEND_DAY_ID, a run with no extras at a saved level, and a pause for the video screen.
 * Each test builds activities with Robolectric.buildActivity, advances time with AppTest's idle,
 * and reads the timer through time(). Lasting effects are checked through DataManager (day
 * progress, today's history) and by building or resuming the list screens that read them back.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.ModelExercise;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The workout player, from the exercise list, a day of the plan and home's start button.
 */
public class WorkoutTest extends AppTest {

    /**
     * Reads the player's timer label as plain text, so the assertions can compare against strings
     * such as "12" or "20".
     */
    static String time(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvTime)).getText().toString();
    }

    @Test
    public void countdownSavedInSettingsRunsAndTheDoneExerciseShowsGreen() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.layout_count_down).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        SettingsTest.step(dialog, R.id.btn_prev, 3);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        ActivityController<ActivityExercise> exercises = Robolectric.buildActivity(ActivityExercise.class).setup();
        RecyclerView list = exercises.get().findViewById(R.id.recyclerView);
        // The row starts red, so the green mark at the end can only come from this run.
        assertEquals(R.drawable.ic_check_red, doneMark(list, 0));
        row(list, 0).performClick();
        Intent intent = next(exercises.get());
        // Row 0 hands over exercise id "1" as a String extra, not an int. The day test passes its
        // id as an int.
        assertEquals("1", intent.getStringExtra(Constants.SEND_EXERCISE));

        ActivityExerciseDetail workout = Robolectric.buildActivity(ActivityExerciseDetail.class, intent).setup().get();
        assertEquals("Jumping jacks", ((TextView) workout.findViewById(R.id.tvName)).getText().toString());
        assertEquals("12", time(workout));
        // idle(12) is expected to use up the 12-second countdown. The exercise's own 20 then
        // shows, and 20 more seconds finish the activity with the workout_done toast.
        idle(12);
        assertEquals("20", time(workout));
        idle(20);
        assertTrue(workout.isFinishing());
        assertEquals(workout.getString(R.string.workout_done), ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list read its done marks again. Only row 0, the exercise
        // just played, turns green.
        exercises.pause().resume();
        list = exercises.get().findViewById(R.id.recyclerView);
        assertEquals(R.drawable.ic_check_green, doneMark(list, 0));
        assertEquals(R.drawable.ic_check_red, doneMark(list, 1));
    }

    @Test
    public void aDayRunTicksItsExercisesAndMovesItsProgress() {
        // A day run reuses this intent below for ActivityFirstScreen. That way the same day id
        // drives both the player and the day's list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityExerciseDetail.class).putExtra(Constants.SEND_DAY_ID, 1);
        ActivityExerciseDetail workout = Robolectric.buildActivity(ActivityExerciseDetail.class, intent).setup().get();
        assertEquals(View.GONE, workout.findViewById(R.id.btnVideo).getVisibility());
        idle(15);
        assertEquals("20", time(workout));
        idle(20);
        DataManager manager = DataManager.getInstance(workout);
        manager.open();
        // After the first exercise the day is at 33. This fits one done out of the three rows
        // checked at the end.
        assertEquals(33, manager.getDayFromId(1).progress);
        manager.close();
        // Between exercises the player shows a 30-second rest under the rest string.
        assertEquals(workout.getString(R.string.rest), ((TextView) workout.findViewById(R.id.tvName)).getText().toString());
        assertEquals("30", time(workout));
        idle(600);
        assertTrue(workout.isFinishing());
        // This run never reaches text-to-speech. The start test, which turns mute off, expects
        // speech.
        assertNull(shadowOf(workout.textToSpeech).getLastSpokenText());

        ActivityDay days = Robolectric.buildActivity(ActivityDay.class).setup().get();
        assertEquals("16%", ((TextView) days.findViewById(R.id.tvProgress)).getText().toString());
        View tick = row(days.findViewById(R.id.recyclerView), 0).findViewById(R.id.imageView);
        assertEquals(View.VISIBLE, tick.getVisibility());
        // VISIBLE alone would pass for a zero-size image. A width beyond the padding shows the
        // tick is laid out with room to draw.
        assertTrue(tick.getWidth() > tick.getPaddingLeft() + tick.getPaddingRight());
        ActivityFirstScreen day = Robolectric.buildActivity(ActivityFirstScreen.class, intent).setup().get();
        RecyclerView list = day.findViewById(R.id.recyclerView);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, row(list, i).findViewById(R.id.img_check).getVisibility());
        }
    }

    @Test
    public void startRunsTheTenInRandomOrderWaitingForStepsAtTheSavedLevel() {
        // Medium is saved before the player is built, so the player reads it at start.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.MY_PREF, 0).edit()
                .putString(Constants.LEVEL_TYPE, "Medium").apply();
        PrefrenceData.setIsMute(RuntimeEnvironment.getApplication(), false);
        Map<String, ModelExercise> byName = new HashMap<>();
        ActivityExerciseDetail workout = Robolectric.buildActivity(ActivityExerciseDetail.class).setup().get();
        for (ModelExercise exercise : MainActivity.getExerciseData(workout)) {
            byName.put(exercise.name, exercise);
        }
        int steps = 0;
        // The loop gives up to 40 rounds of 100 seconds and stops as soon as the player finishes.
        // A visible Next button means the exercise waits to be tapped rather than timed.
        for (int i = 0; i < 40 && !workout.isFinishing(); i++) {
            idle(100);
            if (workout.findViewById(R.id.btnNext).getVisibility() == View.VISIBLE) {
                String name = ((TextView) workout.findViewById(R.id.tvName)).getText().toString();
                // A waiting exercise shows its medium count and speaks it. Both checks use the
                // level saved above.
                assertEquals(byName.get(name).medium, time(workout));
                assertEquals(byName.get(name).medium, shadowOf(workout.textToSpeech).getLastSpokenText());
                workout.findViewById(R.id.btnNext).performClick();
                steps++;
            }
        }
        assertTrue(workout.isFinishing());
        // 5 waiting exercises out of the 10 that history records for today.
        assertEquals(5, steps);
        DataManager manager = DataManager.getInstance(workout);
        manager.open();
        List<String> done = manager.getAllHistoryExercise(Constants.defaultFormat.format(new Date()));
        manager.close();
        assertEquals(10, done.size());
        assertFalse(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void theVideoButtonPausesTheTimerUntilTheVideoReturns() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityExerciseDetail.class).putExtra(Constants.SEND_EXERCISE, "1");
        ActivityExerciseDetail workout = Robolectric.buildActivity(ActivityExerciseDetail.class, intent).setup().get();
        idle(5);
        workout.findViewById(R.id.btnVideo).performClick();
        ShadowActivity.IntentForResult video = shadowOf(workout).getNextStartedActivityForResult();
        assertEquals(ActivityVideo.class.getName(), video.intent.getComponent().getClassName());
        assertEquals("YOUR_VIDEO_ID_1", video.intent.getStringExtra("video_code"));
        idle(30);
        // The 10 left after 5 seconds holds through 30 seconds of video. Once the result returns,
        // 10 more seconds end the countdown and the 20 shows.
        assertEquals("10", time(workout));
        shadowOf(workout).receiveResult(video.intent, Activity.RESULT_OK, null);
        idle(10);
        assertEquals("20", time(workout));
    }
}
