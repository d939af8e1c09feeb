// Plain stand-in for MPAndroidChart (not on Maven Central): a pie chart view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    protected float mRotationAngle = 270f;
    protected boolean mRotateEnabled = true;
    protected boolean mUsePercentValues;
    protected boolean mDrawEntryLabels = true;
    protected int mEntryLabelColor;
    protected float mEntryLabelTextSize;
    protected boolean mDrawHole = true;
    protected float mHoleRadius = 50f;
    protected float mTransparentCircleRadius = 55f;
    protected int mTransparentCircleColor;
    protected int mTransparentCircleAlpha = 100;
    protected int mHoleColor;
    protected boolean mDrawCenterText = true;
    protected CharSequence mCenterText = "";
    protected float mCenterTextSize;
    protected int mCenterTextColor;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * The flag is only stored: this view handles no touch, so the pie never turns, whereas the
     * library lets the user rotate it by dragging when this is on.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
    }

    public void setCenterTextColor(int color) {
        mCenterTextColor = color;
    }
}
