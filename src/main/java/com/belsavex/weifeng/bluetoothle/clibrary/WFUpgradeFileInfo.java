/*
 * Parses the fixed header at the start of a firmware upgrade image into public fields and keeps
 * the raw bytes for the code that sends the image. The constructor records a board address, which
 * setFileByteContent then replaces with the address read from the header. The static helpers turn
 * header bytes into integers and version integers into dotted strings.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;

/**
 * 升级文件信息类
 */

public class WFUpgradeFileInfo {
    public static final String TAG = "WFUpgradeFileInfo";
    private byte[] fileByteContent = null;
    public String fileMagic = "";
    /**
     * The -1 values and empty strings mark fields not yet filled from a header.
     */
    public short fileBoardAddr = -1;
    public int fileSWVersionInt = -1;
    public int fileHWVersionInt = -1;
    public String fileSWVersionStr = "";
    public String fileHWVersionStr = "";
    public int fileFWLength = 0;
    public String fileDeviceID = "";
    public int fileFW_CRC = 0;
    public int needSendIndex = 0;

    public WFUpgradeFileInfo(short addr) {
        this.fileBoardAddr = addr;
    }


    /**
     *通过文件的内容初始化文件信息类
     * @param bytes
     */
    public void setFileByteContent(byte[] bytes) {
        // The array is stored even when null, so getFileByteContent then returns null while the
        // header fields keep their earlier values.
        this.fileByteContent = bytes;

        if (bytes == null) {
            LogUtils.e(TAG, "升级文件不存在或者获取到的文件内容为空");
            return;
        }
        LogUtils.showLongLog(TAG, "addr==>"+fileBoardAddr + "length=="+bytes.length+"===="+UtilsWF.bytesToHexString(bytes));

        // Header layout: magic at bytes 0-1, board address 2-3, software version 4-7, hardware
        // version 8-11, length 12-15, device id 16-27, CRC 28-31; an array shorter than 32 bytes
        // makes System.arraycopy throw.
        int offsetIndex = 0;

        byte[] magicByte = new byte[2];
        byte[] fileAddr = new byte[2];
        byte[] fileVerSW = new byte[4];
        byte[] fileVerHW = new byte[4];
        byte[] fileLength = new byte[4];
        byte[] deviceID = new byte[12];
        byte[] fileCRC = new byte[4];

        System.arraycopy(bytes, offsetIndex, magicByte, 0, 2);

        offsetIndex += 2;

        System.arraycopy(bytes, offsetIndex, fileAddr, 0, 2);
        offsetIndex += 2;

        System.arraycopy(bytes, offsetIndex, fileVerSW, 0, 4);
        offsetIndex += 4;

        System.arraycopy(bytes, offsetIndex, fileVerHW, 0, 4);
        offsetIndex += 4;

        System.arraycopy(bytes, offsetIndex, fileLength, 0, 4);

        offsetIndex += 4;

        System.arraycopy(bytes, offsetIndex, deviceID, 0, 12);

        offsetIndex += 12;

        System.arraycopy(bytes, offsetIndex, fileCRC, 0, 4);

        // Both strings are decoded from raw bytes with the platform default charset.
        fileMagic = new String(magicByte);
        fileBoardAddr = (short)byteArrayToInt(fileAddr);
        fileSWVersionInt = byteArrayToInt(fileVerSW);
        fileHWVersionInt = byteArrayToInt(fileVerHW);
        // Holds the whole array length, header included.
        fileFWLength = bytes.length;
        fileDeviceID = new String(deviceID);
        fileFW_CRC = byteArrayToInt(fileCRC);
        fileSWVersionStr = getFormatVersionStr(fileSWVersionInt);
        fileHWVersionStr = getFormatVersionStr(fileHWVersionInt);



    }

    public byte[] getFileByteContent() {
        return this.fileByteContent;
    }

    /**
     * Builds the string from the top byte, the second byte and the lowest byte; 0x01020304 gives
     * "1.2.4", since bits 8 to 15 are not used.
     */
    public static String getFormatVersionStr(int version) {
        int a = (version >> 24)&0xff;
        int b = (version >> 16)&0xff;
        int c = (version )&0xff;

        return  a+"."+b+"."+c;
    }

    // 2字节按大端解析，4字节按小端解析
    public static int byteArrayToInt(byte[] bytes ) {
        // Null or any other length yields 0. For example {0x12, 0x34} gives 0x1234, and {0x01,
        // 0x00, 0x00, 0x00} gives 1.
        int value = 0;
        if (bytes != null && bytes.length == 2) {
            value = (bytes[1] & 0xFF)
                    | ((bytes[0] & 0xFF)<<8);
        } else if (bytes != null && bytes.length == 4) {
            value = (bytes[0] & 0xFF)
                    | ((bytes[1] & 0xFF)<<8)
                    | ((bytes[2] & 0xFF)<<16)
                    | ((bytes[3] & 0xFF)<<24);
        }
        return value;
    }


}
