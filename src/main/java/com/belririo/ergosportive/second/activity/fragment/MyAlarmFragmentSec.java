/*
 * Shows the user's alarms for a connected Bluetooth device, either in a swipe-to-delete list or in
 * a RecyclerView depending on app.isNewDeviceHardware218(), and mirrors the enabled ones into
 * AlarmManager so MyAlarmService fires at each remaining time today. Loading and deletion go
 * through MyAlarmActivityPresenterSec, which is bound in onResume and answers through the
 * IMyAlarmActivityViewSec callbacks refreshBindAlarms, showNoData, hideNoDate, showLoading and
 * dismiss. Results arrive as HttpEventMessageSec on EventBus, registered in onCreate and
 * unregistered in onDestroy; each event goes to the presenter before this class reacts to a few
 * codes itself. Loading starts when the page becomes visible, or on resume when
 * Constants.isLoadAlarmAgain is set, while a stored IS_AUTHORIZED value of 1 shows an empty
 * placeholder instead.
 */
package com.belririo.ergosportive.second.activity.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.App;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.CustomDialogManager5;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec2_;
import com.belririo.ergosportive.second.activity.MyAlarmAddActivitySec_;
import com.belririo.ergosportive.second.activity.MyNewAlarmAddActivitySec2_;
import com.belririo.ergosportive.second.activity.MyNewAlarmAddActivitySec_;
import com.belririo.ergosportive.second.activity.view.IMyAlarmActivityViewSec;
import com.belririo.ergosportive.second.adapter.AlarmItemAdapterRecycler;
import com.belririo.ergosportive.second.adapter.MyAlarmItemAdapterSec;
import com.belririo.ergosportive.second.broadcast.MyAlarmService;
import com.belririo.ergosportive.second.entity.AlarmModelSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.present.MyAlarmActivityPresenterSec;
import com.belririo.ergosportive.second.utils.AlarmManagerUtils;
import com.belririo.ergosportive.second.utils.BlueToothUtilSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import com.yydcdut.sdlv.Menu;
import com.yydcdut.sdlv.MenuItem;
import com.yydcdut.sdlv.SlideAndDragListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * The view fields, sp and myAlarmActivityPresenterSec must be non-null before setUserVisibleHint,
 * onResume or init runs, since every use dereferences them without a check.
 */
public class MyAlarmFragmentSec extends Fragment implements IMyAlarmActivityViewSec {
    /**
     * Swipe list used on non-218 hardware; its single swipe menu item deletes the alarm in that
     * row.
     */
    SlideAndDragListView alarmList;


    RelativeLayout llMain;


    /**
     * Container for the embedded add-alarm fragment; only showFragment(true) makes it visible.
     */
    FrameLayout flRemote;


    TextView tvNoAlarmData;


    /**
     * Add-alarm button; showNoData makes it INVISIBLE on 218 hardware, so it keeps its layout
     * space while the embedded add form is shown.
     */
    LinearLayout btn_mybed_set_alarm;
    MyAlarmActivityPresenterSec myAlarmActivityPresenterSec;

    private MyAlarmItemAdapterSec adapterSec;
    /**
     * Preference accessor used here for the device ID, the user id from sub(), the stored alarm
     * count and the once-only permission dialog flag.
     */
    SPUtil_ sp;

    /**
     * RecyclerView used on 218 hardware, inside newAlarmListScrollView, whose visibility
     * setUserVisibleHint toggles against alarmList.
     */
    RecyclerView newAlarmList;

    /**
     * Placeholder that showEmpty and hindEmpty inflate at most once; a ViewStub can be inflated
     * only once, hence the null check on emptyView.
     */
    ViewStub viewStub;


    /**
     * Same pattern for newAlarmEmptyView, used by showNoData and hideNoDate on 218 hardware.
     */
    ViewStub newAlarmEmptyViewStub;

    ScrollView newAlarmListScrollView;

    /**
     * The "no morning alarm" and "no evening alarm" rows; hideNoDate shows both, then hides each
     * one whose period an existing alarm covers.
     */
    LinearLayout noMorningAlarmLayout;
    LinearLayout noEventingAlarmLayout;
    RelativeLayout rlMain;

