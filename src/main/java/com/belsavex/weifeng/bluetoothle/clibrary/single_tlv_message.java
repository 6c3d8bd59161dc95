package com.belsavex.weifeng.bluetoothle.clibrary;

import com.belsavex.weifeng.utils.LogUtils;
import com.sun.jna.Structure;

import java.util.ArrayList;
import java.util.List;

public interface single_tlv_message {

    /**
     * Action_Up_Enum
     */
    interface Tlv_Panel_Action_Enum {
        int TLV_PANEL_NO_ACTION = 0x00;
        int TLV_PANEL_CLICK_POWER_KEY = 0x01;
        int TLV_PANEL_SEVEN_CLICK_POWER_KEY = 0x02;
        int TLV_PANEL_DOUBLE_CLICK_MODE_KEY = 0x03;
        int TLV_PANEL_THREE_CLICK_MODE_KEY = 0x04;
        int TLV_PANEL_SHAKE_JOYSTICK_UP_DOWN = 0x05;
    }

    interface Tlv_APP_Action_Enum {
        int TLV_APP_NO_ACTION = 0x00;
        int TLV_APP_CLICK_SLEEP = 0x01;
        int TLV_APP_CLICK_NORMAL = 0x02;
        int TLV_APP_CLICK_HOR_UP = 0x03;
        int TLV_APP_CLICK_VER_RIGHT = 0x04;
        int TLV_APP_CLICK_VER_LEFT = 0x05;
        int TLV_APP_CLICK_Z_FOLLOW = 0x06;
        int TLV_APP_CLICK_X_Z_FOLLOW = 0x07;
        int TLV_APP_CLICK_NONE_FOLLOW = 0x08;
        int TLV_APP_CLICK_TRACK = 0x09;
        int TLV_APP_CLICK_LOCK = 0x0A;
        int TLV_APP_CLICK_QUIT_TRACK_LOCK = 0x0B;
    }

    /**
     * Power_Mode_Enum
     */
    interface Tlv_Power_Mode_Enum {
        int TLV_POWER_MODE_SLEEP = 0;
        int TLV_POWER_MODE_NORMAL = 1;
        int TLV_POWER_MODE_SLEEP_TO_NORMAL = 2;
        int TLV_POWER_MODE_NORMAL_TO_SLEEP = 3;
    }

    /**
     * Work_Mode_Enum
     */
    interface Tlv_Work_Mode_Enum {
        int TLV_WORK_MODE_NONE_FOLLOW = 0;
        int TLV_WORK_MODE_Z_FOLLOW = 1;
        int TLV_WORK_MODE_X_Z_FOLLOW = 2;
        int TLV_WORK_MODE_TRACKER = 3;
        int TLV_WORK_MODE_LOCK = 4;
    }

    /**
     * View_Mode_Enum
     */
    interface Tlv_View_Mode_Enum {
        int TLV_VIEW_MODE_HOR_UP = 0;
        int TLV_VIEW_MODE_VER_RIGHT = 1;
        int TLV_VIEW_MODE_HOR_DOWN = 2;
        int TLV_VIEW_MODE_VER_LEFT = 3;
    }

    /**
     * Camera_Action_Enum
     */
    interface Tlv_Camera_Action_Enum {
        int TLV_CAMERA_NO_ACTION = 0x00;
        int TLV_CAMERA_TAKE_PHOTO = 0x01;
        int TLV_CAMERA_FOCUS_NEAR = 0x02;
        int TLV_CAMERA_FOCUS_FAR = 0x03;
    }

