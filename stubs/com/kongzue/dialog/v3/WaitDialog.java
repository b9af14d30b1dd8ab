// Stand-in for DialogV3's WaitDialog (com.kongzue.dialog.v3): one "please wait" box with a spinner
// and a message. show replaces the message of a box already open; dismiss closes it (from any
// thread).
package com.kongzue.dialog.v3;

import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends BaseTip {
    private static WaitDialog current;

    private WaitDialog() {
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        WaitDialog wait = new WaitDialog();
        onMain(() -> {
            if (current != null && current.dialog != null && current.dialog.isShowing()
                    && current.dialog.getOwnerActivity() == activity) {
                current.setMessage(message);
                return;
            }
            if (current != null) {
                current.close();
            }
            current = wait;
            wait.open(activity, new ProgressBar(activity), message, false);
            if (wait.dialog != null) {
                wait.dialog.setOwnerActivity(activity);
            }
        });
        return wait;
    }

    public static void dismiss() {
        onMain(() -> {
            if (current != null) {
                current.close();
                current = null;
            }
        });
    }
}
