/*
 * Assembles command frames from a field-per-byte model of a packet. Each builder creates a fresh
 * Comm_port, sets address, length and two command bytes, allocates a payload of length minus two,
 * and fills it. It then calls Return_Comm_port_XOR for the checksum and Send_Comm_port to
 * serialise the result as 0x55 0xAA, address, length, command bytes, payload, checksum and 0xF0,
 * which is payload size plus eight bytes. The checksum has to be computed after the payload is
 * filled, because Send_Comm_port copies XOR_CRC as stored. Builders only ever modify the new
 * object, never the instance they are called on.
 */
package com.belsavex.weifeng.constant;

import com.belsavex.weifeng.utils.LogUtils;

public class Comm_port {

    public static final String TAG = "Comm_port";

    /**
     * Header and end markers are initialised per instance; Send_Comm_port reads them from the
     * object passed in, so each freshly created builder object supplies the defaults.
     */
    byte HEAD0 = 0x55;
    byte HEAD1 = (byte) 0xaa;
    byte Addr;
    /**
     * Counts the two command bytes plus the payload; every builder sizes Data_Buff as Leng minus
     * 2.
     */
    byte Leng;
    byte COMM0;
    byte COMM1;
    byte Data_Buff[];
    byte XOR_CRC;
    byte END_F = (byte) 0xf0;

    /**
     * XORs address, length and both command bytes, then every payload byte. Example for
     * send_upgrade: 0x01^0x02^0x50^0x00 = 0x53, giving the frame 55 AA 01 02 50 00 53 F0.
     */
    public byte Return_Comm_port_XOR(Comm_port mcom) {
        byte CMD_XOR = 0;
        CMD_XOR = (byte) (CMD_XOR ^ mcom.Addr);
        CMD_XOR = (byte) (CMD_XOR ^ mcom.Leng);
        CMD_XOR = (byte) (CMD_XOR ^ mcom.COMM0);
        CMD_XOR = (byte) (CMD_XOR ^ mcom.COMM1);
        // Leng is a signed byte, so the payload is folded in only for Leng 3 to 127; at Leng 2
        // Data_Buff is empty anyway, while the loop length comes from the array, not from Leng.
        if (mcom.Leng - 2 > 0) {
            for (int i = 0; i < mcom.Data_Buff.length; i++) {
                CMD_XOR = (byte) (CMD_XOR ^ mcom.Data_Buff[i]);
            }
        }
        return CMD_XOR;
    }

    /**
     * Data_Buff must be non-null. The checksum and terminator land right after the payload at 6+n
     * and 7+n, so an empty payload gives an 8-byte frame and a 12-byte payload a 20-byte one.
     */
    public byte[] Send_Comm_port(Comm_port mcom) {
        byte mbuff[] = new byte[8 + mcom.Data_Buff.length];
        mbuff[0] = mcom.HEAD0;
        mbuff[1] = mcom.HEAD1;
        mbuff[2] = mcom.Addr;
        mbuff[3] = mcom.Leng;
        mbuff[4] = mcom.COMM0;
        mbuff[5] = mcom.COMM1;
        for (int i = 0; i < mcom.Data_Buff.length; i++) {
            mbuff[6 + i] = mcom.Data_Buff[i];
        }
        mbuff[6 + mcom.Data_Buff.length] = mcom.XOR_CRC;
        mbuff[7 + mcom.Data_Buff.length] = mcom.END_F;
        return mbuff;
    }

