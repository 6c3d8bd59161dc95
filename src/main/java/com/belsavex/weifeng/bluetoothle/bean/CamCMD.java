/*
 * Decodes incoming bytes one at a time into a frame held in a static CmdParseBean. A frame is 0xAA
 * 0xCC, a command byte, a big-endian 16-bit length, that many payload bytes, a check byte, and one
 * trailing byte accepted whatever its value. The check byte must equal the low byte of CLibrary's
 * get_crc32 over the command, both length bytes and the payload. Cam_Parse_Byte advances
 * parse_state per byte, and a bad header, length or check byte resets the parser to idle and
 * discards the partial frame. All parser state is static and Cam_Parse_Byte is synchronized on the
 * class, so every caller feeds one shared decoder.
 */
package com.belsavex.weifeng.bluetoothle.bean;

import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;

public class CamCMD {
   /**
    * Command codes from 0x00 to 0x3A, each named with its own hex value as a prefix.
    */
   public static class CMD_ID{
        public static final byte CMD_00_CONNECT                   = 0x00;

        public static final byte CMD_01_PID_SPEED_P               = 0x01;
        public static final byte CMD_02_PID_SPEED_I               = 0x02;
        public static final byte CMD_03_PID_SPEED_D               = 0x03;
        public static final byte CMD_04_PID_SPEED_F               = 0x04;
        public static final byte CMD_05_PID_SPEED_IMAX            = 0x05;

        public static final byte CMD_06_PID_ANGLE_P               = 0x06;
        public static final byte CMD_07_PID_ANGLE_I               = 0x07;
        public static final byte CMD_08_PID_ANGLE_D               = 0x08;
        public static final byte CMD_09_PID_ANGLE_F               = 0x09;
        public static final byte CMD_0A_PID_ANGLE_IMAX            = 0x0A;

        public static final byte CMD_0B_POWER                     = 0x0B;
        public static final byte CMD_0C_FOLLOW_ENABLE             = 0x0C;
        public static final byte CMD_0D_FOLLOW_SPEED              = 0x0D;
        public static final byte CMD_0E_EXT_CTRL_ENABLE           = 0x0E;
        public static final byte CMD_0F_EXT_CTRL_SPEED            = 0x0F;

        public static final byte CMD_10_END_POINT_MIN             = 0x10;
        public static final byte CMD_11_END_POINT_MAX             = 0x11;
        public static final byte CMD_12_AHRS_CP_K                 = 0x12;
        public static final byte CMD_13_AHRS_GD_BETA              = 0x13;
        public static final byte CMD_14_FLAG_MOTOR_ON_OFF         = 0x14;

        public static final byte CMD_15_REQUEST_PARAM             = 0x15;
        public static final byte CMD_16_PARAM                     = 0x16;
        public static final byte CMD_17_SELECT_PARAM              = 0x17;
        public static final byte CMD_18_SET_DEFAULT_PARAM         = 0x18;
        public static final byte CMD_19_SAVE_PARAM                = 0x19;
        public static final byte CMD_1A_ALL_RETURN_CENTER         = 0x1A;
        public static final byte CMD_1B_AUTO_TURN                 = 0x1B;
        public static final byte CMD_1C_SENSOR_CALI               = 0x1C;
        public static final byte CMD_1D_SHUTDOWN                  = 0x1D;

        public static final byte CMD_1E_IMU_MONITOR               = 0x1E;
        public static final byte CMD_1F_IMU_MONITOR_SWITCH        = 0x1F;
        public static final byte CMD_20_SIGNAL_MONITOR            = 0x20;
        public static final byte CMD_21_SIGNAL_MONITOR_SWITCH     = 0x21;

        public static final byte CMD_22_CAMERA_LENS               = 0x22;
        public static final byte CMD_23_BOOT_DELAY                = 0x23;
        public static final byte CMD_24_MOTOR_CALI_MEC            = 0x24;
        public static final byte CMD_25_MOTOR_CALI_ELE            = 0x25;
        public static final byte CMD_26_MOTOR_SWITCH              = 0x26;
        public static final byte CMD_27_TIMELAPSE                 = 0x27;

        public static final byte CMD_28_DATA_TO_APP               = 0x28;
        public static final byte CMD_29_APP_GIMBAL_CONTROL        = 0x29;

        public static final byte CMD_2A_DEADANGLE                 = 0x2A;
        public static final byte CMD_2B_FOLLOW_SMOOTH             = 0x2B;
        public static final byte CMD_2C_FOLLOW_ACCELERATION       = 0x2C;
        public static final byte CMD_2D_FOLLOW_MAX_SPEED          = 0x2D;
        public static final byte CMD_2E_EXT_CTRL_SMOOTH           = 0x2E;
        public static final byte CMD_2F_EXT_CTRL_ACCELERATION     = 0x2F;
        public static final byte CMD_30_TIMELAPSE_PLUS            = 0x30;
        public static final byte CMD_31_LPF_CTRL_G_TC             = 0x31;

