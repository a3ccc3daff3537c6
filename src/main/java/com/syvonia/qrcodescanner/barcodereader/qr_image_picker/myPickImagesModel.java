/*
 * Lets the user pick a single image or video from the device and returns its file path to the
 * caller. onCreate reads the "type" extra, then initcomponents loads the matching media through
 * myGalleryModel, hands the list to an album fragment, and shows an image fragment beside it along
 * with a horizontal strip of picked items. Tapping an album swaps in a new image fragment for that
 * album. Tapping an image adds it to imagesPicked and raises the item's count, which the strip's
 * cancel and the clear dialog undo. Done returns the path under "uri" together with the type and
 * finishes.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvonia.qrcodescanner.barcodereader.R;
import com.syvonia.qrcodescanner.barcodereader.admanager.QrApplication;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.adapter.myAlbum;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.adapter.myImage;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.adapter.qrPickedImage;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.fragment.myAlbumFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.fragment.myImagesFragment;
import com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model.myImageModel;

import java.io.File;
import java.util.ArrayList;

public class myPickImagesModel extends AppCompatActivity implements myAlbum.OnClickAlbum, View.OnClickListener, myImage.OnClickImage, qrPickedImage.OnClickCancel {

    private myAlbumFragment albumFragment;
    private myImagesFragment imageFragment;
    /**
     * arrImagesAlbum holds every loaded item, imagesAlBum holds the items of the album last
     * tapped, and imagesPicked holds the current selection that the strip adapter displays.
     */
    private ArrayList<myImageModel> arrImagesAlbum, imagesAlBum, imagesPicked;


    private RecyclerView rvPickedImage;
    private qrPickedImage pickedImageAdapter;
    private TextView tvSelected;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_photos);
        // Read before initcomponents because that method branches on it: "type_image" means
        // images, and any other value means videos.
        type = getIntent().getStringExtra("type");
        // Any failure during setup is only printed, and the activity stays open with whatever was
        // built up to that point.
        try {
            initcomponents();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initcomponents() {

        tvSelected = findViewById(R.id.tv_count_selected_img);
        TextView tvdone = findViewById(R.id.tvdone), tvback = findViewById(R.id.tvback);
        tvdone.setOnClickListener(this);
        tvback.setOnClickListener(this);
        // Init banner
        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        QrApplication.showBanner(adContainerView);
        FrameLayout adNativeFrame = findViewById(R.id.nativeContainer);
        QrApplication.showNativeBanner(adNativeFrame);

        TextView btnClear = findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(this);
        rvPickedImage = findViewById(R.id.rv_picked_image);
        rvPickedImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives this same list object, so later add, remove and clear calls on
        // imagesPicked appear after notifyDataSetChanged.
        imagesPicked = new ArrayList<>();
        pickedImageAdapter = new qrPickedImage(imagesPicked, this, this);
        pickedImageAdapter.setHasStableIds(true);
        rvPickedImage.setAdapter(pickedImageAdapter);

        if (type.equals("type_image")) {

            // The gallery query runs here on the main thread as part of building the model.
            myGalleryModel myGalleryModel = new myGalleryModel(this, "type_image");
            arrImagesAlbum = myGalleryModel.getImagesarraylist();
            tvback.setText("Pick Image");

        } else {
            myGalleryModel myGalleryModel = new myGalleryModel(this, "type_video");
            arrImagesAlbum = myGalleryModel.getVideosarraylist();
            tvback.setText("Pick Videos");
        }

        albumFragment = new myAlbumFragment();
        imageFragment = new myImagesFragment();
        // commit() only schedules the transaction, so the listener and album setters below still
        // run before the fragments are attached.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.malbum_fragment, albumFragment);
        ft.add(R.id.mimage_fragment, imageFragment);
        ft.commit();
        albumFragment.setOnClickAlbum(this);
        imageFragment.setOnClickImage(this);
        albumFragment.setImagesAlbum(arrImagesAlbum);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, once the album fragment holds at least one album, a fresh image
        // fragment showing the first album replaces the current one; with no media, nothing is
        // replaced.
        if (albumFragment.getArrAlbum().size() > 0) {
            imageFragment = new myImagesFragment();
            imageFragment.setImagesAlbum(albumFragment.getArrAlbum().get(0).getArrImage());
            imageFragment.setOnClickImage(this);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.mimage_fragment, imageFragment);
            ft.commit();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvback:
                try {
                    // Back from the image view puts the album fragment into the picker frame;
                    // otherwise, or if any exception is thrown, the activity finishes.
                    if (imageFragment.isVisible()) {
                        if (imageFragment != null) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.frame_image_picker, albumFragment);
                            ft.commit();
                        }
                    } else {
                        finish();
                    }
                } catch (Exception ex) {
                    finish();
                    ex.printStackTrace();
                }
                break;
            case R.id.btn_clear:

                showdialogbox();

                break;
            case R.id.tvdone:
                // After the loop, returnImages lists every picked path and fileName holds the path
                // of the last picked item, which under the one-item limit is the only one.
                String fileName = "";
                ArrayList<String> returnImages = new ArrayList<>();
                for (myImageModel imageAdb : imagesPicked) {
                    returnImages.add(imageAdb.getPath());
                    fileName = imageAdb.getPath();
                }
                // Only a non-empty selection produces a result: RESULT_OK with "uri" set to the
                // plain path string and "type" echoed back; resultUri is used only for logging.
                if (imagesPicked.size() > 0) {
                    File temp = new File(fileName);
                    Uri resultUri = Uri.parse(String.valueOf(temp));
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("uri", fileName);
                    Log.d("PickerDebug", resultUri.toString());
                    returnIntent.putExtra("type", type);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();

                } else {
                    // An empty selection keeps the activity open and shows an error dialog
                    // instead.
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    alertDialog.setTitle("Error");
                    alertDialog.setMessage("Please select image to proceed");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            (dialog, which) -> dialog.dismiss());
                    alertDialog.show();
                }
                break;
        }
    }

    @Override
    public void onClickImage(myImageModel image) {

        // Both media types allow a single pick: a tap with nothing picked adds the item and raises
        // its count by one, and any further tap only shows a toast.
        if (type.equals("type_image")) {

            if (imagesPicked.size() < 1) {
                imagesPicked.add(image);
                image.setCount(image.getCount() + 1);
            } else {
                Toast.makeText(this, "Please select only one image", Toast.LENGTH_SHORT).show();
            }

        } else {

            if (imagesPicked.size() < 1) {
                imagesPicked.add(image);
                image.setCount(image.getCount() + 1);
            } else {
                Toast.makeText(this, "only select one video", Toast.LENGTH_SHORT).show();
            }

        }

        // The refresh runs even when a pick was refused; the scroll target is size - 1, which is 0
        // once one item is picked.
        imageFragment.notifiData(imagesAlBum);
        pickedImageAdapter.notifyDataSetChanged();
        tvSelected.setText("Selected " + imagesPicked.size() + " images");
        rvPickedImage.smoothScrollToPosition(imagesPicked.size() - 1);
        Log.e("checked", imagesPicked.toString());
    }

    @Override
    public void onClickAlbum(int position) {
        // The tapped album's item list becomes imagesAlBum, which later refreshes pass back to the
        // image fragment.
        imagesAlBum = albumFragment.getArrAlbum().get(position).getArrImage();
        imageFragment = new myImagesFragment();
        imageFragment.setImagesAlbum(imagesAlBum);
        imageFragment.setOnClickImage(this);
        Log.e("ádas", "onClick" + position);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mimage_fragment, imageFragment);
        ft.commit();
    }

    @Override
    public void onClickCancel(int position) {

        // The picked item is located in the full list with indexOf, which matches it through
        // equals against the loaded entries; its count drops by one, for example from 1 to 0,
        // before it is removed from the selection.
        int newCount = arrImagesAlbum.get(arrImagesAlbum.indexOf(imagesPicked.get(position))).getCount() - 1;
        arrImagesAlbum.get(arrImagesAlbum.indexOf(imagesPicked.get(position))).setCount(newCount);
        imageFragment.notifiData(imagesAlBum);
        imagesPicked.remove(imagesPicked.get(position));

        pickedImageAdapter.notifyDataSetChanged();
        tvSelected.setText("Selected " + imagesPicked.size() + " images");

    }

    /**
     * Asks for confirmation. Yes requests an interstitial, resets the count of every picked item
     * to 0 in the full list, empties the selection, and refreshes the strip and the label; no just
     * closes the dialog.
     */
    public void showdialogbox() {
        View myView = LayoutInflater.from(this).inflate(R.layout.clear_dialogbox, null);
        final AlertDialog androidDelete = new AlertDialog.Builder(this).create();
        Button yesbtn = myView.findViewById(R.id.yesbutton_clear);
        Button nobtn = myView.findViewById(R.id.nobutton_clear);


        yesbtn.setOnClickListener(view -> {
            QrApplication.showInterstitial(this);
            for (int i = 0; i < imagesPicked.size(); i++) {
                arrImagesAlbum.get(arrImagesAlbum.indexOf(imagesPicked.get(i))).setCount(0);

            }
            imageFragment.notifiData(imagesAlBum);
            imagesPicked.clear();
            pickedImageAdapter.notifyDataSetChanged();
            tvSelected.setText("0" + " Selected");
            androidDelete.dismiss();
        });

        //to dismiss the dialog box on pressing no button
        nobtn.setOnClickListener(view -> androidDelete.dismiss());
        //set view of dialog box
        androidDelete.setView(myView);
        androidDelete.show();
    }

}
