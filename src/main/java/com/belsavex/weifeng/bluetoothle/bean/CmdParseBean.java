/*
 * Holds one frame being decoded by CamCMD.Cam_Parse_Byte: the command byte, the 16-bit length
 * built from two bytes, the payload, and buf, a raw copy of the frame from the length high byte
 * through the check byte that the checksum step reads back.
 */
package com.belsavex.weifeng.bluetoothle.bean;

public class CmdParseBean {
            public static final int CDP_Head1 = 0x00;				// 帧头1
            public static final int CDP_Head2 =	0x01;				// 帧头2
            public static final int CDP_Cmd   = 0x02;			    // 命令
            public static final int CDP_Len_H = 0x03;				// 长度h
            public static final int CDP_Len_L =	0x04;				// 长度l
            public static final int CDP_Arg   = 0x05;			    // 开始data
            public static final int CDP_Crc =0x06;				// 校验

            public static final int Frame_Cmd = 0x00;
            public static final int Frame_Ack = 0x01;

            public int state = 0;
            //帧类型 Frame_Cmd / Frame_Ack
            public int type = 1;
            public byte ack;

            /**
             * Starts at 0, which the parser's high-byte step depends on.
             */
            public short len;
            public byte cmd;
            public byte crc;
            public byte[] payload;
            /**
             * Sized MAX_LEN + 3 = 303 to fit two length bytes, a full payload and the check byte.
             */
            public byte[] buf = new byte[CamCMD.MAX_LEN + CamCMD.SINGLE_TLV_DATA_OFFSET - 2];
            public int count = 0;
}
