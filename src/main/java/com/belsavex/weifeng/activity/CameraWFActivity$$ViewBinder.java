/*
 * Connects CameraWFActivity's camera screen fields to views in its layout: preview and overlay
 * views, the header and bottom bars, mode tabs, gimbal icons, grid overlays and the shutter
 * button. Each field is looked up by id and cast to its declared widget type. Twelve of the views
 * also get a debounced click listener that forwards the tapped view to the activity's single
 * onViewClicked handler, which must tell them apart by id. unbind sets all thirty bound fields
 * back to null.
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

public class CameraWFActivity$$ViewBinder<T extends CameraWFActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Lookups run in a fixed order, and the first missing or mistyped view stops binding,
        // leaving the later fields unset. Because this one variable is reused, each
        // setOnClickListener applies to the lookup just above it.
        View view;
        // The parent layout itself is clickable. Taps on empty areas of the screen that no child
        // handles therefore also reach onViewClicked, with this layout as the view.
        view = finder.findRequiredView(source, R.id.camera_parent_layout, "field 'mCameraParent' and method 'onViewClicked'");
        // If the layout holds a widget of another type at this id, this cast fails during binding
        // rather than later in the activity.
        target.mCameraParent = (RelativeLayout) finder.castView(view, R.id.camera_parent_layout, "field 'mCameraParent'");
        // Debounced listener: a click that arrives before the previous click's reset has run on
        // the main thread is dropped. This keeps a fast double tap from triggering the handler
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound without a listener are only stored, so the activity can drive them directly,
        // such as the preview container, face overlay and temporary image view.
        view = finder.findRequiredView(source, R.id.camera_temp_anim_tiv, "field 'cameraTempAnimTiv'");
        target.cameraTempAnimTiv = (TempImageView) finder.castView(view, R.id.camera_temp_anim_tiv, "field 'cameraTempAnimTiv'");
        view = finder.findRequiredView(source, R.id.camera_container, "field 'cameraContainer'");
        target.cameraContainer = (CameraContainer) finder.castView(view, R.id.camera_container, "field 'cameraContainer'");
        view = finder.findRequiredView(source, R.id.camera_faceViews, "field 'cameraFaceViews'");
        target.cameraFaceViews = (FaceView) finder.castView(view, R.id.camera_faceViews, "field 'cameraFaceViews'");
        // The header icons from here to the Bluetooth icon all share the same handler. Adding a
        // new icon needs both a field and a case in onViewClicked for its id.
        view = finder.findRequiredView(source, R.id.camera_back_home_img, "field 'cameraBackHomeImg' and method 'onViewClicked'");
        target.cameraBackHomeImg = (RotateImageView) finder.castView(view, R.id.camera_back_home_img, "field 'cameraBackHomeImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_setting_function_img, "field 'cameraSettingFunctionImg' and method 'onViewClicked'");
        target.cameraSettingFunctionImg = (RotateImageView) finder.castView(view, R.id.camera_setting_function_img, "field 'cameraSettingFunctionImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_image_quality_img, "field 'cameraImageQualityImg' and method 'onViewClicked'");
        target.cameraImageQualityImg = (RotateImageView) finder.castView(view, R.id.camera_image_quality_img, "field 'cameraImageQualityImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_camera_param_img, "field 'cameraCameraParamImg' and method 'onViewClicked'");
        target.cameraCameraParamImg = (RotateImageView) finder.castView(view, R.id.camera_camera_param_img, "field 'cameraCameraParamImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_gimbal_bluetooth_img, "field 'cameraGimbalBluetoothImg' and method 'onViewClicked'");
        target.cameraGimbalBluetoothImg = (RotateImageView) finder.castView(view, R.id.camera_gimbal_bluetooth_img, "field 'cameraGimbalBluetoothImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The battery icon is bound without a listener, unlike the gimbal icons around it, so
        // tapping it calls nothing here.
        view = finder.findRequiredView(source, R.id.camera_gimbal_battery_img, "field 'cameraGimbalBatteryImg'");
        target.cameraGimbalBatteryImg = (RotateImageView) finder.castView(view, R.id.camera_gimbal_battery_img, "field 'cameraGimbalBatteryImg'");
        // The header bar is assigned with no cast, so its field is a plain View and any widget
        // type at this id binds.
        view = finder.findRequiredView(source, R.id.camera_header_bar_id, "field 'cameraHeaderBar'");
        target.cameraHeaderBar = view;
        view = finder.findRequiredView(source, R.id.camera_switch_mode_ll, "field 'cameraSwitchModell'");
        target.cameraSwitchModell = (LinearLayout) finder.castView(view, R.id.camera_switch_mode_ll, "field 'cameraSwitchModell'");
        // The mode group and its four tabs are bound separately, so the activity can reach each
        // tab directly as well as through the group.
        view = finder.findRequiredView(source, R.id.camera_switch_mode_stvg, "field 'cameraSwitchModeStvg'");
        target.cameraSwitchModeStvg = (ScrollTabViewGroup) finder.castView(view, R.id.camera_switch_mode_stvg, "field 'cameraSwitchModeStvg'");
        view = finder.findRequiredView(source, R.id.dynamic_lapse_time_mode_stv, "field 'dynamicLapseTimeModeStv'");
        target.dynamicLapseTimeModeStv = (ScrollTabView) finder.castView(view, R.id.dynamic_lapse_time_mode_stv, "field 'dynamicLapseTimeModeStv'");
        view = finder.findRequiredView(source, R.id.static_lapse_time_mode_stv, "field 'staticLapseTimeModeStv'");
        target.staticLapseTimeModeStv = (ScrollTabView) finder.castView(view, R.id.static_lapse_time_mode_stv, "field 'staticLapseTimeModeStv'");
        view = finder.findRequiredView(source, R.id.record_audio_stv, "field 'recordAudioStv'");
        target.recordAudioStv = (ScrollTabView) finder.castView(view, R.id.record_audio_stv, "field 'recordAudioStv'");
        view = finder.findRequiredView(source, R.id.take_photo_stv, "field 'takePhotoStv'");
        target.takePhotoStv = (ScrollTabView) finder.castView(view, R.id.take_photo_stv, "field 'takePhotoStv'");
        // The thumbnail, camera switch and both gimbal controls below follow the same pattern:
        // field, then debounced forward to onViewClicked.
        view = finder.findRequiredView(source, R.id.camera_btn_thumbnail, "field 'cameraBtnThumbnail' and method 'onViewClicked'");
        target.cameraBtnThumbnail = (CircleImageView) finder.castView(view, R.id.camera_btn_thumbnail, "field 'cameraBtnThumbnail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_switch_camera_img, "field 'cameraSwitchCameraImg' and method 'onViewClicked'");
        target.cameraSwitchCameraImg = (RotateImageView) finder.castView(view, R.id.camera_switch_camera_img, "field 'cameraSwitchCameraImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_gimbal_settings_img, "field 'cameraGimbalSettingsImg' and method 'onViewClicked'");
        target.cameraGimbalSettingsImg = (RotateImageView) finder.castView(view, R.id.camera_gimbal_settings_img, "field 'cameraGimbalSettingsImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_gimbal_controller_img, "field 'cameraGimbalControllerImg' and method 'onViewClicked'");
        target.cameraGimbalControllerImg = (RotateImageView) finder.castView(view, R.id.camera_gimbal_controller_img, "field 'cameraGimbalControllerImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The bottom bar is also kept as a plain View without a cast or listener.
        view = finder.findRequiredView(source, R.id.camera_bottom_bar, "field 'cameraBottomBar'");
        target.cameraBottomBar = view;
        // The recording timer is only bound here; starting, stopping and resetting it are left to
        // the activity.
        view = finder.findRequiredView(source, R.id.recording_time, "field 'recordingTime'");
        target.recordingTime = (Chronometer) finder.castView(view, R.id.recording_time, "field 'recordingTime'");
        // The shutter button goes through the same debounced path, so repeated taps on it are
        // collapsed like those on any other control.
        view = finder.findRequiredView(source, R.id.camera_handler_shoot_img, "field 'cameraHandlerShootImg' and method 'onViewClicked'");
        target.cameraHandlerShootImg = (ImageButton) finder.castView(view, R.id.camera_handler_shoot_img, "field 'cameraHandlerShootImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_focus_img, "field 'cameraFocusImg'");
        target.cameraFocusImg = (FocusImageView) finder.castView(view, R.id.camera_focus_img, "field 'cameraFocusImg'");
        // The grid overlay itself gets no listener; toggling it is handled through the switch
        // layout bound next.
        view = finder.findRequiredView(source, R.id.camera_gridding_scratchablelatex, "field 'cameraGriddingScratchablelatex'");
        target.cameraGriddingScratchablelatex = (RelativeLayout) finder.castView(view, R.id.camera_gridding_scratchablelatex, "field 'cameraGriddingScratchablelatex'");
        view = finder.findRequiredView(source, R.id.camera_gridding_switch_rel, "field 'cameraGriddingSwitchRel' and method 'onViewClicked'");
        target.cameraGriddingSwitchRel = (RelativeLayout) finder.castView(view, R.id.camera_gridding_switch_rel, "field 'cameraGriddingSwitchRel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The slash-line grid view is bound without a listener, alongside the grid layout above.
        view = finder.findRequiredView(source, R.id.camera_grid_slashview, "field 'cameraGridSlashView'");
        target.cameraGridSlashView = (SlashLineCameraView) finder.castView(view, R.id.camera_grid_slashview, "field 'cameraGridSlashView'");
        // The delay text view is bound without a listener; its text is set by the activity.
        view = finder.findRequiredView(source, R.id.delaytime_daojishi, "field 'mDelaytimeDJS'");
        target.mDelaytimeDJS = (TextView) finder.castView(view, R.id.delaytime_daojishi, "field 'mDelaytimeDJS'");
        // The main frame is also stored as a plain View. It is the last lookup, so it is set only
        // if every earlier view was found and cast.
        view = finder.findRequiredView(source, R.id.camera_main_layout_fl, "field 'mainView'");
        target.mainView = view;
    }

    @Override
    public void unbind(T target) {
        // Clears all thirty fields bound above, in the same order. The listeners set in bind stay
        // on the views and keep their reference to the target.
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
        target.mainView = null;
    }
}
