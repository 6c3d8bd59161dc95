/*
 * Runs the camera screen of a gimbal app. It takes photos and records video through
 * CameraContainer, and it steers the gimbal over Bluetooth LE by encoding TLV control frames and
 * queueing them on BluetoothLeSender. Gimbal replies arrive two ways: MsgReceiver feeds broadcast
 * bytes to the native parser, and StaticCamCmdReceiverListener hands decoded messages to the TLV
 * overload of changeUI, which updates battery, run state, parameters and the dynamic time-lapse
 * points. Countdowns, face tracking and time-lapse walks run on worker threads or a Timer and
 * report back through MyHandler, whose what codes go to the Message overload of changeUI. The mode
 * flags set by the tab bar decide what controlShoot does, and stopRecord is the one place that
 * resets recording and time-lapse state.
 */
package com.belsavex.weifeng.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belsavex.weifeng.BaseActivity;
import com.belsavex.weifeng.Interface.DialogOnClickListener;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.activity.album.AlbumActivity;
import com.belsavex.weifeng.adapter.CameraResolutionListAdapter;
import com.belsavex.weifeng.adapter.DynamicLapseTimeAdapter;
import com.belsavex.weifeng.adapter.IntervalAdapter;
import com.belsavex.weifeng.algorithm.TimeLapseAlgorithm;
import com.belsavex.weifeng.bluetoothle.bean.GimbalProductManager;
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.WFParameters;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.manager.PopupWindowManager;
import com.belsavex.weifeng.utils.DisplayUtils;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.CircleImageView;
import com.belsavex.weifeng.widget.NormalAlertDialog;
import com.belsavex.weifeng.widget.RotateImageView;
import com.belsavex.weifeng.widget.ScrollTabView;
import com.belsavex.weifeng.widget.ScrollTabViewGroup;
import com.belsavex.weifeng.widget.SlashLineCameraView;
import com.belsavex.weifeng.widget.UserGuideView;
import com.quamemex.FileOperateUtil;
import com.quamemex.camera.view.CameraContainer;
import com.quamemex.camera.view.CameraView;
import com.quamemex.camera.view.FocusImageView;
import com.quamemex.camera.view.TempImageView;
import com.quamemex.camera.view.face.FaceView;
import com.quamemex.camera.view.face.GoogleDetectListenerImpl;
import com.quamemex.imageloader.GlideImageLoader;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ShootActivity extends BaseActivity implements View.OnClickListener,
        CameraContainer.TakePictureListener {
    /**
     * Message code for one countdown tick, which changeUI switches on; arg1 carries the seconds
     * left, and 0 takes the picture.
     */
    public static final int DELAYTIMETAG_MSG = 123;
    /**
     * Set as the result in onCreate together with the launching intent, so the caller gets this
     * code whenever the activity finishes.
     */
    public static final int RESULT_CODE_SHOOT = 22;
    public static final String TAG = "ShootActivity";
    /**
     * Posted by the time-lapse walker in startLapseTime with arg1 = 1, which makes changeUI call
     * controlShoot and so stop the recording; any other arg1 does nothing.
     */
    private static final int STOP_DYNAMIC_LAPSE_TIME = 12;//停止延时摄影
    /**
     * changeUI answers this code by calling clickStartRecord, which stops a running recording or
     * else starts one.
     */
    private static final int FINISHDYNAMICLAPSE_MSG = 15;//延时摄影完成
    /**
     * Shared sender obtained in onCreate; every gimbal command built in this class is queued
     * through its sendbyteArrayQueue.
     */
    public BluetoothLeSender mbluetoothLe;
    public boolean isConnected = false;
    public MyHandler mHandler = new MyHandler(this);
    /**
     * Parameter read and write helper used by the gimbal settings sheet; its replies come back
     * through changeUI as msgid 16 for numbers and msgid 19 for strings.
     */
    public WFParameters wfParameters;
    public AVLoadingIndicatorView loadingIndicator;
    /**
     * Screen size in pixels, filled in initEnter. Both time-lapse popups size and place themselves
     * from it, so they need initEnter to have run first.
     */
    public Point point;
    //动态光圈的时间调配
    private double DynamicIntervalTNS = 0.5;
    /**
     * Total shooting time in minutes for dynamic time-lapse, 1 to 365 from the total list;
     * showDynamicLapseTime and stopRecord reset it to 1 together with the interval.
     */
    private double DynamicTotalTNS = 1;
    /**
     * Worker that walks the gimbal through the recorded points; controlShoot interrupts it when
     * the user stops a dynamic recording.
     */
    Thread Dynamicthread = null;
    //所选像素位置
    int positionChecked = 0;
    /**
     * Gimbal view mode taken from feedback frames. Values 1 and 3 block dynamic time-lapse and
     * face tracking, and the video popup allows face detection only at 0 or 2.
     */
    byte mRunVerOrHorien = 0;
    //云台当前的运行状态
    byte mRunState = 0;
    /**
     * Number of point taps in the dynamic setup popup. It must equal abcde.size() before a run
     * starts, because each tap should capture exactly one feedback sample.
     */
    int countABC = 0;
    /**
     * 里面存放的short[]最多有8个，下标对应于countABC
     */
    List<short[]> abcde = new ArrayList<>();
    /**
     * Stop-motion interval in seconds and total time in minutes, set by the lists in
     * showStaticTimeLapse. The interval's reciprocal becomes mRate, and the total decides how long
     * the stop-motion thread waits before it stops the recording.
     */
    double IntervalTNS = 0.5;
    double TotalTNM = 1;
    /**
     * Resulting stop-motion video length in seconds, computed by compoundStaticLapseTimeshow.
     * startStatiLapseTime refuses to start while it is below 1. showStaticTimeLapse computes it from
     * the defaults (4 s) when it shows the lists, and each scroll of a list computes it again.
     */
    int CompountTime = 0;
    private String mSaveRoot;
    /**
     * Level trim mirrored from gimbal parameter 22. The plus and minus buttons change it by 0.1,
     * and sendWeitiaoData writes it back.
     */
    private double mNewHoriweitiao;
    @Bind(R.id.camera_faceViews)
    FaceView cameraFaceViews;
    private MsgReceiver msgReceiver;
    /**
     * Rate handed to Recording: 1 / interval in both time-lapse modes (0.5 s gives 2.0) or 120 in
     * slow motion. Normal recording ignores it and passes 0.
     */
    private double mRate = 0;
    /**
     * 是否控制人脸检测，由用户控制
     */
    private boolean controlFaceDetection = false;
    /**
     * 是否执行了人脸检测
     */
    private boolean isStartFaceDetection = false;
    boolean isSendState = true;
    private double Horiweitiao = 0;
    private BleReceiver mBleReceiver;
    /**
     * Indexed directly by battery_value from feedback, so that value must lie in 0..4; any other
     * value throws ArrayIndexOutOfBoundsException inside changeUI.
     */
    private int[] batteryImage = {R.drawable.camera_battery_0, R.drawable.camera_battery_25,
            R.drawable.camera_battery_50, R.drawable.camera_battery_75, R.drawable.camera_battery_100};
    /**
     * Yaw and pitch image errors from the latest face. The tracking timer sends them and then
     * zeroes them, and they are also zeroed when the face moved too little.
     */
    private short motorXzhou = 0;
    private short motorYzhou = 0;
    /**
     * Set by every face result and cleared by the timer when it sends, so one face result yields
     * at most one 0x09 tracking frame.
     */
    private boolean cansendFacePos = false;
    /**
     * Counts the 0x0b frames the timer sends while no new face arrives. It stops at 5 and goes
     * back to 0 whenever a tracking frame is sent.
     */
    private int sendQuitTrackCnt = 0;//退出脸部跟踪计数值，避免退出不干净
    /**
     * Created by startGoogleDetect and cancelled there or in stopGoogleDetect, so at most one
     * tracking timer runs at a time.
     */
    private Timer faceTrackTimer;
    private PopupWindowManager popupWindowManager;
    @Bind(R.id.recording_time)
    Chronometer recordingTime;
    @Bind(R.id.camera_main_layout_fl)
    View mainView;
    //延时拍照倒计时
    @Bind(R.id.delaytime_daojishi)
    TextView mDelaytimeDJS;
    @Bind(R.id.camera_bottom_bar)
    View cameraBottomBar;
    @Bind(R.id.camera_container)
    CameraContainer cameraContainer;
    @Bind(R.id.camera_focus_img)
    FocusImageView cameraFocusImg;
    @Bind(R.id.camera_grid_slashview)
    SlashLineCameraView cameraGridSlashView;
    @Bind(R.id.camera_mask_view)
    View cameraMaskView;
    @Bind(R.id.camera_temp_anim_tiv)
    TempImageView cameraTempAnimTiv;
    @Bind(R.id.camera_header_bar_id)
    View cameraHeaderBar;
    /**
     * Read by both function popups when they open. Both popups' face-detect handlers and the two
     * time-lapse setups write it.
     */
    private int CAMERA_FACE_SHOOT_MODE = 1;//人脸检测模式：默认是1关闭
    private int CAMERA_FLASH_SHOOT_MODE = 1;//拍照闪关灯模式：默认是1关闭
    private int CAMERA_FLASH_VIDEO_MODE = 1;//摄像闪光灯模式：默认是1关闭
    private int CAMERA_GRID_SHOOT_MODE = 1;//网格模式：默认是1没有网格
    /**
     * Delay in milliseconds: 0, 3000, 5000 or 10000. shootting divides it by 1000 to get the
     * countdown seconds.
     */
    private int mDelayTime = 0;//定时拍照时间，默认是关闭0
    @Bind(R.id.camera_back_home_img)
    RotateImageView cameraBackHomeImg;//返回主页面
    @Bind(R.id.camera_setting_function_img)
    RotateImageView cameraSettingFunctionImg;//更多拍摄功能
    @Bind(R.id.camera_image_quality_img)
    RotateImageView cameraImageQualityImg;//照片质量
    @Bind(R.id.camera_camera_param_img)
    RotateImageView cameraCameraParamImg;//照相机参数
    @Bind(R.id.camera_gimbal_bluetooth_img)
    public RotateImageView cameraGimbalBluetoothImg;//蓝牙连接
    @Bind(R.id.camera_gimbal_battery_img)
    RotateImageView cameraGimbalBatteryImg;//电池电量
    @Bind(R.id.camera_switch_camera_img)
    RotateImageView cameraSwitchCameraImg;//摄像头前后切换
    @Bind(R.id.camera_gimbal_settings_img)
    RotateImageView cameraGimbalSettingsImg;//云台设置
    @Bind(R.id.camera_gimbal_controller_img)
    RotateImageView cameraGimbalControllerImg;//云台操作页面跳转
    @Bind(R.id.camera_btn_thumbnail)
    CircleImageView cameraBtnThumbnail;//预览缩略图
    @Bind(R.id.camera_handler_shoot_img)
    ImageButton cameraHandlerShootImg;//快门拍照
    @Bind(R.id.dynamic_lapse_time_mode_stv)
    ScrollTabView dynamicLapseTimeModeStv;//延时摄影
    @Bind(R.id.take_photo_stv)
    ScrollTabView takePhotoStv;//拍照模式
    @Bind(R.id.static_lapse_time_mode_stv)
    ScrollTabView staticLapseTimeModeStv;//定格动画
    @Bind(R.id.record_audio_stv)
    ScrollTabView recordAudioStv;//摄像模式
    @Bind(R.id.camera_switch_mode_stvg)
    ScrollTabViewGroup cameraSwitchModeStvg;
    @Bind(R.id.camera_parent_layout)
    RelativeLayout mCameraParent;
    @Bind(R.id.camera_gridding_scratchablelatex)
    RelativeLayout cameraGriddingScratchablelatex;
    @Bind(R.id.camera_switch_mode_ll)
    LinearLayout cameraSwitchModell;
    private View cameraResetFunctionView;
    private PopupWindow mCameraFunctionPop;
    PopupWindow mCameraFunctionVideoPop;
    private PopupWindow mGimbalSettinsPop;
    NormalAlertDialog dialog3;
    @Bind(R.id.camera_gridding_switch_rel)
    RelativeLayout cameraGriddingSwitchRel;
    /**
     * Focus mode string given to CameraContainer: continuous-picture for photos, and
     * continuous-video whenever a record tab is active or a recording runs.
     */
    private String mFocusMode = "continuous-picture";
    /**
     * Together with mEnterTime and mStartRecordTime this sets the recording clock in Recording:
     * base = mChronometerBase + (start - entry) - 750 ms.
     */
    private long mChronometerBase = 0;
    private long mEnterTime = 0;
    private long mStartRecordTime = 0;
    /**
     * The tab listener in initEnter clears all of these and then sets exactly one. inIsRecord also
     * marks the three record tabs and decides which function popup opens.
     */
    private boolean inDynamicCameraMode = false;
    private boolean inStaticCameraMode = false;
    private boolean inSlowMotionCameraMode = false;
    private boolean inNormalRecordCameraMode = false;
    private boolean inTakePictureCameraMode = true;
    private boolean inTakeLongPictureCameraMode = false;
    private boolean inIsRecord = false;
    private boolean canHandleShoot = true;
    /**
     * Face coordinates that a new face must differ from by more than 30 on both axes before motion
     * is requested.
     */
    int oldHor = 0;
    int oldVer = 0;
    /**
     * Sender that repeats the move-to-start command from clickStartDynamicLapse; the feedback
     * handler and startLapseTime interrupt it once the gimbal has arrived.
     */
    Thread thread;
    /**
     * Timer thread for stop-motion. stopRecord interrupts it and sets closeStaticLapseTime so that
     * its polling loop returns.
     */
    Thread staticLapseTimeThread;
    /**
     * Battery value last drawn, so the icon is replaced only when the value changes.
     */
    int oldelectric = 0;//蓝牙连接状态小图标内部电量
    private EditText bleNameEt;
    //电量
    int newelectric;
    //X轴反向
    CheckBox gimbalReverseYawCb;
    //pitch轴反向
    CheckBox gimbalReversePitchCb;
    RelativeLayout gimbalLockMode;
    RelativeLayout gimbalName;
    RelativeLayout gimbalLevelAjust;
    private RelativeLayout flashFunctionRel;
    private RelativeLayout faceDetectFunctionRel;
    private RelativeLayout shootDelayFunctionRel;
    private RelativeLayout gridSwitchFunctionRel;
    private RelativeLayout resetFunctionRel;
    private RelativeLayout flashFunctionVideoRel;
    private RelativeLayout faceDetectFunctionVideoRel;
    private RelativeLayout resetFunctionVideoRel;
    private RelativeLayout flashFunction;
    private RelativeLayout flashFunctionVideo;
    private RelativeLayout gridSwitchFunction, faceDetectFunctionVideo;
    private RelativeLayout shootDelayFunction;
    private RelativeLayout faceDetectFunction;
    private RadioButton flashNoRb, flashNoVideoRb;
    private RadioButton faceDetectCloseRb, faceDetectVideoCloseRb;
    private RadioButton faceDetectOpenRb, faceDetectVideoOpenRb;
    private RadioButton flashYesRb, flashYesVideoRb;
    private RadioButton flashAutoRb;
    private RadioButton shootDelay0Rb;
    private RadioButton shootDelay3Rb;
    private RadioButton shootDelay5Rb;
    private RadioButton shootDelay10Rb;
    private RadioButton gridNoneRb;
    private RadioButton gridCenterRb;
    private RadioButton gridJiuGonggeRb;
    private RadioButton gridMixRb;
    //定格动画的弹窗
    private PopupWindow lapse_time_popWindow;
    //间隔时间的集合
    private RecyclerView mRecyIntervalTime;
    private RecyclerView mRecyTotalTime;
    private View vDynamicLapPopw;
    private PopupWindow mDynamicpopWindow;
    int dynamicCommountTime;
    private View gimbalSettingsPopView;
    private TextView gimbalLevelData;
    //定格动画
    private View vStaticLapPopw;
    private TextView mCompoundTime;
    private View vBlueTconnePopw;
    private ShootActivityOrienListener orienListener;
    /**
     * Last orientation applied by controlRotationView. Each popup sets it to -1 so that the next
     * sensor event rotates its newly created views.
     */
    public int mOldOrientation = -1;
    /**
     * Set by a point tap. The next feedback frame appends its angles to abcde and clears the flag,
     * so one tap captures one sample.
     */
    boolean isReceiveFrameWork = false;
    /**
     * Tolerance in motor-angle units. The gimbal counts as at the start point only when every axis
     * is strictly within this many units of it.
     */
    int dynamicoffset = 15;
    boolean canReceiveRecord = true;
    /**
     * Ends the countdown thread after it posts 0. changeUI sets it back to false when the picture
     * is taken, so that the next countdown loop can run.
     */
    private boolean stopDelayThread = false;
    /**
     * True while a countdown runs. It blocks a second countdown, and clearing it when the picture
     * is taken or in onStop also ends the countdown loop.
     */
    private boolean inCountDownState = false;
    /**
     * Debounce flag: after one accepted call, shootting ignores calls for 500 ms.
     */
    private boolean shootNotFast = false;
    /**
     * Labels shown after each point tap; indexes 1 to 8 match countABC, and index 0 is put back
     * 1600 ms later.
     */
    String[] abcdefg = {"", "A", "B", "C", "D", "E", "F", "G", "H"};
    /**
     * True while the gimbal is driven to the first point. Each feedback frame compares its angles
     * with abcde.get(0) and clears the flag on arrival, which also stops the repeat sender.
     */
    boolean isReceiveinitial = false;
    /**
     * Polled every 100 ms by the stop-motion thread; stopRecord sets it to end that thread early.
     */
    private boolean closeStaticLapseTime;
    /**
     * Start angle for the next rotation animation; it is set to 360 - orientation after each view
     * is rotated.
     */
    int beforeOrien;
    /**
     * True between onResume and onStop; MsgReceiver drops data outside that window.
     */
    private boolean canReceiveBroadcast = false;
    /**
     * Counts the board-info requests triggered by incoming data; it stops at 5, so only the first
     * five accepted broadcasts ask again.
     */
    int checkGimbalPatternCount = 0;

    /**
     * Handler that holds the activity weakly, so that queued messages and delayed runnables do not
     * keep a finished activity alive; once the activity is collected, messages are dropped. It is
     * built during field initialisation, so it binds to the looper of the thread that creates the
     * activity.
     */
    public static class MyHandler extends Handler {
        private WeakReference<ShootActivity> ref;

        MyHandler(ShootActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShootActivity activity = ref.get();

            if (activity != null) {
                activity.changeUI(msg);

            }
        }
    }

    /**
     * Handles handler messages by what: 12 and 15 end or toggle recording, 112 carries detected
     * faces for tracking and 123 is a countdown tick. It runs on the handler's looper, where the
     * views are touched directly.
     */
    public void changeUI(Message msg) {
        switch (msg.what) {
            case 0:
                break;
            case STOP_DYNAMIC_LAPSE_TIME:
                //结束动态延时摄影
                if (msg.arg1 == 1) {
                    controlShoot();
                } else {
                    int what = msg.arg1;
                }
                break;
            case FINISHDYNAMICLAPSE_MSG:
                clickStartRecord();
                break;
            case GoogleDetectListenerImpl.FACE_DETECT_MSG:

                // A face frame is used only while detection is running and the user has it
                // switched on; otherwise it is ignored.
                if (isStartFaceDetection) {

                    if (controlFaceDetection) {
                        Camera.Face[] mFaces = (Camera.Face[]) msg.obj;
                        cameraFaceViews.setFaces(mFaces);

                        // The x,y pair from FaceView is doubled and sign-adjusted below to become
                        // the yaw and pitch errors sent by the tracking timer.
                        float[] location = cameraFaceViews.getFaceLocation();
                        LogUtils.e(TAG, "收到人脸识别的信息x坐标===" + location[0] + "y坐标===" + location[1]);

                        short xCoordinate;
                        short yCoordinate;
                        int needMove;
                        // The front camera negates both axes and the back camera negates only x.
                        // Example: location (40, -25) gives (-80, 50) on the front camera and
                        // (-80, -50) on the back; the short cast drops any fraction.
                        if (cameraContainer.getCameraFace()) {
                            cameraFaceViews.setOrientation(90);
                            xCoordinate = (short) (location[0] * (-1) * 2);
                            yCoordinate = (short) (location[1] * (-1) * 2);
                            // Motion is requested only when both axes moved more than 30 from
                            // oldHor and oldVer. A face that shifts only sideways leaves both
                            // errors at zero.
                            if (Math.abs(xCoordinate - oldHor) > 30 && Math.abs(yCoordinate - oldVer) > 30) {
                                needMove = 1;
                            } else {
                                needMove = 0;
                            }
                        } else {
                            cameraFaceViews.setOrientation(90);
                            xCoordinate = (short) (location[0] * (-1) * 2);
                            yCoordinate = (short) (location[1] * 2);
                            if (Math.abs(xCoordinate - oldHor) > 30 && Math.abs(yCoordinate - oldVer) > 30) {
                                needMove = 1;
                            } else {
                                needMove = 0;
                            }
                        }
                        // This marks a fresh result for the tracking timer even when the errors
                        // are zero, so the timer sends a zero-error frame rather than the quit
                        // command.
                        cansendFacePos = true;
                        if (needMove == 1) {
                            motorXzhou = xCoordinate;
                            motorYzhou = yCoordinate;
                            LogUtils.w(TAG, "motorXzhou==" + motorXzhou + "motorYzhou==" + motorYzhou);
                        } else {
                            motorXzhou = 0;
                            motorYzhou = 0;
                        }
                    }
                }

                break;
            case DELAYTIMETAG_MSG:
                // On every tick the number is shown. At 0 the mask covers the preview for 100 ms,
                // the picture is taken and the countdown state is reset.
                mDelaytimeDJS.setVisibility(View.VISIBLE);
                int showtime = msg.arg1;
                LogUtils.i(TAG, "showtime======" + showtime);

                mDelaytimeDJS.setText("" + showtime);
                if (showtime == 0) {
                    //倒计时结束，正常拍照。
                    try {
                        cameraMaskView.setVisibility(View.VISIBLE);
                        // Passing this activity as the listener sends the result to
                        // onTakePictureEnd.
                        cameraContainer.takePicture(this);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cameraMaskView.setVisibility(View.GONE);
                            }
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The thread that posted 0 left stopDelayThread true, so it must be reset here
                    // or a later countdown loop would never run.
                    stopDelayThread = false;
                    mDelaytimeDJS.setVisibility(View.GONE);
                    inCountDownState = false;
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this has to stay ahead of
        // super.onCreate.
        if (UtilsWF.getConstantBoolean(this, "hasnotchinscreen")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // Bound views such as cameraContainer and mCameraParent are used straight after
        // super.onCreate, so that call must already have made them available.
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.ble_loading_indicator);
        loadingIndicator.setVisibility(View.INVISIBLE);
        orienListener = new ShootActivityOrienListener(this);
        mbluetoothLe = BluetoothLeSender.getInstance(this);
        popupWindowManager = new PopupWindowManager(this, cameraContainer, mCameraParent);
        wfParameters = WFParameters.getInstance(this);
        initBroadcast();
        // After 200 ms, if the sender already reports a connection, the loading indicator and BLE
        // popup are cleared. The icon switches to connected only when the saved connection_state
        // flag is also true.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mbluetoothLe.getConnectionState()) {//connectedMode
                    loadingIndicator.setVisibility(View.INVISIBLE);
                    cameraGimbalBluetoothImg.setVisibility(View.VISIBLE);
                    if (popupWindowManager.blePopupwindow != null && popupWindowManager.blePopupwindow.isShowing()) {
                        popupWindowManager.blePopupwindow.dismiss();//之前就连接好
                    }
                    if (UtilsWF.getConstantBoolean(ShootActivity.this, "connection_state")) {
                        isConnected = true;
                        cameraGimbalBluetoothImg.setImageDrawable(getResources().getDrawable(
                                R.drawable.camera_bluetooth_connected));
                    }
                }
            }
        }, 200);
        initEnter();
        // The caller receives RESULT_CODE_SHOOT with its own intent whenever this activity
        // finishes, whatever the user did.
        setResult(RESULT_CODE_SHOOT, getIntent());
    }

    /**
     * Registers MsgReceiver for gimbal data and BleReceiver for GATT state changes. onDestroy
     * unregisters both, so a failed registration here would make that later call throw.
     */
    private void initBroadcast() {
        try {
            msgReceiver = new MsgReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_DATA_AVAILABLE");
            registerReceiver(msgReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mBleReceiver = new BleReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_CONNECTING");
            intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_CONNECTED");
            intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTING");
            intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTED");
            intentFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            registerReceiver(mBleReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the save path, focus mode, resolution, recording clock and mode tab listener. After
     * 1 s it applies the picture size and resumes face detection.
     */
    private void initEnter() {
        if (!UtilsWF.getConstantBoolean(this, "guide_new_shoot")) {
            showNewGuide();
        }
        WindowManager windowManager = getWindowManager();
        point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        // Relative save root given to CameraContainer. initThumbnail reads the same DCIM/WF path,
        // so the two must change together.
        mSaveRoot = "DCIM/WF";
        cameraContainer.setRootPath(mSaveRoot);
        cameraContainer.setFocusMode(mFocusMode);//连续的照相模式
        initResolution();
        recordingTime.setVisibility(View.GONE);
        // The clock base and entry time are taken now; Recording offsets the clock by the time
        // between this point and the start of a recording.
        mChronometerBase = recordingTime.getBase();
        mEnterTime = SystemClock.elapsedRealtime();
        recordingTime.stop();
        // A tab selection first clears every mode flag so that exactly one stays set. Record tabs
        // switch focus to continuous-video and the camera to record mode, and the two time-lapse
        // tabs open their setup popups.
        cameraSwitchModeStvg.setOnTabSelected(new ScrollTabViewGroup.IOnSelectedListener() {
            @Override
            public void onSelected(View view) {
                inDynamicCameraMode = false;
                inStaticCameraMode = false;
                inSlowMotionCameraMode = false;
                inNormalRecordCameraMode = false;
                inTakePictureCameraMode = false;
                inTakeLongPictureCameraMode = false;
                inIsRecord = false;
                switch (view.getId()) {
                    case R.id.record_audio_stv://正常录视频
                        mFocusMode = "continuous-video";
                        cameraContainer.setFocusMode(mFocusMode);//录像状态
                        cameraContainer.setCameraMode(CameraView.CameraMode.RECODRD_MODE);
                        inNormalRecordCameraMode = true;
                        inIsRecord = true;
                        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_n);
                        break;
                    case R.id.dynamic_lapse_time_mode_stv:
                        mFocusMode = "continuous-video";
                        cameraContainer.setFocusMode(mFocusMode);//录像状态
                        cameraContainer.setCameraMode(CameraView.CameraMode.RECODRD_MODE);
                        inDynamicCameraMode = true;
                        inIsRecord = true;
                        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_time_lapse_n);
                        showDynamicLapseTime();
                        break;
                    case R.id.static_lapse_time_mode_stv:
                        mFocusMode = "continuous-video";
                        cameraContainer.setFocusMode(mFocusMode);//录像状态
                        cameraContainer.setCameraMode(CameraView.CameraMode.RECODRD_MODE);
                        inStaticCameraMode = true;
                        inIsRecord = true;
                        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_time_lapse_n);
                        showStaticTimeLapse();
                        break;
                    case R.id.take_photo_stv:
                        mFocusMode = "continuous-picture";
                        cameraContainer.setFocusMode(mFocusMode);//连续照相
                        cameraContainer.setCameraMode(CameraView.CameraMode.TAKE_PIC_MODE);
                        inTakePictureCameraMode = true;
                        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_photo_selector);
                        break;
                    default:
                        showToast("default");
                        break;
                }
            }
        });
        // After 1 s the size list is read again, and the container's own checked index replaces
        // positionChecked before the size is applied; any exception here is only printed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //初始分辨率的设置
                    List<Camera.Size> mCameraPicSizes = cameraContainer.getSupportedPicktureSizes();
                    if (mCameraPicSizes != null && mCameraPicSizes.size() > 0) {
                        positionChecked = cameraContainer.getPositionChecked();
                        cameraContainer.setPictureSize(mCameraPicSizes.get(positionChecked));
                    }
                    if (isStartFaceDetection) {
                        startGoogleDetect();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Picks the first supported picture size whose width lies in 1920..2048 inclusive. Example:
     * widths [4000, 3264, 2048, 1920] give index 2. If none match, or the list is null or empty,
     * positionChecked keeps its value.
     */
    private void initResolution() {
        List<Camera.Size> mCameraPicSizes = cameraContainer.getSupportedPicktureSizes();
        if (mCameraPicSizes != null && mCameraPicSizes.size() > 0) {
            //选取第一个宽度在1920到2048之间的分辨率
            for (int i = 0; i < mCameraPicSizes.size(); i++) {
                if (mCameraPicSizes.get(i).width >= 1920 && mCameraPicSizes.get(i).width <= 2048) {
                    positionChecked = i;
                    return;
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        isSendState = true;
        orienListener.enable();
        canReceiveBroadcast = true;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initThumbnail();
            }
        }, 100);
        initReceiver();

    }

    /**
     * Handles decoded gimbal messages by msgid: 23 is the board-info ack, 3 a feedback frame, 16 a
     * numeric parameter value, 19 a string parameter value and 4 a camera-control command.
     */
    private void changeUI(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef) {
        switch (message_typedef.msgid) {
            case single_tlv_message.Tlv_Msgid_Enum.TLV_OBTAIN_INFO:
                single_tlv_message.tlv_obtain_info_ack_t.ByReference infoAck = new
                        single_tlv_message.tlv_obtain_info_ack_t.ByReference();
                CLibrary.INSTANCE.Tlv_Obtain_Info_Ack_Msg_Decode(message_typedef, infoAck);

                // When payload[0] is 1, the two bytes at payload offsets 15 and 16 are stored with
                // GimbalProductManager.setCheckBytes; other replies change nothing.
                if (message_typedef.payload[0] == 1) {
                    byte[] byte1 = new byte[2];
                    System.arraycopy(message_typedef.payload, 15, byte1, 0, 2);
                    GimbalProductManager.setCheckBytes(byte1);
                }
                break;
            case single_tlv_message.Tlv_Msgid_Enum.TLV_APP_GIMBAL_FDB:
                single_tlv_message.tlv_app_gimbal_fdb_t.ByReference gimbal_fdb = new single_tlv_message.tlv_app_gimbal_fdb_t.ByReference();
                CLibrary.INSTANCE.Tlv_App_Gimbal_Fdb_Msg_Decode(message_typedef, gimbal_fdb);

                // The battery icon changes only when the value differs from the one last drawn.
                newelectric = gimbal_fdb.battery_value;
                if (newelectric != oldelectric) {
                    oldelectric = newelectric;
                    cameraGimbalBatteryImg.setImageDrawable(getResources().getDrawable(batteryImage[newelectric]));
                }
                // The toasts fire only when the power mode changes, not on every feedback frame.
                if (gimbal_fdb.getPowerMode() != mRunState) {
                    mRunState = gimbal_fdb.getPowerMode();
                    if (mRunState == 1 || mRunState == 2) {
                        showToast(getString(R.string.gimbal_open));//工作状态显示
                    }
                    if (mRunState == 0 || mRunState == 3) {
                        showToast(getString(R.string.gimbal_standby));//主板待机状态
                    }
                    LogUtils.e(TAG, "运行状态==" + mRunState);
                }
                if (gimbal_fdb.getViewMode() != mRunVerOrHorien) {
                    mRunVerOrHorien = gimbal_fdb.getViewMode();
                    LogUtils.e(TAG, "云台方向==" + mRunVerOrHorien);
                }
                // A pending point tap captures exactly this frame's three motor angles as the next
                // point.
                if (isReceiveFrameWork) {
                    isReceiveFrameWork = false;
                    short[] DynamicLapsetime = new short[]{gimbal_fdb.motor_x_angle, gimbal_fdb.motor_y_angle, gimbal_fdb.motor_z_angle};
                    abcde.add(DynamicLapsetime);

                }
                // While the gimbal drives to the start point, every frame checks all three axes
                // against abcde.get(0) with strict bounds of ±dynamicoffset. Example with offset
                // 15 and start (100, -40, 300): angles (110, -30, 290) start the lapse, but (115,
                // -40, 300) do not, because 115 is not below 115.
                if (isReceiveinitial) {
                    short[] DynamicLapsetime = new short[]{gimbal_fdb.motor_x_angle, gimbal_fdb.motor_y_angle, gimbal_fdb.motor_z_angle};
                    try {
                        if (abcde.size() > 0) {
                            short[] aflist = abcde.get(0);
                            if (DynamicLapsetime[0] > (aflist[0] - dynamicoffset) && DynamicLapsetime[0] < (aflist[0] + dynamicoffset)
                                    && (DynamicLapsetime[1] > (aflist[1] - dynamicoffset) && DynamicLapsetime[1] < (aflist[1] + dynamicoffset)
                                    && (DynamicLapsetime[2] > (aflist[2] - dynamicoffset) && DynamicLapsetime[2] < (aflist[2] + dynamicoffset)))) {
                                LogUtils.i(TAG, "onPostExecute: 条件满足,开始延时摄影");
                                isReceiveinitial = false;
                                // Stops the start-point sender before the walk begins;
                                // startLapseTime checks it and interrupts it again.
                                if (thread.isAlive()) {
                                    thread.interrupt();
                                }
                                LogUtils.i(TAG, "handleMessage: 开始延时摄影");
                                startLapseTime();

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case single_tlv_message.Tlv_Msgid_Enum.TLV_PARAM_VALUE:
                single_tlv_message.tlv_param_value_t.ByReference paramValue = new single_tlv_message.tlv_param_value_t.ByReference();
                CLibrary.INSTANCE.Tlv_Param_Value_Msg_Decode(message_typedef, paramValue);

                // Parameters 22, 28 and 29 are requested by showGimbalSettingsPop, which also
                // creates gimbalLevelData and the two checkboxes written here.
                switch (paramValue.param_id) {
                    case 22://水平微调
                        mNewHoriweitiao = paramValue.param_value;
                        gimbalLevelData.setText(UtilsWF.formatDoubleDecimal(mNewHoriweitiao, 1));
                        break;
                    case 28://水平电机
                        // setChecked calls the checkbox listener only when the state changes, and
                        // that listener writes the same value back to the gimbal. Yaw casts to int
                        // first, so 1.7 counts as 1; any other value leaves the box unchecked.
                        if ((int) paramValue.param_value == 1) {
                            gimbalReverseYawCb.setChecked(true);
                        } else if (paramValue.param_value == -1) {
                            gimbalReverseYawCb.setChecked(false);
                        } else {
                            gimbalReverseYawCb.setChecked(false);
                        }
                        break;
                    case 29:
                        // Unlike yaw, pitch compares the float directly, so only exactly 1 checks
                        // the box.
                        if (paramValue.param_value == 1) {
                            gimbalReversePitchCb.setChecked(true);
                        } else if (paramValue.param_value == -1) {
                            gimbalReversePitchCb.setChecked(false);
                        } else {
                            gimbalReversePitchCb.setChecked(false);
                        }
                        break;
                }
                break;
            case single_tlv_message.Tlv_Msgid_Enum.TLV_STRING_PARAM_VALUE:
                single_tlv_message.tlv_string_param_value_t.ByReference strParamValue = new single_tlv_message.tlv_string_param_value_t.ByReference();
                CLibrary.INSTANCE.Tlv_String_Param_Value_Msg_Decode(message_typedef, strParamValue);
                // The text shown is the locally saved bluetoothname preference, not the received
                // value; the reply only triggers the refresh.
                if (strParamValue.param_id == 10) {//蓝牙名称
                    if (popupWindowManager.mBluetoothName != null) {
                        popupWindowManager.mBluetoothName.setText(UtilsWF.getConstantString(ShootActivity.this, "bluetoothname"));//修改TextView的名称
                    }
                    if (bleNameEt != null) {
                        bleNameEt.setText(UtilsWF.getConstantString(ShootActivity.this, "bluetoothname"));//修改EditView的名称
                    }
                }
                break;
            case single_tlv_message.Tlv_Msgid_Enum.TLV_APP_CAMERA_CTRL:
                single_tlv_message.tlv_app_camera_ctrl_t.ByReference camera_ctrl = new single_tlv_message.tlv_app_camera_ctrl_t.ByReference();
                CLibrary.INSTANCE.Tlv_App_Camera_Ctrl_Msg_Decode(message_typedef, camera_ctrl);
                // Action 1 runs controlShoot exactly as the on-screen shutter does, in whatever
                // mode is active; actions 2 and 3 call handleZoom with true and false.
                switch (camera_ctrl.camera_action) {
                    case 1:
                        // canReceiveRecord is held false for 1200 ms after each remote shutter
                        // command.
                        canReceiveRecord = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canReceiveRecord = true;
                            }
                        }, 1200);
                        controlShoot();
                        break;
                    case 2://变焦 near
                        LogUtils.w(TAG, "收到变焦near");
                        cameraContainer.handleZoom(true);//镜头变焦
                        break;
                    case 3://变焦 far
                        LogUtils.w(TAG, "收到变焦far");
                        cameraContainer.handleZoom(false);//镜头变焦
                        break;
                }
                break;

        }
    }

    /**
     * The listener holds the activity weakly, so installing a new one on each resume does not keep
     * older instances alive.
     */
    private void initReceiver() {
        BluetoothLeDatasReceiver.getInstance().setMobileCmdReceiverListener(new
                                                                                    StaticCamCmdReceiverListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (controlFaceDetection) {
                    startGoogleDetect();
                }
            }
        }, 1000);
        if (cameraContainer != null) {
            cameraContainer.onStart();
        }

    }


    /**
     * Collects the jpg files of folder types 1 and 2 under DCIM/WF, sorts them with
     * FileOperateUtil.sortList(..., false) and loads whichever comes first into the thumbnail.
     * With no files the thumbnail keeps its current image.
     */
    private void initThumbnail() {
        List<File> sourceJpgAboutPhoto = FileOperateUtil.listFiles(FileOperateUtil.getFolderPath(this, 1, "DCIM/WF"),
                ".jpg");
        List<File> sourceJpgAboutFrameWork = FileOperateUtil.listFiles(FileOperateUtil.getFolderPath(this, 2, "DCIM/WF"),
                ".jpg");
        ArrayList<File> sourceJpg = new ArrayList<>();
        if (sourceJpgAboutPhoto != null && sourceJpgAboutPhoto.size() > 0) {
            sourceJpg.addAll(sourceJpgAboutPhoto);
        }
        if (sourceJpgAboutFrameWork != null && sourceJpgAboutFrameWork.size() > 0) {
            sourceJpg.addAll(sourceJpgAboutFrameWork);
        }
        FileOperateUtil.sortList(sourceJpg, false);
        List<String> mSource = new ArrayList<>();
        if (sourceJpg.size() > 0) {
            for (File mSrc : sourceJpg) {
                mSource.add(mSrc.getAbsolutePath());
            }
        }
        if (mSource.size() > 0) {
            GlideImageLoader.getInstance(this).loadImage(mSource.get(0), cameraBtnThumbnail);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        inCountDownState = false;
        mDelaytimeDJS.setVisibility(View.GONE);
        mHandler.removeCallbacksAndMessages(null);
        shootNotFast = false;
        cameraHandlerShootImg.setClickable(true);
        canReceiveBroadcast = false;
        if (cameraContainer != null) {
            cameraContainer.onStop();
        }
        orienListener.disable();
        // A running recording is closed through stopRecord, so flags, point lists and the
        // stop-motion thread are reset along with it.
        if (cameraContainer.isRecording()) {
            stopRecord();
        }

    }

    @Override
    protected void onDestroy() {

        // controlRotationView and BleReceiver both dereference popupWindowManager. This is only
        // fine because onStop already disabled the orientation listener and the receivers are
        // unregistered below on this same thread.
        popupWindowManager = null;

        if (controlFaceDetection) {
            stopGoogleDetect();
        }
        // stopGoogleDetect has just queued two quit frames; the main thread then sleeps 200 ms
        // before the receivers are unregistered.
        SystemClock.sleep(200);
        //解注册
        unregisterReceiver(msgReceiver);
        unregisterReceiver(mBleReceiver);
        mHandler.removeCallbacksAndMessages(null);
        cameraContainer.stopOrienListener();
        orienListener = null;
        if (UtilsWF.getConstantBoolean(this, "connection_state")) {
            mbluetoothLe.disconnectToBle();
        }
        System.gc();
        super.onDestroy();
    }

    /**
     * The one exit path for every recording. It restores the bars and tab bar, stops the camera
     * recording, resets the dynamic points and timings, signals the stop-motion thread, stops the
     * clock, reapplies the video flash on the back camera and resumes face detection if enabled.
     */
    private void stopRecord() {
        cameraSwitchModeStvg.setEnabled(true);
        cameraHeaderBar.setVisibility(View.VISIBLE);
        cameraBottomBar.setVisibility(View.VISIBLE);
        cameraContainer.stopRecord(this);
        mFocusMode = "continuous-video";
        cameraContainer.setFocusMode(mFocusMode);
        abcde = null;
        abcde = new ArrayList<>();
        countABC = 0;
        DynamicIntervalTNS = 0.5;
        DynamicTotalTNS = 1;

        if (Dynamicthread != null && Dynamicthread.isAlive()) {
            Dynamicthread.interrupt();
        }
        closeStaticLapseTime = true;
        if (staticLapseTimeThread != null) {
            staticLapseTimeThread.interrupt();
            staticLapseTimeThread = null;
        }
        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_n);//不显示暂停按钮
        recordingTime.stop();
        recordingTime.setVisibility(View.GONE);
        // On the back camera in a record mode, a torch setting is applied again and any other
        // setting becomes OFF; the front camera is left as it is.
        if ((cameraContainer.getFlashMode_video() == CameraView.FlashModes.TORCH) && inIsRecord &&
                !cameraContainer.getCameraFace()) {//录像闪关灯
            cameraContainer.setFlashMode_video(CameraView.FlashModes.TORCH);
        } else if ((cameraContainer.getFlashMode_video() != CameraView.FlashModes.TORCH) && inIsRecord && !cameraContainer.getCameraFace()) {
            cameraContainer.setFlashMode_video(CameraView.FlashModes.OFF);
        }
        if (controlFaceDetection) {
            startGoogleDetect();
        }

    }

    @Override
    public void onBackPressed() {
        if (cameraContainer.isRecording()) {
            stopRecordTips(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the stop-recording dialog, where isFinish decides whether confirming also finishes
     * the activity. dialog3 is cleared on either button, so the next call builds a new dialog.
     */
    private void stopRecordTips(boolean isFinish) {
        dialog3 = new NormalAlertDialog.Builder(ShootActivity.this)
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setTitleVisible(true)
                .setTitleText(getString(R.string.stop_record))
                .setTitleTextColor(R.color.black)
                .setContentText(getString(R.string.whether_exit_record) + "?")
                .setContentTextColor(R.color.black)
                .setLeftButtonText(getString(R.string.cancel))
                .setLeftButtonTextColor(R.color.black)
                .setRightButtonText(getString(R.string.ok))
                .setRightButtonTextColor(R.color.black)
                .setOnclickListener(new DialogOnClickListener() {
                    @Override
                    public void clickLeftButton(View view) {
                        dialog3.dismiss();
                        dialog3 = null;
                    }

                    @Override
                    public void clickRightButton(View view) {

                        stopRecord();
                        dialog3.dismiss();
                        dialog3 = null;
                        if (isFinish) {
                            finish();
                        }
                    }
                })
                .build();
        dialog3.show();
    }

    /**
     * Opens the album only when the permission helper returns true for reading external storage.
     */
    public void openCameraAlbum() {
        if (UtilsWF.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.sd_card_permission))) {
            startActivity(new Intent(this, AlbumActivity.class));
        }
    }

    @OnClick({R.id.camera_back_home_img, R.id.camera_setting_function_img, R.id.camera_image_quality_img,
            R.id.camera_camera_param_img, R.id.camera_gimbal_bluetooth_img, R.id.camera_gimbal_battery_img,
            R.id.camera_switch_camera_img, R.id.camera_gimbal_settings_img, R.id.camera_gimbal_controller_img,
            R.id.camera_btn_thumbnail, R.id.camera_handler_shoot_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.camera_back_home_img:
                finish();
                break;
            case R.id.camera_setting_function_img:
                //根据录像还是照片，跳出不同的界面
                if (inIsRecord) {
                    showCameraVideoFunction();
                } else {
                    showCameraShootFunction();
                }
                break;
            case R.id.camera_image_quality_img:
                ImageView cameraQuality = (ImageView) view;
                showCameraResolution(cameraQuality);
                break;
            case R.id.camera_camera_param_img:
                popupWindowManager.showCameraParamSettings(cameraCameraParamImg);
                break;
            case R.id.camera_gimbal_bluetooth_img:
                boolean permission = UtilsWF.requestPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                        getString(R.string.location_permission));
                if (permission) {
                    vBlueTconnePopw = popupWindowManager.showBluetoothConnect(isConnected);
                }
                break;
            case R.id.camera_gimbal_battery_img:
                break;
            case R.id.camera_switch_camera_img:
                switchFront2BackCamera();
                break;
            case R.id.camera_gimbal_settings_img:
                showGimbalSettingsPop();
                break;
            case R.id.camera_gimbal_controller_img:
                startActivity(new Intent(this, GimbalControllerActivity.class));//打开云台控制页面
                break;
            case R.id.camera_btn_thumbnail:
                openCameraAlbum();//打开相册
                break;
            case R.id.camera_handler_shoot_img:
                controlShoot();
                break;
        }
    }

    /**
     * Shutter entry point for the screen button, remote action 1 and the dynamic stop message. The
     * non-short-circuit & makes the storage request run every time; audio is requested only in a
     * record mode. Without audio permission a record mode falls into the photo branch, where no
     * photo flag is set, so nothing happens.
     */
    private void controlShoot() {
        if (canHandleShoot & UtilsWF.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.sd_card_permission))) {
            boolean recordaudio = inIsRecord && UtilsWF.requestPermissions(this, Manifest.permission.RECORD_AUDIO,
                    getString(R.string.record_permission));
            if (inIsRecord & recordaudio) {//录像
                if (inDynamicCameraMode) {//动态延时摄影，开始录像停止录像
                    if (!cameraContainer.isRecording()) {//开始录像
                        // Dynamic time-lapse refuses to start in view modes 1 and 3. Stopping
                        // always interrupts the walker before stopRecord.
                        if (mRunVerOrHorien == 0x03 || mRunVerOrHorien == 0x01) {
                            showToast(getString(R.string.only_horizontal_can_open_dynamiclapse));
                        } else {
                            clickStartDynamicLapse();
                        }
                    } else {//结束录像
                        if (Dynamicthread != null && Dynamicthread.isAlive()) {
                            Dynamicthread.interrupt();
                        }
                        stopRecord();
                    }

                }

                if (inStaticCameraMode) {//定格动画模式，开始录像停止录像
                    if (!cameraContainer.isRecording()) {//开始录像
                        startStatiLapseTime();
                    } else {
                        stopRecord();
                    }

                }

                // Slow motion uses a fixed rate of 120, and each call toggles the recording
                // through clickStartRecord.
                if (inSlowMotionCameraMode) {//慢镜头模式，开始录像停止录像
                    mRate = 120;
                    LogUtils.e(TAG, "mRate==============" + mRate);
                    clickStartRecord();
                }
                if (inNormalRecordCameraMode) {//普通录像
                    clickStartRecord();
                }
            } else {//照相。
                // Photo mode uses the selected delay, while the other picture flag always shoots
                // at once.
                if (inTakePictureCameraMode) {//照片模式
                    shootting(mDelayTime);
                }
                if (inTakeLongPictureCameraMode) {
                    shootting(0);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Locks the switch button for 1200 ms so that a second tap cannot switch again within that
     * time. If detection is enabled, it restarts face detection 200 ms after the switch.
     */
    private void switchFront2BackCamera() {

        if (cameraContainer.getCameraFace() && inIsRecord) {
        }
        cameraSwitchCameraImg.setClickable(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraSwitchCameraImg.setClickable(true);
            }
        }, 1200);
        cameraContainer.switchCamera();//切换摄像头的动作
        if (controlFaceDetection) {//如果开启了人脸识别模式，切换摄像头后重新开启人脸检测
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGoogleDetect();
                }
            }, 200);
        }
    }

    /**
     * Builds the video settings popup: a first-level list plus flash and face-detect sublists,
     * which replace one another in place. Current modes are restored into the radio buttons before
     * any listener is attached, so restoring does not reapply the flash or restart detection.
     */
    private void showCameraVideoFunction() {
        // Setting -1 makes the next orientation event rotate the views created below.
        mOldOrientation = -1;
        View view = LayoutInflater.from(this).inflate(R.layout.camera_function_video_list_poplayout, null);
        //第一级
        LinearLayout functionListVideoLinear = (LinearLayout) view.findViewById(R.id.camera_function_list_layout_video_linear);
        LinearLayout flashVideoLinear = (LinearLayout) view.findViewById(R.id.flash_layout_video_linear);
        LinearLayout faceDetectVideoLinear = (LinearLayout) view.findViewById(R.id.face_detect_layout_video_linear);
        //radioButton
        faceDetectVideoCloseRb = (RadioButton) view.findViewById(R.id.face_detect_close_video_rbc);
        faceDetectVideoOpenRb = (RadioButton) view.findViewById(R.id.face_detect_open_video_rbc);
        flashNoVideoRb = (RadioButton) view.findViewById(R.id.camera_flash_no_video_rbc);
        flashYesVideoRb = (RadioButton) view.findViewById(R.id.camera_flash_torch_video_rbc);
        //总的控制图标
        ImageView flashFunctionVideoImg = (ImageView) view.findViewById(R.id.camera_flash_video_img);
        ImageView faceDetectFunctionVideoImg = (ImageView) view.findViewById(R.id.camera_face_detect_video_img);
        ImageView resetFunctionVideoImg = (ImageView) view.findViewById(R.id.camera_reset_function_video_img);
        //二级相应rel
        flashFunctionVideoRel = (RelativeLayout) view.findViewById(R.id.camera_flash_video_rel);
        faceDetectFunctionVideoRel = (RelativeLayout) view.findViewById(R.id.camera_face_detect_video_rel);
        resetFunctionVideoRel = (RelativeLayout) view.findViewById(R.id.camera_reset_function_video_rel);
        //二级相应名称tv
        TextView flashFunctionVideoTv = (TextView) view.findViewById(R.id.camera_flash_video_tv);
        TextView faceDetectFunctionVideoTv = (TextView) view.findViewById(R.id.camera_face_detect_video_tv);
        TextView resetFunctionVideoTv = (TextView) view.findViewById(R.id.camera_reset_function_video_tv);
        //一级相应controller
        flashFunctionVideo = (RelativeLayout) view.findViewById(R.id.camera_flash_function_video_rel);
        faceDetectFunctionVideo = (RelativeLayout) view.findViewById(R.id.face_detect_function_video_rel);

        if (cameraContainer.getCameraFace()) {//表示为前置摄像头，隐藏掉闪关灯模式
            flashFunctionVideoRel.setVisibility(View.GONE);
        }
        //人脸识别模式，默认是1关闭，2打开
        if (CAMERA_FACE_SHOOT_MODE == 0x01) {
            faceDetectVideoCloseRb.setChecked(true);
            faceDetectFunctionVideoTv.setText(getString(R.string.camera_close));
            faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else {
            faceDetectVideoOpenRb.setChecked(true);
            faceDetectFunctionVideoImg.setImageResource(R.drawable.camera_face_detect_open_p);
            faceDetectFunctionVideoTv.setText(getString(R.string.camera_open));
            faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }
        //视频摄像闪关灯模式：默认是1关闭，2打开
        if (CAMERA_FLASH_VIDEO_MODE == 0x01) {
            flashNoVideoRb.setChecked(true);
            flashFunctionVideoTv.setText(getString(R.string.camera_close));
            flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else if (CAMERA_FLASH_VIDEO_MODE == 0x02) {
            flashYesVideoRb.setChecked(true);
            flashFunctionVideoImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
            flashFunctionVideoTv.setText(getString(R.string.camera_open));
            flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }


        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //初次进入显示三个模块
                    case R.id.camera_flash_video_rel:
                        showLinearVideoVisible(flashVideoLinear);
                        break;
                    case R.id.camera_face_detect_video_rel:
                        showLinearVideoVisible(faceDetectVideoLinear);
                        break;
                    case R.id.camera_reset_function_video_rel:
                        showResetCameraFunctioin(inIsRecord);//是视频还是照相
                        break;
                    //二级菜单返回
                    case R.id.camera_flash_function_video_rel://闪关灯总按钮
                    case R.id.face_detect_function_video_rel://人脸识别总按钮
                        showLinearVideoVisible(functionListVideoLinear);
                        break;
                }
            }

            private void showLinearVideoVisible(View view) {
                functionListVideoLinear.setVisibility(View.GONE);
                flashVideoLinear.setVisibility(View.GONE);
                faceDetectVideoLinear.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        };

        RadioButton.OnCheckedChangeListener listener = new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                switch (buttonView.getId()) {
                    case R.id.camera_flash_no_video_rbc://关闭闪光灯
                        if (isChecked) {
                            // If the camera rejects the mode, the button is unchecked and
                            // CAMERA_FLASH_VIDEO_MODE keeps its old value.
                            boolean flash_pic = cameraContainer.setFlashMode_video(CameraView.FlashModes.OFF);
                            if (!flash_pic) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashNoVideoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_VIDEO_MODE = 0x01;
                                flashFunctionVideoImg.setImageResource(R.drawable.camera_flash_switch_no_selector);
                                flashFunctionVideoTv.setText(getString(R.string.camera_close));
                                flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                            }
                        }
                        break;
                    case R.id.camera_flash_torch_video_rbc://视频闪光灯模式
                        if (isChecked) {
                            boolean flash_pic = cameraContainer.setFlashMode_video(CameraView.FlashModes.TORCH);
                            if (!flash_pic) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashYesVideoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_VIDEO_MODE = 0x02;
                                flashFunctionVideoImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
                                flashFunctionVideoTv.setText(getString(R.string.camera_open));
                                flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            }
                        }
                        break;
                    case R.id.face_detect_close_video_rbc://关闭人脸识别
                        if (isChecked) {
                            // These handlers change controlFaceDetection and
                            // CAMERA_FACE_SHOOT_MODE, which is what both popups read when they
                            // open.
                            controlFaceDetection = false;
                            CAMERA_FACE_SHOOT_MODE = 0x01;
                            cameraFaceViews.setVisibility(View.GONE);
                            faceDetectFunctionVideoImg.setImageResource(R.drawable.camera_face_detect_no_selector);
                            faceDetectFunctionVideoTv.setText(getString(R.string.camera_close));
                            faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                            stopGoogleDetect();
                        }
                        break;
                    case R.id.face_detect_open_video_rbc://开启人脸识别，竖屏模式下不可用
                        // Switching detection on is allowed only in view modes 0 and 2; in any
                        // other mode a toast is shown and detection stays as it was.
                        if (mRunVerOrHorien == 0 || mRunVerOrHorien == 2) {
                            if (isChecked) {
                                controlFaceDetection = true;
                                CAMERA_FACE_SHOOT_MODE = 0x02;
                                cameraFaceViews.setVisibility(View.VISIBLE);
                                faceDetectFunctionVideoImg.setImageResource(R.drawable.camera_face_detect_open_p);
                                faceDetectFunctionVideoTv.setText(getString(R.string.camera_open));
                                faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
                                startGoogleDetect();
                            }
                        } else {
                            showToast(getString(R.string.vertical_mode_can_not_faceDetect));
                        }
                        break;
                }
            }
        };


        flashNoVideoRb.setOnCheckedChangeListener(listener);
        flashYesVideoRb.setOnCheckedChangeListener(listener);
        faceDetectVideoCloseRb.setOnCheckedChangeListener(listener);
        faceDetectVideoOpenRb.setOnCheckedChangeListener(listener);
        flashFunctionVideoRel.setOnClickListener(onclickListener);
        faceDetectFunctionVideoRel.setOnClickListener(onclickListener);
        resetFunctionVideoRel.setOnClickListener(onclickListener);
        flashFunctionVideo.setOnClickListener(onclickListener);
        faceDetectFunctionVideo.setOnClickListener(onclickListener);

        // The popup is 80 dp high and full width, shown at y = 45 dp + 1; the settings icon stays
        // highlighted until the dismiss listener restores it.
        int height = DisplayUtils.dp2px(this, 80);
        mCameraFunctionVideoPop =
                new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height,
                        false);
        mCameraFunctionVideoPop.setOutsideTouchable(true);
        mCameraFunctionVideoPop.setFocusable(true);
        mCameraFunctionVideoPop.setAnimationStyle(R.style.animation_camerafunc_enter_exit);
        mCameraFunctionVideoPop.showAtLocation(mCameraParent, Gravity.NO_GRAVITY, 0, DisplayUtils.dp2px(this, 45) + 1);
        cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_p);

        mCameraFunctionVideoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_selector);//恢复原始图标
            }
        });
    }




    /**
     * Confirm checks the default radio buttons again, which fires their already attached listeners
     * and so applies the defaults to the camera. The fields it uses belong to the popup that
     * opened it: the video buttons when inisRecord is true, the photo buttons otherwise.
     */
    private void showResetCameraFunctioin(final boolean inisRecord) {
        cameraResetFunctionView = LayoutInflater.from(this).inflate(R.layout.camera_reset_function_layout, null);
        TextView cancelTv = (TextView) cameraResetFunctionView.findViewById(R.id.reset_camera_function_cancel_tv);
        TextView confirmTv = (TextView) cameraResetFunctionView.findViewById(R.id.reset_camera_function_confirm_tv);
        final PopupWindow resetFunctionPop = new PopupWindow(cameraResetFunctionView, DisplayUtils.dp2px
                (this, 200), ViewGroup.LayoutParams.WRAP_CONTENT, false);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.reset_camera_function_cancel_tv:
                        resetFunctionPop.dismiss();
                        break;
                    case R.id.reset_camera_function_confirm_tv:
                        if (inisRecord) {
                            faceDetectVideoCloseRb.setChecked(true);
                            flashNoVideoRb.setChecked(true);
                        } else {
                            shootDelay0Rb.setChecked(true);
                            faceDetectCloseRb.setChecked(true);
                            flashNoRb.setChecked(true);
                            gridNoneRb.setChecked(true);
                        }
                        resetFunctionPop.dismiss();
                        break;
                }
            }
        };
        cancelTv.setOnClickListener(onClickListener);
        confirmTv.setOnClickListener(onClickListener);
        // A background drawable is set so that touches outside the popup dismiss it.
        resetFunctionPop.setBackgroundDrawable(new BitmapDrawable());
        resetFunctionPop.setAnimationStyle(R.style.animation_popwindow_fade);
        resetFunctionPop.update();
        resetFunctionPop.setOutsideTouchable(true);
        resetFunctionPop.setFocusable(true);
        LogUtils.e(TAG, "===========================测试蓝牙代码");
        resetFunctionPop.showAtLocation(mCameraParent, Gravity.CENTER, 0, 0);
    }

    /**
     * Photo counterpart of showCameraVideoFunction, with flash, face detection, countdown delay
     * and grid sublists. Stored modes are restored, and the grid overlay applied again, before any
     * listener is attached.
     */
    private void showCameraShootFunction() {
        mOldOrientation = -1;
        final View view = LayoutInflater.from(this).inflate(R.layout.camera_function_list_poplayout, null);
        //第一级
        LinearLayout functionListLinear = (LinearLayout) view.findViewById(R.id.camera_function_list_layout_linear);
        LinearLayout flashLinear = (LinearLayout) view.findViewById(R.id.flash_layout_linear);
        final LinearLayout faceDetectLinear = (LinearLayout) view.findViewById(R.id.face_detect_layout_linear);
        final LinearLayout shootDelayLinear = (LinearLayout) view.findViewById(R.id.shoot_delay_layout_linear);
        final LinearLayout gridLinear = (LinearLayout) view.findViewById(R.id.grid_layout_linear);
        //radioButton
        faceDetectCloseRb = (RadioButton) view.findViewById(R.id.face_detect_close_rbc);
        faceDetectOpenRb = (RadioButton) view.findViewById(R.id.face_detect_open_rbc);
        flashNoRb = (RadioButton) view.findViewById(R.id.camera_flash_no_rbc);
        flashYesRb = (RadioButton) view.findViewById(R.id.camera_flash_yes_rbc);
        flashAutoRb = (RadioButton) view.findViewById(R.id.camera_flash_auto_rbc);
        shootDelay0Rb = (RadioButton) view.findViewById(R.id.shoot_delay0_rbc);
        shootDelay3Rb = (RadioButton) view.findViewById(R.id.shoot_delay3_rbc);
        shootDelay5Rb = (RadioButton) view.findViewById(R.id.shoot_delay5_rbc);
        shootDelay10Rb = (RadioButton) view.findViewById(R.id.shoot_delay10_rbc);
        gridMixRb = (RadioButton) view.findViewById(R.id.camera_grid_mix_rbc);
        gridJiuGonggeRb = (RadioButton) view.findViewById(R.id.camera_grid_jiugongge_rbc);
        gridCenterRb = (RadioButton) view.findViewById(R.id.camera_grid_center_rbc);
        gridNoneRb = (RadioButton) view.findViewById(R.id.camera_grid_none_rbc);
        //总的控制图标
        ImageView flashFunctionImg = (ImageView) view.findViewById(R.id.camera_flash_img);
        ImageView faceDetectFunctionImg = (ImageView) view.findViewById(R.id.camera_face_detect_img);
        ImageView shootDelayFunctionImg = (ImageView) view.findViewById(R.id.camera_shoot_delay_img);
        ImageView gridSwitchFunctionImg = (ImageView) view.findViewById(R.id.camera_grid_switch_img);
        ImageView resetFunctionImg = (ImageView) view.findViewById(R.id.camera_reset_function_img);
        //二级相应rel
        flashFunctionRel = (RelativeLayout) view.findViewById(R.id.camera_flash_rel);
        faceDetectFunctionRel = (RelativeLayout) view.findViewById(R.id.camera_face_detect_rel);
        shootDelayFunctionRel = (RelativeLayout) view.findViewById(R.id.camera_shoot_delay_rel);
        gridSwitchFunctionRel = (RelativeLayout) view.findViewById(R.id.camera_grid_switch_rel);
        resetFunctionRel = (RelativeLayout) view.findViewById(R.id.camera_reset_function_rel);
        //二级相应名称tv
        TextView flashFunctionTv = (TextView) view.findViewById(R.id.camera_flash_tv);
        TextView faceDetectFunctionTv = (TextView) view.findViewById(R.id.camera_face_detect_tv);
        TextView shootDelayFunctionTv = (TextView) view.findViewById(R.id.camera_shoot_delay_tv);
        TextView gridSwitchFunctionTv = (TextView) view.findViewById(R.id.camera_grid_switch_tv);
        TextView resetFunctionTv = (TextView) view.findViewById(R.id.camera_reset_function_tv);

        //一级相应controller
        flashFunction = (RelativeLayout) view.findViewById(R.id.camera_flash_function_rel);
        gridSwitchFunction = (RelativeLayout) view.findViewById(R.id.camera_grid_function_rel);
        shootDelayFunction = (RelativeLayout) view.findViewById(R.id.shoot_delay_function_rel);
        faceDetectFunction = (RelativeLayout) view.findViewById(R.id.face_detect_function_rel);


        if (cameraContainer.getCameraFace()) {//表示为前置摄像头，隐藏掉闪关灯模式
            flashFunctionRel.setVisibility(View.GONE);
        }
        //人脸识别模式：默认是1关闭，2打开
        if (CAMERA_FACE_SHOOT_MODE == 0x01) {//灌输默认配置
            faceDetectCloseRb.setChecked(true);
            faceDetectFunctionTv.setText(getString(R.string.camera_close));
            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else {
            faceDetectOpenRb.setChecked(true);
            faceDetectFunctionImg.setImageResource(R.drawable.camera_face_detect_open_p);
            faceDetectFunctionTv.setText(getString(R.string.camera_open));
            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }
        //拍照闪关灯模式：默认是1关闭，2打开，3自动
        if (CAMERA_FLASH_SHOOT_MODE == 0x01) {
            flashNoRb.setChecked(true);
            flashFunctionTv.setText(getString(R.string.camera_close));
            flashFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else if (CAMERA_FLASH_SHOOT_MODE == 0x02) {
            flashYesRb.setChecked(true);
            flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
            flashFunctionTv.setText(getString(R.string.camera_open));
            flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (CAMERA_FLASH_SHOOT_MODE == 0x03) {
            flashAutoRb.setChecked(true);
            flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_auto_p);
            flashFunctionTv.setText(getString(R.string.auto));
            flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }
        //网格显示模式：1无网格（默认），2中心，3九宫格，4混合
        if (CAMERA_GRID_SHOOT_MODE == 0x01) {
            cameraGridSlashView.setmHasCenterGrid(false);
            cameraGridSlashView.setmHasNoneGrid(true);
            cameraGridSlashView.setmHasJiuGongGeGrid(false);
            cameraGridSlashView.setmHasMixGrid(false);
            gridNoneRb.setChecked(true);
            gridSwitchFunctionTv.setText(getString(R.string.camera_close));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else if (CAMERA_GRID_SHOOT_MODE == 0x02) {
            cameraGridSlashView.setmHasCenterGrid(true);
            cameraGridSlashView.setmHasNoneGrid(false);
            cameraGridSlashView.setmHasJiuGongGeGrid(false);
            cameraGridSlashView.setmHasMixGrid(false);
            gridCenterRb.setChecked(true);
            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_centers_p);
            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_centers));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (CAMERA_GRID_SHOOT_MODE == 0x03) {
            cameraGridSlashView.setmHasCenterGrid(false);
            cameraGridSlashView.setmHasNoneGrid(false);
            cameraGridSlashView.setmHasJiuGongGeGrid(true);
            cameraGridSlashView.setmHasMixGrid(false);
            gridJiuGonggeRb.setChecked(true);
            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_jiugongge_p);
            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_jiugongge));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (CAMERA_GRID_SHOOT_MODE == 0x04) {
            cameraGridSlashView.setmHasCenterGrid(false);
            cameraGridSlashView.setmHasNoneGrid(false);
            cameraGridSlashView.setmHasJiuGongGeGrid(false);
            cameraGridSlashView.setmHasMixGrid(true);
            gridMixRb.setChecked(true);
            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_mix_p);
            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_mix));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }
        // Only the four values the delay buttons set are recognised; any other value leaves every
        // delay button unchecked.
        if (mDelayTime == 0) {
            shootDelay0Rb.setChecked(true);
            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay0_selector);
            shootDelayFunctionTv.setText(getString(R.string.camera_close));
            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else if (mDelayTime == 3000) {
            shootDelay3Rb.setChecked(true);
            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay3_p);
            shootDelayFunctionTv.setText("3 sec");
            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (mDelayTime == 5000) {
            shootDelay5Rb.setChecked(true);
            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay5_p);
            shootDelayFunctionTv.setText("5 sec");
            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (mDelayTime == 10000) {
            shootDelay10Rb.setChecked(true);
            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay10_p);
            shootDelayFunctionTv.setText("10 sec");
            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }


        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //初次进入显示五个模块
                    case R.id.camera_flash_rel:
                        showLinearVisible(flashLinear);
                        break;
                    case R.id.camera_face_detect_rel:
                        showLinearVisible(faceDetectLinear);
                        break;
                    case R.id.camera_grid_switch_rel:
                        showLinearVisible(gridLinear);
                        break;
                    case R.id.camera_shoot_delay_rel:
                        showLinearVisible(shootDelayLinear);
                        break;
                    case R.id.camera_reset_function_rel:
                        showResetCameraFunctioin(inIsRecord);//是视频还是照相
                        break;
                    //二级菜单返回
                    case R.id.camera_flash_function_rel://闪关灯总按钮
                    case R.id.camera_grid_function_rel://九宫格总按钮
                    case R.id.shoot_delay_function_rel://延时拍摄总按钮
                    case R.id.face_detect_function_rel://人脸识别总按钮
                        showLinearVisible(functionListLinear);
                        break;
                }
            }

            private void showLinearVisible(LinearLayout linear) {
                functionListLinear.setVisibility(View.GONE);
                flashLinear.setVisibility(View.GONE);
                faceDetectLinear.setVisibility(View.GONE);
                shootDelayLinear.setVisibility(View.GONE);
                gridLinear.setVisibility(View.GONE);
                linear.setVisibility(View.VISIBLE);
            }
        };

        RadioButton.OnCheckedChangeListener listener = new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    //拍照闪关灯模式：1关闭，2打开，3自动
                    case R.id.camera_flash_no_rbc:
                        if (isChecked) {
                            // If the camera rejects the mode, the button is unchecked and
                            // CAMERA_FLASH_SHOOT_MODE keeps its old value.
                            boolean flash_pic = cameraContainer.setFlashMode_pic(CameraView.FlashModes.OFF);
                            if (!flash_pic) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashNoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_SHOOT_MODE = 0x01;
                                flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_no_selector);
                                flashFunctionTv.setText(getString(R.string.camera_close));
                                flashFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                            }
                        }
                        break;
                    case R.id.camera_flash_yes_rbc://闪光灯模式
                        if (isChecked) {
                            boolean flash_pic = cameraContainer.setFlashMode_pic(CameraView.FlashModes.ON);
                            if (!flash_pic) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashYesRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_SHOOT_MODE = 0x02;
                                flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
                                flashFunctionTv.setText(getString(R.string.camera_open));
                                flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            }
                        }
                        break;
                    case R.id.camera_flash_auto_rbc://闪光灯模式自动检测光线
                        if (isChecked) {
                            boolean flash_pic = cameraContainer.setFlashMode_pic(CameraView.FlashModes.AUTO);
                            if (!flash_pic) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashAutoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_SHOOT_MODE = 0x03;
                                flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_auto_p);
                                flashFunctionTv.setText(getString(R.string.camera_flash_auto));
                                flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            }
                        }
                        break;
                    //人脸识别模式：1关闭，2打开
                    case R.id.face_detect_close_rbc:
                        if (isChecked) {
                            controlFaceDetection = false;
                            stopGoogleDetect();
                            CAMERA_FACE_SHOOT_MODE = 0x01;
                            cameraFaceViews.setVisibility(View.GONE);
                            faceDetectFunctionImg.setImageResource(R.drawable.camera_face_detect_no_selector);
                            faceDetectFunctionTv.setText(getString(R.string.camera_close));
                            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                        }
                        break;
                    case R.id.face_detect_open_rbc:
                        if (isChecked) {
                            controlFaceDetection = true;
                            CAMERA_FACE_SHOOT_MODE = 0x02;
                            cameraFaceViews.setVisibility(View.VISIBLE);
                            faceDetectFunctionImg.setImageResource(R.drawable.camera_face_detect_open_p);
                            faceDetectFunctionTv.setText(getString(R.string.camera_open));
                            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            // Unlike the video popup, this path catches any exception from
                            // startGoogleDetect.
                            try {
                                startGoogleDetect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    //延时拍照，0表示关闭，默认参数
                    case R.id.shoot_delay0_rbc:
                        if (isChecked) {
                            mDelayTime = 0;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay0_selector);
                            shootDelayFunctionTv.setText(getString(R.string.camera_close));
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                        }
                        break;
                    case R.id.shoot_delay3_rbc:
                        if (isChecked) {
                            mDelayTime = 3000;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay3_p);
                            shootDelayFunctionTv.setText("3 sec");
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    case R.id.shoot_delay5_rbc://延时拍照模式选择
                        if (isChecked) {
                            mDelayTime = 5000;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay5_p);
                            shootDelayFunctionTv.setText("5 sec");
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    case R.id.shoot_delay10_rbc://延时拍照模式选择
                        if (isChecked) {
                            mDelayTime = 10000;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay10_p);
                            shootDelayFunctionTv.setText("10 sec");
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    //取消网格。默认1是无网格
                    case R.id.camera_grid_none_rbc:
                        if (isChecked) {
                            CAMERA_GRID_SHOOT_MODE = 0x01;
                            cameraGridSlashView.setmHasCenterGrid(false);
                            cameraGridSlashView.setmHasNoneGrid(true);
                            cameraGridSlashView.setmHasJiuGongGeGrid(false);
                            cameraGridSlashView.setmHasMixGrid(false);
                            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_none_selector);
                            gridSwitchFunctionTv.setText(getString(R.string.camera_close));
                            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                        }
                        break;
                    case R.id.camera_grid_center_rbc:
                        if (isChecked) {
                            CAMERA_GRID_SHOOT_MODE = 0x02;
                            cameraGridSlashView.setmHasCenterGrid(true);
                            cameraGridSlashView.setmHasNoneGrid(false);
                            cameraGridSlashView.setmHasJiuGongGeGrid(false);
                            cameraGridSlashView.setmHasMixGrid(false);
                            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_centers_p);
                            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_centers));
                            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    case R.id.camera_grid_jiugongge_rbc:
                        if (isChecked) {
                            CAMERA_GRID_SHOOT_MODE = 0x03;
                            cameraGridSlashView.setmHasCenterGrid(false);
                            cameraGridSlashView.setmHasNoneGrid(false);
                            cameraGridSlashView.setmHasJiuGongGeGrid(true);
                            cameraGridSlashView.setmHasMixGrid(false);
                            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_jiugongge_p);
                            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_jiugongge));
                            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    case R.id.camera_grid_mix_rbc:
                        if (isChecked) {
                            CAMERA_GRID_SHOOT_MODE = 0x04;
                            cameraGridSlashView.setmHasCenterGrid(false);
                            cameraGridSlashView.setmHasNoneGrid(false);
                            cameraGridSlashView.setmHasJiuGongGeGrid(false);
                            cameraGridSlashView.setmHasMixGrid(true);
                            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_mix_p);
                            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_mix));
                            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                }
            }
        };

        flashNoRb.setOnCheckedChangeListener(listener);
        flashYesRb.setOnCheckedChangeListener(listener);
        flashAutoRb.setOnCheckedChangeListener(listener);
        faceDetectCloseRb.setOnCheckedChangeListener(listener);
        faceDetectOpenRb.setOnCheckedChangeListener(listener);
        shootDelay0Rb.setOnCheckedChangeListener(listener);
        shootDelay3Rb.setOnCheckedChangeListener(listener);
        shootDelay5Rb.setOnCheckedChangeListener(listener);
        shootDelay10Rb.setOnCheckedChangeListener(listener);
        gridNoneRb.setOnCheckedChangeListener(listener);
        gridCenterRb.setOnCheckedChangeListener(listener);
        gridJiuGonggeRb.setOnCheckedChangeListener(listener);
        gridMixRb.setOnCheckedChangeListener(listener);

        flashFunctionRel.setOnClickListener(onclickListener);
        faceDetectFunctionRel.setOnClickListener(onclickListener);
        shootDelayFunctionRel.setOnClickListener(onclickListener);
        gridSwitchFunctionRel.setOnClickListener(onclickListener);
        resetFunctionRel.setOnClickListener(onclickListener);

        flashFunction.setOnClickListener(onclickListener);
        gridSwitchFunction.setOnClickListener(onclickListener);
        shootDelayFunction.setOnClickListener(onclickListener);
        faceDetectFunction.setOnClickListener(onclickListener);

        int height = DisplayUtils.dp2px(this, 80);
        mCameraFunctionPop =
                new PopupWindow(view,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        height,
                        false);
        mCameraFunctionPop.setBackgroundDrawable(new BitmapDrawable());
        mCameraFunctionPop.setOutsideTouchable(true);
        mCameraFunctionPop.setFocusable(true);
        mCameraFunctionPop.setAnimationStyle(R.style.animation_camerafunc_enter_exit);
        mCameraFunctionPop.showAtLocation(mCameraParent, Gravity.NO_GRAVITY, 0, DisplayUtils.dp2px(this, 45) + 1);
        cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_p);

        mCameraFunctionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_selector);//恢复原始图标
            }
        });

    }

    /**
     * 动态延时摄影
     */
    private void clickStartDynamicLapse() {
        //间隔时长 =====    DynamicIntervalTNS
        //总时长 ======      DynamicTotalTNS
        //合成总时长 =====    dynamicCommountTime
        //至少需要两个点,每一个点里面有x,y,z三个数据
        if (dynamicCommountTime < 1) {
            // The start checks run in order: a compound time of at least 1 s, a sample for every
            // tap, then at least two points. Once they pass, the gimbal is driven to point A, and
            // recording waits until feedback shows it there.
            showToast(getString(R.string.please_make_sure_compound_time_not_less) + "1" + getString(R.string.second));
        } else {
            if (abcde.size() != countABC) {
                showToast(getString(R.string.please_restart_lapse_time));
                LogUtils.i(TAG, "onClick: 数据出现异常" + abcde.size() + "===大小不相符===" + countABC);
            } else {
                if (abcde.size() < 2) {
                    showToast(getString(R.string.select_at_least_two_point));
                } else {
                    short[] point = abcde.get(0);

                    //首先云台移动到第一个设置的位置
                    single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

                    // Action 0x0a carries absolute motor position references; the same action
                    // drives every step of the walk in startLapseTime.
                    single_tlv_message.tlv_app_ctrl_data_t.ByReference ctrl_data = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                    ctrl_data.motor_x_pos_ref = point[0];
                    ctrl_data.motor_y_pos_ref = point[1];
                    ctrl_data.motor_z_pos_ref = point[2];
                    ctrl_data.setApp_action(0x0a);
                    final byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(msg, ctrl_data);
                    //云台到达第一个点后开始录像
                    isReceiveinitial = true;
                    // Resends the start command every 200 ms for at most 60 tries, about 12 s, and
                    // stops early once feedback has cleared isReceiveinitial. If the gimbal never
                    // arrives, the sender simply ends and no recording starts.
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (mbluetoothLe != null) {
                                for (int i = 0; i < 60; i++) {//每200ms发送一次，最多60次
                                    mbluetoothLe.sendbyteArrayQueue(bytes);
                                    SystemClock.sleep(200);
                                    if (!isReceiveinitial) {
                                        //已经到达指定位置
                                        LogUtils.i(TAG, "run: ");
                                        thread.interrupt();
                                        return;
                                    }
                                }
                            }
                        }
                    });
                    thread.start();//开始检测
                    // The setup popup closes as soon as the move begins.
                    mDynamicpopWindow.dismiss();
                }
            }

        }
    }

    // 显示动态延时摄影设置窗口
    private void showDynamicLapseTime() {
        // Opens the dynamic time-lapse setup. Face detection is switched off, the stop-motion
        // popup is closed, and the point list, tap count, timings and arrival flag are reset so
        // that a new set of points starts again from A.
        mOldOrientation = -1;
        if (controlFaceDetection) {
            controlFaceDetection = false;
            stopGoogleDetect();
            CAMERA_FACE_SHOOT_MODE = 0x01;
            cameraFaceViews.setVisibility(View.GONE);
        }
        if (lapse_time_popWindow != null && lapse_time_popWindow.isShowing()) {
            lapse_time_popWindow.dismiss();
        }
        inDynamicCameraMode = true;
        abcde = null;
        abcde = new ArrayList<>();
        countABC = 0;
        DynamicIntervalTNS = 0.5;
        DynamicTotalTNS = 1;
        isReceiveinitial = false;
        vDynamicLapPopw = LayoutInflater.from(this).inflate(R.layout.dynamic_lapse_time, null);
        // A square popup 6/7 of the screen width, placed at (x/8, y/5). Example on 1080 x 1920:
        // 925 x 925 px at (135, 384).
        mDynamicpopWindow = new PopupWindow(vDynamicLapPopw, point.x * 6 / 7, point.x * 6 / 7, true);
        initDynamicfind(vDynamicLapPopw);//初始化
        mDynamicpopWindow.setBackgroundDrawable(new BitmapDrawable());
        mDynamicpopWindow.setAnimationStyle(R.style.animation_popwindow_fade);
        mDynamicpopWindow.update();
        mDynamicpopWindow.setOutsideTouchable(true);
        mDynamicpopWindow.setFocusable(true);
        mDynamicpopWindow.showAtLocation(mCameraParent, Gravity.NO_GRAVITY, point.x / 8, point.y / 5);
    }

    /**
     * Sets up the dynamic setup popup. The plus button records a point, and two horizontal lists
     * set the interval and the total time, each update recomputing the compound video length.
     */
    private void initDynamicfind(View view) {

        View close = view.findViewById(R.id.close_dynamic_lapse_time);
        View dynamic_lapse_time_left = view.findViewById(R.id.dynamic_lapse_time_left);
        View dynamic_lapse_time_right = view.findViewById(R.id.dynamic_lapse_time_right);
        //初始化轮播组件
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_dynamiclapse_vp);
        viewPager.setAdapter(new DynamicLapseTimeAdapter());
        final TextView mdynamic_shoot_thumbnail_btn = (TextView) view.findViewById(R.id.dynamic_shoot_thumbnail_btn);
        final View mdynamic_shoot_plus = view.findViewById(R.id.dynamic_shoot_plus);
        RecyclerView intervalTimeRecycler = (RecyclerView) vDynamicLapPopw.findViewById(R.id.dynamic_lapse_time_recycleview);//间隔时间数据的集合
        RecyclerView totalTimeRecycler = (RecyclerView) vDynamicLapPopw.findViewById(R.id.dynamic_total_time_recyclerview);
        final TextView mdynamic_compoundvideo_time = (TextView) vDynamicLapPopw.findViewById(R.id.dynamic_compoundvideo_time);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        final LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        intervalTimeRecycler.setLayoutManager(manager);
        totalTimeRecycler.setLayoutManager(manager2);
        final TextView mDynamicShootBtn = mdynamic_shoot_thumbnail_btn;
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dynamic_lapse_time_left:
                        break;
                    case R.id.dynamic_lapse_time_right:
                        break;
                    case R.id.dynamic_shoot_plus:
                        // The flag asks the next feedback frame for this point's angles, and the
                        // count rises in any case. A tap that gets no feedback therefore leaves
                        // abcde shorter than countABC, and the start check asks for a restart.
                        isReceiveFrameWork = true;
                        countABC++;
                        // Taps 1 to 8 show labels A to H for 1600 ms. Past 8 only a toast is
                        // shown, but the flag and counter above have already been updated.
                        if (countABC < 9) {
                            mDynamicShootBtn.setText(abcdefg[countABC]);//最多记录8个点
                            mDynamicShootBtn.setVisibility(View.VISIBLE);//可见
                            mdynamic_shoot_plus.setVisibility(View.GONE);//不可见
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mDynamicShootBtn.setText(abcdefg[0]);
                                    mDynamicShootBtn.setVisibility(View.GONE);
                                    mdynamic_shoot_plus.setVisibility(View.VISIBLE);
                                }
                            }, 1600);
                        } else {
                            showToast(getString(R.string.maxposition8));
                        }
                        break;
                    case R.id.close_dynamic_lapse_time:
                        mDynamicpopWindow.dismiss();
                        break;
                }
            }
        };
        mdynamic_shoot_plus.setOnClickListener(onclickListener);
        close.setOnClickListener(onclickListener);
        dynamic_lapse_time_left.setOnClickListener(onclickListener);
        dynamic_lapse_time_right.setOnClickListener(onclickListener);
        // Interval choices: index 0 is 0.5 s and index i is i s, up to 105 (0x6a = 106 entries).
        // Total choices: index i is i + 1 min, so 1 to 365.
        final double[] mIntervaltime = new double[0x6a];//间隔时间
        mIntervaltime[0] = 0.5;
        for (int i = 1; i < 106; i++) {
            mIntervaltime[i] = i;
        }
        double[] mTotaltime = new double[365];//总时长
        mTotaltime[0] = 1;
        for (int i = 1; i < 365; i++) {
            mTotaltime[i] = i + 1;
        }
        intervalTimeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int position;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item is the selection; index 0 keeps 0.5, and other values are
                // cast to int. Example: first visible 5 gives 5 s, and with a 10 min total the
                // compound time is 10 * 60 / 5 / 30 = 4 s.
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    showToast(mIntervaltime[0] + "s");
                    DynamicIntervalTNS = mIntervaltime[0];
                } else {
                    showToast((int) mIntervaltime[firstVisibleItemPosition] + "s");
                    DynamicIntervalTNS = (int) mIntervaltime[firstVisibleItemPosition];
                }
                Dynamiccompoundtimeshow(mdynamic_compoundvideo_time);
                position = firstVisibleItemPosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
        totalTimeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int position;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = manager2.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    showToast(mTotaltime[0] + "min");
                    DynamicTotalTNS = mTotaltime[0];
                } else {
                    showToast((int) mTotaltime[firstVisibleItemPosition] + "min");
                    DynamicTotalTNS = (int) mTotaltime[firstVisibleItemPosition];
                }
                Dynamiccompoundtimeshow(mdynamic_compoundvideo_time);
                position = firstVisibleItemPosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
        intervalTimeRecycler.setHasFixedSize(true);
        intervalTimeRecycler.setItemAnimator(new DefaultItemAnimator());
        intervalTimeRecycler.setAdapter(new IntervalAdapter(ShootActivity.this, mIntervaltime, false, true));

        totalTimeRecycler.setHasFixedSize(true);
        totalTimeRecycler.setItemAnimator(new DefaultItemAnimator());
        totalTimeRecycler.setAdapter(new IntervalAdapter(ShootActivity.this, mTotaltime, false, false));
        Dynamiccompoundtimeshow(mdynamic_compoundvideo_time);
        final TextView dismissShootBtn = mdynamic_shoot_thumbnail_btn;
        // Dismissing hides the label and brings back the plus button, in case the 1600 ms reset
        // has not run yet.
        mDynamicpopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissShootBtn.setVisibility(View.GONE);
                mdynamic_shoot_plus.setVisibility(View.VISIBLE);
                if (countABC >= 0) {
                }
            }
        });
    }

    /**
     * 云台设置弹窗
     */
    private void showGimbalSettingsPop() {
        // Opens the gimbal settings sheet with the mode tabs disabled until it is dismissed. 10 ms
        // later it asks the gimbal for board info and for parameters 22, 10, 28 and 29, whose
        // replies fill the views through changeUI.
        mOldOrientation = -1;
        cameraSwitchModeStvg.setEnabled(false);
        gimbalSettingsPopView = LayoutInflater.from(this).inflate(R.layout.camera_gimbal_setting_poplayout, null);
        // bleNameEt and gimbalLevelData are fields because changeUI writes the gimbal's replies
        // into them.
        bleNameEt = (EditText) gimbalSettingsPopView.findViewById(R.id.gimbal_bluetooth_name_et);
        TextView gimbalSaveBleName = (TextView) gimbalSettingsPopView.findViewById(R.id.gimbal_save_ble_name);
        RelativeLayout closeGimbalSettingsRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.close_gimbal_settings_rel);
        ImageView gimbalInfoImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_info_img);
        RelativeLayout gimbalInfoRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.rel_1);
        ImageView gimbalLevelImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_level_img);
        RelativeLayout gimbalAdjustRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.rel_2);
        ImageView gimbalPlusImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.gimbal_level_plus_img);
        gimbalLevelData = (TextView) gimbalSettingsPopView.findViewById(R.id.gimbal_level_data_tv);
        ImageView gimbalSubImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.gimbal_level_sub_img);
        ImageView gimbalLockModeImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_lockmode_img);
        RelativeLayout gimbalLockModeRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.rel_3);
        gimbalReverseYawCb = (CheckBox) gimbalSettingsPopView.findViewById(R.id.gimbal_reverse_yaw_cb);
        gimbalReversePitchCb = (CheckBox) gimbalSettingsPopView.findViewById(R.id.gimbal_reverse_pitch_cb);
        ImageView gimbalCaliImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_cali_img);
        RelativeLayout gimbalCaliRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_cali_rel);
        ImageView gimbalProgramImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_program_img);
        RelativeLayout gimbalProgramRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_program_rel);
        //蓝牙设置名称---------------------------->可伸展
        gimbalName = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_name_rel);
        //水平微调----------------------------------可伸展
        gimbalLevelAjust = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_level_ajust_rel);
        //锁定模式-------------------------------------可伸展
        gimbalLockMode = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_lock_mode_rel);
        bleNameEt.setHint(UtilsWF.getConstantString(this, "bluetoothname"));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestBoardInfo((byte) 0x01);
                wfParameters.sendFloatParameterRequest((byte) 0x04, (byte) 22);
                wfParameters.sendStringParameterRequest((byte) 0x01, (byte) 10);
                wfParameters.sendFloatParameterRequest((byte) 0x04, (byte) 28);
                wfParameters.sendFloatParameterRequest((byte) 0x04, (byte) 29);
            }
        }, 10);
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Each header shows or hides its own expandable section, switching between
                    // VISIBLE and GONE.
                    case R.id.rel_1:
                        if (gimbalName.getVisibility() == View.VISIBLE) {
                            gimbalName.setVisibility(View.GONE);
                        } else {
                            gimbalName.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.rel_2:
                        if (gimbalLevelAjust.getVisibility() == View.VISIBLE) {
                            gimbalLevelAjust.setVisibility(View.GONE);
                        } else {
                            gimbalLevelAjust.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.rel_3:
                        if (gimbalLockMode.getVisibility() == View.VISIBLE) {
                            gimbalLockMode.setVisibility(View.GONE);
                        } else {
                            gimbalLockMode.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.close_gimbal_settings_rel://关闭云台设置
                        mGimbalSettinsPop.dismiss();
                        break;
                    case R.id.gimbal_program_rel://升级模块
                        if (!mbluetoothLe.getConnectionState()) {//云台未连接
                            showToast(getString(R.string.please_connect_with_gimbal), BaseActivity.ToastStyle.TOAST_INFO);
                        } else {//已连接状态，只有部分产品型号可升级
                            // Upgrade opens only for product styles 1, 2 and 3 while connected;
                            // other styles get the already-latest toast.
                            if (GimbalProductManager.currProductStyle == GimbalProductManager.ProductStyle.Wi310_NB
                                    || GimbalProductManager.currProductStyle == GimbalProductManager.ProductStyle.Wi310_WH
                                    || GimbalProductManager.currProductStyle == GimbalProductManager.ProductStyle.Wi300) {
                                startActivity(new Intent(ShootActivity.this, UpgradeActivity.class));
                            } else {
                                showToast(getString(R.string.gimbal_is_latest), BaseActivity.ToastStyle.TOAST_INFO);
                            }
                        }
                        break;
                    case R.id.gimbal_cali_rel://校准
                        startActivity(new Intent(ShootActivity.this, CalibrationActivity.class));
                        break;
                    case R.id.gimbal_save_ble_name://保存蓝牙名称
                        if (!mbluetoothLe.getConnectionState()) {//未连接
                            showToast(getString(R.string.please_connect_with_gimbal));
                        } else {
                            // Names are trimmed and must be 1 to 20 characters long. A valid name
                            // is written as string parameter 10 at address 1 and also saved
                            // locally as bluetoothname, which is what the popup shows afterwards.
                            String s = bleNameEt.getText().toString().trim();
                            if (s.length() > 0 && s.length() <= 20) {
                                wfParameters.setStringParameterValueWithParamAddr((byte) 0x01, (byte) 10, s);
                                showToast(getString(R.string.modify_name_need_resart_app_and_gimbal_can_effective));
                                UtilsWF.saveConstantString(ShootActivity.this, "bluetoothname", s);
                            } else if (s.length() > 20) {
                                showToast(getString(R.string.max_ble_name_is_20));
                            } else if (s.length() == 0) {
                                showToast(getString(R.string.please_enter_a_name));
                            }
                        }
                        break;

                    case R.id.gimbal_level_plus_img:
                        if (isConnected) {
                            // The trim changes by 0.1 only while the value is strictly inside
                            // -5..5, checked before the step. Example: 4.95 may step to 5.05,
                            // after which both plus and minus report over limit until a tap on the
                            // value resets it to 0.
                            if (mNewHoriweitiao > -5 && mNewHoriweitiao < 5) {
                                mNewHoriweitiao += 0.1;
                                gimbalLevelData.setText(UtilsWF.formatDoubleDecimal(mNewHoriweitiao, 1));
                                sendWeitiaoData();
                            } else {
                                showToast(getString(R.string.over_limit));
                            }
                        } else {
                            showToast(getString(R.string.please_connect_with_gimbal));
                        }
                        break;
                    case R.id.gimbal_level_data_tv://数据复位
                        if (isConnected) {
                            mNewHoriweitiao = 0;
                            gimbalLevelData.setText(UtilsWF.formatDoubleDecimal(mNewHoriweitiao, 1));
                            sendWeitiaoData();
                        } else {
                            showToast(getString(R.string.please_connect_with_gimbal));
                        }
                        break;
                    case R.id.gimbal_level_sub_img:
                        if (isConnected) {
                            if (mNewHoriweitiao > -5 && mNewHoriweitiao < 5) {
                                mNewHoriweitiao -= 0.1;
                                gimbalLevelData.setText(UtilsWF.formatDoubleDecimal(mNewHoriweitiao, 1));
                                sendWeitiaoData();
                            } else {
                                showToast(getString(R.string.over_limit));
                            }
                        } else {
                            showToast(getString(R.string.please_connect_with_gimbal));
                        }
                        break;
                }
            }
        };
        //yaw、pitch轴反向设置
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (buttonView.getId()) {
                    case R.id.gimbal_reverse_yaw_cb://X轴
                        // Reverse flags are sent as float 1 for checked and -1 for unchecked, at
                        // address 4 with parameters 28 and 29; changeUI reads them back the same
                        // way.
                        if (isChecked) {
                            wfParameters.setFloatParameterValueWithParamAddr((byte) 0x04, (byte) 28, 1);
                        } else {
                            wfParameters.setFloatParameterValueWithParamAddr((byte) 0x04, (byte) 28, -1);
                        }
                        break;
                    case R.id.gimbal_reverse_pitch_cb://PITCH
                        if (isChecked) {
                            wfParameters.setFloatParameterValueWithParamAddr((byte) 0x04, (byte) 29, 1);
                        } else {
                            wfParameters.setFloatParameterValueWithParamAddr((byte) 0x04, (byte) 29, -1);
                        }
                        break;
                }
            }
        };
        gimbalReverseYawCb.setOnCheckedChangeListener(onCheckedChangeListener);
        gimbalReversePitchCb.setOnCheckedChangeListener(onCheckedChangeListener);

        gimbalSaveBleName.setOnClickListener(onclickListener);
        closeGimbalSettingsRel.setOnClickListener(onclickListener);
        gimbalInfoRel.setOnClickListener(onclickListener);
        gimbalAdjustRel.setOnClickListener(onclickListener);
        gimbalLockModeRel.setOnClickListener(onclickListener);
        gimbalPlusImg.setOnClickListener(onclickListener);
        gimbalLevelData.setOnClickListener(onclickListener);
        gimbalSubImg.setOnClickListener(onclickListener);
        gimbalCaliRel.setOnClickListener(onclickListener);
        gimbalProgramRel.setOnClickListener(onclickListener);
        // The sheet is 378 dp high and shown with its top at parent height - 458 dp - 1. The
        // gimbal icon stays highlighted and the tabs stay disabled until it is dismissed.
        int height = DisplayUtils.dp2px(this, 378);
        mGimbalSettinsPop = new PopupWindow(gimbalSettingsPopView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                height, false);
        mGimbalSettinsPop.setOutsideTouchable(true);
        mGimbalSettinsPop.setFocusable(true);
        mGimbalSettinsPop.setAnimationStyle(R.style.animation_gimbal_enter_exit);//进入退出动画
        mGimbalSettinsPop.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                0, mCameraParent.getHeight() - DisplayUtils.dp2px(this, 458) - 1);
        cameraGimbalSettingsImg.setImageResource(R.drawable.camera_gimbal_settings_p);
        mGimbalSettinsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cameraGimbalSettingsImg.setImageResource(R.drawable.camera_gimbal_settings_selector);
                cameraSwitchModeStvg.setEnabled(true);
            }
        });
    }

    //水平微调模块
    private void sendWeitiaoData() {
        // Writes the trim as float parameter 22 at address 4, the same id that changeUI reads
        // back.
        wfParameters.setFloatParameterValueWithParamAddr((byte) 0x04, (byte) 22, (float) mNewHoriweitiao);
    }


    /**
     * Lists the supported picture sizes with positionChecked preselected. Picking one applies the
     * size at once, restarts face detection if it was running and closes the list. The popup is
     * the screen height minus 165 dp tall, shown at the quality button's x and the header's y.
     */
    private void showCameraResolution(final ImageView cameraQuality) {
        View view = LayoutInflater.from(this).inflate(R.layout.camera_resulotion_list_poplayout, null);
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels - DisplayUtils.dp2px(this, 165);//减去功能按钮长度。
        final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                height, false);
        //设置popupwindow相关数据信息
        ListView imageResolutionList = (ListView) view.findViewById(R.id.lv_settings_window_resolution);
        final List<Camera.Size> mCameraPicSizes = cameraContainer.getSupportedPicktureSizes();
        CameraResolutionListAdapter resolutionAdapter = new CameraResolutionListAdapter(this,
                mCameraPicSizes, positionChecked);
        imageResolutionList.setAdapter(resolutionAdapter);
        imageResolutionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionChecked = position;
                cameraContainer.setPictureSize(mCameraPicSizes.get(position));
                if (isStartFaceDetection) {
                    startGoogleDetect();
                }
                popWindow.dismiss();
            }
        });
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);
        popWindow.setFocusable(true);
        popWindow.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                UtilsWF.getViewPosition(this, cameraQuality)[0],
                UtilsWF.getViewPosition(this, cameraHeaderBar)[1]);
        cameraQuality.setImageResource(R.drawable.camera_image_1080quality_p);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cameraQuality.setImageResource(R.drawable.camera_image_1080quality_selector);
            }
        });

    }


    @Override
    public void onTakePictureEnd(final Bitmap bm) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraTempAnimTiv.setListener(ShootActivity.this);
                cameraTempAnimTiv.isVideo(false);
                cameraTempAnimTiv.setImageBitmap(bm);
                cameraTempAnimTiv.startAnimation(R.anim.tempview_show);
                mDelaytimeDJS.setVisibility(View.GONE);
            }
        });
        cameraMaskView.setVisibility(View.GONE);
        cameraHandlerShootImg.setClickable(true);
        if (controlFaceDetection) {
            startGoogleDetect();
        }
    }

    @Override
    public void onAnimtionEnd(final Bitmap bitmap, boolean isVedio) {
        if (bitmap != null) {
            //缩略图显示
            Bitmap bitmap1 = ThumbnailUtils.extractThumbnail(bitmap, 213, 213);
            cameraBtnThumbnail.setImageBitmap(bitmap1);
        }
    }


    /**
     * Passes sensor orientation to controlRotationView while it is enabled, between onResume and
     * onStop. ORIENTATION_UNKNOWN (-1) is skipped.
     */
    private class ShootActivityOrienListener extends OrientationEventListener {


        public ShootActivityOrienListener(ShootActivity shootActivity) {
            super(shootActivity);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {//手机平放在桌子上时
                return;
            }
            orientation = UtilsWF.getOrientationDegree(orientation);
            controlRotationView(orientation);
        }
    }

    /**
     * Rotates every popup view created so far, plus the header icons, against the device
     * orientation; nothing happens while the orientation is unchanged.
     */
    private void controlRotationView(int orientation) {//控件方向跟着屏幕改变
        if (mOldOrientation != orientation) {
            LogUtils.e(TAG, "onOrientationChanged: 所处方向" + mOldOrientation);
            // The target angle is 360 - orientation, so orientation 90 gives 270. beforeOrien is
            // overwritten after the first view, so later views in the same pass animate from 270
            // to 270 and simply take the new angle.
            if (vDynamicLapPopw != null) {
                rotationView(vDynamicLapPopw, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (cameraResetFunctionView != null) {
                rotationView(cameraResetFunctionView, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (vStaticLapPopw != null) {
                rotationView(vStaticLapPopw, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (vBlueTconnePopw != null) {
                rotationView(vBlueTconnePopw, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (mDelaytimeDJS != null) {
                rotationView(mDelaytimeDJS, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashFunctionRel != null) {
                rotationView(flashFunctionRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (faceDetectFunctionRel != null) {
                rotationView(faceDetectFunctionRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (shootDelayFunctionRel != null) {
                rotationView(shootDelayFunctionRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (gridSwitchFunctionRel != null) {
                rotationView(gridSwitchFunctionRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (resetFunctionRel != null) {
                rotationView(resetFunctionRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashFunction != null) {
                rotationView(flashFunction, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (gridSwitchFunction != null) {
                rotationView(gridSwitchFunction, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (shootDelayFunction != null) {
                rotationView(shootDelayFunction, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (faceDetectFunction != null) {
                rotationView(faceDetectFunction, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }

            if (flashFunctionVideoRel != null) {
                rotationView(flashFunctionVideoRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (faceDetectFunctionVideoRel != null) {
                rotationView(faceDetectFunctionVideoRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (resetFunctionVideoRel != null) {
                rotationView(resetFunctionVideoRel, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashFunctionVideo != null) {
                rotationView(flashFunctionVideo, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (faceDetectFunctionVideo != null) {
                rotationView(faceDetectFunctionVideo, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }

            if (faceDetectVideoCloseRb != null) {
                rotationView(faceDetectVideoCloseRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashNoVideoRb != null) {
                rotationView(flashNoVideoRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (faceDetectOpenRb != null) {

                rotationView(faceDetectOpenRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashYesRb != null) {
                rotationView(flashYesRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashAutoRb != null) {
                rotationView(flashAutoRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (shootDelay3Rb != null) {
                rotationView(shootDelay3Rb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (shootDelay5Rb != null) {
                rotationView(shootDelay5Rb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (shootDelay10Rb != null) {
                rotationView(shootDelay10Rb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (gridMixRb != null) {
                rotationView(gridMixRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (gridJiuGonggeRb != null) {
                rotationView(gridJiuGonggeRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (gridCenterRb != null) {
                rotationView(gridCenterRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }


            if (faceDetectVideoOpenRb != null) {
                rotationView(faceDetectVideoOpenRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashYesVideoRb != null) {
                rotationView(flashYesVideoRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (shootDelay0Rb != null) {
                rotationView(shootDelay0Rb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (faceDetectCloseRb != null) {
                rotationView(faceDetectCloseRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (flashNoRb != null) {
                rotationView(flashNoRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (gridNoneRb != null) {
                rotationView(gridNoneRb, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            // popupWindowManager is dereferenced without a check, so this listener must be
            // disabled before onDestroy clears it.
            if (popupWindowManager.cameraParamPopwindow != null) {
                rotationView(popupWindowManager.cameraParamPopwindow, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            if (gimbalSettingsPopView != null) {
                rotationView(gimbalSettingsPopView, beforeOrien, 360 - orientation);
                beforeOrien = 360 - orientation;
            }
            // The RotateImageView icons get the raw orientation, not 360 - orientation.
            mOldOrientation = orientation;
            cameraBackHomeImg.setOrientation(mOldOrientation, true);
            cameraSettingFunctionImg.setOrientation(mOldOrientation, true);
            cameraImageQualityImg.setOrientation(mOldOrientation, true);
            cameraCameraParamImg.setOrientation(mOldOrientation, true);
            cameraGimbalBluetoothImg.setOrientation(mOldOrientation, true);
            cameraGimbalBatteryImg.setOrientation(mOldOrientation, true);
            cameraSwitchCameraImg.setOrientation(mOldOrientation, true);
            cameraGimbalSettingsImg.setOrientation(mOldOrientation, true);
            cameraGimbalControllerImg.setOrientation(mOldOrientation, true);

        }
    }


    /**
     * Animates the view's rotation property from start to the target over 300 ms; the final angle
     * stays on the view afterwards.
     */
    private void rotationView(View rele, int start, int orientation) {
        // 平面内旋转动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(rele, "rotation",
                start, orientation);
        animator.setDuration(300);
        animator.start();
    }


    /**
     * Takes a photo either at once or after a countdown, ignoring any call within 500 ms of an
     * accepted one. With a delay and no countdown running, a worker posts one tick per second to
     * changeUI; otherwise a single tick of 0 takes the picture straight away.
     */
    public void shootting(final int delaytime) {
        if (shootNotFast) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shootNotFast = false;//重置
            }
        }, 500);
        shootNotFast = true;
        mFocusMode = "continuous-picture";
        cameraContainer.setFocusMode(mFocusMode);//连续照相
        if (UtilsWF.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.sd_card_permission))
                && UtilsWF.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.sd_card_permission))) {
            // A press while a countdown runs fails this test and takes a picture at once through
            // the else branch. That tick also clears inCountDownState, which ends the running
            // countdown.
            if (delaytime > 0 && !inCountDownState) {
                inCountDownState = true;
                mDelaytimeDJS.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: 3000 ms gives time 3, so ticks 3, 2, 1 and 0 are posted 1 s
                        // apart. After 0 the counter reaches -1, stopDelayThread is set and the
                        // loop ends without sleeping.
                        int time = delaytime / 1000;
                        if (time > 0) {
                            while (!stopDelayThread && inCountDownState) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDelaytimeDJS.startAnimation(AnimationUtils.loadAnimation(ShootActivity.this, R.anim.delay_time_show));
                                    }
                                });
                                Message message = mHandler.obtainMessage();
                                message.arg1 = time;
                                message.what = DELAYTIMETAG_MSG;
                                --time;
                                if (time <= -1) {
                                    stopDelayThread = true;
                                    mHandler.sendMessage(message);
                                } else {
                                    mHandler.sendMessage(message);
                                    SystemClock.sleep(1000);
                                }
                            }
                        }
                    }
                }).start();

            } else {
                Message message = mHandler.obtainMessage();
                message.arg1 = 0;
                message.what = DELAYTIMETAG_MSG;
                mHandler.sendMessage(message);
            }
        }

    }

    /**
     * 定格动画
     */

    //开启定格动画
    private void startStatiLapseTime() {
        // Starts stop-motion recording at rate 1 / interval (0.5 s gives 2.0, 5 s gives 0.2), plus
        // a worker that sleeps TotalTNM * 600 ticks of 100 ms while polling closeStaticLapseTime.
        // If the recording is still running after that, it is toggled off on the main thread.
        // Example: 1 min gives j = 600, so 601 ticks, about 60.1 s.
        if (CompountTime < 1) {
            showToast(getString(R.string.please_make_sure_compound_time_not_less) + "1" + getString(R.string.second));
        } else {
            closeStaticLapseTime = false;
            mRate = 1 / (IntervalTNS * 1.0);
            LogUtils.i(TAG, "onClick: mRate========" + mRate);
            clickStartRecord();
            if (lapse_time_popWindow != null) {
                lapse_time_popWindow.dismiss();
            }
            staticLapseTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int j = (int) (TotalTNM * 600);
                    for (int i = j; i >= 0; i--) {
                        SystemClock.sleep(100);
                        if (closeStaticLapseTime) {
                            return;
                        }
                    }
                    if (cameraContainer.isRecording()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                clickStartRecord();//时间到的时候，摄像机停止录像
                            }
                        });
                    }
                }
            });
            staticLapseTimeThread.start();
        }
    }

    /**
     * Opens the stop-motion setup popup. Face detection is switched off, the dynamic popup is
     * closed, and two horizontal lists set IntervalTNS and TotalTNM, recomputing the compound time
     * after each scroll. The popup is a square 3/4 of the screen width at (2x/9, 2y/9), and the
     * method always returns null.
     */
    private int[] showStaticTimeLapse() {
        mOldOrientation = -1;
        if (controlFaceDetection) {
            controlFaceDetection = false;
            stopGoogleDetect();
            CAMERA_FACE_SHOOT_MODE = 0x01;
            cameraFaceViews.setVisibility(View.GONE);
        }
        if (mDynamicpopWindow != null && mDynamicpopWindow.isShowing()) {
            mDynamicpopWindow.dismiss();
        }

        vStaticLapPopw = LayoutInflater.from(this).inflate(R.layout.show_static_lapsetime_video, null);
        View.OnClickListener onclickLisenr = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close_static_video_delay:
                        lapse_time_popWindow.dismiss();
                        break;
                }
            }
        };
        vStaticLapPopw.findViewById(R.id.close_static_video_delay).setOnClickListener(onclickLisenr);
        mRecyIntervalTime = (RecyclerView) vStaticLapPopw.findViewById(R.id.interval_time_recycleview);
        mRecyTotalTime = (RecyclerView) vStaticLapPopw.findViewById(R.id.total_time_recycleview);
        mCompoundTime = (TextView) vStaticLapPopw.findViewById(R.id.compoundvideo_time);
        lapse_time_popWindow = new PopupWindow(vStaticLapPopw, point.x * 3 / 4, point.x * 3 / 4, false);
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        final LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyIntervalTime.setLayoutManager(manager);
        mRecyTotalTime.setLayoutManager(manager2);
        mRecyIntervalTime.setItemAnimator(new DefaultItemAnimator());
        mRecyTotalTime.setItemAnimator(new DefaultItemAnimator());
        mRecyIntervalTime.setHasFixedSize(true);
        mRecyTotalTime.setHasFixedSize(true);
        final double[] mIntervaltime = new double[0x6a];//间隔时间
        mIntervaltime[0] = 0.5;
        for (int i = 1; i < 106; i++) {
            mIntervaltime[i] = i;
        }
        IntervalAdapter mAdapter = new IntervalAdapter(ShootActivity.this, mIntervaltime, true, true);
        mRecyIntervalTime.setAdapter(mAdapter);
        final double[] mTotaltime = new double[365];//总时长
        mTotaltime[0] = 1;
        for (int i = 1; i < 365; i++) {
            mTotaltime[i] = i + 1;
        }
        IntervalAdapter adapter = new IntervalAdapter(ShootActivity.this, mTotaltime, true, false);
        mRecyTotalTime.setAdapter(adapter);
        compoundStaticLapseTimeshow();
        mRecyIntervalTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int position;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The same selection rule as the dynamic lists: the first visible index picks the
                // value, index 0 keeps 0.5 s or 1 min, and other values are cast to int.
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    showToast(mIntervaltime[0] + "s");
                    IntervalTNS = mIntervaltime[0];
                } else {
                    showToast((int) mIntervaltime[firstVisibleItemPosition] + "s");
                    IntervalTNS = (int) mIntervaltime[firstVisibleItemPosition];
                }
                compoundStaticLapseTimeshow();
                position = firstVisibleItemPosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
        mRecyTotalTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int position;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = manager2.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    showToast(mTotaltime[0] + "min");
                    TotalTNM = mTotaltime[0];
                } else {
                    showToast((int) mTotaltime[firstVisibleItemPosition] + "min");
                    TotalTNM = (int) mTotaltime[firstVisibleItemPosition];
                }
                compoundStaticLapseTimeshow();
                position = firstVisibleItemPosition;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });
        lapse_time_popWindow.setBackgroundDrawable(new BitmapDrawable());
        lapse_time_popWindow.setAnimationStyle(R.style.animation_popwindow_fade);
        lapse_time_popWindow.update();
        lapse_time_popWindow.setOutsideTouchable(true);
        lapse_time_popWindow.setFocusable(true);
        lapse_time_popWindow.showAtLocation(mCameraParent, Gravity.NO_GRAVITY, point.x * 2 / 9, point.y * 2 / 9);
        return null;
    }

    //定格动画录像总时长的显示
    private void compoundStaticLapseTimeshow() {
        //合成时长 = 总时长*60 秒/(间隔时间 秒/张)/30 帧/秒
        CompountTime = (int) ((TotalTNM * 60) / IntervalTNS / 30);
        LogUtils.i(TAG, "onScrolled: 合成视频时长" + CompountTime + "秒");
        // Examples: 1 min at 0.5 s gives 4 s, shown as 00:00:04; 60 min at 1 s gives 120 s, shown
        // as 00:02:00. The int cast truncates, so 3 min at 7 s gives 0.857, stored as 0, and the
        // start is refused. The largest choice, 365 min at 0.5 s, gives 1460 s, shown as 00:24:20.
        if (CompountTime >= 0 && CompountTime < 60) {//小于60秒的情况，只显示秒即可
            if (CompountTime < 10) {
                mCompoundTime.setText("00:00:0" + CompountTime);
            } else {
                mCompoundTime.setText("00:00:" + CompountTime);
            }
        } else if (CompountTime >= 60 && CompountTime < 3600) {//分钟和秒
            int mSecond = CompountTime % 60;
            int mMinute = CompountTime / 60;
            if (mMinute < 10) {
                if (mSecond < 10) {
                    mCompoundTime.setText("00:0" + mMinute + ":0" + mSecond);
                } else {
                    mCompoundTime.setText("00:0" + mMinute + ":" + mSecond);
                }
            } else {
                if (mSecond < 10) {
                    mCompoundTime.setText("00:" + mMinute + ":0" + mSecond);
                } else {
                    mCompoundTime.setText("00:" + mMinute + ":" + mSecond);
                }
            }
        } else if (CompountTime >= 3600 && CompountTime < 3600 * 24) {//小时,分钟和秒
            showToast(getString(R.string.unknown_problem));
        } else {
            showToast(getString(R.string.unknown_problem));
        }
    }

    /**
     * 开始谷歌脸部识别的相应命令
     */
    private void startGoogleDetect() {
        // Needs camera support for at least one face; without it only a toast appears. It clears
        // the overlay, sends face results to mHandler as changeUI messages, starts detection and
        // replaces any tracking timer with one that ticks every 200 ms.
        int maxDetect = cameraContainer.getMaxNumDetectedFaces();
        if (maxDetect > 0) {
            if (cameraFaceViews != null) {
                cameraFaceViews.clearFaces();//开启之前将原本的画面重置
                LogUtils.e(TAG, "startGoogleDetect: 笑脸有了");
                cameraFaceViews.setVisibility(View.VISIBLE);
            }
            cameraContainer.setFaceDetectionListener(new GoogleDetectListenerImpl(mHandler));
            cameraContainer.startFaceDetection();
            isStartFaceDetection = true;//开始进行脸部识别
            // Cancelling first keeps a single tracking timer, although this method is called from
            // many places.
            if (faceTrackTimer != null) {
                faceTrackTimer.cancel();
                faceTrackTimer = null;
            }
            faceTrackTimer = new Timer("face_track_follow_timer");
            faceTrackTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread. By Java precedence the check reads (connected and
                    // run state 1) or run state 2, and in both cases detection must be active.
                    if ((mbluetoothLe.getConnectionState() && mRunState == 1 || mRunState == 2) && isStartFaceDetection) {
                        // With a fresh face result, outside dynamic mode and outside view modes 1
                        // and 3, the image errors go out as action 0x09 and are then zeroed.
                        // Without fresh results, action 0x0b is sent up to 5 times, 200 ms apart,
                        // after tracking frames stop.
                        if (cansendFacePos && !inDynamicCameraMode && (mRunVerOrHorien != 0x03 && mRunVerOrHorien != 0x01)) {//非延时摄影以及横屏
                            sendQuitTrackCnt = 0;
                            cansendFacePos = false;
                            single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg = new
                                    single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                            single_tlv_message.tlv_app_ctrl_data_t.ByReference ctrl_data = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                            ctrl_data.yaw_image_error = motorXzhou;
                            ctrl_data.pitch_image_error = motorYzhou;
                            ctrl_data.setApp_action(0x09);
                            byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(msg, ctrl_data);
                            mbluetoothLe.sendbyteArrayQueue(bytes);
                            LogUtils.w(TAG, "笑脸跟踪：" + UtilsWF.bytesToHexString(bytes));
                            motorXzhou = 0;
                            motorYzhou = 0;
                        } else if (!cansendFacePos && sendQuitTrackCnt < 5) {
                            sendQuitTrackCnt++;
                            single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg = new
                                    single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                            single_tlv_message.tlv_app_ctrl_data_t.ByReference ctrl_data = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                            ctrl_data.setApp_action(0x0b);
                            byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(msg, ctrl_data);
                            mbluetoothLe.sendbyteArrayQueue(bytes);
                        }
                    }
                }
            }, 0, 200);
        } else {
            showToast(getString(R.string.faceDetect_not_support));
        }
    }

    /**
     * 终止人脸识别
     */
    private void stopGoogleDetect() {
        // Cancels the tracking timer and sends the exit-follow frame twice, whatever the
        // connection or camera support. It then stops camera detection and clears the overlay only
        // when the camera supports faces.
        if (faceTrackTimer != null) {
            faceTrackTimer.cancel();
            faceTrackTimer = null;
        }
        //发送退出云台跟随的指令
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg = new
                single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_app_ctrl_data_t.ByReference ctrl_data = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
        ctrl_data.setApp_action(0x0b);
        byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(msg, ctrl_data);
        mbluetoothLe.sendbyteArrayQueue(bytes);
        mbluetoothLe.sendbyteArrayQueue(bytes);
        int maxDetect = cameraContainer.getMaxNumDetectedFaces();
        if (maxDetect > 0) {
            if (cameraFaceViews != null) {
                cameraFaceViews.clearFaces();
                LogUtils.e(TAG, "stopGoogleDetect: 笑脸隐藏");
                cameraFaceViews.setVisibility(View.GONE);
            }
            cameraContainer.setFaceDetectionListener(null);
            cameraContainer.stopFaceDetection();
            cameraFaceViews.clearFaces();
            isStartFaceDetection = false;//false：未执行人脸识别
        }
    }

    /**
     * Starts a recording with the bars hidden and the mode tabs disabled, which stopRecord undoes.
     * Normal mode passes 0 and the other modes pass rate. If startRecord throws or does not start,
     * only a log line shows it and the clock stays hidden.
     */
    public void Recording(double rate) {
        cameraSwitchModeStvg.setEnabled(false);
        cameraHeaderBar.setVisibility(View.GONE);
        cameraBottomBar.setVisibility(View.GONE);
        try {
            mFocusMode = "continuous-video";
            cameraContainer.setFocusMode(mFocusMode);//录像状态
            if (inNormalRecordCameraMode) {
                cameraContainer.startRecord(0);
            } else {
                cameraContainer.startRecord(rate);//此处设置录像参数
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Recording: 出现异常");
            e.printStackTrace();
        }
        if (cameraContainer.isRecording()) {
            if (inDynamicCameraMode || inStaticCameraMode) {
                cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_time_lapse_p);//显示为暂停按钮
            } else if (inSlowMotionCameraMode) {
                cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_p);
            } else {
                cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_p);
            }
            recordingTime.setVisibility(View.VISIBLE);
            mStartRecordTime = SystemClock.elapsedRealtime();
            long curtime = mStartRecordTime - mEnterTime;
            // Example, assuming mChronometerBase still equals the entry time of 10,000 ms and
            // recording starts at 25,000 ms: base = 10,000 + 15,000 - 750 = 24,250. The clock
            // shows 0:00 and reaches 0:01 250 ms after the start.
            recordingTime.setBase(mChronometerBase + curtime - 750);
            recordingTime.start();
        }
    }

    /**
     * Toggle used by every record mode: it stops a running recording, otherwise starts one with
     * mRate. Once both permission checks pass, the shutter is disabled for 1400 ms either way.
     */
    private void clickStartRecord() {
        if (UtilsWF.requestPermissions(this, Manifest.permission.RECORD_AUDIO,
                getString(R.string.record_audio))
                && UtilsWF.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                getString(R.string.sd_card_permission))) {
            cameraHandlerShootImg.setClickable(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cameraHandlerShootImg.setClickable(true);
                }
            }, 1400);
            if (cameraContainer.isRecording()) {
                stopRecord();

            } else {
                //开始录像
                Recording(mRate);
            }
        }
    }

    /**
     * 动态延时摄影：开始录像，并按计算出的参考位置逐步驱动云台经过各个设定点
     */
    private synchronized void startLapseTime() {
        // Runs on the main thread once feedback shows the gimbal at point A. mRate becomes 1 /
        // DynamicIntervalTNS, and the points are split into per-axis arrays.
        // TimeLapseAlgorithm then supplies a step count for each section from DynamicTotalTNS
        // and an increment per step for each axis. The method is synchronized on the activity, the
        // same monitor the walker holds while it runs.
        mRate = 1 / (DynamicIntervalTNS * 1.0);
        int[] xArr = new int[countABC];
        int[] yArr = new int[countABC];
        int[] zArr = new int[countABC];

        // A mismatch between taps and samples stops here with the restart toast, before any
        // recording begins.
        if (abcde.size() != countABC) {
            LogUtils.i(TAG, "onClick: 接收到的数据出现了异常" + abcde.size() + "======" + countABC);
            showToast(getString(R.string.please_restart_lapse_time));
            return;
        }
        for (int i = 0; i < countABC; i++) {
            short[] DynamicLapsetime = abcde.get(i);
            LogUtils.i(TAG, "onClick: 给xyz赋值" + abcde.size());
            xArr[i] = DynamicLapsetime[0];
            yArr[i] = DynamicLapsetime[1];
            zArr[i] = DynamicLapsetime[2];
            LogUtils.i(TAG, "onClick: 看看数据" + xArr[i] +
                    "========" + yArr[i] + "========" + zArr[i]);
        }
        final TimeLapseAlgorithm lapse = new TimeLapseAlgorithm();
        boolean is300 = GimbalProductManager.currProductStyle == GimbalProductManager.ProductStyle.Wi300;
        //每两个点之间的时长
        final double[] sectionTime = lapse.getSectionTimeFromSetPosition(xArr, yArr, zArr, DynamicTotalTNS, is300);
        //每一段的参考步进值
        final double[][] resultRef = lapse.calculateRefFromxPosition(xArr, yArr, zArr, sectionTime, mRate, is300);
        // Stops the start-point sender; this runs on every path, even when resultRef turns out
        // null.
        if (thread.isAlive()) {
            thread.interrupt();
        }
        if (resultRef != null) {
            final double[] dictanceX = resultRef[0];
            final double[] dictanceY = resultRef[1];
            final double[] dictanceZ = resultRef[2];
            if (mbluetoothLe != null) {
                // Recording starts before the walker thread, so it is already running when the
                // first step is sent.
                clickStartRecord();
                final Runnable thread1 = new Runnable() {
                    @Override
                    public void run() {
                        // Looper.prepare gives this worker its own message queue. Looper.loop at
                        // the end is reached only when the walk completes without an early return,
                        // and it returns at once because the looper is told to quit first.
                        Looper.prepare();
                        // The walker holds the activity monitor for the whole walk, so another
                        // startLapseTime call on the main thread would wait until the walk ends.
                        synchronized (ShootActivity.this) {
                            // Sections go from point i to point i + 1 for i = 0 .. countABC - 2.
                            // x_ref keeps the section start because xArr[i] is overwritten at each
                            // step.
                            for (int jiebao = 0; jiebao < countABC - 1; jiebao++) {
                                double x_ref = xArr[jiebao];
                                double y_ref = yArr[jiebao];
                                double z_ref = zArr[jiebao];
                                if (!isConnected) return;//中断该线程
                                if (!inDynamicCameraMode) return;//中断该线程
                                double bushu_x = 0;
                                double bushu_y = 0;
                                double bushu_z = 0;
                                for (int bushu = 0; bushu < (int) sectionTime[jiebao]; bushu++) {
                                    // Losing the BLE link, leaving dynamic mode or a stop (an
                                    // interrupt) ends the walk at the next step, without the stop
                                    // frame or the stop message.
                                    if (!isConnected || !inDynamicCameraMode || Thread.currentThread().isInterrupted()) {//中断该线程
                                        LogUtils.i(TAG, "startLapseTime: 调试移动延时摄影9999999999");
                                        return;
                                    }
                                    // Increments build up as doubles and are rounded at each step,
                                    // so fractions are not lost. Example: an increment of 2.4
                                    // gives offsets 2, 5 and 7 after three steps (2.4, 4.8, 7.2).
                                    bushu_x += dictanceX[jiebao];
                                    bushu_y += dictanceY[jiebao];
                                    bushu_z += dictanceZ[jiebao];
                                    int x_params = (int) Math.round(bushu_x);
                                    int y_params = (int) Math.round(bushu_y);
                                    int z_params = (int) Math.round(bushu_z);
                                    xArr[jiebao] = (int) (x_ref + x_params);
                                    yArr[jiebao] = (int) (y_ref + y_params);
                                    zArr[jiebao] = (int) (z_ref + z_params);
                                    LogUtils.e(TAG, "run:===============点点点x==" + xArr[jiebao] + "y===" + yArr[jiebao] + "z==="
                                            + zArr[jiebao] + "总次数==" + sectionTime[jiebao] + "jjj==" + jiebao);
                                    single_tlv_message.tlv_app_ctrl_data_t.ByReference ctrl_data = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                                    final single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg = new
                                            single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                                    ctrl_data.motor_x_pos_ref = (short) xArr[jiebao];
                                    ctrl_data.motor_y_pos_ref = (short) yArr[jiebao];
                                    ctrl_data.motor_z_pos_ref = (short) zArr[jiebao];
                                    ctrl_data.setApp_action(0x0a);
                                    byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(msg, ctrl_data);
                                    if (mbluetoothLe != null) {
                                        mbluetoothLe.sendbyteArrayQueue(bytes);
                                        // Each step waits 100 ms, so a section of n steps takes
                                        // about n / 10 s plus the send time.
                                        SystemClock.sleep(100);

                                        //最后一段的最后一步：发送停止跟随指令(app_action:0x0b)，并结束录像
                                        if (jiebao == countABC - 2 && bushu == ((int) sectionTime[jiebao] - 1) && !Thread.currentThread().isInterrupted()) {
                                            single_tlv_message.tlv_app_ctrl_data_t.ByReference motion_motor_ctrl_data1 = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                                            single_tlv_frame.Single_Tlv_Message_Typedef.ByReference mm_msg1 = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                                            motion_motor_ctrl_data1.motor_x_pos_ref = 0;
                                            motion_motor_ctrl_data1.motor_y_pos_ref = 0;
                                            motion_motor_ctrl_data1.motor_z_pos_ref = 0;
                                            motion_motor_ctrl_data1.setApp_action(0x0b);
                                            byte[] bytes1 = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(mm_msg1,
                                                    motion_motor_ctrl_data1);
                                            mbluetoothLe.sendbyteArrayQueue(bytes1);
                                            // The stop message with arg1 = 1 makes changeUI call
                                            // controlShoot on the main thread, which interrupts
                                            // this thread and stops the recording through
                                            // stopRecord.
                                            Message message = mHandler.obtainMessage();
                                            message.what = STOP_DYNAMIC_LAPSE_TIME;
                                            message.arg1 = 1;
                                            mHandler.sendMessage(message);
                                        }

                                    }
                                }

                            }
                        }
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                };
                Dynamicthread = new Thread(thread1);
                Dynamicthread.start();
            }
        }


    }

    /**
     * Same formula and formatting as compoundStaticLapseTimeshow, for the dynamic timings; the
     * result is kept in dynamicCommountTime for the start check in clickStartDynamicLapse.
     * Example: 100 min at 1 s gives 6000 / 30 = 200 s, shown as 00:03:20.
     */
    private void Dynamiccompoundtimeshow(TextView mdynamic_compoundvideo_time) {//延时合成时间
        dynamicCommountTime = (int) (DynamicTotalTNS * 60 / DynamicIntervalTNS / 30);
        //小于60秒
        if (dynamicCommountTime >= 0 && dynamicCommountTime < 60) {
            if (dynamicCommountTime < 10) {
                mdynamic_compoundvideo_time.setText("00:00:0" + dynamicCommountTime);
            } else {
                mdynamic_compoundvideo_time.setText("00:00:" + dynamicCommountTime);
            }
        } else if (dynamicCommountTime >= 60 && dynamicCommountTime < 3600) {//小于一小时
            int mDynamicSecond = dynamicCommountTime % 60;
            int mDyanamicMinute = dynamicCommountTime / 60;
            if (mDyanamicMinute < 10) {
                if (mDynamicSecond < 10) {
                    mdynamic_compoundvideo_time.setText("00:0" + mDyanamicMinute + ":0" + mDynamicSecond);
                } else {
                    mdynamic_compoundvideo_time.setText("00:0" + mDyanamicMinute + ":" + mDynamicSecond);
                }
            } else {
                if (mDynamicSecond < 10) {
                    mdynamic_compoundvideo_time.setText("00:" + mDyanamicMinute + ":0" + mDynamicSecond);
                } else {
                    mdynamic_compoundvideo_time.setText("00:" + mDyanamicMinute + ":" + mDynamicSecond);
                }
            }
        } else if (dynamicCommountTime >= 3600 && dynamicCommountTime < 3600 * 24) {//小时,分钟和秒
            showToast(getString(R.string.unknown_problem));
        } else {//其他
            showToast(getString(R.string.unknown_problem));
        }
    }

    //向云台请求主板信息
    private void requestBoardInfo(byte b) {
        // Encodes an obtain-info request for the given address and queues it; the reply comes back
        // to changeUI as msgid 23.
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference msg = new
                single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_obtain_info_t.ByReference ch = new
                single_tlv_message.tlv_obtain_info_t.ByReference();
        ch.addr = b;//主板
        byte[] bytes = MobileCmdPack.Tlv_Obtain_Info_Msg_Encode(msg, ch);
        mbluetoothLe.sendbyteArrayQueue(bytes);
    }

    /**
     * 蓝牙连接的广播接收器
     */
    public class BleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only disconnect and service discovery change any state. A disconnect clears
            // isConnected, which also stops a running dynamic walk and blocks trim changes.
            // Discovery marks the link connected when the saved connection_state flag is true.
            switch (intent.getAction()) {
                case "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTING"://正在连接
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTED":

                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTING":

                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    isConnected = false;
                    cameraGimbalBluetoothImg.setImageDrawable
                            (getResources().getDrawable(R.drawable.camera_bluetooth_disconnect));
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                    loadingIndicator.setVisibility(View.INVISIBLE);
                    cameraGimbalBluetoothImg.setVisibility(View.VISIBLE);
                    if (popupWindowManager.blePopupwindow != null && popupWindowManager.blePopupwindow.isShowing()) {
                        popupWindowManager.blePopupwindow.dismiss();
                    }
                    if (UtilsWF.getConstantBoolean(ShootActivity.this, "connection_state")) {
                        isConnected = true;
                        cameraGimbalBluetoothImg.setImageDrawable(getResources().getDrawable(
                                R.drawable.camera_bluetooth_connected));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 云台数据的广播接收器，逐字节解析收到的数据帧
     */
    public class MsgReceiver extends BroadcastReceiver {
        /**
         * The parse status and message buffers are fields, so the native parser's progress on a
         * frame split across broadcasts carries over to the next broadcast.
         */
        single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference parsing_status = new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Data arriving outside the onResume to onStop window is dropped before the parser
            // sees it.
            if (!canReceiveBroadcast) {
                return;
            }
            // Each of the first five accepted broadcasts schedules a board-info request 100 ms
            // later; the ack fills GimbalProductManager's check bytes through changeUI.
            if (checkGimbalPatternCount < 5) {
                checkGimbalPatternCount += 1;//请求云台信息的次数
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestBoardInfo((byte) 0x01);
                    }
                }, 100);
            }
            final byte[] b = intent.getByteArrayExtra("com.weifeng.bluetooth.le.EXTRA_DATA");
            for (int i = 0; i < b.length; i++) {
                // Bytes are passed one at a time as unsigned values 0..255, and the native parser
                // keeps its progress in parsing_status.
                short frame_byte = (short) (b[i] & 0xff);
                CLibrary.INSTANCE.Single_Tlv_Parse_Char(frame_byte, parsing_status, message_typedef);
                if (parsing_status.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS) {
                    byte msgid = message_typedef.msgid;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated for this screen, which must contain every view bound or looked up by id
        // in this class.
        return R.layout.activity_shoot;
    }

    /**
     * Weak bridge from BluetoothLeDatasReceiver to the TLV overload of changeUI; once the activity
     * is collected, messages are dropped.
     */
    public static class StaticCamCmdReceiverListener implements BluetoothLeDatasReceiver.MobileCmdReceiverListener {
        private WeakReference<ShootActivity> ref;

        StaticCamCmdReceiverListener(ShootActivity activity) {
            ref = new WeakReference<ShootActivity>(activity);

        }

        @Override
        public void onMobileCmdReceived(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef) {
            final ShootActivity activity = ref.get();
            if (activity != null) {
                activity.changeUI(message_typedef);
            }
        }
    }

    // 新手引导
    private void showNewGuide() {
        // Walks the user through four highlighted controls with one guide view: settings, gimbal
        // settings, gimbal control and Bluetooth. cnt is a one-element array so that the listener
        // can count dismissals. The seen flag is saved when the Bluetooth step is shown, so the
        // tour does not appear on later visits.
        final int[] cnt = {0};

        UserGuideView userGuideView = (UserGuideView) findViewById(R.id.guide_view_shoot);
        userGuideView.setTouchOutsideDismiss(true);
        final View tipTextView = LayoutInflater.from(this).inflate(R.layout.guide_custom_tipview, null);
        final TextView guideContent = (TextView) tipTextView.findViewById(R.id.guide_content);
        guideContent.setText(getString(R.string.guide_camera_function));
        userGuideView.setShowArrow(false);
        userGuideView.setMargin(10);
        userGuideView.setTipView(tipTextView, 600, 400);
        userGuideView.setHightLightView(cameraSettingFunctionImg);
        userGuideView.setOnDismissListener(new UserGuideView.OnDismissListener() {
            @Override
            public void onDismiss(UserGuideView userGuideView) {
                if (cnt[0] == 0) {
                    guideContent.setText(getString(R.string.guide_gimbal_setting));
                    userGuideView.setTipView(tipTextView, 600, 580);
                    userGuideView.setHightLightView(cameraGimbalSettingsImg);
                } else if (cnt[0] == 1) {
                    guideContent.setText(getString(R.string.guide_gimbal_control));
                    userGuideView.setTipView(tipTextView, 600, 580);
                    userGuideView.setHightLightView(cameraGimbalControllerImg);

                } else if (cnt[0] == 2) {
                    guideContent.setText(getString(R.string.guide_gimbal_bluetooth));
                    userGuideView.setTipView(tipTextView, 600, 400);
                    userGuideView.setHightLightView(cameraGimbalBluetoothImg);
                    UtilsWF.saveConstantBoolean(ShootActivity.this, "guide_new_shoot", true);
                }
                cnt[0]++;
            }
        });
    }
}
