/*
 * Base RecyclerView holder whose subclasses fill their views from one item of type T and its
 * position.
 */
package com.prilaren.clashroyalesynthesis.lib;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBindDataViewHolder<T> extends RecyclerView.ViewHolder {

    public RecyclerBindDataViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(int position, T t);
}
