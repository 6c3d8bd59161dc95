/*
 * Drives a host-side Ymodem firmware transfer over Bluetooth LE as a state machine. configAddr
 * supplies the bootloader address and image. startYmodemUpdate resets the sequence, offset and
 * state, sends the update command and starts a 15-second retry timer. Each receiver reply then
 * enters through setYmodemEvent, which restarts the timer and lets dealWithEvent send the next
 * frame and advance mYmodemState. Every frame (file info, 1024-byte data packet or control
 * command) is encoded by MobileCmdPack and queued on the shared BluetoothLeSender. Timer ticks
 * resend the frame for the current state until the retry limit, and any non-NORMAL result goes
 * through setYmodemResultValue, which notifies the listener and ends the session.
 */
package com.belsavex.weifeng.bluetoothle.WFYmodem;

import android.content.Context;

import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ymodem 升级 sendFileInfo->updateYmodemFrameInfo(seq自加一,seq_not取反)->sendSingleBoardBinPackData
 */
public class WFYmodem {

    public static final String TAG = "WFYmodem";
    public static final String FILE_NAME = "MSAFirmware";
    public static final String FILE_TYPE = "bin";


    /**
     * Outcome codes passed to the listener; NORMAL (0) means no outcome yet, and
     * setYmodemResultValue treats every other code, SUCCESS included, as the end of the session.
     */
    public interface  YModem_Host_Result{
        int YMODEM_RESULT_NORMAL                           = 0;

        /**< tx fails to get the specific event, such as C/ACK/NCK when waiting for receiver send file info request */
        int YMODEM_RESULT_WAIT_FILE_INFO_REQUEST_TIMEOUT   = 1;
        int YMODEM_RESULT_TX_FILE_INFO_TIMEOUT             = 2;
        int YMODEM_RESULT_WAIT_FILE_DATA_REQUEST_TIMEOUT  = 3;
        int YMODEM_RESULT_TX_FILE_DATA_TIMEOUT            = 4;
        int YMODEM_RESULT_TX_SECOND_EOT_TIMEOUT           = 5;
        int YMODEM_RESULT_EVENT_DISMATCH                   = 6;
        int YMODEM_RESULT_SUCCESS                          = 7;
    }
    /**
     * Ones' complement of mYModemSeq carried in each frame; startYmodemUpdate sets the pair to 0
     * and 0xff, and updateYmodemFrameInfo keeps their sum at 0xff.
     */
    public int mYModemNotSeq = 0xff;
    /**
     * Sequence number of the frame being sent: 0 for the file-info frame, then raised by
     * updateYmodemFrameInfo before each new data packet, so the first data packet carries 1.
     */
    public int mYModemSeq;



    /**
     * Receiver replies fed to setYmodemEvent; dealWithEvent decides from the current state what
     * each one means.
     */
    public interface YModem_Host_Event{
        int YMODEM_EVENT_NONE         = 0;

        /**< if host receives receiver file info request 'C', prepare file info tx, highest priority */
        int YMODEM_EVENT_RX_C          = 1;

        /**< if host receives ACK for tx req, continue file info tx, normal priority */
        /**< if host receives ACK for current packet data, continue the next packet data tx, normal priority */
        int YMODEM_EVENT_RX_ACK        = 2;

        /**< if host receives NACK for tx req, retransmit the filed info, normal priority */
        /**< if host receives NACK for current packet file data, retransmit the packet, normal priority */
        int YMODEM_EVENT_RX_NACK       = 3;

    }

    /**
     * Values of mYmodemState, which dealWithEvent moves through in order from 0 to 5;
     * setYmodemResultValue puts it back to 0 whenever a result is reported.
     */
    public interface YModem_Host_State{
        int YMODEM_STATE_WAIT_FILE_INFO_REQUEST       = 0;
        int YMODEM_STATE_TX_FILE_INFO                 = 1;
        int YMODEM_STATE_WAIT_FILE_DATA_REQUEST       = 2;
        int YMODEM_STATE_TX_FILE_DATA                 = 3;
        int YMODEM_STATE_TX_SECOND_EOT                = 4;

        /**< after data tx done successfully */
        int YMODEM_STATE_SUCCESS                      = 5;

    }

