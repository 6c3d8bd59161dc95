/*
 * Data holder for information about a gimbal: a list of debug entries and one GimbalInfoBean with
 * its trace code and Bluetooth address. Every value is a string, stored and returned exactly as
 * set with no parsing or checks, and each field stays null until its setter is called.
 */
package com.belsavex.weifeng.wfapi.bean;

import java.util.List;

/*weifeng云台中的部分信息
*
*
* */
public class WfInfo {

    private List<DebugInfosBean> DebugInfos;
    private GimbalInfoBean GimbalInfo;

    public GimbalInfoBean getGimbalInfo() {
        return GimbalInfo;
    }

    public void setGimbalInfo(GimbalInfoBean GimbalInfo) {
        this.GimbalInfo = GimbalInfo;
    }

    /**
     * The stored list object itself is returned and kept by the setter, so callers and this object
     * share one list.
     */
    public List<DebugInfosBean> getDebugInfos() {
        return DebugInfos;
    }

    public void setDebugInfos(List<DebugInfosBean> DebugInfos) {
        this.DebugInfos = DebugInfos;
    }

    /**
     * One debug entry; every sensor and motor reading is kept as raw text, so any numeric use
     * needs its own parsing.
     */
    public static class DebugInfosBean {
        private String AccSpd;
        private String Addr;
        private String Gyro;
        private String Info;
        private String PhoneType;
        private String Xmotor;
        private String Ymotor;
        private String Zmotor;

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public String getPhoneType() {
            return PhoneType;
        }

        public void setPhoneType(String PhoneType) {
            this.PhoneType = PhoneType;
        }
        public String getAccSpd() {
            return AccSpd;
        }

        public void setAccSpd(String AccSpd) {
            this.AccSpd = AccSpd;
        }

        public String getGyro() {
            return Gyro;
        }

        public void setGyro(String Gyro) {
            this.Gyro = Gyro;
        }

        public String getXmotor() {
            return Xmotor;
        }

        public void setXmotor(String Xmotor) {
            this.Xmotor = Xmotor;
        }

        public String getYmotor() {
            return Ymotor;
        }

        public void setYmotor(String Ymotor) {
            this.Ymotor = Ymotor;
        }

        public String getZmotor() {
            return Zmotor;
        }

        public void setZmotor(String Zmotor) {
            this.Zmotor = Zmotor;
        }

        public String getAddr() {
            return Addr;
        }

        public void setAddr(String Addr) {
            this.Addr = Addr;
        }
    }

    /**
     * Holds the same two values as the standalone GimbalInfo class, but it is a separate type with
     * only the default constructor, so it starts empty and is filled through setters.
     */
    public static class GimbalInfoBean {
        private String BleAddr;
        private String TraceCode;

        public String getTraceCode() {
            return TraceCode;
        }

        public void setTraceCode(String TraceCode) {
            this.TraceCode = TraceCode;
        }

        public String getBleAddr() {
            return BleAddr;
        }

        public void setBleAddr(String BleAddr) {
            this.BleAddr = BleAddr;
        }
    }
}
