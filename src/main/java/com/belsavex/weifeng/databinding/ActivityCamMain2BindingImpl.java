/*
 * Concrete binding for activity_cam_main2 that records pending work as bits in mDirtyFlags and
 * passes the model down into the included battery layout. Setting the model, a change reported by
 * the include, and a full invalidation each set a bit under the lock and request a rebind.
 * executeBindings then takes and clears the bits in one step and, when the model bit or the
 * invalidate bit is set, hands the model to the include before running the include's bindings.
 * Invalidation, pending state and the lifecycle owner are all forwarded to the include so the two
 * bindings stay in step.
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

public class ActivityCamMain2BindingImpl extends ActivityCamMain2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in total; slot 0, the root, hosts one include, which is stored in slot 1 and
        // inflated from battery_camera_style_layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"battery_camera_style_layout"},
            new int[] {1},
            new int[] {R.layout.battery_camera_style_layout});
        // Maps each view id to its slot, 2 to 6; these indices must match the casts in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.title_tx, 3);
        sViewsWithIds.put(R.id.title_img, 4);
        sViewsWithIds.put(R.id.ble_signal_view, 5);
        sViewsWithIds.put(R.id.content, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCamMain2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the seven-element array that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityCamMain2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the include, handled as field 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.belsavex.weifeng.widget.CamBluetoothSignalView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.belsavex.weifeng.databinding.BatteryCameraStyleLayoutBinding) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything stale so the first executeBindings passes the model into the include.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are dropped; bit 2 alone is enough
                // because executeBindings tests 0x6. For example, pending 0x1 becomes 0x4.
                mDirtyFlags = 0x4L;
        }
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports work waiting inside the include, so callers see the pair as one unit.
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false to tell the caller the variable
        // was not applied.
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
            // Bit 1 marks a new model; the lock keeps this from racing with executeBindings while
            // it reads and clears the flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the include so the LiveData it observes follows the same
        // lifecycle.
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the include; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((com.belsavex.weifeng.databinding.BatteryCameraStyleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(com.belsavex.weifeng.databinding.BatteryCameraStyleLayoutBinding Include, int fieldId) {
        // Only sets bit 0, which is outside the 0x6 mask, so this does not pass the model again;
        // the include still runs in the next pass.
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
            // Taking and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belsavex.weifeng.cam_module.CamMainViewModel model = mModel;

        // 0x6 is bit 1 (model set) plus bit 2 (invalidate all); for example flags 0x2 or 0x4 pass
        // the model, while 0x1 alone does not.
        if ((dirtyFlags & 0x6L) != 0) {

            this.include.setModel(model);
        }
        // Runs on every pass so the include applies its own pending changes together with this
        // binding.
        executeBindingsOn(include);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
