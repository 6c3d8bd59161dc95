/*
 * Row holder that keeps the binding so the adapter can set variables on it; the row's view is the
 * binding root.
 */
package com.example.baselibrary.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one row's binding.
 */
public class BaseDBRVHolder extends RecyclerView.ViewHolder {
    public final ViewDataBinding binding;

    public BaseDBRVHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
