/*
 * Pushes a ParamItemBean.Item into one CamParamAdjustView inside a LinearLayout row. setBean marks
 * bit 0x1 and requests a rebind, and executeBindings reads style, value, title and max from the
 * bean. It then hands them to the static RecyclerViewAdapter setters. Bit 0x2 stands for a full
 * rebind from invalidateAll.
 */
package com.belsavex.weifeng.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsavex.weifeng.BR;

public class ItemParamBindingImpl extends ItemParamBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so mapBindings fills just two slots: the
        // root in 0 and the adjust view in 1.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.belsavex.weifeng.widget.CamParamAdjustView mboundView1;

    public ItemParamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemParamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.belsavex.weifeng.widget.CamParamAdjustView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2. Both checks in executeBindings use mask 0x3, so this alone runs
                // every setter.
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
        // Only BR.bean is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setBean((com.belsavex.weifeng.cam_module.gimbal_settings.ParamItemBean.Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.belsavex.weifeng.cam_module.gimbal_settings.ParamItemBean.Item Bean) {
        // The bean's fields are read only during executeBindings. Changing a field inside the same
        // bean object is not shown until setBean or invalidateAll is called again.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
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
            // Takes the bits and clears them under the lock, so a setBean call during binding
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int beanStyle = 0;
        int beanValue = 0;
        java.lang.String beanTitle = null;
        com.belsavex.weifeng.cam_module.gimbal_settings.ParamItemBean.Item bean = mBean;
        int beanMax = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves style, value and max at 0 and title at null, and those
                // defaults are still pushed to the view.
                if (bean != null) {
                    // read bean.style
                    beanStyle = bean.getStyle();
                    // read bean.value
                    beanValue = bean.getValue();
                    // read bean.title
                    beanTitle = bean.getTitle();
                    // read bean.max
                    beanMax = bean.getMax();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // All four setters run together whenever either bit is set, even if only one bean
            // field differs.
            com.belsavex.weifeng.cam_module.gimbal_settings.RecyclerViewAdapter.setStyle(this.mboundView1, beanStyle);
            com.belsavex.weifeng.cam_module.gimbal_settings.RecyclerViewAdapter.setTitle(this.mboundView1, beanTitle);
            com.belsavex.weifeng.cam_module.gimbal_settings.RecyclerViewAdapter.setValue(this.mboundView1, beanValue);
            com.belsavex.weifeng.cam_module.gimbal_settings.RecyclerViewAdapter.setMax(this.mboundView1, beanMax);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
