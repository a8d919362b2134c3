/*
 * ListView adapter over BaseModel items in which each row is made by the item's own gotView, which
 * also receives this adapter.
 */
package com.prilaren.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class BaseModelAdapter extends BaseAdapter {
    private final List<? extends BaseModel> list;

    public BaseModelAdapter(List<? extends BaseModel> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return list.get(position).gotView(position, convertView, parent, this);
    }
}
