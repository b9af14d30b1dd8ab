/*
 * Loads notification pages and deletes single notifications through HttpUtil, posting the results
 * on EventBus as code 1200 (list) and 1201 (delete). disposeEvent turns a list page into MySeison
 * rows grouped into three sections. Unread items from the last 7 days go under "New" and read ones
 * under "ThisWeek". Older items go under "ALongTimeAgo", but only for the CN, KR and SG regions.
 * Each section header is emitted once, tracked by flags that persist across pages and reset when
 * page 1 is requested. context and sp are supplied by NotificationsPresenterSec_.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.INotificationsViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.MySeison;
import com.belririo.ergosportive.second.entity.NotificationsDataSec;
import com.belririo.ergosportive.second.utils.DateUtil;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class NotificationsPresenterSec {
    /**
     * These flags record whether each section header has been emitted. They survive between pages,
     * so later pages don't repeat a header.
     */
    boolean isToday = false;
    boolean isWeek = false;
    boolean isAgo = false;
    private INotificationsViewSec iNotificationsViewSec;
    private JsonArray notifyList;
    /**
     * Rebuilt on every successful list event, so it holds only the rows of the latest page.
     */
    private ArrayList<MySeison> sectionEntity;

    Context context;

    /**
     * Source of the user_id sent with each request, created by NotificationsPresenterSec_.
     */
    SPUtil_ sp;

    public void init(INotificationsViewSec iNotificationsViewSec) {
        this.iNotificationsViewSec = iNotificationsViewSec;
        requestNotify(1);
    }

    //请求推送信息
    public void requestNotify(int page) {
        // Only a request for the first page starts the sections over.
        if (page == 1) {
            isToday = false;
            isWeek = false;
            isAgo = false;
        }
        //加载中
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        //设置请求Body
        JsonObject json = new JsonObject();

        json.addProperty("user_id", sp.sub().get());
        json.addProperty("page_index", page);

        HttpUtil.getInstants().getNotifySec(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posts code 2 rather than 1200, so disposeEvent only dismisses the dialog.
                EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());

                try {
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    // If the body can't be checked, a 1200 failure is posted so the dialog is
                    // dismissed, and the raw body is shown.
                    EventBus.getDefault().post(new HttpEventMessageSec(1200, HttpResultSec.FAILURE, null));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                MyLogUtils.i("获取推送信息成功" + result);
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    //成功
                    JsonObject jsonObject = new Gson().fromJson(result, JsonObject.class);
                    // The list is read from data.notificationList. A missing key throws here,
                    // inside the callback.
                    notifyList = jsonObject.get("data").getAsJsonObject().get("notificationList").getAsJsonArray();
                    EventBus.getDefault().post(new HttpEventMessageSec(1200, HttpResultSec.SUCCESS, notifyList));
                } else {
                    //失败
                    EventBus.getDefault().post(new HttpEventMessageSec(1200, HttpResultSec.FAILURE, null));

                    JsonObject error = new Gson().fromJson(result, JsonObject.class);
                    if (error.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, error.get("code").getAsInt());
                    }
                }
            }
        });
    }

    //删除信息
    public void deleteNotify(long id, int type) {
        //加载中
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        //设置请求Body
        JsonObject json = new JsonObject();

        json.addProperty("user_id", sp.sub().get());
        json.addProperty("id", id);

        HttpUtil.getInstants().deleteNotifySec(json, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取信息" + e.getMessage());
                // Code 2 again, handled in disposeEvent only by dismissing the dialog.
                EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (401 == response.code()) {
                    DialogManager.getInstance().dismissLoading();
                    response.close();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }
                String result = new String(response.body().bytes());

                try {
                    if (HttpUtil.isTokenFail(result)) {
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1201, HttpResultSec.FAILURE, null));
                    ShowErrorMessage.getInstant().showDetailInfoError(context, result);
                    return;
                }
                MyLogUtils.i("获取推送信息成功" + result);
                if (HttpUtil.getInstants().verifyResponse(response.code(), result)) {
                    //成功
                    EventBus.getDefault().post(new HttpEventMessageSec(1201, HttpResultSec.SUCCESS, type));
                } else {
                    //失败
                    EventBus.getDefault().post(new HttpEventMessageSec(1201, HttpResultSec.FAILURE, null));

                    JsonObject error = new Gson().fromJson(result, JsonObject.class);
                    if (error.has("code")) {
                        ShowErrorMessage.getInstant().showDetailError(context, error.get("code").getAsInt());
                    }
                }
            }
        });
    }

    /**
     * Runs two separate checks. Any code other than 1200 first dismisses the dialog, and then
     * codes 1201 and 17 get their own handling.
     */
    public void disposeEvent(HttpEventMessageSec messageer) {
        if (messageer.getCode() == 1200) {
            if (messageer.getResult() == HttpResultSec.SUCCESS) {
                iNotificationsViewSec.dismiss();
                notifyList = (JsonArray) messageer.getMessage();
                //保存所有消息

                sectionEntity = new ArrayList<>();

                // Each element must have id, content, pushTime, title, type and readStatus, or the
                // getters throw.
                for (int i = 0; i < notifyList.size(); i++) {
                    NotificationsDataSec notificationsData = new NotificationsDataSec();
                    notificationsData.setId(notifyList.get(i).getAsJsonObject().get("id").getAsNumber());
                    notificationsData.setContent(notifyList.get(i).getAsJsonObject().get("content").getAsString());
                    notificationsData.setPushTime(notifyList.get(i).getAsJsonObject().get("pushTime").getAsString());
                    notificationsData.setTitle(notifyList.get(i).getAsJsonObject().get("title").getAsString());
                    notificationsData.setType(notifyList.get(i).getAsJsonObject().get("type").getAsInt());
                    notificationsData.setReadStatus(notifyList.get(i).getAsJsonObject().get("readStatus").getAsBoolean());

                    //判断日期
                    String today = DateUtil.date2String(new Date());
                    int todayYear = Integer.valueOf(today.substring(0, 4));
                    int todayMonth = Integer.valueOf(today.substring(5, 7));
                    int todayDay = Integer.valueOf(today.substring(8, 10));

                    // pushTime must follow yyyy-MM-dd HH:mm:ss, the same pattern used by the parse
                    // below.
                    int year = Integer.valueOf(notificationsData.getPushTime().substring(0, 4)).intValue();
                    int month = Integer.valueOf(notificationsData.getPushTime().substring(5, 7)).intValue();
                    int day = Integer.valueOf(notificationsData.getPushTime().substring(8, 10));
                    boolean isReadStatus = notificationsData.isReadStatus();

                    DateTimeFormatter pattern = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

                    LocalDateTime today2 = LocalDateTime.now();
                    LocalDateTime pushTime = LocalDateTime.parse(notificationsData.getPushTime(), pattern);

                    // Days are counted between the calendar dates of pushTime and today.
                    int days = (int) ChronoUnit.DAYS.between(pushTime.toLocalDate(), today2.toLocalDate());
                    // Example: an unread item pushed 2 days ago gives days = 2 and goes under
                    // "New". One pushed 10 days ago falls through to the last branch. A push time
                    // later than today gives a negative count and also counts as within the week.
                    if (days < 7 && isReadStatus == false) {
                        if (!isToday) {
                            // The header entry carries the same data as the section's first item,
                            // and that item is then added again as a normal row.
                            notificationsData.setHead(this.context.getString(R.string.New));
                            MySeison mySeison = new MySeison(true, notificationsData, true);
                            isToday = true;
                            sectionEntity.add(mySeison);
                        }
                        MySeison mySeison = new MySeison(false, notificationsData, true);
                        sectionEntity.add(mySeison);
                    } else if (days < 7 && isReadStatus == true) {
                        if (!isWeek) {
                            notificationsData.setHead(this.context.getString(R.string.ThisWeek));
                            MySeison mySeison = new MySeison(true, notificationsData);
                            isWeek = true;
                            sectionEntity.add(mySeison);
                        }
                        MySeison mySeison = new MySeison(false, notificationsData);
                        sectionEntity.add(mySeison);
                    } else {
                        // Outside these three regions, items older than a week are dropped from
                        // the list entirely.
                        if (Constants.USER_REGION.equals("CN") || Constants.USER_REGION.equals("KR") || Constants.USER_REGION.equals("SG")) {
                            if (!isAgo) {
                                notificationsData.setHead(this.context.getString(R.string.ALongTimeAgo));
                                MySeison mySeison = new MySeison(true, notificationsData);
                                isAgo = true;
                                sectionEntity.add(mySeison);
                            }
                            MySeison mySeison = new MySeison(false, notificationsData);
                            sectionEntity.add(mySeison);
                        }
                    }
                }

                // The check is on the raw page size, not on the built rows. A page holding only
                // dropped old items still refreshes with an empty row list.
                if (notifyList.size() > 0) {
                    iNotificationsViewSec.refreshNotifyList(sectionEntity);
                    iNotificationsViewSec.hideNoDate();
                } else {
                    iNotificationsViewSec.showNoData();
                }
            } else {
                iNotificationsViewSec.dismiss();
            }
        } else {
            iNotificationsViewSec.dismiss();
        }
        if (messageer.getCode() == 1201) {
            if (messageer.getResult() == HttpResultSec.SUCCESS) {
                iNotificationsViewSec.dismiss();
                // Unboxes the position echoed back by deleteNotify.
                int position = (int) messageer.getMessage();
                iNotificationsViewSec.delete(position);
            }
        } else if (messageer.getCode() == 17) {
            // Code 17 comes from a 401 or a failed token check.
            iNotificationsViewSec.showFailure();
        }
    }
}
