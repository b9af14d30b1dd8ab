/*
 * Builds and shows themed custom AlertDialogs through a single shared manager instance. A caller
 * first runs a create* method, which stores the context, inflates a layout chosen by dialog kind
 * and, in most of them, by the saved "sp_theme" value, sets the content's layout direction from
 * Constants.DEFAULT_LANGUAGE, and attaches the view to a new AlertDialog.Builder. A show* method
 * must follow: it fills text into that stored view, wires its buttons to a listener, creates and
 * shows the dialog, and sizes its window to 80% of the screen width. Because the view, builder,
 * context and current dialog live in fields of the one instance, later calls replace what earlier
 * ones stored, and onDestroy drops it.
 */
package com.belririo.ergosportive.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

// 单例模式对话框
public class CustomDialogManager4 {
    /**
     * Sole instance, created lazily by getInstance and cleared by onDestroy; volatile, so a thread
     * that reads it as non-null in the unlocked check sees a fully constructed object.
     */
    private static volatile CustomDialogManager4 mInstance;

    /**
     * Root of the layout inflated by the latest create* call; every show* method looks its widgets
     * up here, so calling a show* method before any create* throws NullPointerException on this
     * null view.
     */
    private View view;
    /**
     * Builder holding view; each show* method calls create() on it to make the dialog it shows.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Dialog made by the most recent show* call; the next show* call dismisses it if it is still
     * on screen, and click callbacks hand it to the listener.
     */
    private AlertDialog mAlertDialog;
    private Handler hanlder;
    /**
     * Context from the latest create* call, used for inflation, strings, colors and screen width;
     * null after onDestroy or after createDialog3 met a finishing Activity.
     */
    private Context mContext;

    /**
     * Private, so instances come only from getInstance.
     */
    private CustomDialogManager4() {

    }

    public static CustomDialogManager4 getInstance() {
        // The first null check skips the lock once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating a manager.
        if (mInstance == null) {
            synchronized (CustomDialogManager4.class) {
                if (mInstance == null) {
                    mInstance = new CustomDialogManager4();
                }
            }
        }
        return mInstance;
    }

