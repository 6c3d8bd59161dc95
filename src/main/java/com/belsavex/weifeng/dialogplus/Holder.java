package com.belsavex.weifeng.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface used for dialog adapter holder.
 */
public interface Holder {

  /**
   * Returns the inflated view.
   *
   * @return the inflated view.
   */
  View getInflatedView();

  /**
   * Get the inflated view.
   *
   * @param inflater to inflate the view.
   * @param parent parent view.
   * @return view to be set in the dialog.
   */
  View getView(LayoutInflater inflater, ViewGroup parent);

  /**
   * Sets a background resource.
   *
   * @param backgroundResource background resource.
   */
  public void setBackgroundResource(final int backgroundResource);

  /**
   * Sets an {@link View.OnKeyListener} to be run on the key event listener for the inflated view.
   *
   * @param onKeyListener the button key listener.
   */
  public void setOnKeyListener(final View.OnKeyListener onKeyListener);

  /**
   * Get header for the dialog.
   *
   * @return the object defined as header.
   */
  public View getHeader();

  /**
   * Add header to the Dialog.
   *
   * @param view header.
   */
  public void addHeader(final View view);

  /**
   * Add header to the Dialog.
   *
   * @param view header.
   * @param isNeedListener listener for the header view.
   */
  public void addHeader(final View view, final boolean isNeedListener);

  /**
   * Get footer for the dialog.
   *
   * @return the object defined as footer.
   */
  public View getFooter();

  /**
   * Add footer to the Dialog.
   *
   * @param view footer.
   */
  public void addFooter(final View view);

  /**
   * Add footer to the Dialog.
   *
   * @param view footer.
   * @param isNeedListener listener for the footer view.
   */
  public void addFooter(final View view, final boolean isNeedListener);
}
