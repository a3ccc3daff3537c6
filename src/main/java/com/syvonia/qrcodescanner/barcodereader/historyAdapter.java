/*
 * Feeds a RecyclerView with scan history entries of type qrScanModel plus one native ad row.
 * getItemViewType reserves position 2 for the ad; binding there reuses a NativeAd stored at index
 * 2 of the shared list or requests one, and the load callback stores the result at that index.
 * Other positions are cast to qrScanModel, and the field shown as the title depends on the scan
 * type, while positions found in selectedIds get a tint. setSelectedIds and filterList replace
 * state and redraw all rows.
 */
package com.syvonia.qrcodescanner.barcodereader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;

import java.util.List;

public class historyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CONTENT = 0;
    private static final int AD = 1;

   /**
    * Holds qrScanModel at every index except 2, which holds a NativeAd or null; the caller's list
    * is used directly and the ad callback writes into it.
    */
   private List<Object> dataList;
   Context context;
   /**
    * Only key presence is tested when binding; keys are adapter positions.
    */
   private SparseArray<String> selectedIds = new SparseArray<>();


    /**
     * setNativeAd casts this context to Activity, so an Activity must be passed if the list
     * reaches position 2.
     */
    public historyAdapter(Context context,List<Object> List) {
        this.dataList = List;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == CONTENT) {
            View view = inflater.inflate(R.layout.history_scanlist_fragment, parent, false);
            viewHolder = new ViewHolderOne(view);
        } else {
            View view = inflater.inflate(R.layout.recycler_ad_item, parent, false);
            viewHolder = new ViewHolderTwo(view);
        }

        return viewHolder;
    }


    /**
     * Fills the container with a centered loading label that lasts until an ad replaces it, or for
     * good if the load fails.
     */
    private void addPlaceHolderTextView(ViewGroup ad_loading_view) {
        TextView placeholder_text = new TextView(context);
        placeholder_text.setText(R.string.ad_loading);
        placeholder_text.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        placeholder_text.setGravity(Gravity.CENTER);
        ad_loading_view.addView(placeholder_text);
    }
    public void customNativeAd(FrameLayout frameLayout) {
        // Gives the container a fixed height up front so the row has room for the label; at
        // density 3.0 this is 540 px.
        int height = getPixelFromDp(180);
        frameLayout.getLayoutParams().height=height;
        addPlaceHolderTextView(frameLayout);

        // The loaded ad is cached in the fixed ad slot of the list
        AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.native_advanced))
                .forNativeAd(nativeAd -> {dataList.set(2, nativeAd);
                    // Storing the ad before rendering lets later binds of position 2 reuse it
                    // instead of loading again.
                    setNativeAd(frameLayout, nativeAd);
                }).withAdListener(
                new AdListener() {
                    // Only the base handler runs: the slot stays null, the label stays, and the
                    // next bind of position 2 sends a new request.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the ad in the template view of a freshly inflated CardView, styled with a
     * ColorDrawable created without a color.
     */
    private void setNativeAd(FrameLayout frameLayout, NativeAd ad) {
        ColorDrawable colorDrawable
                = new ColorDrawable();
        NativeTemplateStyle styles = new
                NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable ).build();
        CardView cardView=(CardView)((Activity)context).getLayoutInflater().inflate(R.layout.native_adlayout, null);
        TemplateView template = cardView.findViewById(R.id.my_template);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(ad);
        // Removing existing children first drops the label and any earlier card, so each bind
        // leaves exactly one card.
        frameLayout.removeAllViews();
        frameLayout.addView(cardView);
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Non-ad positions must hold qrScanModel, or the cast below throws ClassCastException.
        if (holder.getItemViewType() == CONTENT) {
            historyAdapter.ViewHolderOne itemController = (historyAdapter.ViewHolderOne) holder;

            qrScanModel qrModel = (qrScanModel) dataList.get(position);
            // Set once before branching, since every scan type shows getDateCreated.
            itemController.date.setText(qrModel.getDateCreated());

            // Types compare case-insensitively. Wifi shows getWifiName; Whatsapp, Contacts,
            // Telephone, Email, SMS, My Card, Instagram, Viber, Calendar and Tiktok show
            // getContactName; every other listed type and any unknown type shows getResult.
            if (qrModel.getQrtype().equalsIgnoreCase("Clipboard")){
                itemController.result.setText(qrModel.getResult());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Website")){
                itemController.result.setText(qrModel.getResult());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Wifi")){
                itemController.result.setText(qrModel.getWifiName());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Facebook")){
                itemController.result.setText(qrModel.getResult());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Youtube")){
                itemController.result.setText(qrModel.getResult());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Whatsapp")){
                itemController.result.setText(qrModel.getContactName());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Text")){
                itemController.result.setText(qrModel.getResult());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Contacts")){
                itemController.result.setText(qrModel.getContactName());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Telephone")){
                itemController.result.setText(qrModel.getContactName());
            }else if (qrModel.getQrtype().equalsIgnoreCase("Email")){
                itemController.result.setText(qrModel.getContactName());
            }else if (qrModel.getQrtype().equalsIgnoreCase("SMS")){
                itemController.result.setText(qrModel.getContactName());
            }else if (qrModel.getQrtype().equalsIgnoreCase("My Card")){
                itemController.result.setText(qrModel.getContactName());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Paypal")){
                itemController.result.setText(qrModel.getResult());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Instagram")){
                itemController.result.setText(qrModel.getContactName());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Viber")){
                itemController.result.setText(qrModel.getContactName());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Twitter")){
                itemController.result.setText(qrModel.getResult());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Calendar")){
                itemController.result.setText(qrModel.getContactName());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Spotify")){
                itemController.result.setText(qrModel.getResult());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Bar Code")){
                itemController.result.setText(qrModel.getResult());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Location")){
                itemController.result.setText(qrModel.getResult());
            }
            else if (qrModel.getQrtype().equalsIgnoreCase("Tiktok")){
                itemController.result.setText(qrModel.getContactName());
            }
            else {
                itemController.result.setText(qrModel.getResult());
            }

            // Looks up the position, not the item, so tints follow indexes; indexOfKey is negative
            // for an absent key.
            if (selectedIds.indexOfKey(position) > -1){

                // Foreground tinting needs API 23 or later, so earlier releases set the background
                // and lose the layout's own background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemController.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
                }  else {
                    itemController.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
                }
            } else {

                // A transparent drawable is always set here so a recycled holder does not keep an
                // earlier tint.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemController.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                } else {
                    itemController.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                }
            }

        } else {
            historyAdapter.ViewHolderTwo bannerHolder = (historyAdapter.ViewHolderTwo) holder;
            // The ad row is filled from the stored ad when present, otherwise a load starts.
            loadAds(bannerHolder.nativeAd);
        }
    }


    private void loadAds(FrameLayout frameLayout) {
        // Reuse an ad already cached in the ad slot, otherwise request one
        final NativeAd unifiedNativeAd  = (NativeAd) dataList.get(2);
        // The cast above requires index 2 to be a NativeAd or null; a null entry triggers a
        // request.
        if (unifiedNativeAd != null){
            setNativeAd(frameLayout, unifiedNativeAd);
        } else {
            customNativeAd(frameLayout);
        }

    }

    /**
     * Passing 2 while it holds the ad makes the cast throw, so callers must skip the ad position.
     */
    public qrScanModel getItem(int pos) {
        return (qrScanModel) dataList.get(pos);
    }

    /**
     * Stores the given array by reference and redraws all rows to apply the new tints.
     */
    public void setSelectedIds(SparseArray<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Includes the ad slot, so every entry, the ad one too, becomes one row.
        return dataList.size();
    }

    /**
     * The replacement list also supplies the ad slot: if it has three or more entries, index 2 is
     * rendered as an ad and a null there starts a request.
     */
    public void filterList(List<Object> filterdNames) {
        this.dataList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * Multiplies by screen density and truncates: 180 dp at density 2.625 gives 472 px from 472.5.
     */
    public int getPixelFromDp(int dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Caches a content row's text views and tint container so binding avoids repeated lookups.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder {

        TextView result, date,title;
        ConstraintLayout layoutParent;

        public ViewHolderOne(View view) {
            super(view);

            result = view.findViewById(R.id.result);
            layoutParent = view.findViewById(R.id.parent);
            date = view.findViewById(R.id.datetime);
        }
    }
    /**
     * Holds the container that the ad flow fills with the label and then the card.
     */
    public class ViewHolderTwo extends RecyclerView.ViewHolder {

        FrameLayout nativeAd;

        public ViewHolderTwo(View view) {
            super(view);
            nativeAd =  view.findViewById(R.id.nativeContainer);
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Whatever the list holds at index 2, that row is bound as an ad; shorter lists have no ad
        // row.
        if (position == 2) {
            return AD;
        }
        return CONTENT;
    }
}
