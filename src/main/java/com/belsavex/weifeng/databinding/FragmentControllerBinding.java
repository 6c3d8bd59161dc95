/*
 * Abstract binding for the gimbal control layout. It exposes nineteen views as public final
 * fields, holds three bindable variables (a bean, a view model and the fragment as presenter) with
 * getters and abstract setters, and offers static factories that inflate or bind
 * R.layout.fragment_controller. Overloads without a component argument fall back to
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
 * Binding for fragment_controller: the gimbal control page, with the fragment as presenter.
 */
public abstract class FragmentControllerBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from views the library located, so callers
   * reach them without findViewById.
   */
  @NonNull
  public final com.belsavex.weifeng.widget.VerticalSeekBar camFocusingSeekBar;

  @NonNull
  public final android.widget.TextView camFullFollowTx;

  @NonNull
  public final android.widget.TextView camLockModeTx;

  @NonNull
  public final android.widget.TextView camSemiFollowTx;

  @NonNull
  public final com.belsavex.weifeng.widget.CompletedView completeViewProgress;

  @NonNull
  public final android.view.View divider2;

  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline3;

  @NonNull
  public final android.widget.TextView motionControlTx;

  @NonNull
  public final android.widget.TextView oneClickCenteringTx;

  @NonNull
  public final com.belsavex.weifeng.widget.WFRockerView rockerView;

  @NonNull
  public final android.widget.ImageView shootPictureImg;

  @NonNull
  public final com.belsavex.weifeng.widget.VerticalSeekBar singleJoystickSeek;

  @NonNull
  public final android.widget.TextView standbyGimbalTx;

  @NonNull
  public final android.widget.TextView startGimbalTx;

  @NonNull
  public final android.widget.Switch switchPitchAxisEnable;

  @NonNull
  public final android.widget.Switch switchShootAndVideoCb;

  @NonNull
  public final android.widget.Switch switchYawAxisEnable;

  @NonNull
  public final android.widget.TextView textView11;

  @NonNull
  public final android.widget.TextView timeLapsePhotographyTx;

  @Bindable
  protected com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean mBean;

  @Bindable
  protected com.belsavex.weifeng.cam_module.gimbal_controller.ControllerViewModel mModel;

  @Bindable
  protected com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment mPresenter;

  /**
   * Arguments are stored in order with no checks; views of the same type, such as the many
   * TextViews, would be silently mixed up if a caller passed them out of order.
   */
  protected FragmentControllerBinding(Object _bindingComponent, View _root, int _localFieldCount, com.belsavex.weifeng.widget.VerticalSeekBar camFocusingSeekBar, android.widget.TextView camFullFollowTx, android.widget.TextView camLockModeTx, android.widget.TextView camSemiFollowTx, com.belsavex.weifeng.widget.CompletedView completeViewProgress, android.view.View divider2, androidx.constraintlayout.widget.Guideline guideline3, android.widget.TextView motionControlTx, android.widget.TextView oneClickCenteringTx, com.belsavex.weifeng.widget.WFRockerView rockerView, android.widget.ImageView shootPictureImg, com.belsavex.weifeng.widget.VerticalSeekBar singleJoystickSeek, android.widget.TextView standbyGimbalTx, android.widget.TextView startGimbalTx, android.widget.Switch switchPitchAxisEnable, android.widget.Switch switchShootAndVideoCb, android.widget.Switch switchYawAxisEnable, android.widget.TextView textView11, android.widget.TextView timeLapsePhotographyTx) {
    // _localFieldCount tells the base class how many observable fields the subclass will watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.camFocusingSeekBar = camFocusingSeekBar;
    this.camFullFollowTx = camFullFollowTx;
    this.camLockModeTx = camLockModeTx;
    this.camSemiFollowTx = camSemiFollowTx;
    this.completeViewProgress = completeViewProgress;
    this.divider2 = divider2;
    this.guideline3 = guideline3;
    this.motionControlTx = motionControlTx;
    this.oneClickCenteringTx = oneClickCenteringTx;
    this.rockerView = rockerView;
    this.shootPictureImg = shootPictureImg;
    this.singleJoystickSeek = singleJoystickSeek;
    this.standbyGimbalTx = standbyGimbalTx;
    this.startGimbalTx = startGimbalTx;
    this.switchPitchAxisEnable = switchPitchAxisEnable;
    this.switchShootAndVideoCb = switchShootAndVideoCb;
    this.switchYawAxisEnable = switchYawAxisEnable;
    this.textView11 = textView11;
    this.timeLapsePhotographyTx = timeLapsePhotographyTx;
  }

  /**
   * Setters are left to the subclass, which must store the value and schedule a rebind; the
   * getters below only read the protected fields.
   */
  public abstract void setBean(@Nullable com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean bean);

  @Nullable
  public com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean getBean() {
    // Null until a bean has been set.
    return mBean;
  }

  public abstract void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_controller.ControllerViewModel model);

  @Nullable
  public com.belsavex.weifeng.cam_module.gimbal_controller.ControllerViewModel getModel() {
    return mModel;
  }

  public abstract void setPresenter(@Nullable com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment presenter);

  @Nullable
  public com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates through the library so the concrete binding for R.layout.fragment_controller is
    // created; root and attachToRoot follow LayoutInflater rules.
    return ViewDataBinding.<FragmentControllerBinding>inflateInternal(inflater, R.layout.fragment_controller, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is returned unattached and without container layout
    // parameters.
    return ViewDataBinding.<FragmentControllerBinding>inflateInternal(inflater, R.layout.fragment_controller, null, false, component);
  }

  public static FragmentControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing hierarchy; the cast assumes view is the root of a fragment_controller
    // layout.
    return (FragmentControllerBinding)bind(component, view, R.layout.fragment_controller);
  }
}
