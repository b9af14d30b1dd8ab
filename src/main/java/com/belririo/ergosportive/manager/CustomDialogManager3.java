/*
 * Builds and shows themed custom AlertDialogs through one shared instance. A create method records
 * the context and picks a dark or light layout from the saved "sp_theme" preference. It sets the
 * layout direction on the content container and attaches the layout to a new builder. A show
 * method then fills text and click handlers in that same layout, builds and shows the dialog, and
 * widens its window to a fraction of the screen width. Every create call overwrites the shared
 * fields, so each show call must follow the create call whose layout holds the ids it looks up.
 */
package com.belririo.ergosportive.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

/**
 * Meant for chained use such as getInstance().createDialog(context).show2ButtonDialog(...). Each
 * create method returns this, so the show call sees the view and builder that create call just
 * stored.
 */
public class CustomDialogManager3 {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile CustomDialogManager3 mInstance;
    /**
     * Dialog built by the most recent show call. Each show call dismisses it if it is still on
     * screen, then replaces it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Builder from the latest create call, already holding view. A show method turns it into
     * mAlertDialog.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Context from the latest create call, used by the show methods to measure the screen width.
     */
    private Context mContext;
    /**
     * Layout inflated by the latest create call. The show methods look up their child views here,
     * so it stays null until some create method has run.
     */
    private View view;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private CustomDialogManager3() {

    }

    /**
     * Checks once without the lock to stay cheap, then again inside it, so two threads racing on
     * the first call still create a single instance.
     */
    public static CustomDialogManager3 getInstance() {
        if (mInstance == null) {
            synchronized (CustomDialogManager3.class) {
                if (mInstance == null) {
                    mInstance = new CustomDialogManager3();
                }
            }
        }
        return mInstance;
    }

