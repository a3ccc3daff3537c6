/*
 * Feeds a list of menuClass entries into a RecyclerView, one item_menu row each, showing the
 * entry's icon and title.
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
import com.syvonia.qrcodescanner.barcodereader.modelclasses_qr.menuClass;

import java.util.List;

public class menu extends RecyclerView.Adapter<menu.MyViewHolder> {

    /**
     * The list is held by reference, not copied, so a caller's later edits appear only after it
     * notifies the adapter.
     */
    List<menuClass> dataList;
    Context context;

    public menu(List<menuClass> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        menuClass mc = dataList.get(position);
        holder.icon.setImageResource(mc.getImage());
        holder.title.setText(mc.getTitle());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Looks up the two views once per created row, so binding a recycled row only sets its image
     * and text.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivicon);
            title = itemView.findViewById(R.id.ivtitle);
        }
    }
}
