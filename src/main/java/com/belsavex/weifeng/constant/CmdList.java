/*
 * Builds fixed-layout command frames as byte arrays: 0x55 0xAA header, an address byte, a length
 * byte, two command bytes, any payload bytes, an XOR checksum of everything from the address byte
 * to the last payload byte, and a closing 0xF0. Each method rewrites one of the instance's
 * preallocated arrays in place and returns that same array object. Methods that share an array
 * therefore overwrite each other's frames, so a caller must send or copy a result before calling
 * another method on the same buffer. In sendVerifyStart, for example, the length byte 03 covers
 * the two command bytes plus the single cmd byte.
 */
package com.belsavex.weifeng.constant;

public class CmdList {


    /**
     * Shared 9-byte frame with one payload byte, reused by sendVerifyStart, sendStartAccelerated,
     * receive, sendChargMode, ChangeName and APPControl.
     */
    byte[] senddata = new byte[9];
    /**
     * Used only by sendRockerSpeed: 11 bytes, so there is room for three payload bytes (two
     * velocities and cmd).
     */
    byte[] sendSpeed = new byte[11];
    /**
     * Shared 8-byte frame with no payload, reused by sendzitaiStart, sendChargState,
     * SoftwareVersion, HardwareVersion, test2 and gyroscopeSend.
     */
    byte[] senddata8 = new byte[8];
    /**
     * Used only by ChargeMode, so its result is not overwritten by the other 9-byte builders that
     * share senddata.
     */
    byte[] senddata9 = new byte[9];
    /**
     * Used only by ceshi.
     */
    byte[] senddata20 = new byte[20];


    /**
     * Separate buffer for sendTotalDebug, so its frame survives calls to the builders that use
     * senddata.
     */
    byte[] senddataDebug = new byte[9];

    /**
     * 偏航角自锁开关
     */
    public byte[] sendTotalDebug(byte cmd) {


        senddataDebug[0] = 0x55;
        senddataDebug[1] = (byte) 0xaa;

        senddataDebug[2] = 0x01;
        senddataDebug[3] = 03;


        senddataDebug[4] = 'X';

        senddataDebug[5] = '!';
        senddataDebug[6] = cmd;

        // Checksum is the XOR of bytes 2 to 6; with cmd 0x01 it is 0x01^0x03^0x58^0x21^0x01 =
        // 0x7A.
        senddataDebug[7] = (byte) (senddataDebug[2] ^ senddataDebug[3] ^ senddataDebug[4] ^ senddataDebug[5] ^ senddataDebug[6]);
        senddataDebug[8] = (byte) 0xf0;
        return senddataDebug;

    }


    /**
     * 侦测开关
     */
    public byte[] sendVerifyStart(byte cmd) {


        senddata[0] = 0x55;
        senddata[1] = (byte) 0xaa;

        senddata[2] = 0x01;
        senddata[3] = 03;


        senddata[4] = 'V';

        senddata[5] = 'A';
        senddata[6] = cmd;
        senddata[7] = (byte) (senddata[2] ^ senddata[3] ^ senddata[4] ^ senddata[5] ^ senddata[6]);
        senddata[8] = (byte) 0xf0;
        return senddata;

    }

    /**
     * 自动搭建跟随底板速度
     */
    public byte[] sendzitaiStart(byte cmd) {


        // The frame has no payload and cmd is never written, so every cmd value yields the same
        // eight bytes.
        senddata8[0] = 0x55;
        senddata8[1] = (byte) 0xaa;

        senddata8[2] = 0x01;
        senddata8[3] = 02;


        senddata8[4] = 'V';
        senddata8[5] = '(';

        senddata8[6] = (byte) (senddata8[2] ^ senddata8[3] ^ senddata8[4] ^ senddata8[5]);
        senddata8[7] = (byte) 0xf0;
        return senddata8;

    }


    /**
     * 加速启动开关
     */
    public byte[] sendStartAccelerated(byte cmd) {


        senddata[0] = 0x55;
        senddata[1] = (byte) 0xaa;

        senddata[2] = 0x01;
        senddata[3] = 03;


        senddata[4] = 'V';

        senddata[5] = 0x01;
        senddata[6] = cmd;
        senddata[7] = (byte) (senddata[2] ^ senddata[3] ^ senddata[4] ^ senddata[5] ^ senddata[6]);
        senddata[8] = (byte) 0xf0;
        return senddata;

    }

