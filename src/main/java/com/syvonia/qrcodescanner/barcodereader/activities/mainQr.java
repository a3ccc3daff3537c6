/*
 * Activity for creating a code from typed text in one of three modes picked by the launching
 * intent's "type" extra: "clipboard", "website" or "text". The user edits the text, may pick a
 * barcode format in a dialog, and presses generate. The text is then encoded with ZXing into a 300
 * by 300 bitmap, saved as a history row through the Room DAO, and both are handed to printQr. The
 * dialog handlers and the generate handler share two fields: hSelectedCode and pos. onCreate must
 * open the database and run init before setIcons and before any listener is attached, because
 * those steps read the views and fields that init sets.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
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
import java.util.Objects;

public class mainQr extends AppCompatActivity {

    /**
     * Holds the content to encode, and its text is what gets saved as title, result and name.
     */
    AppCompatEditText etText;
    qrDatabase database;
    QrItemDao itemDao;
    /**
     * Created empty in init and read only by the history list adapter and its click handling.
     */
    List<qrGenerate> dataList;
    RecyclerView recyclerView;
    RelativeLayout dropDown;
    TextView clear,btnGenerateQr;
    View customeAlertView;
    ImageView igicon;
    TextView text,copy, com, www;
    mySharedPref pref;
    /**
     * Set only in clipboard mode, by setIcons, from the "data" extra; it stays null in the other
     * modes.
     */
    String clipData;
    //History Variables
    createHistoryAdapter adapter;
    /**
     * Mode string from the intent. setIcons matches it case-sensitively, while the generate
     * handler uses equalsIgnoreCase.
     */
    String type;
    /**
     * Index of the chosen format, from 0 for QR Code to 4 for Aztec, in the order of the dialog
     * items; it is saved with each history row.
     */
    int pos = 0;
    /**
     * Text offered by the paste shortcut; only text mode fills it from the "data" extra.
     */
    String paste = "";
    String stype = "";
    /**
     * Format passed to the ZXing writer; it defaults to QR Code until the dialog changes it.
     */
    BarcodeFormat hSelectedCode = BarcodeFormat.QR_CODE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_rmain);
        // Main-thread queries are allowed because insertCreateHistory runs synchronously inside
        // the click handler; the database is closed again in onDestroy.
        database = Room.databaseBuilder(this, qrDatabase.class,"db")
                .allowMainThreadQueries().build();
        itemDao = database.getItemDao();
        setupToolbar();
        loadAds();
        // Read before init and setIcons, since setIcons switches on it.
        type = getIntent().getStringExtra("type");
        init();
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list();
            }
        });
        setIcons();
        // In the website and text modes clipData is null, and TextView shows null as empty text.
        etText.setText(clipData);
        // Posted so the cursor is placed at the end after the new text has been applied; each
        // shortcut button below repeats this after appending.
        etText.post(() -> etText.setSelection(Objects.requireNonNull(etText.getText()).length()));
        www.setOnClickListener(view -> {
            etText.append(getResources().getString(R.string.www));
            etText.post(() -> etText.setSelection(Objects.requireNonNull(etText.getText()).length()));
        });
        com.setOnClickListener(view -> {
            etText.append(getResources().getString(R.string.com));
            etText.post(() -> etText.setSelection(Objects.requireNonNull(etText.getText()).length()));
        });
        // The paste shortcut hides itself after one use, so the intent's text is appended at most
        // once through it.
        copy.setOnClickListener(view -> {
            copy.setVisibility(View.GONE);
            etText.append(paste);
            etText.post(() -> etText.setSelection(Objects.requireNonNull(etText.getText()).length()));
        });

        btnGenerateQr = findViewById(R.id.btngenerateQr);
        btnGenerateQr.setOnClickListener(view -> {
            // The three branches differ only in the qrtype value and the "name" extra. For any
            // other type the button does nothing.
            if (type.equalsIgnoreCase("clipboard")){
                if (etText.getText().toString().isEmpty()) {
                    etText.setError("Enter text");
                    return;
                }
                // Null means the writer rejected the text for the chosen format, for example
                // content that the selected symbology cannot encode.
                Bitmap bitmap = printQRCode(etText.getText().toString());
                if (bitmap == null)
                    Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                else {
                    qrGenerate generate = new qrGenerate();
                    generate.setTitle(etText.getText().toString());
                    generate.setResult(etText.getText().toString());
                    generate.setName(etText.getText().toString());
                    generate.setQrtype("Clipboard");
                    generate.setTime(System.currentTimeMillis());
                    generate.setPosition(pos);
                    // Formats the creation time as two-digit day, month and year with 24-hour
                    // time, in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy HH:mm");
                    String currentDateAndTime = sdf.format(new Date(System.currentTimeMillis()));
                    generate.setDateCreated(currentDateAndTime);
                    // Insert returns the new row id, which is forwarded to printQr as the "id"
                    // extra.
                    long id = itemDao.insertCreateHistory(generate);
                    Intent intent = new Intent(this, printQr.class);
                    // A Bitmap is Parcelable, so it travels inside the intent itself.
                    intent.putExtra("bitmap", bitmap);
                    intent.putExtra("id", id);
                    intent.putExtra("name","Clipboard");
                    intent.putExtra("result", generate.getResult());
                    pref.setGenerated(true);
                    startActivity(intent);
                }

            }
            else if (type.equalsIgnoreCase("website")){
                if (etText.getText().toString().isEmpty()) {
                    etText.setError("Enter text");
                    return;
                }
                Bitmap bitmap = printQRCode(etText.getText().toString());
                if (bitmap == null)
                    Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                else {
                    qrGenerate generate = new qrGenerate();
                    generate.setTitle(etText.getText().toString());
                    generate.setResult(etText.getText().toString());
                    generate.setName(etText.getText().toString());
                    generate.setQrtype("Website");
                    generate.setTime(System.currentTimeMillis());
                    generate.setPosition(pos);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy HH:mm");
                    String currentDateAndTime = sdf.format(new Date(System.currentTimeMillis()));
                    generate.setDateCreated(currentDateAndTime);
                    long id = itemDao.insertCreateHistory(generate);
                    Intent intent = new Intent(this, printQr.class);
                    intent.putExtra("bitmap", bitmap);
                    intent.putExtra("id", id);
                    intent.putExtra("name","Website");
                    intent.putExtra("result", generate.getResult());
                    pref.setGenerated(true);
                    startActivity(intent);
                }

            }
            else if (type.equalsIgnoreCase("text")){
                if (etText.getText().toString().isEmpty()) {
                    etText.setError("Enter text");
                    return;
                }
                Bitmap bitmap = printQRCode(etText.getText().toString());
                if (bitmap == null)
                    Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                else {
                    qrGenerate generate = new qrGenerate();
                    generate.setTitle(etText.getText().toString());
                    generate.setResult(etText.getText().toString());
                    generate.setName(etText.getText().toString());
                    generate.setQrtype("Text");
                    generate.setTime(System.currentTimeMillis());
                    generate.setPosition(pos);
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy HH:mm");
                    String currentDateAndTime = sdf.format(new Date(System.currentTimeMillis()));
                    generate.setDateCreated(currentDateAndTime);
                    long id = itemDao.insertCreateHistory(generate);
                    Intent intent = new Intent(this, printQr.class);
                    intent.putExtra("bitmap", bitmap);
                    intent.putExtra("name","Text");
                    intent.putExtra("id", id);
                    intent.putExtra("result", generate.getResult());
                    pref.setGenerated(true);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Shows the format picker dialog. Opening it resets the choice to QR Code and pos 0, even when
     * the user closes it without picking, so the label, hSelectedCode and pos always agree.
     */
    private void list() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The same inflated view is reused by every dialog. It must be detached from the previous
        // dialog's window first, or setView would fail because a view cannot have two parents.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            // A transparent window background lets the custom layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Searched inside the dialog view, so this container is separate from the activity's own
        // nativeContainer filled by loadAds.
        FrameLayout nativeContainer = customeAlertView.findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(nativeContainer, null);
        hSelectedCode = BarcodeFormat.QR_CODE;
        pos = 0;
        text.setText("QR Code");
        ImageView close = customeAlertView.findViewById(R.id.close);
        // Listeners are set again on every call so that they capture the newly created dialog
        // instead of one already dismissed.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout qrCodeItem = customeAlertView.findViewById(R.id.qrcode);
        qrCodeItem.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.QR_CODE;
            pos = 0;
            text.setText("QR Code");
            dialog.dismiss();
        });
        RelativeLayout barCodeItem = customeAlertView.findViewById(R.id.barcode);
        // CODE_128 is stored as position 1. Each item sets format, position and label together,
        // then closes the dialog.
        barCodeItem.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.CODE_128;
            pos = 1;
            text.setText("Bar Code");
            dialog.dismiss();
        });
        RelativeLayout matrixItem = customeAlertView.findViewById(R.id.matrix);
        matrixItem.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.DATA_MATRIX;
            pos = 2;
            text.setText("Matrix");
            dialog.dismiss();
        });
        RelativeLayout pdfItem = customeAlertView.findViewById(R.id.pdf);
        pdfItem.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.PDF_417;
            pos = 3;
            text.setText("PDF 417");
            dialog.dismiss();
        });
        RelativeLayout aztecItem = customeAlertView.findViewById(R.id.aztec);
        aztecItem.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.AZTEC;
            pos = 4;
            text.setText("AZTEC");
            dialog.dismiss();
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Binds the views and helpers that the other methods depend on; it must run before setIcons
     * and before the listeners in onCreate.
     */
    private void init() {
        dataList = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerView);
        etText = findViewById(R.id.editText);
        etText.requestFocus();
        text = findViewById(R.id.text);
        pref = new mySharedPref(this);
        igicon = findViewById(R.id.ivicon);
        clear = findViewById(R.id.clear);
        dropDown = findViewById(R.id.dropdown);
        // Inflated with no parent so that list() can attach it to each new dialog.
        customeAlertView = getLayoutInflater().inflate(R.layout.dropdown_items,null);
        www = findViewById(R.id.www);
        com = findViewById(R.id.com);
        copy = findViewById(R.id.copytext);
    }

    /**
     * The up arrow enabled here is handled by onSupportNavigateUp, which behaves like back.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create QR");
        }
    }

    /**
     * Wires the history list to dataList through createHistoryAdapter. A tap on a row opens
     * createViewHistoryFragment with that entry's title, result, type and name.
     */
    private void hInitRecyclerView()
    {
        adapter = new createHistoryAdapter(this, dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new MyTouchListener(this, recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
               // The first tap only attaches a click listener to the row's parent view; the detail
               // screen opens when that view is clicked afterwards.
               if (dataList.get(position) != null) {
                    ConstraintLayout parent = view.findViewById(R.id.parent);
                    parent.setOnClickListener(view1 -> {
                        // Position is checked again at click time because the list may have
                        // changed since the listener was attached.
                        if (position < dataList.size()) {
                            try {
                                if (dataList.get(position) != null) {
                                    final qrGenerate obj = dataList.get(position);
                                    Intent intent = new Intent(mainQr.this, createViewHistoryFragment.class);
                                    intent.putExtra("title", obj.getTitle());
                                    intent.putExtra("result", obj.getResult());
                                    intent.putExtra("type", obj.getQrtype());
                                    intent.putExtra("name", obj.getName());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }


    /**
     * Fills the activity layout's ad container; the dialog fills its own container separately each
     * time it opens.
     */
    private void loadAds(){
        FrameLayout nativeContainer = findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(nativeContainer, null);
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
        // Closes the Room database opened in onCreate, after which itemDao can no longer be used.
        database.close();
    }

    /**
     * Sets which shortcuts and icon each mode shows and reads the "data" extra where the mode uses
     * one. An unmatched type leaves the layout defaults.
     */
    private void setIcons() {
        switch (type) {
            case "clipboard":
                stype = "Clipboard";
                www.setVisibility(View.GONE);
                com.setVisibility(View.GONE);
                // Clipboard mode shows no shortcuts; its data goes into clipData, which onCreate
                // then writes into the edit text.
                copy.setVisibility(View.GONE);
                igicon.setImageResource(R.drawable.clipart);
                clipData = getIntent().getStringExtra("data");
                break;

            case "website":
                stype = "Website";
                // Website mode keeps the www and com shortcuts visible and hides only the paste
                // shortcut.
                copy.setVisibility(View.GONE);
                igicon.setImageResource(R.drawable.website_icon);
                break;

            case "text":
                stype = "Text";
                www.setVisibility(View.GONE);
                com.setVisibility(View.GONE);
                paste = getIntent().getStringExtra("data");
                // Text mode shows the incoming text as the paste button's label; a tap appends it
                // to the field.
                copy.setVisibility(View.VISIBLE);
                copy.setText(paste);
                igicon.setImageResource(R.drawable.text);
                break;

        }

    }
    /**
     * Encodes the text with hSelectedCode into a 300 by 300 bit matrix, which BarcodeEncoder turns
     * into a bitmap. It returns null when encoding throws, and callers treat null as failure.
     */
    private Bitmap printQRCode(String textToQR) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(textToQR, hSelectedCode, 300, 300);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
