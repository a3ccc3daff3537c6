/*
 * Lists every file in the app's private "QRScan" directory as a two-column grid, or shows a
 * not-found label when the directory is empty. onCreateView inflates the layout, init binds the
 * views and creates empty lists, and setUpRecyclerView passes the result of getdata to a
 * qrCreationAdapter, so init must run before the grid is set up.
 */
package com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.fragment;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_utils.MyFiles;
import com.syvonia.qrcodescanner.barcodereader.ui_scanner_app.gallery.adapters.qrCreationAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class generateGallery extends Fragment {

    RecyclerView recyclerView;
    ArrayList<File> dataSett;
    TextView tvNotfound;
    qrCreationAdapter adapterCreation;
    /**
     * Holds one MyFiles entry per file found by getdata, typed with Object elements to match the
     * list the adapter receives.
     */
    ArrayList<Object> filesPath;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment, container, false);
        init(view);
        setUpRecyclerView();
        return view;
    }

    private void init(View view) {
        recyclerView = view.findViewById(R.id.creationRecycler);
        tvNotfound = view.findViewById(R.id.tvNotfound);
        filesPath = new ArrayList<>();
        dataSett = new ArrayList<>();
    }

    private void setUpRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // getdata also switches the grid and the empty label, so both views must already be bound
        // by init before this call.
        adapterCreation = new qrCreationAdapter(getContext(), getdata());
        recyclerView.setAdapter(adapterCreation);

        adapterCreation.notifyDataSetChanged();
    }

    private ArrayList<Object> getdata() {
        ContextWrapper cw = new ContextWrapper(requireActivity());
        // getDir returns the app-private directory and creates it when missing, so a first run
        // lists an empty directory instead of failing.
        String path = cw.getDir("QRScan", Context.MODE_PRIVATE).getPath();

        Log.d("qrdebug", path);
        File directory = new File(path);

        File[] files = directory.listFiles();

        // listFiles returns null when the path cannot be read as a directory; null is then handed
        // to the adapter and the grid and label keep their layout visibility.
        if (files == null)
            return null;

        try {
            for (int i = 0; i < files.length; i++) {
                File f1 = files[i];
                MyFiles item = new MyFiles();
                // Numbers start at 1 and follow listing order before the reversal below, so with
                // three files the entry shown first carries number 3.
                item.setName("Photo_to_video_maker: " + (i + 1));
                item.setFilename(f1.getName());
                item.setUri(Uri.fromFile(f1));
                item.setPath(files[i].getAbsolutePath());
                filesPath.add(item);
            }
            // Java does not define the order listFiles returns, so this only flips whatever order
            // the file system gave.
            Collections.reverse(filesPath);

            if (filesPath.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                tvNotfound.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.GONE);
                tvNotfound.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filesPath;
    }
}
