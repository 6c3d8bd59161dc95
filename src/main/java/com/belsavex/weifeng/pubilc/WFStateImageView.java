/*
 * An AppCompatImageView that adds no behaviour; each constructor passes its arguments unchanged to
 * the matching superclass constructor, so it can be built from code or layout inflation.
 */
package com.belsavex.weifeng.pubilc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class WFStateImageView extends AppCompatImageView {
    public WFStateImageView(Context context) {
        super(context);
    }
    public WFStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public WFStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
