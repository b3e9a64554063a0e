/*
 * Lists exercises for a history screen, marking each with a green or red check depending on
 * whether its id is among one date's completed exercises. The constructor opens DataManager, reads
 * getAllHistoryExercise for the given todayDate into historyList, and closes it again. The marks
 * therefore reflect the database at construction time, and a new adapter is needed to refresh
 * them. Each row also plays the exercise's GIF and reports taps with the position and the exercise
 * id.
 */
package com.vellabex.ejercicio.Adapter;

import android.content.Context;
import android.util.Log;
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
import com.vellabex.ejercicio.model.ModelExercise;

import java.util.List;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.MyViewHolder> {

    private clickInterface interfaceObj;
    private Context context;
    private List<ModelExercise> list;

    private List<String> historyList;
    public interface clickInterface {

        void onRecItemClick(int pos,String exercise);

    }
    /**
     * todayDate is handed unchanged to getAllHistoryExercise, so it must be in whatever form that
     * query expects.
     */
    public AdapterHistory(List<ModelExercise> list, Context context,String todayDate) {

        this.list = list;
        this.context = context;

        // Load the day's completed exercises once instead of on every bind
        DataManager dataManager = DataManager.getInstance(context);
        dataManager.open();
        historyList = dataManager.getAllHistoryExercise(todayDate);
        dataManager.close();

    }

    public void setListeners(clickInterface interfaceObj) {
        this.interfaceObj = interfaceObj;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.history_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        String name = list.get(position).name;
        Log.e("data id,name==",list.get(position).id+" --  "+list.get(position).name);


        // List.contains compares ids with equals; an id that is not in the day's list, including
        // when that list is empty, gets the red mark.
        if(historyList.contains(list.get(position).id)){
            holder.img_done.setImageResource(R.drawable.ic_check_green);
        }else{
            holder.img_done.setImageResource(R.drawable.ic_check_red);
        }
        holder.tv_title.setText("" + name);
        // asGif makes Glide decode the file as an animated GIF, and the path is ASSET_GIF_PATH,
        // then the image name, then Constants.EXTENSION.
        Glide.with(context).asGif().
                load(Constants.ASSET_GIF_PATH + list.get(position).image + Constants.EXTENSION)
                .into(holder.img_exercise);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img_exercise,img_done;
        TextView tv_title;

        MyViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            img_done = itemView.findViewById(R.id.img_done);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            if (interfaceObj != null) {

                // Both the position and the id come from getAdapterPosition at tap time, so they
                // describe the same row.
                interfaceObj.onRecItemClick(getAdapterPosition(),list.get(getAdapterPosition()).id);
            }
        }
    }
}
