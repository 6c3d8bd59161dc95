/*
 * Seek bar drawn turned by -90 degrees so its track runs along the view's height, and which
 * springs back to the middle when released. Measuring and size changes swap width and height for
 * the superclass, drawing rotates the canvas to match, and touch handling maps the finger's
 * vertical position straight to progress.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import androidx.appcompat.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * HorizontalSeekbar <松手后回到中间位置的拖动条>
 */
public class HorizontalSeekbar extends AppCompatSeekBar {
    private static final String TAG = "VerticalSeekBar";
    public HorizontalSeekbar(Context context) {
        super(context);
    }

    public HorizontalSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Width and height are swapped so the superclass lays its track along the view's height.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        //交换宽高
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result is swapped back so the view takes the
        // vertical shape.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas c) {
        //按高度向左平移画布
        c.rotate(-90);
        // After the rotation, drawing along x would go above the view; shifting by the height
        // moves the track's start to the bottom edge.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    // Handle touch interaction
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Release always recenters, for example to 50 when max is 100.
                setProgress(getMax() / 2);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The top edge gives max and the bottom edge gives 0: with max 100, height 400 and
                // y 100, progress is 100 - 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                // Re-runs the swapped size handling with the current size after each progress
                // change, so the superclass places its drawing again for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
            default:

                break;
        }
        // Every event is consumed while enabled; the superclass never sees touches, so dragging
        // sets the progress from the touch position here.
        return true;
    }
}