    /**
     * Msgid_Enum
     */
    interface Tlv_Msgid_Enum {
        /**
         *扭矩控制(低效率)
         */
        int TLV_TORQUE = 0;
        /**
         *角度控制
         */
        int TLV_CTRL = 1;
        /**
         *APP数据交互
         */
        int TLV_APP_CTRL_DATA = 2;
        /**
         *APP反馈
         */
        int TLV_APP_GIMBAL_FDB = 3;
        /**
         *APP摄像头控制 USB版本不支持
         */
        int TLV_APP_CAMERA_CTRL = 4;
        /**
         *设置传感器地址
         */
        int TLV_ADDRESS_SET = 5;
        /**
         *校准传感器
         */
        int TLV_CAL_SENSOR = 6;
        /**
         *校准传感器响应
         */
        int TLV_CAL_SENSOR_ACK = 7;
        /**
         *校准电机0点
         */
        int TLV_CAL_MOTOR_ELEC_ZERO_POS = 8;
        /**
         *校准电机方向
         */
        int TLV_CAL_MOTOR_TORQUE_DIR = 9;
        /**
         *命令
         */
        int TLV_CMD = 10;
        /**
         *命令回复
         */
        int TLV_CMD_ACK = 11;
        /**
         *按键及遥控器数据反馈
         */
        int TLV_KEY_JOY_DATA = 12;
        /**
         *IMU数据
         */
        int TLV_IMU_DATA = 13;
        /**
         *参数设置
         */
        int TLV_PARAM_SET = 14;
        /**
         *参数请求
         */
        int TLV_PARAM_REQUEST = 15;
        /**
         *参数响应
         */
        int TLV_PARAM_VALUE = 16;
        /**
         *字符串参数设置
         */
        int TLV_STRING_PARAM_SET = 17;
        /**
         *字符串参数请求
         */
        int TLV_STRING_PARAM_REQUEST = 18;
        /**
         *字符串参数响应
         */
        int TLV_STRING_PARAM_VALUE = 19;
        /**
         *128字节数据
         */
        int TLV_YMODEM_SOH = 20;
        /**
         *1024字节数据
         */
        int TLV_YMODEM_STX = 21;
        /**
         *ymodem命令
         */
        int TLV_YMODEM_CMD = 22;
        /**
         *获取固件信息
         */
        int TLV_OBTAIN_INFO = 23;
        /**
         *升级请求
         */
        int TLV_UPGRADE_REQ = 0xFB;
        /**
         *升级固件信息
         */
        int TLV_UPGRADE_INFO = 0xFC;
        /**
         *升级固件数据
         */
        int TLV_UPGRADE_PACK = 0xFD;
        /**
         *升级完成
         */
        int TLV_UPGRADE_FINISH = 0xFE;
    }

    /**
     * Ymodem_Cmd_Enum
     */
    interface Tlv_Ymodem_Cmd_Enum {
        int TLV_YMODEM_C = 0x00;
        int TLV_YMODEM_EOT = 0x01;
        int TLV_YMODEM_ACK = 0x02;
        int TLV_YMODEM_NAK = 0x03;
        int TLV_YMODEM_CA = 0x04;
        int TLV_YMODEM_UPDATE = 0x05;
    }

    /**
     * Sensor_Enum
     */
    interface Tlv_Sensor_Enum {
        int TLV_SENSOR_GYRO = 0x00;
        int TLV_SENSOR_ACC = 0x01;
        int TLV_SENSOR_JOYSTICK = 0x02;
    }

    /**
     * Cmd_Enum
     */
    interface Tlv_Cmd_Enum {
        int TLV_CMD_DO_SYSTEM_RESET = 0x00;
        int TLV_CMD_DO_CAL_MOTOR_ELEC_ZERO_POS = 0x01;
        int TLV_CMD_DO_SAVE_MOTOR_ELEC_ZERO_POS = 0x02;
        int TLV_CMD_DO_SAVE_MOTOR_MECH_ZERO_POS = 0x03;
        int TLV_CMD_DO_START_DEBUG = 0x04;
        int TLV_CMD_DO_STOP_DEBUG = 0x05;
        int TLV_CMD_DO_FDB_KEY_JOY_DATA = 0x06;
        int TLV_CMD_DO_FDB_IMU_DATA = 0x07;
    }

    /**
     * Param_Type_Enum
     */
    interface Tlv_Param_Type_Enum {
        int TLV_PARAM_TYPE_INT8 = 0x00;
        int TLV_PARAM_TYPE_INT16 = 0x01;
        int TLV_PARAM_TYPE_INT32 = 0x02;
        int TLV_PARAM_TYPE_FLOAT = 0x03;
        int TLV_PARAM_TYPE_STRING = 0x04;
    }

    /**
     * Param_Permission_Enum
     */
    interface Tlv_Param_Permission_Enum {
        int TLV_PARAM_PERMISSION_R = 0x00;
        int TLV_PARAM_PERMISSION_W = 0x01;
        int TLV_PARAM_PERMISSION_RW = 0x02;
    }

