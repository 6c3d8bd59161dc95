/*
 * Binds ParamItemBean.Item rows into item_param layouts and passes each row's CamParamAdjustView
 * events to a single OnItemClickListener, tagged with the row position. Center-view taps, value
 * changes and press state are forwarded, while plus and minus taps are only logged. The listener
 * is optional, and each forward checks it for null first.
 */
package com.belsavex.weifeng.cam_module.gimbal_settings;

import android.widget.LinearLayout;

import com.example.baselibrary.adapter.BaseDBRVAdapter;
import com.example.baselibrary.adapter.BaseDBRVHolder;
import com.belsavex.weifeng.BR;
import com.belsavex.weifeng.R;
import com.belsavex.weifeng.databinding.ItemParamBinding;
import com.belsavex.weifeng.utils.LogUtils;
import com.belsavex.weifeng.widget.CamParamAdjustView;

/**
 * BR.bean passed to super is the data-binding variable id for each item, and the static
 * setters below take the row's binding calls.
 */
public class RecyclerViewAdapter extends BaseDBRVAdapter<ParamItemBean.Item, ItemParamBinding> {
    public static final String TAG = "RecyclerViewAdapter";
    private OnItemClickListener onItemClickListener;

    public RecyclerViewAdapter() {
        super(R.layout.item_param, BR.bean);
    }

    @Override
    public void onBindViewHolder(BaseDBRVHolder holder, int position) {
        // super binds the item through BR.bean before the listener is attached below.
        super.onBindViewHolder(holder, position);
        LinearLayout root = (LinearLayout) holder.itemView;
        // Assumes the row's root view is a LinearLayout whose first child is the
        // CamParamAdjustView. Any other layout would make these casts fail.
        CamParamAdjustView camParamAdjustView = (CamParamAdjustView) root.getChildAt(0);
        // A new listener is set on each bind and replaces the one left from the view's previous
        // row, so the captured position always matches the current data.
        camParamAdjustView.setOnParamChangedListener(new CamParamAdjustView.OnParamChangedListener() {
            @Override
            public void onDecreaseClicked(CamParamAdjustView view, float value) {
                // Minus and plus taps are logged here and not forwarded.
                LogUtils.d(TAG,"点击了-"+position);

            }

            @Override
            public void onPlushClicked(CamParamAdjustView view, float value) {
                LogUtils.d(TAG,"点击了+"+position);
            }

            @Override
            public void onResetValueClicked(CamParamAdjustView view, float value) {
                LogUtils.d(TAG,"点击了中间"+position);
                if (onItemClickListener != null) {
                    // The view's current value is passed along, and ParamItemFragment uses it as
                    // the seek bar's starting progress.
                    onItemClickListener.onClickCenterView(view, value, position);
                }
            }

            @Override
            public void onParamValueChanged(CamParamAdjustView view, float value) {
                LogUtils.d(TAG,"数字改变了"+position);
                if (onItemClickListener != null) {
                    onItemClickListener.onParamChanged(value, position);
                }
            }

            @Override
            public void onPressedView(boolean bool) {
                LogUtils.d(TAG,"pressed"+position);
                if (onItemClickListener != null) {
                    onItemClickListener.onPressed(bool, position);
                }
            }
        });
    }

    public static void setStyle(CamParamAdjustView camParamAdjustView, int style) {
        camParamAdjustView.setStyle(style);
    }

    public static void setValue(CamParamAdjustView camParamAdjustView, int value) {
        camParamAdjustView.setParamValue(value);
    }

    public static void setTitle(CamParamAdjustView camParamAdjustView, String title) {
        camParamAdjustView.setmTitleString(title);
    }

    public static void setMax(CamParamAdjustView camParamAdjustView, int max) {
        camParamAdjustView.setMax(max);
    }

    /**
     * The position is the adapter position at bind time. ParamItemFragment uses it as the row
     * index when it builds commands.
     */
    public interface OnItemClickListener {
        void onClickCenterView(CamParamAdjustView view, float value, int position);

        void onPressed(boolean bool, int position);

        void onParamChanged(float value, int paraItemPosition);
    }

    /**
     * Only one listener is held, so calling this again replaces the previous one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
