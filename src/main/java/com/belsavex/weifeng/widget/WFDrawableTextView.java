package com.belsavex.weifeng.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text tile of the camera home screen.
 */
public class WFDrawableTextView extends AppCompatTextView {
    public WFDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
