/*
 * Shows three MutableLiveData<String> values from a BalanceViewModel in three TextViews: rolState
 * in the first, pitState in the second and yawState in the third. Each LiveData has its own
 * observed field and dirty bit (yaw 0x1, rol 0x2, pit 0x4), while 0x8 marks a new view model and
 * 0x10 a full invalidation. executeBindings takes and clears the bits under the lock, reads and
 * registers again only the LiveData whose mask is hit, and writes only the matching views. A
 * change to one value therefore leaves the other two views as they were.
 */
package com.belsavex.weifeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.cam_module.gimbal_settings.BalanceViewModel;

public class FragmentBalanceBindingImpl extends FragmentBalanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both null: there are no includes, and all four views are found by tags instead of ids.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, one per LiveData, numbered as in onFieldChange: 0 yaw, 1
        // rol, 2 pit.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 belongs to every per-view mask (0x19, 0x1a, 0x1c), so all three texts are
                // read again.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((BalanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BalanceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 is also in all three masks, so a new view model refreshes every text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These numbers must agree with the indices passed to updateLiveDataRegistration in
        // executeBindings, or a change would set the wrong view's bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelYawState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRolState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPitState((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelYawState(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelYawState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRolState(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelRolState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPitState(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPitState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelYawState = null;
        java.lang.String viewModelYawStateGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPitState = null;
        java.lang.String viewModelPitStateGetValue = null;
        com.belsavex.weifeng.cam_module.gimbal_settings.BalanceViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRolState = null;
        java.lang.String viewModelRolStateGetValue = null;

        // 0x1f is all five bits together; if none is set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is yaw 0x1 plus view model 0x8 plus invalidate 0x10; for example, a change to
            // rolState alone (0x2) skips this block and leaves yaw untouched.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.yawState
                        viewModelYawState = viewModel.getYawState();
                    }
                    // Registering null stops observing the previous yaw LiveData, for example
                    // after the view model is set to null.
                    updateLiveDataRegistration(0, viewModelYawState);


                    if (viewModelYawState != null) {
                        // read viewModel.yawState.getValue()
                        viewModelYawStateGetValue = viewModelYawState.getValue();
                    }
            }
            // 0x1c is pit 0x4 plus 0x8 plus 0x10; the pit LiveData is registered as field 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pitState
                        viewModelPitState = viewModel.getPitState();
                    }
                    updateLiveDataRegistration(2, viewModelPitState);


                    if (viewModelPitState != null) {
                        // read viewModel.pitState.getValue()
                        viewModelPitStateGetValue = viewModelPitState.getValue();
                    }
            }
            // 0x1a is rol 0x2 plus 0x8 plus 0x10; the rol LiveData is registered as field 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.rolState
                        viewModelRolState = viewModel.getRolState();
                    }
                    updateLiveDataRegistration(1, viewModelRolState);


                    if (viewModelRolState != null) {
                        // read viewModel.rolState.getValue()
                        viewModelRolStateGetValue = viewModelRolState.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Uses the same mask as its read, so a view is written only when its value was read
            // again; a null value is passed on when the view model or its LiveData is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelRolStateGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPitStateGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The third TextView takes yawState, even though yaw holds the lowest flag bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelYawStateGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.yawState
        flag 1 (0x2L): viewModel.rolState
        flag 2 (0x4L): viewModel.pitState
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
