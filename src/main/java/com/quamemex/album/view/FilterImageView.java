/*
 * Image view drawn as a circle on a ring of the bar colour, which tints its image while pressed.
 * Each touch goes to a GestureDetector with this view as its listener: onDown applies a multiply
 * tint, up or cancel clears it, and taps and long presses become performClick and
 * performLongClick. onDraw fills a slightly larger circle in the bar colour, then clips to a
 * circular path and paints white before the image.
 */
package com.quamemex.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.msageek.cameralibrary.R;

public class FilterImageView extends ImageView implements GestureDetector.OnGestureListener {

    public static final String TAG = "FilterImageView";
    /**
     * Turns on anti-aliasing and bitmap filtering on the canvas while the clipped image is drawn.
     */
    public PaintFlagsDrawFilter mPaintFlagsDrawFilter;
    Paint paint;
    /**
     * Built once, on the first onDraw, from the size measured then; later size changes do not
     * rebuild it.
     */
    Path path;
    private GestureDetector mGestureDetector;

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, this);
        init();
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, this);
        init();
    }

    public FilterImageView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, this);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tint is cleared on every up or cancel, whether or not the gesture ends as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL || event.getActionMasked() == MotionEvent.ACTION_UP) {
            removeFilter();
        }
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Uses the background when there is no image drawable. MULTIPLY with the bar colour darkens
     * the drawable.
     */
    private void setFilter() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawable = getBackground();
        }
        if (drawable != null) {
            drawable.setColorFilter(getResources().getColor(R.color.camera_bar_bg_color), PorterDuff.Mode.MULTIPLY);
        }
    }

    private void removeFilter() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            drawable = getBackground();
        }
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        setFilter();
        // Returning true takes the down event, so this view keeps getting the gesture and taps and
        // long presses can be found.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        performClick();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        performLongClick();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 初始化
     */
    public void init() {
        // 此句将去锯齿
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        // The paint fills the ring drawn behind the clipped image.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(getResources().getColor(R.color.camera_bar_bg_color));
    }

    /**
     * 绘图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The measured height and width, each inset by 3 pixels.
        float height = getMeasuredHeight() - 3;
        // Example: a 100 x 100 view gives 97 x 97, a centre at 48.5 and a clip radius of 48.5.
        float width = getMeasuredWidth() - 3;
        if (path == null) {
            path = new Path();
            path.addCircle(width / 2, height / 2, Math.min(width / 2, height / 2),
                    Path.Direction.CCW);
            path.close();
        }
        // Drawn before the clip with a radius 1.5 larger, so a thin ring of the paint colour shows
        // around the image.
        canvas.drawCircle(width / 2, height / 2, Math.min(width / 2, height / 2) + 1.5f, paint);

        // restoreToCount at the end removes the save and the clip, so later drawing is not limited
        // to the circle.
        int saved = canvas.getSaveCount();
        canvas.save();
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        // The canvas's existing clip is intersected with the circle.
        canvas.clipPath(path);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        // The white fill shows through any transparent parts of the image inside the circle.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
