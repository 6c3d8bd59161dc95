/*
 * Gives typed access to the views of layout battery_camera_style_layout and to the
 * CamMainViewModel bound to it. The constructor keeps three located views in public final fields:
 * the root RelativeLayout, the gimbal BatteryView and the camera style TextView. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with this layout id, the shorter
 * ones supplying DataBindingUtil's default component. The model arrives through the abstract
 * setModel, which BatteryCameraStyleLayoutBindingImpl implements and which
 * ActivityCamMain2BindingImpl calls when this layout is included there.
 */
package com.belsavex.weifeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.CamMainViewModel;
import com.belsavex.weifeng.widget.BatteryView;

public abstract class BatteryCameraStyleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout camBatteryAndCameraStyle;

  @NonNull
  public final BatteryView camGimbalBatteryview;

  @NonNull
  public final TextView cameraStyleTx;

  @Bindable
  protected CamMainViewModel mModel;

  protected BatteryCameraStyleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout camBatteryAndCameraStyle,
      BatteryView camGimbalBatteryview, TextView cameraStyleTx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camBatteryAndCameraStyle = camBatteryAndCameraStyle;
    this.camGimbalBatteryview = camGimbalBatteryview;
    this.cameraStyleTx = cameraStyleTx;
  }

  public abstract void setModel(@Nullable CamMainViewModel model);

  @Nullable
  public CamMainViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static BatteryCameraStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BatteryCameraStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only provides
    // layout parameters.
    return ViewDataBinding.<BatteryCameraStyleLayoutBinding>inflateInternal(inflater, R.layout.battery_camera_style_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BatteryCameraStyleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BatteryCameraStyleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<BatteryCameraStyleLayoutBinding>inflateInternal(inflater, R.layout.battery_camera_style_layout, null, false, component);
  }

  public static BatteryCameraStyleLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BatteryCameraStyleLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a battery_camera_style_layout, because the result is cast to
    // this type.
    return (BatteryCameraStyleLayoutBinding)bind(component, view, R.layout.battery_camera_style_layout);
  }
}
