/*
 * Runs the live camera scanner screen and the pick-from-gallery scan path. Both paths turn a
 * decoded barcode into a type label, pull one display field out of its text, store a history row
 * and open the viewer screen. Live frames arrive through the BarcodeCallback, which acts only
 * while isResumed is true. Gallery images go through a picker activity, then a crop activity, then
 * a ZXing MultiFormatReader in onActivityResult. Both paths write the shared fields strTitle,
 * strResult, qrscanType and one per-type field that saveToDb reads, so extraction must finish
 * before saveToDb runs. The Room database opened in onViewCreated is closed in onDestroyView.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_fragments;

import static android.app.Activity.RESULT_OK;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.room.Room;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraParametersCallback;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.history.scanViewerActivity;
import com.syvonia.qrcodescanner.barcodereader.activities.SettingActivity;
import com.syvonia.qrcodescanner.barcodereader.activities.feedbackActivity;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrScanModel;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.myPickImagesModel;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.mySharedPref;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Implements CameraParametersCallback so the fragment itself can be handed to
 * changeCameraParameters whenever the zoom bar moves; the TorchListener handlers are empty, so
 * torch state is tracked in isFlashIsOn instead.
 */
public class scanQrFragment extends Fragment implements  DecoratedBarcodeView.TorchListener, CameraParametersCallback {

    LinearLayout flash, gallery, help, setting;
    ImageView flashicon;

    /**
     * Gate for the live scanner: set true in onResume, and set false in onPause and after the
     * first accepted result, so continuous decoding opens the viewer at most once per resume.
     */
    boolean isResumed = false;
    /**
     * Local record of the torch state, flipped by the flash button; the torch callbacks do not
     * update it, so the icon and the torch stay in step only through the button handler.
     */
    boolean isFlashIsOn = false;

    SeekBar seekBarZoom;

    /**
     * strTitle holds the barcode format name and strResult the raw decoded text; both live and
     * gallery scans overwrite them, and saveToDb and the viewer intent read them.
     */
    private String strTitle, strResult;

    /**
     * Request code for the image picker; onActivityResult compares against it to tell the picker
     * result from the crop result.
     */
    int PICK_IMAGE = 502;
    /**
     * Type label chosen by the classification chains; it stays empty until the first scan, and
     * saveToDb branches on it case-insensitively.
     */
    private String qrscanType = "";
    private String Name;
    private DecoratedBarcodeView barcodeScannerView;

    mySharedPref sharedPrefs;
    /**
     * Per-type values cut out of the scanned text; each is set only by its own branch and is never
     * cleared, so saveToDb reads only the field that matches the current qrscanType.
     */
    String dispname,emailrec,instausername,smsMessage,telephone,refdesc,tiktokname,wifiname,whatsappcontact,vibercontact;
    qrDatabase database;

