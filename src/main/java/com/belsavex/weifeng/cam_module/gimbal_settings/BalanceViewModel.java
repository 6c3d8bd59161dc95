/*
 * Turns IMU monitor messages from the Bluetooth receiver into three display strings, one each for
 * roll, pitch and yaw, exposed as LiveData for a view to observe. The view model registers itself
 * with the receiver when constructed and unregisters in onCleared, so it only gets camera data
 * while it is alive. Each qualifying message maps the three balance bytes through balanceCheck to
 * localized text.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import androidx.lifecycle.MutableLiveData;

import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;

public class BalanceViewModel extends BaseViewModel implements ObserverCmd {
    /**
     * Each holds the latest localized balance text for one axis and has no value until the first
     * qualifying message arrives.
     */
    private  MutableLiveData<String> rolState = new MutableLiveData<>();
    private  MutableLiveData<String> pitState = new MutableLiveData<>();
    private  MutableLiveData<String> yawState = new MutableLiveData<>();
    public BalanceViewModel(){
        BluetoothLeDatasReceiver.getInstance().attach(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaching here keeps the shared receiver from holding on to this view model and calling
        // into it after it is cleared.
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    @Override
    public void onCameraData(SingleCamMessage msg) {
        switch (msg.cmd){
            // IMU monitor message
            case 11:{
                // Only messages whose first payload byte is 1 are read, so the payload must hold
                // at least one byte. The cast requires command 11 messages with that byte to be
                // instances of Cmd_0b_imu_monitor_msg.
                if(msg.payload[0] == 1){
                    CameraCmdPack.Cmd_0b_imu_monitor_msg cmdMsg = (CameraCmdPack.Cmd_0b_imu_monitor_msg) msg;
                    rolState.setValue(balanceCheck(cmdMsg.getRol_balance_state()));
                    pitState.setValue(balanceCheck(cmdMsg.getPit_balance_state()));
                    yawState.setValue(balanceCheck(cmdMsg.getYaw_balance_state()));
                }

            }
            default:
                break;
        }
    }
    /**
     * Maps a state byte to localized text: 0 gives the normal string, 1 the ccw string, 2 the cw
     * string, and any other value, negatives included, the unknown string. For example, a yaw byte
     * of 2 yields balance_state_cw.
     */
    private String balanceCheck(byte state){
        String value = "";
        switch (state){
            case 0:
                value = WeiFengApp.getInstance().getString(R.string.balance_state_normal);
                break;
            case 1:
                value = WeiFengApp.getInstance().getString(R.string.balance_state_ccw);
                break;
            case 2:
                value = WeiFengApp.getInstance().getString(R.string.balance_state_cw);
                break;
                default:
                    value = WeiFengApp.getInstance().getString(R.string.balance_state_unknow);
                    break;
        }
        return value;
    }

    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msgMobile) {

    }

    public MutableLiveData<String> getRolState() {
        return rolState;
    }

    public MutableLiveData<String> getPitState() {
        return pitState;
    }

    public MutableLiveData<String> getYawState() {
        return yawState;
    }
}
