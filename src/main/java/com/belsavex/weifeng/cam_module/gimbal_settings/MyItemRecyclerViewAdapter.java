/*
 * Binds each list item to a row with an icon, a label and a spinner of choices, and reports a
 * spinner choice to a listener as a pair of row index and choice index. The icons and choices come
 * from CamParamAdjust and the starting selection from GimbalParam. All three are looked up by row
 * position, so those tables must cover every position in the list.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.WeiFengApp;
import com.belsavex.weifeng.cam_module.beans.GimbalParam;
import com.belsavex.weifeng.cam_module.business_solution.CamParamAdjust;
import com.belsavex.weifeng.cam_module.gimbal_settings.dummy.DummyContent;
import com.belsavex.weifeng.utils.LogUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * {@link RecyclerView.Adapter} that can display a {@link DummyContent.DummyItem} and makes a call to the
 * specified {@link OnListFragmentInteractionListener}.
 */
public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {
    private final static String TAG = "MyItemRecyclerViewAdapter";
    /**
     * The list passed in is kept by reference, so its size at any moment drives getItemCount.
     */
    private final List<DummyContent.DummyItem> mValues;
    /**
     * Can be null: the selection callback checks for null before calling it, and setmListener can
     * replace the listener after construction.
     */
    private   OnListFragmentInteractionListener mListener;

    public MyItemRecyclerViewAdapter(List<DummyContent.DummyItem> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_cam_param_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        // paramIcons must have an entry for every row position.
        Drawable drawable = WeiFengApp.getInstance().getDrawable(CamParamAdjust.paramIcons[position]);
        // setCompoundDrawables draws using the drawable's own bounds, so without this 50 by 50
        // pixel box the icon would have no size.
        drawable.setBounds(0, 0, 50, 50);
        holder.mIdView.setCompoundDrawables(drawable, null, null, null);
        holder.mIdView.setText(mValues.get(position).id);
        // The choice array is copied into a new LinkedList on every bind, so each bound row's
        // spinner gets its own list.
        LinkedList<String> dataSet = new LinkedList<>(Arrays.asList(CamParamAdjust.getFkList(position)));
        holder.spinner.attachDataSource(dataSet);
        LogUtils.d(TAG,"index ==" +position + "value==" + (GimbalParam.getInstance().indexs[position]));
        // The stored index for this row becomes the spinner's selection, so after every rebind the
        // row shows the value last recorded in GimbalParam.
        holder.spinner.setSelectedIndex(GimbalParam.getInstance().indexs[position]);
        // The listener captures the position at bind time, so choosing item 3 in row 2 reports (2,
        // 3). Each bind replaces whatever listener a recycled holder carried.
        holder.spinner.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View v, int pos, long id) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(position, pos);
                }
                LogUtils.d(TAG,"pos==" +pos + "id==" + id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        /**
         * Set on every bind to the item this row shows.
         */
        public DummyContent.DummyItem mItem;
        public final NiceSpinner spinner;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = (TextView) view.findViewById(R.id.item_number);
            spinner = (NiceSpinner) view.findViewById(R.id.spinner);
        }

    }

    public void setmListener(OnListFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the parameter index and the selected value index of a changed item.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Both arguments are zero-based positions. value counts from the first entry of
         * CamParamAdjust.getFkList(index).
         */
        void onListFragmentInteraction(int index, int value);
    }
}
