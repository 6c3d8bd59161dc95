/*
 * Wires ShootActivity's camera-screen views to its fields and click handler through ButterKnife's
 * ViewBinder contract. bind resolves each layout id against the source with the Finder, casts the
 * view to the field's declared type and stores it on the target. For the clickable controls it
 * also installs a DebouncingOnClickListener that forwards every click to the single
 * target.onViewClicked(View) method. unbind later nulls the same fields, so bind must run after
 * the layout is set and before any field is read, and unbind must run only after bind.
 */
package com.belsavex.weifeng.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.widget.CircleImageView;
import com.belsavex.weifeng.widget.RotateImageView;
import com.belsavex.weifeng.widget.ScrollTabView;
import com.belsavex.weifeng.widget.ScrollTabViewGroup;
import com.belsavex.weifeng.widget.SlashLineCameraView;
import com.quamemex.camera.view.CameraContainer;
import com.quamemex.camera.view.FocusImageView;
import com.quamemex.camera.view.TempImageView;
import com.quamemex.camera.view.face.FaceView;

/**
 * The generic bound T extends ShootActivity lets one binder serve ShootActivity and any subclass,
 * since it only touches fields and methods declared on ShootActivity.
 */
public class ShootActivity$$ViewBinder<T extends ShootActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order; the first missing or wrongly typed view aborts the whole
   * bind with ButterKnife's exception, leaving the fields before it assigned and the rest null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch reference reused by every view that needs both a field and a click listener, so it
    // can be cast once for the field and used again for setOnClickListener.
    View view;
    // The description text is only used in the error message that findRequiredView raises when the
    // id is absent from the source layout; it names both the field and the handler that depend on
    // this view.
    view = finder.findRequiredView(source, R.id.camera_parent_layout, "field 'mCameraParent' and method 'onViewClicked'");
    // castView performs an unchecked cast to the field's type and reports a readable error naming
    // this field if the inflated view is a different class.
    target.mCameraParent = finder.castView(view, R.id.camera_parent_layout, "field 'mCameraParent'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing base class drops a click that arrives while an earlier debounced click is
      // still pending, so rapid double taps on the camera controls reach the handler once.
      @Override
      public void doClick(View clickedView) {
        // All clickable views share one handler; onViewClicked has to tell them apart, so the
        // clicked view is passed through unchanged.
        target.onViewClicked(clickedView);
      }
    });
    // Views without a click binding are looked up and cast in a single expression because no
    // listener needs the reference afterwards.
    target.cameraTempAnimTiv = finder.castView(finder.findRequiredView(source, R.id.camera_temp_anim_tiv, "field 'cameraTempAnimTiv'"), R.id.camera_temp_anim_tiv, "field 'cameraTempAnimTiv'");
    target.cameraContainer = finder.castView(finder.findRequiredView(source, R.id.camera_container, "field 'cameraContainer'"), R.id.camera_container, "field 'cameraContainer'");
    target.cameraFaceViews = finder.castView(finder.findRequiredView(source, R.id.camera_faceViews, "field 'cameraFaceViews'"), R.id.camera_faceViews, "field 'cameraFaceViews'");
    // Same pattern as the parent layout: the view is stored in its field and also routed to
    // onViewClicked, so changing its id means changing both the layout and this lookup.
    view = finder.findRequiredView(source, R.id.camera_back_home_img, "field 'cameraBackHomeImg' and method 'onViewClicked'");
    target.cameraBackHomeImg = finder.castView(view, R.id.camera_back_home_img, "field 'cameraBackHomeImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_setting_function_img, "field 'cameraSettingFunctionImg' and method 'onViewClicked'");
    target.cameraSettingFunctionImg = finder.castView(view, R.id.camera_setting_function_img, "field 'cameraSettingFunctionImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_image_quality_img, "field 'cameraImageQualityImg' and method 'onViewClicked'");
    target.cameraImageQualityImg = finder.castView(view, R.id.camera_image_quality_img, "field 'cameraImageQualityImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_camera_param_img, "field 'cameraCameraParamImg' and method 'onViewClicked'");
    target.cameraCameraParamImg = finder.castView(view, R.id.camera_camera_param_img, "field 'cameraCameraParamImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_gimbal_bluetooth_img, "field 'cameraGimbalBluetoothImg' and method 'onViewClicked'");
    target.cameraGimbalBluetoothImg = finder.castView(view, R.id.camera_gimbal_bluetooth_img, "field 'cameraGimbalBluetoothImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cameraGimbalBatteryImg = finder.castView(finder.findRequiredView(source, R.id.camera_gimbal_battery_img, "field 'cameraGimbalBatteryImg'"), R.id.camera_gimbal_battery_img, "field 'cameraGimbalBatteryImg'");
    // No castView here, so the field is declared as a plain View; only View methods can be called
    // on it without a cast.
    target.cameraHeaderBar = finder.findRequiredView(source, R.id.camera_header_bar_id, "field 'cameraHeaderBar'");
    target.cameraSwitchModell = finder.castView(finder.findRequiredView(source, R.id.camera_switch_mode_ll, "field 'cameraSwitchModell'"), R.id.camera_switch_mode_ll, "field 'cameraSwitchModell'");
    target.cameraSwitchModeStvg = finder.castView(finder.findRequiredView(source, R.id.camera_switch_mode_stvg, "field 'cameraSwitchModeStvg'"), R.id.camera_switch_mode_stvg, "field 'cameraSwitchModeStvg'");
    // The four mode tabs are bound individually even though they also sit inside the tab group
    // bound just above, giving the activity direct handles to each tab.
    target.dynamicLapseTimeModeStv = finder.castView(finder.findRequiredView(source, R.id.dynamic_lapse_time_mode_stv, "field 'dynamicLapseTimeModeStv'"), R.id.dynamic_lapse_time_mode_stv, "field 'dynamicLapseTimeModeStv'");
    target.staticLapseTimeModeStv = finder.castView(finder.findRequiredView(source, R.id.static_lapse_time_mode_stv, "field 'staticLapseTimeModeStv'"), R.id.static_lapse_time_mode_stv, "field 'staticLapseTimeModeStv'");
    target.recordAudioStv = finder.castView(finder.findRequiredView(source, R.id.record_audio_stv, "field 'recordAudioStv'"), R.id.record_audio_stv, "field 'recordAudioStv'");
    target.takePhotoStv = finder.castView(finder.findRequiredView(source, R.id.take_photo_stv, "field 'takePhotoStv'"), R.id.take_photo_stv, "field 'takePhotoStv'");
    // The thumbnail button is both a field and a click source; removing it from the layout would
    // make bind fail at this point rather than silently skip it.
    view = finder.findRequiredView(source, R.id.camera_btn_thumbnail, "field 'cameraBtnThumbnail' and method 'onViewClicked'");
    target.cameraBtnThumbnail = finder.castView(view, R.id.camera_btn_thumbnail, "field 'cameraBtnThumbnail'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_switch_camera_img, "field 'cameraSwitchCameraImg' and method 'onViewClicked'");
    target.cameraSwitchCameraImg = finder.castView(view, R.id.camera_switch_camera_img, "field 'cameraSwitchCameraImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_gimbal_settings_img, "field 'cameraGimbalSettingsImg' and method 'onViewClicked'");
    target.cameraGimbalSettingsImg = finder.castView(view, R.id.camera_gimbal_settings_img, "field 'cameraGimbalSettingsImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.camera_gimbal_controller_img, "field 'cameraGimbalControllerImg' and method 'onViewClicked'");
    target.cameraGimbalControllerImg = finder.castView(view, R.id.camera_gimbal_controller_img, "field 'cameraGimbalControllerImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as plain View like the header bar, so it can be shown, hidden or animated without
    // knowing its concrete layout class.
    target.cameraBottomBar = finder.findRequiredView(source, R.id.camera_bottom_bar, "field 'cameraBottomBar'");
    target.recordingTime = finder.castView(finder.findRequiredView(source, R.id.recording_time, "field 'recordingTime'"), R.id.recording_time, "field 'recordingTime'");
    // The shoot button routes through the same shared handler as the header icons, so the photo,
    // video and time-lapse behaviour all branch inside onViewClicked.
    view = finder.findRequiredView(source, R.id.camera_handler_shoot_img, "field 'cameraHandlerShootImg' and method 'onViewClicked'");
    target.cameraHandlerShootImg = finder.castView(view, R.id.camera_handler_shoot_img, "field 'cameraHandlerShootImg'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cameraFocusImg = finder.castView(finder.findRequiredView(source, R.id.camera_focus_img, "field 'cameraFocusImg'"), R.id.camera_focus_img, "field 'cameraFocusImg'");
    // Field and id keep the same spelling; renaming one without the other makes findRequiredView
    // fail at runtime, not at compile time.
    target.cameraGriddingScratchablelatex = finder.castView(finder.findRequiredView(source, R.id.camera_gridding_scratchablelatex, "field 'cameraGriddingScratchablelatex'"), R.id.camera_gridding_scratchablelatex, "field 'cameraGriddingScratchablelatex'");
    // The container that toggles the grid is clickable, while the grid images bound on either side
    // of it are not.
    view = finder.findRequiredView(source, R.id.camera_gridding_switch_rel, "field 'cameraGriddingSwitchRel' and method 'onViewClicked'");
    target.cameraGriddingSwitchRel = finder.castView(view, R.id.camera_gridding_switch_rel, "field 'cameraGriddingSwitchRel'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cameraGridSlashView = finder.castView(finder.findRequiredView(source, R.id.camera_grid_slashview, "field 'cameraGridSlashView'"), R.id.camera_grid_slashview, "field 'cameraGridSlashView'");
    // The countdown view is found by the delaytime_daojishi id while the field uses a different
    // name, so a search by field name will not find the layout entry.
    target.mDelaytimeDJS = finder.castView(finder.findRequiredView(source, R.id.delaytime_daojishi, "field 'mDelaytimeDJS'"), R.id.delaytime_daojishi, "field 'mDelaytimeDJS'");
    target.mainView = finder.findRequiredView(source, R.id.camera_main_layout_fl, "field 'mainView'");
    // Last lookup in bind; every field assigned above must have a matching null assignment in
    // unbind.
    target.cameraMaskView = finder.findRequiredView(source, R.id.camera_mask_view, "field 'cameraMaskView'");
  }

  /**
   * Releases the target's view references so the activity's views are no longer reachable through
   * these fields once unbind runs.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order they were bound, which makes it easy to check that
    // every field assigned in bind is also cleared here.
    target.mCameraParent = null;
    target.cameraTempAnimTiv = null;
    target.cameraContainer = null;
    target.cameraFaceViews = null;
    target.cameraBackHomeImg = null;
    target.cameraSettingFunctionImg = null;
    target.cameraImageQualityImg = null;
    target.cameraCameraParamImg = null;
    target.cameraGimbalBluetoothImg = null;
    target.cameraGimbalBatteryImg = null;
    target.cameraHeaderBar = null;
    target.cameraSwitchModell = null;
    target.cameraSwitchModeStvg = null;
    target.dynamicLapseTimeModeStv = null;
    target.staticLapseTimeModeStv = null;
    target.recordAudioStv = null;
    target.takePhotoStv = null;
    target.cameraBtnThumbnail = null;
    target.cameraSwitchCameraImg = null;
    target.cameraGimbalSettingsImg = null;
    target.cameraGimbalControllerImg = null;
    target.cameraBottomBar = null;
    target.recordingTime = null;
    target.cameraHandlerShootImg = null;
    target.cameraFocusImg = null;
    target.cameraGriddingScratchablelatex = null;
    target.cameraGriddingSwitchRel = null;
    target.cameraGridSlashView = null;
    target.mDelaytimeDJS = null;
    // After unbind any access to these fields sees null, so code running after teardown must check
    // for null before touching a view.
    target.mainView = null;
    target.cameraMaskView = null;
  }
}
