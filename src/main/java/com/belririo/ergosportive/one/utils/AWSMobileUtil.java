/*
 * Wraps one Cognito user pool in a process-wide singleton so that callers can sign in, sign up,
 * confirm accounts, resend codes, reset or change passwords, and read or update user attributes.
 * The constructor picks one of two pool configurations from Constants.DEFAULT_COUNTRY, and every
 * later call goes through that single pool. Methods that take an AWSMobileListener turn the SDK's
 * background callbacks into that listener's success and failure calls, and always pass null on
 * success. The other methods hand the caller's SDK handler straight through. Calls that use
 * getCurrentUser act on the user most recently signed in on the device, so they depend on an
 * earlier successful login.
 */
package com.belririo.ergosportive.one.utils;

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
import com.belririo.ergosportive.second.utils.Base64Util;

import java.util.Locale;
import java.util.Map;

public class AWSMobileUtil {
    private Context context;
    /**
     * Shared instance, created lazily by getInstants and never reset, so the pool chosen when it
     * is first built holds for the rest of the process.
     */
    private static AWSMobileUtil awsMobileUtil;
    private CognitoUserPool cognitoUserPool;

    private AWSMobileUtil(Context context) {
        this.context = context;
        Locale.getDefault().getCountry();
        // Only the exact value "US" selects the first pool with Constants.US_REGION; any other
        // value, including a lower-case "us", falls through to the second pool and
        // Constants.EU_REGION.
        if (Constants.DEFAULT_COUNTRY.equals("US")) {
            // Pool id, client id and client secret are kept encoded and are decoded through
            // Base64Util each time the pool is built.
            cognitoUserPool = new CognitoUserPool(context,
                    Base64Util.decode("dXMtZWFzdC0xX3ZsZVVnc0NHWA=="),
                    Base64Util.decode("MTNtampjYzRnMXBqOWZzbmhha2Qyb290anE="),
                    Base64Util.decode("NnI5a2RrM2djMGE4dmRzdWdtODVwZWM5YTdsMXU5NWY3Z2c3cXExbTk0bDc5dnZ1MGRh"),
                    Constants.US_REGION);
        } else {
            cognitoUserPool = new CognitoUserPool(context,
                    Base64Util.decode("ZXUtY2VudHJhbC0xX2ZUWTJ0b3NvcQ=="),
                    Base64Util.decode("NWxudnQ2bml1ZXJhOXVjNzBjcGo0M3MzbTQ="),
                    Base64Util.decode("c21jamtmMTZiZm5zdHRudHJ1b21yNHA3b3RtM2wyaWtza2Njc3ZlcXZyczB1ajg3c3Nn"),
                    Constants.EU_REGION);
        }
    }

    /**
     * The context from the first call is the one kept; contexts passed on later calls are ignored
     * once the instance exists.
     */
    public static AWSMobileUtil getInstants(Context context) {
        if (awsMobileUtil == null) {
            awsMobileUtil = new AWSMobileUtil(context);
        }
        return awsMobileUtil;
    }

