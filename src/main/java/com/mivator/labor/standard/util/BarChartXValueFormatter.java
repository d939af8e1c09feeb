/*
 * Turns an x-axis position into a label from a list, using the parent's number format to round the
 * position into an index.
 */
package com.mivator.labor.standard.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;

import java.util.List;

public class BarChartXValueFormatter extends DefaultAxisValueFormatter {
    private List<String> xAxisValues;

    public BarChartXValueFormatter(int digits, List<String> xValues) {
        super(digits);
        this.xAxisValues = xValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The formatted text must parse as a whole number, as with zero digits, where 2.6 becomes
        // index 3; the index is then clamped into the list.
        int index = Integer.valueOf(mFormat.format(value));
        if (index < 0) index = 0;
        if (index >= xAxisValues.size()) {
            index = xAxisValues.size() - 1;
        }
        return xAxisValues.get(index % xAxisValues.size());
    }
}
