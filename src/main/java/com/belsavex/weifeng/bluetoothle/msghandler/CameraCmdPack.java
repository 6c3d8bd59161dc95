/*
 * Builds the byte frames sent to the device, and decodes parts of the replies, with one nested
 * class for each command. Every frame comes from one of the two packMsg methods. Each frame holds
 * a fixed two-byte header, the command byte, a two-byte payload length, the payload and a one-byte
 * checksum. Most message classes take one of two paths: they fill the inherited payload from their
 * constructor arguments, or they put field names in the inherited fieldsList for code that reads
 * that list. Some classes set cmd in an initializer and return the finished frame from their own
 * pack methods. The static and instance unpack helpers copy bytes out of a CmdParseBean payload
 * into a message object they are given, and they return that same object.
 */
package com.belsavex.weifeng.bluetoothle.msghandler;

import com.belsavex.weifeng.bluetoothle.bean.CmdParseBean;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.utils.UtilsWF;

import java.util.Collections;

/**
 * 专门用来打包的类
 */
public class CameraCmdPack {

    /**
     * There are no instances. Every member here is static: either the framing helpers or the
     * nested message types.
     */
    private CameraCmdPack() {
    }

    /**
     * This is the ordinal of the first GimbalState constant, so the byte is 0. Reordering that
     * enum changes this value.
     */
    public static final byte SYS_STAT_NORMAL = (byte) Cmd_0b_imu_monitor_msg.GimbalState.SYS_STAT_NORMAL.ordinal();

