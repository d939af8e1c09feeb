/*
 * Styles an MPAndroidChart LineChart and draws one filled, smoothed series whose point i sits at x
 * = i with label i from the given list. The constructor caches the resources used for colors and
 * the chart's axes. showLineChart builds the entries and runs setLineChart for the chart, legend
 * and axes only when both lists are given. It then sets a new single-series data object on every
 * call.
 */
package com.mivator.labor.standard.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mivator.labor.R;

import java.util.ArrayList;
import java.util.List;

public class LineChartSetting {
    private LineChart mLineChart;
    private Resources mResources;

    private YAxis leftAxis, rightAxis;
    private XAxis xAxis;

    /**
     * Resources are kept for the line and fill colors; the axes are cached for setLineChart.
     */
    public LineChartSetting(LineChart lineChart, Context context){
        this.mLineChart = lineChart;
        this.mResources = context.getResources();
        this.leftAxis = lineChart.getAxisLeft();
        this.rightAxis = lineChart.getAxisRight();
        this.xAxis = lineChart.getXAxis();
    }

    /**
     * 设置linechart的属性
     *
     * @param dataX X轴数据
     */
    private void setLineChart(final List<String> dataX, List<Float> dataY) {

        //折线图描述
        Description description = new Description();
        description.setText("");
        this.mLineChart.setDescription(description);
        this.mLineChart.setNoDataText("没有数据喔~~");

        this.mLineChart.setDrawBorders(false);  //(是否绘制边框)
        this.mLineChart.setBorderColor(Color.GRAY);  //边框颜色
        this.mLineChart.setBorderWidth(1f);   //边框厚度

        //是否启用拖拽和缩放
        this.mLineChart.setTouchEnabled(false);
        this.mLineChart.setDragEnabled(true);
        this.mLineChart.setScaleEnabled(false);
        this.mLineChart.setDoubleTapToZoomEnabled(false);

        //折线图动态显示效果
        this.mLineChart.animateXY(1000, 1000);

        //顶部语例的位置
        Legend mLegend = this.mLineChart.getLegend();
        mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);  //垂直位置（顶部）
        mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);  //水平位置（右边）
        mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);   //排列方式为水平
        mLegend.setForm(Legend.LegendForm.LINE);   //标示样式
        mLegend.setWordWrapEnabled(true);

        //x坐标轴
        this.xAxis = this.mLineChart.getXAxis();
        this.xAxis.setEnabled(true);    //显示
        this.xAxis.setDrawAxisLine(true);   //绘制轴线
        this.xAxis.setDrawGridLines(false); //不绘制格网线
        this.xAxis.setDrawLabels(true);
        this.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //x轴坐标显示在底部
        this.xAxis.enableGridDashedLine(10f, 10f, 0f);   //绘制虚线

        this.xAxis.setGranularity(1f);
        // Asks for one label per point without forcing the count; with granularity 1 the labels
        // stay on whole positions, so each one names a single point.
        this.xAxis.setLabelCount(dataX.size(), false);
        this.xAxis.setGridColor(Color.TRANSPARENT);   //x轴网格线颜色透明
        this.xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // An axis value outside 0 to dataX.size()-1, as around a single point, gets no
                // label.
                int index = (int) value;
                return index >= 0 && index < dataX.size() ? String.valueOf(dataX.get(index)) : "";
            }
        });
        // Labels tilt 60 degrees, and the first and last labels are kept inside the chart edges so
        // long text is not cut off.
        this.xAxis.setLabelRotationAngle(-60);
        this.xAxis.setAvoidFirstLastClipping(true);

        //左边Y轴
        this.leftAxis.setEnabled(true);
        this.leftAxis.setDrawLabels(true);
        // Values start at 0 on the left axis; the right axis is hidden.
        this.leftAxis.setAxisMinimum(0f);
        this.leftAxis.setGridColor(Color.TRANSPARENT);

        //右边Y轴
        this.rightAxis.setEnabled(false);
        this.rightAxis.setAxisMinimum(0F);
        this.rightAxis.enableGridDashedLine(10f, 10f, 0f);
    }

    /**
     * 设置曲线
     */
    public void showLineChart(final List<String> dateX, List<Float> valueY) {
        ArrayList<Entry> values = new ArrayList<>();

        // valueY must have at least as many non-null values as dateX has labels, or get or
        // unboxing throws; if either list is null the chart is not restyled and an empty series is
        // set.
        if (dateX != null && valueY != null) {
            for (int i = 0; i < dateX.size(); i++) {
                float val = valueY.get(i);
                values.add(new Entry(i, val));
            }
            setLineChart(dateX, valueY);
        }

        // The label names the series in the legend, which is placed at the top right.
        LineDataSet lineDataSet = new LineDataSet(values, "人数");
        lineDataSet.setColor(this.mResources.getColor(R.color.blue));   //set the color of the line
        lineDataSet.setCircleColor(this.mResources.getColor(R.color.blue));  // set the color of the mCircle
        lineDataSet.setLineWidth(1f);    //set line width
        lineDataSet.setDrawCircles(false);  // 不显示坐标点的小圆点
        // Points are joined by a smooth cubic curve, the area beneath is filled, and values are
        // printed on the line.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER); //平滑曲线
        lineDataSet.setDrawFilled(true);
        // Point values are cast to int for display, so 7.9 shows as 7.
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf((int)value);
            }
        });

        lineDataSet.setFillColor(this.mResources.getColor(R.color.fillBlue));
        lineDataSet.setDrawValues(true);

        List<ILineDataSet> iLineDataSets = new ArrayList<>();
        iLineDataSets.add(lineDataSet);
        LineData lineData = new LineData(iLineDataSets);
        // setData replaces any earlier series with this one.
        this.mLineChart.setData(lineData);
    }

    /**
     * 得到Y轴最大值（数据最大值大于0时加10）
     * @param values 数据列表
     */
    private float getYMax(List<Float> values) {
        // Starting at 0 means negative values never lower the result; e.g. [3, 12.5, 7] gives
        // 12.5, then 22.5, and an empty list gives 0.
        float maxValue = 0F;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i) > maxValue)
                maxValue = values.get(i);
        }

        if (maxValue > 0F) maxValue = maxValue + 10;
        return maxValue;
    }
}
