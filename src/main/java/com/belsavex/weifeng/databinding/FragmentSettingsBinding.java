/*
 * Abstract binding for the settings layout. It exposes two text views, holds a SettingsFragment as
 * the bindable model with a getter and an abstract setter, and provides static factories that
 * inflate or bind R.layout.fragment_settings, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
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
 * Binding for fragment_settings: camera model, load profile, and the parameter and balance entries.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cameraModelTx;

  @NonNull
  public final android.widget.TextView cameraParamTx;

  @Bindable
  protected com.belsavex.weifeng.cam_module.gimbal_settings.SettingsFragment mModel;

  /**
   * Both view parameters are TextViews, so passing them swapped would compile but mix up the two
   * fields.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView cameraModelTx, android.widget.TextView cameraParamTx) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraModelTx = cameraModelTx;
    this.cameraParamTx = cameraParamTx;
  }

  /**
   * The subclass stores the fragment and schedules a rebind; getModel reads the field directly and
   * is null before any set.
   */
  public abstract void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_settings.SettingsFragment model);

  @Nullable
  public com.belsavex.weifeng.cam_module.gimbal_settings.SettingsFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false uses root only for layout parameters; true also adds the view to it.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root is returned detached.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_settings layout.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
