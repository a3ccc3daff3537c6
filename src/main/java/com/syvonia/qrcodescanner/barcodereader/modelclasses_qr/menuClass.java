/*
 * Data for one menu row: a title, and an int that the menu adapter hands to setImageResource.
 */
package com.syvonia.qrcodescanner.barcodereader.modelclasses_qr;

public class menuClass {
    String title;
    int image;

    public menuClass(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
