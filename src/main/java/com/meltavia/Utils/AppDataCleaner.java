/*
 * Empties the app's internal cache directory, and the external cache directory when asked, by
 * deleting their contents recursively while keeping the directories themselves. cleanData and
 * cleanDataLegacy only forward to the clearAppData overloads.
 */
package com.meltavia.Utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's cached files (internal cache, and the external cache when asked).
 */
public class AppDataCleaner {

    public void clearAppData(Context context) {
        deleteContents(context.getCacheDir());
    }

    public void clearAppData(Context context, boolean includeExternal) {
        clearAppData(context);
        if (includeExternal)
            deleteContents(context.getExternalCacheDir());
    }

    public void cleanData(Context context, boolean includeExternal) {
        clearAppData(context, includeExternal);
    }

    public void cleanDataLegacy(Context context) {
        clearAppData(context);
    }

    /**
     * A null directory, such as no external cache, or a listing that fails returns quietly. A
     * folder's children are deleted before the folder, because File.delete does not remove a
     * non-empty directory. Failed deletions are ignored.
     */
    private static void deleteContents(File dir) {
        if (dir == null)
            return;
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory())
                deleteContents(file);
            file.delete();
        }
    }
}
