/*
 * Gives BaseFragment its layout and a ViewModel scoped to this fragment. It then binds that
 * ViewModel to the layout, with the fragment as lifecycle owner so observable values in the model
 * refresh the views.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import androidx.lifecycle.ViewModelProviders;

import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.databinding.FragmentBalanceBinding;

/**
 * Balance check: roll, pitch and yaw states from the gimbal's 0x0b report.
 */
public class BalanceFragment extends BaseFragment<BalanceViewModel, FragmentBalanceBinding> {

    public static BalanceFragment newInstance() {
        return new BalanceFragment();
    }

    @Override
    protected BalanceViewModel initViewModel() {
        // Scoped to this fragment, so the model is kept across configuration changes and dropped
        // when the fragment is destroyed for good.
        return ViewModelProviders.of(this).get(BalanceViewModel.class);
    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        dataBinding.setViewModel(viewModel);
        dataBinding.setLifecycleOwner(this);
    }

    @Override
    protected void showError(Object error) {
    }
}
