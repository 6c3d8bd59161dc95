/*
 * Binds the settings layout: maps six views, keeps a SettingsFragment as model and turns clicks on
 * three rows into model.click calls. The constructor builds callbacks numbered 1 to 3 and calls
 * invalidateAll; the next executeBindings sees flag 0x2 and attaches them to the rows at slots 1
 * to 3. Because each click reads mModel at that time, replacing the model needs no rebind.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;

/**
 * The three rows call model.click(view, 0..2): camera model, parameters, balance.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.belsavex.weifeng.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.camera_model_tx, 4);
        // The two text views have no binding expressions; their ids fix them at slots 4 and 5,
        // which go to the super constructor.
        sViewsWithIds.put(R.id.camera_param_tx, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Held privately for executeBindings, which attaches one click callback to each of these rows.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: root at 0, rows at 1 to 3, texts at 4 and 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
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
                // Replaces the flags, so a pending model bit is dropped; executeBindings does not
                // read it.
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
            setModel((com.belsavex.weifeng.cam_module.gimbal_settings.SettingsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_settings.SettingsFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x1 is raised but has no effect in executeBindings; the new fragment is used from
            // the next click on.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on passes carrying 0x2, which invalidateAll sets.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback1;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback2;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback3;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.belsavex.weifeng.cam_module.gimbal_settings.SettingsFragment model = mModel;
        if (model != null) {
            // Index is callback id minus one: mboundView1 sends 0, mboundView2 sends 1,
            // mboundView3 sends 2. With no model set the click is ignored.
            model.click(callbackArg_0, sourceId - 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