        public static final byte CMD_32_FOLLOW_MIN_COEFF          = 0x32;

        public static final byte CMD_33_MOTION_SENSING_EN         = 0x33;
        public static final byte CMD_34_MOTION_SENSING_SMOOTH     = 0x34;
        public static final byte CMD_35_RESTORE_FACTORY_SETTING   = 0x35;
        public static final byte CMD_36_MOTOR_PROTECTED           = 0x36;

        public static final byte CMD_37_MANUAL_POS_EN             = 0x37;
        public static final byte CMD_38_MANUAL_POS_MAX_DEV        = 0x38;
        public static final byte CMD_39_INCEPTION                 = 0x39;
        public static final byte CMD_3A_CRAZY_MODE                = 0x3A;
    }

    /**
     * Byte positions within a frame, counted from the first header byte; DATA_OFFSET is 5 because
     * two header bytes, the command and two length bytes come first. CRC_OFFSET equals
     * DATA_OFFSET, which is the check byte's position only for a zero-length payload; otherwise
     * the check byte sits at 5 + len.
     */
    public static final short SINGLE_TLV_STX1_OFFSET 				=0;
    public static final short SINGLE_TLV_STX2_OFFSET 		        =1;
    public static final short SINGLE_TLV_MSGID_OFFSET            	=2;
    public static final short SINGLE_TLV_LEN1_OFFSET 				=3;
    public static final short SINGLE_TLV_LEN2_OFFSET 		        =4;
    public static final short SINGLE_TLV_DATA_OFFSET 		        =5;
    public static final short SINGLE_TLV_CRC_OFFSET 			    =SINGLE_TLV_DATA_OFFSET;
    public static final int BLOCK_COUNT                                     = 256;

    /**
     * The parser sets NORMAL, SUCCESS, BAD_STX1, BAD_STX2, BAD_LEN and BAD_XOR; any value other
     * than NORMAL or SUCCESS triggers the reset at the end of Cam_Parse_Byte.
     */
    public interface Parse_Result_Enum {
        byte SINGLE_TLV_PARSE_RESULT_NORMAL			=0;
        byte SINGLE_TLV_PARSE_RESULT_BAD_STX1			=1;
        byte SINGLE_TLV_PARSE_RESULT_BAD_STX2			=2;
        byte SINGLE_TLV_PARSE_RESULT_BAD_LEN			=3;
        byte SINGLE_TLV_PARSE_RESULT_BAD_XOR			=4;
        byte SINGLE_TLV_PARSE_RESULT_BAD_EOT			=5;
        byte SINGLE_TLV_PARSE_RESULT_SUCCESS			=6;
    };

    /**
     * Each state names the last field received, so it tells what the next byte must be; GOT_EOT
     * handles the next byte exactly like IDLE.
     */
    public interface Parse_State_Enum {
        byte SINGLE_TLV_PARSE_STATE_IDLE			       = 0;
        byte SINGLE_TLV_PARSE_STATE_GOT_STX1            = 1;
        byte SINGLE_TLV_PARSE_STATE_GOT_STX2            = 2;
        byte SINGLE_TLV_PARSE_STATE_GOT_MSGID           = 3;
        byte SINGLE_TLV_PARSE_STATE_GOT_LEN1            = 4;
        byte SINGLE_TLV_PARSE_STATE_GOT_LEN2            = 5;
        byte SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD         = 6;
        byte SINGLE_TLV_PARSE_STATE_GOT_XOR             = 7;
        byte SINGLE_TLV_PARSE_STATE_GOT_EOT             = 8;
    };

    private static final String TAG = "CamCmd";

    /**
     * Bytes consumed of the current frame, starting at the first header byte; payload byte i
     * arrives when this equals 5 + i.
     */
    private static short payload_index = 0;
    /**
     * Next write index into cmdParseBean.buf; zeroed after the command byte, so buf starts with
     * the length high byte.
     */
    private static int count = 0;
    private static  byte parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_IDLE;
    private static  byte parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_NORMAL;
    /**
     * Header pair matched by Cam_Parse_Byte; the casts are needed because incoming bytes are
     * compared as signed values.
     */
    public static final byte ACK_HEAD1 = (byte) 0xAA;
    public static final byte ACK_HEAD2 = (byte) 0xCC;

    public static final int CMD_HEAD1 = 0xAA;
    public static final int CMD_HEAD2 = 0xBB;
    /**
     * Largest payload length accepted; it also sizes CmdParseBean.buf to 303 bytes: two length
     * bytes, 300 payload bytes and the check byte.
     */
    public static final int MAX_LEN = 300;

    public static final int GUI_USER       = 0;  	        // 客户端
    public static final int GUI_INNER      = 1;  	        // 工厂端



    /**
     * 当前正在解析的帧
     */
    private static CmdParseBean cmdParseBean = new CmdParseBean();


