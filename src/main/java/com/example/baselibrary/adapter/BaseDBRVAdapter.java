/*
 * RecyclerView adapter that inflates a data-binding layout for each row and sets the row's item
 * into one binding variable. It then runs the bindings at once, so the row shows the item before
 * it is drawn.
 */
package com.example.baselibrary.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Inflates layoutId for each row and sets the row's item as the binding variable variableId.
 */
public class BaseDBRVAdapter<T, DB extends ViewDataBinding> extends RecyclerView.Adapter<BaseDBRVHolder> {
    protected List<T> data = new ArrayList<>();
    private final int layoutId;
    private final int variableId;

    public BaseDBRVAdapter(int layoutId, int variableId) {
        this.layoutId = layoutId;
        this.variableId = variableId;
    }

    public void setNewData(List<T> data) {
        // A null list becomes an empty one, so getItemCount has a list to count. The list passed
        // in is kept as it is, so later changes to it need another notify.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public BaseDBRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DB binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        return new BaseDBRVHolder(binding);
    }

    @Override
    public void onBindViewHolder(BaseDBRVHolder holder, int position) {
        holder.binding.setVariable(variableId, data.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
