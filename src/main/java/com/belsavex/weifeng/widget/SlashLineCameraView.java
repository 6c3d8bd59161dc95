/*
 * Draws camera composition guides over whatever sits beneath this view: a rule-of-thirds grid,
 * optional corner-to-corner diagonals, and a translucent ring at the center. Four boolean flags
 * choose what appears. They are read from XML attributes in the constructor, and the setters
 * change them at runtime and trigger a redraw. Every guide is confined to a band that starts 45dp
 * below the top and ends 80dp above the bottom.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.utils.DisplayUtils;

public class SlashLineCameraView extends View {

    /**
     * Shared default for all four flags, so a view with no attributes set draws nothing until a
     * flag is enabled.
     */
    private static final boolean DEFAULT_GIRD_EXIST = false;

    private boolean mHasCenterGrid = DEFAULT_GIRD_EXIST;
    private boolean mHasMixGrid = DEFAULT_GIRD_EXIST;
    private boolean mHasJiuGongGeGrid = DEFAULT_GIRD_EXIST;
    private boolean mHasNoneGrid = DEFAULT_GIRD_EXIST;

    Paint mPaint;
    Paint mRingPaint;

    private RectF mRectF;

    public SlashLineCameraView(Context context) {
        this(context, null);
    }

    public SlashLineCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlashLineCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any attribute absent from XML or the style falls back to false. The TypedArray is
        // recycled right after the reads.
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.SlashLineCameraView, defStyleAttr, 0);
        // Attribute indices within R.styleable.SlashLineCameraView
        mHasCenterGrid = tArray.getBoolean(R.styleable.SlashLineCameraView_hasCenterGrid,
                DEFAULT_GIRD_EXIST);
        mHasMixGrid = tArray.getBoolean(R.styleable.SlashLineCameraView_hasMixGrid,
                DEFAULT_GIRD_EXIST);
        mHasJiuGongGeGrid = tArray.getBoolean(R.styleable.SlashLineCameraView_hasJiuGongGeGrid,
                DEFAULT_GIRD_EXIST);
        mHasNoneGrid = tArray.getBoolean(R.styleable.SlashLineCameraView_hasNoneGrid,
                DEFAULT_GIRD_EXIST);
        tArray.recycle();
        // Every constructor chains into this one, so the paints always exist before the first
        // onDraw.
        initPaint();
    }

    public boolean ismHasMixGrid() {
        return mHasMixGrid;
    }

    public boolean ismHasJiuGongGeGrid() {
        return mHasJiuGongGeGrid;
    }

    public boolean ismHasNoneGrid() {
        return mHasNoneGrid;
    }

    public boolean ismHasCenterGrid() {
        return mHasCenterGrid;
    }

    /**
     * Each setter invalidates the view so the change shows on the next frame.
     */
    public void setmHasMixGrid(boolean mHasMixGrid) {
        this.mHasMixGrid = mHasMixGrid;
        invalidate();
    }

    public void setmHasJiuGongGeGrid(boolean mHasJiuGongGeGrid) {
        this.mHasJiuGongGeGrid = mHasJiuGongGeGrid;
        invalidate();
    }

    public void setmHasNoneGrid(boolean mHasNoneGrid) {
        this.mHasNoneGrid = mHasNoneGrid;
        invalidate();
    }

    public void setmHasCenterGrid(boolean mHasCenterGrid) {
        this.mHasCenterGrid = mHasCenterGrid;
        invalidate();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(128);
        mPaint.setStrokeWidth(1.0F);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        // setAlpha runs after setColor, so the ring's alpha of 96 replaces whatever alpha the
        // resource color carried.
        mRingPaint.setColor(getResources().getColor(R.color.highLightColor));
        mRingPaint.setAlpha(96);
        mRingPaint.setStrokeWidth(8.0F);
        mRingPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The none flag overrides the others and suppresses every guide when true.
        if (!mHasNoneGrid) {
            // The mix flag adds diagonals on top of the thirds grid, while the JiuGongGe flag
            // alone draws only the thirds.
            if (mHasJiuGongGeGrid || mHasMixGrid) {
                if (mHasMixGrid) {
                    canvas.drawLine(0, dp2px(45), getRight(), getBottom() - dp2px(80), mPaint);
                    canvas.drawLine(getRight(), dp2px(45), 0, getBottom() - dp2px(80), mPaint);
                }
                canvas.drawLine(getRight() / 3, dp2px(45), getRight() / 3,
                        getBottom() - dp2px(80), mPaint);
                canvas.drawLine(getRight() * 2 / 3, dp2px(45), getRight() * 2 / 3,
                        getBottom() - dp2px(80),
                        mPaint);

                // Band height is getBottom() minus 125dp (45 plus 80). At density 2 with getBottom
                // 1600, that is 1600 minus 250, or 1350, so the lines fall at 90+450=540 and
                // 90+900=990.
                canvas.drawLine(0, dp2px(45) + (getBottom() - dp2px(125)) / 3,
                        getRight(), dp2px(45) + (getBottom() - dp2px(125)) / 3, mPaint);
                canvas.drawLine(0, dp2px(45) + (getBottom() - dp2px(125)) * 2 / 3,
                        getRight(), dp2px(45) + (getBottom() - dp2px(125)) * 2 / 3, mPaint);
            }

            if (mHasCenterGrid) {
                // The ring is centered in the band with a fixed radius of 80 pixels, not dp, so it
                // looks smaller on denser screens.
                mRectF = new RectF(getRight() / 2 - 80, dp2px(45) + (getBottom() - dp2px(125)) / 2 - 80,
                        getRight() / 2 + 80, dp2px(45) + (getBottom() - dp2px(125)) / 2 + 80);
                canvas.drawArc(mRectF, 0, 360, true, mRingPaint);
            }
        }
    }

    /**
     * Converts a dp value to whole pixels through DisplayUtils, using this view's context.
     */
    public int dp2px(float dpVal) {
        return DisplayUtils.dp2px(getContext(), dpVal);
    }
}
