/*
 * Fills diet cards with an image resource, a title and a description from each ModelDiet, matched
 * by position. The host passes the Activity and the list to the constructor and may register a
 * clickInterface with setListeners. Each holder listens on its whole item view and forwards taps
 * with the current adapter position.
 */
package com.vellabex.ejercicio.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.model.ModelDiet;

import java.util.List;

public class AdapterDiet extends RecyclerView.Adapter<AdapterDiet.MyViewHolder> {
    Activity activity;
    clickInterface anInterfaceobj;
    List<ModelDiet> introductionList;


    public interface clickInterface {

    void  onRecItemClick(View v, int pos);

    }

    public void setListeners(clickInterface anInterfaceobj) {
        this.anInterfaceobj = anInterfaceobj;
    }
    public AdapterDiet(Activity activity, List<ModelDiet> introductionList) {
        this.activity = activity;
        this.introductionList = introductionList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_diet, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // img is read as a drawable resource id, not as a path or URL, and the same list entry is
        // fetched once per field.
        holder.imgIntro.setImageResource(introductionList.get(position).img);
        holder.tvdesintro.setText(introductionList.get(position).description);
        holder.tvtitleintro.setText(introductionList.get(position).title);

    }

    @Override
    public int getItemCount() {
        return introductionList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        ImageView imgIntro;
        TextView tvdesintro;
        TextView tvtitleintro;


        public MyViewHolder(View itemView) {
            super(itemView);
            imgIntro = itemView.findViewById(R.id.imgIntro);
            tvdesintro = itemView.findViewById(R.id.tvdesintro);
            tvtitleintro = itemView.findViewById(R.id.tvtitleintro);
            itemView.setOnClickListener(this);
        }

        /**
         * The position is read when the tap happens rather than captured at bind, so the reported
         * index matches the row's place in the list at that moment.
         */
        @Override
        public void onClick(View v) {
            if (anInterfaceobj != null) {
                anInterfaceobj.onRecItemClick(v,getAdapterPosition());
            }
        }
    }
}
