/*
 * Binds the activity's annotated view fields from the inflated layout and routes clicks on the two
 * text buttons to onViewClicked. It also releases those references in unbind. Each lookup is
 * required, so a layout lacking any of these ids fails at bind time rather than later.
 */
package com.belsavex.weifeng.activity_cam;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class CamParamSettingActivity$$ViewBinder<T extends CamParamSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is absent, and castView then converts the view to the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.tab_viewpager, "field 'mTabViewPager'");
        target.mTabViewPager = finder.castView(view, R.id.tab_viewpager, "field 'mTabViewPager'");
        view = finder.findRequiredView(source, R.id.host, "field 'mTabHost'");
        target.mTabHost = finder.castView(view, R.id.host, "field 'mTabHost'");
        view = finder.findRequiredView(source, R.id.gimbal_param_settings_toolbar_lt, "field 'mGimbalParamSettingsToolbarLt'");
        // The field is a plain View, so no cast step is needed.
        target.mGimbalParamSettingsToolbarLt = view;
        view = finder.findRequiredView(source, R.id.gimbal_param_select_tx, "field 'mGimbalParamSelectTx' and method 'onViewClicked'");
        target.mGimbalParamSelectTx = finder.castView(view, R.id.gimbal_param_select_tx, "field 'mGimbalParamSelectTx'");
        // The debouncing listener drops rapid repeat taps, so a double tap opens the dialog only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reset_all_parameters_tx, "field 'resetAllParametersTx' and method 'onViewClicked'");
        target.resetAllParametersTx = finder.castView(view, R.id.reset_all_parameters_tx, "field 'resetAllParametersTx'");
        // Both buttons share the same handler; onViewClicked tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears every bound field so the activity no longer holds its views after unbinding; click
     * listeners stay on the views themselves.
     */
    @Override public void unbind(T target) {
        target.mTabViewPager = null;
        target.mTabHost = null;
        target.mGimbalParamSettingsToolbarLt = null;
        target.mGimbalParamSelectTx = null;
        target.resetAllParametersTx = null;
    }
}
