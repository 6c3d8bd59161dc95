/*
 * Shows a bitmap while it plays a view animation loaded from a resource, then hides itself and
 * hands that bitmap and a video flag to a TakePictureListener. Set the listener, the flag and the
 * image before calling startAnimation(int), because onAnimationEnd reads whatever those fields
 * hold when the animation finishes.
 */
package com.quamemex.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 拍照后飞向缩略图的临时图片，动画结束回调onAnimtionEnd
 */
public class TempImageView extends ImageView implements Animation.AnimationListener {

    private CameraContainer.TakePictureListener mListener;
    private Bitmap mBitmap;
    private boolean mIsVideo;

    public TempImageView(Context context) {
        this(context, null);
    }

    public TempImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(CameraContainer.TakePictureListener listener) {
        this.mListener = listener;
    }

    public void isVideo(boolean isVideo) {
        this.mIsVideo = isVideo;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // The bitmap is kept here so that onAnimationEnd can pass the same one to the listener.
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    public void startAnimation(int animResId) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), animResId);
        animation.setAnimationListener(this);
        // The view is made visible before the animation starts, and onAnimationEnd sets it back to
        // GONE.
        setVisibility(View.VISIBLE);
        startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onAnimtionEnd(mBitmap, mIsVideo);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
