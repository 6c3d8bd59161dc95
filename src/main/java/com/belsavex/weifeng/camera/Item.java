/*
 * Holds one axis's adjustable settings as a plain mutable record: a title, three enable flags and
 * six integer values. Fields are public and the setters store values without any range check, so
 * callers can read or write through either. TabPagerAdapter reads them through the getters to set
 * up its controls.
 */
package com.belsavex.weifeng.camera;

public class Item {

    /**
     * Has no setter, but being public it can still be reassigned directly.
     */
    public String title;
    // 是否 跟随使能开关
    public boolean followEnableCheck;
    //体感控制使能
    public boolean somatosensoryControlEnableCheck;
    //手动定位使能
    public boolean manualLocateEnableCheck;


    /**
     * The integers start at 0 and the flags at false until a setter or a direct assignment changes
     * them.
     */
    public int motorOutputPower;
    public int deadZoneCorner;
    public int somatosensoryControlSmoothness;
    public int manualLocateSensitivity;
    public int followSpeed;
    public int controlSpeed;







    /**
     * Being private, this constructor makes outside code go through Item(String), so every item
     * made elsewhere is given a title, which is not checked and may be null.
     */
    private Item(){};

    public Item(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFollowEnableCheck() {
        return followEnableCheck;
    }

    public boolean isSomatosensoryControlEnableCheck() {
        return somatosensoryControlEnableCheck;
    }

    public boolean isManualLocateEnableCheck() {
        return manualLocateEnableCheck;
    }

    public int getMotorOutputPower() {
        return motorOutputPower;
    }

    public int getDeadZoneCorner() {
        return deadZoneCorner;
    }

    public int getSomatosensoryControlSmoothness() {
        return somatosensoryControlSmoothness;
    }

    public int getManualLocateSensitivity() {
        return manualLocateSensitivity;
    }

    public int getFollowSpeed() {
        return followSpeed;
    }

    public int getControlSpeed() {
        return controlSpeed;
    }

    public void setFollowEnableCheck(boolean followEnableCheck) {
        this.followEnableCheck = followEnableCheck;
    }

    public void setSomatosensoryControlEnableCheck(boolean somatosensoryControlEnableCheck) {
        this.somatosensoryControlEnableCheck = somatosensoryControlEnableCheck;
    }

    public void setManualLocateEnableCheck(boolean manualLocateEnableCheck) {
        this.manualLocateEnableCheck = manualLocateEnableCheck;
    }

    public void setMotorOutputPower(int motorOutputPower) {
        this.motorOutputPower = motorOutputPower;
    }

    public void setDeadZoneCorner(int deadZoneCorner) {
        this.deadZoneCorner = deadZoneCorner;
    }

    public void setSomatosensoryControlSmoothness(int somatosensoryControlSmoothness) {
        this.somatosensoryControlSmoothness = somatosensoryControlSmoothness;
    }

    public void setManualLocateSensitivity(int manualLocateSensitivity) {
        this.manualLocateSensitivity = manualLocateSensitivity;
    }

    public void setFollowSpeed(int followSpeed) {
        this.followSpeed = followSpeed;
    }

    public void setControlSpeed(int controlSpeed) {
        this.controlSpeed = controlSpeed;
    }
}
