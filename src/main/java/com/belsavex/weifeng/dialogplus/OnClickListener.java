package com.belsavex.weifeng.dialogplus;

import android.view.View;

/**
 * Interface used to allow the creator of a dialog to run some code when an item on the dialog is
 * clicked.
 */
public interface OnClickListener {

  /**
   * This method will be invoked when a view in the dialog is clicked.
   *
   * @param dialog the dialog that received the click.
   * @param view the view that was clicked, could be any view inside the dialog.
   */
  void onClick(DialogPlus dialog, View view);
}
