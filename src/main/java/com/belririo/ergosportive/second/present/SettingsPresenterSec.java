/*
 * Backs a settings screen. init opens the default Realm instance and shows the saved vibration and
 * remote-update flags in the view, and each toggle writes its flag back. logout asks for
 * confirmation first. On confirm it resets the stored device and firmware values, cancels
 * notification 1111, stops Bluetooth scanning and connections, posts event 77, and then hands off
 * to logoutForChangePassword, which clears the login flag and sends the view to the login screen.
 * The fields sp and context are never assigned here; the SettingsPresenterSec_ subclass fills them
 * in its constructor, so init only works on an instance built through its getInstance_ methods.
 */
package com.belririo.ergosportive.second.present;

import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.clj.fastble.BleManager;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.ISettingsViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.UserInfoSec;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

public class SettingsPresenterSec {

    private ISettingsViewSec iSettingsViewSec;

    private Realm realm;

    SPUtil_ sp;

    Context context;

    /**
     * sp must already be set, or reading the flags throws. The Realm opened here stays open until
     * onDestroy closes it.
     */
    public void init(ISettingsViewSec iSettingsViewSec){
        this.iSettingsViewSec = iSettingsViewSec;

        this.realm = Realm.getDefaultInstance();

        this.iSettingsViewSec.setVibration(sp.keyVibration().get());
        this.iSettingsViewSec.setRemoteUpdate(sp.remoteUpdate().get());
    }

    /**
     * Setting realm to null makes a second call do nothing, and later calls to
     * logoutForChangePassword skip their Realm steps.
     */
    public void onDestroy(){
        if(this.realm != null){
            this.realm.close();
            this.realm = null;
        }
    }

    /**
     * 保存震动设置
     * @param isUse
     */
    public void saveVibration(boolean isUse){
        // Only a vibration change is broadcast on EventBus; saveRemoteUpdate just stores its flag.
        sp.keyVibration().put(isUse);

        EventBus.getDefault().post(new HttpEventMessageSec(8, null));    // 通知
    }

    /**
     * 保存远程更新设置
     * @param isUse
     */
    public void saveRemoteUpdate(boolean isUse){
        sp.remoteUpdate().put(isUse);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // The listener's onConfirm carries the whole logout sequence; onCancel only dismisses the
        // dialog.
        CustomDialogManager.getInstance().createDialog(context).show2ButtonDialog(context.getString(R.string.Logout), context.getResources().getString(R.string.AreYouSureYouWantToLogOut), context.getString(R.string.Cancel), context.getString(R.string.Confirm), new CustomDialogManager.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog dlg) {
                // Stored values are reset to fixed defaults: "-1" for the three versions, "0" for
                // the device id, and empty strings for sub and MAC.
                sp.btVersion().put("-1");
                sp.mcuVersion().put("-1");
                sp.dspVersion().put("-1");
                sp.sub().put("");
                sp.deviceID().put("0");
                sp.MAC().put("");
                Constants.isRequestHome = 0;

                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if(manager != null){
                    manager.cancel(1111);
                }

                // 取消连接蓝牙
                if(BlueToothUtilSec.checkBlueTooth(context)){
                    // The scan is only cancelled when BleManager reports a scan state code other
                    // than -1.
                    if (BleManager.getInstance().getScanSate().getCode() != -1) {
                        BleManager.getInstance().cancelScan();
                    }

                    BlueToothUtilSec.disconnectAllDevice();
                    BlueToothUtilSec.destroy();
                }

                EventBus.getDefault().post(new HttpEventMessageSec(77, HttpResultSec.SUCCESS, null));
                SpUtil.getInstance().putBoolean(Constants.isShowDataStorage_Mark, true);
                SpUtil.getInstance().putString(Constants.hasAlreadyDownRemoteData_Mark, "");
                // This call comes last because it forwards the view to the login screen after all
                // the state above has been reset.
                logoutForChangePassword();
            }

            @Override
            public void onCancel(AlertDialog dlg) {
                dlg.dismiss();
            }
        });

    }

    /**
     * The login flag is cleared whether or not the Realm is still open. If onDestroy has already
     * run, the Realm steps are skipped and the view still forwards. Any transaction left open on
     * this Realm is committed before leaving.
     */
    public void logoutForChangePassword(){
        sp.isLogin().put(false);
        UserInfoSec userInfo = this.realm != null ? this.realm.where(UserInfoSec.class).findFirst() : null;
        if(this.realm != null) {
            if(this.realm.isInTransaction()) {
                this.realm.commitTransaction();
            }
        }

        iSettingsViewSec.forwardLoginActivity();
    }
}
