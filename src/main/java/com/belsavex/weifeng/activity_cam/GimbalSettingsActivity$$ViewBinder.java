/*
 * Binds the settings screen's title and three clickable text views and forwards each click to
 * onViewClicked. unbind later clears the references. Every id is required, so a layout missing one
 * fails immediately at bind time.
 */
package com.belsavex.weifeng.activity_cam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class GimbalSettingsActivity$$ViewBinder<T extends GimbalSettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title has no click handler; it is only looked up and cast.
        view = finder.findRequiredView(source, R.id.cam_interface_title, "field 'camInterfaceTitle'");
        target.camInterfaceTitle = finder.castView(view, R.id.cam_interface_title, "field 'camInterfaceTitle'");
        view = finder.findRequiredView(source, R.id.camera_model_tx, "field 'cameraModelTx' and method 'onViewClicked'");
        target.cameraModelTx = finder.castView(view, R.id.camera_model_tx, "field 'cameraModelTx'");
        // Debounced forwarding guards against rapid repeat taps, such as starting
        // CamParamSettingActivity twice from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.camera_param_tx, "field 'cameraParamTx' and method 'onViewClicked'");
        target.cameraParamTx = finder.castView(view, R.id.camera_param_tx, "field 'cameraParamTx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // All three clickable views use the same handler, which branches on the view id.
        view = finder.findRequiredView(source, R.id.follow_mode_tx, "field 'followModeTx' and method 'onViewClicked'");
        target.followModeTx = finder.castView(view, R.id.follow_mode_tx, "field 'followModeTx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Drops the view references so the activity does not hold the layout after unbinding.
     */
    @Override public void unbind(T target) {
        target.camInterfaceTitle = null;
        target.cameraModelTx = null;
        target.cameraParamTx = null;
        target.followModeTx = null;
    }
}
