/*
 * Lists sleep-report records grouped under month headers, with a checkbox on each row for choosing
 * records to delete. Each MySeison item wraps a SleepReportDataSec for a header or a
 * SleepReportDataSec.TimeList for an entry, and convert and convertHeader cast getObject to match.
 * Both methods set the checkbox from the item's checked flag with the listener detached, then
 * attach a listener that reports later changes by adapter position. Headers report through
 * onItemHeadClick and entries through onItemClick. Neither method writes the new state back to the
 * item, so the listener owner must update the items and refresh.
 */
package com.belririo.ergosportive.second.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.entity.MySeison;
import com.belririo.ergosportive.second.entity.SleepReportDataSec;

import java.util.List;

public class DeleteSleepDataAdatperSec extends BaseSectionQuickAdapter<MySeison, BaseViewHolder> implements DraggableModule {
    public DeleteSleepDataAdatperSec(int layoutResId, int sectionHeadResId, List<MySeison> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert( BaseViewHolder holder, MySeison item) {
        // Entry items must hold a TimeList, or the cast throws. Its getData text is shown.
        holder.setText(R.id.tv_date_time,((SleepReportDataSec.TimeList)item.getObject()).getData());
        CheckBox checkBox = holder.getView(R.id.ck_selected);
        // Detaching first keeps setChecked from firing the listener left by a previous bind of
        // this recycled holder, which would look like a user change.
        checkBox.setOnCheckedChangeListener(null);
        if (item.isChecked()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onItemClickListener!=null){
                    // The position is read when the click happens, not at bind time, so it stays
                    // correct after rows move or are removed. It is -1 if the holder is no longer
                    // bound.
                    onItemClickListener.onItemClick(holder.getAdapterPosition(),b);
                }
            }
        });
    }

    @Override
    protected void convertHeader( BaseViewHolder holder, MySeison item) {
        // The title's first word is matched against English month names and replaced by the
        // localized month string, followed by the second word. A recognized month with no second
        // word throws. An unrecognized first word shows the whole title as is.
        SleepReportDataSec sleepReportDataSec = (SleepReportDataSec) item.getObject();
        String title = sleepReportDataSec.getTitle();
        String[] split = title.split(" ");
        String s = split[0];
        switch (s) {
            case "January":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.January) + " " + split[1]);
                break;
            case "February":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.February) + " " + split[1]);
                break;
            case "March":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.March) + " " + split[1]);
                break;
            case "April":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.April) + " " + split[1]);
                break;
            case "May":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.May) + " " + split[1]);
                break;
            case "June":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.June) + " " + split[1]);
                break;
            case "July":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.July) + " " + split[1]);
                break;
            case "August":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.August) + " " + split[1]);
                break;
            case "September":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.September) + " " + split[1]);
                break;
            case "October":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.October) + " " + split[1]);
                break;
            case "November":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.November) + " " + split[1]);
                break;
            case "December":
                holder.setText(R.id.tv_date_time, getContext().getString(R.string.December) + " " + split[1]);
                break;
            default:
                holder.setText(R.id.tv_date_time, sleepReportDataSec.getTitle());
                break;
        }

        CheckBox checkBox = holder.getView(R.id.ck_selected);
        checkBox.setOnCheckedChangeListener(null);
        if (item.isChecked()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        // Only a header flagged isFirst shows the top divider view_top. Every other header hides
        // it, which also clears it on recycled holders.
        if (item.isFirst()){
            holder.setVisible(R.id.view_top,true);
        }else {
            holder.setVisible(R.id.view_top,false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (onItemClickListener!=null){
                    // Passes the header's SleepReportDataSec so the listener can apply the choice
                    // to that month's entries.
                    onItemClickListener.onItemHeadClick(holder.getAdapterPosition(),sleepReportDataSec,b);
                }
            }
        });
    }

    /**
     * Null until set. While it is null, checkbox changes are not reported.
     */
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemHeadClick(int position, SleepReportDataSec sleepReportDataSec,boolean isSelected);
        void onItemClick(int position,boolean isSelected);
    }

    /**
     * 对外暴露方法，设置item监听
     * @param onItemClickListener
     */
    public void setOnItemAdapterClickListener(DeleteSleepDataAdatperSec.OnItemClickListener onItemClickListener){
        // Replaces any earlier listener. Passing null stops reporting.
        this.onItemClickListener = onItemClickListener;
    }
}
