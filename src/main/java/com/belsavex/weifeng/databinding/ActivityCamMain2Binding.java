/*
 * Gives typed access to the views of layout activity_cam_main2 and to a bound CamMainViewModel.
 * The constructor receives views that were already located, keeps them in public final fields, and
 * links the included battery layout binding as a child of this one. Every inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with the same layout id; the shorter
 * overloads pass DataBindingUtil's default component. setModel is abstract and is implemented by
 * ActivityCamMain2BindingImpl, which writes mModel.
 */
package com.belsavex.weifeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.CamMainViewModel;
import com.belsavex.weifeng.widget.CamBluetoothSignalView;

public abstract class ActivityCamMain2Binding extends ViewDataBinding {
  @NonNull
  public final CamBluetoothSignalView bleSignalView;

  @NonNull
  public final FrameLayout content;

  /**
   * This is the binding of the included battery layout rather than a plain view, so it carries its
   * own model and pending state.
   */
  @NonNull
  public final BatteryCameraStyleLayoutBinding include;

  @NonNull
  public final ImageView titleImg;

  @NonNull
  public final TextView titleTx;

  @NonNull
  public final Toolbar toolBar;

  @Bindable
  protected CamMainViewModel mModel;

  protected ActivityCamMain2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CamBluetoothSignalView bleSignalView, FrameLayout content,
      BatteryCameraStyleLayoutBinding include, ImageView titleImg, TextView titleTx,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleSignalView = bleSignalView;
    this.content = content;
    this.include = include;
    // Links the include to this binding as its parent; the field must be assigned first because it
    // is the value passed here.
    setContainedBinding(this.include);
    this.titleImg = titleImg;
    this.titleTx = titleTx;
    this.toolBar = toolBar;
  }

  public abstract void setModel(@Nullable CamMainViewModel model);

  @Nullable
  public CamMainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityCamMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCamMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only provides
    // layout parameters.
    return ViewDataBinding.<ActivityCamMain2Binding>inflateInternal(inflater, R.layout.activity_cam_main2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCamMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCamMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityCamMain2Binding>inflateInternal(inflater, R.layout.activity_cam_main2, null, false, component);
  }

  public static ActivityCamMain2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCamMain2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_cam_main2 layout, because the result is cast to
    // this type.
    return (ActivityCamMain2Binding)bind(component, view, R.layout.activity_cam_main2);
  }
}
