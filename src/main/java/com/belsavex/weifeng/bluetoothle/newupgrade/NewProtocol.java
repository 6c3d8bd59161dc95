/*
 * Builds the byte frames of a firmware-upgrade exchange and computes a CRC-32 over a buffer. Each
 * pack method fills a fixed layout: start bytes 0x55 0xAA, a message type, a two-byte length
 * written high byte first, the value, an XOR checksum and the end byte 0xF0. Multi-byte fields
 * inside the value are written low byte first, unlike the length. Each pack method fills every
 * other byte before calling getCheckSum, which skips the last two slots, so those can be written
 * afterwards.
 */
package com.belsavex.weifeng.bluetoothle.newupgrade;

import androidx.annotation.NonNull;

public class NewProtocol {

    public static final String TAG = "NewProtocol";
    /*
     * TLV Frame Format
     *     STX1 (0x55) | STX2 (0xAA) | msg type | Length (2 bytes) | Value | CheckSum (XOR) | EOT (0xF0)
     */
    public final static byte TLV_FRAME_STX1 = (byte)0x55;
    public final static byte TLV_FRAME_STX2 = (byte)0xAA;
    public final static byte TLV_FRAME_EOT = (byte)0xF0;
    public final static short TLV_FRAME_MAX_LENGTH = 64;

    public final static byte TLV_UPGRADE_REQ = (byte)0xFB;

    public final static byte TLV_UPGRADE_INFO = (byte)0xFC;
    public final static byte TLV_UPGRADE_PACK = (byte)0xFD;
    public final static byte TLV_UPGRADE_FINISH = (byte)0xFE;



    public final static int TLV_UPGRADE_NACK = 0;
    public final static int TLV_UPGRADE_ACK = 1;
    public final static long CRC32_POLYNOMIAL = 0x04C11DB7;

    public static byte[] pack_upgrade_request(byte sub_cmd)
    {
        // Eight bytes: five header bytes, one value byte, the checksum and the end byte; the
        // length field is the constant 1, giving 0x00 then 0x01.
        byte[] lvs_data = new byte[8];

        lvs_data[0] = TLV_FRAME_STX1;
        lvs_data[1] = TLV_FRAME_STX2;
        lvs_data[2] = TLV_UPGRADE_REQ;
        lvs_data[3] = (byte)((1>>8) & 0xff);        //Value Length
        lvs_data[4] = (byte)(1 & 0xff);
        lvs_data[5] = sub_cmd;                  //uint8_t

        lvs_data[6] = getCheckSum(lvs_data, lvs_data.length);
        lvs_data[7] = TLV_FRAME_EOT;

        return lvs_data;
    }
    public static byte[] pack_upgrade_info(byte file_type, int file_len, int ver, int build_no)
    {
        // The value is 13 bytes, one file type plus three four-byte fields, so the frame is 5 + 13
        // + 2 = 20 bytes and the checksum covers indexes 2 to 17.
        byte[] lvs_data = new byte[20];

        lvs_data[0] = TLV_FRAME_STX1;
        lvs_data[1] = TLV_FRAME_STX2;
        lvs_data[2] = TLV_UPGRADE_INFO;

        lvs_data[3] = (byte)((13>>8) & 0xff);        //Value Length
        lvs_data[4] = (byte)(13 & 0xff);
        lvs_data[5] = file_type;

        //file_len
        lvs_data[6] = (byte)(file_len & 0xff);
        lvs_data[7] = (byte)((file_len >> 8)&0xff);
        lvs_data[8] = (byte)((file_len >> 16)&0xff);
        lvs_data[9] = (byte)((file_len >> 24)&0xff);


        //ver
        lvs_data[10] = (byte)(ver & 0xff);
        lvs_data[11] = (byte)((ver >> 8)&0xff);
        lvs_data[12] = (byte)((ver >> 16)&0xff);
        lvs_data[13] = (byte)((ver >> 24)&0xff);


        //build_no
        lvs_data[14] = (byte)(build_no & 0xff);
        lvs_data[15] = (byte)((build_no >> 8)&0xff);
        lvs_data[16] = (byte)((build_no >> 16)&0xff);
        lvs_data[17] = (byte)((build_no >> 24)&0xff);

        lvs_data[18] = getCheckSum(lvs_data, lvs_data.length);
        lvs_data[19] = TLV_FRAME_EOT;

        return lvs_data;
    }

    public static byte[] pack_upgrade_data(byte package_index, short Address, @NonNull byte[] value)
    {
        // The value holds the index byte and two address bytes ahead of the data, hence the extra
        // 3. For 16 data bytes value_len is 19, the frame is 26 bytes, the checksum lands at 24
        // and the end byte at 25. The length is kept in one byte, so the high length byte is
        // always written as 0.
        byte value_len = (byte)(value.length + 3);
        byte[] lvs_data = new byte[5+2+value_len];

        lvs_data[0] = TLV_FRAME_STX1;
        lvs_data[1] = TLV_FRAME_STX2;
        lvs_data[2] = TLV_UPGRADE_PACK;

        lvs_data[3] = 0;        //Value Length
        lvs_data[4] = (byte)(value_len & 0xff);

        lvs_data[5] = package_index;

        //Address
        lvs_data[6] = (byte)(Address & 0xff);
        lvs_data[7] = (byte)(Address >> 8 & 0xff);
        //Data
        for(int i=0; i<value.length; i++)
            lvs_data[8+i] = value[i];   //uint8_t
        lvs_data[5+value_len] = getCheckSum(lvs_data, lvs_data.length);
        lvs_data[5+value_len +1] = TLV_FRAME_EOT;
        return lvs_data;
    }
    //Frame XOR checksum
    public static byte getCheckSum(byte[] bytes, int length) {
        byte checkSum = 0x00;
        // XORs indexes 2 to length-3, from the message type to the last value byte, leaving out
        // both start bytes and the checksum and end slots; a length of 4 or less returns 0.
        for(int i=2; i<length-2; i++) {
            checkSum ^= bytes[i];
        }
        return checkSum;
    }

    public static long get_crc32(byte[] value, int len)
    {
        int i;
        boolean crc_carry;
        // The register starts at all ones, is kept to 32 bits inside a long and is returned with
        // no final inversion; a len of 0 returns 0xFFFFFFFF, and len must not exceed value.length.
        long crc_32 = 0xFFFFFFFFL;
        byte data;
        int data_test; // data testing
        int pos = 0;

        while(len-- != 0)
        {
            i = 0;
            data = value[pos++];
            // Each byte runs 32 shift steps, but because data is masked to its low byte, only the
            // last eight steps can match a data bit. In those steps data_test runs from 0x80 down
            // to 0x01, testing bits 7 to 0 in turn.
            data_test = 0x80000000;

            while(i < 32)
            {
                /* shift crc_32 to the left */

                crc_carry = (crc_32 & 0x80000000L) != 0;
                crc_32 = (crc_32 << 1) & 0xFFFFFFFFL;

                if ( crc_carry )
                {
                    crc_32 = crc_32 ^ CRC32_POLYNOMIAL;
                }

                if ((data & 0xFF & data_test) != 0 )
                {
                    crc_32 ^= CRC32_POLYNOMIAL;
                }

                data_test >>>= 1;
                i++;
            }
        }
        return crc_32;
    }

}
