/*
 * Looks up the layout's resource entry name and accepts only names in a fixed set. From that name
 * it builds the binding class name and creates that class by reflection, passing the component and
 * the root view.
 */
package com.belsavex.weifeng;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Maps this app's data-binding layouts to their databinding.*BindingImpl classes, named after the
 * layout (fragment_cali -> FragmentCaliBindingImpl).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Any name not listed here makes getDataBinder return null without trying a class lookup.
     */
    private static final Set<String> LAYOUTS = new HashSet<>(Arrays.asList(
            "activity_cam_main2", "battery_camera_style_layout", "main_cam_fragment", "fragment_cali",
            "fragment_controller", "fragment_motion_control1", "fragment_settings", "fragment_param",
            "fragment_param_item", "item_param", "fragment_balance", "fragment_time_lapse", "fragment_cam_setting"));

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        if (!LAYOUTS.contains(name)) {
            return null;
        }
        StringBuilder cls = new StringBuilder("com.belsavex.weifeng.databinding.");
        // Each underscore-separated part has its first letter capitalised, so
        // fragment_motion_control1 becomes FragmentMotionControl1.
        for (String part : name.split("_")) {
            cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (ViewDataBinding) Class.forName(cls.append("BindingImpl").toString())
                    .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind layout " + name, e);
        }
    }
}
