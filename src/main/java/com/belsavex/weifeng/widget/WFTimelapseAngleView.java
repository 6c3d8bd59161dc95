/*
 * Draws an angle grid for time-lapse planning: a list of angle points is plotted, joined by lines,
 * numbered, and drawn with the selected point highlighted, along with a rotated camera marker and
 * an optional countdown. Angles map to pixels linearly: the horizontal axis runs from 180 at the
 * left edge to -180 at the right, and the vertical axis runs from spacingMin at the top to
 * spacingMax at the bottom. onMeasure sets dotSize, which sizes the dots, the label text and the
 * touch hit area, so measurement has to happen before drawing or touch handling. A touch-down on a
 * dot selects it, later moves drag it by converting pixels back to angles, and up or cancel ends
 * the drag. Each change is reported to both listeners with the live list and selectIndex.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.cam_module.common.TimeFormatUtil;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.LinkedList;

/**
 * 用来绘制延时拍摄中的，角度盘
 */
public class WFTimelapseAngleView extends View {
    /**
     * Counts MOVE events in the current gesture so the first four can be skipped; it is reset to 0
     * on up and on cancel.
     */
    int hasMove;
    /**
     * True when the current gesture started inside a dot's hit area; only then do move and up act.
     */
    boolean touchOne;
    /**
     * Dot radius in pixels, half a grid column; it is also the label text size, and twice it is
     * the touch hit half-width.
     */
    private float dotSize;
    /**
     * The grid has 8 rows and 16 columns, so each cell is square only when height is half the
     * width.
     */
    private static final int ROWS =8;
    private static final int COLUMNS =ROWS*2;
    private Paint backGroundGridLine=new Paint();//网格线
    private Paint pointPaint=new Paint();

    private Paint paintLine=new Paint();
    private static final String TAG = "WFTimelapseAngleView";
    private WFTimelapseListener wfTimelapseListener;
    private OnDataSetChangeListener onDataSetChangeLisener;
    /**
     * -1 until a dot is selected.
     */
    private int selectIndex=-1;
    private Paint textPaint=new Paint();
    private float textSize;
    private Paint cameraPaint=new Paint();
    private CameraPos cameraPos=new CameraPos(0,0,0);
    /**
     * Seconds left on the countdown shown above the camera marker; 0 hides the text.
     */
    private int time;
    private Paint centerCross=new Paint();//中心十字辅助线
    /**
     * crossX is compared with a row index and crossY with a column index; the default places the
     * cross at row 4, column 8, the grid centre.
     */
    private int crossX=ROWS/2;//用来显示十字线
    private int crossY=ROWS;
    private boolean canTouch=true;
    /**
     * Vertical angle range mapped onto the full view height; neither setter redraws, so new values
     * show only on the next invalidate.
     */
    private int spacingMax=180;//Y轴角度的最大值
    private int spacingMin=-180;

    public int getSpacingMax() {
        return spacingMax;
    }

    public void setSpacingMax(int spacingMax) {
        this.spacingMax = spacingMax;
    }

    public int getSpacingMin() {
        return spacingMin;
    }

    public void setSpacingMin(int spacingMin) {
        this.spacingMin = spacingMin;
        LogUtils.d(TAG,"spacingMin=="+spacingMin);
    }

    /**
     * DRAGING_UP is sent once when a gesture that started on a dot ends by up or cancel.
     */
    public enum Event{
        /** 选择了其他点 */
        INDEX_CHANGE,
        /** 改变了点集合 */
        POINTS_CHANGE,
        /** 正在拖动点 */
        DRAGING,
        DRAGING_UP
    }

    /**
     * Angles are in degrees and are turned into pixels on every draw, so the same dots follow any
     * size change.
     */
    public static class Dot {
        /** 在画布中的角度位置 */
        public float xAngle;
        public float yAngle;

        public Dot(){}
        public Dot(float xAngle,float yAngle){
            this.xAngle=xAngle;
            this.yAngle=yAngle;
        }
    }
    /**
     * rAngle is the marker rotation in degrees, turned clockwise on screen because the y axis
     * points down.
     */
    public static class CameraPos extends Dot {
        public float rAngle;
        public CameraPos(){}
        public CameraPos(float xAngle,float yAngle,float rAngle){
            this.xAngle=xAngle;
            this.yAngle=yAngle;
            this.rAngle=rAngle;
        }
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * callBack always passes true for usingJson.
     */
    public interface OnDataSetChangeListener{
        void onDataChange(LinkedList<Dot> dots, boolean usingJson);
    }

