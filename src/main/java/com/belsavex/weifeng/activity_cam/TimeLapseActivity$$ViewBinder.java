/*
 * Binds TimeLapseActivity's title text, joystick view and two task labels from its layout, and
 * wires both labels' clicks to onViewClicked; unbind clears those four fields.
 */
package com.belsavex.weifeng.activity_cam;

import android.view.View;

import com.belsavex.weifeng.R;

public class TimeLapseActivity$$ViewBinder<T extends com.belsavex.weifeng.activity_cam.TimeLapseActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup throws if the id is missing or the view has the wrong type, naming the field in
     * the message, so the activity's layout must contain all four ids with matching view classes.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cam_interface_title, "field 'camInterfaceTitle'");
        target.camInterfaceTitle = finder.castView(view, R.id.cam_interface_title, "field 'camInterfaceTitle'");
        view = finder.findRequiredView(source, R.id.time_lapse_rocker_control, "field 'timeLapseRockerControl'");
        target.timeLapseRockerControl = finder.castView(view, R.id.time_lapse_rocker_control, "field 'timeLapseRockerControl'");
        view = finder.findRequiredView(source, R.id.repeat_time_lapse_task_tx, "field 'repeatTimeLapseTaskTx' and method 'onViewClicked'");
        target.repeatTimeLapseTaskTx = finder.castView(view, R.id.repeat_time_lapse_task_tx, "field 'repeatTimeLapseTaskTx'");
        // Both labels get a debouncing listener that passes the clicked view to onViewClicked,
        // which tells them apart by id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cam_time_lapse_preview_task, "field 'camTimeLapsePreviewTask' and method 'onViewClicked'");
        target.camTimeLapsePreviewTask = finder.castView(view, R.id.cam_time_lapse_preview_task, "field 'camTimeLapsePreviewTask'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are dropped; the click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.camInterfaceTitle = null;
        target.timeLapseRockerControl = null;
        target.repeatTimeLapseTaskTx = null;
        target.camTimeLapsePreviewTask = null;
    }
}
