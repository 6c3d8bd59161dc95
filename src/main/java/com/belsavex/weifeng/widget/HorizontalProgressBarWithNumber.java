/*
 * Replaces the standard ProgressBar drawing. onDraw paints the reached part of a line in blue, the
 * remaining part in light gray, and the percentage text after the line. onMeasure raises the
 * height so that 1.5 times the text size plus vertical padding fits.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条，右侧显示百分比数字（最大值100）
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        // 12sp, converted with scaledDensity so the text follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = (int) (paint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), Math.max(getMeasuredHeight(), h));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        String text = getProgress() + "%";
        float textWidth = paint.measureText(text);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        // An 8px gap separates the bar from the text, so the bar shortens as the text widens:
        // "100%" leaves less line than "5%".
        float barEnd = w - textWidth - 8;
        float y = getHeight() / 2f;
        // With barEnd 400 and progress 25 of 100, the reached part is 100px. Math.max keeps a max
        // of 0 from dividing by zero.
        float reached = barEnd * getProgress() / Math.max(1, getMax());
        // The stroke is a quarter of the view height.
        paint.setStrokeWidth(y / 2);
        paint.setColor(Color.rgb(0x2b, 0x8c, 0xe6));
        canvas.drawLine(getPaddingLeft(), y, getPaddingLeft() + reached, y, paint);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(getPaddingLeft() + reached, y, getPaddingLeft() + barEnd, y, paint);
        paint.setColor(Color.DKGRAY);
        // Ascent is negative, so subtracting half of descent plus ascent centres the text
        // vertically on the line.
        canvas.drawText(text, getPaddingLeft() + barEnd + 8, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
