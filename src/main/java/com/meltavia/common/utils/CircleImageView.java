/*
 * Network image view (Volley `NetworkImageView`) whose drawing is clipped to the largest circle
 * centred in the view. For example, a 200 × 100 view gets a circle of radius 50 centred at (100,
 * 50).
 */
package com.meltavia.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image (Volley ImageLoader) drawn inside a circle.
 */
public class CircleImageView extends NetworkImageView {

    private final Path clip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path field is reused, so it must be cleared on every draw; otherwise each frame
        // would add one more circle.
        clip.reset();
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // `save` and `restore` confine the clip to this view's drawing, so later drawing on the
        // same canvas is not clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
