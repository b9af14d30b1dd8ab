// Stand-in for Curtain's Shape (com.qw.curtain.lib.shape): how the hole around a highlighted view
// is drawn. The paint clears what it covers, so whatever the shape draws becomes see-through.
package com.qw.curtain.lib.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.qw.curtain.lib.HollowInfo;

public abstract class Shape {
    public abstract void drawShape(Canvas canvas, Paint paint, HollowInfo info);
}
