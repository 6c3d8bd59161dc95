/*
 * Screen that drives a camera gimbal over Bluetooth LE. It sends prebuilt command packets through
 * the shared BluetoothLeSender and turns raw touch events into double taps and long presses.
 * onCreate sets up the window, the vibrator and the sender, then hooks the single-axis seek bar
 * and builds the fixed packets, all before any click can arrive. onViewTouch keeps timing state in
 * fields across events to tell a double tap on the follow-mode view and a long press on the switch
 * view apart from single taps. onViewClicked sends the centering and time-lapse packets.
 */
package com.belsavex.weifeng.activity_cam;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.JoystickView;
import com.belsavex.weifeng.widget.VerticalSeekBar;

public class JoystickActivity extends BaseActivity {


    @Bind(R.id.cam_interface_title)
    TextView camInterfaceTitle;
    @Bind(R.id.cam_interface_title_img)
    ImageView camInterfaceTitleImg;
    @Bind(R.id.cam_focusing_seek_bar)
    VerticalSeekBar camFocusingSeekBar;
    @Bind(R.id.single_joystick_seek)
    SeekBar singleJoyStickSeek;
    @Bind(R.id.return_back)
    ImageView returnBack;
    @Bind(R.id.bluetooth_connect_btn_camera_rl)
    RelativeLayout bluetoothConnectBtnCameraRl;
    @Bind(R.id.rocker_control)
    JoystickView rockerControl;
    @Bind(R.id.joystick_direct_left)
    ImageView joystickDirectLeft;
    @Bind(R.id.gimbal_switch_rl)
    RelativeLayout gimbalSwitchRl;
    @Bind(R.id.cam_battery_and_camera_style)
    RelativeLayout camBatteryAndCameraStyle;

    @Bind(R.id.one_click_centering_tx)
    TextView oneClickCenteringTx;
    @Bind(R.id.time_lapse_photography_tx)
    TextView timeLapsePhotographyTx;

    private byte[] bytesReturn; // 快捷指令数据指令
    private byte[] bytesTimelapse; // 延时摄影数据指令


    private BluetoothLeSender bluetoothLeSender;
    private Vibrator vibrator;//震动

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The full-screen setup runs before super.onCreate because a window feature has to be
        // requested before any content is set on the window.
        if (UtilsWF.getConstantBoolean(this, "hasnotchinscreen")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        super.onCreate(savedInstanceState);


        // Used only for the 30 ms buzz on each press of the two gimbal views.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);


        bluetoothLeSender = BluetoothLeSender.getInstance(this);

        // singleJoyStickSeek must already be bound when initListener runs; otherwise setting its
        // listener throws a NullPointerException.
        initListener();
        initMsg();
    }

