/*
 * Runs a calibration screen for a device with pitch, yaw and roll axes, reached over Bluetooth LE.
 * Each button press goes through onViewClicked, which picks an axis address (pitch 4, yaw 1, roll
 * 2). It then either encodes a TLV frame and sends it through BleManager, or writes a float
 * parameter through WFParameters. Requests are not tracked. The only feedback is a toast, shown
 * when a gyro sensor acknowledgement arrives in onMobileData. The separate view binder fills the
 * button fields and routes clicks here.
 */
package com.belsavex.weifeng.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.clj.fastble.BleManager;
import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.WFParameters;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame.Single_Tlv_Message_Typedef;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.Tlv_Msgid_Enum;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.tlv_cal_motor_elec_zero_pos_t;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.tlv_cal_motor_torque_dir_t;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.tlv_cal_sensor_ack_t;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.tlv_cal_sensor_t;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.tlv_cmd_t;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;

/**
 * 厂内 310 云台校准
 */

public class ManufactoryCali310WuHan extends BaseActivity {
    /**
     * The view binder looks up its required ids in this layout; an id missing from it makes
     * binding throw.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_manufactory_cali310_wu_han;
    }

    // 校准陀螺仪
    Button buttonCaliGyro;
    // 校准电机零位
    Button buttonZeroLocation;
    // 电子校准云台
    Button buttonElecCaliPitch;
    /**
     * The yaw and roll partners of the pitch field above. Like every button field here, they stay
     * package-private because the view binder assigns them directly, and they are null before
     * binding and after unbind.
     */
    Button buttonElecCaliYaw;
    Button buttonElecCaliRol;
    // 电子校准保存
    Button buttonElecSavePitch;
    Button buttonElecSaveYaw;
    Button buttonElecSaveRol;
    // 进入调试模式
    Button buttonEnterDebug;
    // 退出调试模式
    Button buttonDebugExit;
    // 力矩校准
    Button buttonTorquePit;
    Button buttonTorqueYaw;
    Button buttonTorqueRol;
    // 力矩校准 +
    Button buttonTorquePitPositive;
    Button buttonTorqueYawPositive;
    Button buttonTorqueRolPositive;
    // 力矩校准 -
    Button buttonTorquePitReverse;
    Button buttonTorqueYawReverse;
    Button buttonTorqueRolReverse;
    // 电方向校准 +
    Button buttonElecPitPositive;
    Button buttonElecYawPositive;
    Button buttonElecRolPositive;
    // 电方向校准 -
    Button buttonElecPitReverse;
    Button buttonElecYawReverse;
    Button buttonElecRolReverse;
    // 返回
    Button buttonExitTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMobileData(Single_Tlv_Message_Typedef.ByReference tlv_message) {
        // super runs first so the base class still handles every message; this override only adds
        // the gyro acknowledgement case.
        super.onMobileData(tlv_message);
        // 传感器校准应答
        if (tlv_message.msgid == Tlv_Msgid_Enum.TLV_CAL_SENSOR_ACK) {
            // A new struct for each message receives the fields from the native decoder, so no
            // state carries over between acknowledgements.
            tlv_cal_sensor_ack_t.ByReference tlv_cal_sensor_ack_ref = new tlv_cal_sensor_ack_t.ByReference();
            CLibrary.INSTANCE.Tlv_Cal_Sensor_Ack_Msg_Decode(tlv_message, tlv_cal_sensor_ack_ref);
            // Sensor 0 matches the value sendSensorCali sends for the gyro button;
            // acknowledgements for any other sensor are ignored here.
            if  (tlv_cal_sensor_ack_ref.sensor == 0) { // 陀螺仪
                showToast("\u9640\u87ba\u4eea\u6821\u51c6\u6210\u529f", BaseActivity.ToastStyle.TOAST_INFO);
            }
        }
    }

