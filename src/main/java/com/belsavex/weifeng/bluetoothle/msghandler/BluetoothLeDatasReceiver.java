/*
 * Splits each incoming Bluetooth chunk between two parsers. Every byte goes to a native TLV parser
 * for mobile-gimbal frames, and separately through a Java state machine for camera-gimbal frames.
 * Both parsers keep their progress in fields, so one frame may be spread over several calls to
 * receiveData. Completed camera acknowledgement frames are unpacked by MsgUnpacker and delivered
 * to the attached ObserverCmd instances on the main thread, and the raw parsed bean also goes to
 * an optional CamCmdReceiverListener. Completed mobile frames are handed to the
 * MobileCmdReceiverListener.
 */
package com.belsavex.weifeng.bluetoothle.msghandler;

import android.os.Handler;
import android.os.Looper;

import com.belsavex.weifeng.Interface.ObservableCmd;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.bluetoothle.bean.CamCMD;
import com.belsavex.weifeng.bluetoothle.bean.CmdParseBean;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类负责接收蓝牙传来的数据并进行解析
 */
public class BluetoothLeDatasReceiver implements ObservableCmd {
    private static final String TAG = "BluetoothLeDatasReceiver";
    private static BluetoothLeDatasReceiver bluetoothLeDatasReceiver;
    /**
     * Scratch list rebuilt from each chunk and drained front to back; the parse state that
     * persists between chunks lives in cmd_parse, not here.
     */
    List<Byte> receiveDatas = new ArrayList<>();
    /**
     * Camera-frame parser state: current state, frame type, cmd, length, byte count, buffer and
     * payload. The same object is reused for every frame, so anything holding it sees it
     * overwritten as later bytes arrive.
     */
    private CmdParseBean cmd_parse = new CmdParseBean();
    /**
     * The same two native structures are passed on every call to Single_Tlv_Parse_Char, so
     * whatever progress is recorded in them carries from one chunk to the next.
     */
    private single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference status_typedef = new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
    private single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
    private CamCmdReceiverListener camCmdReceiverListener;
    private MobileCmdReceiverListener mobileCmdReceiverListener;
    /**
     * Guarded by synchronizing on the list itself; dispatch iterates a copy taken by observers().
     */
    private final List<ObserverCmd> observers = new ArrayList<>();
    private final MsgUnpacker msgUnpacker = new MsgUnpacker();
    /**
     * Used by runOnMain to move observer callbacks onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BluetoothLeDatasReceiver() {
    }

    /**
     * Lazily creates the single shared instance; synchronized so two threads cannot each create
     * one.
     */
    public synchronized static BluetoothLeDatasReceiver getInstance() {
        if (bluetoothLeDatasReceiver == null) {
            return bluetoothLeDatasReceiver = new BluetoothLeDatasReceiver();
        }
        return bluetoothLeDatasReceiver;
    }

    /**
     * 数据解析，同时解析手机云台和相机云台的数据
     *
     * @param bytes 接收到的字节数组数据
     */
    public synchronized void receiveData(byte[] bytes) {
        // Null or empty input is ignored. The method is synchronized, so chunks from different
        // threads are never interleaved inside the two parsers, and each byte reaches both of
        // them.
        if (bytes != null && bytes.length > 0) {
            parseMobileGimbalDatas(bytes);
            parseCameraGimbalDatas(bytes);
        }
    }

