/*
 * Binds the calibration layout and forwards clicks on its two text views to the CaliFragment held
 * as model. The constructor maps five views, makes two click callbacks and calls invalidateAll;
 * the next executeBindings sees flag 0x2 and attaches both listeners. setModel only stores the
 * fragment, and each click reads mModel at that moment, so a model set later still receives
 * clicks.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;

public class FragmentCaliBindingImpl extends FragmentCaliBinding implements com.belsavex.weifeng.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expressions get fixed slots in the bindings array: the image at 3
        // and the line view at 4, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cali_pic_show_img, 3);
        sViewsWithIds.put(R.id.cali_cam_line, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCaliBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, covering indices 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCaliBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange can return false for any
        // change.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.enterAccCalibration.setTag(null);
        this.enterGyroCalibration.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2 so the first binding pass installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
            setModel((com.belsavex.weifeng.cam_module.CaliFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.belsavex.weifeng.cam_module.CaliFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 0x1 is recorded, but executeBindings checks only 0x2, so a new model never
            // rebinds views; the callbacks pick it up on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock so a change made during this pass stays
            // set for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.enterGyroCalibration.setOnClickListener(mCallback1);
            this.enterAccCalibration.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback1;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback2;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model.click(view, 0) for the gyro text, model.click(view, 1) for the accelerometer text
        com.belsavex.weifeng.cam_module.CaliFragment model = mModel;
        // A click before setModel, or after setModel(null), is dropped.
        if (model != null) {
            model.click(callbackArg_0, sourceId == 1 ? 0 : 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
