/*
 * Feeds a RecyclerView with created-code entries plus one native ad row. Position 2 is always the
 * ad row: getItemViewType routes it to the ad layout, and binding either reuses a NativeAd stored
 * at index 2 of the shared list or starts a load whose callback writes the ad back into that
 * index. Every other position is cast to qrGenerate and bound to a title and date row, tinted when
 * its position is a key in selectedIds. setSelectedIds and filterList swap in new state and redraw
 * every row.
 */
package com.syvonia.qrcodescanner.barcodereader;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;

import java.util.List;

public class createAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder treats any value other than
     * CONTENT as an ad row.
     */
    private static final int CONTENT = 0;
    private static final int AD = 1;


    /**
     * Mixed list: qrGenerate at every index except 2, which holds a NativeAd or null. The caller's
     * reference is kept as is, and the ad callback writes into it, so it must support set.
     */
    private List<Object> dataList;
    Context context;
    /**
     * Keys are adapter positions; binding checks only whether a key is present, and the String
     * values are not read in this class.
     */
    private SparseArray<String> selectedIds = new SparseArray<>();


    /**
     * The context is later cast to Activity in setNativeAd, so it must be an Activity whenever the
     * list reaches the ad position.
     */
    public createAdapter(Context context,List<Object> List) {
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
     * The label fills the container and is removed only when setNativeAd clears it, so it stays
     * visible if the load fails.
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
        // Reserves a fixed height before any ad arrives so the row does not collapse; at density
        // 2.0 this is 360 px.
        int height = getPixelFromDp(180);
        frameLayout.getLayoutParams().height=height;
        addPlaceHolderTextView(frameLayout);

        // The loaded ad is cached in the fixed ad slot of the list
        AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.native_advanced))
                .forNativeAd(nativeAd -> {dataList.set(2, nativeAd);
                    // The ad is stored before it is shown, so later binds of position 2 go through
                    // loadAds and reuse it instead of sending another request.
                    setNativeAd(frameLayout, nativeAd);
                }).withAdListener(
                        new AdListener() {
                            // Failure only defers to the base listener: nothing is stored, so the
                            // placeholder stays and the next bind of position 2 finds null and
                            // requests again.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                            }
                        }).build();
        // Returns at once; the result arrives later through the callbacks above, and each call
        // sends a fresh request with default targeting.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Renders the ad through the native template inside a CardView inflated with the Activity's
     * inflater and no parent, then makes the container visible.
     */
    private void setNativeAd(FrameLayout frameLayout, NativeAd ad) {
        ColorDrawable colorDrawable
                = new ColorDrawable();
        // The background drawable is created without a color, and that is the only style the
        // template receives.
        NativeTemplateStyle styles = new
                NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable ).build();
        CardView cardView=(CardView)((Activity)context).getLayoutInflater().inflate(R.layout.native_adlayout, null);
        TemplateView template = cardView.findViewById(R.id.my_template);
        template.setVisibility(View.VISIBLE);
        template.setStyles(styles);
        template.setNativeAd(ad);
        // Clearing first removes the loading label and any card from an earlier bind, so rebinding
        // the row never stacks ads.
        frameLayout.removeAllViews();
        frameLayout.addView(cardView);
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Every non-ad position must hold a qrGenerate, or the cast below throws
        // ClassCastException.
        if (holder.getItemViewType() == CONTENT) {
            ViewHolderOne itemController = (ViewHolderOne) holder;

            qrGenerate qrItem = (qrGenerate) dataList.get(position);
            long id = qrItem.getId();
            Log.d("saad", "id is "+id);
            // Types match case-insensitively, so WEBSITE takes the Website branch. Every branch
            // sets the date from getDateCreated, and the title is getName except for Location,
            // which shows the fixed word, and Tiktok, which shows getResult; unknown types fall to
            // the final else and show getName.
            if (qrItem.getQrtype().equalsIgnoreCase("Clipboard")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Website")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Wifi")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Facebook")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Youtube")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Whatsapp")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Text")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Contacts")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Telephone")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Email")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("SMS")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("My Card")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Paypal")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Instagram")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Viber")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Twitter")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Calendar")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Spotify")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Bar Code")){
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Location")){
                itemController.result.setText("Location");
                itemController.date.setText(qrItem.getDateCreated());
            }else if (qrItem.getQrtype().equalsIgnoreCase("Tiktok")){
                itemController.result.setText(qrItem.getResult());
                itemController.date.setText(qrItem.getDateCreated());
            }
            else {
                itemController.result.setText(qrItem.getName());
                itemController.date.setText(qrItem.getDateCreated());
            }
            // Selection is looked up by position, not by item id; indexOfKey returns a negative
            // value when the position is absent.
            if (selectedIds.indexOfKey(position) > -1){

                // View.setForeground exists only from API 23, so older devices tint the background
                // instead, replacing the layout's own background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemController.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
                }  else {
                    itemController.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorControlActivated)));
                }
            } else {

                // Both outcomes always set a drawable, which clears a highlight left on a recycled
                // holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    itemController.layoutParent.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                } else {
                    itemController.layoutParent.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                }
            }

        } else {
            ViewHolderTwo bannerHolder = (ViewHolderTwo) holder;
            // Ad rows carry no qrGenerate; their container is filled from the stored ad or a new
            // request.
            loadAds(bannerHolder.nativeAd);
        }
    }


    private void loadAds(FrameLayout frameLayout) {
        // Reuse an ad already cached in the ad slot, otherwise request one
        final NativeAd unifiedNativeAd  = (NativeAd) dataList.get(2);
        // Index 2 must hold a NativeAd or null; any other type throws ClassCastException in the
        // cast above.
        if (unifiedNativeAd != null){
            setNativeAd(frameLayout, unifiedNativeAd);
        } else {
            customNativeAd(frameLayout);
        }

    }
    @Override
    public int getItemCount() {
        // The ad slot counts as a row, so a list of n entries shows n rows, with index 2 rendered
        // as the ad.
        return dataList.size();
    }

    /**
     * Position 2 must not be passed when it holds the ad, since the cast to qrGenerate would
     * throw.
     */
    public qrGenerate getItem(int pos) {
        return (qrGenerate) dataList.get(pos);
    }

    /**
     * Keeps the caller's array instead of copying it and redraws every row so the tints match the
     * new keys.
     */
    public void setSelectedIds(SparseArray<String> selectedIds) {
        this.selectedIds = selectedIds;
        notifyDataSetChanged();
    }

    /**
     * The new list takes over the ad slot as well: with more than two entries its index 2 is shown
     * as an ad, and a request is sent when that entry is null.
     */
    public void filterList(List<Object> filterdNames) {
        this.dataList = filterdNames;
        notifyDataSetChanged();
    }

    /**
     * The cast truncates toward zero: 180 dp at density 1.5 gives 270 px, and 10 dp at 0.75 gives
     * 7 px from 7.5.
     */
    public int getPixelFromDp(int dp) {
        return (int)(dp * context.getResources().getDisplayMetrics().density);
    }



    /**
     * Looks up a content row's title, date and tint container once per inflated view so each bind
     * reuses them.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView result,date;

        ConstraintLayout layoutParent;


        public ViewHolderOne(View view) {
            super(view);

            result = view.findViewById(R.id.result);
            date = view.findViewById(R.id.datetime);

            layoutParent = view.findViewById(R.id.parent);

        }
    }
    /**
     * Wraps the container that receives the loading label and then the ad card.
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
        // The ad position is fixed whatever the list holds; a list with fewer than three entries
        // shows no ad row.
        if (position == 2) {
            return AD;
        }
        return CONTENT;
    }
}
