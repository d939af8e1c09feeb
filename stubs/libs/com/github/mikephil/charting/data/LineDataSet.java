// Plain stand-in for MPAndroidChart (not on Maven Central): a line data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    /**
     * Only CUBIC_BEZIER exists here and the mode starts null; MPAndroidChart also has LINEAR, its
     * default.
     */
    public enum Mode { CUBIC_BEZIER }

    private int mCircleColor;
    private float mLineWidth = 2.5f;
    private boolean mDrawCircles = true;
    private Mode mMode;
    private boolean mDrawFilled;
    private int mFillColor;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }
}
