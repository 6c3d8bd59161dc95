/*
 * Declares the typed handle for the main_cam_fragment layout: it keeps final references to eight
 * of its views and a bindable MainCamFragment model, and offers static inflate and bind factories.
 * Each factory hands R.layout.main_cam_fragment to ViewDataBinding, which builds the concrete
 * subclass that supplies setModel and the binding logic.
 */
package com.belsavex.weifeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment;
import com.belsavex.weifeng.widget.WFDrawableTextView;

public abstract class MainCamFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final WFDrawableTextView textView10;

  @NonNull
  public final WFDrawableTextView textView12;

  @NonNull
  public final WFDrawableTextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final WFDrawableTextView textView7;

  /**
   * Stays null until setModel is called, and getModel returns it as it is.
   */
  @Bindable
  protected MainCamFragment mModel;

  /**
   * The view arguments come already looked up from the inflated layout and are kept in fixed
   * fields, so later access needs no findViewById; _localFieldCount is the number of observable
   * fields the subclass tracks.
   */
  protected MainCamFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, Guideline guideline, WFDrawableTextView textView10,
      WFDrawableTextView textView12, WFDrawableTextView textView13, TextView textView14,
      TextView textView15, WFDrawableTextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.guideline = guideline;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView7 = textView7;
  }

  public abstract void setModel(@Nullable MainCamFragment model);

  @Nullable
  public MainCamFragment getModel() {
    return mModel;
  }

  @NonNull
  public static MainCamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot false, the root only supplies layout
    // parameters for the inflated view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainCamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainCamFragmentBinding>inflateInternal(inflater, R.layout.main_cam_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MainCamFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainCamFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned binding's
    // root view itself.
    return ViewDataBinding.<MainCamFragmentBinding>inflateInternal(inflater, R.layout.main_cam_fragment, null, false, component);
  }

  public static MainCamFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainCamFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view that is already inflated; the cast assumes the view came from
    // main_cam_fragment.
    return (MainCamFragmentBinding)bind(component, view, R.layout.main_cam_fragment);
  }
}