    /**
     * Param_Enum  uint16
     */
    interface Tlv_Param_Enum {
        int TLV_PARAM_BOARD_ADDRESS = 0;  /*!< int8, RW */
        int TLV_PARAM_BOARD_IAP_APP_FLAG = 1;  /*!< int8, RW */
        int TLV_PARAM_BOARD_HW_VERSION = 2;  /*!< int16, R */
        int TLV_PARAM_BOARD_IAP_VERSION = 3;  /*!< int16, R */
        int TLV_PARAM_BOARD_APP_VERSION = 4;  /*!< int16, R */
        int TLV_PARAM_PRODUCT_DATE = 5;  /*!< int32, RW */
        int TLV_PARAM_PRODUCT_NAME = 6;  /*!< int16, RW */
        int TLV_PARAM_PRODUCT_REGION = 7;  /*!< int16, RW */
        int TLV_PARAM_PRODUCT_SN = 8;  /*!< int32, RW */
        int TLV_PARAM_DEBUG = 9;  /*!< int8, RW */
        int TLV_PARAM_BLE_NAME = 10; /*!< string, RW */
        int TLV_PARAM_FDB_KEY_JOY_DATA = 11;  /*!< U16 * 6, R  key:1 joy:4 rc_key:1 rc_joy:4 */
        int TLV_PARAM_JOY_X_MAX_DATA = 12; /*!< U16, R */
        int TLV_PARAM_JOY_X_MID_DATA = 14; /*!< U16, R */
        int TLV_PARAM_JOY_X_MIN_DATA = 13; /*!< U16, R */
        int TLV_PARAM_JOY_Y_MAX_DATA = 15; /*!< U16, R */
        int TLV_PARAM_JOY_Y_MID_DATA = 17; /*!< U16, R */
        int TLV_PARAM_JOY_Y_MIN_DATA = 16; /*!< U16, R */
        int TLV_PARAM_MOTOR_ELEC_ZERO_POS = 18; /*!< U16 * 3, R */
        int TLV_PARAM_MOTOR_ELEC_ANGLE_DIR = 19; /*!< U16 * 3, R */
        int TLV_PARAM_MOTOR_MECH_ZERO_POS = 20;  /*!< U16 * 3, R */
        int TLV_PARAM_MOTOR_TORQUE_DIR = 21;  /*!< U8 * 3, R */
        int TLV_PARAM_ROLL_REF_OFFSET = 22;  /*!< FLOAT, RW */
        int TLV_PARAM_YAW_FOLLOW_SPD_RADIO = 23;  /*!< FLOAT, RW */
        int TLV_PARAM_PITCH_FOLLOW_SPD_RADIO = 24;    /*!< FLOAT, RW */
        int TLV_PARAM_SPD_CTRL_MODE = 25;  /*!< INT8, RW */
        int TLV_PARAM_YAW_SPD_RADIO = 26;  /*!< FLOAT, RW */
        int TLV_PARAM_PITCH_SPD_RADIO = 27;  /*!< FLOAT, RW */
        int TLV_PARAM_YAW_SPD_DIR = 28;  /*!< INT8, RW */
        int TLV_PARAM_PITCH_SPD_DIR = 29;  /*!< INT8, RW */
        int TLV_PARAM_FDB_IMU_DATA = 30;  /*!< INT16 * 6, R: accx accy accz gyrox gyroy gyroz */
        int TLV_PARAM_GYRO_X_OFFSET = 31; /*!< FLOAT, RW */
        int TLV_PARAM_GYRO_Y_OFFSET = 32; /*!< FLOAT, RW */
        int TLV_PARAM_GYRO_Z_OFFSET = 33; /*!< FLOAT, RW */
        int TLV_PARAM_ACC_X_OFFSET = 34; /*!< FLOAT, RW */
        int TLV_PARAM_ACC_Y_OFFSET = 35; /*!< FLOAT, RW */
        int TLV_PARAM_ACC_Z_OFFSET = 36; /*!< FLOAT, RW */
        int TLV_PARAM_ACC_X_SCALE = 37; /*!< FLOAT, RW */
        int TLV_PARAM_ACC_Y_SCALE = 38; /*!< FLOAT, RW */
        int TLV_PARAM_ACC_Z_SCALE = 39; /*!< FLOAT, RW */
        int TLV_PARAM_UPDATE_PROCESS = 40;
    }

    class tlv_torque_t extends Structure {
        public short motor_x_torque;
        public short motor_y_torque;
        public short motor_z_torque;
        public short torque_send_cnt;
        /**
         *bit0~5\nbit:reserve;\nbit6~7\nbit:\nTORQUE_POSITIVE=0;\nTORQUE_NERGATIVE=1;
         */
        public byte motor_config;

        /**
         * JNA使用native运行机制，该类中位域字节的内存排序与C不同样，就不进行位域的测试了
         *  参考C语言字节尾端模式不同对于结构体以及联合体排列的顺序，
         *  我们定义如下位域:
         */
        public byte getMotor_x_config() {
            return ((byte) ((motor_config & 0xF0) >> 6 & 0x3));
        }

        public byte getMotor_y_config() {
            return ((byte) ((motor_config & 0x30) >> 4));
        }

        public byte getMotor_z_config() {
            return ((byte) ((motor_config & 0x0C) >> 2));
        }

        public void setMotor_x_config(byte yawSpdDir) {
            this.motor_config = (byte) (yawSpdDir << 6 | (motor_config & 0x3C));
        }

        public void setMotor_y_config(byte pitchSpdDir) {
            this.motor_config = (byte) (pitchSpdDir << 4 | (motor_config & 0xCC));
        }

        public void setMotor_z_config(byte rollSpdDir) {
            this.motor_config = (byte) (rollSpdDir << 2 | (motor_config & 0xF0));
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("motor_x_torque");
            field.add("motor_y_torque");
            field.add("motor_z_torque");
            field.add("torque_send_cnt");
            field.add("motor_config");
            return field;
        }