    /**
     * 数据解析，手机云台的数据
     *
     * @param bytes 接收到的字节数组数据
     */
    private void parseMobileGimbalDatas(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            // Masks to 0..255 so a negative Java byte reaches the native parser as its unsigned
            // value, e.g. (byte) 0xAA, which is -86, becomes 170.
            short data = (short) (bytes[i] & 0x00FF);
            CLibrary.INSTANCE.Single_Tlv_Parse_Char(data, status_typedef, message_typedef);
            // The listener gets the same message_typedef instance every time, and later bytes
            // overwrite it, so it must copy anything it keeps.
            if (status_typedef.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS && mobileCmdReceiverListener != null) {//手机云台数据帧解析完成
                mobileCmdReceiverListener.onMobileCmdReceived(message_typedef);
            }
        }
    }

    /**
     * Feeds each byte of the chunk, in order, to CamCMD.Cam_Parse_Byte instead of the Java state
     * machine below.
     */
    @SuppressWarnings("Since15")
    private synchronized void parseCameraGimbalDatas1(byte[] bytes) {
        receiveDatas.clear();
        for (int i = 0; i < bytes.length; i++) {
            receiveDatas.add(bytes[i]);
        }
        while (receiveDatas.size() > 0) {
            byte data = receiveDatas.get(0);
            receiveDatas.remove(0);
            //把字节转入C++解析函数
            CamCMD.Cam_Parse_Byte(data);
        }


    }

    /**
     * 数据解析，相机云台的数据，这里是获取蓝牙发过来的数据，进行解析
     *
     * @param bytes 接收到的字节数组数据
     */
    @SuppressWarnings("Since15")
    private synchronized void parseCameraGimbalDatas(byte[] bytes) {
        // Clears only the scratch list; cmd_parse keeps its state, so a frame split across chunks
        // continues where it stopped.
        receiveDatas.clear();
        for (int i = 0; i < bytes.length; i++) {
            receiveDatas.add(bytes[i]);
        }
        while (receiveDatas.size() > 0) {
            byte data = receiveDatas.get(0);
            receiveDatas.remove(0);
            // Frame layout: header 0xAA, type byte (0xBB or 0xCC), cmd byte, 16-bit length low
            // byte then high byte, payload, then one CRC byte. CDP_Len_L (4) reads the low length
            // byte and CDP_Len_H (3) the high one, so the numbering is not the order.
            switch (cmd_parse.state) {
                case CmdParseBean.CDP_Head1:
                    if (data == (byte) 0xAA) {
                        cmd_parse.state = CmdParseBean.CDP_Head2;
                    }
                    break;
                case CmdParseBean.CDP_Head2:
                    if (data == (byte) 0xbb) {
                        cmd_parse.type = CmdParseBean.Frame_Cmd;
                        cmd_parse.state = CmdParseBean.CDP_Cmd;
                    } else if (data == (byte) 0xcc) {
                        cmd_parse.type = CmdParseBean.Frame_Ack; // 相机云台返回数据
                        cmd_parse.state = CmdParseBean.CDP_Cmd;
                    } else if (data == (byte) 0xaa) {
                        // A repeated 0xAA keeps waiting for the type byte, so a run such as AA AA
                        // BB still syncs on the last AA.
                        cmd_parse.state = CmdParseBean.CDP_Head2;
                    } else {
                        cmd_parse.state = CmdParseBean.CDP_Head1;
                    }
                    // count is reset for every byte seen in this state, so the buffer is always
                    // filled from index 0, starting with the cmd byte.
                    cmd_parse.count = 0;
                    break;
                case CmdParseBean.CDP_Cmd:
                    if (data < 0x17) {
                        cmd_parse.cmd = data;
                        if (cmd_parse.cmd == 7) {
                            LogUtils.e(TAG, "======开始解析07号命令======" + cmd_parse.cmd);
                        }
                        // buf holds cmd at index 0, the two length bytes at 1 and 2, then the
                        // payload from index 3; this is exactly the region the check byte covers.
                        cmd_parse.buf[cmd_parse.count++] = data;
                        cmd_parse.len = 0;
                        cmd_parse.state = CmdParseBean.CDP_Len_L;
                    } else if (data == (byte) 0xaa) {
                        cmd_parse.state = CmdParseBean.CDP_Head2;
                    } else {
                        cmd_parse.state = CmdParseBean.CDP_Head1;
                    }
                    break;
                case CmdParseBean.CDP_Len_L:
                    cmd_parse.buf[cmd_parse.count++] = data;
                    cmd_parse.len = (short) (data & 0x00ff);
                    cmd_parse.state = CmdParseBean.CDP_Len_H;
                    break;
                case CmdParseBean.CDP_Len_H:
                    cmd_parse.buf[cmd_parse.count++] = data;
                    // Example: low byte 0x05 then high byte 0x00 give len 5. A high byte of 0x80
                    // or more sign-extends and makes len negative. A negative len, a len of 0 or a
                    // len above 262 sends the parser back to Head1, and the frame is dropped.
                    cmd_parse.len = (short) (((short) data << 8) | cmd_parse.len);
                    if (cmd_parse.len > 0 && cmd_parse.len <= 262) {
                        cmd_parse.payload = new byte[cmd_parse.len];
                        cmd_parse.state = CmdParseBean.CDP_Arg;
                    } else {
                        cmd_parse.state = CmdParseBean.CDP_Head1;
                    }
                    break;
                case CmdParseBean.CDP_Arg:
                    cmd_parse.buf[cmd_parse.count++] = data;
                    // With len 5, count is 3 after the cmd and length bytes and reaches 8 after
                    // the fifth payload byte, which moves the parser to the CRC state.
                    if (cmd_parse.count == (cmd_parse.len + 3)) {
                        cmd_parse.state = CmdParseBean.CDP_Crc;
                    }
                    break;
                case CmdParseBean.CDP_Crc:
                    // The check byte is the low eight bits of the native get_crc32 over cmd, both
                    // length bytes and the payload. The 0xAA header and the type byte are not
                    // included.
                    byte[] crc32_u8buf = new byte[cmd_parse.len + 3];
                    System.arraycopy(cmd_parse.buf, 0, crc32_u8buf, 0, cmd_parse.len + 3);
                    long crc32CAM = CLibrary.INSTANCE.get_crc32(crc32_u8buf, cmd_parse.len + 3);
                    if ((byte) (crc32CAM & 0xff) == data) { // 提取低八位
                        if (cmd_parse.len != 0) {
                            try {
                                System.arraycopy(cmd_parse.buf, 3, cmd_parse.payload, 0, cmd_parse.len);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cmd_parse.crc = data;
                        cmd_parse.count = 0;

                        // Only acknowledgement frames (type byte 0xCC) are delivered; a 0xBB frame
                        // that passes the check is parsed and then discarded. Observers get the
                        // unpacked message first, then the listener gets the raw cmd_parse.
                        if (cmd_parse.type == CmdParseBean.Frame_Ack) {
                            onCameraDataReceive(cmd_parse);
                        }
                        if (cmd_parse.type == CmdParseBean.Frame_Ack && camCmdReceiverListener != null) { // 相机云台数据交给监听处理
                            camCmdReceiverListener.onCamCmdReceived(cmd_parse);
                        }
                    }
                    // Returns to Head1 whether or not the check byte matched, so a bad frame costs
                    // only its own bytes.
                    cmd_parse.state = CmdParseBean.CDP_Head1;
                    break;
            }
        }
    }

    @Override
    public void attach(ObserverCmd observer) {
        synchronized (observers) {
            // An observer that is already attached is not added a second time.
            if (!observers.contains(observer)) observers.add(observer);
        }
    }

    @Override
    public void detach(ObserverCmd observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /**
     * Unpacks the frame now (MsgUnpacker reuses some messages) and hands it to the observers in
     * attach order on the main thread.
     */
    @Override
    public void onCameraDataReceive(CmdParseBean bean) {
        final SingleCamMessage msg = msgUnpacker.unpack(bean);
        if (msg == null) return;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // observers() is read when the Runnable runs, not when the frame arrived, so an
                // observer detached in between is skipped.
                for (ObserverCmd observer : observers()) observer.onCameraData(msg);
            }
        });
    }

    @Override
    public void onMobileDataReceive(final single_tlv_frame.Single_Tlv_Message_Typedef.ByReference singleTlvMessage) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (ObserverCmd observer : observers()) observer.onMobileData(singleTlvMessage);
            }
        });
    }

    /**
     * Returns a copy taken under the lock, so callbacks can attach or detach while the loop runs
     * without causing a ConcurrentModificationException.
     */
    private List<ObserverCmd> observers() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }

    private void runOnMain(Runnable r) {
        // Runs inline when already on the main thread, so delivery is synchronous there; from any
        // other thread the work is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }

    public void setCamCmdReceiverListener(CamCmdReceiverListener camCmdReceiverListener) {
        this.camCmdReceiverListener = camCmdReceiverListener;
    }

    public void setMobileCmdReceiverListener(MobileCmdReceiverListener mobileCmdReceiverListener) {
        this.mobileCmdReceiverListener = mobileCmdReceiverListener;
    }

    public interface MobileCmdReceiverListener {
        void onMobileCmdReceived(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference byReference);
    }

    public interface CamCmdReceiverListener {
        void onCamCmdReceived(CmdParseBean cmdParseBean);
    }


}
