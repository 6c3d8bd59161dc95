/*
 * A BaseAdapter whose row count comes from the count field and whose items and ids are just their
 * positions; getView creates its LayoutInflater lazily from the parent view's context and then
 * inflates the ble_item_list layout.
 */
package com.belsavex.weifeng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belsavex.weifeng.R;

public class BleCamAdapter extends BaseAdapter {
    Context context;

    int count;
    Boolean isGrid;
    LayoutInflater layoutInflater;
    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // The item for a position is the position itself, boxed as an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.ble_item_list,parent,false);
        return null;
    }
}
