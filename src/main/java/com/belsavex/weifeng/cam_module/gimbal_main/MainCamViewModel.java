/*
 * Lifecycle-scoped view model for the main camera screen, holding one private string LiveData.
 */
package com.belsavex.weifeng.cam_module.gimbal_main;

import androidx.lifecycle.MutableLiveData;

import com.example.baselibrary.lifecycle.BaseViewModel;

public class MainCamViewModel extends BaseViewModel {

    private MutableLiveData<String> data = new MutableLiveData<>();
}
