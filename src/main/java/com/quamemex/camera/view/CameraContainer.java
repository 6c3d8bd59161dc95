/*
 * Layout that fills itself with a CameraView and passes on its settings, zoom, face detection,
 * recording and lifecycle calls, logging any failure in face detection. Taking a picture stores
 * the listener. The picture callback then decodes the JPEG bytes, rotates them by the camera and
 * device orientation, writes them to a new file under the image folder and asks the media scanner
 * to index it. Preview restarts after each shot, and the listener gets the bitmap, which is null
 * when decoding failed. A tap on the container asks the camera to focus at that point.
 */
package com.quamemex.camera.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.quamemex.FileOperateUtil;
import com.quamemex.utils.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 相机容器：持有CameraView，拍照保存到 rootPath/WFPhoto
 */
public class CameraContainer extends RelativeLayout implements IActivityLifiCycle {

    public static final String TAG = "CameraContainer";
    private CameraView mCameraView;
    /**
     * This relative folder goes to FileOperateUtil.getFolderPath with the image type; setRootPath
     * replaces it for later shots.
     */
    private String mRootPath = "DCIM/WF";//存储的根目录
    /**
     * Holds the listener of the last takePicture call. The shared picture callback reports to it,
     * so a newer call replaces the older listener.
     */
    private TakePictureListener mListener;

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraView = new CameraView(context);
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRootPath(String rootPath) {
        this.mRootPath = rootPath;
    }

    public void setFocusMode(String focusMode) {
        mCameraView.setmFocusMode(focusMode);
    }

    public void setCameraMode(CameraView.CameraMode cameraMode) {
        mCameraView.setCameraMode(cameraMode);
    }

    public List<Camera.Size> getSupportedPicktureSizes() {
        Camera.Parameters parameters = mCameraView.getSupportedParameters();
        return parameters == null ? null : parameters.getSupportedPictureSizes();
    }

    public int getPositionChecked() {
        return mCameraView.getPositionChecked();
    }

    public void setPictureSize(Camera.Size size) {
        mCameraView.setPictureSizes(size);
    }

    public List<String> getSupportedColorEffects() {
        Camera.Parameters parameters = mCameraView.getSupportedParameters();
        return parameters == null ? null : parameters.getSupportedColorEffects();
    }

    public void setColorEffect(String colorEffect) {
        mCameraView.setColorEffect(colorEffect);
    }

    public void setExposureValue(int modesId) {
        mCameraView.setExposureValue(modesId);
    }

    public boolean setWhiteBalance(int modesId, boolean isSupport) {
        return mCameraView.setWhiteBalanceMode(modesId, isSupport);
    }

    public boolean setIsoValue(int value, boolean isShow) {
        return mCameraView.setISOValue(value, isShow);
    }

    public boolean setHDRmode(String sceneMode) {
        return mCameraView.setHDRmode(sceneMode);
    }

    public boolean setFlashMode_pic(CameraView.FlashModes flashModes) {
        return mCameraView.setFlashMode_pic(flashModes);
    }

    public CameraView.FlashModes getFlashMode_video() {
        return mCameraView.getFlashMode_video();
    }

    public boolean setFlashMode_video(CameraView.FlashModes flashModes) {
        return mCameraView.setFlashMode_video(flashModes);
    }

    public int getMaxZoom() {
        return mCameraView.getMaxZoom();
    }

    public int getZoom() {
        return mCameraView.getZoom();
    }

    public void setZoom(int zoom) {
        mCameraView.setZoom(zoom);
    }

    public void setZoomChangeListener(CameraView.ZoomChangeListener listener) {
        mCameraView.setzoomChangeListener(listener);
    }

    /**
     * 云台变焦键：true拉近一档，false拉远一档
     */
    public void handleZoom(boolean isZoomIn) {
        int max = getMaxZoom();
        if (max <= 0) {
            return;
        }
        // Each key press moves one step, and steps past 0 or past max are dropped, so at max 30 a
        // zoom-in from 30 does nothing.
        int zoom = getZoom() + (isZoomIn ? 1 : -1);
        if (zoom >= 0 && zoom <= max) {
            setZoom(zoom);
        }
    }

    public boolean getCameraFace() {
        return mCameraView.getCameraFace();
    }

    public void switchCamera() {
        mCameraView.switchCamera();
    }

    public int getMaxNumDetectedFaces() {
        return mCameraView.getMaxNumDetectedFaces();
    }

