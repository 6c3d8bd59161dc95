/*
 * Shows an array of camera mode names in a RecyclerView and reports which name was tapped. The
 * adapter itself is the click listener of every row: onBindViewHolder writes the name into the
 * row's text and tag, and onClick reads that tag back and passes it to the listener set with
 * setOnItemClickListener. Taps made before a listener is set are ignored.
 */
package com.belsavex.weifeng.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsavex.weifeng.R;

public class CameraSwitchModeAdapter extends RecyclerView.Adapter implements View.OnClickListener {
     private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private String[] mCameraMode;
    private Context mContext;

    /**
     * Without a mode array the adapter reports zero items, as it also does after the context-only
     * constructor.
     */
    public  CameraSwitchModeAdapter(){

    }

    public  CameraSwitchModeAdapter( Context mContext){
        this.mContext=mContext;

    }

    public  CameraSwitchModeAdapter( Context mContext,String[] modeArray){
        this.mCameraMode=modeArray;
        this.mContext=mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_mode_list_layout, parent, false);
        RecyclerView.ViewHolder viewHolder = new CameraModeViewholder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Text and tag are both set from this name on every bind, so a recycled row reports the
        // mode of its current position, not the one it first showed.
        String interType = mCameraMode[position];
            ((CameraModeViewholder) viewHolder).mLapseVideoTime.setText(interType);
            ((CameraModeViewholder) viewHolder).itemView.setTag(mCameraMode[position]);

    }

    @Override
    public int getItemCount() {
        return mCameraMode == null ? 0 : mCameraMode.length;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (String) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private class CameraModeViewholder extends RecyclerView.ViewHolder {

        private TextView mLapseVideoTime;
        public CameraModeViewholder(View itemView) {
            super(itemView);
            mLapseVideoTime=itemView.findViewById(R.id.camera_mode_select_tv);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, String data);
    }

}