    /**
     * Inflates the score layout with no theme or layout-direction handling and attaches it to a
     * fresh builder.
     */
    public CustomDialogManager4 createHomeScoreDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_score_info, null, false);
        mBuilder.setView(view);
        return this;
    }

    /**
     * Picks the dark or light one-line-text two-button layout, then sets the layout direction of
     * ll_dialog_content before attaching the view; the other themed create* methods repeat these
     * steps with different layouts.
     */
    public CustomDialogManager4 createDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        // The theme is read on every call, so a changed setting takes effect with the next dialog
        // built, with "dark" passed as the default value.
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Only the exact string "dark" picks the dark layout; any other stored value takes the
        // light branch.
        if (mode.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            // Only the exact code "iw" gives right-to-left; any other value sets left-to-right
            // explicitly, so the content does not inherit a direction from its parent.
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_light, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using dialog_2btn_one_line_text_soft and its light variant.
     */
    public CustomDialogManager4 createDialogSoftUpdate(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_soft, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_soft_light, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using dialog_2btn_more_line_text and its light variant.
     */
    public CustomDialogManager4 createDialog2(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text_light, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using dialog_2btn_more_line_text_start and its light variant.
     */
    public CustomDialogManager4 createDialogStart(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text_start, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_more_line_text_start_light, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    public CustomDialogManager4 createDialog3(Context context) {
        // If the context is an Activity that is finishing, nothing is inflated: mContext becomes
        // null while the older view and builder stay, so a following show2ButtonDialog, which
        // checks mContext, returns without showing anything.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            MyLogUtils.i("已经被释放了！！！");
            this.mContext = null;
            return this;
        }
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_two_line_text, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_two_line_text_light, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * buttonsize picks the layout in each theme: 1 gives dialog_one_btns (dark) or
     * dialog_one_btn_lights (light), 2 gives dialog_one_btn or dialog_one_btn_light.
     */
    public CustomDialogManager4 createDialog4(Context context, int buttonsize) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            if (buttonsize == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btns, null, false);
            } else if (buttonsize == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn, null, false);
            }
            // Declared as ConstraintLayout here; findViewById is generic, so the view with this id
            // in these layouts must be a ConstraintLayout or the assignment throws
            // ClassCastException.
            ConstraintLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            if (buttonsize == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn_lights, null, false);
            } else if (buttonsize == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_one_btn_light, null, false);
            }
            ConstraintLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using dialog_toast and dialog_toast_light.
     */
    public CustomDialogManager4 createDialog5(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);

        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_toast_light, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    /**
     * Same steps as createDialog, using the no_title two-button layouts.
     */
    public CustomDialogManager4 createDialog6(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_no_title, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_2btn_one_line_text_no_title_light, null, false);
            LinearLayout ll_dialog_content = view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
        }
        return this;
    }

    //显示2个按钮的对话框
    public void showDeleteAccountButtonDialog(DialogClickListener listener) {
        // Shows the stored view with its layout text untouched, btn_cancel wired to onCancel and
        // btn_confirm to onConfirm; a dialog still showing from an earlier call is dismissed first
        // so two do not stack.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        //设置按钮的事件监听
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAlertDialog is read when the button is clicked, not when the listener is set,
                // so it is the dialog created below by then, or a later one if this manager has
                // shown another since.
                listener.onCancel(mAlertDialog);
            }
        });
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });

        //创建AlertDialog
        mAlertDialog = mBuilder.create();
        // A transparent window background lets only the inflated layout's own background show
        // instead of the default dialog frame.
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//一定要设置透明
        // With both flags false, neither the back key nor a tap outside closes the dialog; it
        // stays until dismiss() is called on it.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        //设置对话框的大小
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the screen width, cut down by the int cast: a 1080-pixel screen gives
        // 864, and a 1081-pixel one also gives 864 (864.8 truncated).
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        // Height wraps the content, so the dialog grows with its text.
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);
    }

    //显示2个按钮的对话框
    public void show2ButtonDialog(String title, String text, String btn_cancel_text, String btn_confirm_text, DialogClickListener listener) {
        //parentActivity/fragment被回收了
        if (mContext == null) {
            // Reached after createDialog3 cleared the context because its Activity was finishing;
            // no dialog is built or shown.
            return;
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        //设置标题
        TextView tv_title = view.findViewById(R.id.tv_title);
        //设置内容
        TextView tv_text = view.findViewById(R.id.tv_text);

        // A null or empty title hides tv_title with GONE so it takes no space; a later create*
        // call inflates a new view, so the hidden state does not carry over.
        if (title != null && !title.equals("")) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // The body is set whatever its value; a null text leaves tv_text empty.
        tv_text.setText(text);
        //设置按钮的事件监听
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setText(btn_cancel_text);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(btn_confirm_text);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });

        // For "iw" the two buttons get the backgrounds dialog_bg_top_left and dialog_bg_top in
        // place of the ones their layout defines; other languages keep the layout's.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            btn_confirm.setBackgroundResource(R.drawable.dialog_bg_top_left);
            btn_cancel.setBackgroundResource(R.drawable.dialog_bg_top);
        }
        //创建AlertDialog
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//一定要设置透明
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        //设置对话框的大小
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);
    }

    //显示2个按钮的对话框 带隐私 条款
    public void showPrivacyButtonDialog(String title, String text, String btn_cancel_text, String btn_confirm_text, DialogPrivacyClickListener privacylistener) {
        // Like show2ButtonDialog, but the body comes from setTvLoginPrivacyPolicySpecialText with
        // clickable links, and its listener has two extra callbacks for those links; the links
        // read mContext for strings and colors, so a create* call with a live context must come
        // first.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        //设置标题
        TextView tv_title = view.findViewById(R.id.tv_title);
        //设置内容
        TextView tv_text = view.findViewById(R.id.tv_text);

        if (title != null && !title.equals("")) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        // Runs before the dialog exists; the link spans read mAlertDialog only when tapped, by
        // which time it holds the dialog created below.
        setTvLoginPrivacyPolicySpecialText(tv_text, privacylistener);
        //设置按钮的事件监听
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setText(btn_cancel_text);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacylistener.onCancel(mAlertDialog);
            }
        });
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(btn_confirm_text);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacylistener.onConfirm(mAlertDialog);
            }
        });

        //创建AlertDialog
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//一定要设置透明
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        //设置对话框的大小
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);
    }

    /**
     * Builds the body as tip1, user link, " tip2 ", privacy link, "tip3 ", tip4, in that order.
     * tip3 begins with the stop that ends the sentence before it.
     * Each append adds to what is already in the TextView, so setText must run first to reset it.
     */
    private void setTvLoginPrivacyPolicySpecialText(TextView mtv_privacy, DialogPrivacyClickListener privacylistener) {
        // The theme is read once and captured by the spans, so link colors follow the theme at
        // build time even if the setting changes while the dialog is open.
        String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        mtv_privacy.setText(R.string.userprovacytip1);
        // The span covers the whole string, from 0 to its length, so a tap on any character of
        // this text reaches onUser.
        SpannableString userprovacy = new SpannableString(mContext.getString(R.string.userprovacy2));
        userprovacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                privacylistener.onUser(mAlertDialog);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // updateDrawState runs whenever the text is drawn: the link is underlined and
                // white in the dark theme, colorPrimaryLight otherwise.
                ds.setUnderlineText(true);
                if (mode.equals("dark")) {
                    ds.setColor(mContext.getResources().getColor(R.color.white));
                } else {
                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, userprovacy.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The EXCLUSIVE_EXCLUSIVE flag set above keeps the link from spreading over the text
        // appended right after it.
        mtv_privacy.append(userprovacy);
        SpannableString tvtip2 = new SpannableString(mContext.getString(R.string.userprovacytip2));
        // Concatenation turns tip2 into a plain String padded with a space on each side, so it
        // separates the two links without being clickable; for example "and" becomes " and ".
        String tip2 = " " + tvtip2 + " ";
        mtv_privacy.append(tip2);
        SpannableString Privacy = new SpannableString(mContext.getString(R.string.userprovacy3));
        Privacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the privacy text reports onPrivacy with the current dialog.
                privacylistener.onPrivacy(mAlertDialog);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                if (mode.equals("dark")) {
                    ds.setColor(mContext.getResources().getColor(R.color.white));
                } else {
                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, Privacy.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtv_privacy.append(Privacy);
        SpannableString tvtip3 = new SpannableString(mContext.getString(R.string.userprovacytip3));
        // Only a trailing space is added, since tip3 follows the privacy link directly.
        String tip3 = tvtip3 + " ";
        mtv_privacy.append(tip3);
        // tip4 is drawn without underline in clickText (dark) or colorPrimaryLight (light), unlike
        // the two underlined links before it.
        SpannableString td = new SpannableString(mContext.getString(R.string.userprovacytip4));
        td.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (mode.equals("dark")) {
                    ds.setColor(mContext.getResources().getColor(R.color.clickText));
                } else {
                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        }, 0, td.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mtv_privacy.append(td);
        // A transparent highlight hides the tint TextView draws behind a pressed link.
        mtv_privacy.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod routes taps to ClickableSpan.onClick; without it the links would draw
        // but not respond.
        mtv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //显示1个关闭按钮的对话框
    public void show1CloseButtonDialog(DialogClickListener listener) {

        // Shows the stored view with only iv_close wired, to onCancel; no text is set, so whatever
        // the layout holds is shown, and onConfirm is never called from this dialog.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        ImageView close = view.findViewById(R.id.iv_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });
        //创建AlertDialog
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//一定要设置透明
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        //设置对话框的大小
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);
    }

    //显示一个按钮的对话框
    public void show1ButtonDialog(String text, String btn_confirm_text, DialogClickListener listener) {
        // Puts text in tv_content and the label on btn_confirm; iv_close reports onCancel and the
        // button onConfirm, so the stored layout must contain all three ids or the lookups return
        // null and the calls on them throw.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        //设置内容
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(text);
        ImageView close = view.findViewById(R.id.iv_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });
        //设置按钮的事件监听
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(btn_confirm_text);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });

        //创建AlertDialog
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//一定要设置透明
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        //设置对话框的大小
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);
    }

    //显示一个按钮的对话框
    public void showTitelContent1ButtonDialog(String title, String text, String btn_confirm_text, DialogClickListener listener) {
        // Same as show1ButtonDialog plus a title; unlike show2ButtonDialog, the title is set as
        // given, so a null or empty one leaves tv_title visible but blank.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        //设置标题
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        //设置内容
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(text);
        ImageView close = view.findViewById(R.id.iv_close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(mAlertDialog);
            }
        });
        //设置按钮的事件监听
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setText(btn_confirm_text);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });

        //创建AlertDialog
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//一定要设置透明
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        //设置对话框的大小
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);
    }

    /**
     * 显示一个按钮的toast对话框
     * @param title
     * @param text
     * @param listener
     */
    public void showToastButtonDialog(String title,String text, DialogClickListener listener) {
        // Only btn_ok is wired, to onConfirm, so the listener's onCancel is never called from this
        // dialog; the stored layout must contain tv_title, tv_text and btn_ok.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        //设置标题
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        //设置内容
        TextView tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(text);
        //设置按钮的事件监听
        Button btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });

        //创建AlertDialog
        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);// 设置不能手动取消对话框
        mAlertDialog.setCanceledOnTouchOutside(false);// 设置不能点外面取消对话框
        mAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//一定要设置透明
        mAlertDialog.show();
        //设置对话框的大小
        Window dialogWindow = mAlertDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(lp);

    }

    /*
     * 防止内存泄露
     * */
    public void onDestroy() {
        // Dropping the view, the context and the static instance keeps a destroyed screen from
        // staying reachable through this class; the next getInstance makes a new manager, which
        // needs a create* call before any show*.
        view = null;
        mContext = null;
        mInstance = null;
    }

    /**
     * Callbacks for the plain dialogs: onCancel comes from btn_cancel or iv_close, onConfirm from
     * btn_confirm or btn_ok, and each gets the dialog so the receiver can dismiss it.
     */
    public interface DialogClickListener {
        void onCancel(AlertDialog alertDialog);

        void onConfirm(AlertDialog alertDialog);
    }

    /**
     * Callbacks for showPrivacyButtonDialog: the two buttons map to onCancel and onConfirm, the
     * user-text link to onUser and the privacy link to onPrivacy, each receiving the dialog.
     */
    public interface DialogPrivacyClickListener {
        void onCancel(AlertDialog alertDialog);

        void onConfirm(AlertDialog alertDialog);

        void onPrivacy(AlertDialog alertDialog);

        void onUser(AlertDialog alertDialog);
    }

}
