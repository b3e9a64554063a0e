/*
 * Shows the exercises of one plan day and starts ActivityExerciseDetail on that day. The day comes
 * from SEND_DAY_ID, or is chosen in onCreate from the plan's state when none is given. The list is
 * reloaded in onResume, so returning from a workout shows the updated ticks. Tapping a row's
 * detail loads that exercise's full record and shows its description and seconds in a dialog.
 */
package com.vellabex.ejercicio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Adapter.AdapterDayList;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.DayDetailModel;
import com.vellabex.ejercicio.model.DayModel;

import java.util.List;

/**
 * One day's exercises, with ticks for the done ones; start runs the day.
 */
public class ActivityFirstScreen extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;
    Button btnStart;
    DataManager manager;
    int dayId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_list_action);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        btnStart = findViewById(R.id.btnAction);
        manager = DataManager.getInstance(this);

        String title = getIntent().getStringExtra(Constants.TITLE);
        // The toolbar title falls back to a "Title" extra when TITLE is absent, so callers using
        // either key get a title.
        Constants.setToolbar(this, toolbar, title != null ? title : getIntent().getStringExtra("Title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        dayId = getIntent().getIntExtra(Constants.SEND_DAY_ID, 0);
        if (dayId == 0) {
            // From home: the first training day not yet complete, or day 1 when all are.
            dayId = 1;
            manager.open();
            List<DayModel> days = manager.getAllDay();
            manager.close();
            for (DayModel day : days) {
                // Rest days and completed days are skipped; the order of getAllDay's list decides
                // which incomplete day comes first.
                if (day.isRest != 1 && day.isComplete != 1) {
                    dayId = day.id;
                    break;
                }
            }
        }

        btnStart.setText(R.string.start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityExerciseDetail.class);
                // A non-zero SEND_DAY_ID makes the player load this day's exercises and record
                // progress to it.
                intent.putExtra(Constants.SEND_DAY_ID, dayId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        manager.open();
        List<DayDetailModel> exercises = manager.getAllDayListFromId(dayId);
        manager.close();
        AdapterDayList adapter = new AdapterDayList(exercises, this);
        adapter.setListeners(new AdapterDayList.clickInterface() {
            @Override
            public void onDialogShow(View view, int pos) {
                manager.open();
                // The dialog reads a fresh record by the row's id, using the list loaded in this
                // onResume that the listener captured.
                DayDetailModel exercise = manager.getAllDayListDialogFromId(exercises.get(pos).id);
                manager.close();
                new AlertDialog.Builder(ActivityFirstScreen.this)
                        .setTitle(exercise.name)
                        .setMessage(exercise.desc + "\n\n" + exercise.sec + getString(R.string.sec))
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
