/*
 * Drives a Bluetooth LE gimbal from an Android screen. Rocker gestures and mode buttons become
 * control frames built in sendCMDCtrl and queued on the shared BluetoothLeSender, while the speed
 * seek bars write float parameters through WFParameters. Incoming frames arrive as broadcasts and
 * are parsed byte by byte in MsgReceiver. Gimbal feedback goes through GimbalStateChangeListener
 * to update buttons, visibility and the orientation icon, and parameter replies refill the seek
 * bars. The action, direction and offset fields are shared by the click handlers, the rocker
 * listener and sendCMDCtrl; the receiver, listener and timers are set up in onCreate and torn down
 * in onDestroy.
 */
package com.belsavex.weifeng.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.WFParameters;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.RockerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 云台控制器
 */

public class GimbalControllerActivity extends BaseActivity {

    private static final String TAG = "RemoteActivity2";

    @Bind(R.id.rocker_control)
    RockerView rockerControl;
    @Bind(R.id.switch_orientation_view)
    ImageView switchOrientationView;
    @Bind(R.id.gimbal_speed_setting_tv)
    TextView gimbalSpeedSettingTv;
    @Bind(R.id.gimbal_start_switch_tv)
    TextView gimbalStartSwitchTv;
    @Bind(R.id.gimbal_start_switch_rel)
    RelativeLayout gimbalStartSwitchRel;
    @Bind(R.id.gimbal_semi_follow_tv)
    TextView gimbalSemiFollowTv;
    @Bind(R.id.gimbal_semi_follow_rel)
    RelativeLayout gimbalSemiFollowRel;
    @Bind(R.id.gimbal_full_follow_tv)
    TextView gimbalFullFollowTv;
    @Bind(R.id.gimbal_full_follow_rel)
    RelativeLayout gimbalFullFollowRel;
    @Bind(R.id.gimbal_lock_mode_tv)
    TextView gimbalLockModeTv;
    @Bind(R.id.gimbal_lock_mode_rel)
    RelativeLayout gimbalLockModeRel;
    @Bind(R.id.gimbal_function_list_linear)
    LinearLayout gimbalFunctionListLinear;
    @Bind(R.id.gimbal_speed_ctrl_linear)
    LinearLayout gimbalSpeedCtrlLinear;
    @Bind(R.id.gimbal_rocker_speed_sb)
    SeekBar gimbalRockerSpeedSb;
    @Bind(R.id.gimbal_pitch_speed_sb)
    SeekBar gimbalPitchSpeedSb;
    @Bind(R.id.gimbal_heading_speed_sb)
    SeekBar gimbalHeadingSpeedSb;
    @Bind(R.id.gimbal_rocker_speed_tv)
    TextView rockerSpeedTv;
    @Bind(R.id.gimbal_pitch_speed_tv)
    TextView pitchSpeedTv;
    @Bind(R.id.gimbal_heading_speed_tv)
    TextView headingSpeedTv;  //方向速度

    private MsgReceiver msgReceiver;
    BluetoothLeSender mbluetoothLe;
    /**
     * Taken from a getInstance call, so every control frame mutates and re-encodes this one object
     * rather than a fresh one.
     */
    single_tlv_message.tlv_app_ctrl_data_t.ByReference appCtrlAppData;

    /*App控制指令,用于区分按压了哪个按键*/
    private byte mApp_Action = 0x00;
    // 电源工作状态
    private byte mRunModeState = 0x00, mOldRunModeState = 0x00;
    // 跟随模式
    private byte mFollowMode = 0x01, mOldFollowMode = 0x01;
    // 横竖屏状态  0表示横屏，1表示竖屏
    private byte mOrientation = 0x00, mOldOrientation = 0x00;

    //定时器  检测云台连接状态
    Timer timer;
    private Timer sendCtrlTimer;
    /*控制方向*/
    public static final byte USER_NULL = 0x0B;
    /**
     * Direction codes stored in USER_Control. sendCMDCtrl turns each one into a signed yaw or
     * pitch speed, and USER_NULL, like any unknown value, gives zero on both axes.
     */
    public static final byte USER_UP = 0x16;
    public static final byte USER_DOWN = 0x21;
    public static final byte USER_LEFT = 0x2C;
    public static final byte USER_RIGHT = 0x37;
    /**
     * Starts as USER_NULL, so a button click before any rocker gesture sends zero yaw and pitch
     * speeds.
     */
    private byte USER_Control = USER_NULL;
    /**
     * Speed magnitude taken from the rocker distance in steps of 3, 7, 10 and 15, or 0 when the
     * rocker is released. sendCMDCtrl gives it a sign according to the direction.
     */
    private byte mControlOffset = 0;  //控制偏移量

