/*
 * Mirrors the camera model and profile held by the shared GimbalParam instance into two LiveData
 * fields for the settings screen. The constructor registers with the Bluetooth data receiver and
 * seeds both values. Every incoming camera message re-reads GimbalParam and pushes the values
 * again, and onCleared unregisters so the receiver stops holding this ViewModel.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import androidx.lifecycle.MutableLiveData;

import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.cam_module.beans.GimbalParam;

/**
 * 设备设置(云台)
 */
public class SettingsViewModel extends BaseViewModel implements ObserverCmd {

    public static final String TAG = "SettingsViewModel";
    /**
     * 相机型号
     */
    private MutableLiveData<Integer> camModel =new MutableLiveData<>();
    private MutableLiveData<Integer> profile =new MutableLiveData<>();

    /**
     * 云台参数
     */
    private GimbalParam mGimbalParam;

    /**
     * Attaching before initData means camera messages that arrive from now on refresh the
     * LiveData; the matching detach is in onCleared.
     */
    public SettingsViewModel(){
        mGimbalParam=GimbalParam.getInstance();
        BluetoothLeDatasReceiver.getInstance().attach(this);
        initData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread.
     */
    public void initData(){
        camModel.setValue(mGimbalParam.getCamModel());
        profile.setValue(mGimbalParam.getProfile());
    }

    /**
     * Ignores the message's command and contents and only re-reads GimbalParam. A value is pushed
     * when the LiveData is still empty or when the != check finds it differs from GimbalParam.
     */
    @Override
    public void onCameraData(SingleCamMessage data) {
        if (camModel.getValue() == null){
            camModel.setValue(mGimbalParam.getCamModel());
        }else if (camModel.getValue() != mGimbalParam.getCamModel()){
            camModel.setValue(mGimbalParam.getCamModel());
        }
        if (profile.getValue() == null){
            profile.setValue(mGimbalParam.getProfile());
        }else if (profile.getValue() != mGimbalParam.getProfile()){
            profile.setValue(mGimbalParam.getProfile());
        }

    }

    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference data) {

    }

    public MutableLiveData<Integer> getCamModel() {
        return camModel;
    }

    public MutableLiveData<Integer> getProfile() {
        return profile;
    }
}
