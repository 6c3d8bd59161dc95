package com.belsavex.weifeng.cam_module;

import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.utils.LogUtils;

public class MotionControlViewModel extends BaseViewModel implements ObserverCmd {
    public static final String TAG = "CamMainViewModel";

    private volatile MutableLiveData<Boolean> isSensorEnable = new MutableLiveData<>();


    private volatile MutableLiveData<Boolean> isEulerModeEnable = new MutableLiveData<>();
    private volatile MutableLiveData<Boolean> isRollControlEnable = new MutableLiveData<>();

    public float speedYawRate = 30;

    public float speedPitchRate = 30;

    public float speedRollRate = 30;
    public float sensitivityYawRate = 1;
    public float sensitivityPitchRate = 1;
    public float sensitivityRollRate = 1;

    public static final float speedRate = 4f;
    public static final float sensitivityRate = 0.3f;
    public boolean isEulerClickCenter = false;
    public boolean isFirstStartEuler = true;
    public boolean confirmOK = false;

    public int eulerRoll = 0;
    public int eulerPitch = 0;
    public int eulerYaw = 0;

    public int speedRoll = 0;
    public int speedPitch = 0;
    public int speedYaw = 0;

    public int eulerRollOffset = 0;
    public int eulerPitchOffset = 0;
    public int eulerYawOffset = 0;
    public int speedRollOffset = 0;
    public int speedPitchOffset = 0;
    public int speedYawOffset = 0;

    // 构造方法
    public MotionControlViewModel() {
        BluetoothLeDatasReceiver.getInstance().attach(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    @Override
    public void onCameraData(SingleCamMessage cmd) {
        // 11 = IMU monitor message
        if (cmd.cmd == 11) {
            CameraCmdPack.Cmd_0b_imu_monitor_msg msg = (CameraCmdPack.Cmd_0b_imu_monitor_msg) cmd;
            if (confirmOK && isEulerClickCenter) {
                if (msg.func == 1 && msg.gimbal_state == CameraCmdPack.SYS_STAT_NORMAL) {
                    confirmOK = false;
                    isEulerClickCenter = false;
                    isFirstStartEuler = true;
                    sendSensorEnableSwitch(true);
                }
            }
            LogUtils.e("", "");
        }

    }

    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg) {

    }

    public void sendGimbalCenter() {
        byte[] datas = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0).packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    /**
     * turn on/off
     *
     * @param enable true-on/false-off
     */
    public void sendSensorEnableSwitch(boolean enable) {
        byte[] datas = new CameraCmdPack.Cmd_03_extern_angle_ctrl_msg((byte) 0, (byte) (enable ? 1 : 0)).packSelf();
        BleManager.getInstance().sendByteData(datas);
    }

    public MutableLiveData<Boolean> getIsSensorEnable() {
        return isSensorEnable;
    }

    public MutableLiveData<Boolean> getIsEulerModeEnable() {
        return isEulerModeEnable;
    }

    public MutableLiveData<Boolean> getIsRollControlEnable() {
        return isRollControlEnable;
    }

}
