/*
 * Runs the camera screen for a gimbal. It switches between photo, video, static time-lapse and
 * dynamic (keyframe) time-lapse, drives CameraContainer for preview, capture and recording, and
 * talks to the gimbal through BluetoothLeSender using TLV frames built by MobileCmdPack. Gimbal
 * data arrives as broadcasts that MsgReceiver parses byte by byte. It updates battery, power mode
 * and view mode, captures keyframe angles, and triggers shots or zoom; BleReceiver tracks the
 * connection. The main-thread Handler is where background work meets the UI: the countdown thread,
 * the dynamic time-lapse stepping thread and the face-detection listener all post to it. The mode
 * flags set by the tab bar decide what the shutter does in controlShoot. Settings popups are
 * rebuilt on each opening, and their views are kept in fields so the orientation listener can
 * rotate them.
 */
package com.belsavex.weifeng.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.belsavex.weifeng.bluetoothle.clibrary.CLibrary;
import com.belsavex.weifeng.bluetoothle.clibrary.WFParameters;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_message;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeSender;
import com.belsavex.weifeng.bluetoothle.msghandler.MobileCmdPack;
import com.belsavex.weifeng.gimbals.Wi310Gimbal;
import com.belsavex.weifeng.manager.PopupWindowManager;
import com.belsavex.weifeng.utils.DisplayUtils;
import com.belsavex.weifeng.utils.Lapse_DynamicTimeUtils;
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
import com.quamemex.utils.BitmapUtils;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements TakePictureListener, so CameraContainer calls onTakePictureEnd and onAnimtionEnd
 * after a capture. Clicks on the bound toolbar views arrive through onViewClicked; the onClick
 * from View.OnClickListener has no cases.
 */
public class CameraWFActivity extends BaseActivity implements View.OnClickListener, CameraContainer.TakePictureListener {

