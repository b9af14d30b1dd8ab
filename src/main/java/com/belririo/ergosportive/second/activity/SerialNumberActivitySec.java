/*
 * Screen for choosing a base series from names stored locally in Realm, then handing the choice to
 * SerialNumberPresenterSec. The presenter reports back through the ISerialNumberViewSec methods
 * for loading, toasts and finishing. The selection list opens as a bottom sheet as soon as views
 * are injected and again on each tap of the text field, and picking a row fills the field and
 * enables confirm. confirm saves the name under Base_Series and passes it to the presenter. Each
 * resume sets the layout again and re-initialises the presenter with update and deviceId, and
 * EventBus events are forwarded to the presenter while the screen is resumed.
 */
package com.belririo.ergosportive.second.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.view.ISerialNumberViewSec;
import com.belririo.ergosportive.second.adapter.BedNameAdapter;
import com.belririo.ergosportive.second.entity.BaseSeriesListSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.SerialNumberPresenterSec;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.PopupWindowHelperSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_serialnumber_sec)
public class SerialNumberActivitySec extends BaseActivitySec implements ISerialNumberViewSec {

    /**
     * Passed to the presenter together with update on every resume.
     */
    @Extra
    String deviceId;

    @ViewById
    TextView etSerialNumber;
    @ViewById
    Button btnConfirm;
    @ViewById
    TextView tvTitle;
    @ViewById
    ImageView iv1, ivBack;
    @ViewById
    ConstraintLayout clMain;

    @Extra
    String update = "";

    @Bean
    SerialNumberPresenterSec serialNumberPresenterSec;

    private String mode;

    @Override
    protected void onResume() {
        super.onResume();
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_serialnumber_sec);

        setImmersiveBar();

        EventBus.getDefault().register(this);

        // Called on each resume, before the direction handling, so the presenter always gets the
        // current extras and this view.
        serialNumberPresenterSec.init(update, deviceId, this);
        // Matching is case-insensitive here. For "iw" both arrows are flipped, the field text is
        // centred, and the root becomes right-to-left.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            ivBack.setRotation(180);
            iv1.setRotation(180);
            etSerialNumber.setGravity(Gravity.CENTER);
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown.
        serialNumberPresenterSec.onDestroy();
    }

    /**
     * Runs after view injection. It creates the popup helper and opens the series sheet straight
     * away.
     */
    @AfterViews
    void init() {
        tvTitle.setText(getResources().getString(R.string.BaseSize));
        tvTitle.setAllCaps(false);

        popupWindowHelperSec = new PopupWindowHelperSec(this);
        etSerialNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prevents stacking a second sheet. bottomDialog is already assigned by the call
                // below before any tap can reach this listener.
                if (!bottomDialog.isShowing()) {
                    showSelectBaseSeriesDialog();
                }
            }
        });
        showSelectBaseSeriesDialog();
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void confirm() {
        // The field is filled from the list rows, so empty text means no row has been picked yet.
        String series = etSerialNumber.getText().toString();
        if (series.length() == 0) {
            showToast(getString(R.string.PleaseEnterTheSerialNumber));
        } else {
            // The chosen name is saved to preferences before the presenter is called, whatever the
            // outcome.
            SpUtil.getInstance().putString("Base_Series", series);
            MyLogUtils.i("确认：" + series);
            serialNumberPresenterSec.confirm(series);
        }
    }

    /**
     * Replaced with a new Dialog on every showSelectBaseSeriesDialog call. The row and close
     * listeners dismiss whichever instance this field holds at that moment.
     */
    Dialog bottomDialog;
    private PopupWindowHelperSec popupWindowHelperSec;

    /**
     * Builds a fresh sheet on each call from the current Realm contents, so series stored since
     * the last opening appear. With no stored series the list is empty.
     */
    private void showSelectBaseSeriesDialog() {
        bottomDialog = new Dialog(SerialNumberActivitySec.this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle_base_series, null);
        List<String> list = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Names are copied into a plain list before realm.close(), because managed Realm results
        // cannot be read once their instance is closed.
        RealmResults<BaseSeriesListSec> basSeriesListSecRealmResults = realm.where(BaseSeriesListSec.class).findAll();
        for (int i = 0; i < basSeriesListSecRealmResults.size(); i++) {
            list.add(basSeriesListSecRealmResults.get(i).getBed_name());
        }
        realm.close();
        BedNameAdapter bedNameAdapter = new BedNameAdapter(this, R.layout.item_bed_name, list);
        ListView listView = contentView.findViewById(R.id.listView);
        listView.setAdapter(bedNameAdapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyLogUtils.i("点击了" + list.get(position));
                // In this class, choosing a row is the only step that enables confirm.
                etSerialNumber.setText(list.get(position));
                btnConfirm.setAlpha(1.0f);
                btnConfirm.setEnabled(true);
                bottomDialog.dismiss();
            }
        });
        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        bottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        //把dialog的宽设置成屏幕宽，这样左右就没有空余部分，看上去像是沾满屏幕了。
        layoutParams.width = getResources().getDisplayMetrics().widthPixels
                - DensityUtil.dp2px(SerialNumberActivitySec.this, 0);
        // Width comes out as the full screen width, since 0 dp converts to 0 px. The 300 dp top
        // margin pushes the content down inside the dialog window.
        layoutParams.topMargin = DensityUtil.dp2px(SerialNumberActivitySec.this, 300);
        contentView.setLayoutParams(layoutParams);
        // Anchors the window to the bottom of the screen and applies the BottomDialog animation
        // style.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * View callback for the presenter. It opens SelectWeightAndThicknessActivitySec_ with
     * CLEAR_TOP, so if that screen is already in the back stack the activities above it are
     * removed, and then this screen finishes.
     */
    @Override
    public void finishThisActivity() {
        Intent intent = new Intent(SerialNumberActivitySec.this, SelectWeightAndThicknessActivitySec_.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.setToastViewDeffer(SerialNumberActivitySec.this, toast);
    }

    @Override
    public void showLoading(String loading) {
        DialogManager.getInstance().showLoading(SerialNumberActivitySec.this, loading);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {
        DialogManager.getInstance().showSuccessToast(this, getString(R.string.Success));
    }

    @Override
    public void showFailure() {
        DialogManager.getInstance().showFailureToast(this, getString(R.string.failure));

    }

    /**
     * Every event goes to the presenter first. A 1211 event also opens a dialog with the
     * TrackModel's title and message, and both of its buttons only dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec messageEvent) {
        serialNumberPresenterSec.disposeEvent(messageEvent);
        if (messageEvent.getCode() == 1211) {
            TrackModel model = (TrackModel) messageEvent.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(model.getTitle(), model.getMessage(), new CustomDialogManager.DialogClickListener() {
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
