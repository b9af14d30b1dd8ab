// Stand-in for Curtain (com.qw.curtain.lib): a full-screen guide over an activity. It dims the
// screen except for holes over the highlighted views (their bounds, or the Shape given), lays the
// top view from a layout over it, and reports onShow when shown and onDismiss when it goes away
// (dismissGuide or the back key).
package com.qw.curtain.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qw.curtain.lib.shape.Shape;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder calls add each non-null target view together with its optional Shape, kept as parallel
 * lists. show does nothing when the activity is finishing or destroyed; otherwise it builds a
 * Guide, which is a translucent full-screen Dialog whose FrameLayout holds a HollowView and, if a
 * layout id was set, the inflated top view above it. On every draw, HollowView fills the dim
 * colour, recomputes each target's bounds relative to itself, and clears a hole there with its
 * CLEAR paint, using the target's Shape when one was given.
 */
public class Curtain {
    public interface CallBack {
        void onShow(IGuide iGuide);

        void onDismiss(IGuide iGuide);
    }

    private static final int DIM_COLOR = 0xAA000000;

    private final Activity activity;
    private final List<HollowInfo> hollows = new ArrayList<>();
    private final List<Shape> shapes = new ArrayList<>();
    private int topViewId;
    private CallBack callBack;

    public Curtain(Activity activity) {
        this.activity = activity;
    }

    public Curtain with(View view) {
        return withShape(view, null);
    }

    public Curtain withShape(View view, Shape shape) {
        if (view != null) {
            hollows.add(new HollowInfo(view));
            shapes.add(shape);
        }
        return this;
    }

    public Curtain setTopView(int layoutId) {
        this.topViewId = layoutId;
        return this;
    }

    public Curtain setCallBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Guide guide = new Guide(activity);
        guide.dialog.show();
        if (callBack != null) {
            callBack.onShow(guide);
        }
    }

    private class Guide implements IGuide {
        final Dialog dialog;
        final FrameLayout root;
        View topView;

        Guide(Context context) {
            root = new FrameLayout(context);
            root.addView(new HollowView(context), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (topViewId != 0) {
                topView = LayoutInflater.from(context).inflate(topViewId, root, false);
                root.addView(topView);
            }
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setOnDismissListener(d -> {
                if (callBack != null) {
                    callBack.onDismiss(this);
                }
            });
        }

        @Override
        public <T extends View> T findViewByIdInTopView(int id) {
            return topView == null ? null : topView.findViewById(id);
        }

        @Override
        public void dismissGuide() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /** The dimmed layer with the holes. */
    private class HollowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] own = new int[2];
        private final int[] target = new int[2];

        HollowView(Context context) {
            super(context);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(DIM_COLOR);
            getLocationOnScreen(own);
            for (int i = 0; i < hollows.size(); i++) {
                HollowInfo info = hollows.get(i);
                info.targetView.getLocationOnScreen(target);
                int left = target[0] - own[0];
                int top = target[1] - own[1];
                info.targetBound.set(left, top, left + info.targetView.getWidth(), top + info.targetView.getHeight());
                Shape shape = shapes.get(i);
                if (shape != null) {
                    shape.drawShape(canvas, paint, info);
                } else {
                    canvas.drawRect(info.targetBound, paint);
                }
            }
        }
    }
}
