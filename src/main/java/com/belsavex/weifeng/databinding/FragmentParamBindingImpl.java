/*
 * Binds the parameter layout: maps six views, holds a ParamFragment as model and a ParamViewModel
 * as viewModel, and routes clicks on three text views to the model. The constructor creates click
 * callbacks numbered 1 to 3 and calls invalidateAll, whose flag 0x4 makes the next executeBindings
 * attach them. Each setter stores its object and raises its own flag, but the click path is what
 * uses the model.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;

/**
 * paramIndex, resetAllParametersTx and camParamOkTx call model.onClick(view, 0..2): presets, reset, save.
 */
public class FragmentParamBindingImpl extends FragmentParamBinding implements com.belsavex.weifeng.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The tab layout and pager have no binding expressions; their ids fix them at slots 4 and
        // 5.
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentParamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root at 0, the three clickable texts at 1 to 3, then tab layout and pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentParamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as 3, 1, 2 to follow the super constructor's parameter order, not numeric
        // order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.paramIndex.setTag(null);
        this.resetAllParametersTx.setTag(null);
        this.camParamOkTx.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, so pending 0x1 and 0x2 bits are dropped;
                // executeBindings does not read them.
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
            setModel((com.belsavex.weifeng.cam_module.gimbal_settings.ParamFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.belsavex.weifeng.cam_module.gimbal_settings.ParamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_settings.ParamFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 0x1 has no effect in executeBindings; the new model is seen from the next click
            // on, since the callback reads mModel then.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public void setViewModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_settings.ParamViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are set only on passes carrying 0x4, that is, after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {
            this.paramIndex.setOnClickListener(mCallback1);
            this.resetAllParametersTx.setOnClickListener(mCallback2);
            this.camParamOkTx.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback1;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback2;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback3;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.belsavex.weifeng.cam_module.gimbal_settings.ParamFragment model = mModel;
        if (model != null) {
            // Callback id minus one gives the index: mCallback1 on paramIndex sends 0, mCallback2
            // on resetAllParametersTx sends 1, mCallback3 on camParamOkTx sends 2. Clicks with no
            // model are dropped.
            model.onClick(callbackArg_0, sourceId - 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