    /**
     * 逐字节解析接收到的数据
     * @param local_data 接收到的一个字节
     */
    public synchronized static void Cam_Parse_Byte(byte local_data){
        // Reset on every call so the check at the end only reacts to a failure found on this byte.
        parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_NORMAL;
        switch (parse_state){
            case  Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_EOT:
            case  Parse_State_Enum.SINGLE_TLV_PARSE_STATE_IDLE:
                // A frame completed by the previous byte stays in cmdParseBean until this point,
                // when a fresh bean replaces it.
                payload_index = 0;
                parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_NORMAL;
                parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_IDLE;
                //将解析完的数据Bean 清空为下一次新接收的数据做准备
                init_Message();
                if (ACK_HEAD1 == local_data) {
                    payload_index++;
                    parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_STX1;
                } else {
                    // A byte other than 0xAA is dropped, and the reset at the end leaves the
                    // parser idle for the next byte.
                    parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_BAD_STX1;
                }
                break;
            case  Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_STX1:
                if (ACK_HEAD2 == local_data) {
                    payload_index++;
                    parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_STX2;
                } else {
                    // A bad second byte is dropped rather than re-checked as a new first byte: for
                    // AA AA CC the second AA resets the parser, and CC then fails in the idle
                    // state.
                    parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_BAD_STX2;
                }
                break;
            case Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_STX2:
                cmdParseBean.cmd = local_data;
                payload_index++;
                // count restarts so buf collects the frame from the length high byte onward.
                count = 0;
                parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_MSGID;
                break;
            case Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_MSGID:
                 //先赋值高位
                cmdParseBean.len = (short)(((local_data & 0xFF) << 8) | cmdParseBean.len);
                payload_index++;
                cmdParseBean.buf[count++] = local_data;
                parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_LEN1;
                break;
            case  Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_LEN1:
                //后赋值低位
                cmdParseBean.len |= (local_data & 0xFF);
                // A zero length skips payload collection, so the next byte is checked as the check
                // byte; of the two state assignments below, only the second takes effect.
                if(0 == cmdParseBean.len) {
                    payload_index++;
                    parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_LEN2;
                    parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD;
                    cmdParseBean.buf[count++] = local_data;
                } else if((cmdParseBean.len <= MAX_LEN) && (cmdParseBean.len > 0)
                        && (cmdParseBean.len + SINGLE_TLV_DATA_OFFSET - 2 <= cmdParseBean.buf.length)){
                    payload_index++;
                    parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_LEN2;
                    cmdParseBean.buf[count++] = local_data;
               } else{
                    parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_BAD_LEN;
               }
                break;
            case  Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_LEN2:
                //当前byte除去帧头的序号
                if ((payload_index - SINGLE_TLV_DATA_OFFSET) == 0 && cmdParseBean.len > 0) {
                    cmdParseBean.payload = new byte[cmdParseBean.len];
                }
                cmdParseBean.payload[payload_index-SINGLE_TLV_DATA_OFFSET] = local_data;
                payload_index++;
                cmdParseBean.buf[count++] = local_data;
                //1+1+1+1(长度)+1(长度)==payload的起始位置+len==最后一位
                if (payload_index == (cmdParseBean.len + SINGLE_TLV_DATA_OFFSET)) {
                    parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD;
                }
                break;
            case Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD:
                cmdParseBean.buf[count++] = local_data;
                // The CRC covers len+3 bytes: the command, both length bytes and the payload.
                byte[] temp = new byte[cmdParseBean.len + SINGLE_TLV_DATA_OFFSET - 2];
                temp[0] = cmdParseBean.cmd;
                // buf now holds the length bytes, the payload and the check byte at index len+2;
                // copying len+2 bytes leaves the check byte out. For len 3, temp is cmd, len high,
                // len low, p0, p1, p2.
                System.arraycopy(cmdParseBean.buf, 0, temp, 1, cmdParseBean.len + SINGLE_TLV_DATA_OFFSET - 3);
                long crc = CLibrary.INSTANCE.get_crc32(temp, cmdParseBean.len + SINGLE_TLV_DATA_OFFSET - 2);
                // Only the low 8 bits of the returned checksum are compared.
                if (local_data == (byte) (crc & 0xFF) ) {
                    payload_index++;
                    parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_XOR;
                } else {
                    parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_BAD_XOR;
                }
                break;
            case  Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_XOR:
                // The trailing byte is not inspected; any value completes the frame as SUCCESS.
                payload_index++;
                parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_GOT_EOT;
                parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS;
                break;
            default:
                break;
        }
        // Any failure discards the partial frame and returns to idle; the failing byte itself is
        // not examined again.
        if ((parse_result != Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_NORMAL) && (parse_result != Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS)) {
            payload_index = 0;
            parse_state = Parse_State_Enum.SINGLE_TLV_PARSE_STATE_IDLE;
            parse_result = Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_NORMAL;
            init_Message();
        }

    }
    /**
     * Replaces the shared bean instead of clearing its fields, so len, payload and buf start from
     * their initial values for the next frame.
     */
    public static void init_Message() {
            cmdParseBean = null;
            cmdParseBean = new CmdParseBean();
    }

}
