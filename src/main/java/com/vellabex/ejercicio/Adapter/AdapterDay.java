/*
 * Binds a list of DayModel entries into day cards for a RecyclerView. For each day it shows either
 * an icon view or a progress view, chosen from the isRest and isComplete flags. The host creates
 * the adapter with the list and an Activity, then registers a clickInterfaces listener through
 * setListeners. The tap handler reads that listener only when a tap happens, so it can be set
 * after the list is on screen. Taps on non-rest days go to the listener with the visible label
 * copied into the model, and taps on rest days go to Constants.sendLink instead.
 */
package com.vellabex.ejercicio.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.Constants;
import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.DayModel;

import java.util.List;

public class AdapterDay extends RecyclerView.Adapter<AdapterDay.MyViewHolder> {

    private final List<DayModel> dayModelList;
    private clickInterfaces interfaces;
    private final Activity context;
    DataManager dataManager;

    public AdapterDay(List<DayModel> dayModelList, Activity context) {

        this.dayModelList = dayModelList;
        this.context = context;
        dataManager = DataManager.getInstance(context);

    }

    public void setListeners(clickInterfaces interfaces) {
        this.interfaces = interfaces;
    }

    /**
     * Callback for taps on non-rest days; pos is the position captured at bind time, and dayModel
     * already carries the shown label in showName.
     */
    public interface clickInterfaces {

        void onRecItemClick(int pos, DayModel dayModel);
    }

      @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_day, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final DayModel dayModel = dayModelList.get(position);
        // A day flagged as rest or as complete shows the icon and hides the progress layout; only
        // days with neither flag set to 1 take the else branch.
        if (dayModel.isRest == 1 || dayModel.isComplete == 1) {

            holder.imageView.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);

            // The rest label takes priority over the numbered label, so a rest day reads the rest
            // string even when it is also complete.
            if (dayModel.isRest == 1) {
                holder.tvDay.setText(context.getResources().getString(R.string.rest_day));
                holder.tvRestDay.setVisibility(View.VISIBLE);
            } else {
                // Labels are 1-based: position 2 reads the day string, a space, then 3.
                holder.tvDay.setText(context.getResources().getString(R.string.day) + " " + (position + 1));
                holder.tvRestDay.setVisibility(View.GONE);
            }

            // A complete day gets the check icon with 30 px padding, and any other day in this
            // branch gets the rest logo with padding reset to 0, because a recycled holder may
            // still carry the check's padding.
            if (dayModel.isComplete == 1) {
                holder.imageView.setPadding(30, 30, 30, 30);
                holder.imageView.setImageResource(R.drawable.ic_check_black_24dp);
            } else {
                holder.imageView.setPadding(0, 0, 0, 0);
                holder.imageView.setImageResource(R.drawable.rest_logo);
            }

        } else {

            holder.tvDay.setText(context.getResources().getString(R.string.day) + " " + (position + 1));
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.tvRestDay.setVisibility(View.GONE);

        }

        // Progress is written on every bind, even when its layout is hidden, treating the model's
        // progress as a percentage out of 100.
        holder.progressBar.setMax(100);
        holder.progressBar.setProgress(dayModel.progress);
        holder.tvProgress.setText(dayModel.progress + "%");

        holder.cell.setOnClickListener(view -> {

            // Only an isRest of exactly 0 reaches the listener; if no listener is registered, the
            // tap does nothing for such a day.
            if (dayModel.isRest == 0) {
                if (interfaces != null) {
                    dayModel.showName = holder.tvDay.getText().toString();
                    interfaces.onRecItemClick(position, dayModel);
                }
            } else {
                Constants.sendLink(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dayModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        RelativeLayout progressLayout;
        TextView tvDay, tvProgress, tvRestDay;
        ProgressBar progressBar;
        CardView cell;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imageView);
            tvDay = itemView.findViewById(R.id.tvDay);
            cell = itemView.findViewById(R.id.cell);
            progressLayout =itemView.findViewById(R.id.progressLayout);
            tvRestDay = itemView.findViewById(R.id.tvRestDay);
            tvProgress = itemView.findViewById(R.id.tvProgress);
            progressBar = itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
