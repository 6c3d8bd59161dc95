/*
 * Supplies one ViewPager page per Item. Each page inflates tab_pager_view, finds nine
 * CamParamAdjustView controls and initializes each from the Item's current value, with a shared
 * listener and the page position as tag. The listener answers value changes on three controls with
 * toasts and picks the axis name for the dead-zone toast from the tag.
 */
package com.belsavex.weifeng.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.widget.CamParamAdjustView;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter {
    private final Activity mActivity;
    /**
     * Held by reference. A null list gives zero pages, and a non-null list must still hold at
     * least as many items as getCount reported when a page is built.
     */
    private final List<Item> mItems;


    public TabPagerAdapter(Activity activity, List<Item> items) {
        mActivity = activity;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent, so the layout's root layout parameters are not resolved
        // against container; the view is attached below with addView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.tab_pager_view, null);
        final Item data = mItems.get(position);
        final CamParamAdjustView followEnableView = (CamParamAdjustView) view.findViewById(R.id.follow_enable);
        final CamParamAdjustView motor_output_power_View = view.findViewById(R.id.motor_output_power);
        final CamParamAdjustView dead_zone_corner_View = view.findViewById(R.id.dead_zone_corner);
        final CamParamAdjustView somatosensory_control_enable_View = view.findViewById(R.id.somatosensory_control_enable);
        final CamParamAdjustView somatosensory_control_smoothness_View = view.findViewById(R.id.somatosensory_control_smoothness);
        final CamParamAdjustView manual_locate_enable_View = view.findViewById(R.id.manual_locate_enable);
        final CamParamAdjustView manual_locate_sensitivity_View = view.findViewById(R.id.manual_locate_sensitivity);
        final CamParamAdjustView follow_speed_View = view.findViewById(R.id.follow_speed);
        final CamParamAdjustView control_speed_View = view.findViewById(R.id.control_speed);

        // Every control gets the same listener and the page position as its tag, which the
        // listener later reads to tell the pages apart. Boolean and integer settings go to
        // separate init overloads.
        followEnableView.init(data.isFollowEnableCheck(), onParamChangedListener,position);
        motor_output_power_View.init(data.getMotorOutputPower(), onParamChangedListener,position);
        dead_zone_corner_View.init(data.getDeadZoneCorner(), onParamChangedListener,position);
        somatosensory_control_enable_View.init(data.isSomatosensoryControlEnableCheck(), onParamChangedListener,position);
        somatosensory_control_smoothness_View.init(data.getSomatosensoryControlSmoothness(), onParamChangedListener,position);
        manual_locate_enable_View.init(data.isManualLocateEnableCheck(), onParamChangedListener,position);
        manual_locate_sensitivity_View.init(data.getManualLocateSensitivity(), onParamChangedListener,position);
        follow_speed_View.init(data.getFollowSpeed(), onParamChangedListener,position);
        control_speed_View.init(data.getControlSpeed(), onParamChangedListener,position);

        // The page view itself is the key object, which isViewFromObject matches by identity and
        // destroyItem casts back to remove.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * One listener serves every control on every page, dispatching on the control's view id and,
     * for the dead zone, on the page tag. It only shows toasts and writes nothing back into the
     * Item.
     */
    CamParamAdjustView.OnParamChangedListener onParamChangedListener = new CamParamAdjustView.OnParamChangedListener() {

        @Override
        public void onParamValueChanged(View v, float oldValue, int tag) {
            switch (v.getId()) {
                case R.id.follow_enable:

                    // A positive value shows the enabled toast; zero or a negative value shows the
                    // disabled one.
                    if (oldValue > 0) Toast.makeText(mActivity, "使能", Toast.LENGTH_SHORT).show();
                    else Toast.makeText(mActivity, "NO使能", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.follow_speed:
                    Toast.makeText(mActivity, "follow speed", Toast.LENGTH_SHORT).show();

                    break;
                case R.id.dead_zone_corner:

                    // Assumes pages 0, 1 and 2 hold pitch, roll and yaw in that order; any other
                    // tag shows nothing.
                    switch (tag) {
                        case 0:
                            Toast.makeText(mActivity, "pitch"+"死区脚", Toast.LENGTH_SHORT).show();
                            break;
                        case 1:
                            Toast.makeText(mActivity, "roll"+"死区脚", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(mActivity, "yaw"+"死区脚", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    break;
                // Value changes on the other controls produce no feedback.
                default:

            }
        }

        // Reset, plus and decrease clicks reach these callbacks but take no action.
        @Override
        public void onResetValueClicked(View v, float value, int tag) {

        }

        @Override
        public void onPlushClicked(View v, float oldValue, int tag) {

        }

        @Override
        public void onDecreaseClicked(View v, float oldValue, int tag) {

        }
    };
}
