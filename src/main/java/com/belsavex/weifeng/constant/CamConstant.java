/*
 * Holds five string constants, each equal to its own name, so code can use them as fixed keys.
 */
package com.belsavex.weifeng.constant;

public class CamConstant {

    public static  final  String FG_MAIN_CAM ="FG_MAIN_CAM";
    public static  final  String FG_GIMBAL_SETTINGS ="FG_GIMBAL_SETTINGS";
    public static  final  String FG_CALIBRATION ="FG_CALIBRATION";
    public static  final  String FG_TIMELAPSE ="FG_TIMELAPSE";
    public static  final  String FG_JOYSTICK ="FG_JOYSTICK";


}
