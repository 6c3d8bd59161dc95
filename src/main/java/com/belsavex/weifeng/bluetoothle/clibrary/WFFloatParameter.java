/*
 * Plain mutable holder pairing a parameter id and an address with a float value.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

public class WFFloatParameter {
    public int paramId;
    public int paramAddr;
    public float paramV;

    public WFFloatParameter() {

    }
}
