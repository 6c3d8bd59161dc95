/*
 * Shows an array of interval or duration values as tappable rows in a RecyclerView and reports the
 * raw double of the row that was tapped. onBindViewHolder formats each value by its position and
 * stores the unformatted value as the row tag. onClick is registered on every row, unboxes that
 * tag and passes it to the listener set with setOnItemClickListener.
 */
package com.belsavex.weifeng.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsavex.weifeng.R;

public class IntervalAdapter extends RecyclerView.Adapter implements View.OnClickListener{

      private Context mContext;
      private boolean isStaticLapse;
      private boolean  isJiange;
      private double[] mIntervatime;
      private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public  IntervalAdapter(){

    }

    public  IntervalAdapter(Context mContext,double[] interval,boolean isStaticLapse,boolean isJiange){
          this.mIntervatime=interval;
          this.mContext=mContext;
          this.isStaticLapse=isStaticLapse;
          this.isJiange=isJiange;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_lapse_video, parent, false);
        RecyclerView.ViewHolder viewHolder = new IntervalAndTotalViewholder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
          double intervaltime=mIntervatime[position];
            // Position 1 is truncated to an int (2.9 shows "2"), while position 0 keeps its
            // decimal form (0.5 shows "0.5").
            if (position==1){
                ((IntervalAndTotalViewholder) viewHolder).mLapseVideoTime.setText((int)intervaltime+"");
            }else if (position==0){
                ((IntervalAndTotalViewholder) viewHolder).mLapseVideoTime.setText(intervaltime+"");
            }else {
                // && binds tighter than ||, so the limit is 100 when isJiange is set and 360
                // otherwise: with isJiange true a value of 150.0 shows as a blank, with it false
                // it shows "150". A blanked row still carries its value as tag and reports it when
                // tapped.
                if ( isJiange && (int)intervaltime>100 || !isJiange &&(int)intervaltime>360 ){
                    ((IntervalAndTotalViewholder) viewHolder).mLapseVideoTime.setText(" ");
                }else {
                    ((IntervalAndTotalViewholder) viewHolder).mLapseVideoTime.setText((int)intervaltime+"");
                }

            }

                ((IntervalAndTotalViewholder) viewHolder).itemView.setTag( mIntervatime[position]);

    }

    @Override
    public int getItemCount() {
        // A null array, as left by the no-argument constructor, gives no rows.
        return mIntervatime == null ? 0 : mIntervatime.length;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Double) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private class IntervalAndTotalViewholder extends RecyclerView.ViewHolder {

        private TextView mLapseVideoTime;
        public IntervalAndTotalViewholder(View itemView) {
            super(itemView);
            mLapseVideoTime=itemView.findViewById(R.id.camera_mode_select_tv);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, double data);
    }
}
