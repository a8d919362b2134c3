package com.prilaren.clashroyalesynthesis.lib;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * One cell kind of a RecyclerView: its view type, its layout and the holder class built on it.
 */
public class RecyclerCellLayout {

    public int viewType;
    public int layoutResId;
    public Class holderClass;

    public RecyclerCellLayout(int viewType, int layoutResId, Class holderClass) {
        this.viewType = viewType;
        this.layoutResId = layoutResId;
        this.holderClass = holderClass;
    }

    /**
     * Holder classes need a constructor taking the item View; it may sit in a package-private class.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        try {
            Constructor constructor = holderClass.getDeclaredConstructor(View.class);
            // Lets the constructor run even when it or its class is not public.
            constructor.setAccessible(true);
            return (RecyclerView.ViewHolder) constructor.newInstance(itemView);
        } catch (Exception e) {
            // Any reflection failure, such as no View constructor, surfaces unchecked when the
            // cell is created.
            throw new RuntimeException(e);
        }
    }
}
