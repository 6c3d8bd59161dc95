/*
 * Paints one filled path, a rounded rectangle plus a triangular pointer at its horizontal centre,
 * before drawing its children. It pads the content so the children sit inside the rectangle, clear
 * of the pointer. The pointer side comes from setLookUp, which BubbleDialog calls on each show.
 */
package com.belsavex.weifeng.CustomDialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

/**
 * Rounded bubble with a pointer ("look") on its top or bottom edge, drawn behind its content.
 */
public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Pointer height in pixels. It also becomes the padding on the pointer side, so changing it
     * lays out the content again.
     */
    private int lookLength;
    private int lookWidth;
    private int bubbleRadius;
    private boolean lookUp = true;

    public BubbleLayout(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; without this call the bubble would not be painted.
        setWillNotDraw(false);
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        updatePadding();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        invalidate();
    }

    public void setBubbleRadius(int bubbleRadius) {
        this.bubbleRadius = bubbleRadius;
        invalidate();
    }

    void setLookUp(boolean lookUp) {
        this.lookUp = lookUp;
        updatePadding();
    }

    private void updatePadding() {
        // The padding uses the radius current at this call. setBubbleRadius on its own redraws but
        // does not pad again.
        setPadding(bubbleRadius, lookUp ? lookLength : bubbleRadius, bubbleRadius, lookUp ? bubbleRadius : lookLength);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cx = w / 2;
        // Example: a 200 by 100 view with look length 20, pointing up, has a body from y 20 to 100
        // and the pointer tip at (100, 0).
        RectF body = new RectF(0, lookUp ? lookLength : 0, w, lookUp ? h : h - lookLength);
        path.reset();
        path.addRoundRect(body, bubbleRadius, bubbleRadius, Path.Direction.CW);
        float base = lookUp ? body.top : body.bottom, tip = lookUp ? 0 : h;
        path.moveTo(cx - lookWidth / 2f, base);
        path.lineTo(cx, tip);
        path.lineTo(cx + lookWidth / 2f, base);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
