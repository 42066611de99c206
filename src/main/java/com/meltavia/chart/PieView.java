/*
 * Draws a pie chart: each segment's share of the summed values becomes its arc, drawn clockwise
 * from the top in list order. setDate swaps in the segment list and asks for a redraw.
 */
package com.meltavia.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A pie chart: each segment takes its share of the full circle.
 */
public class PieView extends View {

    private ArrayList<ChartSegment> segments = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public PieView(Context context) {
        super(context);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the given list itself and treats null as empty. invalidate() then schedules onDraw.
     */
    public void setDate(ArrayList<ChartSegment> data) {
        segments = data != null ? data : new ArrayList<ChartSegment>();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (ChartSegment s : segments)
            total += s.value;
        // A total of zero or less, including an empty list, draws nothing and avoids dividing by
        // zero.
        if (total <= 0)
            return;
        // Uses the smaller of the padded width and the padded height, so the pie stays round in a
        // square anchored at the top-left padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        bounds.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + size, getPaddingTop() + size);
        // An angle of -90 degrees puts the first slice at twelve o'clock.
        float start = -90;
        for (ChartSegment s : segments) {
            // Example: values 1, 1 and 2 give a total of 4 and sweeps of 90, 90 and 180 degrees.
            float sweep = s.value * 360f / total;
            paint.setColor(s.color);
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }
}
