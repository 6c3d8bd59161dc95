/*
 * Binds the version text, the instruction row and the toolbar title of the about screen to the
 * activity's fields by resource id, and clears the fields on unbind. Each lookup is required, so
 * binding fails if the layout lacks one of these ids.
 */
package com.belsavex.weifeng.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belsavex.weifeng.R;

public class VersionAboutActivity$$ViewBinder<T extends VersionAboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.current_version_about_tv, "field 'currentVersionAboutTv'");
        target.currentVersionAboutTv = finder.castView(view, R.id.current_version_about_tv, "field 'currentVersionAboutTv'");
        view = finder.findRequiredView(source, R.id.app_and_gimbal_instruction_rel, "field 'appAndGimbalInstructionRel' and method 'onViewClicked'");
        target.appAndGimbalInstructionRel = finder.castView(view, R.id.app_and_gimbal_instruction_rel, "field 'appAndGimbalInstructionRel'");
        // A debouncing listener forwards taps on the instruction row to onViewClicked and drops
        // rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
        target.appToolbarTitleTv = finder.castView(view, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listener set in bind stays on the view.
        target.currentVersionAboutTv = null;
        target.appAndGimbalInstructionRel = null;
        target.appToolbarTitleTv = null;
    }
}
