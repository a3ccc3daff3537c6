/*
 * RecyclerView adapter showing the picked images as thumbnails loaded from their file paths with
 * Glide, each with a cancel icon. Tapping a cancel icon only passes that row's position to the
 * OnClickCancel callback; removing the item from the shared list and notifying the adapter is left
 * to the caller.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myImageModel;

import java.io.File;
import java.util.ArrayList;

public class qrPickedImage extends RecyclerView.Adapter<qrPickedImage.ItemPicked> {

    /**
     * Held by reference, so the caller's later changes to the list show here after a notify call.
     */
    private ArrayList<myImageModel> pickedList;
    private Context mContext;
    private OnClickCancel onClickCancel;

    public static class ItemPicked extends RecyclerView.ViewHolder {
        ImageView thumbnail, cancel;

        public ItemPicked(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.picked_thumbnail);
            cancel = v.findViewById(R.id.picked_cancel);
        }
    }

    public qrPickedImage(ArrayList<myImageModel> pickedList, Context mContext, OnClickCancel onClickCancel) {
        this.pickedList = pickedList;
        this.mContext = mContext;
        this.onClickCancel = onClickCancel;
    }

    @Override
    public ItemPicked onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_picked_image, viewGroup, false);

        return new ItemPicked(itemView);
    }

    @Override
    public void onBindViewHolder(ItemPicked viewHolder, final int position) {
        // load the picked image
        Glide.with(mContext).load(new File(pickedList.get(position).getPath()))
                .into(viewHolder.thumbnail);

        // onclick listener to unpick the image
        viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, so rows must be rebound after any
                // removal for later taps to name the right item.
                onClickCancel.onClickCancel(position);
            }
        });
    }

    public interface OnClickCancel {
        void onClickCancel(int position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever an earlier item is removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return pickedList.size();
    }
}
