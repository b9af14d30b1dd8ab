/*
 * Lets the user choose a new password for the account in email, using a dark or light layout
 * picked from the stored theme. Both inputs start masked, and each has an eye icon whose tag
 * records whether it shows plain text. A focus listener turns the confirm button on only when the
 * two trimmed entries match and are at least 6 characters long. updatePassword posts the session,
 * account and both passwords to the backend. An accepted response opens the login screen with the
 * email and the new password. The mode read in onCreate also picks the icon set used when
 * toggling.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.utils.AsteriskPasswordTransformationMethod;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 功能描述：
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivitySec {
    /**
     * The two password inputs whose trimmed text the focus listener compares on every focus
     * change.
     */
    EditText etEnterNewPassword;
    EditText etEnterNewPasswordAgain;
    TextView tvEmail;
    TextView tvNewPassword;
    Button btnConfirm;
    TextView tvPasswordTips;

    /**
     * The tag on each eye icon is "password" while masked and "text" while plain, and it is the
     * only record of each field's display state.
     */
    ImageView ivNewPasswordStatus;
    ImageView ivNewPasswordStatusAgain;
    /**
     * session and email go into the request body; email is also shown in tvEmail and passed to the
     * login screen.
     */
    String session;
    String email;

    /**
     * Theme from the "sp_theme" key, defaulting to "dark"; any other value selects the light
     * layout and the light icons.
     */
    private String mode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if(mode.equals("dark")){
            setContentView(R.layout.activity_update_password);
        }else{
            setContentView(R.layout.activity_update_password_light);
        }
    }

    @Override
    protected void onResume() {
        // The keyboard listener is set again on each resume, so it is in place whenever the screen
        // comes back to the front.
        super.onResume();

        // 设置软键盘变化监听
        SoftKeyBoardListener.setListener(UpdatePasswordActivity.this, onSoftKeyBoardChangeListener);
    }

    // 软键盘变化监听
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {

        }

        // Clearing focus from both fields sends them a focus loss, so the checks in
        // addFocusChangeListener also run when the keyboard is dismissed.
        @Override
        public void keyBoardHide(int height) {
            etEnterNewPassword.clearFocus();
            etEnterNewPasswordAgain.clearFocus();
        }
    };
    /**
     * Expects the views and email to be set already; masking here means both fields start hidden
     * whatever their layout settings are.
     */
    void init(){
        tvEmail.setText(email);
        addFocusChangeListener(etEnterNewPassword);
        addFocusChangeListener(etEnterNewPasswordAgain);

        // 去掉密码输入框的明文显示
        etEnterNewPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etEnterNewPasswordAgain.setTransformationMethod(new AsteriskPasswordTransformationMethod());
    }


    void close(){
        finish();
    }
    // 切换新密码输入框的状态
    void changePasswordStates(){
        // Type 1 selects the new password field and its eye icon.
        changePasswordStatus(1);
    }

    // 切换确认密码输入框的状态
    void changePasswordStates2(){
        // Type 2 selects the confirm field and its eye icon.
        changePasswordStatus(2);
    }

    // 调用后台接口修改密码
    void updatePassword(){

        // Both values are trimmed, so " abc123 " is sent as "abc123"; the server receives both
        // entries.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("session",session);
        jsonObject.addProperty("account", email);
        jsonObject.addProperty("proposed_password", etEnterNewPassword.getText().toString().trim());
        jsonObject.addProperty("verify_password", etEnterNewPasswordAgain.getText().toString().trim());
        // The loading dialog is shown before the asynchronous call, and only onFailure dismisses
        // it.
        DialogManager.getInstance().showLoading(UpdatePasswordActivity.this, getString(R.string.Loading));
        HttpUtil.getInstants().updatePasswordBackend(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();
                MyLogUtils.i("调用后台修改密码失败："+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance().showFailureToast(UpdatePasswordActivity.this, getString(R.string.failure));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into a String; new String(byte[]) decodes it with the
                // platform default charset.
                String backendRest = new String(response.body().bytes());
                MyLogUtils.i("调用后台修改密码成功："+backendRest);
                // verifyResponse judges success from both the status code and the body text.
                if(HttpUtil.getInstants().verifyResponse(response.code(), backendRest)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showSuccessToast(UpdatePasswordActivity.this, getString(R.string.Success));
                        }
                    });
                    // The login screen receives the email, the trimmed new password and
                    // isFromRegister set to "true".
                    Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivitySec_.class);
                    intent.putExtra("email",email);
                    intent.putExtra("password",etEnterNewPassword.getText().toString().trim());
                    intent.putExtra("isFromRegister","true");
                    startActivity(intent);
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.getInstance().showFailureToast(UpdatePasswordActivity.this, getString(R.string.failure));
                        }
                    });
                }
            }
        });
    }


    /**
     * 设置焦点变化监听
     */
    private void addFocusChangeListener(EditText editText) {
        // One listener per field. It reacts to gaining focus as well as losing it.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Recomputes the button state on every focus change. For example, "abc12" in both
                // fields is 5 characters, so the button stays at half alpha and disabled.
                if(etEnterNewPasswordAgain.getText().toString().trim().equals(etEnterNewPassword.getText().toString().trim()) && etEnterNewPassword.getText().toString().trim().length() >= 6){
                    btnConfirm.setAlpha(1f);
                    btnConfirm.setEnabled(true);
                }else{
                    btnConfirm.setAlpha(0.5f);
                    btnConfirm.setEnabled(false);
                }
                // The tag "newPassword" marks the first field and any other tag means the confirm
                // field. Each field must have a tag, since equals is called on getTag().
                if(editText.getTag().equals("newPassword")){
                    if(!hasFocus){
                        // Leaving the new field with fewer than 6 characters shows tvPasswordTips.
                        // Otherwise the tip is hidden and the button is enabled only if the
                        // confirm text matches.
                        if(etEnterNewPassword.getText().toString().trim().length() < 6){
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvPasswordTips.setVisibility(View.VISIBLE);
                        }else{
                            tvPasswordTips.setVisibility(View.GONE);
                            if(etEnterNewPasswordAgain.getText().toString().trim().equals(etEnterNewPassword.getText().toString().trim())){
                                btnConfirm.setAlpha(1f);
                                btnConfirm.setEnabled(true);
                            }
                        }
                    }
                }else{
                    if(!hasFocus){
                        // Leaving the confirm field with a mismatch shows tvNewPassword. A match
                        // hides it and enables the button only when the length is also at least 6.
                        if(!etEnterNewPasswordAgain.getText().toString().trim().equals(etEnterNewPassword.getText().toString().trim())){
                            btnConfirm.setAlpha(0.5f);
                            btnConfirm.setEnabled(false);
                            tvNewPassword.setVisibility(View.VISIBLE);
                        }else {
                            tvNewPassword.setVisibility(View.GONE);
                            if(etEnterNewPassword.getText().toString().trim().length() >= 6){
                                btnConfirm.setAlpha(1f);
                                btnConfirm.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Only types 1 and 2 do anything, and only when the icon's tag is "password" or "text"; any
     * other value leaves the field unchanged.
     */
    private void changePasswordStatus(int type){
        // 切换新密码输入框的状态
        if(type == 1){
            // A masked field becomes plain: the visible icon for the current theme is set, and
            // HideReturnsTransformationMethod shows the characters.
            if(ivNewPasswordStatus.getTag().equals("password")){
                if(mode.equals("dark")){
                    ivNewPasswordStatus.setImageResource(R.mipmap.img_password_visible);
                }else{
                    ivNewPasswordStatus.setImageResource(R.mipmap.img_password_visible_light);
                }
                ivNewPasswordStatus.setTag("text");
                // 把密码框切换成明文显示
                etEnterNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // 切换到最后
                etEnterNewPassword.setSelection(etEnterNewPassword.getText().toString().trim().length());
            }else if(ivNewPasswordStatus.getTag().equals("text")){
                if(mode.equals("dark")){
                    ivNewPasswordStatus.setImageResource(R.mipmap.img_password_invisible);
                }else{
                    ivNewPasswordStatus.setImageResource(R.mipmap.img_password_invisible_light);
                }
                // Back to masked: the tag returns to "password" and a new
                // AsteriskPasswordTransformationMethod hides the text again.
                ivNewPasswordStatus.setTag("password");
                // 把密码框切换成加密显示
                etEnterNewPassword.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                // 切换到最后
                etEnterNewPassword.setSelection(etEnterNewPassword.getText().toString().trim().length());
            }
        }else if(type == 2){
            // Same toggle for the confirm field, using the same icon resources as the new password
            // field.
            if(ivNewPasswordStatusAgain.getTag().equals("password")){
                if(mode.equals("dark")){
                    ivNewPasswordStatusAgain.setImageResource(R.mipmap.img_password_visible);
                }else{
                    ivNewPasswordStatusAgain.setImageResource(R.mipmap.img_password_visible_light);
                }
                ivNewPasswordStatusAgain.setTag("text");
                // 把密码框切换成明文显示
                etEnterNewPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // 切换到最后
                etEnterNewPasswordAgain.setSelection(etEnterNewPasswordAgain.getText().toString().trim().length());
            }else if(ivNewPasswordStatusAgain.getTag().equals("text")){
                if(mode.equals("dark")){
                    ivNewPasswordStatusAgain.setImageResource(R.mipmap.img_password_invisible);
                }else{
                    ivNewPasswordStatusAgain.setImageResource(R.mipmap.img_password_invisible_light);
                }
                ivNewPasswordStatusAgain.setTag("password");
                // 把密码框切换成加密显示
                etEnterNewPasswordAgain.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                // 切换到最后
                etEnterNewPasswordAgain.setSelection(etEnterNewPasswordAgain.getText().toString().trim().length());
            }
        }
    }
}
