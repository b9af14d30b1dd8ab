/*
 * Checks the typed email and password against the backend and sends the login view to its next
 * step based on the numeric code in the reply. A local email check runs first, and the request
 * goes out only if it passes. The reply is parsed as JSON, and its "code" field chooses between
 * forwarding, marking the email unregistered, or showing an error. The subclass must fill context
 * and sp, and init must supply the view before login runs.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.ILoginViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AwsPresenter {
    Context context;
    SPUtil_ sp;
    private ILoginViewSec iLoginViewSec;
    private Realm realm;
    private UserInfoSec userInfoSec;

    /**
     * Opens a Realm instance that stays open until onDestroy closes it.
     */
    public void init(ILoginViewSec iLoginViewSec) {
        this.iLoginViewSec = iLoginViewSec;
        realm = Realm.getDefaultInstance();
    }

    public void onDestroy() {
        if (null != realm) {
            realm.close();
            realm = null;
        }
    }


    public void login() {
        // The username is lowercased first, and the lowercased value is both checked and passed on
        // to forwardGetCodeActivity.
        String username = iLoginViewSec.getUsername().toLowerCase();
        String regex = Constants.emailRegex;
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(username);
        // find() succeeds if any part of the text matches the pattern. Unless Constants.emailRegex
        // is anchored, text with extra characters around an email still passes.
        if (!matcher.find()) {
            iLoginViewSec.showToast(context.getResources().getString(R.string.EmailNotValidity));
            return;
        }
        String password = iLoginViewSec.getPassword();
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        Map<String, String> params = new HashMap<>();
        // userId comes from the stored sub, not from the typed username, which is used only for
        // the local check and for forwarding.
        params.put("userId", sp.sub().get());
        params.put("password", password);
        HttpUtil.getInstants().smartThingsCheckUserPwd(params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                MyLogUtils.e("登录失败，原因是:" + e.getMessage());
                iLoginViewSec.showFailure();
                // Network failure shows the detailed error for code 10000.
                ShowErrorMessage.getInstant().showDetailError(context, 10000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException, RuntimeException {
                DialogManager.getInstance().dismissLoading();
                byte src[] = response.body().bytes();
                String body = new String(src);
                MyLogUtils.i("调用后台登录接口成功：" + body);
                JsonObject bodyObj = null;
                // Malformed JSON is caught and shows error 9999. Gson returns null for an empty
                // body, and in both cases the null check below ends the callback.
                try {
                    bodyObj = new Gson().fromJson(body, JsonObject.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ShowErrorMessage.getInstant().showDetailError(context, 9999);
                }
                if (null == bodyObj) {
                    return;
                }
                // A missing or JSON-null "code" shows error 9999. "message" is optional and only
                // logged.
                if (bodyObj.has("code") && bodyObj.get("code") != JsonNull.INSTANCE) {
                    int code = bodyObj.get("code").getAsInt();
                    String message = bodyObj.has("message") && !bodyObj.get("message").isJsonNull() ? bodyObj.get("message").getAsString() : null;
                    MyLogUtils.i("调用后台登录接口成功 code：" + code);
                    MyLogUtils.i("调用后台登录接口成功 message：" + message);
                    // Code 1000 forwards to the code page with the lowercased username, the
                    // password and false. Code 1022 marks the email as unregistered. Any other
                    // code shows the failure and its detailed message, and code 1001 also posts
                    // event 17 with FAILURE.
                    if (1000 == code) {
                        MyLogUtils.i("前往二次激活页面");
                        iLoginViewSec.forwardGetCodeActivity(username, password, false);
                    } else if (1022 == code) {
                        iLoginViewSec.setEmailTipsUserNotRegistered();
                    } else {
                        MyLogUtils.e("登录失败，原因是:" + message);
                        iLoginViewSec.showFailure();
                        ShowErrorMessage.getInstant().showDetailError(context, code);
                        if (code == 1001){
                            EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        }
                    }
                } else {
                    ShowErrorMessage.getInstant().showDetailError(context, 9999);
                }
            }
        });
    }


}
