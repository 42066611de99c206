/*
 * A FrameLayout that clips what it draws to rounded corners with a fixed 40 dp radius. draw
 * renders the whole view, children included, into an offscreen bitmap. It then erases the four
 * corner areas with a cached mask and copies the result onto the real canvas. The mask is rebuilt
 * only when the canvas size changes.
 */
package com.meltavia.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout {

    private float cornerRadius;
    private Paint bitmapPaint;
    private Paint maskPaint;
    private Bitmap cornerMask;

    public RoundedCornerLayout(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Initialize the corner radius
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());

        // Initialize paints
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // With CLEAR, every pixel this paint touches becomes transparent in the destination, so
        // drawing the mask with it erases wherever the mask is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // A FrameLayout without a background is otherwise flagged to skip drawing, and the
        // framework would then bypass the overridden draw and draw only the children.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Create a bitmap with the size of the layout
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        super.draw(bitmapCanvas);

        // Create the corner mask if it doesn't exist
        if (cornerMask == null || cornerMask.getWidth() != canvas.getWidth()
                || cornerMask.getHeight() != canvas.getHeight()) {
            // Built from the current canvas size and reused until that size changes.
            cornerMask = createCornerMask(canvas.getWidth(), canvas.getHeight());
        }

        // Apply the corner mask to the bitmap
        bitmapCanvas.drawBitmap(cornerMask, 0, 0, maskPaint);

        // Draw the bitmap with rounded corners on the original canvas
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }

    /**
     * Builds an alpha mask that starts fully opaque, then clears the rounded rectangle inside it,
     * so only the four corner regions outside the arcs stay opaque. For example, at 2x density the
     * radius is 80 px.
     */
    private Bitmap createCornerMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas maskCanvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        maskCanvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        maskCanvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);

        return mask;
    }
}
