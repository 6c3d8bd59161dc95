/*
 * Decodes camera and gimbal messages pushed by BluetoothLeDatasReceiver into the shared
 * GimbalParam singleton and into three LiveData streams. It attaches to the receiver when
 * constructed and detaches when cleared; onCameraData switches on the command byte and, for most
 * commands, on the first payload byte. CamMainActivity observes camModel and toastInfo, while
 * gimbalPower is fed from 0x0b messages.
 */
package com.belsavex.weifeng.cam_module;

import androidx.lifecycle.MutableLiveData;

import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.beans.GimbalParam;
import com.belsavex.weifeng.cam_module.business_solution.CamParamAdjust;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.WFAppPreference;

public class CamMainViewModel extends BaseViewModel implements ObserverCmd {
    public static final String TAG = "CamMainViewModel";
    private GimbalParam gimbalParam;
    private MutableLiveData<Integer> gimbalPower = new MutableLiveData<>();
    private MutableLiveData<Integer> camModel = new MutableLiveData<>();
    private MutableLiveData<Integer> toastInfo = new MutableLiveData<>();

    public CamMainViewModel() {
        gimbalParam = GimbalParam.getInstance();
        // Attached for the whole view-model lifetime; onCleared detaches so the receiver stops
        // delivering to a discarded instance.
        BluetoothLeDatasReceiver.getInstance().attach(this);
        LogUtils.d(TAG, "CamMainViewModel 构造");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    @Override
    public void onCameraData(SingleCamMessage msg) {
        // setValue is used throughout, so the receiver must call this on the main thread.
        switch (msg.cmd) {
            case (byte) 0x14:
                // Payload byte 0 selects the sub-message: 0 stores the camera model, publishes it
                // and caches its adjust index in indexs[0].
                if (msg.payload[0] == (byte) 0) {
                    CameraCmdPack.Cmd_14_camera_msg cmd14 = (CameraCmdPack.Cmd_14_camera_msg) msg;
                    gimbalParam.setCamModel(cmd14.model);
                    camModel.setValue((int) cmd14.model);
                    gimbalParam.indexs[0] = CamParamAdjust.getCamModel(cmd14.model);
                } else if (msg.payload[0] == (byte) 5) {
                    CameraCmdPack.Cmd_14_camera_msg cmd14 = (CameraCmdPack.Cmd_14_camera_msg) msg;
                    int index = CamParamAdjust.decodeValue((byte) gimbalParam.getCamModel(), cmd14.subfunc, cmd14.param);
                    // Parameter indices sit one slot after the model: subfunc 0 goes to indexs[1]
                    // and subfunc 2 to indexs[3]. decodeValue is given the stored model, so the
                    // result follows the last model reply.
                    gimbalParam.indexs[cmd14.subfunc + 1] = index;
                } else if (msg.payload[0] == 2) {
                    // recording state: 3 stops, 2 starts
                    CameraCmdPack.Cmd_14_camera_msg cmd14 = (CameraCmdPack.Cmd_14_camera_msg) msg;
                    if (cmd14.take_photos_focus_rec == 3) {
                        gimbalParam.setRecording(false);
                    } else if (cmd14.take_photos_focus_rec == 2) {
                        gimbalParam.setRecording(true);
                    }
                }
                break;
            case (byte) 0x0a:
                // Calibration reply: first payload byte 0 posts 1 and byte 2 posts 0, and the
                // activity shows the same success toast for both; other bytes post nothing.
                if (msg.payload[0] == 0) {
                    toastInfo.setValue(1);
                } else if (msg.payload[0] == 2) {
                    toastInfo.setValue(0);
                }
                break;
            case (byte) 0x13:
                if (msg.payload[0] == 9) {
                    // Byte 9 records the current time under start_time before posting 2 for the
                    // activity's toast; bytes 10 and 4 clear and set the time-lapse flag.
                    WFAppPreference.saveLong(WeiFengApp.getInstance(), "start_time", System.currentTimeMillis());
                    toastInfo.setValue(2);
                } else if (msg.payload[0] == 10) {
                    gimbalParam.setInTimelapse(false);
                } else if (msg.payload[0] == 4) {
                    gimbalParam.setInTimelapse(true);
                }
                break;
            case (byte) 0x0b:
                CameraCmdPack.Cmd_0b_imu_monitor_msg cmd0b = (CameraCmdPack.Cmd_0b_imu_monitor_msg) msg;
                gimbalParam.setPower(cmd0b.bat_level_gcu);
                gimbalPower.setValue((int) cmd0b.bat_level_gcu);
                LogUtils.d(TAG, "dianliang===" + cmd0b.bat_level_gcu);
                // Angles arrive as integers scaled by 100 and in reversed order: euler[2] becomes
                // the first component, so a raw 4500 there becomes 45.0f.
                GimbalParam.Direction direction = new GimbalParam.Direction(
                        cmd0b.euler[2] * 1.0f / 100, 1.0f * cmd0b.euler[1] / 100, 1.0f * cmd0b.euler[0] / 100);
                gimbalParam.setDirection(direction);
                gimbalParam.setGimbalState(cmd0b.gimbal_state);
                LogUtils.d(TAG, "#===" + cmd0b.gimbal_state);

                gimbalParam.setProfile(cmd0b.param_profile);
                break;
        }
    }

    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference buf) {

    }

    public void initData() {
        // Republishes the stored model so a new observer gets the last known camera model without
        // waiting for a 0x14 reply.
        camModel.setValue(gimbalParam.getCamModel());
    }

    public MutableLiveData<Integer> getGimbalPower() {
        return gimbalPower;
    }

    public MutableLiveData<Integer> getCamModel() {
        return camModel;
    }

    public MutableLiveData<Integer> getToastInfo() {
        return toastInfo;
    }
}
