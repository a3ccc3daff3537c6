package com.syvonia.qrcodescanner.barcodereader.qr_image_picker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.adapter.myAlbum;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myAlbumModel;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to show all the list of albums
 */

public class myAlbumFragment extends Fragment {

    private ArrayList<myAlbumModel> arrAlbum = new ArrayList<>();
    private ArrayList<myImageModel> arrImage = new ArrayList<>();
    private ArrayList<String> arrBucketAlbum = new ArrayList<>();
    private myAlbum albumAdapter;
    private RecyclerView recycleView;
    private myAlbum.OnClickAlbum onClickAlbum;
    private Context mContext;

    // setter for interface
    public void setOnClickAlbum(myAlbum.OnClickAlbum onClickAlbum) {
        this.onClickAlbum = onClickAlbum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity's base context is used later for the layout manager and the album adapter.
        mContext = requireActivity().getBaseContext();
    }

    // setter for image list
    public void setImagesAlbum(ArrayList<myImageModel> arrImage) {
        // Call this before the view is created. initView reads arrImage only once, so setting it
        // later does not change the albums.
        this.arrImage = arrImage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_album, container, false);

        // view initialize
        initView(view);

        return view;
    }


    /**
     * Builds arrAlbum with "All Images" first and then one album per distinct bucket, in the order
     * buckets are first seen. For example, buckets A, B, A give All Images, A, B.
     */
    private void initView(View rootView) {

        // collect the distinct bucket album names
        for (int i = 0; i < arrImage.size(); i++) {
            getBucket(arrImage.get(i).getBucket(), arrBucketAlbum);
        }

        // add the all and other albums in arraylist
        if (arrImage.size() != 0) {

            // album
            myAlbumModel albumModel = new myAlbumModel("All Images", arrImage.get(0).getPath(), new ArrayList<myImageModel>());

            // add all the images in that album
            for (int i = 0; i < arrImage.size(); i++) {
                albumModel.addImage(arrImage.get(i));
            }
            arrAlbum.add(albumModel);

            // add other albums
            for (int i = 0; i < arrBucketAlbum.size(); i++) {
                // Every album's cover is the first image of the whole list, not the first image of
                // its own bucket.
                albumModel = new myAlbumModel(arrBucketAlbum.get(i), arrImage.get(0).getPath(), new ArrayList<myImageModel>());

                for (int k = 0; k < arrImage.size(); k++) {
                    // Images with a null bucket appear only in "All Images", because getBucket
                    // skips null names.
                    if (arrBucketAlbum.get(i).equals(arrImage.get(k).getBucket())) {
                        albumModel.addImage(arrImage.get(k));
                    }
                }
                // add to album list
                arrAlbum.add(albumModel);
            }
        } else {
            // With no images, a toast is shown and the adapter gets an empty album list.
            Toast.makeText(getContext(), "No files", Toast.LENGTH_LONG).show();
        }

        // set recyclerview
        recycleView = rootView.findViewById(R.id.album_recycle);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        myAlbum album = new myAlbum(mContext, arrAlbum, onClickAlbum);
        recycleView.setAdapter(album);
    }

    /**
     * function to add a bucket album name to the list if it is not already there
     *
     * @param albumName      - bucket album name of an image
     * @param arrBucketAlbum - bucket album names collected so far
     */
    public void getBucket(String albumName, List<String> arrBucketAlbum) {
        // Null names are ignored. Duplicates are found by a linear scan, so collecting n images
        // into m buckets costs about n*m comparisons.
        boolean isInsert = false;
        if (albumName != null) {
            for (int i = 0; i < arrBucketAlbum.size(); i++) {
                if (albumName.equals(arrBucketAlbum.get(i))) {
                    isInsert = true;
                }
            }
            if (!isInsert) {
                this.arrBucketAlbum.add(albumName);
            }
        }
    }

    // getter to get the album list
    public List<myAlbumModel> getArrAlbum() {
        // Returns the live list, not a copy.
        return arrAlbum;
    }

}
