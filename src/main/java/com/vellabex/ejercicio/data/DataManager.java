/*
 * Reads and writes the app's SQLite database through DataHelper: day plans in table_day, per-day
 * exercise rows in a table chosen by language, history, and reminders. All methods share one
 * database field, which open() sets and close() closes. Reads and inserts use that field as it is,
 * so open() must run first. getTotalProgress, updateDay and updateDayDetail open and close the
 * database themselves, which leaves the handle closed afterwards, so later queries need another
 * open(). Each read copies cursor columns by name into new model objects and closes the cursor
 * before it returns.
 */
package com.vellabex.ejercicio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vellabex.ejercicio.Constants;
import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.model.DayDetailModel;
import com.vellabex.ejercicio.model.DayModel;
import com.vellabex.ejercicio.model.ModelHistory;
import com.vellabex.ejercicio.model.ReminderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton over one helper; most queries assume open() was called first.
 */
public class DataManager {

	private SQLiteOpenHelper helper;
	/**
	 * Null until the first open(); the query methods read through it directly.
	 */
	private SQLiteDatabase database;
	private static DataManager managerObj;
	/**
	 * Overwritten by every getInstance call, so the language table that getTableName picks follows
	 * the context from the latest call.
	 */
	public  static Context context;
	private DataManager(Context context) {
		helper = new DataHelper(context);

	}

	/**
	 * The first context builds the helper; later calls only replace context, so the helper keeps
	 * the first context.
	 */
	public static DataManager getInstance(Context context) {
			if (managerObj == null) {
				managerObj = new DataManager(context);
			}
		DataManager.context = context;
			return managerObj;

	}

	public void open() {
		database = helper.getWritableDatabase();
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}

