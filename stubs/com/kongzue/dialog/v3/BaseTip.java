// Part of the stand-in for DialogV3 (com.kongzue.dialog.v3): the small centred message box that
// TipDialog and WaitDialog show, built as a plain android.app.Dialog on the main thread.
package com.kongzue.dialog.v3;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.util.DialogSettings;

abstract class BaseTip {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    Dialog dialog;
    TextView messageView;

    static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** Builds and shows the box with the given top view; nothing is shown for a finishing activity. */
    void open(Activity activity, View top, String message, boolean cancelable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = (int) (20 * density);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(DialogSettings.style == DialogSettings.STYLE.STYLE_MIUI ? 0xE6FFFFFF : 0xCC000000);
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        box.addView(top, new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
        messageView = new TextView(activity);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(DialogSettings.style == DialogSettings.STYLE.STYLE_MIUI ? Color.BLACK : Color.WHITE);
        messageView.setPadding(0, (int) (10 * density), 0, 0);
        setMessage(message);
        box.addView(messageView);
        dialog = new Dialog(activity, DialogSettings.systemDialogStyle);
        dialog.setContentView(box);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
    }

    void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