    private void initMsg() {
        // Both packets are built once with argument 0, and the same arrays are resent on every
        // click of the centering and time-lapse views.
        CameraCmdPack.Cmd_11_quick_order_msg quick_order_msg = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0);
        bytesReturn = quick_order_msg.packSelf();
        bytesTimelapse = new CameraCmdPack.Cmd_12_timelapse_msg((byte) 0).packSelf();

    }

    private void initListener() {

        singleJoyStickSeek.setOnSeekBarChangeListener(onSeekBarChangeListener);


    }

    //单轴摇杆回归中点
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // On release the thumb snaps back to the midpoint, e.g. a max of 100 resets progress
            // to 50; integer division rounds an odd max down, so 99 gives 49.
            singleJoyStickSeek.setProgress(singleJoyStickSeek.getMax() / 2);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * count holds how many follow-mode presses are pending in the current double-tap window (0, 1
     * or 2), and totalTime is that window in milliseconds.
     */
    int count = 0;
    long firstModeDownTime;
    long secondModeDownTime;
    final int totalTime = 1000;
    /**
     * clickCount is the mode value sent on each double tap; it cycles 0, 1, 2 and then back to 0.
     */
    int clickCount;

    /**
     * switchDownTime and isLongClick carry the switch view's press start, and whether a long press
     * has already fired, from ACTION_DOWN through to ACTION_UP.
     */
    long switchDownTime;
    boolean isLongClick;

    private byte[] followSwitch;


    /**
     * Runs for every touch event on the two gimbal views and keeps its state in the fields above
     * between calls. Returning false leaves the event unconsumed, so the view still produces the
     * click handled by onViewClicked.
     */
    @OnTouch({R.id.gimbal_follow_mode_rl, R.id.gimbal_switch_rl})
    public boolean onViewTouch(View view, MotionEvent motionEvent) {


        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            switch (view.getId()) {

                //跟随模式
                case R.id.gimbal_follow_mode_rl:
                    vibrator.vibrate(30);
                    count++;

                    if (count == 1) {
                        //第一次记录的按下事件的时间能用的上，
                        firstModeDownTime = motionEvent.getDownTime();//获取按下事件的时间

                    } else if (count == 2) {
                        //第二次点击的按下的事件，时间能管的上

                        secondModeDownTime = motionEvent.getDownTime();
                        //两次时间马上的间隔要小，才能算双击
                        if (secondModeDownTime - firstModeDownTime < totalTime) { //小于
                            //完成第一步点击间隔操作，也就是必须要在设定时间内完成

                            //完成一次双击，进行相应的操作
                            count = 0;
                            firstModeDownTime = 0;
                            isEnable = !isEnable;
                            // The packet carries clickCount before it is advanced. For example,
                            // presses at 5000 ms and 5600 ms (600 < 1000) send value 0 and leave
                            // clickCount at 1, and later double taps send 1, then 2.
                            followSwitch = new CameraCmdPack.Cmd_04_extern_speed_ctrl_msg((byte) 0, (byte) 1, (byte) clickCount).packSelf();
                            bluetoothLeSender.sendbyteArrayQueue(followSwitch);

                            showToast("双击" + clickCount, BaseActivity.ToastStyle.TOAST_INFO);

                            switch (clickCount++ % 3) {


                                case 0:

                                    break;

                                case 1:

                                    break;
                                case 2:


                                    break;
                            }
                            // Sending 2 leaves clickCount at 3 after the increment, and this
                            // resets it so the next double tap sends 0 again.
                            if (clickCount > 2) {
                                clickCount = 0;
                            }


                        } else {
                            //不满足时间间隔操作，那put这次当作第一次的事件，完成准备
                            firstModeDownTime = secondModeDownTime;
                            // A second press that comes too late, e.g. 1400 ms after the first,
                            // becomes the new first press instead of being dropped, so a quick
                            // third tap can still complete a double tap.
                            count = 1;
                        }
                        secondModeDownTime = 0;
                    }


                    break;

                case R.id.gimbal_switch_rl:
                    vibrator.vibrate(30);
                    // Records the switch press start and clears any earlier long-press flag, so
                    // each new press is judged on its own.
                    switchDownTime = motionEvent.getDownTime();
                    isLongClick = false;


                    break;
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

            switch (view.getId()) {

                case R.id.gimbal_follow_mode_rl:

                    break;

                case R.id.gimbal_switch_rl:
                    // A release after a long press has fired shows nothing; any other release
                    // counts as a short tap.
                    if (!isLongClick) {
                        showToast("拍照", BaseActivity.ToastStyle.TOAST_NORMAL);
                    }
                    break;
            }

        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {


            switch (view.getId()) {

                case R.id.gimbal_follow_mode_rl:

                    long eventTime = motionEvent.getEventTime();
                    long l = eventTime - motionEvent.getDownTime();

                    // Any move more than 2000 ms after this press went down shows the toast,
                    // and it repeats on every later move event.
                    if (l > 2000) {
                        showToast("休眠");

                    }
                    break;

                case R.id.gimbal_switch_rl:
                    long eventTimeSwitch = motionEvent.getEventTime();
                    long duration = eventTimeSwitch - switchDownTime;
                    // A long press is detected only on a move event arriving more than 2000 ms
                    // after the press, not by a timer. Once it is detected, every further move
                    // event shows the toast again.
                    if (duration > 2000) {
                        showToast("关机");
                        isLongClick = true;

                    }

                    break;
            }


        }
        return false;
    }


    /**
     * Clicks on the two gimbal views do nothing here, since their handling lives in onViewTouch;
     * the other two views queue their prebuilt packet on the sender.
     */
    @OnClick({R.id.gimbal_follow_mode_rl, R.id.gimbal_switch_rl, R.id.one_click_centering_tx, R.id.time_lapse_photography_tx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gimbal_follow_mode_rl:
                break;
            case R.id.gimbal_switch_rl:
                break;

            //一键回中
            case R.id.one_click_centering_tx:
                bluetoothLeSender.sendbyteArrayQueue((bytesReturn));


                break;
            case R.id.time_lapse_photography_tx:
                bluetoothLeSender.sendbyteArrayQueue(bytesTimelapse);

                break;
        }
    }

    /**
     * Flipped on each completed double tap on the follow-mode view.
     */
    boolean isEnable = false;
    
    @Override
    protected int getLayoutId() {
        // Returns the layout resource for this screen to the base class.
        return R.layout.activity_joystick;
    }
}
