/*
 * Turns camera messages from the shared BLE receiver into LiveData for the controller screen:
 * recording acks update the recording flag, and IMU monitor messages update the follow mode. It
 * registers with the receiver when created and unregisters in onCleared. It seeds the record mode
 * and the recording state from the ControllerBean singleton, and also writes recording changes
 * back to that bean.
 */
package com.belsavex.weifeng.cam_module.gimbal_controller;

import androidx.lifecycle.MutableLiveData;

import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.utils.LogUtils;

public class ControllerViewModel extends BaseViewModel implements ObserverCmd {
    private ControllerBean controllerBean = ControllerBean.getInstance();
    public static final String TAG = "ControllerViewModel";
    private MutableLiveData<Boolean> isRecord = new MutableLiveData<>();
    /**
     * Set again to the same singleton after each IMU message, so observers are notified to re-read
     * it.
     */
    private MutableLiveData<ControllerBean> ctrBean = new MutableLiveData<>();
    private MutableLiveData<Integer> followMode = new MutableLiveData<>();
    private MutableLiveData<Boolean> isInrecording = new MutableLiveData<>();

    public ControllerViewModel() {
        // Attaching in the constructor and detaching in onCleared ties the receiver subscription
        // to this model's lifetime; loadData then gives the LiveData values before any message
        // arrives.
        BluetoothLeDatasReceiver.getInstance().attach(this);
        loadData();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    public void loadData() {
        isRecord.setValue(controllerBean.isRecordMode());
        // Recording state comes from the gimbal parameters, while record mode comes from the
        // bean's own flag.
        isInrecording.setValue(controllerBean.getGimbalParam().isRecording());
    }

    public MutableLiveData<ControllerBean> getCtrBean() {
        return ctrBean;
    }

    @Override
    public void onCameraData(SingleCamMessage camMessage) {
        switch (camMessage.cmd) {
            case 0x14:
                // Only messages whose first payload byte is 0x02 are read; a result of 3 clears
                // recording and 2 sets it, in both the bean and the LiveData, and other values
                // change nothing. MutableLiveData.setValue must run on the main thread.
                if (camMessage.payload[0] == 0x02) {
                    //update the recording state from the camera ack
                    CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg = (CameraCmdPack.Cmd_14_camera_msg) camMessage;
                    if (cmd_14_camera_msg.take_photos_focus_rec == 3) {
                        controllerBean.setInRecording(false);
                        isInrecording.setValue(false);
                    } else if (cmd_14_camera_msg.take_photos_focus_rec == 2) {
                        controllerBean.setInRecording(true);
                        isInrecording.setValue(true);
                    }
                }
                break;
            case 0x0b:
                // Each axis flag is normalised to 0 or 1. Roll must be 0 for a mode to be chosen:
                // no flags gives 0, yaw only gives 1, and pit with yaw gives 2; any other
                // combination leaves followMode unchanged.
                CameraCmdPack.Cmd_0b_imu_monitor_msg cmd_0b_imu_monitor_msg = (CameraCmdPack.Cmd_0b_imu_monitor_msg) camMessage;
                int rol = cmd_0b_imu_monitor_msg.getRol_follow_en() == 1 ? 1 : 0;
                int pit = cmd_0b_imu_monitor_msg.getPit_follow_en() == 1 ? 1 : 0;
                int yaw = cmd_0b_imu_monitor_msg.getYaw_follow_en() == 1 ? 1 : 0;
                //hover semi-follow lock
                if (rol == 0 && pit == 0 && yaw == 0) {
                    //free mode
                    followMode.setValue(0);
                } else if (rol == 0 && pit == 0 && yaw != 0) {
                    //semi mode
                    followMode.setValue(1);
                } else if (rol == 0 && pit != 0 && yaw != 0) {
                    //full mode
                    followMode.setValue(2);
                }
                LogUtils.d(TAG, "===" + controllerBean.isLock());
                LogUtils.d(TAG, "===" + controllerBean.isSemiFollow());
                LogUtils.d(TAG, "===" + controllerBean.isFullFollow());
                ctrBean.setValue(controllerBean);
                break;
        }
    }

    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msgFrame) {

    }

    public MutableLiveData<Integer> getFollowMode() {
        return followMode;
    }

    public MutableLiveData<Boolean> getIsRecord() {
        return isRecord;
    }

    public MutableLiveData<Boolean> getIsInrecording() {
        return isInrecording;
    }
}