    public void setWfTimelapseListener(WFTimelapseListener wfTimelapseListener) {
        this.wfTimelapseListener = wfTimelapseListener;
    }

    public interface WFTimelapseListener{
        /**
         * 数据回调
         * @param dots 点集合
         * @param index 选中的点下标
         */
        void onDataSetChange(LinkedList<Dot> dots, int index, boolean usingJson, Event eventInfo);
    }

    // 点集合
    private LinkedList<Dot> dots=new LinkedList<>();

    public WFTimelapseAngleView(Context context) {
        super(context);
        initView();
    }

    public WFTimelapseAngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttr(context, attrs, 0);
    }

    public WFTimelapseAngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView();
        initAttr(context, attrs,defStyleAttr);
    }

    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        //重新获取属性值
        TypedArray a = context.obtainStyledAttributes(
                attrs,R.styleable.WFTimelapseAngleView,defStyleAttr,0);
        // Styled attributes are read in the two- and three-argument constructors; the
        // one-argument constructor keeps -180..180.
        spacingMax =a.getInt(R.styleable.WFTimelapseAngleView_angle_range_max,180);
        spacingMin =a.getInt(R.styleable.WFTimelapseAngleView_angle_range_min,-180);
        a.recycle();//回收
    }

    private void initView() {
        initPaint();
    }

    private void initPaint() {
        backGroundGridLine.setColor(0xff000000);
        backGroundGridLine.setStrokeWidth(2f);
        centerCross.setColor(0xffFF0000);
        centerCross.setStrokeWidth(2f);

        pointPaint.setAntiAlias(true);

        paintLine.setAntiAlias(true);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        paintLine.setStrokeWidth(5f);
    }


    /**
     * When both dimensions are exact, height is capped at half the width, e.g. 1080 wide by 800
     * high becomes 1080 by 540; in other modes the given sizes are used unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // measure specMode is one of :
        // EXACTLY 确切的尺寸，长宽设置的是精确的值，或者是match_parent
        // UNSPECIFIED 未知的尺寸，View想多大就多大
        // AT_MOST 最大尺寸，长宽设置的是的wrap_content
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        LogUtils.d(TAG,"heightMode="+heightMode+"  widthMode"+widthMode);

        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            // match_parent , accurate , write down the exact number of too
            // 即便是写了固定值，也支持
            int heightWantSip=widthSize*ROWS/COLUMNS;
            if (heightSize >= heightWantSip) {
                // 高度最多为宽度的 ROWS/COLUMNS
                heightSize = heightWantSip;
                LogUtils.d(TAG,"heightSize="+heightWantSip);
            }
        }
        setMeasuredDimension(widthSize, heightSize);

        initRawData();
    }

    private void initRawData() {
        // E.g. a width of 1080 gives 1080/16/2 = 33.75 px.
        dotSize=getMeasuredWidth()*1.0f/COLUMNS/2;
        textPaint.setTextSize(dotSize);

    }

    /**
     * The index is not range-checked here; listeners get INDEX_CHANGE.
     */
    public void setSelect(int inx){
        selectIndex=inx;
        ViewCompat.postInvalidateOnAnimation(this);
        callBack(Event.INDEX_CHANGE);
    }
    /**
     * Writes the inverse-mapped angles into the selected dot in place, so selectIndex must point
     * into the list.
     */
    public void movePoint(float x, float y) {
        dots.get(selectIndex).xAngle=x2Angle(x);
        dots.get(selectIndex).yAngle=y2Angle(y);
        ViewCompat.postInvalidateOnAnimation(this);
        callBack(Event.DRAGING);
    }

    // 更改数据集合
    private void setDots(LinkedList<Dot> set){
        if(set == null){
            return;
        }
        dots=set;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true still consumes the gesture, so a disabled view does not pass touches on.
        if(!canTouch){//当画布不可点击时
            return true;//先消化掉
        }
        super.onTouchEvent(event);
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                float xDown=event.getX();
                float yDown=event.getY();
                float D=dotSize;
                int indexDot=-1;
                // The hit area is a square of ±2*dotSize around each dot; the loop does not stop
                // early, so the last matching index wins where areas overlap.
                for(int i=0;i<dots.size();i++){//判断落点是否在点周围
                    Dot d=dots.get(i);
                    if(Math.abs(xAngle2Coordinate(d.xAngle)-xDown)<D*2
                            && Math.abs(yAngle2Coordinate(d.yAngle)-yDown)<D*2){
                        indexDot=i;//找到了被点击中的点
                    }
                }
                if(indexDot==-1){
                    //如果没有点中点
                    touchOne=false;//未点击到点
                }else{
                    //选中这个就是点中点了
                    touchOne=true;//点击到点
                    setSelect(indexDot);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Skips the first four moves (counter values 0 to 3) to filter jitter just after
                // the press.
                if (hasMove++ < 4) return true;
                // Moves at or outside the view edges are ignored, so the dot stays where it last
                // was inside the bounds.
                if(touchOne&&event.getX()>0&&event.getY()>0&&event.getX()<getMeasuredWidth()&&event.getY()<getMeasuredHeight()){
                    //拖动选中的点
                    movePoint(event.getX(), event.getY());
                    LogUtils.d(TAG,"move!!!!");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchOne) {
                    dragUp(event.getX(), event.getY());
                }
                hasMove = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchOne) {
                    dragUp(event.getX(), event.getY());
                }
                LogUtils.d(TAG,"====cancel");
                hasMove = 0;
                break;
        }
        return true;
    }

    /**
     * Coordinates are not used; only the DRAGING_UP callback is sent.
     */
    private void dragUp(float x, float y) {
        callBack(Event.DRAGING_UP);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackGrid(canvas);
        drawDotLine(canvas);

        drawDot(canvas);
        drawCamera(canvas);
    }


    // 画点
    private void drawDot(Canvas canvas) {
        // The selected dot is drawn last so it sits above the others; it is looked up by
        // selectIndex, so that index has to point into the list whenever the list has dots.
        if(dots.size() < 1) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            if(i != selectIndex) {
                drawDot(canvas, dots.get(i), false);
            }
        }
        drawDot(canvas, dots.get(selectIndex), true);
    }
    private void drawDot(Canvas canvas, Dot dot, boolean current){
        if(current){
            pointPaint.setColor(0xff2196f3);
            textPaint.setColor(0xffffffff);
        }else{
            pointPaint.setColor(0xffffffff);
            textPaint.setColor(0xff2196f3);
        }

        float x=xAngle2Coordinate(dot.xAngle);
        float y=yAngle2Coordinate(dot.yAngle);
        float d=dotSize;
        canvas.drawOval(x-d, y-d,x+d, y+d, pointPaint);
        // The label is the dot's 1-based list position; the baseline offset centres the text
        // vertically, e.g. top -40 and bottom 10 give y + 20 - 5 = y + 15.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // 文字开始的y点所在的直线   params1  x轴坐标   params2  y轴坐标
        float baseline = y - fontMetrics.top/2 - fontMetrics.bottom/2;
        // 画文字
        canvas.drawText(dots.indexOf(dot)+1+"", x,baseline,textPaint);
    }

    // 画2个点之间的线
    private void drawDotLine(Canvas canvas) {
        // Segment i to i+1 is drawn blue and opaque when i+1 is selected, so the line leading into
        // the selected dot stands out, while the other segments are white at alpha 75.
        for (int i = 0; i < dots.size()-1; i++) {
            int i1 = i + 1;
            if(i1 == selectIndex) {//是否是当前选中的
                paintLine.setColor(0xff2196f3);
                paintLine.setAlpha(255);
            }else{
                paintLine.setColor(0xffffffff);
                paintLine.setAlpha(75);
            }
            float x1=xAngle2Coordinate(dots.get(i).xAngle);
            float y1=yAngle2Coordinate(dots.get(i).yAngle);

            float x2=xAngle2Coordinate(dots.get(i1).xAngle);
            float y2=yAngle2Coordinate(dots.get(i1).yAngle);

            canvas.drawLine(x1, y1,x2, y2, paintLine);
        }
    }

    /**
     * 给辅助十字线设定位置
     */
    public void setCrossXY(int crossX,int crossY){
        // Does not redraw; the cross moves on the next draw.
        this.crossX=crossX;
        this.crossY=crossY;
    }

    // 画背景网格线
    private void drawBackGrid(Canvas canvas) {
        // Draws 9 horizontal and 17 vertical lines because both loops include the far edge; at row
        // crossX and column crossY, a red segment extends a quarter cell each side.
        int w = getMeasuredWidth();//获取View的宽度
        int h = getMeasuredHeight();//获取View的高度
        float xCE = 1.0f * w / COLUMNS;//横向间隔
        float yCE = 1.0f * h / ROWS;//纵向的间隔
        //画横线
        for (int r = 0; r<=ROWS; r++){
            float y = r*yCE;
            canvas.drawLine(0, y, w, y, backGroundGridLine);//绘制横线
            if(crossX==r){//绘制十字辅助线的水平线
                canvas.drawLine(crossY * xCE - xCE/4, y, crossY * xCE + xCE/4, y, centerCross);    //第一个值是X轴起始坐标，第二个是Y轴起始坐标，第三个是X轴结束坐标，第四个是Y轴结束坐标
            }
        }
        //画竖线
        for(int c = 0; c<=COLUMNS; c++){
            float x = c*xCE;
            canvas.drawLine(x, 0, x, h, backGroundGridLine);//绘制竖线
            if(crossY==c){//绘制十字辅助线的垂直线
                canvas.drawLine(x, crossX * yCE - yCE/4, x, crossX * yCE + yCE/4, centerCross);    //第一个值是X轴起始坐标，第二个是Y轴起始坐标，第三个是X轴结束坐标，第四个是Y轴结束坐标
            }
        }
    }


    /**
     * 0° sits at the centre, e.g. width 1080: 90° gives 540 - 270 = 270 px.
     */
    private float xAngle2Coordinate(float xAngle){
        return (float) (getMeasuredWidth() / 2.0 - xAngle * getMeasuredWidth() / 360.0f);
    }
    private float yAngle2Coordinate(float yAngle) {
        LogUtils.d(TAG,"==="+spacingMin+"=="+spacingMax);
        // Equals h*(yAngle - spacingMin)/(spacingMax - spacingMin), e.g. height 540 with
        // -180..180: 0° gives 270 px and -180° gives 0.
        return 1.0f * getMeasuredHeight() / (spacingMax - spacingMin) * yAngle - spacingMin * getMeasuredHeight() * 1.0f / (spacingMax - spacingMin);
    }

    private float x2Angle( float x) {
        // Inverse of xAngle2Coordinate, e.g. x 270 on width 1080 gives 180 - 90 = 90°.
        return 180 - x * 360 / getMeasuredWidth();
    }

    private float y2Angle(float y) {
        // Inverse of yAngle2Coordinate, e.g. y 270 on height 540 with -180..180 gives 0°.
        return (spacingMax - spacingMin) * y / getMeasuredHeight() + spacingMin;
    }
    private void drawCamera(Canvas canvas) {
        // Reset is needed because the end of this method leaves the paint in stroke style, black,
        // width 3.
        cameraPaint.reset();
        cameraPaint.setAntiAlias(true);
        cameraPaint.setColor(0xff00ff00);
        Path path = new Path();
        // Converted from degrees to radians for Math.cos and Math.sin.
        double rAngle = (float) (cameraPos.rAngle * Math.PI / 180);
        LogUtils.d(TAG,"xAngle===="+cameraPos.xAngle+"  yAngle===="+cameraPos.yAngle);
        float x = xAngle2Coordinate(cameraPos.xAngle);
        float y = yAngle2Coordinate(cameraPos.yAngle);
        LogUtils.d(TAG,"x===="+x+"  y===="+y);
        // Each vertex is a local point (u, v) rotated about the marker centre as (x + u·cos −
        // v·sin, y + u·sin + v·cos); the body spans u −20..20 and v −12..12, with a raised part
        // reaching v = −18 between u −5 and 5.
        path.moveTo((float) (x + Math.cos(rAngle) * -20 - Math.sin(rAngle)*-12), (float) (y + Math.sin(rAngle) * -20+ Math.cos(rAngle)*-12));
        path.lineTo((float) (x + Math.cos(rAngle) * -20 - Math.sin(rAngle)*12), (float) (y + Math.sin(rAngle) * -20+ Math.cos(rAngle)*12));
        path.lineTo((float) (x + Math.cos(rAngle) * 20 - Math.sin(rAngle)*12), (float) (y + Math.sin(rAngle) * 20+ Math.cos(rAngle)*12));
        path.lineTo((float) (x + Math.cos(rAngle) * 20 - Math.sin(rAngle)*-12), (float) (y + Math.sin(rAngle) * 20+ Math.cos(rAngle)*-12));
        path.lineTo((float) (x + Math.cos(rAngle) * 10 - Math.sin(rAngle)*-12), (float) (y + Math.sin(rAngle) * 10+ Math.cos(rAngle)*-12));
        path.lineTo((float) (x + Math.cos(rAngle) * 5 - Math.sin(rAngle)*-18), (float) (y + Math.sin(rAngle) * 5+ Math.cos(rAngle)*-18));
        path.lineTo((float) (x + Math.cos(rAngle) * -5 - Math.sin(rAngle)*-18), (float) (y + Math.sin(rAngle) * -5+ Math.cos(rAngle)*-18));
        path.lineTo((float) (x + Math.cos(rAngle) * -10 - Math.sin(rAngle)*-12), (float) (y + Math.sin(rAngle) * -10+ Math.cos(rAngle)*-12));
        path.close();
        canvas.drawPath(path, cameraPaint);
        cameraPaint.setStrokeWidth(3);
        cameraPaint.setColor(0xff000000);
        cameraPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x,y,8,cameraPaint);
        // The text uses textPaint with whatever colour the last drawn dot left on it.
        if(time != 0) {
            canvas.drawText(TimeFormatUtil.secToTime(time),x -5, y-20,textPaint);
        }
    }

    /**
     * Returns the live object; changes to it appear on the next redraw.
     */
    public CameraPos getCameraPos() {
        return cameraPos;
    }

    /**
     * A null argument is ignored and keeps the current marker.
     */
    public void setCameraPos(CameraPos point) {
        if(point == null){
            return;
        }
        this.cameraPos = point;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Keeps the caller's list itself, with no copy, so later edits through either reference are
     * shared; listeners receive INDEX_CHANGE from setSelect before POINTS_CHANGE.
     */
    @SuppressWarnings("unchecked")
    public void setPoints(LinkedList<? extends Dot> data, int index) {
        if (data == null) return;
        this.dots = (LinkedList<Dot>) data;
        setSelect(index);//要比单独设置入列表数据，多执行一个改变当前选中的点和Invalidate
        ViewCompat.postInvalidateOnAnimation(this);

        callBack(Event.POINTS_CHANGE);
    }

    /**
     * 给回调方法
     */
    private void callBack(Event eventInfo){
        if(wfTimelapseListener !=null){
            wfTimelapseListener.onDataSetChange(dots, selectIndex,true,eventInfo);
        }
        if(onDataSetChangeLisener !=null){
            onDataSetChangeLisener.onDataChange(dots, true);
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Returns the live list that is drawn and dragged, not a copy.
     */
    public LinkedList<Dot> getDots() {
        return dots;
    }

    public void setOnDataSetChangeListener(OnDataSetChangeListener listener) {
        onDataSetChangeLisener = listener;
    }

    /**
     * The runnable re-posts itself before counting down, e.g. _t = 3: after 1 s the count is 2,
     * after 2 s it is 1, after 3 s it is 0 and the redraw hides the text, and after 4 s the run
     * sees 0 and stops.
     */
    public void startTimer(int _t) {
        time = _t;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if(time == 0) return;
                postDelayed(this, 1000);
                time--;
                ViewCompat.postInvalidateOnAnimation(WFTimelapseAngleView.this);
            }
        },1000);
    }

    private void addPoint() {}

}
