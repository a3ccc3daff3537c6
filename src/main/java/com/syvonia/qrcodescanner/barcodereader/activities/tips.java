/*
 * Shows a two-column grid of scanning tips, with ads, under a toolbar whose up arrow goes back.
 * onCreate sets the layout and then runs the toolbar setup, the list setup and the ad calls, and
 * each of these looks up views in that layout. The tip entries go into the list that was handed to
 * the adapter, so they are added after the adapter is attached.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.modelclasses_qr.supportClass;
import com.syvonia.qrcodescanner.barcodereader.qr_adapter.supportedCodes;

import java.util.ArrayList;
import java.util.List;

public class tips extends AppCompatActivity {
    RecyclerView recyclerView;
    List<supportClass> dataList;
    supportedCodes adapter;

    /**
     * Turns the layout's Toolbar into the action bar and shows the up arrow; the null check skips
     * the styling if no action bar was set.
     */
    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Tips for scanning");
        }
    }

    /**
     * Makes an empty list, gives it to a supportedCodes adapter and attaches a two-column
     * GridLayoutManager, then fills the list through loadData.
     */
    private void init(){
        dataList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new supportedCodes(dataList,this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(adapter);


        loadData();


    }

    /**
     * Appends seven fixed entries in this order, each a label, a drawable and a boolean flag that
     * is passed to supportClass unchanged.
     */
    private void loadData(){


    dataList.add(new supportClass("Orientation 90°",R.drawable.rotated,true));
    dataList.add(new supportClass("Orientation 0°",R.drawable.straight,false));
    dataList.add(new supportClass("Other Orientation",R.drawable.barcode_bother,false));
    dataList.add(new supportClass("Light or shadow",R.drawable.bulb_light,true));
    dataList.add(new supportClass("Too close/blurry",R.drawable.btooblury,true));
    dataList.add(new supportClass("LED when dark",R.drawable.bulb,false));
    dataList.add(new supportClass("Low contrast",R.drawable.barcode_blow,true));



    }



    /**
     * setContentView must come first, because setupToolbar, init and loadAds all call findViewById
     * on this layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        setupToolbar();
        init();
        loadAds();
    }

    private void loadAds(){
        QrApplication.showBanner(findViewById(R.id.bannerAdView));
        QrApplication.showDefaultNativeAd(findViewById(R.id.nativeContainer),null);
    }

    /**
     * The up arrow acts like the back button, and returning true reports that the navigation was
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
