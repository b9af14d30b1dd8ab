// Stand-in for DialogV3's TipDialog (com.kongzue.dialog.v3): a short message with a success,
// warning or error mark that closes itself after 1.5 seconds.
package com.kongzue.dialog.v3;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class TipDialog extends BaseTip {
    public enum TYPE {
        SUCCESS, WARNING, ERROR
    }

    private static final long SHOW_TIME = 1500;

    private TipDialog() {
    }

    public static TipDialog show(AppCompatActivity activity, String message, TYPE type) {
        TipDialog tip = new TipDialog();
        onMain(() -> {
            ImageView mark = new ImageView(activity);
            mark.setImageResource(type == TYPE.SUCCESS ? android.R.drawable.checkbox_on_background
                    : type == TYPE.WARNING ? android.R.drawable.ic_dialog_alert
                    : android.R.drawable.ic_delete);
            tip.open(activity, mark, message, true);
            MAIN.postDelayed(tip::close, SHOW_TIME);
        });
        return tip;
    }
}
