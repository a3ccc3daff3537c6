/*
 * Shows the how-to-use screen and lets the fromMain extra decide where its Next button leads.
 */
package com.syvonia.qrcodescanner.barcodereader;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.syvonia.qrcodescanner.barcodereader.activities.qrPremium;

public class HowToUse extends AppCompatActivity {

    boolean fromMain;
    Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);

        // the splash sends fromMain=false on a first run; Help & feedback opens it with no extra
        fromMain = getIntent().getBooleanExtra("fromMain", true);

        next = findViewById(R.id.btnNext);
        // On a first run, where fromMain is false, Next opens qrPremium and then finishes this
        // screen; otherwise it only finishes, returning to whatever opened it.
        next.setOnClickListener(view -> {
            if (!fromMain) {
                startActivity(new Intent(HowToUse.this, qrPremium.class));
            }
            finish();
        });
    }
}
