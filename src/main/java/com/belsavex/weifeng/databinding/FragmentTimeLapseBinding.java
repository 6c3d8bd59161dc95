/*
 * Holds typed references to the views of the fragment_time_lapse layout, plus two bindable slots:
 * a TimeLapseFragment model and a TimeLapseViewModel. The static inflate methods create the layout
 * through ViewDataBinding.inflateInternal with R.layout.fragment_time_lapse. The bind methods wrap
 * a view that has already been inflated from that same layout. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The constructor forwards the component,
 * root and local field count to ViewDataBinding and then stores each view. The two setters are
 * abstract, and the getters return the protected fields directly.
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
 * Binding for fragment_time_lapse: points, times and the live position, with the fragment as model.
 */
public abstract class FragmentTimeLapseBinding extends ViewDataBinding {
  /**
   * ConstraintLayout barrier that only positions other views and draws nothing itself; it is
   * exposed like every other view with an id.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrier;

  @NonNull
  public final android.widget.TextView camTimeLapseFinishTx;

  @NonNull
  public final android.widget.TextView camTimeLapsePreviewTask;

  @NonNull
  public final android.widget.TextView camTimeLapseStartTx;

  /**
   * Guideline from the layout, used only as a constraint anchor and never drawn.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Guideline divider3;

  /**
   * Several fields share the WFCamParamAdjustView type, so only the field name tells these
   * adjusters apart.
   */
  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView frameRate;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView intervalTime;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView pitValue;

  @NonNull
  public final com.belsavex.weifeng.widget.WFRockerView rockerView;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView rolValue;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView shutterContinueTime;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView shutterInterval;

  @NonNull
  public final com.belsavex.weifeng.widget.VerticalSeekBar singleJoystickSeek;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView targetTime;

  @NonNull
  public final android.widget.LinearLayout timeLapseTitle;

  @NonNull
  public final com.belsavex.weifeng.widget.WFTimelapseAngleView timeLapseView;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView totalPhotos;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView totalTime;

  @NonNull
  public final com.belsavex.weifeng.widget.WFCamParamAdjustView yawValue;

  /**
   * Read by getModel; nothing in this class assigns it, so it stays null until setModel's
   * implementation stores a value.
   */
  @Bindable
  protected com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment mModel;

  /**
   * Read by getViewModel; like mModel, this class never writes it.
   */
  @Bindable
  protected com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel mViewModel;

  /**
   * The view arguments come in the same order as the fields, which is alphabetical by id. Eleven
   * of them share the WFCamParamAdjustView type, so swapping two would still compile but would
   * wire the wrong view. The super call must run before the final fields are assigned.
   */
  protected FragmentTimeLapseBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.Barrier barrier, android.widget.TextView camTimeLapseFinishTx, android.widget.TextView camTimeLapsePreviewTask, android.widget.TextView camTimeLapseStartTx, androidx.constraintlayout.widget.Guideline divider3, com.belsavex.weifeng.widget.WFCamParamAdjustView frameRate, com.belsavex.weifeng.widget.WFCamParamAdjustView intervalTime, com.belsavex.weifeng.widget.WFCamParamAdjustView pitValue, com.belsavex.weifeng.widget.WFRockerView rockerView, com.belsavex.weifeng.widget.WFCamParamAdjustView rolValue, com.belsavex.weifeng.widget.WFCamParamAdjustView shutterContinueTime, com.belsavex.weifeng.widget.WFCamParamAdjustView shutterInterval, com.belsavex.weifeng.widget.VerticalSeekBar singleJoystickSeek, com.belsavex.weifeng.widget.WFCamParamAdjustView targetTime, android.widget.LinearLayout timeLapseTitle, com.belsavex.weifeng.widget.WFTimelapseAngleView timeLapseView, com.belsavex.weifeng.widget.WFCamParamAdjustView totalPhotos, com.belsavex.weifeng.widget.WFCamParamAdjustView totalTime, com.belsavex.weifeng.widget.WFCamParamAdjustView yawValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.camTimeLapseFinishTx = camTimeLapseFinishTx;
    this.camTimeLapsePreviewTask = camTimeLapsePreviewTask;
    this.camTimeLapseStartTx = camTimeLapseStartTx;
    this.divider3 = divider3;
    this.frameRate = frameRate;
    this.intervalTime = intervalTime;
    this.pitValue = pitValue;
    this.rockerView = rockerView;
    this.rolValue = rolValue;
    this.shutterContinueTime = shutterContinueTime;
    this.shutterInterval = shutterInterval;
    this.singleJoystickSeek = singleJoystickSeek;
    this.targetTime = targetTime;
    this.timeLapseTitle = timeLapseTitle;
    this.timeLapseView = timeLapseView;
    this.totalPhotos = totalPhotos;
    this.totalTime = totalTime;
    this.yawValue = yawValue;
  }

  /**
   * Abstract, so the way a new model refreshes bound views is left to the implementing binding;
   * getModel only returns the field.
   */
  public abstract void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment model);

  @Nullable
  public com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment getModel() {
    return mModel;
  }

  public abstract void setViewModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel viewModel);

  @Nullable
  public com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as the four-argument form with the default component. When attachToRoot is true, the
   * inflated root is added to root, as with LayoutInflater.
   */
  @NonNull
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the two-argument variant, always with the
   * fragment_time_lapse layout id.
   */
  @NonNull
  @Deprecated
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeLapseBinding>inflateInternal(inflater, R.layout.fragment_time_lapse, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a parent.
   */
  @NonNull
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTimeLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeLapseBinding>inflateInternal(inflater, R.layout.fragment_time_lapse, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_time_lapse, for example one returned by a plain
   * LayoutInflater call.
   */
  public static FragmentTimeLapseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTimeLapseBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns the base type, hence the cast; the layout id tells it
    // which binding to build.
    return (FragmentTimeLapseBinding)bind(component, view, R.layout.fragment_time_lapse);
  }
}
