/*
 * Builds and shows themed, non-cancelable AlertDialogs from custom layouts through one shared
 * instance. Each create method stores the context, makes a fresh AlertDialog.Builder and inflates
 * a layout into view; most of them pick a dark or light layout from the stored "sp_theme" value
 * and set the content's layout direction from Constants.DEFAULT_LANGUAGE. A matching show method
 * then fills that view's widgets, wires clicks to a listener interface, creates and shows the
 * dialog, and resizes its window, keeping it in mAlertDialog. All of this is held in instance
 * fields, so each show call must follow the create call whose layout holds the ids it looks up,
 * with no other create call in between. onDestroy drops the instance and its context and view.
 */
package com.belririo.ergosportive.manager;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.UIUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

/**
 * CustomDialog单例管理类
 */
public class CustomDialogManager {
    /**
     * Read without a lock on the fast path of getInstance; volatile makes a thread that sees a
     * non-null value also see the fully constructed object.
     */
    private static volatile CustomDialogManager mInstance;
    /**
     * Context passed to the latest create call. It is used for inflation, for string and colour
     * lookups in the privacy text and for screen-size lookups when a show method sizes the window.
     * It stays referenced until the next create call or onDestroy.
     */
    private Context mContext;
    /**
     * Builder made by the latest create call with view already set on it; every show method calls
     * create() on it to get a new AlertDialog.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Dialog made by the most recent show call. Each show method dismisses it first if it is still
     * showing, then overwrites it. Click handlers read this field when the click happens rather
     * than when they are attached.
     */
    private AlertDialog mAlertDialog;
    /**
     * Root of the layout inflated by the latest create call. Show methods find their widgets here
     * by id, so if that layout lacks an id a show method needs, findViewById returns null and the
     * next call on it throws NullPointerException.
     */
    private View view;
    private Handler hanlder;

    /**
     * Type strings compared by the switch in showToastView: success, info, error and feedback each
     * choose an icon, deffer hides the icon, and any other value leaves the icon as the layout set
     * it.
     */
    public static final String TYPE_SUCCESS = "success";
    public static final String TYPE_INFO = "info";
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_FEEDBACK = "feedback";
    public static final String TYPE_DEFFER = "deffer";

