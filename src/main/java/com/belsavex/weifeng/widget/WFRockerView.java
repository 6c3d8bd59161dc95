/*
 * Joystick that draws its own base and knob and computes the knob position from touches without
 * the parent's touch handling. A press resets the sector memory and calls onStart. Each press and
 * move clamps the knob within 70% of the radius and reports length and angle. Release or cancel
 * recentres the knob and calls onFinish.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kongqw.rockerlibrary.view.RockerView;

/**
 * Rocker reporting the knob's distance from the centre (0 to 1) and its direction in degrees
 * (0 right, 90 up), while it is held; in CALL_BACK_MODE_STATE_CHANGE only when the 45-degree
 * sector changes.
 */
public class WFRockerView extends RockerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RockerListener rockerListener;
    private float knobX, knobY;
    /**
     * Holds the 45-degree sector of the last touch, from 0 to 7; -1 makes the next touch always
     * report.
     */
    private int lastSector = -1;

    public WFRockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRockerListener(RockerListener listener) {
        rockerListener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Full deflection is reached at 70% of the half-size radius, so the knob circle, at 30% of
        // it, stays inside the base.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius() * 0.7f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastSector = -1;
                if (rockerListener != null) rockerListener.onStart();
            case MotionEvent.ACTION_MOVE:
                // Y is flipped so that upward is positive: a touch straight above the centre gives
                // an angle of 90.
                float dx = event.getX() - cx, dy = cy - event.getY();
                float len = Math.min(1f, (float) Math.hypot(dx, dy) / r);
                // atan2 returns -180 to 180; adding 360 and taking the remainder maps it to 0 up
                // to 360, so -90 becomes 270.
                float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
                knobX = (float) (len * r * Math.cos(Math.toRadians(angle)));
                knobY = (float) (len * r * Math.sin(Math.toRadians(angle)));
                int sector = (int) (angle / 45);
                // In move mode every event is reported; otherwise a report comes only when the
                // sector changes, for example from sector 1 at 80 degrees to sector 2 at 100.
                if (rockerListener != null && (mCallBackMode == CallBackMode.CALL_BACK_MODE_MOVE || sector != lastSector)) {
                    rockerListener.callBack(len, angle);
                }
                lastSector = sector;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = knobY = 0;
                if (rockerListener != null) rockerListener.onFinish();
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, radius(), paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx + knobX, cy - knobY, radius() * 0.3f, paint);
    }

    public interface RockerListener {
        void callBack(float length, float angle);

        void onStart();

        void onFinish();
    }
}
