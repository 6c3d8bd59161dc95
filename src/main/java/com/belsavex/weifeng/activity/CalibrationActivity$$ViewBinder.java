/*
 * Binds CalibrationActivity's three annotated views from its layout and sends clicks on both
 * calibration entries to onViewClicked, passing the clicked view; unbind clears those fields.
 */
package com.belsavex.weifeng.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class CalibrationActivity$$ViewBinder<T extends CalibrationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for each lookup, so every listener must be attached
        // before the next lookup overwrites it.
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so a missing view stops binding at that point.
        view = finder.findRequiredView(source, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
        target.appToolbarTitleTv = finder.castView(view, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
        view = finder.findRequiredView(source, R.id.enter_sixside_calibration, "field 'enterSixsideCalibration' and method 'onViewClicked'");
        target.enterSixsideCalibration = finder.castView(view, R.id.enter_sixside_calibration, "field 'enterSixsideCalibration'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.enter_gyro_calibration, "field 'enterGyroCalibration' and method 'onViewClicked'");
        target.enterGyroCalibration = finder.castView(view, R.id.enter_gyro_calibration, "field 'enterGyroCalibration'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners stay on the views.
        target.appToolbarTitleTv = null;
        target.enterSixsideCalibration = null;
        target.enterGyroCalibration = null;
    }
}
