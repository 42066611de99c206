/*
 * Turns a content Uri into a filesystem path by querying its MediaStore DATA column and reading
 * the first row, either through a CursorLoader or directly through the ContentResolver. In each
 * method the boolean argument selects between branches that run the same query, so it does not
 * change the result.
 */
package com.meltavia.calenderModule.utill;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriPathUtils {

    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri, Boolean android4) {
        String[] proj = {MediaStore.Audio.Media.DATA};

        android.content.CursorLoader loader = new android.content.CursorLoader(context, uri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread; a null cursor makes
        // the method return null.
        Cursor cursor = loader.loadInBackground();

        String fileFrom = null;

        if(cursor != null){
            try {
            int column_index = 0;

            if(android4){
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            }else {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            }

            // An empty cursor makes getString throw rather than return null; the finally block
            // still closes the cursor.
            cursor.moveToFirst();
            fileFrom = cursor.getString(column_index);
            } finally {
                cursor.close();
            }
        }

        return fileFrom;
    }


    public static String getPathFromUriViaResolver(Context context, Uri uri, Boolean online){
        String filename = null;
        String[] proj = null;

        Cursor metaCursor = null;
        try {
        if (online) {
            int column_index = 0;
            proj = new String[]{MediaStore.Audio.Media.DATA};
            metaCursor = context.getContentResolver().query(uri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column, and the finally block closes the cursor either way.
            column_index = metaCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            metaCursor.moveToFirst();
            filename = metaCursor.getString(column_index);
        } else {
            int column_index = 0;
            proj = new String[]{MediaStore.Audio.Media.DATA};
            metaCursor = context.getContentResolver().query(uri, proj, null, null, null);
            column_index = metaCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            metaCursor.moveToFirst();
            filename = metaCursor.getString(column_index);
        }
        } finally {
            if (metaCursor != null) {
                metaCursor.close();
            }
        }


        return filename;
    }

}
