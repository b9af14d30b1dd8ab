// Stand-in for MPAndroidChart's ChartAnimator: runs the x and y "phase" animations (0 to 1) that the
// chart multiplies its drawing by, and tells the listener (the chart) to redraw on every frame.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Each animate call starts its own ValueAnimator and resets that phase to 0. On each frame the
 * animator writes the eased value back to phaseX or phaseY, then calls the listener.
 */
public class ChartAnimator {

    private final ValueAnimator.AnimatorUpdateListener listener;
    private float phaseX = 1f;
    private float phaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    public void animateX(int durationMillis) {
        start(durationMillis, null, true);
    }

    public void animateY(int durationMillis) {
        start(durationMillis, null, false);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        start(durationMillis, easing, false);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        start(durationMillisX, null, true);
        start(durationMillisY, null, false);
    }

    private void start(int durationMillis, TimeInterpolator easing, boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing != null ? easing : new LinearInterpolator());
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            if (xPhase) {
                phaseX = value;
            } else {
                phaseY = value;
            }
            if (listener != null) {
                listener.onAnimationUpdate(a);
            }
        });
        if (xPhase) {
            phaseX = 0f;
        } else {
            phaseY = 0f;
        }
        animator.start();
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }
}
