/*
 * Adapter that lists image thumbnails from a list of myImageModel entries, loads each file with
 * Glide, shows a count badge, and reports taps to the OnClickImage callback given at construction.
 * The list is stored by reference, so getItemCount and each bind reflect whatever the list holds
 * at the moment RecyclerView asks.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myImageModel;

import java.io.File;
import java.util.ArrayList;

public class myImage extends RecyclerView.Adapter<myImage.ItemImage> {

    private ArrayList<myImageModel> imageList;
    private Context mContext;
    private OnClickImage onClickImage;

    /**
     * Holds the thumbnail and count views, found once per inflated item so that binding does not
     * repeat findViewById.
     */
    public static class ItemImage extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView tvCount;

        public ItemImage(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.thumbnail);
            tvCount = v.findViewById(R.id.tv_count);
        }
    }

    public myImage(ArrayList<myImageModel> imageList, Context mContext, OnClickImage onClickImage) {
        this.imageList = imageList;
        this.mContext = mContext;
        this.onClickImage = onClickImage;
    }

    @Override
    public ItemImage onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_image_card, viewGroup, false);

        return new ItemImage(itemView);
    }

    /**
     * The click listener keeps the position from bind time and reads the list at that position
     * only when the thumbnail is tapped.
     */
    @Override
    public void onBindViewHolder(ItemImage viewHolder, final int position) {
        // load the image in item
        Glide.with(mContext).load(new File(imageList.get(position).getPath()))
                .into(viewHolder.thumbnail);

        // onclick listener
        viewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickImage.onClickImage(imageList.get(position));
            }
        });

        // Visibility is set in both branches because a recycled holder keeps the previous item's
        // state; a count of 3 shows "3", while zero or less hides the badge.
        if (imageList.get(position).getCount() > 0) {
            viewHolder.tvCount.setVisibility(View.VISIBLE);
            viewHolder.tvCount.setText(String.valueOf(imageList.get(position).getCount()));
        } else {
            viewHolder.tvCount.setVisibility(View.GONE);
        }

    }

    /**
     * Callback that receives the model of the tapped image.
     */
    public interface OnClickImage {
        void onClickImage(myImageModel image);
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }
}
