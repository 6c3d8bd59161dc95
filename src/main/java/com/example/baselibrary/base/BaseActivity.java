/*
 * Base for data-binding activities. Subclasses give the layout id through the abstract onCreate();
 * the binding exists before the view model is made, and both exist before initView and initData
 * run.
 */
package com.example.baselibrary.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.example.baselibrary.lifecycle.BaseViewModel;

/**
 * Binds the layout from onCreate(), then creates the view model and runs initView and initData.
 */
public abstract class BaseActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends AppCompatActivity {
    protected DB dataBinding;
    protected VM viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id comes from the no-argument onCreate, not from the lifecycle one.
        dataBinding = DataBindingUtil.setContentView(this, onCreate());
        viewModel = initViewModel();
        initView();
        initData();
    }

    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract VM initViewModel();

    protected abstract void showError(Object errorMsg);
}
