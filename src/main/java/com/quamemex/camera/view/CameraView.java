/*
 * Runs a Camera1 preview inside a SurfaceView and controls the device camera: opening and
 * releasing it, choosing preview, picture and video sizes, and setting flash, focus, zoom,
 * exposure, white balance, ISO and scene modes. It also records MP4 video through MediaRecorder
 * and saves a JPEG thumbnail of each clip. The surface callback ties the camera's lifetime to the
 * surface: open when the surface is created, reorient when it changes, release when it is
 * destroyed. The back camera opens synchronously in openCamera, while the front camera opens in
 * CameraAsyncTask, so mCamera stays null until that task finishes. Most other methods assume an
 * open camera and read a fresh Parameters copy, then write it back with setParameters. The
 * orientation listener keeps mOldOrientation current, and setVideoParameter turns it into the
 * orientation hint of the recording.
 */
package com.quamemex.camera.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.quamemex.FileOperateUtil;
import com.quamemex.utils.BitmapUtils;
import com.quamemex.utils.LogUtils;
import com.msageek.cameralibrary.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 基于camera1的相机控制类
 */
public class CameraView extends SurfaceView implements CameraOperation, MediaRecorder.OnInfoListener,
        MediaRecorder.OnErrorListener, IActivityLifiCycle {

    public static final String TAG = "CameraView";
    /**
     * Static, so every CameraView instance shares it. It stays -1 until openCamera stores a camera
     * index. CamcorderProfile.get and updateCameraOrientation both read it.
     */
    private static int mCameraID = -1;//当前的相机ID
    /**
     * Null before the first open and after a release. For the front camera it also stays null
     * until CameraAsyncTask.onPostExecute assigns the opened instance, so callers must allow for
     * null right after openCamera or switchCamera.
     */
    private Camera mCamera;//基于camera1的相机对象
    /**
     * Chooses which branch openCamera takes. Only switchCamera flips it after construction.
     */
    private boolean mIsFrontCamera;//当前相机的前后置状态
    /**
     * Updated only when setFlashMode_pic actually applies a mode. setCameraParameters replays it
     * after every open.
     */
    private FlashModes mFlashMode_pic = FlashModes.OFF;//闪光灯的状态
    /**
     * Updated only when setFlashMode_video actually applies a mode. It is replayed after the
     * picture mode, so when both apply, the camera ends up in this mode.
     */
    private FlashModes mFlashMode_video = FlashModes.OFF;//录像闪光灯状态
    //视频尺寸
    private List<Camera.Size> supportedVideoSizes;
    /**
     * The picture size in use. setCameraParameters sets it to the largest supported size, and
     * setPictureSizes replaces it with the caller's choice.
     */
    Camera.Size cameraSizes;
    /**
     * Stored by setHDRmode before support is checked. The back-camera branch of openCamera tries
     * it again after every open.
     */
    private String hdrScenMode;//HDR模式
    private MediaRecorder mMediaRecorder;
    /**
     * Set by startRecord before prepare and cleared by stopRecord or releaseFailedRecorder.
     * surfaceDestroyed reads it to stop a recording before releasing the camera.
     */
    private boolean isRecording;//是否在录制视频的状态
    /**
     * Last zoom index accepted by setZoom. setCameraParameters passes it back to setZoom, so the
     * zoom survives a reopen or a camera switch.
     */
    private int mZoom = 0;//缩放值
    /**
     * Shared scratch copy of camera parameters. startRecord stores the parameters carrying the
     * recording hint here, and stopRecord reapplies whatever this holds and then sets it to null.
     * Several getters and setters also overwrite it, so its content is whatever was written last.
     */
    private Camera.Parameters mParameters;
    private File mRecAudioFile;
    /**
     * Full path of the current or last recording. saveThumbnail uses it to name the JPEG, and it
     * is cleared only when no thumbnail could be made.
     */
    private String mRecordPath = null;//录像文件的保存路径
    private int slowMovementValue = 0;//延时摄影
    /**
     * Stored and returned by the mode accessors; no other method in this class reads it.
     */
    private CameraMode cameraMode = CameraMode.TAKE_PIC_MODE;//相机模式

    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(0, 90);
        ORIENTATIONS.append(1, 0);
        ORIENTATIONS.append(2, 270);
        ORIENTATIONS.append(3, 180);
    }

    /**
     * Couples the camera to the surface's lifetime: created opens and previews, changed reorients,
     * destroyed stops any recording and releases.
     */
    private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {

            try {
                // For the back camera, openCamera already binds the holder and starts preview. For
                // the front camera it returns before mCamera is assigned, so the next call meets
                // null and the catch logs it; the async task binds the preview itself later.
                if (mCamera == null) {
                    openCamera();
                }
                mCamera.setPreviewDisplay(getHolder());
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
            try {
                // Preview is started in a second try so that a failure while binding the display
                // is logged separately and does not skip this step when a camera exists.
                if (mCamera != null) {

                        mCamera.startPreview();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            //在屏幕方向改变的时候调整预览的方向
            WindowManager wm = (WindowManager)
                    mContext.getSystemService(Context.WINDOW_SERVICE);
            // Stored only. getOrientation returns the same rotation constant as getRotation.
            _actualDeviceOrientation = wm.getDefaultDisplay().getOrientation();
            // Recomputes the display rotation from the current screen rotation, then restarts
            // preview so it continues after the surface resize.
            updateCameraOrientation();
            if (mCamera != null) {
                mCamera.startPreview();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The recorder holds the camera, so recording has to stop before the camera is
            // released below.
            if (isRecording) {
                stopRecord();
            }
            if (mCamera != null) {
                // Stops preview, releases and sets mCamera to null, so the next surfaceCreated
                // opens a fresh instance.
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    };
    private Context mContext;
    /**
     * Keeps mOldOrientation current. It is enabled in the constructor and runs until
     * stopOrienListener disables it, whether or not a recording is in progress.
     */
    private RecordOrientationListener recordOrientationListener;//录像过程中的判断方向监听
    /**
     * A CamcorderProfile quality constant chosen by setRecordResolution and read by startRecord
     * through setCaptureVideoQuality. It starts as 1080P.
     */
    private int mRecordResolution = CamcorderProfile.QUALITY_1080P;
    /**
     * Filled once in the constructor. setCameraParameters uses it to match the preview aspect
     * ratio to the screen.
     */
    private DisplayMetrics metric;//获取手机屏幕的metrics
    ZoomChangeListener zoomChangeListener;

    public void setSlowMovementValue(int slowMovementValue) {

        this.slowMovementValue = slowMovementValue;
    }

    /**
     * 获取设置录像的模式
     */
    private int getSlowMoveMentvalue(int slowMovementValue) {

        switch (slowMovementValue) {
            case 1:
                slowMovementValue = 2;
                break;
            case 3:
                slowMovementValue = 50;
                break;
            case 4:
                slowMovementValue = 100;
                break;
            case 5:
                slowMovementValue = 1000;
                break;
            case 6:
                slowMovementValue = 3000;
                break;
            default:
                slowMovementValue = 30;
        }
        return slowMovementValue;
    }

    int _actualDeviceOrientation = 0;//屏幕的方向
    int mwidth, mheight;//屏幕宽高

    public void cancelAutoFocus() {
        // Requires an open camera; mCamera is dereferenced without a check.
        mCamera.cancelAutoFocus();
    }


    /**
     * The listener receives zoom changes from setZoom; null disables the notification.
     */
    public void setzoomChangeListener(ZoomChangeListener listener) {
        this.zoomChangeListener = listener;
    }

    /**
     * 滑动变焦
     */
    public interface ZoomChangeListener {
        /**
         * Called with the new zoom index whenever setZoom accepts a value that differs from the
         * stored mZoom, before the camera applies it.
         */
        void changeSeek(int seek);
    }
    /**
     * CameraView的构造
     */
    public CameraView(Context context, AttributeSet attr, int defres) {
        // The context must be an Activity, because this constructor and updateCameraOrientation
        // cast it to reach the window manager.
        super(context, attr, defres);
        this.mContext = context;
        // Enabling here starts tilt tracking at construction, so mOldOrientation is usually known
        // before the first recording starts.
        recordOrientationListener = new RecordOrientationListener(context);
        //开启监听方向，
        recordOrientationListener.enable();
        /**
         * 如果初始化的时候检测到有相机则释放
         */
        if (mCamera != null) {
            LogUtils.e(TAG, "CameraView: 初始化销毁相机实例");
            mCamera.release();
            mCamera = null;
        }
        //初始化回调
        getHolder().addCallback(callback);

        // This CameraInfo is never passed to Camera.getCameraInfo, so facing keeps its initial
        // value 0, which equals CAMERA_FACING_BACK; the view therefore starts on the back camera.
        Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
        //判断相机方向
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mIsFrontCamera = true;
            LogUtils.i(TAG, "CameraView: 初始化前置==" + mIsFrontCamera);
        } else if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mIsFrontCamera = false;
            LogUtils.i(TAG, "CameraView: 初始化后置==" + mIsFrontCamera);
        }
        // The full display size in pixels is read here and reused later for the preview aspect
        // ratio and for the fallback preview size.
        metric = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        mwidth = metric.widthPixels;//获取显示屏的尺寸
        mheight = metric.heightPixels;
        // Keeps the screen on while this view is shown, so preview and recording are not cut off
        // by screen timeout.
        setKeepScreenOn(true);
    }

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * 用于获取相机支持检测到的最大人脸数目
     */
    public int getMaxNumDetectedFaces() {
        // Returns 0 when no camera is open. Otherwise it returns what the driver reports; 0 there
        // also means face detection is unsupported.
        mParameters = getSupportedParameters();
        if (mParameters == null) {
            LogUtils.e(TAG, "getMaxNumDetectedFaces: 不支持笑脸识别");
            return 0;
        }
        return mParameters.getMaxNumDetectedFaces();
    }

    /**
     * 相机检测到人脸的监听后回调
     */
    public void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
        // Requires an open camera. The listener receives faces only after startFaceDetection.
        mCamera.setFaceDetectionListener(listener);
    }

    /**
     * 获取当前Camera的相机ID
     */
    public static int getCameraId() {
        // Static, so it reports the index last opened by any CameraView, or -1 if none has been
        // opened.
        return mCameraID;
    }

    /**
     * 开始人脸识别
     */
    public void startFaceDetection() {
        // Face detection only runs while preview runs, so preview is (re)started first. Calling
        // startFaceDetection while detection is already running throws a RuntimeException.
        mCamera.startPreview();
        mCamera.startFaceDetection();
    }

    /**
     * 暂停人脸识别
     */
    public void stopFaceDetection() {
        // Refreshes the shared mParameters as a side effect, which changes what stopRecord later
        // reapplies.
        mParameters = getSupportedParameters();
        mCamera.stopFaceDetection();
    }

    /**
     * 获取相机的类型true-前置，fasle-后置
     */
    public boolean getCameraFace() {
        return mIsFrontCamera;
    }

    /**
     * 设置曝光光线模式
     *
     * @param modesId 档位
     */
    public void setExposureValue(int modesId) {
        int value;
        // Maps steps 0 to 12 onto the driver's compensation range using integer division. With min
        // -12 and max 12: step 1 gives -12+2 = -10, step 3 gives -12+6 = -6, step 5 gives -10+8 =
        // -2, step 7 gives 2, step 9 gives 6 and step 12 gives 12. Step 6 and unknown steps fall
        // to the default, 0. The camera must be open, because the parameters are dereferenced
        // directly.
        mParameters = getSupportedParameters();
        int max = mParameters.getMaxExposureCompensation();
        int min = mParameters.getMinExposureCompensation();
        LogUtils.e(TAG, "曝光量多少" + max + "=========" + min);
        // A second fresh copy is taken and this one is written back, so the copy used for the
        // range above is discarded.
        mParameters = mCamera.getParameters();
        //根据档位计算曝光补偿值
        switch (modesId) {
            case 0:
                value = min;
                break;
            case 1:
                value = min + max / 6;
                break;
            case 2:
                value = min + max / 3;
                break;
            case 3:
                value = min + max / 2;
                break;
            case 4:
                value = min + max * 2 / 3;
                break;
            case 5:
                value = min + max * 5 / 6;
                break;
            case 7:
                value = max / 6;
                break;
            case 8:
                value = max / 3;
                break;
            case 9:
                value = max / 2;
                break;
            case 10:
                value = max * 2 / 3;
                break;
            case 11:
                value = max * 5 / 6;
                break;
            case 12:
                value = max;
                break;
            default:
                value = 0;
                break;

        }

        mParameters.setExposureCompensation(value);
        mCamera.setParameters(mParameters);
    }

    /**
     * 设置白平衡模式
     * 0-自动，1-白炽灯，2-荧光灯，3-日光，4-阴天光
     * 仅在系统支持该模式时设置
     */
    public boolean setWhiteBalanceMode(int modesId, boolean isSupport) {
        // Succeeds only when the requested mode appears in the driver's list; the isSupport
        // argument is not read. Returns false when the list is null or empty, or when modesId is
        // outside 0 to 4.
        boolean isShow = false;//是否显示
        String setDoneModes = "auto";//用于判定是否设置成功
        mParameters = getSupportedParameters();
        List<String> supportedList = mParameters.getSupportedWhiteBalance();
        if (supportedList == null || (supportedList != null && supportedList.size() == 0)) {
            return false;
        }
        for (String str : supportedList) {
            LogUtils.e(TAG, "白平衡=========" + str);
        }
        // Each case scans the whole list and sets isShow when it finds its constant, so only
        // supported modes reach setWhiteBalance.
        switch (modesId) {
            case 0://自动
                //判断是否支持
                for (String balence : supportedList) {
                    if (Camera.Parameters.WHITE_BALANCE_AUTO.equals(balence)) {
                        setDoneModes = Camera.Parameters.WHITE_BALANCE_AUTO;
                        isShow = true;
                    }
                }
                break;
            case 1://白炽灯
                //判断是否支持
                for (String camera_incant : supportedList) {
                    if (Camera.Parameters.WHITE_BALANCE_INCANDESCENT.equals(camera_incant)) {
                        setDoneModes = Camera.Parameters.WHITE_BALANCE_INCANDESCENT;
                        isShow = true;
                    }
                }
                break;
            case 2://荧光灯
                //判断是否支持
                for (String camera_fluorescent : supportedList) {
                    if (Camera.Parameters.WHITE_BALANCE_FLUORESCENT.equals(camera_fluorescent)) {
                        setDoneModes = Camera.Parameters.WHITE_BALANCE_FLUORESCENT;
                        isShow = true;
                    }
                }
                break;
            case 3://日光
                //判断是否支持
                for (String camera_daylight : supportedList) {
                    if (Camera.Parameters.WHITE_BALANCE_DAYLIGHT.equals(camera_daylight)) {
                        setDoneModes = Camera.Parameters.WHITE_BALANCE_DAYLIGHT;
                        isShow = true;
                    }
                }
                break;
            case 4://阴天光
                //判断是否支持
                for (String camera_cloudy : supportedList) {
                    if (Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT.equals(camera_cloudy)) {
                        setDoneModes = Camera.Parameters.WHITE_BALANCE_CLOUDY_DAYLIGHT;
                        isShow = true;
                    }
                }
                break;
        }
        if (isShow) {
            //设置一下
            mParameters.setWhiteBalance(setDoneModes);
            mCamera.setParameters(mParameters);
            return true;
        }
        return false;
    }

    /**
     * 设置ISO值
     */
    public boolean setISOValue(int value, boolean isShow) {
        // The isShow argument is not read. The camera must be open.
        boolean isSuccess = false;
        mParameters = getSupportedParameters();
        // The camera lists its ISO values in the "iso-values" parameter, e.g. "auto,ISO100,ISO200";
        // the slider's value is an index into that list. No list means ISO cannot be changed.
        String supported = mParameters.get("iso-values");
        if (supported == null || supported.length() == 0) {
            return false;
        }
        String[] isoValues = supported.split(",");
        // Out-of-range indexes leave the camera untouched: with three entries, value 3 or -1
        // returns false.
        if (value >= 0 && value < isoValues.length) {
            mParameters.set("iso", isoValues[value]);
            mCamera.setParameters(mParameters);
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 获取支持的相机的相关参数
     */
    public Camera.Parameters getSupportedParameters() {
        // Each call returns a new copy from the driver. Changes made to it take effect only after
        // setParameters; without an open camera it returns null.
        if (mCamera == null) {
            return null;
        }
        return mCamera.getParameters();
    }

    /**
     * 是否开启录像模式
     */
    protected boolean isRecording() {
        // Based on whether a recorder object exists, not on the isRecording field. startRecord
        // creates the recorder before prepare, so this is true during setup as well.
        return mMediaRecorder != null;
    }

    /**
     * 设置录像分辨率
     * 0-480P，1-720P，2-1080P，3-最高质量
     */
    public boolean setRecordResolution(int newSize) {
        // Cases 0 to 2 succeed only if supportedVideoSizes contains that exact frame size, so
        // setCameraParameters must have run first. For example, newSize 1 on a camera without
        // 1280x720 returns false and keeps the previous quality. Case 3 always succeeds.
        switch (newSize) {
            case 0:
                for (Camera.Size size : supportedVideoSizes) {
                    if (size.width == 720 && size.height == 480) {
                        mRecordResolution = CamcorderProfile.QUALITY_480P;
                        return true;
                    }
                }
                return false;
            case 1:
                for (Camera.Size size : supportedVideoSizes) {
                    if (size.width == 1280 && size.height == 720) {
                        mRecordResolution = CamcorderProfile.QUALITY_720P;
                        return true;
                    }
                }
                return false;
            case 2:
                for (Camera.Size size : supportedVideoSizes) {
                    if (size.width == 1920 && size.height == 1080) {
                        mRecordResolution = CamcorderProfile.QUALITY_1080P;
                        return true;
                    }
                }
                return false;
            case 3:
                mRecordResolution = CamcorderProfile.QUALITY_HIGH;
                return true;
            default:
                // An unknown index resets the quality to 1080P but still reports failure.
                mRecordResolution = CamcorderProfile.QUALITY_1080P;
                return false;
        }
    }

    private void setVideoParameter(MediaRecorder mediaRecorder) {
        // Turns the last device tilt from RecordOrientationListener into the rotation written into
        // the video file. While mOldOrientation is still -1, no branch matches outside the
        // special-cased device, so no hint is set.
        LogUtils.e(TAG, "setVideoParameter: " + mOldOrientation + mIsFrontCamera);
        /**
         * 该华为机型单独处理录像方向
         */
        if (Build.MANUFACTURER.equals("HUAWEI") && Build.MODEL.equals("DIG-AL00")) {
            if (mIsFrontCamera) {
                if (mOldOrientation == 90 || mOldOrientation == 270) {
                    mediaRecorder.setOrientationHint(90);
                } else {
                    mediaRecorder.setOrientationHint(270);
                }
            } else {
                mediaRecorder.setOrientationHint(90);
            }
        } else {
            // Front camera: tilt 0 gives 270, 180 gives 90, 270 gives 0 and 90 gives 180. Back
            // camera: 0 gives 90, 180 gives 270, 270 gives 0 and 90 gives 180.
            if (mIsFrontCamera) {
                if (mOldOrientation == 0) {
                    mediaRecorder.setOrientationHint(270);
                } else if (mOldOrientation == 180) {
                    mediaRecorder.setOrientationHint(90);
                } else if (mOldOrientation == 270) {
                    mediaRecorder.setOrientationHint(0);
                } else if (mOldOrientation == 90) {
                    mediaRecorder.setOrientationHint(180);
                }
            } else {
                if (mOldOrientation == 0) {
                    mediaRecorder.setOrientationHint(90);
                } else if (mOldOrientation == 180) {
                    mediaRecorder.setOrientationHint(270);
                } else if (mOldOrientation == 270) {
                    mediaRecorder.setOrientationHint(0);
                } else if (mOldOrientation == 90) {
                    mediaRecorder.setOrientationHint(180);
                }
            }
        }

    }

    /**
     * These two listeners are registered by startRecord but take no action. stopRecord detaches
     * both before stopping the recorder.
     */
    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {

    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {

    }

    /**
     * Undoes a half-built recording: frees the recorder, clears the flag and locks the camera that
     * startRecord unlocked, so the app can use it again. mMediaRecorder must be non-null.
     */
    private void releaseFailedRecorder() {
        mMediaRecorder.reset();
        mMediaRecorder.release();
        mMediaRecorder = null;
        isRecording = false;
        mCamera.lock();
    }

    @Override
    public boolean startRecord(double frameRate) {
        // If the first open is of the front camera, it only starts CameraAsyncTask, so mCamera is
        // still null here and the method returns false.
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera == null) {
            return false;
        }

        //设置录像相关参数
        Camera.Parameters camParams = mCamera.getParameters();
        // Chooses a CamcorderProfile for mRecordResolution with a frame size taken from
        // supportedVideoSizes. It returns null when the quality has no profile or no camera is
        // open.
        CamcorderProfile camcorderProfile = setCaptureVideoQuality(camParams, mRecordResolution);
        // The recording hint and stabilization are written to the camera before it is unlocked,
        // because after unlock the recorder owns the camera. stopRecord later reapplies this copy
        // from mParameters.
        camParams.setRecordingHint(true);
        mParameters = camParams;
        if (camParams.isVideoStabilizationSupported()) {
            camParams.setVideoStabilization(true);
        }
        mCamera.setParameters(camParams);

        // Returns before unlock, so the camera stays locked and usable, although the recording
        // parameters above are already applied.
        if (camcorderProfile == null) {
            Toast.makeText(mContext, mContext.getString(R.string.not_support_this_phone), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Camera1 requires unlock before handing the camera to MediaRecorder.setCamera; stopRecord
        // and releaseFailedRecorder lock it again.
        mCamera.unlock();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setOnInfoListener(this);
        mMediaRecorder.setOnErrorListener(this);
        // isRecording is set before prepare. If prepare or start fails, the recorder is released,
        // the flag is cleared and the camera is locked again.
        isRecording = true;
        mMediaRecorder.setCamera(mCamera);
        // MediaRecorder requires both sources to be set before setProfile, which sets the output
        // format and encoders.
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        // The orientation hint must be set before prepare to reach the file.
        setVideoParameter(mMediaRecorder);

        camcorderProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        // Overrides the profile's bitrate with 5 * 1024 * 1024 = 5,242,880 bits per second for
        // every quality.
        camcorderProfile.videoBitRate = 5 * 1024 * 1024;
        mMediaRecorder.setProfile(camcorderProfile);



        // The folder is created when missing; the result of mkdirs is not checked, so a failure
        // shows up only at prepare.
        String folder =
                FileOperateUtil.getFolderPath(this.getContext(), FileOperateUtil.TYPE_VIDEO, "DCIM/WF");
        File mRecAudioPath = new File(folder);
        if (!mRecAudioPath.exists()) {
            //不存在该路径
            mRecAudioPath.mkdirs();
        }
        try {
            // The name starts with VID_ and ends with .mp4; saveThumbnail relies on the mp4 part
            // to build the JPEG name.
            String fileName = "VID_" + FileOperateUtil.createFileNmae(".mp4");
            mRecordPath = folder + File.separator + fileName;//视频的路径
            mRecAudioFile = new File(mRecordPath);
            mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A non-zero rate sets the capture rate used for time-lapse; 0 keeps the profile's own
            // rate. The preview surface is passed in both cases.
            if (frameRate != 0) {
                mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
                mMediaRecorder.setCaptureRate(frameRate);//延时摄影帧率
            } else {
                mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
            }

            try {
                mMediaRecorder.prepare();
            } catch (IllegalStateException e) {
                LogUtils.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
                releaseFailedRecorder();
                return false;
            } catch (IOException e) {
                LogUtils.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
                releaseFailedRecorder();
                return false;
            }
            // Any exception from start, or from the steps before prepare, ends in the outer catch,
            // which releases the recorder and relocks the camera.
            mMediaRecorder.start();
            return true;
        } catch (Exception e) {
            releaseFailedRecorder();
            return false;
        }
    }

    /**
     * 停止录像
     */
    @Override
    public Bitmap stopRecord() {
        // Returns the clip's thumbnail, or null when no recorder existed, the thumbnail could not
        // be made, or an IOException was caught.
        Bitmap mVideoBitmap = null;
        try {
            if (mMediaRecorder != null) {
                // Listeners and the preview display are detached first, so no callback arrives
                // while the recorder is torn down.
                mMediaRecorder.setOnErrorListener(null);
                mMediaRecorder.setOnInfoListener(null);
                mMediaRecorder.setPreviewDisplay(null);
                try {
                    // stop throws a RuntimeException when no valid data was recorded, for example
                    // when it is called right after start. It is caught so that reset and release
                    // still run.
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mMediaRecorder.reset();
                mMediaRecorder.release();
                mMediaRecorder = null;
                isRecording = false;
                // Takes the camera back from MediaRecorder before any further camera calls.
                mCamera.lock();
                // 通知系统相册刷新
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .parse("file://" + mRecAudioFile.getAbsolutePath())));
                mVideoBitmap = saveThumbnail();

            }
            // Also runs when no recorder existed, as long as mParameters holds a copy. reconnect
            // re-establishes the app's connection after MediaRecorder used the camera, then
            // preview restarts with the saved parameters, and mParameters is cleared.
            if (mParameters != null && mCamera != null) {
                mCamera.reconnect();
                mCamera.stopPreview();
                mCamera.setParameters(mParameters);
                mCamera.startPreview();
                mParameters = null;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return mVideoBitmap;
    }

    /**
     * 生成视频的缩略图
     *
     * @throws IOException
     */
    private Bitmap saveThumbnail() throws IOException {
        // Does nothing when no recording path is known.
        if (null != mRecordPath) {
            // The thumbnail is written into the cache-type folder under the video's name, with
            // "mp4" replaced by "jpg", so VID_x.mp4 becomes VID_x.jpg. String.replace changes
            // every occurrence of mp4 in the name.
            Bitmap bitmap = BitmapUtils.getVideoThumbnail(this, mRecordPath);
            /**
             * 存储到本地视图相关准备
             * 创建缩率图文件夹等
             */
            if (bitmap != null) {
                String folder =
                        FileOperateUtil.getFolderPath(getContext(), FileOperateUtil.TYPE_CACHED, "DCIM/WF");
                File mThumbnailFolder = new File(folder);

                if (!mThumbnailFolder.exists()) {
                    //不存在该路径
                    mThumbnailFolder.mkdirs();
                }
                File recoderFile = new File(mRecordPath);
                /**
                 * 缩略图与视频同名，扩展名为jpg
                 */
                File thumbimageFile =
                        new File(mThumbnailFolder + File.separator + recoderFile.getName().replace("mp4", "jpg"));
                // The stream is closed in finally, so a failed compress does not leak the file
                // handle. The IOException still propagates to stopRecord.
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(thumbimageFile));
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    bufferedOutputStream.flush();
                } finally {
                    bufferedOutputStream.close();
                }
                return bitmap;
            }
            // Reached only when no thumbnail could be made. A successful call keeps the path.
            mRecordPath = null;
        }
        return null;
    }

    @Override
    public void switchCamera() {
        /**
         * 自动变换前后置状态
         */
        mIsFrontCamera = !mIsFrontCamera;
        LogUtils.i(TAG, "switchCamera: 显示前置===" + mIsFrontCamera);
        // openCamera releases the current camera first. For the front camera the new one arrives
        // later through CameraAsyncTask, so mCamera is null for a while after this returns.
        openCamera();
    }

    @Override
    public FlashModes getFlashMode_pic() {
        return mFlashMode_pic;
    }

    @Override
    public boolean setFlashMode_pic(FlashModes flashMode) {
        // Applies the mode only if the driver lists it, and updates mFlashMode_pic only on
        // success. It returns false when there is no camera, no flash list, or the mode is
        // unsupported.
        if (mCamera == null) {
            return false;
        }
        // This local copy hides the mParameters field, so the shared field is left untouched.
        Camera.Parameters mParameters = mCamera.getParameters();
        List<String> flashModes = mParameters.getSupportedFlashModes();
        if (flashModes == null || flashModes.size() <= 0) {
            return false;
        }
        for (int i = 0; i < flashModes.size(); i++) {
            LogUtils.e(TAG, "支持的闪光灯模式==" + flashModes.get(i));
        }
        switch (flashMode) {
            case ON:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    this.mFlashMode_pic = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;

            case AUTO:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    this.mFlashMode_pic = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;

            case TORCH:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    this.mFlashMode_pic = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;
            case OFF:
            // OFF and any other value both request FLASH_MODE_OFF.
            default:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    this.mFlashMode_pic = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 获取录像闪光灯状态
     */
    @Override
    public FlashModes getFlashMode_video() {
        return mFlashMode_video;
    }

    /**
     * 设置录像闪光灯状态
     */
    @Override
    public boolean setFlashMode_video(FlashModes flashMode) {
        // Same logic as setFlashMode_pic, but it records the result in mFlashMode_video. Whichever
        // of the two runs last decides the camera's active flash mode.
        if (mCamera == null) {
            return false;
        }
        Camera.Parameters mParameters = mCamera.getParameters();
        List<String> flashModes = mParameters.getSupportedFlashModes();
        if (flashModes == null || flashModes.size() <= 0) {
            return false;
        }
        for (int i = 0; i < flashModes.size(); i++) {
            LogUtils.e(TAG, "支持的闪光灯模式==" + flashModes.get(i));
        }
        switch (flashMode) {
            case ON:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    this.mFlashMode_video = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;

            case AUTO:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    this.mFlashMode_video = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;

            case TORCH:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    this.mFlashMode_video = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;
            case OFF:
            default:
                if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                    mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    this.mFlashMode_video = flashMode;
                    mCamera.setParameters(mParameters);
                    return true;
                }
                break;
        }
        return false;
    }


    /**
     * 利用camera1打开相机
     */
    private boolean openCamera() {
        // Any existing camera is stopped and released first, because Camera1 allows only one open
        // handle to the device.
        if (mCamera != null) {
            LogUtils.i(TAG, "openCamera: 清除多余相机");
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // Every camera is scanned, and each front-facing index starts its own CameraAsyncTask.
        // mCameraID ends as the last front index found. The method returns true at once, before
        // any camera is open.
        if (mIsFrontCamera) {
            Camera.CameraInfo camerainfo = new Camera.CameraInfo();
            for (int cameraID = 0; cameraID < Camera.getNumberOfCameras(); cameraID++) {
                LogUtils.i(TAG, "openCamera: 可用的相机数量总数" + Camera.getNumberOfCameras());
                Camera.getCameraInfo(cameraID, camerainfo);
                if (camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    LogUtils.i(TAG, "openCamera: 可用的前置相机" + cameraID);
                    try {
                        new CameraAsyncTask().execute(cameraID);
                        mCameraID = cameraID;
                    } catch (Exception e) {
                        mCamera = null;
                        return false;
                    }
                }
            }

        } else {
            try {
                LogUtils.i(TAG, "openCamera: 正在打开后置相机");
                // Camera.open() with no argument opens the first back-facing camera. The loop then
                // stores the index of the last back-facing camera as mCameraID.
                mCamera = Camera.open();
                int mCameraCount = Camera.getNumberOfCameras();//相机的数量
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for (int i = 0; i < mCameraCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    //此处是后置相机ID
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mCameraID = i;
                    }
                }
                // Order matters: parameters and display rotation are set before the preview
                // starts.
                setCameraParameters(mCamera);
                updateCameraOrientation();
                mCamera.setPreviewDisplay(getHolder());
                mCamera.startPreview();
                // A scene mode remembered by setHDRmode is reapplied after each back-camera open.
                if (hdrScenMode !=null){
                    setHDRmode(hdrScenMode);
                }
            } catch (Exception e) {
                // Any failure during open or setup leaves mCamera null and returns false.
                LogUtils.i(TAG, "openCamera: 后置相机打开失败");
                mCamera = null;
                return false;
            }
        }
        return true;
    }

    /**
     * 获取摄像头支持的场景模式
     *
     * @return
     */
    public List<String> getSceneModes() {
        // Null when no camera is open or the driver lists no scene modes.
        if (mCamera == null) {
            return null;
        }
        Camera.Parameters camparams = mCamera.getParameters();
        return camparams.getSupportedSceneModes();
    }

    /**
     * 设置相机拍照，录像的场景模式
     *
     * @param sceneMode
     */
    public void setSceneMode(String sceneMode) {
        if (mCamera == null) {
            return;
        }
        // Checks only that some scene mode is supported, not that sceneMode is one of them.
        // setHDRmode and setBeautifulFacemode check membership.
        List<String> supportedSceneModes = mCamera.getParameters().getSupportedSceneModes();
        if (null == supportedSceneModes || supportedSceneModes.size() <= 0) {
            return;
        } else {
            Camera.Parameters camparams = mCamera.getParameters();
            camparams.setSceneMode(sceneMode);
            mCamera.setParameters(camparams);
        }
    }

    /**
     * 设置预览尺寸
     *
     * @param sizes
     */

    public void setPreviewSizes(Camera.Size sizes) {
        if (mCamera == null) {
            return;
        }
        // Preview is stopped while its size changes and restarted afterwards.
        mCamera.stopPreview();
        Camera.Parameters camparams = mCamera.getParameters();
        camparams.setPreviewSize(sizes.width, sizes.height);
        mCamera.setParameters(camparams);
        mCamera.startPreview();
    }

    /**
     * Index of the current picture size in the driver's supported list, kept for
     * getPositionChecked.
     */
    int positionChecked = 0;

    public void setPictureSizes(Camera.Size SignSize) {
        if (mCamera == null) {
            return;
        }
        // The size is stored and applied even if it is not in the supported list. In that case
        // positionChecked keeps its previous index.
        cameraSizes = SignSize;

        mCamera.stopPreview();
        Camera.Parameters camparams = mCamera.getParameters();
        List<Camera.Size> supportedPictureSizes =
                camparams.getSupportedPictureSizes();//获取相机中可用的拍照分辨率的尺寸
            /*获得可用宽高的序号*/
        if (null == supportedPictureSizes || supportedPictureSizes.size() <= 0) {
        } else {
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                if (supportedPictureSizes.get(i).width == cameraSizes.width &&
                        supportedPictureSizes.get(i).height == cameraSizes.height) {
                    positionChecked = i;
                    break;
                }
            }
        }
        camparams.setPictureSize(cameraSizes.width, cameraSizes.height);
        mCamera.setParameters(camparams);
        mCamera.startPreview();
    }

    /**
     * 滤镜特效
     */
    public void setColorEffect(String colorEffect) {
        if (mCamera == null) {
            return;
        }
        // The effect string is passed to the driver without checking its supported list.
        Camera.Parameters camparams = mCamera.getParameters();
        camparams.setColorEffect(colorEffect);
        mCamera.setParameters(camparams);
    }

    public boolean setHDRmode(String sceneMode) {
        if (mCamera == null) {
            return false;
        }
        LogUtils.e(TAG, "setHDRmode: 进入hdr");
        Camera.Parameters mParameters = mCamera.getParameters();
        List<String> sceneModes = mParameters.getSupportedSceneModes();
        if (sceneModes == null) {
            return false;
        }
        for (String str : sceneModes) {
            LogUtils.e(TAG, "======" + str);
        }
        // Remembered before support is checked, so openCamera retries it on every later
        // back-camera open. A null mode is stored and returns false.
        hdrScenMode = sceneMode;
        if (hdrScenMode != null && sceneModes.size() > 0) {
            for (String hdr : sceneModes) {
                if (hdr.equals(hdrScenMode)) {
                    mParameters.setSceneMode(hdrScenMode);
                    mCamera.setParameters(mParameters);
                    LogUtils.e(TAG, "setHDRmode: 成功设置hdr");
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 美颜模式
     */
    public boolean setBeautifulFacemode(String sceneMode) {
        if (mCamera == null) {
            return false;
        }
        LogUtils.e(TAG, "setBeautifulmode: 进入beutifulface");
        // Applies the scene mode only if the driver lists it; unlike setHDRmode it remembers
        // nothing. CameraAsyncTask calls it with the portrait scene for the front camera.
        Camera.Parameters mParameters = mCamera.getParameters();
        List<String> sceneModes = mParameters.getSupportedSceneModes();
        if (sceneModes == null || sceneModes.size() == 0) {
            return false;
        }
        for (String str : sceneModes) {
            LogUtils.e(TAG, "===美颜===" + str);
        }
        if (sceneModes != null && sceneModes.size() > 0) {
            for (String scene : sceneModes) {
                if (scene.equals(sceneMode)) {
                    mParameters.setSceneMode(sceneMode);
                    mCamera.setParameters(mParameters);
                    LogUtils.e(TAG, "setBeautifulmode: 成功设置美颜");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 开启预览
     */
    public void startPreView() {
        if (mCamera != null) {
            try {
                // Exceptions from the driver are printed and swallowed, so calling these with a
                // camera in a bad state does not crash the caller.
                mCamera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止预览
     */
    public void stopPreview() {
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void takePicture(Camera.PictureCallback pictureCallBack, CameraContainer.TakePictureListener takePictureListener) {
        // Camera1 stops the preview after a capture, so callers must restart it with startPreView.
        // The takePictureListener argument is not used, and only the JPEG callback is passed.
        mCamera.takePicture(new ShutCallBackImpl(), null, pictureCallBack);
    }

    /**
     * 关闭方向监听
     */
    public void stopOrienListener() {
        // Stops the tilt tracking started in the constructor; mOldOrientation then keeps its last
        // value.
        if (recordOrientationListener != null) {
            recordOrientationListener.disable();
        }

    }

    /**
     * An empty shutter callback; nothing runs at the moment of capture.
     */
    private class ShutCallBackImpl implements Camera.ShutterCallback {

        @Override
        public void onShutter() {

        }
    }

    /**
     * 自动对焦
     */
    protected void onAutoFocus(Camera.AutoFocusCallback callback) {//自动对焦
        if (null != mCamera) {
            // Devices without focus-area support just run a plain autofocus. Otherwise a fixed
            // centre area is set first, and a failure there is printed while autofocus still runs.
            Camera.Parameters params = mCamera.getParameters();
            if (params.getMaxNumFocusAreas() <= 0) {//不支持指定区域对焦
                mCamera.autoFocus(callback);//直接自动对焦
                return;
            }
            List<Camera.Area> areas = new ArrayList<Camera.Area>();
            // Driver focus coordinates span -1000 to 1000 on both axes, so this 600-wide square
            // covers the centre of the frame and the clamps below leave it unchanged.
            int left = -300;
            int top = -300;
            int right = 300;
            int bottom = 300;
            // Only the outer edges are clamped to the driver range from -1000 to 1000. The area is
            // centred on the frame in driver coordinates.
            left = left < -1000 ? -1000 : left;
            top = top < -1000 ? -1000 : top;
            right = right > 1000 ? 1000 : right;
            bottom = bottom > 1000 ? 1000 : bottom;
            areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
            try {
                params.setFocusAreas(areas);
                mCamera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mCamera.autoFocus(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 触屏聚焦
     */
    protected synchronized void onFocus(Point point, Camera.AutoFocusCallback callback) {
        // The point must already be in driver coordinates (-1000 to 1000); no screen-to-camera
        // conversion happens here. synchronized keeps overlapping taps from interleaving parameter
        // writes.
        if (null == mCamera) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters.getMaxNumFocusAreas() <= 0) {
            mCamera.autoFocus(callback);
            return;
        }
        List<Camera.Area> areas = new ArrayList<Camera.Area>();
        // Only the outer edges are clamped, so areas near a border shrink. For the point (900,
        // -900), the rectangle starts as 600,-1200,1200,-600 and becomes 600,-1000,1000,-600.
        int left = point.x - 300;
        int top = point.y - 300;
        int right = point.x + 300;
        int bottom = point.y + 300;
        left = left < -1000 ? -1000 : left;
        top = top < -1000 ? -1000 : top;
        right = right > 1000 ? 1000 : right;
        bottom = bottom > 1000 ? 1000 : bottom;
        areas.add(new Camera.Area(new Rect(left, top, right, bottom), 100));
        if (parameters != null) {
            try {
                if (mCamera == null) {
                    return;
                }
                parameters.setFocusAreas(areas);
                mCamera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                mCamera.autoFocus(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取最大缩放值
     */
    @Override
    public int getMaxZoom() {
        // 判断是否支持缩放
        if (mCamera == null) {
            // Returns -1 both when no camera is open and when zoom is unsupported.
            return -1;
        }
        Camera.Parameters params = mCamera.getParameters();
        if (!params.isZoomSupported()) {
            return -1;
        }
        return params.getMaxZoom();
    }

    /**
     * 设置缩放值
     */
    @Override
    public void setZoom(int zoom) {
        // Values above getMaxZoom are ignored silently, so with a maximum of 30 a request for 40
        // changes nothing.
        if (mCamera == null) {
            return;
        }
        Camera.Parameters params = mCamera.getParameters();
        // 判断是否支持缩放
        if (params.isZoomSupported()) {
            // 判断传入的数值是否小于最大值
            if (zoom <= mCamera.getParameters().getMaxZoom()) {
                // The listener hears only real changes relative to mZoom. A replay from
                // setCameraParameters with the stored value triggers no callback.
                if (mZoom != zoom) {
                    if (zoomChangeListener != null) {
                        zoomChangeListener.changeSeek(zoom);
                    }
                }
                LogUtils.e("====zoom", zoom + "");
                // 判断相机是否支持平滑缩放
                if (params.isSmoothZoomSupported()) {
                    // A smooth zoom is not started when the camera is already at this value, but
                    // mZoom is still updated.
                    if (zoom != params.getZoom()) {
                        if (zoom <= mCamera.getParameters().getMaxZoom()) {
                            mCamera.startSmoothZoom(zoom);
                        }
                    }
                    mZoom = zoom;
                    LogUtils.e(TAG, "支持平滑变焦");
                } else {
                    LogUtils.e(TAG, "不支持平滑变焦");
                    // Without smooth zoom the value is written directly and takes effect at once.
                    params.setZoom(zoom);
                    mZoom = zoom;
                    mCamera.setParameters(params);
                }
            }
        } else {
            Toast.makeText(getContext(), "相机不支持缩放", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取当前保存的缩放值
     */
    @Override
    public int getZoom() {
        return mZoom;
    }

    /**
     * Focus mode requested by callers; setFousModes maps it onto what the driver supports.
     */
    String mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;

    public void setmFocusMode(String focusMode) {
        // The new mode is applied immediately, and setCameraParameters applies it again after each
        // open.
        this.mFocusMode = focusMode;
        setFousModes();
    }


    /**
     * 设定相机的相关参数
     *
     * @param camera
     */
    private void setCameraParameters(Camera camera) {
        // Runs after each open. It chooses the preview, picture and video sizes, then replays
        // focus, flash and zoom.
        Camera.Parameters camparams = camera.getParameters();//获得相机的所有参数

        List<Camera.Size> supportedPreviewSizes = camparams.getSupportedPreviewSizes();
        // Long-side to short-side ratio of the screen. For example, 2340x1080 gives 2.1666…,
        // formatted as "2.17".
        double scale = metric.widthPixels>metric.heightPixels?(double) metric.widthPixels/metric.heightPixels:(double) metric.heightPixels/metric.widthPixels;
        DecimalFormat format = new DecimalFormat("######0.00");
        LogUtils.i(TAG,"手机屏幕分辨率：宽=="+(double) metric.widthPixels+"高==="+(double) metric.heightPixels);
        LogUtils.e(TAG,"手机屏幕分辨率宽高比scale==="+scale);
        if (supportedPreviewSizes.size() > 0) {
            List<Camera.Size> perfectsizes = new ArrayList<>();
            Map<Camera.Size, Double> mSizes = new HashMap<>();
            for (Camera.Size size : supportedPreviewSizes) {
                int min = Math.min(size.height, size.width);
                int max = Math.max(size.height, size.width);

                // Each preview size is reduced to the same orientation-free ratio, so 1080x1920
                // and 1920x1080 both give 1.777….
                double preScale = (double) max / min;
                LogUtils.e(TAG,"相机预览的分辨率：宽=="+(double) size.width+"高=="+(double) size.height+"相机预览分辨率高宽比："+preScale+"=====手机屏幕分辨率宽高比=="+scale);
                String screenRatio = format.format(scale);
                String previewRatio = format.format(preScale);
                LogUtils.w(TAG,"相机宽高比==="+previewRatio+"手机屏幕宽高比=="+screenRatio);
                // Ratios are compared as two-decimal strings: 1920x1080 gives "1.78", which does
                // not equal "2.17", so it goes into mSizes with offset |1.777 - 2.166| ≈ 0.39.
                if (screenRatio.equals(previewRatio)){
                    //获取到与屏幕相同宽高比的预览尺寸
                    perfectsizes.add(size);
                    LogUtils.w(TAG,"与屏幕尺寸宽高比匹配的分辨率有===="+size.width+"x"+size.height);
                } else {
                    mSizes.put(size, Math.abs(preScale - scale));
                }
            }
            Camera.Size mSize = null;
            // Among the exact-ratio sizes, the one with the most pixels wins. If that still has
            // fewer than 1280*720 = 921,600 pixels, the closest-ratio search over the non-matching
            // sizes is used instead.
            if (perfectsizes.size() > 0) {
                //存在相同宽高比例的分辨率，则取像素最大的那一个
                mSize = perfectsizes.get(0);
                for (int x = 0; x < perfectsizes.size(); x++) {
                    mSize = (mSize.height * mSize.width) > (perfectsizes.get(x).height * perfectsizes.get(x).width) ? mSize : perfectsizes.get(x);
                }
                if ((mSize.height * mSize.width) < (1280 * 720)){
                    mSize = getMiniOffSetWithMaxSize(mSizes);
                }

                LogUtils.e(TAG, "有完全匹配的分辨率：===" + mSize.width + "X" + mSize.height );
            } else {
                mSize = getMiniOffSetWithMaxSize(mSizes);
            }
            /**
             * 多重保护
             */
            if (null == mSize) {
                // If no size was chosen, the first supported size whose width is between 1280 and
                // 1920 is used.
                for (Camera.Size size : supportedPreviewSizes) {
                    if (size.width >= 1280 && size.width <= 1920) {
                        mSize = size;
                        LogUtils.w(TAG, "多重保护1：预览分辨率=" + size.width + "x" + size.height );
                        break;
                    }
                }
            }

            /**
             * 如果还是没有选择完全匹配的尺寸则获取相机支持的默认预览尺寸
             */
            if (null == mSize) {
                // Last resort: the preview size the driver already has configured.
                mSize = camparams.getPreviewSize();
                LogUtils.w(TAG, "多重保护2：预览分辨率=" + mSize.width + "x" + mSize.height);
            }
            LogUtils.e(TAG,"最终相机预览分辨率:宽=="+mSize.width+"高=="+mSize.height);
            camparams.setPreviewSize(mSize.width, mSize.height);//设定预览的尺寸为所支持的其中一个
        } else {
            // With an empty preview list, the raw screen size in pixels is requested instead.
            Camera.Size previewSize = camera.new Size(metric.widthPixels, metric.heightPixels);
            camparams.setPreviewSize(previewSize.width, previewSize.height);
        }

        //尺寸
        List<Camera.Size> supportedPictureSizes =
                camparams.getSupportedPictureSizes();//获取相机中可用的拍照分辨率的尺寸
        if (null == supportedPictureSizes || supportedPictureSizes.size() <= 0) {
            // Without a picture size list, the chosen preview size doubles as the picture size.
            cameraSizes = camparams.getPreviewSize();
        } else {
            // Keeps the largest size by pixel count; on a tie the earlier entry is kept.
            cameraSizes = supportedPictureSizes.get(0);
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                //选择图片像素最大的那一个当做当前拍照尺寸
                cameraSizes = cameraSizes.height * cameraSizes.width >
                        supportedPictureSizes.get(i).height *
                                supportedPictureSizes.get(i).width ? cameraSizes : supportedPictureSizes.get(i);
            }
            // The loop stops at the first entry equal to the chosen size and records its index in
            // positionChecked.
            for (int i = 0; i < supportedPictureSizes.size(); i++) {
                LogUtils.e(
                        TAG,
                        "相机支持的拍照分辨率==" +
                                "宽==" +
                                supportedPictureSizes.get(i).width +
                                "高===" +
                                supportedPictureSizes.get(i).height
                );
                if (
                        cameraSizes.width == supportedPictureSizes.get(i).width &&
                        cameraSizes.height == supportedPictureSizes.get(i).height
                        ) {
                    positionChecked = i;
                    break;
                }
            }
            if (cameraSizes == null){
                //如果还是没有适合的拍照分辨率，则从相机参数中获取拍照分辨率
                cameraSizes = camparams.getPictureSize();
                camparams.setPictureSize(cameraSizes.width,cameraSizes.height);
            }else {
                LogUtils.e("图片最终的大小size=======", cameraSizes.width+"   "+cameraSizes.height );
                camparams.setPictureSize(cameraSizes.width, cameraSizes.height);
            }

        }

        // getSupportedVideoSizes returns null when video uses the preview sizes, so the preview
        // list stands in. setRecordResolution and setCaptureVideoQuality read this list.
        supportedVideoSizes = camparams.getSupportedVideoSizes();
        if (supportedVideoSizes == null) {
            supportedVideoSizes = camparams.getSupportedPreviewSizes();
        }
        if (supportedVideoSizes.size() > 0) {
            for (Camera.Size size : supportedVideoSizes) {
                LogUtils.e(TAG, "setCameraParameters:支持视频尺寸的规格 " + size.width + "===" + size.height);
            }
        }
        //应用相机参数
        camera.setParameters(camparams);
        // These helpers read the camera's current parameters, so they must run after the
        // setParameters above. Run before it, their changes would be overwritten by the older
        // camparams copy.
        setFousModes();
        // Picture flash is replayed before video flash, so the video mode is the one left active
        // when both are supported.
        setFlashMode_pic(mFlashMode_pic);
        setFlashMode_video(mFlashMode_video);
        setZoom(mZoom);
    }

    /**
     * 获取与屏幕宽高比偏移最小且像素最大的尺寸
     * @param mSizes
     * @return
     */
    private Camera.Size getMiniOffSetWithMaxSize(Map<Camera.Size, Double> mSizes) {
        // Returns the size whose ratio offset is smallest, preferring the most pixels among ties.
        // For example, offsets 0.39 for 1920x1080 and 1280x720 and 0.72 for another size select
        // 1920x1080.
        Set<Camera.Size> sizeS = mSizes.keySet();
        Collection<Double> doubleCollection = mSizes.values();
        //         获取最小值
        Double min = 1.0;//相机预览尺寸和手机屏幕宽高比的最小偏移
        // The running minimum starts at 1.0, so only offsets at or below 1.0 can become the
        // minimum.
        for (Double d : doubleCollection) {
            if (min < d) {
                continue;
            }
            min = d;
        }
        Map<Camera.Size, Double> secondSizes = new HashMap<>();
        // Ties are found with Double.equals, so only exactly equal offsets group together.
        // 1920/1080 and 1280/720 both compute the same double, so they tie.
        for (Camera.Size size : sizeS) {
            Double doubles = mSizes.get(size);
            if (doubles.equals(min)) {
                secondSizes.put(size, doubles);
            }
        }
        Set<Camera.Size> size = secondSizes.keySet();
        Camera.Size nearsize = null;
        for (Camera.Size size1 : size) {
            nearsize = size1;
        }
        // The first loop only seeds nearsize; this loop keeps the size with the largest width
        // times height.
        for (Camera.Size size2 : size) {
            nearsize = nearsize.width * nearsize.height > size2.width * size2.height ? nearsize : size2;
        }
        //尺寸
        LogUtils.e(TAG,
                "计算得到最小偏移的相机分辨率==" + nearsize.height + "X" + nearsize.width + "最小偏移为==" + min
        );
        return nearsize;
    }

    /**
     * Returns the application's display metrics, which are separate from the activity metrics
     * captured in the constructor.
     */
    protected DisplayMetrics getScreenWH() {
        return mContext.getApplicationContext().getResources().getDisplayMetrics();
    }

    /**
     * Reads the sensor mounting angle of mCameraID and the current screen rotation, and sets a
     * display rotation that shows the preview upright.
     */
    public void updateCameraOrientation() {
        //设置相机预览方向变换
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(mCameraID, info);
        int degrees = 0;
        switch (((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation
                ()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing ==
                android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so the sum is negated. Sensor 270 with screen rotation
            // 0 gives (270+0)%360 = 270, then (360-270)%360 = 90.
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            // Back camera: sensor 90 with screen rotation 90 gives (90-90+360)%360 = 0. The +360
            // keeps the result non-negative before the modulo.
            result = (info.orientation - degrees + 360) % 360;
        }
        if (mCamera != null) {
            mCamera.setDisplayOrientation(result);
        }
    }

    /**
     * 获取相机支持的防闪烁模式
     *
     * @return
     */
    public List<String> getSupportAntibanding() {
        // Requires an open camera; the list may be null when the driver reports none.
        return mCamera.getParameters().getSupportedAntibanding();
    }

    public int getPositionChecked() {
        return positionChecked;
    }

    /**
     * Maps mFocusMode onto a supported mode through a fallback chain. The continuous modes prefer
     * themselves, then the other continuous mode, then auto, then the driver's first mode; any
     * other request tries auto, then continuous-video, then the first mode.
     */
    public void setFousModes() {
        //设置相机聚焦模式
        if (mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null) {
                if (mFocusMode != null && mFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    // 连续对焦模式
                    mCamera.cancelAutoFocus();// 取消自动对焦
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    } else {
                        params.setFocusMode(focusModes.get(0));
                    }
                    mCamera.setParameters(params);
                } else if (mFocusMode != null && mFocusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    // 连续对焦模式
                    mCamera.cancelAutoFocus();// 取消自动对焦
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    } else {
                        params.setFocusMode(focusModes.get(0));
                    }
                    mCamera.setParameters(params);
                } else {
                    // Neither continuous mode was requested, so this branch does not cancel
                    // autofocus.
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                    } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    } else {
                        params.setFocusMode(focusModes.get(0));
                    }
                }

                mCamera.setParameters(params);
            }
        }

    }

    //设置相机模式
    public void setCameraMode(CameraMode cameraMode) {
        this.cameraMode = cameraMode;
    }

    public CameraMode getCameraMode() {
        return this.cameraMode;
    }

    /**
     * 根据录像质量获取CamcorderProfile，并按支持的视频尺寸调整帧宽高
     *
     * @param params
     * @param quality CamcorderProfile.QUALITY_720P
     */
    public CamcorderProfile setCaptureVideoQuality(Camera.Parameters params, int quality
    ) {

        // Returns a profile for the quality with its frame size replaced by the largest supported
        // video size within that quality's bounds. Quality values other than these four return
        // null, and startRecord then reports the phone as unsupported.
        CamcorderProfile profile = null;
        if (mCamera == null) {
            return profile;
        }
        Camera.Size videoSize = null;
        switch (quality) {
            case CamcorderProfile.QUALITY_HIGH:
                videoSize = getBestSize(supportedVideoSizes, Integer.MAX_VALUE, Integer.MAX_VALUE);
                profile = CamcorderProfile.get(getCameraId(),
                        CamcorderProfile.QUALITY_HIGH);
                break;
            case CamcorderProfile.QUALITY_480P:
                videoSize = getBestSize(supportedVideoSizes, 720, 480);
                profile = CamcorderProfile.get(getCameraId(), CamcorderProfile.QUALITY_480P);
                break;
            case CamcorderProfile.QUALITY_720P:
                // For example, with sizes 1920x1080, 1280x720 and 640x480, the bounds 1280x720
                // exclude the first, and 1280x720 wins with 921,600 pixels.
                videoSize = getBestSize(supportedVideoSizes, 1280, 720);
                profile = CamcorderProfile.get(getCameraId(),
                        CamcorderProfile.QUALITY_720P);
                break;
            case CamcorderProfile.QUALITY_1080P:
                videoSize = getBestSize(supportedVideoSizes, 1920, 1080);
                profile = CamcorderProfile.get(getCameraId(),
                        CamcorderProfile.QUALITY_1080P);
                // 1080P falls back to 720P and then to HIGH, and the frame-size bounds change with
                // each step.
                if (profile == null) {

                    videoSize = getBestSize(supportedVideoSizes, 1280, 720);
                    profile = CamcorderProfile.get(getCameraId(),
                            CamcorderProfile.QUALITY_720P);
                    if (profile == null) {

                        videoSize = getBestSize(supportedVideoSizes, Integer.MAX_VALUE, Integer.MAX_VALUE);
                        profile = CamcorderProfile.get(getCameraId(),
                                CamcorderProfile.QUALITY_HIGH);
                    }
                }
                break;
            default:
                break;
        }

        // The profile keeps its own frame size when no supported size fits the bounds.
        if (videoSize != null && profile != null) {
            profile.videoFrameHeight = videoSize.height;
            profile.videoFrameWidth = videoSize.width;
        }
        return profile;
    }

    /**
     * Skips sizes exceeding either bound and keeps the one with the most pixels; on ties the first
     * one found stays. It returns null for an empty list or when nothing fits. sizes must not be
     * null.
     */
    public Camera.Size getBestSize(List<Camera.Size> sizes, int maxWidth, int maxHeight) {
        Camera.Size bestSize = null;
        int maxPixels = 0;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            if (size.width > maxWidth || size.height > maxHeight) {
                continue;
            }
            if (bestSize == null || (pixels > maxPixels)) {
                bestSize = size;
                maxPixels = pixels;
            }
        }
        return bestSize;
    }

    /**
     * 设备方向
     */
    private int mOldOrientation = -1;

    /**
     * One of 0, 90, 180 or 270 once the listener has fired; -1 before that.
     */
    int getDeviceOrientation() {
        return mOldOrientation;
    }

    /**
     * Buckets a sensor angle into the nearest quarter turn: 45 gives 0, 46 gives 90, 315 gives 270
     * and 316 gives 0. ORIENTATION_UNKNOWN (-1), reported when the device lies flat, matches no
     * range and so also gives 0.
     */
    public static int getOrientationDegree(int orientation) {
        int degree = 0;
        if (orientation >= 0 && orientation <= 45 || orientation > 315) {
            degree = 0;
        } else if (orientation > 45 && orientation <= 135) {
            degree = 90;
        } else if (orientation > 135 && orientation <= 225) {
            degree = 180;
        } else if (orientation > 225 && orientation <= 315) {
            degree = 270;
        }
        return degree;
    }

    /**
     * 录像过程中方向变化的监听类
     */
    private class RecordOrientationListener extends OrientationEventListener {

        /**
         * Creates a OrientationEventListener.
         *
         * @param context for the OrientationEventListener.
         */
        public RecordOrientationListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Values are snapped to quarter turns, so the field changes only when the device
            // crosses a bucket boundary.
            int degree = getOrientationDegree(orientation);
            if (degree != mOldOrientation) {
                mOldOrientation = degree;
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    /**
     * 用于异步加载相机打开
     */
    private class CameraAsyncTask extends AsyncTask<Integer, Void, Camera> {

        @Override
        protected Camera doInBackground(Integer... integers) {
            // Opening runs on a background thread because Camera.open can block. A
            // RuntimeException, for example when the camera is in use, yields null.
            LogUtils.i(TAG, "doInBackground: 打开相机" + integers[0]);
            try {
                return Camera.open(integers[0]);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Camera camera) {
            super.onPostExecute(camera);
            LogUtils.i(TAG, "onPostExecute: 打开相机" + camera);
            // Runs on the UI thread. A null result leaves mCamera null and nothing else happens.
            mCamera = camera;
            if (mCamera != null) {
                // Same setup sequence as the back-camera branch of openCamera: parameters, display
                // rotation, preview display, then preview.
                setCameraParameters(mCamera);

                updateCameraOrientation();
                try {
                    mCamera.setPreviewDisplay(getHolder());
                    mCamera.startPreview();
                    if (mIsFrontCamera) {
                        // The portrait scene is applied only if the driver lists it, and the scene
                        // remembered by setHDRmode is not reapplied on this path.
                        setBeautifulFacemode(Camera.Parameters.SCENE_MODE_PORTRAIT);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Stored by setCameraMode and returned by getCameraMode; no other method in this class reads
     * it.
     */
    public enum CameraMode {
        RECODRD_MODE,
        TAKE_PIC_MODE
    }

    /**
     * Each value maps to the Camera.Parameters flash constant of the same name in the two flash
     * setters, and OFF also serves as their default.
     */
    public enum FlashModes {
        ON, OFF, AUTO, TORCH
    }
}
