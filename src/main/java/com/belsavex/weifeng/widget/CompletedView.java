/*
 * Custom view that draws a filled circle with a ring and sweeps a progress arc over the ring as a
 * timed run counts from 1 to 100. startProgressDelayTime shows the view, notifies the listener and
 * starts a worker thread that posts each step to the UI thread through the hosting Activity. When
 * the count completes, the view hides itself and reports the end. A volatile run id ties each
 * worker and each posted update to one run, so starting again quietly retires any earlier run.
 */
package com.belsavex.weifeng.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belsavex.weifeng.R;

public class CompletedView extends View {
	private int mTotalProgress = 100;
	private int mCurrentProgress = 0;
	private int mDelayTime_ms = 1000;
	private OnProgressChangedListener onProgressChangedListener;

	private int mCircleColor;
	private int mRingColor;
	private int mRingBgColor;

	private int mXCenter;
	private int mYCenter;

	private Paint mCirclePaint;
	private Paint mRingPaint;
	private Paint mRingPaintBg;
	private Paint mTextPaint;

	private float mTxtHeight;
	private float mTxtWidth;

	private float mStrokeWidth;
	private float mRadius;
	private float mRingRadius;

	private int mProgress;

	/**
	 * Incremented once per run; workers and their queued UI updates compare it with their own id
	 * and stop once it differs.
	 */
	private volatile int mRunId;

	public interface OnProgressChangedListener{
		void onProgressStart();
		void onProgressing(int cur);
		void onProgressEnd();
	}


	public CompletedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		// initAttrs has to run first, because the paints use the colours, radius and stroke width
		// it loads.
		initVariable();
	}

	private void initAttrs(Context context, AttributeSet attrs) {


		TypedArray typedArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.TasksCompletedView, 0, 0);
		mRadius = typedArray.getDimension(R.styleable.TasksCompletedView_radius, 80);
		mStrokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_strokeWidth, 10);
		mCircleColor = typedArray.getColor(R.styleable.TasksCompletedView_circleColor, 0xFFFFFFFF);
		mRingColor = typedArray.getColor(R.styleable.TasksCompletedView_ringColor, 0xFFFFFFFF);
		mRingBgColor = typedArray.getColor(R.styleable.TasksCompletedView_ringBgColor, 0xFFFFFFFF);
		typedArray.recycle();
		// The ring sits half a stroke outside the circle, so its inner edge meets the circle; with
		// the defaults 80 and 10 this is 85, and the band spans 80 to 90.
		mRingRadius = mRadius + mStrokeWidth / 2;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	private void initVariable() {
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(mCircleColor);
		mCirclePaint.setStyle(Paint.Style.FILL);

		mRingPaintBg = new Paint();
		mRingPaintBg.setAntiAlias(true);
		mRingPaintBg.setColor(mRingBgColor);
		mRingPaintBg.setStyle(Paint.Style.STROKE);
		mRingPaintBg.setStrokeWidth(mStrokeWidth);

		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(mRingColor);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mStrokeWidth);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setColor(mRingColor);
		mTextPaint.setTextSize(mRadius / 2);
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The centre is recomputed on every draw, so the ring follows the view's current size.
		mXCenter = getWidth() / 2;
		mYCenter = getHeight() / 2;

		//绘制中心圆
		canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);


		//绘制圆环背景
		RectF oval3 = new RectF();
		oval3.left = (mXCenter - mRingRadius);
		oval3.top = (mYCenter - mRingRadius);
		oval3.right = mRingRadius * 2 + (mXCenter - mRingRadius);
		oval3.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
		canvas.drawArc(oval3, 0, 360, false, mRingPaintBg);

		//绘制圆环进度
		if(mProgress > 0){

			RectF oval = new RectF();
			oval.left = (mXCenter - mRingRadius);
			oval.top = (mYCenter - mRingRadius);
			oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
			oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);
			// The arc starts at the top (-90 degrees) and sweeps clockwise by the progress share
			// of 360, so 25 of 100 sweeps 90 degrees; at 0 no arc is drawn.
			canvas.drawArc(oval, -90, ((float)mProgress / mTotalProgress) * 360, false, mRingPaint);

			//测量进度文字宽度
			String txt = mProgress + "sec";
			mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
		}
	}



	public void setProgress(int progress) {
		mProgress = progress;
		// The listener hears each value before the redraw is queued; postInvalidate allows this
		// call from any thread.
		if(onProgressChangedListener != null){
			onProgressChangedListener.onProgressing(progress);
		}
		postInvalidate();
	}

	/**
	 * Each call starts a new worker thread; a run that is still going stops once a newer run
	 * starts, so only the latest run updates the view.
	 */
	public void startProgressDelayTime(int delayTime_ms){
		final int runId = ++mRunId;
		mCurrentProgress = 0;
		mDelayTime_ms = delayTime_ms;
		// The start callback and the visibility change run on the caller's thread, before the
		// worker starts.
		if(onProgressChangedListener != null){
			onProgressChangedListener.onProgressStart();
		}
		this.setVisibility(VISIBLE);
		new Thread(new ProgressRunable(runId)).start();
		this.setClickable(true);
	}

	public void setOnProgressChangedListener(OnProgressChangedListener listener){
		this.onProgressChangedListener = listener;
	}

	private class ProgressRunable implements Runnable {
		private final int mId;

		ProgressRunable(int id) {
			mId = id;
		}

		@Override
		public void run() {
			int progress = 0;
			// The loop ends after mTotalProgress steps, or as soon as a newer run takes over.
			while (progress < mTotalProgress && mId == mRunId) {
				progress++;
				mCurrentProgress = progress;
				// Each step's value is captured because the posted update may run after progress
				// has moved on. getContext() is cast to Activity, so the view must live in an
				// Activity context.
				final int cur = progress;
				((Activity) getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// This is checked again on the UI thread because a newer run may have
						// started after the update was queued.
						if (mId == mRunId) {
							setProgress(cur);
						}
					}
				});
				try {
					// Each step sleeps a hundredth of the delay, so a whole run takes about the
					// given time: 1000 ms gives 10 ms per step. Below 100 ms, integer division
					// gives no sleep.
					Thread.sleep(mDelayTime_ms / 100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A retired run neither hides the view nor fires onProgressEnd.
			if (mId != mRunId) {
				return;
			}
			((Activity) getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mId != mRunId) {
						return;
					}
					setVisibility(GONE);
					if(onProgressChangedListener != null){
						onProgressChangedListener.onProgressEnd();
					}
				}
			});
		}
	}
}
