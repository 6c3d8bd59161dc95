// Stand-in for FastBle's observer (com.clj.fastble, not served by any registry): told of connects and disconnects.
package com.clj.fastble.observer;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    void connected(BleDevice device);

    void disConnected(BleDevice device);
}
