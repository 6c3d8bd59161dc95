package com.belsavex.weifeng.dialogplus;

import android.widget.BaseAdapter;

/**
 * Interface used for dialog adapter holder.
 */
public interface HolderAdapter extends Holder {

  /**
   * Set the Adapter
   * @param adapter The adapter.
   */
  public void setAdapter(BaseAdapter adapter);

  /**
   * Sets an {@link OnHolderListener} to be run on the item click listener for the inflated view.
   *
   * @param onHolderListener the click listener
   */
  public void setOnItemClickListener(final OnHolderListener onHolderListener);
}
