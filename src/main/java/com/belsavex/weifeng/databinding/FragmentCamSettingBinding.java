/*
 * Abstract binding for the camera settings layout, exposing its RecyclerView and static factories.
 * Every inflate and bind overload ends in inflateInternal or bind with
 * R.layout.fragment_cam_setting; the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.belsavex.weifeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.R;

/**
 * Binding for fragment_cam_setting: the camera parameter list.
 */
public abstract class FragmentCamSettingBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  protected FragmentCamSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once here, so the reference cannot be swapped after construction.
    this.list = list;
  }

  @NonNull
  public static FragmentCamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is left
    // detached.
    return ViewDataBinding.<FragmentCamSettingBinding>inflateInternal(inflater, R.layout.fragment_cam_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCamSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCamSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent at all, so the root gets no container layout parameters and is never attached.
    return ViewDataBinding.<FragmentCamSettingBinding>inflateInternal(inflater, R.layout.fragment_cam_setting, null, false, component);
  }

  public static FragmentCamSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCamSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of this layout; the library picks the concrete binding by
    // the layout id.
    return (FragmentCamSettingBinding)bind(component, view, R.layout.fragment_cam_setting);
  }
}
