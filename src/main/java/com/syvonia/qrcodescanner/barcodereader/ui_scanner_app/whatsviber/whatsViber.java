/*
 * Builds a scannable code that opens a WhatsApp chat or a Viber contact for a phone number, saves
 * it to the create-history table and hands the image to printQr. The intent extra "type" picks the
 * app for both the icon and the link. The user sets a dialling prefix, taken from the SIM or
 * picked in dialogFragment, which reports back through setMyName; the user also enters a number
 * and picks the code format in the list dialog. Clicking generate validates the fields, encodes
 * the link with printQRCode in the selected format, inserts a qrGenerate row through itemDao and
 * starts printQr with the bitmap and the row id.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.whatsviber;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.printQr;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.onclick_listeners.nameSetter;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.MyTouchListener;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.adapters.createHistoryAdapter;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.createViewHistoryFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class whatsViber extends AppCompatActivity implements nameSetter {
    RelativeLayout dropDown;
    TextView text;
    View customeAlertView;
    TextView btngenerateQr,tvcountrycode;
    /**
     * Either "whatsapp" or "viber" from the launching intent; any other value leaves the icon
     * unset and gives the generate button no action.
     */
    String type = "";
    /**
     * Index of the selected format, from 0 for QR code to 4 for Aztec, stored with each history
     * row and kept in step with hSelectedCode.
     */
    int postion = 0;
    EditText etnumber;
    ImageView igIcon;
    /**
     * Format passed to the encoder; it stays QR_CODE until the user picks another.
     */
    BarcodeFormat hSelectedCode = BarcodeFormat.QR_CODE;
    String stype = "";
    mySharedPref pref;
    QrItemDao itemDao;
    qrDatabase database;
    //history data
    List<qrGenerate> dataList;
    RecyclerView recyclerView;
    TextView tvNotfound;
    createHistoryAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_viber);
        setupToolbar();
        type = getIntent().getStringExtra("type");
        // allowMainThreadQueries lets the insert in the generate click run on the UI thread; rows
        // go into the database named "db", which onDestroy closes.
        database = Room.databaseBuilder(this, qrDatabase.class, "db")
                .allowMainThreadQueries()
                .build();
        itemDao = database.getItemDao();
        loadAds();
        // init must run before setIcons, which uses igIcon found in init, and both rely on type
        // being read above.
        init();
        setIcons();

        dropDown.setOnClickListener(view -> {
            list();
        });
    }

    private void list() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // customeAlertView is inflated once and reused by every dialog, so it is first detached
        // from the previous dialog's parent; adding a view that still has a parent throws
        // IllegalStateException.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);
        final AlertDialog dialog = builder.create();


        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        FrameLayout frameLayout = customeAlertView.findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(frameLayout,null);
        // Opening the picker resets the choice to QR code, so closing it without a pick leaves QR
        // selected rather than the earlier choice.
        hSelectedCode = BarcodeFormat.QR_CODE;
        postion = 0;
        text.setText("QR Code");
        ImageView close = customeAlertView.findViewById(R.id.close);
        close.setOnClickListener(view -> dialog.dismiss());
        RelativeLayout qrcode = customeAlertView.findViewById(R.id.qrcode);
        // Each option sets the encoder format, its index from 0 to 4 and the label together, then
        // closes the dialog.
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

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }



    /**
     * Shows dataList through createHistoryAdapter and opens a saved entry's detail screen from the
     * row's click listener.
     */
    private void hInitRecyclerView() {
        adapter = new createHistoryAdapter(this, dataList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new MyTouchListener(this, recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (dataList.get(position) != null) {

                    ConstraintLayout constraintLayout = view.findViewById(R.id.parent);
                    // The detail screen is started from a click listener set on the row's parent
                    // layout, not from the touch callback itself.
                    constraintLayout.setOnClickListener(view1 -> {

                        // The bounds check covers the list having shrunk between the touch and the
                        // click; the extras carry the saved title, result, type and name to the
                        // detail screen.
                        if (position < dataList.size()){
                            try {
                                if (dataList.get(position) != null) {
                                    qrGenerate data = dataList.get(position);
                                    Intent intent = new Intent(whatsViber.this, createViewHistoryFragment.class);
                                    intent.putExtra("title", data.getTitle());
                                    intent.putExtra("result", data.getResult());
                                    intent.putExtra("type", data.getQrtype());
                                    intent.putExtra("name", data.getName());

                                    startActivity(intent);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });

                }
            }


            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    private void setupToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The up arrow enabled here is handled in onSupportNavigateUp.
            getSupportActionBar().setTitle("Create QR");

        }
    }

    private void init() {

        // Starts empty; this is the list the history adapter displays.
        dataList=new ArrayList<>();
        igIcon = findViewById(R.id.ivicon);
        pref = new mySharedPref(this);
        dropDown = findViewById(R.id.dropdown);
        text = findViewById(R.id.text);
        // Inflated without a parent so that list() can attach it to each new dialog.
        customeAlertView = getLayoutInflater().inflate(R.layout.dropdown_items, null);
        btngenerateQr = findViewById(R.id.btngenerateQr);
        etnumber = findViewById(R.id.etnumber);
        tvcountrycode = findViewById(R.id.tvcountrycode);
        // The picker reports the chosen code back through setMyName.
        tvcountrycode.setOnClickListener(view ->{
            dialogFragment.newInstance().show(getSupportFragmentManager(),"dialog");
        });


        btngenerateQr.setOnClickListener(view -> {

            switch (type) {
                case "whatsapp":
                    // The checks run in order: a missing prefix shows a toast, a missing number
                    // marks the field with an error, and only after both pass is the link encoded.
                    if (tvcountrycode.getText().toString().isEmpty()){
                        Toast.makeText(this, "Please choose country code", Toast.LENGTH_LONG).show();
                    }else  if (etnumber.getText().toString().isEmpty()) {
                        etnumber.setError("Please enter number");
                    } else {
                        Bitmap bitmap = printQRCode("whatsapp://send?phone="+tvcountrycode.getText().toString()+etnumber.getText().toString());
                        if (bitmap == null) {
                            Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Title and name both store the number; position stores the format
                            // index from the picker.
                            qrGenerate generate = new qrGenerate();
                            generate.setTitle(etnumber.getText().toString());
                            generate.setName(etnumber.getText().toString());
                            generate.setResult("whatsapp://send?phone="+tvcountrycode.getText().toString()+etnumber.getText().toString());
                            generate.setQrtype("Whatsapp");
                            generate.setTime(System.currentTimeMillis());
                            generate.setPosition(postion);
                            // The date text uses the pattern dd-MM-yy HH:mm in the device's
                            // default locale and time zone.
                            generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm")
                                    .format(new Date(System.currentTimeMillis())));
                            // The insert finishes before printQr starts, and the id it returns is
                            // passed as "id" together with the bitmap, the display name and the
                            // link.
                            long lastId = itemDao.insertCreateHistory(generate);
                            Intent intent = new Intent(whatsViber.this, printQr.class);
                            intent.putExtra("bitmap", bitmap);
                            intent.putExtra("name", "WhatsApp");
                            intent.putExtra("id", lastId);
                            intent.putExtra("result", generate.getResult());
                            // Records in preferences that a code has been generated.
                            pref.setGenerated(true);
                            startActivity(intent);
                        }
                    }
                    break;
                case "viber":
                    if (tvcountrycode.getText().toString().isEmpty()){
                        Toast.makeText(this, "Please choose country code", Toast.LENGTH_LONG).show();
                    }else  if (etnumber.getText().toString().isEmpty()) {
                        etnumber.setError("Please enter number");
                    } else {
                        Bitmap bitmap = printQRCode("viber://add?number="+tvcountrycode.getText().toString()+etnumber.getText().toString());
                        if (bitmap == null) {
                            Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                        } else {
                            qrGenerate generate = new qrGenerate();
                            generate.setTitle(etnumber.getText().toString());
                            generate.setName(etnumber.getText().toString());
                            generate.setResult("viber://add?number="+tvcountrycode.getText().toString()+etnumber.getText().toString());
                            generate.setQrtype("Viber");
                            generate.setTime(System.currentTimeMillis());
                            generate.setPosition(postion);
                            generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm")
                                    .format(new Date(System.currentTimeMillis())));
                            long lastId = itemDao.insertCreateHistory(generate);
                            Intent intent = new Intent(whatsViber.this, printQr.class);
                            intent.putExtra("bitmap", bitmap);
                            intent.putExtra("name", "Viber");
                            intent.putExtra("id", lastId);
                            intent.putExtra("result", generate.getResult());
                            pref.setGenerated(true);
                            startActivity(intent);
                        }
                    }
                    break;
            }

        });


        // Uses the SIM-based prefix when one is found and "+1" otherwise; GetCountryZipCode is
        // called a second time to set the text.
        if (!GetCountryZipCode().isEmpty())
        tvcountrycode.setText(GetCountryZipCode());
        else
            tvcountrycode.setText("+1");
    }

    private void setIcons() {
        // Only "whatsapp" and "viber" set an icon and stype.
        switch (type) {
            case "whatsapp":
                stype = "Whatsapp";
                igIcon.setImageResource(R.drawable.whatsapp);
                break;
            case "viber":
                stype = "Viber";
                igIcon.setImageResource(R.drawable.viber);
                break;
        }

    }

    private Bitmap printQRCode(String textToQR) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // Encodes at a requested 300 by 300 pixels in the format chosen in the picker; an
            // encoding failure returns null, which the generate handler reports with a toast.
            BitMatrix result = multiFormatWriter.encode(textToQR, hSelectedCode, 300, 300);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.createBitmap(result);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void loadAds() {
        FrameLayout frameLayout = findViewById(R.id.nativeContainer);
        // Fills the native ad slot in this screen's layout.
        QrApplication.showDefaultNativeAd(frameLayout,null);
    }

    @Override
    public void setMyName(String name) {
        // dialogFragment calls this with the picked country's code, which replaces the prefix
        // shown.
        tvcountrycode.setText(name);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; itemDao must not be used after this.
        database.close();
    }

    // Maps the SIM's country ISO to its dialling prefix from the CountryCodes array ("prefix,ISO" entries)
    public String GetCountryZipCode(){
        TelephonyManager mTelephonyMgr =(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);

        String CountryZipCode="";

        // The SIM ISO is upper-cased so it can be compared with the array's ISO field.
        String CountryID=mTelephonyMgr.getSimCountryIso().toUpperCase();

        String[] rl=this.getResources().getStringArray(R.array.CountryCodes);

        for (String item:rl){

            // Each entry is split on commas. The trimmed second field is compared with the ISO,
            // and the untrimmed first field becomes the result; the first match wins. When nothing
            // matches, the empty string is returned and init falls back to "+1".
            if(item.split(",")[1].trim().equals(CountryID.trim())){

                CountryZipCode=item.split(",")[0];

                break;

            }

        }
        return CountryZipCode;
    }


}
