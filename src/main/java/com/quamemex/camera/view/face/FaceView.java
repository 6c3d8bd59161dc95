/*
 * Draws green outlines around faces reported by the camera over a preview, and reports where the
 * first face's centre lies relative to the view centre. setFaces and clearFaces store the array
 * and request a redraw. onDraw and getFaceLocation both rebuild the mapping matrix from the
 * current view size, the orientation and the camera id that CameraView reports, then map each face
 * rectangle through it.
 */
package com.quamemex.camera.view.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import com.quamemex.camera.view.CameraView;

/**
 * 在预览上画出人脸框，并给出第一张脸相对预览中心的位置
 */
public class FaceView extends View {

    private Camera.Face[] mFaces;
    /**
     * Rotation in degrees, applied after the mirror step; it stays 90 until setOrientation changes
     * it.
     */
    private int mOrientation = 90;
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final Paint mPaint;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.GREEN);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4f);
    }

    public void setFaces(Camera.Face[] faces) {
        this.mFaces = faces;
        invalidate();
    }

    public void clearFaces() {
        mFaces = null;
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }

    /**
     * 第一张脸的中心相对视图中心的偏移(像素)，没有人脸时为0
     */
    public float[] getFaceLocation() {
        float[] location = new float[2];
        if (mFaces != null && mFaces.length > 0) {
            prepareMatrix();
            mRect.set(mFaces[0].rect);
            mMatrix.mapRect(mRect);
            // A face centred at driver point (0,0) maps to the view centre, so the offset is
            // (0,0); with no faces both values stay 0.
            location[0] = mRect.centerX() - getWidth() / 2f;
            location[1] = mRect.centerY() - getHeight() / 2f;
        }
        return location;
    }

    /**
     * 驱动坐标(-1000~1000)到视图坐标，前置摄像头镜像
     */
    private void prepareMatrix() {
        boolean mirror = false;
        if (CameraView.getCameraId() >= 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(CameraView.getCameraId(), info);
            mirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        // The steps run in this order: mirror, rotate about the origin, scale the 2000-unit range
        // to the view, then move the origin to the centre. For a 1000x2000 view with no mirror and
        // 90 degrees, driver point (1000,0) rotates to (0,1000), scales to (0,1000) and ends at
        // (500,2000).
        mMatrix.setScale(mirror ? -1 : 1, 1);
        mMatrix.postRotate(mOrientation);
        mMatrix.postScale(getWidth() / 2000f, getHeight() / 2000f);
        mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFaces == null || mFaces.length == 0) {
            return;
        }
        prepareMatrix();
        for (Camera.Face face : mFaces) {
            mRect.set(face.rect);
            mMatrix.mapRect(mRect);
            canvas.drawRect(mRect, mPaint);
        }
    }
}
