/*
 * Draws an editable 16×8 grid on which a list of numbered shot points is joined by lines, with a
 * green camera marker at a rotation, and lets the user pick and drag points. Each measure pass
 * sizes the dots, centres the camera and sets the text size. Touch handling picks the point
 * nearest the finger, moves it while dragging, and reports through the change and select
 * listeners. The dots list and selectIndex are shared by touch, drawing and setPoints, and
 * setSelect keeps each Dot's selected flag in step with selectIndex.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.belsavex.weifeng.cam_module.common.TimeFormatUtil;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.LinkedList;

public class WFTimelapseView extends View {
    private static final String TAG = "WFTimelapseView";

    /**
     * With ROWS this fixes the grid cells and, in onMeasure, a height-to-width ratio of 8:16 when
     * the height is not fixed.
     */
    private final static int COLUMNS = 16;//共计有16列
    private final static int ROWS = 8;//共计有8行
    private final int INDEX_CHANGE = 1;
    private final int POINTS_CHANGE = 2;

    private CameraPos cameraPos;
    private LinkedList<Dot> dots;
    /**
     * Index into dots of the selected point; -1 means nothing is selected yet.
     */
    private int selectIndex = -1;
    private Paint backGroundGridLine = new Paint();
    private Paint pointPaint = new Paint();
    private Paint paintLine = new Paint();


    /**
     * Dot radius in pixels, half a column width; it also scales the touch hit box and sets the
     * label text size.
     */
    private float dotSize;
    private Paint textPaint = new Paint();
    private int time;//拍摄剩余的秒数
    private float textSize;

    private OnDataSetChangeListener onDataSetChangeLisener;
    private WFTimelapseListener wfTimelapseListener;
    private SelectListener selectListener;

    private Paint cameraPaint = new Paint();

    /**
     * Whether the current gesture began on a dot; it gates dragging on move and the callback on
     * up.
     */
    boolean touchOne;

    public WFTimelapseView(Context context) {
        super(context);
        cameraPos = new CameraPos();
        dots = new LinkedList<>();
        initView();
    }

    public WFTimelapseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        cameraPos = new CameraPos();
        dots = new LinkedList<>();
        initView();
    }

    public WFTimelapseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cameraPos = new CameraPos();
        dots = new LinkedList<>();
        initView();
        // Only this constructor passes the attributes on to initAttr.
        initAttr(context, attrs, defStyleAttr);
    }

    private void initAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

    }

    private void initView() {
        initPaint();
    }

    private void initPaint() {

        backGroundGridLine.setColor(Color.BLACK);
        backGroundGridLine.setStrokeWidth(2f);
        pointPaint.setAntiAlias(true);
        paintLine.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        //画线;
        paintLine.setStrokeWidth(5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Height follows width only in this mode combination, e.g. width 800 gives 800 * 8 / 16 =
        // 400; otherwise the spec sizes are kept.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST){
            measuredHeight = measuredWidth * ROWS / COLUMNS;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);

        // Must run after setMeasuredDimension because it reads the measured size; it runs on every
        // measure pass, so the camera is re-centred each time.
        initRawData();
    }

    private void initRawData() {
        // E.g. width 800 gives 800 / 16 / 2 = 25 px, so a dot's diameter equals one column.
        dotSize = getMeasuredWidth() * 1.0f / COLUMNS / 2f;
        cameraPos.x = getMeasuredWidth() / 2;
        cameraPos.y = getMeasuredHeight() / 2;

        textPaint.setTextSize(dotSize);
    }


    /**
     * Marks only the dot at index as selected (none if index is out of range), then notifies the
     * select listener.
     */
    private void setSelect(int index) {
        this.selectIndex = index;
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).selected = i == selectIndex;
        }
        callBack(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float ex = event.getX();
                float ey = event.getY();
                int touchIndex = -1;
                // The loop does not break, so when several dots are in range the last one in the
                // list wins; the hit box is a square of half-side 2 * dotSize, e.g. 50 px for a 25
                // px dot.
                for (int i = 0; i < dots.size(); i++) {
                    Dot dot = dots.get(i);
                    if (Math.abs(dot.point.x - ex) < dotSize * 2 && Math.abs(dot.point.y - ey) < dotSize * 2) {
                        touchIndex = i;
                    }
                }
                if (touchIndex != -1) {
                    touchOne = true;
                } else {
                    touchOne = false;
                }
                if (touchIndex != -1) {
                    // Tapping the already selected dot fires no select or change callback but
                    // still enables dragging it.
                    if (touchIndex != this.selectIndex) {
                        setSelect(touchIndex);
                        if (onDataSetChangeLisener != null) {
                            onDataSetChangeLisener.onDataChange(dots, true);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are applied only while the finger is strictly inside the view, so the dot
                // stays at its last inside position; coordinates are truncated to int.
                if (touchOne && event.getX() > 0 && event.getY() > 0 && event.getX() < getMeasuredWidth() && event.getY() < getMeasuredHeight()) {
                    dots.get(selectIndex).point.x = (int) event.getX();
                    dots.get(selectIndex).point.y = (int) event.getY();
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.d(TAG, "====cancel");
                break;
            // Reports the points as a position change after any gesture that began on a dot, a
            // plain tap included.
            case MotionEvent.ACTION_UP:
                if (touchOne) {
                    if (onDataSetChangeLisener != null) {
                        onDataSetChangeLisener.onDataChange(dots, true);
                    }
                }
                break;
        }

        // Consuming every event keeps move and up events arriving for the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order sets stacking: lines sit under the dots and the camera is drawn on top.
        drawBackGrid(canvas);
        drawDotLine(canvas);
        drawDot(canvas);
        drawCamera(canvas);
    }

    private void drawDot(Canvas canvas) {
        if (dots.size() == 0) {
            return;
        }
        // The selected dot is skipped here and drawn last so it stays above the others.
        for (Dot dot : dots) {
            if (dot.selected) {
                continue;
            }
            drawDot(canvas, dot, false);
        }
        drawDot(canvas, dots.get(selectIndex), true);
    }

    private void drawDot(Canvas canvas, Dot dot, boolean selected) {
        if (selected) {
            pointPaint.setColor(Color.BLUE);
            textPaint.setColor(Color.WHITE);
        } else {
            pointPaint.setColor(Color.WHITE);
            textPaint.setColor(Color.BLUE);
        }
        // Circle of radius dotSize centred on the point.
        canvas.drawOval(dot.point.x - dotSize, dot.point.y - dotSize, dot.point.x + dotSize, dot.point.y + dotSize, pointPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // Centres the text vertically on the dot: top is negative, e.g. top -30 and bottom 8 give
        // a baseline at point.y + 11.
        int baseLineY = (int) (dot.point.y - top / 2 - bottom / 2);//基线中间点的y轴计算公式

        // The label is the 1-based list position; Dot does not override equals, so indexOf finds
        // this exact object.
        String text = "" + (dots.indexOf(dot) + 1);
        canvas.drawText(text, dot.point.x, baseLineY, textPaint);
    }

    //绘制点之间的连线
    private void drawDotLine(Canvas canvas) {
        for (int i = 0; i < dots.size() - 1; i++) {
            // Each segment takes the state of its end point, so only the line leading into the
            // selected dot is opaque blue; the rest are white at alpha 75.
            if (dots.get(i + 1).selected) {
                paintLine.setColor(Color.BLUE);
                paintLine.setAlpha(255);
            } else {
                paintLine.setColor(Color.WHITE);
                paintLine.setAlpha(75);
            }
            int cx1 = dots.get(i).point.x;
            int cy1 = dots.get(i).point.y;
            int cx2 = dots.get(i + 1).point.x;
            int cy2 = dots.get(i + 1).point.y;
            canvas.drawLine(cx1, cy1, cx2, cy2, paintLine);
        }
    }

    private void drawBackGrid(Canvas canvas) {
        int pageWidth = getMeasuredWidth();
        int pageHight = getMeasuredHeight();

        // Draws ROWS + 1 horizontal and COLUMNS + 1 vertical lines, edges included.
        float columnW = pageWidth * 1f / COLUMNS;
        float rowH = pageHight * 1f / ROWS;
        for (int i = 0; i <= ROWS; i++) {
            canvas.drawLine(0, rowH * i, pageWidth, rowH * i, backGroundGridLine);
        }
        for (int i = 0; i <= COLUMNS; i++) {
            canvas.drawLine(columnW * i, 0, columnW * i, pageHight, backGroundGridLine);
        }
    }

    private void drawCamera(Canvas canvas) {
        // Reset clears the stroke style set at the end of the previous call; without it the body
        // would be drawn as an outline after the first frame.
        cameraPaint.reset();
        cameraPaint.setAntiAlias(true);
        cameraPaint.setColor(Color.GREEN);

        Path path = new Path();

        // rotate is in degrees and is converted to radians.
        double angle = (float) (cameraPos.rotate * Math.PI / 180);
        int _x = cameraPos.x;
        int _y = cameraPos.y;
        // Each vertex is a local point (px, py) rotated by angle about the centre: x = px·cos −
        // py·sin + cx, y = px·sin + py·cos + cy. The outline is a 40 by 24 box with a narrower
        // trapezoid reaching out to local y -18. At rotate 0 the first vertex is (cx − 20, cy −
        // 12).
        path.moveTo((float) (-20 * Math.cos(angle) - -12 * Math.sin(angle) + _x), (float) (-20 * Math.sin(angle) + -12 * Math.cos(angle) + _y));
        path.lineTo((float) (-20 * Math.cos(angle) - 12 * Math.sin(angle) + _x), (float) (-20 * Math.sin(angle) + 12 * Math.cos(angle) + _y));
        path.lineTo((float) (20 * Math.cos(angle) - 12 * Math.sin(angle) + _x), (float) (20 * Math.sin(angle) + 12 * Math.cos(angle) + _y));
        path.lineTo((float) (20 * Math.cos(angle) - -12 * Math.sin(angle) + _x), (float) (20 * Math.sin(angle) + -12 * Math.cos(angle) + _y));
        path.lineTo((float) (10 * Math.cos(angle) - -12 * Math.sin(angle) + _x), (float) (10 * Math.sin(angle) + -12 * Math.cos(angle) + _y));
        path.lineTo((float) (5 * Math.cos(angle) - -18 * Math.sin(angle) + _x), (float) (5 * Math.sin(angle) + -18 * Math.cos(angle) + _y));
        path.lineTo((float) (-5 * Math.cos(angle) - -18 * Math.sin(angle) + _x), (float) (-5 * Math.sin(angle) + -18 * Math.cos(angle) + _y));
        path.lineTo((float) (-10 * Math.cos(angle) - -12 * Math.sin(angle) + _x), (float) (-10 * Math.sin(angle) + -12 * Math.cos(angle) + _y));
        path.close();
        canvas.drawPath(path, cameraPaint);
        float radius = 8;
        cameraPaint.setStrokeWidth(3f);
        cameraPaint.setColor(Color.BLACK);
        cameraPaint.setStyle(Paint.Style.STROKE);
        // 8 px outlined circle at the camera centre.
        canvas.drawCircle(_x, _y, radius, cameraPaint);

        // A time of 0 hides the countdown; textPaint keeps the colour and centre alignment left by
        // the last dot drawn.
        if (time != 0) {
            String textTime = TimeFormatUtil.secToTime(time);
            canvas.drawText(textTime, cameraPos.x - 5, cameraPos.y - 20, textPaint);
        }
    }

    /**
     * Camera centre in view pixels and rotation in degrees.
     */
    public static class CameraPos {
        public int x;
        public int y;
        public int rotate;

        public CameraPos() {
        }

        public CameraPos(int x, int y, int rotate) {
            this.x = x;
            this.y = y;
            this.rotate = rotate;
        }
    }

    /**
     * point holds pixels or, while isAngel is true, the angle values produced by pos2Angel;
     * selected mirrors selectIndex.
     */
    public static class Dot {
        public Point point;
        public boolean selected;
        public boolean isAngel;

        public Dot(boolean isSelect, Point point, boolean isAngel) {
            this.point = point;
            this.selected = isSelect;
            this.isAngel = isAngel;
        }
    }


    public enum Event {
        INDEX_CHANGE, POINTS_CHANGE, POINT_MOVE;
    }


    /**
     * 数据更新
     *
     * @param dots
     * @param poistionChange 是否是位置变化
     */
    public interface OnDataSetChangeListener {
        /**
         * poistionChange is true for touch changes and false when points are set through
         * setPoints.
         */
        void onDataChange(LinkedList<Dot> dots, boolean poistionChange);
    }

    public interface WFTimelapseListener {
        void onDataSetChange(LinkedList<Dot> dots, int selectIndex, boolean poistionChange, Event event);
    }

    public interface SelectListener {
        void onSelect(int index);
    }


    /**
     * 获取相机的位置参数
     *
     * @return
     */
    public CameraPos getCameraPos() {
        // Returns the live object, so field changes show on the next redraw.
        return cameraPos;
    }

    public void setCameraPos(CameraPos cameraPos) {
        // A null argument is ignored and the previous position is kept.
        if (cameraPos == null) {
            return;
        }
        this.cameraPos = cameraPos;
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * 设置拍照点
     *
     * @param dots
     */
    public void setPoints(LinkedList<Dot> dots) {
        if (dots == null) {
            return;
        }
        // A size change selects the last dot, e.g. adding a point selects the new one; with equal
        // sizes selectIndex is kept and the new dots' selected flags are used as given.
        if (getDots().size() != dots.size()) {
            // The caller's list is stored itself, so later drags change that same list.
            this.dots = dots;
            setSelect(dots.size() - 1);
        } else {
            this.dots = dots;
        }

        if (onDataSetChangeLisener != null) {
            onDataSetChangeLisener.onDataChange(this.dots, false);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void angel2Pos(LinkedList<Dot> dots) {
        for (Dot dot : dots) {
            if (dot.isAngel) {
                dot.isAngel = false;
                //x，y计算坐标
                dot.point.x = (int) (getMeasuredWidth() / 2f - dot.point.x * getMeasuredWidth() / 360f);
                dot.point.y = (int) (getMeasuredHeight() / 2f + dot.point.y * getMeasuredHeight() / 360f);
            }
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void pos2Angel(LinkedList<Dot> dots) {
        for (Dot dot : dots) {
            if (!dot.isAngel) {
                dot.isAngel = true;
                // Inverse of angel2Pos, truncated to int: width 720 and x = 180 give (360 − 180) /
                // 720 * 360 = 90.
                dot.point.x = (int) ((getMeasuredWidth() / 2f - dot.point.x) / getMeasuredWidth() * 360f);
                dot.point.y = (int) ((dot.point.y - getMeasuredHeight() / 2f) / getMeasuredHeight() * 360f);
            }
        }
    }

    private void callBack(int index) {
        if (selectListener != null) {
            selectListener.onSelect(index);
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * 获取拍照点坐标
     *
     * @return
     */
    public LinkedList<Dot> getDots() {
        // Returns the live list, not a copy.
        return dots;
    }


    public void setOnDataSetChangeListener(OnDataSetChangeListener onDataSetChangeLisener) {
        this.onDataSetChangeLisener = onDataSetChangeLisener;
    }

    /**
     * 开始倒计时，每秒减一
     *
     * @param time 秒
     */
    public void startTimer(final int time) {
        // The runnable lowers time once per second and redraws; e.g. startTimer(3) shows 3, then
        // 2, 1, and at 0 the text is hidden and reposting stops.
        this.time = time;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (WFTimelapseView.this.time == 0) {
                    return;
                }
                // Reposts before decrementing; the run that finds time at 0 returns without
                // reposting.
                postDelayed(this, 1000);
                WFTimelapseView.this.time--;
                ViewCompat.postInvalidateOnAnimation(WFTimelapseView.this);
            }
        }, 1000);
    }

    public void setWfTimelapseListener(WFTimelapseListener wfTimelapseListener) {
        this.wfTimelapseListener = wfTimelapseListener;
    }
}
