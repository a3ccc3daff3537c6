/*
 * Shows a static help screen about scanning problems. It sets the toolbar with an up arrow and
 * fills its texts and the help image from resources. Two of the texts are parsed from HTML
 * strings, so markup in those resources shows as styled text.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvonia.qrcodescanner.barcodereader.R;

public class scanNotWork extends AppCompatActivity {

    TextView description, headinglowbudget, textdescnext, goodluck, scanimage;
    ImageView galleryImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scanning_not_work);

        setupToolbar();
        init();
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Scanning does not work?");
        }
    }

    private void init(){

        description = findViewById(R.id.textdesc);
        headinglowbudget = findViewById(R.id.heading);
        goodluck = findViewById(R.id.goodluck);
        // Html.fromHtml turns tags in the string resource into spans. The heading and the other
        // plain texts are set unparsed.
        description.setText(Html.fromHtml(getResources().getString(R.string.how_it_work_desc)));

        textdescnext =  findViewById(R.id.textdescnext);

        textdescnext.setText(Html.fromHtml(getResources().getString(R.string.low_budget_phone_des)));
        headinglowbudget.setText(getResources().getString(R.string.scannign_with_low_budget_phones));
        goodluck.setText(getResources().getString(R.string.good_luck));

        galleryImg = findViewById(R.id.icongallery);
        galleryImg.setImageResource(R.drawable.help);
        scanimage = findViewById(R.id.scanimage);
        scanimage.setText(getResources().getString(R.string.scan_image));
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
