/*
 * Builds and shows app-styled AlertDialogs through one shared instance, in two steps that must run
 * in order. A create method stores the Context, makes a new AlertDialog.Builder and inflates one
 * of several layouts. It picks the dark or light variant from the "sp_theme" preference and sets
 * right-to-left direction on the content container when Constants.DEFAULT_LANGUAGE is "iw". A show
 * method then finds its widgets in that inflated view, binds text and click handlers, builds and
 * displays the dialog, and sets its window width to a fraction of the screen width. The view,
 * builder, context and current dialog are fields, so every caller of getInstance shares them, and
 * a later create call replaces what an earlier one set up.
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

public class CustomDialogManager5 {
    /**
     * Lazily created by getInstance. The field is volatile so the double-checked locking there
     * never hands another thread a partly built object.
     */
    private static volatile CustomDialogManager5 mInstance;
    private Context mContext;
    private AlertDialog.Builder mBuilder;
    /**
     * Dialog built by the most recent show call. Each show call dismisses it if it is still
     * showing before replacing it, and the click handlers read this field at click time.
     */
    private AlertDialog mAlertDialog;
    /**
     * Root of the layout inflated by the last create call. The show methods look up their widgets
     * here, so the layout must contain every id the chosen show method uses.
     */
    private View view;

    private CustomDialogManager5() {
    }

    /**
     * The first null test skips the lock once the instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static CustomDialogManager5 getInstance() {
        if (mInstance == null) {
            synchronized (CustomDialogManager5.class) {
                if (mInstance == null) {
                    mInstance = new CustomDialogManager5();
                }
            }
        }
        return mInstance;
    }

    /**
     * Any stored theme value other than "dark" selects the light layout. A missing preference
     * counts as dark, because "dark" is the default passed to getString.
     */
    public CustomDialogManager5 createDialog(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            // The root is null and attachToRoot is false because the builder, not a parent view,
            // hosts the layout once setView hands it over.
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            // The direction is set only on the content container, so right-to-left for "iw"
            // applies to that subtree and its inheriting children.
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_light, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using the soft-update layouts.
     */
    public CustomDialogManager5 createDialogSoftUpdate(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_soft, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_soft_light, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using the multi-line text layouts.
     */
    public CustomDialogManager5 createDialog2(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text_light, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using the two-line text layouts.
     */
    public CustomDialogManager5 createDialog3(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_two_line_text, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_two_line_text_light, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * num chooses between two one-button layouts: 1 picks dialog_one_btns or
     * dialog_one_btn_lights, and 2 picks dialog_one_btn or dialog_one_btn_light.
     */
    public CustomDialogManager5 createDialog4(Context context, int num) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            if (num == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btns, null, false);
            } else if (num == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn, null, false);
            }
            // Unlike the other create methods, the content container here is taken as a
            // ConstraintLayout. The view with that id in these layouts must therefore be of that
            // type, or the assignment throws ClassCastException.
            ConstraintLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            if (num == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn_lights, null, false);

            } else if (num == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn_light, null, false);
            }
            ConstraintLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Inflates the toast layouts. showToastButtonDialog looks up tv_text and btn_ok, so those ids
     * must exist in whichever layout it is shown with.
     */
    public CustomDialogManager5 createDialog5(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast_light, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }

        return this;
    }

    /**
     * Same steps as createDialog, using the untitled two-button layouts.
     */
    public CustomDialogManager5 createDialog6(Context context) {
        this.mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_no_title, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_no_title_light, null, false);
            LinearLayout ll_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * 注销账户弹窗
     */
    public void showDeleteAccountButtonDialog(DialogClickListener listener) {
        // The old dialog is dismissed first because mAlertDialog is about to be overwritten, and
        // after that the old dialog could no longer be reached to close it.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        // The handler reads mAlertDialog when the button is clicked, not when the handler is set,
        // so the listener gets the dialog created further down. Neither button closes the dialog
        // itself, so the listener must dismiss it.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(mAlertDialog);
            }
        });
        // The dialog is built only after the handlers are wired, from the builder that the create
        // call configured.
        mAlertDialog = mBuilder.create();
        // A transparent window background leaves the inflated layout's own background as the only
        // visible backdrop.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The back key cannot close the dialog either, so only the listener's callbacks end it.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);//这个属性防止点dialog空白处消失的
        mAlertDialog.show();
        // The width is written to the window after show(). On a 1080-pixel-wide screen, (int)(1080
        // * 0.85) = 918 pixels, and the height wraps the content.
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * Shows a dialog with a title, a message and caller-supplied labels on both buttons. Cancel
     * reports onCancel and confirm reports onConfirm.
     */
    public void show2ButtonDialog(String title, String content, String cancel, String confirm, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        TextView tvTitle = view.findViewById(R.id.tv_title);
        // A title made only of spaces is not equal to "", so it is still shown. A title hidden
        // here stays GONE on this view if the same view is shown again.
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        TextView tvContent = view.findViewById(R.id.tv_text);
        tvContent.setText(content);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setText(cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(mAlertDialog);

            }
        });
        // For "iw", confirm and cancel get the backgrounds dialog_bg_top_left and dialog_bg_top,
        // replacing the ones the layout set.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            btnConfirm.setBackgroundResource(R.drawable.dialog_bg_top_left);
            btnCancel.setBackgroundResource(R.drawable.dialog_bg_top);
        }
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);//这个属性防止点dialog空白处消失的
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        // This dialog is wider than the others at 0.9 of the screen width, e.g. (int)(1080 * 0.9)
        // = 972 pixels.
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * One-button dialog with a close icon: iv_close reports onCancel and btn_confirm reports
     * onConfirm, each with the current dialog. It is not cancelable, so one of these callbacks has
     * to dismiss it.
     */
    public void show1ButtonDialog(String content, String confirm, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        // This layout's text id is tv_content, not tv_text as in show2ButtonDialog, so it needs a
        // create method whose layout has that id.
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);//这个属性防止点dialog空白处消失的
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * Same as show1ButtonDialog plus a title. Unlike show2ButtonDialog, the title is set as given
     * and never hidden, so a null title only shows empty text.
     */
    public void showTitelContent1ButtonDialog(String title, String content, String confirm, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(content);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);//这个属性防止点dialog空白处消失的
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * The single OK button only calls onConfirm; this dialog never invokes onCancel.
     */
    public void showToastButtonDialog(String text, DialogClickListener listener) {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        TextView textView = view.findViewById(R.id.tv_text);
        textView.setText(text);
        Button btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm(mAlertDialog);
            }
        });

        // The cancel flags and the transparent background are all set before show(), so their
        // order here does not change the result.
        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlertDialog.show();

        // The width is 0.85 of the screen width, as in the other single-button dialogs.
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();//调整宽度
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.85);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * The callbacks receive the dialog so the caller decides when to dismiss it. Show methods
     * without a cancel control only ever call onConfirm.
     */
    public interface DialogClickListener {
        void onConfirm(AlertDialog dialog);

        void onCancel(AlertDialog dialog);

    }
}
