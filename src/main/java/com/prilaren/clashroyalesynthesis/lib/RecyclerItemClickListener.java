/*
 * Callback for taps and long presses on a list item, with its position and data.
 */
package com.prilaren.clashroyalesynthesis.lib;

import android.view.View;

public interface RecyclerItemClickListener<T> {
    void OnItemClick(View view, int position, T datas);
    void OnItemLongClick(View view, int position, T datas);
}
