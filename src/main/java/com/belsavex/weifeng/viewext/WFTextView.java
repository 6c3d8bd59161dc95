/*
 * An AppCompatTextView with no added behaviour; its three constructors forward their arguments
 * unchanged to the superclass, so it works from code or inflation.
 */
package com.belsavex.weifeng.viewext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class WFTextView extends AppCompatTextView {
    public WFTextView(Context context) {
        super(context);
    }

    public WFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WFTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
