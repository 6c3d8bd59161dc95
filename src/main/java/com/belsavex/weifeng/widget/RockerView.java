/*
 * Tracks a drag inside a circular base and reports to one RockerListener through two paths.
 * onTouchEvent reports each down or move at once. The clock Runnable, posted on the first touch of
 * a gesture, repeats every 100 ms while touching stays true. angle, distance and the knob position
 * are shared by both paths and are reset together on up or cancel, which also report once.
 * Detaching stops the repeat. postDelayed runs the clock on the view's UI thread, the same thread
 * as touch handling.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 摇杆：事件1为拖动中，事件2为定时上报当前方向和距离；松开后上报角度-1、距离0。
 * 角度为屏幕坐标下从右方顺时针的度数(0..359)，距离为离中心的像素数。
 */
public class RockerView extends View {
    public static final int EVENT_ACTION = 1;
    public static final int EVENT_CLOCK = 2;
    private static final int CLOCK_MS = 100;

    public interface RockerListener {
        void callback(int eventType, int currentAngle, float currentDistance);
    }

    private RockerListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rockerX, rockerY;
    /**
     * -1 means no direction: the value before any touch and again after release.
     */
    private int angle = -1;
    private float distance = 0;
    private boolean touching;

    private final Runnable clock = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.callback(EVENT_CLOCK, angle, distance);
            // Reschedules only while touching, so releasing ends the chain. The removeCallbacks in
            // the up branch also drops a run that is already pending.
            if (touching) postDelayed(this, CLOCK_MS);
        }
    };

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RockerListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A resize recentres the knob, even mid-drag, until the next move event.
        rockerX = w / 2f;
        rockerY = h / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(rockerX, rockerY, radius() / 3f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
                // Distance is capped at the base radius: a 200x200 view touched at (250,100) gives
                // dx 150, which is clamped to 100.
                distance = (float) Math.min(Math.hypot(dx, dy), radius());
                // atan2 gives -180..180 degrees; adding 360 and taking the remainder maps that to
                // 0..359. A touch straight above the centre has negative dy, giving -90, which
                // becomes 270.
                angle = (int) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
                double rad = Math.atan2(dy, dx);
                // The clamped distance places the knob on the base edge when the finger is
                // outside.
                rockerX = getWidth() / 2f + (float) (distance * Math.cos(rad));
                rockerY = getHeight() / 2f + (float) (distance * Math.sin(rad));
                if (listener != null) listener.callback(EVENT_ACTION, angle, distance);
                // The clock is posted only on the first event of a gesture, so later moves do not
                // stack extra runnables.
                if (!touching) {
                    touching = true;
                    postDelayed(clock, CLOCK_MS);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Removing the pending tick means no periodic report arrives after the release
                // report below.
                removeCallbacks(clock);
                angle = -1;
                distance = 0;
                rockerX = getWidth() / 2f;
                rockerY = getHeight() / 2f;
                // Release is reported with EVENT_CLOCK rather than EVENT_ACTION, carrying the
                // reset values.
                if (listener != null) listener.callback(EVENT_CLOCK, angle, distance);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing touching and removing the clock stops a view that detaches mid-drag from
        // reposting itself.
        touching = false;
        removeCallbacks(clock);
    }
}
