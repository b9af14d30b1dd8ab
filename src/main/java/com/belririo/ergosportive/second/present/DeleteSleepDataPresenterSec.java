/*
 * Loads the signed-in user's sleep report list from the server, regroups it into day sections for
 * a selectable list, and deletes chosen reports. init stores the view and starts requestReport.
 * requestReport and deleteReport each show a loading dialog, send an HTTP request and report back
 * by posting an HttpEventMessageSec on EventBus rather than calling the list view directly.
 * disposeEvent takes those events, code 1202 for the list and 1203 for a delete, dismisses the
 * dialog, and rebuilds or updates the view. The context and sp fields must be set before any call;
 * DeleteSleepDataPresenterSec_ fills them.
 */
package com.belririo.ergosportive.second.present;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.HttpUtil;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.one.utils.ShowErrorMessage;
import com.belririo.ergosportive.second.activity.view.IDeleteSleepDataViewSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.MySeison;
import com.belririo.ergosportive.second.entity.SleepReportDataSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DeleteSleepDataPresenterSec {

    Context context;

    SPUtil_ sp;

    private IDeleteSleepDataViewSec iDeleteSleepDataViewSec;
    /**
     * Raw data array from the last successful list request, set in the response callback and again
     * from the event in disposeEvent.
     */
    private JsonArray reportList;
    /**
     * One entry per day title with its time entries nested under it, rebuilt from scratch on each
     * 1202 success.
     */
    private List<SleepReportDataSec> sleepReportDataSecs;
    /**
     * Flat list handed to the view, with each title followed directly by its own time entries.
     */
    private ArrayList<MySeison> sectionEntity;


    /**
     * The view must be stored before the request starts, because the callbacks and disposeEvent
     * call it.
     */
    public void init(IDeleteSleepDataViewSec deleteSleepDataViewSec) {
        this.iDeleteSleepDataViewSec = deleteSleepDataViewSec;
        requestReport();
    }


    public void requestReport() {
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        JsonObject jsonObject = new JsonObject();
        // The user id read from preferences is the only field in the request body.
        jsonObject.addProperty("user_id", sp.sub().get());
        HttpUtil.getInstants().getReportDateSec(jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取信息" + e.getMessage());
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A 401 ends here with code 17. The body is never read, so the response is closed
                // explicitly to release the connection.
                if (401 == response.code()) {
                    response.close();
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                // bytes() consumes the whole body once, and every later step works from this
                // string, decoded with the platform default charset.
                String body = new String(response.body().bytes());

                // If isTokenFail throws, the raw body is shown to the user as is and processing
                // stops. A detected token failure posts 17 without dismissing the dialog here.
                try {
                    if (HttpUtil.isTokenFail(body)){
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    DialogManager.getInstance().dismissLoading();
                    iDeleteSleepDataViewSec.showToast(body);
                    return;
                }

                MyLogUtils.i("获取推送信息成功" + body);
                // On success the data array is stored and also sent with event 1202, which
                // disposeEvent later turns into list rows.
                if (HttpUtil.getInstants().verifyResponse(response.code(), body)) {
                    JsonObject object = new Gson().fromJson(body, JsonObject.class);
                    reportList = object.get("data").getAsJsonArray();
                    EventBus.getDefault().post(new HttpEventMessageSec(1202, HttpResultSec.SUCCESS, reportList));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1202, HttpResultSec.FAILURE, null));

                    // A failure body is parsed only to look for a numeric code, which
                    // ShowErrorMessage maps to a message. Without a code no toast is shown, though
                    // the 1202 failure event has already gone out.
                    JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.get("code").getAsInt();
                        iDeleteSleepDataViewSec.showToast(ShowErrorMessage.getInstant().getDetailError(context, code));
                    }
                }

            }
        });
    }


    /**
     * Sends the given report ids as a JSON array of strings. An empty list sends an empty array,
     * and a null list throws in the loop. The result comes back as event 1203 with no payload.
     */
    public void deleteReport(List<String> ids){
        DialogManager.getInstance().showLoading(context, context.getResources().getString(R.string.Loading));
        JsonArray jsonArray = new JsonArray();
        String userId = sp.sub().get();
        for (String id : ids) {
            jsonArray.add(id);
        }


        HttpUtil.getInstants().deleteReportDateSec(jsonArray, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtils.e("获取信息" + e.getMessage());
                DialogManager.getInstance().dismissLoading();
                EventBus.getDefault().post(new HttpEventMessageSec(2, HttpResultSec.FAILURE, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (401 == response.code()) {
                    response.close();
                    DialogManager.getInstance().dismissLoading();
                    EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                    return;
                }

                String body = new String(response.body().bytes());
                try {
                    if (HttpUtil.isTokenFail(body)){
                        EventBus.getDefault().post(new HttpEventMessageSec(17, HttpResultSec.FAILURE));
                        return;
                    }
                } catch (Exception e) {
                    DialogManager.getInstance().dismissLoading();
                    iDeleteSleepDataViewSec.showToast(body);
                    return;
                }


                MyLogUtils.i("获取推送信息成功" + body);
                // Unlike the list request, success carries no data, and disposeEvent reacts to it
                // by calling delete on the view.
                if (HttpUtil.getInstants().verifyResponse(response.code(), body)) {
                    EventBus.getDefault().post(new HttpEventMessageSec(1203, HttpResultSec.SUCCESS, null));
                } else {
                    EventBus.getDefault().post(new HttpEventMessageSec(1203, HttpResultSec.FAILURE, null));

                    JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.get("code").getAsInt();
                        iDeleteSleepDataViewSec.showToast(ShowErrorMessage.getInstant().getDetailError(context, code));
                    }
                }

            }
        });


    }


    /**
     * Handles the events posted by the request callbacks. Any code other than 1202 dismisses the
     * dialog in the first block, so a 1203 event is dismissed once there before its own block
     * runs.
     */
    public void disposeEvent(HttpEventMessageSec event) {
        if (event.getCode() == 1202){
            if (event.getResult() == HttpResultSec.SUCCESS) {
                iDeleteSleepDataViewSec.dismiss();
                reportList = (JsonArray) event.getMessage();

                sleepReportDataSecs = new ArrayList<>();
                sectionEntity = new ArrayList<>();
                // entries with id 0 are day titles, the following ones belong to the last title
                int titleIndex = -1;
                // Worked example: ids 0 'A', 5, 7, 0 'B', 9 give two titles, A holding entries 5
                // and 7 and B holding 9. The array must start with an id-0 entry, since a time
                // entry before any title would look up index -1 and throw.
                for (int i = 0; i < reportList.size(); i++) {
                    if (reportList.get(i).getAsJsonObject().get("id").getAsInt() == 0) {
                        SleepReportDataSec sleepReportDataSec = new SleepReportDataSec();
                        sleepReportDataSec.setTitle(reportList.get(i).getAsJsonObject().get("date").getAsString());
                        sleepReportDataSecs.add(sleepReportDataSec);
                        titleIndex++;
                    } else {
                        SleepReportDataSec.TimeList timeList = new SleepReportDataSec.TimeList();
                        timeList.setData(reportList.get(i).getAsJsonObject().get("date").getAsString());
                        // The id is compared as an int above but stored as a string, matching the
                        // List<String> that deleteReport takes.
                        timeList.setId(reportList.get(i).getAsJsonObject().get("id").getAsString());
                        sleepReportDataSecs.get(titleIndex).getTimeList().add(timeList);
                    }
                }

                // Flattens the sections. For the example above this yields five rows: title A, 5,
                // 7, title B, 9. Only the first title uses the three-argument MySeison
                // constructor.
                for (int i = 0; i < sleepReportDataSecs.size(); i++) {
                    MySeison mySeison;
                    if (i==0){
                        mySeison = new MySeison(true, true, sleepReportDataSecs.get(i));
                    }else {
                        mySeison = new MySeison(true, sleepReportDataSecs.get(i));
                    }
                    sectionEntity.add(mySeison);


                    for (int j = 0; j < sleepReportDataSecs.get(i).getTimeList().size(); j++) {
                        MySeison timeDate = new MySeison(false, sleepReportDataSecs.get(i).getTimeList().get(j));
                        sectionEntity.add(timeDate);
                    }
                }

                iDeleteSleepDataViewSec.refreshSleepList(sectionEntity);
            } else {
                iDeleteSleepDataViewSec.dismiss();
            }
        }else {
            iDeleteSleepDataViewSec.dismiss();
        }


        if (event.getCode() == 1203){
            if (event.getResult() == HttpResultSec.SUCCESS) {
                iDeleteSleepDataViewSec.dismiss();
                iDeleteSleepDataViewSec.delete();
            } else {
                iDeleteSleepDataViewSec.dismiss();
            }
        }
    }
}
