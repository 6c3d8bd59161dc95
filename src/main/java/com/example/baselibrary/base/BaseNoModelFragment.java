/*
 * Fragment base that inflates a data-binding layout from the id given by the abstract onCreate()
 * and calls initView and then initData before returning the root. On each resume, and each time it
 * is unhidden, a fragment with a tag and no parent fragment passes its tag to the activity if the
 * activity implements OnFragmentChangeListener.
 */
package com.example.baselibrary.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the layout from onCreate() and runs initView and initData; a fragment shown in the
 * activity tells an OnFragmentChangeListener activity its tag.
 */
public abstract class BaseNoModelFragment<DB extends ViewDataBinding> extends Fragment {
    protected DB dataBinding;
    protected FragmentActivity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = DataBindingUtil.inflate(inflater, onCreate(), container, false);
        initView();
        initData();
        return dataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) notifyShown();
    }

    private void notifyShown() {
        // Child fragments and fragments without a tag are skipped, so only tagged fragments placed
        // straight in the activity report.
        if (getParentFragment() == null && getTag() != null && activity instanceof OnFragmentChangeListener) {
            ((OnFragmentChangeListener) activity).onChange(getTag());
        }
    }

    protected void startFragment(Fragment fragment, int containerId, String tag) {
        // The tag is also used as the back stack name, so the replaced fragment returns when the
        // user presses Back.
        getParentFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    public interface OnFragmentChangeListener {
        void onChange(String name);
    }
}
