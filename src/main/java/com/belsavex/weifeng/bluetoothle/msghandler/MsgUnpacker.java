/*
 * Builds a message object from a parsed BLE frame, chosen by its command byte and, for most
 * commands, by the first payload byte as sub-function. Commands 0 and 11 refill one instance kept
 * in a field, so the next frame of that command overwrites the data a caller got before. Other
 * commands build a fresh message for each frame. Commands and sub-functions that match nothing
 * give null. Some branches also write shared app state: the camera model into GimbalParam and the
 * serial number into saved settings.
 */
package com.belsavex.weifeng.bluetoothle.msghandler;

import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.bluetoothle.bean.CmdParseBean;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.cam_module.beans.GimbalParam;
import com.belsavex.weifeng.utils.UtilsWF;

/**
 * 处理从 BLE 接收到的消息 byte 数组
 */
public class MsgUnpacker  implements Unpacker<CmdParseBean> {

    /**
     * Both instances live as long as this unpacker and are handed out again on every matching
     * frame.
     */
    private SingleCamMessage singleCamMessage = new CameraCmdPack.Cmd_00_connect_msg();
    private SingleCamMessage singleCamMessage1 = new CameraCmdPack.Cmd_0b_imu_monitor_msg();

    @Override
    public SingleCamMessage unpack(CmdParseBean obj) {
        /**
         *  判断 命令字段 obj.cmd
         *     通过组成的 bean 构造不同的对象 继承自 singleCamMessage
         */

        switch (obj.cmd){
            case 0:
                singleCamMessage.unPack(obj);
                return singleCamMessage;
            case 7:
                // Reading payload[0] needs at least one payload byte. Commands 7, 10, 11, 19 and
                // 20 all rely on this.
                if(obj.payload[0] == CameraCmdPack.Cmd_07_params_msg.FUNC0_PARAMS_REQUIRE_ALL) {
                    CameraCmdPack.Cmd_07_params_msg cmd_07_params_msg0 = new CameraCmdPack.Cmd_07_params_msg(CameraCmdPack.Cmd_07_params_msg.FUNC0_PARAMS_REQUIRE_ALL, SingleCamMessage.TYPE.RECEIVE);
                    cmd_07_params_msg0.unPack(obj);
                    return cmd_07_params_msg0;
                }else if (obj.payload[0] == CameraCmdPack.Cmd_07_params_msg.FUNC3_PARAMS_SAVE){
                     CameraCmdPack.Cmd_07_params_msg cmd_07_params_msg03 = new CameraCmdPack.Cmd_07_params_msg(CameraCmdPack.Cmd_07_params_msg.FUNC3_PARAMS_SAVE, SingleCamMessage.TYPE.RECEIVE);
                    cmd_07_params_msg03.unPack(obj);
                    return cmd_07_params_msg03;
                }
                // Any other sub-function of command 7 reaches the final return, which gives null.
                break;
            case 10:
                SingleCamMessage singleCamMessage2 = null;
                if(obj.payload[0] == CameraCmdPack.Cmd_0a_sensor_calib_msg.FUNC2_SENSOR_CALIB_GYRO_ONE){
                     CameraCmdPack.Cmd_0a_sensor_calib_msg cmd_0a_sensor_calib_msg2 = new CameraCmdPack.Cmd_0a_sensor_calib_msg(CameraCmdPack.Cmd_0a_sensor_calib_msg.FUNC2_SENSOR_CALIB_GYRO_ONE);
                    singleCamMessage2 = cmd_0a_sensor_calib_msg2;
                    cmd_0a_sensor_calib_msg2.unPack(obj);
                }else if(obj.payload[0] == CameraCmdPack.Cmd_0a_sensor_calib_msg.FUNC0_SENSOR_CALIB_ACC_ONE){
                    CameraCmdPack.Cmd_0a_sensor_calib_msg cmd_0a_sensor_calib_msg0 = new CameraCmdPack.Cmd_0a_sensor_calib_msg(CameraCmdPack.Cmd_0a_sensor_calib_msg.FUNC0_SENSOR_CALIB_ACC_ONE);
                    singleCamMessage2 = cmd_0a_sensor_calib_msg0;
                    cmd_0a_sensor_calib_msg0.unPack(obj);
                }
                // This is null when neither calibration sub-function matched.
                return singleCamMessage2;
            case 11:
                // Any other sub-function still returns the shared instance, but this frame does
                // not fill it.
                if(obj.payload[0] == CameraCmdPack.Cmd_0b_imu_monitor_msg.FUNC1_IMU_MONITOR_ALL_DATA){
                    singleCamMessage1.unPack(obj);
                }
                return singleCamMessage1;
            // Commands 32–47 and 14–18 are recognised but produce null.
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
             break;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                break;
            case 19:
                SingleCamMessage singleCamMessage13 = null;
                // 07 and 04 are octal literals with values 7 and 4. Sub-functions 7, 9, 10 and 4
                // each build a new message with the same sub-function byte; any other value
                // returns null.
                if(obj.payload[0] == 07){//距离  7
                    singleCamMessage13 = new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte)07,true);
                    singleCamMessage13.unPack(obj);
                }else if(obj.payload[0] == 9){ //模式 9
                    singleCamMessage13 = new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte)9,true);
                    singleCamMessage13.unPack(obj);
                }else if(obj.payload[0] == 10){ //当前位置 10
                    singleCamMessage13 = new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte)10,true);
                    singleCamMessage13.unPack(obj);
                }else if(obj.payload[0] == 04){ //home点 4
                    singleCamMessage13 = new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte)04,true);
                    singleCamMessage13.unPack(obj);
                }

                return singleCamMessage13;
            case 20:
                if(obj.payload[0] == CameraCmdPack.Cmd_14_camera_msg.FUNC0_CAMERA_INQUIRY_MODLE){
                    CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg0 = new CameraCmdPack.Cmd_14_camera_msg(CameraCmdPack.Cmd_14_camera_msg.FUNC0_CAMERA_INQUIRY_MODLE, SingleCamMessage.TYPE.RECEIVE);
                    cmd_14_camera_msg0.unPack(obj);
                    // Besides returning the message, this stores the reported model in the
                    // GimbalParam singleton.
                    GimbalParam.getInstance().setCamModel(cmd_14_camera_msg0.model);
                    return cmd_14_camera_msg0;
                }else if (obj.payload[0] == CameraCmdPack.Cmd_14_camera_msg.FUNC2_CAMERA_TAKE_PHOTOS_FOCUS_REC){
                    CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg2 = new CameraCmdPack.Cmd_14_camera_msg(CameraCmdPack.Cmd_14_camera_msg.FUNC2_CAMERA_TAKE_PHOTOS_FOCUS_REC, SingleCamMessage.TYPE.RECEIVE);
                    cmd_14_camera_msg2.unPack(obj);
                    return cmd_14_camera_msg2;
                }else if (obj.payload[0] == 8){//设置相机序列号
                    byte[] newBuff = new byte[6];
                    // The six serial bytes come from the raw buffer at offset 4, not from payload,
                    // so buf must hold at least 10 bytes. The branch saves the string under a
                    // fixed key and then falls out of the switch, returning null.
                    System.arraycopy(obj.buf, 4, newBuff, 0, newBuff.length);
                    String currentSerialNumber = CameraCmdPack.encodeSNNumberStr(newBuff);
                    UtilsWF.saveConstantString(WeiFengApp.getInstance(), "current_serila_number", currentSerialNumber);
                }else if(obj.payload[0] ==5){//相机类型
                    CameraCmdPack.Cmd_14_camera_msg cmd_14_camera_msg5 = new CameraCmdPack.Cmd_14_camera_msg((byte)5, SingleCamMessage.TYPE.RECEIVE);
                    cmd_14_camera_msg5.unPack(obj);
                    return cmd_14_camera_msg5;
                }
        }
        return null;
    }


}
