/*
 * Shows one saved scan result, parses its raw text according to a type string from the launching
 * intent, and offers actions that depend on that type. onCreate reads the extras, splits the raw
 * text into fields held by this activity, and renders them into the result view. The search, share
 * and copy handlers and the save button later read those same fields, so every action relies on
 * the parse onCreate has already run. setIcons relabels the buttons for the same type, and a Room
 * database opened in onCreate serves saveToDb until onDestroy closes it.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.room.Room;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.activities.MainActivity;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.bookMark;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.adapters.scanAdaterHistory;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every type check uses equalsIgnoreCase, so the type extra matches regardless of letter case; a
 * type with no branch of its own shows the raw text and its main action runs a web search for it.
 */
public class scanViewerActivity extends AppCompatActivity {
    /**
     * Editable view that receives either plain text or HTML-styled labels, depending on the type
     * branch in onCreate.
     */
    AppCompatEditText result;
    Button button;
    String type,notes;
    List<qrScanModel> dataList;
    scanAdaterHistory adapter;
    ImageView save,share,igicon,search,btncopy;
    qrDatabase database;
    QrItemDao itemDao;
    TextView back,copyclip,searchtext;
    TextView tvNotfound;
    /**
     * Parsed pieces of the scanned text, filled only by the onCreate branch for the matching type
     * and left null for the others; click handlers read them later, so they rely on that branch
     * having run.
     */
    String strResult,strTitle,num,org,address,telephone, emailrec,emailsub,emailbody,birthday,whatsappcontact,vibercontact,evendescription,eventlocation,syear,smonth,sdate,eyear,emonth,edate,refstart;
    String refend,refsum,refdesc,Name,email,dispname,disporg,dispnumber,refloc = "",dispaddress;
    String dispemail,dispbithday,dispnotes,smsContact,smsMessage,evenstartdate,eventendDate,eventsummary,wifiname,wifitype,wifipass,instausername,tiktokname;
    /**
     * Chooses, in the calendar display, between dates built from syear, smonth and sdate and the
     * raw start and end strings.
     */
    boolean isMatched=false;
    /**
     * Coordinates parsed in the Location branch; they stay 0.0 for other types, and openMap reads
     * them.
     */
    double latitude;
    double longitude;
    /**
     * Row position from the extras; it is -1 when the "pos" extra is absent.
     */
    int pos;
    View view;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_scan_viewer);
        // Each activity instance opens its own Room handle on the database named "db". Main-thread
        // queries are allowed because saveToDb inserts synchronously from a click, and onDestroy
        // closes this handle.
        database = Room.databaseBuilder(this, qrDatabase.class, "db")
                .allowMainThreadQueries()
                .build();
        itemDao = database.getItemDao();

        loadAds();
        // init binds the views before the parsing below writes to result and before setIcons
        // changes labels; calling it later would leave those fields null when they are used.
        init();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from-result flag is written to shared preferences before MainActivity
                // starts, so it is already stored when that activity reads its preferences.
                new mySharedPref(scanViewerActivity.this).setFromResult(true);
                Intent intent=new Intent(scanViewerActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
        Intent intent=getIntent();
        // The type extra must be present: every branch below calls equalsIgnoreCase on it, which
        // throws NullPointerException on null.
        type=intent.getStringExtra("type");
        // Title, position and raw result are read only when both the title and result extras
        // exist; otherwise strResult stays null and any type branch that cuts it throws.
        if (intent.hasExtra("title") && intent.hasExtra("result")){
            strTitle=intent.getStringExtra("title");
            pos=intent.getIntExtra("pos",-1);
            strResult=intent.getStringExtra("result");
        }

        // Contact text is split into lines and needs more than five to enter. The three layouts
        // below are told apart by line count and by which line starts with a marker word.
        if (type.equalsIgnoreCase("Contacts") && strResult.split("\n").length > 5){
            String[] contactinfo = strResult.split("\n");
            // This layout has an organization line at index 4. Each field sits at a fixed line
            // index, and its display value drops a fixed-length prefix, so every line must be at
            // least as long as its cut or substring throws StringIndexOutOfBoundsException.
            if (contactinfo.length > 9 && contactinfo[4].startsWith("ORG")){
                Name=contactinfo[2];
                org=contactinfo[4];
                num = contactinfo[5];
                address=contactinfo[6];
                email = contactinfo[7];
                birthday=contactinfo[8];
                notes=contactinfo[9];

                dispname=Name.substring(2);
                disporg=org.substring(4);
                dispnumber=num.substring(14);
                dispaddress=address.substring(11);
                dispemail=email.substring(20);
                dispbithday=birthday.substring(5);
                dispnotes=notes.substring(5);
                // Labels are gray HTML font spans joined with br tags; Html.fromHtml turns them
                // into styled text for the view.
                String text =
                        "<font color=#757575>Name:</font> " + dispname +
                                "<br><font color=#757575>Number:</font> " + dispnumber +
                                "<br><font color=#757575>Email:</font> " + dispemail +

                                "<br><font color=#757575>Organization:</font> " + disporg +
                                "<br><font color=#757575>Address:</font> " + dispaddress+
                                "<br><font color=#757575>Birthday:</font> " + dispbithday+
                                "<br><font color=#757575>Notes:</font> " + dispnotes ;
                result.setText(Html.fromHtml(text));

            }else if (contactinfo.length > 9 && contactinfo[6].startsWith("Address")){
                Name=contactinfo[2];
                org=contactinfo[7];
                num = contactinfo[4];
                address=contactinfo[6];
                email = contactinfo[5];
                birthday=contactinfo[9];
                notes=contactinfo[8];

                dispname=Name.substring(3);
                disporg=org.substring(13);
                dispnumber=num.substring(4);
                dispaddress=address.substring(8);
                dispemail=email.substring(6);
                dispbithday=birthday.substring(9);
                dispnotes=notes.substring(5);
                String text =
                        "<font color=#757575>Name:</font> " + dispname +
                                "<br><font color=#757575>Number:</font> " + dispnumber +
                                "<br><font color=#757575>Email:</font> " + dispemail +

                                "<br><font color=#757575>Organization:</font> " + disporg +
                                "<br><font color=#757575>Address:</font> " + dispaddress+
                                "<br><font color=#757575>Birthday:</font> " + dispbithday+
                                "<br><font color=#757575>Notes:</font> " + dispnotes ;
                result.setText(Html.fromHtml(text));

            }else {
                Name=contactinfo[2];
                num = contactinfo[4];
                email = contactinfo[5];
                // The prefix length depends on optional markers. A number line containing "HOME",
                // an email line containing "PREF", or a name containing ';' each shift where the
                // value starts.
                if (num.contains("HOME")){
                    dispnumber=num.substring(15);
                }else {
                    dispnumber=num.substring(4);
                }

                if (email.contains("PREF")){
                    dispemail=email.substring(20);
                }else {
                    dispemail=email.substring(5);
                }

                if (Name.contains(";")){
                    dispname=Name.substring(3);
                }else {
                    dispname=Name.substring(2);
                }
                // Blanking these keeps the organization, address and birthday rows empty for this
                // layout; addAsContactConfirmed then passes disporg and dispaddress as empty
                // strings.
                disporg="";
                dispaddress="";
                dispbithday="";
                notes="";
                String text =
                        "<font color=#757575>Name:</font> " + dispname +
                                "<br><font color=#757575>Number:</font> " + dispnumber +
                                "<br><font color=#757575>Email:</font> " + dispemail
                              ;
                result.setText(Html.fromHtml(text));
            }

        }else if (type.equalsIgnoreCase("Wifi") && strResult.split(";").length > 2){
            // Wifi text needs at least three ';'-separated pieces. The network name, security type
            // and password are each taken after a fixed-length prefix of pieces 0, 1 and 2.
            String[] wifiinfo = strResult.split(";");
            String first = wifiinfo[0];
            String second = wifiinfo[1];
            String third = wifiinfo[2];
              wifiname=first.substring(7);
              wifitype=second.substring(2);
              wifipass=third.substring(2);

            String text =
                    "<font color=#757575>Network Name:</font> " + wifiname +
                            "<br><font color=#757575>Security Type:</font> " + wifitype +
                            "<br><font color=#757575>Password:</font> " + wifipass;
            result.setText(Html.fromHtml(text));

        }else if (type.equalsIgnoreCase("Telephone")){
            // Telephone here, and Whatsapp, Viber and Tiktok below, keep everything after a fixed
            // number of leading characters; shorter text makes substring throw.
            telephone=strResult.substring(4);
            result.setText(telephone);

        }else if (type.equalsIgnoreCase("SMS")){
            // The SMS contact is the text between the first and second colon, and the message is
            // everything after the last colon. For "a:123:hi" that gives contact "123" and message
            // "hi"; for "a:123:hi:there" the message is "there". With only one colon, the second
            // indexOf returns -1 and substring throws.
            smsContact=strResult.substring(strResult.indexOf(":")+1);
            smsContact=smsContact.substring(0,smsContact.indexOf(":"));
            smsMessage=strResult.substring(strResult.lastIndexOf(":")+1);
            result.setText(smsMessage);
        }
        else if (type.equalsIgnoreCase("Instagram")){
            // The username is whatever follows the last '='; with no '=', lastIndexOf gives -1 and
            // the whole text is kept.
            instausername=strResult.substring(strResult.lastIndexOf("=")+1);
            result.setText(strResult);
        }
        else if (type.equalsIgnoreCase("Calendar")){
            String[] eventinfo = strResult.split("\n");
            eventsummary=eventinfo[1];
            evenstartdate=eventinfo[2];
            eventendDate=eventinfo[3];
            eventlocation="";

            // When both date lines carry ";VALUE", the value starts later in the line, so longer
            // prefixes are cut; otherwise the shorter cuts in the else branch apply.
            if (eventinfo[2].contains(";VALUE")&&eventinfo[3].contains(";VALUE")){
                refstart=evenstartdate.substring(19);
                refend=eventendDate.substring(17);
                // The two characters after position 3 of each cut value decide the form. If either
                // pair holds a digit, the values are split into a four-digit year, a two-digit
                // month and a two-digit day; each cut value needs at least five characters for
                // these substrings.
                String ss=refstart.substring(3);
                String ss2=refend.substring(3);

                String dig=ss.substring(0, 2);
                String dig2=ss2.substring(0, 2);

                if (dig.matches(".*\\d.*")||dig2.matches(".*\\d.*")){
                    if (refstart.length()>4){
                        syear=refstart.substring(0,4);
                        smonth=refstart.substring(4,6);
                        sdate=refstart.substring(6, 8);
                    }if (refend.length()>0){
                        eyear=refend.substring(0,4);
                        emonth=refend.substring(4,6);
                        edate=refend.substring(6, 8);
                    }
                }else {
                    // Without a digit there, the cut values are kept as they are, and the year,
                    // month and day fields stay unset.
                    refstart=evenstartdate.substring(19);
                    refend=eventendDate.substring(17);
                }

            }else {
                refstart=evenstartdate.substring(8);
                refend=eventendDate.substring(6);
                // refstart and refend must have at least eight characters here, since the year,
                // month and day cuts run up to index 8.
                if (refstart.length()>0){
                    syear=refstart.substring(0,4);
                    smonth=refstart.substring(4,6);
                    sdate=refstart.substring(6, 8);
                }if (refend.length()>0){
                    eyear=refend.substring(0,4);
                    emonth=refend.substring(4,6);
                    edate=refend.substring(6, 8);
                }

            }

            if (eventinfo[4].startsWith("LOCATION")) {
                eventlocation = eventinfo[4].substring(9);
                evendescription=eventinfo[5];
            }else {
                eventlocation="";
                evendescription=eventinfo[4];
            }
            Log.d("qrdev-event",eventsummary+"\n"+evenstartdate+"\n"+ eventendDate+"\n"+evendescription);

            // The summary drops a fixed-length prefix. The description drops up to 12 characters,
            // with Math.min keeping the cut inside short lines, so a line of 12 or fewer
            // characters gives "".
            refsum=eventsummary.substring(8);
            refloc=eventlocation;
            refdesc =evendescription.substring(Math.min(12, evendescription.length()));
            // The location row is shown only when refloc has more than one character; each side
            // then picks formatted or raw dates by isMatched.
            if (refloc.length()>1){
                if (isMatched){
                    // getMonth turns the two-digit month into its English name, so a month of "03"
                    // shows as "March" between the day and the year.
                    String text =
                            "<font color=#757575>Subject:</font> " + refsum +
                                    "<br><font color=#757575>Start Date:</font> " + sdate+" "+getMonth(smonth)+" "+syear +
                                    "<br><font color=#757575>End Date:</font> " + edate+" "+getMonth(emonth)+" "+eyear +

                                    "<br><font color=#757575>Location:</font> " + refloc +
                                    "<br><font color=#757575>Note:</font> " + refdesc;
                    result.setText(Html.fromHtml(text));

                }else {
                    String text =
                            "<font color=#757575>Subject:</font> " + refsum +
                                    "<br><font color=#757575>Start Date:</font> " + refstart +
                                    "<br><font color=#757575>End Date:</font> " + refend +

                                    "<br><font color=#757575>Location:</font> " + refloc +
                                    "<br><font color=#757575>Note:</font> " + refdesc;
                    result.setText(Html.fromHtml(text));
                }

            }else {
                if (isMatched){
                    String text =
                            "<font color=#757575>Subject:</font> " + refsum +
                                    "<br><font color=#757575>Start Date:</font> " + sdate+" "+getMonth(smonth)+" "+syear +
                                    "<br><font color=#757575>End Date:</font> " + edate+" "+getMonth(emonth)+" "+eyear +

                                  "<br><font color=#757575>Note:</font> " + refdesc;
                    result.setText(Html.fromHtml(text));

                }else {
                    String text =
                            "<font color=#757575>Subject:</font> " + refsum +
                                    "<br><font color=#757575>Start Date:</font>" + refstart+
                                    "<br><font color=#757575>End Date:</font>" + refend+
                                    "<br><font color=#757575>Note:</font> " + refdesc;
                    result.setText(Html.fromHtml(text));
                }

            }


        }
        else if (type.equalsIgnoreCase("Email")){
            // Email text must split into at least three ';' pieces. Recipient, subject and body
            // each drop a fixed-length prefix from pieces 0, 1 and 2.
            String[] emailinfo = strResult.split(";");
            Log.d("qrdev-emaill",emailinfo[0]+" \n"+emailinfo[1]+"\n"+emailinfo[2]);
            emailrec=emailinfo[0].substring(10);
            emailsub=emailinfo[1].substring(4);
            emailbody=emailinfo[2].substring(5);
            Log.d("qrdev-mail",emailrec+"\n"+emailsub+"\n"+emailbody);
            // Shown as plain text lines rather than HTML, unlike the contact, wifi and calendar
            // views.
            result.setText("To: "+emailrec+"\n"+"Subject: "+emailsub+"\n"+"Content: "+emailbody);
        }else if (type.equalsIgnoreCase("Whatsapp")){
            whatsappcontact=strResult.substring(22);
            result.setText(whatsappcontact);
        }else if (type.equalsIgnoreCase("Viber")){
            vibercontact=strResult.substring(19);
            result.setText(vibercontact);
        }else if (type.equalsIgnoreCase("Location")){
            // After a four-character prefix the text must read "latitude,longitude". For
            // "12.5,40.25", latitude is 12.5 and longitude is 40.25; a non-number makes
            // parseDouble throw NumberFormatException.
            String strLatLong = strResult.substring(4);
            String[] latlongString = strLatLong.split(",");
            latitude=Double.parseDouble(latlongString[0]);
            longitude=Double.parseDouble(latlongString[1]);
            Log.d("qrdev",latitude+" "+longitude);
            result.setText(latitude+" "+longitude);
        }
        else if (type.equalsIgnoreCase("Tiktok")){
           tiktokname=strResult.substring(7);
           result.setText(tiktokname);
        }
        else {
            // Any other type shows the raw text unchanged.
            result.setText(strResult);
        }
        // The main action dispatches on the same type. Most branches hand text to another app, and
        // the search branches pass it through Uri.encode so spaces and symbols survive in the
        // query string.
        search.setOnClickListener(v -> {
            if (type.equalsIgnoreCase("Clipboard")){
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
            }else if (type.equalsIgnoreCase("Website")){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strResult)));
            }else if (type.equalsIgnoreCase("Wifi")){

                // Newer Android versions no longer allow adding networks directly, so copy the password and open the picker
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // On API level 29 (Q) and above this path runs instead of connectToWifi; the
                    // toast confirms the copy before the picker opens.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", wifipass);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG).show();

                    Intent panelIntent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivity(panelIntent);
                } else {
                    // Below that level, connectToWifi adds the network itself from wifiname,
                    // wifitype and wifipass.
                    connectToWifi();
                }
            }else if (type.equalsIgnoreCase("Location")){
              openMap();

            }   else if (type.equalsIgnoreCase("SMS")){
                // Uses the contact and message split from the text in onCreate, not the raw text.
                sendSMS(smsContact,smsMessage);
             QrApplication.showInterstitial(this);
         }else if (type.equalsIgnoreCase("Telephone")){
                // The Telephone main action adds the number to contacts; calling sits on the copy
                // button instead, matching the labels set in setIcons.
                addtoContactPhone(telephone);
             QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Facebook")){
                // The "Facebook", "Youtube", "Twitter", "Paypal" and "instagram" cases pass the
                // raw text, while "Whatsapp", "Viber" and "Tiktok" pass the pieces parsed in
                // onCreate.
                newFacebookIntent(strResult);
            }else if (type.equalsIgnoreCase("Youtube")){
              watchYoutubeVideo(strResult);
                QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Whatsapp")){
              openWhatsApp(whatsappcontact);
                QrApplication.showInterstitial(this);
            }
        else if (type.equalsIgnoreCase("Text")){
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
                QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Contacts")){
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
                QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Email")){
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
                QrApplication.showInterstitial(this);
            }
        else if (type.equalsIgnoreCase("My Card")){
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
                QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Paypal")){
openPaypal(strResult);
                QrApplication.showInterstitial(this);
            }
        else if (type.equalsIgnoreCase("instagram")){
            openInstagarm(strResult);
                QrApplication.showInterstitial(this);
            }
        else if (type.equalsIgnoreCase("Viber")){
            addViberNumber(vibercontact);
                QrApplication.showInterstitial(this);
            }
        else if (type.equalsIgnoreCase("Twitter")){
            twitterIntent(strResult);
                QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Calendar")){

                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
                QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Spotify")){

                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
                QrApplication.showInterstitial(this);
            }else if (type.equalsIgnoreCase("Tiktok")){
                openTiktok(tiktokname);
            }
        else {
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/search?q=" + Uri.encode(strResult)));
                startActivity(intent1);
                QrApplication.showInterstitial(this);
            }
        });

        // Sharing sends the raw result plus a promotional line with this package's store address,
        // then requests an interstitial.
        share.setOnClickListener(v->{
shareIntent();
            QrApplication.showInterstitial(this);
        });

        // The second button's meaning depends on the type: add a contact, dial, dial the SMS
        // contact, add a calendar event or compose an email. Every other type copies the raw text.
        btncopy.setOnClickListener(v->{
            if (type.equalsIgnoreCase("Contacts")){
                addAsContactConfirmed(dispname,dispnumber,dispemail);
                QrApplication.showInterstitial(this);
            }else  if (type.equalsIgnoreCase("Telephone")){
                makeCall();
                QrApplication.showInterstitial(this);
            }
            else  if (type.equalsIgnoreCase("SMS")){
                makeCallSMS(smsContact);
                QrApplication.showInterstitial(this);
            }
          else  if (type.equalsIgnoreCase("Calendar")){
            addEvent();
                QrApplication.showInterstitial(this);
            }else  if (type.equalsIgnoreCase("Email")){
            sendEmail();
                QrApplication.showInterstitial(this);
            }else {
                copyToClipboard();
            }
            // This call runs after every branch, including the copy branch, so each press of this
            // button requests an interstitial.
            QrApplication.showInterstitial(this);
        });