    /**
     * Bootloader address written into every frame; zero means not configured, and
     * startYmodemUpdate does nothing while it is zero.
     */
    public int mbootLoaderAddr;
    public byte[] mbinPackData;
    /**
     * Byte offset of the packet in flight; it grows by 1024 per ACK in the data state. For a
     * 2500-byte image the offsets are 0, 1024 and 2048, then 3072, which is past the end, so EOT
     * is sent instead of data.
     */
    public int mbinPackOffset;
    /**
     * 超时次数
     */
    public int mtimeOutCount;
    /**
     * At most one timer is kept: startTimer cancels the previous one before creating another, and
     * stopTimer and releaseAllTimer cancel it and clear the field.
     */
    public Timer mtimeOutTimer;
    private  Context mContext;

    /**
     * Receives every code passed to setYmodemResultValue, on whichever thread reported it; for
     * timeouts that is the timer thread.
     */
    public interface YmodemValueChangeListener{
        void resultChanged(int ymodemResult);
    }

    /**
     * Must be set before any result is reported, because setYmodemResultValue calls it directly.
     */
    public YmodemValueChangeListener ymodemValueChangeListener;
    public WFYmodem(Context context){
        mContext = context;
    }


    /**
     * Current YModem_Host_State value. setYmodemEvent and timeOutTimerRun are both synchronized on
     * this instance, so through them a reply and a timer tick never change it at the same time.
     */
    public int  mYmodemState = 0;
    public int mYmodemResult = 0;
    public int mYmodemEvent = 0;


    /**
     * Any reply counts as a sign of life: the retry count is cleared and the timer rescheduled, so
     * the next tick is a full 15 seconds away, before the event is handled.
     */
    public synchronized void setYmodemEvent(int mYmodemEvent) {
        //超时次数清零
        mtimeOutCount = 0;
        //开启计数
        startTimer();
        this.mYmodemEvent = mYmodemEvent;
        dealWithEvent(mYmodemEvent);

    }

    public void setmYmodemResult(int mYmodemResult) {
        this.mYmodemResult = mYmodemResult;
    }

