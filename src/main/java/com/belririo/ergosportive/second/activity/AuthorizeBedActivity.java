/*
 * Displays a QR code rendered by CodeUtils from the authorized_code intent extra. The close
 * button, the back key and an EventBus event with code 10030 each set result code 10001 before
 * finishing, so the caller gets the same result whichever of these closes the screen. Layout
 * direction is reapplied on every resume: right-to-left for the iw language, left-to-right
 * otherwise.
 */
package com.belririo.ergosportive.second.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.zxing.utils.CodeUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class AuthorizeBedActivity extends BaseActivitySec {

    private int authorized_index = 0;

    @Pref
    SPUtil_ sp;

    @ViewById(R.id.iv_qr_code)
    ImageView ivQRCode;

    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_authorized_bed);
        setImmersiveBar();
        // Falls back to 0 when the launching intent has no authorized_index extra.
        authorized_index = getIntent().getIntExtra("authorized_index", 0);
        String authorizedCode = getIntent().getStringExtra("authorized_code");
        MyLogUtils.i("code 的值是：" + authorizedCode);
        // The extra is passed to the encoder as is, and is null if it was absent. 400 by 400 is
        // the requested bitmap size.
        Bitmap qrCode = (CodeUtils.createImage(authorizedCode, 400, 400, null));
        ivQRCode.setImageBitmap(qrCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // Unlike the alarm chooser, this comparison is case-sensitive. Both directions are set
        // explicitly, so a language change between resumes takes effect on the next resume.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")){
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }else{
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    @Click(R.id.ib_close)
    void close() {
        // This is the same result code that the back key and the event handler set, so the caller
        // can treat every exit alike.
        setResult(10001);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted. Returning true consumes it, so the default back
        // handling, which would finish without this result, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(10001);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 10030) {
            // The result is set before finish, as on the close paths, so it is delivered to the
            // caller.
            setResult(10001);
            finish();
        }
        if (event.getCode() == 1211) {
            // For code 1211 the payload must be a TrackModel, or this cast throws
            // ClassCastException. The dialog's buttons only dismiss it.
            TrackModel txt = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(txt.getTitle(), txt.getMessage(), new CustomDialogManager.DialogClickListener() {
                @Override
                public void onConfirm(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancel(AlertDialog dialog) {
                    dialog.dismiss();
                }
            });
        }
    }

}
