/*
 * Declares a single no-argument callback, withContext, for implementers.
 */
package com.belsavex.weifeng.bluetoothle;

/**
 * context 接口
 */
public interface Context {
    void withContext();
}
