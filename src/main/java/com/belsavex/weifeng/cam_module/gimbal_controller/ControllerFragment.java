/*
 * Drives a gimbal from a landscape, full-screen control panel. Touch on a rocker and on a roll
 * seek bar is turned into speed commands, which a Timer sends over BLE every 70 ms while either
 * one is held. Buttons send hover, follow-mode, photo, recording, focus and start/standby
 * commands. The rocker and seek bar callbacks write shared fields that the timer thread reads in
 * sendCMD, so those fields are volatile or guarded by the fragment's lock. The view model's
 * LiveData and the shared ControllerBean singleton drive the follow-mode highlights and the shoot
 * button's icon and state, and onDestroy undoes orientation and full screen, releases the sound
 * and cancels the timer.
 */
package com.belsavex.weifeng.cam_module.gimbal_controller;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.media.MediaActionSound;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.gimbal_controller.motion_control.MotionControlDemoFragment;
import com.belsavex.weifeng.cam_module.gimbal_timelapse.TimeLapseFragment;
import com.belsavex.weifeng.databinding.FragmentControllerBinding;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.ScreenSizeUtils;
import com.belsavex.weifeng.utils.ToastUtil;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.CompletedView;
import com.belsavex.weifeng.widget.WFRockerView;
import com.kongqw.rockerlibrary.view.RockerView;

import java.util.Timer;
import java.util.TimerTask;

public class ControllerFragment extends BaseFragment<ControllerViewModel, FragmentControllerBinding> implements View.OnTouchListener {
    public static final String TAG = "ControllerFragment";
    /**
     * Rocker length and angle in degrees, as last reported by the rocker callback; they are
     * written on the UI thread and read by the timer thread, both times under the fragment's
     * monitor.
     */
    private float len, angle;
    /**
     * Set while the rocker or the roll seek bar is held; volatile because the timer thread polls
     * them to decide whether to send.
     */
    private volatile boolean touchRocker, touchSeekBar;
    /**
     * Roll speed derived from the seek bar, read by sendCMD only while touchSeekBar is set.
     */
    private volatile int rollValue;
    /**
     * Its sending task is scheduled in initData; the timer is cancelled and cleared in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Shared singleton whose flags choose which axes move and how the shoot button behaves.
     */
    private ControllerBean controllerBean = ControllerBean.getInstance();
    private MediaActionSound mMediaActionSound;

    public static ControllerFragment newInstance() {
        return new ControllerFragment();
    }

    @Override
    protected ControllerViewModel initViewModel() {
        return ViewModelProviders.of(this).get(ControllerViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forced to sensor landscape on each resume; onDestroy and opening the time-lapse page set
        // portrait again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ScreenSizeUtils.toFullScreen(activity);
    }

    @Override
    protected void initView() {
        //preload the shutter sound
        mMediaActionSound = new MediaActionSound();
        mMediaActionSound.load(MediaActionSound.SHUTTER_CLICK);

        // Both gimbal buttons go through onTouch for a press-and-hold instead of a plain click.
        dataBinding.startGimbalTx.setOnTouchListener(this);
        dataBinding.standbyGimbalTx.setOnTouchListener(this);
        // Fetched here because onTouch and both gimbal runnables use it.
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        dataBinding.camFocusingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sends one focus command each time the bar reaches either end, whether moved by
                // the user or from code; positions in between send nothing.
                if (progress == 0 || progress == 100) {
                    //focus
                    byte[] bytes = new CameraCmdPack.Cmd_14_camera_msg((byte) 0x02, (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.FOCUS.ordinal()).packSelf();
                    BleManager.getInstance().sendByteData(bytes);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //rocker
        dataBinding.rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_MOVE);
        // Rocker callbacks only record state; the actual sending happens on the timer.
        dataBinding.rockerView.setRockerListener(new WFRockerView.RockerListener() {
            @Override
            public void callBack(float length, float angle) {
                // Length and angle are written together under the lock, so sendCMD never pairs a
                // length from one event with an angle from another.
                synchronized (ControllerFragment.this) {
                    ControllerFragment.this.len = length;
                    ControllerFragment.this.angle = angle;
                }
            }

            @Override
            public void onStart() {
                touchRocker = true;
            }

            @Override
            public void onFinish() {
                touchRocker = false;
            }
        });
        dataBinding.singleJoystickSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress to a roll speed around the 1500 centre used in sendCMD, e.g.
                // progress 50 gives 50*10+1000 = 1500 and progress 0 gives 1000.
                rollValue = progress * 10 + 1000;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Once neither this flag nor touchRocker is set, the timer sends nothing more, so
                // no separate command follows the release.
                touchSeekBar = false;
            }
        });

