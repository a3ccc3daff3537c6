/*
 * Feeds a RecyclerView with saved scan records, inflating one row layout per item and filling it
 * with the record's date and a text chosen by its type. The owner pushes state in from outside:
 * filterList swaps the list being shown and setSelectedIds swaps the set of highlighted positions.
 * Both then call notifyDataSetChanged so every visible row is rebound. onBindViewHolder reads both
 * the current list and the current selection, so selection keys must be positions in the list set
 * last.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;

import java.util.List;

public class HistoryScanAdapter extends RecyclerView.Adapter<HistoryScanAdapter.MyViewHolder> {
    /**
     * Replaced wholesale by filterList; every position passed to onBindViewHolder and getItem
     * indexes into whichever list was set last.
     */
    private List<qrScanModel> dataList;
    Context context;
    /**
     * Keys are adapter positions of highlighted rows; only key presence is checked, and the String
     * values are not read here. Starts empty, so nothing is highlighted until setSelectedIds is
     * called.
     */
    private SparseArray<String> selectedIds = new SparseArray<>();
    public HistoryScanAdapter(Context context, List<qrScanModel> dataList) {
        this.dataList = dataList;
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        // Inflates with attachToRoot false so RecyclerView can attach the row itself; the viewtype
        // argument is ignored, so both view types get the same layout.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_scanlist_fragment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads from the current list; position must be below getItemCount().
        qrScanModel model=dataList.get(position);

        holder.date.setText(model.getDateCreated());

        // Chooses the row text by scan type, matched case-insensitively (for example "WIFI" takes
        // the Wifi branch); getQrtype() must not be null. Wifi shows the network name; Whatsapp,
        // Contacts, Telephone, Email, SMS, My Card, Instagram, Viber, Calendar and Tiktok show the
        // contact name; every other listed type and any unknown type show the raw result.
        if (model.getQrtype().equalsIgnoreCase("Clipboard")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Website")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Wifi")) {
            holder.result.setText(model.getWifiName());
        } else if (model.getQrtype().equalsIgnoreCase("Facebook")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Youtube")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Whatsapp")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Text")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Contacts")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Telephone")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Email")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("SMS")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("My Card")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Paypal")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Instagram")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Viber")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Twitter")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Calendar")) {
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Spotify")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Bar Code")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Location")) {
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Tiktok")) {
            holder.result.setText(model.getContactName());
        } else {
            holder.result.setText(model.getResult());


        }
        // highlight the item if it is selected
        if(selectedIds.indexOfKey(position) > -1) {
            // View.setForeground exists only from API 23 (M), so older devices tint the background
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
            } else {
                holder.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));

            }
        } else {
            // Both branches reset to transparent because holders are recycled; without this, a row
            // reused from a selected position would stay highlighted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            } else {
                holder.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returns the record at a position in the current, possibly filtered list, so callers must use
     * positions from this adapter rather than from the unfiltered list.
     */
    public qrScanModel getItem(int position) {
        return dataList.get(position);
    }
    /**
     * to handle onclick notify adapter to update selected/unselected
     * @param selectedIds array current selectedids
     */
    public void setSelectedIds(SparseArray<String> selectedIds) {
        // Stores the caller's array by reference, so changes the caller makes to it later show up
        // on the next bind.
        this.selectedIds = selectedIds;
        // Rebinds every row because any number of positions may have changed selection.
        notifyDataSetChanged();
    }


    public void filterList(List<qrScanModel> filteredItems) {
        // The size and the contents can both change, so the whole list is rebound; no
        // finer-grained change events are sent.
        dataList = filteredItems;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // Position 1 gets LAYOUT_ONE (0) and every other position gets LAYOUT_TWO (1). For
        // example, positions 0, 1 and 2 give 1, 0 and 1.
        int viewType = -1;
        if(position == 1) {
            viewType = LAYOUT_ONE;
        } else {
            viewType = LAYOUT_TWO;
        }
        return viewType;
    }


    private static final int LAYOUT_ONE = 0;
    private static final int LAYOUT_TWO = 1;

    /**
     * Looks up the row's views once at creation, so binding does not search the hierarchy again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,result,date;
        ConstraintLayout layoutParent;

        public MyViewHolder(View view) {
            super(view);
            result= view.findViewById(R.id.result);
            layoutParent=view.findViewById(R.id.parent);
            date=view.findViewById(R.id.datetime);



        }
    }
}
