/*
 * Shows a list of WifiInfo entries through ArrayAdapter. Each row has the network name, a signal
 * icon chosen by bucketing the entry's level, and a top divider shown only on the first row.
 * getView builds a new row on every call instead of reusing convertView.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belririo.ergosportive.R;
import com.belririo.ergosportive.second.model.WifiInfo;

import java.util.ArrayList;

public class WifiInfoAdapter extends ArrayAdapter {
    private Context mContext;
    private final int resourceId;
    /**
     * The initial empty list is replaced in the constructor by the same list handed to super. That
     * way ArrayAdapter's count and this getView read one shared list object.
     */
    private ArrayList<WifiInfo> wifiList=new ArrayList<>();
    public WifiInfoAdapter(Context context, int resource,  ArrayList<WifiInfo> wifiList) {
        super(context, resource,wifiList);
        this.mContext=context;
        this.resourceId=resource;
        this.wifiList=wifiList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call with no parent, and convertView is never reused.
        View view= LayoutInflater.from(getContext()).inflate(resourceId,null);
        TextView wifiName=view.findViewById(R.id.tv_wifi_name);
        WifiInfo wifi=wifiList.get(position);
        wifiName.setText(wifi.getWifiName());
        int wifiLevel=wifi.getWifiLevel();
        ImageView img=view.findViewById(R.id.tv_wifi_level);
        View topLine=view.findViewById(R.id.top_line);
        // Only the first row shows the top line. INVISIBLE rather than GONE keeps its space, so
        // every row has the same height.
        if(position==0){
            topLine.setVisibility(View.VISIBLE);
        }else {
            topLine.setVisibility(View.INVISIBLE);
        }
        // Checked from the strongest bucket down, so the first threshold the level meets wins. For
        // example -65 fails -50 but meets -70 and gets level3, and -85 gets level1. A level below
        // -100, such as -105, matches no branch and no image is set here.
        if (wifiLevel >= -50) {
            img.setImageResource(R.mipmap.wifi_level4);
        } else if (wifiLevel >= -70) {
            img.setImageResource(R.mipmap.wifi_level3);
        } else if (wifiLevel >= -80) {
            img.setImageResource(R.mipmap.wifi_level2);
        } else if (wifiLevel >= -100) {
            img.setImageResource(R.mipmap.wifi_level1);
        }
        return view;
    }
}
