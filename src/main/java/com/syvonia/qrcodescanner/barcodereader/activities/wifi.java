/*
 * Builds a Wi-Fi payload from a network name, a password and a security type, and encodes it with
 * ZXing in the format picked from a dropdown dialog. It saves the payload as a history record
 * through Room and opens printQr with the image and the record's id. Two parts of the state are
 * set by user input and read only when the generate button is pressed. The three toggle views set
 * type, and the dialog sets hSelectedCode and postion. init must run before list() can be used,
 * since it inflates the dialog view and finds the label that list() updates. The database is built
 * in onCreate and closed in onDestroy.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.printQr;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class wifi extends AppCompatActivity implements View.OnClickListener {
    EditText etwifiname, etwifipass;
    TextView btngenerateQR, none,wep,wpa;
    TextView text;
    TextView tvpassheading;
    /**
     * Holds "WPA/WPA2", "WEP" or "NONE". The default matches the wpa toggle, so the password is
     * required until another toggle is tapped.
     */
    String type = "WPA/WPA2";

    RelativeLayout dropDown;
    /**
     * Inflated once in init and reused by every dialog that list() opens.
     */
    View customeAlertView;
    qrDatabase database;
    /**
     * Index of the chosen format, stored with each history item: 0 QR_CODE, 1 CODE_128, 2
     * DATA_MATRIX, 3 PDF_417, 4 AZTEC.
     */
    int postion = 0;
    QrItemDao itemDao;
    mySharedPref pref;
    List<qrGenerate> dataList;
    /**
     * The format printQRCode encodes with; it starts as QR_CODE, which matches postion 0.
     */
    public BarcodeFormat hSelectedCode = BarcodeFormat.QR_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi);
        init();
        setupToolbar();
        // Registered after init, because dropDown is assigned there.
        dropDown.setOnClickListener(view -> list());
        // allowMainThreadQueries lets the insert in onClick run synchronously on the UI thread.
        database = Room.databaseBuilder(this,qrDatabase.class,"db").allowMainThreadQueries().build();
        itemDao = database.getItemDao();
        loadAds();

    }

    /**
     * Each call builds a new AlertDialog around the shared customeAlertView. It re-registers every
     * option listener, which replaces the listeners from the previous opening, so each one
     * dismisses the current dialog.
     */
    private void list() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Detach the reused view from any previous dialog
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);

        AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        // Requests a native ad into the dialog's own container each time the dialog opens.
        QrApplication.showDefaultNativeAd(customeAlertView.findViewById(R.id.nativeContainer),null);

        ImageView close = customeAlertView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Each format option sets the encoder format, its index and the label text together, so
        // the three stay consistent, and then closes the dialog.
        RelativeLayout qrcode = customeAlertView.findViewById(R.id.qrcode);
        qrcode.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.QR_CODE;
            postion = 0;

            text.setText("QR Code");
            dialog.dismiss();


        });

        RelativeLayout barcode = customeAlertView.findViewById(R.id.barcode);
        barcode.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.CODE_128;
            postion = 1;
            text.setText("Bar Code");

            dialog.dismiss();


        });


        RelativeLayout matrix = customeAlertView.findViewById(R.id.matrix);
        matrix.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.DATA_MATRIX;
            postion = 2;
            text.setText("Matrix");

            dialog.dismiss();


        });

        RelativeLayout pdf = customeAlertView.findViewById(R.id.pdf);
        pdf.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.PDF_417;
            postion = 3;
            text.setText("PDF 417");
            dialog.dismiss();


        });

        RelativeLayout aztec = customeAlertView.findViewById(R.id.aztec);
        aztec.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.AZTEC;
            postion = 4;

            text.setText("AZTEC");
            dialog.dismiss();

        });


        // Tapping outside closes the dialog and keeps the previous format selection.
        dialog.setCanceledOnTouchOutside(true);


        dialog.show();


    }

    private void loadAds() {
        QrApplication.showDefaultNativeAd(findViewById(R.id.nativeContainer),null);
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create QR");
        }
    }

    /**
     * Wires the views and listeners. The password field has the id etsocialtext, and the toggle
     * for no security has the id sakjgdaudgwu.
     */
    private void init() {
        dataList = new ArrayList<>();
        etwifiname = findViewById(R.id.etwifi);
        pref = new mySharedPref(this);
        text =findViewById(R.id.text);
        etwifipass = findViewById(R.id.etsocialtext);
        tvpassheading = findViewById(R.id.wifipassheading);
        btngenerateQR = findViewById(R.id.btngenerateQr);
        dropDown = findViewById(R.id.dropdown);
        // Inflated with no parent; the dialog builder attaches it later in list().
        customeAlertView = getLayoutInflater().inflate(R.layout.dropdown_items, null);
        wpa = findViewById(R.id.wpa);
        wep = findViewById(R.id.wep);
        none = findViewById(R.id.sakjgdaudgwu);

        wpa.setOnClickListener(this);
        wep.setOnClickListener(this);
        none.setOnClickListener(this);

        btngenerateQR.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btngenerateQr:
                // A password is required only for WPA/WPA2 and WEP. Any other type takes the else
                // branch, which needs just the name.
                if (type.equals("WPA/WPA2") || type.equals("WEP")) {
                    if (etwifiname.getText().toString().isEmpty()) {
                        etwifiname.setError("Enter wifi name");
                    } else if (etwifipass.getText().toString().isEmpty()) {
                        etwifipass.setError("Enter Password");
                    } else {
                        // With the name Home, type WEP and password abc, the payload is
                        // WIFI:S:Home;T:WEP;P:abc;;. With the default type it is
                        // WIFI:S:Home;T:WPA/WPA2;P:abc;;.
                        Bitmap bitmap = printQRCode("WIFI:S:" + etwifiname.getText().toString() + ";" + "T:" + type + ";" + "P:" + etwifipass.getText().toString() + ";;");
                        // A null bitmap means encoding failed, so nothing is saved and no screen
                        // is opened.
                        if(bitmap == null){
                            Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                        }else {
                            qrGenerate item = new qrGenerate();

                            item.setTitle(etwifiname.getText().toString());
                            item.setName(etwifiname.getText().toString());
                            // Rebuilt from the same fields, so the stored result equals the
                            // encoded text.
                            item.setResult("WIFI:S:" + etwifiname.getText().toString() + ";" + "T:" + type + ";" + "P:" + etwifipass.getText().toString() + ";;");
                            item.setQrtype("Wifi");
                            item.setTime(System.currentTimeMillis());
                            item.setPosition(postion);
                            // Stores a readable creation stamp as day-month-year with a two-digit
                            // year, then hours and minutes, alongside the raw millisecond time
                            // above.
                            item.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));

                            // The row id returned by the insert goes to printQr as "id".
                            long id = itemDao.insertCreateHistory(item);

                            Intent intent = new Intent(this, printQr.class);
                            // The bitmap travels as a Parcelable extra, and the payload text goes
                            // with it as "result".
                            intent.putExtra("bitmap", bitmap);
                            intent.putExtra("name", "Wifi");
                            intent.putExtra("id",id);
                            intent.putExtra("result",item.getResult());

                            pref.setGenerated(true);
                            startActivity(intent);
                        }


                    }
                } else {


                    if (etwifiname.getText().toString().isEmpty()) {
                        etwifiname.setError("Enter wifi name");
                    } else {
                        // With no security the type and password parts are left empty: the name
                        // Home gives WIFI:S:Home;T:;P:;;.
                        Bitmap bitmap = printQRCode("WIFI:S:" + etwifiname.getText().toString() + ";" + "T:;" + "P:;;");
                        if(bitmap == null){
                            Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                        }else {
                            qrGenerate item = new qrGenerate();

                            item.setTitle(etwifiname.getText().toString());
                            item.setName(etwifiname.getText().toString());
                            item.setResult("WIFI:S:" + etwifiname.getText().toString() + ";" + "T:;" + "P:;;");
                            item.setQrtype("Wifi");
                            item.setTime(System.currentTimeMillis());
                            item.setPosition(postion);
                            item.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));

                            long id = itemDao.insertCreateHistory(item);

                            Intent intent = new Intent(this, printQr.class);
                            intent.putExtra("bitmap", bitmap);
                            intent.putExtra("name", "Wifi");
                            intent.putExtra("id",id);
                            intent.putExtra("result",item.getResult());
                            pref.setGenerated(true);

                            startActivity(intent);
                        }


                    }
                }


                break;

            // Highlights the none toggle, resets the other two, and hides the password heading and
            // field. Any text left in the hidden field is not read, because the no-security branch
            // ignores it.
            case R.id.sakjgdaudgwu:
                type = "NONE";
                wpa.setTextColor(getResources().getColor(R.color.defaultcolor));
                 wep.setTextColor(getResources().getColor(R.color.defaultcolor));
                none.setTextColor(getResources().getColor(R.color.white));
                wpa.setBackground(getResources().getDrawable(R.drawable.background_simple));
                wep.setBackground(getResources().getDrawable(R.drawable.background_simple));
                none.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));

                tvpassheading.setVisibility(View.GONE);
                etwifipass.setVisibility(View.GONE);
                break;
            // Highlights WEP and shows the password heading and field again.
            case R.id.wep:
                type = "WEP";

                wpa.setTextColor(getResources().getColor(R.color.defaultcolor));
                none.setTextColor(getResources().getColor(R.color.defaultcolor));
                wep.setTextColor(getResources().getColor(R.color.white));
                wpa.setBackground(getResources().getDrawable(R.drawable.background_simple));
                none.setBackground(getResources().getDrawable(R.drawable.background_simple));
                wep.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                tvpassheading.setVisibility(View.VISIBLE);
                etwifipass.setVisibility(View.VISIBLE);
                break;
            // Highlights WPA/WPA2, restores the default type and shows the password heading and
            // field.
            case R.id.wpa:
                type = "WPA/WPA2";
                wpa.setTextColor(getResources().getColor(R.color.white));
                none.setTextColor(getResources().getColor(R.color.defaultcolor));
                wep.setTextColor(getResources().getColor(R.color.defaultcolor));
                wpa.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                wep.setBackground(getResources().getDrawable(R.drawable.background_simple));
                none.setBackground(getResources().getDrawable(R.drawable.background_simple));
                tvpassheading.setVisibility(View.VISIBLE);
                etwifipass.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Encodes the text as a 300 by 300 matrix in the currently selected format and renders it to a
     * Bitmap. A WriterException or IllegalArgumentException is printed and null is returned, which
     * the caller reports with a toast.
     */
    private Bitmap printQRCode(String myCode) {

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(myCode, hSelectedCode, 300, 300);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Closes the database built in onCreate after the base teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

    /**
     * The up arrow acts like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
