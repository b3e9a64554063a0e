/*
 * Holds shared preference keys, default values and static helpers used across the app's screens.
 * Language handling runs as a chain: setLanguageCode stores a code under LANGUAGE_CODE in the
 * MyPref preferences, getLanguageCode reads it back with the device locale as fallback, and
 * setDefaultLanguage applies that code to the activity's resources and to the JVM default locale.
 * The other helpers open store pages or a link, style the status bar and toolbar, supply weekday
 * labels and intro cards, and test or rewrite exercise time strings. Every member is static, so
 * the class keeps no per-instance state.
 */
package com.vellabex.ejercicio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.vellabex.ejercicio.model.ModelDiet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Constants {

    public static int TOTAL_CLICK = 3;
    public static String ASSET_GIF_PATH = "file:///android_asset/gifs/";
    public static String EXTENSION = ".gif";

    /**
     * A new list is built on each call, Monday first through Sunday, so a caller can change its
     * copy without affecting any other caller.
     */
    public static List<String> getReminderDaysList() {
        List<String> reminderDays = new ArrayList<>();
        reminderDays.add("Mon");
        reminderDays.add("Tue");
        reminderDays.add("Wed");
        reminderDays.add("Thu");
        reminderDays.add("Fri");
        reminderDays.add("Sat");
        reminderDays.add("Sun");
        return reminderDays;
    }

    /**
     * On API 24 and above the configuration-context path runs first, but the legacy path runs on
     * every version, and it is the one that updates the activity's own Resources in place.
     */
    public static void setDefaultLanguage(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            updateResources(activity, getLanguageCode(activity));

        updateResourcesLegacy(activity,
                getLanguageCode(activity));
    }

    /**
     * Matches the displayed name against localized string resources. Any name that matches none of
     * the five, including a name taken from another locale's strings, falls back to the English
     * code. selectedLanguage must not be null, because equals is called on it.
     */
    public static String getSelectedLanguageCode(Activity activity, String selectedLanguage) {

        String languageCode = "";
        if (selectedLanguage.equals(activity.getString(R.string.french))) {
            languageCode = activity.getString(R.string.french_code);
        } else if (selectedLanguage.equals(activity.getString(R.string.spanish))) {
            languageCode = activity.getString(R.string.spanish_code);
        } else if (selectedLanguage.equals(activity.getString(R.string.portuguese))) {
            languageCode = activity.getString(R.string.portuguese_code);
        } else if (selectedLanguage.equals(activity.getString(R.string.german))) {
            languageCode = activity.getString(R.string.german_code);
        } else if (selectedLanguage.equals(activity.getString(R.string.arabic))) {
            languageCode = activity.getString(R.string.arabic_code);
        } else {
            languageCode = activity.getString(R.string.english_code);
        }

        return languageCode;
    }

    private static final String LANGUAGE_CODE = "LANGUAGE_CODE";

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a
     * getLanguageCode call made right afterwards already sees the new code.
     */
    public static void setLanguageCode(Context context, String lang) {

        Log.e("s==", "" + lang);
        SharedPreferences myPrefs = context.getSharedPreferences
                (MyPref, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putString(LANGUAGE_CODE, lang);
        editor.apply();
    }


    /**
     * A stored code wins. Without one, the result is the JVM default language, or the English code
     * resource if that is empty. Because the update methods call Locale.setDefault, the fallback
     * changes after a language is applied. Example: a device in "pt" with nothing stored returns
     * "pt"; after setLanguageCode(ctx, "de") the result is "de".
     */
    public static String getLanguageCode(Context context) {
        String lang = Locale.getDefault().getLanguage();

        if (TextUtils.isEmpty(lang))
            lang = context.getString(R.string.english_code);


        SharedPreferences myPrefs = context.getSharedPreferences
                (MyPref, context.MODE_PRIVATE);
        lang = myPrefs.getString(LANGUAGE_CODE, lang);

        return lang;
    }

    /**
     * Changes the Configuration held by the activity's Resources and pushes it back through
     * updateConfiguration, so strings loaded from this context afterwards use the new locale.
     * setLayoutDirection switches layouts to right-to-left for a language such as Arabic.
     */
    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

    /**
     * Returns a new context built with the locale; resources loaded through that returned context
     * use the new language.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        return context.createConfigurationContext(configuration);
    }


    public static String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    /**
     * Each string value is the actual key under which data is stored or passed between screens, so
     * changing a value changes the key that other code reads.
     */
    static String MY_PREF = "my_prefs";
    static String isMute = "isMute";
    static int TTS_TIME = 1500;
    static String isSound = "isSound";
    static String COUNT_DOWN_TIME = "countDownTime";
    static String REST_TIME = "restTime";


    static String KG = "KG";
    static String METER = "METER";

    public static String restLink = "https://play.google.com/store/apps/details?id=com.dietaketo.recetas";
    static String SEND_EXERCISE = "SEND_EXERCISE";
    static String SEND_DURATION = "SEND_DURATION";
    public static String SEND_DAY_ID = "SEND_DAY_ID";
    public static String TITLE = "title";

    static String BMI = "bmi";
    static String LEVEL_TYPE = "level_type";

    static String ISKG = "inKg";
    static String ISIN = "inIn";
    /**
     * Both language methods open this preferences file, so a stored language code is only found
     * while both use this same name.
     */
    public static final String MyPref = "MyPref";

    /**
     * The check is case-sensitive: "x15" gives true, while "X15" or "00:30" gives false.
     */
    public static boolean timeInSteps(String timeStr) {

        if (timeStr.contains("x")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 1.524 m equals exactly five feet.
     */
    static int DEFAULT_KG = 50;
    static float DEFAULT_METER = 1.524f;

    /**
     * Both formatters are fixed to Locale.US, so digits and the AM/PM marker stay the same
     * whatever app language is applied above. For example, 14:05 formats as "02:05 PM".
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.US);
    public static SimpleDateFormat defaultFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);


    /**
     * Builds three intro cards in order, each with the same drawable and with its title and
     * description from the intro1 to intro3 string pairs. A fresh ModelDiet is created for each
     * card so the list entries are separate objects.
     */
    public static List<ModelDiet> getDietData(Activity activity) {

        List<ModelDiet> modelDietList = new ArrayList<>();

        ModelDiet modelDiet = new ModelDiet();

        modelDiet.img = R.drawable.feedback_06;
        modelDiet.description = activity.getResources().getString(R.string.intro1_des);
        modelDiet.title = activity.getResources().getString(R.string.intro1_title);
        modelDietList.add(modelDiet);


        modelDiet = new ModelDiet();
        modelDiet.img = R.drawable.feedback_06;
        modelDiet.description = activity.getResources().getString(R.string.intro2_des);
        modelDiet.title = activity.getResources().getString(R.string.intro2_title);
        modelDietList.add(modelDiet);


        modelDiet = new ModelDiet();
        modelDiet.img = R.drawable.feedback_06;
        modelDiet.description = activity.getResources().getString(R.string.intro3_des);
        modelDiet.title = activity.getResources().getString(R.string.intro3_title);
        modelDietList.add(modelDiet);

        return modelDietList;

    }


    /**
     * Replaces each occurrence of "segundos", so "30 segundos" becomes "30 secounds"; any other
     * text is returned unchanged.
     */
    public static String getVoiceString(String timeText) {
        String text = timeText;
        if (timeText.contains("segundos")) {
            text = timeText.replaceAll("segundos", "secounds");
        }
        return text;
    }

    /**
     * Translucency is cleared first so the colour set below is actually drawn; below Lollipop,
     * clearing the flag is the only step taken.
     */
    public static void setStatusBarColor(Activity activity) {

        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.dayDarkColor));
        }
    }


    /**
     * Makes the toolbar the screen's action bar, with the title and a back arrow.
     */
    public static void setToolbar(AppCompatActivity activity, Toolbar toolbar, String title) {
        activity.setSupportActionBar(toolbar);
        // requireNonNull throws at once if the activity has no support action bar, instead of
        // failing later on the first setter.
        ActionBar actionBar = Objects.requireNonNull(activity.getSupportActionBar());
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        // A tap on the navigation icon goes through onBackPressed, so any back handling the
        // activity overrides also applies here.
        toolbar.setNavigationOnClickListener(view -> activity.onBackPressed());
    }

    public static void rateUS(Activity activity) {

        // Tries the market: URI first so the Play Store app opens. When no activity can handle it,
        // ActivityNotFoundException leads to the same page over https, for a browser to open.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=com.dietaketo.recetas")));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.dietaketo.recetas")));
        }

    }

    /**
     * Uses the same market-then-https fallback as rateUS, but for this app's own package page.
     */
    public static void rateUSvideo(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "market://details?id=com.vellabex.ejercicio")));
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.vellabex.ejercicio")));
        }
    }

    /**
     * restLink is public and not final, so setting it to an empty string makes this method do
     * nothing; otherwise the link opens in whichever app handles ACTION_VIEW.
     */
    public static void sendLink(Activity activity) {
        if (!TextUtils.isEmpty(Constants.restLink)) {
            Intent rateUs = new Intent(Intent.ACTION_VIEW);
            rateUs.setData(Uri.parse(Constants.restLink));
            activity.startActivity(rateUs);
        }
    }

}
