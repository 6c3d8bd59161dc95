/*
 * An ImageView with no added behaviour; the one-argument constructor passes a null attribute set
 * to the two-argument one.
 */
package com.quamemex.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 对焦框
 */
public class FocusImageView extends ImageView {

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
