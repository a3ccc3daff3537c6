/*
 * Full-screen dialog that lets the user search for and pick a country, then hands the chosen
 * dialling code back to the hosting activity. onAttach captures the activity as a nameSetter.
 * onViewCreated builds a countryAdapter over the repository's country list and wires the
 * SearchView to the adapter's filter. The adapter's tap callback lands in hOnItemClicked, which
 * closes the dialog and passes the code to the host through setMyName.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.whatsviber;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.modelclasses_qr.countryClass;
import com.syvonia.qrcodescanner.barcodereader.onclick_listeners.nameSetter;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.QRDataRepository;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

import java.util.List;
import java.util.Objects;

public class dialogFragment extends DialogFragment implements  countryAdapter.CountryAdapterCallback {

    RecyclerView recyclerView;
    countryAdapter adapter;
    SearchView searchView;
    whatsViber callBackActivity;
    nameSetter setname;
    mySharedPref prefs;
    boolean isDataIsSearched = false;
    public dialogFragment() {
        // Required empty public constructor
    }

    public static dialogFragment newInstance() {
        dialogFragment fragment = new dialogFragment();
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement nameSetter, otherwise this cast throws
        // ClassCastException; this reference is the only path by which the chosen code gets back.
        setname = (nameSetter) activity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        callBackActivity = new whatsViber();
        prefs = new mySharedPref(requireActivity());


    }
    @Override
    public void onResume() {
        super.onResume();
        // Setting the window size in onResume, after the dialog exists, makes it fill the screen;
        // requireNonNull fails at once if the fragment is shown without a dialog.
        Objects.requireNonNull(getDialog()).getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dailog_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        searchView = view.findViewById(R.id.searchView);
        recyclerView = view.findViewById(R.id.countrycodeslist);
        final List<countryClass> countriesList = QRDataRepository.hGetCountriesList();
        // The adapter filters this list directly, and this fragment is registered as its tap
        // callback before the list is shown.
        adapter = new countryAdapter(countriesList,getContext());
        adapter.hSetCountryAdapterCallback(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        // The custom divider drawable replaces the default one; these assertions only take effect
        // when assertions are enabled.
        assert getContext() != null;
        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.custom_divider);
        assert drawable != null;
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);

        // Both submitting and each keystroke run the filter, so the list narrows as the user
        // types; returning false leaves the SearchView's default behaviour in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                isDataIsSearched = true;
                adapter.getFilter().filter(newText);

                return false;
            }
        });
    }

    @Override
    public void hOnItemClicked(countryClass mcountryclass, int position) {
            Log.d("Avery ",String.format("Country name %s , country code %s ", mcountryclass.getCountryname(),mcountryclass.getCountrycode()));
                    dismiss();
                    // setname was captured in onAttach, so it still refers to the host after
                    // dismiss().
                    setname.setMyName(mcountryclass.getCountrycode());
    }
}