    /**
     * Prepares the one-line-text two-button layout. The theme defaults to "dark" when nothing is
     * saved; any stored value other than exactly "dark" picks the light layout. The show method
     * called next must find its ids in this layout; otherwise findViewById returns null and the
     * call fails.
     */
    public CustomDialogManager3 createDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp_theme.equals("dark")) {
            // Inflated with no parent so the builder can attach it as the dialog content. The
            // container looked up next is cast to LinearLayout, so the layout must use that type
            // under ll_dialog_content.
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            // For the language constant "iw" the container is mirrored to right-to-left; every
            // other value gets left-to-right. The constant is read on each create call, so a
            // change shows from the next dialog on.
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_light, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Same steps as createDialog, with the soft-update layout pair chosen by theme.
     */
    public CustomDialogManager3 createDialogSoftUpdate(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp_theme.equals("dark")) {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_soft, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_soft_light, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Same steps as createDialog, with the more-line-text layout pair.
     */
    public CustomDialogManager3 createDialog2(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp_theme.equals("dark")) {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text_light, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Same steps as createDialog, with the two-line-text layout pair.
     */
    public CustomDialogManager3 createDialog3(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp_theme.equals("dark")) {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_two_line_text, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_two_line_text_light, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Chooses between two one-button layouts per theme using num. In the dark theme 1 gives
     * dialog_one_btns and 2 gives dialog_one_btn. The light theme maps 1 and 2 to its own pair.
     * Only 1 and 2 inflate a layout here, so callers pass one of those values.
     */
    public CustomDialogManager3 createDialog4(Context context, int num) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp_theme.equals("dark")) {
            if (num == 1) {
                this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btns, null, false);
            } else if (num == 2) {
                this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn, null, false);
            }

            // Unlike the other create methods, these layouts are read with a ConstraintLayout
            // container under the same id. The cast fails if the layout uses a different type
            // there.
            ConstraintLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            if (num == 1) {
                this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn_lights, null, false);
            } else if (num == 2) {
                this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn_light, null, false);
            }
            ConstraintLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Same steps as createDialog, with the toast layout pair.
     */
    public CustomDialogManager3 createDialog5(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp_theme.equals("dark")) {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast_light, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Same steps as createDialog, with the no-title one-line-text layout pair.
     */
    public CustomDialogManager3 createDialog6(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String sp_theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (sp_theme.equals("dark")) {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_no_title, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            this.view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_no_title_light, null, false);
            LinearLayout llDialogContent = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                llDialogContent.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Shows the prepared layout with whatever text it already holds. It only wires btn_cancel to
     * onCancel and btn_confirm to onConfirm. The dialog is not cancelable, so the back key and
     * outside touches leave it open; it closes only when the listener dismisses the dialog it
     * receives.
     */
    public void showDeleteAccountButtonDialog(DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAlertDialog is read when the click happens, not when the listener is set, so
                // the listener gets the dialog created further down in this method.
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        // A transparent window background lets only the layout's own drawn background show around
        // the content.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        // Width is 85% of the screen width; for example, a 720 px screen gives (int) 612.0 = 612
        // px. Height wraps the content.
        WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) ((UIUtils.getScreenWidth(mContext)) * 0.85);//宽高可设置具体大小
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Fills the title, the message and both button labels, then shows the dialog at 90% of the
     * screen width. It does not call setCancelable(false), so the back key can still close the
     * dialog without reaching the listener. Only outside touches are blocked.
     */
    public void show2ButtonDialog(String title, String text, String cancel, String ok, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if (title != null && !title.equals("")) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(text);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setText(cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(ok);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });
        // For "iw" the two buttons get alternate background drawables to go with the right-to-left
        // direction set by the create method. Other languages keep the layout's own backgrounds.
        String language = Constants.DEFAULT_LANGUAGE;
        if (language.equals("iw")) {
            btnConfirm.setBackgroundResource(R.drawable.dialog_bg_top_left);
            btnCancel.setBackgroundResource(R.drawable.dialog_bg_top);
        }
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCanceledOnTouchOutside(false);

        mAlertDialog.show();
        WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Example: a 1080 px wide screen gives 1080 * 0.9 = 972 px, and the cast drops any
        // fraction.
        p.width = (int) ((UIUtils.getScreenWidth(mContext)) * 0.9);//宽高可设置具体大小
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(p);
    }

    /**
     * Fills tv_content and the confirm label, and wires the close image to onCancel and the
     * confirm button to onConfirm. It then shows a non-cancelable dialog at 85% width.
     */
    public void show1ButtonDialog(String content, String ok, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        // The close control is an ImageView with id iv_close, so the layout chosen by the create
        // call must contain one.
        ImageView ivCancel = view.findViewById(R.id.iv_close);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(ok);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) ((UIUtils.getScreenWidth(mContext)) * 0.85);//宽高可设置具体大小
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Works like show1ButtonDialog but also sets tv_title. The title is always set, even when null
     * or empty, unlike show2ButtonDialog, which hides an empty one.
     */
    public void showTitelContent1ButtonDialog(String title,String content, String ok, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        ImageView ivCancel = view.findViewById(R.id.iv_close);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(ok);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();

        WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) ((UIUtils.getScreenWidth(mContext)) * 0.85);//宽高可设置具体大小
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Shows a one-button message. btn_ok reports only onConfirm, so onCancel is never called for
     * this dialog. Neither the back key nor an outside touch can cancel it.
     */
    public void showToastButtonDialog(String text, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(text);
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // The background is made transparent after the cancel flags here, but still before show,
        // as in the other show methods.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mAlertDialog.show();
        WindowManager.LayoutParams p = mAlertDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) ((UIUtils.getScreenWidth(mContext)) * 0.85);//宽高可设置具体大小
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(p);     //设置生效
    }

    /**
     * Receives button clicks together with the current dialog. Neither callback closes the dialog
     * by itself, so implementations call dismiss when they want it gone.
     */
    public interface DialogClickListener {
        /**
         * Called from the cancel button or the close image, depending on which show method wired
         * it.
         */
        void onCancel(AlertDialog dialog);

        /**
         * Called from the confirm button, or from the OK button in showToastButtonDialog.
         */
        void onConfirm(AlertDialog dialog);
    }
}
