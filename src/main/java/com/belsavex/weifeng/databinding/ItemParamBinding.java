/*
 * Declares the binding for the item_param layout, which exposes one ParamItemBean.Item variable.
 * Its static inflate and bind methods all route through ViewDataBinding with R.layout.item_param,
 * and the non-deprecated forms pass the default binding component.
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

public abstract class ItemParamBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Holds the bound item, which the subclass setter assigns and getBean returns.
   */
  @Bindable
  protected com.belsavex.weifeng.cam_module.gimbal_settings.ParamItemBean.Item mBean;

  /**
   * _localFieldCount is the number of observed fields that the subclass passes up.
   */
  protected ItemParamBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setBean(@Nullable com.belsavex.weifeng.cam_module.gimbal_settings.ParamItemBean.Item bean);

  @Nullable
  public com.belsavex.weifeng.cam_module.gimbal_settings.ParamItemBean.Item getBean() {
    return mBean;
  }

  @NonNull
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemParamBinding>inflateInternal(inflater, R.layout.item_param, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add the root view itself.
   */
  @NonNull
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemParamBinding>inflateInternal(inflater, R.layout.item_param, null, false, component);
  }

  /**
   * Binds a view that was already inflated from item_param. The cast relies on that layout being
   * the one found.
   */
  @NonNull
  public static ItemParamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemParamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemParamBinding)bind(component, view, R.layout.item_param);
  }
}
