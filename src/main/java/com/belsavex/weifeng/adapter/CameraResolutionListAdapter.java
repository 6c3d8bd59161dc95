/*
 * Lists camera sizes as rows and highlights the row at the position given to the constructor.
 * getView inflates a new resolution_list_item_layout every time instead of reusing convertView, so
 * no row carries the highlight over from another position.
 */
package com.belsavex.weifeng.adapter;

import android.content.Context;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.weifeng.R;

import java.util.List;

public class CameraResolutionListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Camera.Size> resolutionList;
    /**
     * The default of 3 is always replaced, since the only constructor assigns its position
     * argument.
     */
    private int mCheckedPosition=3;

    public CameraResolutionListAdapter( Context context,List<Camera.Size> resolutionList,int position){
        this.mContext=context;
        this.resolutionList=resolutionList;
        this.mCheckedPosition=position;
    }

    @Override
    public int getCount() {
        return resolutionList==null?0:resolutionList.size();
    }

    @Override
    public Object getItem(int position) {
        return resolutionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view = View.inflate(mContext, R.layout.resolution_list_item_layout, null);
        viewHolder = new ViewHolder();

        viewHolder.resolutionWith = view.findViewById(R.id.resolution_width_tv);
        viewHolder.resolutionHeight = view.findViewById(R.id.resolution_height_tv);
        viewHolder.mStrokbg=view.findViewById(R.id.strok_bg);

        int w=resolutionList.get(position).width;
        int h= resolutionList.get(position).height;
        // Width and height go to separate text views, so a 1920 by 1080 size shows as "1920x" and
        // "1080".
        viewHolder.resolutionWith.setText(w+"x");
        viewHolder.resolutionHeight.setText(h+"");

        // Only the checked row gets the highlight colour; the others keep the layout's own
        // background because every row is newly inflated.
        if (position==mCheckedPosition){
            view.setBackgroundColor(mContext.getResources().getColor(R.color.highLightColor));
        }
        return view;
    }

    private  class ViewHolder {
        TextView resolutionWith;
        TextView resolutionHeight;
        LinearLayout mStrokbg;
    }
}
