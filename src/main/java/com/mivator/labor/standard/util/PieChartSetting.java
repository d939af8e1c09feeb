/*
 * Styles an MPAndroidChart PieChart and fills it with up to six age-group slices read from a map
 * of counts. showPieChart applies the full styling on every call and turns each positive count
 * into a labelled slice in a fixed order. Slices are colored from a six-color list in that same
 * order. The chart's data is then replaced before redrawing.
 */
package com.mivator.labor.standard.util;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PieChartSetting {
    private PieChart mPieChart;

    public PieChartSetting(PieChart mPieChart){
        this.mPieChart = mPieChart;
    }

    /**
     * 设置饼图属性
     */
    private void setPieChart(){
        this.mPieChart.setUsePercentValues(false);
        this.mPieChart.getDescription().setEnabled(false);
        // Color 0 is fully transparent, so the view behind shows through.
        this.mPieChart.setBackgroundColor(0);
        // The wide right offset leaves room for the vertical legend placed at the top right.
        this.mPieChart.setExtraOffsets(5f, 10f, 60f, 10f);

        this.mPieChart.setDragDecelerationFrictionCoef(0.95f);
        this.mPieChart.setRotationAngle(0);
        this.mPieChart.setRotationEnabled(true);
        this.mPieChart.setHighlightPerTapEnabled(true);
        this.mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        this.mPieChart.setNoDataText("没有数据喔~~");
        // Slice labels are not drawn on the pie; the labels appear in the legend instead.
        this.mPieChart.setDrawEntryLabels(false);
        this.mPieChart.setEntryLabelColor(Color.WHITE);
        this.mPieChart.setEntryLabelTextSize(10f);

        this.mPieChart.setDrawHoleEnabled(true);
        // With the hole and ring radii at 0 nothing is cut out, so the pie draws as a full disc.
        this.mPieChart.setHoleRadius(0f);
        this.mPieChart.setTransparentCircleRadius(0f);
        this.mPieChart.setTransparentCircleColor(Color.BLACK);
        this.mPieChart.setTransparentCircleAlpha(50);
        this.mPieChart.setHoleColor(Color.WHITE);

        // Center text is not drawn while this is false, so the text settings below stay hidden.
        this.mPieChart.setDrawCenterText(false);
        this.mPieChart.setCenterText("Test");
        this.mPieChart.setCenterTextSize(10f);
        this.mPieChart.setCenterTextColor(Color.RED);

        Legend l = this.mPieChart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setFormSize(10f);
        l.setFormToTextSpace(10f);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(8f);
        l.setYOffset(0f);
        l.setTextSize(14f);
        l.setTextColor(Color.parseColor("#ff9933"));
    }

    /**
     * 显示饼图
     * @param ageMapData 数据
     */
    public void showPieChart(Map<String, Float> ageMapData){
        setPieChart();

        List<PieEntry> entries = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FF4C4C"));
        colors.add(Color.parseColor("#4680FF"));
        colors.add(Color.parseColor("#29CC97"));
        colors.add(Color.parseColor("#FFD738"));
        colors.add(Color.parseColor("#FF8C31"));
        colors.add(Color.parseColor("#00b9fe"));

        if (ageMapData != null) {
            // Each of the six keys must be present with a non-null value, since unboxing a missing
            // one throws NullPointerException.
            float underEighteen = ageMapData.get("underEightteenCount");
            float eighteen = ageMapData.get("eightteenCount");
            float thirty = ageMapData.get("thirtyCount");
            float forty = ageMapData.get("fortyCount");
            float fifty = ageMapData.get("fiftyCount");
            float sixty = ageMapData.get("sixtyCount");

            // Counts of 0 or less get no slice, so colors follow the slices that are present: if
            // only the second and fourth groups have counts, they take the first two colors.
            if (underEighteen > 0) entries.add(new PieEntry(underEighteen, "18岁以下"));
            if (eighteen > 0) entries.add(new PieEntry(eighteen, "18-30岁"));
            if (thirty > 0) entries.add(new PieEntry(thirty, "31-40岁"));
            if (forty > 0) entries.add(new PieEntry(forty, "41-50岁"));
            if (fifty > 0) entries.add(new PieEntry(fifty, "51-60岁"));
            if (sixty > 0) entries.add(new PieEntry(sixty, "60岁以上"));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(10f);
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextColor(Color.BLUE);
        data.setValueTextSize(12f);
        // PercentFormatter formats each value to one decimal place and appends a percent sign.
        data.setValueFormatter(new PercentFormatter());

        this.mPieChart.setData(data);
        // Clears any slice highlighted from the previous data, then redraws.
        this.mPieChart.highlightValues(null);
        this.mPieChart.invalidate();
    }
}
