// Plain stand-in for MPAndroidChart (not on Maven Central): the line data set type.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
