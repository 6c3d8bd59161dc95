/*
 * Turns the phone's orientation and gyroscope readings into gimbal control commands sent over BLE,
 * and exposes gimbal state to the UI through LiveData. The constructor attaches to the shared BLE
 * data receiver and registers the sensor listener, which centres the gimbal and, half a second
 * later, enables external control; onCleared undoes all three. The sensor callbacks read the
 * shared MotionControlBean singleton. In angle mode every third orientation report becomes an
 * absolute-angle command; otherwise each gyro report becomes a speed command. Incoming camera
 * messages refresh the recording flag and complete the confirm-then-recentre handshake that
 * returnCenter starts.
 */
package com.belsavex.weifeng.cam_module.gimbal_controller.motion_control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.clj.fastble.BleManager;
import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.common.SensorUtil;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.ArrayList;

public class MotionControl1ViewModel extends BaseViewModel implements ObserverCmd {
    public static final String TAG = "MotionControl1ViewModel";

    /**
     * This is the shared singleton, so mode and per-axis settings changed elsewhere reach the
     * sensor callbacks here immediately.
     */
    private MotionControlBean motionControlBean = MotionControlBean.getInstance();
    //ui显示控制参数
    private MutableLiveData<MotionControlBean> motionControlBeanLd = new MutableLiveData<>();
    //体感使能按键开关
    private MutableLiveData<Boolean> isSensorEnable = new MutableLiveData<>();
    private MutableLiveData<Boolean> isEulerModeEnable = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRollControlEnable = new MutableLiveData<>();
    //判断云台录制标志位
    private MutableLiveData<Boolean> isInrecording = new MutableLiveData<>();
    private MutableLiveData<Boolean> isInrecordMode = new MutableLiveData<>();

    /*
     * 体感控制部分
     * */
    public MutableLiveData<Float> speedMaxYaw;
    /**
     * Multiplies the gyro rate in speed mode, and sensitivityRate scales the dead zone; see
     * gyroSpeedControl for worked numbers.
     */
    public float speedRate = 4f;
    public float sensitivityRate = 0.3f;
    private SensorUtil sensorUtil;
    private boolean isEulerClickCenter = false;
    /**
     * Starts true, so the first orientation sample in angle mode becomes the zero pose; the
     * heartbeat handshake sets it true again after recentring.
     */
    private boolean isFirstStartEuler = true;
    private boolean confirmOK = false;

    /**
     * These are the last relative angles sent, in hundredths of a degree; returnCenter copies them
     * into the offsets.
     */
    private int eulerRoll = 0;
    private int eulerPitch = 0;
    private int eulerYaw = 0;

    /**
     * These are the last speed values sent, centred on 1500; they start at 0, so the first gyro
     * sample is never treated as already centred.
     */
    private int speedRoll = 0;
    private int speedPitch = 0;
    private int speedYaw = 0;

    /**
     * These are the raw angles captured as the zero pose, subtracted from every later sample.
     */
    private int eulerRollOffset = 0;
    private int eulerPitchOffset = 0;
    private int eulerYawOffset = 0;

    private int speedRollOffset = 0;
    private int speedPitchOffset = 0;
    private int speedYawOffset = 0;

    private int gyroCountClock;

    /**
     * Counts orientation reports so that only some of them are sent.
     */
    private int countDown;


    public MotionControl1ViewModel() {
        // Attaching makes onCameraData receive camera messages until onCleared detaches it.
        BluetoothLeDatasReceiver.getInstance().attach(this);
        registerSensor();
    }


