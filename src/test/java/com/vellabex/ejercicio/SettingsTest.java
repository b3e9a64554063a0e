/*
 * Tests the settings screen. Duration dialogs step up and down within bounds and save what the
 * workout later reads. The level choice is saved as soon as it is checked and reopens the screen.
 * The voice list stores two flags. Each link sends its own intent. Every check reopens a screen or
 * reads saved preferences to confirm what was stored.
 */
package com.vellabex.ejercicio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings: durations, level, voice, and the links it sends.
 */
public class SettingsTest extends AppTest {

    /**
     * Clicks the view with the given id the given number of times, to push a value past its
     * bounds.
     */
    static void step(Dialog dialog, int id, int times) {
        for (int i = 0; i < times; i++) {
            dialog.findViewById(id).performClick();
        }
    }

    @Test
    public void durationDialogsStepWithinTheirBoundsAndSave() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.layout_rest).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // 200 steps up stop at 180, the upper bound; five steps down then give 175, so each step
        // is 1.
        step(dialog, R.id.btn_next, 200);
        assertEquals("180", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        step(dialog, R.id.btn_prev, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Once saved, the screen shows the bare number.
        assertEquals("175", ((TextView) setting.findViewById(R.id.tv_rest_time)).getText().toString());

        setting.findViewById(R.id.layout_count_down).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        step(dialog, R.id.btn_next, 3);
        // Three steps up reach 15, and twenty steps down stop at 10, the lower bound.
        assertEquals("15", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());
        step(dialog, R.id.btn_prev, 20);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("10", ((TextView) setting.findViewById(R.id.tv_count_down_time)).getText().toString());

        // The workout reads what settings saved.
        assertEquals(175, PrefrenceData.getRestTime(setting));
        // The saved values are read back as ints, 175 and 10.
        assertEquals(10, PrefrenceData.getCountDownTime(setting));
        ActivitySetting reopened = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // A freshly opened screen shows the stored rest time with " secs" after it.
        assertEquals("175 secs", ((TextView) reopened.findViewById(R.id.tv_rest_time)).getText().toString());
    }

    @Test
    public void levelDialogStoresTheChoiceAndReopensTheScreen() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals("Easy", ((TextView) setting.findViewById(R.id.tv_level_type)).getText().toString());
        setting.findViewById(R.id.layout_type).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rd_medium)).setChecked(true);
        assertEquals("Medium", setting.getSharedPreferences(Constants.MY_PREF, Context.MODE_PRIVATE).getString(Constants.LEVEL_TYPE, null));
        assertEquals(ActivitySetting.class.getName(), next(setting).getComponent().getClassName());
        ActivitySetting reopened = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals("Medium", ((TextView) reopened.findViewById(R.id.tv_level_type)).getText().toString());
    }

    @Test
    public void voiceDialogSwitchesSoundAndVoice() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.layout_sound).performClick();
        idle(0);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 starts checked; after clicks on item 0 and then item 1, both stored flags read
        // false.
        assertTrue(items.isItemChecked(0));
        items.performItemClick(items.getChildAt(0), 0, 0);
        items.performItemClick(items.getChildAt(1), 1, 1);
        assertEquals(false, PrefrenceData.getIsSound(setting));
        assertEquals(false, PrefrenceData.getIsMute(setting));
    }

    @Test
    public void linksSendTheirIntents() {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.id.layout_share_app).performClick();
        // Share uses a chooser, so the ACTION_SEND intent is the EXTRA_INTENT inside it.
        Intent share = next(setting).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.vellabex.ejercicio"));

        setting.findViewById(R.id.layout_rate).performClick();
        assertEquals("market://details?id=com.vellabex.ejercicio", next(setting).getDataString());

        setting.findViewById(R.id.layout_feedback).performClick();
        Intent mail = next(setting).getParcelableExtra(Intent.EXTRA_INTENT);
        // Feedback is a chooser around an rfc822 mail whose first recipient is the configured
        // feedback address.
        assertEquals("message/rfc822", mail.getType());
        assertEquals(setting.getString(R.string.mail_feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        setting.findViewById(R.id.layout_privacy).performClick();
        assertEquals(setting.getString(R.string.privacy_url), next(setting).getDataString());

        setting.findViewById(R.id.layout_diet).performClick();
        // The diet row opens the diet list screen.
        assertEquals(ActivityDietList.class.getName(), next(setting).getComponent().getClassName());
    }
}
