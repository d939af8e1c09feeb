/*
 * Styles an MPAndroidChart HorizontalBarChart and gives it a fresh single bar data set on each
 * showBarChart call. The lists become entries by index, and the private setup for behaviour and
 * both axes runs only when both lists are given. Category labels come from MyXValueFormatter over
 * the same label list. The legend text and bar color passed in are applied to each new data set,
 * which replaces any earlier data.
 */
package com.mivator.labor.standard.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarChartSetting {
    private HorizontalBarChart mHorizontalBarChart;

    public HorizontalBarChartSetting(HorizontalBarChart barChart){
        this.mHorizontalBarChart = barChart;
    }

    private void initBarChart(List<String> dateX) {
        setBarChartProperties(dateX);
        setXAxis(dateX);
        setYAxis();
    }

    private void setBarChartProperties(List<String> dateX){
        this.mHorizontalBarChart.setDrawBarShadow(false);
        this.mHorizontalBarChart.setDrawValueAboveBar(true);
        this.mHorizontalBarChart.getDescription().setEnabled(false);
        this.mHorizontalBarChart.setPinchZoom(false);
        this.mHorizontalBarChart.setDrawGridBackground(false);
        this.mHorizontalBarChart.setBackgroundColor(Color.parseColor("#00000000"));
        this.mHorizontalBarChart.setNoDataText("没有数据喔~~");
        // 一屏约显示8个数据
        float ratio = (float) dateX.size() /  8;
        //对chart 缩放
        this.mHorizontalBarChart.fitScreen();
        // Categories run along the vertical side of a horizontal bar chart, so size/8 goes to the
        // vertical zoom; e.g. 24 categories give 3, about eight rows per screen, with fitScreen
        // first clearing any earlier zoom.
        this.mHorizontalBarChart.zoom(1f ,ratio, 0, 0);
        this.mHorizontalBarChart.animateY(1500);
        this.mHorizontalBarChart.getLegend().setEnabled(false);// 隐藏底部说明
        // Gesture scaling is off on both axes; dragging still scrolls through the zoomed rows.
        this.mHorizontalBarChart.setScaleEnabled(false);
        this.mHorizontalBarChart.setTouchEnabled(true);//设置是否可以触摸
        this.mHorizontalBarChart.setDragEnabled(true);// 是否可以拖拽
    }

    /**
     * 设置X轴属性
     */
    private void setXAxis(List<String> dateX){
        MyXValueFormatter myXValueFormatter = new MyXValueFormatter(dateX);
        XAxis xAxis = this.mHorizontalBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole positions, so each label maps to one category.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(myXValueFormatter);
        xAxis.setLabelRotationAngle(0f);
    }

    /**
     * 设置Y轴属性
     */
    private void setYAxis(){
        //左边Y轴
        YAxis leftAxis = this.mHorizontalBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(true);
        //右边Y轴
        YAxis rightAxis = this.mHorizontalBarChart.getAxisRight();
        // Both value axes are shown and start at 0, so bars grow from zero with a scale on either
        // side.
        rightAxis.setEnabled(true);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawGridLines(false);
    }

    /**
     * 展示柱状图
     * @param dateX 分类名称
     * @param valueY Y轴值
     * @param legend 标签
     * @param legendColor 柱子颜色
     */
    public void showBarChart(List<String> dateX, List<Float> valueY, String legend, int legendColor){
        ArrayList<BarEntry> yVals = new ArrayList<>();

        // valueY needs at least as many non-null values as dateX has labels, or get or unboxing
        // throws; with a null list the setup is skipped and an empty data set is still set.
        if (dateX != null && valueY != null) {
            for (int i = 0; i < dateX.size(); i++) {
                float yVal = valueY.get(i);
                yVals.add(new BarEntry(i, yVal));
            }

            initBarChart(dateX);
        }

        BarDataSet barDataSet = new BarDataSet(yVals, legend);
        barDataSet.setColor(legendColor);
        barDataSet.setValueTextSize(9f);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15f);
        // Bar values are drawn as integers by casting, so 12.7 is shown as 12.
        barDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf((int) value);
            }
        });

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData barData = new BarData(dataSets);
        this.mHorizontalBarChart.setData(barData);
        // Tells the chart to recompute its ranges from the new data.
        this.mHorizontalBarChart.notifyDataSetChanged();
    }
}
