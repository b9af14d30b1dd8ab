/*
 * Helpers for the soft keyboard. One decides whether a touch falls outside an EditText, meaning
 * the keyboard should be hidden. The others hide or show the keyboard through InputMethodManager.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class EditTextUtils {
    public static boolean isShouldHideSoftKeyBoard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {//判断是否是EditText
            int[] l = {0, 0};
            // The bounds are in window coordinates, so the event's x and y are expected in the
            // same window space, as seen from an activity-level touch dispatch.
            v.getLocationInWindow(l);//获取范围,不能使用v.getLocationOnScreen(location) ;

            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // returns true. A null view or one that is not an EditText returns false.
            return !((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom));//判断触摸是否处于在其内
        }
        return false;
    }


    public static void hideSoftKeyBoard(IBinder iBinder, Context context) {
        if (iBinder != null) {
            InputMethodManager mil = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Skipped when the token is null. HIDE_NOT_ALWAYS leaves the keyboard up if the user
            // opened it explicitly.
            mil.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     *
     * @param view
     * @param context
     */

    public static void showSoftKeyboard(View view, Context context) {// view   当前视图 context 上下文
        // The keyboard is only requested when the view actually takes focus, and SHOW_IMPLICIT
        // marks it as not opened explicitly by the user.
        if (view.requestFocus()) {
            InputMethodManager keyboard = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