    /**
     * Starts an asynchronous session request for userId. The SDK calls back
     * getAuthenticationDetails to ask for credentials, and the outcome reaches the listener
     * through onSuccess or onFailure; the password is captured from this call's arguments.
     */
    public void login(String userId, String password, AWSMobileListener listener) {
        cognitoUserPool.getUser(userId).getSessionInBackground(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice newDevice) {
                // The session and device are dropped, so the listener learns only that sign-in
                // succeeded.
                listener.onSuccess(null);
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
                // Uses the user id that the SDK passes back, not the outer one, with null
                // validation data. continueTask must follow setAuthenticationDetails or the
                // sign-in does not proceed.
                AuthenticationDetails authenticationDetails = new AuthenticationDetails(userId, password, null);
                authenticationContinuation.setAuthenticationDetails(authenticationDetails);
                authenticationContinuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }

            @Override
            public void onFailure(Exception exception) {
                listener.onFailure(exception);
            }
        });
    }

    public void logout() {
        // Signs out the user most recently cached on the device, not a user chosen by id.
        cognitoUserPool.getCurrentUser().signOut();
    }

    /**
     * Builds standard and custom: attributes from userInfo. The keys name, email, zoneinfo,
     * purchase and password are always read, while birthday, gender, weight and height are sent
     * only when present. The map key "birthday" becomes the attribute "birthdate", and "purchase"
     * becomes custom:purchase_location.
     */
    public void signUp(Map<String, String> userInfo, AWSMobileListener listener) {
        CognitoUserAttributes userAttributes = new CognitoUserAttributes();
        userAttributes.addAttribute("name", userInfo.get("name"));
        userAttributes.addAttribute("email", userInfo.get("email"));
        if (userInfo.containsKey("birthday"))
            userAttributes.addAttribute("birthdate", userInfo.get("birthday"));
        if (userInfo.containsKey("gender"))
            userAttributes.addAttribute("gender", userInfo.get("gender"));
        if (userInfo.containsKey("weight"))
            userAttributes.addAttribute("custom:weight", userInfo.get("weight"));
        if (userInfo.containsKey("height"))
            userAttributes.addAttribute("custom:height", userInfo.get("height"));
        // Fixed value, not taken from userInfo.
        userAttributes.addAttribute("custom:platform", "ANDROID");
        userAttributes.addAttribute("zoneinfo", userInfo.get("zoneinfo"));
        userAttributes.addAttribute("custom:purchase_location", userInfo.get("purchase"));
        // The email doubles as the sign-up username and the validation data is null.
        // signUpConfirmationState is dropped, so the listener cannot tell whether confirmation is
        // still pending.
        cognitoUserPool.signUpInBackground(userInfo.get("email"), userInfo.get("password"), userAttributes, null, new SignUpHandler() {
            @Override
            public void onSuccess(CognitoUser user, boolean signUpConfirmationState, CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Exception exception) {
                listener.onFailure(exception);
            }
        });
    }

    /**
     * This overload confirms a pending registration with the code sent to the user; false requests
     * no forced alias creation.
     */
    public void signUp(String userId, String confirmationCode, AWSMobileListener listener) {
        cognitoUserPool.getUser(userId).confirmSignUpInBackground(confirmationCode, false, new GenericHandler() {
            @Override
            public void onSuccess() {
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Exception exception) {
                listener.onFailure(exception);
            }
        });
    }

    public void sendForgotPasswordVerificationCode(String userId, ForgotPasswordHandler handler) {
        // The caller's handler receives the code-delivery step and must itself supply the new
        // password and code through the continuation.
        cognitoUserPool.getUser(userId).forgotPasswordInBackground(handler);
    }

    public void getUserInfo(GetDetailsHandler handler) {
        // Reads the attributes of the cached current user; the handler receives them or the
        // failure.
        cognitoUserPool.getCurrentUser().getDetailsInBackground(handler);
    }

    public void updateUserInfo(CognitoUserAttributes userAttributes, UpdateAttributesHandler handler) {
        // Pushes the given attributes for the cached current user. Only attributes placed in
        // userAttributes are sent.
        cognitoUserPool.getCurrentUser().updateAttributesInBackground(userAttributes, handler);
    }

    public void resendConfirmationCode(String userId, AWSMobileListener listener) {
        // Resends the sign-up confirmation code for userId. The delivery details are dropped and
        // the listener gets null.
        cognitoUserPool.getUser(userId).resendConfirmationCodeInBackground(new VerificationHandler() {
            @Override
            public void onSuccess(CognitoUserCodeDeliveryDetails verificationCodeDeliveryMedium) {
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(Exception exception) {
                listener.onFailure(exception);
            }
        });
    }

    public void changePassword(String oldPassword, String newPassword, GenericHandler handler) {
        cognitoUserPool.getCurrentUser().changePasswordInBackground(oldPassword, newPassword, handler);
    }

    public void getToken(String userId, String password, AuthenticationHandler handler) {
        // Requests a session for the cached current user, and only the handler is used. If the
        // cached session cannot be refreshed, the handler's getAuthenticationDetails must provide
        // credentials.
        cognitoUserPool.getCurrentUser().getSessionInBackground(handler);
    }

    public void initialize(Context context, AWSStartupHandler handler) {
        AWSStartupHandler handler1 = handler;
        // Initializes the shared AWSMobileClient separately from the user pool built in the
        // constructor. execute() starts it, and the handler receives the startup result.
        AWSMobileClient.getInstance().initialize(context, handler1).execute();
    }

    /**
     * Callback shape shared by login, the signUp overloads and resendConfirmationCode; objectMap
     * is null in every call made from this class.
     */
    public interface AWSMobileListener {
        void onSuccess(Map<String, Object> objectMap);

        void onFailure(Exception exception);
    }
}
