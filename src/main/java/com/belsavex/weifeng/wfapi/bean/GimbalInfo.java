/*
 * Plain holder pairing a gimbal's trace code with its Bluetooth address; the constructor sets
 * both, the setters can replace either, and neither value is checked.
 */
package com.belsavex.weifeng.wfapi.bean;

public class GimbalInfo {
    //云台串号
    private String traceCode;
    //蓝牙地址
    private String bleAddr;

    public GimbalInfo(String traceCode, String bleAddr) {
        this.traceCode = traceCode;
        this.bleAddr = bleAddr;
    }

    public String getTraceCode() {
        return traceCode;
    }

    public void setTraceCode(String traceCode) {
        this.traceCode = traceCode;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }
}
