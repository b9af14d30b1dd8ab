/*
 * Renders a row of chart cells from a list of "1"/"0" strings. Each cell inflates
 * item_anti_snore_chart, and its inner view gets a light background for "1" and a clear one for
 * "0". The list is held by reference, so a caller that changes it must notify the adapter before
 * the row reflects the change.
 */
package com.belririo.ergosportive.second.activity.daychart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.List;

public class AntiSnoreAdapter extends RecyclerView.Adapter<AntiSnoreAdapter.MyViewHolder> {
    private List<String> mList;
    private Context mContext;

    public AntiSnoreAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_anti_snore_chart, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The comparison is exact string equality, so values such as " 1" or "1.0" match neither
        // branch. Any value other than "1" or "0" leaves whatever background the view had from an
        // earlier bind of a recycled holder, and a null entry throws.
        if (mList.get(position).equals("1")) {
            SpUtil.getInstance().getString("sp_theme", "dark");
            holder.view1.setBackgroundResource(R.drawable.anti_snore_chart_bg_light);
        } else if (mList.get(position).equals("0")) {
            holder.view1.setBackgroundResource(R.drawable.anti_snore_chart_bg_clear);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private View view1;

        public MyViewHolder(View itemView) {
            super(itemView);
            view1 = itemView.findViewById(R.id.view);
        }
    }
}
