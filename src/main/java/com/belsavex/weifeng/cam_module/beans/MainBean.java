package com.belsavex.weifeng.cam_module.beans;

public class MainBean {

    private int camModel;
    private int power;
    private int profile;
    private static MainBean mainBean = new MainBean();

    public void setCamModel(int camModel) {
        this.camModel = camModel;

    }

    public int getCamModel() {
        return camModel;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getPower() {
        return power;
    }

    public static MainBean getInstance() {
        return mainBean;
    }

    public static class ParamBean {
        public ParamBean() {

        }

        public ParamBean(int style, String title, int value) {
            this.style = style;
            this.title = title;
            this.value = value;
        }

        private String title;
        private int value;
        private int style;
        private boolean manualSensitivity;
        private boolean followEnable;
        private int followDeadAngle;
        private int followSpeed;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }

    public static class BalanceBean {

    }

    public static class ControlBean {

    }

    public static class SettingBean {

    }

    public static class TimelapseBean {

    }

    public static class CaliBean {

    }


}