    /**
     * 完成状态转换
     * @param event
     */
    public void dealWithEvent(int event){
        LogUtils.e(TAG,"dealWithEvent方法中mYmodemState ==" +mYmodemState+"====event==="+event);
        // An event that does not fit the current state is reported as EVENT_DISMATCH, which ends
        // the session through setYmodemResultValue.
        switch (mYmodemState){
            case YModem_Host_State.YMODEM_STATE_WAIT_FILE_INFO_REQUEST:
                //只有在 Event 为C状态的时候发送文件信息
                if(event == YModem_Host_Event.YMODEM_EVENT_RX_C){
                    //1. 发送起始帧
                    sendFileInfo();
                    mYmodemState = YModem_Host_State.YMODEM_STATE_TX_FILE_INFO;
                } else {
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_EVENT_DISMATCH);
                }
                break;
            case YModem_Host_State.YMODEM_STATE_TX_FILE_INFO:
                //发送文件信息后收到ACK转状态为请求bin包
                if(event == YModem_Host_Event.YMODEM_EVENT_RX_ACK){
                    // No frame is sent here; the host waits for the receiver's next C before
                    // sending data.
                    mYmodemState = YModem_Host_State.YMODEM_STATE_WAIT_FILE_DATA_REQUEST;
                } else {
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_EVENT_DISMATCH);
                }
                break;
            case YModem_Host_State.YMODEM_STATE_WAIT_FILE_DATA_REQUEST:
                if(event == YModem_Host_Event.YMODEM_EVENT_RX_ACK){
                    //继续等待bin包的请求
                } else if(event==YModem_Host_Event.YMODEM_EVENT_RX_C){
                    //第一包数据发送
                    //每一包都是1024字节
                    updateYmodemFrameInfo();
                    // mbinPackOffset is still 0 from startYmodemUpdate, so this packet holds image
                    // bytes 0 to 1023 and carries sequence 1.
                    sendSingleBoardBinPackData(splitBinPackDataToValueData());
                    mYmodemState = YModem_Host_State.YMODEM_STATE_TX_FILE_DATA;
                } else {
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_EVENT_DISMATCH);
                }
                break;
            case YModem_Host_State.YMODEM_STATE_TX_FILE_DATA:
                if(event == YModem_Host_Event.YMODEM_EVENT_RX_ACK){
                    //继续发送包  每个包之间都要更新之前的包信息  stx . seq . seqNot
                    updateYmodemFrameInfo();
                    // Counts acknowledged data packets, so after the first packet is ACKed it is
                    // 1.
                    progressVIndex++;
                 LogUtils.w(TAG,"progressVIndex===发送到进度=="+progressVIndex);
                    //传输下一包
                    mbinPackOffset += 1024;
                    // When the new offset reaches the end of the image, sendSingleBoardBinPackData
                    // sends EOT instead of data, and the state stays TX_FILE_DATA.
                    sendSingleBoardBinPackData(splitBinPackDataToValueData());
                    mYmodemState = YModem_Host_State.YMODEM_STATE_TX_FILE_DATA;
                } else if(event==YModem_Host_Event.YMODEM_EVENT_RX_NACK){
                    // On NACK the offset has not moved. If the image is finished, EOT is sent and
                    // the state moves to second-EOT; otherwise the same packet is resent with the
                    // same sequence number.
                    if(mbinPackOffset >= mbinPackData.length){
                        //所有包发送完毕给结束帧(1: EOT)
                        sendYmodemCmd(single_tlv_message.Tlv_Ymodem_Cmd_Enum.TLV_YMODEM_EOT);
                        //还要根据盒子回执  ACK  NACK继续向下转态
                        mYmodemState = YModem_Host_State.YMODEM_STATE_TX_SECOND_EOT;
                    } else {
                        sendSingleBoardBinPackData(splitBinPackDataToValueData());
                    }
                } else {
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_EVENT_DISMATCH);
                }
                break;
            case YModem_Host_State.YMODEM_STATE_TX_SECOND_EOT:
                //根据盒子回执不同表现不同
                if(event == YModem_Host_Event.YMODEM_EVENT_RX_ACK){
                    mYmodemState = YModem_Host_State.YMODEM_STATE_SUCCESS;
                    // SUCCESS is non-NORMAL, so setYmodemResultValue puts the state straight back
                    // to WAIT_FILE_INFO_REQUEST, and the log line below prints 0, not 5.
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_SUCCESS);
                    LogUtils.e(TAG,"=======YMODEM_STATE_SUCCESS====mYmodemState==="+mYmodemState);

                } else {
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_EVENT_DISMATCH);
                    LogUtils.e(TAG,"=======YMODEM_RESULT_EVENT_DISMATCH====mYmodemState==="+mYmodemState);

                }
                break;
            default:
                break;

        }
    }

    public int getYmodemResult() {
        return mYmodemResult;
    }


    /**
     * Builds the SOH file-info frame: the fixed name's bytes, zero padding through index 127, and
     * the current address and sequence pair. timeOutTimerRun reuses it for retries in two states.
     */
    public void sendFileInfo(){
        String fileInfo = "MSAUpdate.bin";
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference pTlv_def = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_ymodem_soh_t.ByReference soh_message = new single_tlv_message.tlv_ymodem_soh_t.ByReference();
                byte[] fileInfoByte = fileInfo.getBytes();
        soh_message.addr =(short) mbootLoaderAddr;
        soh_message.seq =(byte) mYModemSeq;
        soh_message.complement_seq =(byte) mYModemNotSeq;
        for (int i = 0; i < fileInfoByte.length; i++) {
            soh_message.data[i] = fileInfoByte[i];
        }
        int length = fileInfoByte.length;
        // Pads from the end of the name through index 127; with the 13-byte name that is indices
        // 13 to 127.
        while (length < 128){
            soh_message.data [length] = 0;
            length++;
        }

        byte[] send_FileInfoData = MobileCmdPack.Tlv_Ymodem_Soh_Msg_Encode(pTlv_def,soh_message);
        BluetoothLeSender.getInstance(mContext).sendbyteArrayQueue( send_FileInfoData);
    }
    /**
     * 发送一包数据
     */
    public boolean sendSingleBoardBinPackData(byte[] data){
        //请求发送完最后一包时候
        if(mbinPackOffset >= mbinPackData.length){
            // Once the offset is at or past the end of the image, EOT is sent and true returned;
            // data is not read on this path, so a null from splitBinPackDataToValueData is never
            // touched.
            sendYmodemCmd(single_tlv_message.Tlv_Ymodem_Cmd_Enum.TLV_YMODEM_EOT);
            return true;
        }
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference pTlv_def = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_ymodem_stx_t.ByReference stx_message = new single_tlv_message.tlv_ymodem_stx_t.ByReference();
        stx_message.addr =(short) mbootLoaderAddr;
        stx_message.seq =(byte) mYModemSeq;
        stx_message.complement_seq =(byte) mYModemNotSeq;
        // Copies all 1024 bytes produced by splitBinPackDataToValueData into the STX payload.
        for (int i = 0; i < data.length; i++) {
            stx_message.data[i] = data[i];
        }
        byte[] send_binPackData = MobileCmdPack.Tlv_Ymodem_Stx_Msg_Encode(pTlv_def,stx_message);
        BluetoothLeSender.getInstance(mContext).sendbyteArrayQueue( send_binPackData);
        LogUtils.e(TAG,"===STX序号=="+ mYModemSeq);
        LogUtils.w(TAG,"===mbinPackOffset=="+  mbinPackOffset
                +"%%%%%%%%%%%%%%=="+"mbinPackData.length=="+mbinPackData.length);
        // false means a data packet went out; the calls in this class ignore the return value.
        return false;
    }

    /**
     * 发送ymodem控制指令
     * @param ymodemCmdType
     */
    public void sendYmodemCmd(int ymodemCmdType){
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference pTlv_def = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_ymodem_cmd_t.ByReference cmd_message = new single_tlv_message.tlv_ymodem_cmd_t.ByReference();
        // Control frames carry only the address and a one-byte command.
        cmd_message.addr = (short) mbootLoaderAddr;
        cmd_message.cmd = (byte) ymodemCmdType;

        byte[] send_ymodemCmdData  = MobileCmdPack.Tlv_Ymodem_Cmd_Msg_Encode(pTlv_def,cmd_message);
        BluetoothLeSender.getInstance(mContext).sendbyteArrayQueue( send_ymodemCmdData);
    }


    /**
     * 开始升级处理
     *
     */
    public synchronized void startYmodemUpdate(){
        // Both come from configAddr; after any final result setYmodemResultValue clears them to 0
        // and an empty array, so configAddr must be called again before the next start.
        if((mbootLoaderAddr == 0 )|| ( mbinPackData == null)){
            return;
        }
        // Sequence 0 with complement 0xff is what the file-info frame carries.
        mYModemSeq = 0;
        mYModemNotSeq = 0xff;
        mbinPackOffset = 0;

        mtimeOutCount = 0;
        mYmodemState = YModem_Host_State.YMODEM_STATE_WAIT_FILE_INFO_REQUEST;
        mYmodemResult = YModem_Host_Result.YMODEM_RESULT_NORMAL;
        mYmodemEvent = YModem_Host_Event.YMODEM_EVENT_NONE;

        //5: 开始升级
        sendYmodemCmd(single_tlv_message.Tlv_Ymodem_Cmd_Enum.TLV_YMODEM_UPDATE);
        // If no C arrives, each timer tick resends the update command.
        startTimer();
    }
    public void startTimer(){

        if(mtimeOutTimer != null){
            mtimeOutTimer.cancel();
            mtimeOutTimer = null;
        }
        //定时器
        mtimeOutTimer = new Timer("time_out_receive");
        //每隔15秒 判断超时次数
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timeOutTimerRun();
            }
        };

        // First tick 15 s after scheduling, then every 15 s. With the limit in timeOutTimerRun, a
        // state fails on the sixth tick without a reply, about 90 seconds.
        mtimeOutTimer.schedule(timerTask,15000,15000);
    }
    public void stopTimer(){
        mtimeOutCount = 0;
        mtimeOutTimer.cancel();
        mtimeOutTimer = null;
    }

    public synchronized void timeOutTimerRun(){
        mtimeOutCount++;

        // Before the limit the last frame for the current state is resent; past it the result is
        // passed to setYmodemResultValue, which notifies the listener and stops the timer.
        boolean timeOut = (mtimeOutCount>5);

        switch (mYmodemState){
            case YModem_Host_State.YMODEM_STATE_WAIT_FILE_INFO_REQUEST:
                if(timeOut){
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_WAIT_FILE_INFO_REQUEST_TIMEOUT);
                } else {
                    sendYmodemCmd(single_tlv_message.Tlv_Ymodem_Cmd_Enum.TLV_YMODEM_UPDATE);
                }
                break;
            case YModem_Host_State.YMODEM_STATE_TX_FILE_INFO:
                if(timeOut){
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_TX_FILE_INFO_TIMEOUT);
                } else {
                    sendFileInfo();
                }
                break;
            case YModem_Host_State.YMODEM_STATE_WAIT_FILE_DATA_REQUEST:
                if(timeOut){
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_WAIT_FILE_DATA_REQUEST_TIMEOUT);
                } else {
                    // While waiting for the data request, a retry resends the file-info frame, not
                    // a data packet.
                    sendFileInfo();
                }
                break;
            case YModem_Host_State.YMODEM_STATE_TX_FILE_DATA:
                if(timeOut){
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_TX_FILE_DATA_TIMEOUT);
                } else {
                    // Resends the packet at the current offset with the unchanged sequence number;
                    // past the end of the image this sends EOT.
                    sendSingleBoardBinPackData(splitBinPackDataToValueData());
                }
                break;
            case YModem_Host_State.YMODEM_STATE_TX_SECOND_EOT:
                if(timeOut){
                    setYmodemResultValue(YModem_Host_Result.YMODEM_RESULT_TX_SECOND_EOT_TIMEOUT);
                    LogUtils.e(TAG,"========YMODEM_RESULT_TX_SECOND_EOT_TIMEOUT=======");
                } else {
                    sendYmodemCmd(single_tlv_message.Tlv_Ymodem_Cmd_Enum.TLV_YMODEM_EOT);
                    LogUtils.e(TAG,"========TLV_YMODEM_EOT=======");
                }
                break;
            default:
                break;
        }

    }


    /**
     * Cuts the 1024-byte packet starting at mbinPackOffset and zero-fills past the end of the
     * image. For length 2500 and offset 2048 it copies 452 bytes and zeros 572. It returns null
     * only when the offset is beyond the length; an offset equal to the length gives an all-zero
     * packet.
     */
    public byte[] splitBinPackDataToValueData(){
        byte[] valueData = new byte[1024];
        //如果bin包传完将要走到尽头
        if(mbinPackOffset > mbinPackData.length){
            return null;
        } else if(mbinPackOffset + 1024 >= mbinPackData.length){
            System.arraycopy(mbinPackData,mbinPackOffset,valueData,0,mbinPackData.length -
                    mbinPackOffset);
            for (int i = mbinPackData.length - mbinPackOffset; i < valueData.length; i++){
                valueData[i] = 0;
            }
        } else {
            System.arraycopy(mbinPackData,mbinPackOffset,valueData,0,1024);
        }

        return valueData;
    }


    /**
     * Stores the address and keeps the given array itself, not a copy; startYmodemUpdate needs a
     * nonzero address and a non-null image.
     */
    public void configAddr(int bootloaderAddr,byte[] binPackData){
        mbootLoaderAddr = bootloaderAddr;
        mbinPackData = binPackData;
    }
    /**
     * startYmodemUpdate leaves this value unchanged.
     */
    public int progressVIndex = 0;
    /**
     * Called before each new data packet but not before the file-info frame, which keeps sequence
     * 0.
     */
    public void updateYmodemFrameInfo(){
        mYModemSeq ++;
        // Wraps with % 0x100, so seq runs 1..255 then 0, and the complement is 0 for seq 255.
        mYModemSeq = mYModemSeq % 0x100;
        // Example: seq 1 gives complement 254 (0xFE).
        mYModemNotSeq = 0xff  - mYModemSeq;
        LogUtils.w(TAG,"seq===seq==seq********=="+ mYModemSeq);
    }

    /**
     * The listener runs first, while the old state and configuration are still in place. Any code
     * other than NORMAL then ends the session: the state returns to WAIT_FILE_INFO_REQUEST, the
     * timer is cancelled, and the address and image are cleared.
     */
    public void setYmodemResultValue(int resultCode){
        mYmodemResult = resultCode;
        ymodemValueChangeListener.resultChanged(resultCode);
        if(resultCode != YModem_Host_Result.YMODEM_RESULT_NORMAL){
            LogUtils.e(TAG,"收到ymodem结果result==" + resultCode);
            mYmodemState = YModem_Host_State.YMODEM_STATE_WAIT_FILE_INFO_REQUEST;
            stopTimer();
            configAddr(0,new byte[0]);
        }
    }

    /**
     * Cancels the timer if one exists; mtimeOutCount and the state are left as they are.
     */
    public void releaseAllTimer(){
        if(mtimeOutTimer != null){
            mtimeOutTimer.cancel();
            mtimeOutTimer = null;
        }
    }

    public void setYmodemValueChangeListener(YmodemValueChangeListener ymodeValueChangeListener) {
        this.ymodemValueChangeListener = ymodeValueChangeListener;
    }

    public void resetAddr(int bootloaderAddr,byte[] binPackData){

    }
}
