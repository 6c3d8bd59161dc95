/*
 * A mode tab that its group selects or unselects; it sets its selected state and switches its text
 * between the highlight colour and white.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.belsavex.weifeng.Interface.IScrollTabView;
import com.belsavex.weifeng.R;

/**
 * One shooting-mode tab of ScrollTabViewGroup; highlighted while selected.
 */
public class ScrollTabView extends AppCompatTextView implements IScrollTabView {

    public ScrollTabView(Context context) {
        super(context);
    }

    public ScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelected() {
        // setSelected lets state lists in the layout follow the selection, and the explicit text
        // colour then replaces any text colour state list.
        setSelected(true);
        setTextColor(ContextCompat.getColor(getContext(), R.color.highLightColor));
    }

    @Override
    public void onMissSelected() {
        setSelected(false);
        setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }
}
