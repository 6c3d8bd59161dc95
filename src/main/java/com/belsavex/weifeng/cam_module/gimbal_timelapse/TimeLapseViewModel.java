/*
 * Drives timelapse shooting over Bluetooth by editing the shared TimeLapseBean, exposing its
 * values as LiveData for a fragment, and sending command 0x13 frames with different sub-codes
 * through BleManager. Construction attaches to the data receiver and sends sub-code 0x00. init
 * seeds the LiveData and installs observers that copy edits back into the bean and recompute the
 * derived counts. Incoming 0x13 replies append keyframes or report progress states. startPreview
 * and startTimeLapse first send the full parameter frame, then post their own sub-code 400 ms
 * later.
 */
package com.belsavex.weifeng.cam_module.gimbal_timelapse;

import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.clj.fastble.BleManager;
import com.example.baselibrary.lifecycle.BaseViewModel;
import com.belsavex.weifeng.Interface.ObserverCmd;
import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.bluetoothle.bean.SingleCamMessage;
import com.belsavex.weifeng.bluetoothle.clibrary.single_tlv_frame;
import com.belsavex.weifeng.bluetoothle.msghandler.BluetoothLeDatasReceiver;
import com.belsavex.weifeng.bluetoothle.msghandler.CameraCmdPack;
import com.belsavex.weifeng.cam_module.beans.GimbalParam;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.utils.WFAppPreference;
import com.belsavex.weifeng.widget.WFTimelapseAngleView;
import com.belsavex.weifeng.widget.WFTimelapseView;

import java.util.LinkedList;
import java.util.List;

/**
 * 延时拍摄ViewModel
 */
public class TimeLapseViewModel extends BaseViewModel implements ObserverCmd {
    private static final String TAG ="TimeLapseViewModel";
    /**
     * addPoint and the 0x07 reply only act while the list size is at most 7, so the list tops out
     * at eight points, the number of AxisPoint slots filled in setAllTimelapseParam.
     */
    private static final int MAX_POINTS = 7;
    private MutableLiveData<TimeLapseBean.Point> pointMutableLiveData =new MutableLiveData<>();
    private MutableLiveData<TimeLapseBean> timeLapseBeanMld=new MutableLiveData<>();
    private MutableLiveData<Integer> frameRate=new MutableLiveData<>();
    private MutableLiveData<Integer> shutterInterval=new MutableLiveData<>();
    private MutableLiveData<Integer> shutterContinue=new MutableLiveData<>();
    private MutableLiveData<Integer> totalTime=new MutableLiveData<>();
    private MutableLiveData<Integer> totalPhotos=new MutableLiveData<>();
    private MutableLiveData<Integer> targetTime=new MutableLiveData<>();
    private MutableLiveData<Integer> firstPoint=new MutableLiveData<>();
    private MutableLiveData<Integer> selectIndex=new MutableLiveData<>();
    private MutableLiveData<WFTimelapseAngleView.CameraPos> cameraPositionLd=new MutableLiveData<>();
    /**
     * Always carries the bean's own list object; each change republishes that same LinkedList.
     */
    private MutableLiveData<LinkedList<TimeLapseBean.Point>> pointsLd=new MutableLiveData<>();
    private MutableLiveData<LinkedList<WFTimelapseAngleView.Dot>> dotsMld=new MutableLiveData<>();
    private MutableLiveData<LinkedList<WFTimelapseView.Dot>> points=new MutableLiveData<>();
    private MutableLiveData<WFTimelapseAngleView.CameraPos> cameraPosLd=new MutableLiveData<>();
    private MutableLiveData<GimbalParam.Direction> camDirLd=new MutableLiveData<>();

    private final TimeLapseBean timeLapseBean;
    private final GimbalParam gimbalParam;

    public MutableLiveData<GimbalParam.Direction> getCamDirLd() {
        return camDirLd;
    }

    public MutableLiveData<TimeLapseBean> getTimeLapseBeanMld() {
        return timeLapseBeanMld;
    }

