/*
 * Drives a firmware upgrade of three boards, addressed 1, 2 and 4 (joystick, motor and AHRS in the
 * code's comments), over a Bluetooth LE link. After onCreate, initObject loads one firmware file
 * per board from assets and asks each board for its versions; replies reach the listener set in
 * initReceiver, which compares board and file versions and moves currentUpgradeState on. A click
 * on the start button runs startUpgrade, which upgrades boards one at a time in the order 4, 2, 1:
 * start request, file info, then 32-byte data packets chosen by the board's acknowledgements,
 * until a finish message. A 2-second timer resends the pending step when acknowledgements stop.
 */
package com.belsavex.weifeng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.GimbalProductManager;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.WFBoardInfomation;
import com.belsavex.weifeng.bluetoothle.clibrary.WFUpgradeFileInfo;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.bluetoothle.newupgrade.NewProtocol;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.NormalAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Progress lives in fields rather than in the views: currentUpgradeState chooses what a click or a
 * timer tick does, and the three board and file pairs hold the per-board flags and send positions
 * that every step reads and writes.
 */
public class UpgradeActivity extends BaseActivity {

    /**
     * 日志标签
     */
    public static final String TAG = "UpgradeActivity";

    @Bind(R.id.app_toolbar_title_tv)
    TextView appToolbarTitleTv;
    @Bind(R.id.device_name)
    TextView deviceName;
    @Bind(R.id.joystick_versions)
    TextView joystickVersions;
    @Bind(R.id.motor_versions)
    TextView motorVersions;
    @Bind(R.id.ahrs_versions)
    TextView ahrsVersions;
    @Bind(R.id.joystick_versions_needupgrade)
    TextView joystickVersionsNeedUpgrade;
    @Bind(R.id.motor_versions_needupgrade)
    TextView motorVersionsNeedUpgrade;
    @Bind(R.id.ahrs_versions_needupgrade)
    TextView ahrsVersionsNeedUpgrade;
    @Bind(R.id.upgrade_tip_view)
    LinearLayout upgradeTipView;
    @Bind(R.id.progressbar_pb)
    ProgressBar progressbarPb;
    @Bind(R.id.progress_tv)
    TextView progressTv;
    @Bind(R.id.upgrade_success_tv)
    TextView upgradeSuccessTv;
    @Bind(R.id.start_programing_bt)
    Button startProgramingBt;
    @Bind(R.id.upgrade_parent)
    LinearLayout upgradeParent;

    /**
     * 发送数据的对象
     */
    private BluetoothLeSender mbluetoothLe;
    /**
     * 数据广播接收器
     */
    private MsgReceiver msgReceiver;

