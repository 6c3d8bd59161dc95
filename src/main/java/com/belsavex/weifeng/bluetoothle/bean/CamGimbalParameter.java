/*
 * Keeps one shared settings object for each gimbal axis, created the first time getInstance asks
 * for it. Callers read and write its public fields directly, so everyone using the same axis sees
 * the same values.
 */
package com.belsavex.weifeng.bluetoothle.bean;

/**
 * 参数配置类
 */
public class CamGimbalParameter {

    /**
     * A null axis matches no branch and returns null. Each known axis always returns the same
     * object after its first request.
     */
    public static SingleAxisParameter getInstance(Axis axis)
    {
        if(axis == Axis.ROLL){
            if(roll == null){
                roll = new Roll();
            }
            return roll;
        }else if(axis ==Axis.PITCH){
            if(pitch == null){
                pitch = new Pitch();
            }
            return pitch;
        }else if(axis ==Axis.YAW){
            if(yaw == null){
                yaw = new Yaw();
            }
            return yaw;
        }
        return null;
    }


    private static Roll roll;
    private static Pitch pitch;
    private static Yaw yaw;

    public enum Axis{
        ROLL,
        PITCH,
        YAW
    }

    /**
     * These empty subclasses only give each axis its own type; all fields come from
     * SingleAxisParameter.
     */
    private static class Roll extends SingleAxisParameter{
    }

    private static class Pitch extends SingleAxisParameter{
    }

    private static class Yaw extends SingleAxisParameter{
    }


    public static class SingleAxisParameter
    {
        public float motorOutput;  // 联合电机输出

        public float manualLocateSensitivity;  //松开手动定位灵敏度
        public float deadAngle;    //软件跟随死区值
        public float followSpeed;  //软件跟随速度参数

        public float controlSpeed;//拨杆控制速度参数

        public boolean manualLocateEnable;//松开手动定位使能
        public boolean followEnable;//软件跟随使能

    }


}
