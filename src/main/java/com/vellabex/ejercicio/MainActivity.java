/*
 * Runs the app's home screen. It fills a vertical RecyclerView with home items, wires six menu
 * tiles and a language button, schedules a repeating broadcast to AlarmReceiver, and subscribes to
 * a messaging topic. Tile clicks play a shared blink animation and navigate when it ends. List
 * clicks navigate through sendData, which resolves the target activity class by name. Either path
 * may first show a full-screen interstitial ad, which onResume loads only when ads are enabled and
 * a connection is detected, and which onPause discards again.
 */
package com.vellabex.ejercicio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellabex.ejercicio.Adapter.AdapterHome;
import com.vellabex.ejercicio.Receiver.AlarmReceiver;
import com.vellabex.ejercicio.data.DataFile;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.MainModel;
import com.vellabex.ejercicio.model.ModelExercise;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Tile views bound in init; clickListeners attaches a handler to each, and
     * setAnimationListeners later picks the destination by their view ids.
     */
    LinearLayout btn_start, btn_exercise, btn_calender, btn_setting,
            btn_remind, btn_feedback;
    ImageView btnLanguage;

    Activity activity;
    /**
     * The blink animation is loaded once in onCreate and shared by all six tiles, so they also
     * share its single animation listener.
     */
    Animation animation;

    RelativeLayout layout_start;
    /**
     * Counts clicks on list items that are not full-screen since the last ad opportunity. It is
     * compared with Constants.TOTAL_CLICK in the item listener and reset to 0 when it reaches it.
     * It lives in the instance, so it starts again at 0 whenever the activity is recreated, for
     * example after a language change.
     */
    int adClick = 0;
    DataManager manager;
    ConnectionDetector cd;
    /**
     * Null until onResume creates one, and set back to null on each onPause. Every place that
     * shows it therefore checks for null and isLoaded first.
     */
    InterstitialAd mInterstitialAd;
    /**
     * True between onPause and the next onResume. Tile actions whose blink ends in that window are
     * dropped, except the feedback tile.
     */
    boolean interstitialCanceled;

    /**
     * Builds ten exercise entries with ids "1" to "10". Each field is read from the string
     * resource with the matching numeric suffix; item 3, for example, takes name_3, description_3,
     * image_3 and video_3. The activity is used only for its resources, so the text follows the
     * locale in effect at the time of the call. A new list is returned on each call.
     */
    public static List<ModelExercise> getExerciseData(Activity activity) {
        List<ModelExercise> modelExercises = new ArrayList<>();
        ModelExercise item1 = new ModelExercise();
        item1.id = "1";
        item1.name = activity.getResources().getString(R.string.name_1);
        item1.description = activity.getResources().getString(R.string.description_1);
        item1.difficulty = activity.getResources().getString(R.string.difficulty_1);
        item1.easy = activity.getResources().getString(R.string.easy_1);
        item1.medium = activity.getResources().getString(R.string.medium_1);
        item1.image = activity.getResources().getString(R.string.image_1);
        item1.youtubeLink = activity.getResources().getString(R.string.video_1);
        modelExercises.add(item1);

        ModelExercise item2 = new ModelExercise();
        item2.id = "2";
        item2.name = activity.getResources().getString(R.string.name_2);
        item2.description = activity.getResources().getString(R.string.description_2);
        item2.difficulty = activity.getResources().getString(R.string.difficulty_2);
        item2.easy = activity.getResources().getString(R.string.easy_2);
        item2.medium = activity.getResources().getString(R.string.medium_2);
        item2.image = activity.getResources().getString(R.string.image_2);
        item2.youtubeLink = activity.getResources().getString(R.string.video_2);
        modelExercises.add(item2);

        ModelExercise item3 = new ModelExercise();
        item3.id = "3";
        item3.name = activity.getResources().getString(R.string.name_3);
        item3.description = activity.getResources().getString(R.string.description_3);
        item3.difficulty = activity.getResources().getString(R.string.difficulty_3);
        item3.easy = activity.getResources().getString(R.string.easy_3);
        item3.medium = activity.getResources().getString(R.string.medium_3);
        item3.image = activity.getResources().getString(R.string.image_3);
        item3.youtubeLink = activity.getResources().getString(R.string.video_3);
        modelExercises.add(item3);

        ModelExercise item4 = new ModelExercise();
        item4.id = "4";
        item4.name = activity.getResources().getString(R.string.name_4);
        item4.description = activity.getResources().getString(R.string.description_4);
        item4.difficulty = activity.getResources().getString(R.string.difficulty_4);
        item4.easy = activity.getResources().getString(R.string.easy_4);
        item4.medium = activity.getResources().getString(R.string.medium_4);
        item4.image = activity.getResources().getString(R.string.image_4);
        item4.youtubeLink = activity.getResources().getString(R.string.video_4);
        modelExercises.add(item4);

        ModelExercise item5 = new ModelExercise();
        item5.id = "5";
        item5.name = activity.getResources().getString(R.string.name_5);
        item5.description = activity.getResources().getString(R.string.description_5);
        item5.difficulty = activity.getResources().getString(R.string.difficulty_5);
        item5.easy = activity.getResources().getString(R.string.easy_5);
        item5.medium = activity.getResources().getString(R.string.medium_5);
        item5.image = activity.getResources().getString(R.string.image_5);
        item5.youtubeLink = activity.getResources().getString(R.string.video_5);
        modelExercises.add(item5);

        ModelExercise item6 = new ModelExercise();
        item6.id = "6";
        item6.name = activity.getResources().getString(R.string.name_6);
        item6.description = activity.getResources().getString(R.string.description_6);
        item6.difficulty = activity.getResources().getString(R.string.difficulty_6);
        item6.easy = activity.getResources().getString(R.string.easy_6);
        item6.medium = activity.getResources().getString(R.string.medium_6);
        item6.image = activity.getResources().getString(R.string.image_6);
        item6.youtubeLink = activity.getResources().getString(R.string.video_6);
        modelExercises.add(item6);

        ModelExercise item7 = new ModelExercise();
        item7.id = "7";
        item7.name = activity.getResources().getString(R.string.name_7);
        item7.description = activity.getResources().getString(R.string.description_7);
        item7.difficulty = activity.getResources().getString(R.string.difficulty_7);
        item7.easy = activity.getResources().getString(R.string.easy_7);
        item7.medium = activity.getResources().getString(R.string.medium_7);
        item7.image = activity.getResources().getString(R.string.image_7);
        item7.youtubeLink = activity.getResources().getString(R.string.video_7);
        modelExercises.add(item7);

        ModelExercise item8 = new ModelExercise();
        item8.id = "8";
        item8.name = activity.getResources().getString(R.string.name_8);
        item8.description = activity.getResources().getString(R.string.description_8);
        item8.difficulty = activity.getResources().getString(R.string.difficulty_8);
        item8.easy = activity.getResources().getString(R.string.easy_8);
        item8.medium = activity.getResources().getString(R.string.medium_8);
        item8.image = activity.getResources().getString(R.string.image_8);
        item8.youtubeLink = activity.getResources().getString(R.string.video_8);
        modelExercises.add(item8);

        ModelExercise item9 = new ModelExercise();
        item9.id = "9";
        item9.name = activity.getResources().getString(R.string.name_9);
        item9.description = activity.getResources().getString(R.string.description_9);
        item9.difficulty = activity.getResources().getString(R.string.difficulty_9);
        item9.easy = activity.getResources().getString(R.string.easy_9);
        item9.medium = activity.getResources().getString(R.string.medium_9);
        item9.image = activity.getResources().getString(R.string.image_9);
        item9.youtubeLink = activity.getResources().getString(R.string.video_9);
        modelExercises.add(item9);

        ModelExercise item10 = new ModelExercise();
        item10.id = "10";
        item10.name = activity.getResources().getString(R.string.name_10);
        item10.description = activity.getResources().getString(R.string.description_10);
        item10.difficulty = activity.getResources().getString(R.string.difficulty_10);
        item10.easy = activity.getResources().getString(R.string.easy_10);
        item10.medium = activity.getResources().getString(R.string.medium_10);
        item10.image = activity.getResources().getString(R.string.image_10);
        item10.youtubeLink = activity.getResources().getString(R.string.video_10);
        modelExercises.add(item10);

        return modelExercises;
    }

    /**
     * Returns the four card background drawable ids in order, card_1 to card_4, as a new list on
     * each call.
     */
    public static List<Integer> getBgData() {
        List<Integer> bgList = new ArrayList<>();
        bgList.add(R.drawable.card_1);
        bgList.add(R.drawable.card_2);
        bgList.add(R.drawable.card_3);
        bgList.add(R.drawable.card_4);

        return bgList;
    }

    /**
     * Loads a banner into the layout's adView and makes it visible. It is called from onResume
     * only when ads are enabled, so a new banner request is made on every resume.
     */
    private void adview() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setVisibility(View.VISIBLE);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so any language setting it applies is already in place when
        // the layout and its strings are inflated.
        Constants.setDefaultLanguage(this);

        setContentView(R.layout.home_activity);
        activity = this;

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        // Subscribes this install to the "weather" messaging topic. The outcome is only logged,
        // and a failure does not affect the rest of startup.
        FirebaseMessaging.getInstance().subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = getString(R.string.msg_subscribed);
                        if (!task.isSuccessful()) {
                            msg = getString(R.string.msg_subscribe_failed);
                        }
                        Log.d("check_notification", msg);

                    }
                });
        // The order matters: init binds the tile views that clickListeners then uses, so calling
        // clickListeners first would meet null fields.
        setNotification();
        init();
        clickListeners();
    }

    /**
     * Schedules a repeating wall-clock alarm that can wake the device and broadcasts to
     * AlarmReceiver, then enables that receiver component. Request code 0 with FLAG_UPDATE_CURRENT
     * yields a matching PendingIntent on every call. Because the intents match, running this again
     * on each onCreate replaces the existing alarm rather than adding a second one.
     */
    public void setNotification() {
        PendingIntent pendingIntent;

        Intent intent = new Intent(this, AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Log.e("time==,", "" + 60 * 1000);

        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first trigger is immediate, and the alarm repeats each minute, the resolution of the
        // reminder times that AlarmReceiver compares.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60 * 1000, pendingIntent);

        // Enables the receiver component; DONT_KILL_APP keeps the running process alive while the
        // component state changes.
        ComponentName receiver = new ComponentName(this, AlarmReceiver.class);
        getPackageManager().setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Binds the tile and language views and fills the home list from DataFile.getHomeData. It also
     * installs the item click handling that decides whether an interstitial comes before
     * navigation.
     */
    private void init() {
        btn_start = findViewById(R.id.btn_start);
        btn_exercise = findViewById(R.id.btn_exercise);
        btn_calender = findViewById(R.id.btn_calander);
        btn_setting = findViewById(R.id.btn_setting);
        btn_remind = findViewById(R.id.btn_remind);
        btn_feedback = findViewById(R.id.btn_feedback);
        btnLanguage = findViewById(R.id.btnLanguage);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        AdapterHome adapter = new AdapterHome(DataFile.getHomeData(this), getApplicationContext());
        recyclerView.setAdapter(adapter);

        adapter.setListener(new AdapterHome.clickInterface() {
            @Override
            public void onRecItemClick(int pos, MainModel mainModel) {
                // Full-screen items show a loaded interstitial on every click and navigate once it
                // closes. If no ad is loaded, they navigate at once.
                if (mainModel.isFullScreen) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                sendData(mainModel);
                            }
                        });
                    } else {
                        sendData(mainModel);
                    }
                } else {
                    // Other items show an ad only on the click after the counter has reached
                    // Constants.TOTAL_CLICK. With a limit of 3, clicks 1 to 3 raise adClick to 3
                    // and navigate directly. Click 4 sees 3, resets the counter to 0, and shows
                    // the ad if one is loaded. The counter is reset even when no ad is ready, in
                    // which case navigation is direct.
                    if (adClick == Constants.TOTAL_CLICK) {
                        adClick = 0;
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    sendData(mainModel);
                                }
                            });
                        } else {
                            sendData(mainModel);
                        }
                    } else {
                        adClick = adClick + 1;
                        sendData(mainModel);
                    }
                }
            }
        });

        btnLanguage.setOnClickListener(view -> showLanguageDialog());
    }

    /**
     * Shows a radio dialog preselected from the stored language code. Any code other than French,
     * Portuguese, Spanish or German preselects English. OK stores the chosen code and recreates
     * the activity so resources reload in that language; Cancel only closes the dialog.
     */
    public void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_langauge, null);
        builder.setView(dialogView);
        RadioGroup radioGroup = dialogView.findViewById(R.id.radioGroup);
        String languageCode = Constants.getLanguageCode(getApplicationContext());
        if (languageCode.equals(getString(R.string.french_code))) {
            radioGroup.check(R.id.radio_french);
        } else if (languageCode.equals(getString(R.string.portuguese_code))) {
            radioGroup.check(R.id.radio_portuguese);
        } else if (languageCode.equals(getString(R.string.spanish_code))) {
            radioGroup.check(R.id.radio_spanish);
        } else if (languageCode.equals(getString(R.string.german_code))) {
            radioGroup.check(R.id.radio_german);
        } else {
            radioGroup.check(R.id.radio_english);
        }

        // An empty listener: the selection is read only when OK is pressed.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        builder.setTitle(getResources().getString(R.string
                .repeat));
        // ADD SELECTION TO DIALOG
        builder.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, i) -> {
            int id = radioGroup.getCheckedRadioButtonId();
            // find the radiobutton by returned id
            RadioButton radioButton = radioGroup.findViewById(id);
            dialogInterface.dismiss();
            // The language code is looked up from the checked button's visible label, not from its
            // view id.
            Constants.setLanguageCode(getApplicationContext(), Constants.getSelectedLanguageCode(this, radioButton.getText().toString()));
            // recreate rebuilds the activity, so onCreate runs again with the new language
            // setting. overridePendingTransition(0, 0) removes the transition animation, so the
            // reload appears instant.
            recreate();
            overridePendingTransition(0, 0);
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Navigates for a home item. A non-empty activity name is turned into a class as the app
     * package name plus "." plus the name; "ActivityExercise", for example, loads
     * <package>.ActivityExercise, and Title and Image travel as extras. If no such class exists,
     * the exception is only printed and nothing opens. A null or empty name goes to
     * Constants.rateUS instead.
     */
    public void sendData(MainModel mainModel) {
        Log.e("mainModel===", mainModel.activity + "");
        if (!TextUtils.isEmpty(mainModel.activity)) {
            try {
                Intent intent = new Intent(getApplicationContext(), Class.forName(getPackageName() + "." + mainModel.activity));
                intent.putExtra("Title", mainModel.title);
                intent.putExtra("Image", mainModel.image);
                startActivity(intent);
            } catch (
                    ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Constants.rateUS(MainActivity.this);
        }
    }

    /**
     * Each tile starts the shared blink and then registers the end listener for its own view. The
     * actual navigation happens in setAnimationListeners when the blink ends.
     */
    private void clickListeners() {
        btn_setting.setOnClickListener(view -> {
            btn_setting.startAnimation(animation);
            setAnimationListeners(view);
        });
        btn_calender.setOnClickListener(view -> {
            btn_calender.startAnimation(animation);
            setAnimationListeners(view);
        });
        btn_exercise.setOnClickListener(view -> {
            btn_exercise.startAnimation(animation);
            setAnimationListeners(view);
        });
        btn_remind.setOnClickListener(view -> {
            btn_remind.startAnimation(animation);
            setAnimationListeners(view);
        });

        btn_start.setOnClickListener(view -> {
            btn_start.startAnimation(animation);
            setAnimationListeners(view);
        });
        btn_feedback.setOnClickListener(view -> {
            btn_feedback.startAnimation(animation);
            setAnimationListeners(view);
        });
    }

    /**
     * Starts the given activity with a plain intent from the application context.
     */
    public void sendIntentData(Class myClass) {
        startActivity(new Intent(getApplicationContext(), myClass));
    }

    /**
     * Replaces the single listener on the shared animation, so the view from the latest click
     * decides the destination when the blink ends.
     */
    public void setAnimationListeners(View view) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Every tile case except feedback follows the same steps. It does nothing when
                // interstitialCanceled is set. Otherwise it shows a loaded interstitial and
                // navigates when that closes, or navigates directly when no ad is loaded.
                switch (view.getId()) {
                    case R.id.btn_exercise:
                        if (!interstitialCanceled) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        sendIntentData(ActivityExercise.class);
                                    }
                                });
                            } else {
                                sendIntentData(ActivityExercise.class);
                            }
                        }
                        break;
                    case R.id.btn_setting:
                        if (!interstitialCanceled) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        sendIntentData(ActivitySetting.class);
                                    }
                                });
                            } else {
                                sendIntentData(ActivitySetting.class);
                            }
                        }
                        break;
                    case R.id.btn_calander:
                        if (!interstitialCanceled) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        sendIntentData(ActivityCalender.class);
                                    }
                                });
                            } else {
                                sendIntentData(ActivityCalender.class);
                            }
                        }
                        break;
                    case R.id.btn_remind:
                        if (!interstitialCanceled) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        sendIntentData(ActivityReminder.class);
                                    }
                                });
                            } else {
                                sendIntentData(ActivityReminder.class);
                            }
                        }
                        break;
                    case R.id.btn_start:
                        if (!interstitialCanceled) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        sendIntentData(ActivityExerciseDetail.class);
                                    }
                                });
                            } else {
                                sendIntentData(ActivityExerciseDetail.class);
                            }
                        }
                        break;
                    // Feedback opens ActivityDietList directly, with no ad and no
                    // interstitialCanceled check.
                    case R.id.btn_feedback:
                        sendIntentData(ActivityDietList.class);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Creates and loads a new interstitial only when ConnectionDetector reports a connection.
     * Otherwise mInterstitialAd stays null, as onPause left it, and all navigation goes directly
     * to its target.
     */
    private void CallNewInterstitial() {
        cd = new ConnectionDetector(MainActivity.this);
        if (cd.isConnectingToInternet()) {
            mInterstitialAd = new InterstitialAd(this);
            // The ad unit id comes from the InterstitialAds string resource.
            mInterstitialAd.setAdUnitId(getString(R.string.InterstitialAds));
            requestNewInterstitial();
        }
    }

    /**
     * Starts an asynchronous load. isLoaded stays false until it completes, and until then clicks
     * navigate without an ad.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this activity and every activity below it in the task with the
        // same affinity, so Back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onPause() {
        // Dropping the ad here means each resume builds and loads a fresh one.
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before ads are reloaded, so tile clicks made after this resume navigate again.
        interstitialCanceled = false;
        // Ads are switched by the ADS_VISIBILITY string resource. Only the exact value "YES" turns
        // on both the interstitial and the banner.
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            CallNewInterstitial();
            adview();
        }
    }
}
