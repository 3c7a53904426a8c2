// A small stand-in for the Android-Image-Cropper library, written from the app's calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Starts CropImageActivity for a result and reads that result back.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_REQUESTED_WIDTH = "CROP_IMAGE_EXTRA_REQUESTED_WIDTH";
    static final String EXTRA_REQUESTED_HEIGHT = "CROP_IMAGE_EXTRA_REQUESTED_HEIGHT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The cropped file's Uri is the data of the result intent; a failure carries its exception.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int requestedWidth;
        private int requestedHeight;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * The output is scaled down to fit inside this size, keeping its aspect ratio.
         */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            this.requestedWidth = reqWidth;
            this.requestedHeight = reqHeight;
            return this;
        }

        /**
         * Guidelines are drawn on a crop window, and this cropper shows none.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * The result goes to the fragment's onActivityResult.
         */
        public void start(Context context, Fragment fragment) {
            Intent intent = new Intent(context, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_REQUESTED_WIDTH, requestedWidth)
                    .putExtra(EXTRA_REQUESTED_HEIGHT, requestedHeight);
            fragment.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /**
         * The file Uri of the cropped image, or null if cropping failed.
         */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
