/*
 * Hosts a two-tab history screen, Generate and Scanned, and swaps in the child fragment for
 * whichever tab is selected. onViewCreated binds the views, then tabLayout() styles the tab strip,
 * adds the tabs, loads the create fragment and registers the selection listener. Child fragments
 * are added under the tags "create" and "scanned", which onCreateOptionsMenu later looks up to
 * route search text to the visible child's filterItems. The selected tab's text is drawn at 20sp
 * and the other tab's at 15sp.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.fragments.historyCreateFragment;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.fragments.historyScanFragment;

import java.lang.reflect.Field;

public class historyFragment extends Fragment {

    TabLayout tabLayout;
    TextView remove;
    FrameLayout layout;

    SearchView mSearchView;
    MenuItem mSearch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the host calls onCreateOptionsMenu for this fragment and the search item
        // appears.
        setHasOptionsMenu(true);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be bound before tabLayout() reads the tabLayout field.
        hFindViews(view);

        tabLayout();

    }

    private void tabLayout() {
        // The first child of a TabLayout is the strip holding the tab views. The instanceof check
        // skips the divider styling if that strip is not a LinearLayout.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            int colors = getResources().getColor(R.color.grayColor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(colors);
            // A 2-by-1 pixel shape gives a thin divider between the tabs, and setDividerPadding
            // insets it by 10 pixels at each end.
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(10);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }

        // Passing true selects Generate as it is added. No selection listener exists yet, so the
        // first fragment is loaded and the text sizes are set by hand just below.
        tabLayout.addTab(tabLayout.newTab().setText("Generate"), true);
        tabLayout.addTab(tabLayout.newTab().setText("Scanned"));

        // Load the initial fragment; the first tab's text size is 20, the others 15
        loadFragment(new historyCreateFragment(), "create");
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            String text = tab.getText().toString();
            SpannableString spannableString = new SpannableString(text);
            // Index 0 is Generate, which starts out selected. For example, "Generate" gets a 20sp
            // span over its 8 characters and "Scanned" a 15sp span over its 7; the true flag makes
            // the size device-independent.
            if (i == 0) {
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tab.setText(spannableString);

        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                // Each selection builds a fresh child fragment instance and replaces the container
                // with it under that tab's tag.
                switch (position) {
                    case 0:
                        // Set the text size of the selected tab to 20
                        String selectedText = tab.getText().toString();
                        SpannableString selectedSpannableString = new SpannableString(selectedText);
                        selectedSpannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, selectedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tab.setText(selectedSpannableString);

                        historyCreateFragment myFragment = new historyCreateFragment();
                        loadFragment(myFragment, "create");

                        break;
                    case 1:
                        // Set the text size of the selected tab to 20
                        String selectedText1 = tab.getText().toString();
                        SpannableString selectedSpannableString1 = new SpannableString(selectedText1);
                        selectedSpannableString1.setSpan(new AbsoluteSizeSpan(20, true), 0, selectedText1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tab.setText(selectedSpannableString1);

                        historyScanFragment scanFragment = new historyScanFragment();
                        loadFragment(scanFragment, "scanned");


                        break;

                }
            }

            // Runs for the tab being left and restores it to 15sp, so after any switch only the
            // selected tab of the two shows at 20sp.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reset the text size of the unselected tab to 15
                String unselectedText = tab.getText().toString();
                SpannableString unselectedSpannableString = new SpannableString(unselectedText);
                unselectedSpannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, unselectedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tab.setText(unselectedSpannableString);

            }

            // Tapping the tab that is already selected does nothing, so no fragment is reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }


        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.history_fragment, container, false);


        return view;
    }

    private void hFindViews(View view) {
        tabLayout = view.findViewById(R.id.tabs);
        remove = view.findViewById(R.id.remove);
        layout = view.findViewById(R.id.layout);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        inflater.inflate(R.menu.menu_search, menu);
        mSearch = menu.findItem(R.id.search);

        mSearchView = (SearchView) mSearch.getActionView();
        mSearchView.setQueryHint("Search");
        mSearchView.setSubmitButtonEnabled(false);

        // Both lookups fetch the same search text view. The second is typed as
        // AutoCompleteTextView so it can serve as the target of the reflection below.
        EditText searchEditText = mSearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(Color.WHITE);
        AutoCompleteTextView searchSrcTextView = mSearchView
                .findViewById(androidx.appcompat.R.id.search_src_text);
        // Sets TextView's private field mCursorDrawableRes to a custom cursor through reflection.
        // If the field is absent or cannot be accessed, the exception is caught and only printed,
        // and the default cursor remains.
        try {
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchSrcTextView,
                    R.drawable.ic_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The query listener depends on which child is visible at the moment the menu is created.
        // If neither check passes, no listener is set. If the scanned child is visible, its
        // listener replaces any listener set before.
        historyCreateFragment myFragment = (historyCreateFragment) getChildFragmentManager().findFragmentByTag("create");

        if (myFragment != null && myFragment.isVisible()) {

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Both branches forward the query, and an empty query reaches filterItems as
                    // "". Returning false lets the SearchView apply its default handling.
                    if (!newText.equals("")) {
                        myFragment.filterItems(newText);
                    } else {
                        myFragment.filterItems("");

                    }
                    return false;
                }
            });
        }

        historyScanFragment scanFragment = (historyScanFragment) getChildFragmentManager().findFragmentByTag("scanned");

        if (scanFragment != null && scanFragment.isVisible()) {

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Forwards the query to the scanned list in the same way as for the create
                    // list above.
                    if (!newText.equals("")) {
                        scanFragment.filterItems(newText);
                    } else {
                        scanFragment.filterItems("");

                    }
                    return false;
                }
            });
        }


    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Returning false leaves the item unhandled here, so other handlers still get a chance to
        // process it.
        return false;
    }

    /**
     * Uses the child fragment manager, so the history children live inside this fragment. replace
     * removes whatever R.id.layout holds, and the tag lets onCreateOptionsMenu find the new child.
     * Each switch is added to the child back stack.
     */
    private void loadFragment(Fragment fragment, String tag) {
        // load fragment
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout, fragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
