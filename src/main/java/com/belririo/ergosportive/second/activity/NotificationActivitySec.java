/*
 * Shows a paged, pull-to-refresh list of notifications and lets the user delete entries. The
 * presenter is bound to this view in onResume, fetches pages by number, and answers through
 * refreshNotifyList, delete, showNoData and the loading hooks. typeRefresh records whether the
 * pending response replaces the list (1, pull-down) or appends to it (2, load-more), and index
 * holds the last requested page. Every EventBus event goes to the presenter, and a few codes also
 * show a dialog, a no-network toast, or close the screen. Empty in-memory tokens in Constants are
 * restored from preferences in onCreate.
 */
package com.belririo.ergosportive.second.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.INotificationsViewSec;
import com.belririo.ergosportive.second.adapter.NotificationsAdatperSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.MySeison;
import com.belririo.ergosportive.second.entity.NotificationsDataSec;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.NotificationsPresenterSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_notifications)
public class NotificationActivitySec extends BaseActivitySec implements INotificationsViewSec {


    @ViewById(R.id.iv_back)
    ImageView ivBack;
    @ViewById(R.id.notify_list_view)
    SlideAndDragListView notifyListView;

    @ViewById(R.id.cl_main)
    ConstraintLayout clMain;
    @ViewById
    RecyclerView recyclerView;
    @ViewById
    SmartRefreshLayout refreshLayout;

    @Pref
    SPUtil_ sp;


    @Bean
    NotificationsPresenterSec notificationsPresenterSec;


    private NotificationsAdatperSec notificationsAdatperSec;
    /**
     * Backing list handed to the adapter through setList; delete callbacks index into it by
     * adapter position, so it must keep the same order as the rows shown.
     */
    List<MySeison> notifyList = new ArrayList<>();
    /**
     * One-based page number of the latest request: reset to 1 on pull-down, raised on load-more,
     * and stepped back by showNoData so an empty page is asked for again next time.
     */
    int index = 1;
    private static final int PAGE_SIZE = 6;
    /**
     * Mode of the request in flight, read by refreshNotifyList: 1 replaces notifyList, 2 appends
     * to it, and any other value drops the response.
     */
    int typeRefresh = 1;


