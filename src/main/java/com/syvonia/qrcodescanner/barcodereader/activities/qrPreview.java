/*
 * Shows one saved QR image by decoding the file whose path arrives in the saveimage extra.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvonia.qrcodescanner.barcodereader.R;

public class qrPreview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_preview);

        // the saved image whose path the gallery sends
        ImageView preview = findViewById(R.id.preview);
        // decodeFile yields null when no path arrives or the file can't be decoded, and setting a
        // null bitmap just leaves the view empty.
        preview.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("saveimage")));
    }
}
