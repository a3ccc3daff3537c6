/*
 * RecyclerView adapter that shows one row per album: the cover is loaded from its file path with
 * Glide, then the album's name and its number of images. A tap on a row hands that row's position
 * to the OnClickAlbum callback given at construction.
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
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myAlbumModel;

import java.io.File;
import java.util.ArrayList;

public class myAlbum extends RecyclerView.Adapter<myAlbum.ItemAlbum> {

    private Context mContext;
    /**
     * The caller's own list object, not a copy; getItemCount and binding read it live, so after
     * changing it the caller must notify this adapter.
     */
    private ArrayList<myAlbumModel> albumList;
    private OnClickAlbum onClickAlbum;

    public static class ItemAlbum extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView tvName, tvCount;

        public ItemAlbum(View v) {
            super(v);
            cover = v.findViewById(R.id.album_cover);
            tvName = v.findViewById(R.id.album_name);
            tvCount = v.findViewById(R.id.album_count);
        }
    }

    public myAlbum(Context mContext, ArrayList<myAlbumModel> albumList, OnClickAlbum onClickAlbum) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.onClickAlbum = onClickAlbum;
    }

    @Override
    public ItemAlbum onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own size parameters apply.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_album, viewGroup, false);

        return new ItemAlbum(itemView);
    }

    @Override
    public void onBindViewHolder(ItemAlbum viewHolder, final int position) {
        // load the cover image of the album
        Glide.with(mContext).load(new File(albumList.get(position).getCoverPath()))
                .into(viewHolder.cover);
        viewHolder.tvName.setText(albumList.get(position).getName());
        // String.valueOf is needed because an int passed to setText is taken as a string resource
        // id; an album with 12 images shows "12".
        viewHolder.tvCount.setText(String.valueOf(albumList.get(position).getArrImage().size()));

        // onclick listener
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this row was bound, not one looked up at click
                // time.
                onClickAlbum.onClickAlbum(position);
            }
        });
    }

    public interface OnClickAlbum {
        void onClickAlbum(int position);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
