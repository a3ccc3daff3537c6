/*
 * Turns typed text into a 400x400 QR code bitmap, shows it, and records the text in the qrGenerate
 * history table. On request, it writes the bitmap as a numbered PNG file to external storage. The
 * database is opened in onCreateView and closed in onDestroyView. The generate button fills the
 * shared bitmap and sets isGenerated, which the save button checks before calling checkFile;
 * checkFile then picks the first unused file number and hands it to saveBitmap.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.room.Room;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_database.QrItemDao;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrDatabase;
import com.syvonia.qrcodescanner.barcodereader.qr_database.qrGenerate;

import java.io.File;
import java.io.FileOutputStream;

public class GenerateFragment extends Fragment {

    Button generate,saveAndView;
    EditText text;
    ImageView imageView,back;
    Bitmap bitmap;
    /**
     * Set to true after the first successful encoding; until then the save button only shows a
     * message.
     */
    boolean isGenerated = false;
    qrDatabase database;
    QrItemDao itemDao;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.create_fragment, container, false);
        // Without allowMainThreadQueries, Room would reject the insert that the click listener
        // makes on the UI thread.
        database = Room.databaseBuilder(requireActivity(), qrDatabase.class, "db").allowMainThreadQueries().build();
        itemDao = database.getItemDao();
        saveAndView = view.findViewById(R.id.saveAndView);
        imageView = view.findViewById(R.id.imageView);
        generate = view.findViewById(R.id.generate);
        text = view.findViewById(R.id.text);
        // Kept hidden until a code has been drawn.
        saveAndView.setVisibility(View.GONE);
        generate.setOnClickListener(view1 -> {
            String textToConvert = text.getText().toString();
            // Only an exactly empty string is refused; text made of spaces alone is still encoded.
            if (textToConvert.equals("")) {
                Toast.makeText(requireActivity(), "Please enter text to generate", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    BarcodeEncoder encoder = new BarcodeEncoder();
                    // Any exception from encoding or from the insert is caught below. If the
                    // insert throws, the image is already shown and isGenerated is already true.
                    bitmap = encoder.encodeBitmap(textToConvert, BarcodeFormat.QR_CODE, 400, 400);
                    imageView.setImageBitmap(bitmap);
                    saveAndView.setVisibility(View.VISIBLE);
                    isGenerated = true;
                    // Only title and result are set on the entry before it is inserted.
                    qrGenerate entry = new qrGenerate();
                    entry.setTitle("Product");
                    entry.setResult(textToConvert);
                    itemDao.insertCreateHistory(entry);
                } catch (Exception e) {
                    Toast.makeText(requireActivity(), "Unable to generate code!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        saveAndView.setOnClickListener(v -> {
            if (isGenerated) {
                checkFile(1);
            } else {
                Toast.makeText(requireActivity(), "Please generated code first", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the instance built in onCreateView, because each view creation builds a new one.
        database.close();
    }

    public void saveBitmap(int startName) {
        // Files go into a "Barcode Scanner" folder at the root of external storage. The result of
        // mkdirs is not checked, so a folder that could not be made shows up as an exception from
        // FileOutputStream.
        String file_path = Environment.getExternalStorageDirectory() + "/Barcode Scanner";

        File dir = new File(file_path);
        dir.mkdirs();
        File file = new File(dir, "QR Code " + startName + ".png");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            // Asks the media scanner to index the new file so other apps can list it.
            requireActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            Toast.makeText(requireActivity(), "QR Code saved in QR Code Reader directory", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(requireActivity(), "Something is wrong please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void checkFile(int startName) {
        // Probes "QR Code 1.png", "QR Code 2.png" and so on until a name is free. For example,
        // with 1 and 2 present, checkFile(1) calls checkFile(2) and then checkFile(3), which saves
        // "QR Code 3.png". Each existing file adds one stack frame.
        File dir = new File(Environment.getExternalStorageDirectory(), "Barcode Scanner/QR Code " + startName + ".png");
        if (dir.exists()) {
            checkFile(startName + 1);
        } else {
            saveBitmap(startName);
        }
    }
}