    public void setFaceDetectionListener(Camera.FaceDetectionListener listener) {
        mCameraView.setFaceDetectionListener(listener);
    }

    public void startFaceDetection() {
        // A RuntimeException from CameraView is logged and swallowed, so a face detection failure
        // doesn't reach the caller.
        try {
            mCameraView.startFaceDetection();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "startFaceDetection: " + e.getMessage());
        }
    }

    public void stopFaceDetection() {
        try {
            mCameraView.stopFaceDetection();
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "stopFaceDetection: " + e.getMessage());
        }
    }

    public boolean isRecording() {
        return mCameraView.isRecording();
    }

    public boolean startRecord(double frameRate) {
        return mCameraView.startRecord(frameRate);
    }

    /**
     * 停止录像，视频缩略图交给监听显示
     */
    public void stopRecord(TakePictureListener listener) {
        Bitmap thumbnail = mCameraView.stopRecord();
        if (listener != null) {
            // The video thumbnail goes to onAnimtionEnd with isVideo true, whatever stopRecord
            // returns, including null.
            listener.onAnimtionEnd(thumbnail, true);
        }
    }

    public void takePicture(TakePictureListener listener) {
        mListener = listener;
        // The container's own callback handles the picture bytes; the listener is also passed on
        // to CameraView.
        mCameraView.takePicture(pictureCallback, listener);
    }

    /**
     * 点击预览对焦：点按位置换算为对焦区域的坐标(-1000..1000)交给CameraView
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Maps the tap into the -1000 to 1000 focus space: on a view 1080 wide, x = 540 gives
            // 0 and x = 1080 gives 1000.
            mCameraView.onFocus(new Point((int) (event.getX() * 2000 / getWidth()) - 1000,
                    (int) (event.getY() * 2000 / getHeight()) - 1000), null);
        }
        // Returning true on the down event is what lets this view receive the matching up event.
        return true;
    }

    public void stopOrienListener() {
        mCameraView.stopOrienListener();
    }

    @Override
    public void onStart() {
        mCameraView.onStart();
    }

    @Override
    public void onStop() {
        mCameraView.onStop();
    }

    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Empty or undecodable data leaves the bitmap null. That skips saving, but preview
            // still restarts and the listener is still called.
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                bitmap = rotatePicture(bitmap);
                savePicture(bitmap);
            } else {
                LogUtils.e(TAG, "onPictureTaken: 没有照片数据");
            }
            // Preview is restarted here because the camera stops it to take a picture.
            mCameraView.startPreView();
            if (mListener != null) {
                mListener.onTakePictureEnd(bitmap);
            }
        }
    };

    /**
     * 按传感器方向和手机方向旋转照片
     */
    private Bitmap rotatePicture(Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(CameraView.getCameraId(), info);
        // A device orientation below zero is treated as 0.
        int orientation = Math.max(mCameraView.getDeviceOrientation(), 0);
        // Front cameras subtract the device orientation because their image is mirrored. With
        // sensor 270 and device 90, a front camera gives 180 and a back camera gives 0.
        int degree = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (info.orientation - orientation + 360) % 360 : (info.orientation + orientation) % 360;
        // At 0 degrees the decoded bitmap is returned as it is, with no copy made.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void savePicture(Bitmap bitmap) {
        File folder = new File(FileOperateUtil.getFolderPath(getContext(), FileOperateUtil.TYPE_IMAGE, mRootPath));
        if (!folder.exists()) {
            // If the folder can't be made, opening the file throws and the error is only logged.
            folder.mkdirs();
        }
        File file = new File(folder, "IMG_" + FileOperateUtil.createFileNmae(FileOperateUtil.MEDIA_FORMAT_JPG));
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // The rotated bitmap is re-encoded at quality 100 instead of writing the camera's
                // bytes, so the camera's EXIF data isn't carried into the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // The stream is closed even when compressing throws.
                bos.close();
            }
            // The scan broadcast makes the new file visible to media apps, and it is sent only
            // after the write succeeds.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (IOException e) {
            LogUtils.e(TAG, "savePicture: " + e.getMessage());
        }
    }

    /**
     * 拍照结束与缩略图动画结束的回调
     */
    public interface TakePictureListener {
        void onTakePictureEnd(Bitmap bm);

        void onAnimtionEnd(Bitmap bm, boolean isVideo);
    }
}
