/*
 * Activity that redraws a stored code from two intent extras, shows it beside a native ad, and
 * shares it as a JPEG. onCreate encodes once into qRBit; shareQR reuses that bitmap, writing it
 * into a new MediaStore image and passing that image's Uri to a share chooser.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;

import java.io.OutputStream;

// Shows a created code again, made from its stored "result" in its stored format ("position")
public class createViewHistoryFragment extends AppCompatActivity {
    /**
     * The "position" extra indexes this table: 0 is QR_CODE, 2 DATA_MATRIX, 4 AZTEC; a missing
     * extra gives 0, and a value outside 0 to 4 throws ArrayIndexOutOfBoundsException in onCreate.
     */
    BarcodeFormat[] formats = {BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};
    Bitmap qRBit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_created_view);
        QrApplication.showDefaultNativeAd(findViewById(R.id.nativeBig), null);

        // Encoded once here; a failed encode leaves qRBit null and the ImageView empty.
        qRBit = printQRCode(getIntent().getStringExtra("result"), formats[getIntent().getIntExtra("position", 0)]);
        ((ImageView) findViewById(R.id.imageView)).setImageBitmap(qRBit);
        findViewById(R.id.share).setOnClickListener(view -> shareQR());
        findViewById(R.id.backbutton).setOnClickListener(view -> onBackPressed());
    }

    private Bitmap printQRCode(String textToQR, BarcodeFormat format) {
        try {
            // Content the chosen format cannot encode throws here, and the catch below turns that
            // into a null result.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(textToQR, format, 300, 300);
            return new BarcodeEncoder().createBitmap(bitMatrix);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void shareQR() {
        if (qRBit == null) return; // no code was drawn: nothing to share
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ContentValues values = new ContentValues();
        // Each share inserts a new gallery row, so repeated shares leave several copies.
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert gives null when no row could be created, and then nothing is shared.
        if (uri == null) return;
        try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
            // JPEG at quality 100, the highest; try-with-resources closes the stream even if
            // compress throws.
            qRBit.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
        } catch (Exception e) {
            // A write failure is only logged; the share still goes ahead with the inserted Uri.
            System.err.println(e.toString());
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Download QR/Bar Code Scanner App\n\n https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(share, "Share Image"));
    }
}
