/*
 * Listens for camera monitor messages from the Bluetooth receiver and turns certain ones into a
 * bare change signal that the camera settings list observes in order to redraw. It attaches to the
 * receiver on construction and detaches in onCleared.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import androidx.lifecycle.MutableLiveData;

import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;

public class CamSettingViewModel extends BaseViewModel implements ObserverCmd {
    private MutableLiveData<Integer> notify = new MutableLiveData<>();
    public CamSettingViewModel(){
        BluetoothLeDatasReceiver.getInstance().attach(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    @Override
    public void onCameraData(SingleCamMessage msg) {
        switch (msg.cmd){
            // camera monitor message
            case 20:
                // Only payloads that start with 0 or 5 raise the signal. The posted 0 carries no
                // meaning, because LiveData notifies observers on every setValue even when the
                // value is unchanged.
                if(msg.payload[0] == 0 || msg.payload[0] == 5){
                    notify.setValue(0);
                }
                break;
            default:break;
        }
    }

    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msgMobile) {

    }

    public MutableLiveData<Integer> getNotify() {
        return notify;
    }
}