    //注册空间角传感器
    private void registerSensor() {
        sensorUtil = new SensorUtil(WeiFengApp.getInstance());
        sensorUtil.registerListener(new SensorUtil.SensorOrientationListener() {
            /**
             * 方向角改变的处理方法
             * @param azimuth 方向角
             */
            @Override
            public void onOrientationChanged(float azimuth, float yuan, float fuyang) {
                if (motionControlBean.isMotionEnable() && motionControlBean.isAngle()) {
                    //欧拉角模式下控制云台逻辑

                    //需要控制包发送到机身的频率 每多少个上报进行发送一次
                    int ind = 3; //数字越大 发送频率越低
                    // The post-increment test passes on reports 0, 3, 6 and so on, so one report
                    // in three is sent.
                    if (countDown++ % ind == 0) {
                        eulerDegreeControl(azimuth, yuan, fuyang);
                    }
                }
            }

            // In speed mode, gyro reports are not throttled; each one goes to gyroSpeedControl.
            @Override
            public void onGyroDirectionChanged(float gyroX, float gyroY, float gyroZ) {
                //1.先判断体感总开关
                if (motionControlBean.isMotionEnable()) {
                    //1.1判断体感控制模式
                    if (!motionControlBean.isAngle()) {
                        gyroSpeedControl(gyroX, gyroY, gyroZ);
                    }
                }
            }

        });
        //复位云台中心
        sendGimbalCenter();
        // The no-argument Handler binds to the calling thread's Looper, so the ViewModel must be
        // built on a Looper thread such as the main thread; the delay gives the centre command 500
        // ms before external control is switched on.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendSensorEnableSwitch(true);
            }
        }, 500);
    }


    /**
     * 页面销毁
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // Teardown order: stop receiving messages, tell the gimbal to leave external control, then
        // stop the sensor callbacks.
        BluetoothLeDatasReceiver.getInstance().detach(this);
        //使能机身控制开关
        sendSensorEnableSwitch(false);
        sensorUtil.unRegisterEulerListener();
    }


    /**
     * 加载数据
     */
    public void loadData() {
        motionControlBeanLd.setValue(motionControlBean);
        // The recording state comes from the GimbalParam singleton, not from any message.
        isInrecording.setValue(motionControlBean.getGimbalParam().isRecording());
    }

    /**
     * 处理机身发送过来的信息
     */
    @Override
    public void onCameraData(SingleCamMessage message) {
        switch (message.cmd) {
            case 0x14:
                // Only payload value 2 refreshes the recording flag; other 0x14 messages are
                // ignored.
                if (message.payload[0] == 2) {
                    //属性获得
                    //云台录制状态
                    isInrecording.setValue(motionControlBean.getGimbalParam().isRecording());
                }
                break;
            case 0x0B:
                // The cast relies on the receiver delivering 0x0B as this subtype. The handshake
                // finishes only when the dialog was answered, 1.5 s have passed since
                // returnCenter, the message has func 1 and the gimbal reports a normal state.
                CameraCmdPack.Cmd_0b_imu_monitor_msg cmd_0b_imu_monitor_msg = (CameraCmdPack.Cmd_0b_imu_monitor_msg) message;
                //判断心跳包确认状态自动关闭确认按键 屏幕中心
                if (confirmOK && isEulerClickCenter && cmd_0b_imu_monitor_msg.func == 1) {
                    if (cmd_0b_imu_monitor_msg.gimbal_state == CameraCmdPack.SYS_STAT_NORMAL) {
                        confirmOK = false;
                        isEulerClickCenter = false;
                        // Makes the next orientation sample the new zero pose, and then external
                        // control is re-enabled.
                        isFirstStartEuler = true;
                        sendSensorEnableSwitch(true);
                    }
                }
                LogUtils.e("体感界面", "===心跳包+++==");
                break;
        }

    }

    /**
     * 发送数据指令
     */
    public void sendGimbalCenter() {
        // Quick-order command with argument 0, which is also used to recentre outside angle mode.
        byte[] cmd = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0).packSelf();
        BleManager.getInstance().sendByteData(cmd);
    }

    /**
     * 使能机身控制指令
     */
    public void sendSensorEnableSwitch(boolean enable) {
        // Mode byte 0 carries only the on/off flag; eulerDegreeControl uses mode 3 of the same
        // command to carry angles.
        byte[] cmd = new CameraCmdPack.Cmd_03_extern_angle_ctrl_msg((byte) 0,
                enable ? (byte) 1 : (byte) 0).packSelf();
        BleManager.getInstance().sendByteData(cmd);
    }

    public MutableLiveData<Boolean> getIsSensorEnable() {
        return isSensorEnable;
    }

    public MutableLiveData<Boolean> getIsEulerModeEnable() {
        return isEulerModeEnable;
    }

    public MutableLiveData<Boolean> getIsRollControlEnable() {
        return isRollControlEnable;
    }

    public MutableLiveData<Boolean> getIsInrecording() {
        return isInrecording;
    }

    public MutableLiveData<Boolean> getIsInrecordMode() {
        return isInrecordMode;
    }

    public MutableLiveData<MotionControlBean> getMotionControlBeanLd() {
        return motionControlBeanLd;
    }


    /*
     * 得到精度小数点后两位的欧拉角
     * 体感控制部分
     * */
    private void eulerDegreeControl(float azimuth, float pitch, float roll) {
        //获取到的欧拉角摄像头机身的方式是相反的 因此航向角取负
        short yaw = (short) (-azimuth * 100);
        // Angles become hundredths of a degree. The second argument becomes roll, and the third
        // becomes pitch shifted by 9000; for example, a third argument of -30.5 gives pit 5950.
        short rol = (short) (pitch * 100);
        short pit = (short) (roll * 100 + 9000);

        // On the first call, the current pose becomes the offset, so this call sends 0 on every
        // axis.
        if (isFirstStartEuler) {
            isFirstStartEuler = false;
            eulerRollOffset = rol;
            eulerYawOffset = yaw;
            eulerPitchOffset = pit;
        }

        //未开启rol时横滚轴保持为0
        if (motionControlBean.isRollEnable()) {
            // Both branches compute pitch and yaw the same way; roll follows the sensor only when
            // roll control is enabled.
            eulerPitch = (short) (pit - eulerPitchOffset);
            eulerYaw = (short) (yaw - eulerYawOffset);
            eulerRoll = (short) (rol - eulerRollOffset);
        } else {
            eulerPitch = (short) (pit - eulerPitchOffset);
            eulerYaw = (short) (yaw - eulerYawOffset);
            eulerRoll = 0;
        }

        // Folds the difference into ±18000; for example, yaw 10000 with offset -10000 gives 20000,
        // which becomes -16000.
        if (eulerYaw > 18000) {
            eulerYaw -= 36000;
        } else if (eulerYaw < -18000) {
            eulerYaw += 36000;
        }

        if (eulerPitch > 18000) {
            eulerPitch -= 36000;
        } else if (eulerPitch < -18000) {
            eulerPitch += 36000;
        }

        LogUtils.e(TAG, "yaw==" + eulerYaw + "pit==" + eulerPitch + "rol==" + eulerRoll + "eulerYawOffset=" +
                eulerYawOffset);
        // Arguments are in the order roll, pitch, yaw, after mode 3.
        byte[] cmd = new CameraCmdPack.Cmd_03_extern_angle_ctrl_msg((byte) 3,
                (short) eulerRoll, (short) eulerPitch, (short) eulerYaw).packSelf();
        BleManager.getInstance().sendByteData(cmd);
    }

    /**
     * 体感速度模式
     */
    private void gyroSpeedControl(float gyroX, float gyroY, float gyroZ) {
        //传过来的是弧度需要转换成角度
        gyroY = (float) (gyroY * 180 / Math.PI);
        // Converts rad/s to deg/s; Y drives pitch, X drives yaw and Z drives roll.
        gyroX = (float) (gyroX * 180 / Math.PI);
        gyroZ = (float) (gyroZ * 180 / Math.PI);
        //需要使用灵敏度控速
        ArrayList<MotionControlBean.MotionAxisParam> motionAxisParms = motionControlBean.getMotionAxisParms();
        // Dead zone per axis: with the default sensitivity of 5, rates under (10-5)*0.3 = 1.5
        // deg/s count as still, and higher sensitivity narrows the zone.
        if (Math.abs(gyroY) < (10 - motionAxisParms.get(MotionControlBean.PIT).sensitivity) * sensitivityRate) {
            gyroY = 0;
        }
        if (Math.abs(gyroX) < (10 - motionAxisParms.get(MotionControlBean.YAW).sensitivity) * sensitivityRate) {
            gyroX = 0;
        }
        if (Math.abs(gyroZ) < (10 - motionAxisParms.get(MotionControlBean.ROl).sensitivity) * sensitivityRate) {
            gyroZ = 0;
        }
        //需要加上灵敏度因素 与系数 再加上最终的力度参数
        short pit = (short) (1500 + calcJoystick
                ((int) (gyroY * motionAxisParms.get(MotionControlBean.PIT).force * speedRate)));
        // Worked pitch example: 0.1 rad/s is about 5.73 deg/s; times force 5 and speedRate 4 this
        // gives 114, so pit is 1614, and calcJoystick keeps each result in 1000..2000.
        short yaw = (short) (1500 + calcJoystick
                ((int) (gyroX * motionAxisParms.get(MotionControlBean.YAW).force * speedRate)));
        //全部赋值为中位数 在下方选取赋值
        short rol = 1500;

        // With roll control disabled, roll stays at centre 1500.
        if (motionControlBean.isRollEnable()) {
            rol = (short) (1500 + calcJoystick
                    ((int) (gyroZ * motionAxisParms.get(MotionControlBean.ROl).force * speedRate)));
        }

        // Captured before the fields are overwritten, so it tells whether the previous command was
        // already all-centre.
        boolean wasCentre = speedPitch == 1500 && speedYaw == 1500 && speedRoll == 1500;
        speedPitch = pit;
        speedRoll = rol;
        speedYaw = yaw;

        // When all three axes are at centre only the first centre speed is sent, so the gimbal
        // stops and a still phone then produces no further traffic.
        if (wasCentre && speedPitch == 1500 && speedYaw == 1500 && speedRoll == 1500) {
            return;
        }
        byte[] cmd = new CameraCmdPack.Cmd_04_extern_speed_ctrl_msg((byte) 3,
                (short) speedRoll, (short) speedPitch, (short) speedYaw).packSelf();
        BleManager.getInstance().sendByteData(cmd);
    }

    /**
     * 欧拉角速度模式 判断方法分开处理
     */
    public void returnCenter(Context context) {
        // Angle mode takes the confirm-dialog path; every other case just sends the centre
        // command.
        if (motionControlBean.isAngle() && motionControlBean.isMotionEnable()) {
            //如果为欧拉角模式  多弹出一个confirm提示确认
            eulerRollOffset = eulerRoll;
            eulerPitchOffset = eulerPitch;
            eulerYawOffset = eulerYaw;

            // The heartbeat check cannot finish the handshake until 1.5 s after the tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isEulerClickCenter = true;
                }
            }, 1500);
            // External control is switched off while the dialog is shown, and onCameraData
            // switches it back on.
            sendSensorEnableSwitch(false);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(WeiFengApp.getInstance().getString(R.string.remind));
            builder.setMessage(WeiFengApp.getInstance().getString(R.string.motion_tips));
            builder.setPositiveButton(WeiFengApp.getInstance().getString(R.string.motion_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming and cancelling both set confirmOK, so any way of closing the
                    // dialog lets the handshake finish.
                    confirmOK = true;
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    confirmOK = true;
                }
            });
            builder.create().show();
        } else {
            //在体感模式下 或者 速度模式下 直接发送
            sendGimbalCenter();
        }
    }

    /**
     * 计算方差
     */
    public static double varianceImperative(double[] x) {
        // Population variance, divided by the count: {1, 3} has mean 2 and variance 1. An empty
        // array gives 0/0, which is NaN.
        int m = x.length;
        double sum = 0;
        for (int i = 0; i < m; i++) {//求和
            sum += x[i];
        }
        double dAve = sum / m;//求平均值
        double dVar = 0;
        for (int i = 0; i < m; i++) {//求方差
            dVar += (x[i] - dAve) * (x[i] - dAve);
        }
        return dVar / m;
    }


    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference single_tlv_message) {

    }

    /**
     * 计算摇杆参数
     * @param change 计算的参数
     */
    private int calcJoystick(int change){
        // Clamps to ±500, so 1500 plus the result stays within 1000..2000.
        if(change > 500)    {
            change = 500;
        }
        else if(change < -500){
            change = -500;
        }
        return change;
    }
}
