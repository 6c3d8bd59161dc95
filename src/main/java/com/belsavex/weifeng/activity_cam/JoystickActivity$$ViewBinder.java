/*
 * Connects a JoystickActivity to its inflated layout. bind looks up each view by resource id and
 * casts it into the matching activity field. For four of the views it also attaches click or touch
 * listeners that forward to the activity's onViewClicked and onViewTouch. unbind later clears the
 * view fields so the activity no longer holds them. bind must run after the layout exists and
 * before any of those fields is read.
 */
package com.belsavex.weifeng.activity_cam;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

/**
 * Generic over T so that the same binder serves any subclass of JoystickActivity, writing into the
 * package-private fields that JoystickActivity declares.
 */
public class JoystickActivity$$ViewBinder<T extends com.belsavex.weifeng.activity_cam.JoystickActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which throws an exception naming the quoted field or
   * method when the id is absent from source, so a layout missing any of these ids stops binding
   * at that point. castView then converts the found view to the declared type of the field it is
   * assigned to.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cam_interface_title, "field 'camInterfaceTitle'");
    target.camInterfaceTitle = finder.castView(view, R.id.cam_interface_title, "field 'camInterfaceTitle'");
    view = finder.findRequiredView(source, R.id.cam_interface_title_img, "field 'camInterfaceTitleImg'");
    target.camInterfaceTitleImg = finder.castView(view, R.id.cam_interface_title_img, "field 'camInterfaceTitleImg'");
    view = finder.findRequiredView(source, R.id.cam_focusing_seek_bar, "field 'camFocusingSeekBar'");
    target.camFocusingSeekBar = finder.castView(view, R.id.cam_focusing_seek_bar, "field 'camFocusingSeekBar'");
    view = finder.findRequiredView(source, R.id.single_joystick_seek, "field 'singleJoyStickSeek'");
    target.singleJoyStickSeek = finder.castView(view, R.id.single_joystick_seek, "field 'singleJoyStickSeek'");
    view = finder.findRequiredView(source, R.id.return_back, "field 'returnBack'");
    target.returnBack = finder.castView(view, R.id.return_back, "field 'returnBack'");
    view = finder.findRequiredView(source, R.id.bluetooth_connect_btn_camera_rl, "field 'bluetoothConnectBtnCameraRl'");
    target.bluetoothConnectBtnCameraRl = finder.castView(view, R.id.bluetooth_connect_btn_camera_rl, "field 'bluetoothConnectBtnCameraRl'");
    view = finder.findRequiredView(source, R.id.rocker_control, "field 'rockerControl'");
    target.rockerControl = finder.castView(view, R.id.rocker_control, "field 'rockerControl'");
    view = finder.findRequiredView(source, R.id.joystick_direct_left, "field 'joystickDirectLeft'");
    target.joystickDirectLeft = finder.castView(view, R.id.joystick_direct_left, "field 'joystickDirectLeft'");
    // This view feeds a field and both handlers, so its description string lists all three for the
    // error message.
    view = finder.findRequiredView(source, R.id.gimbal_switch_rl, "field 'gimbalSwitchRl', method 'onViewClicked', and method 'onViewTouch'");
    target.gimbalSwitchRl = finder.castView(view, R.id.gimbal_switch_rl, "field 'gimbalSwitchRl'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before delegating to
    // doClick, so rapid repeated taps may not all reach onViewClicked.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // The touch listener sees each MotionEvent before the view's own click handling. onViewTouch
    // returns false, so the event is not consumed and the click listener set just above still
    // fires.
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View p0, MotionEvent p1) {
          return target.onViewTouch(p0, p1);
        }
      });
    view = finder.findRequiredView(source, R.id.cam_battery_and_camera_style, "field 'camBatteryAndCameraStyle'");
    target.camBatteryAndCameraStyle = finder.castView(view, R.id.cam_battery_and_camera_style, "field 'camBatteryAndCameraStyle'");
    view = finder.findRequiredView(source, R.id.one_click_centering_tx, "field 'oneClickCenteringTx' and method 'onViewClicked'");
    target.oneClickCenteringTx = finder.castView(view, R.id.one_click_centering_tx, "field 'oneClickCenteringTx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.time_lapse_photography_tx, "field 'timeLapsePhotographyTx' and method 'onViewClicked'");
    target.timeLapsePhotographyTx = finder.castView(view, R.id.time_lapse_photography_tx, "field 'timeLapsePhotographyTx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // gimbal_follow_mode_rl has no activity field, only the two handlers, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.gimbal_follow_mode_rl, "method 'onViewClicked' and method 'onViewTouch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(View p0, MotionEvent p1) {
          return target.onViewTouch(p0, p1);
        }
      });
  }

  /**
   * Nulls exactly the twelve fields assigned in bind; the listeners attached to the views are left
   * in place.
   */
  @Override
  public void unbind(T target) {
    target.camInterfaceTitle = null;
    target.camInterfaceTitleImg = null;
    target.camFocusingSeekBar = null;
    target.singleJoyStickSeek = null;
    target.returnBack = null;
    target.bluetoothConnectBtnCameraRl = null;
    target.rockerControl = null;
    target.joystickDirectLeft = null;
    target.gimbalSwitchRl = null;
    target.camBatteryAndCameraStyle = null;
    target.oneClickCenteringTx = null;
    target.timeLapsePhotographyTx = null;
  }
}