    public MutableLiveData<Integer> getShutterInterval() {
        return shutterInterval;
    }

    public MutableLiveData<Integer> getShutterContinue() {
        return shutterContinue;
    }

    public MutableLiveData<Integer> getTotalTime() {
        return totalTime;
    }

    public MutableLiveData<Integer> getTotalPhotos() {
        return totalPhotos;
    }

    public MutableLiveData<Integer> getFirstPoint() {
        return firstPoint;
    }

    public MutableLiveData<Integer> getTargetTime() {
        return targetTime;
    }

    public MutableLiveData<WFTimelapseAngleView.CameraPos> getCameraPosLd() {
        return cameraPosLd;
    }

    public MutableLiveData<LinkedList<WFTimelapseView.Dot>> getPoints() {
        return points;
    }

    /**
     * Attaching before sending sub-code 0x00 lets the device's replies reach onCameraData.
     */
    public TimeLapseViewModel(){
        timeLapseBean=TimeLapseBean.getInstance();
        gimbalParam=GimbalParam.getInstance();
        BluetoothLeDatasReceiver.getInstance().attach(this);
        enterTimelapseMode();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        BluetoothLeDatasReceiver.getInstance().detach(this);
    }

    public void loadData(){
        timeLapseBeanMld.setValue(timeLapseBean);
    }

