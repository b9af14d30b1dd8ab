/*
 * Lets the user select and delete sleep records from a grouped list in which each header row,
 * holding a SleepReportDataSec, is followed by its time rows. The presenter is initialised on
 * every resume and supplies rows through refreshSleepList, which also rebuilds idList. The click
 * callbacks keep header and child check states consistent and enable or disable the delete button.
 * Confirming the delete dialog sends the checked child ids to the presenter, and delete() then
 * removes the checked rows locally. HTTP events arrive on the main thread through EventBus while
 * the activity is resumed, and each one goes to the presenter before any code-specific handling.
 */
package com.belririo.ergosportive.second.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.manager.CustomDialogManager;
import com.belririo.ergosportive.manager.DialogManager;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.one.utils.SPUtil_;
import com.belririo.ergosportive.second.activity.view.IDeleteSleepDataViewSec;
import com.belririo.ergosportive.second.adapter.DeleteSleepDataAdatperSec;
import com.belririo.ergosportive.second.entity.HttpEventMessageSec;
import com.belririo.ergosportive.second.entity.HttpResultSec;
import com.belririo.ergosportive.second.entity.MySeison;
import com.belririo.ergosportive.second.entity.SleepReportDataSec;
import com.belririo.ergosportive.second.entity.TrackingData;
import com.belririo.ergosportive.second.model.TrackModel;
import com.belririo.ergosportive.second.present.DeleteSleepDataPresenterSec;
import com.belririo.ergosportive.second.utils.SpUtil;
import com.belririo.ergosportive.second.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

public class DeleteSleepDataActivitySec extends BaseActivitySec implements IDeleteSleepDataViewSec {

    ImageView ivBack;
    /**
     * Delete button; checkDeleteButton enables it and sets it to full opacity only while at least
     * one row is checked.
     */
    TextView tvDel;

    /**
     * Flat rows shown by the adapter. The click and delete logic assume each header is followed by
     * exactly as many child rows as its report's time list holds.
     */
    List<MySeison> reportList = new ArrayList<>();
    /**
     * Runs parallel to reportList, with one entry per row at the same index, so lastIndexOf("0")
     * on a prefix finds a row's header.
     */
    List<String> idList = new ArrayList<>();
    RecyclerView recyclerView;
    private DeleteSleepDataAdatperSec deleteSleepDataAdatperSec;

    DeleteSleepDataPresenterSec dataPresenterSec;
    private String mode;
    SPUtil_ sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme name from preferences, falling back to "dark" when unset.
        mode = SpUtil.getInstance().getString("sp_theme", "dark");
        setContentView(R.layout.activity_delete_data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setImmersiveBar();
        // Registering here and unregistering in onPause means events are delivered only while the
        // activity is in the foreground.
        EventBus.getDefault().register(this);
        dataPresenterSec.init(this);
        // "iw" is the Hebrew language code, so the back arrow is flipped for right-to-left
        // reading.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            ivBack.setRotation(180);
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
        CustomDialogManager.getInstance().onDestroy();
    }



    void init() {
        refreshView();
    }


