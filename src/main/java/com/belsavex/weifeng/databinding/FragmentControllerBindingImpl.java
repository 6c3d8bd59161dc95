/*
 * Connects the controller fragment's layout to three variables: a ControllerViewModel (model), a
 * ControllerFragment (presenter) and a ControllerBean (bean). Each setter, the isRecord LiveData
 * observer and invalidateAll set bits in mDirtyFlags. executeBindings takes a snapshot of those
 * bits, clears them and refreshes only the views whose bits are set. The bean's flags drive the
 * text selection states and two switches, and the negated isRecord value drives the shoot/video
 * switch. Clicks come back through numbered callbacks into presenter.item, and switch toggles are
 * written back into the bean or model by inverse listeners.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;

/**
 * Also acts as the target of the generated OnClickListener objects, so every bound click arrives
 * in _internalCallbackOnClick tagged with the source id given at construction.
 */
public class FragmentControllerBindingImpl extends FragmentControllerBinding implements com.belsavex.weifeng.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts whose bindings must be built.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that are reached only by id and carry no binding expressions; each id maps to its
        // slot in the bindings array, taking slots 11 to 19 after the bound views at slots 0 to
        // 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rockerView, 11);
        sViewsWithIds.put(R.id.cam_focusing_seek_bar, 12);
        sViewsWithIds.put(R.id.textView11, 13);
        sViewsWithIds.put(R.id.complete_view_progress, 14);
        sViewsWithIds.put(R.id.guideline3, 15);
        sViewsWithIds.put(R.id.divider2, 16);
        sViewsWithIds.put(R.id.start_gimbal_tx, 17);
        sViewsWithIds.put(R.id.standby_gimbal_tx, 18);
        sViewsWithIds.put(R.id.single_joystick_seek, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Each mCallback field forwards a click with a fixed source id: mCallback9 to 1, mCallback10
     * to 2, mCallback11 to 3, mCallback12 to 4, mCallback13 to 5, mCallback14 to 6, mCallback15 to
     * 7.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // Inverse Binding Event Handlers
    private InverseBindingListener switchPitchAxisEnableandroidCheckedAttrChanged = new InverseBindingListener() {
        // Runs when the user toggles switchPitchAxisEnable and copies the new checked state into
        // the bean; with no bean set the toggle changes only the switch.
        @Override
        public void onChange() {
            // Inverse of mBean.isPitEnable()
            //         is mBean.setPitEnable((boolean) callbackArg_0)
            boolean callbackArg_0 = switchPitchAxisEnable.isChecked();
            // localize variables for thread safety
            com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean mBean = FragmentControllerBindingImpl.this.mBean;
            // mBean != null
            boolean mBeanJavaLangObjectNull = false;

            // Reads the field once into a local, so a bean swapped in by another thread between
            // the check and the call cannot turn this into a null dereference.
            mBeanJavaLangObjectNull = (mBean) != (null);
            if (mBeanJavaLangObjectNull) {
                mBean.setPitEnable(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * The switch shows the negation of isRecord, so the write-back negates again: checking the
     * switch stores false, and unchecking it stores true.
     */
    private InverseBindingListener switchShootAndVideoCbandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of !mModel.getIsRecord().getValue()
            //         is mModel.getIsRecord().setValue(!callbackArg_0)
            boolean callbackArg_0 = switchShootAndVideoCb.isChecked();
            // localize variables for thread safety
            com.belsavex.weifeng.cam_module.gimbal_controller.ControllerViewModel mModel = FragmentControllerBindingImpl.this.mModel;
            // mModel.getIsRecord() != null
            boolean mModelIsRecordJavaLangObjectNull = false;
            // mModel != null
            boolean mModelJavaLangObjectNull = false;
            // mModel.getIsRecord()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> mModelIsRecord = null;

            mModelJavaLangObjectNull = (mModel) != (null);
            if (mModelJavaLangObjectNull) {
                mModelIsRecord = mModel.getIsRecord();

                // If the model returns no LiveData, the toggle is dropped and the model keeps its
                // old value.
                mModelIsRecordJavaLangObjectNull = (mModelIsRecord) != (null);
                if (mModelIsRecordJavaLangObjectNull) {
                    // setValue must run on the main thread, which holds here because check-change
                    // callbacks are delivered there.
                    mModelIsRecord.setValue(((boolean) (!((boolean) (callbackArg_0)))));
                }
            }
        }
    };
    /**
     * Same write-back as the pitch switch, applied to the yaw flag.
     */
    private InverseBindingListener switchYawAxisEnableandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mBean.isYawEnable()
            //         is mBean.setYawEnable((boolean) callbackArg_0)
            boolean callbackArg_0 = switchYawAxisEnable.isChecked();
            // localize variables for thread safety
            com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean mBean = FragmentControllerBindingImpl.this.mBean;
            // mBean != null
            boolean mBeanJavaLangObjectNull = false;

            mBeanJavaLangObjectNull = (mBean) != (null);
            if (mBeanJavaLangObjectNull) {
                mBean.setYawEnable(((boolean) (callbackArg_0)));
            }
        }
    };
    // Guard Flags
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated tree into a 20-slot array, filling slots 0 to 10 from the
     * layout's binding tags and slots 11 to 19 through sViewsWithIds.
     */
    public FragmentControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Local field count 1 reserves a single observation slot, slot 0, used for the isRecord
     * LiveData; the array slots passed to super must follow the order of the superclass
     * constructor's parameters.
     */
    private FragmentControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.belsavex.weifeng.widget.VerticalSeekBar) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.belsavex.weifeng.widget.CompletedView) bindings[14]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.belsavex.weifeng.widget.WFRockerView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (com.belsavex.weifeng.widget.VerticalSeekBar) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.Switch) bindings[1]
            , (android.widget.Switch) bindings[7]
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find these views, so the tags are free
        // for other use.
        this.camFullFollowTx.setTag(null);
        this.camLockModeTx.setTag(null);
        this.camSemiFollowTx.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.motionControlTx.setTag(null);
        this.oneClickCenteringTx.setTag(null);
        this.shootPictureImg.setTag(null);
        this.switchPitchAxisEnable.setTag(null);
        this.switchShootAndVideoCb.setTag(null);
        this.switchYawAxisEnable.setTag(null);
        this.timeLapsePhotographyTx.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 7);
        // Each listener keeps a reference to this binding, so the binding stays reachable as long
        // as a view holds one of them.
        mCallback13 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 5);
        mCallback11 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 6);
        mCallback12 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 1);

        // Sets every bit, so the first executeBindings both wires the listeners and fills in every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x10 is contained in both masks 0x13 and 0x18 and also
                // gates listener wiring, so on its own it is enough to refresh everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is recorded but not yet applied by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so the caller can tell that
        // the value was ignored.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.belsavex.weifeng.cam_module.gimbal_controller.ControllerViewModel) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment) variable);
        }
        else if (BR.bean == variableId) {
            setBean((com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 falls inside mask 0x13, so the next pass re-reads getIsRecord from the new model and
     * moves the LiveData observation to it.
     */
    public void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_controller.ControllerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is outside every mask tested in executeBindings; click callbacks read mPresenter at
     * the moment of the click, so a new presenter takes effect without any view update.
     */
    public void setPresenter(@Nullable com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    /**
     * Bit 0x8 falls inside mask 0x18, so the next pass re-reads all five bean flags.
     */
    public void setBean(@Nullable com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    /**
     * Local field 0 is the isRecord LiveData registered in executeBindings; any other id is not
     * observed, so it reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelIsRecord((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelIsRecord(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsRecord, int fieldId) {
        // Field id 0 stands for a change of the whole observed value, which is what a LiveData
        // update reports; it sets bit 0x1, which starts a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under one lock, so a change that arrives while the views are
        // updated sets a fresh bit and is applied on the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelIsRecordGetValueJavaLangObjectNull = false;
        java.lang.Boolean modelIsRecordGetValue = null;
        com.belsavex.weifeng.cam_module.gimbal_controller.ControllerViewModel model = mModel;
        com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment presenter = mPresenter;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsRecord = null;
        boolean modelIsRecordGetValueBoolean = false;
        com.belsavex.weifeng.cam_module.gimbal_controller.ControllerBean bean = mBean;
        boolean beanIsFullFollow = false;
        boolean beanIsSemiFollow = false;
        boolean beanIsPitEnableGetValueBoolean = false;
        boolean beanIsLock = false;
        boolean beanIsYawEnableGetValueBoolean = false;

        // Mask 0x13 covers a new isRecord value (0x1), a new model (0x2) and a full invalidation
        // (0x10).
        if ((dirtyFlags & 0x13L) != 0) {

                if (model != null) {
                    // read model.getIsRecord()
                    modelIsRecord = model.getIsRecord();
                }
            // Points observation slot 0 at the current LiveData, replacing the previous one; with
            // a null model the slot is left unobserved.
            updateLiveDataRegistration(0, modelIsRecord);

            if (modelIsRecord != null) {
                // read model.getIsRecord().getValue()
                modelIsRecordGetValue = modelIsRecord.getValue();
            }

            // read ((model.getIsRecord()) != (null)) ? (model.getIsRecord().getValue()) : (false)
            modelIsRecordGetValueJavaLangObjectNull = (modelIsRecordGetValue) != (null);
            // A null value counts as false before the negation, so a null or false isRecord checks
            // the switch and a true value unchecks it.
            if (modelIsRecordGetValueJavaLangObjectNull) {
                modelIsRecordGetValueBoolean = modelIsRecordGetValue;
            }
            else {
                modelIsRecordGetValueBoolean = false;
            }

            // read !(((model.getIsRecord()) != (null)) ? (model.getIsRecord().getValue()) : (false))
            modelIsRecordGetValueBoolean = !modelIsRecordGetValueBoolean;
        }
        // With a null bean all five flags keep their false defaults, so the mode labels show as
        // unselected and both axis switches show as unchecked.
        if (((dirtyFlags & 0x18L) != 0) && (bean != null)) {
            // read bean.isFullFollow()
            beanIsFullFollow = bean.isFullFollow();
            // read bean.isSemiFollow()
            beanIsSemiFollow = bean.isSemiFollow();
            // read bean.isPitEnable()
            beanIsPitEnableGetValueBoolean = bean.isPitEnable();
            // read bean.isLock()
            beanIsLock = bean.isLock();
            // read bean.isYawEnable()
            beanIsYawEnableGetValueBoolean = bean.isYawEnable();
        }
        // Listeners are attached only on a full invalidation, which happens once from the
        // constructor unless invalidateAll is called again.
        if ((dirtyFlags & 0x10L) != 0) {
            // Resulting codes passed to presenter.item: semi follow 3, lock mode 2, full follow 4,
            // shoot picture 5, motion control 6, one-click centering 0, time-lapse 1.
            this.camFullFollowTx.setOnClickListener(mCallback11);
            this.camLockModeTx.setOnClickListener(mCallback10);
            this.camSemiFollowTx.setOnClickListener(mCallback9);
            this.motionControlTx.setOnClickListener(mCallback13);
            this.oneClickCenteringTx.setOnClickListener(mCallback14);
            this.shootPictureImg.setOnClickListener(mCallback12);
            // No plain checked-change listener is passed, only the inverse listener, so each user
            // toggle runs only the write-back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchPitchAxisEnable, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchPitchAxisEnableandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchShootAndVideoCb, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchShootAndVideoCbandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchYawAxisEnable, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchYawAxisEnableandroidCheckedAttrChanged);
            this.timeLapsePhotographyTx.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.belsavex.weifeng.viewext.TextViewExt.selected(this.camFullFollowTx, beanIsFullFollow);
            com.belsavex.weifeng.viewext.TextViewExt.selected(this.camLockModeTx, beanIsLock);
            com.belsavex.weifeng.viewext.TextViewExt.selected(this.camSemiFollowTx, beanIsSemiFollow);
            // The adapter calls setChecked only when the state differs, so pushing a value that
            // came from the switch does not fire the inverse listener again in a loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchPitchAxisEnable, beanIsPitEnableGetValueBoolean);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchYawAxisEnable, beanIsYawEnableGetValueBoolean);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Runs on a new model, an isRecord update or a full invalidation, but not on a bean
            // change.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchShootAndVideoCb, modelIsRecordGetValueBoolean);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter != null
        boolean presenterJavaLangObjectNull1 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull2 = false;
        // presenter
        com.belsavex.weifeng.cam_module.gimbal_controller.ControllerFragment presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull3 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull4 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull5 = false;
        // presenter != null
        boolean presenterJavaLangObjectNull6 = false;

        // Each case checks the presenter for null, so a click made before a presenter is set is
        // dropped, and a source id outside 1 to 7 does nothing.
        switch(sourceId) {
            case 1: {
                // presenter
                presenter = mPresenter;
                // presenter != null
                presenterJavaLangObjectNull6 = (presenter) != (null);
                if (presenterJavaLangObjectNull6) {
                    presenter.item(callbackArg_0, 3);
                }
                break;
            }
            case 2: {
                // presenter != null
                presenterJavaLangObjectNull5 = (presenter) != (null);
                if (presenterJavaLangObjectNull5) {
                    presenter.item(callbackArg_0, 2);
                }
                break;
            }
            case 3: {
                // presenter != null
                presenterJavaLangObjectNull4 = (presenter) != (null);
                if (presenterJavaLangObjectNull4) {
                    presenter.item(callbackArg_0, 4);
                }
                break;
            }
            case 4: {
                // presenter != null
                presenterJavaLangObjectNull3 = (presenter) != (null);
                if (presenterJavaLangObjectNull3) {
                    presenter.item(callbackArg_0, 5);
                }
                break;
            }
            case 5: {
                // presenter != null
                presenterJavaLangObjectNull2 = (presenter) != (null);
                if (presenterJavaLangObjectNull2) {
                    presenter.item(callbackArg_0, 6);
                }
                break;
            }
            case 6: {
                // presenter != null
                presenterJavaLangObjectNull1 = (presenter) != (null);
                if (presenterJavaLangObjectNull1) {
                    // Source id 6, from oneClickCenteringTx, maps to item code 0, while id 7, from
                    // timeLapsePhotographyTx, maps to code 1.
                    presenter.item(callbackArg_0, 0);
                }
                break;
            }
            case 7: {
                // presenter != null
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.item(callbackArg_0, 1);
                }
                break;
            }
        }
    }
}
