/*
 * Builds a scannable code from form input for one of two content kinds chosen by the "type" intent
 * extra, "email" or "spotify", and saves each generated code as a history row through Room before
 * opening the printQr screen. onCreate must set up the toolbar, open the database and run init
 * before setIcons, because setIcons hides views that init looks up, and both branch on the same
 * type string. A dropdown dialog lets the user pick the barcode format; the choice lives in
 * hSelectedCode and its index in postion, which printQRCode and the saved record both read. When
 * encoding succeeds, the bitmap, the encoded text and the inserted row id are passed on to
 * printQr.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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

public class SpotifyActivity extends AppCompatActivity {
    TextView tvNotfound,text;
    EditText etartistname,etsongname,etmail,etsubject,etcontent;
    TextView artistname,songname,email,subject,content,btngenerate;
    qrDatabase database;
    QrItemDao itemDao;
    ImageView igIcon;
    mySharedPref pref;
    private String type;
    RecyclerView recyclerView;
    RelativeLayout dropDown;
    createHistoryAdapter adapter;
    List<qrGenerate> dataList;
    View customeAlertView;
    String stype="";
    /**
     * Index of the chosen format, 0 to 4 in dialog order (QR, CODE_128, DATA_MATRIX, PDF_417,
     * AZTEC); it is stored with each record through setPosition.
     */
    int postion=0;
    /**
     * Format handed to MultiFormatWriter; it stays QR_CODE until the user picks another option in
     * the dialog.
     */
    BarcodeFormat hSelectedCode=BarcodeFormat.QR_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spotify);
        setupToolbar();
        type =getIntent().getStringExtra("type");

        // allowMainThreadQueries lets insertCreateHistory run synchronously inside the generate
        // click handler; the database is closed in onDestroy.
        database= Room.databaseBuilder(this,qrDatabase.class,"db")
                .allowMainThreadQueries().build();
        itemDao=database.getItemDao();
        loadAds();

        init();
        setIcons();
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list();
            }
        });




    }

    /**
     * One inflated view is reused for every dialog. A view can have only one parent, so it is
     * detached from the previous dialog's container before setView, otherwise attaching it again
     * throws IllegalStateException.
     */
    private void list() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }

        builder.setView(customeAlertView);
        final AlertDialog alertDialog = builder.create();
        if (alertDialog.getWindow() != null) {
            // Replaces the window's default background so only the inflated layout's own drawing
            // shows.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Each opening resets the selection to QR code, so closing with the X or an outside tap
        // leaves QR_CODE selected, not the earlier pick.
        hSelectedCode= BarcodeFormat.QR_CODE;
        postion=0;
        text.setText("QR Code");
        QrApplication.showDefaultNativeAd(customeAlertView.findViewById(R.id.nativeContainer), null);
        ImageView close=customeAlertView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Each option sets the format, its index and the visible label together, keeping the three
        // in step before dismissing.
        customeAlertView.findViewById(R.id.qrcode).setOnClickListener(v -> {
            hSelectedCode= BarcodeFormat.QR_CODE;
            postion=0;
            text.setText("QR Code");
            alertDialog.dismiss();
        });
        customeAlertView.findViewById(R.id.barcode).setOnClickListener(v -> {
            hSelectedCode= BarcodeFormat.CODE_128;
            postion=1;
            text.setText("Bar Code");
            alertDialog.dismiss();

        });
        customeAlertView.findViewById(R.id.matrix).setOnClickListener(v -> {
            hSelectedCode= BarcodeFormat.DATA_MATRIX;
            postion=2;
            text.setText("Matrix");
            alertDialog.dismiss();
        });
        customeAlertView.findViewById(R.id.pdf).setOnClickListener(v -> {
            hSelectedCode= BarcodeFormat.PDF_417;
            postion=3;
            text.setText("PDF 417");
            alertDialog.dismiss();
        });
        customeAlertView.findViewById(R.id.aztec).setOnClickListener(v -> {
            hSelectedCode= BarcodeFormat.AZTEC;
            postion=4;
            text.setText("AZTEC");
            alertDialog.dismiss();
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();


    }
    /**
     * Attaches the history adapter over dataList. On each tap that MyTouchListener reports, a
     * click listener is set on the row's parent layout; that listener, not the tap itself, starts
     * the detail screen with the row's title, result, type and name.
     */
    private void hInitRecyclerView() {


        adapter = new createHistoryAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new MyTouchListener(this, recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (dataList.get(position) != null) {

                    ConstraintLayout co = view.findViewById(R.id.parent);

                    // Opens the history detail screen for the tapped item
                    co.setOnClickListener(view1 -> {
                        try {
                            // The position is checked again inside the deferred listener because
                            // the list may have changed between setting the listener and the
                            // click.
                            if (position < dataList.size()) {
                                if (dataList.get(position) != null) {
                                    qrGenerate data = dataList.get(position);
                                    Intent intent = new Intent(SpotifyActivity.this, createViewHistoryFragment.class);
                                    intent.putExtra("title", data.getTitle());
                                    intent.putExtra("result", data.getResult());
                                    intent.putExtra("type", data.getQrtype());
                                    intent.putExtra("name", data.getName());
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Fills the page's native ad container through the application-wide helper.
     */
    private void loadAds() {
        FrameLayout frameLayout = findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(frameLayout, null);
    }

    /**
     * The up arrow enabled here is handled in onSupportNavigateUp.
     */
    private void setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create QR");
        }
    }

    private void init() {
        // Starts empty; nothing in this screen fills it.
        dataList=new ArrayList<>();
        igIcon=findViewById(R.id.ivicon);
        pref= new mySharedPref(this);
        //TEXTVIEW
        artistname=findViewById(R.id.artistname);
        songname=findViewById(R.id.songname);
        email=findViewById(R.id.emailaddress);
        subject=findViewById(R.id.subject);
        content=findViewById(R.id.content);
        text=findViewById(R.id.text);
        dropDown=findViewById(R.id.dropdown);
        // Inflated without a parent so it can be attached to a fresh dialog each time list() runs.
        customeAlertView=getLayoutInflater().inflate(R.layout.dropdown_items,null);
        //ET
        etartistname=findViewById(R.id.etartistname);
        etsongname=findViewById(R.id.etsongname);
        etmail=findViewById(R.id.etemail);
        etsubject=findViewById(R.id.etmailsubject);
        etcontent=findViewById(R.id.etcontent);
        //BTN
        btngenerate=findViewById(R.id.btngenerateQr);


        btngenerate.setOnClickListener(v -> {
            // Validation stops at the first empty field in the order address, subject, content,
            // and sets an error only on that field; nothing is encoded until all three are filled.
            if(type.equals("email")){
                if(Objects.requireNonNull(etmail.getText()).toString().isEmpty())
                {
                    etmail.setError("Enter Email Address");
                }
                else if(etsubject.getText().toString().isEmpty()){
                    etsubject.setError("Enter Email Subject");
                }
                else if(etcontent.getText().toString().isEmpty()){
                    etcontent.setError("Enter Email Content");
                }
                else{


                    Bitmap bitmap=printQRCode("MATMSG:TO:"+etmail.getText().toString()+";SUB:"+etsubject.getText().toString()+";BODY:"+etcontent.getText().toString()+";;");
                    // A null bitmap means the encoder threw for this text and format, so no
                    // history row is written.
                    if(bitmap!=null)
                    {
                        qrGenerate data=new qrGenerate();
                        data.setTitle(etmail.getText().toString());
                        data.setResult("MATMSG:TO:"+etmail.getText().toString()+";SUB:"+etsubject.getText().toString()+";BODY:"+etcontent.getText().toString()+";;");
                        // The display name joins address, subject and body with line breaks.
                        data.setName(etmail.getText().toString()+"\n"+etsubject.getText().toString()+"\n"+etcontent.getText().toString());
                        data.setQrtype("Email");
                        data.setTime(System.currentTimeMillis());
                        data.setPosition(postion);

                       // Two-digit day, month and year plus 24-hour time, formatted in the
                       // device's default locale.
                       data.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                        // The returned row id is forwarded as the "id" extra so printQr can refer
                        // to this record.
                        long lastId=itemDao.insertCreateHistory(data);
                        Intent intent=new Intent(SpotifyActivity.this, printQr.class);
                        // The Bitmap is Parcelable, so it travels directly inside the intent
                        // extras.
                        intent.putExtra("bitmap",bitmap);
                        intent.putExtra("name","Email");
                        intent.putExtra("result",data.getResult());
                        intent.putExtra("id",lastId);
                        // The generated flag is stored in shared preferences before printQr is
                        // launched.
                        pref.setGenerated(true);
                        startActivity(intent);

                    }
                    else{
                        Toast.makeText(this,"Unable to generate code!",Toast.LENGTH_SHORT).show();
                    }

                }

            }
            else if(type.equals("spotify")){
                // Same first-empty-field rule: artist is checked before song.
                if(etartistname.getText().toString().isEmpty()){
                    etartistname.setError("Enter Artist Name");
                }else if(etsongname.getText().toString().isEmpty()){
                    etsongname.setError("Enter Song Name");
                }
                else{

                    // For artist "A" and song "B" the payload is "Artist Name:\tA\nSong Name:\tB",
                    // using tabs and a newline as separators.
                    Bitmap bitmap=printQRCode("Artist Name:\t"+etartistname.getText().toString()+"\nSong Name:\t"+etsongname.getText().toString());
                    if(bitmap!=null)
                    {
                        qrGenerate data=new qrGenerate();
                        // The song name is the title, while the name field holds artist and song
                        // on two lines.
                        data.setTitle(etsongname.getText().toString());
                        data.setName(etartistname.getText().toString()+"\n"+etsongname.getText().toString());
                        data.setResult("Artist Name:\t"+etartistname.getText().toString()+"\nSong Name:\t"+etsongname.getText().toString());
                        data.setQrtype("Spotify");
                        data.setTime(System.currentTimeMillis());
                        data.setPosition(postion);
                        data.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                        long lastId=itemDao.insertCreateHistory(data);
                        Intent intent=new Intent(SpotifyActivity.this, printQr.class);
                        intent.putExtra("bitmap",bitmap);
                        intent.putExtra("name","Spotify");
                        intent.putExtra("id",lastId);
                        intent.putExtra("result",data.getResult());
                        pref.setGenerated(true);
                        startActivity(intent);

                    }
                    else{
                        Toast.makeText(this,"Unable to generate code!",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


    }
    /**
     * Hides the labels and inputs that belong to the other type and sets the header icon. A type
     * other than the two handled values leaves every field visible and the icon unchanged.
     */
    private void setIcons(){
        if(type.equals("email")){
            stype="Email";
            artistname.setVisibility(View.GONE);
            songname.setVisibility(View.GONE);
            etsongname.setVisibility(View.GONE);
            etartistname.setVisibility(View.GONE);

            igIcon.setImageResource(R.drawable.email);
        }
        else if(type.equals("spotify")){
            stype="Spotify";
            etmail.setVisibility(View.GONE);
            etcontent.setVisibility(View.GONE);
            etsubject.setVisibility(View.GONE);
            subject.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            content.setVisibility(View.GONE);


            igIcon.setImageResource(R.drawable.spotify_icon);

        }
    }
    /**
     * Encodes the text at 300 by 300 in the currently selected format and renders it with
     * BarcodeEncoder. A WriterException or IllegalArgumentException is caught and printed, and
     * null is returned so callers can show the failure toast.
     */
    private Bitmap printQRCode(String str) {

        Bitmap bitmap=null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(str, hSelectedCode, 300, 300);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Room database opened in onCreate.
        database.close();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }

}
