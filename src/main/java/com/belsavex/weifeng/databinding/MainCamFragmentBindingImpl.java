/*
 * Concrete binding for main_cam_fragment that connects six text views to one MainCamFragment model
 * through numbered click callbacks. The constructor maps nine views, clears their tags, creates
 * the callbacks and marks the listener bindings dirty. The first executeBindings pass then
 * attaches those callbacks as click listeners. A dirty-flag word guarded by synchronized(this)
 * records what changed: bit 0x1 for the model and bit 0x2 for the one-time listener setup. Each
 * click reads mModel when it happens, so replacing the model needs no rebinding of listeners.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;

public class MainCamFragmentBindingImpl extends MainCamFragmentBinding implements com.belsavex.weifeng.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MainCamFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root at index 0, the six clickable text views at 1 to 6, and the
        // guideline and divider at 7 and 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MainCamFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields as 1 textView7, 2 textView10, 3 textView12, 4 textView13, 5
        // textView14 and 6 textView15; zero observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[2]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[3]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views; setRootTag then stores this
        // binding on the root so bind can return it later.
        this.mboundView0.setTag(null);
        this.textView10.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        this.textView15.setTag(null);
        this.textView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 1);
        mCallback17 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 2);
        mCallback21 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 6);
        mCallback18 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 3);
        mCallback19 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 4);
        mCallback20 = new com.belsavex.weifeng.generated.callback.OnClickListener(this, 5);
        // Sets only the 0x2 bit and requests a rebind, so the listeners are attached on the next
        // executeBindings pass and not inside the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing into them, which replaces the all-ones
                // starting value with just the listener bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by setModel, even though
            // executeBindings only acts on 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for BR.model; any other id is ignored and reported as not set.
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment Model) {
        // Sets bit 0x1 and notifies observers of BR.model. executeBindings has no work for that
        // bit, so the rebind changes no view and the new model takes effect at the next click.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so no change is handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setModel that races with this pass is
        // kept for the next pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment model = mModel;
        // Runs once after invalidateAll. For example, the first pass sees flags 0x2 and attaches
        // all six listeners, while a later pass with only 0x1 skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.textView10.setOnClickListener(mCallback17);
            this.textView12.setOnClickListener(mCallback18);
            this.textView13.setOnClickListener(mCallback19);
            this.textView14.setOnClickListener(mCallback20);
            this.textView15.setOnClickListener(mCallback21);
            this.textView7.setOnClickListener(mCallback16);
        }
    }
    // callback impls
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback16;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback17;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback21;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback18;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback19;
    private final com.belsavex.weifeng.generated.callback.OnClickListener mCallback20;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The second argument to item is the zero-based button index, equal to sourceId minus one:
        // textView7 sends 0 and textView15 sends 5.
        int callbackArg_01 = 0;
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment model = mModel;



                // mModel is read once into a local, so the null check and the call use the same
                // reference; with no model set, the click is dropped.
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.item(callbackArg_0, callbackArg_01);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    callbackArg_01 = 1;
                    model.item(callbackArg_0, callbackArg_01);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    callbackArg_01 = 2;
                    model.item(callbackArg_0, callbackArg_01);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    callbackArg_01 = 3;
                    model.item(callbackArg_0, callbackArg_01);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    callbackArg_01 = 4;
                    model.item(callbackArg_0, callbackArg_01);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.belsavex.weifeng.cam_module.gimbal_main.MainCamFragment model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    // Case 6 comes from textView15, the last button, which reaches item with index
                    // 5.
                    callbackArg_01 = 5;
                    model.item(callbackArg_0, callbackArg_01);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
