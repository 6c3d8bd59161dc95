/*
 * Lists camera parameters in rows of cam_param_list_item, where the list may hold either of two
 * CamCustomizeParamItem types and getView chooses the row style per element with instanceof.
 * Preset items from cam_module.beans show their recommended value, never show the delete icon, and
 * mark the row selected when its position equals the one given to setSelectItem. Other items show
 * their parameter name and, when isCustomize is set, a delete icon whose click removes that item
 * from the caller's list and redraws the rows. Rows are recycled through a ViewHolder kept in the
 * view tag.
 */
package com.belsavex.weifeng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavex.weifeng.R;
import com.belsavex.weifeng.activity_cam.CamCustomizeParamItem;

import java.util.List;

public class CamCustomizeParamAdapter extends BaseAdapter {

    private final List<?> mList;
    private final Context mContext;
    /**
     * -1 matches no position, so no preset row is selected until setSelectItem is called.
     */
    private int selectItem = -1;

    /**
     * mList holds activity_cam items (old tabs) or cam_module.beans items (the load presets, one of
     * them selected).
     */
    public CamCustomizeParamAdapter(Context mContext, List<?> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList==null ?0: mList.size();

    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view=null;
        ViewHolder  viewHolder=null;
        if (convertView==null){
           viewHolder=new ViewHolder();
           view=  View.inflate(mContext, R.layout.cam_param_list_item,null);

            viewHolder.param = view.findViewById(R.id.param_tx);
            viewHolder.paramContent=view.findViewById(R.id.param_content_edt);
            viewHolder.paramItemDeleteImg=view.findViewById(R.id.param_item_delete_img);

            view.setTag(viewHolder);
        }else {
            view=convertView;
            viewHolder=(ViewHolder)view.getTag();

        }
        // The type test runs per element, so a list mixing both item types still binds each row
        // through its own branch.
        if (mList.get(position) instanceof com.belsavex.weifeng.cam_module.beans.CamCustomizeParamItem) {
            com.belsavex.weifeng.cam_module.beans.CamCustomizeParamItem preset =
                    (com.belsavex.weifeng.cam_module.beans.CamCustomizeParamItem) mList.get(position);
            viewHolder.param.setText(preset.paramIndex);
            viewHolder.paramContent.setText(preset.recommend);
            viewHolder.paramItemDeleteImg.setVisibility(View.INVISIBLE);
            view.setSelected(position == selectItem);
            return view;
        }
        final CamCustomizeParamItem camCustomizeParamItem=(CamCustomizeParamItem) mList.get(position);
            viewHolder.param.setText(camCustomizeParamItem.paramIndex);
            viewHolder.paramContent.setText(camCustomizeParamItem.paramName);
            viewHolder.paramItemDeleteImg.setVisibility(camCustomizeParamItem.isCustomize?View.VISIBLE:View.INVISIBLE);

            if (camCustomizeParamItem.isCustomize){
                viewHolder.paramItemDeleteImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mList.size() > 0) {
                            // Removal is by the captured item rather than by index, so the right
                            // entry goes even if rows above it were removed since binding; the
                            // position in the toast is the one from binding time.
                            mList.remove(camCustomizeParamItem);
                            Toast.makeText(mContext,"delete position="+position,Toast.LENGTH_SHORT).show();
                            notifyDataSetChanged();
                        }
                    }
                });
            }

        return view;
    }

    /**
     * Stores the highlighted preset position and redraws, so the previously selected row loses its
     * selected state on the next bind.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    class ViewHolder{
      TextView param;
      EditText paramContent;
      ImageView paramItemDeleteImg;
  }
}
