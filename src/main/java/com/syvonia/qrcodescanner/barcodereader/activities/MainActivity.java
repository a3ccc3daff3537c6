/*
 * Hosts the app's main screen: one fragment container that switches between the scan, generate and
 * history fragments, plus a navigation drawer and an options menu. Bottom-bar taps swap the
 * fragment, set the toolbar title and recolour the icon and label pairs so only the active tab is
 * highlighted. On create it opens the Room database, requests storage and camera permissions, and
 * picks the first fragment from two preference flags, which it then clears. Back closes the drawer
 * if it is open and otherwise asks whether to exit through a reusable custom dialog.
 */
package com.syvonia.qrcodescanner.barcodereader.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.room.Room;

import com.google.android.material.navigation.NavigationView;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.databinding.ActivityMainBinding;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.generateHomeFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.historyFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_fragments.scanQrFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.galleryActivity;

import java.io.File;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Inflated in onCreate; its toolbar and drawerLayout are used for the action bar, the drawer
     * toggle and back handling.
     */
    ActivityMainBinding binding;
    /**
     * Built in hInitVariabls under the name "db"; itemDao is taken from it there.
     */
    qrDatabase database;
    /**
     * Checked together in onCreate; once granted, the QRScan directory is created and the
     * first-time flag is cleared.
     */
    String[] readWritePermissions = new String[]{

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE

    };

    String[] cameraPermission = new String[]{

            Manifest.permission.CAMERA,

    };
    QrItemDao itemDao;

    mySharedPref prefs;

    TextView toolbar_title;

     /**
      * Inflated once in onCreate and reused by every exit dialog, which is why exitAlertDialog
      * detaches it from any earlier parent.
      */
     View customeAlertView;

    /**
     * Icon and label pairs for the two tabs; the selected tab shows its "_selected" drawable and
     * #ffd720 text, and an unselected one shows white text.
     */
    ImageView history, generate;

    TextView historyt, generatet;
    ConstraintLayout historyc, generatec;

    ImageView scan;

    /**
     * Set on the first history tap and reset by the generate and scan taps, so repeated history
     * taps show at most one interstitial until another tab is chosen.
     */
    Boolean historyOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // hInitVariabls must run before the permission checks below, because the storage grant
        // callback calls prefs.setFirstTime.
        hInitToolbar();
        hInitVariabls();

        // Captured by the tab listeners below so each tap can retitle the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Scan QR/Barcode");
        history = findViewById(R.id.history);
        generate = findViewById(R.id.generate);

        historyt = findViewById(R.id.historyt);
        generatet = findViewById(R.id.generatet);

        historyc = findViewById(R.id.constraintLayout4);
        generatec = findViewById(R.id.constraintLayout5);

        scan = findViewById(R.id.scan);


        historyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The interstitial is only requested when history was not already the last tab
                // chosen; the fragment is reloaded on every tap.
                if (!historyOpen) {
                    QrApplication.showInterstitial(MainActivity.this);
                    historyOpen = true;
                }

                loadFragment(new historyFragment());
                toolbar.setTitle("History");

                history.setImageResource(R.drawable.historyb_selected);
                historyt.setTextColor(Color.parseColor("#ffd720"));

                // Resets generate to its unselected look; the scan tab has no highlighted state,
                // so only the two tabs are touched.
                generate.setImageResource(R.drawable.ic_create_icon);
                generatet.setTextColor(Color.parseColor("#ffffff"));

            }
        });

        generatec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyOpen = false;

                loadFragment(new generateHomeFragment());
                toolbar.setTitle("Generate");
                generate.setImageResource(R.drawable.ic_create_icon_selected);
                generatet.setTextColor(Color.parseColor("#ffd720"));

                history.setImageResource(R.drawable.ic_baseline_history_24);
                historyt.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scan clears the history gate and leaves both tabs unhighlighted.
                historyOpen = false;

                loadFragment(new scanQrFragment());
                toolbar.setTitle("Scan QR/Barcode");

                generate.setImageResource(R.drawable.ic_create_icon);
                generatet.setTextColor(Color.parseColor("#ffffff"));

                history.setImageResource(R.drawable.ic_baseline_history_24);
                historyt.setTextColor(Color.parseColor("#ffffff"));
            }
        });


        //Init Drawer
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(MainActivity.this,
                binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        // The toggle follows drawer open and close events; syncState aligns it with the current
        // state before the custom drawer icon replaces its indicator.
        binding.drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        binding.toolbar.setNavigationIcon(R.drawable.drawer_icon);

        NavigationView navigationView = findViewById(R.id.nav_view);
        // Returning false keeps the tapped item from being shown as selected; the drawer is not
        // closed here.
        navigationView.setNavigationItemSelectedListener(menuItem -> {

            if (menuItem.getItemId() == R.id.action_invite) {

                share();
            } else if (menuItem.getItemId() == R.id.action_moreapps) {

                moreApps();
            } else if (menuItem.getItemId() == R.id.action_rateus) {

                gotoRating();
            } else if (menuItem.getItemId() == R.id.action_privacy) {

                Intent intent = new Intent(this, webviewPrivacy.class);
                intent.putExtra("url", getResources().getString(R.string.privacyUrl));
                intent.putExtra("title", "Privacy Policy");
                startActivity(intent);
                //privacy policy
            } else if (menuItem.getItemId() == R.id.hindi_shayari) {

                // CpMoreApps reads the "id" query parameter from this URL to build the store deep
                // link.
                String url = "https://play.google.com/store/apps/details?id=com.zs.photoeditor.hindipoetry&hl=en";

                CpMoreApps(url);
            } else if (menuItem.getItemId() == R.id.action_saved) {

                startActivity(new Intent(this, galleryActivity.class));
            }

            return false;
        });

        //granting necessary permissions
        Permissions.check(MainActivity.this, readWritePermissions, null, null, new PermissionHandler() {

            @Override
            public void onGranted() {

                createDirectories();
                prefs.setFirstTime(false);

            }
        });

        Permissions.check(MainActivity.this, cameraPermission, null, null, new PermissionHandler() {

            @Override
            public void onGranted() {



            }
        });


        // Inflated with no parent; exitAlertDialog attaches it to each new dialog.
        customeAlertView = getLayoutInflater().inflate(R.layout.exit, null);

        mySharedPref pref = new mySharedPref(MainActivity.this);

        // Flags set elsewhere choose the starting tab; each is cleared right after use, so the
        // next start falls back to the scan fragment unless a flag is set again.
        if (pref.isFromResult()) {

            loadFragment(new generateHomeFragment());
            toolbar.setTitle("Generate");

            pref.setFromResult(false);
            generate.setImageResource(R.drawable.ic_create_icon_selected);
            generatet.setTextColor(Color.parseColor("#ffd720"));

        } else if (pref.isFromSave()) {

            loadFragment(new historyFragment());
            toolbar.setTitle("History");

            pref.setFromSave(false);
            history.setImageResource(R.drawable.historyb_selected);
            historyt.setTextColor(Color.parseColor("#ffd720"));

        } else {
            //if normal
            loadFragment(new scanQrFragment());

        }

        // A null tint list keeps the drawer icons in their own colours instead of tinting them.
        navigationView.setItemIconTintList(null);



    }



    private void hInitVariabls() {
        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing.
        database = Room.databaseBuilder(MainActivity.this, qrDatabase.class,
                "db").allowMainThreadQueries().build();

        itemDao = database.getItemDao();
        prefs = new mySharedPref(MainActivity.this);


    }

    private void hInitToolbar() {
        setSupportActionBar(binding.toolbar);

        // requireNonNull throws if setSupportActionBar did not install an action bar; the title
        // set here is replaced by the toolbar.setTitle call in onCreate.
        Objects.requireNonNull(getSupportActionBar()).setTitle("QR/Barcode Scan");
        /*this will enable the back button*/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * replace removes the fragment currently in the container; nothing is added to the back stack,
     * so back goes to onBackPressed rather than to the previous tab.
     */
    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.premium, menu);
        // Returning true makes the inflated premium menu visible.
        return true;
    }

    public void showPremiumDialog() {

        // Passes fromMain=true, while SplashActivity opens qrPremium without this extra.
        Intent intent = new Intent(this, qrPremium.class);
        intent.putExtra("fromMain", true);
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle click here

        if (item.getItemId() == R.id.btnPremium) {

            showPremiumDialog();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {

        // An open drawer takes priority; only a second back press with the drawer closed shows the
        // exit dialog.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            exitAlertDialog();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void createDirectories() {
        // Uses the root of external storage; mkdirs also creates missing parents, and its result
        // is ignored.
        File file = new File(Environment.getExternalStorageDirectory(), "QRScan");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public void share() {

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        String appLabel = getResources().getString(R.string.app_name);
        // Builds the store link from getPackageName, so the shared text always points at the
        // installed app's own listing.
        String desc = "Hey, Download " + appLabel + " for Android: "
                + "http://play.google.com/store/apps/details?id=" + getPackageName();

        share.putExtra(Intent.EXTRA_SUBJECT, appLabel);
        share.putExtra(Intent.EXTRA_TEXT, desc);
        startActivity(Intent.createChooser(share, "Share via"));

    }

    public void moreApps() {
        // Tries the market scheme first and falls back to the web URL when no app can handle it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Example Studio")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")));

        }
    }

    public void gotoRating() {
        try {

            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);

        } catch (ActivityNotFoundException e) {

            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + getPackageName()));
            startActivity(rateIntent);
        }
    }

    public void CpMoreApps(String url) {

        try {

            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + Uri.parse(url).getQueryParameter("id")));
            startActivity(rateIntent);

        } catch (ActivityNotFoundException e) {

            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            startActivity(rateIntent);
        }

    }




    private void exitAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        //check if alert dialog custom view parent and remove if has parent
        if (customeAlertView.getParent() != null) {
            ((ViewGroup) customeAlertView.getParent()).removeView(customeAlertView);
        }

        builder.setView(customeAlertView);
        final AlertDialog dialog = builder.create();

        if (dialog.getWindow() != null) {
            // A transparent window background lets the custom layout's own shape and colours show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button btnPositive = customeAlertView.findViewById(R.id.btn_positive);
        Button btnNegative = customeAlertView.findViewById(R.id.btn_negative);
        // finishAffinity closes this activity and every activity below it in the task with the
        // same affinity, which exits the app.
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            dialog.cancel();
            finishAffinity();
        });

        btnNegative.setOnClickListener(v -> {
            dialog.dismiss();
            dialog.cancel();

        });

        // Outside taps do not close the dialog; the buttons are the intended way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
