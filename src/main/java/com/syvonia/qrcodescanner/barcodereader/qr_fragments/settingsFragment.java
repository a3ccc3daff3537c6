/*
 * Shows the settings screen: three switches for beep, auto-copy and vibration, a version label,
 * and two rows that open the privacy page and the feedback screen. onCreate builds the
 * mySharedPref helper first. onCreateView then inflates the layout, init wires the views and loads
 * the switch states from that helper, and setAppVersion fills the label. Every switch reports to
 * onCheckedChanged, which writes the new value back through the helper and calls
 * QrApplication.showInterstitial whenever a switch is turned off.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.feedbackActivity;
import com.syvonia.qrcodescanner.barcodereader.activities.webviewPrivacy;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;

public class settingsFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    Switch sBeep, sCopy, sVibration;
    TextView appversion;
    ConstraintLayout privacy, feedback;
    mySharedPref sharedPrefs;

    public settingsFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because init reads it, and onCreate runs before onCreateView, so the helper
        // exists by the time the switches are loaded.
        sharedPrefs = new mySharedPref(getContext());
    }

    /**
     * Reads versionName of this app's own package; if the lookup fails, the catch only prints the
     * trace and the label keeps its layout text.
     */
    private void setAppVersion() {
        try {
            PackageInfo pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            String version = pInfo.versionName;
            appversion.setText("Version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void init(View view) {
        appversion = view.findViewById(R.id.appversion);
        sBeep = view.findViewById(R.id.beepSwitch);
        sCopy = view.findViewById(R.id.copySwitch);
        sVibration = view.findViewById(R.id.vibrationSwitch);
        privacy = view.findViewById(R.id.privacyconst);
        feedback = view.findViewById(R.id.feedbackConst);

        privacy.setOnClickListener(view1 -> {
            Intent intent = new Intent(requireActivity(), webviewPrivacy.class);
            // The webview screen gets the page address and the title through the "url" and "title"
            // extras.
            intent.putExtra("url", getResources().getString(R.string.privacyUrl));
            intent.putExtra("title", "Privacy Policy");
            startActivity(intent);
        });

        feedback.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), feedbackActivity.class));
            QrApplication.showInterstitial(requireActivity());
        });

        // Each switch is set from the stored value before its listener is attached, so this
        // initial setChecked causes no write-back and no interstitial.
        sBeep.setChecked(sharedPrefs.getBeep());
        sBeep.setOnCheckedChangeListener(this);
        sCopy.setChecked(sharedPrefs.getAutoCopy());
        sCopy.setOnCheckedChangeListener(this);
        sVibration.setChecked(sharedPrefs.getVibration());
        sVibration.setOnCheckedChangeListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        init(view);
        // Runs after init because it writes into appversion, which init looks up.
        setAppVersion();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Switches are told apart by identity. Turning one off shows an interstitial before
        // saving, while turning one on only saves; for example, unchecking beep calls
        // showInterstitial and then setBeep(false).
        if (buttonView == sBeep) {
            if (!isChecked) {
                QrApplication.showInterstitial(requireActivity());
            }
            sharedPrefs.setBeep(isChecked);
        } else if (buttonView == sCopy) {
            if (!isChecked) {
                QrApplication.showInterstitial(requireActivity());
            }
            sharedPrefs.setAutoCopy(isChecked);
        } else if (buttonView == sVibration) {
            if (!isChecked) {
                QrApplication.showInterstitial(requireActivity());
            }
            sharedPrefs.setVibration(isChecked);
        }

    }
}
