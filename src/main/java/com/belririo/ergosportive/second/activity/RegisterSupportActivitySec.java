/*
 * A support screen whose confirm actions are delegated to RegisterSupportPresenterSec, which calls
 * back through IRegisterSupportViewSec to enable the button or show toasts. onCreate reads the
 * stored theme and the "email" extra, binds the root layout and obtains the presenter. onResume
 * then hands this view to the presenter and sets the layout direction for Hebrew.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.listener.SoftKeyBoardListener;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.view.IRegisterSupportViewSec;
import com.belririo.ergosportive.second.present.RegisterSupportPresenterSec;
import com.belririo.ergosportive.second.present.RegisterSupportPresenterSec_;
import com.belririo.ergosportive.second.utils.SpUtil;

public class RegisterSupportActivitySec extends BaseActivitySec implements IRegisterSupportViewSec {

    private String email;
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_register_support_sec);
        // No `_` subclass exists for this screen, so the fields one would fill are set here.
        clMain = findViewById(R.id.cl_main);
        registerSupportPresenterSec = RegisterSupportPresenterSec_.getInstance_(this);
        email = getIntent().getStringExtra("email");
    }

    RegisterSupportPresenterSec registerSupportPresenterSec;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the presenter is given this view again each time the screen
        // returns to the foreground.
        registerSupportPresenterSec.init(this);
        SoftKeyBoardListener.setListener(this, onSoftKeyBoardChangeListener);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        }else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    Button btnConfirm;
    ConstraintLayout clMain;
    private boolean isCodeHave = false;
    void init(){
        setImmersiveBar();
        // Returning false leaves touches unconsumed, so they pass on to normal handling.
        clMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * Both confirm and skip call presenter.confirm(), so the two actions currently behave the
     * same.
     */
    void confirm(){
        registerSupportPresenterSec.confirm();
    }

    void skip(){
        registerSupportPresenterSec.confirm();
    }

    void close(){
        finish();
    }

    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
        }

        @Override
        public void keyBoardHide(int height) {
        }
    };

    @Override
    public void forwardLoginActivity() {
    }

    @Override
    public void enableBtn(boolean is) {
        // Posted to the UI thread so callers on any thread can use it. The button is enabled at full
        // opacity when true is passed, otherwise disabled at half opacity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // isCodeHave becomes true on every call, whether the button is being enabled or
                // disabled.
                isCodeHave = true;
                btnConfirm.setAlpha(is ? 1f : 0.5f);
                btnConfirm.setEnabled(is);
            }
        });
    }

    /**
     * Posted to the UI thread so the presenter can report messages from a background callback.
     */
    @Override
    public void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showToast(RegisterSupportActivitySec.this,message);
            }
        });
    }
}
