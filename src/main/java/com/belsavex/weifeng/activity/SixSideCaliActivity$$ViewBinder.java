/*
 * Binds the five views of the six-side calibration screen to the activity's fields by resource id,
 * and clears them again on unbind. Each lookup is required, so binding fails if the layout lacks
 * one of these ids. The quoted description names the field that the message should point at.
 */
package com.belsavex.weifeng.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.belsavex.weifeng.R;

public class SixSideCaliActivity$$ViewBinder<T extends SixSideCaliActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
        target.appToolbarTitleTv = finder.castView(view, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
        // The cali_pic_show_img image view is stored in the field named sixbacground, which the
        // activity uses to show the picture of the side to place next.
        view = finder.findRequiredView(source, R.id.cali_pic_show_img, "field 'sixbacground'");
        target.sixbacground = finder.castView(view, R.id.cali_pic_show_img, "field 'sixbacground'");
        view = finder.findRequiredView(source, R.id.calibra_sixside_btn_tv, "field 'calibraSixsideBtnTv'");
        target.calibraSixsideBtnTv = finder.castView(view, R.id.calibra_sixside_btn_tv, "field 'calibraSixsideBtnTv'");
        view = finder.findRequiredView(source, R.id.as_picture_show_tv, "field 'asPictureShowTv'");
        target.asPictureShowTv = finder.castView(view, R.id.as_picture_show_tv, "field 'asPictureShowTv'");
        view = finder.findRequiredView(source, R.id.cali_success_linear, "field 'caliSuccessLinear'");
        target.caliSuccessLinear = finder.castView(view, R.id.cali_success_linear, "field 'caliSuccessLinear'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field drops the activity's view references; after this, the fields
        // must not be read.
        target.appToolbarTitleTv = null;
        target.sixbacground = null;
        target.calibraSixsideBtnTv = null;
        target.asPictureShowTv = null;
        target.caliSuccessLinear = null;
    }
}