    AlarmItemAdapterRecycler newAdapterSec;
    /**
     * Created in init and null until then; clearAllAlarm and setAlarm depend on it.
     */
    private AlarmManagerUtils alarmManagerUtils;
    /**
     * Static, so every instance shares it and each onCreate overwrites it with that fragment's
     * context.
     */
    private static Context context;
    private boolean isHide;
    /**
     * Theme preference, re-read on each view creation, "dark" when unset.
     */
    private String mode;
    private App app;
    /**
     * Cached IS_AUTHORIZED preference, -1 when unset. Only the value 1 switches the page to the
     * empty view instead of loading alarms; it is re-read in onCreate, onResume and each time the
     * page becomes visible.
     */
    private int isAuthorized = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHide = false;
        context = getContext();
        EventBus.getDefault().register(this);
        isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
        app = (App) context.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        return inflater.inflate(R.layout.fragment_myalarm_sec, container, false);
    }

    private boolean isPressInKnow = false;
    private boolean isPressInKnow2 = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            MyLogUtils.i("setUserVisibleHint  isVisibleToUser");
            isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
            if (isAuthorized != 1) {
                // On API level 34 and above, exact alarms need the user's grant; without it,
                // setAlarm schedules nothing.
                if (Build.VERSION.SDK_INT > 33) {
                    if (!((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
                        MyLogUtils.i("没有闹钟权限");
                        //跳转到精准闹钟权限设置页面
                        if (!sp.isShowAlarmDialog().get()) {
                            // The flag is stored before the dialog appears, so the prompt shows at
                            // most once whichever button is chosen.
                            sp.isShowAlarmDialog().put(true);

                            CustomDialogManager5.getInstance().
                                    createDialog(context).show2ButtonDialog(getString(R.string.alarmsPermissionTitle),
                                            getString(R.string.alarmsPermissionDetail),
                                            getString(R.string.Cancel),
                                            getString(R.string.Set),
                                            new CustomDialogManager5.DialogClickListener() {
                                                @Override
                                                public void onConfirm(AlertDialog alertDialog) {
                                                    Intent intent = new Intent();
                                                    // 引导用户到精准闹钟页面
                                                    intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                                    // Request code 20000 is matched in onActivityResult
                                                    // to reload once the user returns from settings.
                                                    startActivityForResult(intent, 20000);
                                                    alertDialog.dismiss();
                                                }

                                                @Override
                                                public void onCancel(AlertDialog alertDialog) {
                                                    alertDialog.dismiss();
                                                }
                                            });

                        }

                    }

                }

                hindEmpty();
                // 这个方法会在Fragment页面显示或者隐藏的时候调用。
                // 我们可以在这个方法里面实现懒加载。
                MyLogUtils.i("setUserVisibleHint  触发了闹钟加载");
                myAlarmActivityPresenterSec.requestAlarms(Constants.isShowAlarmLoading);
                // Clearing the flag keeps onResume from loading a second time until something sets
                // it again.
                Constants.isLoadAlarmAgain = false;
            } else {
                showEmpty();
            }
            // Only one list is visible at a time. The choice follows the same hardware check that
            // showNoData, hideNoDate and forwardMyAlarmAddActivity use.
            if (app.isNewDeviceHardware218()) {
                alarmList.setVisibility(View.GONE);
                newAlarmListScrollView.setVisibility(View.VISIBLE);
            } else {
                alarmList.setVisibility(View.VISIBLE);
                newAlarmListScrollView.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20000 && isAuthorized != 1) {
            if (Build.VERSION.SDK_INT > 33) {
                if (((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {
                    //已经有权限
                    myAlarmActivityPresenterSec.requestAlarms(false);
                }
            }

        }
    }

    /**
     * Two-step overlay tutorial anchored on the host activity's view_guide_4. It posts event 123
     * first, then shows guide 6; tapping its button chains to showSecondGuide. Images use the _cn
     * variant when Constants.DEFAULT_LANGUAGE is "zh".
     */
    private void showGuide() {
        EventBus.getDefault().post(new HttpEventMessageSec(123, HttpResultSec.SUCCESS, null));

        new Curtain(getActivity())
                .with(getActivity().findViewById(R.id.view_guide_4))
                .setTopView(R.layout.view_guide_6)


                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onShow(IGuide guide) {
                        ImageView guide_6 = (ImageView) guide.findViewByIdInTopView(R.id.guide_6);
                        if (Constants.DEFAULT_LANGUAGE.equals("zh")) {
                            guide_6.setImageResource(R.mipmap.img_guide_6_cn);
                        } else {
                            guide_6.setImageResource(R.mipmap.img_guide_6);
                        }

                        guide.findViewByIdInTopView(R.id.tv_i_know)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        guide.dismissGuide();
                                        isPressInKnow = true;
                                        showSecondGuide();

                                    }
                                });
                    }

                    @Override
                    public void onDismiss(IGuide guide) {
                        // Dismissing without the button tap still stores IS_VERSION_ALARM as
                        // false, ending the tutorial without the second step.
                        if (!isPressInKnow) {
                            SpUtil.getInstance().putBoolean("IS_VERSION_ALARM", false);
                        }


                    }
                })

                .show();
    }

    /**
     * Second tutorial step. Both the button and a plain dismissal store IS_VERSION_ALARM false and
     * post event 124; isPressInKnow2 lets onDismiss skip this when the button has already done it.
     */
    private void showSecondGuide() {

        new Curtain(getActivity())
                .with(getActivity().findViewById(R.id.view_guide_4))
                .setTopView(R.layout.view_guide_7)


                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onShow(IGuide guide) {
                        ImageView guide_7 = (ImageView) guide.findViewByIdInTopView(R.id.guide_7);
                        if (Constants.DEFAULT_LANGUAGE.equals("zh")) {
                            guide_7.setImageResource(R.mipmap.img_guide_7_cn);
                        } else {
                            guide_7.setImageResource(R.mipmap.img_guide_7);
                        }

                        guide.findViewByIdInTopView(R.id.tv_i_know)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        guide.dismissGuide();
                                        SpUtil.getInstance().putBoolean("IS_VERSION_ALARM", false);
                                        isPressInKnow2 = true;
                                        EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));
                                    }
                                });
                    }

                    @Override
                    public void onDismiss(IGuide guide) {
                        if (!isPressInKnow2) {
                            SpUtil.getInstance().putBoolean("IS_VERSION_ALARM", false);
                            EventBus.getDefault().post(new HttpEventMessageSec(124, HttpResultSec.SUCCESS, null));

                        }


                    }
                })

                .show();
    }

    /**
     * One-shot: clears Constants.isShowCreateAlarmSuccessDialog, so the success toast appears once
     * each time the flag is set. The toast shows 300 ms later through a Handler on the calling
     * thread's looper.
     */
    public void showAddAlarmSuccess() {
        if (Constants.isShowCreateAlarmSuccessDialog) {
            Constants.isShowCreateAlarmSuccessDialog = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CustomDialogManager.getInstance()
                            .createToastView(context)
                            .showToastView(context.getResources().getString(R.string.Success), "feedback");
                }
            }, 300);


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showAddAlarmSuccess();
        isAuthorized = SpUtil.getInstance().getInt("IS_AUTHORIZED", -1);
        // "iw" is Java's legacy code for Hebrew, so the page is mirrored right-to-left for it;
        // every other language gets left-to-right.
        if (Constants.DEFAULT_LANGUAGE.equalsIgnoreCase("iw")) {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            llMain.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        // Binding comes before any request so the presenter's callbacks reach this view.
        myAlarmActivityPresenterSec.init(this);


        if (Constants.isLoadAlarmAgain) {
            MyLogUtils.i("onResume 触发了闹钟加载  ");

            myAlarmActivityPresenterSec.requestAlarms(Constants.isShowAlarmLoading);
            Constants.isLoadAlarmAgain = false;
        }

    }

    /**
     * Asks the server for authorization data for the stored user and device, then reports the
     * outcome as event 10019 on EventBus. The OkHttp callback runs off the main thread, so results
     * are posted rather than applied to views. A response that fails verification also shows the
     * server's error when the body has a "code".
     */
    private void requestAuthorizeCode() {
        JsonObject object = new JsonObject();
        object.addProperty("user_id", sp.sub().get());
        object.addProperty("device_id", sp.deviceID().get());
        DialogManager.getInstance().showLoading(getActivity(), getString(R.string.Loading));

        HttpUtil.getInstants().getAuthorizedInformation(object, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取授权码失败:" + e.getMessage());
                EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response body can be read only once, so it is kept as a string for both
                // logging and parsing.
                String result = new String(response.body().bytes());
                MyLogUtils.i("获取授权码成功：" + result);
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    JsonObject resultObj = new Gson().fromJson(result, JsonObject.class);
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.SUCCESS, resultObj.getAsJsonObject("data")));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(10019, HttpResultSec.FAILURE, null));
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    if (jsonObject.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(getActivity(), jsonObject.get("code").getAsInt());
                    }
                }

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //取消EventBus注册
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; EventBus holds registered subscribers until
        // they are unregistered.
        EventBus.getDefault().unregister(this);
    }

    void back() {
    }

    //ListView初始化
    void init() {
        ColorDrawable mRedDrawable = new ColorDrawable(getResources().getColor(R.color.stateRed));
        // One red delete item, 80 dp wide, with the trash icon and white 15-size text.
        Menu menu = new Menu(false, 0);
        menu.addItem(new MenuItem.Builder()
                .setWidth(dip2px(80))
                .setBackground(mRedDrawable)
                .setIcon(getResources().getDrawable(R.mipmap.img_delete))
                .setTextColor(Color.WHITE)
                .setTextSize(15)
                .setDirection(-1)
                .build());
        alarmList.setMenu(menu);

        alarmList.setOnMenuItemClickListener((view, position, menuItemIndex, extra) -> {
            // Index 0 is the only menu item, the delete action. Every row action in this class
            // checks in the same order: Bluetooth off shows one hint, no connected device shows
            // another, and only otherwise does the row position reach the presenter.
            switch (menuItemIndex) {
                case 0:
                    if (!BleManager.getInstance().isBlueEnable()) {
                        ToastUtil.setToastView(context,
                                getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),
                                "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                    } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                        ToastUtil.setToastView(context,
                                getResources().getString(R.string.PleaseConnectADevice),
                                "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);

                    } else if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                        myAlarmActivityPresenterSec.removeAlarm(position);
                    }
                    break;
            }
            return 1;
        });
        // set onItemClick listener
        alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context,
                            getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),
                            "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context,
                            getResources().getString(R.string.PleaseConnectADevice),
                            "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    forwardMyAlarmAddActivity(position);
                }

            }
        });
        adapterSec = null;
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) alarmList.getLayoutParams();

        // The old list gets no side margin and 50 dp above and below.
        int leftRightMargin = PlayerUtils.dp2px(context, 0);
        int topMargin = PlayerUtils.dp2px(context, 50);
        mParams.setMargins(leftRightMargin, topMargin, leftRightMargin, topMargin);
        adapterSec = new MyAlarmItemAdapterSec(context, new JsonArray());

        int divideHeight = PlayerUtils.dp2px(context, 1);
        alarmList.setDividerHeight(divideHeight);

        alarmList.setAdapter(adapterSec);


        //---------------优化版本列表设置-----------------
        int newLeftRightMargin = PlayerUtils.dp2px(context, 16);
        LinearLayout.LayoutParams newMParams = (LinearLayout.LayoutParams) newAlarmList.getLayoutParams();

        int newLeftRightTopMargin = PlayerUtils.dp2px(context, 20);
        newMParams.setMargins(newLeftRightMargin, newLeftRightTopMargin, newLeftRightMargin, newLeftRightTopMargin);
        // Both adapters start with an empty array; refreshBindAlarms fills them.
        newAdapterSec = new AlarmItemAdapterRecycler(getActivity(), new JsonArray());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        newAlarmList.setLayoutManager(manager);
        newAlarmList.setAdapter(newAdapterSec);
        newAdapterSec.setOnItemAdapterClickListener(new AlarmItemAdapterRecycler.OnItemClickListener() {
            @Override
            public void onItemDeleteClick(int posizion) {


                MyLogUtils.i("onItemDeleteClick");
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context,
                            getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),
                            "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context,
                            getResources().getString(R.string.PleaseConnectADevice),
                            "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);

                } else if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    myAlarmActivityPresenterSec.removeAlarm(posizion);
                }

            }

            @Override
            public void onItemClick(int position) {
                MyLogUtils.i("onItemClick");
                if (!BleManager.getInstance().isBlueEnable()) {
                    ToastUtil.setToastView(context,
                            getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone),
                            "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else if (BlueToothUtilSec.getAllConnectedDevice().size() == 0) {
                    ToastUtil.setToastView(context,
                            getResources().getString(R.string.PleaseConnectADevice),
                            "info", ToastUtil.LENGTH_SHORT, Gravity.CENTER, 0, 0);
                } else if (BlueToothUtilSec.getAllConnectedDevice().size() > 0) {
                    forwardMyAlarmAddActivity(position);
                }

            }
        });

        alarmManagerUtils = AlarmManagerUtils.getInstance(getActivity());
        alarmManagerUtils.createGetUpAlarmManager();
    }


    /**
     * Opens the 218-hardware add screen in create mode, with no "update" or "id" extras.
     * MyNewAlarmAddActivitySec2_ is chosen while is_12_time_display is true, its default.
     */
    void toMorningAlarmView() {
        MyLogUtils.i("toMorningAlarmView");
        Intent intent = null;
        if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
            intent = new Intent(context, MyNewAlarmAddActivitySec2_.class);
        } else {
            intent = new Intent(context, MyNewAlarmAddActivitySec_.class);
        }
        intent.putExtra("isMorningAlarm", true);
        startActivity(intent);
    }

    /**
     * Same as toMorningAlarmView, but sends isMorningAlarm false.
     */
    void toEveningAlarmView() {
        Intent intent = null;
        if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
            intent = new Intent(context, MyNewAlarmAddActivitySec2_.class);
        } else {
            intent = new Intent(context, MyNewAlarmAddActivitySec_.class);
        }
        intent.putExtra("isMorningAlarm", false);
        startActivity(intent);
    }


    /**
     * Opens an add screen only when the stored device ID is longer than 8 characters and a device
     * is connected; otherwise it says whether Bluetooth or the connection is missing. The stored
     * alarm count is kept as a string and blocks adding when it parses to 5.
     */
    void setNewAlarm() {
        if (sp.deviceID().get().length() > 8 && BlueToothUtilSec.getAllConnectedDevice().size() > 0) {


            if (Integer.parseInt(sp.alarmQty().get()) == 5) {
                ToastUtil.setToastView2(context, getResources().getString(R.string.UpToFiveAlarmsCanBeSet));

            } else {
                //218 版本添加闹钟
                if (app.isNewDeviceHardware218()) {
                    if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
                        startActivity(new Intent(context, MyNewAlarmAddActivitySec2_.class));
                    } else {
                        startActivity(new Intent(context, MyNewAlarmAddActivitySec_.class));
                    }
                } else {
                    if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
                        startActivity(new Intent(context, MyAlarmAddActivitySec2_.class));
                    } else {
                        startActivity(new Intent(context, MyAlarmAddActivitySec_.class));
                    }
                }


            }


        } else {
            //没连接设备要显示提示语
            if (!BleManager.getInstance().isBlueEnable()) {
                ToastUtil.setToastView2(context,
                        getResources().getString(R.string.PleaseTurnOnTheBluetoothSwitchInYourPhone));
            } else {
                ToastUtil.setToastView2(context, getResources().getString(R.string.PleaseConnectADevice));
            }

        }

    }

    /**
     * Opens the edit screen for the alarm in the given row, copying its fields from the presenter
     * into extras; the "update" extra marks edit mode. alarmTime must contain a colon: "07:30"
     * splits into hour "07" and minute "30", and a value without one throws
     * ArrayIndexOutOfBoundsException.
     */
    private void forwardMyAlarmAddActivity(int position) {
        AlarmModelSec alarmInformation = myAlarmActivityPresenterSec.getAlarmInfomation(position);
        String hour = alarmInformation.getAlarmTime().split(":")[0];
        String minute = alarmInformation.getAlarmTime().split(":")[1];
        String id = alarmInformation.getId();
        String detailTime = alarmInformation.getDetailTime();
        String weekTime = alarmInformation.getWeekTime();
        String position1 = alarmInformation.getPosition();
        String alarmName = alarmInformation.getAlarmName();
        int lightStatus = alarmInformation.getLightStatus();
        int alarmType = alarmInformation.getAlarmType();
        MyLogUtils.i("alarmType,alarmType" + alarmType);
        int alarmSwitch = alarmInformation.getAlarmSwitch();
        Intent intent;
        boolean is12TimeDisplay = SpUtil.getInstance().getBoolean("is_12_time_display", true);

        if (app.isNewDeviceHardware218()) {
            if (is12TimeDisplay) {
                intent = new Intent(context, MyNewAlarmAddActivitySec2_.class);
            } else {
                intent = new Intent(context, MyNewAlarmAddActivitySec_.class);
            }


            //传表示是晨起闹钟的值
            if (alarmInformation.getTimePeriod() == 1) {
                intent.putExtra("isMorningAlarm", false);
            } else {
                intent.putExtra("isMorningAlarm", true);
            }

            intent.putExtra("lightDuration", alarmInformation.getLightDuration());
            //传表示是否开启灯光及抬头/零重力
            boolean isOpenLight = (alarmInformation.getLightStatus() == 1 || alarmInformation.getLightStatus() == 2);
            // The position test depends on the period: with timePeriod 1 only "0" counts,
            // otherwise "1" or "3". For example, position "3" gives true when timePeriod is 0 and
            // false when it is 1.
            if (alarmInformation.getTimePeriod() == 1) {
                intent.putExtra("isOpenRaiseHeadOrZeroG", position1.equals("0"));
            } else {
                intent.putExtra("isOpenRaiseHeadOrZeroG", (position1.equals("1") || position1.equals("3")));
            }
            intent.putExtra("isOpenLight", isOpenLight);

        } else {
            if (is12TimeDisplay) {
                intent = new Intent(context, MyAlarmAddActivitySec2_.class);
            } else {
                intent = new Intent(context, MyAlarmAddActivitySec_.class);
            }

        }
        // CLEAR_TOP reuses an instance of the target activity already in the task and closes those
        // above it, instead of stacking another edit screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("update", "update");
        intent.putExtra("detailTime", detailTime);
        intent.putExtra("hour", hour);
        intent.putExtra("minute", minute);
        intent.putExtra("weekTime", weekTime);  // week_time闹钟的是星期期几
        intent.putExtra("id", id);  // id闹钟id
        intent.putExtra("alarmSwitch", alarmSwitch);    // alarmSwitch闹钟的开关
        intent.putExtra("position", position1); // position床的位置
        intent.putExtra("lightStatus", lightStatus); // 光照
        intent.putExtra("alarmType", alarmType);
        intent.putExtra("alarmName", alarmName);    // 闹钟名称
        MyLogUtils.i("led 状态是:" + alarmInformation.getLightStatus());
        // "led" repeats lightStatus as a string.
        intent.putExtra("led", alarmInformation.getLightStatus() + "");
        startActivity(intent);
    }


    /**
     * Converts dp to pixels, rounded to nearest: 80 dp at density 2.75 gives 220 + 0.5 = 220.5,
     * which truncates to 220.
     */
    public int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showLoading(String msg) {
        DialogManager.getInstance().showLoading(context, msg);
    }

    /**
     * PendingIntents scheduled by the latest refreshBindAlarms, kept so the next refresh or event
     * 203 can cancel them.
     */
    private List<PendingIntent> alarmManageList = new ArrayList<>();

    /**
     * Cancels each recorded intent through alarmManagerUtils, then empties the list, so a second
     * call does nothing.
     */
    public void clearAllAlarm() {
        if (alarmManageList != null) {
            for (int k = 0; k < alarmManageList.size(); k++) {
                alarmManagerUtils.cancelAllAlarm(alarmManageList.get(k));
            }
            alarmManageList.clear();
        }
    }

    @Override
    public void refreshBindAlarms(JsonArray alarms) {
        MyLogUtils.i("个数是：" + alarms.size());
        adapterSec.setAlarms(alarms);
        adapterSec.notifyDataSetChanged();

        // The RecyclerView update goes through runOnUiThread, which runs it at once when already
        // on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newAdapterSec.setAlarms(alarms);
                newAdapterSec.notifyDataSetChanged();
            }
        });


        if (alarmManageList != null) {
            for (int k = 0; k < alarmManageList.size(); k++) {
                alarmManagerUtils.cancelAllAlarm(alarmManageList.get(k));
            }
            alarmManageList.clear();
        }
        Calendar calendar = Calendar.getInstance();
        for (int index = 0; index < alarms.size(); index++) {
            JsonObject alarm = alarms.get(index).getAsJsonObject();
            // A missing or false alarmSwitch means the alarm is disabled, and it is skipped.
            if (alarm.get("alarmSwitch") == null || !alarm.get("alarmSwitch").getAsBoolean()) {
                continue;
            }
            // No weekday list means a one-time alarm, so it is considered for today.
            if (alarm.get("weekTime") == null || alarm.get("weekTime").isJsonNull() || alarm.get("weekTime").getAsString().isEmpty()) {
                setAlarm(alarm, index);
            } else {
                // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=0 to Sunday=6: Wednesday (4)
                // gives 2, Sunday (1) gives 6.
                int weekday = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 6 : calendar.get(Calendar.DAY_OF_WEEK) - 2;
                //星期一为0，星期天为6
                if (alarm.get("weekTime").getAsString().contains(weekday + "")) {
                    setAlarm(alarm, index);
                }
            }
        }
    }

    /**
     * Schedules MyAlarmService for today at HH:mm:00; a time that has already passed today is not
     * scheduled. The row index is the PendingIntent request code, so each index gets its own
     * intent, and FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same
     * index. At 08:00, "07:30" is skipped and "21:15" is set for 21:15:00.
     */
    private void setAlarm(JsonObject model, int index) {
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Joda parsing checks the HH:mm shape; a malformed time throws IllegalArgumentException.
        DateTime parse = DateTime.parse(model.get("alarmTime").getAsString(), DateTimeFormat.forPattern("HH:mm"));

        int hours = Integer.parseInt(parse.toString("HH"));
        int minutes = Integer.parseInt(parse.toString("mm"));
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        if (currentTime < calendar.getTimeInMillis()) {


            // On API 34 and above, without the exact-alarm grant nothing is scheduled or recorded,
            // and the log line is the only trace.
            if (Build.VERSION.SDK_INT > 33) {
                if (((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms()) {

                    Intent intent = new Intent(getActivity(), MyAlarmService.class);
                    intent.putExtra("alarmTime", model.get("alarmTime").getAsString());
                    PendingIntent fPendingIntent = PendingIntent.getService(getActivity(), index, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    //调用管理器设定闹钟服务
                    alarmManagerUtils.getUpAlarmManagerStartWork(calendar, fPendingIntent);
                    alarmManageList.add(fPendingIntent);
                } else {
                    MyLogUtils.i("没有闹钟权限");
                }

            } else {
                Intent intent = new Intent(getActivity(), MyAlarmService.class);
                intent.putExtra("alarmTime", model.get("alarmTime").getAsString());
                PendingIntent fPendingIntent = PendingIntent.getService(getActivity(), index, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                //调用管理器设定闹钟服务
                alarmManagerUtils.getUpAlarmManagerStartWork(calendar, fPendingIntent);
                alarmManageList.add(fPendingIntent);
            }


        }
    }


    @Override
    public void showFailure() {
        DialogManager.getInstance().dismissLoading();
    }


    @Override
    public void showNoData() {
        if (app.isNewDeviceHardware218()) {

            // Inflated lazily and only once, because a ViewStub leaves the hierarchy after
            // inflate.
            if (newAlarmEmptyView == null)
                newAlarmEmptyView = newAlarmEmptyViewStub.inflate();
            rlMain.setVisibility(View.GONE);
            newAlarmEmptyView.setVisibility(View.GONE);

            showFragment(true);
            btn_mybed_set_alarm.setVisibility(View.INVISIBLE);
        } else {
            tvNoAlarmData.setVisibility(View.VISIBLE);
            btn_mybed_set_alarm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * true hides the placeholders and puts a fresh add-alarm fragment into flRemote, chosen by
     * is_12_time_display. false hides flRemote and lets showAddAlarmSuccess run its one-shot
     * toast. commitAllowingStateLoss avoids the exception a plain commit throws after the activity
     * has saved its state.
     */
    private void showFragment(Boolean isCreateAlarm) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (isCreateAlarm) {
            noMorningAlarmLayout.setVisibility(View.GONE);
            noEventingAlarmLayout.setVisibility(View.GONE);
            flRemote.setVisibility(View.VISIBLE);
            //显示添加闹钟的Fragment
            if (SpUtil.getInstance().getBoolean("is_12_time_display", true)) {
                transaction.replace(R.id.flRemote, new MyNewAlarmAddFragmentSec2_());
            } else {
                transaction.replace(R.id.flRemote, new MyNewAlarmAddFragmentSec_());
            }

        } else {
            showAddAlarmSuccess();
            flRemote.setVisibility(View.GONE);

        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void hideNoDate() {
        btn_mybed_set_alarm.setVisibility(View.VISIBLE);
        if (app.isNewDeviceHardware218()) {

            showFragment(false);

            if (newAlarmEmptyView == null)
                newAlarmEmptyView = newAlarmEmptyViewStub.inflate();
            rlMain.setVisibility(View.VISIBLE);
            newAlarmEmptyView.setVisibility(View.GONE);

        } else {
            tvNoAlarmData.setVisibility(View.GONE);
        }
        noMorningAlarmLayout.setVisibility(View.VISIBLE);
        noEventingAlarmLayout.setVisibility(View.VISIBLE);
        JsonArray alarms = Constants.ALARMS;

        MyLogUtils.i("" + alarms);
        boolean hasMorningAlarm = false;
        boolean hasEventingAlarm = false;
        if (alarms != null && alarms.size() != 0) {
            for (int index = 0; index < alarms.size(); index++) {
                JsonObject alarmInformation = alarms.get(index).getAsJsonObject();
                DateTime parse = DateTime.parse(alarmInformation.get("alarmTime").getAsString(), DateTimeFormat.forPattern("HH:mm"));
                // Hours 4 to 16 count as morning (3 < h < 17); 0 to 3 and 17 to 23 count as
                // evening. "03:59" gives 3, so evening; "16:45" gives 16, so morning.
                float alarmTime = Float.parseFloat(parse.toString("HH"));
                if (alarmTime > 3.0 && alarmTime < 17) {
                    hasMorningAlarm = true;
                } else {
                    hasEventingAlarm = true;
                }
            }
            // A placeholder stays visible only if no alarm falls in its period.
            if (hasMorningAlarm) {
                noMorningAlarmLayout.setVisibility(View.GONE);
            }
        }


        if (hasEventingAlarm) {
            noEventingAlarmLayout.setVisibility(View.GONE);
        }
    }

    private View emptyView;
    private View newAlarmEmptyView;

    @Override
    public void showToast(String message) {
        ToastUtil.setToastViewDeffer(context, message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec message) {
        myAlarmActivityPresenterSec.disposeEvent(message);
        if (message.getCode() == 203) {
            clearAllAlarm();
        }
        if (message.getCode() == 76) {
            Toast.makeText(context, getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }
        if (message.getCode() == 1209) {

            if (message.getResult() == HttpResultSec.SUCCESS) {
                DialogManager.getInstance().dismissLoading();
                JsonObject resultObj = (JsonObject) message.getMessage();
                // authorized_index 1 switches to the empty view and any other value restores the
                // main area. A missing or null field leaves the page as it is, though the loading
                // dialog is still closed.
                if (resultObj.has("authorized_index") && !resultObj.get("authorized_index").isJsonNull()) {
                    if (resultObj.get("authorized_index").getAsInt() == 1) {
                        showEmpty();
                    } else {
                        hindEmpty();
                    }

                }
            } else {
                DialogManager.getInstance().dismissLoading();
            }

        }

    }

    /**
     * Shows the main area and hides the empty view, inflating it first if needed so later calls
     * can toggle it.
     */
    private void hindEmpty() {
        if (emptyView == null)
            emptyView = viewStub.inflate();
        rlMain.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * The reverse of hindEmpty: hides the main area and shows the empty view.
     */
    private void showEmpty() {
        if (emptyView == null)
            emptyView = viewStub.inflate();
        rlMain.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Never consumes a key; returning false leaves handling to the caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