    /**
     * 遥控速度
     */

    public byte[] sendRockerSpeed(byte leftVelocity, byte rightSpeed, byte cmd) {


        sendSpeed[0] = 0x55;
        sendSpeed[1] = (byte) 0xaa;
        sendSpeed[2] = 0x01;
        sendSpeed[3] = 05;


        sendSpeed[4] = 'V';

        sendSpeed[5] = -93;

        // Velocities are copied as raw signed bytes with no scaling or range check.
        sendSpeed[6] = leftVelocity;
        sendSpeed[7] = rightSpeed;


        // XORs cmd itself instead of sendSpeed[8], which is only filled on the next line, so
        // swapping these two statements does not change the result.
        sendSpeed[9] = (byte) (sendSpeed[2] ^ sendSpeed[3] ^ sendSpeed[4] ^ sendSpeed[5] ^ sendSpeed[6] ^ sendSpeed[7] ^ cmd);
        sendSpeed[8] = cmd;
        sendSpeed[10] = (byte) 0xf0;
        return sendSpeed;

    }

    public byte[] receive(byte cmd) {


        senddata[0] = 0x55;
        senddata[1] = (byte) 0xaa;

        senddata[2] = 0x01;
        senddata[3] = 03;


        senddata[4] = 'V';

        senddata[5] = 0x11;
        senddata[6] = cmd;
        senddata[7] = (byte) (senddata[2] ^ senddata[3] ^ senddata[4] ^ senddata[5] ^ senddata[6]);
        senddata[8] = (byte) 0xf0;
        return senddata;

    }


    /**
     * 获取充电状态
     */
    public byte[] sendChargState() {

        senddata8[0] = 0x55;
        senddata8[1] = (byte) 0xaa;

        senddata8[2] = 0x01;
        senddata8[3] = 02;
        // sendChargState, SoftwareVersion and HardwareVersion build the same no-payload query and
        // differ only in this byte (0xF2, 0xf4, 0xf5).
        senddata8[4] = (byte) 0xF2;

        senddata8[5] = 0x00;
        senddata8[6] = (byte) (senddata8[2] ^ senddata8[3] ^ senddata8[4] ^ senddata8[5]);
        senddata8[7] = (byte) 0xf0;

        return senddata8;

    }

    /**
     * 充电模式选择
     */

    public byte[] sendChargMode(byte cmd) {


        senddata[0] = 0x55;
        senddata[1] = (byte) 0xaa;

        // Address 0x03 here enters the checksum; ChargeMode writes the same command bytes with
        // address 0x01 into its own buffer, so the two frames differ in bytes 2 and 7.
        senddata[2] = 0x03;
        senddata[3] = 03;
        senddata[4] = (byte) 0xF3;

        senddata[5] = 0x01;
        senddata[6] = cmd;
        senddata[7] = (byte) (senddata[2] ^ senddata[3] ^ senddata[4] ^ senddata[5] ^ senddata[6]);
        senddata[8] = (byte) 0xf0;


        return senddata;

    }


    /**
     * 获取软件版本号
     */

    public byte[] SoftwareVersion() {

        senddata8[0] = 0x55;
        senddata8[1] = (byte) 0xaa;

        senddata8[2] = 0x01;
        senddata8[3] = 02;
        senddata8[4] = (byte) 0xf4;

        senddata8[5] = 0x00;
        senddata8[6] = (byte) (senddata8[2] ^ senddata8[3] ^ senddata8[4] ^ senddata8[5]);
        senddata8[7] = (byte) 0xf0;

        return senddata8;

    }

    /**
     * 获取硬件版本号
     */

    public byte[] HardwareVersion() {
        senddata8[0] = 0x55;
        senddata8[1] = (byte) 0xaa;

        senddata8[2] = 0x01;
        senddata8[3] = 02;
        senddata8[4] = (byte) 0xf5;

        senddata8[5] = 0x00;
        senddata8[6] = (byte) (senddata8[2] ^ senddata8[3] ^ senddata8[4] ^ senddata8[5]);
        senddata8[7] = (byte) 0xf0;
        return senddata8;

    }

