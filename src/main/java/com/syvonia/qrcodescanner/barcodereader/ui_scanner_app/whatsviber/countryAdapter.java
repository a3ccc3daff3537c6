/*
 * Shows a searchable list of countries in a RecyclerView, each row giving a name and a dialling
 * code, and reports the tapped row to a registered callback. The adapter keeps the full list in
 * dataList and the shown subset in filterList, and both start as the same list. getFilter computes
 * a new subset from the full list, and publishResults swaps it into filterList. Binding, counting
 * and click positions all refer to that filtered list.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.whatsviber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.modelclasses_qr.countryClass;

import java.util.ArrayList;
import java.util.List;

public class countryAdapter extends RecyclerView.Adapter<countryAdapter.MyViewHolder> implements Filterable {

    /**
     * Full, unfiltered list; every filter pass searches this list, never the current subset.
     */
    List<countryClass> dataList;
    Context context;
    /**
     * Rows currently displayed; publishResults replaces this list as a whole, and onBindViewHolder
     * and getItemCount read it.
     */
    List<countryClass> filterList;

    public countryAdapter(List<countryClass> dataList, Context context) {
        this.dataList = dataList;
        this.filterList = dataList;
        this.context = context;
    }
    // notified when a country row is tapped
    public interface CountryAdapterCallback {
        void hOnItemClicked(countryClass mcountryclass, int position);
    }

    /**
     * Receiver of row taps; hSetCountryAdapterCallback has to be called before any row is clicked,
     * because the click handler calls this field directly.
     */
    private CountryAdapterCallback hCountryAdapterCallback;

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_countires, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int pos = position;
        final countryClass cc = filterList.get(pos);
        holder.name.setText(cc.getCountryname());
        holder.code.setText(cc.getCountrycode());
        // The position passed to the callback is the index in the filtered list, not in the full
        // list.
        holder.itemView.setOnClickListener(v -> {
            hCountryAdapterCallback.hOnItemClicked(cc, pos);
        });

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<countryClass> found;
                // An empty query restores the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    found = dataList;
                } else {
                    List<countryClass> filteredList = new ArrayList<>();
                    for (countryClass row : dataList) {
                        // Null entries are skipped. A row matches when its lower-cased name
                        // contains the lower-cased query, otherwise when its code contains the
                        // lower-cased query; for example "ind" matches "India" through the name.
                        if (row != null) {
                            if (row.getCountryname().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            } else if (row.getCountrycode().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                    }
                    found = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                //noinspection unchecked
                filterList = (List<countryClass>) filterResults.values;
                // The whole list is redrawn because the subset can change in any way between
                // queries.
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public void hSetCountryAdapterCallback(CountryAdapterCallback countryAdapterCallback) {
        hCountryAdapterCallback = countryAdapterCallback;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, code;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.countryname);
            code = itemView.findViewById(R.id.countrycode);
        }

    }
}
