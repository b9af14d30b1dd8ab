// Stand-in for dinuscxj's CircleProgressBar: a ring whose arc (starting at 12 o'clock, clockwise)
// shows progress / max, shaded from the start colour to the end colour over a grey track. When a
// ProgressFormatter is set its text is drawn in the centre.
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a grey full ring, then the progress arc rotated to start at 12 o'clock, then the
 * formatter's text. Unlike the library view, this stub ignores XML attributes, always draws a
 * solid 4 dp stroke with no tick-line style, and shows no text until a formatter is set; the
 * library has a default percentage formatter.
 */
public class CircleProgressBar extends View {

    /** Turns the progress into the text shown in the centre. */
    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private int progressStartColor = Color.parseColor("#fff2a670");
    private int progressEndColor = Color.parseColor("#fff2a670");
    private ProgressFormatter progressFormatter;

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgressStartColor(int color) {
        progressStartColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        progressEndColor = color;
        invalidate();
    }

    public void setProgressFormatter(ProgressFormatter formatter) {
        progressFormatter = formatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 4f * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0f, 360f, false, paint);
        float fraction = max <= 0 ? 0f : Math.max(0f, Math.min(1f, progress / (float) max));
        if (fraction > 0f) {
            SweepGradient gradient = new SweepGradient(cx, cy,
                    new int[]{progressStartColor, progressEndColor}, new float[]{0f, fraction});
            canvas.save();
            canvas.rotate(-90f, cx, cy);
            paint.setShader(gradient);
            canvas.drawArc(oval, 0f, fraction * 360f, false, paint);
            canvas.restore();
            paint.setShader(null);
        }
        if (progressFormatter != null) {
            CharSequence text = progressFormatter.format(progress, max);
            if (text != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(progressStartColor);
                paint.setTextSize(Math.max(radius / 2.5f, 1f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text.toString(), cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
    }
}