        public static class ByReference extends tlv_torque_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_torque_t implements Structure.ByValue {
        }
    }

    /**
     *角度控制
     */
    class tlv_ctrl_t extends Structure {
        public short motor_x_angle_data;
        public short motor_y_angle_data;
        public short motor_z_angle_data;
        public short yaw_spd;
        public short pitch_spd;
        public short motor_x_pos_ref;
        public short motor_y_pos_ref;
        public short motor_z_pos_ref;
        public short yaw_image_error;
        public short pitch_image_error;
        public short app_action;
        /**
         *高4位 action_low，低4位 action_high
         */
        public byte action;
        public byte reserved;

        public byte getAction_low() {
            return ((byte) ((action & 0xF0) >> 4 & 0xF));
        }

        public byte getAction_high() {
            return ((byte) (action & 0x0F));
        }

        public void setAction_low(byte action_low) {
            this.action = (byte) (action_low << 4 | (action & 0x0F));
        }

        public void setAction_high(byte action_high) {
            this.action = (byte) (action_high | (action & 0xF0));
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("motor_x_angle_data");
            field.add("motor_y_angle_data");
            field.add("motor_z_angle_data");
            field.add("yaw_spd");
            field.add("pitch_spd");
            field.add("motor_x_pos_ref");
            field.add("motor_y_pos_ref");
            field.add("motor_z_pos_ref");
            field.add("yaw_image_error");
            field.add("pitch_image_error");
            field.add("app_action");
            field.add("action");
            field.add("reserved");
            return field;
        }

        public static class ByReference extends tlv_ctrl_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_ctrl_t implements Structure.ByValue {
        }
    }

    /**
     *APP持数据通信
     */

    class tlv_app_ctrl_data_t extends Structure {

        /**
         *懒汉式，单例模式
         */
        private static ByReference tlvAppCtrlDataT = null;

        private tlv_app_ctrl_data_t() {
        }

        public static ByReference getInstance() {
            if (tlvAppCtrlDataT == null) {
                synchronized (tlv_ctrl_t.class) {
                    if (tlvAppCtrlDataT == null) {
                        tlvAppCtrlDataT = new ByReference();
                    }
                }
            }
            return tlvAppCtrlDataT;
        }

        public short yaw_spd;
        public short pitch_spd;
        public short motor_x_pos_ref;
        public short motor_y_pos_ref;
        public short motor_z_pos_ref;
        public short yaw_image_error;
        public short pitch_image_error;
        public short app_action;

        public void setApp_action(int app_action) {
            app_action = app_action & 0xFF;
            if ((this.app_action & 0x00FF) == 0) {
                this.app_action = 0x0000;
                //低8位有效
                this.app_action = (short) app_action;
            } else {
                this.app_action = 0x0000;
                //高8位有效
                this.app_action = (short) (app_action << 8);
            }
        }

        public short getAppActionLow() {
            return (short) (app_action & 0x00FF);
        }

        public short getAppActionHigh() {
            return (short) ((app_action & 0xFF00) >> 8 & 0x00FF);
        }

        public void setAppActionLow(short app_action_low) {
            this.app_action = (short) ((app_action_low & 0x00FF) | (this.app_action & 0xFF00));
        }

        public void setAppActionHigh(short app_action_high) {
            this.app_action = (short) (((app_action_high & 0x00FF) << 8) | (this.app_action & 0x00FF));
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("yaw_spd");
            field.add("pitch_spd");
            field.add("motor_x_pos_ref");
            field.add("motor_y_pos_ref");
            field.add("motor_z_pos_ref");
            field.add("yaw_image_error");
            field.add("pitch_image_error");
            field.add("app_action");
            return field;
        }

        public static class ByReference extends tlv_app_ctrl_data_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_app_ctrl_data_t implements Structure.ByValue {
        }
    }

    /**
     *app反馈数据
     */
    class tlv_app_gimbal_fdb_t extends Structure {
        public short motor_x_angle;
        public short motor_y_angle;
        public short motor_z_angle;
        public short euler_yaw;
        public short euler_pitch;
        public short euler_roll;
        /**
         *Tlv_Power_Mode_Enum
         */
        public byte mode;
        public byte battery_value;
        public byte usb_status;
        //0
        public byte reserved;

        /**
         * JNA使用native运行机制，该类中位域字节的内存排序与C不同样，就不进行位域的测试了
         *  参考C语言字节尾端模式不同对于结构体以及联合体排列的顺序，
         *  我们定义如下位域:
         */
        public byte getPowerMode() {
            return ((byte) (mode & 0x03));
        }

        public byte getWorkMode() {
            return ((byte) ((mode & 0x3C) >> 2));
        }

        public byte getViewMode() {
            return ((byte) ((mode & 0xC0) >> 6 & 0x3));
        }

        public void setPowerMode(byte power_mode) {
            this.mode = (byte) (power_mode | (mode & 0xFC));
        }

