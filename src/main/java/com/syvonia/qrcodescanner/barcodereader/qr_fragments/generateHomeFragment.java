/*
 * Shows a three-column grid of QR code categories and starts the matching creation screen when one
 * is tapped. onCreate makes the list once; onCreateView inflates the layout, requests a native ad,
 * hands that list to the adapter, fills it through loadData and then attaches the touch listener.
 * The tap handler reads the tapped entry back from the same list by position and picks a branch by
 * its title, so the titles in loadData and the string tests in the handler must stay in step. Most
 * branches start an activity with a "type" extra and then request an interstitial ad, while
 * Location first waits for location permission.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_fragments;

import android.Manifest;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.SocialActivity;
import com.syvonia.qrcodescanner.barcodereader.activities.SpotifyActivity;
import com.syvonia.qrcodescanner.barcodereader.activities.calender;
import com.syvonia.qrcodescanner.barcodereader.activities.contacts;
import com.syvonia.qrcodescanner.barcodereader.activities.locationQr;
import com.syvonia.qrcodescanner.barcodereader.activities.mainQr;
import com.syvonia.qrcodescanner.barcodereader.activities.wifi;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.modelclasses_qr.menuClass;
import com.syvonia.qrcodescanner.barcodereader.onclick_listeners.ClickListenerRecyclerView;
import com.syvonia.qrcodescanner.barcodereader.qr_adapter.menu;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.galleryActivity;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.whatsviber.whatsViber;

import java.util.ArrayList;
import java.util.List;

public class generateHomeFragment extends Fragment {

    RecyclerView recyclerView;
    menu adapter;
    /**
     * Created once in onCreate rather than in onCreateView, so the same list instance outlives any
     * re-creation of the view; loadData refills it each time the view is built.
     */
    List<menuClass> dataList;
    /**
     * Fine and coarse location are requested together when the Location tile is tapped.
     */
    String[] locationPermission = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dataList = new ArrayList<>();

    }


    /**
     * Must run after inflation, because the ad container is looked up on the freshly inflated
     * view.
     */
    private void loadAds(View view) {
        QrApplication.showDefaultNativeAd(view.findViewById(R.id.nativeContainer), null);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.generate_fragment, container, false);
        loadAds(view);

        recyclerView = view.findViewById(R.id.recyclerView);
        // On first creation the adapter receives dataList while it is still empty; loadData fills
        // this same list object a few lines later, before anything can be tapped.
        adapter = new menu(dataList, getContext());
        // A span count of 3 lays the 21 entries from loadData out as seven full rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);

        loadData();

        // Taps are caught by a touch listener on the RecyclerView rather than by the adapter. They
        // arrive as an adapter position, which indexes dataList directly.
        recyclerView.addOnItemTouchListener(new ClickListenerRecyclerView(getContext(), recyclerView, new ClickListenerRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each branch below is chosen by the entry's title. Clipboard through SMS, and
                // Tiktok, Location and Saved, are compared ignoring case, while My Card, Paypal,
                // Instagram, Viber, Twitter, Calendar and Spotify must match exactly. A title that
                // matches no branch does nothing.
                if (dataList.get(position) != null) {


                    // Reads the plain-text primary clip and sends it as "data" with type
                    // "clipboard". If the clipboard is empty or holds no plain text, pasteText
                    // stays "" and mainQr is still started, just with empty data.
                    if (dataList.get(position).getTitle().equalsIgnoreCase("Clipboard")) {
                        ClipboardManager myClipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        String pasteText = "";
                        if (myClipboard.hasPrimaryClip() == false) {
                            // since the clipboard is empty, we cannot do anything
                            Log.d("dorian", "clipboard is empty");
                        } else if (!(myClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                            // the clipboard does not contain plain text
                            Log.d("dorian", "Not a text");
                        } else {
                            // Gets the clipboard as text.
                            pasteText = myClipboard.getPrimaryClip().getItemAt(0).getText().toString();

                        }

                        Intent intent = new Intent(getContext(), mainQr.class);

                        intent.putExtra("type", "clipboard");
                        intent.putExtra("data", pasteText);

                        // The interstitial is requested only after the activity has been started,
                        // and this happens in every branch except Location and Saved.
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());

                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Website")) {
                        // Unlike Clipboard and Text, no data extra is sent here; mainQr gets only
                        // the type.
                        Intent intent = new Intent(getContext(), mainQr.class);
                        intent.putExtra("type", "website");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Wifi")) {
                        // wifi and calender are started with no extras at all.
                        Intent intent = new Intent(getContext(), wifi.class);
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Facebook")) {
                        // SocialActivity serves six tiles (facebook, youtube, paypal, instagram,
                        // twitter and tiktok), which are told apart only by the type value.
                        Intent intent = new Intent(getContext(), SocialActivity.class);
                        intent.putExtra("type", "facebook");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Youtube")) {
                        Intent intent = new Intent(getContext(), SocialActivity.class);
                        intent.putExtra("type", "youtube");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("WhatsApp")) {
                        // whatsViber serves both WhatsApp and Viber, which are told apart by the
                        // type extra.
                        Intent intent = new Intent(getContext(), whatsViber.class);
                        intent.putExtra("type", "whatsapp");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());

                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Text")) {
                        // Performs the same clipboard read as the Clipboard tile, but sends the
                        // result under type "text". For example, with "hello" copied as plain
                        // text, mainQr receives type "text" and data "hello". With a clip that
                        // lacks the plain-text MIME type, it receives data "".
                        ClipboardManager myClipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        String copiedText = "";
                        if (myClipboard.hasPrimaryClip() == false) {
                            // since the clipboard is empty, we cannot do anything
                            Log.d("Dorian", "clipboard is emtpy");
                        } else if (!(myClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                            // the clipboard does not contain plain text
                            Log.d("Dorian", "Not a text");
                        } else {
                            // Gets the clipboard as text.
                            copiedText = myClipboard.getPrimaryClip().getItemAt(0).getText().toString();

                        }
                        Intent intent = new Intent(getContext(), mainQr.class);
                        intent.putExtra("type", "text");
                        intent.putExtra("data", copiedText);

                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Contacts")) {
                        // contacts serves four tiles (Contacts, Telephone, SMS and My Card), which
                        // are told apart only by the type extra.
                        Intent intent = new Intent(getContext(), contacts.class);
                        intent.putExtra("type", "contact");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Telephone")) {
                        Intent intent = new Intent(getContext(), contacts.class);
                        intent.putExtra("type", "telephone");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Email")) {
                        // Email shares SpotifyActivity with the Spotify tile; the two differ only
                        // in the type extra, "email" or "spotify".
                        Intent intent = new Intent(getContext(), SpotifyActivity.class);
                        intent.putExtra("type", "email");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("SMS")) {
                        Intent intent = new Intent(getContext(), contacts.class);
                        intent.putExtra("type", "sms");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equals("My Card")) {
                        Intent intent = new Intent(getContext(), contacts.class);
                        intent.putExtra("type", "mycard");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());

                    } else if (dataList.get(position).getTitle().equals("Paypal")) {
                        Intent intent = new Intent(getContext(), SocialActivity.class);
                        intent.putExtra("type", "paypal");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equals("Instagram")) {
                        Intent intent = new Intent(getContext(), SocialActivity.class);
                        intent.putExtra("type", "instagram");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equals("Viber")) {
                        Intent intent = new Intent(getContext(), whatsViber.class);
                        intent.putExtra("type", "viber");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equals("Twitter")) {
                        Intent intent = new Intent(getContext(), SocialActivity.class);
                        intent.putExtra("type", "twitter");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equals("Calendar")) {
                        Intent intent = new Intent(getContext(), calender.class);
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equals("Spotify")) {

                        Intent intent = new Intent(getContext(), SpotifyActivity.class);
                        intent.putExtra("type", "spotify");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());

                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Tiktok")) {
                        Intent intent = new Intent(getContext(), SocialActivity.class);
                        intent.putExtra("type", "tiktok");
                        startActivity(intent);
                        QrApplication.showInterstitial(requireActivity());
                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Location")) {
                        // No rationale or options are passed. Only onGranted is overridden, so
                        // locationQr starts once the permissions are granted and nothing in this
                        // class runs on denial. No interstitial follows this tile.
                        Permissions.check(getContext(), locationPermission,
                                null,
                                null, new PermissionHandler() {
                                    @Override
                                    public void onGranted() {
                                        Intent intent = new Intent(getContext(), locationQr.class);
                                        startActivity(intent);
                                    }
                                });


                    } else if (dataList.get(position).getTitle().equalsIgnoreCase("Saved")) {
                        // Saved opens galleryActivity directly, without an interstitial.
                        Intent intent = new Intent(getContext(), galleryActivity.class);
                        startActivity(intent);
                    }
                }
            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        return view;
    }

    /**
     * The order here fixes each tile's grid position and the index the click handler reads. The
     * case-sensitive branches in the handler need these titles spelled exactly as written here.
     */
    private void loadData() {

        // Clearing first keeps the list at 21 entries when onCreateView runs again on the same
        // fragment instance, for example after returning from the back stack. Without it, every
        // tile would be appended a second time.
        dataList.clear();
        dataList.add(new menuClass("Clipboard", R.drawable.clipart));
        dataList.add(new menuClass("Website", R.drawable.website_icon));
        dataList.add(new menuClass("Wifi", R.drawable.wifi));
        dataList.add(new menuClass("Facebook", R.drawable.facebook));
        dataList.add(new menuClass("Youtube", R.drawable.youtube));
        dataList.add(new menuClass("WhatsApp", R.drawable.whatsapp));
        dataList.add(new menuClass("Text", R.drawable.text));
        dataList.add(new menuClass("Contacts", R.drawable.contact));
        dataList.add(new menuClass("Telephone", R.drawable.phone));
        dataList.add(new menuClass("Email", R.drawable.email));
        dataList.add(new menuClass("SMS", R.drawable.sms));
        dataList.add(new menuClass("My Card", R.drawable.idcard));
        dataList.add(new menuClass("Paypal", R.drawable.paypal));
        dataList.add(new menuClass("Instagram", R.drawable.instagram));
        dataList.add(new menuClass("Viber", R.drawable.viber));
        dataList.add(new menuClass("Twitter", R.drawable.twitter));
        dataList.add(new menuClass("Calendar", R.drawable.callender));
        dataList.add(new menuClass("Spotify", R.drawable.spotify_icon));
        dataList.add(new menuClass("Location", R.drawable.location_icon));
        dataList.add(new menuClass("Tiktok", R.drawable.tiktok));
        dataList.add(new menuClass("Saved", R.drawable.gallery));


    }
}
