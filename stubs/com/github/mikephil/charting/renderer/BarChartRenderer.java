// Stand-in for MPAndroidChart's BarChartRenderer: draws the bars of a bar chart (stacked parts one
// above the other, colours taken in turn, optional gradient and shadow). Subclasses change the bar
// shape through drawBar.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer {

    protected final BarChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
    }

    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        float halfWidth = data.getBarWidth() / 2f;
        RectF content = mViewPortHandler.getContentRect();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            // The app builds its bar data from BarDataSets only.
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(s);
            int colorIndex = 0;
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            // Every entry up to the animated count is drawn; the library skips bars that fall
            // outside the content rectangle.
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = mChart.getPixelForX(e.getX() - halfWidth);
                float right = mChart.getPixelForX(e.getX() + halfWidth);
                if (mChart.isDrawBarShadowEnabled()) {
                    mRenderPaint.setShader(null);
                    // The shadow is always this grey; the library takes the data set's bar shadow
                    // colour, whose default is this grey.
                    mRenderPaint.setColor(Color.rgb(215, 215, 215));
                    c.drawRect(left, content.top, right, content.bottom, mRenderPaint);
                }
                float[] parts = e.isStacked() ? e.getYVals() : new float[]{e.getY()};
                // Parts stack from zero one after another, so a negative part goes down from the
                // running total; the library stacks negative parts downward from zero apart from
                // the positive ones.
                float base = 0f;
                for (float part : parts) {
                    float from = mChart.getPixelForY(base * mAnimator.getPhaseY());
                    float to = mChart.getPixelForY((base + part) * mAnimator.getPhaseY());
                    base += part;
                    RectF bar = new RectF(left, Math.min(from, to), right, Math.max(from, to));
                    mRenderPaint.setColor(set.getColor(colorIndex++));
                    mRenderPaint.setShader(set.hasGradient()
                            ? new LinearGradient(0f, bar.bottom, 0f, bar.top, set.getGradientStartColor(),
                            set.getGradientEndColor(), Shader.TileMode.CLAMP)
                            : null);
                    drawBar(c, bar, mRenderPaint);
                }
            }
        }
        mRenderPaint.setShader(null);
    }

    /** Draws one bar (or one part of a stacked bar). */
    protected void drawBar(Canvas c, RectF bar, Paint paint) {
        c.drawRect(bar, paint);
    }
}
