// Plain stand-in for MPAndroidChart (not on Maven Central): the y axis settings.
package com.github.mikephil.charting.components;

/**
 * Empty here; the library adds axis dependency, inversion and zero-line settings.
 */
public class YAxis extends AxisBase {
}
