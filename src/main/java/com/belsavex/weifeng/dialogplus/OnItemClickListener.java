package com.belsavex.weifeng.dialogplus;

import android.view.View;

/**
 * Interface to implement for {@link DialogPlus} to be able to set an item click listener.
 */
public interface OnItemClickListener {
  /**
   * This method will be invoked when an item in the dialog is clicked.
   *
   * @param dialog the dialog that received the click.
   * @param item that wants to be clicked.
   * @param view that wants to be clicked.
   * @param position of the item.
   */
  void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
