/*
 * Routes every touch on the given ImageView through a GestureDetector and turns confirmed single
 * taps into onViewTap calls with the view and the tap coordinates. The constructor installs itself
 * as the view's touch listener, which replaces any listener set earlier.
 */
package com.quamemex.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Watches an ImageView's touches and reports single taps to an {@link OnViewTapListener}.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private final ImageView mImageView;
    private final GestureDetector mGestureDetector;
    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming; without it single
                // taps are never confirmed.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                }
                // This fires only after the double-tap timeout passes with no second tap, so a
                // double tap gives no onViewTap.
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mGestureDetector.onTouchEvent(event);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
