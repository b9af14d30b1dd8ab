/*
 * Turns numeric error codes into strings from the app's resources and shows them, or a
 * caller-supplied string, as toasts on the main thread through ToastUtil. getDetailError is the
 * single lookup table. The two showDetailError overloads resolve the text on the caller's thread
 * first and hand only the display step to the UI thread. showDetailInfoError skips the lookup and
 * shows its string as given. One shared instance, reached through getInstant, serves all callers
 * and holds no state of its own.
 */
package com.belririo.ergosportive.one.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.ToastUtil;

public class ShowErrorMessage {

    /**
     * Set on the first getInstant call and returned unchanged afterwards; the class has no other
     * fields, so callers share an object with nothing to reset.
     */
    private static ShowErrorMessage instance;

    public static ShowErrorMessage getInstant() {
        if (instance == null) {
            instance = new ShowErrorMessage();
        }
        return instance;
    }


    private ShowErrorMessage() {

    }

    /**
     * Shows free text rather than a code, and goes through ToastUtil.setToastViewDeffer instead of
     * the setToastView call with "error" that both showDetailError overloads use.
     */
    public void showDetailInfoError(Context context, String  s){
        // A thread without a looper cannot show a toast, so the toast is posted to the main
        // thread and the caller returns at once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.setToastViewDeffer(context, s);
            }
        });
    }

    /**
     * Chosen when the argument's static type is Context rather than Activity. The message is
     * resolved on the calling thread and the toast is posted to the main thread.
     */
    public void showDetailError(Context context, int code) {
        // The resource lookup runs on the caller's thread, so only the finished string is captured
        // by the posted Runnable.
        final String showMessage = getDetailError(context, code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Both overloads pass the same literal "error", zeros and Gravity.CENTER to
                // ToastUtil, so a change here should be mirrored in the Activity overload.
                ToastUtil.setToastView(context, showMessage, "error", 0, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * runOnUiThread runs the toast at once when already on the UI thread and queues it otherwise,
     * so unlike the Handler path the toast can appear before this method returns.
     */
    public void showDetailError(Activity context, int code) {
        final String showMessage = getDetailError(context, code);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.setToastView(context, showMessage, "error", 0, Gravity.CENTER, 0, 0);
            }
        });
    }

    /**
     * Maps each listed code to its string resource by a chain of equality checks. Codes with no
     * branch, such as 1008, 1024, 0 or negatives, leave the result empty, so callers show an empty
     * toast rather than failing. Example: 2003 passes every 1000–1023 check and returns the text
     * of R.string.Code2003, while 10000 returns R.string.BadNetWork.
     */
    public String getDetailError(Context context, int code) {
        String showMessage = "";
        if (code == 1000)
            showMessage = context.getString(R.string.Code1000);
        else if (code == 1001) {
            showMessage = context.getString(R.string.Code1001);
        } else if (code == 1002) {
            showMessage = context.getString(R.string.Code1002);
        } else if (code == 1003) {
            showMessage = context.getString(R.string.Code1003);
        } else if (code == 1004) {
            showMessage = context.getString(R.string.Code1004);
        } else if (code == 1005) {
            showMessage = context.getString(R.string.Code1005);
        } else if (code == 1006) {
            showMessage = context.getString(R.string.Code1006);
        } else if (code == 1007) {
            showMessage = context.getString(R.string.Code1007);
        } else if (code == 1009) {
            showMessage = context.getString(R.string.Code1009);
        } else if (code == 1010) {
            showMessage = context.getString(R.string.Code1010);
        } else if (code == 1011) {
            showMessage = context.getString(R.string.Code1011);
        } else if (code == 1012) {
            showMessage = context.getString(R.string.Code1012);
        } else if (code == 1013) {
            showMessage = context.getString(R.string.Code1013);
        } else if (code == 1014) {
            showMessage = context.getString(R.string.Code1014);
        } else if (code == 1015) {
            showMessage = context.getString(R.string.Code1015);
        } else if (code == 1016) {
            showMessage = context.getString(R.string.Code1016);
        } else if (code == 1017) {
            showMessage = context.getString(R.string.Code1017);
        } else if (code == 1018) {
            showMessage = context.getString(R.string.Code1018);
        } else if (code == 1019) {
            showMessage = context.getString(R.string.Code1019);
        }else if (code == 1020) {
            showMessage = context.getString(R.string.Code1020);
        }else if (code == 1021) {
            showMessage = context.getString(R.string.Code1021);
        }else if (code == 1022) {
            showMessage = context.getString(R.string.Code1022);
        }else if (code == 1023) {
            showMessage = context.getString(R.string.Code1023);
        }
        else if (code == 2001) {
            showMessage = context.getString(R.string.Code2001);
        } else if (code == 2002) {
            showMessage = context.getString(R.string.Code2002);
        } else if (code == 2003) {
            showMessage = context.getString(R.string.Code2003);
        } else if (code == 2004) {
            showMessage = context.getString(R.string.Code2004);
        } else if (code == 9997) {
            showMessage = context.getString(R.string.Code9997);
        } else if (code == 9998) {
            showMessage = context.getString(R.string.Code9998);
        } else if (code == 9999) {
            showMessage = context.getString(R.string.Code9999);
        } else if (code == 10000) {
            showMessage = context.getString(R.string.BadNetWork);
        }
        return showMessage;
    }
}
