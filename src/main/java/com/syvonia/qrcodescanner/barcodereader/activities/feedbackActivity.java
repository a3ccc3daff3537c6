/*
 * Shows the help and feedback screen: setupToolbar, loadAds and init run in that order, and init
 * routes taps on five text views to the single onClick. onClick picks the action by view id and
 * either opens one of four help screens or, for the email row, shows a dialog whose OK button
 * hands off to sendEmail.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syvonia.qrcodescanner.barcodereader.HowToUse;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;

public class feedbackActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvsupportedcodes,tvtips,tvnoscanning,tvemail,tvhowto;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_feedback);
        setupToolbar();
        loadAds();
        init();

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Help & Feedback");
        }
    }


    /**
     * The activity itself is the listener for all five views, so any new row also needs its id
     * added to the switch in onClick.
     */
    private void init() {
        tvsupportedcodes=findViewById(R.id.supportedcodes);
        tvtips=findViewById(R.id.tips);
        tvnoscanning=findViewById(R.id.scandoesnotwork);
        tvemail=findViewById(R.id.email);
        tvhowto=findViewById(R.id.howtouse);

        tvsupportedcodes.setOnClickListener(this);
        tvtips.setOnClickListener(this);
        tvnoscanning.setOnClickListener(this);
        tvemail.setOnClickListener(this);
        tvhowto.setOnClickListener(this);

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Fills two containers from the layout, one with a banner and one with a native ad.
     */
    private void loadAds() {
        FrameLayout bannerAdView=findViewById(R.id.bannerAdView);
        QrApplication.showBanner(bannerAdView);

        FrameLayout nativeAdView=findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(nativeAdView, null);
    }

    @Override
    public void onClick(View v) {
        // Any id not listed falls to the empty default and does nothing.
        switch (v.getId())
        {
            case R.id.supportedcodes:
                startActivity(new Intent(this,supportedQrCodes.class));
                break;
            case R.id.tips:
                startActivity(new Intent(this,tips.class));
                break;
            case R.id.scandoesnotwork:
                startActivity(new Intent(this,scanNotWork.class));
                break;
            case R.id.email:
                showDialog();
                break;
            case R.id.howtouse:
                startActivity(new Intent(this,HowToUse.class));
                break;
            default:
        }

    }
    /**
     * Shows the help email text from resources; OK dismisses the dialog and then starts the email
     * intent, while CANCEL only dismisses it.
     */
    private void showDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("Email");
        dialog.setMessage(getResources().getString(R.string.helpemail));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", (di, which) -> {
            di.dismiss();
            sendEmail();
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL", (di, which) -> {
            di.dismiss();
        });
        dialog.show();


    }
    /**
     * ACTION_SENDTO with a bare mailto: data URI limits the targets to email apps, and the
     * recipient and subject go in as extras; the chooser makes the user pick the app each time.
     */
    public void sendEmail() {
        String[] TO = {"feedback@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback Regarding QR/Bar Code Scanner App");
        startActivity(Intent.createChooser(emailIntent, "Email via..."));
    }
}
