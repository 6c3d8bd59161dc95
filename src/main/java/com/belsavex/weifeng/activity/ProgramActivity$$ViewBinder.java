/*
 * Connects ProgramActivity's annotated view fields to the views of its layout, and releases them
 * again. bind looks up each view by its id, casts it to the field's declared type and stores it on
 * the target. It also attaches the start button's click handler. unbind drops the same eleven
 * references. The fields stay null until bind has run.
 */
package com.belsavex.weifeng.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class ProgramActivity$$ViewBinder<T extends com.belsavex.weifeng.activity.ProgramActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if the id is not found in the source, the ButterKnife finder
    // throws, and the quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
    target.appToolbarTitleTv = finder.castView(view, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName'");
    target.deviceName = finder.castView(view, R.id.device_name, "field 'deviceName'");
    view = finder.findRequiredView(source, R.id.joystick_versions, "field 'joystickVersions'");
    target.joystickVersions = finder.castView(view, R.id.joystick_versions, "field 'joystickVersions'");
    view = finder.findRequiredView(source, R.id.motor_versions, "field 'motorVersions'");
    target.motorVersions = finder.castView(view, R.id.motor_versions, "field 'motorVersions'");
    view = finder.findRequiredView(source, R.id.ahrs_versions, "field 'ahrsVersions'");
    target.ahrsVersions = finder.castView(view, R.id.ahrs_versions, "field 'ahrsVersions'");
    view = finder.findRequiredView(source, R.id.upgrade_tip_view, "field 'upgradeTipView'");
    target.upgradeTipView = finder.castView(view, R.id.upgrade_tip_view, "field 'upgradeTipView'");
    view = finder.findRequiredView(source, R.id.progressbar_pb, "field 'progressbarPb'");
    target.progressbarPb = finder.castView(view, R.id.progressbar_pb, "field 'progressbarPb'");
    view = finder.findRequiredView(source, R.id.progress_tv, "field 'progressTv'");
    target.progressTv = finder.castView(view, R.id.progress_tv, "field 'progressTv'");
    view = finder.findRequiredView(source, R.id.upgrade_success_tv, "field 'upgradeSuccessTv'");
    target.upgradeSuccessTv = finder.castView(view, R.id.upgrade_success_tv, "field 'upgradeSuccessTv'");
    view = finder.findRequiredView(source, R.id.start_programing_bt, "field 'startProgramingBt' and method 'onViewClicked'");
    target.startProgramingBt = finder.castView(view, R.id.start_programing_bt, "field 'startProgramingBt'");
    // The listener goes on the same view that was just cast to the start button.
    // DebouncingOnClickListener collapses rapid repeated clicks, so a quick double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.upgrade_parent, "field 'upgradeParent'");
    target.upgradeParent = finder.castView(view, R.id.upgrade_parent, "field 'upgradeParent'");
  }

  /**
   * Only the field references are cleared. The click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.appToolbarTitleTv = null;
    target.deviceName = null;
    target.joystickVersions = null;
    target.motorVersions = null;
    target.ahrsVersions = null;
    target.upgradeTipView = null;
    target.progressbarPb = null;
    target.progressTv = null;
    target.upgradeSuccessTv = null;
    target.startProgramingBt = null;
    target.upgradeParent = null;
  }
}
