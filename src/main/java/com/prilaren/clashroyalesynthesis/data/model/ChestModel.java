/*
 * Builds one shop grid cell per chest. The row view is inflated once and its image and title views
 * are kept in a tag holder. On each bind the chest name is set and the asset image is loaded
 * through Glide.
 */
package com.prilaren.clashroyalesynthesis.data.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.lib.GlideHelper;
import com.prilaren.common.adapter.BaseModel;
import com.prilaren.common.adapter.BaseModelAdapter;

/**
 * Shop grid cell model for a chest, filled from chest/HomeList.json; img is a file name under the
 * assets "chest/" folder.
 */
public class ChestModel extends BaseModel {

    public int index;
    public String name;
    public String img;

    public String gotImg() {
        return GlideHelper.getFileFromAssets("chest/" + img);
    }

    @Override
    public View gotView(int position, View convertView, ViewGroup parent, BaseModelAdapter adapter) {
        // A fresh holder is made on every call but kept only when a new view is inflated; a reused
        // view supplies its own holder from the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shop_chest_cell, parent, false);
            holder.thumbnailV = convertView.findViewById(R.id.cell_image);
            holder.titleV = convertView.findViewById(R.id.cell_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleV.setText(name);
        // Glide loads whatever path GlideHelper returns for the chest image, so a recycled cell
        // shows this item's image rather than the previous one.
        Glide.with(parent.getContext())
                .load(gotImg())
                .into(holder.thumbnailV);

        return convertView;
    }

    private class ViewHolder {
        ImageView thumbnailV;
        TextView titleV;
    }
}
