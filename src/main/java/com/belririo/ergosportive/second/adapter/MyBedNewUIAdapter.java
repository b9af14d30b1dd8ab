/*
 * Backs a RecyclerView with BLE devices, one row per device key, each showing the device name.
 * addDevice drops any entry with the same key before appending, so a device seen again moves to
 * the end instead of appearing twice. Tapping a row's connect icon starts
 * BlueToothConnectingActivitySec_ with the device name in the "result" extra. None of the list
 * methods notify the adapter, so callers must trigger the refresh themselves.
 */
package com.belririo.ergosportive.second.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.belririo.ergosportive.second.activity.BlueToothConnectingActivitySec_;
import com.belririo.ergosportive.second.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBedNewUIAdapter extends RecyclerView.Adapter<MyBedNewUIAdapter.MyViewHolder> {


    private Context mContext;


    private List<BleDevice> bleDeviceList;

    public MyBedNewUIAdapter(Context context) {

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
     * Matches on equal getKey() values rather than on the same object, so a different BleDevice
     * instance with the same key is removed.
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
     * Leaves the list empty. An already empty list is left unchanged.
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


        // The row is inflated against parent without attaching, so its XML layout params apply and
        // RecyclerView adds the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_mybed_new, parent, false);


        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final BleDevice bleDevice = bleDeviceList.get(position);


        holder.tvDeviceId.setText(bleDevice.getName());


        // Rotates the connect icon by 180 degrees when the default language is "iw", Java's legacy
        // code for Hebrew, a right-to-left language.
        if (Constants.DEFAULT_LANGUAGE.equals("iw")) {
            holder.tvConnect.setRotation(180);
        }
        holder.tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // Only the name of the device captured at bind time is passed on. The target
                // activity reads it from the "result" extra.
                bundle.putString("result", bleDevice.getName());

                mContext.startActivity(new Intent(mContext, BlueToothConnectingActivitySec_.class).putExtras(bundle));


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
