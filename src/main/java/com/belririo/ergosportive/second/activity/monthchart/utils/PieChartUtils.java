/*
 * Builds and displays three- or four-slice pie charts with MPAndroidChart. A caller first gets a
 * PieData from one of the getPieData overloads. Each overload wraps the given values in a single
 * data set, coloured from app resources. The caller then passes that data with a PieChart to
 * showChart, which styles the chart, attaches the data and starts its animation. The stored
 * Context supplies the colours and strings for both steps.
 */
package com.belririo.ergosportive.second.activity.monthchart.utils;

import android.content.Context;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class PieChartUtils {
    /**
     * Held only for resource lookups: every colour and the no-data string are read through it, so
     * it must stay usable for as long as these methods are called.
     */
    private Context mContext;
    public PieChartUtils(Context context){
        mContext = context;
    }


    /**
     * Styles the chart and then attaches pieData. The data should come from getPieData or share
     * its layout, because showChart adds no slices or colours of its own.
     */
    public void showChart(PieChart pieChart, PieData pieData){
        // The hole radius is a percentage of the pie radius, so 70 leaves a ring whose thickness
        // is 30 percent of the radius.
        pieChart.setHoleRadius(70);//半径
        //设置pieChart内部圆的颜色
        pieChart.setHoleColor(mContext.getResources().getColor(R.color.transparent));

        // Replaces the chart's default description with one that carries no text.
        Description description = new Description();
        description.setText("");

        pieChart.setDescription(description);
        pieChart.setNoDataText(mContext.getString(R.string.NoSleepData));//没有数据时显示的文字
        pieChart.setDrawHoleEnabled(false);//是否显示中间的洞
        pieChart.setDrawCenterText(true);//是否绘制中间的文字

        pieChart.setDrawHoleEnabled(true);
        // Angles are in degrees. The first entry (x1) starts at this angle and the rest follow in
        // entry order. Rotation is switched off just below, so users cannot spin the chart away
        // from it.
        float rotationAngle = 90f;
        //初始旋转角度
        pieChart.setRotationAngle(rotationAngle);
        pieChart.setRotationEnabled(false);
        //设置animation
        pieChart.animateY(1000, Easing.EaseInOutQuad);
        // Percent mode turns each slice's value into its share of the total: values 2, 5 and 3 sum
        // to 10 and read as 20, 50 and 30 percent. Slice angles follow those same shares.
        pieChart.setUsePercentValues(true);

        pieChart.setCenterText("");

        //禁止点击
        pieChart.setClickable(false);

        // Data is attached only after the styling above is in place.
        pieChart.setData(pieData);

        //隐藏显示数据的标识
        pieChart.getLegend().setEnabled(false);
        pieChart.animateXY(1000, 1000);
    }

    /**
     * Builds a three-slice data set. Each value becomes one entry, and its slice size is its share
     * of x1+x2+x3. Entries keep argument order and take colours in that same order, so x1 is drawn
     * with sleep_awake, x2 with sleep_light and x3 with sleep_deep.
     */
    public PieData getPieData(float x1,float x2,float x3){

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        List<Integer> colors = new ArrayList<Integer>();

        xValues.add("");
        xValues.add("");
        xValues.add("");

        // The second argument is stored as the entry's data object, here its index 0, 1 or 2.
        PieEntry pieEntry1 = new PieEntry(x1, 0);
        PieEntry pieEntry2 = new PieEntry(x2, 1);
        PieEntry pieEntry3 = new PieEntry(x3, 2);
        yValues.add(pieEntry1);
        yValues.add(pieEntry2);
        yValues.add(pieEntry3);

        SpUtil.getInstance().getString("sp_theme","dark");


        // Colour order must match entry order in yValues, because the data set assigns colours by
        // entry index.
        colors.add(mContext.getResources().getColor(R.color.sleep_awake));
        colors.add(mContext.getResources().getColor(R.color.sleep_light));
        colors.add(mContext.getResources().getColor(R.color.sleep_deep));
        PieDataSet pieDataSet = new PieDataSet(yValues, " ");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(5f);
        // A text size of 0 keeps per-slice value labels from showing, so only the colours convey
        // the split.
        pieDataSet.setValueTextSize(0f);

        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(0f);

        return new PieData(pieDataSet);
    }

    /**
     * Same as the three-value overload, with a fourth slice: x4 becomes entry index 3 and is drawn
     * with sleep_rem.
     */
    public PieData getPieData(float x1,float x2,float x3,float x4){

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();
        List<Integer> colors = new ArrayList<Integer>();

        xValues.add("");
        xValues.add("");
        xValues.add("");
        xValues.add("");

        PieEntry pieEntry1 = new PieEntry(x1, 0);
        PieEntry pieEntry2 = new PieEntry(x2, 1);
        PieEntry pieEntry3 = new PieEntry(x3, 2);
        PieEntry pieEntry4 = new PieEntry(x4, 3);
        yValues.add(pieEntry1);
        yValues.add(pieEntry2);
        yValues.add(pieEntry3);
        yValues.add(pieEntry4);

        SpUtil.getInstance().getString("sp_theme","dark");

            // Four colours for four entries; the order pairs x1 to x4 with awake, light, deep and
            // rem.
            colors.add(mContext.getResources().getColor(R.color.sleep_awake));
            colors.add(mContext.getResources().getColor(R.color.sleep_light));
            colors.add(mContext.getResources().getColor(R.color.sleep_deep));
            colors.add(mContext.getResources().getColor(R.color.sleep_rem));


        PieDataSet pieDataSet = new PieDataSet(yValues, " ");
        pieDataSet.setSliceSpace(0);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setValueTextSize(0f);

        pieDataSet.setColors(colors);
        pieDataSet.setSelectionShift(0f);

        return new PieData(pieDataSet);
    }
}
