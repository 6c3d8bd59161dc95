/*
 * Holds the state of one camera session: the legacy Camera or a camera2 CameraDevice, the
 * Camera.Parameters read from it, the supported video, preview and focus-mode lists, and the zoom,
 * side, ID, record path and chosen picture size. Only setCamera1 fills the parameter snapshot and
 * the supported lists from the device; the constructors just keep the handle. setmFocusMode writes
 * through to the camera, so mParameters and camera1 must already be set, or it throws
 * NullPointerException. Apart from ismIsFrontCamera, the rest are plain field accessors.
 */
package com.quamemex.camera.view;

import android.hardware.Camera;
import android.hardware.camera2.CameraDevice;

import java.util.List;

public class CameraParam {

    /*2.0摄像头*/
    private CameraDevice camera2;
    /*1.0摄像头*/
    private Camera camera1;
    /*视频的PreviewSize*/
    List<Camera.Size> supportedVideoSizes;

    /*Preview的尺寸*/
    List<Camera.Size> supportedPreviewSizes;

    /*最佳拍照尺寸和比例*/
    Camera.Size takePicSize;
    /*支持的聚焦模式*/
    List<String> supportedFocusModes;

    /**
     * Stores the mode, puts it into the cached Parameters and pushes that whole object back to
     * camera1, so any other pending edits held in mParameters are applied at the same time.
     */
    public void setmFocusMode(String mFocusMode) {
        this.mFocusMode = mFocusMode;
        mParameters.setFocusMode(mFocusMode);
        camera1.setParameters(mParameters);
    }

    public String getmFocusMode() {
        return mFocusMode;
    }

    /*设置属性*/
    Camera.Parameters mParameters;
    /*聚焦模式*/
    String mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
    /*放大因子*/
    int mZoom = 0;
    /*是否是前置摄像头*/
    boolean mIsFrontCamera = false;
    /*摄像头的位置*/
    CameraSide cameraSide = CameraSide.CAMERA_SIDE_BACK;
    /*当前摄像头的ID*/
    int mCameraID = -1;
    /*当前录像保存的路径*/
    String mRecordPath = null;



    /**
     * Which camera API is in use; it starts as CAMERA_ONE and changes only through setCameraMode.
     */
    private CameraMode cameraMode = CameraMode.CAMERA_ONE;

    public CameraParam() {

    }

    /**
     * Stores the handle only; unlike setCamera1, this leaves mParameters and the supported lists
     * null.
     */
    public CameraParam(Camera camera1) {
        this.camera1 = camera1;
    }

    public CameraParam(CameraDevice camera2) {
        this.camera2 = camera2;
    }

    /*相机1 参数保存的方法*/
    public void setCamera1(Camera camera1) {
        this.camera1 = camera1;
        // The Parameters are read once here; changes made later on the camera are not reflected
        // until setCamera1 or setmParameters runs again.
        mParameters = camera1.getParameters();
        supportedVideoSizes = mParameters.getSupportedVideoSizes();
        supportedPreviewSizes = mParameters.getSupportedPreviewSizes();
        supportedFocusModes = mParameters.getSupportedFocusModes();
    }

    /*相机2 参数保存的方法*/
    public void setCamera2(CameraDevice camera2) {
        this.camera2 = camera2;
    }

    /*设置预览的比列*/
    public void setSupportedPreviewSizes(List<Camera.Size> supportedPreviewSizes) {
        this.supportedPreviewSizes = supportedPreviewSizes;
    }

    public void setSupportedFocusModes(List<String> supportedFocusModes) {
        this.supportedFocusModes = supportedFocusModes;
    }

    /*获取聚焦的模式*/
    public List<String> getSupportedFocusModes() {
        return supportedFocusModes;
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        return supportedPreviewSizes;
    }

    /*设置视频的PreviewSize*/
    public void setSupportedVideoSizes(List<Camera.Size> supportedVideoSizes) {
        this.supportedVideoSizes = supportedVideoSizes;
    }

    /*获取录像的PreviewSize*/
    public List<Camera.Size> getSupportedVideoSizes() {
        return supportedVideoSizes;
    }
    /*设置相机模式的方法*/
    public void setCameraMode(CameraMode cameraMode) {
        this.cameraMode = cameraMode;
    }


    /**
     * Only stores the value; unlike setmFocusMode, nothing is sent to the camera.
     */
    public void setmZoom(int mZoom) {
        this.mZoom = mZoom;
    }

    private void setmIsFrontCamera(boolean mIsFrontCamera) {
        this.mIsFrontCamera = mIsFrontCamera;
    }

    public void setCameraSide(CameraSide cameraSide) {
        this.cameraSide = cameraSide;
    }

    public void setmCameraID(int mCameraID) {
        this.mCameraID = mCameraID;
    }

    public void setmRecordPath(String mRecordPath) {
        this.mRecordPath = mRecordPath;
    }

    /*设置拍照的比例*/
    public void setTakePicSize(Camera.Size takePicSize) {
        this.takePicSize = takePicSize;
    }

    public void setmParameters(Camera.Parameters mParameters) {
        this.mParameters = mParameters;
    }

    public CameraMode getCameraMode() {
        return cameraMode;
    }

    public Camera getCamera1() {
        return camera1;
    }

    public CameraDevice getCamera2() {
        return camera2;
    }

    public int getmZoom() {
        return mZoom;
    }

    /**
     * mIsFrontCamera is recomputed from cameraSide on every call, so any value stored earlier is
     * overwritten; any side other than CAMERA_SIDE_BACK counts as front.
     */
    public boolean ismIsFrontCamera() {
        if (cameraSide == CameraSide.CAMERA_SIDE_BACK)
            mIsFrontCamera = false;
        else
            mIsFrontCamera = true;
        return mIsFrontCamera;
    }

    public CameraSide getCameraSide() {
        return cameraSide;
    }

    public int getmCameraID() {
        return mCameraID;
    }

    public String getmRecordPath() {
        return mRecordPath;
    }

    public Camera.Size getTakePicSize() {
        return takePicSize;
    }

    public Camera.Parameters getmParameters() {
        return mParameters;
    }

    /**
     * 当前相机的状态
     */
    public enum CameraMode {
        CAMERA_ONE, CAMERA_TOW
    }

    public enum CameraSide {
        CAMERA_SIDE_BACK, CAMERA_SIDE_FONT
    }

    public enum FlashModes {
        ON, OFF, AUTO, TORCH
    }
}