    /**
     * Board state objects for addresses 1, 2 and 4; they stay null until initObject runs 20 ms
     * after onCreate, so clicks, replies and timer ticks all assume that post has already run.
     */
    WFBoardInfomation joyBoardInfo;
    WFBoardInfomation motorBoardInfo;
    WFBoardInfomation ahrsBoardInfo;
    /**
     * Firmware file holders; needSendIndex in each is the index of the 32-byte packet last sent to
     * that board and feeds getByte32, the resend in requstAgain and the progress sum.
     */
    WFUpgradeFileInfo joyFileInfo;
    WFUpgradeFileInfo motorFileInfo;
    WFUpgradeFileInfo ahrsFileInfo;
    /**
     * 需要升级的总次数
     */
    public int needUpgradeTotalTimes = 0;
    /**
     * handler对象
     */
    public Handler mHandler = new Handler() {
        // Only 0x01 is listed and it does nothing; the handler is bound to the thread that
        // constructs the activity, and onCreate uses it to post initObject.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    break;
            }
        }
    };
    NormalAlertDialog dialogEixt;
    private Timer requestAgaintimer;
    /**
     * 调试打开，一直可以升级
     */
    private boolean isDebugTest = false;
    /**
     * Set by the send methods and reply handlers, and also from the timer thread when requstAgain
     * resends; its value picks the branch taken in onViewClicked, requstAgain and
     * exitInterfaceTips.
     */
    public int currentUpgradeState = UpgradeStates.UPGRADE_SEND_CHECK_VERSION_STATE;

    /**
     * 更新的当前状态接口
     */
    public interface UpgradeStates {
        /**
         * During one upgrade the states mostly run in numeric order: 0 until any version reply
         * arrives, 1 after it, then 2, 3 and 4 for each board, 5 after a finish message and 6 once
         * no board needs an upgrade; 7 is set when a board rejects the file info.
         */
        int UPGRADE_SEND_CHECK_VERSION_STATE = 0;//发送版本检测指令
        int UPGRADE_CAN_START_UPGRADE_STATE = 1;//可以开始升级
        int UPGRADE_SEND_REQ_STATE = 2;//发送升级请求
        int UPGRADE_SEND_FILE_INFO_STATE = 3;//发送文件信息
        int UPGRADE_SEND_FILE_DATA_STATE = 4;//发送文件数据
        int UPGRADE_ONE_BOARD_FINISHED_STATE = 5;//单个板子升级完成
        int UPGRADE_ALL_BOARD_FINISHED_STATE = 6;//一键式全部升级完成
        int UPGRADE_HW_NOT_MATCH_ERROR = 7;//硬件版本不匹配
    }

    /**
     * Timer ticks since the last info, data or finish acknowledgement; requstAgain resends only
     * once it passes 5, and the start-request acknowledgement does not reset it.
     */
    int retryCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is shown, so the display stays lit
        // while packets are exchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appToolbarTitleTv.setText(R.string.firmware_upgrade);
        mbluetoothLe = BluetoothLeSender.getInstance(this);
        // initObject runs 20 ms later on the handler's thread, after onCreate has returned; the
        // board and file objects are null until then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initObject();
            }
        }, 20);
    }

    /**
     * 初始化一些对象
     */
    private void initObject() {
        // The numbers given here are the board addresses that every request, acknowledgement
        // branch and send in this class uses: 1, 2 and 4.
        joyBoardInfo = new WFBoardInfomation(1);
        motorBoardInfo = new WFBoardInfomation(2);
        ahrsBoardInfo = new WFBoardInfomation(4);

        joyFileInfo = new WFUpgradeFileInfo((short) 1);
        motorFileInfo = new WFUpgradeFileInfo((short) 2);
        ahrsFileInfo = new WFUpgradeFileInfo((short) 4);
        /* 根据当前产品类型取到对应的升级文件 */
        if (GimbalProductManager.currProductStyle == GimbalProductManager.ProductStyle.Wi300) {
            joyFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[0][0]));//joy
            motorFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[0][1]));//motor
            ahrsFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[0][2]));//ahrs
        } else if (GimbalProductManager.currProductStyle == GimbalProductManager.ProductStyle.Wi310_NB) {
            joyFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[1][0]));//joy
            motorFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[1][1]));//motor
            ahrsFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[1][2]));//ahrs
        } else if (GimbalProductManager.currProductStyle == GimbalProductManager.ProductStyle.Wi310_WH) {
            joyFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[1][0]));//joy
            motorFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[1][1]));//motor
            ahrsFileInfo.setFileByteContent(getFromAssets(GimbalProductManager.upgradeFiles[1][2]));//ahrs
        }
        // Version requests go out only after the files are loaded, because the reply handler
        // compares each board's versions with its file's versions.
        sendCheckBoardVersions();
    }

    /**
     * 发送检测版本指令
     */
    private void sendCheckBoardVersions() {
        requestBoardInfo((byte) 1);
        requestBoardInfo((byte) 2);
        requestBoardInfo((byte) 4);
    }

    @OnClick(R.id.start_programing_bt)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.start_programing_bt) {
            // Every click performs the action for the current state; with the link down it only
            // shows a disconnect toast and changes nothing.
            if (mbluetoothLe.getConnectionState()) {
                switch (currentUpgradeState) {
                    // Before any version reply has arrived, each board whose hardware version has
                    // not matched gets its version request sent twice more.
                    case UpgradeStates.UPGRADE_SEND_CHECK_VERSION_STATE:
                        if (!joyBoardInfo.boardHWversionMatched) {
                            requestBoardInfo((byte) 1);
                            requestBoardInfo((byte) 1);
                        }
                        if (!motorBoardInfo.boardHWversionMatched) {
                            requestBoardInfo((byte) 2);
                            requestBoardInfo((byte) 2);
                        }
                        if (!ahrsBoardInfo.boardHWversionMatched) {
                            requestBoardInfo((byte) 4);
                            requestBoardInfo((byte) 4);
                        }
                        showToast(getString(R.string.check_board_version), ToastStyle.TOAST_INFO);
                        break;
                    // The upgrade starts only if some board's software is older than its file;
                    // otherwise a dialog reports the device is current, and that dialog's OK
                    // button also finishes the activity.
                    case UpgradeStates.UPGRADE_CAN_START_UPGRADE_STATE:
                        if (joyBoardInfo.needUpgrade || motorBoardInfo.needUpgrade || ahrsBoardInfo.needUpgrade) {
                            startUpgrade();
                        } else {
                            showDialogs(getString(R.string.device_is_latest_version_you_need_not_upgrade), getString(R.string.device_in_latest_version));
                        }
                        break;
                    // A start request is still pending, so the whole start sequence runs again,
                    // including the packet recount, the retry reset and a new timer.
                    case UpgradeStates.UPGRADE_SEND_REQ_STATE:
                        startUpgrade();
                        break;
                    // Resends file info to the first board in the 4, 2, 1 order that still needs
                    // an upgrade, which is the same board checkAndStartUpgrade chose.
                    case UpgradeStates.UPGRADE_SEND_FILE_INFO_STATE:
                        if (ahrsBoardInfo.needUpgrade) {
                            sendPackInfo(4);
                        } else if (motorBoardInfo.needUpgrade) {
                            sendPackInfo(2);
                        } else if (joyBoardInfo.needUpgrade) {
                            sendPackInfo(1);
                        }
                        break;
                    case UpgradeStates.UPGRADE_SEND_FILE_DATA_STATE:
                        showToast(getString(R.string.is_in_upgrading), ToastStyle.TOAST_INFO);
                        break;
                    // After one board's finish message a click moves on to the next board that
                    // needs an upgrade, or to state 6 if none is left.
                    case UpgradeStates.UPGRADE_ONE_BOARD_FINISHED_STATE:
                        checkAndStartUpgrade();
                        break;
                    case UpgradeStates.UPGRADE_ALL_BOARD_FINISHED_STATE:
                        showToast(getString(R.string.all_board_upgrade_finished), ToastStyle.TOAST_INFO);
                        break;
                    case UpgradeStates.UPGRADE_HW_NOT_MATCH_ERROR:
                        showToast(getString(R.string.hardware_is_not_matched), ToastStyle.TOAST_ERROR);
                        break;
                }
            } else {
                showToast(getString(R.string.bluetooth_has_disconnect_please_to_reconnect), ToastStyle.TOAST_ERROR);
            }
        }
    }

    /**
     * 检测是否需要升级，并触发升级操作
     */
    private void checkAndStartUpgrade() {
        // Boards are taken in the order 4, 2, 1, so AHRS goes first and the joystick last; each
        // finish message updates one board's flag and calls back here to continue.
        if (ahrsBoardInfo.needUpgrade) {
            sendStartCmdMessage((byte) 4);
        } else if (motorBoardInfo.needUpgrade) {
            sendStartCmdMessage((byte) 2);
        } else if (joyBoardInfo.needUpgrade) {
            sendStartCmdMessage((byte) 1);
        }
        // Checked after the send, so when no flag is set nothing was sent and the state becomes 6;
        // a board whose upgrade failed keeps its flag and is started again first.
        if (!joyBoardInfo.needUpgrade && !motorBoardInfo.needUpgrade && !ahrsBoardInfo.needUpgrade) {
            currentUpgradeState = UpgradeStates.UPGRADE_ALL_BOARD_FINISHED_STATE;
            upgradeSuccessTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始升级
     */
    public void startUpgrade() {
        showToast(getString(R.string.start_upgrade), ToastStyle.TOAST_INFO);
        // Recomputed from zero so that running startUpgrade again does not add to the previous
        // total.
        needUpgradeTotalTimes = 0;
        // 需要升级的固件的总次数=joystick+motor+ahrs需要升级次数
        if (joyBoardInfo.needUpgrade) {
            // Adds the index of the last 32-byte packet, not the packet count: a 100-byte file
            // gives 100 % 32 = 4, so 100 / 32 = 3 (packets 0 to 3); a 96-byte file gives 96 / 32 -
            // 1 = 2 (packets 0 to 2). The progress sum uses the same indexes, so it reaches 100%
            // when each upgraded board's index reaches its last packet.
            needUpgradeTotalTimes += joyFileInfo.fileFWLength % 32 == 0 ? joyFileInfo.fileFWLength / 32 - 1 : joyFileInfo.fileFWLength / 32;
        }
        if (motorBoardInfo.needUpgrade) {
            needUpgradeTotalTimes += motorFileInfo.fileFWLength % 32 == 0 ? motorFileInfo.fileFWLength / 32 - 1 : motorFileInfo.fileFWLength / 32;
        }
        if (ahrsBoardInfo.needUpgrade) {
            needUpgradeTotalTimes += ahrsFileInfo.fileFWLength % 32 == 0 ? ahrsFileInfo.fileFWLength / 32 - 1 : ahrsFileInfo.fileFWLength / 32;
        }
        // retryCount is cleared and the timer restarted before the first request goes out, so the
        // resend count starts from this attempt.
        retryCount = 0;
        startTimer();
        checkAndStartUpgrade();
    }

    /**
     * 发送检测版本指令
     *
     * @param addr 板子的地址
     */
    private void requestBoardInfo(byte addr) {
        // Only addr is filled in the request structure; the encoder wraps it in a frame and the
        // sender queues it, and the answer comes back later through the TLV_OBTAIN_INFO branch of
        // the listener.
        single_tlv_message.tlv_obtain_info_t.ByReference cmdGetInfo = new single_tlv_message.tlv_obtain_info_t.ByReference();
        cmdGetInfo.addr = addr;
        byte[] data = MobileCmdPack.Tlv_Obtain_Info_Msg_Encode(new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference(),
                cmdGetInfo);

        mbluetoothLe.sendbyteArrayQueue(data);
    }

    /**
     * 得到软件版本号和硬件版本号
     *
     * @param content 数据包内容
     * @return
     */
    private int[] getVersionInt(byte[] content) {
        int[] versions = new int[2];

        byte[] hwbytes = new byte[4];
        byte[] swbytes = new byte[4];
        // Byte 0 of the payload is the board address, bytes 1 to 4 the software version and bytes
        // 5 to 8 the hardware version, so the payload needs at least 9 bytes, which the
        // TLV_OBTAIN_INFO branch checks before calling.
        System.arraycopy(content, 1, swbytes, 0, 4);
        System.arraycopy(content, 5, hwbytes, 0, 4);
        int boardSWVersion = WFUpgradeFileInfo.byteArrayToInt(swbytes);
        int boardHWVersion = WFUpgradeFileInfo.byteArrayToInt(hwbytes);

        versions[0] = boardSWVersion;
        versions[1] = boardHWVersion;

        return versions;
    }

    /**
     * 发送升级固件数据包
     *
     * @param addr
     */
    private void sendUpgradeData(byte addr, int sequence, byte[] data) {
        // The state is set before the packet is queued, so a later timer tick resends data;
        // sequence is cast to short, which keeps indexes up to 32767 unchanged.
        currentUpgradeState = UpgradeStates.UPGRADE_SEND_FILE_DATA_STATE;
        byte[] sendPack = NewProtocol.pack_upgrade_data(addr, (short) sequence, data);
        mbluetoothLe.sendbyteArrayQueue(sendPack);
    }

    /**
     * 发送开始升级包
     *
     * @param startParamter
     */
    public void sendStartCmdMessage(byte startParamter) {
        // State 2 lets requstAgain resend this same start request; the board's acknowledgement
        // arrives as msgid -5 and leads to the file info.
        currentUpgradeState = UpgradeStates.UPGRADE_SEND_REQ_STATE;
        byte[] sendPack = NewProtocol.pack_upgrade_request(startParamter);
        mbluetoothLe.sendbyteArrayQueue(sendPack);
    }

    /**
     * @param parameter
     * @param SWversion
     * @param HWversion
     * @param FirmwareSize
     */
    private void sendUpgradePackInfo(byte parameter, int SWversion, int HWversion, int FirmwareSize) {
        // State 3 lets the timer resend these same values; the board's info acknowledgement (msgid
        // -4) then either starts the data at packet 0 or reports a mismatch.
        currentUpgradeState = UpgradeStates.UPGRADE_SEND_FILE_INFO_STATE;
        byte[] sendPack = NewProtocol.pack_upgrade_info(parameter, SWversion, HWversion, FirmwareSize);
        mbluetoothLe.sendbyteArrayQueue(sendPack);
    }

    /**
     * 升级文件信息包
     *
     * @param addr
     */
    public boolean sendPackInfo(int addr) {
        // When all three boards have finished in this session it shows the success text and
        // returns true without sending; otherwise it sends the info for addr and returns false,
        // and an addr other than 1, 2 or 4 sends nothing.
        if (joyBoardInfo.boardSWUpgradeFinished && motorBoardInfo.boardSWUpgradeFinished && ahrsBoardInfo.boardSWUpgradeFinished) {
            upgradeSuccessTv.setVisibility(View.VISIBLE);
            return true;
        }
        if (addr == 1) {
            sendUpgradePackInfo((byte) 1, joyFileInfo.fileSWVersionInt,
                    joyFileInfo.fileHWVersionInt, joyFileInfo.fileFWLength);
        } else if (addr == 2) {
            sendUpgradePackInfo((byte) 2, motorFileInfo.fileSWVersionInt,
                    motorFileInfo.fileHWVersionInt, motorFileInfo.fileFWLength);
        } else if (addr == 4) {
            sendUpgradePackInfo((byte) 4, ahrsFileInfo.fileSWVersionInt,
                    ahrsFileInfo.fileHWVersionInt, ahrsFileInfo.fileFWLength);
        }
        return false;
    }

    public void sendCheckBoardVersionsAgain() {
        // Runs after every version reply and requests again only for boards whose swVersion is
        // still empty; each reply sets swVersion for its own board, so requests stop once all
        // three have answered.
        if (joyBoardInfo.swVersion.equals("")) {
            requestBoardInfo((byte) 1);
        }
        if (motorBoardInfo.swVersion.equals("")) {
            requestBoardInfo((byte) 2);
        }
        if (ahrsBoardInfo.swVersion.equals("")) {
            requestBoardInfo((byte) 4);
        }
    }

    /**
     * 获取32个字节一组的字节内容
     *
     * @param fileInfo
     * @return
     */
    public synchronized byte[] getByte32(WFUpgradeFileInfo fileInfo) {
        byte[] sendBuffer;
        byte[] fileContent;
        int remainder;

        // Packets are 32-byte slices of the content starting at needSendIndex * 32; when the
        // length divides evenly, every slice including the last is full.
        remainder = fileInfo.fileFWLength % 32;
        fileContent = fileInfo.getFileByteContent();

        // 能整除的，都为32字节大小，最后一包,为32字节大小
        if (remainder == 0) {
            sendBuffer = new byte[32];
            System.arraycopy(fileContent, fileInfo.needSendIndex * 32, sendBuffer, 0, 32);
        } else {
            // 最后一包,不足32字节大小
            if (((fileInfo.needSendIndex + 1) * 32) < fileInfo.fileFWLength) {
                sendBuffer = new byte[32];
                System.arraycopy(fileContent, fileInfo.needSendIndex * 32, sendBuffer, 0, 32);
            } else {
                sendBuffer = new byte[remainder];
                System.arraycopy(fileContent, fileInfo.needSendIndex * 32, sendBuffer, 0, remainder);
            }
        }
        return sendBuffer;
    }

    @Override
    public void imageback(View view) {
        // The toolbar back button goes through the same exit check as the hardware back key.
        exitInterfaceTips();
    }

    public void exitInterfaceTips() {
        // A disconnected link closes the activity at once, with no prompt.
        if (!mbluetoothLe.getConnectionState()) {
            finish();
            return;
        }
        // States 0, 1 and 6 lie before or after the transfer and close directly; every other state
        // asks for confirmation through the dialog first.
        if (currentUpgradeState == UpgradeStates.UPGRADE_SEND_CHECK_VERSION_STATE
                || currentUpgradeState == UpgradeStates.UPGRADE_CAN_START_UPGRADE_STATE
                || currentUpgradeState == UpgradeStates.UPGRADE_ALL_BOARD_FINISHED_STATE) {
            finish();
        } else {
            showDialogs(getString(R.string.areyou_sure_to_exit_upgrade), getString(R.string.exit_upgrade));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the system does not finish the activity itself
        // and exitInterfaceTips decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitInterfaceTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取assets路径下文件的内容
     *
     * @param fileName
     * @return
     */
    public byte[] getFromAssets(String fileName) {
        InputStream inputStream = null;
        try {
            // Returns the asset's bytes, or null when reading throws IOException or yields null;
            // that result is stored as the board's file content in initObject.
            inputStream = getAssets().open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            byte[] filecontent = UtilsWF.getBytes4File(inputStream);
            if (filecontent != null) {
                return filecontent;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void showDialogs(String contents, String titles) {
        // Used for both the exit prompt and the already-latest notice: the right button finishes
        // the activity, the left only closes the dialog, and dialogEixt is cleared either way so
        // the next call builds a new one.
        dialogEixt = new NormalAlertDialog.Builder(this)
                .setHeight(0.23f)  //屏幕高度*0.23
                .setWidth(0.65f)  //屏幕宽度*0.65
                .setTitleVisible(true)
                .setTitleText(titles)
                .setTitleTextColor(R.color.black)
                .setContentText(contents)
                .setContentTextColor(R.color.black)
                .setLeftButtonText(getString(R.string.cancel))
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText(getString(R.string.ok))
                .setRightButtonTextColor(R.color.black)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialogEixt.dismiss();
                        dialogEixt = null;
                    }

                    @Override
                    public void clickRightButton(View view) {
                        finish();
                        dialogEixt.dismiss();
                        dialogEixt = null;
                    }
                }).build();
        dialogEixt.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer here stops its thread from continuing to queue resends after the
        // activity is destroyed.
        stopTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A lost link only produces a toast here; the state and any transfer are left as they are.
        if (mbluetoothLe != null && !mbluetoothLe.getConnectionState()) {
            showToast(getString(R.string.bluetooth_has_disconnect_please_to_reconnect), ToastStyle.TOAST_INFO);
        }
        //接收发送指令回执，需要用到接口回调
        initReceiver();
    }

    /**
     * Installs the reply callback on the shared receiver; onResume calls it each time, so this
     * activity's callback is set whenever it comes to the foreground. Replies are dispatched on
     * msgid: -4 info acknowledgement, -5 start-request acknowledgement, -3 data acknowledgement,
     * -2 finish, and TLV_OBTAIN_INFO for version replies.
     */
    private void initReceiver() {
        BluetoothLeDatasReceiver.getInstance().setMobileCmdReceiverListener(new BluetoothLeDatasReceiver.MobileCmdReceiverListener() {
            @Override
            public void onMobileCmdReceived(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference mobileMsg) {
                LogUtils.e(TAG, "====&&&&&&&&&=========" + mobileMsg.msgid);
                switch (mobileMsg.msgid) {
                    // Answer to the file info: ack 1 resets the board's index and sends packet 0;
                    // ack 0 sets state 7, after which nothing further is sent to that board.
                    case -4:
                        retryCount = 0;
                        LogUtils.e(TAG, "收到info的数据内容===>" + UtilsWF.bytesToHexString(mobileMsg.payload));
                        single_tlv_message.tlv_upgrade_info_ack_t.ByReference cmdMsg = new single_tlv_message.tlv_upgrade_info_ack_t.ByReference();
                        CLibrary.INSTANCE.Tlv_Upgrade_Info_Ack_Msg_Decode(mobileMsg, cmdMsg);
                        if (cmdMsg.addr == 1) {//joystick板
                            if (cmdMsg.ack == 0x01) {//可以升级
                                LogUtils.e(TAG, "=======固件版本匹配，可升级joystick板");
                                joyFileInfo.needSendIndex = 0;
                                sendUpgradeData((byte) 1, joyFileInfo.needSendIndex,
                                        getByte32(joyFileInfo));

                            } else if (cmdMsg.ack == 0x00) {//不可以升级
                                LogUtils.e(TAG, "=======无需升级joystick板,固件版本不匹配");
                                showToast(getString(R.string.hardware_is_not_matched), ToastStyle.TOAST_INFO);
                                // In state 7 requstAgain sends nothing and the start button only
                                // shows the mismatch toast.
                                currentUpgradeState = UpgradeStates.UPGRADE_HW_NOT_MATCH_ERROR;
                            }
                        } else if (cmdMsg.addr == 2) {//motor板
                            if (cmdMsg.ack == 0x01) {//可以升级
                                LogUtils.e(TAG, "=======固件版本匹配，可升级Motor板");
                                motorFileInfo.needSendIndex = 0;
                                sendUpgradeData((byte) 2, motorFileInfo.needSendIndex,
                                        getByte32(motorFileInfo));
                            } else if (cmdMsg.ack == 0x00) {//不可以升级
                                LogUtils.e(TAG, "=======无需升级Motor板,固件版本不匹配");
                                showToast(getString(R.string.hardware_is_not_matched), ToastStyle.TOAST_INFO);
                                currentUpgradeState = UpgradeStates.UPGRADE_HW_NOT_MATCH_ERROR;
                            }
                        } else if (cmdMsg.addr == 4) {//AHRS板
                            if (cmdMsg.ack == 0x01) {//可以升级
                                LogUtils.e(TAG, "=======固件版本匹配，可升级AHRS板");
                                ahrsFileInfo.needSendIndex = 0;
                                sendUpgradeData((byte) 4, ahrsFileInfo.needSendIndex,
                                        getByte32(ahrsFileInfo));
                            } else if (cmdMsg.ack == 0x00) {//不可以升级
                                LogUtils.e(TAG, "=======无需升级AHRS板,固件版本不匹配");
                                showToast(getString(R.string.hardware_is_not_matched), ToastStyle.TOAST_INFO);
                                currentUpgradeState = UpgradeStates.UPGRADE_HW_NOT_MATCH_ERROR;
                            }
                        }
                        break;
                    // Acknowledgement of the start request: the board is marked as in boot-loader
                    // mode and its file info is sent. This branch leaves retryCount as it is.
                    case -5:
                        LogUtils.e(TAG, "收到req的数据内容===>" + UtilsWF.bytesToHexString(mobileMsg.payload));
                        single_tlv_message.tlv_upgrade_req_ack_t.ByReference cmdMsg2 = new single_tlv_message.tlv_upgrade_req_ack_t.ByReference();
                        CLibrary.INSTANCE.Tlv_Upgrade_Req_Ack_Msg_Decode(mobileMsg, cmdMsg2);
                        LogUtils.e(TAG, "======cmdMsg.sw_ver====" + cmdMsg2.sw_ver + "=======cmdMsg.hw_ver========" + cmdMsg2.hw_ver);
                        if (cmdMsg2.addr == 1) {
                            joyBoardInfo.isInBootLoaderMode = true;
                            sendPackInfo(1);
                        } else if (cmdMsg2.addr == 2) {
                            motorBoardInfo.isInBootLoaderMode = true;
                            sendPackInfo(2);
                        } else if (cmdMsg2.addr == 4) {
                            ahrsBoardInfo.isInBootLoaderMode = true;
                            sendPackInfo(4);
                        }
                        break;
                    //发送文件数据后返回的代码写在这里面
                    case -3:
                        retryCount = 0;
                        LogUtils.e(TAG, "收到data的数据内容===>" + UtilsWF.bytesToHexString(mobileMsg.payload));
                        single_tlv_message.tlv_upgrade_data_pack_ack_t.ByReference cmdMsg3 = new single_tlv_message.tlv_upgrade_data_pack_ack_t.ByReference();
                        CLibrary.INSTANCE.Tlv_Upgrade_Data_Pack_Ack_Msg_Decode(mobileMsg, cmdMsg3);
                        // Bytes 1 and 2 carry the index, so shorter payloads are ignored; the
                        // timer then resends the last packet once retryCount passes 5.
                        if (mobileMsg.payload == null || mobileMsg.payload.length < 3) {
                            break;
                        }
                        // Low byte unsigned, high byte signed: 0x05 and 0x01 give 5 + 256 = 261,
                        // while a high byte of 0x80 or more gives a negative index that
                        // isSendIndexInRange rejects. The index received becomes the next packet
                        // sent.
                        int ackIndex = (mobileMsg.payload[1] & 0xFF) + (mobileMsg.payload[2]) * 256;
                        if (cmdMsg3.addr == 1) {
                            // An index beyond the end of the file is dropped rather than sent, so
                            // getByte32 never reads a slice outside the content.
                            if (!isSendIndexInRange(joyFileInfo, ackIndex)) {
                                break;
                            }
                            joyFileInfo.needSendIndex = ackIndex;
                            LogUtils.w(TAG, "发送到的序号为===>" + joyFileInfo.needSendIndex);
                            sendUpgradeData((byte) 1, joyFileInfo.needSendIndex,
                                    getByte32(joyFileInfo));
                        } else if (cmdMsg3.addr == 2) {
                            if (!isSendIndexInRange(motorFileInfo, ackIndex)) {
                                break;
                            }
                            motorFileInfo.needSendIndex = ackIndex;
                            LogUtils.w(TAG, "发送到的序号为===>" + motorFileInfo.needSendIndex);
                            sendUpgradeData((byte) 2, motorFileInfo.needSendIndex,
                                    getByte32(motorFileInfo));
                        } else if (cmdMsg3.addr == 4) {
                            if (!isSendIndexInRange(ahrsFileInfo, ackIndex)) {
                                break;
                            }
                            ahrsFileInfo.needSendIndex = ackIndex;
                            LogUtils.w(TAG, "发送到的序号为===>" + ahrsFileInfo.needSendIndex);
                            sendUpgradeData((byte) 4, ahrsFileInfo.needSendIndex,
                                    getByte32(ahrsFileInfo));
                        }
                        // Sums all three send indexes against the total from startUpgrade.
                        // Example: only the joystick upgrading with a 100-byte file gives a total
                        // of 3, and an acknowledged index of 3 shows 3 * 100 / 3 = 100%. Indexes
                        // of boards finished earlier stay in the sum, and a total of 0 shows 0
                        // instead of dividing.
                        int currentSentTimes = joyFileInfo.needSendIndex + motorFileInfo.needSendIndex + ahrsFileInfo.needSendIndex;
                        int curProgress = needUpgradeTotalTimes > 0 ? currentSentTimes * 100 / needUpgradeTotalTimes : 0;
                        LogUtils.e(TAG, "");
                        progressbarPb.setProgress(curProgress);
                        progressTv.setText(curProgress + "%");
                        break;
                    case -2:
                        // Finish message for one board: state 5 is set first, then
                        // checkAndStartUpgrade sends the next start request (state 2) or, with no
                        // board left, sets state 6.
                        retryCount = 0;
                        currentUpgradeState = UpgradeStates.UPGRADE_ONE_BOARD_FINISHED_STATE;
                        LogUtils.e(TAG, "收到finish的数据内容===>" + UtilsWF.bytesToHexString(mobileMsg.payload));
                        single_tlv_message.tlv_upgrade_finish_t.ByReference cmdMsg4 = new single_tlv_message.tlv_upgrade_finish_t.ByReference();
                        CLibrary.INSTANCE.Tlv_Upgrade_Finish_Msg_Decode(mobileMsg, cmdMsg4);
                        LogUtils.w(TAG, "==addr==>" + cmdMsg4.addr + "==result==>");
                        if (cmdMsg4.addr == 1) {
                            // Result 1 is success; result 0 keeps needUpgrade true so
                            // checkAndStartUpgrade starts this board again. For addresses 1 and 2
                            // any other result leaves the flags unchanged, while address 4 counts
                            // every result except 1 as a failure.
                            if (cmdMsg4.result == 0x01) {//成功
                                LogUtils.e(TAG, "joyStick板升级完成");
                                joyBoardInfo.needUpgrade = false;
                                joyBoardInfo.boardSWUpgradeFinished = true;
                                joystickVersionsNeedUpgrade.setText(getString(R.string.hardware_is_latest_version));
                            } else if (cmdMsg4.result == 0x00) {//失败
                                LogUtils.e(TAG, "joyStick板升级失败");
                                joyBoardInfo.needUpgrade = true;
                                joyBoardInfo.boardSWUpgradeFinished = false;
                                joystickVersionsNeedUpgrade.setText(getString(R.string.upgrade_fail_need_upgrade_again));
                            }
                            checkAndStartUpgrade();
                        } else if (cmdMsg4.addr == 2) {
                            if (cmdMsg4.result == 0x01) {//成功
                                LogUtils.e(TAG, "motor板升级完成");
                                motorBoardInfo.needUpgrade = false;
                                motorBoardInfo.boardSWUpgradeFinished = true;
                                motorVersionsNeedUpgrade.setText(getString(R.string.hardware_is_latest_version));
                            } else if (cmdMsg4.result == 0x00) {//失败
                                LogUtils.e(TAG, "motor板升级失败");
                                motorBoardInfo.needUpgrade = true;
                                motorBoardInfo.boardSWUpgradeFinished = false;
                                motorVersionsNeedUpgrade.setText(getString(R.string.upgrade_fail_need_upgrade_again));
                            }
                            checkAndStartUpgrade();
                        } else if (cmdMsg4.addr == 4) {
                            if (cmdMsg4.result == 0x01) {//成功
                                LogUtils.e(TAG, "ahrs板升级成功");
                                ahrsBoardInfo.needUpgrade = false;
                                ahrsBoardInfo.boardSWUpgradeFinished = true;
                                ahrsVersionsNeedUpgrade.setText(getString(R.string.hardware_is_latest_version));
                            } else {//失败
                                LogUtils.e(TAG, "ahrs板升级失败");
                                ahrsBoardInfo.needUpgrade = true;
                                ahrsBoardInfo.boardSWUpgradeFinished = false;
                                ahrsVersionsNeedUpgrade.setText(getString(R.string.upgrade_fail_need_upgrade_again));
                            }
                            checkAndStartUpgrade();
                        }
                        break;
                    case single_tlv_message.Tlv_Msgid_Enum.TLV_OBTAIN_INFO:
                        if (mobileMsg.payload == null || mobileMsg.payload.length < 9) {
                            break;
                        }
                        if (mobileMsg.payload[0] == 1) {
                            // Only the joystick reply's serial number is used: bytes 9 to 20 go
                            // into board_sn, and its first two bytes, decoded with the platform
                            // default charset, are shown as the device name.
                            if (mobileMsg.payload.length >= 21 && joyBoardInfo.board_sn.length >= 12) {
                                System.arraycopy(mobileMsg.payload, 9, joyBoardInfo.board_sn, 0, 12);
                                byte[] nBytes = new byte[2];
                                System.arraycopy(joyBoardInfo.board_sn, 0, nBytes, 0, 2);

                                deviceName.setText(new String(nBytes));
                            }
                            joyBoardInfo.swVersionInt = getVersionInt(mobileMsg.payload)[0];
                            joyBoardInfo.hwVersionInt = getVersionInt(mobileMsg.payload)[1];
                            joyBoardInfo.swVersion = WFUpgradeFileInfo.getFormatVersionStr(joyBoardInfo.swVersionInt);
                            joyBoardInfo.hwVersion = WFUpgradeFileInfo.getFormatVersionStr(joyBoardInfo.hwVersionInt);

                            // The hardware version must equal the file's exactly for the board to
                            // count as upgradable; the software versions only decide needUpgrade,
                            // through getNeedUpgrade.
                            if (joyBoardInfo.hwVersionInt == joyFileInfo.fileHWVersionInt) {
                                joyBoardInfo.boardHWversionMatched = true;
                            } else {
                                joyBoardInfo.boardHWversionMatched = false;
                            }
                            joyBoardInfo.needUpgrade = getNeedUpgrade(joyFileInfo.fileSWVersionInt, joyBoardInfo.swVersionInt);
                            // 测试升级
                            if (isDebugTest) {
                                joyBoardInfo.needUpgrade = true;
                            }

                            LogUtils.w(TAG, "joyStick硬件版本int==>" + joyBoardInfo.hwVersionInt + "文件硬件版本int==>" + joyFileInfo.fileHWVersionInt);
                            LogUtils.w(TAG, "joyStick软件版本int==>" + joyBoardInfo.swVersionInt + "文件软件版本int==>" + joyFileInfo.fileSWVersionInt);
                            LogUtils.w(TAG, "joyStick硬件版本String==>" + joyBoardInfo.hwVersion + "文件硬件版本String==>" + joyFileInfo.fileHWVersionStr);
                            LogUtils.w(TAG, "joyStick软件版本String==>" + joyBoardInfo.swVersion + "文件软件版本String==>" + joyFileInfo.fileSWVersionStr);

                            joystickVersions.setText(joyBoardInfo.swVersion);
                            joystickVersionsNeedUpgrade.setVisibility(View.VISIBLE);
                            // The label has three outcomes: a hardware mismatch always shows
                            // can-not-upgrade, otherwise it shows need-upgrade or latest according
                            // to needUpgrade.
                            if (joyBoardInfo.boardHWversionMatched) {
                                if (joyBoardInfo.needUpgrade) {
                                    joystickVersionsNeedUpgrade.setText(getString(R.string.need_upgrade));
                                } else {
                                    joystickVersionsNeedUpgrade.setText(getString(R.string.hardware_is_latest_version));
                                }
                            } else {
                                joystickVersionsNeedUpgrade.setText(getString(R.string.can_not_upgrade));
                            }
                        } else if (mobileMsg.payload[0] == 2) {
                            // Same steps as the joystick branch, without the serial number and
                            // device name.
                            motorBoardInfo.swVersionInt = getVersionInt(mobileMsg.payload)[0];
                            motorBoardInfo.hwVersionInt = getVersionInt(mobileMsg.payload)[1];
                            motorBoardInfo.swVersion = WFUpgradeFileInfo.getFormatVersionStr(motorBoardInfo.swVersionInt);
                            motorBoardInfo.hwVersion = WFUpgradeFileInfo.getFormatVersionStr(motorBoardInfo.hwVersionInt);
                            if (motorBoardInfo.hwVersionInt == motorFileInfo.fileHWVersionInt) {
                                motorBoardInfo.boardHWversionMatched = true;
                            } else {
                                motorBoardInfo.boardHWversionMatched = false;
                            }
                            motorBoardInfo.needUpgrade = getNeedUpgrade(motorFileInfo.fileSWVersionInt, motorBoardInfo.swVersionInt);
                            if (isDebugTest) {
                                motorBoardInfo.needUpgrade = true;
                            }
                            LogUtils.w(TAG, "motor硬件版本int==>" + motorBoardInfo.hwVersionInt + "文件硬件版本int==>" + motorFileInfo.fileHWVersionInt);
                            LogUtils.w(TAG, "motor软件版本int==>" + motorBoardInfo.swVersionInt + "文件软件版本int==>" + motorFileInfo.fileSWVersionInt);
                            LogUtils.w(TAG, "motor硬件版本String==>" + motorBoardInfo.hwVersion + "文件硬件版本String==>" + motorFileInfo.fileHWVersionStr);
                            LogUtils.w(TAG, "motor软件版本String==>" + motorBoardInfo.swVersion + "文件软件版本String==>" + motorFileInfo.fileSWVersionStr);

                            motorVersions.setText(motorBoardInfo.swVersion);
                            motorVersionsNeedUpgrade.setVisibility(View.VISIBLE);
                            if (motorBoardInfo.boardHWversionMatched) {
                                if (motorBoardInfo.needUpgrade) {
                                    motorVersionsNeedUpgrade.setText(getString(R.string.need_upgrade));
                                } else {
                                    motorVersionsNeedUpgrade.setText(getString(R.string.hardware_is_latest_version));
                                }
                            } else {
                                motorVersionsNeedUpgrade.setText(getString(R.string.can_not_upgrade));
                            }
                        } else if (mobileMsg.payload[0] == 4) {
                            ahrsBoardInfo.swVersionInt = getVersionInt(mobileMsg.payload)[0];
                            ahrsBoardInfo.hwVersionInt = getVersionInt(mobileMsg.payload)[1];
                            ahrsBoardInfo.swVersion = WFUpgradeFileInfo.getFormatVersionStr(ahrsBoardInfo.swVersionInt);
                            ahrsBoardInfo.hwVersion = WFUpgradeFileInfo.getFormatVersionStr(ahrsBoardInfo.hwVersionInt);
                            if (ahrsBoardInfo.hwVersionInt == ahrsFileInfo.fileHWVersionInt) {
                                ahrsBoardInfo.boardHWversionMatched = true;
                            } else {
                                ahrsBoardInfo.boardHWversionMatched = false;
                            }
                            ahrsBoardInfo.needUpgrade = getNeedUpgrade(ahrsFileInfo.fileSWVersionInt, ahrsBoardInfo.swVersionInt);
                            if (isDebugTest) {
                                ahrsBoardInfo.needUpgrade = true;
                            }
                            LogUtils.w(TAG, "ahrs硬件版本int==>" + ahrsBoardInfo.hwVersionInt + "文件硬件版本int==>" + ahrsFileInfo.fileHWVersionInt);
                            LogUtils.w(TAG, "ahrs软件版本int==>" + ahrsBoardInfo.swVersionInt + "文件软件版本int==>" + ahrsFileInfo.fileSWVersionInt);
                            LogUtils.w(TAG, "ahrs硬件版本String==>" + ahrsBoardInfo.hwVersion + "文件硬件版本String==>" + ahrsFileInfo.fileHWVersionStr);
                            LogUtils.w(TAG, "ahrs软件版本String==>" + ahrsBoardInfo.swVersion + "文件软件版本String==>" + ahrsFileInfo.fileSWVersionStr);

                            ahrsVersions.setText(ahrsBoardInfo.swVersion);
                            ahrsVersionsNeedUpgrade.setVisibility(View.VISIBLE);
                            if (ahrsBoardInfo.boardHWversionMatched) {
                                if (ahrsBoardInfo.needUpgrade) {
                                    ahrsVersionsNeedUpgrade.setText(getString(R.string.need_upgrade));
                                } else {
                                    ahrsVersionsNeedUpgrade.setText(getString(R.string.hardware_is_latest_version));
                                }
                            } else {
                                ahrsVersionsNeedUpgrade.setText(getString(R.string.can_not_upgrade));
                            }
                        }

                        // 确认是否真的拿到了版本
                        sendCheckBoardVersionsAgain();
                        // Any version reply, including one arriving during a transfer, sets state
                        // 1 (UPGRADE_CAN_START_UPGRADE_STATE), so the next click may run
                        // startUpgrade even before every board has answered.
                        currentUpgradeState = 1;
                        // The button text changes only when all three hardware versions match;
                        // otherwise it keeps the text from the layout.
                        if (joyBoardInfo.boardHWversionMatched && motorBoardInfo.boardHWversionMatched &&
                                ahrsBoardInfo.boardHWversionMatched) {
                            startProgramingBt.setText(getString(R.string.start_upgrade));
                        }
                        break;
                }
            }
        });
    }

    /**
     * Passes each byte of a broadcast's data array to the native parser one at a time; the status
     * and message objects are fields, so the same ones are handed to every call, within a
     * broadcast and across broadcasts.
     */
    public class MsgReceiver extends BroadcastReceiver {
        /**
         * info指令的实体类
         */
        single_tlv_message.tlv_obtain_info_ack_t.ByReference cmdObtainInfo;
        single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference status_typedef =
                new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef =
                new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        @Override
        public void onReceive(Context context, Intent intent) {
            byte[] datas = intent.getByteArrayExtra("com.weifeng.bluetooth.le.EXTRA_DATA");
            if (datas == null || datas.length == 0) {
                return;
            }
            for (int i = 0; i < datas.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255 before widening to
                // short.
                short recvByte = (short) (datas[i] & 0xFF);
                CLibrary.INSTANCE.Single_Tlv_Parse_Char(recvByte, status_typedef, message_typedef);
                int parse_result = status_typedef.parse_result;
            }
        }
    }

    /**
     * Accepts an index only when the content holds at least fileFWLength bytes and the slice
     * starts inside the firmware: with length 100, index 3 starts at 96 and passes, index 4 starts
     * at 128 and fails. The long product stops a huge index from overflowing into a small or
     * negative offset.
     */
    private boolean isSendIndexInRange(WFUpgradeFileInfo fileInfo, int index) {
        byte[] content = fileInfo.getFileByteContent();
        return content != null && index >= 0 && fileInfo.fileFWLength <= content.length
                && (long) index * 32 < fileInfo.fileFWLength;
    }

    /**
     * Compares the bytes that getFormatVersionStr shows (the top byte, bits 16..23, then the low
     * byte) in that order, so the first that differs decides. It returns true only when the file
     * is newer.
     */
    private boolean getNeedUpgrade(int fileVersion, int boardVersion) {
        // Example: file 0x01020003 packs to 0x010203 and board 0x01010009 to 0x010109, so the file
        // is newer; bits 8 to 15 take no part, so versions that differ only there compare equal.
        return ((fileVersion >>> 16) << 8 | (fileVersion & 0xFF)) > ((boardVersion >>> 16) << 8 | (boardVersion & 0xFF));
    }

    /**
     * Cancels any earlier timer first, so at most one resend timer runs; ticks start 2 s after the
     * call and repeat every 2 s on the timer's own thread, each passing the state read at that
     * moment.
     */
    public void startTimer() {
        stopTimer();
        requestAgaintimer = new Timer("request_again_timer");
        requestAgaintimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requstAgain(currentUpgradeState);
            }
        }, 2000, 2000);
    }

    public void stopTimer() {
        if (requestAgaintimer != null) {
            requestAgaintimer.cancel();
            requestAgaintimer = null;
        }
    }

    /**
     * Each tick adds one to retryCount and resends only once it exceeds 5, so from the sixth tick,
     * about 12 s after the last reset; a resend does not reset it, so later ticks resend every 2 s
     * until an acknowledgement clears it. States 1, 5, 6 and 7 send nothing, and no path here
     * touches a view.
     */
    private synchronized void requstAgain(int state) {
        LogUtils.e(TAG, "升级重发一次////////////////////" + "currentUpgradeState====" + state);
        retryCount++;
        boolean isNeedRetry = false;
        if (retryCount > 5) {
            isNeedRetry = true;
        }
        switch (state) {
            // Version requests go only to boards still lacking a software version, in the order 4,
            // 2, 1.
            case UpgradeStates.UPGRADE_SEND_CHECK_VERSION_STATE:
                if (!isNeedRetry) {
                    break;
                }
                if ("".equals(ahrsBoardInfo.swVersion)) {
                    requestBoardInfo((byte) 4);
                }
                if ("".equals(motorBoardInfo.swVersion)) {
                    requestBoardInfo((byte) 2);
                }
                if ("".equals(joyBoardInfo.swVersion)) {
                    requestBoardInfo((byte) 1);
                }
                break;
            case UpgradeStates.UPGRADE_SEND_REQ_STATE:
                if (!isNeedRetry) {
                    break;
                }
                // Only the needUpgrade flags choose the board, in the same 4, 2, 1 order as
                // checkAndStartUpgrade, so the resend reaches the board that the pending step
                // belongs to.
                if (ahrsBoardInfo.needUpgrade) {
                    sendStartCmdMessage((byte) 4);
                } else if (motorBoardInfo.needUpgrade) {
                    sendStartCmdMessage((byte) 2);
                } else if (joyBoardInfo.needUpgrade) {
                    sendStartCmdMessage((byte) 1);
                }
                break;
            case UpgradeStates.UPGRADE_SEND_FILE_INFO_STATE:
                if (!isNeedRetry) {
                    break;
                }
                if (ahrsBoardInfo.needUpgrade) {
                    sendUpgradePackInfo((byte) 4, ahrsFileInfo.fileSWVersionInt,
                            ahrsFileInfo.fileHWVersionInt, ahrsFileInfo.fileFWLength);
                } else if (motorBoardInfo.needUpgrade) {
                    sendUpgradePackInfo((byte) 2, motorFileInfo.fileSWVersionInt,
                            motorFileInfo.fileHWVersionInt, motorFileInfo.fileFWLength);
                } else if (joyBoardInfo.needUpgrade) {
                    sendUpgradePackInfo((byte) 1, joyFileInfo.fileSWVersionInt,
                            joyFileInfo.fileHWVersionInt, joyFileInfo.fileFWLength);
                }
                break;
            case UpgradeStates.UPGRADE_SEND_FILE_DATA_STATE:
                if (!isNeedRetry) {
                    break;
                }
                // Resends the packet at the board's current needSendIndex, which is the last one
                // sent, so a lost packet or acknowledgement is repeated rather than skipped.
                if (ahrsBoardInfo.needUpgrade) {
                    sendUpgradeData((byte) 4, ahrsFileInfo.needSendIndex,
                            getByte32(ahrsFileInfo));
                } else if (motorBoardInfo.needUpgrade) {
                    sendUpgradeData((byte) 2, motorFileInfo.needSendIndex,
                            getByte32(motorFileInfo));
                } else if (joyBoardInfo.needUpgrade) {
                    sendUpgradeData((byte) 1, joyFileInfo.needSendIndex,
                            getByte32(joyFileInfo));
                }
                break;
        }
    }
}
