/*
 * Static getters and setters over one SharedPreferences file for the rest time, countdown time,
 * sound and mute switches and a stored day string. Each getter supplies a default when the key is
 * absent: 30 for rest time, 15 for countdown, true for both switches and null for the day. Setters
 * write with apply, so later getters in the same process see the new value at once while the disk
 * write happens in the background.
 */
package com.vellabex.ejercicio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes app settings in the private preference file Constants.MY_PREF, which
 * ActivitySetting writes too; every call opens it by name.
 */
public class PrefrenceData {
    /**
     * Not final, unlike the keys below, but it starts from the same Constants value that other
     * classes use for the file name.
     */
    static String MY_PREF = Constants.MY_PREF;
    private static final String REST_TIME = Constants.REST_TIME;
    private static final String COUNT_DOWN_TIME = Constants.COUNT_DOWN_TIME;
    /**
     * These key strings are what is stored on the device; changing one makes values saved under
     * the old key unreadable, so the getter returns its default.
     */
    private static final String isSound = "soundOn1";
    private static final String isMute="isMute1";
    private static final String date="ads_date";

    static int getRestTime(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(REST_TIME, 30);//by default 30

    }

    static int getCountDownTime(Context activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        // Returns 15 until a value is stored under the COUNT_DOWN_TIME key.
        return sharedPreferences.getInt(COUNT_DOWN_TIME, 15);


    }

    static boolean getIsSound(Context activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(isSound,true);
    }

    static boolean getIsMute(Context activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        // Mute reads as true until setIsMute stores a value, as does sound through getIsSound.
        return sharedPreferences.getBoolean(isMute,true);
    }

    static void setSoundOn(Context activity, boolean isOn){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(isSound, isOn);
        editor.apply();
    }

    static void setIsMute(Context activity, boolean ismute){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(isMute, ismute);
        editor.apply();
    }

    /**
     * Stores any string under "ads_date"; getCurrentDay gives it back as is, or null if it has
     * never been set.
     */
    static void setCurrentDay(Context activity, String time){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(date, time);
        editor.apply();
    }

    static String getCurrentDay(Context activity){
        SharedPreferences sharedPreferences = activity.getSharedPreferences(MY_PREF, Context.MODE_PRIVATE);
        return sharedPreferences.getString(date,null);

    }


}
