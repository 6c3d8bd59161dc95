/*
 * Adds a view model to the binding fragment base. The model is created in onCreate, which runs
 * before onCreateView, so initView and initData can use it.
 */
package com.example.baselibrary.base;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.example.baselibrary.lifecycle.BaseViewModel;

/**
 * BaseNoModelFragment with a view model, created before the view.
 */
public abstract class BaseFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseNoModelFragment<DB> {
    protected VM viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = initViewModel();
    }

    protected abstract VM initViewModel();

    protected abstract void showError(Object error);
}
