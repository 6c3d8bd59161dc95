/*
 * Declares the Java side of a native library loaded through JNA: calls for numeric and string
 * parameter access, a routine named get_crc32, a character-at-a-time frame parser, and 32 message
 * kinds that each have a Decode and an Encode function. Every frame-level call shares one frame
 * structure type from single_tlv_frame, while each message kind has its own payload structure from
 * single_tlv_message. Callers go through the shared INSTANCE proxy, and results come back through
 * by-reference holders and structures. Java byte is signed, so any byte value above 127 is passed
 * or returned as a negative number with the same bit pattern.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByteByReference;
import com.sun.jna.ptr.FloatByReference;

public interface CLibrary extends Library {
    /**
     * Interface fields are implicitly static and final, so the library is loaded once, when
     * CLibrary is first initialised. If the library cannot be found, the class fails to initialise
     * and every later use of CLibrary fails too. JNA binds each method below to the native symbol
     * with the same name.
     */
    public CLibrary INSTANCE = Native.loadLibrary("msacode", CLibrary.class);

    /**
     * para is a raw Pointer, so JNA passes the address as is and copies nothing; the memory it
     * points to must stay allocated for the call. As with the other byte arguments, an addr of
     * 0x90 is written (byte) 0x90, which is -112 in Java but the same bits on the native side.
     */
    public byte Add_Para(byte addr, byte idx, byte param_type, Pointer para);

    /**
     * idx and value are both passed as pointers, so the native side can write through either one.
     * Read their getValue() only after the call returns.
     */
    public byte Get_Para_Value(byte addr, ByteByReference idx, FloatByReference value);

    /**
     * The length comes back through the by-reference holder and the string data into the array,
     * which must be large enough for the longest string.
     */
    public byte Get_String_Para_Value(byte addr, ByteByReference len, byte[] value);

    /**
     * JNA copies data into native memory for the call and back afterwards. The int is passed
     * beside it unchanged, and the native result arrives as a Java long.
     */
    public long get_crc32(byte[] data, int i);

    /**
     * The float goes by value and only the byte result comes back, so Get_Para_Value is the way to
     * read the value afterwards.
     */
    public byte Set_Para_Value(byte addr, byte idx, float value);

    /**
     * The native side reads the string from the array.
     */
    public byte Set_String_Para_Value(byte addr, byte[] value);

    /**
     * Unlike the functions below, msg is a plain Structure rather than ByReference. JNA still
     * passes it as a pointer by default, writing its fields to native memory before the call and
     * reading them back afterwards, so anything the native side computes into the frame shows up
     * in msg's Java fields.
     */
    public void Single_Tlv_Cal_CheckSum(single_tlv_frame.Single_Tlv_Message_Typedef msg);

    /**
     * The native side receives the frame's address and can fill it in. The Java fields reflect
     * that only after the call, when JNA reads the structure back.
     */
    public void Single_Tlv_Init_Message(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg);

    /**
     * The same structure type is passed by pointer to every Single_Tlv_Parse_Char call. Any
     * progress the native side records there carries over from one character to the next only as
     * long as the same object is reused.
     */
    public void Single_Tlv_Init_Parse_Status(single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference parse_status);

    /**
     * Feeds one character per call. in_char is a Java short, so widen a received byte with b &
     * 0xFF: byte -1 then arrives as 255, whereas a plain cast would pass -1. msg and parse_status
     * are read back after each call, so their Java fields show whatever the native parser wrote
     * for that character.
     */
    public void Single_Tlv_Parse_Char(short in_char, single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference parse_status, single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg);

    /**
     * Each of the 32 message kinds from here on has a Decode and an Encode function, taking the
     * shared frame structure and that kind's own payload structure, both by reference. JNA writes
     * both structures to native memory before the call and reads both back afterwards, so the Java
     * fields of whichever structure the native side fills are current only once the call returns.
     */
    public void Tlv_Address_Set_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_address_set_t.ByReference address_set);

    public void Tlv_Address_Set_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_address_set_t.ByReference address_set);

    public void Tlv_App_Camera_Ctrl_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_app_camera_ctrl_t.ByReference camera_ctrl);

    public void Tlv_App_Camera_Ctrl_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_app_camera_ctrl_t.ByReference camera_ctrl);

    public void Tlv_App_Ctrl_Data_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_app_ctrl_data_t.ByReference ctrl_data);

    public void Tlv_App_Ctrl_Data_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_app_ctrl_data_t.ByReference ctrl_data);

    public void Tlv_App_Gimbal_Fdb_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_app_gimbal_fdb_t.ByReference gimbal_fdb);

    public void Tlv_App_Gimbal_Fdb_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_app_gimbal_fdb_t.ByReference gimbal_fdb);

    /**
     * The four Tlv_Cal_ kinds follow the same pattern, each with its own payload type.
     */
    public void Tlv_Cal_Motor_Elec_Zero_Pos_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_motor_elec_zero_pos_t.ByReference motor_pos);

    public void Tlv_Cal_Motor_Elec_Zero_Pos_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_motor_elec_zero_pos_t.ByReference motor_pos);

    public void Tlv_Cal_Motor_Torque_Dir_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_motor_torque_dir_t.ByReference torque_dir);

    public void Tlv_Cal_Motor_Torque_Dir_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_motor_torque_dir_t.ByReference torque_dir);

    public void Tlv_Cal_Sensor_Ack_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_sensor_ack_t.ByReference sensor_ack);

    public void Tlv_Cal_Sensor_Ack_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_sensor_ack_t.ByReference sensor_ack);

    public void Tlv_Cal_Sensor_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_sensor_t.ByReference sensor);

    public void Tlv_Cal_Sensor_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cal_sensor_t.ByReference sensor);

    public void Tlv_Cmd_Ack_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cmd_ack_t.ByReference cmd_ack);

    public void Tlv_Cmd_Ack_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cmd_ack_t.ByReference cmd_ack);

    public void Tlv_Cmd_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cmd_t.ByReference cmd);

    public void Tlv_Cmd_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_cmd_t.ByReference cmd);

    public void Tlv_Ctrl_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ctrl_t.ByReference ctrl);

    public void Tlv_Ctrl_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ctrl_t.ByReference ctrl);

    public void Tlv_Imu_Data_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_imu_data_t.ByReference imu_data);

    public void Tlv_Imu_Data_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_imu_data_t.ByReference imu_data);

    public void Tlv_Key_Joy_Data_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_key_joy_data_t.ByReference key_joy_data);

    public void Tlv_Key_Joy_Data_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_key_joy_data_t.ByReference key_joy_data);

    public void Tlv_Obtain_Info_Ack_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_obtain_info_ack_t.ByReference obtain_info_ack);

    public void Tlv_Obtain_Info_Ack_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_obtain_info_ack_t.ByReference obtain_info_ack);

    public void Tlv_Obtain_Info_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_obtain_info_t.ByReference obtain_info);

    public void Tlv_Obtain_Info_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_obtain_info_t.ByReference obtain_info);

    /**
     * Tlv_Param_ and Tlv_String_Param_ each come in Request, Set and Value kinds, six in all, with
     * a separate payload type for every one.
     */
    public void Tlv_Param_Request_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_param_request_t.ByReference param_request);

    public void Tlv_Param_Request_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_param_request_t.ByReference param_request);

    public void Tlv_Param_Set_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_param_set_t.ByReference param_set);

    public void Tlv_Param_Set_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_param_set_t.ByReference param_set);

    public void Tlv_Param_Value_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_param_value_t.ByReference param_value);

    public void Tlv_Param_Value_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_param_value_t.ByReference param_value);

    public void Tlv_String_Param_Request_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_string_param_request_t.ByReference string_param_request);

    public void Tlv_String_Param_Request_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_string_param_request_t.ByReference string_param_request);

    public void Tlv_String_Param_Set_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_string_param_set_t.ByReference string_param_set);

    public void Tlv_String_Param_Set_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_string_param_set_t.ByReference string_param_set);

    public void Tlv_String_Param_Value_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_string_param_value_t.ByReference string_param_value);

    public void Tlv_String_Param_Value_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_string_param_value_t.ByReference string_param_value);

    public void Tlv_Torque_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_torque_t.ByReference torque);

    public void Tlv_Torque_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_torque_t.ByReference torque);

    /**
     * There are seven Tlv_Upgrade_ kinds: request, info, data pack and finish, with an ack kind
     * for all of them except finish.
     */
    public void Tlv_Upgrade_Data_Pack_Ack_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_data_pack_ack_t.ByReference upgrade_data_pack_ack);

    public void Tlv_Upgrade_Data_Pack_Ack_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_data_pack_ack_t.ByReference upgrade_data_pack_ack);

    public void Tlv_Upgrade_Data_Pack_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_data_pack_t.ByReference upgrade_data_pack);

    public void Tlv_Upgrade_Data_Pack_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_data_pack_t.ByReference upgrade_data_pack);

    public void Tlv_Upgrade_Finish_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_finish_t.ByReference upgrade_finish);

    public void Tlv_Upgrade_Finish_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_finish_t.ByReference upgrade_finish);

    public void Tlv_Upgrade_Info_Ack_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_info_ack_t.ByReference upgrade_info_ack);

    public void Tlv_Upgrade_Info_Ack_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_info_ack_t.ByReference upgrade_info_ack);

    public void Tlv_Upgrade_Info_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_info_t.ByReference upgrade_info);

    public void Tlv_Upgrade_Info_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_info_t.ByReference upgrade_info);

    public void Tlv_Upgrade_Req_Ack_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_req_ack_t.ByReference upgrade_req_ack);

    public void Tlv_Upgrade_Req_Ack_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_req_ack_t.ByReference upgrade_req_ack);

    public void Tlv_Upgrade_Req_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_req_t.ByReference upgrade_req);

    public void Tlv_Upgrade_Req_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_upgrade_req_t.ByReference upgrade_req);

    /**
     * The last three kinds are Tlv_Ymodem_ Cmd, Soh and Stx.
     */
    public void Tlv_Ymodem_Cmd_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ymodem_cmd_t.ByReference ymodem_cmd);

    public void Tlv_Ymodem_Cmd_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ymodem_cmd_t.ByReference ymodem_cmd);

    public void Tlv_Ymodem_Soh_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ymodem_soh_t.ByReference ymodem_soh);

    public void Tlv_Ymodem_Soh_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ymodem_soh_t.ByReference ymodem_soh);

    public void Tlv_Ymodem_Stx_Msg_Decode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ymodem_stx_t.ByReference ymodem_stx);

    /**
     * Like every Encode here it returns nothing, so its output can only be read from the two
     * structures after the call.
     */
    public void Tlv_Ymodem_Stx_Msg_Encode(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg, single_tlv_message.tlv_ymodem_stx_t.ByReference ymodem_stx);
}
