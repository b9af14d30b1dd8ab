/*
 * Shows bed names in an ArrayAdapter row, with the text color chosen from the stored "sp_theme"
 * preference.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class BedNameAdapter  extends ArrayAdapter {
    private final int resourceId;
    private Context mContext;
    private List<String> mDatas = new ArrayList<>();

    public BedNameAdapter(@NonNull  Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
        this.mContext = context;
        resourceId = resource;
        // Holds the same list given to super, so a change to it is seen by both the base adapter
        // and getView.
        mDatas=objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates a new view on every call without using convertView, and with a null parent, so
        // the root's layout params are dropped. resourceId must contain a TextView with id
        // tv_bed_name.
        View inflate = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView textview=inflate.findViewById(R.id.tv_bed_name);
        // The theme defaults to "dark", which uses settingsTextColor. Any other value uses
        // deep_gray_s.
        String theme = SpUtil.getInstance().getString("sp_theme", "dark");
        if (theme.equals("dark")) {
            textview.setTextColor(mContext.getResources().getColor(R.color.settingsTextColor));
        } else {
            textview.setTextColor(mContext.getResources().getColor(R.color.deep_gray_s));
        }
        textview.setText(mDatas.get(position));

        return inflate;
    }
}
