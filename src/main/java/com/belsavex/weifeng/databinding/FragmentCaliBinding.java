/*
 * Gives typed access to layout fragment_cali. Four located views are kept in public final fields:
 * a plain View, an ImageView and two TextViews. The variable bound to the layout is named model
 * but is typed as CaliFragment, so the fragment object itself is what expressions in the layout
 * refer to. Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * this layout id, the shorter ones supplying DataBindingUtil's default component, and the
 * constructor only stores what it is given.
 */
package com.belsavex.weifeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.CaliFragment;

public abstract class FragmentCaliBinding extends ViewDataBinding {
  /**
   * Declared as a plain View, so no widget-specific methods are available through this field.
   */
  @NonNull
  public final View caliCamLine;

  @NonNull
  public final ImageView caliPicShowImg;

  @NonNull
  public final TextView enterAccCalibration;

  @NonNull
  public final TextView enterGyroCalibration;

  @Bindable
  protected CaliFragment mModel;

  protected FragmentCaliBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View caliCamLine, ImageView caliPicShowImg, TextView enterAccCalibration,
      TextView enterGyroCalibration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caliCamLine = caliCamLine;
    this.caliPicShowImg = caliPicShowImg;
    this.enterAccCalibration = enterAccCalibration;
    this.enterGyroCalibration = enterGyroCalibration;
  }

  /**
   * Abstract; the concrete subclass decides how the fragment is stored and when the views are
   * refreshed.
   */
  public abstract void setModel(@Nullable CaliFragment model);

  @Nullable
  public CaliFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentCaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only provides
    // layout parameters.
    return ViewDataBinding.<FragmentCaliBinding>inflateInternal(inflater, R.layout.fragment_cali, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCaliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCaliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return ViewDataBinding.<FragmentCaliBinding>inflateInternal(inflater, R.layout.fragment_cali, null, false, component);
  }

  public static FragmentCaliBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCaliBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_cali layout, because the result is cast to this
    // type.
    return (FragmentCaliBinding)bind(component, view, R.layout.fragment_cali);
  }
}
