/*
 * Picasso transformation that crops the centred square of a picture and paints it into a circle on
 * a new bitmap of the same side length. For example, a 300 × 200 source gives a 200 × 200 square
 * taken from x = 50, y = 0, then a circle of radius 100.
 */
package com.meltavia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/** Picasso transformation that crops a picture to a centred circle (user avatars). */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // When the square is the whole source, `createBitmap` can return the source itself, so the
        // source is recycled only when a separate bitmap was made.
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        if (squared != source) {
            source.recycle();
        }
        // A bitmap can report a null config, so ARGB_8888 is used in that case to keep
        // transparency outside the circle.
        Bitmap result = Bitmap.createBitmap(size, size, squared.getConfig() != null ? squared.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        squared.recycle();
        return result;
    }

    @Override
    public String key() {
        // Picasso uses this key to cache the transformed result, so it must stay distinct from
        // other transformations.
        return "circle";
    }
}
