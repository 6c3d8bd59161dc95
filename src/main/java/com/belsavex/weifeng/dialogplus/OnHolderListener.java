package com.belsavex.weifeng.dialogplus;

import android.view.View;

/**
 * Interface to implement for {@link DialogPlus} to be able to set an item click listener.
 */
public interface OnHolderListener {
  /**
   * This method will be invoked when an item in the dialog is clicked.
   *
   * @param item that wants to be clicked.
   * @param view that wants to be clicked.
   * @param position of the item.
   */
  void onItemClick(Object item, View view, int position);
}
