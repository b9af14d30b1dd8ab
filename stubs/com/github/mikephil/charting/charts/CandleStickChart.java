// Stand-in for MPAndroidChart's CandleStickChart: draws each candle as a shadow line from low to
// high and a body from open to close (increasing, decreasing or neutral colour and style).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class CandleStickChart extends BarLineChartBase<CandleData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Half a candle of room at both ends of the x axis. */
    @Override
    protected float getXAxisPadding() {
        return 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float phaseY = mAnimator.getPhaseY();
        for (CandleDataSet set : mData.getDataSets()) {
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int i = 0; i < count; i++) {
                CandleEntry e = set.getEntryForIndex(i);
                int color;
                Paint.Style style;
                if (e.getClose() > e.getOpen()) {
                    color = set.getIncreasingColor();
                    style = set.getIncreasingPaintStyle();
                } else if (e.getClose() < e.getOpen()) {
                    color = set.getDecreasingColor();
                    style = set.getDecreasingPaintStyle();
                } else {
                    color = set.getNeutralColor();
                    style = Paint.Style.STROKE;
                }
                float x = getPixelForX(e.getX());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(set.getShadowWidth()));
                paint.setColor(set.getShadowColorSameAsCandle() ? color : set.getShadowColor());
                canvas.drawLine(x, getPixelForY(e.getHigh() * phaseY), x, getPixelForY(e.getLow() * phaseY), paint);
                float open = getPixelForY(e.getOpen() * phaseY);
                float close = getPixelForY(e.getClose() * phaseY);
                RectF body = new RectF(getPixelForX(e.getX() - 0.5f + set.getBarSpace()), Math.min(open, close),
                        getPixelForX(e.getX() + 0.5f - set.getBarSpace()), Math.max(open, close));
                paint.setColor(color);
                if (open == close) {
                    canvas.drawLine(body.left, open, body.right, open, paint);
                } else {
                    paint.setStyle(style);
                    canvas.drawRect(body, paint);
                }
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Entry e, Highlight highlight) {
        CandleDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        RectF content = mViewPortHandler.getContentRect();
        float x = getPixelForX(e.getX());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        // Only a vertical line is drawn here. MPAndroidChart, by default, also draws a horizontal
        // highlight line at the candle's middle height.
        canvas.drawLine(x, content.top, x, content.bottom, paint);
    }
}