        // The progress ring started by the shoot button keeps the shoot button and the mode switch
        // disabled while it runs.
        dataBinding.completeViewProgress.setOnProgressChangedListener(new CompletedView.OnProgressChangedListener() {
            @Override
            public void onProgressStart() {
                //set the shooting button not clickable anymore
                dataBinding.shootPictureImg.setEnabled(false);
                dataBinding.switchShootAndVideoCb.setEnabled(false);
            }

            @Override
            public void onProgressing(int progress) {

            }

            @Override
            public void onProgressEnd() {
                // While recording, only the shoot button comes back so recording can be stopped;
                // the photo/video switch stays disabled.
                if (controllerBean.isInRecording()) {
                    dataBinding.shootPictureImg.setEnabled(true);
                } else {
                    //change back to normal, and can switch
                    dataBinding.shootPictureImg.setEnabled(true);
                    dataBinding.switchShootAndVideoCb.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // With the lifecycle owner set, LiveData bound in the layout updates it, and the presenter
        // lets the layout call item.
        dataBinding.setBean(ControllerBean.getInstance());
        dataBinding.setModel(viewModel);
        dataBinding.setPresenter(this);
        dataBinding.setLifecycleOwner(this);
        //send the rocker / roll values every 70 ms while touched
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread and only reads the volatile flags; with
                // neither held, nothing is sent.
                if (touchRocker || touchSeekBar)
                    sendCMD();
            }
        }, 0, 70);
        // Exactly one of the three mode labels is selected for values 0, 1 and 2; any other value
        // clears all three.
        viewModel.getFollowMode().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                dataBinding.camLockModeTx.setSelected(integer == 0);
                dataBinding.camSemiFollowTx.setSelected(integer == 1);
                dataBinding.camFullFollowTx.setSelected(integer == 2);
            }
        });
        // isRecord is photo-versus-video mode, not active recording: it swaps the shoot icon and
        // copies the mode into the bean that item's case 5 reads.
        viewModel.getIsRecord().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    dataBinding.shootPictureImg.setImageResource(R.drawable.camera_take_video_selector);
                    controllerBean.setRecordMode(true);
                } else {
                    dataBinding.shootPictureImg.setImageResource(R.drawable.camera_take_photo_selector);
                    controllerBean.setRecordMode(false);
                }
            }
        });
        // While recording, the switch is forced unchecked and disabled; when recording ends it is
        // only re-enabled and its checked state is left as is.
        viewModel.getIsInrecording().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    dataBinding.shootPictureImg.setSelected(true);
                    dataBinding.switchShootAndVideoCb.setChecked(false);
                    dataBinding.switchShootAndVideoCb.setEnabled(false);
                } else {
                    dataBinding.shootPictureImg.setSelected(false);
                    dataBinding.switchShootAndVideoCb.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d(TAG, "===" + hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the landscape full screen set in onResume.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ScreenSizeUtils.quitFullScreen(activity);
        if (mMediaActionSound != null)
            mMediaActionSound.release();
        // Cancelling stops further sendCMD calls; clearing the field makes this block a no-op on a
        // second pass.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Builds one speed command from the current touch state. Each axis defaults to 1500; with the
     * rocker held, pit and yaw are offset by 500 times the length along the sine and cosine of the
     * angle, unless the bean's flag for that axis is set. E.g. pit flag clear, length 1, angle 90
     * gives pit 1500 + 500*1*1 = 2000, and with the yaw flag clear yaw is 1500 - 500*1*0 = 1500.
     */
    private void sendCMD() {
        byte[] bytes;
        short pit = 1500;
        short yaw = 1500, roll = 1500;
        if (touchRocker) {
            float l;
            float a;
            // Copies both values under the same lock the rocker callback writes with.
            synchronized (this) {
                l = len;
                a = angle;
            }
            pit = (short) (controllerBean.isPitEnable() ? 1500 : 1500 + 500 * l * Math.sin(a * Math.PI / 180));
            yaw = (short) (controllerBean.isYawEnable() ? 1500 : 1500 - 500 * l * Math.cos(a * Math.PI / 180));
        }
        // Roll comes from the seek bar only while it is held, otherwise it stays at 1500.
        roll = (short) (touchSeekBar ? rollValue : roll);
        CameraCmdPack.Cmd_04_extern_speed_ctrl_msg cmd_04_extern_speed_ctrl_msg = new CameraCmdPack.Cmd_04_extern_speed_ctrl_msg((byte) 0x03, roll, pit, yaw);
        bytes = cmd_04_extern_speed_ctrl_msg.packSelf();
        LogUtils.e(TAG, UtilsWF.bytesToHexString(bytes));
        LogUtils.e(TAG, "pit===" + cmd_04_extern_speed_ctrl_msg.pit + "yaw===" + cmd_04_extern_speed_ctrl_msg.yaw);
        BleManager.getInstance().sendByteData(bytes);
    }

    //click handler bound in the layout, dispatched by position
    public void item(View view, int position) {
        // Positions: 0 hover, 1 time-lapse page, 2 to 4 follow modes, 5 shoot, 6 motion-control
        // page; any other position does nothing.
        switch (position) {
            case 0:
                //hover
                byte[] byt = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0x00).packSelf();
                BleManager.getInstance().sendByteData(byt);
                break;
            case 1:
                // Opens the time-lapse page in the content container and drops landscape full
                // screen for it.
                startFragment(TimeLapseFragment.newInstance(), R.id.content, TimeLapseFragment.class.getSimpleName());
                //quit the full screen
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ScreenSizeUtils.quitFullScreen(activity);
                break;
            case 2:
                //lock
                sendFollowMode(false, false, false);
                break;
            case 3:
                //semi-push
                sendFollowMode(false, false, true);
                break;
            case 4:
                //full-push
                sendFollowMode(false, true, true);
                break;
            case 5:
                //photo
                dataBinding.completeViewProgress.startProgressDelayTime(1500);
                if (controllerBean.isInRecording()) {
                    //stop recording, take photo during the process of recording will stop recording
                    byte[] bytes = new CameraCmdPack.Cmd_14_camera_msg((byte) 0x02, (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.STOP_REC.ordinal()).packSelf();
                    BleManager.getInstance().sendByteData(bytes);
                    mMediaActionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
                } else {
                    if (controllerBean.isRecordMode()) {
                        //change to record mode then take photo : take video during record mode
                        byte[] bytes = new CameraCmdPack.Cmd_14_camera_msg((byte) 0x02, (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.START_REC.ordinal()).packSelf();
                        BleManager.getInstance().sendByteData(bytes);
                        mMediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING);
                    } else {
                        //take photo
                        byte[] bytes = new CameraCmdPack.Cmd_14_camera_msg((byte) 0x02, (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.TAKE_PHOTO.ordinal()).packSelf();
                        BleManager.getInstance().sendByteData(bytes);
                        mMediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
                    }
                }
                break;
            case 6:
                //运动控制示教
                startFragment(MotionControlDemoFragment.newInstance(), R.id.content, MotionControlDemoFragment.class.getSimpleName());
                break;
        }
    }

    /**
     * Shoot path that only stops recording or takes a photo, without the video-mode branch of
     * item's case 5.
     */
    private void onClick() {
        dataBinding.completeViewProgress.startProgressDelayTime(1500);
        //if is recording : stop recording ; else take photos
        if (controllerBean.isInRecording()) {
            byte[] bytes = new CameraCmdPack.Cmd_14_camera_msg((byte) 0x02, (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.STOP_REC.ordinal()).packSelf();
            BleManager.getInstance().sendByteData(bytes);
            mMediaActionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
        } else {
            byte[] bytes = new CameraCmdPack.Cmd_14_camera_msg((byte) 0x02, (byte) CameraCmdPack.Cmd_14_camera_msg.CAMERA_TAKE_PHOTOS_FOCUS_REC.TAKE_PHOTO.ordinal()).packSelf();
            BleManager.getInstance().sendByteData(bytes);
            mMediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
        }
    }

    /**
     * Only starts the progress ring; no command is sent.
     */
    private void takePhoto() {
        dataBinding.completeViewProgress.startProgressDelayTime(1500);
    }

    /**
     * Set in initView; gives a short buzz on press and again when a hold completes.
     */
    private Vibrator vibrator;
    /**
     * Reset on each press and set by either gimbal runnable when the hold completes; ACTION_UP
     * reads it to decide whether to show the hold hint.
     */
    boolean isSwitchLongClick;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Implements a 1500 ms press-and-hold: ACTION_DOWN posts the button's runnable and
        // ACTION_UP removes it, so releasing earlier cancels the command and shows a hint. Both
        // runnables are posted to and removed from startGimbalTx. Returning false leaves the event
        // to the view's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSwitchLongClick = false;
                switch (v.getId()) {
                    case R.id.standby_gimbal_tx:
                        vibrator.vibrate(30);
                        dataBinding.startGimbalTx.postDelayed(standbyGimbalRunnable, 1500);
                        break;
                    case R.id.start_gimbal_tx:
                        vibrator.vibrate(30);
                        dataBinding.startGimbalTx.postDelayed(startGimbalRunnable, 1500);
                        break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.standby_gimbal_tx:
                        dataBinding.startGimbalTx.removeCallbacks(standbyGimbalRunnable);
                        if (!isSwitchLongClick)
                            ToastUtil.showToast(activity, getString(R.string.please_long_click_to_standby), ToastUtil.ToastStyle.TOAST_INFO);
                        break;
                    case R.id.start_gimbal_tx:
                        dataBinding.startGimbalTx.removeCallbacks(startGimbalRunnable);
                        if (!isSwitchLongClick)
                            ToastUtil.showToast(activity, getString(R.string.please_long_click_to_start), ToastUtil.ToastStyle.TOAST_INFO);
                        break;
                }
                break;
        }
        return false;
    }

    private void sendFollowMode(boolean isLock, boolean isSemiFollow, boolean isFullFollow) {
        // Builds three follow messages, pairing second byte 1 with isSemiFollow, 0 with isLock and
        // 2 with isFullFollow, and joins their packed bytes into one BLE write. Lock passes all
        // false, so every flag byte is 0; full-push sets both the semi and full flags.
        CameraCmdPack.Cmd_02_follow_msg cmd_02_follow_msg = new CameraCmdPack.Cmd_02_follow_msg((byte) 0x00, (byte) 1, isSemiFollow ? (byte) 1 : 0);
        CameraCmdPack.Cmd_02_follow_msg cmd_02_follow_msg1 = new CameraCmdPack.Cmd_02_follow_msg((byte) 0x00, (byte) 0x00, isLock ? (byte) 1 : 0);
        CameraCmdPack.Cmd_02_follow_msg cmd_02_follow_msg2 = new CameraCmdPack.Cmd_02_follow_msg((byte) 0x00, (byte) 2, isFullFollow ? (byte) 1 : 0);
        byte[] bytes = SingleCamMessage.combinationByte(cmd_02_follow_msg.packSelf(), cmd_02_follow_msg1.packSelf(), cmd_02_follow_msg2.packSelf());
        BleManager.getInstance().sendByteData(bytes);
    }

    /**
     * Runs only after a 1500 ms hold on the start button; marks the hold as done so ACTION_UP
     * skips the hint, then sends the quick order with second byte 0x00.
     */
    private Runnable startGimbalRunnable = new Runnable() {
        @Override
        public void run() {
            vibrator.vibrate(30);
            isSwitchLongClick = true;
            byte[] bytes = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0x01, (byte) 0x00).packSelf();
            BleManager.getInstance().sendByteData(bytes);
            ToastUtil.showToast(activity, getString(R.string.start_gimbal));
        }
    };
    /**
     * Standby counterpart of startGimbalRunnable; the only difference in what it sends is the
     * quick order's second byte, 0x01.
     */
    private Runnable standbyGimbalRunnable = new Runnable() {
        @Override
        public void run() {
            isSwitchLongClick = true;
            vibrator.vibrate(30);
            byte[] bytes = new CameraCmdPack.Cmd_11_quick_order_msg((byte) 0x01, (byte) 0x01).packSelf();
            BleManager.getInstance().sendByteData(bytes);
            ToastUtil.showToast(activity, getString(R.string.stand_by));

        }
    };

    @Override
    protected int onCreate() {
        return R.layout.fragment_controller;
    }

    @Override
    protected void showError(Object error) {

    }
}
