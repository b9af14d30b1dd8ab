/*
 * Shows the list of users whose data is shared with the current user, as one view of
 * MySharedPresentSec. On every resume it subscribes to EventBus and calls the presenter's init
 * with page 2. The presenter answers through refreshCareList, whose JSON rows become ShareDataSec
 * entries handed to the adapter. Tapping a row opens a web sleep report for that user in
 * EulaActivitySec_. A delete tap goes back to the presenter, and its deleteReport callback asks
 * for the list again. The fields sp, mySharedPresentSec and the views are left unassigned here;
 * ShareInfoToMeFragmentSec_ sets them before init runs.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.EulaActivitySec_;
import com.belririo.ergosportive.second.activity.MyShareAddActivity_;
import com.belririo.ergosportive.second.activity.view.IMySharedViewSec;
import com.belririo.ergosportive.second.adapter.ShareInfoToYouAdatperSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.ShareDataSec;
import com.belririo.ergosportive.second.present.MySharedPresentSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.TimeUtilSec;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.belririo.ergosportive.second.utils.Utility;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareInfoToMeFragmentSec extends Fragment implements IMySharedViewSec {
    /**
     * Package-private so the subclass can assign the presenter and the views; they stay null until
     * it does.
     */
    MySharedPresentSec mySharedPresentSec;
    RecyclerView recyclerView;
    ConstraintLayout llMain;
    TextView tvTitle;
    TextView shareReport;

    private ShareInfoToYouAdatperSec adapterSec;
    private boolean isHide;
    SPUtil_ sp;
    private String mode;
    /**
     * Replaced with a new list on each refreshCareList call and given to the adapter; onItemClick
     * indexes into it, so it must hold the same rows the adapter shows.
     */
    private ArrayList<ShareDataSec> sectionEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHide = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // The layout is not attached to the container here; the fragment manager adds the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_share_to_me, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onPause means events arrive only while the
        // fragment is resumed; EventBus rejects a second register, so every resume must follow a
        // pause.
        EventBus.getDefault().register(this);
        // Runs on every resume, not once per creation, with this fragment as the view and 2 as the
        // presenter's second argument.
        mySharedPresentSec.init(this, 2);
        // llMain is already bound here, because onViewCreated runs before onResume; a language
        // constant of "iw" gives right-to-left layout, and any other value gives left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called only after the subclass has bound the views. It hides the add button, which the other
     * list shows, and starts the adapter with no data until refreshCareList fills it.
     */
    void init() {
        tvTitle.setText(getString(R.string.ShareWithYouDesc));
        shareReport.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapterSec = new ShareInfoToYouAdatperSec(getActivity(), R.layout.item_myshare_sec, null);
        recyclerView.setAdapter(adapterSec);
        adapterSec.setOnItemAdapterClickListener(new ShareInfoToYouAdatperSec.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(long entityId, int page) {
                // Sends 0 and an empty string where the other list sends 1 and the row's email;
                // the result comes back through deleteReport.
                mySharedPresentSec.deleteSleepReport(entityId, 0, "");
            }

            @Override
            public void onItemClick(int position) {
                // The position is only valid once refreshCareList has filled sectionEntity; before
                // that the field is null.
                gotoShareSleepReport(sectionEntity.get(position));
            }
        });
    }

    /**
     * The stored region picks the host. Six region codes each have their own address, and any
     * other value, including an unset one, uses the final branch. Every branch adds the same
     * query: id is the row's userId, date is today from TimeUtilSec.dateToStringOnlyToday, and
     * lang is Utility.languageStr2Int(). For example, region "KR" and userId 42 take the second
     * branch with id=42.
     */
    private void gotoShareSleepReport(ShareDataSec shareDataSec) {
        Intent intent = new Intent(getActivity(), EulaActivitySec_.class);
        if (sp.userRegion().get().equals("CN")) {
            intent.putExtra("url", "https://cn.reports.example/h5/sleepReportDatePick.html?id=" + shareDataSec.getUserId() + "&date=" + TimeUtilSec.dateToStringOnlyToday(new Date()) + "&lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("KR")) {
            intent.putExtra("url", "https://kr.reports.example/h5/sleepReportDatePick.html?id=" + shareDataSec.getUserId() + "&date=" + TimeUtilSec.dateToStringOnlyToday(new Date()) + "&lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("SG")) {
            intent.putExtra("url", "https://sg.reports.example/h5/sleepReportDatePick.html?id=" + shareDataSec.getUserId() + "&date=" + TimeUtilSec.dateToStringOnlyToday(new Date()) + "&lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("US")) {
            intent.putExtra("url", "https://us.reports.example/h5/sleepReportDatePick.html?id=" + shareDataSec.getUserId() + "&date=" + TimeUtilSec.dateToStringOnlyToday(new Date()) + "&lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("AU")) {
            intent.putExtra("url", "https://au.reports.example/h5/sleepReportDatePick.html?id=" + shareDataSec.getUserId() + "&date=" + TimeUtilSec.dateToStringOnlyToday(new Date()) + "&lang=" + Utility.languageStr2Int());
        } else if (sp.userRegion().get().equals("CA")) {
            intent.putExtra("url", "https://ca.reports.example/h5/sleepReportDatePick.html?id=" + shareDataSec.getUserId() + "&date=" + TimeUtilSec.dateToStringOnlyToday(new Date()) + "&lang=" + Utility.languageStr2Int());
        } else {
            intent.putExtra("url", "https://eu.reports.example/h5/sleepReportDatePick.html?id=" + shareDataSec.getUserId() + "&date=" + TimeUtilSec.dateToStringOnlyToday(new Date()) + "&lang=" + Utility.languageStr2Int());
        }
        // The same title extra is sent whatever the region.
        intent.putExtra("title", getString(R.string.ViewSleepReport));
        startActivity(intent);
    }

    void addShareClick() {
        // The request code is 10001. onActivityResult in this class only calls super, so coming
        // back from the add screen does not reload this list.
        startActivityForResult(new Intent(getActivity(), MyShareAddActivity_.class), 10001);
    }

    @Override
    public void showLoading(String loadingString) {
        DialogManager.getInstance().showLoading(getActivity(), loadingString);
    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showFailure(String msg) {
        // Shows the message and also closes any loading dialog, so the presenter need not call
        // dismiss after a failure.
        ToastUtil.setToastViewDeffer(getActivity(), msg);
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showToast(String msg) {
        // Posts to the UI thread so the presenter may call from any thread; getActivity() must
        // still be non-null when both the call and the Runnable run.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.setToastViewDeffer(getActivity(), msg);
            }
        });
    }

    @Override
    public void refreshCareList(JsonArray jsonArray) {
        // Region CN, SG or KR reads "phone" into the email field, and any other region reads
        // "email". userId and nickName are read with no presence check, so a missing or JSON-null
        // field makes Gson throw. The "#belririo#" marker in nickName becomes a space, e.g.
        // "Ann#belririo#Lee" turns into "Ann Lee".
        sectionEntity = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            ShareDataSec shareDataSec = new ShareDataSec();
            if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
                shareDataSec.setEmail(jsonArray.get(i).getAsJsonObject().get("phone").getAsString());
            } else {
                shareDataSec.setEmail(jsonArray.get(i).getAsJsonObject().get("email").getAsString());
            }
            shareDataSec.setUserId(jsonArray.get(i).getAsJsonObject().get("userId").getAsLong());
            shareDataSec.setNickName(jsonArray.get(i).getAsJsonObject().get("nickName").getAsString().replaceAll("#belririo#", " "));
            sectionEntity.add(shareDataSec);
        }
        adapterSec.setList(sectionEntity);
    }

    @Override
    public void showEmailInputDialog(DialogHelperSec.DialogClickListener dialogClickListener) {

    }

    @Override
    public void showHintDialog(String msg, DialogHelperSec.DialogClickListener dialogClickListener) {

    }

    @Override
    public void deleteToOtherReport(int id) {

    }

    @Override
    public void refreshToOtherList(JsonArray jsonArray) {

    }

    @Override
    public void deleteReport(int id) {
        // The id is ignored; after any delete, the whole page-2 list is requested again.
        mySharedPresentSec.requestTrack(2);
    }

    @Override
    public void cancelTrack(JsonObject jsonObject) {

    }

    @Override
    public void showNodata() {
    }

    @Override
    public void hideNoData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventSec) {
        // The presenter gets every event first; only after that does a code of 76 add the long
        // toast. ThreadMode.MAIN delivers on the main thread, so touching views here is allowed.
        mySharedPresentSec.disposeEvent(httpEventSec);
        // 76: no network connection
        if (httpEventSec.getCode() == 76) {
            Toast.makeText(getActivity(), getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }
        httpEventSec.getCode();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Not a Fragment override; it answers false for every key, so the caller treats the key as
        // not handled.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
