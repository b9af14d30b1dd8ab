/*
 * Builds and shows the app's modal dialogs from a single inflated layout that holds many panels,
 * each a FrameLayout that one show method makes visible. The process-wide instance from getIntant
 * must first get createDialog, which picks the dark or light layout from the stored theme, looks
 * up every panel, sets the text direction and hands the view to an AlertDialog.Builder. Each show
 * method then dismisses the dialog held in alertDialog, wires its buttons, reveals its panel, and
 * creates and shows a dialog that an outside touch does not close. Results go back through
 * DialogClickListener or the screen view interfaces, and the two confirmation-code dialogs share
 * one resend timer and call the AWS helper to resend or check a code.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.util.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.BedComponent;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.ILoginViewSec;
import com.belririo.ergosportive.second.activity.view.IMyBedActivityViewSec;
import com.belririo.ergosportive.second.activity.view.IProfileViewSec;
import com.belririo.ergosportive.second.activity.view.IRegisterViewSec;
import com.belririo.ergosportive.second.activity.view.ISettingsViewSec;
import com.belririo.ergosportive.second.entity.APPInformationSec;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

public class DialogHelperSec {
    /**
     * The one shared instance, created lazily by getIntant. All callers share the fields below, so
     * opening a dialog from one screen closes the tracked dialog left by another.
     */
    private static DialogHelperSec dialogHelperSec;
    /**
     * Built in createDialog around the inflated view. Every show method calls create() on it, so
     * each dialog it produces displays that same view object.
     */
    private AlertDialog.Builder builder;
    /**
     * Context from the latest createDialog call. It is used to read strings, reach the AWS helper
     * and show toasts and error messages, including inside callbacks that run later.
     */
    private Context context;
    /**
     * Timer shared by both confirmation-code dialogs and replaced each time one of them is shown.
     * The resend success callbacks call start() on whatever timer this field holds when the
     * response arrives.
     */
    private CountDownTimer cdt;
    /**
     * The dialog that dismiss() closes, or null when none is tracked. showUpgradeHint,
     * showAPPVersionHint, showNoConnectDevicesHint, showReadmanualFirstHint and
     * synchronizeMoreDaysHint keep their dialog in a local variable, so after them this field
     * stays null because each begins with dismiss().
     */
    private AlertDialog alertDialog;
    /**
     * Layout inflated by createDialog. All panels and buttons are looked up inside it, and
     * listeners set on its buttons stay attached until a later show call replaces them or a new
     * view is inflated.
     */
    private View view;

    //帧布局
    private FrameLayout fl_disconnect_bed;
    /**
     * Each panel below is one section of the shared layout. Several show methods set only their
     * own panel to VISIBLE and hide nothing else, so visibility left over from an earlier call on
     * the same view persists until createDialog inflates a fresh one.
     */
    private FrameLayout fl_register_confirmation_code;
    private FrameLayout fl_send_message;
    private FrameLayout fl_reset_password;
    private FrameLayout fl_hint;
    private FrameLayout fl_hint_long;
    private FrameLayout fl_email;
    private FrameLayout fl_connect;
    private FrameLayout fl_authorization;
    private FrameLayout fl_dialog_APPVersion_update;
    private FrameLayout fl_dialog_synchronize_moredaysView;
    private FrameLayout fl_dialog_read_manual_first;
    private FrameLayout fl_dialog_connect_bed;
    private FrameLayout fl_dialog_update_thickness;
    private FrameLayout flAuthtrack;
    private FrameLayout fl_dialog_update_ota;
    private FrameLayout fl_dialog_delete_account;
    private FrameLayout fl_dialog_delete_report;
    private FrameLayout flUpgrade;
    private FrameLayout flUnauth;
    private FrameLayout flPasswordSpace;
    private FrameLayout flNoConnectDevices;
    private FrameLayout flNopasswordView;
    private FrameLayout fl_index_double;
    private FrameLayout fl_index_single;
    private FrameLayout fl_dialog_net_log;
    private FrameLayout fl_dialog_close_switch;

    private LinearLayout close_ll;//onclick 关闭当前弹框
    private ImageView iv_close;
    /**
     * Content container whose layout direction createDialog sets. showChangeIndex and showSelect
     * also replace its background.
     */
    private LinearLayout ll_dialog_content;

    /**
     * Private, so getIntant is the only way to obtain the instance.
     */
    private DialogHelperSec() {
    }

    /**
     * Returns the same object on every call, creating it the first time. view, builder and context
     * stay null until createDialog runs, so that call has to come before any show method.
     */
    public static DialogHelperSec getIntant() {
        if (dialogHelperSec == null) {
            dialogHelperSec = new DialogHelperSec();
        }
        return dialogHelperSec;
    }

    public DialogHelperSec createDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        // The stored theme defaults to "dark", so an unset preference gives the dark layout. Any
        // other stored value selects the light layout.
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            //暗黑模式
            view = View.inflate(context, R.layout.dialog_sec, null);
        } else {
            //亮色
            view = View.inflate(context, R.layout.dialog_sec_light, null);
        }
        // Every panel and control is looked up once, from the view just inflated. Later show calls
        // use these references, so they always point into the most recent layout.
        iv_close = (ImageView) view.findViewById(R.id.iv_dialog_disconnect_bed_close);
        close_ll = (LinearLayout) view.findViewById(R.id.dialog_close_ll);
        fl_disconnect_bed = (FrameLayout) view.findViewById(R.id.fl_dialog_disconnect_bed);
        fl_send_message = (FrameLayout) view.findViewById(R.id.fl_dialog_send_message);
        fl_register_confirmation_code = (FrameLayout) view.findViewById(R.id.fl_dialog_register_confirmation_code);
        fl_reset_password = (FrameLayout) view.findViewById(R.id.fl_dialog_reset_password);
        fl_hint = (FrameLayout) view.findViewById(R.id.fl_dialog_hint);
        fl_hint_long = (FrameLayout) view.findViewById(R.id.fl_dialog_hint_long);
        fl_email = (FrameLayout) view.findViewById(R.id.fl_dialog_input_email);
        fl_connect = (FrameLayout) view.findViewById(R.id.fl_dialog_connect);
        fl_index_double = (FrameLayout) view.findViewById(R.id.fl_dialog_index_double);
        fl_index_single = (FrameLayout) view.findViewById(R.id.fl_dialog_index_single);
        fl_authorization = (FrameLayout) view.findViewById(R.id.fl_dialog_authorization);
        flAuthtrack = (FrameLayout) view.findViewById(R.id.fl_dialog_authtrack);
        flUpgrade = (FrameLayout) view.findViewById(R.id.fl_dialog_update);
        flUnauth = (FrameLayout) view.findViewById(R.id.fl_dialog_unauth);
        flPasswordSpace = (FrameLayout) view.findViewById(R.id.fl_dialog_password_space);
        flNoConnectDevices = (FrameLayout) view.findViewById(R.id.fl_dialog_no_bind_devices);
        flNopasswordView = (FrameLayout) view.findViewById(R.id.fl_dialog_no_password_view);
        fl_dialog_APPVersion_update = (FrameLayout) view.findViewById(R.id.fl_dialog_APPVersion_update);
        fl_dialog_synchronize_moredaysView = (FrameLayout) view.findViewById(R.id.fl_dialog_synchronize_moredaysView);
        fl_dialog_read_manual_first = (FrameLayout) view.findViewById(R.id.fl_dialog_read_manual_first);
        fl_dialog_update_ota = (FrameLayout) view.findViewById(R.id.fl_dialog_update_ota);
        fl_dialog_delete_account = (FrameLayout) view.findViewById(R.id.fl_dialog_delete_account);
        fl_dialog_delete_report = (FrameLayout) view.findViewById(R.id.fl_dialog_delete_report);
        fl_dialog_update_thickness = (FrameLayout) view.findViewById(R.id.fl_dialog_update_thickness);
        fl_dialog_close_switch = (FrameLayout) view.findViewById(R.id.fl_dialog_close_switch);
        fl_dialog_connect_bed = (FrameLayout) view.findViewById(R.id.fl_dialog_connect_bed);
        fl_dialog_net_log = (FrameLayout) view.findViewById(R.id.fl_dialog_net_log);
        // Forced visible on every createDialog, because showAPPVersionHint hides this row on the
        // shared view.
        close_ll.setVisibility(View.VISIBLE);
        ll_dialog_content = (LinearLayout) view.findViewById(R.id.ll_dialog_content);
        // Only the language code "iw", compared without regard to case, gives right-to-left
        // content. Every other value gets left-to-right, set explicitly in both branches.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            ll_dialog_content.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // The view is attached to the builder only here. Show methods call create() only, so they
        // depend on this call having run.
        builder.setView(view);
        // Returns this so a caller can chain, for example
        // getIntant().createDialog(ctx).showHint(...).
        return this;
    }

    //注册输入验证码
    public DialogHelperSec showRegisterConfirmationCode(IRegisterViewSec registerViewSec) {
        dismiss();
        close_ll.setOnClickListener(view1 -> {
            dismiss();
        });
        EditText et_confirmation_code = view.findViewById(R.id.et_dialog_register_confirmation_code);
        Button btn_get_code = view.findViewById(R.id.btn_dialog_register_get_code);
        //发送验证码
        btn_get_code.setOnClickListener(view1 -> {
            // The button is disabled while the resend request is in flight so it cannot fire
            // twice.
            btn_get_code.setBackgroundResource(R.color.light_gray);
            btn_get_code.setTextColor(Color.WHITE);
            btn_get_code.setEnabled(false);
            // The resend request uses the email exactly as the screen returns it. The confirm step
            // below lowercases it.
            AWSMobileUtilSec.getInstants(context).resendConfirmationCode(registerViewSec.getEmail(), new AWSMobileUtilSec.AWSMobileListener() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    // The timer keeps the button disabled, and only its onFinish enables the
                    // button again.
                    cdt.start();
                }

                @Override
                public void onFailure(Exception error) {
                    // On failure the button is blue and enabled again so the user can retry, while
                    // its text color stays white from the click.
                    btn_get_code.setBackgroundResource(R.color.blue);
                    btn_get_code.setEnabled(true);
                    ShowErrorMessage.getInstant().showDetailError(context, 1007);
                }
            });
        });
        //确定按钮
        Button btn_confirm = view.findViewById(R.id.btn_dialog_register_confirm);
        btn_confirm.setOnClickListener(view1 -> {
            // The code is trimmed, and blank input is ignored without any message, leaving the
            // dialog open.
            String confirmation = et_confirmation_code.getText().toString().trim();
            if (StringUtils.isBlank(confirmation)) {
                return;
            }
            AWSMobileUtilSec.getInstants(context).signUp(registerViewSec.getEmail().toLowerCase(), confirmation, new AWSMobileUtilSec.AWSMobileListener() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    // The timer is cancelled before the dialog closes, so its onFinish no longer
                    // changes the button.
                    registerViewSec.forwardNext();
                    cdt.cancel();
                    dismiss();
                }

                @Override
                public void onFailure(Exception error) {
                    LogUtils.d("校验验证码失败:%s", error.getMessage());
                    // A rejected code clears the field and shows a toast. The dialog stays open
                    // for another attempt.
                    et_confirmation_code.setText("");
                    registerViewSec.showToast(context.getResources().getString(R.string.verification_code_invalid));
                }
            });
        });
        // Shows the code panel and hides six named panels. Panels not listed keep whatever
        // visibility the shared view already has.
        fl_register_confirmation_code.setVisibility(View.VISIBLE);
        fl_disconnect_bed.setVisibility(View.GONE);
        fl_send_message.setVisibility(View.GONE);
        fl_reset_password.setVisibility(View.GONE);
        fl_hint.setVisibility(View.GONE);
        fl_hint_long.setVisibility(View.GONE);
        fl_email.setVisibility(View.GONE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The resend button starts disabled. It is enabled again only when the 60-second timer
        // below finishes.
        btn_get_code.setBackgroundResource(R.color.light_gray);
        btn_get_code.setTextColor(Color.WHITE);
        btn_get_code.setEnabled(false);
        // Runs for 60000 ms with a tick every 1000 ms, which gives about 60 onTick calls. Each
        // tick writes the same "Send" string, so no remaining seconds are shown. onFinish restores
        // the "get code" text and the blue, enabled button.
        cdt = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_code.setText(context.getResources().getString(R.string.Send));
            }

            @Override
            public void onFinish() {
                btn_get_code.setText(context.getResources().getString(R.string.get_code));
                btn_get_code.setBackgroundResource(R.color.blue);
                btn_get_code.setEnabled(true);
            }
        };
        // Started right away, unlike the login variant, which starts its timer only after a
        // successful resend.
        cdt.start();
        return this;
    }

    //登录输入验证码
    public DialogHelperSec shoLoginConfirmationCode(ILoginViewSec loginViewSec) {
        dismiss();
        close_ll.setOnClickListener(view1 -> {
            dismiss();
        });
        EditText et_confirmation_code = view.findViewById(R.id.et_dialog_register_confirmation_code);
        Button btn_get_code = view.findViewById(R.id.btn_dialog_register_get_code);
        //发送验证码
        btn_get_code.setOnClickListener(view1 -> {
            btn_get_code.setBackgroundResource(R.color.light_gray);
            btn_get_code.setTextColor(Color.WHITE);
            btn_get_code.setEnabled(false);
            // Resend uses the username as entered. If the request fails, the button is re-enabled
            // and an error is shown.
            AWSMobileUtilSec.getInstants(context).resendConfirmationCode(loginViewSec.getUsername(), new AWSMobileUtilSec.AWSMobileListener() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    cdt.start();
                }

                @Override
                public void onFailure(Exception error) {
                    LogUtils.d("登录时请求验证码失败:%s", error.getMessage());
                    btn_get_code.setBackgroundResource(R.color.blue);
                    btn_get_code.setEnabled(true);
                    ShowErrorMessage.getInstant().showDetailError(context, 1007);
                }
            });
        });
        //确定按钮
        Button btn_confirm = view.findViewById(R.id.btn_dialog_register_confirm);
        btn_confirm.setOnClickListener(view1 -> {
            String confirmation = et_confirmation_code.getText().toString().trim();
            if (StringUtils.isBlank(confirmation)) {
                return;
            }
            // The username goes to the check unchanged, with no lowercasing as in the register
            // flow.
            AWSMobileUtilSec.getInstants(context).signUp(loginViewSec.getUsername(), confirmation, new AWSMobileUtilSec.AWSMobileListener() {
                @Override
                public void onSuccess(Map<String, Object> data) {
                    // On success a toast appears, the timer is cancelled so its onFinish cannot
                    // touch the button, and the dialog closes.
                    loginViewSec.showToast(context.getResources().getString(R.string.Success));
                    cdt.cancel();
                    dismiss();
                }

                @Override
                public void onFailure(Exception error) {
                    LogUtils.d("校验验证码失败:%s", error.getMessage());
                    et_confirmation_code.setText("");
                    loginViewSec.showToast(context.getResources().getString(R.string.verification_code_invalid));
                }
            });
        });
        fl_register_confirmation_code.setVisibility(View.VISIBLE);
        fl_disconnect_bed.setVisibility(View.GONE);
        fl_send_message.setVisibility(View.GONE);
        fl_reset_password.setVisibility(View.GONE);
        fl_hint.setVisibility(View.GONE);
        fl_hint_long.setVisibility(View.GONE);
        fl_email.setVisibility(View.GONE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // The timer is only created here. The button is not disabled at open, so the user can ask
        // for a code at once, and the lock starts only when a resend succeeds.
        cdt = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_get_code.setText(context.getResources().getString(R.string.Send));
            }

            @Override
            public void onFinish() {
                btn_get_code.setBackgroundResource(R.color.blue);
                btn_get_code.setText(context.getResources().getString(R.string.get_code));
                btn_get_code.setEnabled(true);
            }
        };
        return this;
    }

    //重置密码
    public void showResetPassword(ISettingsViewSec settingsViewSec) {
        dismiss();

        EditText et_old_password = view.findViewById(R.id.et_dialog_resetpassword_oldpassword);
        EditText et_new_password = view.findViewById(R.id.et_dialog_resetpassword_newpassword);
        EditText et_new_password2 = view.findViewById(R.id.et_dialog_resetpassword_newpassword_again);
        Button btn_dialog_reset = view.findViewById(R.id.btn_dialog_reset_password_sec);
        btn_dialog_reset.setOnClickListener(view1 -> {
            // The loading indicator appears before validation, so every early return calls
            // settingsViewSec.dismiss() to remove it again.
            settingsViewSec.showLoading(context.getResources().getString(R.string.Loading));
            final String oldPassword = et_old_password.getText().toString().trim();
            // Checks run in order: old password, new password, repeated new password. The first
            // blank one stops the click with a toast.
            if (StringUtils.isBlank(oldPassword)) {
                ToastUtil.setToastViewDeffer(context, context.getResources().getString(R.string.resetPassword));
                settingsViewSec.dismiss();
                return;
            }
            final String newPassword = et_new_password.getText().toString().trim();
            if (StringUtils.isBlank(newPassword)) {
                ToastUtil.setToastViewDeffer(context, context.getResources().getString(R.string.resetPassword));
                settingsViewSec.dismiss();
                return;
            }
            final String newPasswordAgain = et_new_password2.getText().toString().trim();
            if (StringUtils.isBlank(newPasswordAgain)) {
                ToastUtil.setToastViewDeffer(context, context.getResources().getString(R.string.resetPassword));
                settingsViewSec.dismiss();
                return;
            }

            // Compared after trimming, so "abc1 " and "abc1" count as a match.
            if (!newPassword.equals(newPasswordAgain)) {
                ToastUtil.setToastViewDeffer(context, context.getResources().getString(R.string.PasswordNotMatch));
                settingsViewSec.dismiss();
                return;
            }

            // On success the dialog and the loading indicator close and the screen shows success.
            // On failure only the loading indicator closes, so the dialog stays open for another
            // try.
            AWSMobileUtilSec.getInstants(context).changePassword(oldPassword, newPassword, new GenericHandler() {
                @Override
                public void onSuccess() {
                    dismiss();
                    settingsViewSec.dismiss();
                    settingsViewSec.showSuccess();
                }

                @Override
                public void onFailure(Exception exception) {
                    settingsViewSec.dismiss();
                    settingsViewSec.showFailure();
                }
            });
        });


        // Closes the tracked dialog and clears the field without contacting the settings screen.
        close_ll.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        fl_register_confirmation_code.setVisibility(View.GONE);
        fl_disconnect_bed.setVisibility(View.GONE);
        fl_send_message.setVisibility(View.GONE);
        fl_reset_password.setVisibility(View.VISIBLE);
        fl_hint.setVisibility(View.GONE);
        fl_hint_long.setVisibility(View.GONE);
        fl_email.setVisibility(View.GONE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Single-button message dialog whose text and button label come from the caller.
     */
    public void showHint(String hint, String buttonName, DialogClickListener listener) {
        dismiss();
        Button btn_hint = (Button) view.findViewById(R.id.btn_dialog_hint);
        // The dialog is dismissed and then handed to onConfirm. The field is not cleared here, so
        // it still refers to this dialog until the next dismiss() or show call.
        btn_hint.setOnClickListener(view -> {
            alertDialog.dismiss();
            listener.onConfirm(alertDialog, null);
        });
        // The close row shuts the dialog without calling the listener, so onConfirm runs only from
        // the button.
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_dialog_hint);

        tv_hint.setText(hint);
        btn_hint.setText(buttonName);
        fl_register_confirmation_code.setVisibility(View.GONE);
        fl_disconnect_bed.setVisibility(View.GONE);
        fl_send_message.setVisibility(View.GONE);
        fl_reset_password.setVisibility(View.GONE);
        fl_email.setVisibility(View.GONE);

        fl_hint.setVisibility(View.VISIBLE);
        fl_hint_long.setVisibility(View.GONE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    // long dialog
    public void showHintLong(String hint, String buttonName, DialogClickListener listener) {
        dismiss();
        Button btn_hint = (Button) view.findViewById(R.id.btn_dialog_hint_long);
        btn_hint.setOnClickListener(view -> {
            alertDialog.dismiss();
            listener.onConfirm(alertDialog, null);
        });
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_dialog_hint_long);
        tv_hint.setText(hint);
        btn_hint.setText(buttonName);
        fl_register_confirmation_code.setVisibility(View.GONE);
        fl_disconnect_bed.setVisibility(View.GONE);
        fl_send_message.setVisibility(View.GONE);
        fl_reset_password.setVisibility(View.GONE);
        fl_email.setVisibility(View.GONE);
        fl_hint.setVisibility(View.GONE);
        fl_hint_long.setVisibility(View.VISIBLE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //输入邮箱
    public void showEmailInput(DialogClickListener listener) {
        dismiss();
        EditText et_email = (EditText) view.findViewById(R.id.et_dialog_email);
        TextView btn_hint = (TextView) view.findViewById(R.id.btn_dialog_comfirm);
        btn_hint.setOnClickListener(view -> {
            String email = et_email.getText().toString().trim();
            // Blank input after trimming keeps the dialog open and does nothing.
            if (StringUtils.isBlank(email)) {
                return;
            }
            // Puts the trimmed address under the key "email". No other method here passes a
            // non-null data map to onConfirm.
            Map<String, Object> extra = new HashMap<>();
            extra.put("email", email);
            // The listener runs before the dismiss, so it receives a dialog that is still showing.
            listener.onConfirm(alertDialog, extra);
            alertDialog.dismiss();
            alertDialog = null;
        });
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });

        // Only the email panel is made visible. Other panels are not hidden here.
        fl_email.setVisibility(View.VISIBLE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //连接提示框
    public void showConnectHint(DialogClickListener listener) {
        dismiss();
        Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_connect_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_connect_sure);
        btn_cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        btn_sure.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
            alertDialog.dismiss();
            alertDialog = null;
        });
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        fl_connect.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //升级提示框
    public void showUpgradeHint(DialogClickListener listener) {
        dismiss();

        Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_update_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_update_sure);
        // Created before the listeners are wired so the lambdas can capture this exact dialog.
        AlertDialog dialog = builder.create();
        btn_cancel.setOnClickListener(v -> {
            listener.onCancel(dialog);
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            listener.onConfirm(dialog, null);
            dialog.dismiss();
        });
        close_ll.setOnClickListener(view -> {
            dialog.dismiss();
        });
        flUpgrade.setVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //APPversion update
    public void showAPPVersionHint(DialogClickListener listener) {
        dismiss();

        Button btn_cancel = (Button) view.findViewById(R.id.btn_APPVersion_update_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_APPVersion_update_sure);
        TextView tv_title = view.findViewById(R.id.tv_APPVersion_update_title);
        TextView tv_content = view.findViewById(R.id.tv_APPVersion_update_content);
        Realm realm = Realm.getDefaultInstance();
        APPInformationSec appInformationSecRealResult = realm.where(APPInformationSec.class).findFirst();
        if (appInformationSecRealResult != null) {
            String title = appInformationSecRealResult.getTitle();
            String specific_content = appInformationSecRealResult.getSpecific_content();
            tv_title.setText(title);
            tv_content.setText(specific_content);
        }
        realm.close();
        AlertDialog dialog = builder.create();
        btn_cancel.setOnClickListener(v -> {
            // Reads Constants.appInformationSec at click time, not the Realm row. When its update
            // flag is true, cancelling notifies the listener, closes the dialog and clears the
            // constant. Otherwise System.exit(0) ends the process.
            if (Constants.appInformationSec.getUpdate_flag()) {
                listener.onCancel(dialog);
                dialog.dismiss();
                Constants.appInformationSec = null;
            } else {
                System.exit(0);
                Constants.appInformationSec = null;
            }
        });
        // Confirm notifies the listener, closes the dialog and clears the stored app information.
        btn_sure.setOnClickListener(v -> {
            listener.onConfirm(dialog, null);
            dialog.dismiss();
            Constants.appInformationSec = null;
        });
        // Hiding the close row leaves the two buttons as the only on-screen way out. createDialog
        // makes the row visible again.
        close_ll.setVisibility(View.GONE);
        fl_dialog_APPVersion_update.setVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Two-button prompt kept in alertDialog. Cancel calls onCancel and confirm calls onConfirm,
     * then each closes and clears the dialog. The close row closes it without the listener.
     */
    public void showPasswordSpaceHint(DialogClickListener listener) {
        dismiss();

        Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_password_space_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_password_space_sure);
        btn_cancel.setOnClickListener(v -> {
            listener.onCancel(alertDialog);
            alertDialog.dismiss();
            alertDialog = null;
        });
        btn_sure.setOnClickListener(v -> {
            listener.onConfirm(alertDialog, null);
            alertDialog.dismiss();
            alertDialog = null;
        });
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        flPasswordSpace.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Same tracked two-button flow as showPasswordSpaceHint, shown on the no-password panel.
     */
    public void showWifiNoPasswordHint(DialogClickListener listener) {
        dismiss();

        Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_no_password_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_no_password_sure);
        btn_cancel.setOnClickListener(v -> {
            listener.onCancel(alertDialog);
            alertDialog.dismiss();
            alertDialog = null;
        });
        btn_sure.setOnClickListener(v -> {
            listener.onConfirm(alertDialog, null);
            alertDialog.dismiss();
            alertDialog = null;
        });
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        flNopasswordView.setVisibility(View.VISIBLE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Two-button prompt in a local dialog. Each button notifies the listener before closing, and
     * the close row closes without notifying.
     */
    public void showNoConnectDevicesHint(DialogClickListener listener) {
        dismiss();
        Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_no_bind_devices_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_no_bind_devices_sure);
        AlertDialog dialog = builder.create();
        btn_cancel.setOnClickListener(v -> {
            listener.onCancel(dialog);
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            listener.onConfirm(dialog, null);
            dialog.dismiss();
        });
        close_ll.setOnClickListener(view -> {
            dialog.dismiss();
        });
        flNoConnectDevices.setVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same local-dialog, two-button flow as showNoConnectDevicesHint, shown on the read-manual
     * panel.
     */
    public void showReadmanualFirstHint(DialogClickListener listener) {
        dismiss();

        Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_read_manual_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_read_manual_sure);
        // Also a local dialog, untracked by dismiss(). The listener is handed this dialog.
        AlertDialog dialog = builder.create();
        btn_cancel.setOnClickListener(v -> {
            listener.onCancel(dialog);
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            listener.onConfirm(dialog, null);
            dialog.dismiss();
        });
        close_ll.setOnClickListener(view -> {
            dialog.dismiss();
        });
        fl_dialog_read_manual_first.setVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //同步多天的数据
    public void synchronizeMoreDaysHint(DialogClickListener listener, String content) {
        dismiss();

        Button btn_cancel = (Button) view.findViewById(R.id.btn_dialog_synchronize_moredays_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_dialog_synchronize_moredays_sure);
        TextView tv = view.findViewById(R.id.tv_dialog_synchronize_t);
        tv.setText(content);
        AlertDialog dialog = builder.create();
        btn_cancel.setOnClickListener(v -> {
            listener.onCancel(dialog);
            dialog.dismiss();
        });
        btn_sure.setOnClickListener(v -> {
            listener.onConfirm(dialog, null);
            dialog.dismiss();
        });
        close_ll.setOnClickListener(view -> {
            dialog.dismiss();
        });
        fl_dialog_synchronize_moredaysView.setVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Callback for dialog buttons. Each dialog is passed so the listener can close it, and several
     * show methods leave closing entirely to the listener.
     */
    public interface DialogClickListener {
        /**
         * data is null in every caller here except showEmailInput, which passes the entered
         * address under "email".
         */
        void onConfirm(AlertDialog dialog, Map<String, Object> data);

        void onCancel(AlertDialog dialog);
    }

    /**
     * Lets the user name the bed side or sides. The name goes into jsonObject and is passed to
     * changeIndex. "k_my_bed" in a side index marks the side that is not editable.
     */
    public void showChangeIndex(IMyBedActivityViewSec myBedActivityViewSec, JsonObject jsonObject) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        // Replaces the content background on the shared view. The change persists until
        // createDialog inflates a new one.
        view.findViewById(R.id.ll_dialog_content).setBackgroundResource(R.drawable.dialog_bg_top_left);
        // jsonObject must contain "bed_mode", because Gson returns null for a missing key and
        // getAsInt would then fail. The value 0 uses the single-side panel, and any other value
        // uses the two-side panel.
        if (jsonObject.get("bed_mode").getAsInt() == 0) {
            Button btn_confirm = (Button) view.findViewById(R.id.btn_dialog_single_select_confirm);
            EditText et_bed = (EditText) view.findViewById(R.id.et_dialog_bed);
            TextView tv_bed = (TextView) view.findViewById(R.id.tv_dialog_bed);
            // If the left index is already "k_my_bed", the name field and its label are hidden and
            // confirm only closes the dialog.
            if (jsonObject.has("left_side_index") && "k_my_bed".equals(jsonObject.get("left_side_index").getAsString())) {
                et_bed.setVisibility(View.GONE);
                tv_bed.setVisibility(View.GONE);
                btn_confirm.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    alertDialog = null;
                });
            } else {
                btn_confirm.setOnClickListener(view -> {
                    String bed = et_bed.getText().toString().trim();
                    // A blank name leaves jsonObject untouched and skips changeIndex, but the
                    // dialog still closes.
                    if (!StringUtils.isBlank(bed)) {
                        jsonObject.addProperty("left_side_index", bed);
                        myBedActivityViewSec.changeIndex(jsonObject);
                    }
                    alertDialog.dismiss();
                    alertDialog = null;
                });
            }

            fl_index_single.setVisibility(View.VISIBLE);
        } else {
            BedComponent bc_select = (BedComponent) view.findViewById(R.id.bc_dialog_select);
            // The preselection picks the side that is not marked: a marked left selects right, a
            // marked right selects left, and with neither marked both sides are selected.
            if (jsonObject.has("left_side_index") && "k_my_bed".equals(jsonObject.get("left_side_index").getAsString())) {
                bc_select.selectRight();
            } else if (jsonObject.has("right_side_index") && "k_my_bed".equals(jsonObject.get("right_side_index").getAsString())) {
                bc_select.selectLeft();
            } else {
                bc_select.setSelectAll(true);
            }
            Button btn_confirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
            btn_confirm.setOnClickListener(view -> {
                // The same marker checks are repeated at click time, deciding which side names are
                // written into jsonObject.
                if (jsonObject.has("left_side_index") && "k_my_bed".equals(jsonObject.get("left_side_index").getAsString())) {
                    String right = bc_select.getRightBedName();
                    if (!StringUtils.isBlank(right)) {
                        jsonObject.addProperty("right_side_index", right);
                        myBedActivityViewSec.changeIndex(jsonObject);
                    }
                } else if (jsonObject.has("right_side_index") && "k_my_bed".equals(jsonObject.get("right_side_index").getAsString())) {
                    String left = bc_select.getLeftBedName();
                    if (!StringUtils.isBlank(left)) {
                        jsonObject.addProperty("left_side_index", left);
                        myBedActivityViewSec.changeIndex(jsonObject);
                    }
                } else {
                    String right = bc_select.getRightBedName();
                    String left = bc_select.getLeftBedName();
                    // Both names are written when at least one is non-blank. With left "A" and
                    // right "", for example, right_side_index is set to "".
                    if (!StringUtils.isBlank(left) || !StringUtils.isBlank(right)) {
                        jsonObject.addProperty("left_side_index", left);
                        jsonObject.addProperty("right_side_index", right);
                        myBedActivityViewSec.changeIndex(jsonObject);
                    }
                }
                alertDialog.dismiss();
                alertDialog = null;
            });
            fl_index_double.setVisibility(View.VISIBLE);
        }
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Two-side picker for a device. The component is made read-only and selectable, with the left
     * side preselected. jsonObject must contain "device_id".
     */
    public void showSelect(IMyBedActivityViewSec myBedActivityViewSec, JsonObject jsonObject) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        view.findViewById(R.id.ll_dialog_content).setBackgroundResource(R.drawable.dialog_bg_top_left);

        BedComponent bc_select = (BedComponent) view.findViewById(R.id.bc_dialog_select);
        bc_select.setEditable(false);
        bc_select.selectAble(true);
        bc_select.selectLeft();
        Button btn_confirm = view.findViewById(R.id.btn_dialog_confirm);
        // The dialog closes first. Then the device id and the component's current selection go to
        // the screen, and the field is cleared.
        btn_confirm.setOnClickListener(view -> {
            alertDialog.dismiss();
            myBedActivityViewSec.select(jsonObject.get("device_id").getAsString(), bc_select.select());
            alertDialog = null;
        });
        fl_index_double.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Sends a trimmed, non-blank message through the profile screen and then closes. Blank input
     * shows a toast and keeps the dialog open.
     */
    public void showSendMessageDialog(IProfileViewSec profileViewSec) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        EditText et_content = view.findViewById(R.id.et_dialog_send_message_content);
        Button btn_send_message = view.findViewById(R.id.btn_dialog_send_message);
        btn_send_message.setOnClickListener(view -> {
            String content = et_content.getText().toString().trim();
            if (StringUtils.isBlank(content)) {
                profileViewSec.showToast(context.getResources().getString(R.string.PleaseInputContent));
            } else {
                profileViewSec.sendMessage(content);
                dismiss();
            }
        });
        fl_send_message.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Shows the given log text on the net-log panel. The close row is the only control wired here.
     */
    public void showNetLogDialog(String logs) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });

        TextView t = (TextView) view.findViewById(R.id.tv_dialog_net_log);
        t.setText(logs);
        fl_dialog_net_log.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Passes a trimmed, non-blank email to the profile screen for authorization and then closes.
     * Blank input shows a toast and keeps the dialog open.
     */
    public void showAuthorizationDialog(IProfileViewSec profileViewSec) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        EditText et_email = view.findViewById(R.id.et_dialog_authoriztion_email);
        Button btn_comfirm = view.findViewById(R.id.btn_dialog_authoriztion_comfirm);
        btn_comfirm.setOnClickListener(view -> {
            String email = et_email.getText().toString().trim();
            if (!StringUtils.isBlank(email)) {
                profileViewSec.authoriztion(email);
                dismiss();
            } else {
                profileViewSec.showToast(context.getResources().getString(R.string.PleaseInputAuthorizedEmail));
            }
        });
        fl_authorization.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * One-button confirmation. The button cancels the authorization through the profile screen and
     * closes, while the close row only closes.
     */
    public void showUnauthorizationDialog(IProfileViewSec profileViewSec) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            dismiss();
        });
        Button btn_unauth = view.findViewById(R.id.btn_dialog_unauth);
        btn_unauth.setOnClickListener(view -> {
            profileViewSec.cancelAuthorization();
            dismiss();
        });
        flUnauth.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Agree and refuse only call the listener with the tracked dialog and do not close it, so the
     * listener has to dismiss it. The close row closes without notifying.
     */
    public void showPushDialog(String content, DialogClickListener listener) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        Button refuse = view.findViewById(R.id.btn_dialog_authtrack_refuse);
        Button agree = view.findViewById(R.id.btn_dialog_authtrack_agree);
        TextView tv_content = view.findViewById(R.id.tv_dialog_authtrack_content);
        tv_content.setText(content);
        refuse.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        agree.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
        });
        flAuthtrack.setVisibility(View.VISIBLE);

        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //OTA update
    public void showUpdateDialog(String content, DialogClickListener listener) {
        // Same listener-closes pattern as showPushDialog, shown on the OTA update panel with
        // caller text.
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        Button agree = view.findViewById(R.id.btn_dialog_update_ota_agree);
        Button refuse = view.findViewById(R.id.btn_dialog_update_ota_refuse);
        TextView tv_content = view.findViewById(R.id.tv_dialog_update_ota_content);
        tv_content.setText(content);
        refuse.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        agree.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
        });
        fl_dialog_update_ota.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //delete account
    public void showDeleteAccountDialog(String content, DialogClickListener listener) {
        // Same listener-closes pattern as showPushDialog, shown on the delete-account panel.
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        Button agree = view.findViewById(R.id.btn_dialog_delete_account_agree);
        Button refuse = view.findViewById(R.id.btn_dialog_delete_account_refuse);
        TextView tv_content = view.findViewById(R.id.tv_dialog_delete_account_content);
        tv_content.setText(content);
        refuse.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        agree.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
        });
        fl_dialog_delete_account.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //delete report
    public void showDeleteReportDialog(String content, DialogClickListener listener) {
        // Same listener-closes pattern as showPushDialog, shown on the delete-report panel.
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        Button agree = view.findViewById(R.id.btn_dialog_delete_report_agree);
        Button refuse = view.findViewById(R.id.btn_dialog_delete_report_refuse);
        TextView tv_content = view.findViewById(R.id.tv_dialog_delete_report_content);
        tv_content.setText(content);
        refuse.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        agree.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
        });
        fl_dialog_delete_report.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    //Bed Thickness Setting
    public void showThicknessDialog(String content, DialogClickListener listener) {
        // Same listener-closes pattern as showPushDialog, shown on the thickness panel.
        dismiss();
        close_ll.setOnClickListener(view -> {
            alertDialog.dismiss();
            alertDialog = null;
        });
        Button agree = view.findViewById(R.id.btn_dialog_update_thickness_agree);
        Button refuse = view.findViewById(R.id.btn_dialog_update_thickness_refuse);
        TextView tv_content = view.findViewById(R.id.tv_dialog_update_thickness_content);
        tv_content.setText(content);
        refuse.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        agree.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
        });
        fl_dialog_update_thickness.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Same listener-closes pattern. Only the close row resets Constants.isDialogShowing to false,
     * so when a button is used, that flag is left for the listener to handle.
     */
    public void showConnectBedDialog(String content, DialogClickListener listener) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            Constants.isDialogShowing = false;
            alertDialog.dismiss();
            alertDialog = null;
        });
        Button agree = view.findViewById(R.id.btn_dialog_connect_bed_agree);
        Button refuse = view.findViewById(R.id.btn_dialog_connect_bed_refuse);
        TextView tv_content = view.findViewById(R.id.tv_dialog_connect_bed_content);
        tv_content.setText(content);
        refuse.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        agree.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
        });
        fl_dialog_connect_bed.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Here even the close row only calls onCancel and does not dismiss, so every way out of this
     * dialog depends on the listener.
     */
    public void showCloseSwitchDialog(String content, DialogClickListener listener) {
        dismiss();
        close_ll.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        Button agree = view.findViewById(R.id.btn_dialog_close_switch_agree);
        Button refuse = view.findViewById(R.id.btn_dialog_close_switch_refuse);
        TextView tv_content = view.findViewById(R.id.tv_dialog_close_switch_content);
        tv_content.setText(content);
        refuse.setOnClickListener(view -> {
            listener.onCancel(alertDialog);
        });
        agree.setOnClickListener(view -> {
            listener.onConfirm(alertDialog, null);
        });
        fl_dialog_close_switch.setVisibility(View.VISIBLE);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    /**
     * Closes and forgets the tracked dialog, and does nothing when none is tracked. Dialogs kept
     * only in local variables are not affected.
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }
}
