// Plain stand-in for MPAndroidChart (not on Maven Central): the drawing area (only used as a type here).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
