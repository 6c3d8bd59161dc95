/*
 * Holds motion-control settings shared through one static instance: the enable, roll and
 * angle-mode switches, recording and photo flags, the GimbalParam singleton, and a
 * sensitivity-and-force pair for each of three axes. Callers index the axis list with the YAW, PIT
 * and ROl constants.
 */
package com.belsavex.weifeng.cam_module.gimbal_controller.motion_control;

import com.belsavex.weifeng.cam_module.beans.GimbalParam;

import java.util.ArrayList;

public class MotionControlBean {

    //使能开关
    private boolean motionEnable;
    //横滚轴控制开关
    private boolean rollEnable;
    //角度与摇杆模式切换
    private boolean isAngle = true;
    //试试机器录制
    private boolean isRecordMode;
    private boolean isTakePhoto;

    //单例机身管理模块
    private GimbalParam gimbalParam;

    /**
     * Defaults to true, so a fresh instance starts in angle mode rather than speed mode.
     */
    public boolean isAngle() {
        return isAngle;
    }

    public void setAngle(boolean angle) {
        isAngle = angle;
    }

    public boolean isRollEnable() {
        return rollEnable;
    }

    public void setRollEnable(boolean rollEnable) {
        this.rollEnable = rollEnable;
    }

    public boolean isMotionEnable() {
        return motionEnable;
    }

    public void setMotionEnable(boolean motionEnable) {
        this.motionEnable = motionEnable;
    }

    public boolean isTakePhoto() {
        return isTakePhoto;
    }

    public void setTakePhoto(boolean takePhoto) {
        isTakePhoto = takePhoto;
    }

    public GimbalParam getGimbalParam() {return gimbalParam;}

    public boolean isRecordMode() {
        return isRecordMode;
    }

    public void setRecordMode(boolean recordMode) {
        isRecordMode = recordMode;
    }


    /*
    * 体感控制参数 灵敏度与力度控制
    * */

    public static final int PIT = 1;
    /**
     * List positions: YAW is 0, PIT is 1 and ROl is 2, matching the order in which the constructor
     * adds entries.
     */
    public static final int ROl = 2;
    public static final int YAW = 0;

    /**
     * Created when the class initializes, which also calls GimbalParam.getInstance() at that
     * point.
     */
    private static MotionControlBean motionControlBean = new MotionControlBean();

    public static MotionControlBean getInstance() {
        return motionControlBean;
    }

    /**
     * Adds exactly three axes, each with sensitivity 5 and force 5; the field initializer for the
     * list runs before this body despite being written later.
     */
    public MotionControlBean() {
        gimbalParam = GimbalParam.getInstance();
        motionAxisParms.add(new MotionControlBean.MotionAxisParam(5,5));
        motionAxisParms.add(new MotionControlBean.MotionAxisParam(5,5));
        motionAxisParms.add(new MotionControlBean.MotionAxisParam(5,5));
    }


    private ArrayList<MotionAxisParam> motionAxisParms = new ArrayList<>();


    public ArrayList<MotionAxisParam> getMotionAxisParms() {
        return motionAxisParms;
    }



    /**
     * 控制的参数
     */
    public class MotionAxisParam {
        //灵敏度
        public int sensitivity;
        //力度
        public int force;

        /**
         * MotionAxisParam is an inner, non-static class, so every instance needs an enclosing
         * MotionControlBean.
         */
        public MotionAxisParam(int sensitivity, int force) {
            this.sensitivity = sensitivity;
            this.force = force;
        }

        public MotionAxisParam() {
        }
    }
}
