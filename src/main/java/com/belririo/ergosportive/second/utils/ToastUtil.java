/*
 * Shows custom toasts inflated from a layout, with an icon picked by a type string and the message
 * as text; the short wrappers fix type, duration, gravity and offsets before calling one of the
 * two builders. Both builders share the static mToast, which is non-null only while a toast waits
 * for a delayed show, because an immediately shown toast is released at once. Each call first
 * cancels that waiting toast and then builds its own. A message equal to the BTDidConnected string
 * is shown after 1200 ms, and only if no later call has replaced mToast by then.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belririo.ergosportive.R;

/**
 * 提示框显示
 */
public class ToastUtil {

    /**
     * These strings are matched in the switch of each builder; any other type leaves the icon as
     * the layout inflates it, with no background set.
     */
    public static final String TYPE_SUCCESS="success";//成功-√
    public static final String TYPE_ERROR = "error";//错误-×
    public static final String TYPE_DEFFER="deffer";//不显示图标
    public static final String TYPE_INFO="info";
    public static final String TYPE_FEEDBACK="feedback";

    /**
     * The values 0 and 1 match Toast.LENGTH_SHORT and Toast.LENGTH_LONG, and they are passed
     * straight to setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    private static Toast mToast;
    public static void setToastViewInBottom(Context context,String msg){
        // Bottom gravity with a 50-pixel vertical offset lifts the toast above the bottom edge.
        setToastView(context, msg, TYPE_INFO, LENGTH_LONG, Gravity.BOTTOM, 0, 50);
    }

    public static void setToastView1(Context context,String msg){
        ToastUtil.setToastView(context, msg, TYPE_INFO, LENGTH_LONG, Gravity.CENTER, 0, 0);
    }
    public static void setToastView2(Context context,String msg){
        ToastUtil.setToastView(context, msg, TYPE_INFO, LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }
    public static void setToastViewDeffer(Context context,String msg){
        // Deffer hides the icon, so only the text shows, placed 100 pixels above the bottom.
        ToastUtil.setToastView(context, msg, TYPE_DEFFER, LENGTH_SHORT, Gravity.BOTTOM, 0, 100);
    }
    public static void setToastViewDeffer(Context context, int msg){
        ToastUtil.setToastView(context, context.getString(msg), TYPE_DEFFER, LENGTH_SHORT, Gravity.BOTTOM, 0, 100);
    }
    public static void setToastView1(Context context,String hint,String gravity) {
        ToastUtil.setToastView(context, hint, TYPE_INFO, LENGTH_LONG, Gravity.CENTER, 0, 0);
    }

    /**
     * @Title: 功能:通用提示框显示.
     */
    public static void setToastView(Context context,String msg, String type,
                                    int duration, int gravity, int x, int y) {
        // 如果已经存在先清除
        if (mToast != null) {
            // Only a toast still waiting for its delayed show is held here, so this stops that
            // pending toast and leaves already shown ones alone.
            mToast.cancel();
        }

        // 设置窗口
        View view = null;
        ImageView imageView =null;
        view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);// 窗口布局
        imageView=(ImageView) view.findViewById(R.id.toast_image);
        // Centered toasts get a 50dp square icon, converted to pixels; other gravities keep the
        // size from the layout.
        if (gravity == Gravity.CENTER) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(context, 50);
            layoutParams.height = DensityUtil.dp2px(context, 50);
            imageView.setLayoutParams(layoutParams);
        }
        // A switch on a String compares with equals, so a null type throws a NullPointerException.
        switch (type){
            case TYPE_DEFFER:
                imageView.setVisibility(View.GONE);
                break;
            case TYPE_INFO:
                imageView.setBackgroundResource(R.mipmap.info);
                break;
            case TYPE_FEEDBACK:
                imageView.setBackgroundResource(R.mipmap.feedback);
                break;
            case TYPE_ERROR:
                imageView.setBackgroundResource(R.mipmap.error);
                break;
            case TYPE_SUCCESS:
                imageView.setBackgroundResource(R.mipmap.success);
                break;
        }

        // 提示信息
        TextView toastHint = (TextView) view.findViewById(R.id.toast_text);
        toastHint.setText(msg);

        // 显示窗口效果
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(view);
        mToast.setGravity(gravity, x, y);
        // msg must be non-null here, because equals is called on it.
        if (msg.equals(context.getString(R.string.BTDidConnected))) {
            final Toast delayedToast = mToast;
            // A Handler built with no arguments posts to the calling thread's Looper, so this path
            // has to run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The identity check drops this toast if another call replaced or cleared
                    // mToast during the 1200 ms wait.
                    if (mToast == delayedToast) {
                        delayedToast.show();
                        mToast = null;
                    }
                }
            },1200);

        } else {
            mToast.show();
            // Clearing the reference keeps the next call from cancelling a toast that is already
            // on screen.
            mToast = null;
        }
    }

    /**
     * @Title: 功能:通用提示框显示.
     */
    public static void setToastViewHorizontal(Context context,String msg, String type,
                                              int duration, int gravity, int x, int y) {
        // 如果已经存在先清除
        if (mToast != null) {
            mToast.cancel();
        }

        // 设置窗口
        View view = null;
        ImageView imageView =null;
        // Same flow as setToastView, but with the horizontal layout and no icon resizing for
        // centered gravity.
        view = LayoutInflater.from(context).inflate(R.layout.toast_view_horizontal, null);// 窗口布局
        imageView=(ImageView) view.findViewById(R.id.toast_image);
        switch (type){
            case TYPE_DEFFER:
                imageView.setVisibility(View.GONE);
                break;
            case TYPE_INFO:
                imageView.setBackgroundResource(R.mipmap.info);
                break;
            case TYPE_FEEDBACK:
                imageView.setBackgroundResource(R.mipmap.feedback);
                break;
            case TYPE_ERROR:
                imageView.setBackgroundResource(R.mipmap.error);
                break;
            case TYPE_SUCCESS:
                imageView.setBackgroundResource(R.mipmap.success);
                break;
        }

        // 提示信息
        TextView toastHint = (TextView) view.findViewById(R.id.toast_text);
        toastHint.setText(msg);

        // 显示窗口效果
        mToast = new Toast(context);
        mToast.setDuration(duration);
        mToast.setView(view);
        mToast.setGravity(gravity, x, y);
        if (msg.equals(context.getString(R.string.BTDidConnected))) {
            final Toast delayedToast = mToast;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mToast == delayedToast) {
                        delayedToast.show();
                        mToast = null;
                    }
                }
            },1200);

        } else {
            mToast.show();
            mToast = null;
        }
    }
}
