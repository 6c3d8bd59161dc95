package com.belsavex.weifeng.dialogplus;

/**
 * Interface for defining a callback to be invoked when the dialog is dismissed.
 */
public interface OnDismissListener {

  /**
   * This method will be invoked when the dialog is dismissed.
   *
   * @param dialog the dialog that was dismissed.
   */
  public void onDismiss(DialogPlus dialog);
}
