/*
 * Draws up to five coloured circles under a calendar day's text as a line background span.
 */
package com.meltavia.holidayCalendarModule.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MultiDotSpan implements LineBackgroundSpan {
    private int[] dotOffsets = {};
    private final float radius;
    private List<Integer> colors;

    public MultiDotSpan(float radius, HashSet<Integer> colors) {
        this.radius = radius;
        // Copying the set into a list gives indexed access; the order, and so which five colours
        // survive the cap, follows the HashSet's iteration order.
        this.colors = new ArrayList<>();
        this.colors.addAll(colors);
    }

    // Draws up to five dots, centred horizontally below the text.
    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, int lineNum) {
        int count = colors.size() > 5 ? 5 : colors.size();
        // Dots are 20 px apart and centred: with 3 colours the offset starts at -20, giving x
        // positions centre+20, centre and centre-20.
        int offset = ((-10) * (count - 1));

        for (int i = 0; i < count; i++) {
            int old = paint.getColor();
            // A colour of 0 keeps the paint's current colour, and the old colour is restored after
            // each dot so the paint is left as it was.
            if (colors.get(i) != 0) paint.setColor(colors.get(i));
            canvas.drawCircle((left + right) / 2 - offset, bottom + radius, radius, paint);
            paint.setColor(old);
            offset += 20;
        }
    }
}
