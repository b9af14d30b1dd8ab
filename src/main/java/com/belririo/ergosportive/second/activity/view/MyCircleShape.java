package com.belririo.ergosportive.second.activity.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.qw.curtain.lib.HollowInfo;
import com.qw.curtain.lib.shape.Shape;

/**
 * Round hole for the guide: a circle centred on the highlighted view that just covers it, so the
 * whole view shows through even at its corners.
 */
public class MyCircleShape extends Shape {

    @Override
    public void drawShape(Canvas canvas, Paint paint, HollowInfo info) {
        Rect bound = info.targetBound;
        // Half the diagonal, so the corners of a square view stay inside the circle.
        float radius = (float) Math.hypot(bound.width(), bound.height()) / 2f;
        canvas.drawCircle(bound.exactCenterX(), bound.exactCenterY(), radius, paint);
    }
}
