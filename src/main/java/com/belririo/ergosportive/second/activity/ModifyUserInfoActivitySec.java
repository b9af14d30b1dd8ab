/*
 * Screen for editing one user-profile field, picked by the ModifyTarget extra, acting as the view
 * for ModifyUserInfoPresenterSec. The presenter is bound once, on the first resume, with this
 * activity and the target. It then reads and writes the field through the get/set info methods and
 * reports progress through the loading, toast and dismiss callbacks. USERNAME is edited in the
 * text box; every other listed target shows a read-only text whose click asks the presenter for a
 * popup. Save checks only the text-box length before handing off, and forwardMainActivity just
 * finishes this screen.
 */
package com.belririo.ergosportive.second.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.ModifyTarget;
import com.belririo.ergosportive.second.activity.view.IModifyUserInfoViewSec;
import com.belririo.ergosportive.second.present.ModifyUserInfoPresenterSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("ALL")
@EActivity(R.layout.activity_modifyuserinfo_sec)
public class ModifyUserInfoActivitySec extends BaseActivitySec implements IModifyUserInfoViewSec {
    @Bean
    ModifyUserInfoPresenterSec modifyUserInfoPresenterSec;
    @ViewById
    TextView tv_title, tv_info;
    @ViewById
    LinearLayout llMain;
    @ViewById
    TextView tvSave;
    @ViewById(R.id.et_info)
    EditText et_info;
    @ViewById(R.id.ivBack)
    ImageView ivBack;

    @Extra
    ModifyTarget target;
    private String mode;
    /**
     * Set after the first resume so that the layout and presenter set-up below run once per
     * activity instance, while onResume runs on every return to the screen.
     */
    private boolean contentInitialised;

    @Override
    protected void onResume() {
        super.onResume();
        setImmersiveBar();
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (!contentInitialised) {
            setContentView(R.layout.activity_modifyuserinfo_sec);
            // The presenter must be initialised before any click can reach save or
            // showPopupWindow, because both rely on it holding this view and the target.
            modifyUserInfoPresenterSec.init(ModifyUserInfoActivitySec.this, target);
            contentInitialised = true;
        }
        // "iw" is Java's legacy locale code for Hebrew: the back arrow is mirrored and the layout
        // flows right to left. The else branch restores left-to-right for every other language.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ivBack.setRotation(180f);
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's own tear-down runs with the activity's destruction, so it never outlives
        // this view.
        modifyUserInfoPresenterSec.onDestroy();
    }

    @AfterViews
    void initView() {
        tvSave.setVisibility(View.VISIBLE);
        // Switching on a null target throws NullPointerException, so the extra must be supplied. A
        // target not listed here keeps the title and visibilities from the layout.
        switch (target) {
            case USERNAME:
                tv_title.setText(R.string.UserName);
                et_info.setVisibility(View.VISIBLE);
                tv_info.setVisibility(View.GONE);
                break;
            case GENDER:
                tv_title.setText(R.string.Gender);
                tv_info.setVisibility(View.VISIBLE);
                et_info.setVisibility(View.GONE);
                break;
            case BIRTHDAY:
                tv_title.setText(R.string.birthday);
                tv_info.setVisibility(View.VISIBLE);
                et_info.setVisibility(View.GONE);
                break;
            case HEIGHT:
                tv_title.setText(R.string.Height);
                tv_info.setVisibility(View.VISIBLE);
                et_info.setVisibility(View.GONE);
                break;
            case WEIGHT:
                tv_title.setText(R.string.Weight);
                tv_info.setVisibility(View.VISIBLE);
                et_info.setVisibility(View.GONE);
                break;
            case UNITS:
                tv_title.setText(R.string.Units);
                tv_info.setVisibility(View.VISIBLE);
                et_info.setVisibility(View.GONE);
                break;
            case THICKNESS:
                tv_title.setText(getString(R.string.MattressThickness));
                tv_info.setVisibility(View.VISIBLE);
                et_info.setVisibility(View.GONE);
                break;
        }
        // Set for every target; for USERNAME tv_info is hidden, so only the other targets can
        // reach the popup.
        tv_info.setOnClickListener(view -> modifyUserInfoPresenterSec.showPopupWindow(target));

    }

    @Click
    void back() {
        // Blocks the calling main thread for 500 ms before closing; an interrupt only prints the
        // trace and still finishes.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Click
    void close() {
        finish();
    }

    // The hardware back key is swallowed on this screen
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes the key, so the screen is left only through back(), close() or
        // forwardMainActivity().
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Click
    void clear() {
        et_info.setText("");
    }

    @Click
    void save() {
        // The trimmed text box is checked for every target, even when it is hidden: 17 characters
        // are rejected with a toast, while 16 go on to the presenter.
        if (et_info.getText().toString().trim().length() > 16) {
            ToastUtil.setToastView2(this, "The name is too long");
        } else
            modifyUserInfoPresenterSec.save(target);
    }


    @Override
    public String getTvInfo() {
        // Both getters trim, so the presenter never sees leading or trailing spaces.
        return tv_info.getText().toString().trim();
    }

    @Override
    public void setTvInfo(String info) {
        tv_info.setText(info);
    }

    @Override
    public String getEtInfo() {
        return et_info.getText().toString().trim();
    }

    @Override
    public void setEtInfo(String info) {
        et_info.setText(info);
    }

    @Override
    public void setTitle(String title) {
        tv_title.setText(title);
    }


    @Override
    public void showToast(String msg) {
        ToastUtil.setToastViewDeffer(this, msg);
    }

    @Override
    public void forwardMainActivity() {
        finish();
    }

    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this, msg);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showFailure() {
        // A failure only closes the loading dialog; any message is left to showToast.
        DialogManager.getInstance().dismissLoading();
    }
}
