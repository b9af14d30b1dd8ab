/*
 * Binds a sectioned notification list on BaseSectionQuickAdapter: header items show a head string,
 * and content items show a title in title case, a push-time and category line, and the body text.
 * Each MySeison wraps a NotificationsDataSec. For content rows, the item's checked flag decides
 * whether the time is shown with the date. Taps on the row and on its delete button are forwarded
 * with the holder's current adapter position to an optional OnItemClickListener. LoadMoreModule
 * adds the library's load-more support.
 */
package com.belririo.ergosportive.second.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.entity.MySeison;
import com.belririo.ergosportive.second.entity.NotificationsDataSec;
import com.belririo.ergosportive.second.utils.MyLogUtils;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class NotificationsAdatperSec  extends BaseSectionQuickAdapter<MySeison, BaseViewHolder> implements LoadMoreModule {

    public NotificationsAdatperSec(int layoutResId, int sectionHeadResId, List<MySeison> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MySeison item) {
        NotificationsDataSec data = ((NotificationsDataSec)(item).getObject());
        data.isReadStatus();
        //任何的title，单词首字母大小，其他都小写
        if(data.getTitle().length() > 0) {
            StringBuilder sb = new StringBuilder();
            String[] titleStrings = data.getTitle().split(" ");
            for (int i = 0; i < titleStrings.length; i++) {
                String word = titleStrings[i];
                if (word == null || word.length() <= 0) {
                    continue;
                }
                sb.append(titleStrings[i].substring(0, 1).toUpperCase() + titleStrings[i].substring(1).toLowerCase());
                if (i < titleStrings.length - 1) {
                    sb.append(" ");
                }
            }
            holder.setText(R.id.tv_title, sb.toString());
        }else{
            holder.setText(R.id.tv_title, data.getTitle());
        }
        // pushTime must match yyyy-MM-dd HH:mm:ss, or the parse throws IllegalArgumentException.
        DateTime dataTime = DateTime.parse(data.getPushTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        String content = "";
        // Checked items show the date with the time, 12-hour by default, for example 14:05 as
        // "02:05PM" in an English locale. Unchecked items show only MM/dd.
        if(item.isChecked()){
            if(SpUtil.getInstance().getBoolean("is_12_time_display", true)){
                Float.parseFloat(dataTime.toString("HH"));
                content = dataTime.toString("MM/dd, hh:mma");
            }else{
                content = dataTime.toString("MM/dd, HH:mm");
            }
        }else{
            content = dataTime.toString("MM/dd");
        }

        String typeText = "";
        // Types 10–19 and 20–29 each get a category label. Any other type leaves the label empty,
        // so the line ends in " · ".
        if(data.getType() >= 10 && data.getType() < 20){
            typeText = getContext().getString(R.string.HealthMilestone);
        }else if(data.getType() >= 20 && data.getType() < 30){
            typeText = getContext().getString(R.string.SleepAndRecoverySuggestion);
        }
        holder.setText(R.id.tv_titleSuffix, content  + " · " + typeText);
        MyLogUtils.i("内容是：" + content  + " · " + typeText);
        MyLogUtils.i("内容是2222：" + typeText  + " · " + content);

        // Both branches set every direction and gravity value, so a recycled holder never keeps
        // the other language's layout.
        if(Constants.DEFAULT_LANGUAGE.equals("iw")){
            ((ConstraintLayout)holder.getView(R.id.cl_content)).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ((TextView)holder.getView(R.id.tv_titleSuffix)).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            ((TextView)holder.getView(R.id.tv_titleSuffix)).setGravity(Gravity.RIGHT);
            ((TextView)holder.getView(R.id.tv_content)).setGravity(Gravity.RIGHT);
            ((TextView)holder.getView(R.id.tv_title)).setGravity(Gravity.RIGHT);
        }else{
            ((ConstraintLayout)holder.getView(R.id.cl_content)).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            ((TextView)holder.getView(R.id.tv_titleSuffix)).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            ((TextView)holder.getView(R.id.tv_titleSuffix)).setGravity(Gravity.LEFT);
            ((TextView)holder.getView(R.id.tv_content)).setGravity(Gravity.LEFT);
            ((TextView)holder.getView(R.id.tv_title)).setGravity(Gravity.LEFT);
        }
        holder.setText(R.id.tv_content, data.getContent());
        // The position is read when the click happens rather than captured at bind time, so it
        // reflects later moves. It counts header rows, and it can be RecyclerView.NO_POSITION when
        // the row has been removed.
        holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemDeleteClick(holder.getAdapterPosition());
                }
            }
        });
        holder.getView(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, MySeison item) {
        // Header items also wrap a NotificationsDataSec, from which only the head text is used.
        helper.setText(R.id.tv_item_title, ((NotificationsDataSec)item.getObject()).getHead());
    }
    /**
     * A null listener is allowed: both click handlers check for it and then do nothing.
     */
    public OnItemClickListener onItemClickListener;
    public void setOnItemAdapterClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDeleteClick(int position);

    }
}
