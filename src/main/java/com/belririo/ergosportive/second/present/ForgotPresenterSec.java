/*
 * Checks the forgot-password form read from IForgotViewSec and sends a password reset through
 * HttpUtil. confirm pulls the account, code and both passwords from the view, stops with a toast
 * at the first blank or mismatched entry, then shows a loading dialog and sends the request. The
 * callback dismisses the dialog, then forwards to login on code 1000 or re-enables the get-code
 * button with the returned code. init must have supplied the view and context must be set before
 * confirm runs.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;
import android.os.CountDownTimer;

import com.amazonaws.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.activity.view.IForgotViewSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ForgotPresenterSec {
    private IForgotViewSec iForgotViewSec;

    public void init(IForgotViewSec iForgotViewSec){

        this.iForgotViewSec = iForgotViewSec;
    }

    public void getCode(String value){

    }


    /**
     * Package-visible so a same-package subclass can assign it; confirm reads it for every toast
     * string and for the loading dialog.
     */
    Context context;


    /**
     * isPhone decides whether the value from getEmail is sent under the "phone" or the "email"
     * key, e.g. true sends phone, new_password and code.
     */
    public void confirm(boolean isPhone) {
        String email = iForgotViewSec.getEmail();
        if (StringUtils.isBlank(email)) {
            iForgotViewSec.showToast(context.getResources().getString(R.string.please_enter_all_information));
            return;
        }
        String verificationCode = iForgotViewSec.getVerificationCode();
        if (StringUtils.isBlank(verificationCode)) {
            iForgotViewSec.showToast(context.getResources().getString(R.string.please_enter_all_information));
            return;
        }

        String password = iForgotViewSec.getPassword();
        if (StringUtils.isBlank(password)) {
            iForgotViewSec.showToast(context.getResources().getString(R.string.please_enter_all_information));
            return;
        }
        String repassword = iForgotViewSec.getRepassword();
        if (StringUtils.isBlank(repassword)) {
            iForgotViewSec.showToast(context.getResources().getString(R.string.please_enter_all_information));
            return;
        }
        // Compared only once both fields are non-blank; equals is exact, so "abc" and "abc " are
        // rejected as a mismatch.
        if (!password.equals(repassword)) {
            iForgotViewSec.showToast(context.getResources().getString(R.string.PasswordNotMatch));
            return;
        }
        Map<String, Object> paramsAll = new HashMap<>();
        if (isPhone) {
            paramsAll.put("phone", email);
        } else {
            paramsAll.put("email", email);
        }
        paramsAll.put("new_password", password);
        paramsAll.put("code", verificationCode);
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().forgetPassword(paramsAll, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The loading dialog is dismissed on both paths; a network failure is only logged
                // and the view gets no toast.
                DialogManager.getInstance().dismissLoading();
                MyLogUtils.e(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DialogManager.getInstance().dismissLoading();
                // The body is read once as bytes and decoded with the platform default charset.
                String bodyString = new String(response.body().bytes());
                Gson gson = new Gson();
                // The body must be a JSON object with an integer "code" and a string "message".
                // Any other body is only logged, as a failed request is.
                int code;
                String message;
                try {
                    JsonObject jsonObject = gson.fromJson(bodyString, JsonObject.class);
                    code = jsonObject.get("code").getAsInt();
                    message = jsonObject.get("message").getAsString();
                } catch (RuntimeException e) {
                    MyLogUtils.e(e.getMessage());
                    return;
                }
                MyLogUtils.i("调用后台登录接口成功 message：" + message);
                // Only code 1000 counts as success; any other value, e.g. 1001, is handed to
                // enableGetCodeBtn along with re-enabling the button.
                if (1000 == code) {
                    MyLogUtils.i("忘记密码请求验证码成功");
                    iForgotViewSec.forwardLoginActivity();
                } else {
                    MyLogUtils.i("忘记密码请求验证码失败：" + message);
                    iForgotViewSec.enableGetCodeBtn(true,code);
                }
            }
        });
    }
    private CountDownTimer cdt;

}
