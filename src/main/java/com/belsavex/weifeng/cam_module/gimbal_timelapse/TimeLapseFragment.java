/*
 * Lets the user edit the keyframe points of a gimbal timelapse and drive the gimbal by hand over
 * Bluetooth LE. Point angles and intervals live in the shared TimeLapseBean: editing a point
 * writes the bean and sends an absolute angle command. A Timer sends speed commands every 70 ms
 * while the rocker or roll seekbar is touched. View-model LiveData feeds back the point list,
 * camera position and timelapse progress. initView installs listeners and starts the timer,
 * initData attaches the observers, onStart arms the point-selection rule, and onDestroy stops the
 * timer.
 */
package com.belsavex.weifeng.cam_module.gimbal_timelapse;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.clj.fastble.BleManager;
import com.example.baselibrary.base.BaseFragment;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.beans.GimbalParam;
import com.belsavex.weifeng.databinding.FragmentTimeLapseBinding;
import com.belsavex.weifeng.manager.GimbalProductManager;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.ScreenSizeUtils;
import com.belsavex.weifeng.utils.ToastUtil;
import com.belsavex.weifeng.utils.UtilsWF;
import com.belsavex.weifeng.widget.WFCamParamAdjustView;
import com.belsavex.weifeng.widget.WFRockerView;
import com.belsavex.weifeng.widget.WFTimelapseAngleView;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TimeLapseFragment extends BaseFragment<TimeLapseViewModel, FragmentTimeLapseBinding> {

    public static final String TAG = "TimeLapseFragment";
    /**
     * Written by the seekbar on the main thread and read by the Timer thread in sendCMD, hence
     * volatile.
     */
    private volatile int rollValue;
    /**
     * Set only while the roll seekbar is held; the timer task checks it on every tick to decide
     * whether to send.
     */
    private volatile boolean touchSeekbar;
    /**
     * Rocker deflection and direction; both are written and read under the lock on this fragment
     * so sendCMD never mixes a new length with an old angle.
     */
    private float len;
    private float angle;
    /**
     * Set only while the rocker is held; together with touchSeekbar it gates the periodic speed
     * command.
     */
    private volatile boolean touchRocker;
    /**
     * Stays true until the runnable posted in onStart runs; a point list delivered before then
     * keeps the saved selection instead of jumping to the last point.
     */
    private boolean firstInit = true;

    public static TimeLapseFragment newInstance() {
        Bundle args = new Bundle();
        TimeLapseFragment fragment = new TimeLapseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TimeLapseViewModel initViewModel() {
        return ViewModelProviders.of(this).get(TimeLapseViewModel.class);
    }

    /**
     * Logs the screen size and returns the layout id used by the base class.
     */
    @Override
    protected int onCreate() {
        LogUtils.d(TAG, "h==" + ScreenSizeUtils.getInstance(context).getScreenHeight() + "  w==" +
                ScreenSizeUtils.getInstance(context).getScreenWidth());
        return R.layout.fragment_time_lapse;
    }

    /**
     * The same bean object is read and written by every listener and observer here, so selection
     * and point edits are seen by all of them.
     */
    private TimeLapseBean timeLapseBean = TimeLapseBean.getInstance();

    @Override
    protected void initView() {
        // Binding the fragment as the model lets the layout route button presses to onClick(View,
        // int).
        dataBinding.setModel(this);
        dataBinding.setViewModel(viewModel);
        dataBinding.setLifecycleOwner(this);
        // Outside a running timelapse, the field enable states are restored from the selection
        // remembered in the bean.
        if (!GimbalParam.getInstance().isInTimelapse())
            enableChange(timeLapseBean.getSelectIndex());
        checkGimbalStyle();
        dataBinding.timeLapseView.setWfTimelapseListener(new WFTimelapseAngleView.WFTimelapseListener() {
            @Override
            public void onDataSetChange(LinkedList<WFTimelapseAngleView.Dot> dots, int index, boolean inTimeLapse,
                                        WFTimelapseAngleView.Event event) {


                // INDEX_CHANGE updates selection and fields; DRAGING only refreshes the fields;
                // DRAGING_UP sends the final angle once; POINTS_CHANGE recomputes the total time.
                switch (event) {
                    case INDEX_CHANGE:
                        // The index is stored in the bean first so the completion handler and
                        // later initView calls can restore the same selection.
                        timeLapseBean.setSelectIndex(index);
                        indexChange(index);
                        LogUtils.d(TAG, "$===" + index);
                        break;
                    case DRAGING:
                        setTitleValue(index);
                        LogUtils.d(TAG, "$===xAngle" + dots.get(index).xAngle + "==yAngle" + dots.get(index).yAngle);
                        break;
                    case DRAGING_UP:
                        // -1 means no point is selected, so there are no angles to send.
                        if (index == -1) return;
                        // The angles are taken from the bean's points rather than from the dots
                        // passed in.
                        pointMove(timeLapseBean.getPoints().get(index).xAngle,
                                timeLapseBean.getPoints().get(index).yAngle,
                                timeLapseBean.getPoints().get(index).rAngel);
                        LogUtils.d(TAG, "$===xAngle" + dots.get(index).xAngle + "==yAngle" + dots.get(index).yAngle);
                        break;
                    case POINTS_CHANGE:
                        pointsChange();
                        break;
                }

            }
        });
        dataBinding.intervalTime.setCustomListener(new WFCamParamAdjustView.CustomListener() {
            @Override
            public void onClickPlus(int value) {
            }

            @Override
            public void onCLickDecrease(int value) {

            }

            @Override
            public void onSeekBarStop(int value) { }

            // The interval is written to the selected point and the total is summed again over all
            // points. For example, intervals of 0, 2000 and 3000 ms give a total of 5000.
            @Override
            public void onParamChange(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                // No selected point means there is nothing to assign the interval to.
                if (selectIndex == -1) return;
                List<TimeLapseBean.Point> points = timeLapseBean.getPoints();
                points.get(selectIndex).t_ms = value;


                int totalTime = 0;
                for(TimeLapseBean.Point point : points)
                    totalTime += point.t_ms;

                viewModel.getTotalTime().setValue(totalTime);
            }
        });
        dataBinding.yawValue.setCustomListener(new WFCamParamAdjustView.CustomListener() {
            // Each of plus, minus and seekbar release stores the new yaw in the point and resends
            // all three angles. Live onParamChange updates are ignored, so dragging does not flood
            // the link.
            @Override
            public void onClickPlus(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                // point is the list element itself, so the assignment below changes the stored
                // point.
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                point.xAngle = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onCLickDecrease(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                point.xAngle = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onSeekBarStop(int value) {
                LogUtils.d(TAG, "===onSeekBarStop");
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                point.xAngle = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onParamChange(int value) { }
        });
        dataBinding.pitValue.setCustomListener(new WFCamParamAdjustView.CustomListener() {

            // Pitch edits follow the same pattern as yaw but write yAngle. point refers to that
            // element, so pointMove sees the new value.
            @Override
            public void onClickPlus(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                timeLapseBean.getPoints().get(selectIndex).yAngle = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onCLickDecrease(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                timeLapseBean.getPoints().get(selectIndex).yAngle = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onSeekBarStop(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                timeLapseBean.getPoints().get(selectIndex).yAngle = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onParamChange(int value) { }
        });
        dataBinding.rolValue.setCustomListener(new WFCamParamAdjustView.CustomListener() {
            // Roll edits write rAngel on the selected point and send the full angle set again.
            @Override
            public void onClickPlus(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                timeLapseBean.getPoints().get(selectIndex).rAngel = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onCLickDecrease(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                timeLapseBean.getPoints().get(selectIndex).rAngel = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onSeekBarStop(int value) {
                int selectIndex = dataBinding.timeLapseView.getSelectIndex();
                TimeLapseBean.Point point = timeLapseBean.getPoints().get(selectIndex);
                timeLapseBean.getPoints().get(selectIndex).rAngel = value;
                pointMove(point.xAngle, point.yAngle, point.rAngel);
            }

            @Override
            public void onParamChange(int value) { }
        });
        dataBinding.singleJoystickSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps progress to the roll speed value. Progress 50 gives 1500, the neutral value
                // used in sendCMD; each step adds 10.
                rollValue = 1000 + i*10;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touchSeekbar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touchSeekbar = false;
            }
        });
        dataBinding.rockerView.setRockerListener(new WFRockerView.RockerListener() {
            @Override
            public void callBack(float len, float angel) {
                // Pairs with the synchronized read in sendCMD so the Timer thread gets one
                // consistent length and angle.
                synchronized (TimeLapseFragment.this) {
                    TimeLapseFragment.this.len = len;
                    angle = angel;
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

        // Runs on the Timer's own thread with no initial delay and a 70 ms period. Commands go out
        // only while a control is held, so releasing both stops the stream.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (touchRocker || touchSeekbar)
                    sendCMD();
            }
        }, 0, 70);
    }

    /**
     * Recomputes the total duration as the sum of every point's t_ms and publishes it through the
     * view model.
     */
    private void pointsChange() {
        List<TimeLapseBean.Point> points = timeLapseBean.getPoints();
        int totalTime = 0;

        for (int i = 0; i < points.size(); i++) {
            LogUtils.d(TAG, i + "==" + points.get(i).t_ms);
            totalTime += points.get(i).t_ms;
        }

        viewModel.getTotalTime().setValue(totalTime);
    }

    /**
     * Called when the selection changes: updates which fields can be edited, then shows the
     * selected point's values.
     */
    private void indexChange(int index) {
        enableChange(index);
        setTitleValue(index);
    }

    /**
     * With -1 all four fields show 0. Otherwise the float angles are rounded, so a yaw of 12.6
     * displays as 13.
     */
    private void setTitleValue(int index) {
        if (index == -1) {
            dataBinding.yawValue.setParam(0);
            dataBinding.pitValue.setParam(0);
            dataBinding.rolValue.setParam(0);
            dataBinding.intervalTime.setParam(0);
        } else {
            dataBinding.yawValue.setParam(Math.round(timeLapseBean.getPoints().get(index).xAngle));
            dataBinding.pitValue.setParam(Math.round(timeLapseBean.getPoints().get(index).yAngle));
            dataBinding.rolValue.setParam(Math.round(timeLapseBean.getPoints().get(index).rAngel));
            dataBinding.intervalTime.setParam(timeLapseBean.getPoints().get(index).t_ms);
        }
    }

    /**
     * Style 16 limits pitch to -170..90 and style 17 to -180..180, both on the angle view and on
     * the pitch field. Any other style keeps the widgets' own limits.
     */
    private void checkGimbalStyle() {
        LogUtils.d(TAG, "ProductStyle==" + GimbalProductManager.currProductStyle);

        if (GimbalProductManager.currProductStyle == 16) {
            LogUtils.d(TAG, "ProductStyle==" + GimbalProductManager.currProductStyle);
            dataBinding.timeLapseView.setSpacingMax(90);
            dataBinding.timeLapseView.setSpacingMin(-170);
            dataBinding.pitValue.setMax(90);
            dataBinding.pitValue.setMin(-170);
            dataBinding.timeLapseView.setCrossXY(5, 8);
        } else if (GimbalProductManager.currProductStyle == 17) {
            dataBinding.timeLapseView.setSpacingMax(180);
            dataBinding.timeLapseView.setSpacingMin(-180);
            dataBinding.pitValue.setMax(180);
            dataBinding.pitValue.setMin(-180);
            dataBinding.timeLapseView.setCrossXY(4, 8);
        }
    }

    @Override
    protected void initData() {
        // init must run before loadData and before the LiveData getters are observed below.
        viewModel.init(this);
        viewModel.loadData();
        viewModel.getFrameRate().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                LogUtils.d(TAG, "" + integer);
            }
        });

        viewModel.getTimeLapseBeanMld().observe(this, new Observer<TimeLapseBean>() {
            @Override
            public void onChanged(TimeLapseBean timeLapseBean) {
                // The angle view accepts touches only when the delivered bean reports no running
                // timelapse.
                dataBinding.timeLapseView.setCanTouch(!timeLapseBean.isInTimelapse());
                LogUtils.d(TAG, "timeLapseBean.getFrameRate() ==" + timeLapseBean.getFrameRate());
            }
        });

        viewModel.getFrameRate().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                LogUtils.d(TAG, "" + integer);
            }
        });
        // Progress codes: 0 means the gimbal reached the start point, so the view's timer starts
        // with the total time. 1 means the run finished, and 2 means a run is in progress.
        viewModel.getFirstPoint().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 0) {
                    ToastUtil.showToast(activity, getString(R.string.gb_arrives_startp), ToastUtil.ToastStyle.TOAST_NORMAL);
                    dataBinding.timeLapseView.startTimer(timeLapseBean.getTotalTime());
                } else if (integer == 1) {
                    ToastUtil.showToast(activity, getString(R.string.time_lapse_completed), ToastUtil.ToastStyle.TOAST_NORMAL);
                    // On completion the saved selection and its values are restored before the
                    // flag is cleared and touch is re-enabled. startTimer(0) is passed a total of
                    // zero.
                    enableChange(timeLapseBean.getSelectIndex());
                    setTitleValue(timeLapseBean.getSelectIndex());
                    timeLapseBean.setInTimelapse(false);
                    dataBinding.timeLapseView.setCanTouch(true);
                    dataBinding.timeLapseView.startTimer(0);
                } else if (integer == 2) {
                    timeLapseBean.setInTimelapse(true);
                    dataBinding.timeLapseView.setCanTouch(false);
                }
            }
        });
        viewModel.getCameraPosLd().observe(this, new Observer<WFTimelapseAngleView.CameraPos>() {
            @Override
            public void onChanged(WFTimelapseAngleView.CameraPos cameraPos) {
                // During a run the fields are locked and show the live camera angles instead of
                // the selected point.
                if (timeLapseBean.isInTimelapse()) {
                    enableChange(-1);
                    dataBinding.yawValue.setParam(Math.round(cameraPos.xAngle));
                    dataBinding.pitValue.setParam(Math.round(cameraPos.yAngle));
                    dataBinding.rolValue.setParam(Math.round(cameraPos.rAngle));
                }

                // The position is passed to the view in every state, not only during a run.
                dataBinding.timeLapseView.setCameraPos(cameraPos);
            }
        });
        viewModel.getPointsLd().observe(this,
                new Observer<LinkedList<TimeLapseBean.Point>>() {
                    @Override
                    public void onChanged(LinkedList<TimeLapseBean.Point> points) {
                        LogUtils.d(TAG, "points onChanged");
                        // The view gets its own copy of the list, so its add/remove operations
                        // don't alter the LiveData's list.
                        LinkedList<TimeLapseBean.Point> newPoints = new LinkedList<>(points);
                        // The first delivery restores the saved selection; later deliveries, such
                        // as after an add or delete, select the last point.
                        if (firstInit) {
                            LogUtils.d(TAG, "firstInit = true");
                            dataBinding.timeLapseView.setPoints(newPoints, timeLapseBean.getSelectIndex());
                        } else {
                            LogUtils.d(TAG, "firstInit = false");
                            dataBinding.timeLapseView.setPoints(newPoints, newPoints.size() - 1);
                        }
                    }
                });
    }


    /**
     * Builds one speed command from the rocker and seekbar. With l = 1 and a = 90, yaw = 1500 +
     * 500 × sin 90° = 2000 and pit = 1500 − 500 × cos 90° = 1500. With a = 0, yaw stays 1500 and
     * pit drops to 1000. The short casts truncate fractions.
     */
    private void sendCMD() {

        // 1500 is the neutral speed value for each axis
        short pit = 1500;
        short yaw = 1500;
        if (touchRocker) {
            float l;
            float a;
            // Copies both values under the lock shared with the rocker callback, then computes
            // outside it.
            synchronized (this) {
                l = len;
                a = angle;
            }
            yaw = (short) (1500 + l * 500*Math.sin(a * Math.PI/180));
            pit = (short) (1500 - l * 500*Math.cos(a * Math.PI/180));
        }

        // Roll stays at the neutral value unless the seekbar is held.
        short roll = 1500;
        if (touchSeekbar) {
            roll = (short) rollValue;
        }

        // Arguments are a mode byte of 3, then roll, yaw and pit, the same order as the angle
        // command in pointMove.
        CameraCmdPack.Cmd_04_extern_speed_ctrl_msg cmd = new CameraCmdPack.Cmd_04_extern_speed_ctrl_msg((byte) 3, roll, yaw, pit);
        byte[] data = cmd.packSelf();
        LogUtils.e("ControllerFragment", UtilsWF.bytesToHexString(data));
        LogUtils.e("ControllerFragment", "pit===" + cmd.pit + "yaw===" + cmd.yaw);
        BleManager.getInstance().sendByteData(data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both runnables go to the main-thread queue and run after onStart returns. Point
        // deliveries handled before the second one runs still see firstInit true.
        dataBinding.timeLapseView.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.d(TAG, "index==" + dataBinding.timeLapseView.getSelectIndex());
            }
        });
        dataBinding.timeLapseView.post(new Runnable() {
            @Override
            public void run() {
                firstInit = false;
            }
        });
    }

    /**
     * Checks in order: the gimbal is not asleep, at least two points exist, and the shutter
     * interval is strictly longer than the shutter duration. An interval of 2000 with a duration
     * of 2000 is rejected. Each failure shows its own toast and returns false.
     */
    private boolean checkState() {
        if (GimbalParam.getInstance().getGimbalState() ==
                CameraCmdPack.Cmd_0b_imu_monitor_msg.GimbalState.SYS_STAT_SLEEP.ordinal()) {
            ToastUtil.showToast(activity, getString(R.string.gimbal_standby), ToastUtil.ToastStyle.TOAST_ERROR);
            return false;
        }

        if (timeLapseBean.getPoints() == null || timeLapseBean.getPoints().size() < 2) {
            ToastUtil.showToast(activity, getString(R.string.select_at_least_two_point), ToastUtil.ToastStyle.TOAST_ERROR);
            return false;
        }


        if (timeLapseBean.getShutterInterval() <= timeLapseBean.getShutterDuration()) {
            ToastUtil.showToast(activity, getString(R.string.shutter_duration_time_must_be_less_than_shutter_interval_time), ToastUtil.ToastStyle.TOAST_ERROR);
            return false;
        }
        return true;
    }

    /**
     * One Timer serves the fragment's whole life; it is cancelled in onDestroy.
     */
    private Timer timer = new Timer();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer != null)
            timer.cancel();
    }

    /**
     * The id comes from the layout binding. Preview and start are validated by checkState first;
     * exit is not. Delete and add are refused while GimbalParam reports a running timelapse.
     */
    public void onClick(View v, int id) {
        switch (id) {
            case 0://预览
                if (!checkState()) return;
                viewModel.startPreview();
                break;
            case 1://开始
                if (!checkState()) return;
                viewModel.startTimeLapse();
                break;
            case 2://退出
                viewModel.exitTimelapse();
                break;
            case 3://删除
                if (GimbalParam.getInstance().isInTimelapse())
                    return;
                // Deletes the point currently selected in the view, which may be -1.
                viewModel.deletePoint(dataBinding.timeLapseView.getSelectIndex());
                break;
            case 4://添加点
                if (GimbalParam.getInstance().isInTimelapse())
                    return;
                viewModel.addPoint();
                break;
            default:
                break;
        }
    }

    /**
     * Angles in degrees are scaled by 100 into shorts, so 12.34° becomes 1234; ±180° gives ±18000,
     * well within short range. The order sent is roll, pitch, yaw.
     */
    private void pointMove(float xAngle, float yAngle, float roAngle) { //x yaw  y pitch
        CameraCmdPack.Cmd_03_extern_angle_ctrl_msg cmd = new CameraCmdPack.Cmd_03_extern_angle_ctrl_msg((byte) 3,
                (short) (roAngle * 100), (short) (yAngle * 100), (short) (xAngle * 100));
        byte[] data = cmd.packSelf();
        BleManager.getInstance().sendByteData(data);
        LogUtils.d(TAG, "=====fa送" + UtilsWF.bytesToHexString(data));
    }

    @Override
    protected void showError(Object error) {

    }

    /**
     * Also used with -1 during a run to lock every field while live positions are shown.
     */
    private void enableChange(int index) {
        if (index == -1) {// no point selected: all fields disabled
            dataBinding.pitValue.setCenterEnable(false);
            dataBinding.yawValue.setCenterEnable(false);
            dataBinding.rolValue.setCenterEnable(false);
            dataBinding.intervalTime.setCenterEnable(false);
        } else if (index == 0) {// first point has no interval
            dataBinding.yawValue.setCenterEnable(true);
            dataBinding.pitValue.setCenterEnable(true);
            dataBinding.rolValue.setCenterEnable(true);
            dataBinding.intervalTime.setCenterEnable(false);
        } else {
            dataBinding.intervalTime.setCenterEnable(true);
            dataBinding.yawValue.setCenterEnable(true);
            dataBinding.pitValue.setCenterEnable(true);
            dataBinding.rolValue.setCenterEnable(true);
        }
    }

}
