/*
 * Shows the settings screen and turns each row into an action. Rest and count-down durations are
 * picked in a stepper dialog and saved as ints in the shared preferences. The level is picked in a
 * radio dialog and saved as its shown label. The remaining rows open sharing, the store listing,
 * an email draft, the privacy page, the voice dialog or the diet list. onCreate loads the
 * preferences and the level before clickListeners runs, because the dialogs read both, and
 * choosing a level reopens the screen so that onCreate reads the new value back.
 */
package com.vellabex.ejercicio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitySetting extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Rows of the screen, found by id in init. Each gets one click listener in clickListeners.
     */
    LinearLayout layout_rest, layout_count_down, layout_sound, layout_share_app, layout_rate, layout_feedback,
            layout_privacy, layout_diet, layout_type;
    /**
     * Kept as a field because the radio listener is created before this dialog exists and has to
     * dismiss it later.
     */
    AlertDialog dialog_type;
    TextView tv_rest_time,tv_count_down_time,tv_level_type;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Current level label, read once in onCreate. The level dialog checks the radio button whose
     * text equals it.
     */
    String level;
    Activity activity;
    /**
     * Working value of the open duration dialog. showRestDialog overwrites it from preferences
     * before every use, so this initial 10 is never shown.
     */
    int pos=10;

    /**
     * Builds a plain-text share intent whose body is Constants.playStoreUrl followed by this
     * package name, and lets the user pick the target app through a chooser.
     */
    public static void shareApp(Activity activity) {

        String shareUrl = Constants.playStoreUrl + activity.getPackageName();

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The chosen target opens as its own document task instead of inside this activity's task.
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        activity.startActivity(Intent.createChooser(sendIntent, "Share Link!"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(ActivitySetting.this);
        setContentView(R.layout.activity_setting);

        // The shared editor is used by the level dialog; the duration dialog makes its own.
        preferences = getSharedPreferences(Constants.MY_PREF, MODE_PRIVATE);
        editor = preferences.edit();
        activity = ActivitySetting.this;
        init();

        // With no stored level, the localized easy label is used but not saved. Nothing is written
        // until the user actually picks a level.
        if (preferences.getString(Constants.LEVEL_TYPE,null)==null){
            level = getResources().getString(R.string.easy);
            tv_level_type.setText(getResources().getString(R.string.easy));

        }else {
            level = preferences.getString(Constants.LEVEL_TYPE,null);
        }

        tv_level_type.setText(level);
        clickListeners();

        // The defaults of 30 and 15 seconds apply until a value is saved. They match the defaults
        // showRestDialog starts from.
        tv_rest_time.setText(String.format("%d secs", preferences.getInt(Constants.REST_TIME, 30)));
        tv_count_down_time.setText(String.format("%d secs", preferences.getInt(Constants.COUNT_DOWN_TIME, 15)));

    }

    /**
     * Binds the toolbar and views. It must run before clickListeners and before the text setters
     * in onCreate, which use these fields.
     */
    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.action_settings));

        // The up arrow goes through onBackPressed, so it too opens MainActivity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        layout_rest = findViewById(R.id.layout_rest);
        layout_count_down = findViewById(R.id.layout_count_down);
        layout_sound = findViewById(R.id.layout_sound);
        layout_share_app = findViewById(R.id.layout_share_app);
        layout_rate = findViewById(R.id.layout_rate);
        layout_feedback = findViewById(R.id.layout_feedback);
        layout_privacy = findViewById(R.id.layout_privacy);

        tv_rest_time = findViewById(R.id.tv_rest_time);
        tv_count_down_time = findViewById(R.id.tv_count_down_time);
        tv_level_type = findViewById(R.id.tv_level_type);

        layout_diet = findViewById(R.id.layout_diet);
        layout_type = findViewById(R.id.layout_type);
    }

    /**
     * Back does not finish this screen. It starts MainActivity on top of it instead.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }


    /**
     * Starts a new copy of this screen without animation, so that its onCreate reloads the saved
     * level and duration labels. The calling instance is not finished.
     */
    public void recreateActivity() {
        Intent intent = new Intent(getApplicationContext(), ActivitySetting.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    private void clickListeners() {
        layout_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_url)));
                startActivity(browserIntent);
            }
        });

        layout_rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rest time can be set from 10 to 180 seconds.
                showRestDialog(true, 180, 10);
            }
        });

        layout_count_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Count-down can be set from 10 to 15 seconds, so its default of 15 starts at the
                // top of that range.
                showRestDialog(false, 15, 10);
            }
        });

        layout_share_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(ActivitySetting.this);
            }
        });

        layout_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The market scheme is tried first. If no app resolves it, startActivity throws
                // ActivityNotFoundException and the web page of the same listing opens instead.
                final String appPackage = getApplicationContext().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
                }
            }
        });

        layout_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback(activity);
            }
        });

        layout_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityExerciseDetail.showVoiceDialog(ActivitySetting.this);
            }
        });

        layout_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLevelTypeDialog();
            }
        });

        layout_diet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityDietList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

    }

    /**
     * Opens a stepper dialog for one duration. isRest selects whether REST_TIME or COUNT_DOWN_TIME
     * is read and written, and min and max bound the arrow buttons. The value starts at the stored
     * setting and is saved only by the set button; cancel or dismissal leaves preferences
     * unchanged.
     */
    public void showRestDialog(boolean isRest, int max, int min) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitySetting.this, R.style.AlertDialogCustom);
        // The title shows the bounds, for example 10 ~ 180 for the rest dialog.
        alertDialog.setTitle(getResources().getString(R.string.set_duration) + " (" + min + " ~ " + max +getResources().getString(R.string.sec)+ " )");

        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        // Inflated without a parent because the dialog supplies the container once setView
        // attaches it. The annotation silences the lint warning this causes.
        @SuppressLint("InflateParams")
        View dialogView = layoutInflater.inflate(R.layout.dialog_select_time, null);
        alertDialog.setView(dialogView);

        ImageView btnNext = dialogView.findViewById(R.id.btn_next);
        ImageView btnPrev = dialogView.findViewById(R.id.btn_prev);
        TextView tv_time = dialogView.findViewById(R.id.tv_time);

        // pos is one field shared by both arrow listeners, so every click moves the same counter
        // that the set button later reads back through tv_time.
        if (isRest){
            pos=preferences.getInt(Constants.REST_TIME,30);
        }else {
            pos=preferences.getInt(Constants.COUNT_DOWN_TIME,15);
        }


        tv_time.setText(""+pos);

        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps down only while above min. From 11, one click gives 10 and a second click
                // leaves 10. A stored value outside the range is shown as it is and can only be
                // stepped toward the range.
                if (pos > min) {
                    pos -= 1;
                    tv_time.setText("" + pos);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos < max) {
                    pos += 1;
                    tv_time.setText("" + pos);
                }
            }
        });

        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(getResources().getString(R.string.set),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The shown text always comes from pos as plain digits, so parseInt gets a
                        // valid integer.
                        int value = Integer.parseInt(tv_time.getText().toString());

                        SharedPreferences.Editor editor = preferences.edit();

                        if (isRest) {
                            editor.putInt(Constants.REST_TIME, value);
                            tv_rest_time.setText("" + value);
                        } else {
                            tv_count_down_time.setText("" + value);
                            editor.putInt(Constants.COUNT_DOWN_TIME, value);
                        }

                        // apply writes to disk in the background. The in-memory preferences
                        // already hold the new value, so reopening the dialog shows it.
                        editor.apply();

                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Shows the three levels as radio buttons with the current one checked. Choosing another saves
     * its label under LEVEL_TYPE and reopens the screen.
     */
    public void showLevelTypeDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivitySetting.this, R.style.AlertDialogCustom);
        alertDialog.setTitle(getResources().getString(R.string.level));
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        @SuppressLint("InflateParams")
        View dialogView = layoutInflater.inflate(R.layout.dialog_level_type, null);

        RadioGroup rg_main = dialogView.findViewById(R.id.rg_main);

        RadioButton rd_easy = dialogView.findViewById(R.id.rd_easy);
        RadioButton rd_medium = dialogView.findViewById(R.id.rd_medium);
        RadioButton rd_difficult = dialogView.findViewById(R.id.rd_difficult);

        // The labels come from the same string resources that onCreate uses for level, which lets
        // the equality check below match them.
        rd_easy.setText(getResources().getString(R.string.easy));
        rd_medium.setText(getResources().getString(R.string.medium));
        rd_difficult.setText(getResources().getString(R.string.defficult));

        List<RadioButton> radioButtonsList = new ArrayList<>();
        radioButtonsList.add(rd_easy);
        radioButtonsList.add(rd_medium);
        radioButtonsList.add(rd_difficult);

        // Pre-selects the button whose label equals level. If none matches, for example a label
        // saved while another language was active, no button is checked.
        for (int i = 0; i < radioButtonsList.size(); i++) {
            if (level.equals(radioButtonsList.get(i).getText().toString())) {
                radioButtonsList.get(i).setChecked(true);
            }
        }

        // Attached after the pre-selection, so checking the current level does not fire a save and
        // reopen. Only a change made by the user triggers it, and tapping the already-checked
        // button fires nothing.
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = group.findViewById(checkedId);
                String selectedLevel = radioButton.getText().toString();

                // The stored level is the displayed label text rather than a key, so it is in
                // whatever language was active when it was chosen.
                editor.putString(Constants.LEVEL_TYPE, selectedLevel);
                editor.commit();
                editor.apply();

                // dialog_type is assigned below before show, so it is set by the time the user can
                // make a choice.
                dialog_type.dismiss();
                recreateActivity();
            }
        });

        alertDialog.setView(dialogView);
        dialog_type = alertDialog.create();
        dialog_type.show();
    }

    /**
     * Opens an email draft to the feedback address with the app name in the subject. The body
     * begins with blank lines, then a block of OS, app version and device fields, ending with a
     * feedback prompt.
     */
    public static void sendFeedback(Activity activity) {
        try {

            // Looking up this package's own info can throw NameNotFoundException. In that case the
            // outer catch prints the trace and no draft opens.
            String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

            Intent email = new Intent(Intent.ACTION_SEND);
            // This MIME type limits the chooser to apps that handle email messages.
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{activity.getResources().getString(R.string.mail_feedback_email)});
            email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + activity.getResources().getString(R.string.app_name));
            email.putExtra(Intent.EXTRA_TEXT, "\n\n----------------------------------\n" +
                    " Device OS: Android \n" +
                    " Device OS version: " + Build.VERSION.RELEASE + "\n" +
                    " App Version: " + versionName + "\n" +
                    " Device Brand: " + Build.BRAND + "\n" +
                    " Device Model: " + Build.MODEL + "\n" +
                    " Device Manufacturer: " + Build.MANUFACTURER + "\n"
                    + "feedback : ");
            try {

                activity.startActivity(Intent.createChooser(email, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
