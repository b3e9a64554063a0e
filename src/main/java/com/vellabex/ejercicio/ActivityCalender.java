/*
 * Shows, for a date picked on the calendar, the exercises from MainActivity.getExerciseData, with
 * AdapterHistory marking them against that date's history. The list opens on today. It is rebuilt
 * with a fresh adapter each time the picked day changes, and the date reaches the adapter as a
 * string in Constants.defaultFormat.
 */
package com.vellabex.ejercicio;

import android.os.Bundle;
import android.widget.CalendarView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Adapter.AdapterHistory;

import java.util.Calendar;
import java.util.Date;

/**
 * History calendar: for the picked date, which of the ten exercises were done.
 */
public class ActivityCalender extends AppCompatActivity {
    Toolbar toolbar;
    CalendarView calendarView;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_calender);

        toolbar = findViewById(R.id.toolbar);
        calendarView = findViewById(R.id.calendarView);
        recyclerView = findViewById(R.id.recyclerView);
        Constants.setToolbar(this, toolbar, getString(R.string.calander));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // CalendarView's month is zero-based like Calendar's, so it goes straight into set
                // without adjustment.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                showHistory(calendar.getTime());
            }
        });
        showHistory(new Date());
    }

    private void showHistory(Date date) {
        // Constants.defaultFormat gives the same date string that ActivityExerciseDetail stores
        // with each history entry, so the adapter can match entries by date.
        recyclerView.setAdapter(new AdapterHistory(MainActivity.getExerciseData(this), this, Constants.defaultFormat.format(date)));
    }
}
