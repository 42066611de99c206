/* Stand-in for droidninja FilePickerBuilder (not served by a registry): fires ACTION_GET_CONTENT with the request codes and result keys the app uses, under the library's names. */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import static droidninja.filepicker.FilePickerConst.KEY_SELECTED_DOCS;
import static droidninja.filepicker.FilePickerConst.KEY_SELECTED_MEDIA;
import static droidninja.filepicker.FilePickerConst.REQUEST_CODE_DOC;
import static droidninja.filepicker.FilePickerConst.REQUEST_CODE_PHOTO;

/**
 * The selection comes back (when the picker returns one) under FilePickerConst.KEY_SELECTED_MEDIA /
 * KEY_SELECTED_DOCS as a list of paths, with request code REQUEST_CODE_PHOTO (233) for media and
 * REQUEST_CODE_DOC (234) for documents.
 */
public class FilePickerBuilder {
    int maxCount = 9;
    ArrayList<String> selectedFiles = new ArrayList<>();
    boolean enableVideo;
    boolean enableImages = true;
    boolean showGifs;
    int theme;

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> paths) {
        selectedFiles = paths != null ? paths : new ArrayList<String>();
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        enableVideo = enable;
        return this;
    }

    /** The picked types stay image/* (with video/* when videos are on) either way. */
    public FilePickerBuilder enableImagePicker(boolean enable) {
        enableImages = enable;
        return this;
    }

    public FilePickerBuilder showGifs(boolean enable) {
        showGifs = enable;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public void pickPhoto(Activity activity) {
        String[] types = enableVideo ? new String[]{"image/*", "video/*"} : new String[]{"image/*"};
        start(activity, types, KEY_SELECTED_MEDIA, REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity activity) {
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
