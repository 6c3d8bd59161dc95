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
 * One guide page: its image; the last page's start button ends the guide for good.
 */
public class SplashFragment extends Fragment {

    private static final String POSITION = "position";
    private static final String TYPE = "type";
    private static final String DRAWABLE = "drawable";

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
        View enter = view.findViewById(R.id.splash_enter_btn);
        boolean last = container instanceof ViewPager && ((ViewPager) container).getAdapter() != null
                && args.getInt(POSITION) == ((ViewPager) container).getAdapter().getCount() - 1;
        enter.setVisibility(last ? View.VISIBLE : View.GONE);
        enter.setOnClickListener(v -> enterWelcome());
        return view;
    }

    private void enterWelcome() {
        UtilsWF.saveConstantBoolean(requireContext(), "guide_new_splash", true);
        startActivity(new Intent(requireActivity(), WelcomeActivity.class));
        requireActivity().finish();
    }
}