        public void setWorkMode(byte work_mode) {
            this.mode = (byte) (work_mode << 2 | (mode & 0xC3));
        }

        public void setViewMode(byte view_mode) {
            this.mode = (byte) (view_mode << 6 | (mode & 0x3F));
        }

        public byte getCharge_status() {
            return ((byte) ((usb_status & 0xF0) >> 4 & 0xF));
        }

        public byte getConnected_status() {
            return ((byte) (usb_status & 0x0F));
        }

        public void setCharge_status(byte charge_status) {
            this.usb_status = (byte) (charge_status << 4 | (usb_status & 0x0F));
        }

        public void setConnected_status(byte connected_status) {
            this.usb_status = (byte) (connected_status | (usb_status & 0xF0));
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("motor_x_angle");
            field.add("motor_y_angle");
            field.add("motor_z_angle");
            field.add("euler_yaw");
            field.add("euler_pitch");
            field.add("euler_roll");
            field.add("mode");
            field.add("battery_value");
            field.add("usb_status");
            field.add("reserved");
            return field;
        }

        public static class ByReference extends tlv_app_gimbal_fdb_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_app_gimbal_fdb_t implements Structure.ByValue {
        }
    }

    /**
     *APP摄像头控制
     */
    class tlv_app_camera_ctrl_t extends Structure {
        public byte camera_action;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("camera_action");
            return field;
        }

