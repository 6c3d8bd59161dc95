/*
 * Copies each view the screen needs from the inflated layout into the activity field of the same
 * role during bind, then clears those fields during unbind. Each of the six fields is found by ID
 * as a required view and cast to the field's declared type.
 */
package com.belsavex.weifeng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsavex.weifeng.R;

/**
 * The source must contain all six IDs. The quoted text names the field in the error raised when an
 * ID is absent or the view cannot be cast, for example when groyfirstpic is not an ImageView.
 */
public class GyroCaliActivity$$ViewBinder<T extends GyroCaliActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
    target.appToolbarTitleTv = finder.castView(view, R.id.app_toolbar_title_tv, "field 'appToolbarTitleTv'");
    view = finder.findRequiredView(source, R.id.gyro_text_click, "field 'gyro_text_click'");
    target.gyro_text_click = finder.castView(view, R.id.gyro_text_click, "field 'gyro_text_click'");
    view = finder.findRequiredView(source, R.id.gyr_text, "field 'gyr_text'");
    target.gyr_text = finder.castView(view, R.id.gyr_text, "field 'gyr_text'");
    view = finder.findRequiredView(source, R.id.gyr_text2, "field 'gyr_text2'");
    target.gyr_text2 = finder.castView(view, R.id.gyr_text2, "field 'gyr_text2'");
    view = finder.findRequiredView(source, R.id.groy_first_pic, "field 'groyfirstpic'");
    target.groyfirstpic = finder.castView(view, R.id.groy_first_pic, "field 'groyfirstpic'");
    view = finder.findRequiredView(source, R.id.gyro_cali_result_tv, "field 'gyroCaliResultTv'");
    target.gyroCaliResultTv = finder.castView(view, R.id.gyro_cali_result_tv, "field 'gyroCaliResultTv'");
  }

  /**
   * Nulling every bound field lets the activity drop its view references; any use of these fields
   * after unbind reads null.
   */
  @Override public void unbind(T target) {
    target.appToolbarTitleTv = null;
    target.gyro_text_click = null;
    target.gyr_text = null;
    target.gyr_text2 = null;
    target.groyfirstpic = null;
    target.gyroCaliResultTv = null;
  }
}
