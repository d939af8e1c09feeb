/*
 * Configures an MPAndroidChart BarChart and fills it with one data set holding one bar per label.
 * The constructor caches the chart and its three axes. showBarChart turns the two lists into
 * entries by index and runs the private setup for behaviour, the x-axis and the y-axes only when
 * both lists are given. It then either swaps the values of the chart's existing first data set or
 * builds a new one. Labels on the x-axis come from MyXValueFormatter over the same list, so bar i
 * shows label i.
 */
package com.mivator.labor.standard.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChartSetting {
    private Context context;

    private BarChart mBarChart;
    private YAxis leftYAxis;
    private YAxis rightYAxis;
    private XAxis xAxis;

    /**
     * The axes are read once here and restyled by the setup methods on every showBarChart call
     * that has data.
     */
    public BarChartSetting(BarChart barChart, Context context) {
        this.mBarChart = barChart;
        this.context = context;

        this.leftYAxis = mBarChart.getAxisLeft();
        this.rightYAxis = mBarChart.getAxisRight();
        this.xAxis = mBarChart.getXAxis();
    }

    private void initBarChart(List<String> dateX) {
        setBarChartProperties(dateX);
        setXAxis(dateX);
        setYAxis();
    }

    private void setBarChartProperties(List<String> dateX) {

        this.mBarChart.setDrawBarShadow(false);
        this.mBarChart.setDrawValueAboveBar(true);
        this.mBarChart.getDescription().setEnabled(false);
        this.mBarChart.setPinchZoom(false);
        this.mBarChart.setDrawGridBackground(false);
        this.mBarChart.setBackgroundColor(Color.parseColor("#00000000"));
        this.mBarChart.setNoDataText("暂无数据");
        // 一屏约显示6个数据
        float ratio = (float) dateX.size() / 6;
        //对chart 缩放
        mBarChart.fitScreen();
        // fitScreen above resets any earlier zoom so repeated calls do not stack; zooming x by
        // size/6 from the origin leaves about six bars on screen, e.g. 18 labels give ratio 3, and
        // dragging scrolls to the rest.
        mBarChart.zoom(ratio, 1f, 0, 0);
        mBarChart.animateY(1500);
        mBarChart.getLegend().setEnabled(false);// 隐藏底部说明
        mBarChart.setTouchEnabled(true);//设置是否可以触摸
        mBarChart.setDragEnabled(true);// 是否可以拖拽
        //不能放大和缩小
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
    }

    private void setXAxis(List<String> dateX) {
        MyXValueFormatter myXValueFormatter = new MyXValueFormatter(dateX);
        this.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.xAxis.setLabelRotationAngle(30f);// 设置x轴字体显示角度
        // Loads the font from the app's assets on each call; if the asset is missing, the call
        // throws.
        this.xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
        this.xAxis.setDrawGridLines(false);
        // A step of 1 keeps labels on whole positions, so each label maps to a single bar index.
        this.xAxis.setGranularity(1f);
        this.xAxis.setLabelCount(7);
        this.xAxis.setValueFormatter(myXValueFormatter);
    }

    private void setYAxis() {
        //左边Y轴
        this.leftYAxis.setDrawGridLines(false);
        this.leftYAxis.setAxisMinimum(0f);
        this.leftYAxis.setEnabled(true);
        //右边Y轴
        this.rightYAxis.setEnabled(false);
    }

    public void showBarChart(List<String> dateX, List<Float> valueY, String legend, int legendColor) {
        ArrayList<BarEntry> yVals = new ArrayList<>();

        // valueY must hold at least as many non-null values as dateX has labels, or get or
        // unboxing throws; with either list null the setup is skipped and an empty bar set is
        // used.
        if (dateX != null && valueY != null) {
            for (int i = 0; i < dateX.size(); i++) {
                float yVal = valueY.get(i);
                yVals.add(new BarEntry(i, yVal));
            }

            this.initBarChart(dateX);
        }

        // A chart that already has data keeps its data set and styling; only the values are
        // replaced, and both the data and the chart are told to recompute.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet barDataSet = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            barDataSet.setValues(yVals);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet barDataSet = new BarDataSet(yVals, "");
            barDataSet.setDrawIcons(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(barDataSet);

            BarData barData = new BarData(dataSets);
            barData.setValueTextSize(9f);
            barData.setValueTypeface(Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf"));
            barData.setBarWidth(0.9f);
            this.mBarChart.setData(barData);
        }
    }
}
