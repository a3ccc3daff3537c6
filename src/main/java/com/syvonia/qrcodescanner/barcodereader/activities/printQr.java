/*
 * Displays a code image passed in by the caller and lets the user re-encode the same text in
 * another barcode format, share it or save it as a JPEG. The intent supplies the text, a type
 * label, a database row id and the first bitmap. qRBit is the single current image: the format
 * dialog replaces it, and sharing and saving both read it. Each format choice also writes the
 * chosen index to the Room row with that id. Saving may first ask for storage permission and
 * finish the save in the permission callback, using the name kept in imageName.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.room.Room;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

/**
 * Activity that shows, converts, shares and saves one generated code image.
 */
public class printQr  extends AppCompatActivity {

    /**
     * Current image shown in the ImageView. It starts as the "bitmap" extra, is replaced by each
     * format choice, and is what shareQR and saveImageBitmap write out.
     */
    private Bitmap qRBit;
    Button btnSave,btnConvert;
    ConstraintLayout view,btnShare;
    ImageView image;
    qrDatabase database;
    QrItemDao itemDao;
    private String imageName;
    String result;
    /**
     * Fresh model object whose position is set to the chosen format index (0 to 4) in the format
     * dialog.
     */
    qrGenerate createModel=new qrGenerate();
    private String type;
    long id;
    /**
     * Format used by printQRCode. list() resets it to QR_CODE each time the dialog opens, and a
     * row click then sets the chosen format.
     */
    BarcodeFormat hSelectedCode=BarcodeFormat.QR_CODE;
    /**
     * Dialog layout inflated once in onCreate and reused by every call to list().
     */
    View customeAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_print_qr);


        // "result" is the encoded text, "name" becomes the prefix of the suggested file name, and
        // "id" defaults to -1 when the extra is missing.
        result = getIntent().getStringExtra("result");
        type=getIntent().getStringExtra("name");
        id=getIntent().getLongExtra("id",-1);

        setupToolbar();
        loadAds();
        init();

        // Main-thread queries are allowed because updateQRType runs directly inside the dialog's
        // click handlers. The database is closed in onDestroy.
        database= Room.databaseBuilder(printQr.this,qrDatabase.class,"db").allowMainThreadQueries().build();
        itemDao=database.getItemDao();

        // Tapping the image area shows the raw encoded text as a toast.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(printQr.this,result,Toast.LENGTH_SHORT).show();

            }
        });

        // Inflated with no parent so that list() can attach it to a new dialog each time.
        customeAlertView = getLayoutInflater().inflate(R.layout.dropdown_items, null);

        btnConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                list();

            }
        });



    }


    /**
     * Encodes the text as a 300 by 300 matrix in the format held in hSelectedCode and renders it
     * with the ZXing embedded encoder. If encoding throws, for example on text the chosen format
     * cannot encode, it returns null, and callers then set a null bitmap on the ImageView.
     */
    private Bitmap printQRCode(String textToQR)  {
           Bitmap bitmap=null;
            MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
            try {
                BitMatrix bitMatrix = multiFormatWriter.encode(textToQR, hSelectedCode, 300, 300);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                bitmap = barcodeEncoder.createBitmap(bitMatrix);
            }
            catch (WriterException | IllegalArgumentException e) {
                e.printStackTrace();
            }

        return bitmap;

    }




    /**
     * Builds and shows the format picker on each press of the convert button. Every row reassigns
     * its click listener, so each lambda dismisses the dialog created in this call. Choosing a row
     * stores the row's index (QR 0, Code 128 1, Data Matrix 2, PDF-417 3, Aztec 4) in the model
     * and the database, re-encodes result and shows the new image.
     */
    private void list(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A view can have only one parent. Once an earlier dialog has held the reused layout, it
        // must be detached before setView, or adding it again throws.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);
        final AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        hSelectedCode=BarcodeFormat.QR_CODE;

        FrameLayout dialogAd = customeAlertView.findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(dialogAd,null);

        ImageView closeBS = customeAlertView.findViewById(R.id.close);

        closeBS.setOnClickListener(view -> dialog.dismiss());


        RelativeLayout qr = customeAlertView.findViewById(R.id.qrcode);

        // Example: tapping this row sets QR_CODE, stores index 0 for row id and re-renders result
        // as a QR image.
        qr.setOnClickListener(view -> {

            hSelectedCode=BarcodeFormat.QR_CODE;
            createModel.setPosition(0);
            // The int returned by the DAO is only logged under the tag qrdebug.
            int n=itemDao.updateQRType(0,id);
            Log.d("qrdebug","updated "+n);
            qRBit=printQRCode(result);
            image.setImageBitmap(qRBit);
            dialog.dismiss();

        });

        RelativeLayout barcode = customeAlertView.findViewById(R.id.barcode);

        barcode.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.CODE_128;
            createModel.setPosition(1);
            int n=itemDao.updateQRType(1,id);
            Log.d("qrdebug","updated "+n);
            qRBit=printQRCode(result);
            image.setImageBitmap(qRBit);
            dialog.dismiss();
        });

        RelativeLayout matrix = customeAlertView.findViewById(R.id.matrix);

        matrix.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.DATA_MATRIX;
            createModel.setPosition(2);
            int n =itemDao.updateQRType(2,id);
            Log.d("qrdebug","updated "+n);
            qRBit=printQRCode(result);
            image.setImageBitmap(qRBit);
            dialog.dismiss();
        });

        RelativeLayout pdf = customeAlertView.findViewById(R.id.pdf);

        pdf.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.PDF_417;
            createModel.setPosition(3);
            itemDao.updateQRType(3,id);
            qRBit=printQRCode(result);
            image.setImageBitmap(qRBit);
            dialog.dismiss();
        });

        RelativeLayout aztec = customeAlertView.findViewById(R.id.aztec);

        aztec.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.AZTEC;
            createModel.setPosition(4);
            itemDao.updateQRType(4,id);
            qRBit=printQRCode(result);
            image.setImageBitmap(qRBit);
            dialog.dismiss();
        });



        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }


    /**
     * The up arrow enabled here is handled by onSupportNavigateUp, which runs the normal back
     * action.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Show QR");

        }
    }

    private void loadAds(){
        FrameLayout cont = findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(cont,null);
    }



    /**
     * Inserts a new MediaStore image entry on every call, writes qRBit into it as a quality-100
     * JPEG, then offers the entry's Uri together with a text line through the system share
     * chooser.
     */
    public void shareQR() {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream outstream = getContentResolver().openOutputStream(uri);
            qRBit.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            Toast.makeText(printQr.this,"Unable to share image",Toast.LENGTH_SHORT).show();
            // If the insert or the write fails, a toast is shown and no share intent is started.
            return;
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, "Download QR/Bar Code Scanner App\n\n https://play.google.com/store/apps/details?id=" + this.getPackageName());
        startActivity(Intent.createChooser(share, "Share Image"));
    }


    /**
     * Wires views and listeners. It runs before the database is built in onCreate, which is fine
     * because the buttons only reach itemDao through later clicks.
     */
    public void init() {

        // The bitmap comes from the launching intent and stays on screen until a format is chosen
        // in list().
        qRBit = getIntent().getParcelableExtra("bitmap");
        image =  findViewById(R.id.imageView);
        image.setImageBitmap(qRBit);

        view = findViewById(R.id.sakjgdaudgwu);
        btnShare = findViewById(R.id.none);
        btnSave= findViewById(R.id.save);
        btnConvert= findViewById(R.id.convert);
        btnShare.setOnClickListener(view -> shareQR());
        btnSave.setOnClickListener(view -> saveBottomDialog());
    }

    /**
     * Before API 23, permissions are granted at install time, so the method returns true. From API
     * 23 on, a missing permission triggers a request with code 1 and the method returns false at
     * once; the answer arrives later in onRequestPermissionsResult.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }

    }

    // Saves the image once the storage permission asked for by isStoragePermissionGranted() is granted
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in isStoragePermissionGranted, and imageName still holds the
        // title entered in the save dialog.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImageBitmap(qRBit, imageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Writes the bitmap as "<image_name>.jpg" into the app directory obtained from
     * getDir("QRScan"). For example, the name "menu" gives menu.jpg there. When permission is not
     * yet granted nothing is written here, and the permission callback calls this method again.
     */
    public void saveImageBitmap(Bitmap image_bitmap, String image_name){
        ContextWrapper cw=new ContextWrapper(getApplicationContext());
        File storagePath= cw.getDir("QRScan", Context.MODE_PRIVATE);
        if (isStoragePermissionGranted()){
            String file_name = image_name + ".jpg";

            File file =new File(storagePath,file_name);

            // An existing file with the same name is deleted first, so saving under a repeated
            // title replaces the earlier image.
            if (file.exists()){
                file.delete();
            }
            try {
                file.createNewFile();
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    image_bitmap.compress(Bitmap.CompressFormat.JPEG
                            , 100 , fos);
                    fos.flush();
                }
                Toast.makeText(printQr.this,"Image Saved to Gallery",Toast.LENGTH_LONG).show();
                // After a successful write, the fromSave flag is set in preferences before
                // MainActivity is opened.
                mySharedPref sp = new mySharedPref(printQr.this);
                sp.setFromSave(true);
                Intent intent = new Intent(printQr.this, MainActivity.class);
                startActivity(intent);

            }
            catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(printQr.this,"Unable to save image",Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not the write succeeded and asks the media scanner to index the file
            // path.
            MediaScannerConnection.scanFile(this, new String[] { file.toString() }, null, null);
        }
    }


    /**
     * Shows a bottom sheet where the user names the image before it is saved.
     */
    @SuppressLint("SetTextI18n")
    private void saveBottomDialog() {
        final LayoutInflater layoutInflater = getLayoutInflater();
        final BottomSheetDialog dialog = new BottomSheetDialog(printQr.this, R.style.DialogStyle);
        @SuppressLint("InflateParams") View dialogView = layoutInflater.inflate(R.layout.dialogbox_save_bottom, (ViewGroup)getWindow().getDecorView().getRootView(), false);
        dialog.setContentView(dialogView);
        // The sheet is not cancelable, so only the Save and Cancel buttons close it.
        dialog.setCancelable(false);
        BottomSheetBehavior<View> mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        // Setting the peek height to the content's measured height makes the sheet open fully
        // instead of partly.
        dialog.setOnShowListener(dialog1 -> mBehavior.setPeekHeight(dialogView.getHeight()));
        dialog.show();
        TextInputEditText imageTitle = dialog.findViewById(R.id.etImageTitle);
        Objects.requireNonNull(imageTitle).setText(getFileSampleName());
        Button btnSave = dialog.findViewById(R.id.btnSaveImage);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        Objects.requireNonNull(btnSave);
        btnSave.setOnClickListener(view -> {
            imageName = Objects.requireNonNull(imageTitle.getText()).toString().trim();
            // A title that is empty after trimming keeps the sheet open with a toast. Otherwise an
            // interstitial is shown, then the image is saved and the sheet closes.
            if (imageName.isEmpty()) {
                Toast.makeText(printQr.this, "Please Enter Title", Toast.LENGTH_LONG).show();
            } else {
                QrApplication.showInterstitial(this);
                saveImageBitmap(qRBit, imageName);
                dialog.dismiss();
            }
        });
        Objects.requireNonNull(btnCancel);
        btnCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }

    /**
     * Builds the suggested title from the type label, an underscore and the current time in the
     * pattern dd-MMM-yyyy h:mm:a, for example "<type>_<day>-<month>-<year>
     * <hour>:<minute>:<AM/PM>". If the "name" extra was missing, Java string joining gives the
     * prefix "null".
     */
    public String getFileSampleName() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy h:mm:a");
        String outputText = outputFormat.format(date);
        return type + "_" + outputText;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home menu item opens MainActivity, finishes this screen and then shows an
        // interstitial.
        if (menuItem.getItemId() == R.id.homebutton) {
            Intent intent = new Intent(printQr.this, MainActivity.class);
            startActivity(intent);
            finish();
            QrApplication.showInterstitial(printQr.this);
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }


}
