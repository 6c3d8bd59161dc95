/*
 * Renders one image page of a ViewPager guide from the arguments that newInstance packs. Only the
 * fragment whose position equals the adapter's last index registers leaveLastPage on its parent
 * pager, in onCreateView, and removes it in onDestroyView. The listener watches drags that start
 * on that page. When the scroll settles without having moved back, enterWelcome stores the
 * guide_new_splash flag, starts WelcomeActivity and finishes the host activity.
 */
package com.belsavex.weifeng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.activity.WelcomeActivity;
import com.belsavex.weifeng.utils.UtilsWF;

/**
 * One guide page: its image; swiping on past the last page ends the guide for good.
 */
public class SplashFragment extends Fragment {

    private static final String POSITION = "position";
    private static final String TYPE = "type";
    private static final String DRAWABLE = "drawable";

    /**
     * Set only for the last page, and only when the container is a ViewPager; onDestroyView uses
     * it to unregister the listener.
     */
    private ViewPager pager;

    public static SplashFragment newInstance(int position, int type, int drawableRes) {
        SplashFragment fragment = new SplashFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putInt(TYPE, type);
        args.putInt(DRAWABLE, drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        Bundle args = requireArguments();
        ((ImageView) view.findViewById(R.id.splash_image)).setImageResource(args.getInt(DRAWABLE));
        // The adapter null check guards getCount. Count minus one picks the last page: with 4
        // pages, only position 3 attaches the listener.
        if (container instanceof ViewPager && ((ViewPager) container).getAdapter() != null
                && args.getInt(POSITION) == ((ViewPager) container).getAdapter().getCount() - 1) {
            pager = (ViewPager) container;
            pager.addOnPageChangeListener(leaveLastPage);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pager != null) {
            pager.removeOnPageChangeListener(leaveLastPage);
        }
    }

    /** A drag that starts on the last page and does not move back to the one before leaves the guide. */
    private final ViewPager.OnPageChangeListener leaveLastPage = new ViewPager.SimpleOnPageChangeListener() {
        private boolean draggedOnLast;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging backward from the last page, onPageScrolled reports the previous
            // index. The &= then clears the flag for the rest of that drag, and it stays false
            // even if the finger returns.
            draggedOnLast &= position == pager.getCurrentItem();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Each new drag resets the flag to whether the pager currently shows this last page.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                draggedOnLast = pager.getCurrentItem() == requireArguments().getInt(POSITION);
            } else if (state == ViewPager.SCROLL_STATE_IDLE && draggedOnLast && isAdded()) {
                draggedOnLast = false;
                enterWelcome();
            }
        }
    };

    private void enterWelcome() {
        // The flag is saved before the activity switch, and finish() removes the guide's activity
        // so Back does not return to it.
        UtilsWF.saveConstantBoolean(requireContext(), "guide_new_splash", true);
        startActivity(new Intent(requireActivity(), WelcomeActivity.class));
        requireActivity().finish();
    }
}
