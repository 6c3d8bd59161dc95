/*
 * Keeps an in-memory cache of float and string parameters, one record per board address and
 * parameter id, and exchanges them with the device over Bluetooth LE. init seeds both lists with
 * fixed address and id pairs. The set methods write a new value into every matching record and
 * then send it, while sendFloatParameterSet and sendStringParameterSet only transmit what is
 * already cached. The request methods ask the device for a value without touching the cache. The
 * processRx methods decode incoming frames through the native library and copy the result into
 * matching records, so only pairs already in the lists can be set or updated.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

import android.content.Context;
import android.os.SystemClock;

import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;

import java.util.ArrayList;

/**
 * 参数管理类
 */

public class WFParameters {

    /**
     * Single instance returned by getInstance; created on the first call and then kept in this
     * static field.
     */
    private static WFParameters WFParameters;
    private Context mContext;
    /**
     * Cached float parameters; addFloatParametersWithAddr keeps at most one entry per address and
     * id pair, and every lookup scans the list linearly.
     */
    ArrayList<single_tlv_message.tlv_param_value_t.ByReference> mfloatArr;
    /**
     * Cached string parameters, kept unique per address and id in the same way, with values held
     * as raw bytes.
     */
    ArrayList<single_tlv_message.tlv_string_param_value_t.ByReference> mstringArr;
    private ParameterReceiveListener parameterReceiveListener;

