/*
 * Custom view that draws a battery icon, horizontal or vertical, filled in proportion to a 0 to
 * 100 power level. The level is a static field, so every BatteryView shows the same value; calling
 * setPower on one instance changes the level for all of them but redraws only that one. onMeasure
 * records the size that both drawing routines scale the outline, fill and terminal from.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsavex.weifeng.R;

/*
* 横向表示
* 设置：horizontal=0
* 纵向表示
* 设置：horizontal=1
* */
public class BatteryView extends View {
    /**
     * Shared by all instances; values above 100 are kept as given.
     */
    public static int mPower;
    private int mColor;
    private int orientation; //0-horizontal  !0 vertical
    private int width;
    private int height;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = ta.getColor(R.styleable.Battery_color,Color.WHITE);
        orientation = ta.getInt(R.styleable.Battery_horizontal, 0);
        // The XML power attribute is applied only while the shared level is still 0, so inflating
        // a view keeps a level already set elsewhere.
        if(mPower == 0){
            mPower = ta.getInt(R.styleable.Battery_power, 0);
        }

        // Before the first measure pass these read 0; the real size arrives in onMeasure.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (orientation == 0) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }
    }

    private void drawHorizontalBattery(Canvas canvas) {
        Paint paint = new Paint();
        //绘制电池外框
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);

        // The stroke is a twentieth of the width. The outline is inset by half a stroke because a
        // stroke is centred on the rectangle's edge, and its right side stops one stroke short to
        // leave room for the terminal.
        float strokeWidth = width / 20.0f;
        float halfStrokeWidth = strokeWidth / 2.0f;
        paint.setStrokeWidth(strokeWidth);
        RectF rect = new RectF(halfStrokeWidth, halfStrokeWidth, width - strokeWidth - halfStrokeWidth, height - halfStrokeWidth);
        canvas.drawRect(rect, paint);

        //绘制电池电量
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        // Fill length scales with the level, e.g. width 100, stroke 5 and power 50 gives 45 px;
        // the rectangle's right edge is strokeWidth plus this length.
        float powerWidth = (width - strokeWidth*2) * mPower / 100.f;
        RectF rectf=new RectF(strokeWidth,strokeWidth,strokeWidth + powerWidth,height - strokeWidth);

        // Fill colour by level: below 15 red, 15 to 29 yellow, 30 and up green, so power 20 draws
        // yellow.
        if(mPower < 15){
            paint.setColor(Color.RED);
        }
        if(mPower >= 15 && mPower < 30){
            paint.setColor(Color.YELLOW);
        }
        if(mPower >= 30 ){
            paint.setColor(Color.GREEN);
        }

        canvas.drawRect(rectf, paint);
        paint.setColor(Color.WHITE);
        //绘制电池正极
        RectF rectHead = new RectF(
                width - strokeWidth,
                height*0.25f,
                width,
                height*0.75f);
        canvas.drawRect(rectHead, paint);
    }

    private void drawVerticalBattery(Canvas canvas) {
        Paint paint = new Paint();
        //绘制电池外框
        paint.setColor(mColor);
        paint.setStyle(Paint.Style.STROKE);

        // Here the stroke is a twentieth of the height; strokeTop rounds it to whole pixels and
        // reserves the top band where the terminal is drawn.
        float strokeWidth = height / 20.0f;
        float halfStrokeWidth = strokeWidth / 2.0f;
        paint.setStrokeWidth(strokeWidth);
        int strokeTop = (int) (strokeWidth+0.5f);
        RectF rect = new RectF(halfStrokeWidth, strokeTop + halfStrokeWidth, width-halfStrokeWidth, height - halfStrokeWidth);
        canvas.drawRect(rect, paint);

        //绘制电池电量
        paint.setStrokeWidth(0);
        // The empty part is measured down from the top. With height 100, stroke 5 and strokeTop 5,
        // power 50 gives 45, so the fill runs from y 55 to 95 in the outline colour.
        float powerWidth_v = (100-mPower)*(height - strokeTop - strokeWidth) / 100.f;
        RectF rectf_v=new RectF(strokeWidth, strokeTop + strokeWidth + powerWidth_v, width - strokeWidth, height - strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectf_v, paint);

        RectF rectHead = new RectF(width / 4f, 0, width*0.75f, strokeTop);
        canvas.drawRect(rectHead, paint);
    }

    public void setPower(int power){
        mPower = power;
        // A negative level is shown as full (100); postInvalidate lets this be called from any
        // thread.
        if(mPower < 0){
            mPower = 100;
        }
        postInvalidate();
    }

    public static void setPower(BatteryView batteryView, int power){
        batteryView.setPower(power);
    }

    public void setColor(int color){
        mColor = color;
        invalidate();
    }

    public int getPower(){
        return mPower;
    }
}
