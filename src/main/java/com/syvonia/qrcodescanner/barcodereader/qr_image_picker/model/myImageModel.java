/*
 * Value holder for one gallery file: its metadata kept as strings, plus a pick count that is the
 * only field that can change.
 */
package com.syvonia.qrcodescanner.barcodereader.qr_image_picker.model;

/**
 * One image (or video) of the gallery, with how many times it is picked
 */
public class myImageModel {

    private String date;
    private String bucket;
    private String path;
    private String width;
    private String height;
    private String size;
    /**
     * Starts at 0, meaning unpicked; setCount takes any int, so callers keep it in range.
     */
    private int count = 0;

    public myImageModel(String date, String bucket, String path, String width, String height, String size) {
        this.date = date;
        this.bucket = bucket;
        this.path = path;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getBucket() {
        return bucket;
    }

    public String getPath() {
        return path;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