    private WFParameters(Context mContext) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity or other short-lived context.
        this.mContext = mContext.getApplicationContext();
        init();
    }

    /**
     * The context passed on the first call is the one kept; contexts passed on later calls are
     * ignored.
     */
    public static WFParameters getInstance(Context context) {

        if (WFParameters != null) {
            return WFParameters;
        }

        return WFParameters = new WFParameters(context);
    }

    /**
     * Replaces both lists, so calling it again discards every cached value. It seeds 24 float
     * entries (ids 0, 1, 9, 19 and 21 on all three boards, ids 22 to 29 on AHRS, id 40 on
     * JOY_STICK) and 22 string entries (ids 2 to 8 on all three boards, id 10 on JOY_STICK), each
     * starting at zero or an empty byte array.
     */
    public void init() {
        mfloatArr = new ArrayList<>();
        mstringArr = new ArrayList<>();

        addFloatParametersWithAddr(BoardAddr.JOY_STICK, 0);
        addFloatParametersWithAddr(BoardAddr.MOTOR_ADDR, 0);
        addFloatParametersWithAddr(BoardAddr.AHRS, 0);

        addFloatParametersWithAddr(BoardAddr.JOY_STICK, 1);
        addFloatParametersWithAddr(BoardAddr.MOTOR_ADDR, 1);
        addFloatParametersWithAddr(BoardAddr.AHRS, 1);

        addFloatParametersWithAddr(BoardAddr.JOY_STICK, 9);
        addFloatParametersWithAddr(BoardAddr.MOTOR_ADDR, 9);
        addFloatParametersWithAddr(BoardAddr.AHRS, 9);

        addFloatParametersWithAddr(BoardAddr.AHRS, 22);
        addFloatParametersWithAddr(BoardAddr.AHRS, 23);
        addFloatParametersWithAddr(BoardAddr.AHRS, 24);
        addFloatParametersWithAddr(BoardAddr.AHRS, 25);
        addFloatParametersWithAddr(BoardAddr.AHRS, 26);
        addFloatParametersWithAddr(BoardAddr.AHRS, 27);
        addFloatParametersWithAddr(BoardAddr.AHRS, 28);
        addFloatParametersWithAddr(BoardAddr.AHRS, 29);

        addFloatParametersWithAddr(BoardAddr.AHRS, 19);
        addFloatParametersWithAddr(BoardAddr.MOTOR_ADDR, 19);
        addFloatParametersWithAddr(BoardAddr.JOY_STICK, 19);

        addFloatParametersWithAddr(BoardAddr.AHRS, 21);
        addFloatParametersWithAddr(BoardAddr.MOTOR_ADDR, 21);
        addFloatParametersWithAddr(BoardAddr.JOY_STICK, 21);

        addFloatParametersWithAddr(BoardAddr.JOY_STICK, 40);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 2);
        addStringParametersWithAddr(BoardAddr.MOTOR_ADDR, 2);
        addStringParametersWithAddr(BoardAddr.AHRS, 2);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 3);
        addStringParametersWithAddr(BoardAddr.MOTOR_ADDR, 3);
        addStringParametersWithAddr(BoardAddr.AHRS, 3);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 4);
        addStringParametersWithAddr(BoardAddr.MOTOR_ADDR, 4);
        addStringParametersWithAddr(BoardAddr.AHRS, 4);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 5);
        addStringParametersWithAddr(BoardAddr.MOTOR_ADDR, 5);
        addStringParametersWithAddr(BoardAddr.AHRS, 5);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 6);
        addStringParametersWithAddr(BoardAddr.MOTOR_ADDR, 6);
        addStringParametersWithAddr(BoardAddr.AHRS, 6);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 7);
        addStringParametersWithAddr(BoardAddr.MOTOR_ADDR, 7);
        addStringParametersWithAddr(BoardAddr.AHRS, 7);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 8);
        addStringParametersWithAddr(BoardAddr.MOTOR_ADDR, 8);
        addStringParametersWithAddr(BoardAddr.AHRS, 8);

        addStringParametersWithAddr(BoardAddr.JOY_STICK, 10);
    }


    /**
     * Adds a zero-valued record unless one with the same address and id already exists, in which
     * case nothing changes; addr and id are narrowed to short when stored.
     */
    public void addFloatParametersWithAddr(int addr, int id) {
        single_tlv_message.tlv_param_value_t.ByReference bit32normal = new single_tlv_message.tlv_param_value_t.ByReference();
        single_tlv_message.tlv_param_value_t.ByReference newNormal = new single_tlv_message.tlv_param_value_t.ByReference();

        for (int i = 0; i < mfloatArr.size(); i++) {
            bit32normal = mfloatArr.get(i);
            if (bit32normal.param_id == id && bit32normal.param_addr == addr) {
                return;
            }
        }

        newNormal.param_addr = (short) addr;
        newNormal.param_id = (short) id;
        newNormal.param_value = 0;
        mfloatArr.add(newNormal);

    }

    /**
     * String counterpart of addFloatParametersWithAddr: a duplicate pair is ignored and a new
     * record starts with a zero-length byte array.
     */
    public void addStringParametersWithAddr(int addr, int id) {
        single_tlv_message.tlv_string_param_value_t.ByReference bit32normal = new single_tlv_message.tlv_string_param_value_t.ByReference();
        single_tlv_message.tlv_string_param_value_t.ByReference newNormal = new single_tlv_message.tlv_string_param_value_t.ByReference();

        for (int i = 0; i < mstringArr.size(); i++) {
            bit32normal = mstringArr.get(i);
            if (bit32normal.param_id == id && bit32normal.param_addr == addr) {
                return;
            }
        }

        newNormal.param_addr = (short) addr;
        newNormal.param_id = (short) id;
        newNormal.param_value = "".getBytes();

        mstringArr.add(newNormal);

    }

    /**
     * Finds the cached record with exactly this address and id and sends its current value as a
     * parameter-set message; if no record matches, nothing is sent. The value must already be in
     * the cache, which is why the set methods write it there before calling this.
     */
    public void sendFloatParameterSet(int addr, int id) {
        byte[] param_set_buffer;
        single_tlv_message.tlv_param_value_t.ByReference value;
        value = new single_tlv_message.tlv_param_value_t.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg;
        msg = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        single_tlv_message.tlv_param_set_t.ByReference message;

        message = new single_tlv_message.tlv_param_set_t.ByReference();

        for (int i = 0; i < mfloatArr.size(); i++) {
            value = mfloatArr.get(i);
            if (value.param_id == id && value.param_addr == addr) {
                message.param_addr = value.param_addr;
                message.param_id = value.param_id;
                message.param_value = value.param_value;


                // The encoder fills the frame structure msg and returns the bytes to queue for
                // transmission; the same frame object is reused for every match.
                param_set_buffer = MobileCmdPack.Tlv_Param_Set_Msg_Encode(msg, message);
                BluetoothLeSender.getInstance(mContext).sendbyteArrayQueue(param_set_buffer);
                // Blocks the calling thread for 100 ms after each queued message, so consecutive
                // sends are spaced apart.
                SystemClock.sleep(100);
            }
        }
    }

    /**
     * Copies the cached string bytes into the 20-byte message field and zero-fills the rest. A
     * cached value longer than 20 bytes is cut to the length of the field.
     */
    public void sendStringParameterSet(int addr, int id) {
        byte[] param_set_buffer;
        single_tlv_message.tlv_string_param_value_t.ByReference value;
        value = new single_tlv_message.tlv_string_param_value_t.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg;
        msg = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        single_tlv_message.tlv_string_param_set_t.ByReference message;

        message = new single_tlv_message.tlv_string_param_set_t.ByReference();


        for (int i = 0; i < mstringArr.size(); i++) {
            value = mstringArr.get(i);
            if (value.param_id == id && value.param_addr == addr) {
                message.param_addr = value.param_addr;
                message.param_id = value.param_id;
                // The cached array may be empty for a record that was only seeded; then nothing is
                // copied and the zero-fill loop sends 20 zero bytes.
                byte[] param_value = value.param_value;

                for (int j = 0; j < Math.min(param_value.length, message.param_value.length); j++) {
                    message.param_value[j] = param_value[j];
                }
                // 剩余字节补0
                for (int k = param_value.length; k < 20; k++) {
                    message.param_value[k] = 0;
                }

                param_set_buffer = MobileCmdPack.Tlv_String_Param_Set_Msg_Encode(msg, message);
                BluetoothLeSender.getInstance(mContext).sendbyteArrayQueue(param_set_buffer);

                SystemClock.sleep(100);
            }
        }
    }

    /**
     * Sends a string-parameter request for this address and id even if the pair is not cached; it
     * neither reads nor changes the cache, and a reply passed to processRxStrParamter is kept only
     * if a matching record exists.
     */
    public void sendStringParameterRequest(int addr, int id) {
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference frame;
        frame = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();


        single_tlv_message.tlv_string_param_request_t.ByReference requestStr = new single_tlv_message.tlv_string_param_request_t.ByReference();


        requestStr.param_addr = (short) addr;
        requestStr.param_id = (short) id;
        byte[] bytes = MobileCmdPack.Tlv_String_Param_Request_Msg_Encode(frame, requestStr);
        BluetoothLeSender.getInstance(mContext).sendbyteArrayQueue(bytes);
    }

    /**
     * Float counterpart of sendStringParameterRequest; like it, it returns right after queuing
     * without the 100 ms pause.
     */
    public void sendFloatParameterRequest(int addr, int id) {

        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference frame = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        single_tlv_message.tlv_param_request_t.ByReference requestStr = new single_tlv_message.tlv_param_request_t.ByReference();


        requestStr.param_addr = (short) addr;
        requestStr.param_id = (short) id;
        byte[] bytes = MobileCmdPack.Tlv_Param_Request_Msg_Encode(frame, requestStr);
        BluetoothLeSender.getInstance(mContext).sendbyteArrayQueue(bytes);
    }


    /**
     * Treats paramAddr as a bit mask over BoardAddr values: every record with this id whose
     * address shares a bit with the mask gets the new value and is sent. For example, paramAddr
     * 0x07 with id 0 updates and sends the JOY_STICK, MOTOR_ADDR and AHRS records, taking about
     * 300 ms because of the pause after each send, while 0x02 touches only the MOTOR_ADDR record.
     */
    public void setFloatParameterValueWithParamAddr(int paramAddr, int paramId, float value) {
        single_tlv_message.tlv_param_value_t.ByReference param;
        param = new single_tlv_message.tlv_param_value_t.ByReference();


        for (int i = 0; i < mfloatArr.size(); i++) {
            param = mfloatArr.get(i);
            if (param.param_id == paramId && (param.param_addr & paramAddr) != 0) {
                param.param_value = value;
                // Passes the record's own address rather than the mask because
                // sendFloatParameterSet matches addresses exactly.
                sendFloatParameterSet(param.param_addr, paramId);
            }
        }
    }

    /**
     * String counterpart of setFloatParameterValueWithParamAddr with the same mask rule; the text
     * is stored as bytes in the platform default charset, and a null value throws only once a
     * record matches.
     */
    public void setStringParameterValueWithParamAddr(int paramAddr, int paramId, String value) {
        single_tlv_message.tlv_string_param_value_t.ByReference param;
        param = new single_tlv_message.tlv_string_param_value_t.ByReference();


        for (int i = 0; i < mstringArr.size(); i++) {
            param = mstringArr.get(i);
            if (param.param_id == paramId && (param.param_addr & paramAddr) != 0) {
                param.param_value = value.getBytes();
                sendStringParameterSet(param.param_addr, paramId);
            }
        }
    }

    /**
     * Handles only TLV_PARAM_VALUE frames and ignores any other message id. The native decoder
     * fills a temporary structure whose value is copied into the record with the same exact
     * address and id; a reply for a pair that was never seeded is dropped, not added.
     */
    public void processRxFloatParameter(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg) {

        single_tlv_message.tlv_param_value_t.ByReference tlv_param_value;
        tlv_param_value = new single_tlv_message.tlv_param_value_t.ByReference();

        single_tlv_message.tlv_param_value_t.ByReference item;
        item = new single_tlv_message.tlv_param_value_t.ByReference();

        if (msg.msgid == single_tlv_message.Tlv_Msgid_Enum.TLV_PARAM_VALUE) {
            CLibrary.INSTANCE.Tlv_Param_Value_Msg_Decode(msg, tlv_param_value);
            for (int i = 0; i < mfloatArr.size(); i++) {
                item = mfloatArr.get(i);
                if (item.param_id == tlv_param_value.param_id && item.param_addr == tlv_param_value.param_addr) {
                    item.param_value = tlv_param_value.param_value;
                }
            }


        }
    }

    /**
     * Same flow for TLV_STRING_PARAM_VALUE frames; the matching record then holds the decoded
     * structure's byte array itself rather than a copy.
     */
    public void processRxStrParamter(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg) {

        single_tlv_message.tlv_string_param_value_t.ByReference tlv_param_value;
        tlv_param_value = new single_tlv_message.tlv_string_param_value_t.ByReference();

        single_tlv_message.tlv_string_param_value_t.ByReference item;
        item = new single_tlv_message.tlv_string_param_value_t.ByReference();

        if (msg.msgid == single_tlv_message.Tlv_Msgid_Enum.TLV_STRING_PARAM_VALUE) {

            CLibrary.INSTANCE.Tlv_String_Param_Value_Msg_Decode(msg, tlv_param_value);
            for (int i = 0; i < mstringArr.size(); i++) {

                item = mstringArr.get(i);
                if (item.param_id == tlv_param_value.param_id && item.param_addr == tlv_param_value.param_addr) {

                    item.param_value = tlv_param_value.param_value;

                }
            }

        }
    }

    /**
     * Stores a single listener, replacing any previous one; passing null clears it.
     */
    public void setParameterReceiveListener(ParameterReceiveListener parameterReceiveListener) {
        this.parameterReceiveListener = parameterReceiveListener;
    }

    /**
     * Callbacks carrying one received float or string parameter record.
     */
    public interface ParameterReceiveListener {
        public void floatParamters(single_tlv_message.tlv_param_value_t.ByReference item);

        public void stringParameters(single_tlv_message.tlv_string_param_value_t.ByReference item);
    }

    /**
     * Each board address is a single bit so addresses can be combined into masks for the set
     * methods; THREE_BOARD is 0x01 | 0x02 | 0x04 and selects all three boards.
     */
    public interface BoardAddr {
        public static final byte JOY_STICK = 0x01;
        public static final byte MOTOR_ADDR = 0x02;
        public static final byte AHRS = 0x04;
        public static final byte THREE_BOARD = 0x07;

    }


 }