    /**
     * Seeds every LiveData from the bean, then observes four of them with the fragment as
     * lifecycle owner. Because the LiveData already hold values, each observer also fires once
     * when the fragment becomes active, which writes the values back and computes targetTime and
     * totalPhotos for the first time.
     */
    public void init(Fragment fragment){
        timeLapseBeanMld.setValue(timeLapseBean);

        GimbalParam.Direction direction= gimbalParam.getDirection();
        if (direction!=null){
            cameraPosLd.setValue(new WFTimelapseAngleView.CameraPos(direction.getYawAngel(),direction.getPitAngel(),direction.getRolAngel()));
        }

        // The cast holds only while the bean's list is a LinkedList, which is the type
        // onCameraData creates.
        if (null!=timeLapseBean.getPoints())
            pointsLd.setValue((LinkedList<TimeLapseBean.Point>) timeLapseBean.getPoints());

        selectIndex.setValue(timeLapseBean.getSelectIndex());

        camDirLd.setValue(GimbalParam.getInstance().getDirection());

        frameRate.setValue(timeLapseBean.getFrameRate());
        shutterInterval.setValue(timeLapseBean.getShutterInterval());
        shutterContinue.setValue(timeLapseBean.getShutterDuration());
        totalTime.setValue(timeLapseBean.getTotalTime());

        frameRate.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                timeLapseBean.setFrameRate(integer);
                // Two integer divisions: totalTime 600, interval 2 and frame rate 30 give 600/2 =
                // 300, then 300/30 = 10. Interval and frame rate must be non-zero.
                targetTime.setValue(timeLapseBean.getTotalTime()/timeLapseBean.getShutterInterval()/timeLapseBean.getFrameRate());
            }
        });

        totalTime.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                timeLapseBean.setTotalTime(integer);
                targetTime.setValue(timeLapseBean.getTotalTime()/timeLapseBean.getShutterInterval()/timeLapseBean.getFrameRate());
                // Truncated quotient, e.g. 601/2 = 300.
                totalPhotos.setValue(timeLapseBean.getTotalTime()/timeLapseBean.getShutterInterval());
            }
        });

        shutterInterval.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                timeLapseBean.setShutterInterval(integer);
                targetTime.setValue(timeLapseBean.getTotalTime()/timeLapseBean.getShutterInterval()/timeLapseBean.getFrameRate());
                totalPhotos.setValue(timeLapseBean.getTotalTime()/timeLapseBean.getShutterInterval());
            }
        });
        shutterContinue.observe(fragment, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only stored; the shutter duration feeds neither derived count.
                timeLapseBean.setShutterDuration(integer);
            }
        });
    }

    @Override
    public void onCameraData(SingleCamMessage data) {
        // Only commands 0x0b and 0x13 are handled; data must be the matching CameraCmdPack
        // subclass for the casts to succeed.
        switch (data.cmd) {
            case 0x0b:
                CameraCmdPack.Cmd_0b_imu_monitor_msg cmdMsg0b= (CameraCmdPack.Cmd_0b_imu_monitor_msg) data;
                // Raw euler values are divided by 100, e.g. 4550 becomes 45.5. Index 2 goes to the
                // yaw argument, 1 to pitch and 0 to roll.
                WFTimelapseAngleView.CameraPos cameraPos=new WFTimelapseAngleView.CameraPos(cmdMsg0b.euler[2]*1.0f/100,cmdMsg0b.euler[1]*1.0f/100,cmdMsg0b.euler[0]*1.0f/100);

                cameraPosLd.setValue(cameraPos);
                camDirLd.setValue(GimbalParam.getInstance().getDirection());
                LogUtils.d(TAG,"==="+"yaw"+cmdMsg0b.euler[2]);
                LogUtils.d(TAG,"==="+"pit"+cmdMsg0b.euler[1]);
                LogUtils.d(TAG,"==="+"rol"+cmdMsg0b.euler[0]);
                break;
            case 0x13:
                // Payload byte 0x07 appends a keyframe. 0x09, 0x0A and 0x04 set firstPoint to 0, 1
                // and 2, and 0x09 also stores the current time under start_time.
                if (data.payload[0] == 0x07) {
                    CameraCmdPack.Cmd_13_timelapse_plus_msg cmdMsg13 = (CameraCmdPack.Cmd_13_timelapse_plus_msg) data;
                    if (timeLapseBean.getPoints()==null){
                        LinkedList<TimeLapseBean.Point> lists=new LinkedList<>();
                        timeLapseBean.setPoints(lists);
                    }

                    // Once the list holds eight points, the reply is dropped without any LiveData
                    // update.
                    if (timeLapseBean.getPoints().size()>MAX_POINTS) break;
                    TimeLapseBean.Point singlePoint= new TimeLapseBean.Point(cmdMsg13.angle_yaw*1.0f/100,cmdMsg13.angle_pit*1.0f/100,cmdMsg13.angle_rol*1.0f/100);
                    timeLapseBean.getPoints().add(singlePoint);
                    // A point found at index 0 gets time 0 and any other gets 30, so the second
                    // point added gets 30.
                    if (timeLapseBean.getPoints().indexOf(singlePoint)==0){
                        singlePoint.t_ms=0;
                    }else singlePoint.t_ms=30;

                    pointsLd.setValue((LinkedList<TimeLapseBean.Point>) timeLapseBean.getPoints());

                } else if (data.payload[0] == 0x09) {
                    WFAppPreference.saveLong(WeiFengApp.getInstance(),
                            "start_time", System.currentTimeMillis());
                    firstPoint.setValue(0);

                } else if (data.payload[0] == 0x0A) {
                    firstPoint.setValue(1);

                } else if (data.payload[0] == 0x04) {
                    firstPoint.setValue(2);
                }

                break;
            default:
                break;
        }
    }

    /**
     * index is a position in the bean's list, with -1 as the no-selection value; the list must
     * exist and hold that index. Nothing is sent here; the device only sees the change in the next
     * parameter frame.
     */
    public void deletePoint(int index){

        if (-1==index) return;
        timeLapseBean.getPoints().remove(index);
        pointsLd.setValue((LinkedList<TimeLapseBean.Point>) timeLapseBean.getPoints());

    }

    /**
     * Adds nothing locally: it asks the device with sub-code 0x01, and the point is appended when
     * the 0x07 reply reaches onCameraData. When the bean has no list yet, an empty local list
     * serves the size check and is not stored.
     */
    public void addPoint(){
        List<TimeLapseBean.Point> lists=timeLapseBean.getPoints();
        if (null==lists) lists=new LinkedList<TimeLapseBean.Point>();
        if (lists.size()>MAX_POINTS){
            return;
        }
        byte[] bytes =new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte) 0x01).packSelf();
        BleManager.getInstance().sendByteData(bytes);
    }


    @Override
    public void onMobileData(single_tlv_frame.Single_Tlv_Message_Typedef.ByReference data) {

    }

    public MutableLiveData<Integer> getFrameRate() {
        return frameRate;
    }

    public MutableLiveData<TimeLapseBean.Point> getPointMutableLiveData() {
        return pointMutableLiveData;
    }

    public MutableLiveData<Integer> getSelectIndex() {
        return selectIndex;
    }

    public MutableLiveData<LinkedList<TimeLapseBean.Point>> getPointsLd() {
        return pointsLd;
    }

    public void startPreview(){
        setAllTimelapseParam();
        // setAllTimelapseParam sends the parameter frame at once, and this 0x03 frame is posted
        // 400 ms later on the calling thread's Looper so that it follows. With no points the
        // parameter frame is skipped, but 0x03 is still sent.
        final byte[] bytes=new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte) 0x03).packSelf();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                BleManager.getInstance().sendByteData(bytes);
            }
        }, 400);

    }

    public void startTimeLapse(){
        setAllTimelapseParam();
        // Same sequence as startPreview, with sub-code 0x04.
        final byte[] bytes =new CameraCmdPack.Cmd_13_timelapse_plus_msg((byte) 0x04).packSelf();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                BleManager.getInstance().sendByteData(bytes);
            }
        }, 400);
    }

    private void setAllTimelapseParam(){
        // All eight slots get an AxisPoint; only the first mPoints.size() slots receive angles and
        // times, and the rest keep AxisPoint's defaults.
        CameraCmdPack.Cmd_13_timelapse_plus_msg.AxisPoint []points =new CameraCmdPack.Cmd_13_timelapse_plus_msg.AxisPoint[8];
        int accuTime_ms=0;
        List<TimeLapseBean.Point> mPoints=timeLapseBean.getPoints();
        if (null==mPoints||mPoints.size()<=0) return;
        for (int i=0;i<points.length;i++){
            points[i]=new CameraCmdPack.Cmd_13_timelapse_plus_msg.AxisPoint();
                 if (i<mPoints.size()){
                    // Angles are multiplied by 100 and truncated to short, reversing the division
                    // in onCameraData, e.g. 45.5 becomes 4550. rAngel goes to euler[0], yAngle to
                    // [1] and xAngle to [2].
                    points[i].euler[0]= (short) (mPoints.get(i).rAngel*100);
                     points[i].euler[1]=(short)(mPoints.get(i).yAngle*100);
                     points[i].euler[2]=(short) (mPoints.get(i).xAngle*100);
                    // Times accumulate: per-point values 0, 30 and 30 become 0, 30000 and 60000,
                    // so each slot holds its time counted from the first point.
                    accuTime_ms+=mPoints.get(i).t_ms*1000;
                    points[i].t_ms=accuTime_ms;
                }

        }

        // Duration, interval and total time are scaled by 1000 and sent with the real point count
        // and a final byte 0x01.
        final byte[] bytes =new CameraCmdPack.Cmd_13_timelapse_plus_msg(  (byte) 0x02,
                timeLapseBean.getShutterDuration()*1000,
                timeLapseBean.getShutterInterval()*1000,
                timeLapseBean.getTotalTime()*1000, points,
                (short) mPoints.size(),
                (byte) 0x01).packSelf();

        BleManager.getInstance().sendByteData(bytes);

    }

    private void enterTimelapseMode(){
        final byte[] bytes =new CameraCmdPack.Cmd_13_timelapse_plus_msg(  (byte) 0x00).packSelf();
        BleManager.getInstance().sendByteData(bytes);
    }

    /**
     * Sub-code 0x05; sends only the frame and leaves the bean and LiveData unchanged.
     */
    public void exitTimelapse(){
        final byte[] bytes =new CameraCmdPack.Cmd_13_timelapse_plus_msg(  (byte) 0x05).packSelf();
        BleManager.getInstance().sendByteData(bytes);
    }

}
