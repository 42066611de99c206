/*
 * Disk-backed ImageLoader.ImageCache. fileFor turns a url into a file name, putBitmap writes a PNG
 * and then trims the folder to maxBytes, and getBitmap decodes the file back. Both public methods
 * are synchronized on the instance, so a write and its trim never overlap a read through the same
 * cache object. Separate instances pointing at the same folder are not coordinated.
 */
package com.meltavia.common.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Volley image cache on disk: one PNG file per url in the given directory; when the files pass
 * maxBytes the least recently written ones are deleted.
 */
public class LimitedDiskCache implements ImageLoader.ImageCache {
    private final File dir;
    private final int maxBytes;

    public LimitedDiskCache(File dir, int maxBytes) {
        // Files go into an "images" subfolder of the given directory, which is created here if
        // missing.
        this.dir = new File(dir, "images");
        this.maxBytes = maxBytes;
        this.dir.mkdirs();
    }

    private File fileFor(String url) {
        // The name is built from the url's hashCode and its length. Two urls share a file only if
        // both match, and then they overwrite each other.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".png");
    }

    @Override
    public synchronized Bitmap getBitmap(String url) {
        File file = fileFor(url);
        if (!file.exists())
            return null;
        // decodeFile returns null for a file it cannot read, which Volley then treats as a miss.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    @Override
    public synchronized void putBitmap(String url, Bitmap bitmap) {
        File file = fileFor(url);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write would leave a partial file, which is deleted so that getBitmap cannot
            // decode it.
            file.delete();
            return;
        }
        trim();
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        long total = 0;
        for (File f : files)
            total += f.length();
        // Worked example: with maxBytes 1000 and files of 600, 300 and 400 bytes (oldest first),
        // the total is 1300. Deleting the 600-byte file leaves 700 and stops the loop.
        if (total <= maxBytes)
            return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Sorted oldest modification first. Reads do not touch the files, so the
                // oldest-written files go first, whatever was read recently.
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            // The file just written is newest and goes last, but if it alone exceeds maxBytes it
            // is deleted too.
            if (total <= maxBytes)
                break;
            total -= f.length();
            f.delete();
        }
    }
}
