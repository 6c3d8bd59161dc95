/*
 * Keeps an icon upright by rotating it opposite the given device orientation, either at once or
 * through a 300 ms animation that takes the shorter arc.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.belsavex.weifeng.Interface.Rotatable;

/**
 * Header icon that turns against the phone's rotation so it stays upright.
 */
public class RotateImageView extends AppCompatImageView implements Rotatable {

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        // This is the counter-rotation in degrees: orientation 90 gives a target of 270, and 0
        // gives 0 rather than 360.
        float target = (360 - orientation) % 360;
        if (animation) {
            float from = getRotation() % 360;
            // take the short way round
            if (target - from > 180) from += 360;
            if (from - target > 180) from -= 360;
            // Jumping to the adjusted start is invisible because it differs by a full turn. For
            // example, from 10 with target 270 the gap is 260, so from becomes 370 and the view
            // turns 100 degrees back instead of 260 forward.
            setRotation(from);
            animate().rotation(target).setDuration(300).start();
        } else {
            setRotation(target);
        }
    }
}
