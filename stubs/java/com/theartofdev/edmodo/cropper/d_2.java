/* Stand-in for theartofdev Android-Image-Cropper (not served by a registry): passes the picked image through uncropped, under the names the app calls. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Obfuscated name of CropImage: a(Uri) = activity(uri), a(Intent) = getActivityResult. */
public class d_2 {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    public static a_2 a(Uri uri) {
        return new a_2(uri);
    }

    public static b_2 a(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getParcelableExtra(EXTRA_RESULT_URI);
        String error = data.getStringExtra(EXTRA_ERROR);
        return new b_2(uri, error != null ? new Exception(error) : null);
    }

    /** Obfuscated name of CropImage.ActivityBuilder: a(x, y) = setAspectRatio, a(Activity) = start. */
    public static class a_2 {
        private final Uri source;
        private int aspectX;
        private int aspectY;

        a_2(Uri source) {
            this.source = source;
        }

        public a_2 a(int aspectRatioX, int aspectRatioY) {
            aspectX = aspectRatioX;
            aspectY = aspectRatioY;
            return this;
        }

        public void a(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra("CROP_IMAGE_EXTRA_ASPECT_RATIO", new int[]{aspectX, aspectY});
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** Obfuscated name of CropImage.ActivityResult: b() = getUri, c() = getError. */
    public static class b_2 {
        private final Uri uri;
        private final Exception error;

        b_2(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri b() {
            return uri;
        }

        public Exception c() {
            return error;
        }
    }
}
