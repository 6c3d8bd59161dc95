/*
 * Gives typed access to layout fragment_balance bound to a BalanceViewModel. No views are exposed
 * as public fields, so the view model set through the abstract setViewModel is the only thing
 * callers bind. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind
 * with this layout id, the shorter ones supplying DataBindingUtil's default component.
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
import com.belsavex.weifeng.cam_module.gimbal_settings.BalanceViewModel;

public abstract class FragmentBalanceBinding extends ViewDataBinding {
  @Bindable
  protected BalanceViewModel mViewModel;

  protected FragmentBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable BalanceViewModel viewModel);

  @Nullable
  public BalanceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBalanceBinding>inflateInternal(inflater, R.layout.fragment_balance, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentBalanceBinding>inflateInternal(inflater, R.layout.fragment_balance, null, false, component);
  }

  public static FragmentBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_balance layout, because the result is cast to this
    // type.
    return (FragmentBalanceBinding)bind(component, view, R.layout.fragment_balance);
  }
}
