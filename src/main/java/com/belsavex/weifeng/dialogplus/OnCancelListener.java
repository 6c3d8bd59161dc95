package com.belsavex.weifeng.dialogplus;

/**
 * Interface for defining a callback to be invoked when the dialog is cancelled.
 */
public interface OnCancelListener {

  /**
   * This method will be invoked when the dialog is cancelled.
   *
   * @param dialog the dialog that was cancelled.
   */
  public void onCancel(DialogPlus dialog);
}
