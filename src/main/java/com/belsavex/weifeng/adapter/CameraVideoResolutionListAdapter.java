/*
 * Supplies the rows of a list of resolution strings and tints the row at the chosen position. The
 * list and the chosen position are fixed when the adapter is built; getView turns each string into
 * a fresh row.
 */
package com.belsavex.weifeng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavex.weifeng.R;

import java.util.List;

public class CameraVideoResolutionListAdapter extends BaseAdapter {

    private Context mContext;
    private int mCheckedPosition = 3;
    private List<String> resolutionList;

    public CameraVideoResolutionListAdapter(Context context, List<String> resolutionList, int checkedPosition){
        mContext = context;
        this.resolutionList = resolutionList;
        mCheckedPosition = checkedPosition;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are then never asked for a position.
        return resolutionList == null ? 0 : resolutionList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView;
        ViewHolder mHolder;
            // convertView is ignored and a new row is inflated on each call. So no row reused from
            // another position can bring its highlight along, because non-chosen rows never reset
            // their background.
            mView = View.inflate(mContext, R.layout.resolution_video_list_item_layout,null);
            mHolder = new ViewHolder();
            mHolder.resolutionWith = mView.findViewById(R.id.resolution_video_tv);
            mHolder.mStrokbg = mView.findViewById(R.id.strok_bg);

        // Joining with "" turns a null element into the text "null" instead of failing.
        mHolder.resolutionWith.setText(""+ resolutionList.get(position));
        // Only the chosen row gets the highlight colour; every other row keeps the background from
        // the layout.
        if(position == mCheckedPosition){
            mView.setBackgroundColor(mContext.getResources().getColor(R.color.highLightColor));
        }
        return mView;
    }
    private class ViewHolder{
        LinearLayout mStrokbg;
        TextView resolutionWith;
    }
}
