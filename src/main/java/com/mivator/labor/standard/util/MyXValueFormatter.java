/*
 * Maps an axis position to a label from the list by dropping the fraction and clamping to the
 * first or last label.
 */
package com.mivator.labor.standard.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class MyXValueFormatter implements IAxisValueFormatter {
    private List<String> xAxisValues;

    public MyXValueFormatter(List<String> xValues){
        this.xAxisValues = xValues;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // E.g. with five labels, 2.9 gives label 2, -1 gives the first and 9 gives the last.
        int index = (int) value;
        if (index < 0) index = 0;
        if (index >= xAxisValues.size())
            index = xAxisValues.size() - 1;
        // The list must not be empty: with no labels the index becomes -1 and the modulo by 0
        // throws ArithmeticException.
        return xAxisValues.get(index % xAxisValues.size());
    }
}
