/*
 * Forwards face arrays from the legacy camera's face detection to a Handler as message 112, with
 * the faces as the message object.
 */
package com.quamemex.camera.view.face;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * 相机人脸检测回调，检测到人脸时以what=112发给界面
 */
public class GoogleDetectListenerImpl implements Camera.FaceDetectionListener {

    public static final int FACE_DETECT_MSG = 112;
    private final Handler mHandler;

    public GoogleDetectListenerImpl(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        // Null or empty results are dropped, so the receiver never gets a message for "no faces".
        if (faces != null && faces.length > 0 && mHandler != null) {
            Message msg = mHandler.obtainMessage(FACE_DETECT_MSG, faces);
            mHandler.sendMessage(msg);
        }
    }
}
