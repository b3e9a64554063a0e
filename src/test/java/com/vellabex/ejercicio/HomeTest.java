/*
 * Tests the home screen. Each list tile and each button must start a set screen, the language
 * dialog must switch the app to French, and the push service must subscribe and post
 * notifications. Tiles start at once and pass title and image extras. Buttons start their screen
 * only after a delay. After a language change the activity is read again from the same controller.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.vellabex.ejercicio.data.DataManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

/**
 * Home (tiles and buttons), its language dialog, and push messages.
 */
public class HomeTest extends AppTest {

    @Test
    public void tilesOpenTheirScreensWithTitleAndImage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // The names are in tile order: tile i must start package + "." + screens[i], so reordering
        // the tiles or this array breaks the match.
        String[] screens = {"ActivityFirstScreen", "ActivityDay", "ActivityYoutubeList", "ActivityExerciseDetail",
                "ActivityExercise", "ActivityCalender", "ActivitySetting", "ActivityReminder", "ActivityDietList"};
        for (int i = 0; i < screens.length; i++) {
            row(list, i).performClick();
            Intent intent = next(home);
            assertEquals(home.getPackageName() + "." + screens[i], intent.getComponent().getClassName());
            assertEquals(((TextView) row(list, i).findViewById(R.id.textView)).getText(), intent.getStringExtra("Title"));
            // A missing Image extra would read as the default 0, so a nonzero value shows the tile
            // set one.
            assertTrue(intent.getIntExtra("Image", 0) != 0);
        }
        // Tile 9, the last of ten, opens a store page by data URI instead of naming a component.
        row(list, 9).performClick();
        assertEquals("market://details?id=com.dietaketo.recetas", next(home).getDataString());
    }

    @Test
    public void buttonsBlinkThenOpenTheirScreens() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // buttons and screens are parallel arrays, so index i of one pairs with index i of the
        // other.
        int[] buttons = {R.id.btn_start, R.id.btn_exercise, R.id.btn_calander, R.id.btn_setting, R.id.btn_remind, R.id.btn_feedback};
        Class<?>[] screens = {ActivityExerciseDetail.class, ActivityExercise.class, ActivityCalender.class,
                ActivitySetting.class, ActivityReminder.class, ActivityDietList.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Nothing starts at click time; the screen starts only after idle(1), the blink the
            // test name refers to.
            assertNull(next(home));
            idle(1);
            assertEquals(screens[i].getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void frenchChosenInTheDialogRebuildsHomeInFrench() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.btnLanguage).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroup)).check(R.id.radio_french);
        // The positive button applies the choice checked in the radio group.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);

        // The activity is read from the controller again after the change instead of reusing the
        // earlier reference.
        MainActivity home = controller.get();
        assertEquals("fr", Constants.getLanguageCode(home));
        // The language also selects the database table, so the tile labels come from French rows.
        assertEquals("table_french", DataManager.getTableName(home));
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals("Entraînement du jour", ((TextView) row(list, 0).findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void pushSubscriptionIsLoggedAndAMessageNotifies() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The subscription reports under the check_notification tag, and its first entry must be
        // the success message.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("check_notification");
        assertEquals("Subscribed to notifications", logs.get(0).msg);

        service service = Robolectric.setupService(service.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteMessage.Notification payload = new RemoteMessage.Notification("Title", "Body");
        // A notification payload without data shows too.
        service.onMessageReceived(new RemoteMessage("sender", Collections.emptyMap(), payload));
        // One notification follows a payload whose data map is empty.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        service.onMessageReceived(new RemoteMessage("sender", Collections.singletonMap("key", "value"), payload));
        // get(0) reads the first notification posted; its title comes from the payload and its
        // channel id must be "Notification".
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Title", shadowOf(notification).getContentTitle());
        assertEquals("Notification", notification.getChannelId());
    }
}
