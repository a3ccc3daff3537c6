/*
 * Lists saved QR image files as thumbnails with their names, opening a preview on tap and offering
 * deletion on long press. Each item in dataSet is expected to be a MyFiles entry. Binding takes
 * the file name for the label, the URI for the Glide thumbnail, and the path for the java.io.File
 * used by both listeners. The context must be an Activity, because both listeners cast it in order
 * to show an interstitial.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.qrPreview;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.MyFiles;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class qrCreationAdapter extends RecyclerView.Adapter {
    List<Object> dataSet = new ArrayList<>();
    int counter=0;
    Context context ;
    public qrCreationAdapter(Context context, List<Object> myDataset) {
        this.context = context;
        // A null list is ignored and the empty default is kept, so getItemCount then returns zero.
        if(myDataset!=null)
            this.dataSet = myDataset;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView prev_img;

        public ViewHolder(View itemView) {
            super(itemView);

            prev_img = itemView.findViewById(R.id.image_preview);
            name = itemView.findViewById(R.id.filename);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_row_creation, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        MyFiles files = ((MyFiles) dataSet.get(position));

        final String path = ((MyFiles) dataSet.get(position)).getPath();
        final File file = new File(path);

        ViewHolder final_holder = (ViewHolder) holder;
        final_holder.name.setText(files.getFilename());

        Glide.with(context).load(files.getUri()).into(final_holder.prev_img);

        final_holder.prev_img.setOnClickListener(v -> {
            counter++;
                // Opens the preview only when the file still exists on disk; the path is passed
                // under the "saveimage" extra, and the interstitial is requested right after the
                // activity starts.
                if (file.exists()) {
                    Intent wp = new Intent(context, qrPreview.class);
                    wp.putExtra("saveimage", path);
                    context.startActivity(wp);
                    QrApplication.showInterstitial((Activity) context);
                }

        });

        // long press asks for confirmation, then deletes the file and its row
        final_holder.prev_img.setOnLongClickListener(v -> {

            LayoutInflater factory = LayoutInflater.from(context);
            final View deleteDialogView = factory.inflate(R.layout.dialogbox_delete, null);
            final AlertDialog deleteDialogBox = new AlertDialog.Builder(context).create();

            Button yesDel = deleteDialogView.findViewById(R.id.yesDel);
            Button noDel = deleteDialogView.findViewById(R.id.noDel);
            yesDel.setOnClickListener(v1 -> {

                if(file.exists()){


                    file.delete();

                    // position was captured when this row was bound; notifyItemRangeChanged and
                    // notifyDataSetChanged make the following rows bind again, so their listeners
                    // capture their shifted positions.
                    dataSet.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, dataSet.size());
                    notifyDataSetChanged();

                }
                // The interstitial is shown whether or not a file was deleted, and the dialog
                // closes afterwards.
                QrApplication.showInterstitial((Activity) context);
                deleteDialogBox.dismiss();
            });
            noDel.setOnClickListener(v12 -> {
                deleteDialogBox.dismiss();
            });
            deleteDialogBox.setView(deleteDialogView);
            deleteDialogBox.show();

            return true;
        });

    }


/**
 * Returns MENU_ITEM_VIEW_TYPE (0) for MyFiles entries and NATIVE_EXPRESS_AD_VIEW_TYPE (1) for
 * anything else; onCreateViewHolder inflates the same row layout for both.
 */
@Override
public int getItemViewType(int position) {
        if(dataSet.get(position) instanceof MyFiles ){
        return MENU_ITEM_VIEW_TYPE;
        } else {
        return NATIVE_EXPRESS_AD_VIEW_TYPE;
        }
        }

private static final int MENU_ITEM_VIEW_TYPE = 0;

private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;

@Override
public int getItemCount() {
        return dataSet.size();
        }
        }
