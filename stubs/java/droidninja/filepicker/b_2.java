/* Stand-in for droidninja FilePickerBuilder (not served by a registry): fires ACTION_GET_CONTENT with the request codes and result keys the app uses, under the names it calls. */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Obfuscated name of FilePickerBuilder: a() = getInstance, a(int) = setMaxCount, a(ArrayList) = setSelectedFiles,
 * a(boolean) = enableVideoPicker, b(boolean) = enableCameraSupport, c(boolean) = showGifs, b(int) = setActivityTheme,
 * a(Activity) = pickPhoto, b(Activity) = pickFile. The selection comes back (when the picker returns one) under
 * KEY_SELECTED_MEDIA / KEY_SELECTED_DOCS as a list of paths, with request code 233 for media and 234 for documents.
 */
public class b_2 {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    int maxCount = 9;
    ArrayList<String> selectedFiles = new ArrayList<>();
    boolean enableVideo;
    boolean enableCamera = true;
    boolean showGifs;
    int theme;

    public static b_2 a() {
        return new b_2();
    }

    public b_2 a(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public b_2 a(ArrayList<String> paths) {
        selectedFiles = paths != null ? paths : new ArrayList<String>();
        return this;
    }

    public b_2 a(boolean enable) {
        enableVideo = enable;
        return this;
    }

    public b_2 b(boolean enable) {
        enableCamera = enable;
        return this;
    }

    public b_2 c(boolean enable) {
        showGifs = enable;
        return this;
    }

    public b_2 b(int theme) {
        this.theme = theme;
        return this;
    }

    public void a(Activity activity) {
        String[] types = enableVideo ? new String[]{"image/*", "video/*"} : new String[]{"image/*"};
        start(activity, types, KEY_SELECTED_MEDIA, REQUEST_CODE_PHOTO);
    }

    public void b(Activity activity) {
        start(activity, new String[]{"application/pdf", "application/msword", "text/plain",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-excel", "application/vnd.ms-powerpoint"}, KEY_SELECTED_DOCS, REQUEST_CODE_DOC);
    }

    private void start(Activity activity, String[] mimeTypes, String key, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        intent.putStringArrayListExtra(key, selectedFiles);
        activity.startActivityForResult(intent, requestCode);
    }
}
