/*
 * Shows a list of SleepReport items in a RecyclerView, where each item is either a month header or
 * a dated entry. The two kinds are told apart by CommonsUtilSec.isStartWithNumber on the item's
 * date. onBindViewHolder sets the text and weight from that split, then picks the divider, icon,
 * text colour and background from the stored theme and the item's isSelected flag. A row tap only
 * reports its position. Selection is read from each SleepReport and never changed here, so a
 * changed flag shows only after the row is bound again.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.entity.SleepReport;
import com.belririo.ergosportive.second.utils.CommonsUtilSec;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SleepDataAdapter extends RecyclerView.Adapter<SleepDataAdapter.SleepDataViewHolder> {

    private Context mContext;
    private List<SleepReport> selectedList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Holds the caller's list by reference, so later changes to it reach getItemCount and binding
     * once the adapter is notified.
     */
    private List<SleepReport> mList;

    public SleepDataAdapter(Context context, List<SleepReport> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Optional: with no listener, row taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SleepDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_report_sec, parent, false);
        return new SleepDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SleepDataViewHolder holder, int position) {
        // Month header rows (date not starting with a digit) are shown in bold
        if (!CommonsUtilSec.isStartWithNumber(mList.get(position).getDate())) {
            // Both branches set the typeface because a recycled holder keeps the style of the row
            // it last showed.
            holder.tvTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tvTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (!CommonsUtilSec.isStartWithNumber(mList.get(position).getDate())) {
            // Header dates are matched exactly and case-sensitively against English month names
            // and replaced by the localized string. For example "March" shows R.string.March,
            // while "march" or "Mar" matches no case and the text is left untouched.
            switch (mList.get(position).getDate()) {
                case "January":
                    holder.tvTime.setText(mContext.getString(R.string.January));
                    break;
                case "February":
                    holder.tvTime.setText(mContext.getString(R.string.February));
                    break;
                case "March":
                    holder.tvTime.setText(mContext.getString(R.string.March));
                    break;
                case "April":
                    holder.tvTime.setText(mContext.getString(R.string.April));
                    break;
                case "May":
                    holder.tvTime.setText(mContext.getString(R.string.May));
                    break;
                case "June":
                    holder.tvTime.setText(mContext.getString(R.string.June));
                    break;
                case "July":
                    holder.tvTime.setText(mContext.getString(R.string.July));
                    break;
                case "August":
                    holder.tvTime.setText(mContext.getString(R.string.August));
                    break;
                case "September":
                    holder.tvTime.setText(mContext.getString(R.string.September));
                    break;
                case "October":
                    holder.tvTime.setText(mContext.getString(R.string.October));
                    break;
                case "November":
                    holder.tvTime.setText(mContext.getString(R.string.November));
                    break;
                case "December":
                    holder.tvTime.setText(mContext.getString(R.string.December));
                    break;
            }

        } else {
            // Dated rows show the stored date string as it is, with no formatting.
            holder.tvTime.setText(mList.get(position).getDate());
        }
        // The theme is read from SpUtil on every bind and defaults to "dark" when nothing is
        // stored. Any other stored value uses the light branch.
        if (SpUtil.getInstance().getString("sp_theme", "dark").equals("dark")) {
            holder.v_line_split.setBackgroundResource(R.color.line_color_new);
            // Within a theme, selection changes only the check icon and text colour. The
            // background depends only on whether the row is a month header, and both selection
            // branches pick the same one.
            if (!mList.get(position).isSelected()) {
                holder.ivState.setBackgroundResource(R.mipmap.img_unselected);
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.settingsTextColor));

                if (!CommonsUtilSec.isStartWithNumber(mList.get(position).getDate())) {
                    holder.llMain.setBackgroundResource(R.color.drawerColor);
                } else {
                    holder.llMain.setBackgroundResource(R.drawable.background);
                }
            } else {
                holder.ivState.setBackgroundResource(R.mipmap.img_selected);
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.clickText));
                if (!CommonsUtilSec.isStartWithNumber(mList.get(position).getDate())) {
                    holder.llMain.setBackgroundResource(R.color.drawerColor);
                } else {
                    holder.llMain.setBackgroundResource(R.drawable.background);
                }
            }
        } else {
            // Light theme: same structure as the dark branch, with the light divider, icons,
            // colours and backgrounds.
            holder.v_line_split.setBackgroundResource(R.color.line_color_new_light);
            if (!mList.get(position).isSelected()) {
                holder.ivState.setBackgroundResource(R.mipmap.img_unselected_light);
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.grays));
                if (!CommonsUtilSec.isStartWithNumber(mList.get(position).getDate())) {
                    holder.llMain.setBackgroundResource(R.color.monthBg);
                } else {
                    holder.llMain.setBackgroundResource(R.drawable.background_light);
                }
            } else {
                holder.ivState.setBackgroundResource(R.mipmap.img_selected_light);
                holder.tvTime.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryLight));
                if (!CommonsUtilSec.isStartWithNumber(mList.get(position).getDate())) {
                    holder.llMain.setBackgroundResource(R.color.monthBg);
                } else {
                    holder.llMain.setBackgroundResource(R.drawable.background_light);
                }
            }
        }

        // Reports the position passed to this bind call. Month header rows get the same listener,
        // so they are clickable too.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry, headers included.
        return mList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so that binding does not repeat
     * findViewById.
     */
    class SleepDataViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivState;
        private TextView tvTime;
        private LinearLayout llMain;
        private View mItemView;
        private View v_line_split;

        public SleepDataViewHolder(View view) {
            super(view);
            ivState = view.findViewById(R.id.iv_state);
            tvTime = view.findViewById(R.id.tv_date_time);
            llMain = view.findViewById(R.id.ll_main);
            v_line_split = view.findViewById(R.id.v_line_split);
            // The whole inflated row is kept as the tap target used in onBindViewHolder.
            mItemView = view;
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
