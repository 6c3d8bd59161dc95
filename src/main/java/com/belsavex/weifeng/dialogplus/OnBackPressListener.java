package com.belsavex.weifeng.dialogplus;

/**
 * Interface for defining a callback to be invoked when back is pressed on the dialog.
 */
public interface OnBackPressListener {
  /**
   * This method will be invoked when back is pressed on the dialog.
   *
   * @param dialog the dialog on which back was pressed.
   */
  void onBackPressed(DialogPlus dialog);
}
