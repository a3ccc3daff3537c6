/*
 * Lists the barcode formats in a two-column grid, each entry with a label, an image and a boolean
 * flag, and shows a banner ad and a native ad below it. init creates the list, hands it to the
 * supportedCodes adapter and then fills it through loadData. All of this runs inside onCreate,
 * before the screen is first laid out.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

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

public class supportedQrCodes extends AppCompatActivity {

    RecyclerView recyclerView;
    supportedCodes adapter;
    /**
     * The same list object passed to the adapter in init and then filled by loadData.
     */
    List<supportClass> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supported_codes);

        setupToolbar();
        init();
        loadAds();


    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Supported Codes");
        }
    }

    private void init(){

        dataList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new supportedCodes(dataList, supportedQrCodes.this);
        // With two columns, the 18 entries in loadData form 9 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(supportedQrCodes.this,2));
        recyclerView.setAdapter(adapter);

        // Called after setAdapter but still within onCreate. No change notification is sent after
        // the entries are added.
        loadData();
    }

    /**
     * Adds 18 entries in display order, reading left to right and then down. Each entry pairs a
     * label with a drawable and a boolean whose use is up to the adapter.
     */
    private void loadData(){

        dataList.add(new supportClass("QR",R.drawable.qrcode,true));
        dataList.add(new supportClass("Model 1 Qr",R.drawable.model_1,false));
        dataList.add(new supportClass("Micro QR",R.drawable.micro_qr,false));
        dataList.add(new supportClass("EAN-13/JAN",R.drawable.ean_13,true));
        dataList.add(new supportClass("EAN-8",R.drawable.ean_8,true));
        dataList.add(new supportClass("EAN-5",R.drawable.ean_5,false));
        dataList.add(new supportClass("Code 25 Interl.(ITF)",R.drawable.code_25,true));
        dataList.add(new supportClass("Code 25 Industrial",R.drawable.code_255,false));
        dataList.add(new supportClass("UPC-A",R.drawable.upasd,true));
        dataList.add(new supportClass("UPC-E",R.drawable.qwdsad,true));
        dataList.add(new supportClass("Codabar",R.drawable.codebar,true));
        dataList.add(new supportClass("Code 39",R.drawable.code_39,true));
        dataList.add(new supportClass("RGS-14 Databar",R.drawable.data_bar,true));
        dataList.add(new supportClass("Code 128",R.drawable.ic_barcode,true));
        dataList.add(new supportClass("Aztec",R.drawable.qr,true));
        dataList.add(new supportClass("Data Matrix",R.drawable.data_matrix,true));
        dataList.add(new supportClass("PDF-417",R.drawable.pdf_417,true));
        dataList.add(new supportClass("Mircro PDF-417",R.drawable.micro_pdf,false));
    }

    /**
     * Fills the banner container and the native ad container defined in this screen's layout.
     */
    private void loadAds(){
        FrameLayout cont = findViewById(R.id.bannerAdView);
        QrApplication.showBanner(cont);

        FrameLayout nativeAd = findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(nativeAd,null);
    }

    /**
     * The toolbar's up arrow runs the normal back action.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
