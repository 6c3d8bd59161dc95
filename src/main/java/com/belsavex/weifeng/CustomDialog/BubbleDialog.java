/*
 * Builds the dialog through chained setters, then places its window only when show runs, so every
 * setter must be called before show. On show, the content is wrapped once in a BubbleLayout and
 * the pointer side is set from the chosen position. The window is then anchored at the screen's
 * top-left, with x set to the margin and y worked out from where the clicked view sits on screen.
 */
package com.belsavex.weifeng.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog showing its content in a BubbleLayout above or below the view that was clicked.
 */
public class BubbleDialog extends Dialog {
    /**
     * TOP puts the bubble above the clicked view with its pointer at the bottom. BOTTOM, the
     * default, puts it below with the pointer up.
     */
    public enum Position {TOP, BOTTOM}

    private View contentView;
    private View clickedView;
    private BubbleLayout bubbleLayout;
    private Position position = Position.BOTTOM;
    /**
     * Added to the computed y in both positions, so a positive value moves the window down.
     */
    private int offsetY;
    /**
     * WRAP_CONTENT, a negative value, is the default. A negative height makes a TOP dialog measure
     * the bubble to find its height.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Used only as the window's x offset from the left edge.
     */
    private int margin;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog addContentView(View view) {
        contentView = view;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        return this;
    }

    public BubbleDialog setLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        return this;
    }

    @Override
    public void show() {
        // A default bubble is made only if none was set, and its look length, look width, radius
        // and colour then stay unset.
        if (bubbleLayout == null) bubbleLayout = new BubbleLayout(getContext());
        // The content is attached only while it has no parent, so a second show reuses the bubble
        // already set as content instead of adding the view twice.
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView);
            setContentView(bubbleLayout);
        }
        bubbleLayout.setLookUp(position == Position.BOTTOM);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.width = width;
        lp.height = height;
        lp.x = margin;
        if (clickedView != null) {
            int[] loc = new int[2];
            clickedView.getLocationOnScreen(loc);
            int bubbleHeight = height;
            // For TOP with a negative height, the bubble is measured with unbounded height. The
            // width is exact when a fixed width is set, otherwise at most the screen width.
            if (position == Position.TOP && bubbleHeight < 0) {
                int widthSpec = width >= 0
                        ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(getContext().getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST);
                bubbleLayout.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                bubbleHeight = bubbleLayout.getMeasuredHeight();
            }
            // Example: the clicked view is at screen y 500 and is 80 tall, with offsetY 10. BOTTOM
            // gives 500 + 80 + 10 = 590. TOP with a measured bubble of 200 gives 500 - 200 + 10 =
            // 310.
            lp.y = (position == Position.BOTTOM ? loc[1] + clickedView.getHeight() : loc[1] - Math.max(bubbleHeight, 0)) + offsetY;
        }
        window.setAttributes(lp);
        super.show();
    }
}