    /**
     * Message code for the shot countdown. arg1 carries the seconds left to show, and 0 means take
     * the picture now; both the countdown thread and the no-delay path in shootting send it.
     */
    public static final int DELAYTIMETAG_MSG = 123;
    /**
     * Handled in mHandler by calling clickStartRecord, which toggles recording on or off depending
     * on the container's state.
     */
    private static final int FINISHDYNAMICLAPSE_MSG = 15;
    /**
     * Sent by the dynamic time-lapse stepping thread after its final step, with arg1 = 1. The
     * handler then calls controlShoot, which finds a running recording in dynamic mode and stops
     * it.
     */
    private static final int STOP_DYNAMIC_LAPSE_TIME = 12;
    /**
     * Looked up with findViewById in onCreate rather than bound. It is hidden there and hidden
     * again when BLE services are discovered.
     */
    public AVLoadingIndicatorView loadingIndicator;
    public static final String TAG = "CameraWFActivity";
    @Bind(R.id.camera_main_layout_fl)
    View mainView;
    @Bind(R.id.camera_parent_layout)
    RelativeLayout mCameraParent;
    @Bind(R.id.camera_switch_mode_ll)
    LinearLayout cameraSwitchModell;
    @Bind(R.id.camera_back_home_img)
    RotateImageView cameraBackHomeImg;
    @Bind(R.id.camera_container)
    CameraContainer cameraContainer;
    @Bind(R.id.camera_switch_mode_stvg)
    ScrollTabViewGroup cameraSwitchModeStvg;
    @Bind(R.id.camera_setting_function_img)
    RotateImageView cameraSettingFunctionImg;
    @Bind(R.id.camera_gimbal_settings_img)
    RotateImageView cameraGimbalSettingsImg;
    @Bind(R.id.camera_image_quality_img)
    RotateImageView cameraImageQualityImg;
    @Bind(R.id.camera_camera_param_img)
    RotateImageView cameraCameraParamImg;
    @Bind(R.id.camera_gimbal_bluetooth_img)
    public RotateImageView cameraGimbalBluetoothImg;
    @Bind(R.id.camera_gimbal_controller_img)
    RotateImageView cameraGimbalControllerImg;
    @Bind(R.id.camera_gimbal_battery_img)
    RotateImageView cameraGimbalBatteryImg;
    @Bind(R.id.camera_switch_camera_img)
    RotateImageView cameraSwitchCameraImg;
    @Bind(R.id.camera_handler_shoot_img)
    ImageButton cameraHandlerShootImg;
    @Bind(R.id.camera_btn_thumbnail)
    CircleImageView cameraBtnThumbnail;
    @Bind(R.id.camera_faceViews)
    FaceView cameraFaceViews;
    @Bind(R.id.camera_grid_slashview)
    SlashLineCameraView cameraGridSlashView;
    @Bind(R.id.camera_gridding_switch_rel)
    RelativeLayout cameraGriddingSwitchRel;
    @Bind(R.id.camera_temp_anim_tiv)
    TempImageView cameraTempAnimTiv;
    @Bind(R.id.camera_header_bar_id)
    View cameraHeaderBar;
    @Bind(R.id.camera_bottom_bar)
    View cameraBottomBar;
    /**
     * Shared sender obtained in onCreate. Every gimbal command in this class is queued through
     * sendbyteArrayQueue on it: from the main thread, from the face-tracking timer thread and from
     * the time-lapse worker threads.
     */
    public BluetoothLeSender mbluetoothLe;
    @Bind(R.id.camera_focus_img)
    FocusImageView cameraFocusImg;
    @Bind(R.id.camera_gridding_scratchablelatex)
    RelativeLayout cameraGriddingScratchablelatex;
    @Bind(R.id.recording_time)
    Chronometer recordingTime;
    /**
     * Entries of the shot and video settings popups. They stay null until the matching popup is
     * first opened and then keep pointing at the most recent popup's views, so controlRotationView
     * can rotate whichever ones exist.
     */
    private RelativeLayout resetFunctionRel;
    private RelativeLayout flashFunctionRel;
    private RelativeLayout gridSwitchFunctionRel;
    private RelativeLayout faceDetectFunctionRel;
    private RelativeLayout shootDelayFunctionRel;
    private RelativeLayout resetFunctionVideoRel;
    private RelativeLayout flashFunctionVideoRel;
    private RelativeLayout faceDetectFunctionVideoRel;
    private RelativeLayout gridSwitchFunction;
    private RelativeLayout flashFunction;
    private RelativeLayout shootDelayFunction;
    private RelativeLayout faceDetectFunction;
    private RelativeLayout flashFunctionVideo;
    private RelativeLayout faceDetectFunctionVideo;
    @Bind(R.id.delaytime_daojishi)
    TextView mDelaytimeDJS;
    @Bind(R.id.dynamic_lapse_time_mode_stv)
    ScrollTabView dynamicLapseTimeModeStv;
    @Bind(R.id.static_lapse_time_mode_stv)
    ScrollTabView staticLapseTimeModeStv;
    @Bind(R.id.take_photo_stv)
    ScrollTabView takePhotoStv;
    @Bind(R.id.record_audio_stv)
    ScrollTabView recordAudioStv;
    private PopupWindow mCameraFunctionPop;
    PopupWindow mCameraFunctionVideoPop;
    private PopupWindow lapse_time_popWindow;
    private PopupWindow mDynamicpopWindow;
    private RecyclerView mRecyIntervalTime;
    private RecyclerView mRecyTotalTime;
    private TextView mCompoundTime;
    /**
     * Relative save folder. initEnter hands it to CameraContainer, and initThumbnail uses it to
     * find the newest image or video.
     */
    private String mSaveRoot;
    /**
     * Screen size in pixels, filled in initEnter. Both time-lapse popups take their size and
     * position from it, so they must not be opened before initEnter runs.
     */
    public Point point;
    /**
     * Worker that keeps sending the first keyframe while the gimbal moves towards it.
     * clickStartDynamicLapse creates it; it is interrupted by MsgReceiver on arrival and again in
     * startLapseTime.
     */
    Thread thread;
    private View vBlueTconnePopw;
    /**
     * Capture rate passed to Recording. For time-lapse it is 1 / interval, so an interval of 0.5 s
     * gives 2.0 and 5 s gives 0.2. Slow motion sets 120. Normal recording ignores it and passes
     * 0.0.
     */
    private double mRate = 0.0;
    /**
     * Timer that sends face-tracking frames every 200 ms. startGoogleDetect replaces it and
     * stopGoogleDetect cancels it.
     */
    private Timer faceTrackTimer;
    /**
     * The user's face-detection choice from the settings popups. isStartFaceDetection, below it,
     * records whether detection is actually running on the camera; startGoogleDetect and
     * stopGoogleDetect set it.
     */
    private boolean controlFaceDetection = false;
    private boolean isStartFaceDetection = false;
    boolean isSendState = true;
    private PopupWindowManager popupWindowManager;
    private BleReceiver mBleReceiver;
    private MsgReceiver msgReceiver;
    /**
     * Remembered settings used to pre-check the popup radio buttons. Face: 1 off, 2 on. Shot
     * flash: 1 off, 2 on, 3 auto. Video flash: 1 off, 2 torch. Grid: 1 none, 2 center, 3
     * JiuGongGe, 4 mix.
     */
    private int CAMERA_FACE_SHOOT_MODE = 1;
    private int CAMERA_FLASH_SHOOT_MODE = 1;
    private int CAMERA_FLASH_VIDEO_MODE = 1;
    private int CAMERA_GRID_SHOOT_MODE = 1;
    /**
     * Shot countdown in milliseconds. The delay radio buttons set only 0, 3000, 5000 or 10000, and
     * shootting divides it by 1000 to get the seconds shown.
     */
    private int mDelayTime = 0;
    /**
     * Chronometer base and wall-clock entry time, read together in initEnter. Recording uses the
     * pair to compute the base that starts the on-screen timer.
     */
    private long mChronometerBase = 0L;
    private long mEnterTime = 0L;
    private long mStartRecordTime = 0L;
    /**
     * Static time-lapse interval in seconds and total duration in minutes, taken from the first
     * visible item of each scrolling list. The defaults match the first entries of those lists.
     */
    double IntervalTNS = 0.5;
    double TotalTNM = 1.0;
    /**
     * The same pair for dynamic time-lapse. showDynamicLapseTime and stopRecord reset it. The
     * total is in minutes, as its list's toast shows.
     */
    private double DynamicIntervalTNS = 0.5;
    private double DynamicTotalTNS = 1.0;
    /**
     * True from onResume until onStop. While it is false, MsgReceiver drops every data broadcast,
     * so gimbal commands such as remote shoot are ignored in the background.
     */
    private boolean canReceiveBroadcast = false;
    /**
     * Created with the no-argument constructor during activity construction on the main thread, so
     * every message and posted runnable runs on the UI looper. Background threads and the face
     * listener send here whenever they need to touch views.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case STOP_DYNAMIC_LAPSE_TIME:
                    // arg1 is 1 only when the stepping thread finishes its last step. controlShoot
                    // then sees dynamic mode with a running recording and stops it.
                    if (msg.arg1 == 1) {
                        controlShoot();
                    }
                    int tell = msg.arg1;
                    break;
                case FINISHDYNAMICLAPSE_MSG:
                    clickStartRecord();
                    break;
                // Face arrays posted by GoogleDetectListenerImpl. They are processed only while
                // the user has detection enabled and it is actually running.
                case GoogleDetectListenerImpl.FACE_DETECT_MSG:
                    if (isStartFaceDetection && controlFaceDetection) {
                        Camera.Face[] faces = (Camera.Face[]) msg.obj;
                        cameraFaceViews.setFaces(faces);
                        // getFaceLocation returns two values, x and y, as the log line shows. They
                        // become the yaw and pitch corrections below.
                        float[] floats = cameraFaceViews.getFaceLocation();
                        LogUtils.e(TAG, "收到人脸识别的信息x坐标===" + floats[0] + "y坐标===" + floats[1]);
                        short motorXpos;
                        short motorYpos;
                        boolean sendFlag;
                        // Both branches double and negate X. Y is negated only when getCameraFace
                        // is true, so the two cameras push the pitch correction in opposite
                        // directions. Example with the other camera: floats {-20, 20} give
                        // motorXpos 40 and motorYpos 40; with oldHor and oldVer at 0, both exceed
                        // 30 and the values are kept.
                        if (cameraContainer.getCameraFace()) {
                            cameraFaceViews.setOrientation(90);
                            {
                                motorXpos = (short) (floats[0] * (-1.0f) * 2f);
                                motorYpos = (short) (floats[1] * (-1.0f) * 2f);
                                // Both axes must move more than 30 from oldHor and oldVer. If
                                // either stays within 30, zeros are stored instead, so small
                                // offsets produce a zero correction. Example: {40, -20} fails on Y
                                // and sends 0, 0.
                                if (Math.abs(motorXpos - oldHor) > 30 && Math.abs(motorYpos - oldVer) > 30) {
                                    sendFlag = true;
                                } else {
                                    sendFlag = false;
                                }
                            }

                        } else {
                            cameraFaceViews.setOrientation(90);
                            {
                                motorXpos = (short) (floats[0] * (-1.0f) * 2f);
                                motorYpos = (short) (floats[1] * (+1.0f) * 2f);
                                if (Math.abs(motorXpos - oldHor) > 30 && Math.abs(motorYpos - oldVer) > 30) {
                                    sendFlag = true;
                                } else {
                                    sendFlag = false;
                                }
                            }
                        }
                        // Marks a fresh sample for the tracking timer in startGoogleDetect, which
                        // sends it once, clears this flag and zeroes motorXzhou and motorYzhou.
                        cansendFacePos = true;
                        if (sendFlag){
                            motorXzhou = motorXpos;
                            motorYzhou = motorYpos;
                            LogUtils.w(TAG,"motorXzhou=="+motorXzhou+"motorYzhou=="+motorYzhou);
                        }else {
                            motorXzhou = 0;
                            motorYzhou = 0;
                        }
                    }
                    break;
                case DELAYTIMETAG_MSG:

                    // Each tick shows the remaining seconds. When arg1 reaches 0, it takes the
                    // picture, hides the digit and clears the countdown flags so shootting can
                    // start another countdown. Exceptions from takePicture are only logged.
                    mDelaytimeDJS.setVisibility(View.VISIBLE);
                    int showtime = msg.arg1;
                    LogUtils.i(TAG, "showtime======" + showtime);
                    mDelaytimeDJS.setText("" + showtime);

                    if (showtime == 0) {
                        try {
                            cameraContainer.takePicture(CameraWFActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The countdown thread set stopDelayThread to true just before sending 0.
                        // Resetting it here lets the next countdown loop run.
                        stopDelayThread = false;
                        mDelaytimeDJS.setVisibility(View.GONE);
                        inCountDownState = false;
                    }

                    break;
            }
        }
    };

    public WFParameters wfParameters;

    private String mFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;

    /**
     * Order matters. The full-screen window feature is requested before super.onCreate, because
     * requestWindowFeature must come before the content view is set. Everything after relies on
     * the layout and bound views being ready once super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (UtilsWF.getConstantBoolean(this, "hasnotchinscreen")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.ble_loading_indicator);
        loadingIndicator.setVisibility(View.INVISIBLE);
        // Created here but only enabled in onResume and disabled in onStop, so rotation follows
        // the visible lifetime.
        orienListener = new ShootActivityOrienListener(this);
        mbluetoothLe = BluetoothLeSender.getInstance(this);
        // Given cameraContainer and mCameraParent so the camera-parameter and BLE popups it opens
        // can reach the camera and anchor themselves. Its cameraParamPopwindow and blePopupwindow
        // fields are read later by this class.
        popupWindowManager = new PopupWindowManager(this, cameraContainer, mCameraParent);
        wfParameters = WFParameters.getInstance(this);
        initBroadcast();
        // The reconnect waits 200 ms and runs only when the saved connection_state preference is
        // true. onDestroy uses the same preference to decide whether to disconnect.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UtilsWF.getConstantBoolean(CameraWFActivity.this, "connection_state")) {
                    mbluetoothLe.connectToBLE();
                }
            }
        }, 200);


        initEnter();


    }

    /**
     * Registers the data receiver and the connection receiver, each in its own try, so a failure
     * with one still lets the other register. Both are registered without a handler, so their
     * onReceive runs on the main thread; onDestroy unregisters both.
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
            IntentFilter bleFilter = new IntentFilter();
            bleFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_CONNECTING");
            bleFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_CONNECTED");
            bleFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTING");
            bleFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTED");
            bleFilter.addAction("com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
            registerReceiver(mBleReceiver, bleFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the user guide on first use, records screen size, sets the save folder and focus mode,
     * picks an initial resolution and wires the mode tab bar. The chosen picture size is applied
     * one second later.
     */
    private void initEnter() {
        boolean hasUserGuide = UtilsWF.getConstantBoolean(this, "guide_new_shoot");
        if (!hasUserGuide) {
            showNewGuide();
        }

        WindowManager wm = this.getWindowManager();
        point = new Point();
        wm.getDefaultDisplay().getSize(point);
        mSaveRoot = "DCIM/WF";
        cameraContainer.setRootPath(mSaveRoot);
        cameraContainer.setFocusMode(mFocusMode);

        initResolution();
        recordingTime.setVisibility(View.GONE);
        // The chronometer stays hidden and stopped until Recording shows it. Its base and the
        // entry time are captured one after the other so the offset between them stays small.
        mChronometerBase = recordingTime.getBase();
        mEnterTime = SystemClock.elapsedRealtime();
        recordingTime.stop();


        // Every flag is cleared first, so after a tab change exactly one mode flag is set, or none
        // for an unknown tab. The three recording tabs use continuous-video focus and RECODRD_MODE
        // and set inIsRecord; the photo tab uses continuous-picture focus and TAKE_PIC_MODE.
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
                    case R.id.dynamic_lapse_time_mode_stv:
                        mFocusMode = "continuous-video";
                        cameraContainer.setFocusMode(mFocusMode);
                        cameraContainer.setCameraMode(CameraView.CameraMode.RECODRD_MODE);
                        inDynamicCameraMode = true;
                        inIsRecord = true;
                        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_time_lapse_n);
                        // Opening dynamic mode immediately shows the keyframe setup popup; static
                        // mode does the same with its own popup below.
                        showDynamicLapseTime();
                        break;
                    case R.id.static_lapse_time_mode_stv:
                        mFocusMode = "continuous-video";
                        cameraContainer.setFocusMode(mFocusMode);
                        cameraContainer.setCameraMode(CameraView.CameraMode.RECODRD_MODE);
                        inStaticCameraMode = true;
                        inIsRecord = true;
                        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_time_lapse_n);

                        showStaticTimeLapse();
                        break;
                    case R.id.record_audio_stv:
                        mFocusMode = "continuous-video";
                        cameraContainer.setFocusMode(mFocusMode);
                        cameraContainer.setCameraMode(CameraView.CameraMode.RECODRD_MODE);
                        inNormalRecordCameraMode = true;
                        inIsRecord = true;
                        cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_n);
                        break;
                    case R.id.take_photo_stv:
                        mFocusMode = "continuous-picture";
                        cameraContainer.setFocusMode(mFocusMode);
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

        // After one second, the picture size is taken from the index CameraContainer reports,
        // which replaces the index initResolution chose. Detection is restarted if it was already
        // running. Any exception, such as an index out of range, is logged and swallowed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Camera.Size> sizes = cameraContainer.getSupportedPicktureSizes();
                    if (sizes != null && sizes.size() > 0) {
                        positionChecked = cameraContainer.getPositionChecked();
                        Camera.Size size = sizes.get(positionChecked);
                        cameraContainer.setPictureSize(size);
                    }
                    if (isStartFaceDetection) {
                        startGoogleDetect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    /**
     * Picks the first supported picture size whose width lies between 1920 and 2048 inclusive, in
     * the order the list is returned. With no match or no sizes, positionChecked keeps its value.
     * Example: widths {4000, 2048, 1920} select index 1.
     */
    private void initResolution() {
        List<Camera.Size> sizes = cameraContainer.getSupportedPicktureSizes();
        if (sizes != null && sizes.size() > 0) {
            int size = sizes.size();
            for (int i = 0; i < size; i++) {
                int width = sizes.get(i).width;
                if (width >= 1920 && width <= 2048) {
                    positionChecked = i;
                    return;
                }
            }
        }
    }

    /**
     * Re-enables orientation tracking and broadcast handling, which onStop turned off. The
     * thumbnail reload is deferred 100 ms so it runs after the resume work.
     */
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

    }

    /**
     * Face detection is restarted one second after start, only when the user had it on.
     * CameraContainer receives its own onStart.
     */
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
     * Shows the first .jpg in the save folder, in the order FileOperateUtil returns. Only when
     * there is no .jpg does it try a frame from the first .mp4. With neither, or with a video
     * whose frame cannot be read, the thumbnail is cleared. A .jpg that fails to decode leaves the
     * previous image.
     */
    private void initThumbnail() {
        List<File> files = FileOperateUtil.listFiles(FileOperateUtil.getFolderPath(this, 1, mSaveRoot), ".jpg");
        if (files != null && files.size() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(files.get(0).getAbsolutePath());
            if (bitmap != null) {
                cameraBtnThumbnail.setImageBitmap(bitmap);
            }
        } else {
            files = FileOperateUtil.listFiles(FileOperateUtil.getFolderPath(this, 1, mSaveRoot), ".mp4");
            if (files != null && files.size() > 0) {
                Bitmap bitmap = BitmapUtils.getVideoThumbnail(cameraContainer, files.get(0).getAbsolutePath());
                if (bitmap != null) {
                    cameraBtnThumbnail.setImageBitmap(bitmap);
                    return;
                }
            }
            cameraBtnThumbnail.setImageBitmap(null);
        }
    }

    /**
     * Cancels any countdown, because the countdown thread breaks when inCountDownState is false.
     * It then blocks broadcasts, stops the container and orientation tracking, and ends a running
     * recording through stopRecord.
     */
    @Override
    protected void onStop() {
        super.onStop();
        inCountDownState = false;
        mDelaytimeDJS.setVisibility(View.GONE);
        canReceiveBroadcast = false;
        if (cameraContainer != null) {
            cameraContainer.onStop();
        }
        orienListener.disable();
        if (this.cameraContainer.isRecording()) {
            stopRecord();
        }
    }

    /**
     * Stops tracking first, so its stop commands are queued before the disconnect. It then pauses
     * the main thread for 200 ms, unregisters both receivers and drops pending handler work. The
     * BLE disconnect happens only when the connection_state preference is true.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controlFaceDetection) {
            stopGoogleDetect();
        }
        SystemClock.sleep(200);
        unregisterReceiver(msgReceiver);
        unregisterReceiver(mBleReceiver);
        // Removes every pending runnable and message, such as the delayed detection restarts and
        // button re-enables, so none of them runs against destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        cameraContainer.stopOrienListener();
        orienListener = null;
        if (UtilsWF.getConstantBoolean(this, "connection_state")) {
            mbluetoothLe.disconnectToBle();
        }


    }

    /**
     * Undoes Recording and both time-lapse setups. It restores the tab bar and the header and
     * bottom bars, stops the recorder, clears the captured keyframes and dynamic settings, and
     * ends the static timer thread. Callers include the shutter, the back-press dialog, onStop and
     * clickStartRecord.
     */
    private void stopRecord() {
        this.cameraSwitchModeStvg.setEnabled(true);
        this.cameraHeaderBar.setVisibility(View.VISIBLE);
        this.cameraBottomBar.setVisibility(View.VISIBLE);
        this.cameraContainer.stopRecord(this);
        mFocusMode = "continuous-video";
        cameraContainer.setFocusMode(mFocusMode);
        abcde = null;
        // A fresh keyframe list with countABC at 0 keeps the invariant abcde.size() == countABC
        // that clickStartDynamicLapse and startLapseTime check.
        abcde = new ArrayList<>();
        countABC = 0;
        DynamicIntervalTNS = 0.5;
        DynamicTotalTNS = 1;


        // The static timer thread polls this flag every 100 ms and returns when it is set; the
        // interrupt and null reference follow, so a later start creates a new thread.
        closeStaticLapseTime = true;
        if (staticLapseTimeThread != null) {
            staticLapseTimeThread.interrupt();
            staticLapseTimeThread = null;
        }
        this.cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_n);
        this.recordingTime.stop();
        this.recordingTime.setVisibility(View.GONE);
        // For the back camera in a recording mode, the video flash is applied again: torch stays
        // torch, and any other mode becomes OFF. The front camera is left alone.
        if (cameraContainer.getFlashMode_video() == CameraView.FlashModes.TORCH) {
            if (inIsRecord && !cameraContainer.getCameraFace()) {
                cameraContainer.setFlashMode_video(CameraView.FlashModes.TORCH);
            }
        } else {
            if (inIsRecord && !cameraContainer.getCameraFace()) {
                cameraContainer.setFlashMode_video(CameraView.FlashModes.OFF);
            }
        }
        // Detection is restarted after the recorder stops, if the user has it enabled.
        if (controlFaceDetection){
            startGoogleDetect();
        }
    }

    @Override
    public void onBackPressed() {
        if (cameraContainer.isRecording()) {
            // While recording, back asks for confirmation and finishes only when the user
            // confirms; otherwise it behaves as usual.
            stopRecordTips(true);
        } else {
            super.onBackPressed();
        }
    }

    NormalAlertDialog dialog3;

    private void stopRecordTips(final boolean isFinish) {
        // Builds the stop-recording dialog on each call. Confirming stops the recording and, when
        // isFinish is true, closes the activity. Either button dismisses the dialog and clears
        // dialog3.
        dialog3 = new NormalAlertDialog.Builder(this)
                .setHeight(0.23f)
                .setWidth(0.65f)
                .setTitleVisible(true)
                .setTitleText(getString(R.string.stop_record)).setTitleTextColor(R.color.black)
                .setContentText(getString(R.string.whether_exit_record)+"?").setContentTextColor(R.color.black)
                .setLeftButtonText(getString(R.string.cancel)).setLeftButtonTextColor(R.color.black)
                .setRightButtonText(getString(R.string.ok)).setRightButtonTextColor(R.color.black)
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


    public void openCameraAlbum() {
        // The album opens only when the read-storage request succeeds. When requestPermissions
        // returns false, the call ends here.
        if (!UtilsWF.requestPermissions(CameraWFActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.sd_card_permission)))
            return;
        Intent intent = new Intent(this, AlbumActivity.class);
        startActivity(intent);
    }

    /**
     * Single handler for the header, bottom-bar and shutter views listed in the annotation. The
     * settings button opens the video or the shot settings, depending on inIsRecord.
     */
    @OnClick({2131296351, 2131296397, 2131296349, 2131296415, 2131296399, 2131296352, 2131296381, 2131296422,
            2131296383, 2131296382, 2131296396, 2131296407})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.camera_back_home_img:
                finish();
                break;
            case R.id.camera_setting_function_img:
                if (inIsRecord) {
                    showCameraVideoFunction();
                } else {
                    showCameraShootFunction();
                }
                break;
            case R.id.camera_image_quality_img:
                showCameraResolution(cameraImageQualityImg);
                break;
            case R.id.camera_camera_param_img:
                popupWindowManager.showCameraParamSettings(cameraCameraParamImg);
                break;
            case R.id.camera_gimbal_bluetooth_img:
                // The BLE connect popup opens only once location permission is granted, as Android
                // requires for BLE scanning. The returned view is kept so controlRotationView can
                // rotate it.
                if (UtilsWF.requestPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, getString(R.string.location_permission))) {
                    vBlueTconnePopw = popupWindowManager.showBluetoothConnect(isConnected);
                }
                break;
            case R.id.camera_gimbal_controller_img:
                startActivity(new Intent(this, GimbalControllerActivity.class));
                break;
            case R.id.camera_gimbal_settings_img:
                showGimbalSettingsPop();
                break;
            case R.id.camera_switch_camera_img:
                switchFront2BackCamera();
                break;
            case R.id.camera_handler_shoot_img:
                controlShoot();
                break;
            case R.id.camera_btn_thumbnail:
                openCameraAlbum();
                break;
            default:
                break;
        }

    }

    /**
     * Shared entry for the on-screen shutter, the gimbal's shoot command and the stepping thread's
     * finish message. Write-storage permission is needed first. In a recording mode with audio
     * permission, it starts or stops the active kind of recording; otherwise it takes a picture.
     * If audio is refused in a recording mode, the else branch runs, but the tab change has
     * cleared both picture flags, so nothing happens.
     */
    private void controlShoot() {
        if (canHandleShoot) {
            if (UtilsWF.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.sd_card_permission))) {

                // the audio permission is requested only while recording
                if (inIsRecord && UtilsWF.requestPermissions(this, Manifest.permission.RECORD_AUDIO,
                        getString(R.string.record_permission))) {

                    if (inDynamicCameraMode) {
                        if (!cameraContainer.isRecording()) {
                            // Dynamic time-lapse is refused while the gimbal reports view mode 1
                            // or 3, the value MsgReceiver keeps in mRunVerOrHorien.
                            if (mRunVerOrHorien == 3 || mRunVerOrHorien == 1) {
                                showToast(getString(R.string.only_horizontal_can_open_dynamiclapse));
                            } else {
                                clickStartDynamicLapse();
                            }
                        } else {
                            // Interrupting the stepping thread before stopRecord ends its position
                            // commands, because the thread checks isInterrupted on every step.
                            if (Dynamicthread != null && Dynamicthread.isAlive()) {
                                Dynamicthread.interrupt();
                            }
                            stopRecord();
                        }
                    }

                    // Static mode toggles: startStatiLapseTime begins recording and its timer, and
                    // a second press stops both through stopRecord.
                    if (inStaticCameraMode) {
                        if (!cameraContainer.isRecording()) {
                            startStatiLapseTime();
                        } else {
                            stopRecord();
                        }
                    }

                    if (inSlowMotionCameraMode) {
                        // Slow motion records at rate 120 through the same toggle. Normal
                        // recording also toggles, but Recording passes 0.0 for it.
                        mRate = 120;
                        LogUtils.e(TAG, "mRate==============" + mRate);
                        clickStartRecord();
                    }
                    if (inNormalRecordCameraMode) {
                        clickStartRecord();
                    }


                } else {
                    if (inTakePictureCameraMode) {
                        // Photos use the chosen countdown; long pictures always shoot at once.
                        shootting(mDelayTime);
                    }

                    if (inTakeLongPictureCameraMode) {
                        shootting(0);
                    }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The switch button stays disabled for 1.2 s, so repeated taps cannot queue several switches.
     * When detection is enabled, it is restarted 200 ms after the switch.
     */
    private void switchFront2BackCamera() {
        boolean switchMode = cameraContainer.getCameraFace();
        boolean tmpMode = inIsRecord;
        if (switchMode) {
        }
        cameraSwitchCameraImg.setClickable(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cameraSwitchCameraImg.setClickable(true);
            }
        }, 1200);
        cameraContainer.switchCamera();
        if (controlFaceDetection) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startGoogleDetect();
                }
            }, 200);
        }
    }

    /**
     * Builds the video settings popup fresh on each call: a function list with flash and
     * face-detect entries, each opening its own radio sub-panel, plus reset. The radio buttons are
     * checked from the stored mode fields before the listeners are attached, so building the popup
     * sends no camera commands.
     */
    private void showCameraVideoFunction() {
        // Setting -1 makes the next orientation event differ from the stored value, so the new
        // popup views are rotated to the current orientation.
        mOldOrientation = -1;
        View popView = LayoutInflater.from(this).inflate(R.layout.camera_function_video_list_poplayout, null);
        final LinearLayout functionListVideoLinear = (LinearLayout) popView.findViewById(R.id.camera_function_list_layout_video_linear);
        final LinearLayout flashVideoLinear = (LinearLayout) popView.findViewById(R.id.flash_layout_video_linear);
        final LinearLayout faceDetectVideoLinear = (LinearLayout) popView.findViewById(R.id.face_detect_layout_video_linear);
        faceDetectVideoCloseRb = (RadioButton) popView.findViewById(R.id.face_detect_close_video_rbc);
        faceDetectVideoOpenRb = (RadioButton) popView.findViewById(R.id.face_detect_open_video_rbc);
        flashNoVideoRb = (RadioButton) popView.findViewById(R.id.camera_flash_no_video_rbc);
        flashYesVideoRb = (RadioButton) popView.findViewById(R.id.camera_flash_torch_video_rbc);

        final ImageView flashFunctionVideoImg = (ImageView) popView.findViewById(R.id.camera_flash_video_img);
        final ImageView faceDetectFunctionVideoImg = (ImageView) popView.findViewById(R.id.camera_face_detect_video_img);
        final ImageView resetFunctionVideoImg = (ImageView) popView.findViewById(R.id.camera_reset_function_video_img);

        flashFunctionVideoRel = (RelativeLayout) popView.findViewById(R.id.camera_flash_video_rel);
        faceDetectFunctionVideoRel = (RelativeLayout) popView.findViewById(R.id.camera_face_detect_video_rel);
        resetFunctionVideoRel = (RelativeLayout) popView.findViewById(R.id.camera_reset_function_video_rel);

        final TextView flashFunctionVideoTv = (TextView) popView.findViewById(R.id.camera_flash_video_tv);
        final TextView faceDetectFunctionVideoTv = (TextView) popView.findViewById(R.id.camera_face_detect_video_tv);
        final TextView resetFunctionVideoTv = (TextView) popView.findViewById(R.id.camera_reset_function_video_tv);

        flashFunctionVideo = (RelativeLayout) popView.findViewById(R.id.camera_flash_function_video_rel);
        faceDetectFunctionVideo = (RelativeLayout) popView.findViewById(R.id.face_detect_function_video_rel);

        // The front camera gets no flash entry, which keeps the torch options out of reach there.
        boolean cameraFace = cameraContainer.getCameraFace();
        if (cameraFace) {
            flashFunctionVideoRel.setVisibility(View.GONE);
        }

        // The face-detect state shown here comes from CAMERA_FACE_SHOOT_MODE, which only the shot
        // popup updates.
        if (CAMERA_FACE_SHOOT_MODE == 1) {
            faceDetectVideoCloseRb.setChecked(true);
            faceDetectFunctionVideoTv.setText(getString(R.string.camera_close));
            faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else {

            faceDetectVideoOpenRb.setChecked(true);
            faceDetectFunctionVideoImg.setImageResource(R.drawable.camera_face_detect_open_p);
            faceDetectFunctionVideoTv.setText(getString(R.string.camera_open));
            faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }

        if (CAMERA_FLASH_VIDEO_MODE == 1) {
            flashNoVideoRb.setChecked(true);
            flashFunctionVideoTv.setText(getString(R.string.camera_close));
            flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else if (CAMERA_FLASH_VIDEO_MODE == 2) {
            flashYesVideoRb.setChecked(true);
            flashFunctionVideoImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
            flashFunctionVideoTv.setText(getString(R.string.camera_open));
            flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }

        // Each entry opens its sub-panel, and each sub-panel header returns to the function list.
        // showLinearVideoVisible hides all three panels and then shows one, so exactly one is
        // visible.
        View.OnClickListener functionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.camera_flash_video_rel:
                        showLinearVideoVisible(flashVideoLinear);
                        break;
                    case R.id.camera_face_detect_video_rel:
                        showLinearVideoVisible(faceDetectVideoLinear);
                        break;
                    case R.id.camera_reset_function_video_rel:
                        showResetCameraFunctioin(inIsRecord);
                        break;
                    case R.id.camera_flash_function_video_rel:
                    case R.id.face_detect_function_video_rel:
                        showLinearVideoVisible(functionListVideoLinear);
                        break;
                }
            }

            private void showLinearVideoVisible(LinearLayout linearLayout) {
                functionListVideoLinear.setVisibility(View.GONE);
                flashVideoLinear.setVisibility(View.GONE);
                faceDetectVideoLinear.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        };


        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switch (compoundButton.getId()) {
                    case R.id.camera_flash_no_video_rbc:
                        if (b) {
                            // setFlashMode_video reports whether the camera accepted the mode. On
                            // refusal, the radio is unchecked and the stored mode, icon and label
                            // stay as they were.
                            boolean setSuccess = cameraContainer.setFlashMode_video(CameraView.FlashModes.OFF);
                            if (!setSuccess) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashNoVideoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_VIDEO_MODE = 1;
                                flashFunctionVideoImg.setImageResource(R.drawable.camera_flash_switch_no_selector);
                                flashFunctionVideoTv.setText(getString(R.string.camera_close));
                                flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                            }
                        }
                        break;
                    case R.id.camera_flash_torch_video_rbc:
                        if (b) {
                            boolean setSuccess = cameraContainer.setFlashMode_video(CameraView.FlashModes.TORCH);
                            if (!setSuccess) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashYesVideoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_VIDEO_MODE = 2;
                                flashFunctionVideoImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
                                flashFunctionVideoTv.setText(getString(R.string.camera_open));
                                flashFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            }
                        }
                        break;
                    // Turning detection off hides the overlay and stops tracking. The video face
                    // buttons change controlFaceDetection but not CAMERA_FACE_SHOOT_MODE.
                    case R.id.face_detect_close_video_rbc:
                        if (b) {
                            controlFaceDetection = false;
                            cameraFaceViews.setVisibility(View.GONE);
                            faceDetectFunctionVideoImg.setImageResource(R.drawable.camera_face_detect_no_selector);
                            faceDetectFunctionVideoTv.setText(getString(R.string.camera_close));
                            faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                            stopGoogleDetect();
                        }
                        break;
                    case R.id.face_detect_open_video_rbc:
                        // Turning detection on is allowed only while the gimbal view mode is 0 or
                        // 2; in other modes only a toast is shown.
                        if (mRunVerOrHorien != 0 && mRunVerOrHorien != 2) {
                            showToast(getString(R.string.vertical_mode_can_not_faceDetect));
                        } else if (b) {
                            controlFaceDetection = true;
                            cameraFaceViews.setVisibility(View.VISIBLE);
                            faceDetectFunctionVideoImg.setImageResource(R.drawable.camera_face_detect_open_p);
                            faceDetectFunctionVideoTv.setText(getString(R.string.camera_open));
                            faceDetectFunctionVideoTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            startGoogleDetect();
                        }
                        break;
                }
            }
        };

        // Listeners are attached only after the initial checks above, so restoring the stored
        // state does not fire them.
        flashNoVideoRb.setOnCheckedChangeListener(checkListener);
        flashYesVideoRb.setOnCheckedChangeListener(checkListener);
        faceDetectVideoCloseRb.setOnCheckedChangeListener(checkListener);
        faceDetectVideoOpenRb.setOnCheckedChangeListener(checkListener);

        flashFunctionVideoRel.setOnClickListener(functionClickListener);
        faceDetectFunctionVideoRel.setOnClickListener(functionClickListener);
        resetFunctionVideoRel.setOnClickListener(functionClickListener);
        flashFunctionVideo.setOnClickListener(functionClickListener);
        faceDetectFunctionVideo.setOnClickListener(functionClickListener);

        // Full width, 80 dp tall, placed 45 dp + 1 px below the top of the parent. An outside
        // touch dismisses it, and the dismiss listener restores the settings icon.
        mCameraFunctionVideoPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 80.0F), false);


        mCameraFunctionVideoPop.setOutsideTouchable(true);
        mCameraFunctionVideoPop.setFocusable(true);
        mCameraFunctionVideoPop.setAnimationStyle(R.style.animation_camerafunc_enter_exit);
        mCameraFunctionVideoPop.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                0, DisplayUtils.dp2px(this, 45.0F) + 1);
        cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_p);
        mCameraFunctionVideoPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_selector);
            }
        });
    }

    /**
     * Confirming checks the default radio buttons of the popup that opened the reset view. Their
     * change listeners then apply the defaults to the camera and fields, as if the user had picked
     * them. A button that is already checked fires nothing, since its state does not change. The
     * inflated view is kept in a field for rotation.
     */
    private void showResetCameraFunctioin(final boolean inIsRecord) {
        cameraResetFunctionView = LayoutInflater.from(this).inflate(R.layout.camera_reset_function_layout, null);
        TextView cancelTv = (TextView) cameraResetFunctionView.findViewById(R.id.reset_camera_function_cancel_tv);
        TextView confirmTv = (TextView) cameraResetFunctionView.findViewById(R.id.reset_camera_function_confirm_tv);

        final PopupWindow resetFunctionPop = new PopupWindow(cameraResetFunctionView, DisplayUtils.dp2px(this, 200.0F), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        View.OnClickListener resetClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.reset_camera_function_cancel_tv:
                        resetFunctionPop.dismiss();
                        break;
                    case R.id.reset_camera_function_confirm_tv:
                        // Recording modes reset only face detection and torch. The shot branch
                        // relies on the shot popup's radio fields, which showCameraShootFunction
                        // sets before its reset entry can be tapped.
                        if (inIsRecord) {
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
        cancelTv.setOnClickListener(resetClickListener);
        confirmTv.setOnClickListener(resetClickListener);

        resetFunctionPop.setBackgroundDrawable(new BitmapDrawable());
        resetFunctionPop.setAnimationStyle(R.style.animation_popwindow_fade);
        resetFunctionPop.update();
        resetFunctionPop.setOutsideTouchable(true);
        resetFunctionPop.setFocusable(true);
        LogUtils.e(TAG, "===========================测试蓝牙代码");
        resetFunctionPop.showAtLocation(mCameraParent, Gravity.CENTER, 0, 0);
    }

    /**
     * Builds the shot settings popup fresh on each call, with four sub-panels (flash, face detect,
     * delay, grid) and reset. As in the video popup, stored modes are checked before the listeners
     * are attached, so opening sends no camera commands.
     */
    private void showCameraShootFunction() {
        mOldOrientation = -1;
        View popView = LayoutInflater.from(this).inflate(R.layout.camera_function_list_poplayout, null);
        final LinearLayout functionListLinear = (LinearLayout) popView.findViewById(R.id.camera_function_list_layout_linear);
        final LinearLayout flashLinear = (LinearLayout) popView.findViewById(R.id.flash_layout_linear);
        final LinearLayout faceDetectLinear = (LinearLayout) popView.findViewById(R.id.face_detect_layout_linear);
        final LinearLayout shootDelayLinear = (LinearLayout) popView.findViewById(R.id.shoot_delay_layout_linear);
        final LinearLayout gridLinear = (LinearLayout) popView.findViewById(R.id.grid_layout_linear);
        faceDetectCloseRb = (RadioButton) popView.findViewById(R.id.face_detect_close_rbc);
        faceDetectOpenRb = (RadioButton) popView.findViewById(R.id.face_detect_open_rbc);
        flashNoRb = (RadioButton) popView.findViewById(R.id.camera_flash_no_rbc);
        flashYesRb = (RadioButton) popView.findViewById(R.id.camera_flash_yes_rbc);
        flashAutoRb = (RadioButton) popView.findViewById(R.id.camera_flash_auto_rbc);

        shootDelay0Rb = (RadioButton) popView.findViewById(R.id.shoot_delay0_rbc);
        shootDelay3Rb = (RadioButton) popView.findViewById(R.id.shoot_delay3_rbc);
        shootDelay5Rb = (RadioButton) popView.findViewById(R.id.shoot_delay5_rbc);
        shootDelay10Rb = (RadioButton) popView.findViewById(R.id.shoot_delay10_rbc);

        gridMixRb = (RadioButton) popView.findViewById(R.id.camera_grid_mix_rbc);
        gridJiuGonggeRb = (RadioButton) popView.findViewById(R.id.camera_grid_jiugongge_rbc);
        gridCenterRb = (RadioButton) popView.findViewById(R.id.camera_grid_center_rbc);
        gridNoneRb = (RadioButton) popView.findViewById(R.id.camera_grid_none_rbc);

        final ImageView flashFunctionImg = (ImageView) popView.findViewById(R.id.camera_flash_img);
        final ImageView faceDetectFunctionImg = (ImageView) popView.findViewById(R.id.camera_face_detect_img);
        final ImageView shootDelayFunctionImg = (ImageView) popView.findViewById(R.id.camera_shoot_delay_img);
        final ImageView gridSwitchFunctionImg = (ImageView) popView.findViewById(R.id.camera_grid_switch_img);
        final ImageView resetFunctionImg = (ImageView) popView.findViewById(R.id.camera_reset_function_img);

        flashFunctionRel = (RelativeLayout) popView.findViewById(R.id.camera_flash_rel);
        faceDetectFunctionRel = (RelativeLayout) popView.findViewById(R.id.camera_face_detect_rel);
        shootDelayFunctionRel = (RelativeLayout) popView.findViewById(R.id.camera_shoot_delay_rel);
        gridSwitchFunctionRel = (RelativeLayout) popView.findViewById(R.id.camera_grid_switch_rel);
        resetFunctionRel = (RelativeLayout) popView.findViewById(R.id.camera_reset_function_rel);

        final TextView flashFunctionTv = (TextView) popView.findViewById(R.id.camera_flash_tv);
        final TextView faceDetectFunctionTv = (TextView) popView.findViewById(R.id.camera_face_detect_tv);
        final TextView shootDelayFunctionTv = (TextView) popView.findViewById(R.id.camera_shoot_delay_tv);
        final TextView gridSwitchFunctionTv = (TextView) popView.findViewById(R.id.camera_grid_switch_tv);
        final TextView resetFunctionTv = (TextView) popView.findViewById(R.id.camera_reset_function_tv);

        flashFunction = (RelativeLayout) popView.findViewById(R.id.camera_flash_function_rel);
        gridSwitchFunction = (RelativeLayout) popView.findViewById(R.id.camera_grid_function_rel);
        shootDelayFunction = (RelativeLayout) popView.findViewById(R.id.shoot_delay_function_rel);
        faceDetectFunction = (RelativeLayout) popView.findViewById(R.id.face_detect_function_rel);


        // The front camera gets no flash entry in the shot popup either.
        boolean cameraFace = cameraContainer.getCameraFace();
        if (cameraFace) {
            flashFunctionRel.setVisibility(View.GONE);
        }

        if (CAMERA_FACE_SHOOT_MODE == 1) {
            faceDetectCloseRb.setChecked(true);
            faceDetectFunctionTv.setText(getString(R.string.camera_close));
            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else {

            faceDetectOpenRb.setChecked(true);
            faceDetectFunctionImg.setImageResource(R.drawable.camera_face_detect_open_p);
            faceDetectFunctionTv.setText(getString(R.string.camera_open));
            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }

        if (CAMERA_FLASH_SHOOT_MODE == 1) {
            flashNoRb.setChecked(true);
            flashFunctionTv.setText(getString(R.string.camera_close));
            flashFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else if (CAMERA_FLASH_SHOOT_MODE == 2) {
            flashYesRb.setChecked(true);
            flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
            flashFunctionTv.setText(getString(R.string.camera_open));
            flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (CAMERA_FLASH_SHOOT_MODE == 3) {
            flashAutoRb.setChecked(true);
            flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_auto_p);
            flashFunctionTv.setText(getString(R.string.auto));
            flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }

        // Besides checking the radio, opening applies the stored grid to cameraGridSlashView
        // again, with exactly one of its four flags true.
        if (CAMERA_GRID_SHOOT_MODE == 1) {
            cameraGridSlashView.setmHasCenterGrid(false);
            cameraGridSlashView.setmHasNoneGrid(true);
            cameraGridSlashView.setmHasJiuGongGeGrid(false);
            cameraGridSlashView.setmHasMixGrid(false);
            gridNoneRb.setChecked(true);
            gridSwitchFunctionTv.setText(getString(R.string.camera_close));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
        } else if (CAMERA_GRID_SHOOT_MODE == 2) {
            cameraGridSlashView.setmHasCenterGrid(true);
            cameraGridSlashView.setmHasNoneGrid(false);
            cameraGridSlashView.setmHasJiuGongGeGrid(false);
            cameraGridSlashView.setmHasMixGrid(false);
            gridCenterRb.setChecked(true);
            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_centers_p);
            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_centers));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (CAMERA_GRID_SHOOT_MODE == 3) {
            cameraGridSlashView.setmHasCenterGrid(false);
            cameraGridSlashView.setmHasNoneGrid(false);
            cameraGridSlashView.setmHasJiuGongGeGrid(true);
            cameraGridSlashView.setmHasMixGrid(false);
            gridJiuGonggeRb.setChecked(true);
            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_jiugongge_p);
            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_jiugongge));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        } else if (CAMERA_GRID_SHOOT_MODE == 4) {
            cameraGridSlashView.setmHasCenterGrid(false);
            cameraGridSlashView.setmHasNoneGrid(false);
            cameraGridSlashView.setmHasJiuGongGeGrid(false);
            cameraGridSlashView.setmHasMixGrid(true);
            gridMixRb.setChecked(true);
            gridSwitchFunctionImg.setImageResource(R.drawable.camera_gridding_mix_p);
            gridSwitchFunctionTv.setText(getString(R.string.camera_grid_mix));
            gridSwitchFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
        }

        // The stored delay selects the radio and label; mDelayTime only ever takes these four
        // values.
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


        // Entries open their sub-panel and sub-panel headers return to the list. showLinearVisible
        // hides all five panels and then shows one.
        View.OnClickListener functionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.camera_flash_rel:
                        showLinearVisible(flashLinear);
                        break;
                    case R.id.camera_grid_switch_rel:
                        showLinearVisible(gridLinear);
                        break;
                    case R.id.camera_reset_function_rel:
                        showResetCameraFunctioin(inIsRecord);
                        break;
                    case R.id.camera_face_detect_rel:
                        showLinearVisible(faceDetectLinear);
                        break;
                    case R.id.camera_shoot_delay_rel:
                        showLinearVisible(shootDelayLinear);
                        break;
                    case R.id.camera_flash_function_rel:
                    case R.id.camera_grid_function_rel:
                    case R.id.shoot_delay_function_rel:
                    case R.id.face_detect_function_rel:
                        showLinearVisible(functionListLinear);
                        break;
                }
            }

            private void showLinearVisible(LinearLayout linearLayout) {
                functionListLinear.setVisibility(View.GONE);
                flashLinear.setVisibility(View.GONE);
                faceDetectLinear.setVisibility(View.GONE);
                shootDelayLinear.setVisibility(View.GONE);
                gridLinear.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
            }
        };


        CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switch (compoundButton.getId()) {
                    case R.id.camera_flash_no_rbc:
                        if (b) {
                            // setFlashMode_pic reports success. On refusal, the radio is unchecked
                            // and CAMERA_FLASH_SHOOT_MODE keeps its previous value, so the next
                            // opening shows the last accepted mode.
                            boolean setSuccess = cameraContainer.setFlashMode_pic(CameraView.FlashModes.OFF);
                            if (!setSuccess) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashNoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_SHOOT_MODE = 1;
                                flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_no_selector);
                                flashFunctionTv.setText(getString(R.string.camera_close));
                                flashFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                            }
                        }
                        break;
                    case R.id.camera_flash_yes_rbc:
                        if (b) {
                            boolean setSuccess = cameraContainer.setFlashMode_pic(CameraView.FlashModes.ON);
                            if (!setSuccess) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashYesRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_SHOOT_MODE = 2;
                                flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_yes_p);
                                flashFunctionTv.setText(getString(R.string.camera_open));
                                flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            }
                        }
                        break;
                    case R.id.camera_flash_auto_rbc:
                        if (b) {
                            boolean setSuccess = cameraContainer.setFlashMode_pic(CameraView.FlashModes.AUTO);
                            if (!setSuccess) {
                                showToast(getString(R.string.not_support_this_phone));
                                flashAutoRb.setChecked(false);
                            } else {
                                CAMERA_FLASH_SHOOT_MODE = 3;
                                flashFunctionImg.setImageResource(R.drawable.camera_flash_switch_auto_p);
                                flashFunctionTv.setText(getString(R.string.camera_flash_auto));
                                flashFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            }
                        }
                        break;
                    // Turning detection off stops tracking first, which also queues stop commands
                    // to the gimbal, and then records mode 1. Turning it on records mode 2 and
                    // starts detection; a failure there is caught and logged.
                    case R.id.face_detect_close_rbc:
                        if (b) {
                            controlFaceDetection = false;
                            stopGoogleDetect();
                            CAMERA_FACE_SHOOT_MODE = 1;
                            cameraFaceViews.setVisibility(View.GONE);
                            faceDetectFunctionImg.setImageResource(R.drawable.camera_face_detect_no_selector);
                            faceDetectFunctionTv.setText(getString(R.string.camera_close));
                            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                        }
                        break;
                    case R.id.face_detect_open_rbc:
                        if (b) {
                            controlFaceDetection = true;
                            CAMERA_FACE_SHOOT_MODE = 2;
                            cameraFaceViews.setVisibility(View.VISIBLE);
                            faceDetectFunctionImg.setImageResource(R.drawable.camera_face_detect_open_p);
                            faceDetectFunctionTv.setText(getString(R.string.camera_open));
                            faceDetectFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                            try {
                                startGoogleDetect();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Delays are stored in milliseconds; shootting turns them into a countdown of
                    // 0, 3, 5 or 10 seconds.
                    case R.id.shoot_delay0_rbc:
                        if (b) {
                            mDelayTime = 0;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay0_selector);
                            shootDelayFunctionTv.setText(getString(R.string.camera_close));
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.click_text_white_to_hightlight));
                        }
                        break;
                    case R.id.shoot_delay3_rbc:
                        if (b) {
                            mDelayTime = 3000;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay3_p);
                            shootDelayFunctionTv.setText("3 sec");
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    case R.id.shoot_delay5_rbc:
                        if (b) {
                            mDelayTime = 5000;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay5_p);
                            shootDelayFunctionTv.setText("5 sec");
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    case R.id.shoot_delay10_rbc:
                        if (b) {
                            mDelayTime = 10000;
                            shootDelayFunctionImg.setImageResource(R.drawable.camera_takephoto_delay10_p);
                            shootDelayFunctionTv.setText("10 sec");
                            shootDelayFunctionTv.setTextColor(getResources().getColor(R.color.highLightColor));
                        }
                        break;
                    // Each grid choice sets one of the four overlay flags on cameraGridSlashView
                    // and stores the mode, so the next opening can apply it again.
                    case R.id.camera_grid_none_rbc:
                        if (b) {
                            CAMERA_GRID_SHOOT_MODE = 1;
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
                        if (b) {
                            CAMERA_GRID_SHOOT_MODE = 2;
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
                        if (b) {
                            CAMERA_GRID_SHOOT_MODE = 3;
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
                        if (b) {
                            CAMERA_GRID_SHOOT_MODE = 4;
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

        // All thirteen radio buttons share one listener, which switches on the button id. The
        // function entries share another listener.
        flashNoRb.setOnCheckedChangeListener(checkListener);
        flashYesRb.setOnCheckedChangeListener(checkListener);
        flashAutoRb.setOnCheckedChangeListener(checkListener);
        faceDetectCloseRb.setOnCheckedChangeListener(checkListener);
        faceDetectOpenRb.setOnCheckedChangeListener(checkListener);

        shootDelay0Rb.setOnCheckedChangeListener(checkListener);
        shootDelay3Rb.setOnCheckedChangeListener(checkListener);
        shootDelay5Rb.setOnCheckedChangeListener(checkListener);
        shootDelay10Rb.setOnCheckedChangeListener(checkListener);

        gridNoneRb.setOnCheckedChangeListener(checkListener);
        gridCenterRb.setOnCheckedChangeListener(checkListener);
        gridJiuGonggeRb.setOnCheckedChangeListener(checkListener);
        gridMixRb.setOnCheckedChangeListener(checkListener);

        flashFunctionRel.setOnClickListener(functionClickListener);
        faceDetectFunctionRel.setOnClickListener(functionClickListener);
        shootDelayFunctionRel.setOnClickListener(functionClickListener);
        gridSwitchFunctionRel.setOnClickListener(functionClickListener);
        resetFunctionRel.setOnClickListener(functionClickListener);
        flashFunction.setOnClickListener(functionClickListener);
        gridSwitchFunction.setOnClickListener(functionClickListener);
        shootDelayFunction.setOnClickListener(functionClickListener);
        faceDetectFunction.setOnClickListener(functionClickListener);

        // Same size and placement as the video popup. The settings icon shows its pressed image
        // until dismissal.
        mCameraFunctionPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this, 80.0F), false);


        mCameraFunctionPop.setOutsideTouchable(true);
        mCameraFunctionPop.setFocusable(true);
        mCameraFunctionPop.setAnimationStyle(R.style.animation_camerafunc_enter_exit);
        mCameraFunctionPop.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                0, DisplayUtils.dp2px(this, 45.0F) + 1);
        cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_p);
        mCameraFunctionPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cameraSettingFunctionImg.setImageResource(R.drawable.camera_setting_function_selector);
            }
        });
    }




    /**
     * Icons for battery_value 0 to 4 from gimbal feedback; MsgReceiver checks the range before
     * indexing.
     */
    private int[] batteryImage = new int[]{R.drawable.camera_battery_0, R.drawable.camera_battery_25,
            R.drawable.camera_battery_50, R.drawable.camera_battery_75, R.drawable.camera_battery_100};

    /**
     * Validates the dynamic setup and then sends the gimbal to the first keyframe. Recording
     * starts later, when MsgReceiver sees the gimbal arrive and calls startLapseTime. If the
     * gimbal never comes within dynamicoffset during the 60 × 200 ms window (about 12 s), the
     * thread ends and nothing records.
     */
    private void clickStartDynamicLapse() {
        // dynamicCommountTime is the output length in seconds from Dynamiccompoundtimeshow. Below
        // 1 s, the start is refused.
        if (dynamicCommountTime < 1) {
            showToast(getString(R.string.please_make_sure_compound_time_not_less) + "1" + getString(R.string.second));
            return;
        }
        // Each plus press increments countABC and expects one feedback frame to add a point. A
        // mismatch means a frame was missed or is still pending, so the setup must be restarted.
        if (abcde.size() != countABC) {
            showToast(getString(R.string.please_restart_lapse_time));
            LogUtils.i(TAG, "onClick: 数据出现异常" + abcde.size() + "===大小不相符===" + countABC);
            return;
        }
        if (abcde.size() < 2) {
            showToast(getString(R.string.select_at_least_two_point));
            return;
        }
        // Action 10 carries the first keyframe's x, y and z angles as position references.
        short[] shorts = abcde.get(0);
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_app_ctrl_data_t.ByReference app_ctrl_data_t = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
        app_ctrl_data_t.motor_x_pos_ref = (shorts[0]);
        app_ctrl_data_t.motor_y_pos_ref = (shorts[1]);
        app_ctrl_data_t.motor_z_pos_ref = (shorts[2]);
        app_ctrl_data_t.setApp_action(10);
        final byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(message_typedef, app_ctrl_data_t);
        // Tells MsgReceiver to compare incoming angles with the first keyframe. It clears the flag
        // on arrival, which also ends this send loop within one 200 ms round.
        isReceiveinitial = true;
        // Started from the UI, then sleeps between sends on its own thread. mbluetoothLe is
        // null-checked once, before the loop.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (mbluetoothLe != null) {
                    for (int i = 0; i < 60; i++) {
                        mbluetoothLe.sendbyteArrayQueue(bytes);
                        SystemClock.sleep(200);
                        if (!isReceiveinitial) {
                            LogUtils.i(TAG, "run: ");
                            thread.interrupt();
                            return;
                        }
                    }
                }
            }
        });
        thread.start();
        mDynamicpopWindow.dismiss();
    }

    public boolean isConnected = false;
    Thread Dynamicthread = null;
    private boolean closeStaticLapseTime;

    /**
     * Face detection is turned off and its mode reset, the static popup is closed, and the
     * keyframes, counter and dynamic settings start over. The popup is a square 6/7 of the screen
     * width on each side, so 925 px for a width of 1080, placed at one eighth of the width and one
     * fifth of the height.
     */
    private void showDynamicLapseTime() {
        mOldOrientation = -1;
        if (controlFaceDetection) {
            controlFaceDetection = false;
            stopGoogleDetect();
            CAMERA_FACE_SHOOT_MODE = 1;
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
        // Clearing the flag stops any earlier arrival check from starting stepping while a new
        // setup is being made.
        isReceiveinitial = false;
        vDynamicLapPopw = LayoutInflater.from(this).inflate(R.layout.dynamic_lapse_time, null);
        mDynamicpopWindow = new PopupWindow(vDynamicLapPopw,
                point.x * 6 / 7, point.x * 6 / 7, true);
        initDynamicfind(vDynamicLapPopw);

        mDynamicpopWindow.setBackgroundDrawable(new BitmapDrawable());
        mDynamicpopWindow.setAnimationStyle(R.style.animation_popwindow_fade);
        mDynamicpopWindow.update();
        mDynamicpopWindow.setOutsideTouchable(true);
        mDynamicpopWindow.setFocusable(true);
        mDynamicpopWindow.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                point.x / 8, point.y / 5);
    }

    /**
     * Labels for keyframes 1 to 8; index 0 is the empty text used to clear the button.
     */
    String[] abcdefg = new String[]{"", "A", "B", "C", "D", "E", "F", "G", "H"};

    /**
     * Wires the dynamic popup. The plus button captures a keyframe, two horizontal lists pick
     * interval and total time, and every scroll recomputes the output length shown in the popup's
     * own text view.
     */
    private void initDynamicfind(View vDynamicLapPopw) {
        final View mdynamic_close = vDynamicLapPopw.findViewById(R.id.close_dynamic_lapse_time);
        final View mdynamic_left = vDynamicLapPopw.findViewById(R.id.dynamic_lapse_time_left);
        final View mdynamic_right = vDynamicLapPopw.findViewById(R.id.dynamic_lapse_time_right);
        final ViewPager mvp_dynamiclapse_vp = (ViewPager) vDynamicLapPopw.findViewById(R.id.vp_dynamiclapse_vp);
        mvp_dynamiclapse_vp.setAdapter(new DynamicLapseTimeAdapter());
        final TextView mDynamicShootBtn = (TextView) vDynamicLapPopw.findViewById(R.id.dynamic_shoot_thumbnail_btn);
        final View mdynamic_shoot_plus = vDynamicLapPopw.findViewById(R.id.dynamic_shoot_plus);
        RecyclerView mRecyIntervalTime = (RecyclerView) vDynamicLapPopw.findViewById(R.id.dynamic_lapse_time_recycleview);
        RecyclerView mRecyTotalTime = (RecyclerView) vDynamicLapPopw.findViewById(R.id.dynamic_total_time_recyclerview);
        final TextView mCompoundTime = (TextView) vDynamicLapPopw.findViewById(R.id.dynamic_compoundvideo_time);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyIntervalTime.setLayoutManager(linearLayoutManager);
        mRecyTotalTime.setLayoutManager(linearLayoutManager1);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close_dynamic_lapse_time:
                        mDynamicpopWindow.dismiss();
                        break;
                    case R.id.dynamic_shoot_plus:
                        // isReceiveFrameWork asks MsgReceiver to append the next feedback angles
                        // to abcde. The counter rises before the limit check, so the ninth and
                        // later presses still capture a point and only show the limit toast
                        // instead of a letter.
                        isReceiveFrameWork = true;
                        countABC++;
                        if (countABC < 9) {
                            mDynamicShootBtn.setText(abcdefg[countABC]);
                            mDynamicShootBtn.setVisibility(View.VISIBLE);
                            mdynamic_shoot_plus.setVisibility(View.GONE);
                            // The letter shows for 1.6 s while the plus button is hidden, then the
                            // plus button returns.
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
                    case R.id.dynamic_lapse_time_left:
                        break;
                    case R.id.dynamic_lapse_time_right:
                        break;
                }
            }
        };
        mdynamic_shoot_plus.setOnClickListener(onClickListener);
        mdynamic_close.setOnClickListener(onClickListener);
        mdynamic_left.setOnClickListener(onClickListener);
        mdynamic_right.setOnClickListener(onClickListener);
        // Interval list: index 0 is 0.5 s, and each index i from 1 is i seconds, up to 105.
        double[] mIntervaltime = new double[106];
        mIntervaltime[0] = 0.5;
        for (int i = 1; i < 106; i++) {
            mIntervaltime[i] = i;
        }
        // Total list: index i holds i + 1 minutes, so the 365 entries cover 1 to 365.
        double[] mTotaltime = new double[365];
        mTotaltime[0] = 1;
        int i = 1;
        while (i < 365) {
            mTotaltime[i] = i + 1;
            ++i;
        }
        mRecyIntervalTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int position;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item is taken as the choice. Index 0 keeps the half second,
                // and other items are truncated to whole seconds. Example: first visible item 4
                // gives DynamicIntervalTNS 4.0.
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    showToast(mIntervaltime[0] + "s");
                    DynamicIntervalTNS = mIntervaltime[0];
                } else {
                    showToast((int) mIntervaltime[firstVisibleItemPosition] + "s");
                    DynamicIntervalTNS = (int) mIntervaltime[firstVisibleItemPosition];
                }
                Dynamiccompoundtimeshow(mCompoundTime);
                position = firstVisibleItemPosition;

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling stops, the list smooth-scrolls to the last chosen position, so
                // the selection settles on that item.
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
                // Same rule for the total: first visible item 9 gives 10 minutes.
                int firstVisibleItemPosition = linearLayoutManager1.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition == 0) {
                    showToast(mTotaltime[0] + "min");
                    DynamicTotalTNS = mTotaltime[0];
                } else {
                    showToast((int) mTotaltime[firstVisibleItemPosition] + "min");
                    DynamicTotalTNS = (int) mTotaltime[firstVisibleItemPosition];
                }
                Dynamiccompoundtimeshow(mCompoundTime);
                position = firstVisibleItemPosition;

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }

        });
        mRecyIntervalTime.setHasFixedSize(true);
        mRecyIntervalTime.setItemAnimator(new DefaultItemAnimator());
        mRecyIntervalTime.setAdapter(new IntervalAdapter(CameraWFActivity.this, mIntervaltime, false, true));
        mRecyTotalTime.setHasFixedSize(true);
        mRecyTotalTime.setItemAnimator(new DefaultItemAnimator());
        mRecyTotalTime.setAdapter(new IntervalAdapter(CameraWFActivity.this, mTotaltime, false, false));
        // Dismissing restores the plus button. The keyframes already captured stay in abcde for
        // clickStartDynamicLapse.
        mDynamicpopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mDynamicShootBtn.setVisibility(View.GONE);
                mdynamic_shoot_plus.setVisibility(View.VISIBLE);
                int count = countABC;
            }
        });
    }

    private View gimbalSettingsPopView;
    private View cameraResetFunctionView;
    private RadioButton faceDetectOpenRb;
    private RadioButton faceDetectCloseRb;
    private RadioButton flashNoVideoRb;
    private RadioButton flashYesVideoRb;
    private RadioButton faceDetectVideoOpenRb;
    private RadioButton faceDetectVideoCloseRb;
    private RadioButton flashAutoRb;
    private RadioButton flashNoRb;
    private RadioButton flashYesRb;
    private RadioButton shootDelay0Rb;
    private RadioButton shootDelay3Rb;
    private RadioButton shootDelay5Rb;
    private RadioButton shootDelay10Rb;
    private RadioButton gridNoneRb;
    private RadioButton gridCenterRb;
    private RadioButton gridJiuGonggeRb;
    private RadioButton gridMixRb;
    private View vDynamicLapPopw;
    private View vStaticLapPopw;
    /**
     * Last battery level shown. Because it starts at 0, a first reading of 0 does not change the
     * icon.
     */
    int oldelectric = 0;
    int newelectric;
    private PopupWindow mGimbalSettinsPop;
    RelativeLayout gimbalName, gimbalLevelAjust, gimbalLockMode;
    /**
     * Angle in degrees that rotation animations start from. controlRotationView overwrites it as
     * it walks through the views.
     */
    int beforeOrien;
    CheckBox gimbalReverseYawCb, gimbalReversePitchCb;
    private TextView gimbalLevelData;

    /**
     * Opens the gimbal settings panel: name, level trim, yaw and pitch reversal, calibration and
     * upgrade. The mode tab bar stays disabled until the panel is dismissed.
     */
    private void showGimbalSettingsPop() {
        mOldOrientation = -1;
        cameraSwitchModeStvg.setEnabled(false);
        gimbalSettingsPopView = LayoutInflater.from(this).inflate(R.layout.camera_gimbal_setting_poplayout, null);
        bleNameEt = (EditText) gimbalSettingsPopView.findViewById(R.id.gimbal_bluetooth_name_et);
        TextView saveBleNameTv = (TextView) gimbalSettingsPopView.findViewById(R.id.gimbal_save_ble_name);
        RelativeLayout closeSettingsRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.close_gimbal_settings_rel);
        final ImageView infoIndicatorImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_info_img);
        RelativeLayout nameToggleRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.rel_1);
        final ImageView levelIndicatorImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_level_img);
        RelativeLayout levelToggleRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.rel_2);
        ImageView levelPlusImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.gimbal_level_plus_img);
        gimbalLevelData = (TextView) gimbalSettingsPopView.findViewById(R.id.gimbal_level_data_tv);
        ImageView levelSubImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.gimbal_level_sub_img);
        final ImageView lockModeIndicatorImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_lockmode_img);
        RelativeLayout lockModeToggleRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.rel_3);
        gimbalReverseYawCb = (CheckBox) gimbalSettingsPopView.findViewById(R.id.gimbal_reverse_yaw_cb);
        gimbalReversePitchCb = (CheckBox) gimbalSettingsPopView.findViewById(R.id.gimbal_reverse_pitch_cb);
        final ImageView caliIndicatorImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_cali_img);
        RelativeLayout caliRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_cali_rel);
        final ImageView programIndicatorImg = (ImageView) gimbalSettingsPopView.findViewById(R.id.indicator_program_img);
        RelativeLayout programRel = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_program_rel);

        gimbalName = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_name_rel);
        gimbalLevelAjust = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_level_ajust_rel);
        gimbalLockMode = (RelativeLayout) gimbalSettingsPopView.findViewById(R.id.gimbal_lock_mode_rel);

        // The name field hint is the last name saved on this device, not one read from the gimbal.
        bleNameEt.setHint(UtilsWF.getConstantString(this, "bluetoothname"));
        // 10 ms after building, it requests board info and the parameters the panel shows. Replies
        // arrive in MsgReceiver, which fills the level text (22) and the yaw and pitch boxes (28,
        // 29).
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestBoardInfo((byte) 0x01);
                wfParameters.sendFloatParameterRequest(4, 22);
                wfParameters.sendFloatParameterRequest(1, 10);

                wfParameters.sendFloatParameterRequest(4, 28);
                wfParameters.sendFloatParameterRequest(4, 29);
            }
        }, 10);
        View.OnClickListener gimbalSettingsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close_gimbal_settings_rel:
                        mGimbalSettinsPop.dismiss();
                        break;
                    case R.id.gimbal_cali_rel:
                        startActivity(new Intent(CameraWFActivity.this, CalibrationActivity.class));
                        break;
                    case R.id.rel_1:
                        // The three toggles expand or collapse their sections independently.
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
                    case R.id.gimbal_level_data_tv:
                        if (isConnected) {
                            // Tapping the value resets the trim to 0 and writes it at once.
                            mNewHoriweitiao = 0;
                            gimbalLevelData.setText(UtilsWF.formatDoubleDecimal(mNewHoriweitiao, 1));
                            sendWeitiaoData();
                        } else {
                            showToast(getString(R.string.please_connect_with_gimbal));
                        }
                        break;
                    case R.id.gimbal_level_plus_img:
                        if (isConnected) {
                            // The range check happens before the 0.1 step, so a value just under 5
                            // can step past it. Once the value is outside (-5, 5), both plus and
                            // minus are refused, and only tapping the value resets it. Example:
                            // 4.95 becomes 5.05, after which both buttons show the limit toast.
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
                    case R.id.gimbal_program_rel:
                        // Upgrade is offered only when connected and Wi310Gimbal's isOld310Gimbal
                        // is false.
                        if (!mbluetoothLe.getConnectionState()) {
                            showToast(getString(R.string.please_connect_with_gimbal), BaseActivity.ToastStyle.TOAST_INFO);
                        } else if (Wi310Gimbal.getInstance().isOld310Gimbal()) {
                            showToast(getString(R.string.gimbal_is_latest), BaseActivity.ToastStyle.TOAST_INFO);
                        } else {
                            startActivity(new Intent(CameraWFActivity.this, UpgradeActivity.class));
                        }
                        break;
                    case R.id.gimbal_save_ble_name:
                        if (!mbluetoothLe.getConnectionState()) {
                            showToast(getString(R.string.please_connect_with_gimbal));
                            return;
                        }
                        String name = bleNameEt.getText().toString().trim();
                        // A name of 1 to 20 characters after trimming is written to string
                        // parameter (1, 10) and saved locally as bluetoothname, the key the name
                        // field hint and MsgReceiver read.
                        if (name.length() > 0 && name.length() <= 20) {
                            wfParameters.setStringParameterValueWithParamAddr(1, 10, name);
                            showToast(getString(R.string.modify_name_need_resart_app_and_gimbal_can_effective));
                            UtilsWF.saveConstantString(CameraWFActivity.this, "bluetoothname", name);

                        } else if (name.length() > 20) {
                            showToast(getString(R.string.max_ble_name_is_20));
                        } else if (name.length() == 0) {
                            showToast(getString(R.string.please_enter_a_name));
                        }

                        break;
                }
            }
        };

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switch (compoundButton.getId()) {
                    case R.id.gimbal_reverse_yaw_cb:
                        if (b) {
                            // Yaw reversal is parameter (4, 28) and pitch reversal is (4, 29):
                            // checked writes 1, unchecked writes -1. When a reply in MsgReceiver
                            // changes a box, this listener writes the matching value back.
                            wfParameters.setFloatParameterValueWithParamAddr(4, 28, (float) 1);
                        } else {
                            wfParameters.setFloatParameterValueWithParamAddr(4, 28, (float) -1);
                        }
                        break;
                    case R.id.gimbal_reverse_pitch_cb:
                        if (b) {
                            wfParameters.setFloatParameterValueWithParamAddr(4, 29, (float) 1);
                        } else {
                            wfParameters.setFloatParameterValueWithParamAddr(4, 29, (float) -1);
                        }
                        break;
                }
            }
        };

        gimbalReverseYawCb.setOnCheckedChangeListener(onCheckedChangeListener);
        gimbalReversePitchCb.setOnCheckedChangeListener(onCheckedChangeListener);

        saveBleNameTv.setOnClickListener(gimbalSettingsClickListener);
        closeSettingsRel.setOnClickListener(gimbalSettingsClickListener);
        nameToggleRel.setOnClickListener(gimbalSettingsClickListener);
        levelToggleRel.setOnClickListener(gimbalSettingsClickListener);
        lockModeToggleRel.setOnClickListener(gimbalSettingsClickListener);
        levelPlusImg.setOnClickListener(gimbalSettingsClickListener);
        gimbalLevelData.setOnClickListener(gimbalSettingsClickListener);
        levelSubImg.setOnClickListener(gimbalSettingsClickListener);
        caliRel.setOnClickListener(gimbalSettingsClickListener);
        programRel.setOnClickListener(gimbalSettingsClickListener);

        // 378 dp tall, with its top placed 458 dp + 1 px above the bottom of mCameraParent.
        // Dismissing restores the icon and enables the tab bar again.
        int height = DisplayUtils.dp2px(this, 378.0F);
        mGimbalSettinsPop = new PopupWindow(gimbalSettingsPopView,
                ViewGroup.LayoutParams.MATCH_PARENT, height, false);

        mGimbalSettinsPop.setOutsideTouchable(true);
        mGimbalSettinsPop.setFocusable(true);
        mGimbalSettinsPop.setAnimationStyle(R.style.animation_gimbal_enter_exit);
        mGimbalSettinsPop.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                0, mCameraParent.getHeight() - DisplayUtils.dp2px(this, 458.0F) - 1);
        cameraGimbalSettingsImg.setImageResource(R.drawable.camera_gimbal_settings_p);
        mGimbalSettinsPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cameraGimbalSettingsImg.setImageResource(R.drawable.camera_gimbal_settings_selector);
                cameraSwitchModeStvg.setEnabled(true);
            }
        });
    }

    /**
     * Writes mNewHoriweitiao as float parameter (4, 22), the same parameter MsgReceiver reads back
     * into the level text.
     */
    private void sendWeitiaoData() {
        wfParameters.setFloatParameterValueWithParamAddr(4, 22, (float) mNewHoriweitiao);
    }

    private EditText bleNameEt;


    /**
     * Lists the supported picture sizes with positionChecked highlighted. Choosing one applies it
     * and restarts running detection. The popup is as tall as the screen minus 165 dp, lined up
     * with the button horizontally and with the header bar vertically.
     */
    private void showCameraResolution(final ImageView showSwitchImg) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.camera_resulotion_list_poplayout, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                getApplicationContext().getResources().getDisplayMetrics().heightPixels - DisplayUtils.dp2px(this, 165.0F), false);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_settings_window_resolution);
        final List<Camera.Size> sizes = cameraContainer.getSupportedPicktureSizes();
        listView.setAdapter(new CameraResolutionListAdapter(this, sizes, positionChecked));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen index replaces positionChecked, so the next opening highlights it.
                positionChecked = position;
                Camera.Size size = sizes.get(position);
                cameraContainer.setPictureSize(size);
                if (isStartFaceDetection) {
                    startGoogleDetect();
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                UtilsWF.getViewPosition(this, showSwitchImg)[0],
                UtilsWF.getViewPosition(this, cameraHeaderBar)[1]);
        showSwitchImg.setImageResource(R.drawable.camera_image_1080quality_p);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSwitchImg.setImageResource(R.drawable.camera_image_1080quality_selector);
            }
        });
    }

    /**
     * View updates go through mHandler.post so they run on the UI looper. The preview restart, the
     * shutter re-enable and the detection restart run directly in this callback.
     */
    @Override
    public void onTakePictureEnd(final Bitmap bm) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraTempAnimTiv.setListener(CameraWFActivity.this);
                // The temp view animates the captured bitmap and then calls onAnimtionEnd with it,
                // since this activity is set as its listener.
                cameraTempAnimTiv.isVideo(false);
                cameraTempAnimTiv.setImageBitmap(bm);
                cameraTempAnimTiv.startAnimation(R.anim.tempview_show);
                mDelaytimeDJS.setVisibility(View.GONE);
            }
        });
        cameraContainer.startPreView();
        cameraHandlerShootImg.setClickable(true);
        if (controlFaceDetection) {
            startGoogleDetect();
        }
    }

    /**
     * ThumbnailUtils.extractThumbnail center-crops the photo to 213 × 213 px for the round
     * thumbnail button.
     */
    @Override
    public void onAnimtionEnd(Bitmap bitmap, boolean isVideo) {
        if (bitmap != null) {
            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 213, 213);
            cameraBtnThumbnail.setImageBitmap(thumbnail);
        }
    }


    /**
     * Converts raw sensor angles to a snapped degree through UtilsWF and hands it to
     * controlRotationView. Unknown orientation, for example when the device lies flat, is ignored.
     */
    private class ShootActivityOrienListener extends OrientationEventListener {
        public ShootActivityOrienListener(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            int tempOrien = UtilsWF.getOrientationDegree(orientation);
            controlRotationView(tempOrien);
        }
    }

    /**
     * Runs only when the snapped degree changes. Each existing popup or popup view is animated
     * from beforeOrien to 360 − degree, and beforeOrien takes that target right after the first
     * one, so only the first existing view animates from the old angle; the rest start at the
     * target. The header icons then get the raw degree through setOrientation. Example: a degree
     * of 90 turns the popup views to 270.
     */
    private void controlRotationView(int orientationDegree) {
        if (mOldOrientation != orientationDegree) {
            LogUtils.e(TAG, "onOrientationChanged: 所处方向" + mOldOrientation);
            if (vDynamicLapPopw != null) {
                rotationView(vDynamicLapPopw, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (cameraResetFunctionView != null) {
                rotationView(cameraResetFunctionView, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (vStaticLapPopw != null) {
                rotationView(vStaticLapPopw, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (vBlueTconnePopw != null) {
                rotationView(vBlueTconnePopw, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (mDelaytimeDJS != null) {
                rotationView(mDelaytimeDJS, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (flashFunctionRel != null) {
                rotationView(flashFunctionRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (faceDetectFunctionRel != null) {
                rotationView(faceDetectFunctionRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (shootDelayFunctionRel != null) {
                rotationView(shootDelayFunctionRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (gridSwitchFunctionRel != null) {
                rotationView(gridSwitchFunctionRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (resetFunctionRel != null) {
                rotationView(resetFunctionRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (flashFunction != null) {
                rotationView(flashFunction, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (gridSwitchFunction != null) {
                rotationView(gridSwitchFunction, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (shootDelayFunction != null) {
                rotationView(shootDelayFunction, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (faceDetectFunction != null) {
                rotationView(faceDetectFunction, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (flashFunctionVideoRel != null) {
                rotationView(flashFunctionVideoRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (faceDetectFunctionVideoRel != null) {
                rotationView(faceDetectFunctionVideoRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (resetFunctionVideoRel != null) {
                rotationView(resetFunctionVideoRel, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            if (flashFunctionVideo != null) {
                rotationView(flashFunctionVideo, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (faceDetectFunctionVideo != null) {
                rotationView(faceDetectFunctionVideo, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            if (faceDetectVideoCloseRb != null) {
                rotationView(faceDetectVideoCloseRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (flashNoVideoRb != null) {
                rotationView(flashNoVideoRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            if (faceDetectOpenRb != null) {
                rotationView(faceDetectOpenRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (flashYesRb != null) {
                rotationView(flashYesRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            if (flashAutoRb != null) {
                rotationView(flashAutoRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (shootDelay3Rb != null) {
                rotationView(shootDelay3Rb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (shootDelay5Rb != null) {
                rotationView(shootDelay5Rb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (shootDelay10Rb != null) {
                rotationView(shootDelay10Rb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (gridMixRb != null) {
                rotationView(gridMixRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (gridJiuGonggeRb != null) {
                rotationView(gridJiuGonggeRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (gridCenterRb != null) {
                rotationView(gridCenterRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            if (faceDetectVideoOpenRb != null) {
                rotationView(faceDetectVideoOpenRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (flashYesVideoRb != null) {
                rotationView(flashYesVideoRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            if (shootDelay0Rb != null) {
                rotationView(shootDelay0Rb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (faceDetectCloseRb != null) {
                rotationView(faceDetectCloseRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (flashNoRb != null) {
                rotationView(flashNoRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }
            if (gridNoneRb != null) {
                rotationView(gridNoneRb, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            // The camera parameter popup is owned by popupWindowManager and is rotated here like
            // the others.
            if (popupWindowManager.cameraParamPopwindow != null) {
                rotationView(popupWindowManager.cameraParamPopwindow, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }

            if (gimbalSettingsPopView != null) {
                rotationView(gimbalSettingsPopView, beforeOrien, 360 - orientationDegree);
                beforeOrien = 360 - orientationDegree;
            }


            // Stored only after all views have turned, so the early equality test skips repeated
            // events for the same degree.
            mOldOrientation = orientationDegree;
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
     * Animates the view's rotation property between the two angles over 300 ms, on the calling
     * thread's animation loop.
     */
    private void rotationView(final View view, final int fromDegree, int toDegree) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", fromDegree, toDegree);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }


    /**
     * Debounce flag: set while a shot request is being handled and cleared 500 ms later by a
     * posted runnable.
     */
    private boolean shootNotFast = false;

    /**
     * Ignores calls within 500 ms of the previous one. It forces continuous-picture focus and
     * needs write and read storage. Then it either starts a countdown thread or sends the 0
     * message at once; the picture is taken by the handler when it receives 0.
     */
    public void shootting(final int delaytime) {
        if (shootNotFast) {
            return;
        } else {
            // The reset is posted before the permission checks, so a refused permission still
            // releases the debounce after 500 ms.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shootNotFast = false;
                }
            }, 500);
        }
        shootNotFast = true;

        mFocusMode = "continuous-picture";
        cameraContainer.setFocusMode(mFocusMode);

        if (!UtilsWF.requestPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.sd_card_permission)))
            return;
        if (!UtilsWF.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.sd_card_permission)))
            return;
        // A new countdown starts only when none is running. A call during a countdown falls
        // through to the else branch and shoots immediately; that 0 message also ends the running
        // countdown, because the handler clears inCountDownState.
        if (delaytime > 0 && !inCountDownState) {

            inCountDownState = true;
            mDelaytimeDJS.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                // Example with 3000 ms: showtime 3 sends 3, 2, 1 and 0 one second apart. Sending 0
                // sets stopDelayThread, and the decrement to -1 breaks the loop.
                int showtime = delaytime / 1000;

                @Override
                public void run() {
                    if (showtime > 0) {
                        while (!stopDelayThread) {
                            // onStop and the handler clear inCountDownState, which ends this loop
                            // at the next tick.
                            if (!inCountDownState) {
                                break;
                            }
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The digit animation is posted to the UI thread, because this
                                    // loop runs on a worker thread.
                                    mDelaytimeDJS.startAnimation(AnimationUtils.loadAnimation(CameraWFActivity.this, R.anim.delay_time_show));
                                }
                            });

                            Message msg = mHandler.obtainMessage();
                            msg.arg1 = showtime;
                            msg.what = DELAYTIMETAG_MSG;
                            if (showtime <= 0) {
                                stopDelayThread = true;
                            }
                            mHandler.sendMessage(msg);
                            if (--showtime <= -1) {
                                break;
                            }
                            SystemClock.sleep(1000);
                        }
                    }

                }
            }).start();

        } else {
            Message msg = mHandler.obtainMessage();
            msg.arg1 = 0;
            msg.what = DELAYTIMETAG_MSG;
            mHandler.sendMessage(msg);
        }


    }

    /**
     * Needs an output length of at least 1 s. It records at rate 1 / interval (0.5 s gives 2.0),
     * closes the popup and starts a timer thread that ends the recording after the chosen total.
     */
    private void startStatiLapseTime() {
        if (CompountTime < 1) {
            showToast(getString(R.string.please_make_sure_compound_time_not_less) + "1" + getString(R.string.second));
            return;
        }
        closeStaticLapseTime = false;
        double i = 1.0 / (IntervalTNS * 1.0);
        mRate = i;
        LogUtils.i(TAG, "onClick: mRate========" + mRate);
        clickStartRecord();
        if (lapse_time_popWindow != null) {
            lapse_time_popWindow.dismiss();
        }

        staticLapseTimeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The cast applies to TotalTNM before the multiplication, giving minutes × 600
                // ticks of 100 ms. The loop runs time + 1 ticks, so 1 minute is 601 ticks, about
                // 60.1 s. After that it calls clickStartRecord on the UI thread, which stops the
                // recording if it is still running.
                int time = (int) TotalTNM * 10 * 60;
                for (int end = time; end >= 0; end--) {
                    SystemClock.sleep(100);
                    if (closeStaticLapseTime) {
                        return;
                    }
                }
                // If the user has already stopped the recording, nothing is posted; a stop through
                // stopRecord normally ends the thread earlier through the flag.
                if (cameraContainer.isRecording()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            clickStartRecord();
                        }
                    });
                }
            }
        });
        staticLapseTimeThread.start();
    }

    Thread staticLapseTimeThread;

    /**
     * Builds the static popup. It disables face detection, closes the dynamic popup, fills the
     * same interval and total lists as the dynamic popup, and shows a square 3/4 of the screen
     * width at 2/9 of the width and height.
     */
    private int[] showStaticTimeLapse() {
        mOldOrientation = -1;
        if (controlFaceDetection) {
            controlFaceDetection = false;
            stopGoogleDetect();
            CAMERA_FACE_SHOOT_MODE = 1;
            cameraFaceViews.setVisibility(View.GONE);
        }

        if (mDynamicpopWindow != null && mDynamicpopWindow.isShowing()) {
            mDynamicpopWindow.dismiss();
        }
        final int[] delaytime = null;
        vStaticLapPopw = LayoutInflater.from(this).inflate(R.layout.show_static_lapsetime_video, null);
        View closeStaticDelay = vStaticLapPopw.findViewById(R.id.close_static_video_delay);
        closeStaticDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close_static_video_delay:
                        lapse_time_popWindow.dismiss();
                        break;
                }
            }
        });

        // These go into fields because compoundStaticLapseTimeshow writes to mCompoundTime outside
        // this method.
        mRecyIntervalTime = (RecyclerView) vStaticLapPopw.findViewById(R.id.interval_time_recycleview);
        mRecyTotalTime = (RecyclerView) vStaticLapPopw.findViewById(R.id.total_time_recycleview);
        mCompoundTime = (TextView) vStaticLapPopw.findViewById(R.id.compoundvideo_time);

        lapse_time_popWindow = new PopupWindow(vStaticLapPopw, point.x * 3 / 4,
                point.x * 3 / 4, false);

        double[] mIntervaltime = null;
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyIntervalTime.setLayoutManager(linearLayoutManager);
        mRecyTotalTime.setLayoutManager(linearLayoutManager1);
        mRecyIntervalTime.setItemAnimator(new DefaultItemAnimator());
        mRecyTotalTime.setItemAnimator(new DefaultItemAnimator());
        mRecyIntervalTime.setHasFixedSize(true);
        mRecyTotalTime.setHasFixedSize(true);
        // Same values as the dynamic lists: 0.5 s then 1 to 105 s, and 1 to 365 minutes. The
        // adapters get true as the third argument here and false in the dynamic popup.
        mIntervaltime = new double[106];
        mIntervaltime[0] = 0.5;
        for (int i = 1; i < 106; i++) {
            mIntervaltime[i] = i;
        }
        IntervalAdapter mIntervalAdapter = new IntervalAdapter(CameraWFActivity.this, mIntervaltime, true, true);
        mRecyIntervalTime.setAdapter(mIntervalAdapter);
        double[] mTotaltime = new double[365];
        mTotaltime[0] = 1;
        int i = 1;
        while (i < 365) {
            mTotaltime[i] = i + 1;
            i++;
        }
        IntervalAdapter mTotaltimeAdapter = new IntervalAdapter(CameraWFActivity.this, mTotaltime, true, false);
        mRecyTotalTime.setAdapter(mTotaltimeAdapter);
        final double[] finalMTotaltime = mTotaltime;
        final double[] finalMIntervaltime = mIntervaltime;
        mRecyIntervalTime.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int position;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The first visible item sets IntervalTNS, with index 0 kept at 0.5 and others
                // truncated to whole seconds, then the output length is recomputed.
                if (firstVisibleItemPosition == 0) {
                    showToast(finalMIntervaltime[0] + "s");
                    IntervalTNS = finalMIntervaltime[0];
                } else {
                    showToast((int) finalMIntervaltime[firstVisibleItemPosition] + "s");
                    IntervalTNS = (int) finalMIntervaltime[firstVisibleItemPosition];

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
                int firstVisibleItemPosition = linearLayoutManager1.findFirstVisibleItemPosition();
                // The first visible item sets TotalTNM in minutes, which also fixes the static
                // timer thread's run length.
                if (firstVisibleItemPosition == 0) {
                    showToast(finalMTotaltime[0] + "min");
                    TotalTNM = finalMTotaltime[0];
                } else {
                    showToast((int) finalMTotaltime[firstVisibleItemPosition] + "min");
                    TotalTNM = (int) finalMTotaltime[firstVisibleItemPosition];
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
        lapse_time_popWindow.showAtLocation(mCameraParent, Gravity.NO_GRAVITY,
                point.x * 2 / 9, point.y * 2 / 9);

        return delaytime;
    }

    int CompountTime = 0;

    /**
     * Output length in seconds is total minutes × 60 / interval / 30, truncated. Example: 10 min
     * at 2 s gives 600 / 2 / 30 = 10, shown as 00:00:10; 365 min at 0.5 s gives 1460, that is 24
     * min 20 s, shown as 00:24:20. From one hour up, only an error toast appears; with these
     * lists, the largest value is 1460 s.
     */
    private void compoundStaticLapseTimeshow() {
        CompountTime = (int) (TotalTNM * 60 / IntervalTNS / 30);
        LogUtils.i(TAG, "onScrolled: 合成视频时长" + (CompountTime) + "秒");

        if (CompountTime >= 0 && CompountTime < 60) {

            if (CompountTime < 10) {
                mCompoundTime.setText("00:00:" + "0" + CompountTime);
            } else {
                mCompoundTime.setText("00:00:" + CompountTime);
            }
        } else if (CompountTime >= 60 && CompountTime < 60 * 60) {

            // Minutes and seconds are zero-padded by hand. Example: 125 s gives minute 2 and
            // second 5, shown as 00:02:05.
            int second = CompountTime % 60;
            int minute = CompountTime / 60;
            if (minute < 10) {
                if (second < 10) {
                    mCompoundTime.setText("00:0" + minute + ":0" + second);
                } else {
                    mCompoundTime.setText("00:0" + minute + ":" + second);
                }
            } else {
                if (second < 10) {
                    mCompoundTime.setText("00:" + minute + ":0" + second);

                } else {
                    mCompoundTime.setText("00:" + minute + ":" + second);
                }
            }

        } else if (CompountTime >= 60 * 60 && CompountTime < 60 * 60 * 24) {
            showToast(getString(R.string.unknown_problem));
        } else {
            showToast(getString(R.string.unknown_problem));
        }


    }

    /**
     * Latest face correction, written by the handler on the UI thread and read and then zeroed by
     * the tracking timer thread.
     */
    private short motorXzhou = 0;
    private short motorYzhou = 0;
    /**
     * Counts stop-tracking frames sent since the last face update; the timer sends at most 5.
     */
    private int sendQuitTrackCnt = 0;

    /**
     * With no face-detection support on the camera, it only warns. Otherwise it attaches a
     * listener that posts faces to mHandler, starts detection, and replaces any earlier tracking
     * timer with one that fires every 200 ms from time 0.
     */
    private void startGoogleDetect() {
        if (cameraContainer.getMaxNumDetectedFaces() > 0) {
            if (cameraFaceViews != null) {
                cameraFaceViews.clearFaces();
                LogUtils.e(TAG, "startGoogleDetect: 笑脸有了");
                cameraFaceViews.setVisibility(View.VISIBLE);
            }
            cameraContainer.setFaceDetectionListener(new GoogleDetectListenerImpl(mHandler));
            cameraContainer.startFaceDetection();
            isStartFaceDetection = true;
            if (faceTrackTimer != null) {
                faceTrackTimer.cancel();
                faceTrackTimer = null;
            }
            faceTrackTimer = new Timer("face_track_follow_timer");
            faceTrackTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Tracking frames are sent when the gimbal is connected and in power mode 1,
                    // or whenever it is in power mode 2.
                    if ((mbluetoothLe.getConnectionState() && mRunState == 1) || mRunState == 2) {
                        if (!isStartFaceDetection) {
                            return;
                        }

                        // A fresh sample outside dynamic mode and outside view modes 1 and 3 sends
                        // action 9 with the yaw and pitch image errors and resets the stop
                        // counter. With no fresh sample, up to five action 11 frames follow, about
                        // one second's worth, before the timer goes quiet.
                        if (cansendFacePos && !inDynamicCameraMode && !(mRunVerOrHorien == 3 || mRunVerOrHorien == 1)) {
                            sendQuitTrackCnt = 0;
                            cansendFacePos = false;
                            single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                            single_tlv_message.tlv_app_ctrl_data_t.ByReference app_ctrl_data_t = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                            app_ctrl_data_t.yaw_image_error = (motorXzhou);
                            app_ctrl_data_t.pitch_image_error = (motorYzhou);
                            app_ctrl_data_t.setApp_action(9);
                            byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(message_typedef, app_ctrl_data_t);

                            mbluetoothLe.sendbyteArrayQueue(bytes);
                            LogUtils.w(TAG, "笑脸跟踪：" + UtilsWF.bytesToHexString(bytes));

                            // Zeroing after the send means a stale sample is never sent twice.
                            motorXzhou = 0;
                            motorYzhou = 0;
                        } else if (!cansendFacePos && sendQuitTrackCnt < 5) {
                            sendQuitTrackCnt++;
                            single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                            single_tlv_message.tlv_app_ctrl_data_t.ByReference app_ctrl_data_t = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                            app_ctrl_data_t.setApp_action(11);
                            final byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(message_typedef, app_ctrl_data_t);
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
     * Cancels the timer before queueing action 11 twice, so no later tracking frame from it
     * follows these stop commands. Camera-side detection is stopped only on devices that report
     * support, which matches startGoogleDetect.
     */
    private void stopGoogleDetect() {
        if (faceTrackTimer != null) {
            faceTrackTimer.cancel();
            faceTrackTimer = null;
        }

        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_app_ctrl_data_t.ByReference app_ctrl_data_t = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
        app_ctrl_data_t.setApp_action(11);
        byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(message_typedef, app_ctrl_data_t);
        mbluetoothLe.sendbyteArrayQueue(bytes);
        mbluetoothLe.sendbyteArrayQueue(bytes);

        if (cameraContainer.getMaxNumDetectedFaces() > 0) {
            if (cameraFaceViews != null) {
                cameraFaceViews.clearFaces();
                LogUtils.e(TAG, "stopGoogleDetect: 笑脸隐藏");
                cameraFaceViews.setVisibility(View.GONE);
            }
            cameraContainer.setFaceDetectionListener(null);
            cameraContainer.stopFaceDetection();
            cameraFaceViews.clearFaces();
            isStartFaceDetection = false;
        }

    }

    /**
     * Hides the tab bar and both bars, sets continuous-video focus, and starts recording with
     * rate, or 0.0 in normal mode; exceptions are logged. Only if the container then reports
     * recording does it swap the shutter icon and start the chronometer.
     */
    public void Recording(final double rate) {
        cameraSwitchModeStvg.setEnabled(false);
        this.cameraHeaderBar.setVisibility(View.GONE);
        this.cameraBottomBar.setVisibility(View.GONE);
        try {
            mFocusMode = "continuous-video";
            cameraContainer.setFocusMode(mFocusMode);
            if (inNormalRecordCameraMode) {
                this.cameraContainer.startRecord(0.0);
            } else {
                this.cameraContainer.startRecord(rate);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Recording: 出现异常");
            e.printStackTrace();
        }

        if (cameraContainer.isRecording()) {

            if (inDynamicCameraMode) {
                this.cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_time_lapse_p);
            } else if (inStaticCameraMode) {
                this.cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_time_lapse_p);
            } else if (inSlowMotionCameraMode) {
                this.cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_p);
            } else {
                this.cameraHandlerShootImg.setBackgroundResource(R.drawable.camera_take_video_p);
            }
            this.recordingTime.setVisibility(View.VISIBLE);
            this.mStartRecordTime = SystemClock.elapsedRealtime();
            long betweenRecord = mStartRecordTime - mEnterTime;
            // The chronometer shows elapsedRealtime − base. Example: base 10000 ms read at entry
            // time 10050 ms and recording started at 20050 ms gives a base of 10000 + 10000 − 750
            // = 19250, so the timer starts at 0.8 s.
            this.recordingTime.setBase(mChronometerBase + betweenRecord - 750);
            this.recordingTime.start();
        }
    }


    /**
     * Needs audio and read-storage permission. The shutter is locked for 1.4 s against double
     * taps, then the call toggles: stop if the container is recording, otherwise start at mRate.
     */
    private void clickStartRecord() {
        if (!UtilsWF.requestPermissions(this, Manifest.permission.RECORD_AUDIO, getString(R.string.record_audio)))
            return;
        if (!UtilsWF.requestPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.sd_card_permission)))
            return;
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
            Recording(mRate);
        }
    }

    /**
     * Mode flags written by the tab listener. Photo mode is active at launch because
     * inTakePictureCameraMode starts true. inIsRecord is true for the three recording tabs and
     * selects the video settings popup.
     */
    private boolean inDynamicCameraMode = false;
    private boolean inStaticCameraMode = false;
    private boolean inSlowMotionCameraMode = false;
    private boolean inNormalRecordCameraMode = false;
    private boolean inTakePictureCameraMode = true;
    private boolean inTakeLongPictureCameraMode = false;
    private boolean inIsRecord = false;
    /**
     * Global gate checked first in controlShoot.
     */
    private boolean canHandleShoot = true;
    /**
     * Tolerance, in motor angle units, for deciding that the gimbal has reached the first
     * keyframe. The comparisons are strict, so a difference of exactly 15 does not count.
     */
    int dynamicoffset = 15;
    boolean canReceiveRecord = true;
    int positionChecked = 0;
    /**
     * -1 means no orientation has been applied yet. Popups reset it so the next sensor event
     * rotates them.
     */
    public int mOldOrientation = -1;
    /**
     * Countdown state shared between shootting's worker thread, the handler and onStop.
     */
    private boolean stopDelayThread = false;
    private boolean inCountDownState = false;
    /**
     * Flags that MsgReceiver reads: isReceiveinitial waits for arrival at the first keyframe, and
     * isReceiveFrameWork captures the next feedback frame as a keyframe.
     */
    boolean isReceiveinitial = false;
    boolean isReceiveFrameWork = false;

    /**
     * Called by MsgReceiver once the gimbal reaches the first keyframe. It copies the keyframes
     * into x, y and z, gets each segment's step count (totalts) and per-step increments
     * (doubles[0..2]) from Lapse_DynamicTimeUtils for the chosen total and rate, stops the
     * approach thread, starts recording and launches Dynamicthread to walk the path.
     */
    private synchronized void startLapseTime() {
        double i = 1.0 / (DynamicIntervalTNS * 1.0);
        mRate = i;

        int x[] = new int[countABC];
        int y[] = new int[countABC];
        int z[] = new int[countABC];
        // Same consistency check as in clickStartDynamicLapse, repeated because keyframes may
        // change between validation and arrival.
        if (abcde.size() != countABC) {
            LogUtils.i(TAG, "onClick: 接收到的数据出现了异常" + abcde.size() + "======" + countABC);
            showToast(getString(R.string.please_restart_lapse_time));
            return;
        }
        for (int index = 0; index < countABC; index++) {
            short[] shorts = abcde.get(index);
            LogUtils.i(TAG, "onClick: 给xyz赋值" + abcde.size());
            x[index] = shorts[0];
            y[index] = shorts[1];
            z[index] = shorts[2];
            LogUtils.i(TAG, "onClick: 看看数据" + x[index] + "========" + y[index] + "========" + z[index]);
        }


        Lapse_DynamicTimeUtils lapse_dynamicTimeUtils = new Lapse_DynamicTimeUtils();
        double[] totalts = lapse_dynamicTimeUtils.getSectionTimeFromSetPosition(x, y, z, DynamicTotalTNS);
        double[][] doubles = lapse_dynamicTimeUtils.calculateRefFromxPosition(x, y, z, totalts, mRate);


        if (thread.isAlive()) {
            thread.interrupt();
        }
        // With a null result, the approach thread is still stopped but nothing records.
        if (doubles != null) {
            final double[] xpos_ref = doubles[0];
            final double[] ypos_ref = doubles[1];
            final double[] zpos_ref = doubles[2];


            if (mbluetoothLe != null) {
                clickStartRecord();
                // The stepping thread holds the activity monitor for its whole run, the same lock
                // this synchronized method takes. MsgReceiver runs on the main thread, so a second
                // call to startLapseTime would wait there until stepping ends.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {

                        Looper.prepare();
                        synchronized (CameraWFActivity.this) {
                            // Segment j runs from keyframe j towards j + 1, giving countABC − 1
                            // segments. Each step adds the increment to a running offset, rounds
                            // it, sends keyframe j plus the offset as action 10, and sleeps 100
                            // ms. Example: x[0] = 100 and increment 2.5: step 0 sends 103 (2.5
                            // rounds up) and step 1 sends 105.
                            for (int j = 0; j < countABC - 1; j++) {
                                double motor_x_pos_ref = x[j];
                                double motor_y_pos_ref = y[j];
                                double motor_z_pos_ref = z[j];

                                // Stepping stops once the gimbal disconnects or the user leaves
                                // dynamic mode. Inside a segment, an interrupt also stops it.
                                if (isConnected && inDynamicCameraMode) {
                                } else {
                                    return;
                                }
                                double xpos = 0;
                                double ypos = 0;
                                double zpos = 0;
                                for (int k = 0; k < (int) totalts[j]; k++) {
                                    if (isConnected && inDynamicCameraMode && !Thread.currentThread().isInterrupted()) {

                                    } else {
                                        LogUtils.i(TAG, "startLapseTime: 调试移动延时摄影9999999999");
                                        return;
                                    }
                                    xpos = xpos + xpos_ref[j];
                                    ypos = ypos + ypos_ref[j];
                                    zpos = zpos + zpos_ref[j];


                                    int xdata = (int) Math.round(xpos);
                                    int ydata = (int) Math.round(ypos);
                                    int zdata = (int) Math.round(zpos);

                                    // x[j] is overwritten with the absolute position sent, while
                                    // motor_x_pos_ref keeps the segment's starting keyframe, so
                                    // offsets do not compound.
                                    x[j] = (int) (motor_x_pos_ref + xdata);
                                    y[j] = (int) (motor_y_pos_ref + ydata);
                                    z[j] = (int) (motor_z_pos_ref + zdata);
                                    LogUtils.e(TAG, "run:===============点点点x==" + x[j]+"y==="+y[j] + "z===" + z[j] + "总次数==" + totalts[j] + "jjj==" + j);
                                    single_tlv_message.tlv_app_ctrl_data_t.ByReference app_ctrl_data_t = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                                    single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                                    app_ctrl_data_t.motor_x_pos_ref = ((short) x[j]);
                                    app_ctrl_data_t.motor_y_pos_ref = ((short) y[j]);
                                    app_ctrl_data_t.motor_z_pos_ref = ((short) z[j]);
                                    app_ctrl_data_t.setApp_action(10);
                                    final byte[] bytes = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(message_typedef, app_ctrl_data_t);

                                    if (mbluetoothLe != null) {
                                        mbluetoothLe.sendbyteArrayQueue(bytes);
                                        SystemClock.sleep(100);

                                        // After the last step of the last segment, action 11 with
                                        // zero references is queued and the handler is told to
                                        // stop the recording through controlShoot.
                                        if (j == countABC - 2 && k == (int) totalts[j] - 1 && !Thread.currentThread().isInterrupted()) {
                                            single_tlv_message.tlv_app_ctrl_data_t.ByReference app_ctrl_data_t1 = single_tlv_message.tlv_app_ctrl_data_t.getInstance();
                                            single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef1 = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
                                            app_ctrl_data_t1.motor_x_pos_ref = ((short) 0);
                                            app_ctrl_data_t1.motor_y_pos_ref = ((short) 0);
                                            app_ctrl_data_t1.motor_z_pos_ref = ((short) 0);
                                            app_ctrl_data_t1.setApp_action(11);
                                            final byte[] bytes1 = MobileCmdPack.Tlv_App_Ctrl_Data_Msg_Encode(message_typedef1, app_ctrl_data_t1);
                                            mbluetoothLe.sendbyteArrayQueue(bytes1);
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = STOP_DYNAMIC_LAPSE_TIME;
                                            msg.arg1 = 1;
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        }
                        Looper.myLooper().quit();
                        Looper.loop();
                    }
                };
                Dynamicthread = new Thread(runnable);
                Dynamicthread.start();
            }

        }

    }

    int countABC = 0;

    /**
     * Same formula and format as compoundStaticLapseTimeshow, using the dynamic settings and the
     * popup's own text view. Example: 10 min at 1 s gives 600 / 1 / 30 = 20 s, shown as 00:00:20.
     */
    private void Dynamiccompoundtimeshow(TextView mCompoundTime) {
        dynamicCommountTime = (int) (DynamicTotalTNS * 60 / DynamicIntervalTNS / 30);

        if (dynamicCommountTime >= 0 && dynamicCommountTime < 60) {

            if (dynamicCommountTime < 10) {
                mCompoundTime.setText("00:00:" + "0" + dynamicCommountTime);
            } else {
                mCompoundTime.setText("00:00:" + dynamicCommountTime);
            }
        } else if (dynamicCommountTime >= 60 && dynamicCommountTime < 60 * 60) {

            int second = dynamicCommountTime % 60;
            int minute = dynamicCommountTime / 60;
            if (minute < 10) {
                if (second < 10) {
                    mCompoundTime.setText("00:0" + minute + ":0" + second);
                } else {
                    mCompoundTime.setText("00:0" + minute + ":" + second);
                }
            } else {
                if (second < 10) {
                    mCompoundTime.setText("00:" + minute + ":0" + second);

                } else {
                    mCompoundTime.setText("00:" + minute + ":" + second);
                }
            }

        } else if (dynamicCommountTime >= 60 * 60 && dynamicCommountTime < 60 * 60 * 24) {
            showToast(getString(R.string.unknown_problem));
        } else {
            showToast(getString(R.string.unknown_problem));
        }
    }

    /**
     * Encodes an obtain-info request for addr and queues it; the reply is handled in MsgReceiver's
     * TLV_OBTAIN_INFO case.
     */
    private void requestBoardInfo(byte addr) {
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();
        single_tlv_message.tlv_obtain_info_t.ByReference obtain_info_t = new single_tlv_message.tlv_obtain_info_t.ByReference();
        obtain_info_t.addr = addr;
        byte[] bytes = MobileCmdPack.Tlv_Obtain_Info_Msg_Encode(message_typedef, obtain_info_t);
        mbluetoothLe.sendbyteArrayQueue(bytes);
    }

    int dynamicCommountTime;
    /**
     * Keyframes as {x, y, z} motor angles in capture order. Index 0 is where the gimbal is sent
     * first, before stepping begins.
     */
    List<short[]> abcde = new ArrayList<>();
    private double mNewHoriweitiao;
    /**
     * Limits the automatic board-info requests to the first five data broadcasts after launch.
     */
    int checkGimbalPatternCount = 0;

    /**
     * Handles raw BLE notification data. Each byte goes through the native TLV parser, and
     * whenever a frame completes, its message id selects a decoder and the matching UI or state
     * update.
     */
    public class MsgReceiver extends BroadcastReceiver {
        /**
         * Both parser structs are fields, reused across bytes and broadcasts rather than created
         * per call, so whatever parse state they hold carries over between notifications.
         */
        single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference message_typedef = new single_tlv_frame.Single_Tlv_Parse_Status_Typedef.ByReference();
        single_tlv_frame.Single_Tlv_Message_Typedef.ByReference typedef = new single_tlv_frame.Single_Tlv_Message_Typedef.ByReference();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!canReceiveBroadcast) {
                return;
            }

            // The first five data broadcasts each schedule a board-info request 100 ms later;
            // later broadcasts do not.
            if (checkGimbalPatternCount < 5) {
                checkGimbalPatternCount++;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestBoardInfo((byte) 0x01);
                    }
                }, 100);
            }

            byte[] btdata = intent.getByteArrayExtra("com.weifeng.bluetooth.le.EXTRA_DATA");
            for (int i = 0; i < btdata.length; i++) {
                // Masking turns the signed byte into 0–255, so byte −16 becomes 240 before it
                // reaches the parser.
                short data = (short) ((short) btdata[i] & 0x00FF);
                CLibrary.INSTANCE.Single_Tlv_Parse_Char(data, message_typedef, typedef);
                if (message_typedef.parse_result == single_tlv_frame.Single_Tlv_Parse_Result_Enum.SINGLE_TLV_PARSE_RESULT_SUCCESS) {
                    switch (typedef.msgid) {
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_APP_GIMBAL_FDB:
                            single_tlv_message.tlv_app_gimbal_fdb_t.ByReference app_gimbal_fdb_t = new single_tlv_message.tlv_app_gimbal_fdb_t.ByReference();
                            CLibrary.INSTANCE.Tlv_App_Gimbal_Fdb_Msg_Decode(typedef, app_gimbal_fdb_t);
                            newelectric = app_gimbal_fdb_t.battery_value;
                            // The icon changes only for a new level between 0 and 4; other values
                            // are skipped.
                            if (newelectric != oldelectric && newelectric >= 0 && newelectric < batteryImage.length) {
                                oldelectric = newelectric;
                                cameraGimbalBatteryImg.setImageDrawable(getResources().getDrawable(batteryImage[newelectric]));
                            }
                            // On a change of power mode, 1 or 2 shows the open toast and 0 or 3
                            // the standby toast. The stored value also gates the tracking timer.
                            if (app_gimbal_fdb_t.getPowerMode() != mRunState) {
                                mRunState = app_gimbal_fdb_t.getPowerMode();
                                if (mRunState == 1 || mRunState == 2) {
                                    showToast(getString(R.string.gimbal_open));
                                }
                                if (mRunState == 0 || mRunState == 3) {
                                    showToast(getString(R.string.gimbal_standby));
                                }
                                LogUtils.e(TAG, "运行状态==" + mRunState);
                            }

                            // View mode gates dynamic time-lapse, face tracking and enabling face
                            // detection in the video popup.
                            if (app_gimbal_fdb_t.getViewMode() != mRunVerOrHorien) {
                                mRunVerOrHorien = app_gimbal_fdb_t.getViewMode();
                                LogUtils.e(TAG, "云台方向==" + mRunVerOrHorien);
                            }
                            // One feedback frame after a plus press becomes a keyframe. The flag
                            // is cleared right away, so the next frame is not added too.
                            if (isReceiveFrameWork) {
                                isReceiveFrameWork = false;
                                short[] shorts = {app_gimbal_fdb_t.motor_x_angle, app_gimbal_fdb_t.motor_y_angle, app_gimbal_fdb_t.motor_z_angle};
                                abcde.add(shorts);
                            }


                            if (isReceiveinitial) {
                                short[] shorts = {app_gimbal_fdb_t.motor_x_angle, app_gimbal_fdb_t.motor_y_angle, app_gimbal_fdb_t.motor_z_angle};
                                try {
                                    if (abcde.size() > 0) {
                                        short[] shorts1 = abcde.get(0);
                                        // Arrival means every axis lies strictly within
                                        // dynamicoffset of the first keyframe. Example: first
                                        // keyframe {100, −50, 0} and feedback {110, −40, 5} are
                                        // all within 15, so stepping starts.
                                        if (shorts[0] > (shorts1[0] - dynamicoffset) && shorts[0] < (shorts1[0] + dynamicoffset) && shorts[1] > (shorts1[1] - dynamicoffset) && shorts[1] < (shorts1[1] + dynamicoffset) && shorts[2] > (shorts1[2] - dynamicoffset) && shorts[2] < (shorts1[2] + dynamicoffset)) {
                                            LogUtils.i(TAG, "onPostExecute: 条件满足,开始延时摄影");
                                            isReceiveinitial = false;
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
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_APP_CAMERA_CTRL:
                            single_tlv_message.tlv_app_camera_ctrl_t.ByReference tlv_app_camera_ctrl_t = new single_tlv_message.tlv_app_camera_ctrl_t.ByReference();
                            CLibrary.INSTANCE.Tlv_App_Camera_Ctrl_Msg_Decode(typedef, tlv_app_camera_ctrl_t);
                            // Action 1 shoots through controlShoot, exactly like the on-screen
                            // button, and blocks canReceiveRecord for 1.2 s. Action 2 calls
                            // handleZoom(true), and action 3 calls handleZoom(false).
                            if (tlv_app_camera_ctrl_t.camera_action == 0x01) {
                                canReceiveRecord = false;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        canReceiveRecord = true;
                                    }
                                }, 1200);
                                controlShoot();
                            } else if (tlv_app_camera_ctrl_t.camera_action == 0x02) {
                                LogUtils.w(TAG, "收到变焦near");
                                cameraContainer.handleZoom(true);
                            } else if (tlv_app_camera_ctrl_t.camera_action == 0x03) {
                                LogUtils.w(TAG, "收到变焦far");
                                cameraContainer.handleZoom(false);
                            }

                            break;
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_PARAM_VALUE:
                            single_tlv_message.tlv_param_value_t.ByReference tlv_param_value_t = new single_tlv_message.tlv_param_value_t.ByReference();
                            CLibrary.INSTANCE.Tlv_Param_Value_Msg_Decode(typedef, tlv_param_value_t);
                            switch (tlv_param_value_t.param_id) {
                                case 22:
                                    // Parameter 22 is the level trim. The reply updates both the
                                    // stored trim and its text, so the plus and minus buttons
                                    // start from the gimbal's value.
                                    mNewHoriweitiao = tlv_param_value_t.param_value;
                                    gimbalLevelData.setText(UtilsWF.formatDoubleDecimal(mNewHoriweitiao, 1));
                                    break;
                                case 28:
                                    // Parameter 28 is truncated to int before the comparison with
                                    // 1, so a value like 1.5 counts as checked; parameter 29
                                    // compares the float exactly. Any value other than ±1 leaves
                                    // the box unchecked.
                                    if ((int) tlv_param_value_t.param_value == 1) {
                                        gimbalReverseYawCb.setChecked(true);
                                    } else if (tlv_param_value_t.param_value == -1) {
                                        gimbalReverseYawCb.setChecked(false);
                                    } else {
                                        gimbalReverseYawCb.setChecked(false);
                                    }
                                    break;
                                case 29:
                                    if (tlv_param_value_t.param_value == 1) {
                                        gimbalReversePitchCb.setChecked(true);
                                    } else if (tlv_param_value_t.param_value == -1) {
                                        gimbalReversePitchCb.setChecked(false);
                                    } else {
                                        gimbalReversePitchCb.setChecked(false);
                                    }

                                    break;
                            }
                            break;
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_STRING_PARAM_VALUE:
                            single_tlv_message.tlv_string_param_value_t.ByReference tlv_string_param_value_t = new single_tlv_message.tlv_string_param_value_t.ByReference();
                            CLibrary.INSTANCE.Tlv_String_Param_Value_Msg_Decode(typedef, tlv_string_param_value_t);
                            // A reply for string parameter 10 refreshes both name fields from the
                            // saved bluetoothname preference, not from the message contents.
                            if (tlv_string_param_value_t.param_id == 10) {
                                if (popupWindowManager.mBluetoothName != null) {
                                    popupWindowManager.mBluetoothName.setText(UtilsWF.getConstantString(CameraWFActivity.this, "bluetoothname"));
                                }
                                if (bleNameEt != null) {
                                    bleNameEt.setText(UtilsWF.getConstantString(CameraWFActivity.this, "bluetoothname"));
                                }

                            }
                            break;
                        case single_tlv_message.Tlv_Msgid_Enum.TLV_OBTAIN_INFO:
                            single_tlv_message.tlv_obtain_info_ack_t.ByReference tlv_obtain_info_ack_t = new single_tlv_message.tlv_obtain_info_ack_t.ByReference();
                            CLibrary.INSTANCE.Tlv_Obtain_Info_Ack_Msg_Decode(typedef, tlv_obtain_info_ack_t);

                            // Board-info reply for address 0x01: the 12 bytes starting at payload
                            // offset 9 go to Wi310Gimbal.initGimbal.
                            if (typedef.payload[0] == 0x01) {
                                byte[] nameBytes = new byte[12];
                                System.arraycopy(typedef.payload, 9, nameBytes, 0, 12);
                                Wi310Gimbal.initGimbal(nameBytes);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Reference values for the face-movement threshold in the handler.
     */
    int oldHor = 0;
    int oldVer = 0;
    /**
     * Set by the handler for each face sample and cleared by the tracking timer when it sends or
     * skips the sample.
     */
    private boolean cansendFacePos = false;

    /**
     * Only discovery and disconnect change state. Discovery hides the loader, closes the connect
     * popup and, when the connection_state preference is set, marks the gimbal connected with the
     * connected icon. Disconnect clears isConnected and shows the disconnected icon.
     */
    public class BleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTED":
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_CONNECTING":

                    break;

                case "com.weifeng.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED":
                    loadingIndicator.setVisibility(View.INVISIBLE);
                    cameraGimbalBluetoothImg.setVisibility(View.VISIBLE);
                    if (popupWindowManager.blePopupwindow != null && popupWindowManager.blePopupwindow.isShowing()) {
                        popupWindowManager.blePopupwindow.dismiss();
                    }
                    if (UtilsWF.getConstantBoolean(CameraWFActivity.this, "connection_state")) {
                        isConnected = true;
                        cameraGimbalBluetoothImg.setImageDrawable(getResources().getDrawable(R.drawable.camera_bluetooth_connected));
                    }

                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTED":
                    isConnected = false;


                    cameraGimbalBluetoothImg.setImageDrawable(getResources().getDrawable(R.drawable.camera_bluetooth_disconnect));
                    break;
                case "com.weifeng.bluetooth.le.ACTION_GATT_DISCONNECTING":

                    break;

            }
        }
    }

    /**
     * Latest view mode and power mode from gimbal feedback; both stay 0 until a feedback frame
     * arrives.
     */
    byte mRunVerOrHorien = (byte) 0;
    byte mRunState = (byte) 0;

    /**
     * Walks the user through four highlights: first settings, then, after each dismissal, gimbal
     * settings, controller and Bluetooth. cnt is a one-element array so the anonymous listener can
     * update it. The guide_new_shoot flag is saved when the Bluetooth step appears, so later
     * launches skip the guide even if that step is never dismissed.
     */
    private void showNewGuide() {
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
                    UtilsWF.saveConstantBoolean(CameraWFActivity.this, "guide_new_shoot", true);
                }
                cnt[0]++;
            }
        });

    }

    private ShootActivityOrienListener orienListener;

    /**
     * BaseActivity inflates this layout, and the bound fields above are looked up in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoot;
    }


}
