/*
 * Manages reminders stored through DataManager. The add button opens a time picker, then a dialog
 * of days, and OK saves a switched-on reminder with that time and the chosen days. Adding,
 * switching and deleting each write to the database and then rebuild the list from it with
 * showReminders, so the screen shows stored state. AlarmReceiver later compares the saved time and
 * day names with the current ones.
 */
package com.vellabex.ejercicio;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Adapter.AdapterReminder;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.ReminderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reminders: add one (a time, then its days), switch it on or off, delete it.
 */
public class ActivityReminder extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    Button btnAdd;
    DataManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_list_action);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        btnAdd = findViewById(R.id.btnAction);
        Constants.setToolbar(this, toolbar, getString(R.string.reminder));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        manager = DataManager.getInstance(this);

        btnAdd.setText(R.string.add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the picker at the current time; false asks for a 12-hour clock.
                Calendar calendar = Calendar.getInstance();
                new TimePickerDialog(ActivityReminder.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);
                        // Uses the same Constants.simpleDateFormat that AlarmReceiver applies to
                        // the current time, because reminders fire only on an exact string match.
                        showDaysDialog(Constants.simpleDateFormat.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
            }
        });
        showReminders();
    }

    private void showDaysDialog(String time) {
        List<String> days = Constants.getReminderDaysList();
        // All days start unchecked; the listener records each toggle in this array, and OK reads
        // it.
        boolean[] checked = new boolean[days.size()];
        new AlertDialog.Builder(this)
                .setTitle(R.string.repeat)
                .setMultiChoiceItems(days.toArray(new String[0]), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keeps the chosen day names in list order. With none chosen, the stored
                        // text is empty, so the reminder never matches a day in AlarmReceiver.
                        List<String> repeat = new ArrayList<>();
                        for (int i = 0; i < days.size(); i++) {
                            if (checked[i]) {
                                repeat.add(days.get(i));
                            }
                        }
                        manager.open();
                        // Days are saved as one comma-joined string, which AlarmReceiver searches
                        // for today's short name; a new reminder starts switched on.
                        manager.insertReminder(time, TextUtils.join(",", repeat), true);
                        manager.close();
                        showReminders();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void showReminders() {
        manager.open();
        // The adapter takes the list read here, and the database is closed before any row is
        // bound.
        AdapterReminder adapter = new AdapterReminder(manager.getReminderData(), this);
        manager.close();
        adapter.setListeners(new AdapterReminder.clickInterface() {
            @Override
            public void onSwitch(ReminderModel reminderModel, boolean isOn) {
                manager.open();
                // The on flag is stored as the string "1" or "0", the values that AdapterReminder
                // and AlarmReceiver compare against.
                manager.updateIsON(reminderModel.id, isOn ? "1" : "0");
                manager.close();
                // Rebuilding reloads every row from the database after the change.
                showReminders();
            }

            @Override
            public void onDelete(ReminderModel reminderModel) {
                manager.open();
                manager.deleteReminder(reminderModel.id);
                manager.close();
                showReminders();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
