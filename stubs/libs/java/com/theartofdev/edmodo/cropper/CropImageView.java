// A small stand-in for the Android-Image-Cropper library, written from the app's calls.
package com.theartofdev.edmodo.cropper;

/**
 * Only holds the option type the app passes to the builder. There is no crop view here.
 */
public class CropImageView {

    public enum Guidelines {
        ON
    }
}