    /**
     * Injected as an extra, then overwritten in onCreate from the "is_from_home" extra; it decides
     * whether back() only finishes or routes to the main screen.
     */
    @Extra
    boolean isFromHomePage;
    private JsonArray dataJsonArray;
    private String mode;//主题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme name from preferences, "dark" when nothing is stored.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_notifications);
        // From API 35 on, the root is padded by the navigation-bar insets so the list and footer
        // are not drawn under the system bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.cl_main), (v, insets) -> {
                // 获取导航栏高度
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // 应用导航栏内边距
                v.setPadding(navigationBars.left, navigationBars.top, navigationBars.right, navigationBars.bottom);
                return insets; // 返回 insets 给系统继续分发
            });
        }
        // A missing "is_from_home" key yields false, which sends back() through MainActivitySec_.
        isFromHomePage = getIntent().getBooleanExtra("is_from_home", false);

        // Restores credentials only when the in-memory token is empty, so a token already held in
        // Constants takes precedence over the stored one.
        if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
            setToken();
        }
    }


    /**
     * Copies each credential from preferences only where the global is null or empty; the region
     * is copied only when the stored value is non-empty, so an empty stored region leaves
     * Constants.USER_REGION as it is.
     */
    private void setToken() {

        if (Constants.TOKEN == null || Constants.TOKEN.equals("")) {
            Constants.TOKEN = sp.token().get();
        }
        if (Constants.REFTOKEN == null || Constants.REFTOKEN.equals("")) {
            Constants.REFTOKEN = sp.refreshToken().get();
        }

        if (!sp.userRegion().get().equals("")) {
            Constants.USER_REGION = sp.userRegion().get();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setImmersiveBar();
        // Registered here and unregistered in onPause, so events reach this screen only while it
        // is in the foreground.
        EventBus.getDefault().register(this);
        // notifyList is emptied on every resume, before the presenter is bound to this view again.
        notifyList.clear();

        notificationsPresenterSec.init(this);

        // "iw" switches the whole layout to right-to-left, and the back arrow is turned 180
        // degrees to point the other way.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            clMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ivBack.setRotation(180);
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

    }

    @AfterViews
    void init() {

        // Starts each creation with an empty JSON array before the list and refresh controls are
        // wired.
        dataJsonArray = new JsonArray();
        refreshView();

    }


    /**
     * Sets up a vertical list whose adapter starts with no data, so the inflated empty view shows
     * until the first page arrives, then attaches the refresh and load-more handlers.
     */
    private void refreshView() {

        View emptyView = View.inflate(this, R.layout.view_notification_empty, null);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        notificationsAdatperSec = new NotificationsAdatperSec(R.layout.view_head, R.layout.item_notify, null);
        recyclerView.setAdapter(notificationsAdatperSec);
        notificationsAdatperSec.setEmptyView(emptyView);
        notificationsAdatperSec.setOnItemAdapterClickListener(new NotificationsAdatperSec.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int position) {
                // The position is taken as an index into notifyList; the presenter receives the
                // entity id and the position and replies with delete(position).
                NotificationsDataSec object = (NotificationsDataSec) notifyList.get(position).getObject();
                notificationsPresenterSec.deleteNotify(object.getId().longValue(), position);
            }

            @Override
            public void onItemClick(int position) {
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down resets to page 1 in replace mode; finishRefresh(2000) stops the
                // spinner after two seconds unless refreshNotifyList finishes it first.
                typeRefresh = 1;
                index = 1;
                notificationsPresenterSec.requestNotify(index);
                refreshLayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with pages 1 and 2 loaded, index becomes 3 and the response is
                // appended; if the presenter reports no data, showNoData brings index back to 2.
                index++;
                typeRefresh = 2;
                notificationsPresenterSec.requestNotify(index);


                refreshLayout.finishLoadMore(2000);
            }
        });
    }

    @Click(R.id.iv_back)
    void back() {
        // When opened from the home page, finishing reveals it; otherwise MainActivitySec_ is
        // started with CLEAR_TOP, which clears activities above an existing main instance, and
        // this screen is then finished.
        if (isFromHomePage) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivitySec_.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key only finishes, so it never takes back()'s route to the main
        // screen.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.setToastViewDeffer(this, content);
    }

    @Override
    public void refreshNotifyList(List<MySeison> mySeisonList) {
        // Called with one page of results; the refresh or load-more indicator is closed before the
        // adapter receives the updated list.
        switch (typeRefresh) {
            case 1:
                refreshLayout.finishRefresh(true);
                notifyList.clear();
                notifyList.addAll(mySeisonList);
                notificationsAdatperSec.setList(notifyList);
                break;
            case 2:
                refreshLayout.finishLoadMore(true);
                notifyList.addAll(mySeisonList);
                notificationsAdatperSec.setList(notifyList);
                break;
        }
    }

    @Override
    public void delete(int position) {
        notificationsAdatperSec.removeAt(position);

    }

    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(this, msg);
    }

    @Override
    public void showFailure() {
        // Only hides the loading dialog; the refresh indicators fall back to their two-second
        // timeouts.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showNoData() {
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again.
        index--;
        refreshLayout.finishLoadMore(true);
    }

    @Override
    public void hideNoDate() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        notificationsPresenterSec.disposeEvent(event);
        if (event.getCode() == 1211) {
            TrackModel data = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this)
                    .showToastButtonDialog(data.getTitle(), data.getMessage(), new CustomDialogManager.DialogClickListener() {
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

        if (event.getCode() == 76) {
            ToastUtil.setToastViewDeffer(this, getString(R.string.NotNetwork));
        }

        if (event.getCode() == 10030) {
            finish();
        }
    }
}
