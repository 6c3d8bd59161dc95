// Stand-in for FastBle (com.clj.fastble, not served by any registry): a failed BLE operation.
package com.clj.fastble.exception;

public class BleException {
    private final String description;

    public BleException(String description) {
        this.description = description;
    }
}
