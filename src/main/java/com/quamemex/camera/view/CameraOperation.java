package com.quamemex.camera.view;

import android.graphics.Bitmap;
import android.hardware.Camera;

/**
 * 操作相机的方法接口
 */

public interface CameraOperation {
    /**
     * 切换相机
     */
    abstract void switchCamera();

    /**
     * 传入一个Flash模式，设置Flash，成功返回true， 失败false
     */
    abstract boolean setFlashMode_pic(CameraView.FlashModes flashModes);

    /**
     * 获取当前的闪光灯模式
     */
    abstract CameraView.FlashModes getFlashMode_pic();

    /**
     * 录像时，设置闪光灯模式
     */
    abstract boolean setFlashMode_video(CameraView.FlashModes flashModes);

    /**
     * 录像时，获取当前的闪光灯模式
     */
    abstract CameraView.FlashModes getFlashMode_video();

    /**
     * 获取当前最大的放大因子，放回0代表不支持
     */
    abstract int getMaxZoom();

    /**
     * 获取当前视频流的放大因子
     */
    abstract int getZoom();

    /**
     * 设置当前视频流的放大因子
     */
    abstract void setZoom(int scale);

    /**
     * 开始录像的方法，放回true则成功那，false则失败
     * start 方法在录像时使用，在拍照时不用调用
     */
    abstract boolean startRecord(double maxSize);


    /**
     * 停止录像
     */
    abstract Bitmap stopRecord();

    /**
     * 拍照时调用的方法
     */
    abstract void takePicture(Camera.PictureCallback onPictureTaken, CameraContainer.TakePictureListener takePictureListener);

}
