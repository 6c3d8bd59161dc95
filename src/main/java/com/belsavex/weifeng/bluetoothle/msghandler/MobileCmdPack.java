/*
 * Builds byte frames for outgoing messages. Each typed encoder passes a message structure to the
 * native CLibrary, which fills a Single_Tlv_Message_Typedef with msgid, length, payload and check,
 * and then frames that record with packed. packed2 builds the same frame but computes the check
 * byte itself instead of using the one in the record. The int overload of
 * Tlv_Param_Request_Msg_Encode picks a board address from the parameter id; for ids 0–9 it joins
 * three frames with combinationByte. msgBytes and msgBytes1 are static fields shared by every
 * caller and always point at the last frame built.
 */
package com.belsavex.weifeng.bluetoothle.msghandler;

import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame.Single_Tlv_Message_Typedef;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.*;

public class MobileCmdPack {

    public static final String TAG = "MobileCmdPack";

    /**
     * Set to a new array on each packed call, so a frame already returned is not changed by later
     * calls; the field itself is shared static state with no locking around it.
     */
    public static byte[] msgBytes;
    /**
     * Counterpart of msgBytes for packed2, replaced on each packed2 call in the same way.
     */
    public static byte[] msgBytes1;

    /**
     * Board address constants written into param_addr; the three values are distinct single bits
     * (1, 2, 4).
     */
    public interface Board_Add_Enum {
        byte JOY_STICK = (byte) (0x01);
        byte MOTOR_ADDR = (byte) (0x02);
        byte AHRS = (byte) (0x04);
    }

    // Frame layout: 0x55 0xAA, msgid, length (high, low), payload, check, 0xF0
    public static byte[] packed(Single_Tlv_Message_Typedef.ByReference pTlv_msg) {
        int i;
        // The 7 extra bytes are two header bytes, msgid, two length bytes, check and the 0xF0
        // trailer, so length 3 gives a 10-byte frame.
        msgBytes = new byte[pTlv_msg.length + 7];
        msgBytes[0] = (byte) 0x55;
        msgBytes[1] = (byte)0xaa;
        msgBytes[2] = pTlv_msg.msgid;
        // Only the low 16 bits of length reach the header, high byte first; the array size and the
        // copy loop still use the full value.
        msgBytes[3] = (byte)((pTlv_msg.length & 0xff00) >> 8);
        msgBytes[4] = (byte)(pTlv_msg.length & 0x00ff);
        for(i = 0; i < pTlv_msg.length; i++){
            msgBytes[5 + i] = pTlv_msg.payload[i];
        }
        // The check byte is copied unchanged from the record that the native encoder filled, so
        // this frame's check depends on that encoder.
        msgBytes[5 + pTlv_msg.length] = pTlv_msg.check;
        msgBytes[6 + pTlv_msg.length] = (byte) 0xf0;
        return msgBytes;
    }

    /**
     * Same layout and size rule as packed, but the check byte is derived from the frame bytes with
     * getCheckSum.
     */
    public static byte[] packed2(Single_Tlv_Message_Typedef.ByReference pTlv_msg) {
        int i;
        msgBytes1 = new byte[pTlv_msg.length + 7];
        msgBytes1[0] = (byte) 0x55;
        msgBytes1[1] = (byte)0xaa;
        msgBytes1[2] = pTlv_msg.msgid;
        msgBytes1[3] = (byte)((pTlv_msg.length & 0xff00) >> 8);
        msgBytes1[4] = (byte)(pTlv_msg.length & 0x00ff);
        for(i = 0; i < pTlv_msg.length; i++){
            msgBytes1[5 + i] = pTlv_msg.payload[i];
        }
        // Runs after the payload copy and before the trailer is written; getCheckSum skips the
        // last two bytes anyway. Example: msgid 0x10, length 2, payload 01 02 gives
        // 0x10^0x00^0x02^0x01^0x02 = 0x11.
        msgBytes1[5 + pTlv_msg.length] = getCheckSum(msgBytes1, msgBytes1.length);
        msgBytes1[6 + pTlv_msg.length] = (byte) 0xf0;
        return msgBytes1;
    }

