/*
 * Draws a dark base circle and a light knob one third of the base radius. onTouchEvent moves the
 * knob toward the finger, limited to two thirds of the base radius, and onDraw recentres it once
 * the gesture ends. It stores the knob position only for drawing and reports nothing to any
 * listener.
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
 * JoystickView <摇杆：圆形底盘，摇杆头跟随手指，松手回中>
 */
public class JoystickView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float knobX, knobY;
    private boolean touching;

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(touching ? knobX : cx, touching ? knobY : cy, r / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 2 / 3;
        float dx = event.getX() - cx, dy = event.getY() - cy;
        float len = (float) Math.hypot(dx, dy);
        // Scales the touch vector onto the limit circle: with r 60 and a touch 120px from the
        // centre, k is 0.5, so the knob sits 60px out on the same line.
        float k = len > r ? r / len : 1;
        knobX = cx + dx * k;
        knobY = cy + dy * k;
        // Up and cancel clear touching, which makes the next draw place the knob back at the
        // centre.
        touching = event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL;
        invalidate();
        return true;
    }
}
