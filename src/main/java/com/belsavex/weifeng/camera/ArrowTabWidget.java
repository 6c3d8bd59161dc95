/*
 * Draws a white triangle on the tab bar's bottom edge, centred under the current tab and sliding
 * with the pager. Callers set the tab count, then feed page position and scroll offset through
 * updateArrow; each setter stores its value and invalidates, and onDrawForeground rebuilds the
 * path from that state.
 */
package com.belsavex.weifeng.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TabWidget;

/**
 * 标签栏：底部的小箭头指向当前页，随ViewPager滑动
 */
public class ArrowTabWidget extends TabWidget {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int tabCount = 1;
    private int position;
    private int offsetPixels;

    public ArrowTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setTabCount(int count) {
        // Clamped to at least 1 so the divisions in onDrawForeground never divide by zero.
        tabCount = Math.max(count, 1);
        invalidate();
    }

    /**
     * @param position     ViewPager当前页
     * @param offsetPixels 页面滑出的像素（页宽按本控件宽计）
     */
    public void updateArrow(int position, int offsetPixels) {
        this.position = position;
        this.offsetPixels = offsetPixels;
        invalidate();
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        float tabWidth = getWidth() / (float) tabCount;
        // Example: width 600 and 3 tabs give tabWidth 200; at position 1 with offset 300, x = 200
        // × 1.5 + 300 / 3 = 400, so half a page swipe moves the arrow half a tab.
        float x = tabWidth * (position + 0.5f) + offsetPixels / (float) tabCount;
        float size = getHeight() / 6f;
        path.reset();
        path.moveTo(x - size, getHeight());
        path.lineTo(x + size, getHeight());
        path.lineTo(x, getHeight() - size);
        path.close();
        canvas.drawPath(path, paint);
    }
}