    /**
     * Called for every bound button with the clicked view, whose id picks the action. An id that
     * is not listed matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_cali_gyro: // 校准陀螺仪
                sendSensorCali((byte) 0, (byte) 1);
                break;
            case R.id.button_zero_location:
                // Address 0x07 is used here and for the debug parameter; the other sendCmd calls
                // target an axis address.
                sendCmd((byte)0x07, (byte)0x03);
                break;
            case R.id.button_elec_cali_pitch:
                calibrateElecZeroPositionWithAddr((byte) 0x04);
                break;
            case R.id.button_elec_cali_yaw:
                calibrateElecZeroPositionWithAddr((byte) 0x01);
                break;
            case R.id.button_elec_cali_rol:
                calibrateElecZeroPositionWithAddr((byte) 0x02);
                break;
            case R.id.button_elec_save_pitch:
                // Command 0x02 is sent to the same addresses (4, 1, 2) that the zero-position
                // calibrate cases above use.
                sendCmd((byte)0x04, (byte)0x02);
                break;
            case R.id.button_elec_save_yaw:
                sendCmd((byte)0x01, (byte)0x02);
                break;
            case R.id.button_elec_save_rol:
                sendCmd((byte)0x02, (byte)0x02);
                break;
            case R.id.button_enter_debug:
                // Parameter 9 at address 7 is set to 1.0 here; both exit-debug and exit-test write
                // 0.0 to it.
                WFParameters.getInstance(this).setFloatParameterValueWithParamAddr(7, 9, 1.0F);
                break;
            case R.id.button_debug_exit:
                WFParameters.getInstance(this).setFloatParameterValueWithParamAddr(7, 9, 0.0F);
                break;
            case R.id.button_torque_pit:
                setTorqueTestWithAddr((byte)4);
                break;
            case R.id.button_torque_yaw:
                setTorqueTestWithAddr((byte)1);
                break;
            case R.id.button_torque_rol:
                setTorqueTestWithAddr((byte)2);
                break;
            case R.id.button_torque_pit_positive:
                // The second argument is the sign: 1 for the positive buttons and -1 for the
                // reverse buttons.
                setTorqueDirectionWithAddr(4, 1);
                break;
            case R.id.button_torque_yaw_positive:
                setTorqueDirectionWithAddr(1, 1);
                break;
            case R.id.button_torque_rol_positive:
                setTorqueDirectionWithAddr(2, 1);
                break;
            case R.id.button_torque_pit_reverse:
                setTorqueDirectionWithAddr(4, -1);
                break;
            case R.id.button_torque_yaw_reverse:
                setTorqueDirectionWithAddr(1, -1);
                break;
            case R.id.button_torque_rol_reverse:
                setTorqueDirectionWithAddr(2, -1);
                break;
            case R.id.button_elec_pit_positive:
                setElecDirWithAddr(4, 1);
                break;
            case R.id.button_elec_yaw_positive:
                setElecDirWithAddr(1, 1);
                break;
            case R.id.button_elec_rol_positive:
                setElecDirWithAddr(2, 1);
                break;
            case R.id.button_elec_pit_reverse:
                setElecDirWithAddr(4, -1);
                break;
            case R.id.button_elec_yaw_reverse:
                setElecDirWithAddr(1, -1);
                break;
            case R.id.button_elec_rol_reverse:
                setElecDirWithAddr(2, -1);
                break;
            case R.id.button_exit_test:
                // 0.0 is written before finish closes the screen, so any earlier 1.0 written by
                // enter-debug is overwritten.
                WFParameters.getInstance(this).setFloatParameterValueWithParamAddr(7, 9, 0.0F);
                finish();
                break;
        }
    }

    public void sendSensorCali(byte sensor, byte sensep) {
        // Builds a fresh message struct and payload on every call, fills in the sensor id and
        // step, and hands the encoded frame to the BleManager singleton.
        Single_Tlv_Message_Typedef.ByReference single_tlv_message = new Single_Tlv_Message_Typedef.ByReference();
        tlv_cal_sensor_t.ByReference tlv_cal_sensor_ref = new tlv_cal_sensor_t.ByReference();
        tlv_cal_sensor_ref.sensor = sensor;
        tlv_cal_sensor_ref.setp = sensep;
        byte[] frame = MobileCmdPack.Tlv_Cal_Sensor_Msg_Encode(single_tlv_message, tlv_cal_sensor_ref);
        BleManager.getInstance().sendByteData(frame);
    }

    // 发送指令
    public void sendCmd(byte addr, byte cmd) {
        // A two-byte command: the encoder packs addr and cmd into one frame. The zero-location
        // button and the three save buttons use it.
        Single_Tlv_Message_Typedef.ByReference single_tlv_message = new Single_Tlv_Message_Typedef.ByReference();
        tlv_cmd_t.ByReference tlv_cmd_ref = new tlv_cmd_t.ByReference();
        tlv_cmd_ref.addr = addr;
        tlv_cmd_ref.cmd = cmd;
        byte[] frame = MobileCmdPack.Tlv_Cmd_Msg_Encode(single_tlv_message, tlv_cmd_ref);
        BleManager.getInstance().sendByteData(frame);
    }

    // 设置力矩校准 设置正方向
    public void setTorqueDirectionWithAddr(int addr, int value) {
        // 0x15 (21) selects the torque-direction parameter. The int value is widened to a floating
        // value, so 1 and -1 arrive as 1.0 and -1.0.
        int paramID = 0x15;
        WFParameters.getInstance(this).setFloatParameterValueWithParamAddr(addr, paramID, value);
    }

    // 设置电方向校准 设置正方向
    public void setElecDirWithAddr(int addr, int value) {
        // Works like the torque setter but uses parameter 0x13 (19); the value is widened the same
        // way.
        int paramID = 0x13;
        WFParameters.getInstance(this).setFloatParameterValueWithParamAddr(addr, paramID, value);
    }

    // 设置力矩校准
    public void setTorqueTestWithAddr(byte addr) {
        Single_Tlv_Message_Typedef.ByReference single_tlv_message = new Single_Tlv_Message_Typedef.ByReference();
        tlv_cal_motor_torque_dir_t.ByReference tlv_cal_sensor_ref = new tlv_cal_motor_torque_dir_t.ByReference();
        tlv_cal_sensor_ref.addr = addr;
        // Every axis gets the same torque reference of 300. The payload variable is named
        // tlv_cal_sensor_ref but holds a torque-direction struct.
        tlv_cal_sensor_ref.torque_ref = 300;
        byte[] frame = MobileCmdPack.Tlv_Cal_Motor_Torque_Dir_Msg_Encode(single_tlv_message, tlv_cal_sensor_ref);
        BleManager.getInstance().sendByteData(frame);
    }

    // 电子零位校准
    public void calibrateElecZeroPositionWithAddr(byte addr) {
        Single_Tlv_Message_Typedef.ByReference single_tlv_message = new Single_Tlv_Message_Typedef.ByReference();
        tlv_cal_motor_elec_zero_pos_t.ByReference tlv_cal_motor_elec_zero_pos_ref = new tlv_cal_motor_elec_zero_pos_t.ByReference();
        tlv_cal_motor_elec_zero_pos_ref.addr = addr;
        // Every axis gets the same flux reference of 600; only addr changes between the pitch, yaw
        // and roll buttons.
        tlv_cal_motor_elec_zero_pos_ref.flux_ref = 600;
        byte[] frame = MobileCmdPack.Tlv_Cal_Motor_Elec_Zero_Pos_Msg_Encode(single_tlv_message, tlv_cal_motor_elec_zero_pos_ref);
        BleManager.getInstance().sendByteData(frame);
    }
}
