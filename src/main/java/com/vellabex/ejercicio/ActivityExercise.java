/*
 * Lists the exercises from MainActivity.getExerciseData, with AdapterHistory marking them against
 * today's history, and starts the workout player for a tapped one. The adapter is built in
 * onResume rather than onCreate. Its date string uses Constants.defaultFormat, the same format
 * history is stored under.
 */
package com.vellabex.ejercicio;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Adapter.AdapterHistory;

import java.util.Date;

/**
 * The ten exercises, green for those done today; a tap works that exercise out.
 */
public class ActivityExercise extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_list);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        Constants.setToolbar(this, toolbar, getString(R.string.exercise));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AdapterHistory reads the history once, so a new one shows what a workout just recorded.
        AdapterHistory adapter = new AdapterHistory(MainActivity.getExerciseData(this), this, Constants.defaultFormat.format(new Date()));
        adapter.setListeners(new AdapterHistory.clickInterface() {
            @Override
            public void onRecItemClick(int pos, String exercise) {
                Intent intent = new Intent(getApplicationContext(), ActivityExerciseDetail.class);
                // No SEND_DAY_ID is sent, so the player reads 0 and records the workout to the
                // dated history rather than to a plan day.
                intent.putExtra(Constants.SEND_EXERCISE, exercise);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
