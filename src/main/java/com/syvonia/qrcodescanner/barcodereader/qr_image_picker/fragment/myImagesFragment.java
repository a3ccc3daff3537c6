/*
 * Fragment that shows a list of gallery images in a three-column grid through the myImage adapter.
 * The list and the click callback must be set with setImagesAlbum and setOnClickImage before the
 * view is created, because onCreateView hands both to a new adapter at that moment. notifiData
 * later redraws that adapter.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.adapter.myImage;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myImageModel;

import java.util.ArrayList;

/**
 * Fragment to show the images of an album
 */

public class myImagesFragment extends Fragment {

    /**
     * Starts empty, so a fragment whose list is never set shows an empty grid.
     */
    private ArrayList<myImageModel> arrImage = new ArrayList<>();
    private myImage imageAdapter;
    private myImage.OnClickImage onClickImage;
    private Context mContext;

    // setter for interface
    public void setOnClickImage(myImage.OnClickImage onClickImage) {
        this.onClickImage = onClickImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once here; requireActivity throws IllegalStateException if the fragment is not
        // attached.
        mContext = requireActivity().getBaseContext();
    }

    // setter for image list
    public void setImagesAlbum(ArrayList<myImageModel> arrImage) {
        // Only stores the list; a call after onCreateView does not reach the adapter already
        // built.
        this.arrImage = arrImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_images, container, false);

        // set recyclerview
        RecyclerView recycleView = view.findViewById(R.id.images_recycle);
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new myImage(arrImage, mContext, onClickImage);
        recycleView.setAdapter(imageAdapter);

        return view;
    }

    // the picked counts live in the shown image models: redraw them
    public void notifiData(ArrayList<myImageModel> arrImage) {
        // imageAdapter is null until onCreateView runs, so calling this earlier throws
        // NullPointerException.
        imageAdapter.notifyDataSetChanged();
    }

}
