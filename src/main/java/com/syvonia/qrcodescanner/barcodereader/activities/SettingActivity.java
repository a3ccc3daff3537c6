/*
 * Settings screen that binds three switches (beep, auto-copy and vibration) to the stored
 * preferences, shows the app's version name, opens the privacy policy web view and shows a native
 * ad. Each switch starts from its saved value, and every later toggle is written straight back
 * through one shared change listener.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

public class SettingActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    mySharedPref sharedPrefs;
    Switch sBeep, sCopy, sVibration;
    TextView appversion;
    ConstraintLayout privacy;

    ConstraintLayout feedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before init because init reads the saved switch values from it.
        sharedPrefs = new mySharedPref(SettingActivity.this);
        setContentView(R.layout.activity_setting);
        FrameLayout bannerContainer = findViewById(R.id.nativeContainer);
        // Shows the app's default native ad inside the nativeContainer frame.
        QrApplication.showDefaultNativeAd(bannerContainer, null);

        init();

        setAppVersion();

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    private void setAppVersion() {

        try {
            // Reads this package's own version name; if the lookup fails, the stack trace is
            // printed and the label keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            appversion.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void init() {
        appversion = findViewById(R.id.appversion);

        sBeep = findViewById(R.id.beepSwitch);
        sCopy = findViewById(R.id.copySwitch);
        sVibration = findViewById(R.id.vibrationSwitch);

        /*button listeners*/
        privacy = findViewById(R.id.privacyconst);
        // Sends the same url and title extras that MainActivity uses to open webviewPrivacy.
        privacy.setOnClickListener(v -> {

            Intent intent = new Intent(SettingActivity.this, webviewPrivacy.class);
            intent.putExtra("url", getResources().getString(R.string.privacyUrl));
            intent.putExtra("title", "Privacy Policy");
            startActivity(intent);

        });

        // Each switch is set before its listener is attached, so loading the saved value does not
        // trigger a write back to preferences.
        sBeep.setChecked(sharedPrefs.getBeep());
        sBeep.setOnCheckedChangeListener(this);

        sCopy.setChecked(sharedPrefs.getAutoCopy());
        sCopy.setOnCheckedChangeListener(this);

        sVibration.setChecked(sharedPrefs.getVibration());
        sVibration.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // The three switches share this listener and are told apart by reference identity; any
        // other button is ignored.
        if (compoundButton == sBeep) {

            sharedPrefs.setBeep(isChecked);

        } else if (compoundButton == sCopy) {

            sharedPrefs.setAutoCopy(isChecked);
        } else if (compoundButton == sVibration) {

            sharedPrefs.setVibration(isChecked);
        }
    }


}
