// Stand-in for contrarywind's WheelView (used by Android-PickerView): a vertical wheel of text items
// with one selected (centre) item. Dragging up or down moves the selection one item per item
// height; a tap above or below the centre moves it by one. The pickers fill and style it; the app
// subclasses it to draw extra indicator lines.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of strings and a current index, clamped to that list, and sizes itself from the
 * widest label and the visible count. It draws the visible window with two divider lines around
 * the centre. Unlike the library wheel, this stub has no adapter, no selection listener and no
 * fling, smooth scroll, snapping, looping or curved drawing.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL,
        WRAP
    }

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentItem;
    private String label = "";
    private boolean centerLabel = true;
    private float textSize;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private int itemsVisible = 5;
    private float lineSpacingMultiplier = 1.6f;
    private float touchDownY;
    private int touchDownItem;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = 18f * getResources().getDisplayMetrics().scaledDensity;
    }

    /** Replaces the items; the selection is kept inside the new range. */
    public void setItems(List<String> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        setCurrentItem(currentItem);
        requestLayout();
    }

    /** Selects an item; indexes outside the items are moved to the nearest end. */
    public void setCurrentItem(int index) {
        currentItem = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Text appended to the items (only to the centre item when centre label is on). */
    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float sizeSp) {
        if (sizeSp > 0f) {
            textSize = sizeSp * getResources().getDisplayMetrics().scaledDensity;
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    /** Number of visible items; made odd so one item sits in the centre. */
    public void setItemsVisibleCount(int count) {
        itemsVisible = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
    }

    /** Item height as a multiple of the text size (1.0 .. 4.0). */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = Math.max(1f, Math.min(4f, multiplier));
        requestLayout();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private String textAt(int index, boolean center) {
        String text = items.get(index);
        return label.isEmpty() || (centerLabel && !center) ? text : text + label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float widest = 0f;
        for (int i = 0; i < items.size(); i++) {
            widest = Math.max(widest, paint.measureText(textAt(i, true)));
        }
        int width = resolveSize((int) widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        int half = itemsVisible / 2;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            boolean center = offset == 0;
            paint.setColor(center ? textColorCenter : textColorOut);
            float baseline = centerY + offset * itemHeight - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(textAt(index, center), centerX, baseline, paint);
        }
        paint.setColor(dividerColor);
        float left = 0f;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && !items.isEmpty()) {
            float halfText = paint.measureText(textAt(currentItem, true)) / 2f + textSize / 2f;
            left = centerX - halfText;
            right = centerX + halfText;
        }
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, paint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchDownItem = currentItem;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The cast truncates toward zero, so a drag must cover a full item height before
                // the selection moves: with a 48 px item height, a 100 px upward drag gives 2
                // steps.
                int steps = (int) ((touchDownY - event.getY()) / itemHeight);
                dragged |= steps != 0;
                setCurrentItem(touchDownItem + steps);
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > itemHeight / 2f) {
                        setCurrentItem(currentItem + (fromCenter > 0 ? 1 : -1));
                    }
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
