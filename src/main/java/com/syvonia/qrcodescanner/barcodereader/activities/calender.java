/*
 * Builds a calendar-event barcode from a title, a description and two picked days, saves it to the
 * create history and opens the print screen with the image. onCreate sets up the toolbar, a Room
 * database and its DAO, and the ads, then runs init, which wires the date pickers and the generate
 * button; the dropdown opens list(), which sets the barcode format and its index. The two Calendar
 * fields hold the picked start and end days and are read by eventDate when the button builds the
 * VEVENT text. printQRCode then renders that text in the last chosen format. The database opened
 * in onCreate is closed in onDestroy.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class calender extends AppCompatActivity {

    RecyclerView recyclerView;
    EditText ettitle;
    AppCompatEditText etDescription;
    TextView startCal, endCal;
    /**
     * Start and end days of the event; both begin as the current moment, and the pickers change
     * only their year, month and day.
     */
    Calendar myCalendar,myCalendar2;
    mySharedPref pref;
    TextView btngenerate;
    List<qrGenerate> dataList;
    QrItemDao itemDao;
    createHistoryAdapter adapter;
    TextView tvNotfound;
    TextView text;
    RelativeLayout dropDown;
    Switch aSwitch;
    qrDatabase database;
    View customeAlertView;
    /**
     * Index of the chosen format in dropdown order (0 QR, 1 Code 128, 2 Data Matrix, 3 PDF 417, 4
     * Aztec); it is saved with each history row, so it must stay in step with hSelectedCode.
     */
    int postion=0;
    /**
     * Format that printQRCode encodes with; it stays QR code until the user picks another.
     */
    BarcodeFormat hSelectedCode = BarcodeFormat.QR_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calender_activity);

        setupToolbar();
        // allowMainThreadQueries is what lets the generate button insert on the UI thread; without
        // it Room throws when a query runs on the main thread.
        database = Room.databaseBuilder(this, qrDatabase.class, "db")
                .allowMainThreadQueries()
                .build();
        itemDao = database.getItemDao();
        loadAds();
        // init must run before the dropdown listener is set, because it looks up dropDown and
        // inflates the dialog view that list() uses.
        init();
        dropDown.setOnClickListener(v->
        {
            list();
        });


    }


    /**
     * Shows the format picker dialog. Each row sets the format, its index and the label together
     * and then closes the dialog, while closing with the X or by tapping outside keeps the reset
     * QR choice.
     */
    private void list() {
        AlertDialog.Builder myBuild = new AlertDialog.Builder(calender.this);
        // The same inflated view is reused for every dialog, so it must be detached from the
        // previous dialog's parent first; adding a view that still has a parent throws
        // IllegalStateException.
        if(customeAlertView.getParent()!=null)
        {
            ((ViewGroup)customeAlertView.getParent()).removeView(customeAlertView);
        }
        myBuild.setView(customeAlertView);
        final AlertDialog alertDialog = myBuild.create();
        if(alertDialog.getWindow()!=null)
        {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        FrameLayout bannerAdView=customeAlertView.findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(bannerAdView, null);

        // Opening the picker resets the choice to QR code, so an earlier pick is lost unless a row
        // is tapped again.
        hSelectedCode=BarcodeFormat.QR_CODE;
        postion=0;
        text.setText("QR Code");
        ImageView imageView=customeAlertView.findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        RelativeLayout qrcode=customeAlertView.findViewById(R.id.qrcode);
        qrcode.setOnClickListener(view ->
        {
            hSelectedCode=BarcodeFormat.QR_CODE;
            postion=0;
            text.setText("QR Code");
            alertDialog.dismiss();
        });

        RelativeLayout barcode=customeAlertView.findViewById(R.id.barcode);
        barcode.setOnClickListener(view ->
        {
            hSelectedCode=BarcodeFormat.CODE_128;
            postion=1;
            text.setText("Bar Code");
            alertDialog.dismiss();
        });

        RelativeLayout matrix=customeAlertView.findViewById(R.id.matrix);
        matrix.setOnClickListener(view ->
        {
            hSelectedCode=BarcodeFormat.DATA_MATRIX;
            postion=2;
            text.setText("Matrix");
            alertDialog.dismiss();
        });

        RelativeLayout pdf=customeAlertView.findViewById(R.id.pdf);
        pdf.setOnClickListener(view ->
        {
            hSelectedCode=BarcodeFormat.PDF_417;
            postion=3;
            text.setText("PDF 417");
            alertDialog.dismiss();
        });


        RelativeLayout aztec=customeAlertView.findViewById(R.id.aztec);
        aztec.setOnClickListener(view ->
        {
            hSelectedCode=BarcodeFormat.AZTEC;
            postion=4;
            text.setText("AZTEC");
            alertDialog.dismiss();
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Room database opened in onCreate; the DAO cannot be used after this.
        database.close();
    }

    private void hInitRecyclerView() {
        adapter = new createHistoryAdapter(this, dataList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new MyTouchListener(this, recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (dataList.get(position) != null) {
                    view.findViewById(R.id.parent).setOnClickListener(view1 -> {
                        if (position < dataList.size()) {
                            try {
                                if (dataList.get(position) != null) {
                                    qrGenerate data = dataList.get(position);
                                    Intent createViewHistory = new Intent(calender.this, createViewHistoryFragment.class);
                                    createViewHistory.putExtra("title", data.getTitle());
                                    createViewHistory.putExtra("result", data.getResult());
                                    createViewHistory.putExtra("type", data.getQrtype());
                                    createViewHistory.putExtra("name", data.getName());
                                    startActivity(createViewHistory);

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

    private void loadAds() {
        FrameLayout bannerAdView=findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(bannerAdView, null);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create QR");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Creates the working state and looks up the views, then registers listeners that read the
     * Calendar fields and the format at click time, so later picks affect the next generation.
     */
    private void init() {
        dataList = new ArrayList<>();
        myCalendar = Calendar.getInstance();
        myCalendar2 = Calendar.getInstance();
        pref = new mySharedPref(calender.this);
        aSwitch = findViewById(R.id.alldayswitch);
        text = findViewById(R.id.text);
        ettitle = findViewById(R.id.ettitle);
        etDescription = findViewById(R.id.etdescription);
        btngenerate = findViewById(R.id.btngenerateQr);
        startCal = findViewById(R.id.startCalendar);
        endCal = findViewById(R.id.endCalendar);
        dropDown=findViewById(R.id.dropdown);
        // Inflated once with no parent and reused by list() each time the picker opens.
        customeAlertView=  getLayoutInflater().inflate(R.layout.dropdown_items, null);

        // Both labels show today until a day is picked.
        startCal.setText(currentDate());
        endCal.setText(currentDate());
        // DatePickerDialog gives a zero-based month, which matches Calendar.MONTH, so it is stored
        // unchanged; the Calendar's time of day is left as it was.
        final DatePickerDialog.OnDateSetListener starts = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            startUpdateLabel();
        };

        final DatePickerDialog.OnDateSetListener ends = (view, year, monthOfYear, dayOfMonth) -> {
            myCalendar2.set(Calendar.YEAR, year);
            myCalendar2.set(Calendar.MONTH, monthOfYear);
            myCalendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            EndUpdateLabel();
        };

        // Each picker opens on the day its Calendar currently holds, so reopening it shows the
        // last pick.
        startCal.setOnClickListener(view -> new DatePickerDialog(calender.this, starts, myCalendar.get(Calendar.YEAR), myCalendar
                .get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        endCal.setOnClickListener(view -> new DatePickerDialog(calender.this, ends, myCalendar2.get(Calendar.YEAR), myCalendar2
                .get(Calendar.MONTH), myCalendar2.get(Calendar.DAY_OF_MONTH)).show());
        btngenerate.setOnClickListener(view ->
        {

            // The title is checked first, so at most one error shows per tap; generation runs only
            // when both fields are non-empty.
            if (ettitle.getText().toString().isEmpty()) {
                ettitle.setError("Enter title");
            } else if (Objects.requireNonNull(etDescription.getText()).toString().isEmpty()) {
                etDescription.setError("Enter Description");
            } else {

                // The encoded text is a VEVENT with SUMMARY, all-day DTSTART and DTEND from the
                // two Calendars, an empty LOCATION and the DESCRIPTION.
                Bitmap qr = printQRCode("BEGIN:VEVENT\nSUMMARY:" + ettitle.getText().toString() +
                        "\nDTSTART;VALUE=DATE:" + eventDate(myCalendar) + "\nDTEND;VALUE=DATE:" + eventDate(myCalendar2) + "\nLOCATION:" +
                        "\nDESCRIPTION:" + etDescription.getText().toString() + "\nEND:VEVENT");

                // printQRCode returns null when the writer rejects the text for the chosen format,
                // and the tap then ends here with nothing saved.
                if (qr == null) {
                    Toast.makeText(calender.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                } else {
                    qrGenerate data = new qrGenerate();
                    String result="";
                    // The display name joins the title, the description and the two shown date
                    // labels with newlines; the result is rebuilt from the same parts as the
                    // encoded text, so the two match.
                    data.setName(ettitle.getText().toString() + "\n" + etDescription.getText().toString() +
                            "\n" + startCal.getText().toString() + "\n" + endCal.getText().toString());
                    data.setTitle(ettitle.getText().toString());
                    result = "BEGIN:VEVENT\nSUMMARY:" + ettitle.getText().toString() +
                            "\nDTSTART;VALUE=DATE:" + eventDate(myCalendar) + "\nDTEND;VALUE=DATE:" + eventDate(myCalendar2) + "\nLOCATION:" +
                            "\nDESCRIPTION:" + etDescription.getText().toString() + "\nEND:VEVENT";
                    data.setResult(result);
                    data.setTime(System.currentTimeMillis());
                    data.setQrtype("Calendar");
                    // The format index is stored so the history knows which of the five formats
                    // rendered the code.
                    data.setPosition(postion);
                    data.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));

                    // The row id returned by the insert is passed to printQr along with the bitmap
                    // and the encoded text.
                    long id = itemDao.insertCreateHistory(data);
                    Intent intent = new Intent(calender.this, printQr.class);
                    intent.putExtra("bitmap", qr);
                    intent.putExtra("name", "Calendar");
                    intent.putExtra("id", id);
                    intent.putExtra("result", data.getResult());
                    // Records through pref that a code has been generated, before the screen hands
                    // off to printQr.
                    pref.setGenerated(true);
                    startActivity(intent);


                }
            }
        });

    }



    /**
     * Encodes the text as a 300 by 300 matrix in the chosen format and draws it as a Bitmap. A
     * WriterException or IllegalArgumentException from the writer, such as for text the format
     * cannot hold, yields null instead of propagating.
     */
    private Bitmap printQRCode(String data) {
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix qr = writer.encode(data, hSelectedCode, 300, 300);
            BarcodeEncoder encoder = new BarcodeEncoder();
            return encoder.createBitmap(qr);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the picked start day as a two-digit day, the full English month name and a four-digit
     * year; the end label below uses the same pattern.
     */
    private void startUpdateLabel() {
        String myFormat = "dd MMMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        startCal.setText(sdf.format(myCalendar.getTime()));
    }

    private void EndUpdateLabel() {
        String myFormat = "dd MMMM yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        endCal.setText(sdf.format(myCalendar2.getTime()));
    }

    // iCalendar DATE form (yyyyMMdd) of a picked day, for the event's DTSTART/DTEND
    private String eventDate(Calendar day) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
    }

    /**
     * Formats the current moment with the same dd MMMM yyyy pattern as the labels, but in the
     * device's default locale, so the month name follows the device language until a day is
     * picked.
     */
    public String currentDate(){
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);

        SimpleDateFormat df = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        return df.format(currentTime);
    }
}
