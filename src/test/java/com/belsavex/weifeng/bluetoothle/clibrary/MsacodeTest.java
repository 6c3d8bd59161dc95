/*
 * Tests for the native TLV codec, reached through CLibrary.INSTANCE, and for the app's Java
 * callers of it. Frames are built with MobileCmdPack.packed2 and fed one byte at a time to
 * Single_Tlv_Parse_Char. The parser keeps its progress in the shared status object and writes a
 * finished message into msg. The library's decode functions then turn msg into typed structs. The
 * last test checks get_crc32 and shows that BluetoothLeDatasReceiver passes on a camera frame only
 * when its CRC matches.
 */
package com.belsavex.weifeng.bluetoothle.clibrary;

import static com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame.Single_Tlv_Parse_Result_Enum.*;
import static org.junit.Assert.*;

import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame.Single_Tlv_Message_Typedef;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame.Single_Tlv_Parse_Status_Typedef;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message.*;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The native codec msacode, through the project's own Java callers. */
@RunWith(RobolectricTestRunner.class)
public class MsacodeTest {
    /**
     * status and msg carry the parser's state from one byte to the next and from one feed call to
     * the next within a test. That is how a good frame fed after a rejected one shows that the
     * parser recovers.
     */
    private final Single_Tlv_Parse_Status_Typedef.ByReference status = new Single_Tlv_Parse_Status_Typedef.ByReference();
    private final Single_Tlv_Message_Typedef.ByReference msg = new Single_Tlv_Message_Typedef.ByReference();

    /** A TLV frame around payload, framed (and its check computed) by MobileCmdPack.packed2. */
    private static byte[] frame(int msgid, byte[] payload) {
        Single_Tlv_Message_Typedef.ByReference m = new Single_Tlv_Message_Typedef.ByReference();
        m.msgid = (byte) msgid;
        m.length = (short) payload.length;
        // The payload is copied into the struct's fixed array, so a payload longer than that array
        // throws ArrayIndexOutOfBoundsException.
        System.arraycopy(payload, 0, m.payload, 0, payload.length);
        return MobileCmdPack.packed2(m);
    }

    /** Feeds the frame byte by byte and returns parse_result after each byte. */
    private int[] feed(byte[] frame) {
        int[] results = new int[frame.length];
        for (int i = 0; i < frame.length; i++) {
            // The byte is masked to the range 0 to 255 before being widened, so a byte such as
            // 0xAA reaches the parser as 170 and not as a negative value.
            CLibrary.INSTANCE.Single_Tlv_Parse_Char((short) (frame[i] & 0xFF), status, msg);
            results[i] = status.parse_result;
        }
        return results;
    }

    /**
     * The expected result array has 0 for every byte except the last, which is SUCCESS, so any
     * other result reported before the final byte fails the comparison.
     */
    private static int[] successOnLast(int n) {
        int[] r = new int[n];
        r[n - 1] = SINGLE_TLV_PARSE_RESULT_SUCCESS;
        return r;
    }

