/*
 * Launch screen that checks a remote minimum version before routing the user. It starts billing
 * with this activity as the callback, loads an interstitial and sends a Volley request; a newer
 * required version shows a blocking update dialog, while a sufficient version, a parse failure or
 * a network error all call proceedNow. proceedNow sends first-time users to HowToUse at once, and
 * otherwise waits three seconds before opening the premium screen for non-premium users or
 * MainActivity for premium ones.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;
import com.syvonia.qrcodescanner.barcodereader.HowToUse;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.app_billings.appBilling;
import com.syvonia.qrcodescanner.barcodereader.app_volley.volleySingleton;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements appBilling.CallBack {

    mySharedPref prefs;

    /**
     * Finishes the splash on every branch, so back from the next screen does not return here.
     */
    public void proceedNow() {

        if (prefs.isFirstTime()) {

            Intent intent = new Intent(SplashActivity.this, HowToUse.class);
            intent.putExtra("fromMain", false);
            startActivity(intent);
            finish();
        } else {

            // The delayed step runs 3000 ms later on the main thread; the premium flag is read
            // then, not when proceedNow is called.
            new Handler().postDelayed(() -> {

                if (!prefs.isPremium()) {

                    startActivity(new Intent(SplashActivity.this, qrPremium.class));
                    finish();
                } else {

                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();

                }


            }, 3000);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Created with this activity as its CallBack; purchasedSuccess does nothing here.
        appBilling billing = new appBilling(SplashActivity.this,
                SplashActivity.this, true);

        prefs = new mySharedPref(SplashActivity.this);
        latestVersionRequest();

        QrApplication.loadInterstitial(SplashActivity.this);
    }

    /**
     * The dialog cannot be cancelled and never calls proceedNow, so the user stays on the splash
     * screen after tapping Update.
     */
    public void updateVersionDialog(String title, String desc) {

        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.layout_update_app_dialog, null);
        builder.setView(mView);

        builder.setTitle(title)
                .setMessage(desc);
        builder.setPositiveButton("Update", (dialogInterface, i) -> {

            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + getPackageName())));

        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void latestVersionRequest() {

        StringRequest stringRequest = new StringRequest("", response -> {
            try {

                // Expects a JSON object with a "data" object that holds minversion, title and
                // message; a missing key throws and falls through to proceedNow.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("data");

                int latest_version = jsonObject.getInt("minversion");
                String title = jsonObject.getString("title");
                String desc = jsonObject.getString("message");
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                // -9 only logs and starts no navigation. Otherwise, with versionCode 12, a
                // minversion of 10 proceeds and a minversion of 15 shows the update dialog.
                if (latest_version == -9) {
                    Log.d("Scanner", "Server is under maintenance");
                } else if (pInfo.versionCode >= latest_version) {

                    proceedNow();
                } else {
                    updateVersionDialog(title, desc);
                }
            } catch (Exception e) {
                e.printStackTrace();
                proceedNow();
            }

        }, error -> proceedNow());

        // Volley delivers the response and error callbacks on the main thread, so they can start
        // activities and show dialogs directly.
        volleySingleton.getInstance(this).addToRequestQueue(stringRequest, "schat.check.latestversion");
    }

    @Override
    public void purchasedSuccess() {

    }
}
