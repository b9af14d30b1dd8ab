/*
 * Draws one bar per list entry for a day chart: entries equal to "1" get the awake background, and
 * every other entry is cleared. Taps on a bar report its position through an optional listener.
 * The bar width is fixed once in the constructor from the list size at that moment and applied to
 * every inflated item, so changing the list contents later without a new adapter keeps the old
 * width.
 */
package com.belririo.ergosportive.second.activity.daychart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.BigDecimalUtils;
import com.belririo.ergosportive.second.utils.DensityUtil;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.List;

public class ChartAdapter1 extends RecyclerView.Adapter<ChartAdapter1.MyViewHolder> {
    private List<String> mList;
    private float dpValue;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ChartAdapter1(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // An empty list gets a fixed 10 dp width, so BigDecimalUtils.divide3 never receives a zero
        // count. Otherwise divide3 is given 300 and the entry count, and its result is the per-bar
        // width in dp.
        if (mList.size() != 0) {
            dpValue = BigDecimalUtils.divide3(300, this.mList.size());
        } else {
            dpValue = 10;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chart, parent, false);
        View view = itemView.findViewById(R.id.view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only the inner view's width changes. LayoutParams widths are pixels, hence dp2px on the
        // dp figure, and setLayoutParams applies the new value to the view.
        params.width = DensityUtil.dp2px(mContext, dpValue);
        view.setLayoutParams(params);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        if (mList.get(position).equals("1")) {
            SpUtil.getInstance().getString("sp_theme", "dark");
            holder.view1.setBackgroundResource(R.drawable.chart_sleep_awake_item_bg);
        } else {
            holder.view1.setBackgroundColor(mContext.getResources().getColor(R.color.clearColor));
        }
        // A new listener is set on every bind and captures the position bound at that time, so a
        // recycled holder reports its current row. With no listener registered, a tap does
        // nothing.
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
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View view1;
        private View mItemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view);
            mItemView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
