/*
 * Shared constants for the camera pages: string keys, a storage folder relative to external
 * storage, and one static int that is not final, so any code can change the rotation setting and
 * every reader sees it.
 */
package com.quamemex.Constant;

public class Constant {
    /** 如果从用户信息页面点击调用相机页面需要进行此操作 */
    public static final String FROMUSERFRAGMENT = "from_user_fragment";
    /** 需要调用相机旋转页面的控制 */
    public static int CAMERAROTATION = 0;
    /** 控制相机旋转度数 */
    public final static String ROTATION_DEGREE = "rotation_degree";
    /** 图片存储位置 */
    public static final String SOURCEDIR = "DCIM/WF";
    /** 图片存储具体路径地址 */
    public static final String PICTUREPAHT = "path";

}
