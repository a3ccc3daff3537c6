/*
 * Builds contact-style codes from form input: a vCard-like block for the "contact" and "mycard"
 * types, a tel: string for "telephone" and an smsto: string for "sms". The "type" intent extra is
 * read in onCreate and drives both setIcons, which hides fields, and onClick, which builds the
 * payload. A dropdown dialog in list() sets the shared hSelectedCode and postion fields.
 * printQRCode encodes the payload with ZXing in that format, and each success is stored through
 * itemDao before printQr is started with the bitmap, row id and payload. The import buttons go
 * through askForContactPermission, then a phone picker, and onActivityResult fills the name,
 * number and email fields.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One activity listens for the generate button and both import buttons; onClick tells them apart
 * by view id.
 */
public class contacts extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in getContact and matched again in
     * onActivityResult.
     */
    static final int PICK_CONTACT = 1;
    EditText etname, etnumber, etemail, etaddress, etorg;
    String sorg;
    AppCompatEditText etnote;
    TextView
            importContact,
            importtelephone,
            tvname,
            tvemail,
            tvnumber;
    /**
     * Matched against "contact", "mycard", "telephone" and "sms". Any other value leaves every
     * field visible, and the generate button then does nothing because the inner switch in onClick
     * has no default branch.
     */
    String type = "";
    RelativeLayout dropDown;
    String saddress;
    QrItemDao itemDao;
    /**
     * Request code for the contacts permission request, checked in onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_CONTACT = 102;
    /**
     * Holds the picked birthday. The date listener in init writes to it, updateLabel reads it, and
     * the picker reopens at its current value.
     */
    Calendar myCalendar;
    TextView btngenerate, organziation, note, text, address, birthday, birtdayDate;
    /**
     * email and snote are filled from the inputs only while a code is being generated; blank
     * inputs become "".
     */
    String stype = "",  email, snote;
    ImageView imgIcon;
    /**
     * Index of the chosen format (QR 0, Bar Code 1, Matrix 2, PDF 417 3, AZTEC 4), stored with
     * each history row through setPosition.
     */
    int postion = 0;
    /**
     * Format passed to MultiFormatWriter.encode; QR_CODE until the user picks another one in
     * list().
     */
    BarcodeFormat hSelectedCode = BarcodeFormat.QR_CODE;
    /**
     * Inflated once in init and reused by every dialog that list() builds.
     */
    View customeAlertView;
    qrDatabase database;
    /**
     * Starts empty in init and is the list that createHistoryAdapter and the row click handler in
     * hInitRecyclerView read.
     */
    List<qrGenerate> dataList;
    RecyclerView recyclerView;
    createHistoryAdapter adapter;
    /**
     * Used to record through setGenerated(true) that at least one code was generated.
     */
    mySharedPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_activity);
        setupToolbar();


        // Must be set before setIcons runs. A switch on a null String throws NullPointerException,
        // so starting without a "type" extra crashes onCreate.
        type = getIntent().getStringExtra("type");
        // allowMainThreadQueries lets insertCreateHistory run synchronously inside onClick, which
        // needs the returned id right away. The database is closed in onDestroy.
        database = Room.databaseBuilder(this, qrDatabase.class, "db")
                .allowMainThreadQueries().build();
        itemDao = database.getItemDao();


        loadAds();
        // init has to run before setIcons and before the listener below, because both use views
        // that init binds.
        init();
        setIcons();
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list();
            }
        });
    }

    /**
     * Opening the dialog first resets the selection to QR Code at position 0. Closing it with the
     * close icon or an outside touch therefore leaves QR Code selected, not the earlier choice.
     * Each format row sets the format, its index and the label in text, then dismisses the dialog.
     */
    private void list() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The reused view may still be attached to the previous dialog, and a view with a parent
        // cannot be added again (Android throws IllegalStateException), so it is detached first.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);

        final AlertDialog dialog = builder.create();
        // A transparent window background means only the inflated layout is drawn.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        FrameLayout frameLayout = customeAlertView.findViewById(R.id.nativeContainer);
        // Fills the native ad container inside the dialog layout with the same call that loadAds
        // uses for the activity.
        QrApplication.showDefaultNativeAd(frameLayout, null);
        hSelectedCode = BarcodeFormat.QR_CODE;
        postion = 0;
        text.setText("QR Code");
        ImageView close = customeAlertView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        RelativeLayout qr = customeAlertView.findViewById(R.id.qrcode);
        // Each option keeps hSelectedCode, postion and the label text in step; a new option needs
        // all three set here.
        qr.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.QR_CODE;
            postion = 0;
            text.setText("QR Code");
            dialog.dismiss();

        });
        RelativeLayout bar = customeAlertView.findViewById(R.id.barcode);
        bar.setOnClickListener(view -> {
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
        // A touch outside closes the dialog and keeps the reset QR Code selection.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


    }

    /**
     * Binds createHistoryAdapter over dataList in a vertical list. A tap on a row installs a click
     * listener on that row's parent view, and a click on that view opens createViewHistoryFragment
     * with the item's title, result, type and name.
     */
    private void hInitRecyclerView() {
        adapter = new createHistoryAdapter(this, dataList);
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new MyTouchListener(this, recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (dataList.get(position) != null) {
                    ConstraintLayout parent = view.findViewById(R.id.parent);
                    parent.setOnClickListener(view1 -> {
                        // Checked again when the click happens, because dataList may have shrunk
                        // since the listener was installed on the row.
                        if (position < dataList.size()) {
                            try {
                                if (dataList.get(position) != null) {
                                    qrGenerate data = dataList.get(position);
                                    Intent intent = new Intent(contacts.this, createViewHistoryFragment.class);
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

    /**
     * Sets the toolbar as the action bar with an up arrow; onSupportNavigateUp sends that arrow to
     * the back action.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create QR");
        }
    }

    /**
     * Fills the activity's own nativeContainer; the dialog container is filled separately in
     * list().
     */
    private void loadAds() {
        //Start ads
        FrameLayout frameLayout = findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(frameLayout, null);
    }

    /**
     * Binds every view, shows today's date in the birthday label, and wires the generate, import
     * and birthday listeners.
     */
    @SuppressLint("SetTextI18n")
    private void init() {
        dataList = new ArrayList<>();
        myCalendar = Calendar.getInstance();
        pref = new mySharedPref(this);
        etname = findViewById(R.id.etcontactname);
        text = findViewById(R.id.text);
        etnumber = findViewById(R.id.etcontactnumber);
        etemail = findViewById(R.id.etcontactemail);
        importContact = findViewById(R.id.importContact);
        importtelephone = findViewById(R.id.importTel);
        address = findViewById(R.id.contactaddress);
        etaddress = findViewById(R.id.etaddress);
        imgIcon = findViewById(R.id.ivicon);
        dropDown = findViewById(R.id.dropdown);
        // Inflated without a parent so list() can attach it to each new dialog.
        customeAlertView = getLayoutInflater().inflate(R.layout.dropdown_items, null);
        birthday = findViewById(R.id.birhtday);
        birtdayDate = findViewById(R.id.birhtdaydate);
        organziation = findViewById(R.id.contactorg);
        note = findViewById(R.id.contactnote);
        // The first label comes from currentDate in the device locale; later picks go through
        // updateLabel in Locale.US.
        birtdayDate.setText(currentDate());
        etorg = findViewById(R.id.etorg);
        etnote = findViewById(R.id.etnote);

        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored unchanged
        // before the label is refreshed.
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        };

        tvname = findViewById(R.id.contactname);
        tvemail = findViewById(R.id.contactemail);
        tvnumber = findViewById(R.id.contactnumber);

        btngenerate = findViewById(R.id.btngenerateQr);
        btngenerate.setOnClickListener(this);
        importContact.setOnClickListener(this);
        importtelephone.setOnClickListener(this);
        // The picker opens at myCalendar's date: today at first, then the last date picked.
        birtdayDate.setOnClickListener(view -> new DatePickerDialog(contacts.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());
    }

    /**
     * Adapts the form to the type. "contact" keeps name, number, email and the contact import.
     * "mycard" changes no visibility. "telephone" keeps only the number and the telephone import.
     * "sms" keeps the number and the note field, relabelled as the message, plus the telephone
     * import.
     */
    private void setIcons() {
        switch (type) {
            case "contact":
                stype = "Contacts";
                imgIcon.setImageResource(R.drawable.contact);
                importtelephone.setVisibility(View.GONE);
                address.setVisibility(View.GONE);
                etaddress.setVisibility(View.GONE);
                birthday.setVisibility(View.GONE);
                birtdayDate.setVisibility(View.GONE);
                organziation.setVisibility(View.GONE);
                etorg.setVisibility(View.GONE);
                note.setVisibility(View.GONE);
                etnote.setVisibility(View.GONE);
                break;
            case "mycard":
                stype = "My Card";
                imgIcon.setImageResource(R.drawable.idcard);

                break;
            case "telephone":
                stype = "Telephone";
                imgIcon.setImageResource(R.drawable.phone);
                address.setVisibility(View.GONE);
                etaddress.setVisibility(View.GONE);
                birthday.setVisibility(View.GONE);
                birtdayDate.setVisibility(View.GONE);
                organziation.setVisibility(View.GONE);
                etorg.setVisibility(View.GONE);
                note.setVisibility(View.GONE);
                etnote.setVisibility(View.GONE);
                etname.setVisibility(View.GONE);
                etemail.setVisibility(View.GONE);
                importContact.setVisibility(View.GONE);
                importtelephone.setVisibility(View.VISIBLE);
                tvname.setVisibility(View.GONE);
                tvemail.setVisibility(View.GONE);


                break;
            case "sms":
                stype = "SMS";
                address.setVisibility(View.GONE);
                etaddress.setVisibility(View.GONE);
                birthday.setVisibility(View.GONE);
                birtdayDate.setVisibility(View.GONE);
                organziation.setVisibility(View.GONE);
                etorg.setVisibility(View.GONE);
                note.setText("Text Message");
                etnote.setHint("Enter a Message");
                imgIcon.setImageResource(R.drawable.sms);
                etname.setVisibility(View.GONE);
                etemail.setVisibility(View.GONE);
                importContact.setVisibility(View.GONE);
                importtelephone.setVisibility(View.VISIBLE);
                tvname.setVisibility(View.GONE);
                tvemail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The toolbar up arrow behaves like the back button, and returning true marks the event as
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Encodes the text in hSelectedCode, requesting a 300 by 300 matrix, and turns the matrix into
     * a bitmap. If the chosen format rejects the content it returns null, and every caller shows
     * "Unable to generate code!" in that case.
     */
    private Bitmap printQRCode(String QrCode) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix matrix = writer.encode(QrCode, hSelectedCode, 300, 300);
            BarcodeEncoder encoder = new BarcodeEncoder();
            return encoder.createBitmap(matrix);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isEmailValid(String email) {
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * The generate button branches on type; both import buttons share the permission path.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btngenerateQr:
                switch (type) {
                    // Email is optional but must pass isEmailValid when present, and an invalid
                    // email returns before the name is checked. The name is required, and the
                    // number needs at least 8 characters of any kind: "1234567" is rejected and
                    // "12345678" is accepted.
                    case "contact": {

                        Bitmap qrcodeBitmap;
                        if (etemail.getText().toString().isEmpty()) {
                            email = "";
                        } else if (!isEmailValid(etemail.getText().toString())) {
                            etemail.setError("Enter valid email");
                            return;
                        } else {
                            email = etemail.getText().toString();
                        }
                        if (etname.getText().toString().isEmpty()) {
                            etname.setError("Enter contact name");
                        } else {
                            if (!etnumber.getText().toString().isEmpty() && etnumber.getText().toString().length() >= 8) {
                                qrcodeBitmap = printQRCode("BEGIN:VCARD\n" +
                                        "VERSION:3.0\n" +
                                        "N:;" + etname.getText().toString() + "\n" +
                                        "FN:" + etname.getText().toString() + "\n" +
                                        "TEL:" + etnumber.getText().toString() + "\n" +
                                        "EMAIL" + email
                                        + "\n" + "END:VCARD");

                                // A history row is saved only after encoding succeeds, so a failed
                                // encode leaves no row behind.
                                if (qrcodeBitmap != null) {
                                    qrGenerate g = new qrGenerate();
                                    g.setTitle(etname.getText().toString());
                                    // Display text that joins the name, the number and the raw
                                    // email input with newlines.
                                    g.setName(etname.getText().toString() + "\n" + etnumber.getText().toString() + "\n" + etemail.getText().toString());
                                    // Rebuilt from the same inputs so the stored result matches
                                    // the encoded text exactly.
                                    g.setResult("BEGIN:VCARD\n" +
                                            "VERSION:3.0\n" +
                                            "N:;" + etname.getText().toString() + "\n" +
                                            "FN:" + etname.getText().toString() + "\n" +
                                            "TEL:" + etnumber.getText().toString() + "\n" +
                                            "EMAIL" + email
                                            + "\n" + "END:VCARD");
                                    g.setQrtype("Contacts");
                                    g.setTime(System.currentTimeMillis());
                                    g.setPosition(postion);
                                    // Two-digit day, month and year with 24-hour hours and
                                    // minutes, formatted in the device's default locale.
                                    g.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new java.util.Date(System.currentTimeMillis())));
                                    // The returned row id travels to printQr as the "id" extra so
                                    // it can refer to the stored row.
                                    long id = itemDao.insertCreateHistory(g);
                                    Intent intent = new Intent(this, printQr.class);
                                    // The bitmap goes through the Intent as a Parcelable extra.
                                    intent.putExtra("bitmap", qrcodeBitmap);
                                    intent.putExtra("name", "Contacts");
                                    intent.putExtra("id", id);
                                    intent.putExtra("result", g.getResult());
                                    pref.setGenerated(true);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                etnumber.setError("Enter valid contact number");
                            }
                        }
                        break;
                    }
                    // Same email, name and number rules as "contact". Address, organization and
                    // note default to "" when blank, and the birthday is the label text as shown,
                    // which is today unless a date was picked.
                    case "mycard": {
                        Bitmap qrcodeBitmap;
                        if (etemail.getText().toString().isEmpty()) {
                            email = "";
                        } else if (!isEmailValid(etemail.getText().toString())) {
                            etemail.setError("Enter valid email");
                            return;
                        } else {
                            email = etemail.getText().toString();
                        }
                        if (etaddress.getText().toString().isEmpty()) {
                            saddress = "";
                        } else {
                            saddress = etaddress.getText().toString();
                        }
                        if (etorg.getText().toString().isEmpty()) {
                            sorg = "";
                        } else {
                            sorg = etorg.getText().toString();
                        }
                        if (etnote.getText().toString().isEmpty()) {
                            snote = "";
                        } else {
                            snote = etnote.getText().toString();
                        }
                        if (etname.getText().toString().isEmpty()) {
                            etname.setError("Enter name");
                        } else {
                            if (!etnumber.getText().toString().isEmpty() && etnumber.getText().toString().length() >= 8) {
                                // The fields after TEL use the labels Address:, Organization:
                                // (followed by a tab), Note: and Birthday:, each on its own line.
                                qrcodeBitmap = printQRCode("BEGIN:VCARD\n" +
                                        "VERSION:3.0\n" +
                                        "N:;" + etname.getText().toString() + "\n" +
                                        "FN:" + etname.getText().toString() + "\n" +
                                        "TEL:" + etnumber.getText().toString() + "\n" +
                                        "EMAIL:" + email + "\n" +
                                        "Address:" + saddress + "\n" +
                                        "Organization:\t" + sorg + "\n" +
                                        "Note:" + snote + "\n" +
                                        "Birthday:" + birtdayDate.getText().toString() +
                                        "\nEND:VCARD");

                                if (qrcodeBitmap != null) {
                                    qrGenerate g = new qrGenerate();
                                    g.setTitle(etname.getText().toString());
                                    // Display text with every input on its own line, blank ones
                                    // included, so the line count stays fixed.
                                    g.setName(etname.getText().toString() + "\n" + etnumber.getText().toString() + "\n" + etemail.getText().toString() + "\n" + etaddress.getText().toString()
                                            + "\n" + etorg.getText().toString() + "\n" + birtdayDate.getText().toString() + "\n" + etnote.getText().toString());
                                    g.setResult("BEGIN:VCARD\n" +
                                            "VERSION:3.0\n" +
                                            "N:;" + etname.getText().toString() + "\n" +
                                            "FN:" + etname.getText().toString() + "\n" +
                                            "TEL:" + etnumber.getText().toString() + "\n" +
                                            "EMAIL:" + email + "\n" +
                                            "Address:" + saddress + "\n" +
                                            "Organization:\t" + sorg + "\n" +
                                            "Note:" + snote + "\n" +
                                            "Birthday:" + birtdayDate.getText().toString() +
                                            "\nEND:VCARD");
                                    g.setQrtype("My Card");
                                    g.setTime(System.currentTimeMillis());
                                    g.setPosition(postion);
                                    g.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new java.util.Date(System.currentTimeMillis())));
                                    long id = itemDao.insertCreateHistory(g);
                                    Intent intent = new Intent(this, printQr.class);
                                    intent.putExtra("bitmap", qrcodeBitmap);
                                    intent.putExtra("name", "MyCard");
                                    intent.putExtra("id", id);
                                    intent.putExtra("result", g.getResult());
                                    pref.setGenerated(true);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                etnumber.setError("Enter valid contact number");
                            }
                        }
                        break;
                    }
                    // Only the number is checked (8 or more characters). Title, name and result
                    // all come from it, for example "tel:12345678".
                    case "telephone": {
                        Bitmap qrcodeBitmap;

                        if (!etnumber.getText().toString().isEmpty() && etnumber.getText().toString().length() >= 8) {
                            qrcodeBitmap = printQRCode("tel:" + etnumber.getText().toString());

                            if (qrcodeBitmap != null) {
                                qrGenerate g = new qrGenerate();
                                g.setTitle(etnumber.getText().toString());
                                g.setName(etnumber.getText().toString());
                                g.setResult("tel:" + etnumber.getText().toString());
                                g.setQrtype("Telephone");
                                g.setTime(System.currentTimeMillis());
                                g.setPosition(postion);
                                g.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new java.util.Date(System.currentTimeMillis())));
                                long id = itemDao.insertCreateHistory(g);
                                Intent intent = new Intent(this, printQr.class);
                                intent.putExtra("bitmap", qrcodeBitmap);
                                intent.putExtra("name", "Telephone");
                                intent.putExtra("id", id);
                                intent.putExtra("result", g.getResult());
                                pref.setGenerated(true);
                                startActivity(intent);
                            } else {
                                Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            etnumber.setError("Enter valid contact number");
                        }
                        break;
                    }
                    // The payload is "smsto:" followed by the number, a colon and the message, for
                    // example "smsto:12345678:Hi". The number is checked before the message, so a
                    // short number reports the number error even when the message is empty.
                    case "sms": {
                        Bitmap qrcodeBitmap;

                        if (!etnumber.getText().toString().isEmpty() && etnumber.getText().toString().length() >= 8) {
                            if (!etnote.getText().toString().isEmpty()) {
                                qrcodeBitmap = printQRCode("smsto:" + etnumber.getText().toString() + ":" + etnote.getText().toString());
                                if (qrcodeBitmap != null) {
                                    qrGenerate g = new qrGenerate();
                                    g.setTitle(etnumber.getText().toString());
                                    g.setResult("smsto:" + etnumber.getText().toString() + ":" +
                                            etnote.getText().toString());
                                    // Stores the message text as the display name, while the
                                    // number becomes the title.
                                    g.setName(etnote.getText().toString());
                                    g.setQrtype("SMS");
                                    g.setTime(System.currentTimeMillis());
                                    g.setPosition(postion);
                                    g.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new java.util.Date(System.currentTimeMillis())));
                                    long id = itemDao.insertCreateHistory(g);
                                    Intent intent = new Intent(this, printQr.class);
                                    intent.putExtra("bitmap", qrcodeBitmap);
                                    intent.putExtra("name", "SMS");
                                    intent.putExtra("id", id);
                                    intent.putExtra("result", g.getResult());
                                    pref.setGenerated(true);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                etnote.setError("Enter Message");
                            }

                        } else {
                            etnumber.setError("Enter valid contact number");
                        }
                        break;
                    }
                }
                break;
            case R.id.importContact:
            // Both buttons fill the same name, number and email fields, even where setIcons has
            // hidden some of them.
            case R.id.importTel:
                askForContactPermission();
                break;
        }
    }


    /**
     * Formats myCalendar as "d MMM" in Locale.US; day 5 with month index 2 gives "5 Mar".
     */
    private void updateLabel() {
        String myFormat = "d MMM";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        birtdayDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Below API 23 permissions are granted at install time, so the picker opens directly.
     * Otherwise, when neither permission is held, both are requested, after an explanation dialog
     * if the system says one should be shown. If either one is held, the picker opens. The request
     * result arrives in onRequestPermissionsResult.
     */
    public void askForContactPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CONTACTS)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Contacts access needed");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setMessage("please confirm Contacts access");
                    // The request is tied to dismissal, so it is sent whether the user taps OK or
                    // dismisses the dialog another way.
                    builder.setOnDismissListener(dialog -> requestPermissions(
                            new String[] {Manifest.permission.READ_CONTACTS
                            , Manifest.permission.WRITE_CONTACTS}
                            , PERMISSION_REQUEST_CONTACT));
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS
                            , Manifest.permission.WRITE_CONTACTS}, PERMISSION_REQUEST_CONTACT);
                }
            } else {
                getContact();
            }
        } else {
            getContact();
        }

    }

    /**
     * Picks from the phone-number table, so the returned Uri points to one phone row that holds
     * the name, number and contact id read in onActivityResult.
     */
    private void getContact() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

        startActivityForResult(intent, PICK_CONTACT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CONTACT) {
            // grantResults follows the order of the requested array, so index 0 is READ_CONTACTS,
            // the permission that reading the picked row needs.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getContact();
            } else {
                Toast.makeText(this, "No Permission given", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == PICK_CONTACT && data != null) {
            try {
                // getData() method will have the Content Uri of the selected contact
                Uri uri = data.getData();
                String name = null;
                String number = null;
                String phoneId = null;
                //Query the content uri
                Cursor phone = null;
                ContentResolver cursorresolver = getContentResolver();
                // Without a Uri no query runs, phone stays null and the loop below is skipped.
                if (uri != null) {
                    phone = cursorresolver.query(uri,
                            null, null, null, null);
                }

                // Each pass overwrites the values, so a cursor with several rows leaves the last
                // row's data.
                while (phone != null && phone.moveToNext()) {
                    // column index of the contact name
                    name = phone.getString(phone.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    // column index of the contact number
                    number = phone.getString(phone.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneId = phone.getString(phone.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                }
                if (phone != null) {
                    phone.close();
                }
                // Without an email row this keeps the contact id, which fails the '@' check below
                String email = phoneId;
                // The selection is the email CONTACT_ID column set equal to the id from the phone
                // row.
                Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=" + phoneId, null, null);
                // Only the first email row is read; any further addresses are ignored.
                if (emails != null && emails.moveToNext()) {
                    email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                }
                if (emails != null) {
                    emails.close();
                }
                // Hyphens become spaces, and then all spaces are removed, so "+1 555-123-4567"
                // becomes "+15551234567".
                number = number != null ? number.replaceAll("-", " ").replaceAll(" ", "") : number;
                // Set the value to the textviews
                etname.setText(name);
                etnumber.setText(number);
                // The '@' test decides whether a real address was found; otherwise the email field
                // is cleared.
                if (email.contains("@")) {
                    etemail.setText(email);
                }else{
                    etemail.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns today in "d MMM" using the device locale and also prints the raw time to standard
     * output.
     */
    public String currentDate() {
        Calendar cal = Calendar.getInstance();
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("d MMM", Locale.getDefault());
        System.out.println("Current time => " + currentLocalTime);
        return date.format(currentLocalTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Closes the Room database built in onCreate; itemDao must not be used after this.
        super.onDestroy();
        database.close();
    }
}
