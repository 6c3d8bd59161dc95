/*
 * Keeps one child of the row selected. After inflation every child gets this group as its click
 * listener and the first child is marked; each later tap on another child moves the selection,
 * repaints the marks and notifies the listener. Marking reaches only children that implement
 * IScrollTabView, although any child can be selected and reported.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belsavex.weifeng.Interface.IScrollTabView;

/**
 * Row of mode tabs: a tap selects one tab, unselects the others and reports it; while disabled
 * taps are ignored. The first child starts selected.
 */
public class ScrollTabViewGroup extends LinearLayout implements View.OnClickListener {
    private IOnSelectedListener mListener;
    /**
     * Holds the child selected now; it is null before inflation finishes, and with no children
     * getChildAt(0) leaves it null.
     */
    private View mSelected;

    public interface IOnSelectedListener {
        void onSelected(View view);
    }

    public ScrollTabViewGroup(Context context) {
        super(context);
    }

    public ScrollTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        mSelected = getChildAt(0);
        mark();
    }

    public void setOnTabSelected(IOnSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A tap on the tab already selected is dropped, so the listener is not told twice. While
        // the row is disabled, the selection stays and no callback fires.
        if (!isEnabled() || v == mSelected) {
            return;
        }
        mSelected = v;
        mark();
        if (mListener != null) {
            mListener.onSelected(v);
        }
    }

    private void mark() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IScrollTabView) {
                if (child == mSelected) {
                    ((IScrollTabView) child).onSelected();
                } else {
                    ((IScrollTabView) child).onMissSelected();
                }
            }
        }
    }
}
