/*
 * Shows the diet entries from Constants.getDietData in a vertical list under the health diet
 * toolbar. The list is built once in onCreate and never refreshed.
 */
package com.vellabex.ejercicio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Adapter.AdapterDiet;


/**
 * Diet list: the entries of Constants.getDietData.
 */
public class ActivityDietList extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.setDefaultLanguage(this);
        setContentView(R.layout.activity_list);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        Constants.setToolbar(this, toolbar, getString(R.string.health_diet));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // AdapterDiet takes the activity before the data list, the reverse of the argument order
        // the other adapters use.
        recyclerView.setAdapter(new AdapterDiet(this, Constants.getDietData(this)));
    }
}
