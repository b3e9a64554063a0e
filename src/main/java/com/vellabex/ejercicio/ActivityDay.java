/*
 * Lists the plan's days and shows the overall progress as a percentage above them. Data is read in
 * onResume, so coming back from a workout shows the progress and completion that
 * ActivityExerciseDetail just recorded. Each DataManager read sits between open and close. Tapping
 * a day passes its id and display name to ActivityFirstScreen.
 */
package com.vellabex.ejercicio;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Adapter.AdapterDay;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.DayModel;

import java.util.List;

/**
 * The plan's days with the overall progress; a training day opens its exercises.
 */
public class ActivityDay extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView tvProgress;
    DataManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_day);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        tvProgress = findViewById(R.id.tvProgress);
        Constants.setToolbar(this, toolbar, getString(R.string.day_workout));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only fetches the shared DataManager here; each later read opens and closes it.
        manager = DataManager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.open();
        List<DayModel> days = manager.getAllDay();
        // Example: training days at 100, 50 and 0 percent give 150 here; with three days counted,
        // 150 / 3 = 50, and integer division drops any remainder.
        int progress = manager.getProgress();
        manager.close();
        // getProgress sums the training days' percentages, and getTotalProgress counts those days.
        int percent = progress / manager.getTotalProgress();
        progressBar.setMax(100);
        progressBar.setProgress(percent);
        tvProgress.setText(percent + "%");

        AdapterDay adapter = new AdapterDay(days, this);
        adapter.setListeners(new AdapterDay.clickInterfaces() {
            @Override
            public void onRecItemClick(int pos, DayModel dayModel) {
                Intent intent = new Intent(getApplicationContext(), ActivityFirstScreen.class);
                // ActivityFirstScreen reads SEND_DAY_ID to load this day's exercises and TITLE for
                // its toolbar.
                intent.putExtra(Constants.SEND_DAY_ID, dayModel.id);
                intent.putExtra(Constants.TITLE, dayModel.showName);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