    // XOR of all bytes between the two header bytes and the last two bytes
    public static byte getCheckSum(byte[] data, int len) {
        byte ret = 0;
        for (int i = 2; i < len - 2; i++) {
            ret ^= (data[i]);
        }
        return ret;
    }
    /**
     * Joins the arrays end to end in argument order; a null element makes both loops throw
     * NullPointerException.
     */
    public static byte[] combinationByte(byte[]... data){
        byte[] bytes = null;
        int len = 0;
        // Adds up the lengths of all arrays one byte at a time; the total sizes the result.
        for(int j = 0; j<data.length; j++){
            for(int i = 0; i<data[j].length; i++){
                len++;
            }
        }
        // Returns null rather than an empty array when there are no arguments or every array is
        // empty.
        if (len == 0) return null;
        bytes = new byte[len];
        int index = 0;
        for(int j = 0; j<data.length; j++){
            System.arraycopy(data[j], 0, bytes, index, data[j].length);
            // index keeps the write offset, so each array starts where the one before it ended.
            index = index + data[j].length;
        }
        return bytes;
    }
    /**
     * Each encoder follows the same two steps: the native call fills pTlv_msg from pMsg, then
     * packed frames it, so pTlv_msg must be non-null and writable.
     */
    public static byte[] Tlv_Torque_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_torque_t.ByReference pMsg) {
        // Must run before packed, since packed reads msgid, length, payload and check from the
        // record this call fills.
        CLibrary.INSTANCE.Tlv_Torque_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Ctrl_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_ctrl_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Ctrl_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_App_Ctrl_Data_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_app_ctrl_data_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_App_Ctrl_Data_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_App_Gimbal_Fdb_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_app_gimbal_fdb_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_App_Gimbal_Fdb_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Address_Set_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_address_set_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Address_Set_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Cal_Sensor_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_cal_sensor_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Cal_Sensor_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Cal_Motor_Elec_Zero_Pos_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_cal_motor_elec_zero_pos_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Cal_Motor_Elec_Zero_Pos_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Cal_Motor_Torque_Dir_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_cal_motor_torque_dir_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Cal_Motor_Torque_Dir_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Cal_Sensor_Ack_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_cal_sensor_ack_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Cal_Sensor_Ack_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Cmd_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_cmd_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Cmd_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Cmd_Ack_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_cmd_ack_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Cmd_Ack_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Key_Joy_Data_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_key_joy_data_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Key_Joy_Data_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Imu_Data_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_imu_data_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Imu_Data_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Param_Set_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_param_set_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Param_Set_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    /**
     * Creates its own structures and picks param_addr by id range: 10–17 JOY_STICK, 18–21
     * MOTOR_ADDR, 22–39 AHRS; 0–9 build one frame per address. Example: id 20 gives one frame for
     * MOTOR_ADDR (0x02).
     */
    public static byte[] Tlv_Param_Request_Msg_Encode(int param_id) {
        byte[] value_1;
        byte[] value_2;
        byte[] value_4;
        tlv_param_request_t.ByReference pMsg = new tlv_param_request_t.ByReference();
        Single_Tlv_Message_Typedef.ByReference pTlv_msg = new Single_Tlv_Message_Typedef.ByReference();
        // The cast keeps the low 16 bits, so ids above 32767 become negative here, while the
        // switch still uses the original int.
        pMsg.param_id = (short) param_id;
        switch(param_id) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // requested from all three addresses
                pMsg.param_addr = Board_Add_Enum.JOY_STICK;
                // pTlv_msg is reused for all three frames; this works because packed allocates a
                // new array each time, so value_1 and value_2 are not overwritten.
                value_1 = Tlv_Param_Request_Msg_Encode(pTlv_msg, pMsg);
                pMsg.param_addr = Board_Add_Enum.MOTOR_ADDR;
                value_2 = Tlv_Param_Request_Msg_Encode(pTlv_msg, pMsg);
                pMsg.param_addr = Board_Add_Enum.AHRS;
                value_4 = Tlv_Param_Request_Msg_Encode(pTlv_msg, pMsg);
                // The result is three full frames in address order 0x01, 0x02, 0x04, and its
                // length is the sum of the three frame lengths.
                return combinationByte(value_1, value_2, value_4);
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                pMsg.param_addr = Board_Add_Enum.JOY_STICK;
                break;
            case 18:
            case 19:
            case 20:
            case 21:
                pMsg.param_addr = Board_Add_Enum.MOTOR_ADDR;
                break;
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                pMsg.param_addr = Board_Add_Enum.AHRS;
                break;
            // Ids outside 0–39 still produce a frame, with param_addr left as the new structure
            // had it.
            default:
                break;
        }
        // Reached by ids 10–39 and the default case, giving a single frame.
        return Tlv_Param_Request_Msg_Encode(pTlv_msg, pMsg);
    }

    /**
     * Two-argument overload; the int overload calls it once per frame with the address already set
     * in pMsg.
     */
    public static byte[] Tlv_Param_Request_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_param_request_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Param_Request_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    /**
     * Like every wrapper below, this returns the packed frame, so the check byte comes from the
     * native encoder and not from getCheckSum.
     */
    public static byte[] Tlv_Param_Value_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_param_value_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Param_Value_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_String_Param_Set_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_string_param_set_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_String_Param_Set_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_String_Param_Request_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_string_param_request_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_String_Param_Request_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_String_Param_Value_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_string_param_value_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_String_Param_Value_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    /**
     * The Ymodem encoders share the two-step pattern; the frame length follows whatever length the
     * native call writes into pTlv_msg.
     */
    public static byte[] Tlv_Ymodem_Soh_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_ymodem_soh_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Ymodem_Soh_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Ymodem_Stx_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_ymodem_stx_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Ymodem_Stx_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Ymodem_Cmd_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_ymodem_cmd_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Ymodem_Cmd_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Obtain_Info_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_obtain_info_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Obtain_Info_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Obtain_Info_Ack_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_obtain_info_ack_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Obtain_Info_Ack_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    /**
     * The upgrade encoders through Tlv_Upgrade_Finish_Msg_Encode also frame with packed, so each
     * result overwrites msgBytes.
     */
    public static byte[] Tlv_Upgrade_Req_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_upgrade_req_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Upgrade_Req_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Upgrade_Req_Ack_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_upgrade_req_ack_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Upgrade_Req_Ack_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Upgrade_Info_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_upgrade_info_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Upgrade_Info_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Upgrade_Info_Ack_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_upgrade_info_ack_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Upgrade_Info_Ack_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Upgrade_Data_Pack_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_upgrade_data_pack_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Upgrade_Data_Pack_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    public static byte[] Tlv_Upgrade_Data_Pack_Ack_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_upgrade_data_pack_ack_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Upgrade_Data_Pack_Ack_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }

    /**
     * Last wrapper; like the others, the frame it returns is also left in msgBytes until the next
     * packed call.
     */
    public static byte[] Tlv_Upgrade_Finish_Msg_Encode(Single_Tlv_Message_Typedef.ByReference pTlv_msg, tlv_upgrade_finish_t.ByReference pMsg) {
        CLibrary.INSTANCE.Tlv_Upgrade_Finish_Msg_Encode(pTlv_msg, pMsg);
        return packed(pTlv_msg);
    }


}
