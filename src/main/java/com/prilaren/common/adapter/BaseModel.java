/*
 * Base for list items that build their own row view when BaseModelAdapter asks.
 */
package com.prilaren.common.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseModel {

    public abstract View gotView(int position, View convertView, ViewGroup parent, BaseModelAdapter adapter);
}
