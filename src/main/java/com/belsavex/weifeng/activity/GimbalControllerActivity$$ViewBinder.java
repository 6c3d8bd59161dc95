/*
 * Wires the views of the gimbal controller layout into GimbalControllerActivity. bind looks up 19
 * view ids in the source, casts each view to the type of its matching field and stores it on the
 * target, and unbind clears those same 19 fields. Six of the views also get a click listener that
 * forwards to the target's single onViewClicked method, which tells them apart by view id. bind
 * must run before the activity touches any of these fields, and after unbind every one of them is
 * null again.
 */
package com.belsavex.weifeng.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class GimbalControllerActivity$$ViewBinder<T extends GimbalControllerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step looks up a view with findRequiredView, which raises an error naming the quoted field
   * (and method) when the id is missing from the layout, then assigns the cast view to the field.
   * The local view variable is reused for every id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rocker_control, "field 'rockerControl'");
    target.rockerControl = finder.castView(view, R.id.rocker_control, "field 'rockerControl'");
    // The description also mentions onViewClicked because this view gets a click listener right
    // after its field is assigned.
    view = finder.findRequiredView(source, R.id.switch_orientation_view, "field 'switchOrientationView' and method 'onViewClicked'");
    target.switchOrientationView = finder.castView(view, R.id.switch_orientation_view, "field 'switchOrientationView'");
    // The debouncing listener drops rapid repeat taps and passes the tapped view on, so
    // onViewClicked can switch on clicked.getId(). The same pattern repeats for the speed setting
    // button, the start switch and the three follow-mode buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gimbal_speed_setting_tv, "field 'gimbalSpeedSettingTv' and method 'onViewClicked'");
    target.gimbalSpeedSettingTv = finder.castView(view, R.id.gimbal_speed_setting_tv, "field 'gimbalSpeedSettingTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gimbal_start_switch_tv, "field 'gimbalStartSwitchTv' and method 'onViewClicked'");
    target.gimbalStartSwitchTv = finder.castView(view, R.id.gimbal_start_switch_tv, "field 'gimbalStartSwitchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Container rows like this one are bound as fields only, with no listener, so the activity can
    // show or hide them while taps land on the text views inside.
    view = finder.findRequiredView(source, R.id.gimbal_start_switch_rel, "field 'gimbalStartSwitchRel'");
    target.gimbalStartSwitchRel = finder.castView(view, R.id.gimbal_start_switch_rel, "field 'gimbalStartSwitchRel'");
    view = finder.findRequiredView(source, R.id.gimbal_semi_follow_tv, "field 'gimbalSemiFollowTv' and method 'onViewClicked'");
    target.gimbalSemiFollowTv = finder.castView(view, R.id.gimbal_semi_follow_tv, "field 'gimbalSemiFollowTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gimbal_semi_follow_rel, "field 'gimbalSemiFollowRel'");
    target.gimbalSemiFollowRel = finder.castView(view, R.id.gimbal_semi_follow_rel, "field 'gimbalSemiFollowRel'");
    view = finder.findRequiredView(source, R.id.gimbal_full_follow_tv, "field 'gimbalFullFollowTv' and method 'onViewClicked'");
    target.gimbalFullFollowTv = finder.castView(view, R.id.gimbal_full_follow_tv, "field 'gimbalFullFollowTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gimbal_full_follow_rel, "field 'gimbalFullFollowRel'");
    target.gimbalFullFollowRel = finder.castView(view, R.id.gimbal_full_follow_rel, "field 'gimbalFullFollowRel'");
    view = finder.findRequiredView(source, R.id.gimbal_lock_mode_tv, "field 'gimbalLockModeTv' and method 'onViewClicked'");
    target.gimbalLockModeTv = finder.castView(view, R.id.gimbal_lock_mode_tv, "field 'gimbalLockModeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.gimbal_lock_mode_rel, "field 'gimbalLockModeRel'");
    target.gimbalLockModeRel = finder.castView(view, R.id.gimbal_lock_mode_rel, "field 'gimbalLockModeRel'");
    // The speed setting click swaps the function list and speed control containers between visible
    // and gone, so both must be bound here.
    view = finder.findRequiredView(source, R.id.gimbal_function_list_linear, "field 'gimbalFunctionListLinear'");
    target.gimbalFunctionListLinear = finder.castView(view, R.id.gimbal_function_list_linear, "field 'gimbalFunctionListLinear'");
    view = finder.findRequiredView(source, R.id.gimbal_speed_ctrl_linear, "field 'gimbalSpeedCtrlLinear'");
    target.gimbalSpeedCtrlLinear = finder.castView(view, R.id.gimbal_speed_ctrl_linear, "field 'gimbalSpeedCtrlLinear'");
    // The three seek bars and their three labels are bound without click handlers; the activity
    // attaches its own seek bar listeners to them.
    view = finder.findRequiredView(source, R.id.gimbal_rocker_speed_sb, "field 'gimbalRockerSpeedSb'");
    target.gimbalRockerSpeedSb = finder.castView(view, R.id.gimbal_rocker_speed_sb, "field 'gimbalRockerSpeedSb'");
    view = finder.findRequiredView(source, R.id.gimbal_pitch_speed_sb, "field 'gimbalPitchSpeedSb'");
    target.gimbalPitchSpeedSb = finder.castView(view, R.id.gimbal_pitch_speed_sb, "field 'gimbalPitchSpeedSb'");
    view = finder.findRequiredView(source, R.id.gimbal_heading_speed_sb, "field 'gimbalHeadingSpeedSb'");
    target.gimbalHeadingSpeedSb = finder.castView(view, R.id.gimbal_heading_speed_sb, "field 'gimbalHeadingSpeedSb'");
    // The field names rockerSpeedTv, pitchSpeedTv and headingSpeedTv differ from their ids, so the
    // id, not the field name, decides which label each field gets.
    view = finder.findRequiredView(source, R.id.gimbal_rocker_speed_tv, "field 'rockerSpeedTv'");
    target.rockerSpeedTv = finder.castView(view, R.id.gimbal_rocker_speed_tv, "field 'rockerSpeedTv'");
    view = finder.findRequiredView(source, R.id.gimbal_pitch_speed_tv, "field 'pitchSpeedTv'");
    target.pitchSpeedTv = finder.castView(view, R.id.gimbal_pitch_speed_tv, "field 'pitchSpeedTv'");
    view = finder.findRequiredView(source, R.id.gimbal_heading_speed_tv, "field 'headingSpeedTv'");
    target.headingSpeedTv = finder.castView(view, R.id.gimbal_heading_speed_tv, "field 'headingSpeedTv'");
  }

  /**
   * Clears exactly the fields set in bind. The click listeners set on the views are not removed
   * here, so they keep a reference to the target as long as the views exist.
   */
  @Override public void unbind(T target) {
    target.rockerControl = null;
    target.switchOrientationView = null;
    target.gimbalSpeedSettingTv = null;
    target.gimbalStartSwitchTv = null;
    target.gimbalStartSwitchRel = null;
    target.gimbalSemiFollowTv = null;
    target.gimbalSemiFollowRel = null;
    target.gimbalFullFollowTv = null;
    target.gimbalFullFollowRel = null;
    target.gimbalLockModeTv = null;
    target.gimbalLockModeRel = null;
    target.gimbalFunctionListLinear = null;
    target.gimbalSpeedCtrlLinear = null;
    target.gimbalRockerSpeedSb = null;
    target.gimbalPitchSpeedSb = null;
    target.gimbalHeadingSpeedSb = null;
    target.rockerSpeedTv = null;
    target.pitchSpeedTv = null;
    target.headingSpeedTv = null;
  }
}
