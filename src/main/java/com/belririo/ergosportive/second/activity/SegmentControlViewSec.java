package com.belririo.ergosportive.second.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The two-segment switch of the care screen: a rounded bar whose selected half is filled. The
 * labels come from android:entries (a string array) and their size from android:textSize in the
 * layout. Segment 0 is selected at start; a tap on the other segment selects it and tells the
 * listener. Segment 0 lies at the start: on the left, on the right in a right-to-left layout.
 */
public class SegmentControlViewSec extends View {

    /**
     * Must stay in ascending id order for obtainStyledAttributes.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.entries};

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index);
    }

    private CharSequence[] texts = new CharSequence[0];
    private int selectedIndex = 0;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.WHITE;
    private int backgroundColor = Color.DKGRAY;
    private int selectedBackgroundColor = Color.BLUE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnSegmentChangedListener listener;

    public SegmentControlViewSec(Context context) {
        this(context, null);
    }

    public SegmentControlViewSec(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            textSize = a.getDimension(0, textSize);
            CharSequence[] entries = a.getTextArray(1);
            if (entries != null) {
                texts = entries;
            }
            a.recycle();
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Colours of the labels: normal for the unselected segment, selected for the chosen one.
     */
    public void setTextColor(int normal, int selected) {
        textColor = normal;
        selectedTextColor = selected;
        invalidate();
    }

    /**
     * Fill of the bar and of the chosen segment.
     */
    public void setBackgroundColor(int normal, int selected) {
        backgroundColor = normal;
        selectedBackgroundColor = selected;
        invalidate();
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int wanted = (int) Math.ceil((fm.descent - fm.ascent) * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(wanted, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = Math.max(texts.length, 2);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2f;
        float segment = width / count;

        paint.setColor(backgroundColor);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        paint.setColor(selectedBackgroundColor);
        rect.set(segment * slot(selectedIndex, count), 0, segment * (slot(selectedIndex, count) + 1), height);
        canvas.drawRoundRect(rect, radius, radius, paint);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < texts.length; i++) {
            paint.setColor(i == selectedIndex ? selectedTextColor : textColor);
            canvas.drawText(texts[i].toString(), segment * slot(i, count) + segment / 2f, baseline, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int count = Math.max(texts.length, 2);
            int index = (int) (event.getX() / (getWidth() / (float) count));
            index = slot(Math.max(0, Math.min(count - 1, index)), count);
            if (index != selectedIndex) {
                selectedIndex = index;
                invalidate();
                if (listener != null) {
                    listener.onSegmentChanged(index);
                }
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** The place, counted from the left, of segment i (and the reverse): mirrored right to left. */
    private int slot(int i, int count) {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? count - 1 - i : i;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
