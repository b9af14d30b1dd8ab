// Stand-in for MPAndroidChart's BarChart: a bar chart view; bars are drawn by its BarChartRenderer,
// which the app may replace. Several data sets can be grouped side by side with groupBars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.BarChartRenderer;

public class BarChart extends BarLineChartBase<BarData> {

    private BarChartRenderer renderer = new BarChartRenderer(this, mAnimator, mViewPortHandler);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBarShadow;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    /** With fit bars the x axis makes room for the half bars at both ends. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        notifyDataSetChanged();
    }

    /** Groups the data sets side by side from fromX (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new IllegalStateException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    @Override
    protected float getXAxisPadding() {
        return fitBars ? mData.getBarWidth() / 2f : 0f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        renderer.drawData(canvas);
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Entry e, Highlight highlight) {
        BarDataSet set = (BarDataSet) mData.getDataSetByIndex(highlight.getDataSetIndex());
        float half = mData.getBarWidth() / 2f;
        highlightPaint.setColor(set.getHighLightColor());
        highlightPaint.setAlpha(120);
        canvas.drawRect(getPixelForX(e.getX() - half), getPixelForY(Math.max(e.getY(), 0f)),
                getPixelForX(e.getX() + half), getPixelForY(Math.min(e.getY(), 0f)), highlightPaint);
    }
}
