/*
 * Runs the camera gimbal home screen: it shows a toolbar with an image title, opens four
 * sub-screens from its rows, and sends gimbal command packets over Bluetooth LE. onCreate builds
 * the packets in initMsg, which starts a background thread that cycles three of them every 200 ms,
 * and registers a receiver callback in initReceiver. The thread and the receiver each keep a
 * counter shown in the send and receive text views, with updates posted to the UI thread.
 * onDestroy stops the loop through sendLoopStopped and disconnects when the stored connection flag
 * is set.
 */
package com.belsavex.weifeng.activity_cam;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.CmdParseBean;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;

import java.util.ArrayList;
import java.util.List;

public class MainCamActivity extends BaseActivity{
    private static final String TAG = "MainCamActivity";
    /**
     * Result code handed back together with the launching intent in onCreate, so the caller sees
     * 21 when this screen finishes.
     */
    public static final int RESULT_CODE_MAIN_CAM=21;
    @Bind(R.id.cam_main_toolbar_lt)
    View mCamMainToolbarLt;
    @Bind(R.id.enter_gimbal_joystick_rl)
    RelativeLayout enterGimbalJoystickRl;
    @Bind(R.id.enter_gimbal_param_settings_rl)
    RelativeLayout enterGimbalParamSettingsRl;
    @Bind(R.id.enter_gimbal_cali_rl)
    RelativeLayout enterGimbalCaliRl;
    @Bind(R.id.enter_gimbal_timeLapse_rl)
    RelativeLayout enterGimbalTimeLapseRl;
    @Bind(R.id.start_cam_gimbal)
    TextView startCamGimbal;
    @Bind(R.id.restore_cam_gimbal)
    TextView restoreCamGimbal;
    private BluetoothLeSender bluetoothLeSender;
    @Bind(R.id.cam_interface_title_img)
    ImageView camInterfaceTitleImg;
    @Bind(R.id.cam_interface_title)
    TextView camInterfaceTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields are read right after super.onCreate, so the layout must already be
        // inflated and bound by then, or these calls throw NullPointerException.
        super.onCreate(savedInstanceState);
        bluetoothLeSender=BluetoothLeSender.getInstance(this);
        mCamMainToolbarLt.findViewById(R.id.cam_interface_title).setVisibility(View.GONE);
        mCamMainToolbarLt.findViewById(R.id.cam_interface_title).setVisibility(View.VISIBLE);
        // The back arrow is looked up inside the toolbar view and given the return-home image.
        ImageView returnHome=(ImageView) mCamMainToolbarLt.findViewById(R.id.return_back);
        returnHome.setImageResource(R.drawable.return_home_back);
        // 设置标题
        camInterfaceTitle.setVisibility(View.GONE);
        camInterfaceTitleImg.setImageResource(R.drawable.cam_interface);
        camInterfaceTitleImg.setVisibility(View.VISIBLE);;
        // setResult only records the result, so calling it here covers every later way the screen
        // finishes.
        setResult(RESULT_CODE_MAIN_CAM,getIntent());
        // initMsg fills bytesStart and bytesReturn, which the start and restore clicks send, and
        // starts the send thread, so bluetoothLeSender must be assigned above first.
        initMsg();
        initReceiver();
    }

    /**
     * Kept as fields so onViewClicked can send the same packets again on demand.
     */
    private byte[] bytesReturn;
    private byte[] bytesStart;
    private void initMsg(){
        // Final so the sending thread can capture it; only this method adds to it, and it holds
        // three packets before the thread starts.
        final List<byte[]> msgArray = new ArrayList<>();
        // cmd=11,启动
        bytesStart=new CameraCmdPack.Cmd_11_quick_order_msg((byte) 1,(byte) 0).packSelf();
        // cmd=11,返回
        bytesReturn=new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0).packSelf();
        // 以下三条命令循环发送
        msgArray.add(bytesReturn);
        msgArray.add(new CameraCmdPack.Cmd_0a_sensor_calib_msg((byte) 2).packSelf());
        msgArray.add(new CameraCmdPack.Cmd_02_follow_msg((byte) 0,(byte) 1,SingleCamMessage.enable).packSelf());
        // 以下命令只打包，不发送
        new CameraCmdPack.Cmd_02_follow_msg((byte) 3, (byte) 1,(byte) 20).packSelf();
        new CameraCmdPack.Cmd_14_camera_msg((byte) 0).packSelf();
        //电源状态信息
        new CameraCmdPack.Cmd_08_power_msg((byte) 2,(byte) 50).packSelf();
        //延时摄影
        new CameraCmdPack.Cmd_12_timelapse_msg((byte) 0).packSelf();
        //延时摄影+
        new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte) 0).packSelf();
        new CameraCmdPack.Cmd_16_gcu_monitor_msg((byte) 0, SingleCamMessage.enable).packSelf();
        new CameraCmdPack.Cmd_0e_auto_turn_msg((byte) 0, SingleCamMessage.enable).packSelf();
        new CameraCmdPack.Cmd_0e_auto_turn_msg((byte) 1, (float) 10.1).packSelf();
        new CameraCmdPack.Cmd_04_extern_speed_ctrl_msg((byte) 0, (byte) 1, (byte) 20).packSelf();
        new CameraCmdPack.Cmd_07_params_msg((byte) 0).packSelf();
        new CameraCmdPack.Cmd_0b_imu_monitor_msg((byte) 0, SingleCamMessage.enable).packSelf();

        // Sends one packet every 200 ms, wrapping msgIndex back to 0, so the packets go out in the
        // order return, calibrate, follow. The thread stops once onDestroy has set
        // sendLoopStopped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The bound is 1,000,000,000 passes at 200 ms each, about 2×10^8 seconds, so in
                // practice the loop ends through sendLoopStopped. The flag is checked once per
                // pass, so after onDestroy at most the packet of the pass in progress still goes
                // out.
                for (int i=0;i<1000000000&&!sendLoopStopped;i++){
                    // The post-increment reads the current slot and then advances. With three
                    // packets, index 0 sends return and becomes 1, and after index 2 sends follow
                    // it reaches 3, which the check below resets to 0.
                    bluetoothLeSender.sendbyteArrayQueue(msgArray.get(msgIndex++));
                    if(msgIndex>=msgArray.size()){
                        msgIndex=0;
                    }
                    countSend++;
                    // TextViews may only be changed on the UI thread, so the text is posted there;
                    // it reads countSend when the post runs, which can be after further
                    // increments.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendcounttx.setText("send="+countSend);

                        }
                    });

                    // Paces the cycle at about five packets a second.
                    SystemClock.sleep(200);
                }
            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initReceiver(){
        // The receive count is shown through runOnUiThread because the text view must be updated
        // on the UI thread.
        BluetoothLeDatasReceiver.getInstance().setCamCmdReceiverListener(new BluetoothLeDatasReceiver.CamCmdReceiverListener() {
            @Override
            public void onCamCmdReceived(CmdParseBean cmdP) {
                // Counts only command values below 23 other than 0, 11 and 22; for example a
                // packet with cmd 10 bumps the counter while cmd 11 or cmd 22 is ignored.
                if(cmdP.cmd<23&&cmdP.cmd!=11&&cmdP.cmd!=22&&cmdP.cmd!=0){
                    LogUtils.e(TAG,"收到回传包cmd="+(int) cmdP.cmd);
                    countReceive++;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            receivecounttx.setText("receive="+countReceive);
                        }
                    });
                }

            }
        });
    }
    /**
     * Position in msgArray of the next packet to send; only the send thread reads or writes it.
     */
    int msgIndex;
    /**
     * volatile, so the write made in onDestroy on the UI thread is seen by the send thread's loop
     * check.
     */
    private volatile boolean sendLoopStopped;

    @Bind(R.id.send_count_tx)
    TextView sendcounttx;
    @Bind(R.id.receive_count_tx)
    TextView receivecounttx;
    int countReceive=0;
    int countSend=0;

    @OnClick({R.id.enter_gimbal_joystick_rl, R.id.enter_gimbal_param_settings_rl, R.id.enter_gimbal_cali_rl, R.id.enter_gimbal_timeLapse_rl, R.id.start_cam_gimbal, R.id.restore_cam_gimbal})
    public void onViewClicked(View view) {
        // The four row ids open screens. Start and restore pass their stored packets to the same
        // sender queue the loop feeds.
        switch (view.getId()) {

            case R.id.enter_gimbal_joystick_rl:
                //云台摇杆控制
                startActivity(new Intent(this, JoystickActivity.class));
                break;
            case R.id.enter_gimbal_param_settings_rl:
                //云台参数设置
                startActivity(new Intent(this, GimbalSettingsActivity.class));
                break;
            case R.id.enter_gimbal_cali_rl:
                //进入云台校准
                startActivity(new Intent(this, CamCalibrationActivity.class));
                break;
            case R.id.enter_gimbal_timeLapse_rl:
                //延时摄影
                startActivity(new Intent(this, TimeLapseActivity.class));
                break;
            case R.id.start_cam_gimbal:
                bluetoothLeSender.sendbyteArrayQueue(bytesStart);
                break;
            case R.id.restore_cam_gimbal:
                bluetoothLeSender.sendbyteArrayQueue(bytesReturn);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout handed to BaseActivity; it must contain every id bound above, since a missing one
        // makes binding throw.
        return R.layout.activity_cam_main;
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so the loop is told to stop as early as possible; the thread
        // exits at its next check, after its current sleep.
        sendLoopStopped=true;
        super.onDestroy();
        // Disconnects only when the "connection_state" boolean read through UtilsWF is true.
        if(UtilsWF.getConstantBoolean(MainCamActivity.this,"connection_state")){
            bluetoothLeSender.disconnectToBle();
        }
    }
}
