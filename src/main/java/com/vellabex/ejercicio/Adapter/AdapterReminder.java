/*
 * Binds stored reminders to rows and forwards each row's switch and delete actions to the listener
 * set by setListeners, which must be set before the user touches a row. The adapter keeps the list
 * it was given and never changes it. The owning screen answers a callback by writing to the
 * database and building a new adapter.
 */
package com.vellabex.ejercicio.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.model.ReminderModel;

import java.util.List;

/**
 * One row per reminder: its time, its days, an on/off switch and a delete button.
 */
public class AdapterReminder extends RecyclerView.Adapter<AdapterReminder.MyViewHolder> {

    private final List<ReminderModel> reminderList;
    private final Activity context;
    private clickInterface anInterface;

    public AdapterReminder(List<ReminderModel> reminderList, Activity context) {
        this.reminderList = reminderList;
        this.context = context;
    }

    public interface clickInterface {
        void onSwitch(ReminderModel reminderModel, boolean isOn);

        void onDelete(ReminderModel reminderModel);
    }

    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ReminderModel reminderModel = reminderList.get(position);
        holder.tvTime.setText(reminderModel.time);
        holder.tvDays.setText(reminderModel.repeat);
        // Clearing the listener first stops setChecked on a recycled row from reporting a switch
        // change for the reminder previously bound to it.
        holder.switchOn.setOnCheckedChangeListener(null);
        // Only the string "1" counts as on; null or any other value shows the switch off.
        holder.switchOn.setChecked("1".equals(reminderModel.ison));
        // The lambdas capture this row's reminder, so each callback reports the reminder bound at
        // that time.
        holder.switchOn.setOnCheckedChangeListener((buttonView, isChecked) -> anInterface.onSwitch(reminderModel, isChecked));
        holder.btnDelete.setOnClickListener(view -> anInterface.onDelete(reminderModel));
    }

    @Override
    public int getItemCount() {
        return reminderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime, tvDays;
        Switch switchOn;
        Button btnDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvDays = itemView.findViewById(R.id.tvDays);
            switchOn = itemView.findViewById(R.id.switchOn);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
