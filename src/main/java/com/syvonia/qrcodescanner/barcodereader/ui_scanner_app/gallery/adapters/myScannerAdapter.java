/*
 * Shows saved scan history entries in a RecyclerView, one row per entry, and lets a text query
 * narrow them down. The full list stays in dataList, while filterList holds the rows actually
 * shown. Both start as the same list, and the Filter replaces filterList before calling
 * notifyDataSetChanged. Row count, binding and getItem all read filterList, so positions
 * everywhere refer to the filtered order. Selection is supplied from outside as a SparseArray
 * keyed by position through setSelectedIds, and onBindViewHolder tints every row whose position is
 * a key.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark;

import java.util.ArrayList;
import java.util.List;

public class myScannerAdapter extends RecyclerView.Adapter<myScannerAdapter.MyViewHolder> implements Filterable{

    /**
     * Never reassigned; this is the source that every filter pass searches.
     */
    private final List<bookMark> dataList;
    /**
     * Only the keys are read here, as row positions; the string values play no part in this class.
     */
    private SparseArray<String> selectedIds=new SparseArray<String>();
    Context context;

    /**
     * Points either to dataList itself or to a new list built by the filter; getItem hands out
     * entries from this list.
     */
    private List<bookMark> filterList;


    public myScannerAdapter(Context context, List<bookMark> dataList ) {
        this.dataList = dataList;
        this.context = context;

        this.filterList = dataList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_scanlist_fragment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The chain below requires getQrtype to be non-null, since equalsIgnoreCase is called on
        // it. Every branch sets the date from getDateCreated. The result line uses getResult,
        // except for Whatsapp, which shows the contact name, and Location, which shows the fixed
        // word Location. Any type not listed falls into the last branch and shows getResult.
        bookMark model = filterList.get(position);
        if(model.getQrtype().equalsIgnoreCase("Clipboard")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Website")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Wifi")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Facebook")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Youtube")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Whatsapp")) {
            holder.result.setText(model.getContactName());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Text")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Contacts")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Telephone")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Email")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("SMS")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("My Card")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Paypal")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Instagram")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Viber")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Twitter")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Calendar")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Spotify")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Bar Code")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Location")) {
            holder.result.setText("Location");
            holder.date.setText(model.getDateCreated());
        }else if(model.getQrtype().equalsIgnoreCase("Tiktok")) {
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }else{
            holder.result.setText(model.getResult());
            holder.date.setText(model.getDateCreated());
        }

        // indexOfKey returns a negative value when the position is absent, so only selected
        // positions get the colorControlActivated tint. The else branch sets a transparent
        // drawable so that a recycled holder does not keep a previous row's tint.
        if(selectedIds.indexOfKey(position) > -1){
            // View.setForeground is available from API 23 (M), so older devices get the tint as
            // the background instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context,R.color.colorControlActivated)));
            else
                holder.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context,R.color.colorControlActivated)));
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context,android.R.color.transparent)));
            else
                holder.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context,android.R.color.transparent)));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a query only the matching rows exist for the
        // RecyclerView.
        return filterList.size();
    }

    public bookMark getItem(int position)
    {
        return filterList.get(position);
    }


    /**
     * Replaces the selection map by reference and redraws every row, since any position may have
     * gained or lost its tint.
     */
    public void setSelectedIds(SparseArray<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is case-insensitive on the entry title, not on the displayed result.
                // For example, the query "WiFi" keeps a title "Home wifi", because both sides are
                // lowercased before contains. An empty query restores dataList itself.
                String tag = String.valueOf(charSequence.toString());
                // runs on the filter thread: the shown list changes only in publishResults, on the main thread
                List<bookMark> filtered;
                if(tag.isEmpty()){
                    filtered = dataList;
                }else{
                    List<bookMark> filterListModels = new ArrayList<>();
                    for(bookMark loanmodel : dataList){
                        if(loanmodel.getTitle().toLowerCase().contains(tag.toLowerCase())){
                            filterListModels.add(loanmodel);
                        }
                    }
                    filtered = filterListModels;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // The unchecked cast holds because both branches of performFiltering store a List
                // of bookMark in values.
                filterList = (List<bookMark>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only recycled
        // for the same position; onCreateViewHolder ignores the type and always inflates the same
        // layout.
        return position;
    }

    /**
     * Holds the row views, looked up once per inflation; only result, date and layoutParent are
     * assigned from the layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView result;
        TextView date;

        ConstraintLayout layoutParent;
        ImageView icon;
        public MyViewHolder(View itemView) {
            super(itemView);

            result = itemView.findViewById(R.id.result);
            date = itemView.findViewById(R.id.datetime);
            layoutParent = itemView.findViewById(R.id.parent);
        }
    }
}
