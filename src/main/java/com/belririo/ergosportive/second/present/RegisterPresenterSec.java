/*
 * Drives the registration screen by validating what the user typed, sending it to the backend, and
 * routing the user according to the reply. There are three register paths: email with a subscribe
 * flag, email with first and last name, and phone number with SMS code. There are also helpers to
 * send and check that code, plus a validation-only Korean phone check. All input and output go
 * through the IRegisterViewSec set by init, which must be called before any other method. The
 * register paths share the isRegistering flag, so only one register request is in flight at a
 * time. Successful replies write tokens into static Constants fields and preference flags through
 * sp.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.util.StringUtils;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IRegisterViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter with no UI of its own; every toast, loading state and navigation is delegated to the
 * view or to DialogManager.
 */
public class RegisterPresenterSec {

    /**
     * The view this presenter reads input from and reports to; null until init runs, and every
     * public method dereferences it.
     */
    private IRegisterViewSec iRegisterViewSec;
    private CognitoUserPool userPool;
    /**
     * Used to resolve string resources and to show dialogs, so it has to be non-null by the time
     * any validation fails or any request is sent.
     */
    Context context;

    /**
     * Preference store that is read for the user region and written with login flags, tokens and
     * the device id after a successful registration or login.
     */
    SPUtil_ sp;

    /**
     * Must be the first call; the view is kept for the lifetime of the presenter and is used from
     * the network callbacks as well.
     */
    public void init(IRegisterViewSec iRegisterViewSec) {
        this.iRegisterViewSec = iRegisterViewSec;
    }

