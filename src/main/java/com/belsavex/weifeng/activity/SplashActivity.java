/*
 * Shows a three-page swipeable guide, or goes straight to WelcomeActivity when the stored
 * guide_new_splash flag is true. The pager and its circle indicator are built only on the guide
 * path. Each page is a SplashFragment made from its position, type 0 and one drawable.
 */
package com.belsavex.weifeng.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.fragment.SplashFragment;
import com.belsavex.weifeng.utils.UtilsWF;
import com.viewpagerindicator.CirclePageIndicator;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean guideSplashSharePreference = UtilsWF.getConstantBoolean(SplashActivity.this, "guide_new_splash");
        // finish() takes the splash off the back stack, so pressing back in WelcomeActivity does
        // not return here.
        if (guideSplashSharePreference) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_splash);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager_splash);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.circle_page_indicator);
        // Type 0 is passed through to every SplashFragment the adapter creates.
        viewPager.setAdapter(new GuideAdapter(getSupportFragmentManager(), 0));
        circlePageIndicator.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public class GuideAdapter extends FragmentPagerAdapter {

        private int[] CONTENT = new int[]{
                R.drawable.splash_one,
                R.drawable.splash_two,
                R.drawable.splash_three, };
        private int type = 0;


        public GuideAdapter(FragmentManager fm, int type) {
            super(fm);
            this.type = type;
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo keeps the index inside CONTENT; since getCount returns its length,
            // position already runs from 0 to 2.
            return SplashFragment.newInstance(position, type, CONTENT[position % CONTENT.length]);
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }
    }
}