    /**
     * Used to request the speed parameters in onResume and to write them when a seek bar is
     * released; the replies come back through MsgReceiver.
     */
    private WFParameters wfParameters;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gimbalcontroller;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = (TextView) findViewById(R.id.gimbal_controller_toolbar).findViewById(R.id.app_toolbar_title_tv);
        textView.setText(getString(R.string.gimbal_control_interface));

        // The receiver is registered before the state listener is set. Both happen inside onCreate
        // on the main thread, where registered broadcasts are also delivered, so no feedback can
        // reach the receiver before gimbalStateChangeListener is assigned.
        msgReceiver = new MsgReceiver();

        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach MsgReceiver, which reads the payload from the
        // matching EXTRA_DATA key.
        filter.addAction("com.weifeng.bluetooth.le.ACTION_DATA_AVAILABLE");
        registerReceiver(msgReceiver, filter);
        mbluetoothLe = BluetoothLeSender.getInstance(this);

        wfParameters = WFParameters.getInstance(GimbalControllerActivity.this);
        appCtrlAppData = single_tlv_message.tlv_app_ctrl_data_t.getInstance();

        rockerControlInit();
        bluetoothListener();
        initSeekBarListener();
        initGimbalStateListener();
    }

    /**
     * 设置进度条滑动监听事件
     */
    private void initSeekBarListener() {
        // Each bar writes its parameter only when the touch ends, not on every change.
        // onStopTrackingTouch fires only for user drags, so setProgress calls from MsgReceiver
        // never write a value back to the gimbal.
        gimbalRockerSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows the raw progress while dragging; a later parameter reply
                // overwrites it with the formatted value.
                rockerSpeedTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is sent as a fraction, so progress 50 becomes 0.5f. The same value goes
                // to both 0x1b and 0x1a.
                double rockerSpeedValude = seekBar.getProgress();
              wfParameters.setFloatParameterValueWithParamAddr(0x04, 0x1b, (float) (rockerSpeedValude * 1.0 / 100));
              wfParameters.setFloatParameterValueWithParamAddr(0x04, 0x1a, (float) (rockerSpeedValude * 1.0 / 100));
            }
        });

        gimbalPitchSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pitchSpeedTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pitchSpeedValude = seekBar.getProgress();
               // The pitch bar writes parameter 0x18 alone, using the same progress/100 scaling.
               wfParameters.setFloatParameterValueWithParamAddr(0x04, 0x18, (float) (pitchSpeedValude * 1.0 / 100));
            }
        });
        gimbalHeadingSpeedSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                headingSpeedTv.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int headingSpeedValude = seekBar.getProgress();
                // The heading bar writes 0x17; for progress 25 that is 0.25f.
                wfParameters.setFloatParameterValueWithParamAddr(0x04, 0x17, (float) (headingSpeedValude * 1.0 / 100));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume asks the gimbal for the four speed parameters. Replies for 0x17, 0x18 and
        // 0x1a set the bars in MsgReceiver, while a 0x1b reply matches no case there.
        wfParameters.sendFloatParameterRequest(0x04, 0x17);  // 方向速度
        wfParameters.sendFloatParameterRequest(0x04, 0x18); //屏幕速度
        wfParameters.sendFloatParameterRequest(0x04, 0x1a); //摇杆速度
        wfParameters.sendFloatParameterRequest(0x04, 0x1b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (sendCtrlTimer != null) {
            sendCtrlTimer.cancel();
            sendCtrlTimer = null;
        }
        // The connection timer field is read once into a local, so the null check and cancel use
        // the same reference even if the timer task clears the field at the same moment.
        Timer connTimer = timer;
        if (connTimer != null) {
            connTimer.cancel();
            timer = null;
        }

        // This pairs with the registerReceiver call in onCreate and ends feedback handling for
        // this screen.
        unregisterReceiver(msgReceiver);
    }

    /**
     * 云台控制器摇杆初始化
     */
    private void rockerControlInit() {
        /*发送操作控制指令的任务线程*/
        sendCtrlTimer = new Timer("send_ctrl_sequence");
        try {
            if (null != rockerControl) {

                // The rocker listener is attached only after a 1000 ms delay posted to the main
                // thread, so gestures in the first second after creation send no commands.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        rockerControl.setListener(new RockerView.RockerListener() {
                            @Override
                            public void callback(int eventType, int currentAngle, float currentDistance) {
                                // eventType 1 reports movement and is only logged. Only eventType
                                // 2 leads to sendCMDCtrl.
                                switch (eventType) {
                                    /*摇杆被摇动*/
                                    case 1:
                                        //--------使用此方法可以在摇动摇杆的时候得到摇杆的角度和距离--------以下代码仅供参考--------------------------------
                                        LogUtils.i("EVENT_ACTION-------->", "angle=" + currentAngle + " - distance" + currentDistance);
                                        break;
                                    /*摇杆活动结束*/
                                    case 2:

                                        //--------使用此方法可以得到摇杆最后的方向和距离-----以下代码仅供参考--------------------------------
                                        LogUtils.e("EVENT_CLOCK", "currentAngle=" + currentAngle + " - currentDistance" + currentDistance);
                                        // Angle -1 with distance 0 is treated as the rocker being
                                        // released: direction resets to none and offset resets to
                                        // 0. A zero-speed command is sent so the gimbal stops.
                                        if (currentAngle == -1 && currentDistance == 0.00f) {
                                            USER_Control = USER_NULL;
                                            mControlOffset = 0;
                                            sendCMDCtrl();
                                            break;
                                        }

                                        // Angles fall into four sectors: (0,45) and [315,360] give
                                        // right, [225,315) up, [135,225) left and [45,135) down.
                                        // For example, 270 maps to USER_UP.
                                        if ((currentAngle < 45 && currentAngle > 0) || (currentAngle >= 315 && currentAngle <= 360)) {
                                            USER_Control = USER_RIGHT;
                                        } else if (currentAngle >= 225 && currentAngle < 315) {
                                            USER_Control = USER_UP;
                                        } else if (currentAngle >= 135 && currentAngle < 225) {
                                            USER_Control = USER_LEFT;
                                        } else if (currentAngle >= 45 && currentAngle < 135) {
                                            USER_Control = USER_DOWN;
                                        }
                                        // Distance picks the offset: (0,60] gives 3, (60,120]
                                        // gives 7, (120,180] gives 10, and anything else,
                                        // including values above 180, gives 15. For example, angle
                                        // 270 with distance 90 sends pitch_spd +7.
                                        if (currentDistance > 0.00f && currentDistance <= 60.00f) {
                                            mControlOffset = 3;
                                        } else if (currentDistance > 60.00f && currentDistance <= 120.00f) {
                                            mControlOffset = 7;
                                        } else if (currentDistance > 120.00f && currentDistance <= 180.00f) {
                                            mControlOffset = 10;
                                        } else {
                                            mControlOffset = 15;
                                        }
                                        sendCMDCtrl();
                                        break;
                                }
                            }
                        });
                    }
                }, 1000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.gimbal_speed_setting_tv, R.id.gimbal_start_switch_tv, R.id.switch_orientation_view,
            R.id.gimbal_semi_follow_tv, R.id.gimbal_full_follow_tv, R.id.gimbal_lock_mode_tv})
    public void onViewClicked(View view) {
        // Each case only sets state. The shared sendCMDCtrl call after the switch then sends one
        // frame with the current action, direction and offset, even after the speed setting
        // toggle.
        switch (view.getId()) {
            case R.id.gimbal_speed_setting_tv: //速度设置
                //设置控制模式
                if (gimbalSpeedCtrlLinear.getVisibility() == View.VISIBLE) {
                    gimbalSpeedSettingTv.setBackground(getResources().getDrawable(R.drawable.ring_white_selector));
                    gimbalSpeedCtrlLinear.setVisibility(View.GONE);
                    gimbalFunctionListLinear.setVisibility(View.VISIBLE);
                } else {
                    gimbalSpeedSettingTv.setBackground(getResources().getDrawable(R.drawable.ring_highlight_selector));
                    gimbalSpeedCtrlLinear.setVisibility(View.VISIBLE);
                    gimbalFunctionListLinear.setVisibility(View.GONE);
                }
                break;
            case R.id.gimbal_start_switch_tv:  //启动按钮
                // Requests action 0x02 when the reported run state is off or standby, and 0x01
                // when it is 1 or 2. Any other state leaves the previous action in mApp_Action.
                if (mRunModeState == 0x00 || mRunModeState == 0x03) {   // 如果是关机或者待机状态的话
                    mApp_Action = 0x02;
                } else if (mRunModeState == 0x01 || mRunModeState == 0x02) {
                    mApp_Action = 0x01;
                }
                break;
            case R.id.switch_orientation_view:  // 切换屏幕方向
                // The orientation button is disabled for 400 ms so repeated taps cannot queue
                // several orientation requests back to back.
                switchOrientationView.setClickable(false);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchOrientationView.setClickable(true);
                    }
                }, 400);
                // Asks for the opposite of the orientation the gimbal last reported: landscape
                // 0x00 sends 0x04 and portrait 0x01 sends 0x03.
                if (mOrientation == 0x00) {
                    mApp_Action = 0x04;
                } else if (mOrientation == 0x01) {
                    mApp_Action = 0x03;
                }
                break;
            case R.id.gimbal_semi_follow_tv:  //半跟随
                // The three follow buttons set fixed action codes. Their highlight changes only
                // when the gimbal reports the new work mode through followStateChangeListener.
                mApp_Action = 0x06;
                break;
            case R.id.gimbal_full_follow_tv: //全跟随
                mApp_Action = 0x07;
                break;
            case R.id.gimbal_lock_mode_tv: //锁定模式
                mApp_Action = 0x08;
                break;
        }
        sendCMDCtrl();

    }

    /**
     * 按钮选中状态切换背景
     *
     * @param v         按钮
     * @param ischecked 是否选中
     */
    private void checkedButton(final TextView v, boolean ischecked) {
        // Highlight and plain rings are the two background states used by the toggle-style buttons
        // here.
        if (ischecked) {
            v.setBackgroundResource(R.drawable.ring_highlight_selector);
        } else {
            v.setBackgroundResource(R.drawable.ring_white_selector);
        }
    }

    /**
     * 发送控制指令
     */
    private void sendCMDCtrl() {
        // A fresh frame holder is made on each call, while appCtrlAppData is reused, so each call
        // overwrites the action and speeds left by the previous one.
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference tlvmsg = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        // mApp_Action is not cleared after sending, so later rocker frames also carry the last
        // button action.
        appCtrlAppData.setApp_action(mApp_Action);

        // Up and left use the positive offset, down and right the negative one. For example,
        // offset 7 moving right gives yaw_spd -7 and pitch_spd 0.
        switch (USER_Control) {
            case USER_UP:
                appCtrlAppData.yaw_spd = 0;
                appCtrlAppData.pitch_spd = mControlOffset;
                break;
            case USER_DOWN:
                appCtrlAppData.yaw_spd = 0;
                appCtrlAppData.pitch_spd = (short) -mControlOffset;
                break;
            case USER_LEFT:
                appCtrlAppData.yaw_spd = mControlOffset;
                appCtrlAppData.pitch_spd = 0;
                break;
            case USER_RIGHT:
                appCtrlAppData.yaw_spd = (short) -mControlOffset;
                appCtrlAppData.pitch_spd = 0;
                break;
            case USER_NULL:
                appCtrlAppData.yaw_spd = 0;
                appCtrlAppData.pitch_spd = 0;
                break;
            default:
                appCtrlAppData.yaw_spd = 0;
                appCtrlAppData.pitch_spd = 0;
                break;
        }

        // MobileCmdPack encodes the filled structure into bytes, which go onto the sender's queue
        // rather than being written directly.
        byte[] sendbuffer = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(tlvmsg, appCtrlAppData);
        mbluetoothLe.sendbyteArrayQueue(sendbuffer);
    }

    /**
     * 切换方向,播放动画
     *
     * @param start 开始角度
     * @param end   结束角度
     */
    private void startRollAnim(int start, int end) {
        // start and end count quarter turns, so (0, 1) rotates the icon from 0 to 90 degrees over
        // 300 ms and (1, 0) turns it back.
        ObjectAnimator rolate = ObjectAnimator.ofFloat(switchOrientationView, "rotation", (start * 90), (end * 90));
        rolate.setDuration(300);
        rolate.start();
    }


    //接受蓝牙RF通讯报文
    public class MsgReceiver extends BroadcastReceiver {
        /**
         * The parse status and message objects are fields, so the native parser gets the same
         * state objects on every call, across broadcasts as well as within one payload.
         */
        single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference status_typedef = new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        @Override
        public void onReceive(Context context, Intent intent) {
            final byte datavalue[] = intent.getByteArrayExtra("com.weifeng.bluetooth.le.EXTRA_DATA");
            int i;

            for (i = 0; i < datavalue.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255 before it goes to the
                // parser as a short; for example, byte -86 becomes 170.
                short datad = (short) (datavalue[i] & 0xFF);
                CLibrary.INSTANCE.Single_Tlv_Parse_Char(datad, status_typedef, message_typedef);

                // A success result means the bytes fed so far complete a frame, which
                // message_typedef then holds. It is dispatched by msgid, and other message ids are
                // ignored.
                if (status_typedef.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS) { //解析到完整帧数据

                    switch (message_typedef.msgid) {

                        case single_tlv_message.Tlv_Msgid_Enum.TLV_APP_GIMBAL_FDB: //云台状态反馈
                            single_tlv_message.tlv_app_gimbal_fdb_t.ByReference tlv_app_gimbal_fdb_t = new single_tlv_message.tlv_app_gimbal_fdb_t.ByReference();
                            CLibrary.INSTANCE.Tlv_App_Gimbal_Fdb_Msg_Decode(message_typedef, tlv_app_gimbal_fdb_t);

                            //获取运行状态
                            mRunModeState = tlv_app_gimbal_fdb_t.getPowerMode();
                            // Run state and follow mode are passed on with every feedback frame,
                            // even when unchanged, so their UI is refreshed each time.
                            gimbalStateChangeListener.runStateChangeListener(mRunModeState);

                            // 获取跟随模式
                            mFollowMode = tlv_app_gimbal_fdb_t.getWorkMode();
                            gimbalStateChangeListener.followStateChangeListener(mFollowMode);

                            // 获取横竖屏状态
                            mOrientation = tlv_app_gimbal_fdb_t.getViewMode();
                            // Orientation is passed on only when it differs from the last value
                            // seen. Since mOldOrientation starts at 0x00, a first report of
                            // landscape plays no animation.
                            if (mOldOrientation != mOrientation) {
                                mOldOrientation = mOrientation;
                                gimbalStateChangeListener.orientationStateChangeListener(mOrientation);
                            }
                            break;

                        case single_tlv_message.Tlv_Msgid_Enum.TLV_PARAM_VALUE: //参数值应答

                            single_tlv_message.tlv_param_value_t.ByReference tlv_param_value_t = new single_tlv_message.tlv_param_value_t.ByReference();
                            CLibrary.INSTANCE.Tlv_Param_Value_Msg_Decode(message_typedef, tlv_param_value_t);

                            // The reply value is a fraction that is scaled by 100 for the bar, so
                            // 0.35 gives progress 35. The label then gets value*100 passed with 1
                            // to UtilsWF.formatDoubleDecimal, which replaces the integer text
                            // written by the bar's change callback.
                            switch (tlv_param_value_t.param_id) {

                                case 0x17: //方向速度
                                    gimbalHeadingSpeedSb.setProgress((int) (tlv_param_value_t.param_value * 100));
                                    headingSpeedTv.setText("" + UtilsWF.formatDoubleDecimal(tlv_param_value_t.param_value * 100.0, 1));
                                    break;
                                case 0x18:  //屏幕速度
                                    gimbalPitchSpeedSb.setProgress((int) (tlv_param_value_t.param_value * 100));
                                    pitchSpeedTv.setText("" + UtilsWF.formatDoubleDecimal(tlv_param_value_t.param_value * 100.0, 1));
                                    break;
                                case 0x1a:   //遥杆速度
                                    gimbalRockerSpeedSb.setProgress((int) (tlv_param_value_t.param_value * 100));
                                    rockerSpeedTv.setText("" + UtilsWF.formatDoubleDecimal(tlv_param_value_t.param_value * 100.0, 1));
                                    break;
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Assigned in initGimbalStateListener and called by MsgReceiver on every feedback frame, so it
     * must be set before feedback arrives.
     */
    private GimbalStateChangeListener gimbalStateChangeListener;

    /**
     * 监听是否存在连接
     */
    private void bluetoothListener() {
        // The check starts after 3 s and repeats every 4 s on the timer's own thread, so the toast
        // is posted to mHandler to run on the main thread. On the first failed check the task
        // shows one toast and cancels its timer; nothing in this class restarts it.
        timer = new Timer("Listener_ble_isconnect");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!BluetoothLeSender.getInstance(GimbalControllerActivity.this).getConnectionState()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.gimbal_has_no_connect));
                        }
                    });
                    // 取消计时任务
                    Timer connTimer = timer;
                    if (connTimer != null) {
                        connTimer.cancel();
                        timer = null;
                    }
                }
            }
        }, 3000, 4000);
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it posts to the
     * main looper. It is used only for post and postDelayed; handleMessage handles no message ids.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


            }
        }
    };

    /**
     * 切换云台状态
     */
    private void initGimbalStateListener() {
        setGimbalStateChangeListener(new GimbalStateChangeListener() {
            @Override
            public void runStateChangeListener(byte state) {
                // Off (0x00) and standby (0x03) show the standby label and hide the orientation
                // button and the three follow rows. States 0x01 and 0x02 show and enable them, and
                // any other value leaves the UI as it is.
                switch (state) {
                    case 0x00:   //相机关闭
                    case 0x03:   //待机
                        gimbalStartSwitchTv.setText(getString(R.string.stand_by));

                        checkedButton(gimbalStartSwitchTv, false);
                        checkedButton(gimbalStartSwitchTv, false);

                        switchOrientationView.setVisibility(View.INVISIBLE);
                        switchOrientationView.setClickable(false);

                        gimbalSemiFollowRel.setVisibility(View.GONE);
                        gimbalFullFollowRel.setVisibility(View.GONE);
                        gimbalLockModeRel.setVisibility(View.GONE);

                        break;

                    case 0x01:   //相机固定角度
                    case 0x02:   //相机正在转动
                        gimbalStartSwitchTv.setText(getString(R.string.camera_open));

                        checkedButton(gimbalStartSwitchTv, true);
                        checkedButton(gimbalStartSwitchTv, true);

                        switchOrientationView.setVisibility(View.VISIBLE);
                        switchOrientationView.setClickable(true);

                        gimbalSemiFollowRel.setVisibility(View.VISIBLE);
                        gimbalFullFollowRel.setVisibility(View.VISIBLE);
                        gimbalLockModeRel.setVisibility(View.VISIBLE);

                        break;
                }
            }

            @Override
            public void orientationStateChangeListener(byte state) {
                // This is reached only when the orientation changes (see MsgReceiver), and the
                // icon rotates from the opposite orientation to the new one.
                switch (state) {
                    case 0x00:   //横屏
                        startRollAnim(1, 0);
                        break;
                    case 0x01:   //竖屏
                        startRollAnim(0, 1);
                        break;
                }
            }

            @Override
            public void followStateChangeListener(byte state) {
                // All three buttons are reset first, so exactly one is highlighted for modes 0x00
                // to 0x02 and none for any other mode.
                checkedButton(gimbalSemiFollowTv, false);
                checkedButton(gimbalFullFollowTv, false);
                checkedButton(gimbalLockModeTv, false);
                switch (state) {
                    case 0x00:   //锁定模式
                        checkedButton(gimbalLockModeTv, true);
                        break;
                    case 0x01:   //半跟随
                        checkedButton(gimbalSemiFollowTv, true);
                        break;
                    case 0x02:   //全跟随
                        checkedButton(gimbalFullFollowTv, true);
                        break;
                }
            }
        });
    }


    /**
     * Replaces any previous listener; MsgReceiver calls whichever listener is set when a feedback
     * frame arrives.
     */
    public void setGimbalStateChangeListener(GimbalStateChangeListener gimbalStateChangeListener) {
        this.gimbalStateChangeListener = gimbalStateChangeListener;
    }

    /**
     * 云台状态改变事件
     */
    public interface GimbalStateChangeListener {
        /**
         * The three callbacks receive the raw power, view and work mode bytes decoded from a
         * gimbal feedback frame.
         */
        void runStateChangeListener(byte state);

        void orientationStateChangeListener(byte state);

        void followStateChangeListener(byte state);
    }
}
