// Stand-in for MPAndroidChart's LineChart: a line chart view drawing each line data set as a
// straight or smoothed line, with optional circles and filled area below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            // The app builds its line data from LineDataSets only.
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(s);
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            if (count == 0) {
                continue;
            }
            Path line = linePath(set, count);
            if (set.isDrawFilledEnabled() && count > 1) {
                drawFill(canvas, set, line, count);
            }
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(line, paint);
            paint.setPathEffect(null);
            if (set.isDrawCirclesEnabled()) {
                float radius = dp(set.getCircleRadius());
                for (int i = 0; i < count; i++) {
                    Entry e = set.getEntryForIndex(i);
                    float x = getPixelForX(e.getX());
                    float y = getPixelForY(e.getY() * mAnimator.getPhaseY());
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white here. MPAndroidChart uses the set's circle hole
                        // colour, which is only white by default.
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, radius / 2f, paint);
                    }
                }
            }
        }
    }

    private Path linePath(LineDataSet set, int count) {
        Path path = new Path();
        float prevX = 0f;
        float prevY = 0f;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = getPixelForX(e.getX());
            float y = getPixelForY(e.getY() * mAnimator.getPhaseY());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Control points sit level with each end, offset by the intensity times the gap.
                // MPAndroidChart's CUBIC_BEZIER slopes them from the neighbouring points, so
                // curves differ in shape. Any other mode, STEPPED included, gives straight
                // segments here.
                float dx = (x - prevX) * set.getCubicIntensity();
                path.cubicTo(prevX + dx, prevY, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prevX = x;
            prevY = y;
        }
        return path;
    }

    /** Fills the area between the line and the fill line (the formatter's, or 0 kept inside the y range). */
    private void drawFill(Canvas canvas, LineDataSet set, Path line, int count) {
        float fillValue = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this)
                : Math.max(mAxisLeft.getAxisMinimum(), Math.min(0f, mAxisLeft.getAxisMaximum()));
        float fillY = getPixelForY(fillValue);
        Path fill = new Path(line);
        fill.lineTo(getPixelForX(set.getEntryForIndex(count - 1).getX()), fillY);
        fill.lineTo(getPixelForX(set.getEntryForIndex(0).getX()), fillY);
        fill.close();
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            RectF bounds = new RectF();
            fill.computeBounds(bounds, true);
            int saveId = canvas.save();
            canvas.clipPath(fill);
            drawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            drawable.draw(canvas);
            canvas.restoreToCount(saveId);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas, Entry e, Highlight highlight) {
        LineDataSet set = (LineDataSet) mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (!set.isDrawHighlightIndicatorsEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float x = getPixelForX(e.getX());
        float y = getPixelForY(e.getY() * mAnimator.getPhaseY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(dp(set.getHighlightLineWidth()));
        paint.setPathEffect(set.getHighlightDashPathEffect());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        canvas.drawLine(content.left, y, content.right, y, paint);
        paint.setPathEffect(null);
    }
}
