package com.vellabex.ejercicio.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * Opens a database that SQLiteAssetHelper ships as an asset, under the name exercise_db.
 */
public class DataHelper extends SQLiteAssetHelper {
    private static String DB_NAME = "exercise_db";
    /**
     * Raising this value sends existing installs through onUpgrade.
     */
    private static int DB_VERSION = 3;
    Context context;
    DataHelper(Context cx) {

        super(cx, DB_NAME, null, DB_VERSION);
        // On a raised version the shipped database is copied over the old file before it is used,
        // so user rows such as history and reminders are lost as before.
        setForcedUpgrade();

        context = cx;

    }
    /**
     * Reached only when the file holds a newer version than DB_VERSION, since setForcedUpgrade
     * takes older ones; the whole database file is then deleted, so user rows such as history and
     * reminders are lost along with it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.e("oldVersion----",""+(oldVersion!=newVersion));
        if (oldVersion!=newVersion) {
            // Drop the stale database file on any version change
            context.deleteDatabase(DB_NAME);
            // The new helper is never kept or opened, so it only has an effect if its constructor
            // does something.
            new DataHelper(context);
        } else {
            super.onUpgrade(db,oldVersion,newVersion);
        }
    }
}
