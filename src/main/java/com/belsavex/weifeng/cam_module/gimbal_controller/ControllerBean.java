/*
 * Lazily created single instance that keeps the control page's toggles in plain fields. The
 * recording flag is not stored here. It is read and written through GimbalParam's shared instance,
 * so both views of it stay in step.
 */
package com.belsavex.weifeng.cam_module.gimbal_controller;

import com.belsavex.weifeng.cam_module.beans.GimbalParam;

/**
 * State of the control page: follow mode, axis locks, photo or record mode; the recording state is
 * the gimbal's, kept in GimbalParam.
 */
public class ControllerBean {
    private static ControllerBean instance;
    private boolean lock;
    private boolean semiFollow;
    private boolean fullFollow;
    private boolean pitEnable;
    private boolean yawEnable;
    private boolean recordMode;

    public static ControllerBean getInstance() {
        if (instance == null) {
            instance = new ControllerBean();
        }
        return instance;
    }

    /**
     * Looked up on each call rather than cached.
     */
    public GimbalParam getGimbalParam() {
        return GimbalParam.getInstance();
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isSemiFollow() {
        return semiFollow;
    }

    public boolean isFullFollow() {
        return fullFollow;
    }

    public boolean isPitEnable() {
        return pitEnable;
    }

    public void setPitEnable(boolean pitEnable) {
        this.pitEnable = pitEnable;
    }

    public boolean isYawEnable() {
        return yawEnable;
    }

    public void setYawEnable(boolean yawEnable) {
        this.yawEnable = yawEnable;
    }

    public boolean isRecordMode() {
        return recordMode;
    }

    public void setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
    }

    public boolean isInRecording() {
        return getGimbalParam().isRecording();
    }

    /**
     * Hands the value to GimbalParam, so isInRecording also reflects changes made there directly.
     */
    public void setInRecording(boolean inRecording) {
        getGimbalParam().setRecording(inRecording);
    }
}
