// Stand-in for Android-Image-Cropper's CropImageView (library not served): only the option the app passes.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {
        /**
         * The library also has OFF and ON_TOUCH.
         */
        ON
    }
}
