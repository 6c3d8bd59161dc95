/*
 * Hands out one shared Item per axis, pitch, yaw and roll, each created on first request with the
 * axis name as its title. Each getter is synchronized on the class, so concurrent first calls
 * still get the same instance.
 */
package com.belsavex.weifeng.camera;

/**
 * 各个参数调控
 */
public class CamParamManager {
    public static final String PITCH_NAME = "pitch";
    public static final String YAW_NAME = "yaw";
    public static final String ROLL_NAME = "roll";


//    单例 .

    private static Item item_pitch;
    private static Item item_yaw;
    private static Item item_roll;

    public static synchronized Item getItem_pitch() {
        if (item_pitch == null) {
            item_pitch = new Item(PITCH_NAME);
        }
        return item_pitch;
    }

    public static synchronized Item getItem_roll() {
        if (item_roll == null) {
            item_roll = new Item(ROLL_NAME);
        }
        return item_roll;
    }

    public static synchronized Item getItem_yaw() {
        if (item_yaw == null) {
            item_yaw = new Item(YAW_NAME);
        }
        return item_yaw;
    }

}
