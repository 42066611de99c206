/* Stand-in for droidninja FilePickerBuilder (not served by a registry): fires ACTION_GET_CONTENT with the request codes and result keys the app uses, under the names it calls. */
package droidninja.filepicker;

import android.app.Activity;

import java.util.ArrayList;

/** The real name of b_2; its setters carry the real names and the obfuscated ones the app also calls. */
public class FilePickerBuilder extends b_2 {

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    @Override
    public FilePickerBuilder a(int maxCount) {
        super.a(maxCount);
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        return a(maxCount);
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> paths) {
        super.a(paths);
        return this;
    }

    @Override
    public FilePickerBuilder a(boolean enable) {
        super.a(enable);
        return this;
    }

    @Override
    public FilePickerBuilder b(boolean enable) {
        super.b(enable);
        return this;
    }

    @Override
    public FilePickerBuilder c(boolean enable) {
        super.c(enable);
        return this;
    }

    @Override
    public FilePickerBuilder b(int theme) {
        super.b(theme);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        return b(theme);
    }

    public void pickPhoto(Activity activity) {
        a(activity);
    }

    public void pickFile(Activity activity) {
        b(activity);
    }
}