    /**
     * Opens the database, binds the views through init, then wires the four toolbar buttons; init
     * must come before the listeners because it assigns the flash, gallery, help and setting
     * views.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // allowMainThreadQueries lets saveToDb insert synchronously from the scan callback and
        // from onActivityResult without a background thread.
        database = Room.databaseBuilder(requireActivity(), qrDatabase.class, "db").allowMainThreadQueries().build();
        itemDao = database.getItemDao();

        init(view);

        // Toggles the torch only on devices that report a camera flash; on others the tap does
        // nothing and the icon does not change.
        flash.setOnClickListener(view12 -> {
            if (hasFlash()){
                if (isFlashIsOn){
                    isFlashIsOn = false;
                    flashicon.setImageResource(R.drawable.ic_light_icon);
                    barcodeScannerView.setTorchOff();
                }else {
                    isFlashIsOn = true;
                    flashicon.setImageResource(R.drawable.ic_light_on);
                    barcodeScannerView.setTorchOn();
                }
            }
        });

        // Starts the picker for a result under PICK_IMAGE; its reply arrives in onActivityResult,
        // which passes the image on to cropping.
        gallery.setOnClickListener(view1 -> {
            Intent choosePictureIntent = new Intent(getContext(), myPickImagesModel.class);
            choosePictureIntent.putExtra("type", "type_image");
            startActivityForResult(choosePictureIntent, PICK_IMAGE);
            QrApplication.showInterstitial(requireActivity());
        });

        // Help opens the feedback screen with no ad, unlike the gallery and settings buttons.
        help.setOnClickListener(view12 -> startActivity(new Intent(getContext(), feedbackActivity.class)));

        setting.setOnClickListener(view1 -> {
            startActivity(new Intent(getContext(), SettingActivity.class));
            QrApplication.showInterstitial(requireActivity());
        });

    }

    /**
     * Creates the preference wrapper before any view exists, because the scan callback and
     * onActivityResult read the beep, vibration and auto-copy flags from it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefs = new mySharedPref(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }


    /**
     * Looks up the views, attaches the continuous decode callback, picks the camera and hooks
     * zoom; camera settings are applied here, before onResume calls resume().
     */
    private void init(View view) {
        flash = view.findViewById(R.id.llFlash);
        flashicon = view.findViewById(R.id.flashicon);
        gallery = view.findViewById(R.id.llGallery);
        help = view.findViewById(R.id.llHelp);
        setting = view.findViewById(R.id.llsettings);
        seekBarZoom = view.findViewById(R.id.seekbar);

        barcodeScannerView = view.findViewById(R.id.zxing_barcode_scanner);
        // Continuous decoding keeps delivering results for every readable frame; the isResumed
        // flag in the callback is what limits it to one navigation.
        barcodeScannerView.decodeContinuous(callback);
        barcodeScannerView.setStatusText("");

        barcodeScannerView.setActivated(true);
        CameraSettings cameraSettings = new CameraSettings();
        // Camera id 0 is requested explicitly instead of letting the view choose.
        cameraSettings.setRequestedCameraId(0);
        barcodeScannerView.getBarcodeView().setCameraSettings(cameraSettings);

        // Each progress change asks the barcode view to rebuild camera parameters through this
        // fragment's changeCameraParameters, which reads the current progress itself, so the
        // values passed to onProgressChanged are not used.
        seekBarZoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                barcodeScannerView.getBarcodeView().changeCameraParameters(scanQrFragment.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


    }

    /**
     * Handles live decode results: feedback, classification, optional clipboard copy, field
     * extraction, history insert, then the viewer screen and an interstitial.
     */
    private final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult barcodeResult) {
            // Results without text are ignored entirely, including the beep and vibration.
            if (barcodeResult.getText() != null) {
                // Beep and vibration run for every callback with text and sit before the isResumed
                // check, so they do not depend on the gate.
                if (sharedPrefs.getBeep()){
                    try {
                        // Plays a 150 ms tone at full stream volume; any failure to build the
                        // generator is only logged.
                        new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,150);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if (sharedPrefs.getVibration()){
                    try {
                        Vibrator v = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                        // API 26 and above uses a one-shot VibrationEffect of 500 ms at default
                        // amplitude; older versions use the plain duration overload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            //deprecated in API 26
                            v.vibrate(500);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // The format enum name, such as "QR_CODE" or "EAN_13", becomes the title passed to
                // the viewer and stored in history.
                strTitle = barcodeResult.getBarcodeFormat().toString();
                strResult = barcodeResult.getText();
                Log.d("devlog", strTitle);
                Log.d("devlog", strResult);

                // Only the first result after a resume gets past here; coming back from the viewer
                // triggers onResume, which re-arms the gate.
                if (isResumed){
                    isResumed = false; // continuous decoding: one result until the screen resumes
                    // Guess the content type from the barcode format and the scanned text
                    if (barcodeResult.getBarcodeFormat().toString().equalsIgnoreCase("CODABAR") ||
                            barcodeResult.getBarcodeFormat().toString().contains("UPC_A") ||
                            barcodeResult.getBarcodeFormat().toString().contains("UPC_E") ||
                            barcodeResult.getBarcodeFormat().toString().contains("ITF") ||
                            barcodeResult.getBarcodeFormat().toString().contains("EAN_13") ||
                            barcodeResult.getBarcodeFormat().toString().contains("EAN_5") ||
                            barcodeResult.getBarcodeFormat().toString().contains("EAN_8") ||
                            barcodeResult.getBarcodeFormat().toString().contains("CODE_39") ||
                            barcodeResult.getBarcodeFormat().toString().contains("CODE_128")) {
                        // Linear and retail formats are labeled before the text is examined, so an
                        // EAN_13 or CODE_128 code is always "Bar Code" whatever its content;
                        // CODABAR is matched exactly and the rest by substring.
                        qrscanType = "Bar Code";
                    }else if (barcodeResult.getText().contains("facebook") ||
                            barcodeResult.getText().contains("fb://") ||
                            barcodeResult.getText().contains("Facebook")) {
                        qrscanType = "Facebook";
                    }else if (barcodeResult.getText().contains("VCARD") && barcodeResult.getText().split("\n").length > 6) {
                        // Requiring more than six lines guarantees lines[2], lines[4] and lines[6]
                        // exist for the name extraction below.
                        qrscanType = "Contacts";
                    }else if (barcodeResult.getText().startsWith("tiktok") && barcodeResult.getText().length() >= 7) {
                        // The length of at least 7 guarantees the later substring(7) cannot run
                        // past the end; for "tiktok:alice" it yields "alice".
                        qrscanType = "Tiktok";
                    }  else if (barcodeResult.getText().contains("twitter")) {
                        qrscanType = "Twitter";
                    }else if (barcodeResult.getText().contains("instagram") ||
                            barcodeResult.getText().contains("instagram")) {
                        qrscanType = "Instagram";
                    }  else if (barcodeResult.getText().contains("youtube")) {
                        qrscanType = "Youtube";
                    } else if (barcodeResult.getText().contains("paypal") ||
                            barcodeResult.getText().contains("Paypal")) {
                        qrscanType = "Paypal";
                    }else if (barcodeResult.getText().contains("Wifi") ||
                            barcodeResult.getText().contains("Password") ||
                            barcodeResult.getText().contains("Security type") ||
                            barcodeResult.getText().contains("WIFI") ||
                            barcodeResult.getText().startsWith("WIFI")) {
                        // Any text containing "Password" or "Security type" also lands here, not
                        // only the standard "WIFI:" form.
                        qrscanType = "Wifi";
                    } else if (barcodeResult.getText().contains("whatsapp") && barcodeResult.getText().length() >= 22) {
                        // The length of at least 22 guarantees the later substring(22) stays in
                        // range.
                        qrscanType = "WhatsApp";
                    } else if (barcodeResult.getText().startsWith("tel:") ||
                            barcodeResult.getText().contains("telephone") ||
                            barcodeResult.getText().startsWith("TEL:")) {
                        qrscanType = "Telephone";
                    } else if ((barcodeResult.getText().startsWith("MATMSG") ||
                            barcodeResult.getText().contains("BODY") ||
                            barcodeResult.getText().contains("SUB")) && barcodeResult.getText().split(";").length > 2 && barcodeResult.getText().indexOf(";") >= 10) {
                        qrscanType = "Email";
                    } else if (barcodeResult.getText().contains("smsto") ||
                            barcodeResult.getText().startsWith("smsto") ||
                            barcodeResult.getText().startsWith("SMSTO")) {
                        qrscanType = "SMS";
                    } else if (barcodeResult.getText().contains("mycard") && barcodeResult.getText().split("\n").length > 6) {
                        qrscanType = "My Card";
                    } else if (barcodeResult.getText().contains("viber") && barcodeResult.getText().length() >= 19) {
                        // The length of at least 19 guarantees the later substring(19) stays in
                        // range.
                        qrscanType = "Viber";
                    } else if ((barcodeResult.getText().contains("EVENT") ||
                            barcodeResult.getText().contains("VEVENT") ||
                            barcodeResult.getText().endsWith("VEVENT")) && barcodeResult.getText().split("\n").length > 5) {
                        // More than five lines guarantees lines[4] and lines[5] exist for the
                        // location extraction below.
                        qrscanType = "Calendar";
                    } else if (barcodeResult.getText().contains("Artist") ||
                            barcodeResult.getText().contains("Song") ||
                            barcodeResult.getText().contains("spotify") ||
                            barcodeResult.getText().startsWith("spotify")){
                        qrscanType = "Spotify";
                    } else if (barcodeResult.getText().startsWith("geo:")) {
                        qrscanType = "Location";
                    } else if (barcodeResult.getText().contains("facebook") &&
                            barcodeResult.getText().contains("twitter") &&
                            barcodeResult.getText().contains("instagram") &&
                            barcodeResult.getText().contains("youtube") &&
                            barcodeResult.getText().contains("paypal")) {
                        if (barcodeResult.getText().contains("clipboard")) {
                            qrscanType = "Clipboard";
                        }else if (barcodeResult.getText().contains("text") || barcodeResult.getText().contains("TEXT")){
                            qrscanType = "Text";
                        }else {
                            qrscanType = "Text";
                        }
                    } else if (barcodeResult.getText().contains("http") ||
                            barcodeResult.getText().contains("https:") ||
                            barcodeResult.getText().contains("www")) {
                        // URLs are checked only after every named service, so a link containing
                        // "youtube" or "facebook" keeps the service label instead of "Website".
                        qrscanType = "Website";
                    } else {
                        // Anything matching no rule is labeled "Text".
                        qrscanType = "Text";
                    }
                    // Copies the raw text only when auto-copy is on; this happens before
                    // extraction, so it runs even if a later substring step throws.
                    if (sharedPrefs.getAutoCopy()){
                        ClipboardManager clipboard = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", barcodeResult.getText());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
                    }

                    // Takes the third line as the name line and strips its key: two characters
                    // after an ORG line at index 4 or when the line has no ';', three otherwise;
                    // "N:Doe" gives "Doe".
                    if (qrscanType.equalsIgnoreCase("Contacts") || qrscanType.equalsIgnoreCase("My Card")) {
                        String[] lines = strResult.split("\n");
                        if (lines[4].startsWith("ORG")){
                            Name = lines[2];
                            dispname = Name.substring(2);
                        }else if (lines[6].startsWith("Address")){
                            Name = lines[2];
                            dispname = Name.substring(3);
                        }else {
                            Name = lines[2];
                            if (Name.contains(";")) { dispname = Name.substring(3); } else { dispname = Name.substring(2); }
                        }
                    } else if (qrscanType.equalsIgnoreCase("Wifi")) {
                        String[] sp = strResult.split(";");
                        String wifi0 = sp[0];
                        // The standard "WIFI:S:Home;T:WPA;P:x;;" splits to sp[0] "WIFI:S:Home",
                        // and dropping the seven-character "WIFI:S:" prefix leaves "Home".
                        wifiname = wifi0.substring(7);
                    }else if (qrscanType.equalsIgnoreCase("Telephone")) {
                        // Drops the four-character "tel:" or "TEL:" prefix, so "tel:5551234" gives
                        // "5551234".
                        telephone = strResult.substring(4);
                    }else if (qrscanType.equalsIgnoreCase("SMS")) {
                        // Keeps the text after the last ':', so "SMSTO:123:hello" gives "hello";
                        // with no ':' lastIndexOf returns -1 and the whole text is kept.
                        smsMessage = strResult.substring(strResult.lastIndexOf(":")+1);
                    }else if (qrscanType.equalsIgnoreCase("Instagram")) {
                        // Keeps the text after the last '=', so "...?username=bob" gives "bob";
                        // with no '=' the whole text is kept.
                        instausername = strResult.substring(strResult.lastIndexOf("=")+1);
                    }else if (qrscanType.equalsIgnoreCase("Calendar")) {
                        String[] lines = strResult.split("\n");
                        String loc;
                        if (lines[4].startsWith("LOCATION")){
                            loc = lines[5];
                        }else {
                            loc = lines[4];
                        }
                        refdesc = loc.substring(Math.min(12, loc.length()));
                    }else if (qrscanType.equalsIgnoreCase("Email")) {
                        String[] sp = strResult.split(";");
                        String email0 = sp[0];
                        emailrec = email0.substring(10);
                    }else if (qrscanType.equalsIgnoreCase("Whatsapp")) {
                        whatsappcontact = strResult.substring(22);
                    }else if (qrscanType.equalsIgnoreCase("Viber")) {
                        vibercontact = strResult.substring(19);
                    }else if (qrscanType.equalsIgnoreCase("Tiktok")) {
                        tiktokname = strResult.substring(7);
                    }

                    // saveToDb reads the fields set just above, so it must come after extraction;
                    // the viewer then receives title, raw text and type.
                    saveToDb();
                    Intent intent = new Intent(requireActivity(), scanViewerActivity.class);
                    intent.putExtra("title", strTitle);
                    intent.putExtra("result", strResult);
                    intent.putExtra("type", qrscanType);
                    startActivity(intent);

                    QrApplication.showInterstitial(requireActivity());

                }
            }
        }

        // Candidate points reported during decoding are only printed.
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
            System.out.println("Possible Result points = " + resultPoints);
        }
    };

    /**
     * Restarts the camera and re-arms the one-result gate each time the fragment returns to the
     * foreground, including after the viewer closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        barcodeScannerView.resume();
        isResumed = true;
    }

    /**
     * Stops the camera and closes the gate, so no result is acted on while another screen is on
     * top.
     */
    @Override
    public void onPause() {
        super.onPause();
        barcodeScannerView.pause();
        isResumed = false;
    }

    /**
     * Closes the database opened in onViewCreated; a recreated view opens a new instance, so
     * itemDao is valid only between these two callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        database.close();
    }

        /**
         * Two-stage gallery flow: the picker result starts the cropper, and the crop result is
         * decoded with ZXing and then handled like a live scan.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
                // The picker returns a file path string under the "uri" extra, which is wrapped as
                // a file Uri for the cropper.
                Uri soucreUri = Uri.fromFile(new File(data.getStringExtra("uri")));
                // Passing this fragment as the target routes the crop result back here under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                CropImage.activity(soucreUri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .start(requireContext(), scanQrFragment.this);

            }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
                // The crop result is unpacked before resultCode is checked, so it is available for
                // both the success branch and the error branch.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    try {
                        // Loads the cropped image; an IOException here skips decoding and is only
                        // logged.
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), resultUri);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // One int per pixel: a 400 by 300 crop needs 120,000 entries.
                        int[] pixels = new int[width * height];
                        // Copies ARGB pixels row by row with a stride of width, the layout
                        // RGBLuminanceSource expects.
                        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                        // HybridBinarizer converts luminance to black and white with local
                        // thresholds before the reader searches for a code.
                        BinaryBitmap bBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        // MultiFormatReader tries every supported format, since the cropped image
                        // may hold a QR code or a linear barcode.
                        Reader reader = new MultiFormatReader();
                        try {
                            // Feedback plays before decode, so the beep and vibration also happen
                            // when no code is found and the error dialog follows.
                            if (sharedPrefs.getBeep()){
                                try {
                                    new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,150);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            if (sharedPrefs.getVibration()){
                                try {
                                    Vibrator v = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                                    } else {
                                        //deprecated in API 26
                                        v.vibrate(500);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                            // Throws NotFound, Checksum or Format exceptions when nothing readable
                            // is in the crop; these are handled by the dialog at the end.
                            Result result1 = reader.decode(bBitmap);
                            // The parsed type, such as WIFI, ADDRESSBOOK or TEXT, supplements the
                            // text checks in this path, which the live path does not have.
                            ParsedResult parsedResult = ResultParser.parseResult(result1);
                            String typeofscan = parsedResult.getType().toString();
                            strTitle = result1.getBarcodeFormat().toString();
                            strResult = result1.getText();
                            Log.d("devlog", "" + typeofscan);
                            Log.d("devlog", result1.getText());

                            // Same format rule as the live path: these formats become "Bar Code"
                            // before any text check.
                            if (result1.getBarcodeFormat().toString().equalsIgnoreCase("CODABAR") ||
                                    result1.getBarcodeFormat().toString().contains("UPC_A") ||
                                    result1.getBarcodeFormat().toString().contains("UPC_E") ||
                                    result1.getBarcodeFormat().toString().contains("ITF") ||
                                    result1.getBarcodeFormat().toString().contains("EAN_13") ||
                                    result1.getBarcodeFormat().toString().contains("EAN_5") ||
                                    result1.getBarcodeFormat().toString().contains("EAN_8") ||
                                    result1.getBarcodeFormat().toString().contains("CODE_39") ||
                                    result1.getBarcodeFormat().toString().contains("CODE_128")) {
                                qrscanType = "Bar Code";
                            } else if (result1.getText().contains("facebook") ||
                                    result1.getText().contains("fb://") ||
                                    result1.getText().contains("Facebook")) {
                                qrscanType = "Facebook";
                            } else if (result1.getText().contains("twitter")) {
                                qrscanType = "Twitter";
                            } else if (result1.getText().contains("Instagram") || result1.getText().contains("instagram")) {
                                qrscanType = "Instagram";
                            } else if (result1.getText().contains("youtube")) {
                                qrscanType = "Youtube";
                            } else if (result1.getText().contains("paypal") || result1.getText().contains("Paypal")) {
                                qrscanType = "Paypal";
                            } else if (result1.getText().contains("Telephone") || result1.getText().startsWith("TEL:") || result1.getText().startsWith("tel:")) {
                                qrscanType = "Telephone";
                            } else if (result1.getText().contains("wifi") ||
                                    result1.getText().contains("Password") ||
                                    result1.getText().contains("Security type") ||
                                    result1.getText().contains("WIFI") ||
                                    typeofscan.equalsIgnoreCase("WIFI")) {
                                qrscanType = "Wifi";
                            } else if (result1.getText().contains("whatsapp") && result1.getText().length() >= 22) {
                                qrscanType = "WhatsApp";
                            } else if (typeofscan.equalsIgnoreCase("ADDRESSBOOK") && result1.getText().split("\n").length > 6) {
                                qrscanType = "Contacts";
                            } else if (result1.getText().startsWith("tiktok") && result1.getText().length() >= 7) {
                                qrscanType = "Tiktok";
                            }  else if ((result1.getText().startsWith("MATMSG") ||
                                    result1.getText().contains("BODY") ||
                                    result1.getText().contains("SUB")) && result1.getText().split(";").length > 2 && result1.getText().indexOf(";") >= 10) {
                                qrscanType = "Email";
                            } else if (result1.getText().contains("sms") ||
                                    result1.getText().contains("smsto") ||
                                    result1.getText().startsWith("smsto") ||
                                    result1.getText().startsWith("SMSTO")) {
                                qrscanType = "SMS";
                            } else if (result1.getText().contains("mycard") && result1.getText().split("\n").length > 6) {
                                qrscanType = "My Card";
                            }else if (result1.getText().contains("viber") && result1.getText().length() >= 19) {
                                qrscanType = "Viber";
                            } else if ((result1.getText().contains("EVENT") ||
                                    result1.getText().contains("VEVENT") ||
                                    result1.getText().endsWith("VEVENT")) && result1.getText().split("\n").length > 5) {
                                qrscanType = "Calendar";
                            } else if (result1.getText().contains("Artist") || result1.getText().contains("Song") ||
                                    result1.getText().contains("spotify") || result1.getText().startsWith("spotify:search")) {
                                qrscanType = "Spotify";
                            } else if (result1.getText().startsWith("geo:")) {
                                qrscanType = "Location";
                            } else if (result1.getText().contains("facebook") &&
                                    result1.getText().contains("twitter") &&
                                    result1.getText().contains("instagram") &&
                                    result1.getText().contains("youtube") &&
                                    result1.getText().contains("paypal")) {
                                if (result1.getText().contains("text") || result1.getText().contains("TEXT") || typeofscan.equalsIgnoreCase("TEXT")) {
                                    qrscanType = "Text";
                                }else if (result1.getText().contains("clipboard")) {
                                    qrscanType = "Clipboard";
                                }else {
                                    qrscanType = "QR Code";
                                }
                            } else if (result1.getText().contains("http") ||
                                    result1.getText().contains("https:") ||
                                    result1.getText().contains("www")) {
                                qrscanType = "Website";
                            } else {
                                qrscanType = "Text";
                            }

                            // Same extraction rules as the live path, relying on the same length
                            // and line-count guarantees from the classification.
                            if (qrscanType.equalsIgnoreCase("Contacts") || qrscanType.equalsIgnoreCase("My Card")) {
                                String[] lines = strResult.split("\n");
                                if (lines[4].startsWith("ORG")){
                                    Name = lines[2];
                                    dispname = Name.substring(2);
                                }else if (lines[6].startsWith("Address")){
                                    Name = lines[2];
                                    dispname = Name.substring(3);
                                }else {
                                    Name = lines[2];
                                    if (Name.contains(";")) { dispname = Name.substring(3); } else { dispname = Name.substring(2); }
                                }

                            } else if (qrscanType.equalsIgnoreCase("Wifi")) {
                                String[] sp = strResult.split(";");
                                String wifi0 = sp[0];
                                wifiname = wifi0.substring(7);
                            }else if (qrscanType.equalsIgnoreCase("Telephone")) {
                                telephone = strResult.substring(4);
                            }else if (qrscanType.equalsIgnoreCase("SMS")) {
                                smsMessage = strResult.substring(strResult.lastIndexOf(":")+1);
                            }else if (qrscanType.equalsIgnoreCase("Instagram")) {
                                instausername = strResult.substring(strResult.lastIndexOf("=")+1);
                            }else if (qrscanType.equalsIgnoreCase("Calendar")) {
                                String[] lines = strResult.split("\n");
                                String loc;
                                if (lines[4].startsWith("LOCATION")){
                                    loc = lines[5];
                                }else {
                                    loc = lines[4];
                                }
                                refdesc = loc.substring(Math.min(12, loc.length()));
                            }else if (qrscanType.equalsIgnoreCase("Email")) {
                                String[] sp = strResult.split(";");
                                String email0 = sp[0];
                                emailrec = email0.substring(10);
                            }else if (qrscanType.equalsIgnoreCase("Whatsapp")) {
                                whatsappcontact = strResult.substring(22);
                            }else if (qrscanType.equalsIgnoreCase("Viber")) {
                                vibercontact = strResult.substring(19);
                            }else if (qrscanType.equalsIgnoreCase("Tiktok")) {
                                tiktokname = strResult.substring(7);
                            }

                            // Stores history and opens the viewer only after a successful decode;
                            // an interstitial follows, as in the live path.
                            saveToDb();
                            Intent intent = new Intent(requireActivity(), scanViewerActivity.class);
                            intent.putExtra("title", strTitle);
                            intent.putExtra("result", strResult);
                            intent.putExtra("type", qrscanType);
                            startActivity(intent);

                            QrApplication.showInterstitial(requireActivity());

                        } catch (NotFoundException | ChecksumException | FormatException e) {
                            e.printStackTrace();
                            // Shown when the reader finds no valid code, asking the user to pick
                            // another image or crop it again so the whole code sits inside the
                            // frame.
                            AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
                            alertDialog.setTitle("No QR/Barcode Found");
                            alertDialog.setMessage("It seems you have chosen the other image rather than QR/Barcode" +
                                    " or you haven't cropped the image correctly please include the edges of qr/bar code image to scan and make sure it is completely inside the frame");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // The cropper reports its own failure here; the error is only logged and
                    // nothing is shown to the user.
                    Exception error = result.getError();
                    Log.d("Error", error.getMessage());
                }
            }

        }

    /**
     * Asks the package manager for the camera flash feature; the flash button checks this before
     * each toggle.
     */
    private boolean hasFlash() {
        return requireActivity().getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Assigned in onViewCreated from the database opened there; saveToDb uses it for every insert.
     */
    QrItemDao itemDao;
    /**
     * Inserts one history row per call from the shared fields; the branch decides which extracted
     * value goes into the name or wifi column, and the time column receives the current
     * milliseconds.
     */
    public void saveToDb() {
        if (qrscanType.equalsIgnoreCase("Contacts") || qrscanType.equalsIgnoreCase("My Card")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setContactName(dispname);
            QrBO.setTime(System.currentTimeMillis());
            // "Contacts" and "My Card" are both stored under the single type "Contacts".
            QrBO.setQrtype("Contacts");
            // Display date is day-month-two-digit-year with 24-hour time, formatted in the default
            // locale, next to the raw millisecond time.
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Wifi")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            // Wifi is the only type stored in the wifi-name column rather than the contact-name
            // column.
            QrBO.setWifiName(wifiname);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setQrtype("Wifi");
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Telephone")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            // Telephone and the types after it store their extracted value in the contact-name
            // column and keep qrscanType as scanned.
            QrBO.setContactName(telephone);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        } else if (qrscanType.equalsIgnoreCase("Calendar")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(refdesc);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("SMS")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(smsMessage);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Instagram")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(instausername);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Email")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(emailrec);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Whatsapp")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(whatsappcontact);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Viber")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(vibercontact);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Location")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(vibercontact);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else if (qrscanType.equalsIgnoreCase("Tiktok")){
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setContactName(tiktokname);
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }else {
            // Types with no extracted field, such as Website, Text or Bar Code, are stored with
            // title, text, time and type only.
            qrScanModel QrBO = new qrScanModel();
            QrBO.setTitle(strTitle);
            QrBO.setResult(strResult);
            QrBO.setTime(System.currentTimeMillis());
            QrBO.setQrtype(qrscanType);
            QrBO.setDateCreated(new SimpleDateFormat("dd-MM-yy HH:mm").format(new Date(System.currentTimeMillis())));
            itemDao.insertScanHistory(QrBO);
        }
    }

    /**
     * Torch callbacks are empty; the flash button keeps the torch state itself.
     */
    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }

    /**
     * Called by the barcode view after each zoom bar change; the returned parameters are applied
     * to the camera.
     */
    @Override
    public Camera.Parameters changeCameraParameters(Camera.Parameters parameters) {
        if (parameters.isZoomSupported()) {
            // Scales progress to the camera's zoom range with integer math, multiplying first to
            // keep precision: progress 50 of 100 with maxZoom 30 gives 1500 / 100 = 15, and
            // progress 0 resets zoom to 0.
            parameters.setZoom(seekBarZoom.getProgress() * parameters.getMaxZoom() / seekBarZoom.getMax());
        }
        return parameters;
    }
}
