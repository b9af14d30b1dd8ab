/*
 * Subclass of the library wheel picker that draws two red horizontal lines across the wheel after
 * the library has drawn its items. Both constructors create the paint that onDraw uses.
 */
package com.belririo.ergosportive.second.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.belririo.ergosportive.R;

public class WheelView extends com.contrarywind.view.WheelView {
    public WheelView(Context context) {
        super(context);
        paintIndicator = new Paint();
        paintIndicator.setColor(getResources().getColor(R.color.red));
        paintIndicator.setAntiAlias(true);
    }
    private Paint paintIndicator;
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintIndicator = new Paint();
        paintIndicator.setColor(getResources().getColor(R.color.red));
        paintIndicator.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Coordinates are fixed pixel values: lines at y 270 and 450, from x 150 to 580. They do
        // not change with the view's size or the screen density.
        canvas.drawLine(150, 270, 580, 270, paintIndicator);
        canvas.drawLine(150, 450, 580, 450, paintIndicator);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
