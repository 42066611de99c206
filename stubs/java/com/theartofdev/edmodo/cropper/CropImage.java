/* Stand-in for theartofdev Android-Image-Cropper (not served by a registry): passes the picked image through uncropped, under the names the app calls. */
package com.theartofdev.edmodo.cropper;

import android.content.Intent;
import android.net.Uri;

/** The real name of d_2, as AuthenticationRegisterUploadPicActivity calls it. */
public class CropImage extends d_2 {

    public static d_2.a_2 activity(Uri uri) {
        return a(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        d_2.b_2 result = a(data);
        return result == null ? null : new ActivityResult(result.b(), result.c());
    }

    public static class ActivityResult extends d_2.b_2 {
        ActivityResult(Uri uri, Exception error) {
            super(uri, error);
        }
    }
}
