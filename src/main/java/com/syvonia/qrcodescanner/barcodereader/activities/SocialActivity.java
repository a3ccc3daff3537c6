/*
 * Lets the user turn a handle, ID or link for one social service into a barcode image, save it to
 * the created-codes history and open printQr with the result. The service comes from the "type"
 * intent extra, which onCreate and init use to pick the icon, the tab labels, the hint and the
 * starting tab. Tapping a tab sets selctionType, and the drop-down dialog from list() sets
 * hSelectedCode and postion. The generate button reads all three, builds the final string into
 * text and encodes it with printQRCode. On success it inserts a qrGenerate row through itemDao and
 * starts printQr with the bitmap, the text and the new row id. The Room database opened in
 * onCreate is closed in onDestroy.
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

/**
 * A single onClick serves as the listener for the ID, URL and channel tab views and for the
 * generate button, and it dispatches on the clicked view's id. The drop-down, the dialog rows and
 * the history rows use their own anonymous listeners instead.
 */
public class SocialActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView igicon;
    EditText etMaintext;
    TextView tvid, tvUrl, tvSocialChannel, text1;
    TextView btngenerateQr,icon;
    /**
     * Index of the chosen barcode format, stored in each history row through setPosition: 0 QR
     * Code, 1 CODE_128, 2 DATA_MATRIX, 3 PDF_417, 4 AZTEC. It must stay in step with
     * hSelectedCode, so every place that sets one also sets the other.
     */
    int postion = 0;
    mySharedPref pref;
    /**
     * Opened in onCreate and closed in onDestroy. Because it is built with allowMainThreadQueries,
     * the inserts in onClick run synchronously on the UI thread without Room throwing.
     */
    qrDatabase database;
    QrItemDao itemDao;
    RecyclerView recyclerView;
    TextView tvNotfound;
    createHistoryAdapter adapter;
    /**
     * Backing list for the history adapter built in hInitRecyclerView. The row click handler
     * indexes into it by adapter position, so it must hold the same items in the same order as the
     * adapter shows.
     */
    List<qrGenerate> dataList;
    /**
     * Hidden for tiktok in onCreate. It is the only type-specific visibility change besides
     * showing the channel tab for youtube.
     */
    ConstraintLayout innerconstraint;
    /**
     * Raw "type" extra. The switches in onCreate and the generate case compare it
     * case-sensitively, while init and the tab handlers use equalsIgnoreCase. A null extra makes
     * the switch in onCreate throw NullPointerException, and a value matching no case leaves the
     * layout's default icon and labels.
     */
    String type;

    RelativeLayout dropDown;
    /**
     * Current input mode: "id", "url" or "channelid". init moves every type except tiktok to "url"
     * before the user can tap anything. For facebook and instagram both generate branches build
     * the same string, so in practice this value only changes the output for youtube.
     */
    String selctionType="id";
    /**
     * Last payload built by the generate button. It is overwritten on every press before being
     * encoded, saved and passed to printQr.
     */
    String text="";
    /**
     * Format picker layout, inflated once in init and reused by every dialog that list() creates.
     * Because of that reuse, list() must detach it from any earlier dialog before attaching it
     * again.
     */
    View customeAlertView;
    /**
     * Display name of the service, set in the switch in onCreate alongside the icon.
     */
    String stype="";

    /**
     * The order here matters. type must be read before init, because init branches on it. init
     * must run before the drop-down listener and the switch below, because both use views that
     * init binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);
        type = getIntent().getStringExtra("type");
        setupToolbar();

        // Room database file "db". It is opened here and released in onDestroy.
        database = Room.databaseBuilder(this, qrDatabase.class, "db").allowMainThreadQueries().build();

        itemDao = database.getItemDao();
        loadAds();
        init();
        // Tapping the drop-down opens the format picker dialog.
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list();
            }
        });
        // This switch sets only the icon and the tab captions, while init has already chosen the
        // starting tab and hint. The channel tab is made visible only for youtube. For tiktok,
        // innerconstraint is hidden and the captions keep their layout defaults.
        switch (type){
            case "youtube":
                stype="Youtube";
                tvSocialChannel.setVisibility(View.VISIBLE);
                igicon.setImageResource(R.drawable.youtube);
                tvid.setText("Video ID");
                tvUrl.setText("URL");
                tvSocialChannel.setText("Channel ID");
                break;
            case "facebook":
                stype="Facebook";
                igicon.setImageResource(R.drawable.facebook);
                tvid.setText("Facebook ID");
                tvUrl.setText("URL");
                break;
            case "twitter":
                stype="Twitter";
                igicon.setImageResource(R.drawable.twitter);
                tvid.setText("Username");
                tvUrl.setText("URL");
                break;
            case "instagram":
                stype="Instagram";
                igicon.setImageResource(R.drawable.instagram);
                tvid.setText("Instagram ID");
                tvUrl.setText("URL");
                break;
            case "tiktok":
                stype="Tiktok";
                innerconstraint.setVisibility(View.GONE);
                igicon.setImageResource(R.drawable.tiktok);
                break;
            case "paypal":
                stype="Paypal";
                igicon.setImageResource(R.drawable.paypal);
                tvid.setText("Me Username");
                tvUrl.setText("Me Link");
                break;
        }
    }
    /**
     * Builds a new AlertDialog on each call around the shared customeAlertView. Before showing, it
     * resets the selection to QR Code (postion 0). If the user then closes with the X or taps
     * outside, the format is QR Code, even if Bar Code had been picked on an earlier opening.
     */
    private void list() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A View can have only one parent. Without removing it from the previous dialog's
        // hierarchy, attaching the reused view to the new dialog would throw IllegalStateException
        // on the second opening.
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }
        builder.setView(customeAlertView);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the rounded or custom background of the inflated
        // layout show instead of the default dialog frame.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Loads a native ad into the container inside the dialog on every opening, not only the
        // first.
        QrApplication.showDefaultNativeAd(customeAlertView.findViewById(R.id.nativeContainer),null);
        // This reset runs before any row is tapped, so the label and the format always agree with
        // what the next generation will use.
        hSelectedCode=BarcodeFormat.QR_CODE;
        postion = 0;
        text1.setText("QR Code");
        // The close button only dismisses, so the QR Code reset made above stays in effect.
        ImageView imageView=customeAlertView.findViewById(R.id.close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Each option row sets the format, the matching postion index and the drop-down label,
        // then dismisses. The listeners are set again on each call, replacing those captured for
        // the previous dialog, so each dismiss targets the dialog currently shown.
        RelativeLayout layout = customeAlertView.findViewById(R.id.qrcode);
        layout.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.QR_CODE;
            postion = 0;
            text1.setText("QR Code");
            dialog.dismiss();
        });
        // Bar Code maps to CODE_128, which printQRCode may reject for some input, for example
        // characters outside the set the encoder supports. In that case generation shows the
        // failure toast.
        RelativeLayout layout1 = customeAlertView.findViewById(R.id.barcode);
        layout1.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.CODE_128;
            postion = 1;
            text1.setText("Bar Code");
            dialog.dismiss();
        });
        RelativeLayout layout2 = customeAlertView.findViewById(R.id.matrix);
        layout2.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.DATA_MATRIX;
            postion = 2;
            text1.setText("Data Matrix");
            dialog.dismiss();
        });
        RelativeLayout layout3 = customeAlertView.findViewById(R.id.pdf);
        layout3.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.PDF_417;
            postion = 3;
            text1.setText("PDF 417");
            dialog.dismiss();
        });
        RelativeLayout layout4 = customeAlertView.findViewById(R.id.aztec);
        layout4.setOnClickListener(view -> {
            hSelectedCode=BarcodeFormat.AZTEC;
            postion = 4;
            text1.setText("AZTEC");
            dialog.dismiss();
        });
        // A tap outside the dialog dismisses it like the close button, keeping QR Code selected.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Format handed to MultiFormatWriter in printQRCode. Although it is declared below list(),
     * field initializers run at construction, so it already equals QR_CODE before onCreate.
     */
    BarcodeFormat hSelectedCode = BarcodeFormat.QR_CODE;
    /**
     * Attaches createHistoryAdapter over dataList with a vertical LinearLayoutManager. Item taps
     * go through MyTouchListener, whose onClick installs a click listener on the tapped row's
     * parent layout. Opening the detail screen then happens through that installed listener, which
     * reads the row's fields again from dataList.
     */
    private void hInitRecyclerView() {

        adapter = new createHistoryAdapter(this, dataList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new MyTouchListener(this, recyclerView, new MyTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A null entry at the tapped position installs no listener, so that row stays
                // inert.
                if (dataList.get(position) != null) {
                    ConstraintLayout layout = view.findViewById(R.id.parent);
                    layout.setOnClickListener(view1 -> {
                        // Checked again at click time, because the position was captured when the
                        // listener was installed and the list may have shrunk since.
                        if (position < dataList.size()) {
                            qrGenerate generate;
                            try {
                                if (dataList.get(position) != null) {
                                    generate = dataList.get(position);
                                    // Starts createViewHistoryFragment with startActivity and
                                    // passes the title, result, qr type and name of the stored row
                                    // as extras.
                                    Intent intent = new Intent(SocialActivity.this, createViewHistoryFragment.class);
                                    intent.putExtra("title", generate.getTitle());
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("type", generate.getQrtype());
                                    intent.putExtra("name", generate.getName());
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
     * Fills the activity's own native ad container. The dialog in list() loads a separate ad into
     * its own container.
     */
    private void loadAds() {
        QrApplication.showDefaultNativeAd(findViewById(R.id.nativeContainer), null);
    }

    /**
     * Installs the layout's Toolbar as the action bar with an up arrow and the fixed title "Create
     * QR". onSupportNavigateUp turns the arrow into a back press.
     */
    private void setupToolbar() {
        Toolbar appbar = findViewById(R.id.toolbar);
        setSupportActionBar(appbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Create QR");
        }
    }

    /**
     * Binds every view field and creates the preference helper. It also inflates the picker layout
     * with a null root, so that layout has no parent until list() attaches it to a dialog. It then
     * preselects the starting tab from type.
     */
    private void init() {
        innerconstraint=findViewById(R.id.innerconstraint);
        dataList = new ArrayList<>();
        text1=findViewById(R.id.text);
        dropDown=findViewById(R.id.dropdown);
        pref = new mySharedPref(this);
        // Inflated here rather than in list(), so the dialog rows and the ad container keep their
        // identity between openings.
        customeAlertView = getLayoutInflater().inflate(R.layout.dropdown_items, null);
        igicon = findViewById(R.id.ivicon);
        etMaintext = findViewById(R.id.etsocialtext);
        tvid = findViewById(R.id.socialid);
        tvUrl = findViewById(R.id.socialurl);
        btngenerateQr = findViewById(R.id.btngenerateQr);
        tvSocialChannel = findViewById(R.id.socialchanel);
        // All four views share this activity as their listener and are told apart in onClick by
        // id.
        btngenerateQr.setOnClickListener(this);
        tvUrl.setOnClickListener(this);
        tvid.setOnClickListener(this);
        tvSocialChannel.setOnClickListener(this);
        // Every type except tiktok starts on the URL tab. That tab gets the highlighted
        // view_history_created_btn drawable and white text, the other two get background_simple
        // and defaultcolor, and the hint asks for a link. This matches what onClick does when the
        // URL tab is tapped.
        if (type.equalsIgnoreCase("facebook")) {
            selctionType="url";
            tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
            tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setTextColor(getResources().getColor(R.color.white));
            tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
            tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
            etMaintext.setHint("Enter Facebook Url");
        } else if (type.equalsIgnoreCase("twitter")) {
            selctionType="url";
            tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
            tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setTextColor(getResources().getColor(R.color.white));
            tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
            tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
            etMaintext.setHint("Enter Twitter Url");
        } else if (type.equalsIgnoreCase("tiktok")) {
            etMaintext.setHint("Enter Tiktok Username");
        } else if (type.equalsIgnoreCase("instagram")) {
            selctionType="url";
            tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
            tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setTextColor(getResources().getColor(R.color.white));
            tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
            tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
            etMaintext.setHint("Enter Instagram Url");
        } else if (type.equalsIgnoreCase("youtube")) {
            selctionType="url";
            tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
            tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setTextColor(getResources().getColor(R.color.white));
            tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
            tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
            etMaintext.setHint("Enter Youtube Url");
        } else if (type.equalsIgnoreCase("paypal")) {
            selctionType="url";
            tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
            tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
            tvUrl.setTextColor(getResources().getColor(R.color.white));
            tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
            tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
            etMaintext.setHint("Enter Paypal Url");
        }
    }

    /**
     * The three tab cases only change selctionType, the highlight and the hint, and the generate
     * case turns the current input into a code. Each tab case has one branch per type except
     * tiktok, so tapping a tab with tiktok does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // ID tab: highlights tvid, dims the other two and sets a service-specific hint.
            // Twitter's hint is "@Username".
            case R.id.socialid:
                if (type.equalsIgnoreCase("facebook")) {
                    selctionType="id";
                    tvid.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.white));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Facebook ID");
                } else if (type.equalsIgnoreCase("twitter")) {
                    selctionType="id";
                    tvid.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.white));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("@Username");
                } else if (type.equalsIgnoreCase("instagram")) {
                    selctionType="id";
                    tvid.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.white));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Instagram ID");
                } else if (type.equalsIgnoreCase("youtube")) {
                    selctionType="id";
                    tvid.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.white));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Youtube Video ID");
                }else if (type.equalsIgnoreCase("paypal")) {
                    selctionType="id";
                    tvid.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.white));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Paypal Username");
                }
                break;
            // URL tab: repeats the highlighting that init applies at start, so switching back to
            // URL restores the exact starting look.
            case R.id.socialurl:
                if (type.equalsIgnoreCase("facebook")) {
                    selctionType="url";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.white));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Facebook Url");
                } else if (type.equalsIgnoreCase("twitter")) {
                    selctionType="url";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.white));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Twitter Url");
                } else if (type.equalsIgnoreCase("instagram")) {
                    selctionType="url";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.white));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Instagram Url");
                } else if (type.equalsIgnoreCase("youtube")) {
                    selctionType="url";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.white));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Youtube Url");
                }else if (type.equalsIgnoreCase("paypal")) {
                    selctionType="url";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setTextColor(getResources().getColor(R.color.white));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.defaultcolor));
                    etMaintext.setHint("Enter Paypal Url");
                }
                break;
            // Channel tab: sets "channelid" and highlights tvSocialChannel. Only youtube's
            // generate branch treats "channelid" differently. For facebook and instagram it falls
            // into an else branch identical to the other mode.
            case R.id.socialchanel:
                if (type.equalsIgnoreCase("facebook")) {
                    selctionType="channelid";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    etMaintext.setHint("Enter Channel ID");
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.white));
                } else if (type.equalsIgnoreCase("twitter")) {
                    selctionType="channelid";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    etMaintext.setHint("Enter Channel ID");
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.white));
                } else if (type.equalsIgnoreCase("instagram")) {
                    selctionType="channelid";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    etMaintext.setHint("Enter Channel ID");
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.white));
                } else if (type.equalsIgnoreCase("youtube")) {
                    selctionType="channelid";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    etMaintext.setHint("Enter Youtube Channel ID");
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.white));
                }else if (type.equalsIgnoreCase("paypal")) {
                    selctionType="channelid";
                    tvid.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvUrl.setBackground(getResources().getDrawable(R.drawable.background_simple));
                    tvSocialChannel.setBackground(getResources().getDrawable(R.drawable.view_history_created_btn));
                    etMaintext.setHint("Enter Youtube Channel ID");
                    tvUrl.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvid.setTextColor(getResources().getColor(R.color.defaultcolor));
                    tvSocialChannel.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            // Matches type case-sensitively. Each branch rejects empty input with setError and
            // stops, builds text by keeping recognised links and prefixing anything else, and
            // encodes it. If a bitmap comes back, it saves a history row and starts printQr. If
            // encoding fails, only a toast is shown and nothing is saved.
            case R.id.btngenerateQr:
                switch (type) {
                    case "facebook":
                        if (selctionType.equalsIgnoreCase("id")) {
                            if (etMaintext.getText().toString().isEmpty()) {
                                etMaintext.setError("Enter text");
                                return;
                            } else {
                                if (etMaintext.getText().toString().contains("https://www.facebook.com") ||  etMaintext.getText().toString().contains("http://www.facebook.com") || etMaintext.getText().toString().contains("fb://profile/")) {
                                    text = etMaintext.getText().toString();
                                } else {
                                    text = "https://www.facebook.com/" + etMaintext.getText().toString();
                                }

                                // A null return means the chosen format could not encode the text.
                                // The history row is written only after a successful encode.
                                Bitmap bitmap = printQRCode(text);
                                if (bitmap != null) {
                                    qrGenerate generate = new qrGenerate();
                                    generate.setTitle(text);
                                    generate.setName(text);
                                    generate.setResult(text);
                                    generate.setQrtype("Facebook");
                                    // Time stores epoch milliseconds for ordering, while
                                    // dateCreated stores a display string in "dd-MM-yy HH:mm"
                                    // form: two-digit day, month and year, then 24-hour time.
                                    generate.setTime(System.currentTimeMillis());
                                    generate.setPosition(postion);
                                    generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                    // insertCreateHistory returns the new row's id, which is
                                    // forwarded as the "id" extra so the next screen receives
                                    // which stored row it shows.
                                    long id = itemDao.insertCreateHistory(generate);
                                    Intent intent = new Intent(SocialActivity.this, printQr.class);
                                    // The Bitmap travels as a Parcelable extra together with the
                                    // service name and the encoded text.
                                    intent.putExtra("bitmap", bitmap);
                                    intent.putExtra("name", "Facebook");
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("id", id);
                                    // Marks in shared preferences that at least one code has been
                                    // generated. It is set only on the success path.
                                    pref.setGenerated(true);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        else {
                            if (etMaintext.getText().toString().isEmpty()) {
                                etMaintext.setError("Enter text");
                                return;
                            } else {
                                if (etMaintext.getText().toString().contains("https://www.facebook.com") ||  etMaintext.getText().toString().contains("http://www.facebook.com") || etMaintext.getText().toString().contains("fb://profile/")) {
                                    text = etMaintext.getText().toString();
                                } else {
                                    text = "https://www.facebook.com/" + etMaintext.getText().toString();
                                }
                                Bitmap bitmap = printQRCode(text);
                                if (bitmap != null) {
                                    qrGenerate generate = new qrGenerate();
                                    generate.setTitle(text);
                                    generate.setName(text);
                                    generate.setResult(text);
                                    generate.setQrtype("Facebook");
                                    generate.setTime(System.currentTimeMillis());
                                    generate.setPosition(postion);
                                    generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                    long id = itemDao.insertCreateHistory(generate);
                                    Intent intent = new Intent(SocialActivity.this, printQr.class);
                                    intent.putExtra("bitmap", bitmap);
                                    intent.putExtra("name", "Facebook");
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("id", id);
                                    pref.setGenerated(true);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    case "twitter":
                        if (etMaintext.getText().toString().isEmpty()) {
                            etMaintext.setError("Enter text");
                            return;
                        } else {
                            if (etMaintext.getText().toString().contains("twitter://user?screen_name") || etMaintext.getText().toString().contains("https://www.twitter.com/")) {
                                text = etMaintext.getText().toString();
                            } else {
                                text = "https://www.twitter.com/" + etMaintext.getText().toString();
                            }

                            Bitmap bitmap = printQRCode(text);
                            if (bitmap != null) {
                                qrGenerate generate = new qrGenerate();
                                generate.setTitle(text);
                                generate.setName(text);
                                generate.setResult(text);
                                generate.setQrtype("Twitter");
                                generate.setTime(System.currentTimeMillis());
                                generate.setPosition(postion);
                                generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                long id = itemDao.insertCreateHistory(generate);
                                Intent intent = new Intent(SocialActivity.this, printQr.class);
                                intent.putExtra("bitmap", bitmap);
                                intent.putExtra("name", "Twitter");
                                intent.putExtra("result", generate.getResult());
                                intent.putExtra("id", id);
                                pref.setGenerated(true);
                                startActivity(intent);

                            } else {
                                Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case "youtube":
                        if (!selctionType.equalsIgnoreCase("channelid")) {
                            if (etMaintext.getText().toString().isEmpty()) {
                                etMaintext.setError("Enter text");
                                return;
                            } else {
                                if (etMaintext.getText().toString().contains("https://www.youtube.com")) {
                                    text = etMaintext.getText().toString();
                                } else {
                                    text = "https://www.youtube.com/watch?v=" + etMaintext.getText().toString();
                                }
                                Bitmap bitmap = printQRCode(text);
                                if (bitmap != null) {
                                    qrGenerate generate = new qrGenerate();
                                    generate.setTitle(text);
                                    generate.setName(text);
                                    generate.setResult(text);
                                    generate.setQrtype("Youtube");
                                    generate.setTime(System.currentTimeMillis());
                                    generate.setPosition(postion);
                                    generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                    long id = itemDao.insertCreateHistory(generate);
                                    Intent intent = new Intent(SocialActivity.this, printQr.class);
                                    intent.putExtra("bitmap", bitmap);
                                    intent.putExtra("name", "Youtube");
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("id", id);
                                    pref.setGenerated(true);
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (etMaintext.getText().toString().isEmpty()) {
                                etMaintext.setError("Enter text");
                                return;
                            } else {
                                if (etMaintext.getText().toString().contains("https://www.youtube.com/c")) {
                                    text = etMaintext.getText().toString();
                                } else {
                                    text = "https://www.youtube.com/c/" + etMaintext.getText().toString();
                                }
                                Bitmap bitmap = printQRCode(text);
                                if (bitmap != null) {
                                    qrGenerate generate = new qrGenerate();
                                    generate.setTitle(text);
                                    generate.setName(text);
                                    generate.setResult(text);
                                    generate.setQrtype("Youtube");
                                    generate.setTime(System.currentTimeMillis());
                                    generate.setPosition(postion);
                                    generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                    long id = itemDao.insertCreateHistory(generate);
                                    Intent intent = new Intent(SocialActivity.this, printQr.class);
                                    intent.putExtra("bitmap", bitmap);
                                    intent.putExtra("name", "Youtube");
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("id", id);
                                    pref.setGenerated(true);
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    case "instagram":
                        if (selctionType.equalsIgnoreCase("url")) {
                            if (etMaintext.getText().toString().isEmpty()) {
                                etMaintext.setError("Enter text");
                                return;
                            } else {
                                if (etMaintext.getText().toString().contains("instagram://user?username") || etMaintext.getText().toString().contains("https://www.instagram.com")) {
                                    text = etMaintext.getText().toString();

                                } else {
                                    text = "https://www.instagram.com/" + etMaintext.getText().toString();
                                }

                                Bitmap bitmap = printQRCode(text);
                                if (bitmap != null) {
                                    qrGenerate generate = new qrGenerate();
                                    generate.setTitle(text);
                                    generate.setName(text);
                                    generate.setResult(text);
                                    generate.setQrtype("Instagram");
                                    generate.setTime(System.currentTimeMillis());
                                    generate.setPosition(postion);
                                    generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                    long id = itemDao.insertCreateHistory(generate);
                                    Intent intent = new Intent(SocialActivity.this, printQr.class);
                                    intent.putExtra("bitmap", bitmap);
                                    intent.putExtra("name", "Instagram");
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("id", id);
                                    pref.setGenerated(true);
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (etMaintext.getText().toString().isEmpty()) {
                                etMaintext.setError("Enter text");
                                return;
                            } else {
                                if (etMaintext.getText().toString().contains("instagram://user?username") || etMaintext.getText().toString().contains("https://www.instagram.com")) {
                                    text = etMaintext.getText().toString();

                                } else {
                                    text = "https://www.instagram.com/" + etMaintext.getText().toString();
                                }

                                Bitmap bitmap = printQRCode(text);
                                if (bitmap != null) {
                                    qrGenerate generate = new qrGenerate();
                                    generate.setTitle(text);
                                    generate.setName(text);
                                    generate.setResult(text);
                                    generate.setQrtype("Instagram");
                                    generate.setTime(System.currentTimeMillis());
                                    generate.setPosition(postion);
                                    generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                    long id = itemDao.insertCreateHistory(generate);
                                    Intent intent = new Intent(SocialActivity.this, printQr.class);
                                    intent.putExtra("bitmap", bitmap);
                                    intent.putExtra("name", "Instagram");
                                    intent.putExtra("result", generate.getResult());
                                    intent.putExtra("id", id);
                                    pref.setGenerated(true);
                                    startActivity(intent);

                                } else {
                                    Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    // TikTok has no return after setError, but the else structure still skips
                    // generation for empty input.
                    case "tiktok":
                        if (etMaintext.getText().toString().isEmpty()) {
                            etMaintext.setError("Enter Tiktok username");
                        } else {
                            // The prefix is added without checking the input. For example,
                            // "someuser" becomes "tiktok:@someuser", and "@someuser" becomes
                            // "tiktok:@@someuser".
                            text = "tiktok:@"+etMaintext.getText().toString();
                            Bitmap bitmap = printQRCode(text);
                            if (bitmap != null) {
                                qrGenerate generate = new qrGenerate();
                                generate.setTitle(text);
                                generate.setName(text);
                                generate.setResult(text);
                                generate.setQrtype("Tiktok");
                                generate.setTime(System.currentTimeMillis());
                                generate.setPosition(postion);
                                generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                long id = itemDao.insertCreateHistory(generate);
                                Intent intent = new Intent(SocialActivity.this, printQr.class);
                                intent.putExtra("bitmap", bitmap);
                                intent.putExtra("name", "Tiktok");
                                intent.putExtra("result", generate.getResult());
                                intent.putExtra("id", id);
                                pref.setGenerated(true);
                                startActivity(intent);

                            } else {
                                Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case  "paypal":
                        if (etMaintext.getText().toString().isEmpty()) {
                            etMaintext.setError("Enter text");
                            return;
                        } else {
                            if (etMaintext.getText().toString().contains("https://www.paypal.me/")) {
                                text = etMaintext.getText().toString();

                            } else {
                                text = "https://www.paypal.me/" + etMaintext.getText().toString();
                            }

                            Bitmap bitmap = printQRCode(text);
                            if (bitmap != null) {
                                qrGenerate generate = new qrGenerate();
                                generate.setTitle(text);
                                generate.setName(text);
                                generate.setResult(text);
                                generate.setQrtype("Paypal");
                                generate.setTime(System.currentTimeMillis());
                                generate.setPosition(postion);
                                generate.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
                                long id = itemDao.insertCreateHistory(generate);
                                Intent intent = new Intent(SocialActivity.this, printQr.class);
                                intent.putExtra("bitmap", bitmap);
                                intent.putExtra("name", "Paypal");
                                intent.putExtra("result", generate.getResult());
                                intent.putExtra("id", id);
                                pref.setGenerated(true);
                                startActivity(intent);

                            } else {
                                Toast.makeText(SocialActivity.this, "Unable to generate code!", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
                break;
        }
    }



    /**
     * Encodes the text in the format held by hSelectedCode with a requested size of 300 by 300
     * pixels. BarcodeEncoder then turns the BitMatrix into a Bitmap. It returns null instead of
     * throwing when ZXing raises WriterException or IllegalArgumentException, for example for
     * content the chosen format cannot represent, and every caller treats null as the failure
     * case.
     */
    private Bitmap printQRCode(String textToQR) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            // The width and height passed here are a requested size. For one-dimensional formats
            // such as CODE_128, the matrix shape also follows the content length and the format's
            // own rules.
            BitMatrix bitMatrix = multiFormatWriter.encode(textToQR, hSelectedCode, 300, 300);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the toolbar's up arrow behave exactly like the system back button and reports the
     * event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Holds no logic beyond the superclass call; ads and views are set up once in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the Room database opened in onCreate. After this, itemDao must not be used, which
     * holds because it is only called from click handlers of this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.close();
    }

}