    /**
     * Email registration: validates input, posts a JSON body, and on code 1000 stores the returned
     * tokens and opens the code screen with the same email and password.
     */
    public void register() {
        // The checkbox state is sent as the number 1 or 0, not as a JSON boolean.
        int subscribeFlag = iRegisterViewSec.getSubscribeFlag() ? 1 : 0;
        String email = iRegisterViewSec.getEmail().toLowerCase();
        String password = iRegisterViewSec.getPassword();
        String repassword = iRegisterViewSec.getRepassword();
        // Checks run in a fixed order and the first failure shows one toast and returns without a
        // request: blanks, email pattern, length, confirmation match, digit, then policy consent.
        if (StringUtils.isBlank(email) || StringUtils.isBlank(password) || StringUtils.isBlank(repassword)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PleaseEnterAllInformation));
            return;
        }
        //邮箱格式验证
        if (!Pattern.compile(Constants.emailRegex).matcher(email).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.EmailNotValidity));
            return;
        }
        // With these two checks, "abc12" fails as too short, "abcdef" fails for having no digit,
        // and "abc123" passes; the match check sits between them, so "abc123" with confirmation
        // "abc124" stops at the mismatch toast.
        if (password.length() < 6) {
            //密码太短
            iRegisterViewSec.showToast(context.getResources().getString(R.string.AtLeast6));
            return;
        }
        // Exact, case-sensitive comparison, so "Abc123" against "abc123" is reported as not
        // matching.
        if (StringUtils.isBlank(repassword) || !password.equals(repassword)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PasswordNotMatch));
            return;
        }
        //修改密码格式校验
        if (!Pattern.compile("[0-9]").matcher(password).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.Passwordmusthavenumericcharacters));
            return;
        }
        // Consent is checked only after every format check has passed, so a badly formatted form
        // never reaches this toast.
        if (!iRegisterViewSec.isCheckedPolicy()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.YouMustAgreeToErgomotion));
            return;
        }

        // Second taps while a request is pending return silently; the flag is cleared in both
        // callbacks, so a failed call lets the user retry.
        if (isRegistering) {
            return;
        }
        isRegistering = true;
        // Keys follow the backend's naming, and the password goes out as "new_password".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", email);
        jsonObject.addProperty("new_password", password);
        jsonObject.addProperty("platform", "Android");
        jsonObject.addProperty("subscribe_flag", subscribeFlag);
        // The current dialog is closed before the loading indicator is shown, so the two do not
        // stack.
        iRegisterViewSec.dismiss();
        iRegisterViewSec.showLoading(context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().registerBackend(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                // Cleared before any UI work, so the user can resubmit after a network error.
                isRegistering = false;
                iRegisterViewSec.showFailure();
                MyLogUtils.e("注册失败"+e.getMessage());
                iRegisterViewSec.showToast("Register failed.");
                // Event id 1010 with FAILURE is posted to subscribers on every failed
                // registration, whether from the network or from a non-1000 code.
                EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cleared before the body is parsed, so the guard is released even if parsing
                // below throws.
                isRegistering = false;
                // A response body can be read only once; the whole reply is buffered here and
                // parsed from the string.
                String result = new String(response.body().bytes());
                JsonObject resultJson = new Gson().fromJson(result, JsonObject.class);
                int resCode = resultJson.get("code").getAsInt();
                // The message is optional and may be JSON null; it is used only in the log line of
                // the failure branch.
                String resMessage = resultJson.has("message") && !resultJson.get("message").isJsonNull() ? resultJson.get("message").getAsString() : null;
                // 1000 is the only code treated as success; any other value goes to the else
                // branch.
                if (1000 == resCode) {
                    iRegisterViewSec.dismiss();
                    // Marks the device as having registered before the tokens are copied, and
                    // before the view navigates away.
                    sp.isLoginOrRegistered().put(true);
                    // Token, user id and refresh token go into static fields that other code
                    // reads; "userId" is read as a string here.
                    Constants.TOKEN = resultJson.getAsJsonObject("data").get("token").getAsString();
                    Constants.sub = resultJson.getAsJsonObject("data").get("userId").getAsString();
                    Constants.REFTOKEN = resultJson.getAsJsonObject("data").get("refreshToken").getAsString();
                    // Hands the credentials on to the next screen.
                    iRegisterViewSec.forwardGetCodeActivity(email, password);
                } else {
                    iRegisterViewSec.showFailure();
                    MyLogUtils.e("注册失败"+resMessage);
                    EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));
                    // 1003 gets an inline tip on the email field, posted to the UI thread; every
                    // other code is mapped to a message by ShowErrorMessage.
                    if (resCode == 1003) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iRegisterViewSec.setEmailTipsUserExisted();
                            }
                        });
                    }else{
                        ShowErrorMessage.getInstant().showDetailError(context,resCode);
                    }
                }
            }
        });
    }


    /**
     * Variant with required first and last names and no subscribe flag or policy check; the body
     * is sent as a string map, not JSON.
     */
    public void registerUSA() {
        String email = iRegisterViewSec.getEmail().toLowerCase();
        String password = iRegisterViewSec.getPassword();
        String repassword = iRegisterViewSec.getRepassword();
        String firstName = iRegisterViewSec.getFirstName();
        String lastName = iRegisterViewSec.getLastName();
        // All five fields must be non-blank; the email is lower-cased first, as in register.
        if (StringUtils.isBlank(email) || StringUtils.isBlank(password) || StringUtils.isBlank(repassword) || StringUtils.isBlank(firstName) || StringUtils.isBlank(lastName)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PleaseEnterAllInformation));
            return;
        }
        //邮箱格式验证
        if (!Pattern.compile(Constants.emailRegex).matcher(email).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.EmailNotValidity));
            return;
        }
        if (password.length() < 6) {
            //密码太短
            iRegisterViewSec.showToast(context.getResources().getString(R.string.AtLeast6));
            return;
        }
        if (StringUtils.isBlank(repassword) || !password.equals(repassword)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PasswordNotMatch));
            return;
        }
        //修改密码格式校验
        if (!Pattern.compile("[0-9]").matcher(password).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.Passwordmusthavenumericcharacters));
            return;
        }
        //判断firstName和lastName不能包含#
        if (firstName.contains("#") || lastName.contains("#")) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.InvalidFormat));
            return;
        }

        if (isRegistering) {
            return;
        }
        isRegistering = true;
        // Same guard and the same endpoint as register, through the overload of registerBackend
        // that takes a map.
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("new_password", password);
        map.put("platform", "Android");
        // Both names are joined with a fixed separator, which is why '#' is rejected in either
        // name above; "Ana" and "Lee" become "Ana#belririo#Lee".
        map.put("nick_name", firstName + "#belririo#" + lastName);
        iRegisterViewSec.dismiss();
        iRegisterViewSec.showLoading(context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().registerBackend(map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                isRegistering = false;
                iRegisterViewSec.showFailure();
                MyLogUtils.e("注册失败"+e.getMessage());
                iRegisterViewSec.showToast("Register failed.");
                EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                isRegistering = false;
                String result = new String(response.body().bytes());
                JsonObject resultJson = new Gson().fromJson(result, JsonObject.class);
                int resCode = resultJson.get("code").getAsInt();
                String resMessage = resultJson.has("message") && !resultJson.get("message").isJsonNull() ? resultJson.get("message").getAsString() : null;
                // Success handling matches register, except that the tokens are stored before the
                // preference flag.
                if (1000 == resCode) {
                    iRegisterViewSec.dismiss();
                    Constants.TOKEN = resultJson.getAsJsonObject("data").get("token").getAsString();
                    Constants.sub = resultJson.getAsJsonObject("data").get("userId").getAsString();
                    Constants.REFTOKEN = resultJson.getAsJsonObject("data").get("refreshToken").getAsString();
                    sp.isLoginOrRegistered().put(true);
                    iRegisterViewSec.forwardGetCodeActivity(email, password);
                } else {
                    iRegisterViewSec.showFailure();
                    MyLogUtils.e("注册失败"+resMessage);
                    EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));
                    // No code gets special treatment here; 1003 is also shown through
                    // ShowErrorMessage, so there is no inline email tip.
                    ShowErrorMessage.getInstant().showDetailError(context,resCode);
                }
            }
        });
    }

    /**
     * Holds the last user record built in the Realm write of registerPhone.
     */
    private UserInfoSec userInfoSec;

    /*
     * 手机号注册
     */
    public boolean registerPhoneKR() {
        // Validation only: sends nothing, shows the matching toast on the first failure, and
        // returns whether every check passed; "email" holds the phone number.
        String email = iRegisterViewSec.getUserPhone();
        String phoneCode = iRegisterViewSec.getPhoneCode();
        String password = iRegisterViewSec.getPassword();
        String repassword = iRegisterViewSec.getRepassword();
        if (StringUtils.isBlank(email) || StringUtils.isBlank(password) || StringUtils.isBlank(repassword) || StringUtils.isBlank(phoneCode)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PleaseEnterAllInformation));
            return false;
        }
        String regex = Constants.phoneRegex;
        // The Korean pattern replaces the default just assigned, so this method checks every
        // number against the Korean format whatever the stored region.
        regex = Constants.phoneRegexKorean;

        //手机号格式验证
        if (!Pattern.compile(regex).matcher(email).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PhoneNotValidity));
            return false;
        }
        if (password.length() < 6) {
            //密码太短
            iRegisterViewSec.showToast(context.getResources().getString(R.string.AtLeast6));
            return false;
        }
        if (StringUtils.isBlank(repassword) || !password.equals(repassword)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PasswordNotMatch));
            return false;
        }
        //修改密码格式校验
        if (!Pattern.compile("[0-9]").matcher(password).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.Passwordmusthavenumericcharacters));
            return false;
        }
        // Unlike registerPhone, this checks neither policy consent nor the isRegistering flag.
        return true;
    }

    /**
     * Shared by register, registerUSA and registerPhone, so a pending request on any of them
     * blocks the others.
     */
    private boolean isRegistering = false;

    /*
     * 手机号注册
     */
    public void registerPhone() {
        // Phone registration: "email" holds the phone number and is sent as "phone"; on success it
        // chains straight into a login call.
        String email = iRegisterViewSec.getUserPhone();
        String phoneCode = iRegisterViewSec.getPhoneCode();
        String password = iRegisterViewSec.getPassword();
        String repassword = iRegisterViewSec.getRepassword();
        if (StringUtils.isBlank(email) || StringUtils.isBlank(password) || StringUtils.isBlank(repassword) || StringUtils.isBlank(phoneCode)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PleaseEnterAllInformation));
            return;
        }
        String regex = Constants.phoneRegex;
        // The phone pattern depends on the stored region: "KR" uses the Korean pattern, "SG" the
        // Singapore one, and any other value keeps Constants.phoneRegex.
        if (sp.userRegion().get().equals("KR")) {
            regex = Constants.phoneRegexKorean;
        } else if (sp.userRegion().get().equals("SG")) {
            regex = Constants.phoneRegexSingapore;
        }

        //手机号格式验证
        if (!Pattern.compile(regex).matcher(email).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PhoneNotValidity));
            return;
        }
        if (password.length() < 6) {
            //密码太短
            iRegisterViewSec.showToast(context.getResources().getString(R.string.AtLeast6));
            return;
        }
        if (StringUtils.isBlank(repassword) || !password.equals(repassword)) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.PasswordNotMatch));
            return;
        }
        //修改密码格式校验
        if (!Pattern.compile("[0-9]").matcher(password).find()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.Passwordmusthavenumericcharacters));
            return;
        }
        if (!iRegisterViewSec.isCheckedPolicy()) {
            iRegisterViewSec.showToast(context.getResources().getString(R.string.YouMustAgreeToErgomotion));
            return;
        }

        if (isRegistering) {
            return;
        }
        isRegistering = true;
        // The SMS code goes in the same request as the password, so it is checked by the register
        // call itself.
        Map<String, String> map = new HashMap<>();
        map.put("phone", email);
        map.put("code", phoneCode);
        map.put("new_password", password);
        map.put("platform", "Android");
        iRegisterViewSec.dismiss();
        iRegisterViewSec.showLoading(context.getResources().getString(R.string.Loading));
        HttpUtil.getInstants().registerBackend(map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This path dismisses the view before reporting failure, unlike the two email
                // variants.
                iRegisterViewSec.dismiss();
                MyLogUtils.e(e.getMessage());
                isRegistering = false;
                iRegisterViewSec.showFailure();
                MyLogUtils.e("注册失败"+e.getMessage());
                iRegisterViewSec.showToast("Register failed.");
                EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                isRegistering = false;
                String result = new String(response.body().bytes());
                JsonObject resultJson = new Gson().fromJson(result, JsonObject.class);
                int resCode = resultJson.get("code").getAsInt();
                String resMessage = resultJson.has("message") && !resultJson.get("message").isJsonNull() ? resultJson.get("message").getAsString() : null;
                // After a successful registration the tokens are stored, then a login with the
                // same phone and password is sent at once, so the user does not have to sign in by
                // hand.
                if (1000 == resCode) {
                    iRegisterViewSec.dismiss();
                    Constants.TOKEN = resultJson.getAsJsonObject("data").get("token").getAsString();
                    Constants.sub = resultJson.getAsJsonObject("data").get("userId").getAsString();
                    Constants.REFTOKEN = resultJson.getAsJsonObject("data").get("refreshToken").getAsString();
                    sp.isLoginOrRegistered().put(true);

                    // The login body uses "password" where registration used "new_password".
                    Map<String, String> map = new HashMap<>();
                    map.put("phone", email);
                    map.put("password", password);
                    map.put("platform", "Android");
                    // Either outcome of this login leaves the registration in place; the callbacks
                    // only decide which screen opens next.
                    HttpUtil.getInstants().loginBackend(map, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Closes the DialogManager loading indicator before the user is sent
                            // to the login screen.
                            DialogManager.getInstance().dismissLoading();
                            MyLogUtils.e("登录失败，原因是:" + e.getMessage());
                            iRegisterViewSec.forwardLoginActivity();
                        }

                        @Override
                        public void onResponse(Call call1, Response response1) throws IOException {
                            // Dismissed first so that neither branch below leaves the indicator
                            // up.
                            DialogManager.getInstance().dismissLoading();
                            String result = new String(response1.body().bytes());
                            JsonObject resultJson = new Gson().fromJson(result, JsonObject.class);
                            int resCode = resultJson.get("code").getAsInt();
                            if (1000 == resCode) {
                                JsonObject dataJson = resultJson.getAsJsonObject("data");
                                boolean isVerify = dataJson.get("isVerify").getAsBoolean();
                                Constants.TOKEN = dataJson.get("token").getAsString();
                                // Here "userId" is read as a number and turned back into a string,
                                // so Constants.sub holds the same text form as in the register
                                // callbacks.
                                long uid = dataJson.get("userId").getAsLong();
                                Constants.sub = String.valueOf(uid);
                                Constants.REFTOKEN = dataJson.get("refreshToken").getAsString();
                                // Login tokens overwrite the ones from the register reply and,
                                // unlike there, are also saved to preferences.
                                sp.sub().put(Constants.sub);
                                sp.token().put(Constants.TOKEN);
                                sp.refreshToken().put(Constants.REFTOKEN);
                                // The device id is saved only when both bedInfoVo and its deviceId
                                // are present and not JSON null; otherwise the stored value is
                                // left as it was.
                                if (dataJson.has("bedInfoVo") && !dataJson.get("bedInfoVo").isJsonNull()) {
                                    JsonObject bedInfoVo = dataJson.getAsJsonObject("bedInfoVo");
                                    if (bedInfoVo.has("deviceId") && !bedInfoVo.get("deviceId").isJsonNull()) {
                                        sp.deviceID().put(bedInfoVo.get("deviceId").getAsString());
                                    }
                                }
//实时存入数据库
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Every UserInfoSec row is deleted before the new one is
                                        // copied in, inside a single transaction, so at most one
                                        // user record remains; the email and phone fields both get
                                        // the phone number.
                                        Realm realm = Realm.getDefaultInstance();
                                        realm.beginTransaction();
                                        realm.delete(UserInfoSec.class);
                                        userInfoSec = new UserInfoSec();
                                        userInfoSec.setSub(String.valueOf(uid));
                                        userInfoSec.setEmail(email);
                                        userInfoSec.setPhone(email);
                                        realm.copyToRealmOrUpdate(userInfoSec);
                                        realm.commitTransaction();
                                        realm.close();
                                    }
                                });

                                // The session is marked logged in but not remembered, and the
                                // phone number goes into both the email and phone preference
                                // slots.
                                sp.isRemember().put(false);
                                sp.isLogin().put(true);
                                sp.isLoginOrRegistered().put(true);
                                sp.email().put(email);
                                sp.phone().put(email);
                                // The phone number is also written under both keys of the second
                                // preference store.
                                SpUtil.getInstance().putString("geelyEmail",email);
                                SpUtil.getInstance().putString("geelyPhone",email);
                                // Goes to the capture screen only after a 1000 login; any other
                                // login code goes to the login screen instead.
                                iRegisterViewSec.forwardCaptureActivity();
                            }else{
                                // Registration has already succeeded at this point, so the user is
                                // only sent to sign in manually.
                                iRegisterViewSec.forwardLoginActivity();
                            }
                        }
                    });

                } else {
                    iRegisterViewSec.showFailure();
                    MyLogUtils.e("注册失败"+resMessage);
                    EventBus.getDefault().post(new HttpEventMessageSec(1010, HttpResultSec.FAILURE, null));
                    // An existing account gets an inline tip on the phone field, run on the UI
                    // thread; other codes use ShowErrorMessage.
                    if (resCode == 1003) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iRegisterViewSec.setPhoneTipsUserExisted();
                            }
                        });
                    }else{
                        ShowErrorMessage.getInstant().showDetailError(context,resCode);
                    }
                }
            }
        });
    }

    /*发送手机验证码*/
    public void sendPhoneCode() {
        // Sends whatever is in the phone field with no format check, and shows the DialogManager
        // loading indicator first.
        String phone = iRegisterViewSec.getUserPhone();
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        // The constant first argument is passed to the HTTP helper as it stands.
        HttpUtil.getInstants().getPhoneCode(1, phone, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                LogUtils.d("登录时请求验证码失败:%s", e.getMessage());
                // Both dialog calls are posted to the UI thread together, so the indicator is
                // closed before the failure toast appears.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().dismissLoading();
                        DialogManager.getInstance().showFailureToast(context, context.getResources().getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = new String(response.body().bytes());
                JsonObject resultJson = new Gson().fromJson(result, JsonObject.class);
                int resCode = resultJson.get("code").getAsInt();
                String resMessage = resultJson.has("message") && !resultJson.get("message").isJsonNull() ? resultJson.get("message").getAsString() : null;
                // Only code 1000 shows the success toast; the message text is read just for the
                // log in the other branch.
                if (1000 == resCode) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showSuccessToast(context, context.getResources().getString(R.string.Success));
                        }
                    });
                } else {
                    LogUtils.d("登录时请求验证码失败:%s", resMessage);
                    // This branch closes the indicator and shows the error directly, without
                    // posting to the UI thread.
                    DialogManager.getInstance().dismissLoading();
                    ShowErrorMessage.getInstant().showDetailError(context,resCode);
                }
            }
        });
    }

    /*验证手机验证码*/
    public void verifyCode() {
        // Checks the SMS code on its own, separately from registration, sending the phone and code
        // as a string map.
        String phone = iRegisterViewSec.getUserPhone();
        String code = iRegisterViewSec.getPhoneCode();
        // A blank code returns silently, with no toast and no loading shown.
        if (StringUtils.isBlank(code)) {
            return;
        }
        iRegisterViewSec.showLoading(context.getResources().getString(R.string.Loading));
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        // The phone and code go to the helper named for email codes; the reply follows the same
        // code scheme, with 1000 meaning success.
        HttpUtil.getInstants().verifyEmailCode(map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e(e.getMessage());
                // The view shows its failure state and a failure toast is posted to the UI thread.
                iRegisterViewSec.showFailure();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().showFailureToast(context, context.getResources().getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = new String(response.body().bytes());
                MyLogUtils.i("调用后台登录接口成功：" + result);
                JsonObject resultJson = new Gson().fromJson(result, JsonObject.class);
                int resCode = resultJson.get("code").getAsInt();
                // Only 1000 counts as verified; other codes are mapped to a message by
                // ShowErrorMessage, and both branches run on the UI thread.
                if (1000 == resCode) {
                    //验证通过
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            DialogManager.getInstance().showSuccessToast(context, context.getResources().getString(R.string.Success));
                        }
                    });
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().dismissLoading();
                            ShowErrorMessage.getInstant().showDetailError(context,resCode);
                        }
                    });
                }
            }
        });
    }
}
