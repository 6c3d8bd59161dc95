/*
 * Binds the time-lapse fragment layout to a TimeLapseViewModel and a TimeLapseFragment, and keeps
 * six LiveData values in step with WFCamParamAdjustView widgets. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the instance lock, re-reads only the LiveData they name and pushes the
 * values into the widgets. Four widgets also write user edits back through InverseBindingListener
 * fields, and five clickable views route through numbered callbacks into
 * TimeLapseFragment.onClick. The bits are 0x1 targetTime, 0x2 shutterInterval, 0x4 totalPhotos,
 * 0x8 totalTime, 0x10 timeLapseBeanMld, 0x20 shutterContinue, 0x40 model, 0x80 viewModel and 0x100
 * full rebind.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;

/**
 * Implements the callback Listener so that all five click listeners made in the constructor report
 * back here with their own source id, and _internalCallbackOnClick picks the action.
 */
public class FragmentTimeLapseBindingImpl extends FragmentTimeLapseBinding implements com.belsavex.weifeng.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled below with the ten views that have an id but no binding expression, each given a
     * fixed slot from 12 to 21 in the bindings array. Slots 0 to 11 hold the views this binding
     * drives.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.time_lapse_title, 12);
        sViewsWithIds.put(R.id.yaw_value, 13);
        sViewsWithIds.put(R.id.pit_value, 14);
        sViewsWithIds.put(R.id.rol_value, 15);
        sViewsWithIds.put(R.id.interval_time, 16);
        sViewsWithIds.put(R.id.divider3, 17);
        sViewsWithIds.put(R.id.barrier, 18);
        sViewsWithIds.put(R.id.time_lapse_view, 19);
        sViewsWithIds.put(R.id.rockerView, 20);
        sViewsWithIds.put(R.id.single_joystick_seek, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener frameRateparamValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the frameRate widget reports a user change. It reads the widget's current
        // value at that moment and writes it into the bean held by timeLapseBeanMld.
        @Override
        public void onChange() {
            // Inverse of frameRate.getParamValue()
            //         is frameRate.setParamValue((int) callbackArg_0)
            int frameRateparamValue = com.belsavex.weifeng.widget.WFCamParamAdjustView.getParamValue(frameRate);
            // localize variables for thread safety
            // viewModel.timeLapseBeanMld
            androidx.lifecycle.MutableLiveData<com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseBean> viewModelTimeLapseBeanMld = null;
            // viewModel.timeLapseBeanMld.getValue()
            com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseBean viewModelTimeLapseBeanMldGetValue = null;
            // viewModel
            com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.timeLapseBeanMld != null
            boolean viewModelTimeLapseBeanMldJavaLangObjectNull = false;
            // viewModel.timeLapseBeanMld.getValue() != null
            boolean viewModelTimeLapseBeanMldGetValueJavaLangObjectNull = false;



            // Each step of the null chain must pass, or the edit is silently dropped. For example,
            // before setViewModel is called, mViewModel is null and nothing is written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTimeLapseBeanMld = viewModel.getTimeLapseBeanMld();

                viewModelTimeLapseBeanMldJavaLangObjectNull = (viewModelTimeLapseBeanMld) != (null);
                if (viewModelTimeLapseBeanMldJavaLangObjectNull) {


                    viewModelTimeLapseBeanMldGetValue = viewModelTimeLapseBeanMld.getValue();

                    viewModelTimeLapseBeanMldGetValueJavaLangObjectNull = (viewModelTimeLapseBeanMldGetValue) != (null);
                    if (viewModelTimeLapseBeanMldGetValueJavaLangObjectNull) {




                        // This mutates the bean in place instead of calling setValue on the
                        // LiveData. So this listener itself does not fire
                        // onChangeViewModelTimeLapseBeanMld, and the frameRate widget is not
                        // re-pushed by it.
                        viewModelTimeLapseBeanMldGetValue.setFrameRate(frameRateparamValue);
                    }
                }
            }
        }
    };
    /**
     * Write-back for the shutterContinueTime widget. It follows the same null chain as the
     * frameRate listener but stores into the shutterContinue LiveData.
     */
    private androidx.databinding.InverseBindingListener shutterContinueTimeparamValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shutterContinueTime.getParamValue()
            //         is shutterContinueTime.setParamValue((int) callbackArg_0)
            int shutterContinueTimeparamValue = com.belsavex.weifeng.widget.WFCamParamAdjustView.getParamValue(shutterContinueTime);
            // localize variables for thread safety
            // viewModel.shutterContinue != null
            boolean viewModelShutterContinueJavaLangObjectNull = false;
            // viewModel
            com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel viewModel = mViewModel;
            // viewModel.shutterContinue
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShutterContinue = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelShutterContinue = viewModel.getShutterContinue();

                viewModelShutterContinueJavaLangObjectNull = (viewModelShutterContinue) != (null);
                if (viewModelShutterContinueJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread. The change comes back
                    // through onChangeViewModelShutterContinue, which sets bit 0x20, so the next
                    // executeBindings pushes this same value into the widget again.
                    viewModelShutterContinue.setValue(((int) (shutterContinueTimeparamValue)));
                }
            }
        }
    };
    /**
     * Write-back for the shutterInterval widget into the shutterInterval LiveData. The resulting
     * LiveData change later sets bit 0x2.
     */
    private androidx.databinding.InverseBindingListener shutterIntervalparamValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of shutterInterval.getParamValue()
            //         is shutterInterval.setParamValue((int) callbackArg_0)
            int shutterIntervalparamValue = com.belsavex.weifeng.widget.WFCamParamAdjustView.getParamValue(shutterInterval);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.shutterInterval
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShutterInterval = null;
            // viewModel
            com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel viewModel = mViewModel;
            // viewModel.shutterInterval != null
            boolean viewModelShutterIntervalJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelShutterInterval = viewModel.getShutterInterval();

                viewModelShutterIntervalJavaLangObjectNull = (viewModelShutterInterval) != (null);
                if (viewModelShutterIntervalJavaLangObjectNull) {




                    viewModelShutterInterval.setValue(((int) (shutterIntervalparamValue)));
                }
            }
        }
    };
    /**
     * Write-back for the targetTime widget into the targetTime LiveData. The resulting LiveData
     * change later sets bit 0x1.
     */
    private androidx.databinding.InverseBindingListener targetTimeparamValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of targetTime.getParamValue()
            //         is targetTime.setParamValue((int) callbackArg_0)
            int targetTimeparamValue = com.belsavex.weifeng.widget.WFCamParamAdjustView.getParamValue(targetTime);
            // localize variables for thread safety
            // viewModel
            com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.targetTime
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTargetTime = null;
            // viewModel.targetTime != null
            boolean viewModelTargetTimeJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTargetTime = viewModel.getTargetTime();

                viewModelTargetTimeJavaLangObjectNull = (viewModelTargetTime) != (null);
                if (viewModelTargetTimeJavaLangObjectNull) {




                    viewModelTargetTime.setValue(((int) (targetTimeparamValue)));
                }
            }
        }
    };
    // State
    private long mDirtyFlags = -1L;

    /**
     * Asks mapBindings for 22 slots because the highest index used, by the id-only views, is 21.
     */
    public FragmentTimeLapseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 6 passed to the superclass is the number of observed LiveData slots, 0 to 5. These are
     * the same ids that updateLiveDataRegistration uses and that onFieldChange switches on.
     */
    private FragmentTimeLapseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Barrier) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[1]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[16]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[14]
            , (com.belsavex.weifeng.widget.WFRockerView) bindings[20]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[15]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[3]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[2]
            , (com.belsavex.weifeng.widget.VerticalSeekBar) bindings[21]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (com.belsavex.weifeng.widget.WFTimelapseAngleView) bindings[19]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[5]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[4]
            , (com.belsavex.weifeng.widget.WFCamParamAdjustView) bindings[13]
            );
        // Clears the tags that mapBindings used to find each bound view, so the views keep no
        // binding markers.
        this.camTimeLapseFinishTx.setTag(null);
        this.camTimeLapsePreviewTask.setTag(null);
        this.camTimeLapseStartTx.setTag(null);
        this.frameRate.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.shutterContinueTime.setTag(null);
        this.shutterInterval.setTag(null);
        this.targetTime.setTag(null);
        this.totalPhotos.setTag(null);
        this.totalTime.setTag(null);
        // Lets the root view be mapped back to this binding instance.
        setRootTag(root);
        // listeners
        mCallback23 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 2);
        // The number given to each callback becomes sourceId in _internalCallbackOnClick.
        // mCallback22 is 1, mCallback23 is 2, mCallback24 is 3, mCallback25 is 4 and mCallback26
        // is 5. The field names do not follow the same order as the ids.
        mCallback24 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 3);
        mCallback25 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 4);
        mCallback26 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 5);
        mCallback22 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind. That pass is the only one that attaches the click and
        // inverse listeners.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x100 rather than OR-ing it in. Every mask in executeBindings
     * includes 0x100, so every block runs anyway.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit waits for executeBindings. The flag is read under the same lock
     * that the setters and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for a variable id that this layout does not declare. A wrong object type for
     * model or viewModel fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x40 is in none of the masks in executeBindings except the overall guard, so changing
     * the model re-reads no LiveData and sets no widget. The model is only read when a click
     * arrives.
     */
    public void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is in every LiveData mask. Setting a new view model therefore re-fetches all six
     * LiveData and re-registers their observers against it.
     */
    public void setViewModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. Returning true makes the base
     * class schedule a rebind, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTargetTime((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelShutterInterval((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelTotalPhotos((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelTotalTime((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTimeLapseBeanMld((androidx.lifecycle.MutableLiveData<com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseBean>) object, fieldId);
            case 5 :
                return onChangeViewModelShutterContinue((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the LiveData's whole value, sets bit 0x1. Any other id is
     * ignored and returns false. The five handlers below follow the same pattern, one bit each.
     */
    private boolean onChangeViewModelTargetTime(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTargetTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterInterval(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShutterInterval, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalPhotos(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalPhotos, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTotalTime(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTotalTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTimeLapseBeanMld(androidx.lifecycle.MutableLiveData<com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseBean> ViewModelTimeLapseBeanMld, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShutterContinue(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShutterContinue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the rebind by first reading the dirty LiveData, then applying listeners and values to
     * the views. Each widget is touched only when its own bit, 0x80 or 0x100 is set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives
        // during this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field references
        java.lang.Integer staticFieldViewModelTotalTimeGetValue = 0;
        // These zero defaults stay in place when the view model, the LiveData or its value is
        // missing, so the widget shows 0.
        java.lang.Integer staticFieldViewModelTotalPhotosGetValue = 0;
        java.lang.Integer staticFieldViewModelTargetTimeGetValue = 0;
        java.lang.Integer staticFieldViewModelShutterIntervalGetValue = 0;
        java.lang.Integer staticFieldViewModelShutterContinueGetValue = 0;
        com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseViewModel viewModel = mViewModel;
        com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment model = mModel;
        int viewModelTimeLapseBeanMldGetValueFrameRate = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> staticFieldViewModelShutterContinue = null;
        androidx.lifecycle.MutableLiveData<com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseBean> viewModelTimeLapseBeanMld = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> staticFieldViewModelShutterInterval = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> staticFieldViewModelTotalTime = null;
        com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseBean viewModelTimeLapseBeanMldGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> staticFieldViewModelTargetTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> staticFieldViewModelTotalPhotos = null;

        // 0x1bf is every bit except 0x40, so a model-only change skips all LiveData reads.
        if ((dirtyFlags & 0x1bfL) != 0) {


            // For example, after setViewModel the flags hold 0x80, and 0x80 & 0x181 is non-zero,
            // so targetTime is read. A targetTime change alone gives 0x1, and only this block and
            // the targetTime setter below run.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.targetTime
                        staticFieldViewModelTargetTime = viewModel.getTargetTime();
                    }
                    // Runs even when viewModel is null. Registering null drops the observer left
                    // from a previous view model in slot 0.
                    updateLiveDataRegistration(0, staticFieldViewModelTargetTime);


                    if (staticFieldViewModelTargetTime != null) {
                        // read viewModel.targetTime.getValue()
                        staticFieldViewModelTargetTimeGetValue = staticFieldViewModelTargetTime.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shutterInterval
                        staticFieldViewModelShutterInterval = viewModel.getShutterInterval();
                    }
                    updateLiveDataRegistration(1, staticFieldViewModelShutterInterval);


                    if (staticFieldViewModelShutterInterval != null) {
                        // read viewModel.shutterInterval.getValue()
                        staticFieldViewModelShutterIntervalGetValue = staticFieldViewModelShutterInterval.getValue();
                    }
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalPhotos
                        staticFieldViewModelTotalPhotos = viewModel.getTotalPhotos();
                    }
                    updateLiveDataRegistration(2, staticFieldViewModelTotalPhotos);


                    if (staticFieldViewModelTotalPhotos != null) {
                        // read viewModel.totalPhotos.getValue()
                        staticFieldViewModelTotalPhotosGetValue = staticFieldViewModelTotalPhotos.getValue();
                    }
            }
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.totalTime
                        staticFieldViewModelTotalTime = viewModel.getTotalTime();
                    }
                    updateLiveDataRegistration(3, staticFieldViewModelTotalTime);


                    if (staticFieldViewModelTotalTime != null) {
                        // read viewModel.totalTime.getValue()
                        staticFieldViewModelTotalTimeGetValue = staticFieldViewModelTotalTime.getValue();
                    }
            }
            // The frame rate comes from a field of the bean rather than from its own LiveData. A
            // null view model, LiveData or bean leaves it at 0.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.timeLapseBeanMld
                        viewModelTimeLapseBeanMld = viewModel.getTimeLapseBeanMld();
                    }
                    updateLiveDataRegistration(4, viewModelTimeLapseBeanMld);


                    if (viewModelTimeLapseBeanMld != null) {
                        // read viewModel.timeLapseBeanMld.getValue()
                        viewModelTimeLapseBeanMldGetValue = viewModelTimeLapseBeanMld.getValue();
                    }


                    if (viewModelTimeLapseBeanMldGetValue != null) {
                        // read viewModel.timeLapseBeanMld.getValue().frameRate
                        viewModelTimeLapseBeanMldGetValueFrameRate = viewModelTimeLapseBeanMldGetValue.getFrameRate();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shutterContinue
                        staticFieldViewModelShutterContinue = viewModel.getShutterContinue();
                    }
                    updateLiveDataRegistration(5, staticFieldViewModelShutterContinue);


                    if (staticFieldViewModelShutterContinue != null) {
                        // read viewModel.shutterContinue.getValue()
                        staticFieldViewModelShutterContinueGetValue = staticFieldViewModelShutterContinue.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x100L) != 0) {

            // Listeners are attached only on a full rebind. They read mModel and mViewModel when
            // they fire, so a new model or view model needs no re-attachment.
            this.camTimeLapseFinishTx.setOnClickListener(mCallback26);
            this.camTimeLapsePreviewTask.setOnClickListener(mCallback24);
            this.camTimeLapseStartTx.setOnClickListener(mCallback25);
            // Connects the frameRate widget's change events to frameRateparamValueAttrChanged.
            // This is what makes the widget two-way, and the same is done for three more widgets
            // below.
            com.belsavex.weifeng.widget.WFCamParamAdjustView.paramValueAttrChanged(this.frameRate, frameRateparamValueAttrChanged);
            this.mboundView7.setOnClickListener(mCallback22);
            this.mboundView8.setOnClickListener(mCallback23);
            com.belsavex.weifeng.widget.WFCamParamAdjustView.paramValueAttrChanged(this.shutterContinueTime, shutterContinueTimeparamValueAttrChanged);
            com.belsavex.weifeng.widget.WFCamParamAdjustView.paramValueAttrChanged(this.shutterInterval, shutterIntervalparamValueAttrChanged);
            com.belsavex.weifeng.widget.WFCamParamAdjustView.paramValueAttrChanged(this.targetTime, targetTimeparamValueAttrChanged);
        }
        // Pushes the bean's frame rate into the widget. This runs after the listeners above are
        // attached, so on the first pass the widget already has its write-back listener.
        if ((dirtyFlags & 0x190L) != 0) {

            com.belsavex.weifeng.widget.WFCamParamAdjustView.setParamValue(this.frameRate, viewModelTimeLapseBeanMldGetValueFrameRate);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // safeUnbox turns a null Integer into 0, so a LiveData with no value yet sets the
            // widget to 0 instead of throwing.
            com.belsavex.weifeng.widget.WFCamParamAdjustView.setParamValue(this.shutterContinueTime, androidx.databinding.ViewDataBinding.safeUnbox(staticFieldViewModelShutterContinueGetValue));
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.belsavex.weifeng.widget.WFCamParamAdjustView.setParamValue(this.shutterInterval, androidx.databinding.ViewDataBinding.safeUnbox(staticFieldViewModelShutterIntervalGetValue));
        }
        if ((dirtyFlags & 0x181L) != 0) {

            com.belsavex.weifeng.widget.WFCamParamAdjustView.setParamValue(this.targetTime, androidx.databinding.ViewDataBinding.safeUnbox(staticFieldViewModelTargetTimeGetValue));
        }
        // totalPhotos and totalTime have no inverse listener. Data only flows from the view model
        // into these two widgets.
        if ((dirtyFlags & 0x184L) != 0) {

            com.belsavex.weifeng.widget.WFCamParamAdjustView.setParamValue(this.totalPhotos, androidx.databinding.ViewDataBinding.safeUnbox(staticFieldViewModelTotalPhotosGetValue));
        }
        if ((dirtyFlags & 0x188L) != 0) {

            com.belsavex.weifeng.widget.WFCamParamAdjustView.setParamValue(this.totalTime, androidx.databinding.ViewDataBinding.safeUnbox(staticFieldViewModelTotalTimeGetValue));
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback22;

    /**
     * Maps each source id to a fixed onClick argument: 1 (mboundView7) gives 3, 2 (mboundView8)
     * gives 4, 3 (preview) gives 0, 4 (start) gives 1, and 5 (finish) gives 2. An unknown id does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment model = mModel;



                // mModel is read at click time. A click that arrives before setModel, or after the
                // model is set to null, is ignored.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClick(callbackArg_0, 3);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model
                com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClick(callbackArg_0, 4);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClick(callbackArg_0, 0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClick(callbackArg_0, 1);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model
                com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClick(callbackArg_0, 2);
                }
                break;
            }
        }
    }
}
