// Stand-in for MPAndroidChart's BarLineChartBase: the base of the charts with x and y axes (bar,
// line, candle). It keeps the left/right axes and the touch/zoom/grid settings, maps values to
// pixels inside the content area, draws grid, axis lines, labels, limit lines and value labels, and
// selects the nearest value on a tap (or while dragging) so the marker can show it. Zooming and
// panning are not done; their settings are only kept.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Each drawChart pass first recomputes the content area from the label widths and the legend. It
 * then draws, in order, the background, the grid, the limit lines behind the data, the clipped
 * data and highlight, the value labels, the front limit lines and the axes. Touches set
 * mHighlighted and invalidate.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private float touchDownX;
    private float touchDownY;
    private boolean dragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Value labels are drawn only while the data has fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Room added left and right of the data on the x axis, in x units. */
    protected float getXAxisPadding() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        float pad = getXAxisPadding();
        mXAxis.calculate(mData.getXMin() - pad, mData.getXMax() + pad);
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    /** Pixel x of an x value. */
    public float getPixelForX(float x) {
        RectF c = mViewPortHandler.getContentRect();
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return c.left + (range == 0f ? 0.5f : (x - mXAxis.getAxisMinimum()) / range) * c.width();
    }

    /** Pixel y of a y value on the left axis. */
    public float getPixelForY(float y) {
        // Always maps through the left axis, so value labels, highlights and the marker of a set
        // bound to the right axis are placed by the left axis's range; the library maps each set
        // through the transformer of its own axis.
        return pixelForY(mAxisLeft, y);
    }

    private float pixelForY(YAxis axis, float y) {
        RectF c = mViewPortHandler.getContentRect();
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return c.bottom - (range == 0f ? 0.5f : (y - axis.getAxisMinimum()) / range) * c.height();
    }

    @Override
    protected float[] getMarkerPosition(Entry e) {
        return new float[]{getPixelForX(e.getX()), getPixelForY(e.getY())};
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the selection indicator of the highlighted entry. */
    protected abstract void drawHighlighted(Canvas canvas, Entry e, Highlight highlight);

    private float labelTextSize(AxisBase axis) {
        return dp(axis.getTextSize());
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    /** Values at which an axis gets labels (and grid lines). */
    private float[] labelValues(AxisBase axis) {
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        int count = axis.getLabelCount();
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + (max - min) * i / (count - 1);
            }
            return values;
        }
        double raw = (max - min) / (double) count;
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return new float[]{min};
        }
        // The step is the raw interval rounded up to 1..10 times a power of ten. With min 0, max
        // 70 and 6 labels, raw is 11.67 and the step is 20, giving labels 0, 20, 40, 60. The
        // library's renderer also applies the axis granularity and turns steps above 5 units into
        // 10, so its labels can differ.
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = Math.ceil(raw / magnitude) * magnitude;
        double first = Math.ceil(min / step) * step;
        int n = 0;
        for (double v = first; v <= max + step * 1e-6; v += step) {
            n++;
        }
        float[] values = new float[n];
        for (int i = 0; i < n; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private float widestLabel(YAxis axis) {
        if (!showsLabels(axis)) {
            return 0f;
        }
        mTextPaint.setTextSize(labelTextSize(axis));
        float widest = 0f;
        for (float v : labelValues(axis)) {
            widest = Math.max(widest, mTextPaint.measureText(axis.getFormattedLabel(v)));
        }
        return widest + dp(5f);
    }

    private void calculateOffsets() {
        float left = Math.max(widestLabel(mAxisLeft), dp(10f));
        float right = Math.max(widestLabel(mAxisRight), dp(10f));
        float bottom = dp(5f) + getLegendHeight();
        if (showsLabels(mXAxis)) {
            bottom += labelTextSize(mXAxis) * (mXAxis.getLabelRotationAngle() != 0f ? 2f : 1f) + dp(5f);
        }
        mViewPortHandler.restrainViewPort(left, dp(10f), right, bottom);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calculateOffsets();
        RectF content = mViewPortHandler.getContentRect();
        if (drawGridBackground) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, linePaint);
        }
        drawGrid(canvas, content);
        drawLimitLines(canvas, content, true);
        int saveId = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        if (mHighlighted != null) {
            Entry e = mData.getEntryForHighlight(mHighlighted);
            if (e != null) {
                drawHighlighted(canvas, e, mHighlighted);
            }
        }
        canvas.restoreToCount(saveId);
        drawValues(canvas);
        drawLimitLines(canvas, content, false);
        drawAxes(canvas, content);
    }

    private void strokePaint(int color, float widthDp, android.graphics.PathEffect effect) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(color);
        linePaint.setStrokeWidth(dp(widthDp));
        linePaint.setPathEffect(effect);
    }

    private void drawGrid(Canvas canvas, RectF content) {
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            // Grid lines are always gray at 0.5 dp here, whatever grid colour or width the axis
            // was given.
            strokePaint(Color.GRAY, 0.5f, mXAxis.getGridDashPathEffect());
            for (float v : labelValues(mXAxis)) {
                float x = getPixelForX(v);
                canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            }
        }
        // Only one y axis gets grid lines: the left one when it allows them, else the right. The
        // library draws them for each enabled axis.
        YAxis gridAxis = mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled() ? mAxisLeft
                : mAxisRight.isEnabled() && mAxisRight.isDrawGridLinesEnabled() ? mAxisRight : null;
        if (gridAxis != null) {
            strokePaint(Color.GRAY, 0.5f, gridAxis.getGridDashPathEffect());
            for (float v : labelValues(gridAxis)) {
                float y = pixelForY(gridAxis, v);
                canvas.drawLine(content.left, y, content.right, y, linePaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawZeroLineEnabled()) {
            // The zero line is fixed gray at 1 dp, ignoring the axis's zero line colour and width
            // settings.
            strokePaint(Color.GRAY, 1f, null);
            float y = getPixelForY(0f);
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
    }

    private void drawLimitLines(Canvas canvas, RectF content, boolean behindData) {
        AxisBase[] axes = {mXAxis, mAxisLeft, mAxisRight};
        for (AxisBase axis : axes) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            for (LimitLine line : axis.getLimitLines()) {
                strokePaint(line.getLineColor(), line.getLineWidth(), line.getDashPathEffect());
                mTextPaint.setColor(line.getLineColor());
                mTextPaint.setTextSize(dp(line.getTextSize()));
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                // Only RIGHT_TOP puts the label above the line. Every other position, left ones
                // included, goes at the right below the line, or at the bottom for an x limit
                // line; the library honours all four corners.
                boolean top = line.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP;
                String label = line.getLabel() == null ? "" : line.getLabel();
                if (axis == mXAxis) {
                    float x = getPixelForX(line.getLimit());
                    canvas.drawLine(x, content.top, x, content.bottom, linePaint);
                    mTextPaint.setTextAlign(Paint.Align.LEFT);
                    canvas.drawText(label, x + dp(4f),
                            top ? content.top + mTextPaint.getTextSize() : content.bottom - dp(4f), mTextPaint);
                } else {
                    float y = pixelForY(axis == mAxisRight ? mAxisRight : mAxisLeft, line.getLimit());
                    canvas.drawLine(content.left, y, content.right, y, linePaint);
                    canvas.drawText(label, content.right - dp(4f),
                            top ? y - dp(4f) : y + mTextPaint.getTextSize() + dp(2f), mTextPaint);
                }
            }
        }
    }

    private void drawAxes(Canvas canvas, RectF content) {
        if (mXAxis.isEnabled()) {
            if (mXAxis.isDrawAxisLineEnabled()) {
                strokePaint(Color.GRAY, mXAxis.getAxisLineWidth(), mXAxis.getAxisLineDashPathEffect());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                mTextPaint.setColor(mXAxis.getTextColor());
                mTextPaint.setTextSize(labelTextSize(mXAxis));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = content.bottom + dp(4f) + mTextPaint.getTextSize();
                for (float v : labelValues(mXAxis)) {
                    String label = mXAxis.getFormattedLabel(v);
                    float x = getPixelForX(v);
                    if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                        float half = mTextPaint.measureText(label) / 2f;
                        x = Math.max(half, Math.min(getWidth() - half, x));
                    }
                    if (mXAxis.getLabelRotationAngle() != 0f) {
                        int saveId = canvas.save();
                        canvas.rotate(mXAxis.getLabelRotationAngle(), x, y);
                        canvas.drawText(label, x, y, mTextPaint);
                        canvas.restoreToCount(saveId);
                    } else {
                        canvas.drawText(label, x, y, mTextPaint);
                    }
                }
            }
        }
        drawYAxis(canvas, mAxisLeft, content.left, Paint.Align.RIGHT, -dp(5f));
        drawYAxis(canvas, mAxisRight, content.right, Paint.Align.LEFT, dp(5f));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float labelOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        if (axis.isDrawAxisLineEnabled()) {
            strokePaint(Color.GRAY, axis.getAxisLineWidth(), axis.getAxisLineDashPathEffect());
            canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        }
        if (axis.isDrawLabelsEnabled()) {
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextSize(labelTextSize(axis));
            mTextPaint.setTextAlign(align);
            for (float v : labelValues(axis)) {
                float y = pixelForY(axis, v);
                canvas.drawText(axis.getFormattedLabel(v), x + labelOffset, y + mTextPaint.getTextSize() / 3f, mTextPaint);
            }
        }
    }

    private void drawValues(Canvas canvas) {
        if (mData.getEntryCount() >= maxVisibleValueCount) {
            return;
        }
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int setIndex = 0;
        for (IDataSet<?> set : mData.getDataSets()) {
            int index = setIndex++;
            if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
                continue;
            }
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            ValueFormatter formatter = set.getValueFormatter();
            int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
            for (int i = 0; i < count; i++) {
                Entry e = set.getEntryForIndex(i);
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getY(), e, index, mViewPortHandler)
                        : trim(e.getY());
                canvas.drawText(text, getPixelForX(e.getX()),
                        getPixelForY(e.getY() * mAnimator.getPhaseY()) - dp(5f), mTextPaint);
            }
        }
    }

    private static String trim(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** The entry nearest to the touch point in x (then in y) among the sets that allow highlighting. */
    protected Highlight getHighlightByTouchPoint(float touchX, float touchY) {
        // There is no distance limit, so a tap selects the nearest entry however far away it is;
        // the library ignores taps beyond its maximum highlight distance.
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        int setIndex = 0;
        for (IDataSet<?> set : mData.getDataSets()) {
            int index = setIndex++;
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(getPixelForX(e.getX()) - touchX);
                float dy = Math.abs(getPixelForY(e.getY()) - touchY);
                if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), index);
                }
            }
        }
        return best;
    }

    /** A tap selects the nearest value (tapping it again clears it); dragging moves the selection. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isTouchEnabled() || mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                dragging |= Math.hypot(event.getX() - touchDownX, event.getY() - touchDownY) > slop;
                if (dragging && highlightPerDragEnabled) {
                    mHighlighted = getHighlightByTouchPoint(event.getX(), event.getY());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                    mHighlighted = h == null || h.equalTo(mHighlighted) ? null : h;
                    invalidate();
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
