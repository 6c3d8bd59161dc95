package com.belsavex.weifeng.bluetoothle.bean;

import com.belsavex.weifeng.bluetoothle.BluetoothLeService;

/**
 * ble 观察者接口
 *
 * 用于观察 ble 的 service 连接状态
 */
public interface BLEObserver {
    /**
     * Called with the current BLE service connection state.
     */
    void updateBLEState(BluetoothLeService.BLEState state);
}
