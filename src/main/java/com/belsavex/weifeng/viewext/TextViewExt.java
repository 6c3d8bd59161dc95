/*
 * Static helper that sets or clears a TextView's selected state.
 */
package com.belsavex.weifeng.viewext;

import android.widget.TextView;

public class TextViewExt {

    public static void selected(TextView view, boolean select){
        view.setSelected(select);
    }
}
