/*
 * Binds HomeActivity's four views by resource id after its layout is inflated, and clears them
 * again in unbind. bind looks up each required view, casts it to the field's type and assigns it
 * directly, which is why the target fields cannot be private. The help icon and the connect-device
 * text also get a click listener that forwards to the same onViewClicked method, which tells them
 * apart by view id.
 */
package com.belsavex.weifeng;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when no view with this id exists
    // in the inflated layout.
    view = finder.findRequiredView(source, R.id.view_page_home, "field 'viewPageHome'");
    target.viewPageHome = finder.castView(view, R.id.view_page_home, "field 'viewPageHome'");
    view = finder.findRequiredView(source, R.id.home_help, "field 'homeHelp' and method 'onViewClicked'");
    target.homeHelp = finder.castView(view, R.id.home_help, "field 'homeHelp'");
    // A debouncing listener drops a click that follows another one immediately, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_indicator_home, "field 'circleIndicatorHome'");
    target.circleIndicatorHome = finder.castView(view, R.id.circle_indicator_home, "field 'circleIndicatorHome'");
    view = finder.findRequiredView(source, R.id.home_connect_device_tx, "field 'homeConnectDeviceTx' and method 'onViewClicked'");
    target.homeConnectDeviceTx = finder.castView(view, R.id.home_connect_device_tx, "field 'homeConnectDeviceTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPageHome = null;
    target.homeHelp = null;
    target.circleIndicatorHome = null;
    // unbind only nulls the references that bind set; the click listeners stay on the views.
    target.homeConnectDeviceTx = null;
  }
}
