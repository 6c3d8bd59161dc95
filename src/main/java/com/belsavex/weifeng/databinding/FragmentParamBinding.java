/*
 * Holds the typed view references for the fragment_param layout, with two bindable variables:
 * model, typed as ParamFragment, and viewModel, typed as ParamViewModel. The static factories
 * inflate or bind through ViewDataBinding using this layout's id. The generated subclass supplies
 * both setters, and each getter returns the value last stored.
 */
package com.belsavex.weifeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.gimbal_settings.ParamFragment;
import com.belsavex.weifeng.cam_module.gimbal_settings.ParamViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentParamBinding extends ViewDataBinding {
  @NonNull
  public final TextView camParamOkTx;

  @NonNull
  public final TextView paramIndex;

  @NonNull
  public final TextView resetAllParametersTx;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as ParamFragment; written only through the abstract setModel.
   */
  @Bindable
  protected ParamFragment mModel;

  /**
   * Written only through the abstract setViewModel and returned as-is by getViewModel.
   */
  @Bindable
  protected ParamViewModel mViewModel;

  /**
   * The subclass passes in views already resolved from the layout, so each final field is set
   * once.
   */
  protected FragmentParamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView camParamOkTx, TextView paramIndex, TextView resetAllParametersTx,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camParamOkTx = camParamOkTx;
    this.paramIndex = paramIndex;
    this.resetAllParametersTx = resetAllParametersTx;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Abstract so the subclass can decide which views to refresh when this value changes.
   */
  public abstract void setModel(@Nullable ParamFragment model);

  @Nullable
  public ParamFragment getModel() {
    return mModel;
  }

  public abstract void setViewModel(@Nullable ParamViewModel viewModel);

  @Nullable
  public ParamViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentParamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<FragmentParamBinding>inflateInternal(inflater, R.layout.fragment_param, null, false, component);
  }

  @NonNull
  public static FragmentParamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout parameters for the root, and attachToRoot decides whether it is
    // added immediately.
    return ViewDataBinding.<FragmentParamBinding>inflateInternal(inflater, R.layout.fragment_param, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParamBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must already be inflated from fragment_param; the cast holds because the lookup is
    // keyed by that layout's id.
    return (FragmentParamBinding)bind(component, view, R.layout.fragment_param);
  }
}
