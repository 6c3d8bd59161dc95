/*
 * Shows the model's gimbalPower value on the gimbal BatteryView. Setting the model, a full
 * invalidation, or a change of the observed gimbalPower LiveData each set a bit in mDirtyFlags
 * under the lock and lead to a rebind. executeBindings takes and clears the bits, reads
 * model.getGimbalPower() again, registers that LiveData as observed field 0, unboxes its value
 * with null read as 0, and passes the number to BatteryView.setPower.
 */
package com.belsavex.weifeng.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.CamMainViewModel;

public class BatteryCameraStyleLayoutBindingImpl extends BatteryCameraStyleLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes here; only camera_style_tx is found by id, in slot 2, while slots 0 and 1
        // are found by the tags cleared in the constructor.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_style_tx, 2);
    }

    public BatteryCameraStyleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BatteryCameraStyleLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the gimbalPower LiveData, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[0]
            , (com.belsavex.weifeng.widget.BatteryView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that were used to locate these two views.
        this.camBatteryAndCameraStyle.setTag(null);
        this.camGimbalBatteryview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone triggers a full re-read because executeBindings tests the mask 0x7.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((CamMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable CamMainViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The cast relies on field 0 holding the MutableLiveData registered in
                // executeBindings.
                return onChangeModelGimbalPower((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelGimbalPower(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelGimbalPower, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Default values for when the model or its LiveData is null; the battery view then
        // receives 0.
        int modelGimbalPowerGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelGimbalPower = null;
        com.belsavex.weifeng.cam_module.CamMainViewModel model = mModel;
        java.lang.Integer modelGimbalPowerValue = null;

        // 0x7 covers a LiveData change, a new model and invalidation alike; all three lead to the
        // same re-read of the single expression.
        if ((dirtyFlags & 0x7L) != 0) {


                if (model != null) {
                    // read model.gimbalPower
                    modelGimbalPower = model.getGimbalPower();
                }
                // Called even with null, so a previous LiveData stops being observed when the
                // model changes or is null. Its updates reach this binding only once a lifecycle
                // owner is set.
                updateLiveDataRegistration(0, modelGimbalPower);


                if (modelGimbalPower != null) {
                    // read model.gimbalPower.getValue()
                    modelGimbalPowerValue = modelGimbalPower.getValue();
                }


                // read ViewDataBinding.safeUnbox(model.gimbalPower.getValue())
                modelGimbalPowerGetValue = ViewDataBinding.safeUnbox(modelGimbalPowerValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Uses the same mask as the read above, so the view is written exactly when the value
            // was read again.
            com.belsavex.weifeng.widget.BatteryView.setPower(this.camGimbalBatteryview, modelGimbalPowerGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.gimbalPower
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
