/*
 * Screen titled "Saved" with two tabs that swap fragments into R.id.layout: tab 0 shows
 * generateGallery under tag "create", tab 1 shows scanGalleru under tag "scanned". Every selection
 * builds a fresh fragment and replaces the current one, so no fragment state carries over between
 * tabs. The toolbar search view sends each text change to the scanned fragment only while it is
 * visible.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.fragment.generateGallery;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.fragment.scanGalleru;

public class galleryActivity extends AppCompatActivity {

    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Saved");
        }

        tabLayout = findViewById(R.id.tabs);
        // Added as selected before the listener exists, so no selection event fires and the first
        // fragment is loaded by hand just below.
        tabLayout.addTab(tabLayout.newTab().setText("Generate"), true);
        tabLayout.addTab(tabLayout.newTab().setText("Scanned"));
        loadFragment(new generateGallery(), "create");

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Index 0 is "Generate"; any other index, here only 1, is "Scanned".
                if (tab.getPosition() == 0) {
                    loadFragment(new generateGallery(), "create");
                } else {
                    // the bookmarks list hides its clear-all button when opened from Saved
                    new mySharedPref(galleryActivity.this).setFromGallery(true);
                    // This tag must match the lookup in onQueryTextChange, which casts whatever it
                    // finds to scanGalleru.
                    loadFragment(new scanGalleru(), "scanned");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView mSearchView = (SearchView) menu.findItem(R.id.search).getActionView();
        mSearchView.setQueryHint("Search");
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false leaves submit handling to the SearchView's default behaviour; searching
                // runs on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                scanGalleru bookmarks = (scanGalleru) getSupportFragmentManager().findFragmentByTag("scanned");
                // Null until the scanned tab has been opened, or once another tab has replaced it;
                // in either case typing does nothing.
                if (bookmarks != null && bookmarks.isVisible()) {
                    bookmarks.hExecuteSearch(newText);
                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void loadFragment(Fragment fragment, String tag) {
        // commit is asynchronous, so a findFragmentByTag right after may not yet see the new
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout, fragment, tag).commit();
    }
}
