/*
 * Data holder for one album, whose image list grows in place through addImage.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model;

import java.util.ArrayList;

/**
 * An album of the gallery: its name, cover image and images
 */
public class myAlbumModel {

    private String name;
    private String coverPath;
    private ArrayList<myImageModel> arrImage;

    public myAlbumModel(String name, String coverPath, ArrayList<myImageModel> arrImage) {
        this.name = name;
        this.coverPath = coverPath;
        this.arrImage = arrImage;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void addImage(myImageModel image) {
        // Appends to the very list passed to the constructor, so the caller's list grows too; with
        // a null list this throws.
        arrImage.add(image);
    }

    public ArrayList<myImageModel> getArrImage() {
        return arrImage;
    }
}
