/*
 * Connects MainCamActivity's annotated fields and click handler to views in its inflated layout
 * through ButterKnife's Finder. bind looks up each id in source and stores the view in the
 * matching field. For the six tappable views, it also attaches a listener that passes the tapped
 * view to target.onViewClicked, which then branches on the view's id. unbind nulls the same eleven
 * fields. bind has to run before any of these fields are read, and after unbind they are all null
 * again.
 */
package com.belsavex.weifeng.activity_cam;

import android.view.View;

import com.belsavex.weifeng.R;

public class MainCamActivity$$ViewBinder<T extends com.belsavex.weifeng.activity_cam.MainCamActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent from source, and castView throws when the view
     * is not the field's type. The quoted description names the field and method in that error, so
     * a layout missing any of these ids fails here at bind time instead of with a later null
     * dereference.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cam_main_toolbar_lt, "field 'mCamMainToolbarLt'");
        // The toolbar is kept as a plain View, so no cast is needed; the activity searches inside
        // it for its title and back-arrow children.
        target.mCamMainToolbarLt = view;
        view = finder.findRequiredView(source, R.id.enter_gimbal_joystick_rl, "field 'enterGimbalJoystickRl' and method 'onViewClicked'");
        target.enterGimbalJoystickRl = finder.castView(view, R.id.enter_gimbal_joystick_rl, "field 'enterGimbalJoystickRl'");
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable has been posted back, which filters out near-simultaneous taps on any
        // of these views.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                // p0 is the clicked view; onViewClicked switches on its id, so every listener here
                // can share one target method.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.enter_gimbal_param_settings_rl, "field 'enterGimbalParamSettingsRl' and method 'onViewClicked'");
        target.enterGimbalParamSettingsRl = finder.castView(view, R.id.enter_gimbal_param_settings_rl, "field 'enterGimbalParamSettingsRl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.enter_gimbal_cali_rl, "field 'enterGimbalCaliRl' and method 'onViewClicked'");
        target.enterGimbalCaliRl = finder.castView(view, R.id.enter_gimbal_cali_rl, "field 'enterGimbalCaliRl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.enter_gimbal_timeLapse_rl, "field 'enterGimbalTimeLapseRl' and method 'onViewClicked'");
        target.enterGimbalTimeLapseRl = finder.castView(view, R.id.enter_gimbal_timeLapse_rl, "field 'enterGimbalTimeLapseRl'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The start and restore labels use the same forwarding, but their cases in onViewClicked
        // send a stored packet instead of opening a screen.
        view = finder.findRequiredView(source, R.id.start_cam_gimbal, "field 'startCamGimbal' and method 'onViewClicked'");
        target.startCamGimbal = finder.castView(view, R.id.start_cam_gimbal, "field 'startCamGimbal'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.restore_cam_gimbal, "field 'restoreCamGimbal' and method 'onViewClicked'");
        target.restoreCamGimbal = finder.castView(view, R.id.restore_cam_gimbal, "field 'restoreCamGimbal'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The remaining four views only display state (title image, title text, send and receive
        // counters) and get no listener.
        view = finder.findRequiredView(source, R.id.cam_interface_title_img, "field 'camInterfaceTitleImg'");
        target.camInterfaceTitleImg = finder.castView(view, R.id.cam_interface_title_img, "field 'camInterfaceTitleImg'");
        view = finder.findRequiredView(source, R.id.cam_interface_title, "field 'camInterfaceTitle'");
        target.camInterfaceTitle = finder.castView(view, R.id.cam_interface_title, "field 'camInterfaceTitle'");
        view = finder.findRequiredView(source, R.id.send_count_tx, "field 'sendcounttx'");
        target.sendcounttx = finder.castView(view, R.id.send_count_tx, "field 'sendcounttx'");
        view = finder.findRequiredView(source, R.id.receive_count_tx, "field 'receivecounttx'");
        target.receivecounttx = finder.castView(view, R.id.receive_count_tx, "field 'receivecounttx'");
    }

    /**
     * Only the activity's references are cleared; the click listeners set in bind stay attached to
     * the views.
     */
    @Override public void unbind(T target) {
        target.mCamMainToolbarLt = null;
        target.enterGimbalJoystickRl = null;
        target.enterGimbalParamSettingsRl = null;
        target.enterGimbalCaliRl = null;
        target.enterGimbalTimeLapseRl = null;
        target.startCamGimbal = null;
        target.restoreCamGimbal = null;
        target.camInterfaceTitleImg = null;
        target.camInterfaceTitle = null;
        target.sendcounttx = null;
        target.receivecounttx = null;
    }
}
