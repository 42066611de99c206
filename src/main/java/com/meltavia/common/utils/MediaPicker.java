/*
 * Starts picture picking and previews the result. The gallery pick returns under request 10. The
 * camera pick returns under request 100 and writes its photo to a file whose uri is kept for
 * `getCaptureUri`. Both start from the given fragment, so the results arrive in that fragment's
 * `onActivityResult`, where the caller turns uris into paths with the path helpers and shows them
 * with `showPreview`.
 */
package com.meltavia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.meltavia.classroom.utill.CommonUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Picks a picture for upload: from the camera (request 100, the photo goes to getCaptureUri())
 * or from the gallery (request 10); resolves picked uris to paths and previews the result.
 */
public class MediaPicker {

    private final Activity activity;
    /**
     * Set only by a camera pick, and replaced by each one; it stays null until the first camera
     * pick.
     */
    private Uri captureUri;

    public MediaPicker(Activity activity) {
        this.activity = activity;
    }

    public void openImagePicker(Fragment fragment, Activity activity, boolean fromGallery) {
        if (fromGallery) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, 10);
        } else {
            // A millisecond timestamp in the name gives each capture its own file in the app's
            // external files folder.
            File file = new File(activity.getExternalFilesDir(null), "IMG_" + System.currentTimeMillis() + ".jpg");
            captureUri = Uri.fromFile(file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            fragment.startActivityForResult(intent, 100);
        }
    }

    public Uri getCaptureUri() {
        return captureUri;
    }

    /**
     * Both path helpers hand the uri to `CommonUtil.getPathFromUri`, so they give the same result
     * for the same uri.
     */
    public String getGalleryPath(Uri uri, Activity activity) {
        return CommonUtil.getPathFromUri(uri, activity);
    }

    public String getDocumentPath(Activity activity, Uri uri) {
        return CommonUtil.getPathFromUri(uri, activity);
    }

    public void showPreview(ImageView imageView, Activity activity, String filePath, boolean fromGallery, int placeholder) {
        // A null or empty path leaves the image view as it is.
        if (filePath == null || filePath.length() == 0)
            return;
        // A placeholder of 0 means no placeholder; in both branches the picture is scaled to fill
        // the view and cropped at the centre.
        if (placeholder != 0)
            Picasso.with(activity).load(new File(filePath)).placeholder(placeholder).fit().centerCrop().into(imageView);
        else
            Picasso.with(activity).load(new File(filePath)).fit().centerCrop().into(imageView);
    }
}
