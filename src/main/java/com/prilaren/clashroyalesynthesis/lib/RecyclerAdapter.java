/*
 * Generic RecyclerView adapter. getItemViewType asks each item for its viewType,
 * onCreateViewHolder looks that number up in cellLayouts to inflate a holder, and onBindViewHolder
 * hands the position and item to that holder.
 */
package com.prilaren.clashroyalesynthesis.lib;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * Adapter whose cells are chosen by each item's viewType() through a table of cell layouts, and
 * filled by RecyclerBindDataViewHolder.bindData.
 */
public class RecyclerAdapter<T extends ICellViewType> extends RecyclerView.Adapter {

    protected List<T> datas;
    protected Map<Integer, RecyclerCellLayout> cellLayouts;

    public RecyclerAdapter(List<T> datas, Map<Integer, RecyclerCellLayout> cellLayouts) {
        this.datas = datas;
        this.cellLayouts = cellLayouts;
    }

    /**
     * Swaps in a whole new list and redraws every cell; there is no per-item change notice.
     */
    public void resetData(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType an item can return needs an entry in cellLayouts, and the holder it
        // builds must implement RecyclerBindDataViewHolder for the cast in onBindViewHolder.
        return cellLayouts.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerBindDataViewHolder) holder).bindData(position, datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).viewType();
    }
}
