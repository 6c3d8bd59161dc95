/*
 * Pairs a BluetoothDevice with its latest signal strength reading; updateRssi overwrites that
 * value in place, so one instance can follow a device across repeated readings.
 */
package com.belsavex.weifeng.bluetoothle.bean;

import android.bluetooth.BluetoothDevice;

public class BleDeviceInfo {

    private BluetoothDevice mBtDevice;
    private int mRssi;

    public BleDeviceInfo(BluetoothDevice btDevice, int rssi) {
        mBtDevice = btDevice;
        mRssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBtDevice;
    }

    public int getRssi() {
        return mRssi;
    }

    public void updateRssi(int rssi) {
        mRssi = rssi;
    }
}
