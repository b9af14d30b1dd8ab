/*
 * Keeps one lazily created manager that holds the current context, builder, inflated view and
 * dialog, used in two steps. First a createDialog method inflates a layout and hands it to a fresh
 * builder. Then a show method looks up widgets by id in that view, wires them to a
 * DialogClickListener and shows a non-cancelable dialog at 80% of screen width. Each create call
 * overwrites the shared fields, so the show method must match the layout last created; a missing
 * id yields a null widget and a crash on first use. onDestroy drops the view, context and
 * singleton, so the next getInstance starts fresh.
 */
package com.belririo.ergosportive.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

/**
 * 一个功能简单的自定义Dialog
 */
public class CustomDialogManager2 {
    /**
     * Context from the latest create call, also used to measure screen width when showing; cleared
     * by onDestroy.
     */
    private Context mContext;
    private AlertDialog.Builder mBuilder;
    /**
     * Dialog from the latest show call. Click handlers read this field at click time, so they pass
     * whichever dialog is current then.
     */
    private AlertDialog mAlertDialog;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile CustomDialogManager2 mInstance;
    /**
     * Layout inflated by the latest create call; every show method searches it for its widgets.
     */
    private View view;

    private CustomDialogManager2() {
    }

    /**
     * Checks once without the lock to stay cheap, and again inside it so that two threads racing
     * past the first check still create only one instance.
     */
    public static CustomDialogManager2 getInstance() {
        if (mInstance == null) {
            synchronized (CustomDialogManager2.class) {
                if (mInstance == null) {
                    mInstance = new CustomDialogManager2();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each createDialog variant replaces the context, builder and view, and leaves any dialog
     * already on screen alone until a show call dismisses it.
     */
    public CustomDialogManager2 createDialog(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text, null, false);
        mBuilder.setView(view);
        return this;
    }
    public CustomDialogManager2 createDialog2(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text, null, false);
        mBuilder.setView(view);
        return this;
    }
    public CustomDialogManager2 createDialog3(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_two_line_text, null, false);
        mBuilder.setView(view);
        return this;
    }

    public CustomDialogManager2 createDialog4(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn, null, false);
        mBuilder.setView(view);
        return this;
    }

    /**
     * Picks the dark or light care layout from the saved sp_theme preference, which defaults to
     * dark when unset, and mirrors its content for the iw language.
     */
    public CustomDialogManager2 createDialog5(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);

        String theme = SpUtil.getInstance().getString("sp_theme","dark");
        if (theme.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_care_dark, null, false);
            ConstraintLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                //判断当前语言是否为希伯来语
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_care, null, false);
            ConstraintLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                //判断当前语言是否为希伯来语
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same theme and direction choice as createDialog5, but with the toast layouts, whose content
     * root is a LinearLayout.
     */
    public CustomDialogManager2 createDialog6(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);

        String theme = SpUtil.getInstance().getString("sp_theme","dark");
        if (theme.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                //判断当前语言是否为希伯来语
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast_light, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                //判断当前语言是否为希伯来语
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Both theme branches inflate the same layout, so the theme makes no difference to the result.
     * Under iw the name field is also right-aligned.
     */
    public CustomDialogManager2 createDialogUserName(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);

        String theme = SpUtil.getInstance().getString("sp_theme","dark");
        if (theme.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_name, null, false);
            ConstraintLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                //判断当前语言是否为希伯来语
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                EditText et_user_name = view.findViewById(R.id.et_user_name);
                et_user_name.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_name, null, false);
            ConstraintLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                //判断当前语言是否为希伯来语
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                EditText et_user_name = view.findViewById(R.id.et_user_name);
                et_user_name.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    public void showMyCareButtonDialog(final DialogClickListener listener) {
        // A previous dialog still on screen is dismissed first, since the field is overwritten
        // below and its reference would otherwise be lost.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        // Needs a layout with iv_close, et_email and tv_save. Neither handler dismisses the
        // dialog, so the listener must close it.
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });

        EditText et_email = view.findViewById(R.id.et_email);
        TextView tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email text is read and trimmed at click time, so onConfirm gets what the
                // user typed, without surrounding spaces.
                listener.onConfirm(mAlertDialog, et_email.getText().toString().trim());
            }
        });

        // setCancelable(false) blocks the back key and the next call blocks outside taps, so
        // closing is left to the listener's handlers.
        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);

        // 是否按空白处取消
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        // Window attributes are adjusted after show and written back. Width is 80% of screen
        // width, truncated, so 1080 px gives 864, and height wraps the content.
        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        layoutParams.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Needs tv_title, tv_cancel, et_user_name and tv_save; a null userName leaves the field's
     * layout text in place.
     */
    public void showUserNameButtonDialog(String head, String userName, final DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(head);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });

        EditText et_user_name = view.findViewById(R.id.et_user_name);
        if (userName != null)
            et_user_name.setText(userName);
        TextView tv_save = view.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog, et_user_name.getText().toString().trim());
            }
        });

        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);

        // 是否按空白处取消
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        layoutParams.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Needs tv_title, tv_text and btn_ok. There is no cancel widget, and the confirm callback
     * always receives an empty string as its text.
     */
    public void showToastButtonDialog(String head, String mode, final DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(head);
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(mode);

        Button btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog, "");
            }
        });

        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);

        // 是否按空白处取消
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        WindowManager.LayoutParams layoutParams = mAlertDialog.getWindow().getAttributes();
        layoutParams.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Both callbacks receive the dialog instead of having it dismissed for them. onConfirm's text
     * is the trimmed input, or empty for the toast dialog.
     */
    public interface DialogClickListener {
        void onCancel(AlertDialog dialog);

        void onConfirm(AlertDialog dialog, String text);
    }

    /**
     * Clears the view and context so the static instance no longer keeps them alive. The builder
     * and dialog fields stay set on the dropped instance, and the next getInstance builds a new
     * one.
     */
    public void onDestroy() {
        view = null;
        mContext = null;
        mInstance = null;
    }
}
