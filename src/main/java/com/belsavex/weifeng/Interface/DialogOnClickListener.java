/*
 * Callback pair for a dialog with two buttons: one for the left button, one for the right.
 */
package com.belsavex.weifeng.Interface;

import android.view.View;

public interface DialogOnClickListener {
    void clickLeftButton(View view);
    void clickRightButton(View view);
}
