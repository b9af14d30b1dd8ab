/*
 * Wraps one Cognito user pool behind a single shared instance and exposes sign-up, confirmation,
 * login, logout, password and attribute calls. The pool is built once in the constructor, with its
 * arguments picked from Constants.DEFAULT_COUNTRY, and every method then goes through it. Some
 * methods act on a named user through getUser(email); others act on the pool's current user
 * through getCurrentUser. Results come back through either caller-supplied Cognito handlers or the
 * AWSMobileListener adapter declared here, which reduces each outcome to a success or an
 * exception.
 */
package com.belririo.ergosportive.second.utils;

import android.content.Context;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.AWSStartupHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserPool;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.apkfuns.logutils.LogUtils;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.UserInfoSec;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

public class AWSMobileUtilSec {

    /**
     * Single shared instance, created lazily by getInstants and never reset.
     */
    private static AWSMobileUtilSec awsMobileUtil;

    /**
     * Built once in the constructor; every operation in this class goes through it.
     */
    private CognitoUserPool cognitoUserPool;

    /**
     * Context from the first getInstants call; signUp uses it to look up a string resource and
     * show a toast.
     */
    private Context context;

    /**
     * Chooses the pool arguments by country. "US" is compared case-sensitively and "AU" ignoring
     * case, so any other value, including lower-case "us", takes the last branch. Each branch
     * passes three Base64-decoded strings and a per-region constant from Constants.
     */
    private AWSMobileUtilSec(Context context) {
        this.context = context;
        if (Constants.DEFAULT_COUNTRY.equals("US")) {
            cognitoUserPool = new CognitoUserPool(context,
                Base64Util.decode("dXMtZWFzdC0xXzRRelB4SkRJWA=="),
                Base64Util.decode("MWlwczhlZXN2Y2M2Yjg0djRiMnU2MzJ1bWw="),
                    Base64Util.decode("MTFuaGluN3NwMDUwNWRqbmQ0anZ1aWMyYnU3dDk2bnJic3BsbTZvZmw5YmxkNDRkMzkwcw=="),
                Constants.US_REGION_SECRET_SEC);
        } else if (Constants.DEFAULT_COUNTRY.equalsIgnoreCase("AU")){
            cognitoUserPool = new CognitoUserPool(context,
                    Base64Util.decode("YXAtc291dGhlYXN0LTJfOHFDRlRKclJj"),
                    Base64Util.decode("MmlvMWFtZTA5ZXJsMHFobWJhMXB1cjRyaXY="),
                    Base64Util.decode("NWY4dWphcWkyZjVvdDNtNTlxbm1ndGNjZ3VwaWEycGg1b3IxazRqcHZvb3VqdnU2ZHVp"),
                    Constants.EU_REGION_SEC_AUSTRALIA);
        }else {
            cognitoUserPool = new CognitoUserPool(context,
                    Base64Util.decode("ZXUtY2VudHJhbC0xX3ZIdXVQcnNwdg=="),
                    Base64Util.decode("MnNjczlpMTVoY2pqYXVmcHY5cWw5c24zMWM="),
                    Base64Util.decode("MWdtbm0zZms1bzhkNnVtdm51bmxoamE2ZnJkNGRyZzFrNTE5NHZ2ajB0MDdmb2o1bDBlaA=="),
                    Constants.EU_REGION_SEC);
        }
    }

    /**
     * Lazily creates the shared instance. The context passed on the first call is the one kept,
     * and contexts passed on later calls are ignored.
     */
    public static AWSMobileUtilSec getInstants(Context context) {
        if (awsMobileUtil == null) {
            awsMobileUtil = new AWSMobileUtilSec(context);
        }
        return awsMobileUtil;
    }

