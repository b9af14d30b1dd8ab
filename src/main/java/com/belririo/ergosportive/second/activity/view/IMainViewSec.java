/*
 * Declares the main screen: navigation between account, home and remote views, scanning,
 * permissions and GPS, and authorized-account display. It also covers app and firmware update
 * dialogs and progress, configure and bed-info panels, hints, toasts and three notification
 * senders, two taking a TrackModel. It exposes the hosting Activity as well.
 */
package com.belririo.ergosportive.second.activity.view;

import android.app.Activity;

import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.DialogHelperSec;

public interface IMainViewSec {
    String getReplyAccount();

    String getApplyAccount();

    void showLoading(String msg);

    void forwardLoginActivity();

    void showFailure();

    void showNewVersion();

    void hideNewVersion();

    /**
     * Progress arrives as a float here and as ready-made text through setUpdatingProgress.
     */
    void setUpdate(float progress);

    void setUpdateType(String type);

    void showUpdatingView();

    void dismissUpdatingView();

    void setUpdatingProgress(String progress);

    void showAPPNewVersionDialog(DialogHelperSec.DialogClickListener listener);

    void setAuthorizedAccount(String email);

    void setAuthorizedState(String s);

    void getPermissions();

    void goAccountView();

    void goHomeView();

    void goRemoteView();

    void goScan();

    void showConfigure();

    void dismissConfigure();

    void showBedInfoView();

    void dismiss();

    void setTypeNull();

    Activity getActivity();

    void downloadZip();

    void goToGooglePlayNow();

    void toOpenGPS();

    /**
     * Both this and the thickness dialog take a hardware version string paired with a
     * DialogClickListener.
     */
    void showPushDialog(String hardwareVersion, DialogHelperSec.DialogClickListener listener);

    void showThicknessDialog(String hardwareVersion, DialogHelperSec.DialogClickListener listener);

    void showAuthorized();

    void hideAuthorized();

    void showHintDialog(String title, String msg, DialogHelperSec.DialogClickListener listener);

    void showToast(String msg);

    void showIvDoubleBed();

    void hideIvDoubleBed();

    void showSuccess();

    void sendMessageNotification(TrackModel track);
    void sendUrlNotification(TrackModel track);
    void sendNotification();
}
