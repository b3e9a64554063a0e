/*
 * Shows PodcastModel entries as cards with a title, a description, an image resource and a
 * background that cycles through MainActivity.getBgData by position. The adapter keeps the list
 * and the context, and the host registers a clickInterface through setListener. Each tap delivers
 * the current adapter position together with the model at that position.
 */
package com.vellabex.ejercicio.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.MainActivity;
import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.model.PodcastModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterYoutubeList extends RecyclerView.Adapter<AdapterYoutubeList.MyViewHolder> {

    private clickInterface interfaceObj;
    private Context context;
    private List<PodcastModel> list;
    private List<Integer> bgList = new ArrayList<>();

    public interface clickInterface {

        void  onRecItemClick(int pos, PodcastModel model);

    }

    public AdapterYoutubeList(List<PodcastModel> list, Context context) {

        this.list = list;
        this.context = context;

        bgList = MainActivity.getBgData();
    }


    public void setListener(clickInterface interfaceObj) {
        this.interfaceObj = interfaceObj;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_youtube_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.e("title====",""+list.get(position).title);

        // Concatenating with an empty string shows a null desc or title as the text "null".
        holder.textDesc.setText("" + list.get(position).desc);
        holder.textView.setText("" + list.get(position).title);
        holder.imageView.setImageResource(list.get(position).image);

        // The colours cycle by position, so a rebound row keeps its background.
        int colorPosition = position % bgList.size();

        // The cycle length follows the size of bgList: with three entries, position 7 gives 7 % 3
        // = 1 and the second background. An empty bgList makes the modulo throw
        // ArithmeticException before this line runs.
        holder.cell.setBackgroundResource(bgList.get(colorPosition));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView textView,textDesc;
        FrameLayout cell;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);

            textDesc = itemView.findViewById(R.id.textDesc);
            cell = itemView.findViewById(R.id.cell);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position and model are read together at tap time, so the listener receives the model
            // that currently sits at the reported position.
            if (interfaceObj != null) {
                interfaceObj.onRecItemClick(getAdapterPosition(),list.get(getAdapterPosition()));
            }
        }
    }
}