    /**
     * Serial number bytes as upper-case hex text, e.g. {0x12, 0xAB} gives "12AB".
     */
    public static String encodeSNNumberStr(byte[] sn) {
        StringBuilder sb = new StringBuilder();
        // The 0xFF mask passes an int from 0 to 255 to the formatter, so the byte -85 becomes 171
        // and prints as AB. A null array throws NullPointerException at this loop.
        for (byte b : sn) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    ;

    /**
     * 消息打包
     * @param cmd  消息的命令号
     * @param payload 消息的有效荷载
     * @return result 打包好后的消息。
     */
    public static byte[] packMsg(byte cmd, byte[] payload) {
        // A null payload is treated as empty. That gives the shortest frame of six bytes: the two
        // header bytes, cmd, the two length bytes and the check byte.
        if(payload==null) payload = new byte[0];
        // The checked span covers cmd, both length bytes and the payload, so it is three bytes
        // longer than the payload. The two header bytes 0xAA 0xBB are left out of it.
        byte[] crctemp = new byte[payload.length + 3];
        // The frame is the payload length plus six: 2 header bytes, 1 cmd byte, 2 length bytes and
        // 1 check byte. A 4-byte payload gives a 10-byte frame.
        byte[] result = new byte[payload.length + 6];
        result[0] = (byte) 0xAA;
        result[1] = (byte) 0xBB;
        result[2] = cmd;
        // The length goes low byte first: a 300-byte payload (0x012C) gives 0x2C, then 0x01. Only
        // 16 bits fit, so a length above 65535 keeps just its low 16 bits in the header.
        result[3] = (byte) ((payload.length) & 0xFF);
        result[4] = (byte) ((payload.length >> 8) & 0xFF);
        // The payload starts at offset 5 and ends just before the final check byte.
        for (int i = 0; i < payload.length; i++) result[i + 5] = payload[i];
        // 小端模式
        System.arraycopy(result, 2, crctemp, 0, 3 + payload.length);
        // The checksum comes from CLibrary over the copied span. ANDing the int length with
        // 0xFFFFFFFF, which is -1 as an int, leaves the length unchanged.
        long lCrc = CLibrary.INSTANCE.get_crc32(crctemp, crctemp.length & 0xFFFFFFFF);
        // Only the lowest 8 bits of the 32-bit result are written. A result of 0x1A2B3C4D would
        // end the frame with 0x4D.
        result[5 + payload.length] = (byte) (lCrc & 0xFF);
        UtilsWF.bytesToHexString(result);
        return result;
    }

    /**
     * 消息打包
     * @param msg  消息
     * @return result
     */
    public static byte[] packMsg(SingleCamMessage msg) {
        // Unlike the other overload, this one replaces a null payload on the message itself, so
        // msg.payload stays an empty array after the call.
        if(msg.payload==null){
            msg.payload = new byte[0];
        }
        byte[] crctemp = new byte[msg.payload.length + 3];
        byte[] result = new byte[msg.payload.length + 6];
        result[0] = (byte) 0xAA;
        result[1] = (byte) 0xBB;
        // The command byte is read from the message. A subclass that never assigns cmd therefore
        // sends whatever value the inherited field already holds.
        result[2] = msg.cmd;
        result[3] = (byte) ((msg.payload.length) & 0xFF);
        result[4] = (byte) ((msg.payload.length >> 8) & 0xFF);
        for (int i = 0; i < msg.payload.length; i++) result[i + 5] = msg.payload[i];
        // 小端模式
        System.arraycopy(result, 2, crctemp, 0, 3 + msg.payload.length);
        // The span and the checksum step are the same as in packMsg(byte, byte[]), so both
        // overloads give identical frames for the same cmd and payload.
        long lCrc = CLibrary.INSTANCE.get_crc32(crctemp, crctemp.length & 0xFFFFFFFF);
        result[5 + msg.payload.length] = (byte) (lCrc & 0xFF);
        UtilsWF.bytesToHexString(result);
        return result;
    }


    /**
     * Builds the payload directly from constructor arguments. func is an inherited field, since
     * this class declares none, and the three constructors differ only in what follows func.
     */
    public static class Cmd_10_crazy_mode_msg extends SingleCamMessage {
        //DATA0: func（0x00=查询是否处在疯牛模式，0x01=疯牛开关，0x02=设置疯牛速度系数）；DATA1~4:float型疯牛速度系数
        //b.疯牛执行命令；
        //DATA0: a.func 查询是否在疯牛模式,0x01 疯牛开关(0x00：关闭；0x01：打开); 0x02 设置疯牛速度系数.
        public static final byte FUNC0_INCEPTION_INQUIRY = 0x00;
        public static final byte FUNC1_INCEPTION_SWITCH = 0x01;
        public static final byte FUNC2_INCEPTION_SPEED = 0x02;
        //结构体字段--------------
        public byte enable;//DATA1：疯牛使能

        /**
         * Query form: the payload is func alone, one byte.
         */
        public Cmd_10_crazy_mode_msg(byte func) {
            this.func = func;
            this.payload = new byte[]{this.func};
        }

        /**
         * Switch form: the payload is func, then enable, two bytes. enable is also kept in its
         * field.
         */
        public Cmd_10_crazy_mode_msg(byte func, byte enable) {
            this.func = func;
            this.enable = enable;
            this.payload = new byte[]{this.func, this.enable};
        }

        /**
         * Speed form: func comes first, then the bytes float2byte gives for the factor. The factor
         * itself is not stored in any field.
         */
        public Cmd_10_crazy_mode_msg(byte func, float crazy_mode_speed_factor) {
            this.func = func;
            this.payload = combinationByte(new byte[]{this.func}, float2byte(crazy_mode_speed_factor, false));
        }
    }

    /**
     * Uses the same func codes as Cmd_10_crazy_mode_msg and the same first three constructor
     * shapes, plus a short speed form.
     */
    public static class Cmd_0f_inception_msg extends SingleCamMessage {
        //DATA0: func（0x00=查询是否处在疯牛模式，0x01=疯牛开关，0x02=设置疯牛速度系数）；DATA1~4:float型疯牛速度系数
        //b.疯牛执行命令；
        //DATA0: a.func 查询是否在疯牛模式,0x01 疯牛开关(0x00：关闭；0x01：打开); 0x02 设置疯牛速度系数.
        public static final byte FUNC0_INCEPTION_INQUIRY = 0x00;
        public static final byte FUNC1_INCEPTION_SWITCH = 0x01;
        public static final byte FUNC2_INCEPTION_SPEED = 0x02;
        //结构体字段--------------
        public byte enable;//DATA1：疯牛使能

        public Cmd_0f_inception_msg(byte func) {
            this.func = func;
            this.payload = new byte[]{this.func};
        }

        public Cmd_0f_inception_msg(byte func, byte enable) {
            this.func = func;
            this.enable = enable;
            this.payload = new byte[]{this.func, this.enable};
        }

        /**
         * An int argument such as 5 cannot narrow to byte or short in a method call, so it widens
         * to float and lands on this overload.
         */
        public Cmd_0f_inception_msg(byte func, float inception_speed_factor) {
            this.func = func;
            this.payload = combinationByte(new byte[]{this.func}, float2byte(inception_speed_factor, false));
        }

        /**
         * func comes first, then short2Bytes of the speed. To reach this form rather than the
         * float one, the argument must be typed or cast as short.
         */
        public Cmd_0f_inception_msg(byte func, short inception_speed) {
            this.func = func;
            this.payload = combinationByte(new byte[]{this.func}, short2Bytes(inception_speed, false));
        }
    }

    /**
     * This class declares its own func, which hides the inherited func. Anything reading func
     * through a SingleCamMessage reference sees the inherited field, and these constructors never
     * assign that one.
     */
    public static class Cmd_0e_auto_turn_msg extends SingleCamMessage {
        public static final byte FUNC0_AUTO_TURN_SWITCH = 0x00;
        public static final byte FUNC1_AUTO_TURN_SENSITIVITY = 0x01;
        //结构体字段--------------
        public byte func;
        public byte enble;//使能
        public float sensitivity;//灵敏系数


        /**
         * Switch form: it lists func and enble, in that order.
         */
        public Cmd_0e_auto_turn_msg(byte func, byte enble) {
            this.func = func;
            this.enble = enble;
            // These names are listed instead of setting payload, so this message leaves payload
            // unset until something fills it from fieldsList.
            this.fieldsList.add("func");
            this.fieldsList.add("enble");
        }

        /**
         * Sensitivity form: it lists func and sensitivity. The two forms differ only in the second
         * recorded name.
         */
        public Cmd_0e_auto_turn_msg(byte func, float sensitivity) {
            this.func = func;
            this.sensitivity = sensitivity;
            this.fieldsList.add("func");
            this.fieldsList.add("sensitivity");
        }
    }

    /**
     * Fills the payload only. None of the constructor arguments are kept in fields.
     */
    public static class Cmd_0d_manual_pos_msg extends SingleCamMessage {
        public static final byte FUNC0_MANUAL_POS_SWITCH = 0x00;
        public static final byte FUNC1_MANUAL_POS_SENSITIVITY = 0x01;

        /**
         * Three bytes, in argument order: func, roll, enable.
         */
        public Cmd_0d_manual_pos_msg(byte func, byte roll, byte enable) {
            this.payload = new byte[]{func, roll, enable};
        }

        /**
         * func comes first, then the float2byte bytes of mp_factor.
         */
        public Cmd_0d_manual_pos_msg(byte func, float mp_factor) {
            this.payload = combinationByte(new byte[]{func}, float2byte(mp_factor, false));
        }
    }

    /**
     * The no-argument form lists the names of a full status record. The getters decode single bits
     * and bit pairs from the two-byte flag field.
     */
    public static class Cmd_0b_imu_monitor_msg extends SingleCamMessage {
        public static final byte FUNC0_IMU_MONITOR_SWITCH = 0x00;
        public static final byte FUNC1_IMU_MONITOR_ALL_DATA = 0x01;

        /**
         * SYS_STAT_NORMAL at the top of CameraCmdPack takes its byte value from this enum's
         * ordinals.
         */
        public enum GimbalState {SYS_STAT_NORMAL, SYS_STAT_SLEEP}

        /**
         * This declaration hides the inherited func, as in Cmd_0e_auto_turn_msg.
         */
        public byte func;
        public byte param_profile;
        public int param_version;
        public float temperature;
        public float[] acc=new float[3];
        public float[] gyro=new float[3];
        public float[] acc_bias=new float[3];
        public float[] gyro_bias=new float[3];
        public short[] euler=new short[3];
        public short[] mec=new short[3];
        public short[] torque=new short[3];
        public short[] joystick=new short[3];
        public byte bat_level_gcu;
        public byte bat_level_ccu;
        public byte gimbal_state;
        public byte gimbal_dir;
        public byte[] flag=new byte[2];

        /**
         * These per-bit bytes are never assigned in this class. The getters below read the same
         * bits straight out of flag instead.
         */
        public byte pit_follow_en;
        public byte rol_follow_en;
        public byte yaw_follow_en;
        public byte motor_en;
        public byte inception_fg;
        public byte crazy_fg;
        public byte flash_ok;
        public byte acc_calied;
        public byte gyro_calied;
        public byte imu_ok;
        public byte reserved1;
        public byte reserved2;
        public byte reserved3;
        public byte reserved4;
        public byte reserved5;
        public byte reserved6;

        /**
         * Lists seventeen names, ending with flag. The byte fields declared after flag are not
         * listed, so their values are reached only through the getters.
         */
        public Cmd_0b_imu_monitor_msg() {
            fieldsList.add("func");
            fieldsList.add("param_profile");
            fieldsList.add("param_version");
            fieldsList.add("temperature");
            fieldsList.add("acc");
            fieldsList.add("gyro");
            fieldsList.add("acc_bias");
            fieldsList.add("gyro_bias");
            fieldsList.add("euler");
            fieldsList.add("mec");
            fieldsList.add("torque");
            fieldsList.add("joystick");
            fieldsList.add("bat_level_gcu");
            fieldsList.add("bat_level_ccu");
            fieldsList.add("gimbal_state");
            fieldsList.add("gimbal_dir");
            fieldsList.add("flag");
        }

        /**
         * Sending form: the payload is func and enable, and no field names are listed.
         */
        public Cmd_0b_imu_monitor_msg(byte func, byte enable) {
            this.payload = new byte[]{func, enable};
        }

        /**
         * flag bits, low bit of flag[0] first, in the order of the fields declared after flag;
         * reserved1..6 hold the roll, pitch and yaw balance states, two bits each.
         */
        private byte flagBits(int first, int count) {
            // flagBits(12, 2) picks flag[1], shifts it right by 4 and masks it with 3, so flag[1]
            // = 0x30 gives 3. The 0xFF mask keeps a negative byte from sign-extending into the
            // kept bits. Only one byte is read, so first % 8 + count must not pass 8; every call
            // below keeps to that.
            return (byte) (((flag[first / 8] & 0xFF) >> (first % 8)) & ((1 << count) - 1));
        }

        public byte getPit_follow_en() {
            // Bit 0 of flag[0].
            return flagBits(0, 1);
        }

        public byte getRol_follow_en() {
            // Bit 1 of flag[0].
            return flagBits(1, 1);
        }

        public byte getYaw_follow_en() {
            // Bit 2 of flag[0].
            return flagBits(2, 1);
        }

        public byte getRol_balance_state() {
            // Bits 10 and 11, which are bits 2 and 3 of flag[1].
            return flagBits(10, 2);
        }

        public byte getPit_balance_state() {
            // Bits 12 and 13, which are bits 4 and 5 of flag[1].
            return flagBits(12, 2);
        }

        public byte getYaw_balance_state() {
            // Bits 14 and 15, which are the top two bits of flag[1]. flag[1] = (byte) 0xC0 is
            // negative as a byte, yet it still gives 3 because of the mask.
            return flagBits(14, 2);
        }
    }

    /**
     * A one-field message: the name func is its entire field list, and its own func hides the
     * inherited one.
     */
    public static class Cmd_0a_sensor_calib_msg extends SingleCamMessage {
        public static final byte FUNC0_SENSOR_CALIB_ACC_ONE = 0x00;
        public static final byte FUNC1_SENSOR_CALIB_ACC_SIX = 0x01;
        public static final byte FUNC2_SENSOR_CALIB_GYRO_ONE = 0x02;

        public byte func;

        public Cmd_0a_sensor_calib_msg(byte func) {
            this.func = func;
            fieldsList.add("func");
        }
    }

    public static class Cmd_09_motor_msg extends SingleCamMessage {
        public static final byte FUNC0_MOTOR_SWITCH = 0x00;
        public static final byte FUNC1_MOTOR_ELEC_CALIB = 0x01;
        public static final byte FUNC2_MOTOR_MEC_CALIB = 0x02;

        public static final byte BOARD_INDEX_PIT = 0x02;
        public static final byte BOARD_INDEX_ROL = 0x03;
        public static final byte BOARD_INDEX_YAW = 0x04;
        /**
         * These fields are package-private, unlike those in most sibling classes. func hides the
         * inherited field.
         */
        byte func;
        byte motor_id;//DATA1 参考BOARD_INDEX
        byte axis;
        byte enable;//SATA2 0x00:关闭电机；0x01:打开电机
        /**
         * The payload is func, axis, enable. motor_id is not set here.
         */
        public Cmd_09_motor_msg(byte func, byte axis, byte enable) {
            this.func = func;
            this.axis = axis;
            this.enable = enable;
            this.payload = new byte[]{func, axis, enable};
        }

        /**
         * Static: copies the first two bytes of bean.payload into func and motor_id of the msg
         * passed in, and returns that same object. axis and enable keep their old values. A
         * payload shorter than two bytes throws ArrayIndexOutOfBoundsException.
         */
        public static Cmd_09_motor_msg unPack(CmdParseBean bean, Cmd_09_motor_msg msg) {
            msg.func = bean.payload[0];
            msg.motor_id = bean.payload[1];
            return msg;
        }
    }

    public static class Cmd_08_power_msg extends SingleCamMessage {
        public byte axis;
        public byte power;

        /**
         * Only the payload is filled. The axis and power fields keep their default of 0 until the
         * unpack method sets them.
         */
        public Cmd_08_power_msg(byte power_axis_index, byte power_factor) {
            payload = new byte[]{power_axis_index, power_factor};
        }

        /**
         * Copies bytes 0 and 1 into axis and power of the given object and returns it. It needs at
         * least two payload bytes.
         */
        public static Cmd_08_power_msg unpack_Cmd_0b_power(CmdParseBean cmdParseBean, Cmd_08_power_msg cmd_08_power_msg) {
            cmd_08_power_msg.axis = cmdParseBean.payload[0];
            cmd_08_power_msg.power = cmdParseBean.payload[1];
            return cmd_08_power_msg;
        }

    }

    public static class Cmd_07_params_msg extends SingleCamMessage {
        //a.轴下载参数请求
        //DATA0：func（0x00=查询参数configs, 0x01=上传所有轴和公共的参数， 0x02=选定参数序列，0x03=保存参数? 0x04=设置默认参数， 0x05=恢复出厂设置）；
        public static final byte FUNC0_PARAMS_REQUIRE_ALL = 0x00;
        public static final byte FUNC1_PARAMS_SEND_ALL = 0x01;
        public static final byte FUNC2_PARAMS_SELECT_FROM_INDEX = 0x02;
        public static final byte FUNC3_PARAMS_SAVE = 0x03;
        public static final byte FUNC4_PARAMS_SET_DEFAULT = 0x04;
        public static final byte FUNC5_PARAMS_RESTORT_FACTORY_SETTING = 0x05;

        /**
         * The per-axis arrays below all start with three zeroed entries. The constructors in this
         * class never write to them, so they change only through direct assignment or code driven
         * by fieldsList.
         */
        public byte index;//DATA1：参数序列index;
        public float[] p_speed = new float[3];//roll速度环p参数;pitch速度环p参数;yaw速度环p参数
        public float[] i_speed = new float[3];//roll速度环i参数;pitch速度环i参数;yaw速度环i参数
        public float[] d_speed = new float[3];//roll速度环d参数;pitch速度环d参数;yaw速度环d参数
        public float[] f_speed = new float[3];//roll速度环f参数;pitch速度环f参数;yaw速度环f参数
        public float[] p_angle = new float[3];//roll角度环p参数;pitch角度环p参数;yaw角度环p参数
        public float[] i_angle = new float[3];//roll角度环i参数;pitch角度环i参数;yaw角度环i参数
        public float[] d_angle = new float[3];//roll角度环d参数;pitch角度环d参数;yaw角度环d参数
        public float[] f_angle = new float[3];//roll角度环f参数;pitch角度环f参数;yaw角度环f参数
        public byte[] power = new byte[3];//roll轴power系数;pitch轴power系数;yaw轴power系数
        public byte[] follow_en = new byte[3];//roll轴follow使能系数;pitch轴follow使能;yaw轴follow使能
        //byte类型，每一轴一个byte{取值范围类似电机控制位置}
        public byte[] dead_angle = new byte[3];//roll轴follow死区角度;pitch轴follow死区角度;yaw轴follow死区角度
        //float类型，每一轴一个float{取值限制f<=1.0,f>0}
        public float[] smooth = new float[3];//roll轴follow平滑系数;pitch轴follow平滑系数;yaw轴follow平滑系数
        //float类型，每一轴一个float{取值范围0~0.5}
        public float[] angle_smooth = new float[3];//横滚轴角度平滑系数;俯仰轴角度平滑系数;航向轴角度平滑系数
        //byte类型，每一轴一个byte
        public byte[] speed_smooth = new byte[3];//横滚轴速度平滑系数;俯仰轴速度平滑系数;航向轴速度平滑系数 速度平滑系数
        public byte[] manual_en = new byte[3];//横滚轴手动位置;俯仰轴手动位置;航向轴手动位置
        public byte[] manual_sensitivity = new byte[3];//roll轴手动位置灵敏度;pitch轴手动位置灵敏度;yaw轴手动位置灵敏度
        public float k0;//横滚轴IMU互补滤波系数
        public float k1;//俯仰轴IMU互补滤波系数
        public float auto_sensitivity;//航向轴自动转向灵敏度
        public float crazy_mode_power;//疯牛模式速度系数
        public float speed;//航向轴few摇杆速度系数
        /**
         * This declaration hides the inherited func, so the one-byte and two-byte constructors
         * below, which assign nothing to this.func, leave it at 0.
         */
        public byte func;
        public byte[] follow_smooth = new byte[3];
        public short inception_speed;

        /**
         * SEND packs func alone; a RECEIVE of func 0 reads power, follow_en, follow_smooth,
         * dead_angle, speed_smooth, manual_en, manual_sensitivity (per axis, roll first) and
         * inception_speed after func.
         */
        public Cmd_07_params_msg(byte func, TYPE type) {
            this.func = func;
            fieldsList.add("func");
            // Both conditions must hold. A RECEIVE with func 0x02, or any other type, keeps the
            // list at func alone.
            if (type == TYPE.RECEIVE && func == FUNC0_PARAMS_REQUIRE_ALL) {
                // The dead_angle named here is the byte array field, not the float array taken by
                // the long sending constructor.
                Collections.addAll(fieldsList, "power", "follow_en", "follow_smooth", "dead_angle", "speed_smooth",
                        "manual_en", "manual_sensitivity", "inception_speed");
            }
        }

        //4.发送轴的参数数据,
        public Cmd_07_params_msg(byte func) {
            //DATA0：func（0x00=查询configs, 0x01=上传所有数据， 0x02=选定参数序列，0x03=保存参数,
            // 0x04=设置默认参数， 0x05=恢复出厂设置）；
            this.payload = new byte[]{func};
        }

        //3.保存参数
        public Cmd_07_params_msg(byte func, byte index) {
            // The payload is func, then index. Neither value is copied into the func or index
            // field.
            this.payload = new byte[]{func, index};
        }

        //2.上传所有轴和公共的参数,
        public Cmd_07_params_msg(byte func, byte index, float[] p_speed, float[] i_speed, float[] d_speed,
                                 float[] f_speed, float[] p_angle, float[] i_angle, float[] d_angle, float[] f_angle,
                                 byte[] power, byte[] follow_en, byte[] manual_en, byte[] manual_mode, float[] dead_angle,
                                 float[] smooth, float k0, float k1, byte[] follow_mode,
                                 float[] angle_smooth, float auto_sensitivity, float crazy_mode_power, float speed
        ) {
            // Only the payload is filled. None of the parameters are copied into the like-named
            // fields, which keep their zeroed three-element arrays.
            super();
            // Order of the parts: func and index; the eight speed and angle PID arrays as floats;
            // the byte arrays power, follow_en, manual_en and manual_mode; dead_angle, smooth, k0
            // and k1 as floats; follow_mode; then angle_smooth and the three trailing floats.
            // Array lengths are not checked here.
            this.payload = combinationByte(new byte[]{func, index},
                    floats2byte(p_speed, i_speed, d_speed, f_speed, p_angle, i_angle, d_angle, f_angle),//角速度PID
                    power,//power系数
                    follow_en,// roll轴follow使能系数;pitch轴follow使能;yaw轴follow使能
                    manual_en,//rol,pit,yaw 手动调整使能
                    manual_mode, //roll轴手动位置：1使用PIT轴手动;0使用摇杆;
                    // pitch轴手动位置：1使用P轴手动;0使用摇杆;
                    // yaw轴手动位置：1使用P轴手动;0使用摇杆;
                    floats2byte(dead_angle, smooth, new float[]{k0, k1}),//死区角度，平滑系数,IMU参数
                    follow_mode,// roll轴follow模式;pitch轴follow模式;yaw轴follow模式
                    floats2byte(angle_smooth, new float[]{auto_sensitivity, crazy_mode_power, speed}) //滚，俯，偏航 的角度平滑系数, yaw自动转向灵敏度 疯牛系数 few摇杆速度系数
            );
        }

        /**
         * bytes is computed once, from the constructor argument. Assigning sensitivity later
         * leaves bytes as it was.
         */
        public static class Auto_turn {
            public float sensitivity;//自动转向灵敏度
            byte[] bytes;

            public Auto_turn(float sensitivity) {
                this.sensitivity = sensitivity;
                this.bytes = float2byte(sensitivity, false);
            }
        }

        /**
         * Holds the speed half and the angle half in private fields with no getters, so only code
         * inside CameraCmdPack can read them. Cmd_16_param_msg declares its own Pid and part
         * classes with the same names, and inside it those names resolve to its own copies.
         */
        public static class Pid {
            private Speed speed;
            private Angle angle;

            /**
             * Because this constructor is private, code outside CameraCmdPack can only build a Pid
             * with both halves given.
             */
            private Pid() {
            }

            ;

            public Pid(Speed speed, Angle angle) {
                this.speed = speed;
                this.angle = angle;
            }

            /**
             * bytes comes from getBytesFromFloatsMin(p, i, d, f), taken once in that order. Later
             * writes to the arrays do not change bytes.
             */
            public static class Speed {
                public float[] p = new float[3];//速度环p单位系数
                public float[] i = new float[3];//速度环i系数
                public float[] d = new float[3];//速度环d参数
                public float[] f = new float[3];//速度环f参数
                public byte[] bytes;

                private Speed() {
                }

                /**
                 * The arrays are stored as passed, not copied, so the caller and these fields
                 * share the same array objects.
                 */
                public Speed(float[] p, float[] i, float[] d, float[] f) {
                    this.p = p;
                    this.i = i;
                    this.d = d;
                    this.f = f;
                    this.bytes = getBytesFromFloatsMin(p, i, d, f);
                }
            }

            /**
             * The angle-loop counterpart of Speed: bytes is built from p, i, d, f in the same
             * order.
             */
            public static class Angle {
                public float[] p = new float[3];//角度环p系数
                public float[] i = new float[3];//角度环i系数
                public float[] d = new float[3];//角度环d参数
                public float[] f = new float[3];//角度环f参数
                public byte[] bytes;

                private Angle() {
                }

                public Angle(float[] p, float[] i, float[] d, float[] f) {
                    this.p = p;
                    this.i = i;
                    this.d = d;
                    this.f = f;
                    this.bytes = getBytesFromFloatsMin(p, i, d, f);
                }
            }
        }

        public static class Lpf {
            public float[] ctrl_g_tc = new float[3];//电机控制陀螺仪低通时间系数;
            public byte[] bytes;

            private Lpf() {
            }

            /**
             * bytes comes from the single ctrl_g_tc array, once, at construction.
             */
            public Lpf(float[] ctrl_g_tc) {
                this.ctrl_g_tc = ctrl_g_tc;
                this.bytes = getBytesFromFloatsMin(ctrl_g_tc);
            }
        }

        /**
         * bytes is en as given, followed by the bytes derived from dead_angle, smooth and
         * min_coeff, in that order.
         */
        public static class Follow {
            public byte[] en = new byte[3];//roll轴follow使能系数;pitch轴follow使能;yaw轴follow使能
            public float[] dead_angle = new float[3];//follow死区角度
            //float类型，每一轴一个float{取值限制f<=1.0,f>0}
            public float[] smooth = new float[3];//follow 平滑值
            public float[] min_coeff = new float[3];//follow 最小系数
            public byte[] bytes;

            private Follow() {
            }

            public Follow(byte[] en, float[] dead_angle, float[] smooth, float[] min_coeff) {
                this.en = en;
                this.dead_angle = dead_angle;
                this.smooth = smooth;
                this.min_coeff = min_coeff;
                this.bytes = combinationByte(en, getBytesFromFloatsMin(dead_angle, smooth, min_coeff));
            }
        }

        /**
         * Unlike the sibling part classes, bytes here is package-private.
         */
        public static class Ext_ctrl {
            public float[] smooth = new float[3];//外部控制 角平滑系数
            //float类型，每一轴一个float{取值范围0~0.5}
            byte[] bytes;

            private Ext_ctrl(){}
            public Ext_ctrl(float[] smooth) {
                this.smooth = smooth;
                this.bytes = getBytesFromFloatsMin(smooth);
            }
        }

        public static class Ahrs {
            public float cp_k;//横滚轴IMU互补滤波系数
            public byte[] bytes;

            private Ahrs() {
            }

            /**
             * The single coefficient is wrapped in a one-element array so the same float-array
             * helper can encode it.
             */
            public Ahrs(float cp_k) {
                this.cp_k = cp_k;
                this.bytes = getBytesFromFloatsMin(new float[]{cp_k});
            }
        }

        public static class Motion_sensing {
            public byte[] en = new byte[3];//motion sensing使能 roll轴motion sensing;pitch轴motion sensing;yaw轴motion sensing
            // byte类型，每一轴一个byte，取值0：失能，1：使能
            public float[] smooth = new float[3];//motion sensing灵敏系数 roll轴motion sensing灵敏系数;pitch轴motion sensing灵敏系数;yaw轴motion sensing

            //float类型，每一轴一个float
            public byte[] bytes;

            private Motion_sensing() {
            }

            /**
             * bytes is en, followed by the bytes derived from smooth.
             */
            public Motion_sensing(byte[] en, float[] smooth) {
                this.en = en;
                this.smooth = smooth;
                this.bytes = combinationByte(en, getBytesFromFloatsMin(smooth));
            }
        }

        public static class Manual_pos {
            public byte[] en = new byte[3];//横滚轴手动位置 使能 1使用手动;0使用摇杆;
            // 俯仰轴手动位置：1使用手动;0使用摇杆;
            // 航向轴手动位置：1使用手动;0使用摇杆;
            // byte类型，每一轴一个byte
            public float[] max_dev = new float[3];//横滚轴手动位置-最大偏差角度系数;俯仰轴手动位置-最大偏差角度系数;航向轴手动位置-最大偏差角度系数
            //float类型，每一轴一个float
            public byte[] bytes;

            private Manual_pos() {
            }
            /**
             * bytes is en, followed by the bytes derived from max_dev.
             */
            public Manual_pos(byte[] en, float[] max_dev) {
                this.en = en;
                this.max_dev = max_dev;
                this.bytes = combinationByte(en, getBytesFromFloatsMin(max_dev));
            }
        }
    }

    public static class Cmd_06_ahrs_msg extends SingleCamMessage {
        //DATA0: func（0x00 IMU参数k0;0x01 IMU参数k1）;
        public static final byte FUNC0_AHRS_K0 = 0x00;
        public static final byte FUNC1_AHRS_K1 = 0x01;

        /**
         * Set form: func comes first, then the float2byte bytes of the factor. FUNC0_AHRS_K0 and
         * FUNC1_AHRS_K1 select the coefficient.
         */
        public Cmd_06_ahrs_msg(byte func, float ahrs_factor) {
            this.payload = combinationByte(new byte[]{func}, float2byte(ahrs_factor, false));
        }

        /**
         * Query form: func alone.
         */
        public Cmd_06_ahrs_msg(byte func) {
            this.payload = new byte[]{func};
        }
    }

    public static class Cmd_04_extern_speed_ctrl_msg extends SingleCamMessage {
//DATA0: func（0x00=外部控制使能, 0x01=控制加速度，0x02=平滑系数，0x03=外部输入角度）；
        public static final byte FUNC0_EXTERN_SPEED_CTRL_ENABLE = 0x00;
        public static final byte FUNC1_EXTERN_SPEED_CTRL_ACCEL = 0x01;
        public static final byte FUNC2_EXTERN_SPEED_CTRL_SMOOTH = 0x02;
        public static final byte FUNC3_EXTERN_SPEED_CTRL_INPUT = 0x03;

        /**
         * This class declares its own func, which hides the inherited one. The getters below
         * return this class's fields.
         */
        public byte func;
        public byte axis;
        public byte speed;
        public short rol;/*roll外部输入位置控制;-100.00deg~100.00deg;*/
        public short pit;/*pitch外部输入位置控制;-100.00deg~100.00deg;*/
        public short yaw;/*yaw外部输入位置控制;-100.00deg~100.00deg;*/

        public byte getFunc() {
            return func;
        }
        public byte getAxis() {
            return axis;
        }
        public byte getSpeed() {
            return speed;
        }
        public short getRol() {
            return rol;
        }
        public short getPit() {
            return pit;
        }
        public short getYaw() {
            return yaw;
        }

        /**
         * Speed form: lists func, axis and speed, all bytes.
         */
        public Cmd_04_extern_speed_ctrl_msg(byte func, byte axis, byte speed) {
            this.func = func;
            this.axis = axis;
            this.speed = speed;
            fieldsList.add("func");
            fieldsList.add("axis");
            fieldsList.add("speed");
        }

        /**
         * Position form: lists func and the three shorts rol, pit and yaw. The field comments give
         * their range.
         */
        public Cmd_04_extern_speed_ctrl_msg(byte func, short rol, short pit, short yaw) {
            this.func = func;
            this.rol = rol;
            this.pit = pit;
            this.yaw = yaw;
            fieldsList.add("func");
            fieldsList.add("rol");
            fieldsList.add("pit");
            fieldsList.add("yaw");
        }
    }

    public static class Cmd_03_extern_angle_ctrl_msg extends SingleCamMessage {
        public byte func;
        public byte enable;
        public short rol;//x0.01deg
        public short pit;
        public short yaw;

        /**
         * Collections.addAll appends in argument order, so the list reads func, enable.
         */
        public Cmd_03_extern_angle_ctrl_msg(byte func, byte enable) {
            this.func = func;
            this.enable = enable;
            Collections.addAll(fieldsList, "func", "enable");
        }

        /**
         * Lists func, then rol, pit and yaw. Its own func hides the inherited field.
         */
        public Cmd_03_extern_angle_ctrl_msg(byte func, short rol, short pit, short yaw) {
            this.func = func;
            this.rol = rol;
            this.pit = pit;
            this.yaw = yaw;
            Collections.addAll(fieldsList, "func", "rol", "pit", "yaw");
        }
    }

    public static class Cmd_02_follow_msg extends SingleCamMessage {
        //b.follow设置
        public static final byte FUNC0_FOLLOW_SWITCH = 0x00;
        public static final byte FUNC1_FOLLOW_ACCEL = 0x01;
        public static final byte FUNC2_FOLLOW_SPEED = 0x02;
        public static final byte FUNC3_FOLLOW_SMOOTH = 0x03;
        public static final byte FUNC4_FOLLOW_DEAD_ANGLE = 0x04;

        // DATA1: 使能开关或数值（发送前转换），
        public byte func;
        public byte axis;
        public byte enableOrSmooth;

        {
            // An instance initializer runs for every constructor, after the superclass constructor
            // and before the constructor body. So the three names are already listed while the
            // body only assigns their values.
            this.fieldsList.add("func");
            this.fieldsList.add("axis");
            this.fieldsList.add("enableOrSmooth");
        }

        /**
         * The second argument is stored in axis, whatever it is called here.
         */
        public Cmd_02_follow_msg(byte func, byte axisFollowSwitch, byte enableOrSmooth) {
            this.func = func;
            this.axis = axisFollowSwitch;
            this.enableOrSmooth = enableOrSmooth;
        }
    }

    public static class Cmd_01_pid_msg extends SingleCamMessage {
        //有效数据DATA0：func(00~03：速度环P/I/D/F；04~07：角度环P/I/D/F)；DATA1~4: float型PID配置参数
        public static final byte FUNC0_PID_SPEED_P = 0x00;
        public static final byte FUNC1_PID_SPEED_I = 0x01;
        public static final byte FUNC2_PID_SPEED_D = 0x02;
        public static final byte FUNC3_PID_SPEED_F = 0x03;

        public static final byte FUNC4_PID_ANGLE_P = 0x04;
        public static final byte FUNC5_PID_ANGLE_I = 0x05;
        public static final byte FUNC6_PID_ANGLE_D = 0x06;
        public static final byte FUNC7_PID_ANGLE_F = 0x07;

        public byte func;
        public float pid;

        {
            // As in Cmd_02_follow_msg, every instance lists func and pid before its constructor
            // body runs.
            this.fieldsList.add("func");
            this.fieldsList.add("pid");
        }

        /**
         * Only fields are set; the payload is left to whatever reads fieldsList.
         */
        public Cmd_01_pid_msg(byte func, float pid) {
            this.func = func;
            this.pid = pid;
        }
    }

    public static class Cmd_00_connect_msg extends SingleCamMessage {
        //DATA0:func(＝0x00:CAM向GCU请求连接；＝0x01:GCU向CAM应答连接)；
        //DATA1:userOrProfessional(＝0x00:用户版;0x01:专业版;)；
        //DATA2~3:productType:产品型号，=0x01,0x02:Little1.0S
        //DATA4~7:int型程序版本号
        public byte func;           //＝0x00:CAM向GCU请求连接；＝0x01:GCU向CAM应答连接)
        public byte userOrProfessional; //0x00:用户版;0x01:专业版
        public byte[] productType = new byte[2];
        public int totalVersion;

        /**
         * Request form: lists func and userOrProfessional.
         */
        public Cmd_00_connect_msg(byte func, byte userOrProfessional) {
            this.func = func;
            this.userOrProfessional = userOrProfessional;
            this.fieldsList.add("func");
            this.fieldsList.add("userOrProfessional");
        }

        /**
         * The no-argument form lists four names. productType is a two-byte array and totalVersion
         * an int, matching the DATA layout noted above.
         */
        public Cmd_00_connect_msg() {
            this.fieldsList.add("func");
            this.fieldsList.add("userOrProfessional");
            this.fieldsList.add("productType");
            this.fieldsList.add("totalVersion");
        }
    }

    /**
     * 10 ) 快捷执行命令消息
     */
    public static class Cmd_11_quick_order_msg extends SingleCamMessage {
        //DATA0: func（0x00=全部轴回中指令，0x01=睡眠模式设置，0x02=关机），
        //DATA1~n 根据func而定
        public static final byte FUNC0_QUICK_ORDER_ALL_RETURN_CENTER = 0x00;
        public static final byte FUNC1_QUICK_ORDER_SLEEPMODE = 0x01;
        public static final byte FUNC2_QUICK_ORDER_SHUTDOWN = 0x02;
        /**
         * This declaration hides the inherited func.
         */
        public byte func;
        //0x01：睡眠模式  0x00：正常模式
        public byte sleepMode;
        /**
         * One-name form: func only.
         */
        public Cmd_11_quick_order_msg(byte func) {
            this.func = func;
            this.fieldsList.add("func");
        }

        /**
         * Sleep form: lists func, then sleepMode.
         */
        public Cmd_11_quick_order_msg(byte func, byte sleepMode) {
            this.func = func;
            this.sleepMode = sleepMode;
            this.fieldsList.add("func");
            this.fieldsList.add("sleepMode");
        }
    }

    /**
     * 13 ) 定时执行设置 timelapse
     */
    public static class Cmd_12_timelapse_msg extends SingleCamMessage {
        //a.timelapse执行（角度0~359.9）
        //DATA0: func（0x00=enter，0x01=timelapse时间点的设置0~360度timelapse设置（一次），
        //0x02=GCU-timelapse开始，0x03=退出timelapse模式，0x04=读timelapse状态
        // 0x05=起始点，0x06=结束点,0x07=以运行
        //DATA1~2: short型xxx.xx,代表360度的弧度值0～359.9度
        //timelapse执行（角度延时执行）
        public static final byte FUNC0_TIMELAPSE_ENTER = 0x00;
        public static final byte FUNC1_TIMELAPSE_SET_POINT = 0x01;
        public static final byte FUNC2_TIMELAPSE_START = 0x02;
        public static final byte FUNC3_TIMELAPSE_EXIT = 0x03;
        public static final byte FUNC4_TIMELAPSE_READ_STATE = 0x04;
        /**
         * Holds 0x05. FUNC2_TIMELAPSE_START above is the constant holding 0x02.
         */
        public static final byte FUNC2_TIMELAPSE_START_POINT = 0x05;
        public static final byte FUNC6_TIMELAPSE_END_POINT = 0x06;
        public static final byte FUNC7_TIMELAPSE_STATE_RUNING = 0x07;//正在运行timelapse
        public static final byte FUNC8_TIMELAPSE_STATE_FINISH = 0x08;//结束timelapse

        /**
         * func is the inherited field here, set alongside a one-byte payload.
         */
        public Cmd_12_timelapse_msg(byte func) {
            this.func = func;
            this.payload = new byte[]{func};
        }

        /**
         * The payload is func, then state. state is kept only in the payload.
         */
        public Cmd_12_timelapse_msg(byte func, byte state) {
            this.func = func;
            this.payload = new byte[]{func, state};
        }

        /**
         * func comes first, then short2Bytes of the angle.
         */
        public Cmd_12_timelapse_msg(byte func, short angle) {
            this.func = func;
            this.payload = combinationByte(new byte[]{func}, short2Bytes(angle, false));
        }
    }

    /**
     * 13 ) 定时执行设置 timelapse plus
     */
    public static class Cmd_13_timelapse_plus_msg extends SingleCamMessage {
        public static final byte FUNC0_TIMELAPSE_PLUS_ENTER = 0x00;
        public static final byte FUNC1_TIMELAPSE_PLUS_SET_POINT = 0x01;
        public static final byte FUNC2_TIMELAPSE_PLUS_PARAMS = 0x02;
        public static final byte FUNC3_TIMELAPSE_PLUS_PREVIEW = 0x03;
        public static final byte FUNC4_TIMELAPSE_PLUS_START = 0x04;
        public static final byte FUNC5_TIMELAPSE_PLUS_STOP = 0x05;
        public static final byte FUNC6_TIMELAPSE_PLUS_CHECK_STATE = 0x06;
        public static final byte FUNC7_TIMELAPSE_PLUS_RETURN_POINT = 0x07;
        public static final byte FUNC8_TIMELAPSE_PLUS_STATE = 0x08;
        public static final byte FUNC9_TIMELAPSE_PLUS_FIRST_POINT = 0x09;
        public static final byte FUNCA_TIMELAPSE_PLUS_LAST_POINT = 0x0A;

        public int t_interval_ms;
        public int t_ms;
        public int t_shutter_ms;
        public short[] euler = new short[3];//x0.01deg
        public int t_total_ms;
        public short point_num;
        public byte smooth_en;
        public short angle_rol;//x0.01deg
        public short angle_pit;//x0.01deg
        public short angle_yaw;//x0.01deg
        public byte enable;
        /**
         * This declaration hides the inherited func.
         */
        public byte func;

        /**
         * A plain holder read only by the points constructor below. euler must have at least three
         * entries, or that constructor throws ArrayIndexOutOfBoundsException.
         */
        public static class AxisPoint {
            public short[] euler = new short[3];//x0.01deg rol, pit, yaw
            public int t_ms;
        }

        /**
         * Leaves both the payload and fieldsList as the superclass leaves them.
         */
        public Cmd_13_timelapse_plus_msg() {
        }

        /**
         * A reply to unpack: func, then for func 0x07 the point's rol, pit and yaw.
         */
        public Cmd_13_timelapse_plus_msg(byte func, boolean receive) {
            // receive is never read. The boolean only tells this overload apart from the one-byte
            // payload form.
            this.func = func;
            fieldsList.add("func");
            // Any other func, including 0x08, lists func alone, although unPack reads an extra
            // byte for 0x08.
            if (func == FUNC7_TIMELAPSE_PLUS_RETURN_POINT) {
                Collections.addAll(fieldsList, "angle_rol", "angle_pit", "angle_yaw");
            }
        }

        /**
         * func, shutter, interval and total time (ms), every point's euler and time, the number of
         * points in use, then the smooth flag.
         */
        public Cmd_13_timelapse_plus_msg(byte func, int t_shutter_ms, int t_interval_ms, int t_total_ms,
                                         AxisPoint[] points, short point_num, byte smooth_en) {
            this.func = func;
            // With two points, the order is: func, shutter, interval, total, the first point's
            // three euler values and t_ms, the same for the second point, then point_num and
            // smooth_en.
            byte[] all = combinationByte(new byte[]{func}, int2byte(t_shutter_ms, false),
                    int2byte(t_interval_ms, false), int2byte(t_total_ms, false));
            // Each pass rebuilds all with one more point added at the end. A null points array
            // throws NullPointerException here; an empty one goes straight to point_num.
            for (AxisPoint point : points) {
                all = combinationByte(all, short2Bytes(point.euler[0], false), short2Bytes(point.euler[1], false),
                        short2Bytes(point.euler[2], false), int2byte(point.t_ms, false));
            }
            // point_num is written as given and is never compared with points.length.
            this.payload = combinationByte(all, short2Bytes(point_num, false), new byte[]{smooth_en});
        }

        /**
         * func alone, and the inherited-looking func field of this class is set too.
         */
        public Cmd_13_timelapse_plus_msg(byte func) {
            this.func = func;
            this.payload = new byte[]{func};
        }

        /**
         * The order here is interval, then t_ms, then shutter, unlike the points form, which
         * starts with shutter. euler needs at least three entries.
         */
        public Cmd_13_timelapse_plus_msg(byte func, int t_interval_ms, int t_ms, int t_shutter_ms, short[] euler, int t_total_ms, short point_num, byte smooth_en) {
            this.func = func;
            this.payload = combinationByte(new byte[]{func}, int2byte(t_interval_ms, false), int2byte(t_ms, false),
                    int2byte(t_shutter_ms, false), short2Bytes(euler[0], false), short2Bytes(euler[1], false),
                    short2Bytes(euler[2], false), int2byte(t_total_ms, false), short2Bytes(point_num, false), new byte[]{smooth_en});
        }

        /**
         * An instance method that fills and returns the msg argument rather than this. Any func
         * other than 0x07 or 0x08 returns msg unchanged.
         */
        public Cmd_13_timelapse_plus_msg unPack(CmdParseBean bean, Cmd_13_timelapse_plus_msg msg) {
            //返回点：DATA1~6 为 rol,pit,yaw 角度
            if (bean.payload[0] == FUNC7_TIMELAPSE_PLUS_RETURN_POINT) {
                // The return-point reply needs at least seven payload bytes: func and three
                // two-byte angles.
                msg.angle_rol = byte2Short(bean.payload[1], bean.payload[2], false);
                msg.angle_pit = byte2Short(bean.payload[3], bean.payload[4], false);
                msg.angle_yaw = byte2Short(bean.payload[5], bean.payload[6], false);
            }
            if (bean.payload[0] == FUNC8_TIMELAPSE_PLUS_STATE) {
                // The state reply needs only the byte after func.
                msg.enable = bean.payload[1];
            }
            return msg;
        }
    }

    /**
     * 14) 摄像机触发消息
     */
    public static class Cmd_14_camera_msg extends SingleCamMessage {
        //DATA0: func（00=查询支持的摄像机型号列表，01=设置摄像机型号，02=相机拍照，03=相机对焦，04=相机参数实时，
        // 05=查询相机当前参数，06=查询相机电压和电源状态）；
        //注：不同的相机不同的参数动作码
        public static final byte FUNC0_CAMERA_INQUIRY_MODLE = 0x00;
        public static final byte FUNC1_CAMERA_SET_MODLE = 0x01;
        public static final byte FUNC2_CAMERA_TAKE_PHOTOS_FOCUS_REC = 0x02;
        public static final byte FUNC3_CAMERA_INNER_FOCUS = 0x03;

        /**
         * These values reuse 0x00 to 0x04, the same numbers as the func codes, so the byte alone
         * does not tell which set it belongs to.
         */
        public static final byte FUNC0_CAMERA_PARAMS_APERTURE = 0x00;//置光圈
        public static final byte FUNC1_CAMERA_PARAMS_SHUTTER = 0x01;//置快门
        public static final byte FUNC2_CAMERA_PARAMS_ISO = 0x02;//置ISO
        public static final byte FUNC3_CAMERA_PARAMS_EXPOSURE = 0x03;//置曝光
        public static final byte FUNC4_CAMERA_PARAMS_WB = 0x04;//置白平衡

        /**
         * 0x04, the same value as FUNC4_CAMERA_PARAMS_WB above.
         */
        public static final byte FUNC4_CAMERA_SET_PARAMS = 0x04;//置摄像机参数 
        public static final byte FUNC5_CAMERA_INQUIRY_PARAMS = 0x05;//查询摄像机参数
        public static final byte FUNC6_CAMERA_BOARD_VOLTAGE = 0x06;//查询摄像机电压和电源状态

//摄像机类型
        public static final byte CMR_EOS_DSLR = 0x00;
        public static final byte CMR_EOS_CINEMA = 0x01;
        public static final byte CMR_ALPHA = 0x02;
        public static final byte CMR_GH = 0x03;
        public static final byte CMR_BMD = 0x04;
        public static final byte CMR_NIKON = 0x05;
        public static final byte CMR_OTHER = 0x06;
        /**
         * Equal to CMR_OTHER, 0x06.
         */
        public static final byte CMR_MAX = 0x06;
        /**
         * As a byte this is -1. An int 255 compared with CMR_READ is therefore false unless it is
         * cast to byte first.
         */
        public static final byte CMR_READ = (byte) 0xFF;

        /**
         * This declaration hides the inherited func.
         */
        public byte func;

        public byte param;
        public byte take_photos_focus_rec;
        /**
         * modle and model are separate fields. The (func, data) constructor writes modle for func
         * 0x01, while the reply form lists model for func 0x00.
         */
        public byte modle;
        public byte model;
        public byte subfunc;

        public enum CAMERA_TAKE_PHOTOS_FOCUS_REC {TAKE_PHOTO, FOCUS, START_REC, STOP_REC}

        /**
         * A reply to unpack: func, then the model (func 0), the shot/record state (func 2) or the
         * parameter and its value (func 5).
         */
        public Cmd_14_camera_msg(byte func, TYPE type) {
            // type is never read; only func decides which extra names follow func.
            this.func = func;
            fieldsList.add("func");
            if (func == FUNC0_CAMERA_INQUIRY_MODLE) {
                fieldsList.add("model");
            } else if (func == FUNC2_CAMERA_TAKE_PHOTOS_FOCUS_REC) {
                fieldsList.add("take_photos_focus_rec");
            } else if (func == FUNC5_CAMERA_INQUIRY_PARAMS) {
                Collections.addAll(fieldsList, "subfunc", "param");
            }
        }

        /**
         * Stores all three values and sends them in the same order.
         */
        public Cmd_14_camera_msg(byte func, byte subfunc, byte param) {
            this.func = func;
            this.subfunc = subfunc;
            this.param = param;
            this.payload = new byte[]{func, subfunc, param};
        }
        /**
         * Payload only. The func field is not assigned here.
         */
        public Cmd_14_camera_msg(byte func) {
            this.payload = new byte[]{func};
        }
        public Cmd_14_camera_msg(byte func, byte data) {
            // For func 0x01, data goes to modle; for 0x02, it goes to take_photos_focus_rec. Any
            // other func keeps data only in the payload.
            if (func == this.FUNC1_CAMERA_SET_MODLE) {
                this.modle = data;
            } else if (func == this.FUNC2_CAMERA_TAKE_PHOTOS_FOCUS_REC) {
                this.take_photos_focus_rec = data;
            }
            this.payload = new byte[]{func,data};
        }
        public Cmd_14_camera_msg() {
            fieldsList.add("func");
            fieldsList.add("");
        }
    }

    /**
     * 15 ) 请求所有电机配置参数
     */
    public static class Cmd_15_request_param_msg extends SingleCamMessage {
        {
            // Every instance carries cmd 0x15 and a non-null empty payload. packMsg(msg) then
            // gives the six-byte frame AA BB 15 00 00 followed by the check byte.
            this.cmd = 0x15;
            this.payload = new byte[]{};
        }
    }

    /**
     * 16) 向CAM发送所有参数消息
     */
    public static class Cmd_16_param_msg extends SingleCamMessage {
        /**
         * Pid and the other part types in these fields are the nested classes declared in this
         * class, not those of Cmd_07_params_msg.
         */
        public Pid pid;
        public Lpf lpf;
        public byte[] power = new byte[3];
        public Follow follow;
        public Ext_ctrl ext_ctrl;
        public Ahrs ahrs;
        public Motion_sensing motion_sensing;
        public Manual_pos manual_pos;
        public byte index;

        /**
         * Because this is private, outside code must supply every part.
         */
        private Cmd_16_param_msg() {
        }
        ;
        public Cmd_16_param_msg(byte index, Pid pid, Lpf lpf, byte[] power, Follow follow, Ext_ctrl ext_ctrl, Ahrs ahrs, Motion_sensing motion_sensing, Manual_pos manual_pos) {
            // The cmd value here is set in hex.
            this.cmd = 0x16;
            // The parts and the power array are stored as passed, so later changes through the
            // caller's references show in these fields but not in the payload already built.
            this.index=index;
            this.pid=pid;
            this.lpf=lpf;
            this.power=power;
            this.follow=follow;
            this.ext_ctrl=ext_ctrl;
            this.ahrs=ahrs;
            this.motion_sensing=motion_sensing;
            this.manual_pos=manual_pos;
            // Order: index, speed bytes, angle bytes, lpf, raw power, follow, ext_ctrl, ahrs,
            // motion_sensing, manual_pos. A null part throws NullPointerException before the
            // payload is assigned.
            this.payload = combinationByte(new byte[]{index},
                    pid.speed.bytes, pid.angle.bytes, lpf.bytes, power, follow.bytes, ext_ctrl.bytes, ahrs.bytes,
                    motion_sensing.bytes, manual_pos.bytes);
        }
        /**
         * This has the same shape as Cmd_07_params_msg.Pid. Its private halves are read directly
         * by the constructor above.
         */
        public static class Pid {
            private Speed speed;
            private Angle angle;

            private Pid() {
            }

            ;

            public Pid(Speed speed, Angle angle) {
                this.speed = speed;
                this.angle = angle;
            }

            public static class Speed {
                public float[] p = new float[3];//速度环p单位系数
                public float[] i = new float[3];//速度环i系数
                public float[] d = new float[3];//速度环d参数
                public float[] f = new float[3];//速度环f参数
                public byte[] bytes;

                private Speed() {
                }

                public Speed(float[] p, float[] i, float[] d, float[] f) {
                    this.p = p;
                    this.i = i;
                    this.d = d;
                    this.f = f;
                    // bytes is fixed at construction from p, i, d, f in that order.
                    this.bytes = getBytesFromFloatsMin(p, i, d, f);
                }
            }

            public static class Angle {
                public float[] p = new float[3];//角度环p系数
                public float[] i = new float[3];//角度环i系数
                public float[] d = new float[3];//角度环d参数
                public float[] f = new float[3];//角度环f参数
                public byte[] bytes;

                private Angle() {
                }

                public Angle(float[] p, float[] i, float[] d, float[] f) {
                    this.p = p;
                    this.i = i;
                    this.d = d;
                    this.f = f;
                    // bytes is fixed at construction from the angle-loop p, i, d, f.
                    this.bytes = getBytesFromFloatsMin(p, i, d, f);
                }
            }
        }

        public static class Lpf {
            public float[] ctrl_g_tc = new float[3];//电机控制陀螺仪低通时间系数;
            public byte[] bytes;

            private Lpf() {
            }

            public Lpf(float[] ctrl_g_tc) {
                this.ctrl_g_tc = ctrl_g_tc;
                // bytes is fixed at construction from ctrl_g_tc.
                this.bytes = getBytesFromFloatsMin(ctrl_g_tc);
            }
        }

        public static class Follow {
            public byte[] en = new byte[3];//roll轴follow使能系数;pitch轴follow使能;yaw轴follow使能
            public float[] dead_angle = new float[3];//follow死区角度
            //float类型，每一轴一个float{取值限制f<=1.0,f>0}
            public float[] smooth = new float[3];//follow 平滑值
            public float[] min_coeff = new float[3];//follow 最小系数
            public byte[] bytes;

            private Follow() {
            }

            public Follow(byte[] en, float[] dead_angle, float[] smooth, float[] min_coeff) {
                this.en = en;
                this.dead_angle = dead_angle;
                this.smooth = smooth;
                this.min_coeff = min_coeff;
                // bytes is en, then dead_angle, smooth and min_coeff as derived bytes.
                this.bytes = combinationByte(en, getBytesFromFloatsMin(dead_angle, smooth, min_coeff));
            }
        }

        /**
         * Unlike the other parts, bytes here is package-private, which still lets the enclosing
         * constructor read it.
         */
        public static class Ext_ctrl {
            public float[] smooth = new float[3];//外部控制 角平滑系数
            //float类型，每一轴一个float{取值范围0~0.5}
            byte[] bytes;

            private Ext_ctrl(){}
            public Ext_ctrl(float[] smooth) {
                this.smooth = smooth;
                this.bytes = getBytesFromFloatsMin(smooth);
            }
        }

        public static class Ahrs {
            public float cp_k;//横滚轴IMU互补滤波系数
            public byte[] bytes;

            private Ahrs() {
            }

            public Ahrs(float cp_k) {
                this.cp_k = cp_k;
                // The single coefficient is wrapped in a one-element array for the float-array
                // helper.
                this.bytes = getBytesFromFloatsMin(new float[]{cp_k});
            }
        }

        public static class Motion_sensing {
            public byte[] en = new byte[3];//motion sensing使能 roll轴motion sensing;pitch轴motion sensing;yaw轴motion sensing
            // byte类型，每一轴一个byte，取值0：失能，1：使能
            public float[] smooth = new float[3];//motion sensing灵敏系数 roll轴motion sensing灵敏系数;pitch轴motion sensing灵敏系数;yaw轴motion sensing

            //float类型，每一轴一个float
            public byte[] bytes;

            private Motion_sensing() {
            }

            public Motion_sensing(byte[] en, float[] smooth) {
                this.en = en;
                this.smooth = smooth;
                // bytes is en, then the bytes derived from smooth.
                this.bytes = combinationByte(en, getBytesFromFloatsMin(smooth));
            }
        }

        public static class Manual_pos {
            public byte[] en = new byte[3];//横滚轴手动位置 使能 1使用手动;0使用摇杆;
            // 俯仰轴手动位置：1使用手动;0使用摇杆;
            // 航向轴手动位置：1使用手动;0使用摇杆;
            // byte类型，每一轴一个byte
            public float[] max_dev = new float[3];//横滚轴手动位置-最大偏差角度系数;俯仰轴手动位置-最大偏差角度系数;航向轴手动位置-最大偏差角度系数
            //float类型，每一轴一个float
            public byte[] bytes;

            private Manual_pos() {
            }

            ;

            public Manual_pos(byte[] en, float[] max_dev) {
                this.en = en;
                this.max_dev = max_dev;
                // bytes is en, then the bytes derived from max_dev.
                this.bytes = combinationByte(en, getBytesFromFloatsMin(max_dev));
            }
        }
    }


    /**
     * 19 ) 保存参数
     */
    public static class Cmd_19_save_param_msg extends SingleCamMessage {
        {
            // cmd 0x19 with an empty payload, so the frame is six bytes.
            this.cmd = 0x19;
            this.payload = new byte[]{};
        }
    }

    /**
     * a.恢复出厂设置
     */
    public static class Cmd_18_set_default_param_msg extends SingleCamMessage {
        {
            // cmd 0x18 with an empty payload, so the frame is six bytes.
            this.cmd = 0x18;
            this.payload = new byte[]{};
        }
    }


    public static class Cmd_17_select_param_msg extends SingleCamMessage {
        public byte index;
        {
            // Only cmd is set. The payload stays as the superclass leaves it until a pack method
            // runs.
            this.cmd = 0x17;
        }

        public Cmd_17_select_param_msg() {
        }

        /**
         * Sends the index field, which starts at 0. It returns nothing, so framing needs a
         * separate packMsg call.
         */
        public void pack_Cmd_17_select_param() {
            this.payload = new byte[]{index};
        }

        /**
         * Uses the argument; the index field is not updated.
         */
        public void pack_Cmd_17_select_param(byte index) {
            this.payload = new byte[]{index};
        }

    }


    /**
     * 1a) 快速执行命令 全部回中,设置当前为中点,校准
     */
    public static class Cmd_1a_all_return_center_msg extends SingleCamMessage {
        {
            // cmd 0x1a with an empty payload, so the frame is six bytes.
            this.cmd = 0x1a;
            this.payload = new byte[]{};
        }
    }

    /**
     * 1c) sensor校准
     */
    public static class Cmd_1c_sensor_cali_msg extends SingleCamMessage {
        //DATA0: sensor(0x01=六面校准，0x02=加速度单面校准，0x03=陀螺和加速度单面校准)
        public static final byte CALI_ACC_SIX = 0x01;
        public static final byte CALI_ACC_ONE = 0x02;
        public static final byte CALI_ACC_GYRO = 0x03;

        /**
         * Starts at 0x00, which matches none of the three CALI codes above.
         */
        public byte sensor = 0x00;

        {
            this.cmd = 0x1c;
        }


        /**
         * Sets the payload, then returns the finished seven-byte frame: AA BB 1C 01 00, the sensor
         * byte and the check byte.
         */
        public byte[] pack_Cmd_1c_sensor_cali() {
            this.payload = new byte[]{sensor};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }

        /**
         * Uses the argument; the sensor field is not updated.
         */
        public byte[] pack_Cmd_1c_sensor_cali(byte type_sensor) {
            this.payload = new byte[]{type_sensor};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }
    }

    public static class Cmd_22_cameradata1_msg extends SingleCamMessage {

        //摄像机类型
        public static final byte CMR_EOS_DSLR = 0x00;
        public static final byte CMR_EOS_CINEMA = 0x01;
        public static final byte CMR_ALPHA = 0x02;
        public static final byte CMR_GH = 0x03;
        public static final byte CMR_BMD = 0x04;
        public static final byte CMR_NIKON = 0x05;
        public static final byte CMR_OTHER = 0x06;
        public static final byte CMR_MAX = 0x06;
        public static final byte CMR_READ = (byte) 0xFF;
        public byte cameraType;

        {
            this.cmd = 0x22;
        }

        public Cmd_22_cameradata1_msg() {
            ;
        }

        /**
         * Writes cmd again although the initializer already set it, and builds the payload from
         * the cameraType field. Nothing is framed here.
         */
        public void pack_Cmd_22_cameradata1() {
            this.cmd = 0x22;
            this.payload = new byte[]{cameraType};
        }

        /**
         * Uses the argument; the cameraType field is not updated.
         */
        public void pack_Cmd_22_cameradata1(byte cameraType) {
            this.cmd = 0x22;
            this.payload = new byte[]{cameraType};
        }

    }

    /**
     * 14) 电机开关
     */
    public static class Cmd_14_flag_motor_on_off_msg extends SingleCamMessage {
        public byte enable;

        public Cmd_14_flag_motor_on_off_msg() {
            // cmd 0x14 is set here and again by each pack method.
            this.cmd = 0x14;
        }

        /**
         * Builds the frame from the enable field, which starts at 0.
         */
        public byte[] pack_Cmd_14_flag_motor_on_off() {
            this.cmd = 0x14;
            this.payload = new byte[]{enable};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }

        /**
         * Uses the argument; the enable field is not updated.
         */
        public byte[] pack_Cmd_14_flag_motor_on_off(byte enable) {
            this.cmd = 0x14;
            this.payload = new byte[]{enable};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }

        /**
         * Static: copies payload byte 0 into enable of the given object and returns it. An empty
         * payload throws ArrayIndexOutOfBoundsException.
         */
        public static Cmd_14_flag_motor_on_off_msg unpack_Cmd_14_flag_motor_on_off(CmdParseBean cmdParseBean, Cmd_14_flag_motor_on_off_msg cmd_14_flag_motor_on_off_msg) {
            cmd_14_flag_motor_on_off_msg.enable = cmdParseBean.payload[0];
            return cmd_14_flag_motor_on_off_msg;
        }
    }

    /**
     * 11) 电子极限 最大值
     */
    public static class Cmd_11_end_point_max_msg extends SingleCamMessage {
        public byte axis;
        public byte max;

        /**
         * Only cmd and the payload are set. The axis and max fields stay 0.
         */
        public Cmd_11_end_point_max_msg(byte axis, byte max) {
            this.cmd = 0x11;
            this.payload = new byte[]{axis, max};
        }
    }

    /**
     * 10) 电子极限 最小值
     */
    public static class Cmd_10_end_point_min_msg extends SingleCamMessage {
        /**
         * The payload is axis, then min, under cmd 0x10. Nothing is kept in fields.
         */
        public Cmd_10_end_point_min_msg(byte axis, byte min) {
            this.cmd = 0x10;
            this.payload = new byte[]{axis, min};
        }
    }

    /**
     * 0d) follow速度
     */
    public static class Cmd_0d_follow_speed_msg extends SingleCamMessage {
        public byte axis;
        public byte speed;

        /**
         * cmd 0x0d is set here and again by each pack method.
         */
        public Cmd_0d_follow_speed_msg() {
            this.cmd = 0x0d;
        }

        public byte[] pack_Cmd_0d_follow_speed() {
            this.cmd = 0x0d;
            // Packs cmd 0x0d with the axis and speed fields.
            this.payload = new byte[]{axis, speed};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }

        /**
         * Uses the arguments; the axis and speed fields are not updated.
         */
        public byte[] pack_Cmd_0d_follow_speed(byte axis, byte speed) {
            this.cmd = 0x0d;
            this.payload = new byte[]{axis, speed};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }

        /**
         * Static: copies bytes 0 and 1 into axis and speed of the given object. It needs at least
         * two payload bytes.
         */
        public static Cmd_0d_follow_speed_msg unpack_Cmd_0d_speed_enable(CmdParseBean cmdParseBean, Cmd_0d_follow_speed_msg cmd_0d_follow_speed_msg) {
            cmd_0d_follow_speed_msg.axis = cmdParseBean.payload[0];
            cmd_0d_follow_speed_msg.speed = cmdParseBean.payload[1];
            return cmd_0d_follow_speed_msg;
        }
    }

    /**
     * 0c) follow使能
     */
    public static class Cmd_0c_follow_enable_msg extends SingleCamMessage {
        public byte axis;
        public byte power;

        public Cmd_0c_follow_enable_msg() {
            this.cmd = 0x0c;
        }

        /**
         * Sends the axis and power fields, both 0 unless assigned.
         */
        public byte[] pack_Cmd_0c_follow_enable() {
            this.cmd = 0x0c;
            this.payload = new byte[]{axis, power};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }

        /**
         * Uses the arguments; the fields are not updated.
         */
        public byte[] pack_Cmd_0c_follow_enable(byte axis, byte power) {
            this.cmd = 0x0c;
            this.payload = new byte[]{axis, power};
            return CameraCmdPack.packMsg(this.cmd, this.payload);
        }

        /**
         * Static: copies bytes 0 and 1 into axis and power. It needs at least two payload bytes.
         */
        public static Cmd_0c_follow_enable_msg unpack_Cmd_0c_follow_enable(CmdParseBean cmdParseBean, Cmd_0c_follow_enable_msg cmd_0c_follow_enable_msg) {
            cmd_0c_follow_enable_msg.axis = cmdParseBean.payload[0];
            cmd_0c_follow_enable_msg.power = cmdParseBean.payload[1];
            return cmd_0c_follow_enable_msg;
        }
    }

    /**
     * 16) GCU监控消息
     */
    public static class Cmd_16_gcu_monitor_msg extends SingleCamMessage {
        public static final byte FUNC0_GCU_MONITOR_SWITCH = 0x00;
        public static final byte FUNC1_GCU_MONITOR_ALL_DATA = 0x01;
        public byte bat_level;
        public byte crazy_fg;
        public byte general_mode;
        public byte inception_fg;
        public int software_version;

        public Cmd_16_gcu_monitor_msg() {
        }

        /**
         * Sending form: the payload is func, then enable.
         */
        public Cmd_16_gcu_monitor_msg(byte func, byte enable) {
            this.payload = new byte[]{func, enable};
        }

        /**
         * Stores the bean's payload on msg, then decodes from this.payload. The fields below are
         * filled only when byte 0 of that array is 0x01; otherwise msg comes back with just its
         * payload replaced.
         */
        public Cmd_16_gcu_monitor_msg unPack(Cmd_16_gcu_monitor_msg msg, CmdParseBean cmdParseBean) {
            msg.payload = cmdParseBean.payload;
            if (this.payload[0] == FUNC1_GCU_MONITOR_ALL_DATA) {
                //DATA1: bit7~2 通用模式, bit1 疯牛标志, bit0 inception标志
                msg.general_mode = (byte) ((this.payload[1] >>> 2) & 0x3F);
                msg.crazy_fg = (byte) ((this.payload[1] >>> 1) & 0x01);
                msg.inception_fg = (byte) (this.payload[1] & 0x01);
                msg.bat_level = this.payload[2];
                // The version needs payload bytes 3 to 6, so the all-data reply must be at least
                // seven bytes.
                msg.software_version = byte2Int(false, this.payload[3], this.payload[4], this.payload[5], this.payload[6]);
            }
            return msg;
        }
    }

    public static class Cmd_29_gimbal_control_msg extends SingleCamMessage {
        /**
         * Overwrites the three fields with the arguments, then frames them into a twelve-byte
         * result, since the payload is six bytes.
         */
        public byte[] pack_Cmd_29_gimbal_control(short rol, short pit, short yaw) {


            this.rol = rol;
            this.pit = pit;
            this.yaw = yaw;
            this.cmd = 0x29;
            this.payload = new byte[6];
            // Each value goes low byte first: rol = -100 (0xFF9C) gives 0x9C, then 0xFF.
            payload[0] = (byte) (this.rol & 0xFF);
            // The 0xFF mask keeps only bits 8 to 15, even though >>> works on the sign-extended
            // int.
            payload[1] = (byte) ((this.rol >>> 8) & 0xFF);
            payload[2] = (byte) (this.pit & 0xFF);
            payload[3] = (byte) ((this.pit >>> 8) & 0xFF);
            payload[4] = (byte) (this.yaw & 0xFF);
            payload[5] = (byte) ((this.yaw >>> 8) & 0xFF);
            return CameraCmdPack.packMsg(cmd, payload);
        }

        public short pit;
        public short rol;
        public short yaw;

        public Cmd_29_gimbal_control_msg() {

        }

        /**
         * Uses the current rol, pit and yaw fields, each 0 unless assigned.
         */
        public byte[] pack_Cmd_29_gimbal_control() {
            this.cmd = 0x29;
            byte[] payload = new byte[6];
            payload[0] = (byte) (this.rol & 0xFF);
            payload[1] = (byte) ((this.rol >>> 8) & 0xFF);
            payload[2] = (byte) (this.pit & 0xFF);
            payload[3] = (byte) ((this.pit >>> 8) & 0xFF);
            payload[4] = (byte) (this.yaw & 0xFF);
            payload[5] = (byte) ((this.yaw >>> 8) & 0xFF);
            // Keeps the new array as the message payload before framing it.
            this.payload = payload;
            return CameraCmdPack.packMsg(cmd, payload);
        }

        /**
         * Static: reads bytes 0 to 5 as rol, pit and yaw through byte2Short with false. It needs
         * at least six payload bytes.
         */
        public static Cmd_29_gimbal_control_msg unpack_Cmd_29_gimbal_control(CmdParseBean cmdParseBean, Cmd_29_gimbal_control_msg cmd_29_gimbal_control_msg) {
            cmd_29_gimbal_control_msg.rol = byte2Short(cmdParseBean.payload[0], cmdParseBean.payload[1], false);
            cmd_29_gimbal_control_msg.pit = byte2Short(cmdParseBean.payload[2], cmdParseBean.payload[3], false);
            cmd_29_gimbal_control_msg.yaw = byte2Short(cmdParseBean.payload[4], cmdParseBean.payload[5], false);
            return cmd_29_gimbal_control_msg;
        }
    }
}
