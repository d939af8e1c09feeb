// Plain stand-in for MPAndroidChart (not on Maven Central): one data point.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
