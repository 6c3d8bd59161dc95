/*
 * Java mirror, through JNA, of a native single-TLV framing layer. It holds the frame marker bytes,
 * the byte offset of each header field, the message structure handed to the native encoders and
 * decoders, and the parser status structure with its state and result codes. The Structure
 * subclasses must keep the same field order and array sizes as the native structs, because JNA
 * lays memory out from getFieldOrder.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

import com.sun.jna.Structure;

import java.util.ArrayList;
import java.util.List;

public interface single_tlv_frame {


    /**
     * 帧格式：
     * STX 协议的帧头标志，0x55 0xAA，占2个字节。
     * MSG ID 消息类型，用于识别所传递消息的具体类型，占1个字节。
     * LEN 有效数据长度，占2个字节。
     * CHECK 校验字节，采用异或校验。
     * EOT 帧尾标志，0xF0。
     */

    //*************Define data structure**************
    public static final byte SINGLE_TLV_STX1 = 0x55;
    public static final byte SINGLE_TLV_STX2 = (byte) 0xAA;
    public static final byte SINGLE_TLV_EOT = (byte) 0xf0;


    public static final short SINGLE_TLV_STX1_OFFSET = 0;
    public static final short SINGLE_TLV_STX2_OFFSET = 1;
    ;
    public static final short SINGLE_TLV_MSGID_OFFSET = 2;
    public static final short SINGLE_TLV_LEN1_OFFSET = 3;
    public static final short SINGLE_TLV_LEN2_OFFSET = 4;
    /**
     * The payload starts after the two marker bytes, the message id and the two length bytes, so
     * payload byte n sits at offset 5 + n.
     */
    public static final short SINGLE_TLV_DATA_OFFSET = 5;

    /**
     * Message structure filled by native encode and decode calls; payload always has room for
     * SINGLE_TLV_MAX_LENGTH bytes, and length says how many of them hold data.
     */
    class Single_Tlv_Message_Typedef extends Structure {

        // Message ID
        public byte msgid;
        // Data check
        public byte check;
        // Length
        public short length;
        // Parameter data
        public byte[] payload = new byte[SINGLE_TLV_MAX_LENGTH];

        /**
         * JNA places the fields in memory in this order; a renamed or reordered field must still
         * match the native struct, or values are read from the wrong bytes.
         */
        @Override
        protected List<String> getFieldOrder() {
            List<String> elements = new ArrayList<String>();
            elements.add("msgid");
            elements.add("check");
            elements.add("length");
            elements.add("payload");
            return elements;
        }

        /**
         * JNA marker subclasses: ByReference is passed to native code as a pointer, ByValue as a
         * copy of the structure.
         */
        public static class ByReference extends Single_Tlv_Message_Typedef implements Structure.ByReference {
        }

        public static class ByValue extends Single_Tlv_Message_Typedef implements Structure.ByValue {
        }

    }

    /**
     * Parser progress that persists between native calls; payload_index counts the payload bytes
     * received so far.
     */
    public static class Single_Tlv_Parse_Status_Typedef extends Structure {

        // Byte/s received
        public short payload_index;
        // Message parseing state
        public int parse_state;
        // Parseing result
        public int parse_result;

        @Override
        protected java.util.List<String> getFieldOrder() {
            List<String> elements = new ArrayList<String>();
            elements.add("payload_index");
            elements.add("parse_state");
            elements.add("parse_result");
            return elements;
        }

        public static class ByReference extends Single_Tlv_Parse_Status_Typedef implements Structure.ByReference {
        }

        public static class ByValue extends Single_Tlv_Parse_Status_Typedef implements Structure.ByValue {
        }
    }

    /**
     * Sizes the payload array in Single_Tlv_Message_Typedef, so changing it changes the structure
     * size that native code sees.
     */
    public static final short SINGLE_TLV_MAX_LENGTH = 1100;


    /*! Parseing States. */

    static interface Single_Tlv_Parse_State_Enum {
        /**
         * States follow the order in which frame bytes arrive, from idle through the two markers,
         * message id, both length bytes, payload and XOR check to the end marker.
         */
        public static final int SINGLE_TLV_PARSE_STATE_IDLE = 0;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_STX1 = 1;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_STX2 = 2;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_MSGID = 3;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_LEN1 = 4;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_LEN2 = 5;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_PAYLOAD = 6;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_XOR = 7;
        public static final int SINGLE_TLV_PARSE_STATE_GOT_EOT = 8;
    }

    /* Parseing Results. */

    static interface Single_Tlv_Parse_Result_Enum {
        /**
         * Each BAD_ code names the frame field that failed its check.
         */
        public static final int SINGLE_TLV_PARSE_RESULT_NORMAL = 0;
        public static final int SINGLE_TLV_PARSE_RESULT_BAD_STX1 = 1;
        public static final int SINGLE_TLV_PARSE_RESULT_BAD_STX2 = 2;
        public static final int SINGLE_TLV_PARSE_RESULT_BAD_LEN = 3;
        public static final int SINGLE_TLV_PARSE_RESULT_BAD_XOR = 4;
        public static final int SINGLE_TLV_PARSE_RESULT_BAD_EOT = 5;
        public static final int SINGLE_TLV_PARSE_RESULT_SUCCESS = 6;
    }
}
