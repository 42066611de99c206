/* Stand-in for droidninja FilePickerBuilder (not served by a registry): fires ACTION_GET_CONTENT with the request codes and result keys the app uses, under the library's names. */
package droidninja.filepicker;

/** Request codes of the two pickers and the result keys of their path lists. */
public class FilePickerConst {
    public static final int REQUEST_CODE_PHOTO = 233;
    public static final int REQUEST_CODE_DOC = 234;
    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
}
