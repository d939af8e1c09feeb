// Plain stand-in for MPAndroidChart (not on Maven Central): a bar data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private boolean mDrawIcons = true;
    private float mFormLineWidth = Float.NaN;
    private float mFormSize = Float.NaN;

    /**
     * Unlike MPAndroidChart, this constructor counts no stack sizes.
     */
    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setFormLineWidth(float width) {
        mFormLineWidth = width;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }
}
