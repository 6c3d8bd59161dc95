/*
 * Single click callback, given the View that was clicked.
 */
package com.belsavex.weifeng.Interface;

import android.view.View;

public interface OnActionViewClickListener {
    public void onClick(View v);
}