    private void refreshView() {
        View emptyView = View.inflate(this, R.layout.view_empty_normol, null);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText(getString(R.string.NoSleepData));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Created with no data; rows arrive later through refreshSleepList.
        deleteSleepDataAdatperSec = new
                DeleteSleepDataAdatperSec(R.layout.view_head_report, R.layout.item_my_report_sec, null);
        recyclerView.setAdapter(deleteSleepDataAdatperSec);
        // Shown by the adapter when it has no rows, with the no-sleep-data text set above.
        deleteSleepDataAdatperSec.setEmptyView(emptyView);
        deleteSleepDataAdatperSec.setOnItemAdapterClickListener(new DeleteSleepDataAdatperSec.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isChecked) {
                // Header rows are marked with "0" in idList; find the header of this item
                int headIndex = idList.subList(0, position).lastIndexOf("0");
                if (isChecked) {
                    reportList.get(position).setChecked(true);
                    SleepReportDataSec report = (SleepReportDataSec) reportList.get(headIndex).getObject();
                    boolean isSelected = true;
                    // Scans every sibling of the clicked child; the header is checked only if none
                    // of them is unchecked.
                    for (int i = headIndex + 1; i < headIndex + 1 + report.getTimeList().size(); i++) {
                        if (!reportList.get(i).isChecked()) {
                            isSelected = false;
                            break;
                        }
                    }
                    if (isSelected) {
                        reportList.get(headIndex).setChecked(true);
                    }
                } else {
                    reportList.get(position).setChecked(false);
                    // Unchecking any child means the group is no longer fully selected, so its
                    // header is unchecked too.
                    reportList.get(headIndex).setChecked(false);
                }
                deleteSleepDataAdatperSec.setList(reportList);
                checkDeleteButton();
            }

            @Override
            public void onItemHeadClick(int position, SleepReportDataSec report, boolean isChecked) {
                // The passed report is replaced with the header object taken from reportList at
                // this position.
                report = (SleepReportDataSec) reportList.get(position).getObject();
                if (isChecked) {
                    reportList.get(position).setChecked(true);
                    // Checks every child row in the range headIndex+1 to headIndex+timeList size;
                    // the unchecked branch below clears the same range.
                    for (int i = position + 1; i < position + 1 + report.getTimeList().size(); i++) {
                        if (!reportList.get(i).isChecked()) {
                            reportList.get(i).setChecked(true);
                        }
                    }
                } else {
                    reportList.get(position).setChecked(false);
                    for (int i = position + 1; i < position + 1 + report.getTimeList().size(); i++) {
                        if (reportList.get(i).isChecked()) {
                            reportList.get(i).setChecked(false);
                        }
                    }
                }
                deleteSleepDataAdatperSec.setList(reportList);
                checkDeleteButton();
            }

        });

    }

    /**
     * Enables the button at full opacity as soon as one checked row is found; otherwise disables
     * it at half opacity.
     */
    private void checkDeleteButton() {
        boolean isSelected = false;
        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).isChecked()) {
                tvDel.setEnabled(true);
                tvDel.setAlpha(1f);
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            tvDel.setEnabled(false);
            tvDel.setAlpha(0.5f);
        }
    }

    void back() {
        finish();
    }

    void deleteClick() {
        //--------------------------埋点--------------------------
        String currentMonth = DateTime.now().toString("yyyy-MM-dd HH:mm:ss");
        TrackingData event = new TrackingData(sp.sub().get(), "delete_data_Click", currentMonth, 0);
        event.setForwordPage(false);
        // Posted on the default bus, so this activity's own disposeEvent also receives it while
        // registered and passes it to the presenter.
        EventBus.getDefault().post(new HttpEventMessageSec(1234, HttpResultSec.SUCCESS, event ));

        CustomDialogManager.getInstance().createDialog2(this).show2ButtonDialog(this
                        .getString(R.string.DeleteSleepData),
                this.getString(R.string.DeleteSleepDataDesc),
                this.getString(R.string.Cancel),
                this.getString(R.string.Confirm),
                new CustomDialogManager.DialogClickListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        dialog.dismiss();
                        List<String> list = new ArrayList<>();
                        // Header rows are skipped because their object is a SleepReportDataSec,
                        // and casting it to TimeList would fail.
                        for (int i = 0; i < reportList.size(); i++) {
                            if (!reportList.get(i).isHeader()) {
                                if (reportList.get(i).isChecked()) {
                                    SleepReportDataSec.TimeList time = (SleepReportDataSec.TimeList) reportList.get(i).getObject();
                                    list.add(time.getId());
                                }
                            }
                        }
                        // Only ids go to the presenter; local rows stay in place until delete()
                        // runs.
                        dataPresenterSec.deleteReport(list);
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key closes the screen and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showToast(String content) {
        // Posts to the UI thread so the presenter can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.setToastViewDeffer(DeleteSleepDataActivitySec.this,content);
            }
        });

    }

    @Override
    public void hideNoDate() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void refreshSleepList(List<MySeison> list) {
        // Keeps the given list object itself, so later check flags and removals change that list.
        reportList = list;
        // Rebuilt in step with the new rows: "0" for each header, the record id for each child.
        idList.clear();
        for (MySeison mySeison : list) {
            if (mySeison.isHeader()) {
                idList.add("0");
            } else {
                SleepReportDataSec.TimeList object = (SleepReportDataSec.TimeList) mySeison.getObject();
                idList.add(object.getId());
            }
        }
        deleteSleepDataAdatperSec.setList(reportList);
    }

    @Override
    public void delete() {
        // Collects the indices of checked rows, headers included, in ascending order.
        List<Integer> deleteList = new ArrayList<>();
        for (int i = 0; i < reportList.size(); i++) {
            if (reportList.get(i).isChecked()) {
                deleteList.add(i);
            }
        }

        // Walks the indices backwards so removing a row does not shift the ones still to be
        // removed. For example, [1,2,3] is removed as 3, 2, then 1.
        for (int i = deleteList.size() - 1; i >= 0; i--) {
            if (!reportList.get(deleteList.get(i)).isHeader()) {
                // Looked up before this row is removed, while idList still matches reportList.
                int headIndex = idList.subList(0, deleteList.get(i)).lastIndexOf("0");
                SleepReportDataSec report = (SleepReportDataSec) reportList.get(headIndex).getObject();
                SleepReportDataSec.TimeList timeList = report.getTimeList().get(0);
                // Shrinks the header's time list by one so its size, used by the click loops,
                // still matches the rows left under it.
                report.getTimeList().remove(timeList);
            }
            // Casting to int calls remove(int index), not remove(Object).
            reportList.remove((int) deleteList.get(i));
            // Removes the same index from idList to keep the two lists aligned.
            idList.remove((int) deleteList.get(i));
        }
        deleteList.clear();
        deleteSleepDataAdatperSec.setList(reportList);
        checkDeleteButton();

    }


    @Override
    public void dismiss() {
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void showLoading(String content) {
        DialogManager.getInstance().showLoading(this, content);
    }

    @Override
    public void showFailure() {
        // A failure only closes the loading dialog; messages reach the user through showToast or
        // events.
        DialogManager.getInstance().dismissLoading();
    }

    /**
     * Delivered on the main thread, so the toast, dialog and finish calls below may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeEvent(HttpEventMessageSec event) {
        // Every event goes to the presenter first; the checks below add screen-specific reactions
        // for particular codes.
        dataPresenterSec.disposeEvent(event);
        if (event.getCode() == 76) {
            Toast.makeText(this, this.getString(R.string.NotNetwork), Toast.LENGTH_LONG).show();
        }

        if (event.getCode() == 10030) {
            finish();
        }

        if(event.getCode() ==1211 ){
            // Events with this code carry a TrackModel whose title and message fill a confirm-only
            // dialog.
            TrackModel callbackMessage = (TrackModel) event.getMessage();
            CustomDialogManager.getInstance().createDialog5(this).showToastButtonDialog( callbackMessage.getTitle(), callbackMessage.getMessage(), new CustomDialogManager.DialogClickListener() {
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