    /**
     * 修改设备蓝牙名字
     */
    public byte[] ChangeName(byte cmd) {

        senddata[0] = 0x55;
        senddata[1] = (byte) 0xaa;
        senddata[2] = 0x03;
        senddata[3] = 0x0e;
        // ChangeName and APPControl produce identical frames except for this byte (0xf6 vs 0xf7),
        // which also changes the checksum.
        senddata[4] = (byte) 0xf6;
        senddata[5] = 0x0c;
        senddata[6] = cmd;
        senddata[7] = (byte) (senddata[2] ^ senddata[3] ^ senddata[4] ^ senddata[5] ^ senddata[6]);
        senddata[8] = (byte) 0xf0;


        return senddata;

    }


    public byte[] APPControl(byte cmd) {

        senddata[0] = 0x55;
        senddata[1] = (byte) 0xaa;
        senddata[2] = 0x03;
        senddata[3] = 0x0e;
        senddata[4] = (byte) 0xf7;
        senddata[5] = 0x0c;
        senddata[6] = cmd;
        senddata[7] = (byte) (senddata[2] ^ senddata[3] ^ senddata[4] ^ senddata[5] ^ senddata[6]);
        senddata[8] = (byte) 0xf0;


        return senddata;

    }

    public byte[] ceshi() {
        // Returns a fixed 20-byte frame; byte 18 sits in the checksum position but is a literal,
        // so editing any of bytes 2 to 17 leaves it unchanged.
        senddata20[0] = 0x55;
        senddata20[1] = (byte) 0xaa;
        senddata20[2] = 0x01;
        senddata20[3] = 0x0e;
        senddata20[4] = (byte) 0xf6;
        senddata20[5] = 0x0c;
        senddata20[6] = 'l';
        senddata20[7] = 'z';
        senddata20[8] = 'x';
        senddata20[9] = '1';
        senddata20[10] = '9';
        senddata20[11] = '9';
        senddata20[12] = '2';
        senddata20[13] = '1';
        senddata20[14] = '0';
        senddata20[15] = 'l';
        senddata20[16] = (byte) 0x00;
        senddata20[17] = (byte) 0x00;
        senddata20[18] = (byte) 0xf5;
        senddata20[19] = (byte) 0xf0;
        return senddata20;

    }

    public byte[] test2() {
        senddata8[0] = 0x55;
        senddata8[1] = (byte) 0xaa;
        senddata8[2] = 0x01;
        senddata8[3] = 02;
        senddata8[4] = 'X';

        senddata8[5] = 0x00;
        // Literal checksum that equals the XOR of bytes 2 to 5: 0x01^0x02^0x58^0x00 = 0x5b.
        senddata8[6] = 0x5b;

        senddata8[7] = (byte) 0xf0;

        return senddata8;

    }


    /**
     * 无人认证相关
     */

    public byte[] ChargeMode(byte cmd) {

        senddata9[0] = 0x55;
        senddata9[1] = (byte) 0xaa;

        senddata9[2] = 01;
        senddata9[3] = 03;
        senddata9[4] = (byte) 0xf3;

        senddata9[5] = 01;
        senddata9[6] = cmd;
        senddata9[7] = (byte) (senddata9[2] ^ senddata9[3] ^ senddata9[4] ^ senddata9[5] ^ senddata9[6]);
        senddata9[8] = (byte) 0xf0;
        return senddata9;
    }


    /**
     * 陀螺仪
     */

    public byte[] gyroscopeSend() {
        senddata8[0] = 0x55;
        senddata8[1] = (byte) 0xaa;
        senddata8[2] = 0x01;
        senddata8[3] = 02;
        senddata8[4] = 'W';

        senddata8[5] = 0x10;
        // With 'W' (0x57) the checksum works out to 0x01^0x02^0x57^0x10 = 0x44.
        senddata8[6] = (byte) (senddata8[2] ^ senddata8[3] ^ senddata8[4] ^ senddata8[5]);
        senddata8[7] = (byte) 0xf0;
        return senddata8;

    }

}
