/*
 * Turns a location into a scannable code. The activity takes the device position from
 * myGPStracker, shows it on a map, and replaces it with any point the user taps. The chosen point
 * lives in the latitude and longitude fields, which the map, the address lookup and the generate
 * button all read. A dropdown dialog sets the barcode format. The generate button encodes a
 * "geo:lat,long" string in that format, saves a history row through the Room DAO and opens printQr
 * with the bitmap and the new row id.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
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
import com.syvonia.qrcodescanner.barcodereader.qr_utils.myGPStracker;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.adapters.createHistoryAdapter;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.createViewHistoryFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class locationQr extends AppCompatActivity implements OnMapReadyCallback {

    SupportMapFragment mapFragment;
    RecyclerView recyclerView;
    TextView etaddress,tvNotfound, btngenerate;
    /**
     * Index of the chosen format, kept in step with hSelectedCode: 0 QR, 1 CODE_128, 2
     * DATA_MATRIX, 3 PDF_417, 4 AZTEC. It is saved with the history row.
     */
    int postion=0;

    TextView etlat,etlong,text;
    RelativeLayout dropDown;
    View customeAlertView;
    /**
     * Both coordinates stay 0.0 until the GPS read in init() or a map tap sets them. getAddress
     * treats 0.0 on either axis as "no position".
     */
    double  latitude;
    double  longitude;
    myGPStracker gps;

    /**
     * Defaults to QR_CODE, and list() resets it to QR_CODE each time the dialog opens.
     */
    BarcodeFormat hSelectedCode = BarcodeFormat.QR_CODE;

    List<qrGenerate> dataList;
    createHistoryAdapter adapter;

    qrDatabase database;
    QrItemDao itemDao;
    mySharedPref pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_qr_activity);
        setupToolbar();

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        gps = new myGPStracker(this);

        // The history insert runs inside the generate click handler on the main thread, which Room
        // only permits because of allowMainThreadQueries.
        database = Room.databaseBuilder(this,qrDatabase.class,"db")
                .allowMainThreadQueries().build();
        itemDao = database.getItemDao();

        loadAds();

        // init() must run before the listener is attached, because it is init() that assigns
        // dropDown.
        init();

        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list();
            }
        });
    }
    /**
     * Shows the format picker each time the dropdown is tapped. It reuses the single
     * customeAlertView and rewires its option handlers against the new dialog.
     */
    private void list() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A view can belong to only one parent, so the reused view is detached from the previous
        // dialog before setView. Otherwise a second opening would fail when the view is added
        // again.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);
        final AlertDialog dialog = builder.create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        FrameLayout nativeLayout = customeAlertView.findViewById(R.id.nativeContainer);

        QrApplication.showDefaultNativeAd(nativeLayout, null);

        // Opening the picker already selects QR Code, so closing it with the X or by touching
        // outside leaves QR as the format.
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
        RelativeLayout qr =customeAlertView.findViewById(R.id.qrcode);
        qr.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.QR_CODE;
            postion = 0;
            text.setText("QR Code");
            dialog.dismiss();

        });

        // Each option sets the format, its index and the visible label together, then dismisses
        // the dialog.
        RelativeLayout barcode =customeAlertView.findViewById(R.id.barcode);
        barcode.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.CODE_128;
            postion = 1;
            text.setText("Bar COde");
            dialog.dismiss();

        });
        RelativeLayout matrix =customeAlertView.findViewById(R.id.matrix);
        matrix.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.DATA_MATRIX;
            postion  =2;
            text.setText("Matrix");
            dialog.dismiss();

        });
        RelativeLayout pdf =customeAlertView.findViewById(R.id.pdf);
        pdf.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.PDF_417;
            postion = 3;
            text.setText("PDF 417");
            dialog.dismiss();

        });
        RelativeLayout aztec =customeAlertView.findViewById(R.id.aztec);
        aztec.setOnClickListener(view -> {
            hSelectedCode = BarcodeFormat.AZTEC;
            postion =4;
            text.setText("AZTEC");
            dialog.dismiss();

        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Binds the views and inflates the dialog content once. It reads the GPS position if one is
     * available and wires the generate button.
     */
    private void init() {

        dataList = new ArrayList<>();
        pref = new mySharedPref(this);
        btngenerate = findViewById(R.id.btngenerateQr);
        etlat = findViewById(R.id.etlatitude);
        etlong = findViewById(R.id.etlongitude);
        text = findViewById(R.id.text);
        dropDown = findViewById(R.id.dropdown);
        // Inflated without a parent so that list() can attach it to each new dialog.
        customeAlertView = getLayoutInflater().inflate(R.layout.dropdown_items, null);
        etaddress = findViewById(R.id.etaddress);

        // When no location is available, the settings alert is shown and both coordinates remain
        // 0.0. Generating then encodes "geo:0.0,0.0" unless a map tap sets a point first.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            etlat.setText(""+latitude);
            etlong.setText(""+longitude);

            try {
                etaddress.setText(getAddress());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            gps.showSettingsAlert();
        }

          btngenerate.setOnClickListener(view -> {

              // The coordinates are read at click time, so a later map tap is picked up. For
              // example, latitude 48.85 and longitude 2.35 give "geo:48.85,2.35".
              String result = "geo:"+latitude+","+longitude;
              Bitmap bitmap = printQRCode(result);

              // A null bitmap only comes from a WriterException inside printQRCode.
              if(bitmap==null){
                  Toast.makeText(this,"Unable to generate code!",Toast.LENGTH_SHORT).show();
              }else {

                  qrGenerate generate = new qrGenerate();
                  generate.setTitle("Location");
                  generate.setResult(result);
                  // The name is the two field texts joined by a newline. They hold the same values
                  // as latitude and longitude because every update sets both.
                  generate.setName(etlat.getText().toString()+"\n"+etlong.getText().toString());
                  generate.setQrtype("Location");
                  long time = System.currentTimeMillis();
                  generate.setTime(time);
                  generate.setPosition(postion);
                  // The date string is a two-digit day, month and year, followed by 24-hour hours
                  // and minutes. It is stored next to the raw millisecond time.
                  String dateCreated = new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(time));
                  generate.setDateCreated(dateCreated);
                  // The returned row id is passed to printQr so that screen can refer to the saved
                  // entry.
                  long id = itemDao.insertCreateHistory(generate);
                  Intent intent = new Intent(this,printQr.class);
                  intent.putExtra("bitmap",bitmap);
                  intent.putExtra("name","Location");
                  intent.putExtra("id",id);
                  intent.putExtra("result",generate.getResult());
                  pref.setGenerated(true);
                  startActivity(intent);
              }
          });

    }

    //init Recycler View
    private void hInitRecyclerView() {

        // Lists dataList and attaches a touch listener. On a tap, the listener installs a click
        // handler on that row's parent layout, and that handler opens createViewHistoryFragment
        // with the item's title, result, type and name.
        adapter = new createHistoryAdapter(this, dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new MyTouchListener(this, recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                //It ensures that the item at this position is not null
                if (dataList.get(position) != null) {
                    ConstraintLayout layout = view.findViewById(R.id.parent);
                    layout.setOnClickListener(view1 -> {
                        //It ensures that view is not previously deleted and it's index
                        if (position < dataList.size()) {
                            // position was captured when the handler was attached. The size check
                            // guards against the list having shrunk before the click, and the
                            // catch logs any other failure instead of crashing.
                            try {
                                if (dataList.get(position) != null) {
                                    qrGenerate item = dataList.get(position);
                                    // handle click event here
                                    Intent i = new Intent(locationQr.this, createViewHistoryFragment.class);
                                    i.putExtra("title", item.getTitle());
                                    i.putExtra("result", item.getResult());
                                    i.putExtra("type", item.getQrtype());
                                    i.putExtra("name", item.getName());
                                    // Start new intent
                                    startActivity(i);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
            //let's not do anything for longClick
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Encodes the text in the currently selected format at a requested 300 by 300 size. It returns
     * null if ZXing rejects the content for that format.
     */
    private Bitmap printQRCode(String textToQR){
        Bitmap bitmap = null;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(textToQR,hSelectedCode, 300,300);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle("Create QR");
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Fills the activity's own native ad container. list() does the same for the container inside
     * the dialog.
     */
    private void loadAds() {

        FrameLayout nativeLayout = findViewById(R.id.nativeContainer);
        QrApplication.showDefaultNativeAd(nativeLayout, null);

    }


    /**
     * Called once the map fragment delivers its map. It places a green marker at the current
     * coordinates, turns on traffic, and animates to zoom level 15.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        googleMap.addMarker(new MarkerOptions().position(new LatLng(latitude,longitude)).title("Current Location")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));


        googleMap.setTrafficEnabled(true);

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 15));

        googleMap.setOnMapClickListener(latLng -> {
            // A tap at exactly 0.0 on either axis is ignored. This matches getAddress, which
            // treats that value as "no position".
            if(latLng.latitude!=0.0&&latLng.longitude!=0.0) {
                // clear() also removes the initial green marker, so only the tapped point stays
                // marked.
                googleMap.clear();
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(latLng.latitude, latLng.longitude)).title("New Location"));
                latitude = latLng.latitude;
                longitude = latLng.longitude;
                etlat.setText("" + latitude);
                etlong.setText("" + longitude);

                try {
                    etaddress.setText(getAddress());
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed lookup blanks the address field so it does not keep the previous
                    // point's address.
                    etaddress.setText("");
                }

            }
        });
    }
    /**
     * Looks up at most one address for the current coordinates and returns its first line. It
     * returns an empty string when either coordinate is 0.0 or the geocoder finds nothing, and
     * passes IOException to the caller, which logs it.
     */
    public String getAddress() throws IOException {
        String address = "";

        if(latitude==0.0||longitude==0.0){
            return address;
        }
        //Setting up geocoder to get the area name on the basis of latitude and longitude
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses == null || addresses.isEmpty()) {
            return address;
        }
        Address obj = addresses.get(0);
        address = obj.getAddressLine(0);

        return address;
    }
    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database built in onCreate.
        database.close();
    }
}