    /**
     * 单例对象实例
     *
     * @return 单例
     */
    public static CustomDialogManager getInstance() {
        // First check runs without locking, so once the instance exists callers skip the
        // synchronized block entirely.
        if (mInstance == null) {
            synchronized (CustomDialogManager.class) {
                // Second check inside the lock: if two threads both passed the first check, only
                // the first to take the lock constructs; the second finds the field set and reuses
                // it.
                if (mInstance == null) {
                    mInstance = new CustomDialogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 构造器
     */
    private CustomDialogManager() {
    }
    //home score
    public CustomDialogManager createHomeScoreDialog(Context context){
        // Unlike most create methods, this one uses the same score layout whatever the theme and
        // leaves layout direction as the layout declares it.
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        // Inflating with a null parent and attachToRoot false returns the layout root detached;
        // the builder hosts it, and the window width set after show decides how wide it ends up.
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_score_info, null,false);
        mBuilder.setView(view);
        return this;
    }//日夜间模式通用
    /**
     * Uses the one-line-text two-button layout in dark or light form; show2ButtonDialog and
     * showDeleteAccountButtonDialog look up tv_title, tv_text, btn_cancel and btn_confirm in a
     * view like this.
     */
    public CustomDialogManager createDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        // Preference read falls back to "dark" when nothing is stored, so only a stored value
        // other than "dark" selects the light layout; for example "light" or "night" both go to
        // the else branch.
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_one_line_text, null,false);
           // ll_dialog_content must be a LinearLayout in both layouts of this method, because the
           // assignment casts the result of findViewById to that type.
           LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            // "iw" is the language code Java's Locale has long used for Hebrew, so only that
            // language flips the content to right-to-left; every other value forces left-to-right
            // even if the system locale is RTL.
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            // setView has to happen here, before the show call, because the show method only calls
            // create() on the builder and never sets a view itself.
            mBuilder.setView(view);
            return this;
        }else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_one_line_text_light, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
             return this;
        }
    }//日夜间模式通用
    /**
     * Inflates the no-title variants; show2ButtonDialogNoTitle reads only tv_text, btn_cancel and
     * btn_confirm, so it does not need a tv_title in the layout.
     */
    public CustomDialogManager createDialogNoTitle(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_one_line_text_no_title2, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_one_line_text_light_no_title2, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }
    }
    /**
     * Same theme and direction steps as createDialog, but with the soft-update layouts in dark and
     * light form.
     */
    public CustomDialogManager createDialogSoftUpdate(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_one_line_text_soft, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_one_line_text_soft_light, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }

    }
      //日夜间模式通用
    public CustomDialogManager createDialog2(Context context) {
        // Same steps as createDialog with the multi-line text layouts, for bodies longer than one
        // line.
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_more_line_text, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_more_line_text_light, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }

    }
        /**
         * Chooses between the "start" variants of the multi-line layout by theme, then applies the
         * same Hebrew-only right-to-left rule to ll_dialog_content.
         */
        public CustomDialogManager createDialogStart(Context context) {
            mContext = context;
            mBuilder = new AlertDialog.Builder(mContext);
            String theme = SpUtil.getInstance().getString("sp_theme", "dark");
            if (theme.equals("dark")){
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_2btn_more_line_text_start, null,false);
                LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
                if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                    lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                }else {
                    lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
                mBuilder.setView(view);
                return this;
            }else {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_2btn_more_line_text_start_light, null,false);
                LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
                if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                    lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                }else {
                    lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                }
                mBuilder.setView(view);
                return this;
            }

    }//日夜间模式通用
    /**
     * Same steps again with the two-line text layouts in dark and light form.
     */
    public CustomDialogManager createDialog3(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_two_line_text, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_2btn_two_line_text_light, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }

    }
    //日夜间模式通用
    public CustomDialogManager createDialog4(Context context,int width) {
        // The width argument selects the layout variant rather than a pixel size.
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            // width 1 picks dialog_one_btns in the dark theme and dialog_one_btn_lights in the
            // light one; width 2 picks dialog_one_btn or dialog_one_btn_light.
            if (width == 1){
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_one_btns, null,false);
            }else if (width == 2){
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_one_btn, null,false);
            }
            // In these one-button layouts ll_dialog_content is cast to ConstraintLayout, not
            // LinearLayout as in the other create methods, so its type in the XML has to match.
            ConstraintLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }else {
            if (width == 1){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_one_btn_lights, null,false);
            }else if (width == 2) {
                view = LayoutInflater.from(mContext).inflate(
                        R.layout.dialog_one_btn_light, null,false);
            }

            ConstraintLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }

    }
    //日夜间模式通用
    public CustomDialogManager createDialog5(Context context) {
        // Inflates the toast-style layouts; showToastButtonDialog looks up tv_title, tv_text and
        // btn_ok in a view like this.
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_toast, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_toast_light, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }

    }
    //日夜间模式通用
    public CustomDialogManager createDialog6(Context context) {
        // Toast-style layouts without a title; showToastButtonNoTitleDialog reads only tv_text and
        // btn_ok.
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")){
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_toast_no_title, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.dialog_toast_no_title_light, null,false);
            LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
            if (Constants.DEFAULT_LANGUAGE.equals("iw")){
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }else {
                lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            mBuilder.setView(view);
            return this;
        }

    }

    /**
     * 删除帐号的详情对话框
     *
     * @param listener 监听
     */
    public void showDeleteAccountButtonDialog(final DialogClickListener listener) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // The old dialog is dismissed before mAlertDialog is overwritten below; without this
            // it would stay on screen with nothing here left to dismiss it.
            mAlertDialog.dismiss();
        }


        // Only click handlers are set here; both buttons keep the text the inflated layout gives
        // them.
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the dialog and decides whether to dismiss it; none of the
                // handlers here dismiss anything themselves.
                listener.onCancel(mAlertDialog);
            }
        });

        Button btn_confirm =  view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onConfirm(mAlertDialog);
            }
        });
        // A new AlertDialog is made from the stored builder, using the view the last create call
        // set on it.
        mAlertDialog = mBuilder.create();
        // A transparent window background leaves the inflated layout's own drawables as the only
        // visible frame, instead of the default dialog panel.
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // With both flags false, neither the back key nor a touch outside closes the dialog, so
        // closing happens only through the listener callbacks.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        // Width is changed on the window's attributes after show, then written back so the window
        // lays out again. Example: if UIUtils.getScreenWidth returns 1080, the cast gives
        // (int)(1080 * 0.8) = 864 px, and height wraps the content.
        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        // 高度自适应
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * 显示只有确定取消的对话框
     *
     * @param title  对话框title
     * @param text   对话框的text
     * @param button 确定按钮的text
     * @param lis    按钮监听
     */
    public void show2ButtonDialog(String title, String text, String cancelText,String button,
                                  final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // Same rule as every show method: a dialog still on screen is closed before a new one
            // replaces it in mAlertDialog.
            mAlertDialog.dismiss();
        }

        TextView tvTitle =  view.findViewById(R.id.tv_title);

        // A null or empty title hides tv_title with GONE so it takes no space; any other string is
        // shown as given.
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        TextView tvText =  view.findViewById(R.id.tv_text);
        // This plain text is replaced below when the language is "iw".
        tvText.setText(text);

        Button btnCancel =  view.findViewById(R.id.btn_cancel);
        // Caller-supplied labels go on both buttons, cancelText on btn_cancel and button on
        // btn_confirm.
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.onCancel(mAlertDialog);
            }
        });


        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(button);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });
        // For "iw" the two button backgrounds are set to the rounded-corner drawables for the
        // mirrored order, the whole view is set right-to-left, and the body text is set again in
        // wrapped form.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            btnConfirm.setBackgroundResource(R.drawable.dialog_bg_top_left);
            btnCancel.setBackgroundResource(R.drawable.dialog_bg_top);
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // BidiFormatter.unicodeWrap treats text as right-to-left and, depending on the
            // direction of the formatter's locale context, adds Unicode direction marks so that
            // text mixing Latin and Hebrew keeps its order.
            tvText.setText(BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristicsCompat.RTL));
        }
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // As above, the dialog cannot be cancelled by back key or outside touch, so onCancel and
        // onConfirm are the only ways the caller learns of a choice.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * Same as show2ButtonDialog but never touches tv_title, so it works with the no-title layouts
     * from createDialogNoTitle.
     */
    public void show2ButtonDialogNoTitle(String text, String cancelText,String button,
                                  final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        TextView tvText =  view.findViewById(R.id.tv_text);
        tvText.setText(text);

        Button btnCancel =  view.findViewById(R.id.btn_cancel);
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.onCancel(mAlertDialog);
            }
        });


        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(button);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });
        // The "iw" branch here matches show2ButtonDialog's: mirrored button backgrounds,
        // right-to-left root and a wrapped body text.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            btnConfirm.setBackgroundResource(R.drawable.dialog_bg_top_left);
            btnCancel.setBackgroundResource(R.drawable.dialog_bg_top);
            view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            tvText.setText(BidiFormatter.getInstance().unicodeWrap(text, TextDirectionHeuristicsCompat.RTL));
        }
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * 显示带有User Agreement 和  Privacy & Policy
     *
     * @param title  dialog标题
     * @param button 确定按钮的text
     * @param lis    监听
     */
    public void showPrivacyButtonDialog(String title, String text, String cancelText, String button,
                                         final DialogPrivacyClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // Any dialog still showing is closed before the new one is built.
            mAlertDialog.dismiss();
        }

        TextView tvTitle =  view.findViewById(R.id.tv_title);

        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        TextView tvText =  view.findViewById(R.id.tv_text);
        // The body comes from string resources with two tappable links built by the helper below.
        setTvLoginPrivacyPolicySpecialText(tvText,lis);

        Button btnCancel =  view.findViewById(R.id.btn_cancel);
        btnCancel.setText(cancelText);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and confirm go to the privacy listener's onCancel and onConfirm; the
                // links in the body call its other two methods.
                lis.onCancel(mAlertDialog);
            }
        });


        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(button);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });

        // The dialog is created only after the helper has attached the link spans, but the spans
        // read mAlertDialog when tapped, so they receive this dialog.
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * Builds the agreement sentence in textView from six string resources: two parts are links
     * that call onUser and onPrivacy, one is recoloured without an underline, and the rest is
     * plain text. Link colours depend on the theme read at entry.
     */
    private void setTvLoginPrivacyPolicySpecialText(TextView textView, final DialogPrivacyClickListener lis) {
        // The theme is read once here and captured by every span below, so colours follow the
        // theme that was stored when the text was built.
        final String mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // setText must come first because it replaces the content. Every later piece is appended
        // after it. The final order is tip1, link userprovacy2, " tip2 ", link userprovacy3,
        // "tip3 ", then tip4. tip3 begins with the stop that ends the sentence before it.
        textView.setText(R.string.userprovacytip1);

        // First link, made from userprovacy2; tapping it calls lis.onUser.
        SpannableString ss = new SpannableString(mContext.getString(R.string.userprovacy2));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // mAlertDialog is read at tap time, so this gets the dialog created after this
                // helper returns, not whatever the field held while the text was built.
                lis.onUser(mAlertDialog);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links are underlined and drawn white in the dark theme or colorPrimaryLight
                // otherwise; super.updateDrawState runs first so these settings override the
                // default link colour.
                ds.setUnderlineText(true);

                if (mode.equals("dark")){
                    ds.setColor(mContext.getResources().getColor(R.color.white));
                }else {
                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
                }


            }
        };
        // The span covers the whole link string; EXCLUSIVE_EXCLUSIVE keeps text appended after it
        // from joining the link.
        ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置部分文字点击事件
        textView.append(ss);
        String space = " ";
        // tip2 is padded with one space on each side so it does not touch either link; for a
        // string "and" the appended text is " and ".
        SpannableString ssSpace = new SpannableString(space+mContext.getString(R.string.userprovacytip2)+space);

        textView.append(ssSpace);
        // Second link, made from userprovacy3; tapping it calls lis.onPrivacy with the current
        // dialog.
        SpannableString ss2 = new SpannableString(mContext.getString(R.string.userprovacy3));
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                lis.onPrivacy(mAlertDialog);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);

                if (mode.equals("dark")){
                    ds.setColor(mContext.getResources().getColor(R.color.white));
                }else {
                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
                }
            }
        };
        // Same whole-string exclusive span as the first link, so the following tip3 text is not
        // clickable.
        ss2.setSpan(clickableSpan2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(ss2);
        // Only a trailing space is added here, since tip3 comes straight after the second link.
        SpannableString ssSpace3 = new SpannableString(mContext.getString(R.string.userprovacytip3)+space);

        textView.append(ssSpace3);

        SpannableString ss3 = new SpannableString(mContext.getString(R.string.userprovacytip4));
        // This span is used for its draw state: tip4 gets the clickText colour in the dark theme
        // or colorPrimaryLight otherwise, with no underline. Its flags are INCLUSIVE_INCLUSIVE,
        // but nothing is appended after it.
        ss3.setSpan(new ClickableSpan() {




            @Override
            public void onClick(View v) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);  //去掉下划线
                if (mode.equals("dark")){
                    ds.setColor(mContext.getResources().getColor(R.color.clickText));
                }else {
                    ds.setColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
                }

            }
        }, 0, ss3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE); // 设置点击字体颜色
        textView.append(ss3);

        // A transparent highlight stops LinkMovementMethod from painting a coloured block behind a
        // tapped link; that movement method is what makes ClickableSpan.onClick fire at all.
        textView.setHighlightColor(Color.TRANSPARENT);
        // 设置可点击TextView
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 显示只有关闭按钮的对话框
     *
     * @param lis    按钮监听
     */
    public void show1CloseButtonDialog(final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // A dialog still showing is closed first, as in every show method.
            mAlertDialog.dismiss();
        }

        // iv_close is the only control wired here, and it reports through onCancel; this dialog
        // never calls onConfirm.
        ImageView iv_close =  view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.onCancel(mAlertDialog);
            }
        });


        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();



        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * 显示只有确定按钮的对话框
     *
     * @param text   对话框内容
     * @param button 确定按钮的text
     * @param lis    按钮监听
     */
    public void show1ButtonDialog(String text, String button,final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // Closes any dialog still showing before replacing it in mAlertDialog.
            mAlertDialog.dismiss();
        }

        // This method fills tv_content, not tv_text, so the layout inflated by the paired create
        // call must have that id.
        TextView tvText =  view.findViewById(R.id.tv_content);
                tvText.setText(text);
        ImageView iv_close =  view.findViewById(R.id.iv_close);
        // The close image counts as cancel and the confirm button as confirm; the caller dismisses
        // the dialog in either callback.
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(button);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * 显示只有确定按钮的对话框
     *
     * @param title  对话框title
     * @param button 确定按钮的text
     * @param lis    按钮监听
     */
    public void showTitelContent1ButtonDialog(String title,String text,
                                              String button,final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // A dialog still showing is closed before a new one is made.
            mAlertDialog.dismiss();
        }
        TextView tvTitle =  view.findViewById(R.id.tv_title);
        // Unlike show2ButtonDialog, an empty or null title is not hidden here; it is passed
        // straight to setText.
        tvTitle.setText(title);
        TextView tvText =  view.findViewById(R.id.tv_content);
        tvText.setText(text);
        ImageView iv_close =  view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.onCancel(mAlertDialog);
            }
        });
        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(button);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }



    /**
     * 显示只有确定按钮的对话框
     *
     * @param title  对话框title
     * @param button 确定按钮的text
     * @param lis    按钮监听
     */
    public void showTitelContent1ButtonDialog2(String title,String text,
                                              String button,final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // Closes any dialog still showing, as every show method does.
            mAlertDialog.dismiss();
        }
        TextView tvTitle =  view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvText =  view.findViewById(R.id.tv_text);
        // This variant fills tv_text, so it fits the two-button layouts rather than the one-button
        // ones read by showTitelContent1ButtonDialog.
        tvText.setText(text);

        Button btnCancel =  view.findViewById(R.id.btn_cancel);
        // The cancel button is hidden with GONE, so only btn_confirm can be pressed; its listener
        // stays attached, but a hidden button cannot be clicked.
        btnCancel.setVisibility(View.GONE);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.onCancel(mAlertDialog);
            }
        });


        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(button);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * Fills tv_text and wires btn_ok to onConfirm; the toast layouts have no cancel control, so
     * onCancel is never called from here.
     */
    public void showToastButtonNoTitleDialog(String text, final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }

        TextView tvText =  view.findViewById(R.id.tv_text);
        tvText.setText(text);
        // btn_ok keeps the label from the layout, since no button text parameter is taken.
        Button btnConfirm =  view.findViewById(R.id.btn_ok);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });


        mAlertDialog = mBuilder.create();
        // Here the cancel flags are set before the background, the reverse of the other methods;
        // both are set before show, so the result is the same.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext)*0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * 显示只有确定按钮的对话框
     *
     * @param title  对话框title
     * @param text   对话框内容
     * @param lis    按钮监听
     */
    public void showToastButtonDialog(String title,String text, final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // A dialog still on screen is dismissed before the new one is built.
            mAlertDialog.dismiss();
        }

        TextView tvTitle =  view.findViewById(R.id.tv_title);
        // The title is set without the empty check used elsewhere, so an empty string leaves a
        // blank but visible tv_title.
        tvTitle.setText(title);
        TextView tvText =  view.findViewById(R.id.tv_text);
        tvText.setText(text);
        Button btnConfirm =  view.findViewById(R.id.btn_ok);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lis.onConfirm(mAlertDialog);
            }
        });


        mAlertDialog = mBuilder.create();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext)*0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Clearing mInstance makes the next getInstance build a fresh object with empty fields;
        // mBuilder and mAlertDialog stay on the old object and are not touched.
        mInstance = null;
        mContext = null;
        view = null;
    }

    /**
     * Inflates the no-permissions page layout with no theme or direction step; showDialogPage
     * expects tv_title, tv_text and btn_confirm in it.
     */
    public CustomDialogManager createDialogPage(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_no_permissions_page, null,false);
        mBuilder.setView(view);
        return this;
    }


    public void showDialogPage(String title, String text,
                               String button, final DialogClickListener lis) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // Closes any dialog still showing before making the new one.
            mAlertDialog.dismiss();
        }
        TextView tvTitle =  view.findViewById(R.id.tv_title);
        // A null or empty title hides tv_title; any other value is shown.
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        TextView tvText =  view.findViewById(R.id.tv_text);
        tvText.setText(text);

        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(button);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // btn_confirm is the only wired control, so the caller gets only onConfirm and
                // must dismiss the page itself.
                lis.onConfirm(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        // Multiplying by 1 sets the window to the full screen width and height that UIUtils
        // reports, instead of the 80 percent width with wrapped height used by the other dialogs.
        params.width = UIUtils.getScreenWidth(mContext) * 1;
        params.height = UIUtils.getScreenHeight(mContext) * 1;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * One three-button layout serves both themes; only the layout direction depends on the
     * language setting.
     */
    public CustomDialogManager create3ButtonDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        SpUtil.getInstance().getString("sp_theme","dark");
        view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_3btn_text, null,false);
        LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }else {
            lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        mBuilder.setView(view);
        return this;
    }

    public void show3ButtonDialog(String title, String save,
                                  String notSave,String cancel,final DialogClickListenerSave lListener) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // A dialog still showing is dismissed before being replaced.
            mAlertDialog.dismiss();
        }
        TextView tvTitle =  view.findViewById(R.id.tv_title);
        // A null or empty title hides tv_title; otherwise it is shown.
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }

        // The save label goes on btn_confirm (onSave), cancel on btn_cancel (onCancel) and notSave
        // on btn_not_save (onNotSave), so the button ids and callbacks do not share names.
        Button btnConfirm =  view.findViewById(R.id.btn_confirm);
        btnConfirm.setText(save);
        btnConfirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lListener.onSave(mAlertDialog);
            }
        });

        Button btnCancel =  view.findViewById(R.id.btn_cancel);
        btnCancel.setText(cancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lListener.onCancel(mAlertDialog);
            }
        });
        Button btnNotSave =  view.findViewById(R.id.btn_not_save);
        btnNotSave.setText(notSave);
        btnNotSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lListener.onNotSave(mAlertDialog);
            }
        });
        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();

        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);

    }

    /**
     * One single-button layout serves both themes; ll_dialog_content is flipped to right-to-left
     * for "iw" only.
     */
    public CustomDialogManager createOneButtonDialog(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        SpUtil.getInstance().getString("sp_theme","dark");
        view = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_1btn_text, null,false);
        LinearLayout lin =  view.findViewById(R.id.ll_dialog_content);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            lin.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }else {
            lin.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        mBuilder.setView(view);
        return this;
    }

    public void showOneButtonDialog(String title, String text, String cancel, final DialogClickListener lListener) {
        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // Closes any dialog still showing first.
            mAlertDialog.dismiss();
        }
        TextView tvTitle =  view.findViewById(R.id.tv_title);
        if (title == null || title.equals("")) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        TextView tvText =  view.findViewById(R.id.tv_text);
        tvText.setText(text);

        // The single button is btn_cancel and reports onCancel; a DialogClickListener passed here
        // never gets onConfirm.
        Button btnCancel =  view.findViewById(R.id.btn_cancel);
        btnCancel.setText(cancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                lListener.onCancel(mAlertDialog);
            }
        });

        mAlertDialog = mBuilder.create();
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();
        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mAlertDialog.getWindow().setAttributes(params);
    }

    /**
     * Inflates the horizontal toast layout for showToastView; no theme or direction step is
     * applied.
     */
    public CustomDialogManager createToastView(Context context) {
        mContext = context;
        mBuilder = new AlertDialog.Builder(mContext);
        SpUtil.getInstance().getString("sp_theme","dark");
        view = LayoutInflater.from(mContext).inflate(
                R.layout.toast_view_horizontal, null,false);
        mBuilder.setView(view);
        return this;
    }

    public void showToastView(String time,String type) {

        //如果对话框显示就移除dialog
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            // A toast still on screen is dismissed, so a new toast replaces the old one rather
            // than stacking with it.
            mAlertDialog.dismiss();
        }
        ConstraintLayout lin =  view.findViewById(R.id.toast_view);
        TextView tvText =  view.findViewById(R.id.toast_text);
        // The time argument is displayed as the toast message as given.
        tvText.setText(time);
        ImageView toastImage =  view.findViewById(R.id.toast_image);
        // Switching on a String calls type.hashCode(), so a null type throws NullPointerException
        // before any case is tried.
        switch (type) {
            case TYPE_SUCCESS:
                toastImage.setBackgroundResource(R.mipmap.success);
                break;
            case TYPE_INFO:
                toastImage.setBackgroundResource(R.mipmap.info);
                break;
            case TYPE_ERROR:
                toastImage.setBackgroundResource(R.mipmap.error);
                break;
            case TYPE_FEEDBACK:
                toastImage.setBackgroundResource(R.mipmap.feedback);
                break;
            case TYPE_DEFFER:
                // GONE is set on this inflated view and is not undone by the other cases, so a
                // later showToastView on the same view keeps the icon hidden until a new
                // createToastView inflates a fresh one.
                toastImage.setVisibility(View.GONE);
                break;
            // Unknown types fall through with no change, leaving the icon as the layout defines
            // it.
            default:
        }

        mAlertDialog = mBuilder.create();
        // The window gets the toast drawable as its background, instead of the transparent
        // background the other show methods use.
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.drawable.toast_view_horizontal);
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // shows
        mAlertDialog.show();


        LayoutParams params = mAlertDialog.getWindow().getAttributes();
        // Toasts take nearly the full width: if UIUtils.getScreenWidth returns 1080, then
        // (int)(1080 * 0.96) = 1036 px.
        params.width = (int) (UIUtils.getScreenWidth(mContext) * 0.96);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // TOP gravity pins the window to the top edge; with dimAmount 0 the screen behind is not
        // darkened.
        params.gravity= Gravity.TOP;
        params.dimAmount=0.0f;//背景变暗程度
        // verticalMargin is a fraction of the container's height, so on a 2400 px tall container
        // 0.01 moves the toast about 24 px down from the top.
        params.verticalMargin=0.01f;//距离顶部
        mAlertDialog.getWindow().setAttributes(params);
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread. The runnable dismisses the toast shown here 2000 ms
        // later, even if another dialog has taken its place in mAlertDialog by then.
        final AlertDialog toastDialog = mAlertDialog;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                toastDialog.dismiss();
            }
        }, 2000);
    }




    /**
     * 对话框点击监听器
     *
     */
    public interface DialogClickListener {
        /**
         * Used by every two-button, one-button and toast show method: cancel buttons and close
         * images call onCancel, and confirm or ok buttons call onConfirm. Each method gets the
         * current dialog and is responsible for dismissing it.
         */
        void onCancel(AlertDialog dialog);

        void onConfirm(AlertDialog dialog);
    }

    /**
     * Callbacks for show3ButtonDialog only: btn_cancel calls onCancel, btn_confirm calls onSave
     * and btn_not_save calls onNotSave.
     */
    public interface DialogClickListenerSave {
        void onCancel(AlertDialog dialog);

        void onSave(AlertDialog dialog);

        void onNotSave( AlertDialog dialog);
    }
    /**
     * 对话框隐私协议,登录确定按钮点击监听器
     *
     */
    public interface DialogPrivacyClickListener {
        /**
         * Callbacks for showPrivacyButtonDialog: the two buttons call onCancel and onConfirm, and
         * the two link spans in the body call onUser and onPrivacy.
         */
        void onCancel(AlertDialog dialog);

        void onConfirm(AlertDialog dialog);
        void onUser( AlertDialog dialog);
        void onPrivacy( AlertDialog dialog);
    }
}
