/*
 * Drives a firmware upgrade of three boards over a Bluetooth LE link from one screen. onCreate
 * loads one bundled image per board, registers a broadcast receiver for incoming data and starts a
 * version check. MsgReceiver decodes the replies into events passed to setUpdateEvent, and
 * dealWithEvent advances the shared state field and sends the next step's requests. A Timer
 * re-sends the current step's request every ten seconds and ends the attempt after too many tries.
 * WFYmodem streams the images one board at a time and reports back through its listener and the
 * receiver's ymodem commands. State, event, retry count and the board records are touched by the
 * UI thread, the receiver and the timer thread.
 */
package com.belsavex.weifeng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.WFYmodem.WFYmodem;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.WFBoardInfomation;
import com.belsavex.weifeng.bluetoothle.clibrary.WFParameters;
import com.belsavex.weifeng.bluetoothle.clibrary.WFUpgradeFileInfo;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.NormalAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class ProgramActivity extends BaseActivity
{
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
    single_tlv_frame.Single_Tlv_Message_Typedef.ByReference rxMessage = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
    single_tlv_frame.Single_Tlv_Message_Typedef.ByReference txMessage = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
    single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference rxStatus = new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();

    single_tlv_message.tlv_param_request_t.ByReference requestP = new single_tlv_message.tlv_param_request_t.ByReference();
    single_tlv_message.tlv_param_value_t.ByReference paramV = new single_tlv_message.tlv_param_value_t.ByReference();
    single_tlv_message.tlv_ymodem_soh_t.ByReference sohYmodem = new single_tlv_message.tlv_ymodem_soh_t.ByReference();
    single_tlv_message.tlv_ymodem_stx_t.ByReference stxYmodem = new single_tlv_message.tlv_ymodem_stx_t.ByReference();

    /**
     * Number of 1024-byte packs in each board's image, filled in by updateWhichBinPacks. Their sum
     * plus one is the denominator of the transfer percentage the receiver shows.
     */
    public int mlength1 = 0, mlength2 = 0, mlength3 = 0;

    public Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    public static final String TAG = "ProgramActivity";
    @Bind(R.id.upgrade_tip_view)
    LinearLayout upgradeTipView;
    @Bind(R.id.app_toolbar_title_tv)
    TextView appToolbarTitleTv;
    @Bind(R.id.joystick_versions)
    TextView joystickVersions;
    @Bind(R.id.motor_versions)
    TextView motorVersions;
    @Bind(R.id.ahrs_versions)
    TextView ahrsVersions;
    @Bind(R.id.device_name)
    TextView deviceName;

    /**
     * Repeats the current step's request. A cancelled java.util.Timer cannot be scheduled again,
     * so startRequestAgainTimer builds a new one each time and stopRequestAgainTimer drops it.
     */
    Timer requestAgainTimer;
    /**
     * Timer ticks since the last restart or event. Once it exceeds 5, the current step is treated
     * as timed out.
     */
    int retryCount;

    /**
     * One record per board, built with 1, 2 and 4. These are the same values the receiver matches
     * against param_addr and processYomodem passes to configAddr. Each record holds the image
     * bytes, the image's version, and the versions and flag the board last reported.
     */
    WFBoardInfomation joyBoardInfo;
    WFBoardInfomation motorBoradInfo;
    WFBoardInfomation ahrsBoardInfo;

    /**
     * Steps of the upgrade. dealWithEvent moves between them only when the matching event arrives.
     * requestTimerRun re-sends each step's request. onViewClicked and exitInterfaceTips read the
     * step to choose a toast or dialog.
     */
    public interface UpdateState {
        int UPDATE_STATE_CHECK_APP_VERSION = 0;
        int UPDATE_STATE_WAIT_UPDATE = 1;
        int UPDATE_STATE_SET_IAP_APP_RESET = 2;
        int UPDATE_STATE_REQUEST_IAP_VER = 3;
        int UPDATE_STATE_SET_UPDATE_PROCESS_ING = 4;
        int UPDATE_STATE_REQUEST_APP_VER = 5;
        int UPDATE_STATE_PROCESS_YMODEM = 6;
        int UPDATE_STATE_SET_IAP_APP_SET = 7;
        int UPDATE_STATE_SET_UPDATE_PROCESS_OK = 8;
        int UPDATE_STATE_SUCCESS = 9;
    }

    int state;

    /**
     * Inputs to dealWithEvent, raised through setUpdateEvent by the receiver, the ymodem listener
     * and the start button. An event that does not match the current state changes nothing in the
     * machine.
     */
    public interface UpdateEvent {
        int UPDATE_EVENT_NONE = 0;
        int UPDATE_EVENT_GET_ALL_APP_VERSION = 1;
        int UPDATE_EVENT_GET_ALL_IAP_VERSION = 2;
        int UPDATE_EVENT_ALL_IAP_APP_RESET = 3;
        int UPDATE_EVENT_ALL_IAP_APP_SET = 4;
        int UPDATE_EVENT_YMODEM_SUCCESS = 5;
        int UPDATE_EVENT_START_UPDATE = 6;
        int UPDATE_EVENT_UPDATE_PROCESS_ING = 7;
        int UPDATE_EVENT_UPDATE_PROCESS_OK = 8;
    }

    int event;

    /**
     * Outcome of the last attempt, kept in result. Each timeout code pairs with the state whose
     * retries ran out.
     */
    public interface UpdateResult {
        int UPDATE_RESULT_NORMAL = 0;
        int UPDATE_RESULT_CHECK_APP_VER_TIMEOUT = 1;
        int UPDATE_RESULT_SET_IAP_APP_RESET_TIMEOUT = 2;
        int UPDATE_RESULT_REQUEST_IAP_VER_TIMEOUT = 3;
        int UPDATE_RESULT_REQUEST_APP_VER_TIMEOUT = 4;
        int UPDATE_RESULT_PROCESS_YMODEM_ERROR= 5;
        int UPDATE_RESULT_SET_IAP_APP_SET_TIMEOUT = 6;
        int UPDATE_RESULT_UPDATE_PROCESS_ING_TIMEOUT = 7;
        int UPDATE_RESULT_UPDATE_PROCESS_OK_TIMEOUT = 8;
        int UPDATE_RESULT_SUCCESS = 9;
    }

    int result;

    WFYmodem ymodelTool;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as this activity is shown, across the whole
        // multi-step transfer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The bound views are used directly here, so they must already be bound by the time
        // super.onCreate returns.
        appToolbarTitleTv.setText(R.string.firmware_upgrade);

        // The receiver is registered before any request is sent, so every reply from the boards
        // has a listener.
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_DATA_AVAILABLE");
        registerReceiver(msgReceiver, intentFilter);
        mbluetoothLe = BluetoothLeSender.getInstance(this);
        wfParameters = WFParameters.getInstance(this);

        // initObject must run before startCheck, because requestAllAppVersion writes into the
        // board records it creates.
        initParameterListener();
        initObject();

        wfParameters.sendStringParameterRequest(7, 6);// 当前连接设备的名称
        sendZero();// 给下位机发送 0

        // Enters the version-check state, starts retries and asks for the app versions. The reply
        // then moves the machine either to waiting for the user or, when every board is already
        // current, straight to the flag-setting step.
        startCheck();

        // A transfer begins only after several board replies and a user click. Creating the tool
        // here still has it ready before processYomodem or the receiver's ymodem commands use it.
        initYmodem();

    }
    /**
     * Creates the three board records and loads each one's image from the app assets. A record's
     * byteContent is null if its asset cannot be read, and processYomodem reports that with a
     * toast.
     */
    private void initObject()
    {
        // 构造我们的陀螺仪数据
        joyBoardInfo = new WFBoardInfomation(1);
        motorBoradInfo = new WFBoardInfomation(2);
        ahrsBoardInfo = new WFBoardInfomation(4);

        // 读取各板的固件文件
        joyBoardInfo.byteContent = getFromAssets("firmware310_yaw.bin");
        motorBoradInfo.byteContent = getFromAssets("firmware310_roll.bin");
        ahrsBoardInfo.byteContent = getFromAssets("firmware310_pitch.bin");
        // latestVersion is read from each image's header through imageVersion, so the target
        // version follows whatever image is bundled.
        joyBoardInfo.latestVersion = imageVersion(joyBoardInfo.byteContent);
        motorBoradInfo.latestVersion = imageVersion(motorBoradInfo.byteContent);
        ahrsBoardInfo.latestVersion = imageVersion(ahrsBoardInfo.byteContent);
    }

    // the app version a board reports once it runs this image: "V" + the image header's version
    private static String imageVersion(byte[] image)
    {
        WFUpgradeFileInfo info = new WFUpgradeFileInfo((short) 0);
        info.setFileByteContent(image);
        return "V" + info.fileSWVersionStr;
    }

    /**
     * Installs a listener whose callbacks are empty. This screen handles parameter replies itself,
     * in MsgReceiver.
     */
    private void initParameterListener()
    {
        wfParameters.setParameterReceiveListener(new WFParameters.ParameterReceiveListener()
        {
            @Override
            public void floatParamters(single_tlv_message.tlv_param_value_t.ByReference parameterValue)
            {
            }

            @Override
            public void stringParameters(single_tlv_message.tlv_string_param_value_t.ByReference parameterValue)
            {
            }
        });
    }

    /**
     * Warns on each return to the screen when the link is down. It does not try to reconnect.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        if (mbluetoothLe != null && !mbluetoothLe.getConnectionState()){
            showToast(getString(R.string.bluetooth_has_disconnect_please_to_reconnect));
        }

    }

    @OnClick(R.id.start_programing_bt)
    public void onViewClicked(View view)
    {
        LogUtils.e(TAG,"====state状态为===="+state+"====event状态为===="+event);
        switch (view.getId()) {
            case R.id.start_programing_bt:
                // With no link, no state is consulted and the click only shows the disconnect
                // toast.
                if (mbluetoothLe.getConnectionState()){
                    // Only the waiting state starts an upgrade. The check state rejects the click,
                    // the two final states report that the gimbal is current, and every other
                    // state reports an upgrade already in progress.
                    switch (state)
                    {
                        case UpdateState.UPDATE_STATE_CHECK_APP_VERSION:
                            showToast(getString(R.string.wait_firmware_check_version));
                            return;
                        case UpdateState.UPDATE_STATE_WAIT_UPDATE:
                            showToast(getString(R.string.upgrade_already_start));
                            startUpdate();
                            break;
                        case UpdateState.UPDATE_STATE_SUCCESS:
                        case UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_OK:
                            showToast(getString(R.string.gimbal_is_latest));
                            break;
                        default:
                            showToast(getString(R.string.is_in_upgrading));
                            break;
                    }
                }
                else{
                    //蓝牙没有连接时点击升级 就弹出这串文字
                    showToast(getString(R.string.bluetooth_has_disconnect_please_to_reconnect));
                }
                break;
        }
    }

    /**
     * Queues 1100 zero bytes to the link. onCreate sends them once, before the first version
     * request.
     */
    public void sendZero()
    {
        byte[] zeroArray = new byte[1100];
        for (int i = 0; i < zeroArray.length; i++)
        {
            zeroArray[i] = 0;
        }
        mbluetoothLe.sendbyteArrayQueue(zeroArray);
    }

    /**
     * Resets the machine to the version check: sets the state, replaces the timer, sends the
     * request, then marks the result NORMAL. setUpdateResult treats NORMAL as no change to state
     * or timer.
     */
    public void startCheck()
    {
        state = UpdateState.UPDATE_STATE_CHECK_APP_VERSION;

        startRequestAgainTimer();

        requestAllAppVersion();

        setUpdateResult(UpdateResult.UPDATE_RESULT_NORMAL);
    }

    /**
     * Creates the ymodem tool with its progress index at zero and maps its results. 7 becomes the
     * transfer-success event and 0 is ignored. Any other value ends the attempt with a ymodem
     * error, which returns the machine to the version check.
     */
    private void initYmodem()
    {
        ymodelTool = new WFYmodem(this);
        ymodelTool.progressVIndex = 0;
        ymodelTool.setYmodemValueChangeListener(new WFYmodem.YmodemValueChangeListener()
        {

            @Override
            public void resultChanged(int result)
            {
                if (result == 7)
                {
                    setUpdateEvent(UpdateEvent.UPDATE_EVENT_YMODEM_SUCCESS);
                }
                else if (result != 0)
                {
                    setUpdateResult(UpdateResult.UPDATE_RESULT_PROCESS_YMODEM_ERROR);
                }
            }
        });
    }

    /**
     * Called from the button in the waiting state. dealWithEvent turns it into a flag request and
     * the move to the reset step.
     */
    public void startUpdate()
    {
        setUpdateEvent(UpdateEvent.UPDATE_EVENT_START_UPDATE);
    }

    /**
     * Every event restarts the retry timer and clears the count before dispatch, even an event the
     * current state ignores. A stray reply therefore also postpones the next timeout.
     */
    public void setUpdateEvent(int event)
    {
        startRequestAgainTimer();

        this.event = event;

        retryCount = 0;
        dealWithEvent();
    }

    /**
     * Replaces any running timer with a new one whose first tick comes 10 seconds after the call,
     * then every 10 seconds. With the count reset here, the sixth tick, about 60 seconds on, is
     * the first to exceed 5.
     */
    public void startRequestAgainTimer()
    {
        retryCount = 0;
        if (requestAgainTimer != null)
        {
            requestAgainTimer.cancel();
            requestAgainTimer = null;
        }
        requestAgainTimer = new Timer("request_again_timer");
        requestAgainTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                // Runs on the Timer's own thread, so requestTimerRun and the sleeps it makes are
                // off the UI thread.
                requestTimerRun();
            }
        }, 10000, 10000);
    }

    /**
     * 每10秒重发当前状态的请求，重试超过5次则按超时结束
     */
    public void requestTimerRun()
    {
        // Each re-send below repeats the request that entered its state, so a lost reply is simply
        // asked for again.
        retryCount++;
        // Counts 1 to 5 re-send the request; count 6 reports the state's timeout.
        boolean isExit = ((retryCount > 5) ? true : false);

        switch (state)
        {
            case UpdateState.UPDATE_STATE_CHECK_APP_VERSION:
                if (isExit){
                    setUpdateResult(UpdateResult.UPDATE_RESULT_CHECK_APP_VER_TIMEOUT);
                }
                else{
                    requestAllAppVersion();
                }
                break;
            // Waiting for the user has no request to repeat and never times out, although the
            // count still grows.
            case UpdateState.UPDATE_STATE_WAIT_UPDATE:
                break;
            case UpdateState.UPDATE_STATE_SET_IAP_APP_RESET:
                if (isExit){
                    setUpdateResult(UpdateResult.UPDATE_RESULT_SET_IAP_APP_RESET_TIMEOUT);
                }
                else{

                    // The reset step writes the flag value 0.0 to every board, waits, then reads
                    // the flags back. The receiver decides whether the write took.
                    setAllIapAppFlag(0.0f);
                    SystemClock.sleep(300);
                    requestAllIApAPPFlag();
                }
                break;
            case UpdateState.UPDATE_STATE_REQUEST_IAP_VER:
                if (isExit)
                {
                    setUpdateResult(UpdateResult.UPDATE_RESULT_REQUEST_IAP_VER_TIMEOUT);
                }
                else
                {
                    // Resends the reset command before asking again for the IAP versions, as
                    // dealWithEvent did on entering this state.
                    sendAllBoardResetCmd();
                    SystemClock.sleep(300);
                    requestAllIApVersion();

                }
                break;
            case UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_ING:
                if (isExit)
                {
                    // setUpdateResult ignores this timeout code, so state and timer stay as they
                    // are. Zeroing the count starts another six-tick round, so this step keeps
                    // retrying for as long as no reply arrives.
                    setUpdateResult(UpdateResult.UPDATE_RESULT_UPDATE_PROCESS_ING_TIMEOUT);
                    retryCount = 0;
                }
                else
                {
                    setUpdateProcess(1);
                    SystemClock.sleep(300);
                    requestUpdateProcess();
                }
                break;
            case UpdateState.UPDATE_STATE_REQUEST_APP_VER:
                if (isExit)
                {
                    setUpdateResult(UpdateResult.UPDATE_RESULT_REQUEST_APP_VER_TIMEOUT);
                }
                else
                {
                    requestAllAppVersion();
                }
                break;
            case UpdateState.UPDATE_STATE_SET_IAP_APP_SET:
                if (isExit)
                {
                    setUpdateResult(UpdateResult.UPDATE_RESULT_SET_IAP_APP_SET_TIMEOUT);
                }
                else
                {
                    // The set step writes 21930.0 to every board's flag. The receiver in this
                    // state keeps rewriting it until no board reads as reset.
                    setAllIapAppFlag(21930.0f);
                    SystemClock.sleep(300);
                    requestAllIApAPPFlag();
                }
                break;
            case UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_OK:
                if (isExit)
                {
                    setUpdateResult(UpdateResult.UPDATE_RESULT_UPDATE_PROCESS_OK_TIMEOUT);
                }
                else
                {
                    setUpdateProcess(2);
                    SystemClock.sleep(300);
                    requestUpdateProcess();
                }
                break;
            case UpdateState.UPDATE_STATE_SUCCESS:
                // nothing to do
                break;
            // States with no case here, such as the ymodem transfer state, only advance the count;
            // the transfer itself is driven by WFYmodem.
            default:
                break;
        }
    }

    /**
     * 向所有板发送复位命令
     */
    public void sendAllBoardResetCmd()
    {
        // A fresh message is built on each call, so the encode does not touch the receiver's parse
        // objects.
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference txMsg = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_cmd_t.ByReference txCmd = new single_tlv_message.tlv_cmd_t.ByReference();

        txCmd.addr = 7;
        txCmd.cmd = 0;

        // Encodes a command with addr 7 and cmd 0 into a frame and hands it to the sender's queue.
        byte[] arrayBytes = MobileCmdPack.Tlv_Cmd_Msg_Encode(txMsg, txCmd);
        mbluetoothLe.sendbyteArrayQueue(arrayBytes);
    }

    /**
     * 参照WFParameters里面的sendFloatParameterRequest
     *
     * @param iapAppFlag
     */
    public void setAllIapAppFlag(float iapAppFlag)
    {
        // Writes param 1 to addresses 1, 2 and 4 in turn, pausing 200 ms after each, so one call
        // holds its thread for at least 600 ms.
        wfParameters.setFloatParameterValueWithParamAddr(1, 1, iapAppFlag);
        SystemClock.sleep(200);
        wfParameters.setFloatParameterValueWithParamAddr(2, 1, iapAppFlag);
        SystemClock.sleep(200);
        wfParameters.setFloatParameterValueWithParamAddr(4, 1, iapAppFlag);
        SystemClock.sleep(200);

    }

    /**
     * 查询升级进度状态，1代表正在更新，2代表更新完成
     */
    public void requestUpdateProcess()
    {
        // Reads back the value that setUpdateProcess writes.
        wfParameters.sendFloatParameterRequest(1, 40);
    }

    public void setUpdateProcess(float process)
    {
        // Writes the progress marker to param 40 at address 1. requestUpdateProcess reads it back,
        // and the receiver turns the reply into an event.
        wfParameters.setFloatParameterValueWithParamAddr(1, 40, process);
    }

    /**
     * Advances the upgrade by one step. Each case acts only on its own event, sends the next
     * step's requests and sets the new state. The normal path is: check, wait, reset flags, IAP
     * versions, progress 1, app versions. Then comes one ymodem transfer per outdated board, each
     * looping back to the app-version check, and finally set flags, progress 2 and success.
     */
    public void dealWithEvent()
    {
        LogUtils.e(TAG, "====updateState===" + state + "%%%updateEvent==" + event);
        switch (state)
        {
            case UpdateState.UPDATE_STATE_CHECK_APP_VERSION:
                if (event == UpdateEvent.UPDATE_EVENT_GET_ALL_APP_VERSION)
                {
                    if (joyBoardInfo.isBoardAppIsLatestVersion() && motorBoradInfo.isBoardAppIsLatestVersion() && ahrsBoardInfo.isBoardAppIsLatestVersion())
                    {
                        // 所有板都是最新版本，则直接设置APP标志
                        requestAllIApAPPFlag();
                        state = UpdateState.UPDATE_STATE_SET_IAP_APP_SET;
                    }
                    else
                    {
                        // 有板不是最新版本，则等待开始升级
                        state = UpdateState.UPDATE_STATE_WAIT_UPDATE;
                    }
                }
                break;
            case UpdateState.UPDATE_STATE_WAIT_UPDATE:
                if (event == UpdateEvent.UPDATE_EVENT_START_UPDATE)
                {
                    // Requesting the flags first sets each record's flag to 65535. The receiver
                    // therefore waits for three fresh replies before judging the reset.
                    requestAllIApAPPFlag();
                    state = UpdateState.UPDATE_STATE_SET_IAP_APP_RESET;
                }
                break;
            case UpdateState.UPDATE_STATE_SET_IAP_APP_RESET:
                if (event == UpdateEvent.UPDATE_EVENT_ALL_IAP_APP_RESET)
                {
                    // The reset command is followed by a 300 ms pause. requestAllIApVersion then
                    // clears every hwVersion, so only replies to this round are counted.
                    sendAllBoardResetCmd();
                    SystemClock.sleep(300);
                    requestAllIApVersion();
                    state = UpdateState.UPDATE_STATE_REQUEST_IAP_VER;
                }
                break;
            case UpdateState.UPDATE_STATE_REQUEST_IAP_VER:
                if (event == UpdateEvent.UPDATE_EVENT_GET_ALL_IAP_VERSION)
                {
                    // Marks progress 1 on the device and reads it back. A reply of 1 raises the
                    // event that leads on to the app-version request.
                    setUpdateProcess(1);
                    SystemClock.sleep(300);
                    requestUpdateProcess();
                    state = UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_ING;
                }
                break;
            case UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_ING:
                if (event == UpdateEvent.UPDATE_EVENT_UPDATE_PROCESS_ING)
                {
                    requestAllAppVersion();
                    state = UpdateState.UPDATE_STATE_REQUEST_APP_VER;
                }
                break;
            case UpdateState.UPDATE_STATE_REQUEST_APP_VER:
                if (event == UpdateEvent.UPDATE_EVENT_GET_ALL_APP_VERSION)
                {
                    // processYomodem sets the next state itself. It chooses the transfer state if
                    // a board still needs its image, and the flag-setting state otherwise.
                    processYomodem();
                }
                break;
            case UpdateState.UPDATE_STATE_PROCESS_YMODEM:
                if (event == UpdateEvent.UPDATE_EVENT_YMODEM_SUCCESS)
                {
                    // Returning to the app-version state re-reads every version, so processYomodem
                    // can pick the next board that still needs an image.
                    state = UpdateState.UPDATE_STATE_REQUEST_APP_VER;
                    requestAllAppVersion();
                }
                break;
            case UpdateState.UPDATE_STATE_SET_IAP_APP_SET:
                if(event == UpdateEvent.UPDATE_EVENT_ALL_IAP_APP_SET){
                    // Writes progress 2, waits 500 ms and reads it back. The bar, the 100% text
                    // and the success text are shown at once, before the confirming reply arrives.
                    setUpdateProcess(2);
                    SystemClock.sleep(500);
                    LogUtils.w(TAG, "setUpdateProcess==22222&&&&2222");
                    requestUpdateProcess();
                    progressbarPb.setProgress(100);
                    progressTv.setText("100%");
                    upgradeSuccessTv.setVisibility(View.VISIBLE);
                    state = UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_OK;
                }
                break;

            case UpdateState.UPDATE_STATE_SET_UPDATE_PROCESS_OK:
                if (event == UpdateEvent.UPDATE_EVENT_UPDATE_PROCESS_OK)
                {
                    // The state becomes success, but setUpdateResult with the success code then
                    // puts it back to the version check and stops the timer. A later button click
                    // therefore gets the check-in-progress toast.
                    state = UpdateState.UPDATE_STATE_SUCCESS;
                    setUpdateResult(UpdateResult.UPDATE_RESULT_SUCCESS);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 65535 marks a flag as not yet answered. All three records are set to it, one request goes to
     * address 7, and the receiver acts only once every record holds another value.
     */
    public void requestAllIApAPPFlag()
    {
        joyBoardInfo.IapAppFlag = 65535;
        motorBoradInfo.IapAppFlag = 65535;
        ahrsBoardInfo.IapAppFlag = 65535;

        wfParameters.sendFloatParameterRequest(7, 1);
    }

    /**
     * Empties hwVersion on every record before asking each address for param 3, so values from an
     * earlier round are gone before the replies arrive.
     */
    public void requestAllIApVersion()
    {
        joyBoardInfo.hwVersion = "";
        motorBoradInfo.hwVersion = "";
        ahrsBoardInfo.hwVersion = "";

        wfParameters.sendStringParameterRequest(1, 3);
        wfParameters.sendStringParameterRequest(2, 3);
        wfParameters.sendStringParameterRequest(4, 3);
    }

    /**
     * Empties swVersion on every record and sends a single request to address 7. The receiver
     * raises the event only once all three records are non-empty again, which shows that each
     * board has replied.
     */
    public void requestAllAppVersion()
    {
        joyBoardInfo.swVersion = "";
        motorBoradInfo.swVersion = "";
        ahrsBoardInfo.swVersion = "";
        wfParameters.sendStringParameterRequest(7, 4);
    }

    /**
     * Records the outcome. NORMAL and UPDATE_PROCESS_ING_TIMEOUT change nothing else. Every other
     * code, success included, returns state to the version check and stops the retry timer. After
     * that, only startCheck or a new event restarts the timer.
     */
    public void setUpdateResult(int result)
    {
        this.result = result;

        if (result == UpdateResult.UPDATE_RESULT_NORMAL || result == UpdateResult.UPDATE_RESULT_UPDATE_PROCESS_ING_TIMEOUT)
        {
        }
        else
        {
            state = UpdateState.UPDATE_STATE_CHECK_APP_VERSION;
            LogUtils.e(TAG, "setUpdateResult" + state);
            stopRequestAgainTimer();
        }
    }

    /**
     * Cancels and drops the timer and zeroes the count. When no timer exists, only the count is
     * reset.
     */
    public void stopRequestAgainTimer()
    {
        retryCount = 0;
        if (requestAgainTimer != null)
        {
            requestAgainTimer.cancel();
            requestAgainTimer = null;
        }
    }

    /**
     * Picks the first board, in the order 1, 2, 4, whose app is not the latest. It points the
     * ymodem tool at that board's address and image and starts the transfer. With no board left,
     * it moves to the flag-setting step. If a chosen board's image is missing, only a toast is
     * shown for it.
     */
    public void processYomodem()
    {
        if (joyBoardInfo.isBoardAppIsLatestVersion() == false)
        {
            state = UpdateState.UPDATE_STATE_PROCESS_YMODEM;
            if (joyBoardInfo.byteContent != null)
            {
                ymodelTool.configAddr(1, joyBoardInfo.byteContent);
                ymodelTool.startYmodemUpdate();
            }
            else
            {
                showToast(getString(R.string.file_open_error) + ":YAW_bin");
            }
        }
        else if (motorBoradInfo.isBoardAppIsLatestVersion() == false)
        {
            state = UpdateState.UPDATE_STATE_PROCESS_YMODEM;
            if (motorBoradInfo.byteContent != null)
            {
                ymodelTool.configAddr(2, motorBoradInfo.byteContent);
                ymodelTool.startYmodemUpdate();
            }
            else
            {
                showToast(getString(R.string.file_open_error) + ":ROLL_bin");
            }
        }
        else if (ahrsBoardInfo.isBoardAppIsLatestVersion() == false)
        {
            state = UpdateState.UPDATE_STATE_PROCESS_YMODEM;
            if (ahrsBoardInfo.byteContent != null)
            {
                ymodelTool.configAddr(4, ahrsBoardInfo.byteContent);
                ymodelTool.startYmodemUpdate();
            }
            else
            {
                showToast(getString(R.string.file_open_error) + ":AHRS_bin");
            }
        }
        else
        {
            //更新完毕之后
            state = UpdateState.UPDATE_STATE_SET_IAP_APP_SET;
            requestAllIApAPPFlag();
        }
        // Pack counts are recomputed after every choice, whichever branch ran.
        updateWhichBinPacks();
    }

    /**
     * 用我们的固件除以1024得到我们的分包数量，用于进度计算
     */
    public void updateWhichBinPacks()
    {

        byte[] tempByteValue1 = null;
        int tempLength1;
        if (!joyBoardInfo.isBoardAppIsLatestVersion() && joyBoardInfo.byteContent != null)
        {
            tempByteValue1 = joyBoardInfo.byteContent;
            tempLength1 = tempByteValue1.length;
            // Rounds up to whole 1024-byte packs: 2048 bytes gives 2, 2049 gives 3. Counts are
            // written only for boards that still need an image. A board that has become current
            // keeps its earlier count, so the progress total stays the same across transfers.
            mlength1 = (tempLength1 % 1024 == 0) ? (tempLength1 / 1024) : (tempLength1 / 1024 + 1);
        }

        byte[] tempByteValue2 = null;
        int tempLength2;
        if (!motorBoradInfo.isBoardAppIsLatestVersion() && motorBoradInfo.byteContent != null)
        {
            tempByteValue2 = motorBoradInfo.byteContent;
            tempLength2 = tempByteValue2.length;
            mlength2 = (tempLength2 % 1024 == 0) ? (tempLength2 / 1024) : (tempLength2 / 1024 + 1);
        }

        byte[] tempByteValue3 = null;
        int tempLength3;
        if (!ahrsBoardInfo.isBoardAppIsLatestVersion() && ahrsBoardInfo.byteContent != null)
        {
            tempByteValue3 = ahrsBoardInfo.byteContent;
            tempLength3 = tempByteValue3.length;
            mlength3 = (tempLength3 % 1024 == 0) ? (tempLength3 / 1024) : (tempLength3 / 1024 + 1);
        }
    }

    private BluetoothLeSender mbluetoothLe;

    private WFParameters wfParameters;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_program;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the retry timer and the ymodem tool's timers so that neither fires after the
        // activity is gone, then unregisters the receiver registered in onCreate.
        stopRequestAgainTimer();
        ymodelTool.releaseAllTimer();
        unregisterReceiver(msgReceiver);
    }

    private void start(View view)
    {
        // The view must be an ImageView whose drawable implements Animatable, or these casts
        // throw. Stopping a running animation first makes start begin it again.
        ImageView imgView = (ImageView) view;
        Animatable animatable = (Animatable) imgView
                .getDrawable();
        if (animatable.isRunning()) {
            animatable.stop();
        }
        animatable.start();
    }

    @Override
    public void imageback(View view)
    {
        // The toolbar back image goes through the same exit check as the hardware back key.
        exitInterfaceTips();
    }

    public void exitInterfaceTips()
    {
        // Leaves at once when the link is down or the bar already shows 100. Otherwise it asks for
        // confirmation, with a different message while the version check is still running.
        if (!mbluetoothLe.getConnectionState())
        {
            finish();
            return;
        }

        if (progressbarPb != null && progressbarPb.getProgress() == 100)
        {
            finish();
        }
        else
        {
            if (state == UpdateState.UPDATE_STATE_CHECK_APP_VERSION)
            {
                showDialogs(getString(R.string.is_checking_version_whether_exit));
            }
            else
            {
                //退出升级界面
                showDialogs(getString(R.string.areyou_sure_to_exit_upgrade));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitInterfaceTips();
            // Returning true consumes the back key, so the activity stays open until the dialog is
            // answered.
            return true;
        }
        /**返回到我们原来的父类中*/
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads a whole asset into a byte array. A read failure is logged and yields null, which the
     * callers store as byteContent.
     */
    public byte[] getFromAssets(String fileName)
    {
        InputStream open = null;
        try
        {
            //打开指定资产路径的文件
            open = getAssets().open(fileName);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        try
        {
            return UtilsWF.getBytes4File(open);

        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    //返回download文件夹中 对应文件名的 文件
    public File getFiles(String fileName)
    {
        // Looks only at the direct children of the public Downloads folder and matches the name
        // exactly. It returns null when the folder is missing or empty, when no such file exists,
        // or on any exception.
        File parentPaths;
        try
        {
            //获取公共的 Download 目录
            parentPaths = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (parentPaths.exists())
            {
                // 查询内部的文件
                File[] childfile = parentPaths.listFiles();
                if (childfile != null && childfile.length > 0)
                {
                    for (File iterator : childfile)
                    {
                        if (iterator.getName().equals(fileName))
                        {//如果有返回我们想要的文件
                            return iterator;
                        }
                    }
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;//沒有返回空
    }

    /**
     * The exit dialog currently shown; either button clears it.
     */
    NormalAlertDialog dialogEixt;

    public void showDialogs(String tips)
    {
        // Each call builds and shows a new dialog and replaces the field. Cancel only closes it;
        // OK finishes the activity and then closes it.
        dialogEixt = new NormalAlertDialog.Builder(this)
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setTitleVisible(true)
                .setTitleText(getString(R.string.exit_upgrade))
                .setTitleTextColor(R.color.black)
                .setContentText(tips)
                .setContentTextColor(R.color.black)
                .setLeftButtonText(getString(R.string.cancel))
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText(getString(R.string.ok))
                .setRightButtonTextColor(R.color.black)
                .setOnclickListener(new DialogOnClickListener()
                {
                    @Override
                    public void clickLeftButton(View view)
                    {
                        dialogEixt.dismiss();
                        dialogEixt = null;
                    }

                    @Override
                    public void clickRightButton(View view)
                    {
                        ProgramActivity.this.finish();
                        dialogEixt.dismiss();
                        dialogEixt = null;
                    }
                }).build();
        dialogEixt.show();
    }

    private MsgReceiver msgReceiver;

    /**
     * Turns incoming link bytes into events. Every byte goes through the native TLV parser, and
     * each complete message is handled by its id as a flag, progress, version, name or ymodem
     * command. Registered without a handler, it runs on the main thread.
     */
    public class MsgReceiver extends BroadcastReceiver
    {
        /**
         * Kept as fields, so whatever the parser holds in them carries over from one broadcast to
         * the next.
         */
        single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference status_typedef = new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        @Override
        public void onReceive(Context context, Intent intent)
        {
            byte[] arrayBytes = intent.getByteArrayExtra("com.weifeng.bluetooth.le.EXTRA_DATA");
            // Broadcasts without a payload are dropped.
            if (arrayBytes == null || arrayBytes.length == 0)
            {
                return;
            }

            for (int i = 0; i < arrayBytes.length; i++)
            {
                // Masks the signed byte to 0 to 255 before passing it as a short; for example,
                // byte -86 becomes 170.
                short tempValue = (short) (arrayBytes[i] & 0xFF);

                CLibrary.INSTANCE.Single_Tlv_Parse_Char(tempValue, status_typedef, message_typedef);
                // Only a byte that completes a frame reaches the switch; other bytes just advance
                // the parser.
                if (status_typedef.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS)
                {
                    switch (message_typedef.msgid)
                    {
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_PARAM_VALUE:
                            single_tlv_message.tlv_param_value_t.ByReference paramValue = new single_tlv_message.tlv_param_value_t.ByReference();
                            CLibrary.INSTANCE.Tlv_Param_Value_Msg_Decode(message_typedef, paramValue);
                            switch (paramValue.param_id)
                            {
                                // Param 1 is a board's flag, stored by param_addr. Any other
                                // address leaves the records unchanged.
                                case 1:
                                    switch (paramValue.param_addr)
                                    {
                                        case 1:
                                            joyBoardInfo.IapAppFlag = (int) paramValue.param_value;
                                            LogUtils.w(TAG, "升级升级升级joyBoardInfo.IapAppFlag=IAP_APP_FLAG==" + joyBoardInfo.IapAppFlag);
                                            break;
                                        case 2:
                                            motorBoradInfo.IapAppFlag = (int) paramValue.param_value;
                                            LogUtils.w(TAG, "升级升级升级motorBoradInfo.IapAppFlag=IAP_APP_FLAG==" + motorBoradInfo.IapAppFlag);
                                            break;
                                        case 4:
                                            ahrsBoardInfo.IapAppFlag = (int) paramValue.param_value;
                                            LogUtils.w(TAG, "升级升级升级ahrsBoardInfo.IapAppFlag=IAP_APP_FLAG==" + ahrsBoardInfo.IapAppFlag);
                                            break;
                                    }
                                    // Acts only after all three boards have answered this round,
                                    // because requestAllIApAPPFlag set each flag to 65535
                                    // beforehand.
                                    if (joyBoardInfo.IapAppFlag != 65535
                                            && motorBoradInfo.IapAppFlag != 65535
                                            && ahrsBoardInfo.IapAppFlag != 65535)
                                    {
                                        if (state == UpdateState.UPDATE_STATE_SET_IAP_APP_RESET)
                                        {

                                            // In the reset step all three boards must read as
                                            // reset. Otherwise 0.0 is written again and, after a
                                            // 500 ms pause, re-read.
                                            if (joyBoardInfo.isIapAppFlagReset()
                                                    && motorBoradInfo.isIapAppFlagReset()
                                                    && ahrsBoardInfo.isIapAppFlagReset())
                                            {
                                                setUpdateEvent(UpdateEvent.UPDATE_EVENT_ALL_IAP_APP_RESET);
                                            }
                                            else
                                            {
                                                setAllIapAppFlag(0.0f);
                                                SystemClock.sleep(500);
                                                requestAllIApAPPFlag();
                                            }
                                        }
                                        else if (state == UpdateState.UPDATE_STATE_SET_IAP_APP_SET)
                                        {
                                            // In the set step, a single board still reading as
                                            // reset is enough to write 21930.0 to all of them and
                                            // re-read. The step completes only when none reads as
                                            // reset.
                                            if (joyBoardInfo.isIapAppFlagReset()
                                                    || motorBoradInfo.isIapAppFlagReset()
                                                    || ahrsBoardInfo.isIapAppFlagReset())
                                            {
                                                setAllIapAppFlag(21930.0f);
                                                SystemClock.sleep(500);
                                                requestAllIApAPPFlag();
                                            }
                                            else
                                            {
                                                setUpdateEvent(UpdateEvent.UPDATE_EVENT_ALL_IAP_APP_SET);
                                            }
                                        }
                                    }
                                    break;
                                case 40:
                                    // Param 40 from address 1 is the progress marker. Values 1 and
                                    // 2 become events; other values are ignored.
                                    if (paramValue.param_addr == 1)
                                    {
                                        if (paramValue.param_value == 1)
                                        {
                                            setUpdateEvent(UpdateEvent.UPDATE_EVENT_UPDATE_PROCESS_ING);

                                        }
                                        else if (paramValue.param_value == 2)
                                        {
                                            setUpdateEvent(UpdateEvent.UPDATE_EVENT_UPDATE_PROCESS_OK);
                                        }
                                    }
                                    break;
                            }
                            break;

                        case single_tlv_message.Tlv_Msgid_Enum.TLV_STRING_PARAM_VALUE:
                            single_tlv_message.tlv_string_param_value_t.ByReference stringValue = new single_tlv_message.tlv_string_param_value_t.ByReference();
                            CLibrary.INSTANCE.Tlv_String_Param_Value_Msg_Decode(message_typedef, stringValue);

                            switch (stringValue.param_id)
                            {
                                // Param 3 is a board's IAP version. The event fires once all three
                                // records pass isBoardInIap, and each later reply raises it again
                                // while that still holds.
                                case 3:
                                    String tempVersion = stringValue.getParamValueString();
                                    switch (stringValue.param_addr)
                                    {
                                        case 1:

                                            joyBoardInfo.hwVersion = tempVersion;
                                            LogUtils.e(TAG, "joyBoardInfo.hwVersion:=====" + tempVersion);
                                            break;
                                        case 2:

                                            motorBoradInfo.hwVersion = tempVersion;
                                            LogUtils.e(TAG, "motorBoardInfo.hwVersion:======" + tempVersion);
                                            break;
                                        case 4:

                                            ahrsBoardInfo.hwVersion = tempVersion;
                                            LogUtils.e(TAG, "ahrsBoardInfo.hwVersion:======" + tempVersion);
                                            break;
                                    }
                                    if (joyBoardInfo.isBoardInIap()
                                            && motorBoradInfo.isBoardInIap()
                                            && ahrsBoardInfo.isBoardInIap())
                                        setUpdateEvent(UpdateEvent.UPDATE_EVENT_GET_ALL_IAP_VERSION);
                                    break;
                                case 6:
                                    // Param 6 is the connected device's name, requested once in
                                    // onCreate.
                                    deviceName.setText(stringValue.getParamValueString());
                                    break;
                                case 4:
                                    // Param 4 is a board's app version, stored and shown on screen
                                    // by address.
                                    switch (stringValue.param_addr)
                                    {
                                        case 4:
                                            ahrsBoardInfo.swVersion = stringValue.getParamValueString();
                                            ahrsVersions.setText(stringValue.getParamValueString());
                                            LogUtils.e(TAG, "ahrsBoardInfo.swVersion:===&&&===" + ahrsBoardInfo.swVersion);
                                            break;
                                        case 1:
                                            joyBoardInfo.swVersion = stringValue.getParamValueString();
                                            joystickVersions.setText(stringValue.getParamValueString());
                                            LogUtils.e(TAG, "joyBoardInfo.swVersion:===&&&===" + joyBoardInfo.swVersion);
                                            break;
                                        case 2:
                                            motorBoradInfo.swVersion = stringValue.getParamValueString();

                                            motorVersions.setText(stringValue.getParamValueString());
                                            LogUtils.e(TAG, "motorBoardInfo.swVersion:===&&&===" + motorBoradInfo.swVersion);
                                            break;
                                    }

                                    // The empty strings left by requestAllAppVersion mark boards
                                    // not yet heard from, so the event waits until all three have
                                    // replied.
                                    if (!joyBoardInfo.swVersion.equals("")
                                            && !motorBoradInfo.swVersion.equals("")
                                            && !ahrsBoardInfo.swVersion.equals(""))
                                    {
                                        LogUtils.e(TAG, "isLatestVersion===" + joyBoardInfo.isBoardAppIsLatestVersion());
                                        setUpdateEvent(UpdateEvent.UPDATE_EVENT_GET_ALL_APP_VERSION);
                                    }
                                    break;

                            }
                            break;

                        case single_tlv_message.Tlv_Msgid_Enum.TLV_YMODEM_CMD:
                            single_tlv_message.tlv_ymodem_cmd_t.ByReference cmd_ymodem = new single_tlv_message.tlv_ymodem_cmd_t.ByReference();
                            CLibrary.INSTANCE.Tlv_Ymodem_Cmd_Msg_Decode(message_typedef, cmd_ymodem);
                            // Device ymodem commands become tool events: command 0 as event 1, 2
                            // as 2 and 3 as 3. Other commands are ignored.
                            switch (cmd_ymodem.cmd)
                            {
                                case 2:
                                    ymodelTool.setYmodemEvent(2);
                                    int count = ymodelTool.progressVIndex;
                                    // Progress is the tool's pack index over all pack counts plus
                                    // one. For example, one board of 49 packs gives a denominator
                                    // of 50, so index 25 shows 50% and 100% needs index 50.
                                    int percent = (int) (count * 1.0 / (mlength1 + mlength2 + mlength3 + 1) * 100);
                                    progressbarPb.setProgress(percent);
                                    progressTv.setText(percent + "%");
                                    // The success text is shown when the computed percentage is
                                    // exactly 100.
                                    if (percent == 100)
                                    {
                                        upgradeSuccessTv.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 0:

                                    ymodelTool.setYmodemEvent(1);
                                    break;

                                case 3:

                                    ymodelTool.setYmodemEvent(3);
                                    break;

                            }

                            break;
                    }

                }
            }

        }
    }
}
