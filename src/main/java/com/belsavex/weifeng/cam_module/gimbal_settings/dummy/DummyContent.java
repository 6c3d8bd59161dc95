/*
 * Builds the list once, when the class loads, with one item per parameter name in the same order.
 * The list itself stays modifiable.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings.dummy;

import com.belsavex.weifeng.cam_module.business_solution.CamParamAdjust;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the camera parameter list, one per CamParamAdjust.paramName.
 */
public class DummyContent {
    public static final List<DummyItem> ITEMS = new ArrayList<>();

    static {
        // Every name becomes an item, including duplicates.
        for (String name : CamParamAdjust.paramName) {
            ITEMS.add(new DummyItem(name));
        }
    }

    public static class DummyItem {
        public final String id;

        public DummyItem(String id) {
            this.id = id;
        }
    }
}
