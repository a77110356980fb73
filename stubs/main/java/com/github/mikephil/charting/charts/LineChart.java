package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for MPAndroidChart's LineChart: the chart library is not served. A plain view that layouts
 * can name; it draws nothing.
 */
public class LineChart extends View {

    /**
     * MPAndroidChart's chart also takes a style attribute constructor, which is absent here.
     */
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
