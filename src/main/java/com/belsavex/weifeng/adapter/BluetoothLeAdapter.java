/*
 * Binds a list of BleDeviceInfo entries to rows built from ble_item_list, with each row showing
 * device name, address and signal strength. A view is inflated only when the list offers none to
 * recycle, and its child views are cached in a holder kept in the view tag so later binds skip the
 * lookups. The caller's list is held directly, so changes to it appear once notifyDataSetChanged
 * is called.
 */
package com.belsavex.weifeng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.BleDeviceInfo;
import com.belsavex.weifeng.widget.BLESignalStateView;

import java.util.List;

public class BluetoothLeAdapter extends BaseAdapter {
    private final List<BleDeviceInfo> mList;
    private final Context mContext;

    public BluetoothLeAdapter(Context context, List<BleDeviceInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // With no list the adapter reports an empty list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        BluetoothViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new BluetoothViewHolder();
            view = View.inflate(mContext, R.layout.ble_item_list, null);

            viewHolder.mDeviceName = (TextView) view.findViewById(R.id.bluetooth_device_name);
            viewHolder.mDeviceAddress = (TextView) view.findViewById(R.id.bluetooth_device_address);
            viewHolder.mBleSignalStateView = (BLESignalStateView) view.findViewById(R.id.bluetooth_signal_level_Bv);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (BluetoothViewHolder) view.getTag();
        }

        BleDeviceInfo info = mList.get(position);

        // Missing names and addresses are replaced by the unknown_device and unknown_address
        // strings, so no row is left with null text.
        if (info.getBluetoothDevice().getName() == null) {
            viewHolder.mDeviceName.setText(R.string.unknown_device);
        } else {
            viewHolder.mDeviceName.setText(info.getBluetoothDevice().getName() + "");
        }

        viewHolder.mDeviceAddress.setText(info.getBluetoothDevice().getAddress() == null ? mContext.getString(R.string.unknown_address) : info.getBluetoothDevice().getAddress() + "");
        // The signal view is updated on each bind, so a reused row shows the current device's RSSI
        // rather than a stale one.
        viewHolder.mBleSignalStateView.setBLERssi(info.getRssi());

        return view;
    }

    private class BluetoothViewHolder {
        TextView mDeviceName;
        TextView mDeviceAddress;
        BLESignalStateView mBleSignalStateView;
    }
}
