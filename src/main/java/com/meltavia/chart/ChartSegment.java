package com.meltavia.chart;

/**
 * One slice of a PieView: its value and colour.
 */
public class ChartSegment {
    public final float value;
    public final int color;

    public ChartSegment(float value, int color) {
        this.value = value;
        this.color = color;
    }
}