	/**
	 * Matches rows by exact date text, and an empty result gives an empty list. String.valueOf
	 * turns a null date into the text "null", which matches only rows that store that word.
	 */
	public List<ModelHistory> getAllHistory(String str_date) {
		String GetAllHistory="SELECT * FROM tbl_history WHERE date=?";
		Cursor c = database.rawQuery(GetAllHistory, new String[]{String.valueOf(str_date)});
		List<ModelHistory> historyList = new ArrayList<>();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					ModelHistory modelHistory = new ModelHistory();
					modelHistory.id = c.getInt(c.getColumnIndex("id"));
					modelHistory.date = c.getString(c.getColumnIndex("date"));
					modelHistory.exercise_id = c.getString(c.getColumnIndex("exercise_id"));
					historyList.add(modelHistory);
				} while (c.moveToNext());
			}
		}
		c.close();
		return historyList;
	}
	/**
	 * Runs the same query as getAllHistory but keeps only the exercise_id values, in row order and
	 * with any repeats.
	 */
	public List<String> getAllHistoryExercise(String str_date) {
		String GetAllHistory="SELECT * FROM tbl_history WHERE date=?";
		Cursor c = database.rawQuery(GetAllHistory, new String[]{String.valueOf(str_date)});
		List<String> historyList = new ArrayList<>();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					historyList.add(c.getString(c.getColumnIndex("exercise_id")));
				} while (c.moveToNext());
			}
		}
		c.close();
		return historyList;
	}
	public List<DayDetailModel> getAllDayListFromId(int ref_id) {
		// The table is chosen from the current language on each call, and ref_id is joined into
		// the SQL as a number; for example, ref_id 4 gives the clause ref_id =4.
		String GetAllDayDetail = "SELECT * FROM " + getTableName(context) + " " + "where ref_id =" + ref_id + ";";
		Cursor c = database.rawQuery(GetAllDayDetail, null);
		List<DayDetailModel> dayList = new ArrayList<>();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					DayDetailModel dayDetailModel = new DayDetailModel();
					dayDetailModel.id = c.getInt(c.getColumnIndex("id"));
					dayDetailModel.ref_id = c.getInt(c.getColumnIndex("ref_id"));
					dayDetailModel.isComplete = c.getInt(c.getColumnIndex("isComplete"));
					dayDetailModel.sec = c.getInt(c.getColumnIndex("sec"));
					dayDetailModel.name = c.getString(c.getColumnIndex("name"));
					dayDetailModel.desc = c.getString(c.getColumnIndex("desc"));
					dayDetailModel.image = c.getString(c.getColumnIndex("image"));
					dayList.add(dayDetailModel);
				} while (c.moveToNext());
			}
		}
		c.close();
		return dayList;
	}
	/**
	 * Checks the language code against resource codes in this order: French, Spanish, Portuguese,
	 * German. Any other code falls back to the English table. For example, a code equal to
	 * spanish_code returns spanish_table_name. Each language keeps its own exercise rows, so flags
	 * written in one table are not seen in the others.
	 */
	public static String getTableName(Context context){
		String tableName="";
		String code=Constants.getLanguageCode(context);
		if(code.equals(context.getString(R.string.french_code))){
			tableName=context.getString(R.string.french_table_name);
		}else if(code.equals(context.getString(R.string.spanish_code))){
			tableName=context.getString(R.string.spanish_table_name);
		}else if(code.equals(context.getString(R.string.portuguese_code))){
			tableName=context.getString(R.string.portuguese_table_name);
		}else if(code.equals(context.getString(R.string.german_code))){
			tableName=context.getString(R.string.german_table_name);
		}else{
			tableName=context.getString(R.string.english_table_name);
		}
		Log.e("tableName==",""+tableName);
		return  tableName;
	}

	public DayDetailModel getAllDayListDialogFromId(int id) {
		String GetAllDayDetail = "SELECT * FROM " + getTableName(context) + " " + "where id =" + id + ";";
		Cursor c = database.rawQuery(GetAllDayDetail, null);
		List<DayDetailModel> dayList = new ArrayList<>();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					DayDetailModel dayDetailModel = new DayDetailModel();
					dayDetailModel.id = c.getInt(c.getColumnIndex("id"));
					dayDetailModel.ref_id = c.getInt(c.getColumnIndex("ref_id"));
					dayDetailModel.isComplete = c.getInt(c.getColumnIndex("isComplete"));
					dayDetailModel.sec = c.getInt(c.getColumnIndex("sec"));
                    dayDetailModel.name = c.getString(c.getColumnIndex("name"));
                    dayDetailModel.desc = c.getString(c.getColumnIndex("desc"));
					dayDetailModel.image = c.getString(c.getColumnIndex("image"));
					dayList.add(dayDetailModel);
				} while (c.moveToNext());
			}
		}
		c.close();
		// A missing id gives a new DayDetailModel with default fields, so this method never
		// returns null, unlike getDayFromId.
		if(dayList.size()>0){
			return dayList.get(0);
		}else{
			return new DayDetailModel();
		}

	}
	public DayModel getDayFromId(int ref_id) {
		String GetDay = "SELECT * FROM table_day where id = " + ref_id + ";";
		Cursor c = database.rawQuery(GetDay, null);
		List<DayModel> dayList = new ArrayList<>();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					DayModel dayModel = new DayModel();
					dayModel.id = c.getInt(c.getColumnIndex("id"));
					dayModel.isRest = c.getInt(c.getColumnIndex("isRest"));
					dayModel.isComplete = c.getInt(c.getColumnIndex("isComplete"));
					dayModel.complete_id = c.getInt(c.getColumnIndex("complete_id"));
					dayModel.progress = c.getInt(c.getColumnIndex("progress"));
					dayModel.name = c.getString(c.getColumnIndex("name"));
					dayList.add(dayModel);
				} while (c.moveToNext());
			}
		}
		c.close();
		// A missing id gives null, so callers must check the result before reading its fields.
		if(dayList.size()>0){
			return dayList.get(0);
		}else{
			return null;
		}
	}
	/**
	 * Counts the days whose isRest is not 1 and never reads progress; for example, 30 rows with 8
	 * rest days return 22.
	 */
	public int getTotalProgress() {
		open();
		String getProgress = "SELECT * FROM table_day;";
		Cursor c = database.rawQuery(getProgress, null);
		int trainingDays = 0;
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					int isRest = c.getInt(c.getColumnIndex("isRest"));
					if (isRest != 1) {
						trainingDays++;
					}
				} while (c.moveToNext());
			}
		}
		c.close();
		close();
		return trainingDays;
	}
	public void updateDay(int id, int complete_id, int progress) {
		open();
		ContentValues cv = new ContentValues();
		cv.put("complete_id", complete_id);
		cv.put("progress", progress);
		// This step only ever raises isComplete to 1. Progress below 100 leaves the stored flag as
		// it was, so a day already marked complete stays complete when its progress is 40.
		if (progress >= 100) {
			cv.put("isComplete", 1);
		}
		database.update("table_day", cv, "id = ?", new String[]{String.valueOf(id)});
		close();
	}

	public void updateDayDetail(int id) {
		open();
		ContentValues cv = new ContentValues();
		cv.put("isComplete", 1);
		// Only the current language's table changes; the same exercise in the other language
		// tables keeps its old flag.
		database.update(getTableName(context), cv, "id = ?", new String[]{String.valueOf(id)});
		close();
	}


	public List<DayModel> getAllDay() {
		String GetAllDay = "SELECT * FROM table_day;";
		Cursor c = database.rawQuery(GetAllDay, null);
		List<DayModel> dayList = new ArrayList<>();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					DayModel dayModel = new DayModel();
					dayModel.id = c.getInt(c.getColumnIndex("id"));
					dayModel.isRest = c.getInt(c.getColumnIndex("isRest"));
					dayModel.isComplete = c.getInt(c.getColumnIndex("isComplete"));
					dayModel.complete_id = c.getInt(c.getColumnIndex("complete_id"));
					dayModel.progress = c.getInt(c.getColumnIndex("progress"));
					dayModel.name = c.getString(c.getColumnIndex("name"));
					dayList.add(dayModel);
				} while (c.moveToNext());
			}
		}
		c.close();
		return dayList;
	}
	/**
	 * Sums progress over the days that are not rest days; for example, training days at 100 and 40
	 * plus one rest day give 140. Unlike getTotalProgress, this method needs open() first and
	 * leaves the database open.
	 */
	public int getProgress() {
		String getProgress = "SELECT * FROM table_day;";
		Cursor c = database.rawQuery(getProgress, null);
		int progress = 0;
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					int isRest = c.getInt(c.getColumnIndex("isRest"));
					if (isRest != 1) {
						progress += c.getInt(c.getColumnIndex("progress"));
					}
				} while (c.moveToNext());
			}
		}
		c.close();
		return progress;
	}

	public List<ReminderModel> getReminderData() {
		String GetReminder = "SELECT * FROM tbl_reminder";
		Cursor c = database.rawQuery(GetReminder, null);
		List<ReminderModel> reminderList = new ArrayList<>();
		if (c.getCount() != 0) {
			if (c.moveToFirst()) {
				do {
					ReminderModel reminderModel = new ReminderModel();
					reminderModel.id = c.getInt(c.getColumnIndex("id"));
					reminderModel.time = c.getString(c.getColumnIndex("time"));
					reminderModel.repeat = c.getString(c.getColumnIndex("repeat"));
					// Read as text; insertReminder stores a boolean, which Android binds as 1 or
					// 0, so a stored row reads back as "1" or "0".
					reminderModel.ison = c.getString(c.getColumnIndex("ison"));
					reminderList.add(reminderModel);
				} while (c.moveToNext());
			}
		}
		c.close();
		return reminderList;
	}

	public void insertHistory(String dateTime, String exercise_id) {
		Log.e("is==",""+exercise_id);
		// Loads this date's rows and returns without inserting if one already has the same
		// exercise_id, so this method stores each date and exercise pair at most once.
		List<ModelHistory> list=getAllHistory(dateTime);
		for(int i=0;i<list.size();i++){
			if(dateTime.equals(list.get(i).date) && exercise_id.equals(list.get(i).exercise_id)){
				return;
			}
		}

		ContentValues cv = new ContentValues();
		cv.put("date",dateTime);
		cv.put("exercise_id",exercise_id);
		database.insert("tbl_history", null, cv);
	}
	public void insertReminder(String time, String repeat, boolean ison) {
		ContentValues cv = new ContentValues();
		cv.put("time", time);
		cv.put("repeat", repeat);
		cv.put("ison", ison);
		database.insert("tbl_reminder", null, cv);
	}

	public void updateIsON(int id, String ison) {
		try {
			// ison goes into the SQL unquoted, so it must be a literal such as 1 or 0; id 5 with
			// ison "1" gives UPDATE tbl_reminder SET ison=1 WHERE id=5.
			String query = "UPDATE tbl_reminder SET ison=" + ison + " WHERE id=" + id;
			database.execSQL(query);
		} catch (SQLException db_err) {
			db_err.printStackTrace();
			Log.e("db_err==",""+db_err.getMessage());
		}
	}

	public void deleteReminder(int id) {
		try {
			String query = "DELETE FROM tbl_reminder WHERE id=" + id;
			database.execSQL(query);
		} catch (SQLException db_err) {
			db_err.printStackTrace();
			Log.e("db_err==",""+db_err.getMessage());
		}
	}

}
