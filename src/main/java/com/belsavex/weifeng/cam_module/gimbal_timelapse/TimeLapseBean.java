/*
 * Holds one process-wide set of timelapse settings: the keyframe points, total time, shutter
 * interval and duration, frame rate, derived photo and target counts, the selected point and the
 * mode flag. A single eagerly created instance is returned by getInstance, so TimeLapseViewModel
 * and every screen edit the same object, and its values outlive any one ViewModel.
 */
package com.belsavex.weifeng.cam_module.gimbal_timelapse;

import com.belsavex.weifeng.cam_module.beans.GimbalParam;
import com.belsavex.weifeng.widget.WFTimelapseAngleView;
import com.belsavex.weifeng.widget.WFTimelapseView;

import java.util.List;

/**
 * 延时拍摄Bean
 */
public class TimeLapseBean {
    /**
     *  单个点数据结构：时间、位置信息(x,y,r三轴)
     */
    private List<Point> points;

    /**
     * Same unit as shutterInterval: TimeLapseViewModel divides it by the interval to get the photo
     * count and multiplies it by 1000 when sending.
     */
    private int totalTime=0;

    /**
     * Snapshot of GimbalParam's direction, taken once in the constructor; no setter refreshes it.
     */
    private GimbalParam.Direction direction;

    private int shutterInterval=2;
    private int shutterDuration=1;
    private int frameRate=30;

    private int photos;

    private int targetTime;

    /**
     * -1 means no point is selected; TimeLapseViewModel.deletePoint returns early on -1.
     */
    private int selectIndex=-1;

    private WFTimelapseView.CameraPos cameraPos;
    /**
     * 是否处于延时模式中
     */
    private boolean isInTimelapse;

    public List<Point> getPoints() {
        return points;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public GimbalParam.Direction getDirection() {
        return direction;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getShutterInterval() {
        return shutterInterval;
    }

    public void setShutterInterval(int shutterInterval) {
        this.shutterInterval = shutterInterval;
    }

    public int getShutterDuration() {
        return shutterDuration;
    }

    public void setShutterDuration(int shutterDuration) {
        this.shutterDuration = shutterDuration;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public WFTimelapseView.CameraPos getCameraPos() {
        return cameraPos;
    }

    public void setCameraPos(WFTimelapseView.CameraPos cameraPos) {
        this.cameraPos = cameraPos;
    }

    public boolean isInTimelapse() {
        return isInTimelapse;
    }

    public void setInTimelapse(boolean inTimelapse) {
        isInTimelapse = inTimelapse;
    }

    public int getPhotos() {
        return photos;
    }

    public void setPhotos(int photos) {
        this.photos = photos;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * Also a Dot of the angle view, so it sets the inherited xAngle and yAngle and keeps the roll
     * in rAngel. t_ms is set by TimeLapseViewModel to 0 for the first point and 30 for later ones,
     * then multiplied by 1000 and summed when the parameters are sent.
     */
    public static class Point extends WFTimelapseAngleView.Dot{
        public int t_ms;
        public float rAngel;

        public Point(float xAngle, float yAngle, float rAngle) {
            this.xAngle=xAngle;
            this.yAngle=yAngle;
            rAngel=rAngle;
        }

        public int getT_ms() {
            return t_ms;
        }

        public void setT_ms(int t_ms) {
            this.t_ms = t_ms;
        }
    }

    private TimeLapseBean(){
        direction=GimbalParam.getInstance().getDirection();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public static TimeLapseBean getInstance(){
        return timeLapseBean;
    }

    /**
     * Created during class initialisation, so the constructor's GimbalParam read happens on first
     * use of TimeLapseBean.
     */
    private static TimeLapseBean timeLapseBean=new TimeLapseBean();
}
