package com.belsavex.weifeng.cam_module.beans;

import java.util.ArrayList;
import java.util.List;

public class GimbalParam {
    private int camModel;
    private boolean isRecording;
    private int power;
    private int followMode;
    private int profile;
    private int iso;
    private int exposure;
    private int wb;
    private List<Param> params = new ArrayList<>();
    public int[] indexs = new int[6];

    public int getCamModel() {
        return camModel;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    public void setCamModel(int camModel) {
        this.camModel = camModel;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getFollowMode() {
        return followMode;
    }

    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }

    public int getProfile() {
        return profile;
    }

    public void setProfile(int profile) {
        this.profile = profile;
    }

    public List<Param> getParams() {
        return params;
    }

    public void setParams(List<Param> params) {
        this.params = params;
    }

    private static GimbalParam gimbalParam = new GimbalParam();


    private GimbalParam() {
        params.add(Param.yawParam);
        params.add(Param.pitParam);
        params.add(Param.rollParam);
    }

    public static GimbalParam getInstance() {

        return gimbalParam;
    }

    private int inceptionSpeed;

    public int getInceptionSpeed() {
        return inceptionSpeed;
    }

    public void setInceptionSpeed(int inceptionSpeed) {
        this.inceptionSpeed = inceptionSpeed;
    }

    private Direction direction;

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    private byte gimbalState;

    public short getGimbalState() {
        return (short) gimbalState;
    }

    public void setGimbalState(byte gimbalState) {
        this.gimbalState = gimbalState;
    }

    private boolean isInTimelapse;

    public boolean isInTimelapse() {
        return isInTimelapse;
    }

    public void setInTimelapse(boolean inTimelapse) {
        isInTimelapse = inTimelapse;
    }

    private int aperture;
    private int shutter;

    public float getAperture() {
        return aperture;
    }

    public void setAperture(int aperture) {
        this.aperture = aperture;
    }

    public int getShutter() {
        return shutter;
    }

    public void setShutter(int shutter) {
        this.shutter = shutter;
    }

    public int getIso() {
        return iso;
    }

    public void setIso(int iso) {
        this.iso = iso;
    }

    public int getExposure() {
        return exposure;
    }

    public void setExposure(int exposure) {
        this.exposure = exposure;
    }

    public int getWb() {
        return wb;
    }

    public void setWb(int wb) {
        this.wb = wb;
    }

    public static class Direction {
        private float yawAngel;
        private float pitAngel;
        private float rolAngel;

        public Direction() {
        }

        public Direction(float yawAngel, float pitAngel, float rolAngel) {
            this.yawAngel = yawAngel;
            this.pitAngel = pitAngel;
            this.rolAngel = rolAngel;
        }

        public float getYawAngel() {
            return yawAngel;
        }

        public void setYawAngel(float yawAngel) {
            this.yawAngel = yawAngel;
        }

        public float getPitAngel() {
            return pitAngel;
        }

        public void setPitAngel(float pitAngel) {
            this.pitAngel = pitAngel;
        }

        public float getRolAngel() {
            return rolAngel;
        }

        public void setRolAngel(float rolAngel) {
            this.rolAngel = rolAngel;
        }
    }

    public static class Param {

        private boolean followEnable;
        private int followSpeed;
        private int deadBand;
        private boolean manualLocateEnable;
        private int manualLocateSensitivity;
        private int motorPower;
        private int controlSpeed;

        private static Param yawParam = new Param();
        private static Param pitParam = new Param();
        private static Param rollParam = new Param();

        public boolean isFollowEnable() {
            return followEnable;
        }

        public void setFollowEnable(boolean followEnable) {
            this.followEnable = followEnable;
        }

        public int getFollowSpeed() {
            return followSpeed;
        }

        public void setFollowSpeed(int followSpeed) {
            this.followSpeed = followSpeed;
        }

        public int getDeadBand() {
            return deadBand;
        }

        public void setDeadBand(int deadBand) {
            this.deadBand = deadBand;
        }

        public boolean isManualLocateEnable() {
            return manualLocateEnable;
        }

        public void setManualLocateEnable(boolean manualLocateEnable) {
            this.manualLocateEnable = manualLocateEnable;
        }

        public int getManualLocateSensitivity() {
            return manualLocateSensitivity;
        }

        public void setManualLocateSensitivity(int manualLocateSensitivity) {
            this.manualLocateSensitivity = manualLocateSensitivity;
        }

        public int getMotorPower() {
            return motorPower;
        }

        public void setMotorPower(int motorPower) {
            this.motorPower = motorPower;
        }

        public int getControlSpeed() {
            return controlSpeed;
        }

        public void setControlSpeed(int controlSpeed) {
            this.controlSpeed = controlSpeed;
        }
    }

}