    public byte[] send_upgrade() {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        mcon.COMM0 = 0x50;
        mcon.COMM1 = 0x00;
        // Leng 2 gives an empty payload, so only the command bytes feed the checksum.
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    public byte[] send_Product_Name() {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        mcon.COMM0 = (byte) 0xFA;
        mcon.COMM1 = 0x00;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    public byte[] sendConfigInfo() {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        // 0xE0 here, while send_Balance_ajustment, Send_Suidong_Speed_set and send_Check_Country
        // share COMM0 0xE1 and are told apart only by COMM1 (0x22, 0x44, 0xC0).
        mcon.COMM0 = (byte) 0xE0;
        mcon.COMM1 = 0x00;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);


        return Send_Comm_port(mcon);
    }

    /**
     * data needs at least two bytes; only data[0] and data[1] are sent, in that order, and any
     * further bytes are ignored.
     */
    public byte[] send_Balance_ajustment(byte[] data) {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x04;
        mcon.COMM0 = (byte) 0xE1;
        mcon.COMM1 = 0x22;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.Data_Buff[0] = data[0];
        mcon.Data_Buff[1] = data[1];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * Builds a 12-byte payload for a 20-byte frame: byte 0 holds the mode flags, byte 1 is always
     * zero, bytes 2 to 5 hold the button direction and speed, and bytes 6 and 7 hold the joystick
     * values. Bytes 8 to 11 are never written and stay zero.
     */
    public byte[] Send_APP_Control(byte Follow_MODE_STA, byte H_V_MODE_STA, byte RUN_MODE_STA, byte Button_mode, byte speeed_cmd1, int user_X_data, int user_Y_data) {
        byte user_button[] = new byte[3];
        byte button_buffer = 0;
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x0E;
        mcon.COMM0 = (byte) 0xF7;
        mcon.COMM1 = 0x0C;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        //模式按钮
        user_button[0] = Follow_MODE_STA;
        user_button[1] = H_V_MODE_STA;
        user_button[2] = RUN_MODE_STA;
        // Bitwise OR merges the three status bytes into one, e.g. 0x01 | 0x10 | 0x00 gives 0x11.
        mcon.Data_Buff[0] = (byte) (user_button[0] | user_button[1] | user_button[2]);
        LogUtils.i(TAG, "模式选择的数据" + mcon.Data_Buff[0]);

        mcon.Data_Buff[1] = button_buffer;
        //上下左右 keep|速度 按钮 keep | 上下左右摇杆 速度

        if (Button_mode == USER_NULL) {
            mcon.Data_Buff[2] = (byte) 0;
            mcon.Data_Buff[3] = 0;
            mcon.Data_Buff[4] = (byte) 0;
            mcon.Data_Buff[5] = 0;
        } else if (Button_mode == USER_LEFT) {
            mcon.Data_Buff[2] = (byte) 0x80;
            mcon.Data_Buff[3] = speeed_cmd1;
        } else if (Button_mode == USER_RIGHT) {
            mcon.Data_Buff[2] = (byte) 0x00;
            mcon.Data_Buff[3] = (byte) -speeed_cmd1;
        } else if (Button_mode == USER_UP) {
            mcon.Data_Buff[4] = (byte) 0x00;
            mcon.Data_Buff[5] = (byte) -speeed_cmd1;
        } else if (Button_mode == USER_DOWN) {
            mcon.Data_Buff[4] = (byte) 0x80;
            mcon.Data_Buff[5] = speeed_cmd1;
        }
        //摇杆速度x， 摇杆速度y
        mcon.Data_Buff[6] = (byte) (user_X_data / 256);
        mcon.Data_Buff[7] = (byte) (user_Y_data / 256);
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * Tags compared against Button_mode in Send_APP_Control; they select a branch and are never
     * written into the frame.
     */
    public final static byte USER_NULL = 0x0B;
    public final static byte USER_UP = 0x16;
    public final static byte USER_DOWN = 0x21;
    public final static byte USER_LEFT = 0x2C;
    public final static byte USER_RIGHT = 0x37;

    /**
     * Same 0xF7 0x0C frame and mode byte as Send_APP_Control, but bytes 2 to 7 come from the first
     * two bytes of each array, so each array must hold at least two bytes. Bytes 8 to 11 stay
     * zero.
     */
    public byte[] Send_LapseTime_Control(byte Follow_MODE_STA, byte H_V_MODE_STA, byte RUN_MODE_STA, byte timeGrouph[], byte timeGrouph1[], byte timeGrouph2[]) {
        byte user_button[] = new byte[3];
        byte button_buffer = 0;
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x0E;
        mcon.COMM0 = (byte) 0xF7;
        mcon.COMM1 = 0x0C;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        //模式按钮
        user_button[0] = Follow_MODE_STA;
        user_button[1] = H_V_MODE_STA;
        user_button[2] = RUN_MODE_STA;
        mcon.Data_Buff[0] = (byte) (user_button[0] | user_button[1] | user_button[2]);
        mcon.Data_Buff[1] = button_buffer;
        //上下左右 keep|速度 按钮 keep | 上下左右摇杆 速度
        mcon.Data_Buff[2] = timeGrouph[0];
        mcon.Data_Buff[3] = timeGrouph[1];
        mcon.Data_Buff[4] = timeGrouph1[0];
        mcon.Data_Buff[5] = timeGrouph1[1];
        mcon.Data_Buff[6] = timeGrouph2[0];
        mcon.Data_Buff[7] = timeGrouph2[1];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * Like Send_LapseTime_Control, but with only two arrays; they fill payload bytes 2 to 5 and
     * bytes 6 to 11 stay zero.
     */
    public byte[] Send_FaceDetection_Control(byte Follow_MODE_STA, byte H_V_MODE_STA, byte RUN_MODE_STA, byte DetectionDistance[], byte DetectionAngle[]) {
        byte user_button[] = new byte[3];
        byte button_buffer = 0;
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x0E;
        mcon.COMM0 = (byte) 0xF7;
        mcon.COMM1 = 0x0C;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        //模式按钮
        user_button[0] = Follow_MODE_STA;
        user_button[1] = H_V_MODE_STA;
        user_button[2] = RUN_MODE_STA;
        mcon.Data_Buff[0] = (byte) (user_button[0] | user_button[1] | user_button[2]);
        mcon.Data_Buff[1] = button_buffer;
        //上下左右 keep|速度 按钮 keep | 上下左右摇杆 速度
        mcon.Data_Buff[2] = DetectionDistance[0];
        mcon.Data_Buff[3] = DetectionDistance[1];
        mcon.Data_Buff[4] = DetectionAngle[0];
        mcon.Data_Buff[5] = DetectionAngle[1];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    //设置底盘的速度
    public byte[] Send_Suidong_Speed_set(Suidong_Speed_Enum st/*摇杆的速度和随动的速度*/, int speed_fast, int speed_mid, int speed_slow) {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x06;
        mcon.COMM0 = (byte) 0xE1;
        mcon.COMM1 = 0x44;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        // Writes the fast speed into bytes 0 and 1, slow into byte 2 and mid into byte 3; passing
        // -1 for slow or mid leaves that byte zero. Ints are cast to byte, so 200 goes out as 0xC8
        // and 256 as 0x00. A null st throws NullPointerException here.
        switch (st) {
            case Suidong_Speed: //跟随 遥感
                mcon.Data_Buff[0] = (byte) speed_fast;//高速度
                mcon.Data_Buff[1] = (byte) speed_fast;
                if (speed_slow != -1) {
                    mcon.Data_Buff[2] = (byte) speed_slow;
                }
                if (speed_mid != -1) {
                    mcon.Data_Buff[3] = (byte) speed_mid;
                }
                break;
            case Yaogan_Speed:
                mcon.Data_Buff[0] = (byte) speed_fast;//高速度
                mcon.Data_Buff[1] = (byte) speed_fast;
                if (speed_slow != -1) {
                    mcon.Data_Buff[2] = (byte) speed_slow;
                }
                if (speed_mid != -1) {
                    mcon.Data_Buff[3] = (byte) speed_mid;
                }
                break;
        }
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * Selects the switch branch in Send_Suidong_Speed_set.
     */
    public enum Suidong_Speed_Enum {Suidong_Speed, Yaogan_Speed}

    public enum SYS_MODE_RUN_STA {SLEEP, NORMAL, SLEEP_TO_NORMAL, NROMAL_TO_SLEEP, Unknown}

    public enum SYS_H_V_MODE_STA {HOR_UP, VER_RIGHT, HOR_DOWN, VER_LEFT}//正手 横向 竖向 反手

    public enum SYS_Follow_MODE_STA {NONE_FOLLOW, X_Z_FOLLOW, Z_FOLLOW, TRACKER, LOCK, QUIT_TRACKER_LOCK, Unknown}

    /**
     * Wire values come from the explicit switch in Send_Chongdian_set, not from ordinals, so
     * reordering these constants does not change any frame.
     */
    public enum Chongdian_MODE_Enum {Only_Phfoto,Only_BTA,
        BAT_AND_PHFOTO, //插电
        BTA_LGET_PHTO//电池拍照
    }

    public byte[] Send_Chongdian_set(Chongdian_MODE_Enum mode) {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x03;
        mcon.COMM0 = (byte) 0xF3;
        mcon.COMM1 = 0x01;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        // Maps Only_Phfoto to 0, Only_BTA to 1, BAT_AND_PHFOTO to 2 and BTA_LGET_PHTO to 3 in the
        // single payload byte of a 9-byte frame; a null mode throws NullPointerException.
        switch (mode) {
            case BAT_AND_PHFOTO:
                mcon.Data_Buff[0] = 0x02;
                break;
            case BTA_LGET_PHTO:
                mcon.Data_Buff[0] = 0x03;
                break;
            case Only_Phfoto:
                mcon.Data_Buff[0] = 0x00;
                break;
            case Only_BTA:
                mcon.Data_Buff[0] = 0x01;
                break;
        }
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * 发送美国 欧洲 正常模式都可以.
     */
    public byte[] send_Check_Country() {

        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        mcon.COMM0 = (byte) 0xE1;
        mcon.COMM1 = (byte) 0xC0;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * Copies every byte of Anme_Buffer except its last into the 12-byte payload and zero-pads the
     * rest, so a 5-byte buffer contributes its first 4 bytes. A null buffer sends twelve zeros,
     * and a buffer longer than 13 bytes throws ArrayIndexOutOfBoundsException.
     */
    public byte[] Send_Ble_Name_set(byte[] Anme_Buffer) {

        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x0E;

        mcon.COMM0 = (byte) 0xF6;
        mcon.COMM1 = 0x0C;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        if (Anme_Buffer != null) {
            for (int i = 0; i < Anme_Buffer.length - 1; i++) {
                mcon.Data_Buff[i] = Anme_Buffer[i];
            }
        }
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * Empty-payload query; this method, Send_Software_Version and Send_USB_IS_Connet differ only
     * in COMM0 (0xF5, 0xF4, 0xF2).
     */
    public byte[] Send_Hardware_Version() {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        mcon.COMM0 = (byte) 0xF5;
        mcon.COMM1 = 0x00;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    public byte[] Send_Software_Version() {

        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        mcon.COMM0 = (byte) 0xF4;
        mcon.COMM1 = 0x00;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    public byte[] Send_USB_IS_Connet() {


        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        mcon.COMM0 = (byte) 0xF2;
        mcon.COMM1 = 0x00;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);

    }


    public byte[] Send_Take_Shoot() {
        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x02;
        mcon.COMM0 = (byte) 0xF8;
        // COMM1 is nonzero even though the payload is empty, so it still enters the checksum:
        // 0x01^0x02^0xF8^0x50 = 0xAB.
        mcon.COMM1 = 0x50;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

    /**
     * Like send_Balance_ajustment with COMM0 0x10: data must hold at least two bytes, and only the
     * first two are sent.
     */
    public byte[] send_Ymodem_Protecol(byte[] data) {

        Comm_port mcon = new Comm_port();
        mcon.Addr = 0x01;
        mcon.Leng = 0x04;
        mcon.COMM0 = 0x10;
        mcon.COMM1 = 0x22;
        mcon.Data_Buff = new byte[mcon.Leng - 2];
        mcon.Data_Buff[0] = data[0];
        mcon.Data_Buff[1] = data[1];
        mcon.XOR_CRC = Return_Comm_port_XOR(mcon);
        return Send_Comm_port(mcon);
    }

}
