/*
 * Lazily created shared holder of a list of pages, each a ParamIndex that owns its rows, plus an
 * int that selects the profile in use. Lists are returned and replaced by reference, so callers
 * edit the shared data in place.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameter pages (one ParamIndex per tab, each with its rows) and the load profile in use.
 */
public class ParamItemBean {
    private static ParamItemBean instance;
    private List<ParamIndex> paramIndexList = new ArrayList<>();
    /**
     * Plain int with no check here against the size of the page list.
     */
    private int paramIndex;

    public static ParamItemBean getInstance() {
        if (instance == null) {
            instance = new ParamItemBean();
        }
        return instance;
    }

    public List<ParamIndex> getParamIndexList() {
        return paramIndexList;
    }

    public void setParamIndexList(List<ParamIndex> paramIndexList) {
        this.paramIndexList = paramIndexList;
    }

    public int getParamIndex() {
        return paramIndex;
    }

    public void setParamIndex(int paramIndex) {
        this.paramIndex = paramIndex;
    }

    public static class ParamIndex {
        /**
         * Set once at construction, with no getter in this class.
         */
        private final int index;
        private List<Item> items = new ArrayList<>();

        public ParamIndex(int index) {
            this.index = index;
        }

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }

    /**
     * One row: title, style (1 a switch, 0 a value), value and its maximum.
     */
    public static class Item {
        private String title;
        private int style;
        /**
         * setValue stores any number; nothing here keeps it within max.
         */
        private int value;
        private int max;

        public Item(String title, int style, int value, int max) {
            this.title = title;
            this.style = style;
            this.value = value;
            this.max = max;
        }

        public String getTitle() {
            return title;
        }

        public int getStyle() {
            return style;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getMax() {
            return max;
        }
    }
}
