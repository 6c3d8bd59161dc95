/*
 * Shows one product page of the home screen. newInstance stores the page index in the arguments,
 * and onCreateView uses that index into GimbalProductManager's parallel static arrays to set the
 * background, title image, product image, name and short description. getmCount takes the page
 * count from productNames alone, so each of the other arrays must be at least as long, or indexing
 * throws ArrayIndexOutOfBoundsException.
 */
package com.belsavex.weifeng.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.bluetoothle.bean.GimbalProductManager;

/**
 * One product page of the home screen, drawn from GimbalProductManager's tables.
 */
public class HomeFragment extends Fragment {

    private static final String POSITION = "position";

    /**
     * The position travels in the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static HomeFragment newInstance(int position) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public static int getmCount() {
        return GimbalProductManager.productNames.length;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getInstance runs before any of the static arrays are read; its return value is
        // discarded.
        GimbalProductManager.getInstance(requireContext());
        // requireArguments throws IllegalStateException if the fragment was not created through
        // newInstance.
        int i = requireArguments().getInt(POSITION);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        view.findViewById(R.id.home_product_bg).setBackgroundResource(GimbalProductManager.productBGImgList[i]);
        ((ImageView) view.findViewById(R.id.home_product_title_img)).setImageResource(GimbalProductManager.productTitleImgList[i]);
        ((ImageView) view.findViewById(R.id.home_product_img)).setImageResource(GimbalProductManager.productImgList[i]);
        ((TextView) view.findViewById(R.id.home_product_name)).setText(GimbalProductManager.productNames[i]);
        ((TextView) view.findViewById(R.id.home_product_describe)).setText(GimbalProductManager.productSimpleDescribeTextList[i]);
        return view;
    }
}
