/*
 * Animates a view's layout height in a straight line between two pixel values, setting the height
 * and requesting layout on each frame.
 */
package com.belsavex.weifeng.dialogplus;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class HeightAnimation extends Animation {

  private final int originalHeight;
  private final View view;
  private float perValue;

  HeightAnimation(View view, int fromHeight, int toHeight) {
    this.view = view;
    this.originalHeight = fromHeight;
    this.perValue = toHeight - fromHeight;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // The height is the start value plus the full change times progress: from 100 to 300 at 0.5
    // this gives 200.
    view.getLayoutParams().height = (int) (originalHeight +
      perValue * interpolatedTime);
    view.requestLayout();
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