    /**
     * Authenticates email and password against the pool. The SDK asks for credentials through
     * getAuthenticationDetails, which supplies the captured password. The listener gets
     * onSuccess(null) or the SDK's exception.
     */
    public void login(String email, final String password, final AWSMobileListener listener) {
        cognitoUserPool.getUser(email).getSessionInBackground(
                new AuthenticationHandler() {
                    @Override
                    public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice device) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void getAuthenticationDetails(
                            AuthenticationContinuation authenticationContinuation, String userId) {
                        // userId comes from the SDK callback, not from the email argument. The
                        // null third argument sends no validation-data map.
                        AuthenticationDetails authenticationDetails =
                                new AuthenticationDetails(userId, password, null);
                        authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                        // continueTask resumes the paused sign-in; without it the authentication
                        // does not proceed to onSuccess or onFailure.
                        authenticationContinuation.continueTask();

                    }

                    @Override
                    public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
                    }

                    @Override
                    public void authenticationChallenge(ChallengeContinuation challengeContinuation) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                    listener.onFailure(e);
                    }
                }
        );
    }
    /**
     * Signs out whatever user the pool reports as current; unlike login, it takes no email.
     */
    public void logout(){
        cognitoUserPool.getCurrentUser().signOut();
    }
    /**
     * Registers params["email"] with params["password"] and tags the account with email and
     * custom:platform=ANDROID attributes. A missing key gives a null value.
     */
    public void signUp(Map<String, String> params, final AWSMobileListener listener) {
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        attributes.addAttribute("email", params.get("email"));
        attributes.addAttribute("custom:platform","ANDROID");
        cognitoUserPool.signUpInBackground(
                params.get("email"),
                params.get("password"),
                attributes,
                null,
                new SignUpHandler() {
                    @Override
                    public void onSuccess(CognitoUser cognitoUser, boolean userConfirmed, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                        listener.onSuccess(null);
                    }
                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                        MyLogUtils.i(e.getMessage());
                        // Matches the SDK message text by prefix. A duplicate-account error
                        // therefore shows the account-exists toast as well as reaching the
                        // listener's onFailure, which has already been called.
                        if (e.getMessage().startsWith("An account with the given email already exists.")) {
                            ToastUtil.setToastViewDeffer(context, context.getResources().getString(R.string.Thisaccountexistspleaselogindirectly));
                        }
                    }
                }
        );
    }

    /**
     * 更新登录平台和手机语言
     **/
    public void updatePlatform() {
        // Reads the stored email from the first UserInfoSec row. It falls back to an empty string
        // when there is no row or the row has no email.
        String email = "";
        Realm realm = Realm.getDefaultInstance();
        try {
            UserInfoSec userInfo = realm.where(UserInfoSec.class).findFirst();
            if (null != userInfo && null != userInfo.getEmail()) {
                email = userInfo.getEmail();
            }
        } finally {
            // Closing in finally releases the Realm instance even if the query throws; only the
            // email string is used afterwards.
            realm.close();
        }
        // Language stored under the key sp_language, defaulting to Constants.LANGUAGE_ENGLISH when
        // unset.
        String language = SpUtil.getInstance().getString("sp_language",
                com.belririo.ergosportive.one.utils.Constants.LANGUAGE_ENGLISH);

        final CognitoUserAttributes attributes = new CognitoUserAttributes();
        attributes.addAttribute("email", email);
        attributes.addAttribute("custom:platform","ANDROID");
        attributes.addAttribute("custom:phone_language", language);
        // Sends email, platform and phone language together. This uses updateAttributes, not the
        // InBackground variant that updateUserInfo uses, and outcomes are only logged.
        cognitoUserPool.getCurrentUser().updateAttributes(
                attributes,
                new UpdateAttributesHandler() {
                    @Override
                    public void onSuccess(List<CognitoUserCodeDeliveryDetails> attributesVerificationList) {
                        LogUtils.d("更新登录平台成功");
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        LogUtils.d("更新登录平台失败：%s", exception.getMessage());
                    }
                }
        );
    }

    /**
     * Despite the shared name, this overload confirms a registration with the emailed code; false
     * is the SDK's forced-alias-creation flag.
     */
    public void signUp(String email, String confirmationCode, final AWSMobileListener listener) {
        cognitoUserPool.getUser(email).confirmSignUpInBackground(
                confirmationCode,
                false,
                new GenericHandler() {
                    @Override
                    public void onSuccess() {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                    }
                }
        );
    }

    /**
     * Starts the forgot-password flow for email. The caller's handler receives each step,
     * including the continuation used to submit the code and the new password.
     */
    public void sendForgotPasswordVerificationCode(String email,
                                                   ForgotPasswordHandler forgotPasswordHandler) {
        cognitoUserPool.getUser(email).forgotPasswordInBackground(forgotPasswordHandler);
    }

    /**
     * Fetches the current user's details in the background and hands the result or failure to the
     * caller's handler.
     */
    public void getUserInfo(GetDetailsHandler getDetailsHandler) {
        cognitoUserPool.getCurrentUser().getDetailsInBackground(getDetailsHandler
        );
    }

    /**
     * Pushes caller-built attributes for the current user in the background; outcomes go straight
     * to the caller's handler.
     */
    public void updateUserInfo(CognitoUserAttributes attributes,
                               UpdateAttributesHandler updateAttributesHandler) {
        cognitoUserPool.getCurrentUser().updateAttributesInBackground(
                attributes,
                updateAttributesHandler
        );
    }


    /**
     * Asks the pool to resend the sign-up code to email. Delivery details are dropped, and the
     * listener gets onSuccess(null).
     */
    public void resendConfirmationCode(String email, final AWSMobileListener listener) {
        cognitoUserPool.getUser(email).resendConfirmationCodeInBackground(
                new VerificationHandler() {
                    @Override
                    public void onSuccess(CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                        listener.onSuccess(null);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        listener.onFailure(e);
                    }
                }
        );
    }

    /**
     * Changes the current user's password; both passwords go to the SDK unchanged, and results go
     * to genericHandler.
     */
    public void changePassword(String oldPassword, String newPassword,
                               GenericHandler genericHandler) {
        cognitoUserPool.getCurrentUser().changePasswordInBackground(
                oldPassword,
                newPassword,
                genericHandler);
    }

    /**
     * Requests the current user's session. The caller's AuthenticationHandler must itself answer
     * getAuthenticationDetails if the SDK asks for credentials.
     */
    public void getTokenSec(AuthenticationHandler callback) {
        cognitoUserPool.getCurrentUser().getSessionInBackground(callback);
    }

    /**
     * Result callback for login, both signUp overloads and resendConfirmationCode. Every caller in
     * this class passes null to onSuccess, so implementations get no data from the map.
     */
    public interface AWSMobileListener {
        void onSuccess(Map<String, Object> map);

        void onFailure(Exception e);
    }


    /**
     * Starts the shared AWSMobileClient, separately from cognitoUserPool; execute() begins the
     * initialization with the given handler.
     */
    public void initialize(Context context, AWSStartupHandler handler) {
        AWSMobileClient.getInstance().initialize(context, handler).execute();
    }


}
