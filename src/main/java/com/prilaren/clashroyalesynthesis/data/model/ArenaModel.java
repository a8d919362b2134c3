/*
 * Describes one arena, with a name and an asset image file, that Jackson fills from JSON and that
 * renders itself as a list row. gotView reuses or inflates a row using the ViewHolder pattern,
 * sets the title, and has Glide load the arena image from the app's assets.
 */
package com.prilaren.clashroyalesynthesis.data.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.lib.GlideHelper;
import com.prilaren.common.adapter.BaseModel;
import com.prilaren.common.adapter.BaseModelAdapter;

public class ArenaModel extends BaseModel {

    /**
     * Jackson fills both fields from the JSON keys given in the annotations, not from the Java
     * field names.
     */
    @JsonProperty("k")
    public String name;

    @JsonProperty("i")
    public String image;

    public String gotArenaImage(){
        return gotArenaImage(image);
    }

    /**
     * Builds the asset path under the arena folder and adds no extension, so image must already
     * carry its file suffix.
     */
    public static String gotArenaImage(String image){
        return GlideHelper.getFileFromAssets("arena/" + image);
    }

    @Override
    public View gotView(int position, View convertView, ViewGroup parent, BaseModelAdapter adapter) {
        ViewHolder holder = new ViewHolder();
        // Views are looked up only when a row is freshly inflated; a recycled row carries its
        // holder in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shop_arena_text_cell, parent, false);
            holder.thumbnailV = convertView.findViewById(R.id.cell_image);
            holder.titleV = convertView.findViewById(R.id.cell_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleV.setText(name);
        Glide.with(parent.getContext())
                .load(gotArenaImage())
                .centerCrop()
                .into(holder.thumbnailV);

        return convertView;
    }

    private class ViewHolder{
        ImageView thumbnailV;
        TextView titleV;
    }
}
