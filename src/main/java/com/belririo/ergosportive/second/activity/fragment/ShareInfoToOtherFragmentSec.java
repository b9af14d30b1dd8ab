/*
 * Shows the people the current user shares data with, as one view of MySharedPresentSec, using the
 * same layout as the shared-with-me list. Unlike that list, it subscribes to EventBus and calls
 * the presenter's init with page 1 once in onCreate, and stays subscribed until onDestroy. The
 * presenter answers through refreshToOtherList, which builds ShareDataSec rows and fills in
 * defaults for missing fields. Deletes pass the row's email. The list is requested again after a
 * delete (deleteToOtherReport) and after any return from the add screen.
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
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.MyShareAddActivity_;
import com.belririo.ergosportive.second.activity.view.IMySharedViewSec;
import com.belririo.ergosportive.second.adapter.ShareInfoToOtherAdatperSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.ShareDataSec;
import com.belririo.ergosportive.second.present.MySharedPresentSec;
import com.belririo.ergosportive.second.utils.DialogHelperSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareInfoToOtherFragmentSec extends Fragment implements IMySharedViewSec {
    MySharedPresentSec mySharedPresentSec;
    RecyclerView recyclerView;
    ConstraintLayout llMain;
    TextView tvTitle;
    TextView shareReport;

    private ShareInfoToOtherAdatperSec adapterSec;
    private boolean isHide;
    SPUtil_ sp;
    private String mode;
    /**
     * Rebuilt on each refreshToOtherList call; no method in this class reads it back.
     */
    private ArrayList<ShareDataSec> sectionEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHide = false;
        // Registered before the request is sent, so its answer (1205) cannot come back unheard;
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // mySharedPresentSec must already be assigned when onCreate runs, because it is used here
        // before any view exists.
        mySharedPresentSec.init(this, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        // Same layout as the shared-with-me list; the title text and the add button's visibility
        // in init set the two apart.
        return inflater.inflate(R.layout.fragment_share_to_me, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs llMain to be bound, which happens when the view is created, before any resume.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Staying subscribed until destroy lets events arrive while the fragment is paused, for
        // example while the add screen started from it is open.
        EventBus.getDefault().unregister(this);
    }

    void init() {
        tvTitle.setText(getString(R.string.ShareWithOtherDesc));
        // The add button is shown here, and its click leads to addShareClick.
        shareReport.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapterSec = new ShareInfoToOtherAdatperSec(getActivity(), R.layout.item_myshare_sec2, null);
        recyclerView.setAdapter(adapterSec);
        adapterSec.setOnItemAdapterClickListener(new ShareInfoToOtherAdatperSec.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(long entityId, int page, String email) {
                // Sends 1 and the row's email; the presenter reports back through
                // deleteToOtherReport.
                mySharedPresentSec.deleteSleepReport(entityId, 1, email);
            }

            @Override
            public void onItemClick(int position) {

            }
        });
    }

    void addShareClick() {
        // Whatever comes back under request code 10001 is handled in onActivityResult.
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
        ToastUtil.setToastViewDeffer(getActivity(), msg);
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showToast(String msg) {
        // Posts to the UI thread; the fragment must still be attached when both the call and the
        // Runnable run.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.setToastViewDeffer(getActivity(), msg);
            }
        });
    }

    @Override
    public void refreshCareList(JsonArray jsonArray) {

    }

    @Override
    public void refreshToOtherList(JsonArray jsonArray) {
        // "phone" (regions CN, SG, KR) or "email" is still required. The other fields are
        // optional: has() catches a missing key and the JsonNull.INSTANCE check catches an
        // explicit null. For example, {"email":"x","status":1} gives userId 0, nickName "" and
        // status 1.
        sectionEntity = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            ShareDataSec shareDataSec = new ShareDataSec();
            if (sp.userRegion().get().equals("CN") || sp.userRegion().get().equals("SG") || sp.userRegion().get().equals("KR")) {
                shareDataSec.setEmail(jsonArray.get(i).getAsJsonObject().get("phone").getAsString());
            } else {
                shareDataSec.setEmail(jsonArray.get(i).getAsJsonObject().get("email").getAsString());
            }
            if (jsonArray.get(i).getAsJsonObject().has("userId") && jsonArray.get(i).getAsJsonObject().get("userId") != null && jsonArray.get(i).getAsJsonObject().get("userId") != JsonNull.INSTANCE) {
                shareDataSec.setUserId(jsonArray.get(i).getAsJsonObject().get("userId").getAsLong());
            } else {
                shareDataSec.setUserId(0L);
            }
            String name = "";
            if (jsonArray.get(i).getAsJsonObject().has("nickName") && jsonArray.get(i).getAsJsonObject().get("nickName") != null && jsonArray.get(i).getAsJsonObject().get("nickName") != JsonNull.INSTANCE) {
                name = jsonArray.get(i).getAsJsonObject().get("nickName").getAsString();
            }
            // The "#belririo#" marker becomes a space; an absent nickName stays an empty string.
            shareDataSec.setNickName(name.replaceAll("#belririo#", " "));
            if (jsonArray.get(i).getAsJsonObject().has("status") && jsonArray.get(i).getAsJsonObject().get("status") != null && jsonArray.get(i).getAsJsonObject().get("status") != JsonNull.INSTANCE) {
                // With no usable status, setStatus is never called, so the entry keeps
                // ShareDataSec's own initial value.
                shareDataSec.setStatus(jsonArray.get(i).getAsJsonObject().get("status").getAsInt());
            }
            sectionEntity.add(shareDataSec);
        }
        adapterSec.setList(sectionEntity);
    }

    @Override
    public void deleteToOtherReport(int id) {
        // The id is ignored; any delete reloads the whole page-1 list.
        mySharedPresentSec.requestTrack(1);
    }

    @Override
    public void deleteReport(int id) {

    }

    @Override
    public void cancelTrack(JsonObject jsonObject) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec httpEventSec) {
        // The presenter handles each event before the code-76 toast, on the main thread as
        // ThreadMode.MAIN sets.
        mySharedPresentSec.disposeEvent(httpEventSec);
        // 76: no network connection
        if (httpEventSec.getCode() == 76) {
            Toast.makeText(getActivity(), getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }
        httpEventSec.getCode();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Not a Fragment override; it returns false for every key.
        return false;
    }

    @Override
    public void showEmailInputDialog(DialogHelperSec.DialogClickListener dialogClickListener) {

    }

    @Override
    public void showHintDialog(String msg, DialogHelperSec.DialogClickListener dialogClickListener) {

    }

    @Override
    public void showNodata() {
    }

    @Override
    public void hideNoData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for every result, whatever the request and result codes, including a
        // cancelled add screen.
        mySharedPresentSec.requestTrack(1);
    }
}
