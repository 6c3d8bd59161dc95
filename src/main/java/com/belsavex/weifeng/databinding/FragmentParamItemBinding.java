/*
 * Abstract binding for the parameter item layout, exposing its RecyclerView and static factories.
 * Each overload ends in inflateInternal or bind with R.layout.fragment_param_item, substituting
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
 * Binding for fragment_param_item: one axis page of parameter rows.
 */
public abstract class FragmentParamItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  protected FragmentParamItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once, so the RecyclerView reference cannot change after construction.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentParamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot false keeps root only as the source of layout parameters; true also adds the
    // inflated view to root.
    return ViewDataBinding.<FragmentParamItemBinding>inflateInternal(inflater, R.layout.fragment_param_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParamItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root is detached and gets no container layout parameters.
    return ViewDataBinding.<FragmentParamItemBinding>inflateInternal(inflater, R.layout.fragment_param_item, null, false, component);
  }

  public static FragmentParamItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParamItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library producing this binding type for fragment_param_item; view
    // should be that layout's root.
    return (FragmentParamItemBinding)bind(component, view, R.layout.fragment_param_item);
  }
}
