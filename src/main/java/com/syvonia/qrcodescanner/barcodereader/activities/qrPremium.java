/*
 * Presents three subscription plans and starts a purchase for the highlighted one. Tapping a plan
 * card stores its key in flag and restyles the cards so only that card looks selected. Submit maps
 * flag to the matching product id string resource and passes both to appBilling. The back image
 * and the "continue" text either finish this screen or open MainActivity, depending on the
 * fromMain extra.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.app_billings.appBilling;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

/**
 * Implements appBilling.CallBack so the billing helper can report back to this screen.
 */
public class qrPremium extends AppCompatActivity implements appBilling.CallBack {
    TextView textView;
    ConstraintLayout lloneMonth, llsixMonth, lloneYear;
    ImageView back;
    TextView continueFree;
    /**
     * Holds "oneMonth", "sixMonth" or "oneYear". The default "sixMonth" matches the
     * sixMonthSelected() call in onCreate, so the highlighted card and the stored plan agree
     * before any tap.
     */
    String flag = "sixMonth";
    Button submit;
    mySharedPref prefs;
    appBilling billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);

        // The field is declared further down the class. It is read here, before any listener uses
        // it.
        isFromMain = getIntent().getBooleanExtra("fromMain",false);

        prefs = new mySharedPref(this);
        // This activity is passed both as the context and as the callback.
        billing = new appBilling(this,this,false);

        init();

        // When opened from main, finishing returns to the screen below. Otherwise MainActivity is
        // started explicitly, and the interstitial is skipped while prefs reports the first run.
        back.setOnClickListener(view -> {
            if (isFromMain) {
                finish();
                QrApplication.showInterstitial(qrPremium.this);
            } else {
                Intent intent = new Intent(qrPremium.this, MainActivity.class);
                startActivity(intent);
                finish();
                if (!prefs.isFirstTime()) QrApplication.showInterstitial(qrPremium.this);
            }
        });
        continueFree.setOnClickListener(view -> {
            if (isFromMain) {
                finish();
                QrApplication.showInterstitial(qrPremium.this);
            } else {
                Intent intent = new Intent(qrPremium.this, MainActivity.class);
                startActivity(intent);
                finish();
                if (!prefs.isFirstTime()) QrApplication.showInterstitial(qrPremium.this);
            }
        });
        lloneMonth.setOnClickListener(view -> {
            flag = "oneMonth";
            oneMonthSelected();
        });
        llsixMonth.setOnClickListener(view -> {
            flag = "sixMonth";
            sixMonthSelected();

        });
        lloneYear.setOnClickListener(view -> {
            flag = "oneYear";
            oneYearSelected();
        });

        sixMonthSelected();

        // Any flag value other than "oneYear" or "sixMonth" falls through to the one-month
        // product.
        submit.setOnClickListener(view -> {
            if (flag.equals("oneYear")) {
                billing.applyForSubscription(qrPremium.this,"oneYear",getString(R.string.one_year_id));
            } else if (flag.equals("sixMonth")) {
                billing.applyForSubscription(qrPremium.this,"sixMonth",getString(R.string.six_month_id));
            } else {
                billing.applyForSubscription(qrPremium.this,"oneMonth",getString(R.string.one_month_id));
            }
        });
    }
    private void init() {
        textView = findViewById(R.id.textView521);

        textView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        lloneMonth = findViewById(R.id.constraintLayout);
        llsixMonth = findViewById(R.id.constraintLayout2);
        lloneYear = findViewById(R.id.constraintLayout3);
        back = findViewById(R.id.ivBack2);
        continueFree = findViewById(R.id.tvContinueWithAds);
        submit = findViewById(R.id.subscribe);
    }

    /**
     * Each of the three selection methods gives the chosen card the selector drawable and the
     * other two the unselected one.
     */
    public void oneMonthSelected() {

        lloneMonth.setBackground(getResources().getDrawable(R.drawable.premium_selector));
        llsixMonth.setBackground(getResources().getDrawable(R.drawable.premium_unselected));
        lloneYear.setBackground(getResources().getDrawable(R.drawable.premium_unselected));
    }

    public void sixMonthSelected() {

        llsixMonth.setBackground(getResources().getDrawable(R.drawable.premium_selector));
        lloneMonth.setBackground(getResources().getDrawable(R.drawable.premium_unselected));
        lloneYear.setBackground(getResources().getDrawable(R.drawable.premium_unselected));
    }

    public void oneYearSelected() {
        lloneYear.setBackground(getResources().getDrawable(R.drawable.premium_selector));
        lloneMonth.setBackground(getResources().getDrawable(R.drawable.premium_unselected));
        llsixMonth.setBackground(getResources().getDrawable(R.drawable.premium_unselected));
    }

    /**
     * The empty override means the system back key does nothing here, so the screen is left only
     * through the back image or the continue text.
     */
    @Override
    public void onBackPressed() {
    }

    boolean isFromMain;

    @Override
    public void purchasedSuccess() {
    }
}
