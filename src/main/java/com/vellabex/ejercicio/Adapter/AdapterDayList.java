/*
 * Shows one day's exercises as rows with a picture, a name, a description and a check mark for
 * finished ones. Pictures load through Glide from Constants.ASSET_GIF_PATH joined with the model's
 * image name, and the check mark follows isComplete. A row tap reports the view and its current
 * adapter position to the clickInterface set through setListeners.
 */
package com.vellabex.ejercicio.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vellabex.ejercicio.Constants;
import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.data.DataManager;
import com.vellabex.ejercicio.model.DayDetailModel;

import java.util.List;

public class AdapterDayList extends RecyclerView.Adapter<AdapterDayList.MyViewHolder> {

    private final Activity context;
    private final List<DayDetailModel> exerciseList;
    private final DataManager manager;
    private clickInterface anInterface;

    public AdapterDayList(List<DayDetailModel> exerciseList, Activity context) {

        this.exerciseList = exerciseList;
        this.context = context;
        manager = DataManager.getInstance(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_selected_rec_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        DayDetailModel exerciseModel = exerciseList.get(position);


        // With an empty image name no load is started, and a recycled holder's image is cleared.
        if (!TextUtils.isEmpty(exerciseModel.image)) {
            // The name is appended directly to ASSET_GIF_PATH with no separator or extension
            // added, so image must hold the full file name.
            Uri imageUri = Uri.parse(Constants.ASSET_GIF_PATH+exerciseModel.image);

            Glide.with(context).load(imageUri).into(holder.img_exercise);

        } else {
            Glide.with(context).clear(holder.img_exercise);
        }

        holder.tv_exercise.setText(exerciseModel.name);
        holder.tv_des.setText(exerciseModel.desc);
        // Visibility is set in both branches because holders are recycled; setting it in only one
        // branch would leave a previous row's check mark showing.
        if (exerciseModel.isComplete == 1) {
            holder.img_check.setVisibility(View.VISIBLE);
        } else {

            holder.img_check.setVisibility(View.GONE);
        }
    }
    /**
     * Receives the tapped row view and its adapter position; the parameter named id carries a
     * position, not a model id.
     */
    public interface clickInterface {
        void onDialogShow(View view, int id);
    }
    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }
    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img_exercise, img_check;
        TextView tv_exercise, tv_des;

        public MyViewHolder(View itemView) {
            super(itemView);

            img_check = itemView.findViewById(R.id.img_check);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            tv_exercise = itemView.findViewById(R.id.tv_exercise);
            tv_des = itemView.findViewById(R.id.tv_des);

            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {

            // The position is read at tap time, so it follows inserts and moves made after
            // binding; it can be RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (anInterface != null) {
                anInterface.onDialogShow(v, getAdapterPosition());
            }
        }
    }



}
