/*
 * Carries one file's name, type, extension, path and an int secure value between screens, either
 * serialized or parcelled; all fields are final and are set once in the constructor.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A file handed to the gallery and download screens: its name, kind, extension and path or url.
 */
public class DownloadFileModel implements Serializable, Parcelable {
    private final String fileName;
    private final String fileType;
    private final String extension;
    private final String filePath;
    private final int secure;

    public DownloadFileModel(String fileName, String fileType, String extension, String filePath) {
        // Defaults secure to 0 for callers that do not pass it.
        this(fileName, fileType, extension, filePath, 0);
    }

    public DownloadFileModel(String fileName, String fileType, String extension, String filePath, int secure) {
        this.fileName = fileName;
        this.fileType = fileType;
        this.extension = extension;
        this.filePath = filePath;
        this.secure = secure;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public String getExtension() {
        return extension;
    }

    public String getFilePath() {
        return filePath;
    }

    /** As text: it goes into the viewer's token. */
    public String getSecure() {
        // Converts the int to text; for example, 1 becomes "1".
        return String.valueOf(secure);
    }

    protected DownloadFileModel(Parcel in) {
        // Reads the four strings and the int in the exact order writeToParcel writes them;
        // changing one order without the other mixes the fields up.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeString(extension);
        dest.writeString(filePath);
        dest.writeInt(secure);
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<DownloadFileModel> CREATOR = new Creator<DownloadFileModel>() {
        @Override
        public DownloadFileModel createFromParcel(Parcel in) {
            return new DownloadFileModel(in);
        }

        @Override
        public DownloadFileModel[] newArray(int size) {
            return new DownloadFileModel[size];
        }
    };
}
