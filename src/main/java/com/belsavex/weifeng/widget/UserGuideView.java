/*
 * Overlay that dims everything except a padded rectangle around a target view, draws a line from a
 * tip view's centre to that rectangle, and places the tip below or above the target.
 * setHightLightView shows the overlay and asks for layout and drawing, and both recompute the
 * rectangle from the current window positions. On release, the overlay hides and notifies its
 * listener when the touch is inside the rectangle, or anywhere when outside-dismiss is on.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * First-run guide overlay: dims the screen except the highlighted view and shows a tip view next to
 * it. A tap hides it and tells the OnDismissListener, which may highlight the next view.
 */
public class UserGuideView extends FrameLayout {
    private final Paint mDim = new Paint();
    private final Paint mArrow = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the target's bounds in this overlay's coordinates, widened by mMargin on each side; it
     * is empty when no target is set.
     */
    private final Rect mRect = new Rect();
    private final int[] mLoc = new int[2];
    private View mTarget;
    private View mTipView;
    private boolean mTouchOutsideDismiss;
    private boolean mShowArrow = true;
    private int mMargin;
    private OnDismissListener mListener;

    public interface OnDismissListener {
        void onDismiss(UserGuideView userGuideView);
    }

    public UserGuideView(Context context) {
        this(context, null);
    }

    public UserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mDim.setColor(0xAA000000);
        mArrow.setColor(0xFFFFFFFF);
        mArrow.setStrokeWidth(4);
        setVisibility(GONE);
    }

    public void setTouchOutsideDismiss(boolean dismiss) {
        mTouchOutsideDismiss = dismiss;
    }

    public void setShowArrow(boolean showArrow) {
        mShowArrow = showArrow;
    }

    public void setMargin(int margin) {
        mMargin = margin;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mListener = listener;
    }

    public void setTipView(View tipView, int width, int height) {
        // A different earlier tip is removed so that only one tip view is a child; passing the
        // same view again only updates its size.
        if (mTipView != null && mTipView != tipView) {
            removeView(mTipView);
        }
        mTipView = tipView;
        if (tipView.getParent() == this) {
            tipView.setLayoutParams(new LayoutParams(width, height));
        } else {
            addView(tipView, new LayoutParams(width, height));
        }
    }

    public void setHightLightView(View target) {
        mTarget = target;
        setVisibility(VISIBLE);
        requestLayout();
        invalidate();
    }

    private void targetRect() {
        mRect.setEmpty();
        if (mTarget == null) {
            return;
        }
        getLocationInWindow(mLoc);
        // The two window positions are subtracted to get the target's offset inside this overlay:
        // an overlay at (0, 50) and a target at (100, 250) give (100, 200).
        int x = -mLoc[0], y = -mLoc[1];
        mTarget.getLocationInWindow(mLoc);
        x += mLoc[0];
        y += mLoc[1];
        mRect.set(x - mMargin, y - mMargin, x + mTarget.getWidth() + mMargin, y + mTarget.getHeight() + mMargin);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTipView == null) {
            return;
        }
        targetRect();
        int w = mTipView.getMeasuredWidth(), h = mTipView.getMeasuredHeight();
        // The tip starts at the rectangle's left edge, clamped so that it fits across the view:
        // left 900, width 1080 and a tip 300 wide give x = 780.
        int x = Math.max(0, Math.min(mRect.left, getWidth() - w));
        // The tip goes mMargin below the rectangle if it fits; otherwise it goes mMargin above,
        // clamped to the top edge.
        int y = mRect.bottom + mMargin + h <= getHeight() ? mRect.bottom + mMargin : Math.max(0, mRect.top - mMargin - h);
        mTipView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        targetRect();
        int w = getWidth(), h = getHeight();
        // Four bands around the rectangle are dimmed and the rectangle stays clear. With an empty
        // rectangle at the origin, the second band covers the whole view.
        canvas.drawRect(0, 0, w, mRect.top, mDim);
        canvas.drawRect(0, mRect.bottom, w, h, mDim);
        canvas.drawRect(0, mRect.top, mRect.left, mRect.bottom, mDim);
        canvas.drawRect(mRect.right, mRect.top, w, mRect.bottom, mDim);
        if (mShowArrow && mTipView != null) {
            canvas.drawLine(mTipView.getLeft() + mTipView.getWidth() / 2f, mTipView.getTop() + mTipView.getHeight() / 2f,
                    mRect.centerX(), mRect.centerY(), mArrow);
        }
        // Children are drawn after the dim, so the tip view stays bright on top.
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            targetRect();
            // The rectangle is recomputed here because the target may have moved since the last
            // layout.
            if (mTouchOutsideDismiss || mRect.contains((int) event.getX(), (int) event.getY())) {
                setVisibility(GONE);
                if (mListener != null) {
                    mListener.onDismiss(this);
                }
            }
        }
        return true;
    }
}
