// Stand-in for NumberPickerView (cn.carbswang): a vertical picker of displayed strings whose value is
// the index of the selected string. Three rows are shown with the selected one in the middle between
// two divider lines. Dragging moves the value one row per row height and wraps round when there are
// more values than rows; a tap on the upper or lower row moves it by one.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    private static final int SHOWN_COUNT = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues = new String[0];
    private int value;
    private int dividerColor = 0xFF2196F3;
    private int normalTextColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private float touchDownY;
    private int touchDownValue;
    private boolean dragged;

    public NumberPickerView(Context context) {
        super(context);
    }

    /**
     * XML attributes are not read in this stub, so the row count, colours and text size stay
     * fixed, unlike the library, which takes such settings from its npv_ attributes.
     */
    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows new strings; the value range becomes 0 .. length - 1 and the value is kept inside it. */
    public void refreshByNewDisplayedValues(String[] newDisplayedValues) {
        displayedValues = newDisplayedValues == null ? new String[0] : newDisplayedValues.clone();
        value = Math.max(0, Math.min(value, displayedValues.length - 1));
        requestLayout();
        invalidate();
    }

    /** Selects the value (an index into the displayed strings), kept inside the range. */
    public void setValue(int value) {
        this.value = Math.max(0, Math.min(value, displayedValues.length - 1));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** The selected string, or null when nothing is displayed. */
    public String getContentByCurrValue() {
        return displayedValues.length == 0 ? null : displayedValues[value];
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setNormalTextColor(int color) {
        normalTextColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    private float textSize() {
        return 16f * getResources().getDisplayMetrics().scaledDensity;
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) SHOWN_COUNT : textSize() * 2.5f;
    }

    private boolean wraps() {
        return displayedValues.length > SHOWN_COUNT;
    }

    private int step(int from, int steps) {
        int n = displayedValues.length;
        if (n == 0) {
            return 0;
        }
        return wraps() ? ((from + steps) % n + n) % n : Math.max(0, Math.min(n - 1, from + steps));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize());
        float widest = 0f;
        for (String s : displayedValues) {
            widest = Math.max(widest, paint.measureText(s == null ? "" : s));
        }
        int width = resolveSize((int) (widest + textSize() * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (textSize() * 2.5f * SHOWN_COUNT), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        paint.setTextSize(textSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int offset = -1; offset <= 1; offset++) {
            if (displayedValues.length == 0 || (!wraps() && (value + offset < 0 || value + offset >= displayedValues.length))) {
                continue;
            }
            String text = displayedValues[step(value, offset)];
            paint.setColor(offset == 0 ? selectedTextColor : normalTextColor);
            float baseline = centerY + offset * row - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(text == null ? "" : text, getWidth() / 2f, baseline, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0f, centerY - row / 2f, getWidth(), centerY - row / 2f, paint);
        canvas.drawLine(0f, centerY + row / 2f, getWidth(), centerY + row / 2f, paint);
    }

    /**
     * Dragging here jumps by whole rows as the finger moves, with no fling or smooth scroll; the
     * library scrolls with a Scroller and settles on the nearest row after the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || displayedValues.length == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = event.getY();
                touchDownValue = value;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((touchDownY - event.getY()) / rowHeight());
                dragged |= steps != 0;
                value = step(touchDownValue, steps);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    float fromCenter = event.getY() - getHeight() / 2f;
                    if (Math.abs(fromCenter) > rowHeight() / 2f) {
                        value = step(value, fromCenter > 0 ? 1 : -1);
                        invalidate();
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
