/*
 * XCL-Charts chart view that supplies default padding arrays, given in dp and turned into pixels
 * for the current screen density. One array serves bar and line charts and another serves pie
 * charts; the remaining code passes straight through to ChartView.
 */
package com.belsavex.weifeng.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.xclcharts.common.DensityUtil;
import org.xclcharts.view.ChartView;

/**
 * Demo XCL-Charts页面类
 */

public class DemoView  extends ChartView{

	public DemoView(Context context) {
		super(context);
	}
	
	 public DemoView(Context context, AttributeSet attrs){
		   super(context, attrs); 
	 }
    
    public DemoView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);            
    }

	protected int[] getBarLnDefaultSpadding() {
		// Four equal 15 dp entries; each conversion uses the context's density, so a density of 2
		// gives 30 px.
		return new int[]{
				DensityUtil.dip2px(getContext(), 15), 
				DensityUtil.dip2px(getContext(), 15), 
				DensityUtil.dip2px(getContext(), 15), 
				DensityUtil.dip2px(getContext(), 15)};
	}
	
	protected int[] getPieDefaultSpadding() {
		// All entries are 20 dp except the second, which is 65 dp.
		return new int[]{
				DensityUtil.dip2px(getContext(), 20), 
				DensityUtil.dip2px(getContext(), 65), 
				DensityUtil.dip2px(getContext(), 20), 
				DensityUtil.dip2px(getContext(), 20)};
	}    
	
	

    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
}