        public static class ByReference extends tlv_app_camera_ctrl_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_app_camera_ctrl_t implements Structure.ByValue {
        }
    }

    /**
     *设置传感器地址
     */
    class tlv_address_set_t extends Structure {
        /**
         *0~7bit 位可具体修改，低位在前，高位在后，操作的简洁，设置简单
         */
        public byte addr;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            return field;
        }

        public static class ByReference extends tlv_address_set_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_address_set_t implements Structure.ByValue {
        }
    }

    /**
     *校准传感器
     */

    class tlv_cal_sensor_t extends Structure {
        /**
         *Sensor_Enum
         */
        public byte sensor;
        /**
         *setp_t
         */
        public byte setp;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("sensor");
            field.add("setp");
            return field;
        }

        public static class ByReference extends tlv_cal_sensor_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_cal_sensor_t implements Structure.ByValue {
        }
    }

    /**
     *校准传感器 反馈
     */

    class tlv_cal_sensor_ack_t extends Structure {
        /**
         *Sensor_Enum
         */
        public byte sensor;
        /**
         *setp_t
         */
        public byte setp;
        public byte result;
        //0
        public byte reserved;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("sensor");
            field.add("setp");
            field.add("result");
            field.add("reserved");
            return field;
        }

        public static class ByReference extends tlv_cal_sensor_ack_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_cal_sensor_ack_t implements Structure.ByValue {
        }
    }

    /**
     *校准电机初始角度
     */

    class tlv_cal_motor_elec_zero_pos_t extends Structure {
        /**Motor_Addr_Enum*/
        public short addr;
        public short flux_ref;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("flux_ref");
            return field;
        }

        public static class ByReference extends tlv_cal_motor_elec_zero_pos_t implements Structure.ByReference {
        }
        public static class ByValue extends tlv_cal_motor_elec_zero_pos_t implements Structure.ByValue {
        }
    }

    /**
     *校准电机方向
     */

    class tlv_cal_motor_torque_dir_t extends Structure {
        /**Motor_Addr_Enum*/
        public short addr;
        public short torque_ref;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("torque_ref");
            return field;
        }

        public static class ByReference extends tlv_cal_motor_torque_dir_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_cal_motor_torque_dir_t implements Structure.ByValue {
        }
    }

    /**
     * 命令
     */
    class tlv_cmd_t extends Structure {
        /**
         *Motor_Addr_Enum   param_t定义需要查询的参数
         */
        public short addr;

        /**
         *cmd_t
         */
        public byte cmd;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("cmd");
            return field;
        }

        public static class ByReference extends tlv_cmd_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_cmd_t implements Structure.ByValue {
        }
    }

    /**
     *Tlv_Cmd_Enum   param_t定义需要查询的参数 命令回复
     */
    class tlv_cmd_ack_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short addr;

        /**
         *cmd_t
         */
        public byte cmd;
        public byte ack;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("cmd");
            field.add("ack");
            return field;
        }

        public static class ByReference extends tlv_cmd_ack_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_cmd_ack_t implements Structure.ByValue {
        }
    }

    /**
     *TLV_KEY_JOY_DATA   param_t定义需要查询的参数 按键数据
     */
    class tlv_key_joy_data_t extends Structure {
        public byte key_value;
        public short joystick_x;
        public short joystick_y;
        public byte rc_key_value;
        public short rc_joystick_x;
        public short rc_joystick_y;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("key_value");
            field.add("joystick_x");
            field.add("joystick_y");
            field.add("rc_key_value");
            field.add("rc_joystick_x");
            field.add("rc_joystick_y");
            return field;
        }

        public static class ByReference extends tlv_key_joy_data_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_key_joy_data_t implements Structure.ByValue {
        }
    }

    /**
     *    /TLV_IMU_DATA   param_t定义需要查询的参数 imu数据
     */

    class tlv_imu_data_t extends Structure {
        public int acc_x;
        public int acc_y;
        public int acc_z;
        public int gyro_x;
        public int gyro_y;
        public int gyro_z;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("acc_x");
            field.add("acc_y");
            field.add("acc_z");
            field.add("gyro_x");
            field.add("gyro_y");
            field.add("gyro_z");
            return field;
        }

        public static class ByReference extends tlv_imu_data_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_imu_data_t implements Structure.ByValue {
        }
    }

    /**
     *TLV_PARAM_SET    param_t定义需要查询的参数 参数设置
     */
    class tlv_param_set_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short param_addr;
        public short param_id;
        /*
         5~7bit: type;
         2~4bit: reserve;
         0~1bit: permission;
         */
        public byte param_attribute;
        public byte[] reserved = new byte[3];
        public float param_value;

        /**
         * JNA使用native运行机制，该类中位域字节的内存排序与C不同样，就不进行位域的测试了
         *  参考C语言字节尾端模式不同对于结构体以及联合体排列的顺序，
         *  我们定义如下位域:
         */
        public byte getType() {
            /**
             * TYPE
             */
            return ((byte) ((param_attribute & 0xE0) >> 5 & 0x07));
        }

        public byte getReserve() {
            /**
             * reserve
             */
            return ((byte) ((param_attribute & 0x1C) >> 2));
        }

        public byte getPermission() {
            /**
             * Permission
             */
            return ((byte) (param_attribute & 0x03));
        }

        public void setType(byte type) {
            this.param_attribute = (byte) (type << 5 | (param_attribute & 0x1F));
        }

        public void setReserve(byte reserve) {
            this.param_attribute = (byte) (reserve << 2 | (param_attribute & 0xE3));
        }

        public void setPermission(byte permission) {
            this.param_attribute = (byte) (permission | (param_attribute & 0xFC));
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("param_value");
            field.add("param_addr");
            field.add("param_id");
            field.add("param_attribute");
            field.add("reserved");
            return field;
        }

        public static class ByReference extends tlv_param_set_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_param_set_t implements Structure.ByValue {
        }
    }

    /**
     *TLV_PARAM_VALUE    param_t定义需要查询的参数 参数响应
     */
    class tlv_param_value_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short param_addr;
        public short param_id;
        /*
         5~7bit: type;
         2~4bit: reserve;
         0~1bit: permission;
         */
        public byte param_attribute;
        public byte[] reserved = new byte[3];
        public float param_value;

        /**
         * JNA使用native运行机制，该类中位域字节的内存排序与C不同样，就不进行位域的测试了
         *  参考C语言字节尾端模式不同对于结构体以及联合体排列的顺序，
         *  我们定义如下位域:
         */
        public byte getType() {
            /**
             * TYPE
             */
            return ((byte) ((param_attribute & 0xE0) >> 5 & 0x07));
        }

        public byte getReserve() {
            /**
             * reserve
             */
            return ((byte) ((param_attribute & 0x1C) >> 2));
        }

        public byte getPermission() {
            /**
             * Permission
             */
            return ((byte) (param_attribute & 0x03));
        }

        public void setType(byte type) {
            this.param_attribute = (byte) (type << 5 | (param_attribute & 0x1F));
        }

        public void setReserve(byte reserve) {
            this.param_attribute = (byte) (reserve << 2 | (param_attribute & 0xE3));
        }

        public void setPermission(byte permission) {
            this.param_attribute = (byte) (permission | (param_attribute & 0xFC));
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("param_value");
            field.add("param_addr");
            field.add("param_id");
            field.add("param_attribute");
            field.add("reserved");
            return field;
        }

        public static class ByReference extends tlv_param_value_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_param_value_t implements Structure.ByValue {
        }
    }

    /**
     *TLV_PARAM_REQUEST    param_t定义需要查询的参数 参数请求
     */
    class tlv_param_request_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short param_addr;

        /**
         *param_t定义需要查询的参数
         */
        public short param_id;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("param_addr");
            field.add("param_id");
            return field;
        }

        public static class ByReference extends tlv_param_request_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_param_request_t implements Structure.ByValue {
        }
    }

    /**
     *    /TLV_STRING_PARAM_SET    param_t定义需要查询的参数 字符串参数设置
     */

    class tlv_string_param_set_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short param_addr;
        public short param_id;

        /*
         5~7bit: type;
         2~4bit: reserve;
         0~1bit: permission;
         */
        public byte param_attribute;
        public byte reserved;

        /**
         *数据理论0-20字节 '0'-'\0'
         */
        public byte[] param_value = new byte[20];

        /**
         * JNA使用native运行机制，该类中位域字节的内存排序与C不同样，就不进行位域的测试了
         *  参考C语言字节尾端模式不同对于结构体以及联合体排列的顺序，
         *  我们定义如下位域:
         */
        public byte getType() {
            /**
             * TYPE
             */
            return ((byte) ((param_attribute & 0xE0) >> 5 & 0x07));
        }

        public byte getReserve() {
            /**
             * reserve
             */
            return ((byte) ((param_attribute & 0x1C) >> 2));
        }

        public byte getPermission() {
            /**
             * Permission
             */
            return ((byte) (param_attribute & 0x03));
        }

        public void setType(byte type) {
            this.param_attribute = (byte) (type << 5 | (param_attribute & 0x1F));
        }

        public void setReserve(byte reserve) {
            this.param_attribute = (byte) (reserve << 2 | (param_attribute & 0xE3));
        }

        public void setPermission(byte permission) {
            this.param_attribute = (byte) (permission | (param_attribute & 0xFC));
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("param_addr");
            field.add("param_id");
            field.add("param_attribute");
            field.add("param_value");
            field.add("reserved");
            return field;
        }

        public static class ByReference extends tlv_string_param_set_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_string_param_set_t implements Structure.ByValue {
        }
    }

    /**
     *   /TLV_STRING_PARAM_VALUE  param_t定义需要查询的参数 参数响应
     */
    class tlv_string_param_value_t extends Structure {

        /**
         *Motor_Addr_Enum
         */
        public short param_addr;
        public short param_id;

        /*
         5~7bit: type;
         2~4bit: reserve;
         0~1bit: permission;
         */
        public byte param_attribute;
        public byte reserved;

        /**
         *数据理论0-20字节 '0'-'\0'
         */
        public byte[] param_value = new byte[20];

        /**
         * JNA使用native运行机制，该类中位域字节的内存排序与C不同样，就不进行位域的测试了
         *  参考C语言字节尾端模式不同对于结构体以及联合体排列的顺序，
         *  我们定义如下位域:
         */
        public byte getType() {
            /**
             * TYPE
             */
            return ((byte) ((param_attribute & 0xE0) >> 5 & 0x07));
        }

        public byte getReserve() {
            /**
             * reserve
             */
            return ((byte) ((param_attribute & 0x1C) >> 2));
        }

        public byte getPermission() {
            /**
             * Permission
             */
            return ((byte) (param_attribute & 0x03));
        }

        public void setType(byte type) {
            this.param_attribute = (byte) (type << 5 | (param_attribute & 0x1F));
        }

        public void setReserve(byte reserve) {
            this.param_attribute = (byte) (reserve << 2 | (param_attribute & 0xE3));
        }

        public void setPermission(byte permission) {
            this.param_attribute = (byte) (permission | (param_attribute & 0xFC));
        }

        public String getParamValueString() {
            String[] result = (new String(this.param_value)).split("\\u0000");
            String msg = "";
            if (result.length > 0) {
                msg = result[0];
            } else {
                LogUtils.e("single_tlv_message", "查询失败");
            }
            return msg;
        }

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("param_addr");
            field.add("param_id");
            field.add("param_attribute");
            field.add("param_value");
            field.add("reserved");
            return field;
        }

        public static class ByReference extends tlv_string_param_value_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_string_param_value_t implements Structure.ByValue {
        }
    }

    /**
     *    /TLV_STRING_PARAM_REQUEST  param_t定义需要查询的参数 参数请求
     */
    class tlv_string_param_request_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short param_addr;

        /**
         *包含ymodem_flag_t
         */
        public short param_id;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("param_addr");
            field.add("param_id");
            return field;
        }

        public static class ByReference extends tlv_string_param_request_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_string_param_request_t implements Structure.ByValue {
        }
    }

    /**
     * UPDATE 设备发起升级请求
     */

    class tlv_ymodem_cmd_t extends Structure {

        /**
         *Motor_Addr_Enum
         */
        public short addr;

        /**
         *cmd_t
         */
        public byte cmd;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("cmd");
            return field;
        }

        public static class ByReference extends tlv_ymodem_cmd_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_ymodem_cmd_t implements Structure.ByValue {
        }
    }

    /**
     * skip = 5 1024byte
     */

    class tlv_ymodem_stx_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short addr;

        /**
         *参数0x01-0xFF
         */
        public byte seq;

        /**
         *参数0x01-0xFF
         */
        public byte complement_seq;

        /**
         *参数0-1024
         */
        public byte[] data = new byte[1024];

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("seq");
            field.add("complement_seq");
            field.add("data");
            return field;
        }

        public static class ByReference extends tlv_ymodem_stx_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_ymodem_stx_t implements Structure.ByValue {
        }
    }

    /**
     * 128byte
     */

    class tlv_ymodem_soh_t extends Structure {
        /**
         *Motor_Addr_Enum
         */
        public short addr;

        /**
         *参数0x01-0xFF
         */
        public byte seq;

        /**
         *参数0x01-0xFF
         */
        public byte complement_seq;

        /**
         *参数0-128
         */
        public byte[] data = new byte[128];

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("seq");
            field.add("complement_seq");
            field.add("data");
            return field;
        }

        public static class ByReference extends tlv_ymodem_soh_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_ymodem_soh_t implements Structure.ByValue {
        }
    }

    /**
     * OTA 升级请求
     */

    class tlv_upgrade_req_t extends Structure {
        /**
         *ota device_addr
         */
        public byte addr;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            return field;
        }


        public static class ByReference extends tlv_upgrade_req_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_upgrade_req_t implements Structure.ByValue {
        }

    }

    /**
     * OTA 版本反馈
     */

    class tlv_upgrade_req_ack_t extends Structure {
        /**
         *ota device_addr
         */
        public byte addr;
        /**
         * is_alloc_rom1
         */
        public int sw_ver;
        /**
         * 800H
         */
        public int hw_ver;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("sw_ver");
            field.add("hw_ver");
            return field;
        }

        public static class ByReference extends tlv_upgrade_req_ack_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_upgrade_req_ack_t implements Structure.ByValue {
        }

    }

    /**
     * OTA 升级固件信息
     */
    class tlv_upgrade_info_t extends Structure {
        /**
         *ota device_addr
         */
        public byte addr;
        /**
         * is_alloc_rom1
         */
        public int sw_ver;
        /**
         * 800H
         */
        public int hw_ver;
        public int fw_size;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("sw_ver");
            field.add("hw_ver");
            field.add("fw_size");
            return field;
        }

        public static class ByReference extends tlv_upgrade_info_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_upgrade_info_t implements Structure.ByValue {
        }

    }

    /**
     * OTA ACK回复
     */

    class tlv_upgrade_info_ack_t extends Structure {
        /**
         *ota device_addr
         */
        public byte addr;
        //0 错误 1正确
        public byte ack;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("ack");
            return field;
        }


        public static class ByReference extends tlv_upgrade_info_ack_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_upgrade_info_ack_t implements Structure.ByValue {
        }

    }

    /**
     * OTA 存储固件
     */

    class tlv_upgrade_data_pack_t extends Structure {
        /**
         *ota device_addr
         */
        public byte addr;
        /**
         * 页索引
         */
        public short index;
        /**
         * 数据数据包
         */
        public byte[] data = new byte[32];

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("index");
            field.add("data");
            return field;
        }

        public static class ByReference extends tlv_upgrade_data_pack_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_upgrade_data_pack_t implements Structure.ByValue {
        }

    }

    /**
     * OTA 数据包回复
     */
    class tlv_upgrade_data_pack_ack_t extends Structure {
        /**
         *ota device_addr
         */
        public byte addr;
        /**
         * 页索引
         */
        public short index;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("index");
            return field;
        }

        public static class ByReference extends tlv_upgrade_data_pack_ack_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_upgrade_data_pack_ack_t implements Structure.ByValue {
        }

    }

    /**
     * OTA finish
     */
    class tlv_upgrade_finish_t extends Structure {
        /**
         *ota device_addr
         */
        public byte addr;
        /**
         * @see em_tlv_upgrade_iapapp_result_t
         */
        public byte result;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("result");
            return field;
        }

        public static class ByReference extends tlv_upgrade_finish_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_upgrade_finish_t implements Structure.ByValue {
        }

    }

    /**
     * 请求信息 仅dp版本支持：
     */
    class tlv_obtain_info_t extends Structure {
        /**
         *Motor_Addr_Enum   param_t定义需要查询的参数
         */
        public byte addr;

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            return field;
        }

        public static class ByReference extends tlv_obtain_info_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_obtain_info_t implements Structure.ByValue {
        }
    }

    /**
     * 请求信息回传 仅dp版本支持：
     */
    class tlv_obtain_info_ack_t extends Structure {
        /**
         *Motor_Addr_Enum   param_t定义需要查询的参数
         */
        public byte addr;
        /**
         * swver
         */
        public int sw_ver;
        /**
         * hwver
         */
        public int hw_ver;
        /**
         * sys_name
         */
        public byte[] data = new byte[12];

        @Override
        protected List<String> getFieldOrder() {
            List<String> field = new ArrayList<>();
            field.add("addr");
            field.add("sw_ver");
            field.add("hw_ver");
            field.add("data");
            return field;
        }

        public static class ByReference extends tlv_obtain_info_ack_t implements Structure.ByReference {
        }

        public static class ByValue extends tlv_obtain_info_ack_t implements Structure.ByValue {
        }
    }
}
