/*
 * Lists the user's sleep reports from the server and lets the user choose dates to delete. The
 * list mixes group-title rows with date rows, told apart by whether the date text starts with a
 * digit; tapping a title toggles it together with the run of date rows that follows it. Delete
 * gathers the selected date rows and sends them after a confirmation dialog. It then removes
 * matching SleepDataSec records from the local Realm, sets Constants.isDeleteReport and reloads
 * the list. Layout, listeners and the list request are all rebuilt on every onResume, so a theme
 * change shows up on return.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.second.adapter.SleepDataAdapter;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.SleepDataSec;
import com.belririo.ergosportive.second.entity.SleepReport;
import com.belririo.ergosportive.second.entity.SleepReportBackend;
import com.belririo.ergosportive.second.entity.SleepReportParams;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeleteDataActivity extends BaseActivitySec implements View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivDel;
    private RelativeLayout ll_main;
    /**
     * Theme key read in each onResume; "dark" picks the dark layout, and any other value picks the
     * light one.
     */
    private String mode;
    /**
     * Opened lazily in initView, reused across resumes while still open, and closed in onDestroy.
     */
    private Realm realm;
    private RecyclerView rvDateData;
    private SleepDataAdapter sleepDataAdapter;
    /**
     * Replaced by a new list on each successful load; the adapter and the click and delete logic
     * all read it, so selection state lives on these SleepReport objects.
     */
    private List<SleepReport> mList = new ArrayList<>();
    /**
     * Entries sent in the last delete request; the Realm cleanup reads it again after the
     * response, so it must not be rebuilt between send and reply.
     */
    private List<SleepReportBackend> mParamsList = new ArrayList<>();
    /**
     * Taken from the intent extra "sub". If it is missing or empty, no request is made and the
     * list stays empty.
     */
    private String sub;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setImmersiveBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is chosen in onResume, so each resume inflates it again and reruns initView.
        // That requests the list again, and a theme change shows on return.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        if (mode.equals("dark")) {
            setContentView(R.layout.activity_delete_data);
        } else {
            setContentView(R.layout.activity_delete_data_light);
        }
        // Re-registered on each resume and unregistered on each pause, so only one registration is
        // active at a time.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomDialogManager.getInstance().onDestroy();
        // realm is never nulled, so isClosed stops a second close of an instance that was already
        // closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    private void initView() {
        // Reopening only when needed keeps one Realm instance across the repeated initView calls
        // that each resume triggers.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getDefaultInstance();
        }
        ivBack = findViewById(R.id.iv_back);
        ivDel = findViewById(R.id.iv_del);
        tvNoData = findViewById(R.id.tv_no_alarm_data);
        ivBack.setOnClickListener(this);
        ivDel.setOnClickListener(this);

        //根据设置的语言，动态修改布局的RTL/LTR问题
        ll_main = findViewById(R.id.ll_main);
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            //app语言是希伯来语，强制更改布局的RTL/LTR --> RTL
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
        } else {
            //app语言是处希伯来语之外的其他语言，强制更改布局的RTL/LTR --> LTR
            ll_main.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        rvDateData = findViewById(R.id.rv_date_data);

        sub = getIntent().getStringExtra("sub");
        if (sub != null && !sub.equals("")) {
            //请求睡眠报告
            requestSleepReport(sub);
        }
    }

    /**
     * Shows the loading dialog and fetches the report list for sub. On network failure it only
     * dismisses the dialog and logs, leaving the displayed list unchanged.
     */
    private void requestSleepReport(String sub) {
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));
        HttpUtil.getInstants().getSleepReport(sub, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();//关闭进度Dialog
                MyLogUtils.e("请求睡眠报告列表失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = new String(response.body().bytes());
                DialogManager.getInstance().dismissLoading();//关闭进度Dialog
                MyLogUtils.i("请求睡眠报告列表成功：" + responseText);

                if (HttpUtil.getInstants().verifyResponse(response.code(), responseText)) {
                    JsonObject jsonObject = new Gson().fromJson(responseText, JsonObject.class);
                    // If "data" is absent or null, mList is not replaced and keeps its previous
                    // contents, which are then shown again.
                    if (jsonObject.has("data") && !jsonObject.get("data").isJsonNull()) {
                        JsonElement data = jsonObject.getAsJsonArray("data");
                        mList = new Gson().fromJson(data, new TypeToken<List<SleepReport>>() {
                        }.getType());
                    }

                    // Every row starts unselected after each load, including the reload that
                    // follows a delete.
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSelected(false);
                    }

                    DialogManager.getInstance().showSuccessToast(DeleteDataActivity.this, getString(R.string.Success));
                    // View changes must run on the main thread, while this callback runs on an
                    // OkHttp worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mList.size() > 0) {
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                            initData(mList);
                        }
                    });

                }
            }
        });
    }

    /**
     * Builds a new adapter over the given list on every load; the item listener reads mList, which
     * is the same list after each load.
     */
    private void initData(List<SleepReport> list) {

        sleepDataAdapter = new SleepDataAdapter(this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDateData.setLayoutManager(linearLayoutManager);
        rvDateData.setAdapter(sleepDataAdapter);

        sleepDataAdapter.setOnItemClickListener(new SleepDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Example with rows [T, 01, 02, U, 03]: tapping an unselected T selects T, 01 and
                // 02 and stops at the next title U. Tapping T again clears the same three. The
                // title's own state sets the direction, so date rows toggled one by one are forced
                // to match it.
                if (!CommonsUtilSec.isStartWithNumber(mList.get(position).getDate())) {//分组标题：连同其后的日期条目一起切换
                    if (mList.get(position).isSelected()) {
                        mList.get(position).setSelected(false);
                        for (int i = position + 1; i < mList.size(); i++) {
                            if (CommonsUtilSec.isStartWithNumber(mList.get(i).getDate())) {
                                mList.get(i).setSelected(false);
                            } else {
                                break;
                            }

                            if (i == mList.size() - 1) {
                                break;
                            }
                        }
                    } else {
                        mList.get(position).setSelected(true);
                        for (int i = position + 1; i < mList.size(); i++) {
                            if (CommonsUtilSec.isStartWithNumber(mList.get(i).getDate())) {
                                mList.get(i).setSelected(true);
                            } else {
                                break;
                            }

                            if (i == mList.size() - 1) {
                                break;
                            }
                        }
                    }
                } else {
                    //日期条目只切换自身的选中状态
                    if (mList.get(position).isSelected()) {
                        mList.get(position).setSelected(false);
                    } else {
                        mList.get(position).setSelected(true);
                    }
                }
                // A title tap can change many rows, so the whole list is redrawn.
                sleepDataAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // After a successful delete, back opens MainActivitySec_ as single-top with
            // isFromLanguageActivity=true and clears the flag; this activity is not finished in
            // that branch.
            if (Constants.isDeleteReport) {
                Constants.isDeleteReport = false;
                Intent intent = new Intent(this, MainActivitySec_.class);
                intent.putExtra("isFromLanguageActivity", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                finish();
            }
        } else if (id == R.id.iv_del) {
            if (mList == null || mList.size() == 0) {
                DialogManager.getInstance().showToast(this, getString(R.string.NoReportToDelete));
                return;
            }

            // Only selected date rows count. A selected title whose group has no date rows still
            // leads to the PleaseSelectDate toast.
            boolean isSelectItem = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isSelected() && CommonsUtilSec.isStartWithNumber(mList.get(i).getDate())) {
                    isSelectItem = true;
                    break;
                }
            }

            if (isSelectItem) {
                deleteReport();
            } else {
                DialogManager.getInstance().showToast(this, getString(R.string.PleaseSelectDate));
            }
        }
    }

    private void deleteReport() {
        // Buttons are Cancel and then Delete; only confirm goes on to the request, and cancel just
        // closes the dialog.
        CustomDialogManager.getInstance().createDialog2(this).show2ButtonDialog(getString(R.string.Delete), getString(R.string.DeleteReportTips), getString(R.string.Cancel), getString(R.string.Delete), new CustomDialogManager.DialogClickListener() {
            @Override
            public void onConfirm(AlertDialog dialog) {
                dialog.dismiss();
                deleteUserReport();
            }

            @Override
            public void onCancel(AlertDialog dialog) {
                dialog.dismiss();
            }
        });
    }

    private void deleteUserReport() {
        DialogManager.getInstance().showLoading(this, getString(R.string.Loading));

        // The request carries sub, delete_flag 1, the current time, and one entry per selected
        // date row with its bed side, device id and date. Title rows are never sent.
        SleepReportParams params = new SleepReportParams();
        params.setSub(sub);
        params.setDelete_flag(1);
        // Cleared first so entries from an earlier delete are not sent again.
        mParamsList.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelected() && CommonsUtilSec.isStartWithNumber(mList.get(i).getDate())) {
                SleepReportBackend sleepReportBackend = new SleepReportBackend();
                sleepReportBackend.setBed_side(mList.get(i).getBed_side());
                sleepReportBackend.setDevice_id(mList.get(i).getDevice_id());
                sleepReportBackend.setDate(mList.get(i).getDate());
                mParamsList.add(sleepReportBackend);
            }
        }
        params.setDate_bed_side_list(mParamsList);
        params.setDate_time(TimeUtilSec.dateToString(new Date()));

        HttpUtil.getInstants().deleteUserReport(params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogManager.getInstance().dismissLoading();//关闭进度Dialog
                MyLogUtils.e("删除睡眠报告失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseText = new String(response.body().bytes());
                DialogManager.getInstance().dismissLoading();//关闭进度Dialog
                MyLogUtils.i("删除睡眠报告成功：" + responseText);
                if (HttpUtil.getInstants().verifyResponse(response.code(), responseText)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Realm instances are tied to their thread, so the local cleanup runs
                            // on the main thread, where realm was opened.
                            RealmResults<SleepDataSec> results = realm.where(SleepDataSec.class).findAll();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // A stored record matches when the part of user_account_time
                                    // after its first "_" equals a sent date; e.g. "X_D" is
                                    // compared as "D". Each value must contain "_", or the index
                                    // access throws. Walking j from the end keeps the indices
                                    // still to be visited valid as matches are deleted from the
                                    // live results.
                                    for (int i = 0; i < mParamsList.size(); i++) {
                                        for (int j = results.size() - 1; j >= 0; j--) {
                                            String date = results.get(j).getUser_account_time().split("_")[1];
                                            if (date.equals(mParamsList.get(i).getDate())) {
                                                // 开始删除指定的对象
                                                results.deleteFromRealm(j); // j 是要删除的对象的索引
                                            }
                                        }
                                    }
                                }
                            });

                        }
                    });

                    // The flag makes the back button route to the main screen. The reload runs on
                    // this worker thread right away and does not wait for the posted Realm
                    // cleanup.
                    Constants.isDeleteReport = true;
                    requestSleepReport(sub);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventMessage) {
        if (httpEventMessage.getCode() == 10030) {
            finish();
        }
        if (httpEventMessage.getCode() == 1211) {
            TrackModel track = (TrackModel) httpEventMessage.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog(track.getTitle(), track.getMessage(), new CustomDialogManager.DialogClickListener() {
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