// setIcons runs last, once type is known and init has bound the views.
setIcons();

    }

    /**
     * Builds a send link with the phone number and an empty encoded text, restricted to one
     * package. A null from resolveActivity means no activity in that package handles it, so a
     * toast shows instead. The catch also covers the checked encoding exception from URLEncoder.
     */
    private void openWhatsApp(String smsNumber) {
        PackageManager packageManager = getPackageManager();
        Intent i = new Intent(Intent.ACTION_VIEW);

        try {
            String url = "https://api.whatsapp.com/send?phone="+ smsNumber +"&text=" + URLEncoder.encode("", "UTF-8");
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                startActivity(i);
            }else {
                Toast.makeText(this, "WhatsApp not found", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e){
            Toast.makeText(this, "WhatsApp not found", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
    /**
     * Opens the app's welcome activity by explicit class name with a tel: URI for the number. If
     * that activity is absent, startActivity throws ActivityNotFoundException and a toast is
     * shown.
     */
    public void addViberNumber(String strViberName) {
        try {

            Uri uri = Uri.parse("tel:" + strViberName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setClassName("com.viber.voip", "com.viber.voip.WelcomeActivity");
            intent.setData(uri);
            startActivity(intent);


        }catch (ActivityNotFoundException e){
            Toast.makeText(this,"App not installed",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Tries the profile URL inside the app's package first. When no activity in that package
     * handles it, the same URL is opened without a package, so any browser can take it.
     */
    public void openTiktok(String user) {
        try {

            Uri uri = Uri.parse("https://www.tiktok.com/"+user);
            Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

            likeIng.setPackage("com.zhiliaoapp.musically");

            startActivity(likeIng);


        }catch (ActivityNotFoundException e){
            Toast.makeText(this,"App not installed",Toast.LENGTH_LONG).show();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/"+user)));
        }

    }

    /**
     * Opens the system insert screen for a calendar event. Start and end go through toMillis, and
     * the summary, description and location come from the parse in onCreate; the event is marked
     * busy.
     */
    private void addEvent() {
        startActivity(new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, toMillis(refstart))
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, toMillis(refend))
                .putExtra(CalendarContract.Events.TITLE, refsum)
                .putExtra(CalendarContract.Events.DESCRIPTION, refdesc)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, refloc)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
        );
    }
    // the calendar takes epoch millis: dates as the calendar generator writes them or as yyyyMMdd; -1 (unreadable) leaves the time to it
    private long toMillis(String date) {
        // DateFormat.parse reads from the start of the string and ignores trailing text, so eight
        // digits followed by a time part parse by the digits alone. The month-name pattern expects
        // English names because of Locale.US.
        try {
            return new SimpleDateFormat(date.matches("\\d{8}.*") ? "yyyyMMdd" : "dd MMMM yyyy", Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
    private void makeCall() {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", telephone,null)));
    }
    private void makeCallSMS(String num) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", num,null)));
    }

    /**
     * SENDTO with a bare mailto: limits handlers to email apps. Recipient, subject and body come
     * from the parse, and the chooser lets the user pick an app.
     */
    public void sendEmail() {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailrec});
        email.putExtra(Intent.EXTRA_SUBJECT, emailsub);
        email.putExtra(Intent.EXTRA_TEXT, emailbody);
        startActivity(Intent.createChooser(email, "Email via..."));
    }

    /**
     * The smsto: URI carries the recipient, and the "sms_body" extra pre-fills the message text.
     */
    public void sendSMS(String to, String sms_body) {
        Uri uri = Uri.parse("smsto:"+to);
        Intent smsSIntent = new Intent(Intent.ACTION_SENDTO, uri);
        smsSIntent.putExtra("sms_body", sms_body);

        startActivity(smsSIntent);
    }
    private void loadAds() {
        QrApplication.showDefaultNativeAd(findViewById(R.id.nativeContainercenter),  null);
    }

    /**
     * Keeps only the text after the last '/'. With the app installed, its version code chooses
     * between the app's own link form and the bare trailing piece. NameNotFoundException, thrown
     * when the package is not installed, falls back to the full URL.
     */
    public void newFacebookIntent(String url) {
        String subbedstr = url.substring(url.lastIndexOf("/") + 1);
        Log.d("qrdev-url",subbedstr);
        try {
            int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) {
                Uri uri = Uri.parse("fb://facewebmodal/f?href="+subbedstr);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(subbedstr)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            Toast.makeText(this, "App not found", Toast.LENGTH_LONG).show();
        }
    }

    public void watchYoutubeVideo(String url){

        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            startActivity(webIntent);
        }
    }
    /**
     * Any exception from startActivity, including having no handler for the URL, ends in a toast
     * instead of a crash.
     */
    public void twitterIntent(String url) {
        try {
            Intent intentt = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intentt);
        } catch (Exception e) {
            Toast.makeText(this, "App not found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the raw scanned text, not the formatted text shown in the view.
     */
    private void copyToClipboard() {
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", strResult);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG).show();
    }
    private void shareIntent() {

        Intent shareMessage = new Intent(Intent.ACTION_SEND);
        shareMessage.setType("text/plain");
        shareMessage.putExtra(Intent.EXTRA_SUBJECT, "Barcode result");
        shareMessage.putExtra(Intent.EXTRA_TEXT,
                strResult + "\n " + "\n"
                        + "Download QR/Bar Code Scanner App" + "\n"
                        + "https://play.google.com/store/apps/details?id="
                        + getPackageName());

        startActivity(Intent.createChooser(shareMessage, "Share Via"));
    }
    /**
     * Builds a legacy network configuration. The SSID and keys are wrapped in double quotes
     * because the framework reads quoted values as plain text.
     */
    public void connectToWifi() {
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = "\"" + wifiname + "\"";
        // Types containing "WPA" use a pre-shared key. Any other type, including a null one, is
        // set up as WEP, with the password in key slot 0.
        if (wifitype != null && wifitype.contains("WPA")) {
            conf.preSharedKey = "\"" + wifipass + "\"";
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            conf.wepKeys[0] = "\"" + wifipass + "\"";
            conf.wepTxKeyIndex = 0;
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int networkId = wifiManager.addNetwork(conf);
        // The current network is disabled and the new one enabled with disableOthers true, so the
        // device tries the added network; the picker then shows the outcome.
        wifiManager.disableNetwork(wifiManager.getConnectionInfo().getNetworkId());
        wifiManager.enableNetwork(networkId, true);
        startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
    }

    /**
     * Relabels and hides the buttons to match the type; types with empty branches and types not
     * listed keep the layout's defaults. The copy button's label here must stay in step with the
     * btncopy handler in onCreate, which decides what that button does.
     */
    private void setIcons() {
        if (type.equalsIgnoreCase("Clipboard") || type.equalsIgnoreCase("Website")){

        }
        else if (type.equalsIgnoreCase("Wifi")){
            copyclip.setText("Copy Pass");
            search.setImageResource(R.drawable.ic_wifi);
            searchtext.setText(getResources().getString(R.string.connect));

        }else if (type.equalsIgnoreCase("Facebook")){
            searchtext.setText("Open");
        }
        else if (type.equalsIgnoreCase("Youtube")){
           searchtext.setText("Open");
        }
        else if (type.equalsIgnoreCase("Whatsapp")){
            searchtext.setText("Open");
        }
        else if (type.equalsIgnoreCase("Text")){

        }else if (type.equalsIgnoreCase("Contacts")){
            btncopy.setImageResource(R.drawable.contact);
            copyclip.setText("Add to Contacts");
            search.setVisibility(View.GONE);
            searchtext.setVisibility(View.GONE);
        }
        else if (type.equalsIgnoreCase("Telephone")){
            search.setImageResource(R.drawable.contact);
            copyclip.setText("Call");
            btncopy.setImageResource(R.drawable.phone);
            searchtext.setText("Add to Contact");
        }
        else if (type.equalsIgnoreCase("Email")){
            search.setVisibility(View.GONE);
            searchtext.setVisibility(View.GONE);
            copyclip.setText("Send Email");
            btncopy.setImageResource(R.drawable.ic_email);
        }
        else if (type.equalsIgnoreCase("SMS")){
            search.setImageResource(R.drawable.sms);
            btncopy.setImageResource(R.drawable.phone);
            copyclip.setText("Call");
            searchtext.setText("Send Message");
        }
        else if (type.equalsIgnoreCase("My Card")){
            search.setVisibility(View.GONE);
            searchtext.setVisibility(View.GONE);
        }
        else if (type.equalsIgnoreCase("Paypal")){

        }
        else if (type.equalsIgnoreCase("instagram")){
            searchtext.setText("Open");
        }
        else if (type.equalsIgnoreCase("Viber")){
            searchtext.setText("Open");
        }
        else if (type.equalsIgnoreCase("Twitter")){
            search.setImageResource(R.drawable.twitter);
            searchtext.setText("Open");
        }
        else if (type.equalsIgnoreCase("Calendar")){
            search.setVisibility(View.GONE);
            copyclip.setText("Add to Events");
            btncopy.setImageResource(R.drawable.qr_calendar);
            searchtext.setVisibility(View.GONE);
        }
        else if (type.equalsIgnoreCase("Spotify")){

        }
        else if (type.equalsIgnoreCase("Bar Code")){
            // Bar codes and locations hide the copy button, its label and view4, leaving the main
            // action and share.
            copyclip.setVisibility(View.GONE);
            btncopy.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        else if (type.equalsIgnoreCase("Location")){
            search.setImageResource(R.drawable.location_icon);
            searchtext.setText("Open");
            copyclip.setVisibility(View.GONE);
            btncopy.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else if (type.equalsIgnoreCase("Tiktok")){
            search.setImageResource(R.drawable.tiktok);
            searchtext.setText("Open");
        }
    }

    public void openMap() {
        // Builds a map query URL from the parsed coordinates and targets the map activity by
        // explicit class name. If that app is absent, startActivity throws
        // ActivityNotFoundException, and nothing here catches it.
        String urlAddress = "http://maps.google.com/maps?q=loc:"+latitude+","+longitude+" (Label which you want)";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress));
        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(i);
    }


    /**
     * Binds the views and wires the back and save buttons; it must run before onCreate writes to
     * result or calls setIcons.
     */
    private void init() {
        tvNotfound=findViewById(R.id.tvNotfound);
        view=findViewById(R.id.view4);
        button=findViewById(R.id.button);
        dataList = new ArrayList<>();
        copyclip=findViewById(R.id.copyclip);
        save=findViewById(R.id.save);
        result=findViewById(R.id.editText);
        search=findViewById(R.id.wep);
        share=findViewById(R.id.sakjgdaudgwu);
        btncopy=findViewById(R.id.wpa);
        searchtext=findViewById(R.id.searchtext);
        back=findViewById(R.id.back);
        back.setOnClickListener(v->onBackPressed());
        // Each press saves one row and then requests an interstitial.
        save.setOnClickListener(v->{
            saveToDb();
            QrApplication.showInterstitial(this);
        });

    }

    /**
     * Writes one bookmark row per call on the calling thread. Each branch stores the title, raw
     * text, current time in millis, type and a "dd-MM-yy HH:mm" timestamp in the default locale,
     * plus one parsed field for the type.
     */
    public void saveToDb() {
        // Contacts and My Card store the display name, so dispname must have been set by the
        // contact parse.
        if (type.equalsIgnoreCase("Contacts")||type.equalsIgnoreCase("My Card")){
        bookMark bookMark=new bookMark();
        bookMark.setTitle(strTitle);
        bookMark.setResult(strResult);
        bookMark.setContactName(dispname);
        bookMark.setTime(System.currentTimeMillis());
        bookMark.setQrtype(type);
        bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
        itemDao.insertBookMarkHistory(bookMark);
        Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();

     }else if (type.equalsIgnoreCase("Wifi")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setWifiName(wifiname);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();

        }else if (type.equalsIgnoreCase("Telephone")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(telephone);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();

        }else if (type.equalsIgnoreCase("Calendar")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(refdesc);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();

        }else if (type.equalsIgnoreCase("SMS")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(smsMessage);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();

        }else if (type.equalsIgnoreCase("Instagram")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(instausername);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();

        }else if (type.equalsIgnoreCase("Email")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(emailrec);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();
            // notifyDataSetChanged runs only when an adapter is attached; otherwise the null check
            // skips it.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        else if (type.equalsIgnoreCase("Whatsapp")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(whatsappcontact);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        else if (type.equalsIgnoreCase("Viber")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(vibercontact);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        else if (type.equalsIgnoreCase("Location")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(vibercontact);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        else if (type.equalsIgnoreCase("Tiktok")){
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setContactName(tiktokname);
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        else {
            // Types without their own branch store no secondary field.
            bookMark bookMark=new bookMark();
            bookMark.setTitle(strTitle);
            bookMark.setResult(strResult);
            bookMark.setTime(System.currentTimeMillis());
            bookMark.setQrtype(type);
            bookMark.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertBookMarkHistory(bookMark);
            Toast.makeText(this, "Added to Saved in Generate section", Toast.LENGTH_LONG).show();
        }


    }

    public void openPaypal(String name) {
        Uri uri = Uri.parse("https://www.paypal.me/"+name);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        }
    }
    /**
     * The intent is restricted to the app's package. Without that app, ActivityNotFoundException
     * is caught and only a toast shows; the URL is not opened elsewhere.
     */
    public void openInstagarm(String url){

        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        appIntent.setPackage("com.instagram.android");

        try {
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "App not found", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in onCreate; saveToDb must not run after this.
        database.close();
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    /**
     * Opens the system insert-contact screen with only the phone number filled in.
     */
    public void addtoContactPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE,number);
        startActivity(intent);
    }

    /**
     * Fills name, number and email from the arguments, and company, postal address and notes from
     * the contact fields parsed in onCreate.
     */
    public void addAsContactConfirmed(String name, String number, String email) {
        final Intent intent = new Intent(Intent.ACTION_INSERT);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME,name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE,number);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL,email);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY,disporg);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL,dispaddress);

        intent.putExtra(ContactsContract.Intents.Insert.NOTES,dispnotes);
        startActivity(intent);
    }
    /**
     * Maps "01" through "12" to month names. Any other string keeps the January default, and a
     * null argument throws NullPointerException because a switch on a String calls hashCode.
     */
    public String getMonth(String smonth) {
        String month="January";

        switch (smonth){
            case "01":
                month="January";
                break;
            case "02":
                month="February";
                break;
            case "03":
                month="March";
                break;
            case "04":
                month="April";
                break;
            case "05":
                month="May";
                break;
            case "06":
                month="June";
                break;
            case "07":
                month="July";
                break;
            case "08":
                month="August";
                break;
            case "09":
                month="September";
                break;
            case "10":
                month="October";
                break;
            case "11":
                month="Novemeber";
                break;
            case "12":
                month="December";
                break;
        }
        return month;
    }
}
