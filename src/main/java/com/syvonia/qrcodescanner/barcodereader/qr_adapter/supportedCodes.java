/*
 * RecyclerView adapter that shows a list of supportClass entries, one row each, inflated from
 * item_support with an icon, a title and a tick-or-cross image. The list is stored as given, not
 * copied. Row views are created once per holder and then rebound by position as rows scroll.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.modelclasses_qr.supportClass;

import java.util.List;

public class supportedCodes extends RecyclerView.Adapter<supportedCodes.MyViewHolder> {

    List<supportClass> dataList;
    Context context;

    public supportedCodes(List<supportClass> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_support, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        supportClass sc = dataList.get(position);
        holder.icon.setImageResource(sc.getImage());
        holder.title.setText(sc.getTitle());
        // Both branches set the image, so a recycled holder never keeps the previous row's tick or
        // cross.
        if(sc.isCheck()){
            holder.check.setImageResource(R.drawable.ic_tick);
        }
        else {
            holder.check.setImageResource(R.drawable.ic_cross);
        }
    }
    @Override
    public int getItemCount() {
        // The row count follows the list directly, so an empty list shows no rows.
        return dataList.size();
    }

    /**
     * Looks up the three child views once, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView title;
        ImageView check;
        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivicon);
            title = itemView.findViewById(R.id.ivtitle);
            check = itemView.findViewById(R.id.check);
        }
    }
}
