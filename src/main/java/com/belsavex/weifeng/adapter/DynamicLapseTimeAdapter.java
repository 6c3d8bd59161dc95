/*
 * Builds each page as a centred white TextView holding the step text for its position, and removes
 * that view from the pager when the page is destroyed.
 */
package com.belsavex.weifeng.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belsavex.weifeng.R;

/**
 * Pages of the dynamic time-lapse popup: one step of the instructions each.
 */
public class DynamicLapseTimeAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        // Fixed at three pages, so the dynamic_lapse_time_steps array needs at least three entries
        // or instantiateItem fails on the index.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its own view, so comparing identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setTextColor(container.getResources().getColor(R.color.white));
        page.setText(container.getResources().getStringArray(R.array.dynamic_lapse_time_steps)[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
