/*
 * Shows a fixed list of scan records in a RecyclerView, giving each row an icon, a title and a
 * text chosen by the record's type, plus its creation date. The list is set once in the
 * constructor and cannot be replaced. There is no selection highlighting, so the adapter only
 * needs RecyclerView's own create, bind and count calls. Every row also names its type and shows a
 * matching drawable.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;

import java.util.List;

public class scanAdaterHistory  extends RecyclerView.Adapter<scanAdaterHistory.MyViewHolder> {
    /**
     * Final: no method swaps or filters this list, so showing a different set requires building a
     * new adapter.
     */
    private final List<qrScanModel> dataList;
    Context context;

    public scanAdaterHistory(Context context, List<qrScanModel> dataList) {
        this.dataList = dataList;
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewtype) {
        // Row layout shared with the other history adapters; attachToRoot false leaves attaching
        // to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.history_scanlist_fragment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position must be within the list size reported by getItemCount().
        qrScanModel model=dataList.get(position);

        // The date is set before the type switch because every type shows it the same way.
        holder.date.setText(model.getDateCreated());

        // Type match is case-insensitive, and getQrtype() must not be null. Each branch sets icon,
        // title and text together, so nothing from a previous binding is left behind. Wifi shows
        // the network name; Whatsapp, Contacts, Telephone, Email, SMS, My Card, Instagram, Viber,
        // Calendar and Tiktok show the contact name; the rest show the raw result.
        if (model.getQrtype().equalsIgnoreCase("Clipboard")) {
            holder.icon.setImageResource(R.drawable.clipboard_icon);
            holder.result.setText(model.getResult());
            holder.title.setText("Clipboard");
        } else if (model.getQrtype().equalsIgnoreCase("Website")) {
            holder.icon.setImageResource(R.drawable.website_icon);
            holder.result.setText(model.getResult());
            holder.title.setText("Website");
        } else if (model.getQrtype().equalsIgnoreCase("Wifi")) {
            holder.icon.setImageResource(R.drawable.wifi);
            holder.title.setText("Wifi");
            holder.result.setText(model.getWifiName());
        } else if (model.getQrtype().equalsIgnoreCase("Facebook")) {
            holder.icon.setImageResource(R.drawable.facebook);
            holder.title.setText("Facebook");
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Youtube")) {
            holder.icon.setImageResource(R.drawable.youtube);
            holder.title.setText("Youtube");
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Whatsapp")) {
            holder.icon.setImageResource(R.drawable.whatsapp);
            // The title uses a different capitalisation from the matched type text, so titles are
            // fixed strings, not the stored type echoed back.
            holder.title.setText("WhatsApp");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Text")) {
            holder.icon.setImageResource(R.drawable.text);
            holder.title.setText("Text");
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Contacts")) {
            holder.icon.setImageResource(R.drawable.contact);
            holder.title.setText("Contacts");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Telephone")) {
            holder.icon.setImageResource(R.drawable.phone);
            holder.title.setText("Telephone");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Email")) {
            holder.icon.setImageResource(R.drawable.email);
            holder.title.setText("Email");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("SMS")) {
            holder.icon.setImageResource(R.drawable.sms);
            holder.title.setText("SMS");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("My Card")) {
            holder.icon.setImageResource(R.drawable.mycard_icon);
            holder.title.setText("My Card");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Paypal")) {
            holder.icon.setImageResource(R.drawable.paypal);
            holder.title.setText("Paypal");
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Instagram")) {
            holder.icon.setImageResource(R.drawable.instagram);
            holder.title.setText("Instagram");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Viber")) {
            holder.icon.setImageResource(R.drawable.viber);
            holder.title.setText("Viber");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Twitter")) {
            holder.icon.setImageResource(R.drawable.twitter);
            holder.title.setText("Twitter");
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Calendar")) {
            holder.icon.setImageResource(R.drawable.qr_calendar);
            holder.title.setText("Calendar");
            holder.result.setText(model.getContactName());
        } else if (model.getQrtype().equalsIgnoreCase("Spotify")) {
            holder.icon.setImageResource(R.drawable.spotify_icon);
            holder.title.setText("Spotify");
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Bar Code")) {

            holder.title.setText("Bar Code");
            holder.icon.setImageResource(R.drawable.ic_barcode);
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Location")) {
            holder.icon.setImageResource(R.drawable.location_icon);
            holder.title.setText("Location");
            holder.result.setText(model.getResult());
        } else if (model.getQrtype().equalsIgnoreCase("Tiktok")) {
            holder.icon.setImageResource(R.drawable.tiktok);
            holder.title.setText("Tiktok");
            holder.result.setText(model.getContactName());
        } else {
            holder.title.setText("QR Code");
            holder.icon.setImageResource(R.drawable.ic_barcode_icon);
            holder.result.setText(model.getResult());


        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only reuses a holder for the same
        // position; onCreateViewHolder ignores the value.
        return position;
    }

    /**
     * Resolves the row's views once when the holder is created, so each bind only sets values.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,result,date;
        ConstraintLayout layoutParent;
        ImageView icon;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            result= view.findViewById(R.id.result);
            layoutParent=view.findViewById(R.id.parent);
            icon=view.findViewById(R.id.icon);
            date=view.findViewById(R.id.datetime);



        }
    }
}
