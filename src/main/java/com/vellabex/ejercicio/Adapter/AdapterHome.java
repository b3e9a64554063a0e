/*
 * Renders home-screen tiles with a title and an image from each MainModel, plus a background taken
 * from the resource list that MainActivity.getBgData returns. The background rotates through the
 * first four entries by position, so neighbouring tiles differ and the pattern repeats every four
 * rows. Taps call the clickInterface set through setListener with the position and the model at
 * that moment.
 */
package com.vellabex.ejercicio.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.ejercicio.MainActivity;
import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.model.MainModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.MyViewHolder> {

    private clickInterface interfaceObj;
    private Context context;
    private List<MainModel> list;
    /**
     * Holds background drawable ids; the constructor replaces this empty list with the one from
     * MainActivity.getBgData.
     */
    private List<Integer> bgList = new ArrayList<>();

    public interface clickInterface {

        void  onRecItemClick(int pos, MainModel model);

    }

    public AdapterHome(List<MainModel> list, Context context) {

        this.list = list;
        this.context = context;

        bgList = MainActivity.getBgData();
    }


    public void setListener(clickInterface interfaceObj) {
        this.interfaceObj = interfaceObj;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.e("title====",""+list.get(position).title);

        // Concatenating with an empty string shows a null title as the text "null" instead of
        // passing null to setText.
        holder.textView.setText("" + list.get(position).title);
        holder.imageView.setImageResource(list.get(position).image);

        // The remainder picks the background: position 5 gives 1 and uses bgList.get(1), and
        // position 8 gives 0. bgList must hold at least four entries or get throws
        // IndexOutOfBoundsException, and entries past index 3 are never used.
        int colorIndex = position % 4;
        if (colorIndex == 0) {
            holder.cell.setBackgroundResource(bgList.get(0));
        } else if (colorIndex == 1) {
            holder.cell.setBackgroundResource(bgList.get(1));
        } else if (colorIndex == 2) {
            holder.cell.setBackgroundResource(bgList.get(2));
        } else {
            holder.cell.setBackgroundResource(bgList.get(3));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView;
        TextView textView;
        LinearLayout cell;

        MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            imageView = itemView.findViewById(R.id.imageView);
            cell = itemView.findViewById(R.id.cell);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (interfaceObj != null) {
                // Position and model both come from getAdapterPosition at tap time, so the model
                // handed over matches the row's current place in the list.
                interfaceObj.onRecItemClick(getAdapterPosition(),list.get(getAdapterPosition()));
            }
        }
    }
}
