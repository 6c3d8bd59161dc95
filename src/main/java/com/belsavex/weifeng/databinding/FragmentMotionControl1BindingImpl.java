/*
 * Concrete binding for the fragment_motion_control1 layout that only resolves view references. The
 * layout has no binding expressions, so the stored view model is never read. executeBindings only
 * clears the dirty flags, and nothing is ever observed.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;

public class FragmentMotionControl1BindingImpl extends FragmentMotionControl1Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view in the layout is reached through this id map, at slots 1 to 9, with the root
        // at slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.speed_or_angle, 1);
        sViewsWithIds.put(R.id.roll_enable, 2);
        sViewsWithIds.put(R.id.motion_enable, 3);
        sViewsWithIds.put(R.id.return_center, 4);
        sViewsWithIds.put(R.id.complete_view_progress, 5);
        sViewsWithIds.put(R.id.shoot_picture_img, 6);
        sViewsWithIds.put(R.id.switch_shoot_and_video_cb, 7);
        sViewsWithIds.put(R.id.tab_layout, 8);
        sViewsWithIds.put(R.id.view_pager, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Guard Flags
    private long mDirtyFlags = -1L;
    public FragmentMotionControl1BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus the nine id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMotionControl1BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, because no observable fields are tracked; onFieldChange therefore
        // never receives a change to handle.
        super(bindingComponent, root, 0
            , (com.belsavex.weifeng.widget.CompletedView) bindings[5]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[3]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[4]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.belsavex.weifeng.widget.WFDrawableTextView) bindings[1]
            , (android.widget.Switch) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag left on the root so the tag is free for other use.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bit only marks a pending pass; because executeBindings has no view updates,
                // the pass just resets the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than viewModel is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.belsavex.weifeng.cam_module.gimbal_controller.motion_control.MotionControl1ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.belsavex.weifeng.cam_module.gimbal_controller.motion_control.MotionControl1ViewModel ViewModel) {
        // Stores the value without setting a dirty bit or notifying listeners, so getViewModel
        // returns it but no view is refreshed.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so every change is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock is the whole pass; afterwards
        // hasPendingBindings returns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
