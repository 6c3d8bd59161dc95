/*
 * Holds the typed view references and the bindable view model for the fragment_motion_control1
 * layout. The static inflate and bind factories hand the layout id to ViewDataBinding, which
 * builds the generated subclass and passes the resolved views up through the protected
 * constructor. The subclass supplies setViewModel; getViewModel returns whatever that setter last
 * stored.
 */
package com.belsavex.weifeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.gimbal_controller.motion_control.MotionControl1ViewModel;
import com.belsavex.weifeng.widget.CompletedView;
import com.belsavex.weifeng.widget.WFDrawableTextView;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentMotionControl1Binding extends ViewDataBinding {
  @NonNull
  public final CompletedView completeViewProgress;

  @NonNull
  public final WFDrawableTextView motionEnable;

  @NonNull
  public final WFDrawableTextView returnCenter;

  @NonNull
  public final WFDrawableTextView rollEnable;

  @NonNull
  public final ImageView shootPictureImg;

  @NonNull
  public final WFDrawableTextView speedOrAngle;

  @NonNull
  public final Switch switchShootAndVideoCb;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Written only through the subclass's setViewModel and returned as-is by getViewModel.
   */
  @Bindable
  protected MotionControl1ViewModel mViewModel;

  /**
   * Receives views that the subclass has already looked up in the layout, so each final field is
   * set once and never reassigned.
   */
  protected FragmentMotionControl1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CompletedView completeViewProgress, WFDrawableTextView motionEnable,
      WFDrawableTextView returnCenter, WFDrawableTextView rollEnable, ImageView shootPictureImg,
      WFDrawableTextView speedOrAngle, Switch switchShootAndVideoCb, TabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeViewProgress = completeViewProgress;
    this.motionEnable = motionEnable;
    this.returnCenter = returnCenter;
    this.rollEnable = rollEnable;
    this.shootPictureImg = shootPictureImg;
    this.speedOrAngle = speedOrAngle;
    this.switchShootAndVideoCb = switchShootAndVideoCb;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * Declared abstract so the generated subclass decides which views refresh when the view model
   * changes.
   */
  public abstract void setViewModel(@Nullable MotionControl1ViewModel viewModel);

  @Nullable
  public MotionControl1ViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMotionControl1Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the process-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotionControl1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<FragmentMotionControl1Binding>inflateInternal(inflater, R.layout.fragment_motion_control1, null, false, component);
  }

  @NonNull
  public static FragmentMotionControl1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The parent supplies layout parameters for the root, and attachToRoot decides whether the
    // root view is added to it right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotionControl1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMotionControl1Binding>inflateInternal(inflater, R.layout.fragment_motion_control1, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMotionControl1Binding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_motion_control1, rather than inflating
    // a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMotionControl1Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the lookup is keyed by this layout's id.
    return (FragmentMotionControl1Binding)bind(component, view, R.layout.fragment_motion_control1);
  }
}
