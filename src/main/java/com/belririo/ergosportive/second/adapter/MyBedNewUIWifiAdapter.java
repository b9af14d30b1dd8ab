/*
 * Backs a RecyclerView with BLE devices, one row per device key, each showing the device name.
 * Tapping a row's connect icon stores that name in the static Constants.wifiDeviceName and then
 * opens ConnectWifiActivity_. addDevice drops any entry with the same key before appending, so a
 * repeated device moves to the end. The list methods do not notify the adapter, so callers must
 * refresh it.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.belririo.ergosportive.R;
import com.belririo.ergosportive.one.utils.Constants;
import com.belririo.ergosportive.second.activity.ConnectWifiActivity_;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBedNewUIWifiAdapter extends RecyclerView.Adapter<MyBedNewUIWifiAdapter.MyViewHolder> {


    private Context mContext;


    private List<BleDevice> bleDeviceList;

    public MyBedNewUIWifiAdapter(Context context) {

        this.mContext = context;
        bleDeviceList = new ArrayList<>();

    }

    /**
     * Remove-then-add keeps at most one entry per getKey(), and a repeated device ends up last.
     */
    public void addDevice(BleDevice bleDevice) {
        removeDevice(bleDevice);
        bleDeviceList.add(bleDevice);
    }

    /**
     * Matches on equal getKey() values rather than on the same object.
     */
    public void removeDevice(BleDevice bleDevice) {
        for (int i = 0; i < bleDeviceList.size(); i++) {
            BleDevice device = bleDeviceList.get(i);
            if (bleDevice.getKey().equals(device.getKey())) {
                bleDeviceList.remove(i);
            }
        }

    }

    /**
     * Leaves the list empty, and an empty list stays as it is.
     */
    public void removeAll() {
        for (int i = 0; i < bleDeviceList.size(); i++) {
            bleDeviceList.clear();
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        SpUtil.getInstance().getString("sp_theme", "dark");


        // This adapter uses the same row layout as the Bluetooth connect list. Only the click
        // action differs.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_mybed_new, parent, false);


        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final BleDevice bleDevice = bleDeviceList.get(position);


        holder.tvDeviceId.setText(bleDevice.getName());


        // Rotates the icon by 180 degrees for "iw", Java's legacy code for Hebrew.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            holder.tvConnect.setRotation(180);
        }
        holder.tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name travels through a static field rather than an intent extra. It must be
                // set before startActivity and stays set until other code overwrites it.
                Constants.wifiDeviceName = bleDevice.getName();

                mContext.startActivity(new Intent(mContext, ConnectWifiActivity_.class));
            }
        });


    }

    @Override
    public int getItemCount() {
        return bleDeviceList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {


        private TextView tvDeviceId;

        private ImageView tvConnect;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDeviceId = itemView.findViewById(R.id.tv_device_id);
            tvConnect = itemView.findViewById(R.id.tv_connect);

        }
    }


}
