/*
 * Binds the calibration screen's views by id onto the activity's package-visible fields, and
 * routes clicks on both calibration buttons through debouncing listeners to a single handler.
 * Unbind clears the same three fields so the activity holds no view references afterwards.
 */
package com.belsavex.weifeng.activity_cam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class CamCalibrationActivity$$ViewBinder<T extends CamCalibrationActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local so that it can both be cast into the field and be given the
    // click listener.
    view = finder.findRequiredView(source, R.id.enter_gyro_calibration, "field 'enterGyroCalibration' and method 'onViewClicked'");
    target.enterGyroCalibration = finder.castView(view, R.id.enter_gyro_calibration, "field 'enterGyroCalibration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view only gets a field, with no listener, so clicks on it are not handled here.
    target.caliCamGimbal = finder.findRequiredView(source, R.id.cali_cam_gimbal, "field 'caliCamGimbal'");
    view = finder.findRequiredView(source, R.id.enter_acc_calibration, "field 'enterAccCalibration' and method 'onViewClicked'");
    target.enterAccCalibration = finder.castView(view, R.id.enter_acc_calibration, "field 'enterAccCalibration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the activity's field references are dropped.
   */
  @Override public void unbind(T target) {
    target.enterGyroCalibration = null;
    target.caliCamGimbal = null;
    target.enterAccCalibration = null;
  }
}
