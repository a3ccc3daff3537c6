/*
 * Holds a title, an int image value and a boolean check flag; the constructor sets each one,
 * getters read them, and there are no setters.
 */
package com.syvonia.qrcodescanner.barcodereader.modelclasses_qr;

public class supportClass {
    String title;
    int image;
    boolean check;

    public supportClass(String title, int image, boolean check) {
        this.title = title;
        this.image = image;
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public boolean isCheck() {
        return check;
    }
}
