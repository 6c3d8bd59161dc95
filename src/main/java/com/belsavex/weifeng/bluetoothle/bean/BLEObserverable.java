package com.belsavex.weifeng.bluetoothle.bean;

/**
 * ble 被观察者接口
 *
 * 用于观察 ble 的 service 连接状态
 */
public interface BLEObserverable {
    void registerObserver(BLEObserver observer);

    void removeObserver(BLEObserver observer);

    /**
     * Meant to push the current state to every registered observer.
     */
    void notifyObserver();
}