    /**
     * Fields put into this buffer are written one after another in little-endian order, and
     * array() returns all n bytes.
     */
    private static ByteBuffer le(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Test
    public void obtainInfoQueryForAddressOne() {
        tlv_obtain_info_t.ByReference query = new tlv_obtain_info_t.ByReference();
        query.addr = 1;
        byte[] bytes = MobileCmdPack.Tlv_Obtain_Info_Msg_Encode(new Single_Tlv_Message_Typedef.ByReference(), query);
        assertArrayEquals(new byte[]{0x55, (byte) 0xAA, 0x17, 0x00, 0x01, 0x01, 0x17, (byte) 0xF0}, bytes);
    }

    @Test
    public void parserTakesWholeFramesAndRefusesBadCheckOrEnd() {
        byte[] payload = {1, 2, 3, 4, 5};
        byte[] good = frame(16, payload);
        int last = good.length - 1;
        // Each byte of the good frame reports 0 until the last byte, which completes the frame.
        assertArrayEquals(successOnLast(good.length), feed(good));
        assertEquals(16, msg.msgid);
        assertEquals(5, msg.length);
        assertArrayEquals(payload, Arrays.copyOf(msg.payload, 5));

        byte[] badCheck = good.clone();
        // Flips the lowest bit of the second-to-last byte, the check byte, so the parser reports
        // BAD_XOR at that byte, before it ever reaches the end byte.
        badCheck[last - 1] ^= 0x01;
        assertEquals(SINGLE_TLV_PARSE_RESULT_BAD_XOR, feed(badCheck)[last - 1]);
        // Re-feeding the good frame right after a rejection must parse fully, showing the parser
        // reset itself.
        assertArrayEquals(successOnLast(good.length), feed(good));

        byte[] badEnd = good.clone();
        // Replaces the final end byte, so only the last result, BAD_EOT, can differ.
        badEnd[last] = 0x0F;
        assertEquals(SINGLE_TLV_PARSE_RESULT_BAD_EOT, feed(badEnd)[last]);
        assertArrayEquals(successOnLast(good.length), feed(good));
    }

    @Test
    public void repliesDecodeToTheirFields() {
        // The 12-byte payload is a float (4 bytes), a short address (2), a short id (2), one
        // attribute byte (1) and 3 bytes of zero padding, which adds up to 12.
        feed(frame(16, le(12).putFloat(-1.5f).putShort((short) 4).putShort((short) 22).put((byte) 0x62).put(new byte[3]).array()));
        tlv_param_value_t.ByReference value = new tlv_param_value_t.ByReference();
        CLibrary.INSTANCE.Tlv_Param_Value_Msg_Decode(msg, value);
        assertEquals(-1.5f, value.param_value, 0f);
        assertEquals(4, value.param_addr);
        assertEquals(22, value.param_id);
        assertEquals(0x62, value.param_attribute);

        byte[] name = "WF-GIMBAL-01".getBytes();
        // The 21-byte payload is the address byte (1), two ints (8) and the 12-byte name, which
        // adds up to 21.
        feed(frame(23, le(21).put((byte) 1).putInt(0x01020304).putInt(-7).put(name).array()));
        tlv_obtain_info_ack_t.ByReference info = new tlv_obtain_info_ack_t.ByReference();
        CLibrary.INSTANCE.Tlv_Obtain_Info_Ack_Msg_Decode(msg, info);
        assertEquals(1, info.addr);
        assertEquals(0x01020304, info.sw_ver);
        assertEquals(-7, info.hw_ver);
        // The decoded data field must equal the 12 name bytes exactly, with no trailing bytes.
        assertArrayEquals(name, info.data);
    }

    @Test
    public void cameraFrameCrcIsCheckedByReceiver() {
        // CRC-32 (0x04C11DB7, init all ones, byte as a 32-bit word, no reflection) of one zero byte
        assertEquals(0xC704DD7BL, CLibrary.INSTANCE.get_crc32(new byte[1], 1));

        byte[] payload = {0, 1, 0x31, 0x02, 4, 3, 2, 1};
        byte[] reply = CameraCmdPack.packMsg((byte) 0, payload);
        reply[1] = (byte) 0xCC; // as the gimbal sends it; the CRC covers cmd, length and payload only
        byte[] changed = reply.clone();
        // Byte 7 lies in the payload, which starts at byte 5, so it is inside the range the CRC
        // covers and this copy must fail its check.
        changed[7] ^= 0x10;

        List<byte[]> received = new ArrayList<>();
        BluetoothLeDatasReceiver receiver = BluetoothLeDatasReceiver.getInstance();
        // The listener copies only bean.len bytes of bean.payload, so payload bytes past the
        // length do not affect the comparison.
        receiver.setCamCmdReceiverListener(bean -> received.add(Arrays.copyOf(bean.payload, bean.len)));
        try {
            // The altered frame is sent first, so the empty list shows it was dropped and not
            // merely still pending.
            receiver.receiveData(changed);
            assertTrue(received.isEmpty());
            receiver.receiveData(reply);
            assertEquals(1, received.size());
            assertArrayEquals(payload, received.get(0));
        } finally {
            // Clears the listener on the shared singleton so this test's lambda does not stay
            // attached after the test.
            receiver.setCamCmdReceiverListener(null);
        }
    }
}
