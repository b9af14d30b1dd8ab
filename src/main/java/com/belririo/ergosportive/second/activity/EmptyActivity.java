/*
 * Lays the screen out under a transparent status bar, loads view_dialog_empty and at once opens a
 * dialog from CustomDialogManager2 with fixed title and message strings. Both of its buttons only
 * dismiss the dialog and leave the activity open.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager2;

public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
// 取消全屏
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
// 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// 设置状态栏颜色
        window.setStatusBarColor(0x00ffffff);
// 取消透明状态栏,让内容布局延伸到状态栏下方
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets steady when system bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
// 设置状态栏透明
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.view_dialog_empty);

        // onConfirm receives a content string that is ignored; each button only closes the dialog.
        CustomDialogManager2.getInstance().createDialog6(this).showToastButtonDialog("title", "trackModel.getMessage()", new CustomDialogManager2.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog dialog, String content) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }
}
