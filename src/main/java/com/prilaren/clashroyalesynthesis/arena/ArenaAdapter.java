/*
 * Feeds a RecyclerView with a mixed list of arena rows and card rows. Each item's viewType picks
 * an entry in the static cells table, which supplies the row layout and the holder class.
 * onBindViewHolder then lets the holder fill itself and, when a listener is set, adds a click
 * handler that reports the item. The list is kept by reference, so addData and removeData change
 * the caller's list and notify the view.
 */
package com.prilaren.clashroyalesynthesis.arena;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.lib.RecyclerBindDataViewHolder;
import com.prilaren.clashroyalesynthesis.lib.RecyclerCellLayout;
import com.prilaren.clashroyalesynthesis.lib.RecyclerItemClickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArenaAdapter extends RecyclerView.Adapter {
    /**
     * Keys must match the viewType values in the data, because a type with no key makes the lookup
     * in onCreateViewHolder return null.
     */
    public static final Map<Integer, RecyclerCellLayout> cells = new HashMap<>();

    static {
        cells.put(0, new RecyclerCellLayout(0, R.layout.fragment_shop_arena_cell, ArenaAdapter.ArenaViewHolder.class));
        cells.put(1, new RecyclerCellLayout(1, R.layout.fragment_shop_card_cell, ArenaAdapter.CardViewHolder.class));
    }

    private List<ArenaUIData> datas;
    private RecyclerItemClickListener<ArenaUIData> itemClickListener;

    public ArenaAdapter(List<ArenaUIData> datas) {
        this.datas = datas;
    }

    /**
     * Inserts a null placeholder at index, which shifts every later row down by one.
     */
    public void addData(int index) {
        datas.add(index, null);
        notifyItemInserted(index);
    }

    public void removeData(int index) {
        datas.remove(index);
        notifyItemRemoved(index);
    }

    public void setOnItemClickListener(RecyclerItemClickListener<ArenaUIData> onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return cells.get(viewType).createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ArenaUIData data = datas.get(position);
        // Holders that are not RecyclerBindDataViewHolder instances are shown without any data.
        if (holder instanceof RecyclerBindDataViewHolder) {
            RecyclerBindDataViewHolder bindHolder = (RecyclerBindDataViewHolder) holder;
            bindHolder.bindData(position, data);
        }

        if (itemClickListener != null) {
            // The position is read at click time, so rows shifted by addData or removeData report
            // where they are now.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.OnItemClick(v, holder.getAdapterPosition(), data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).viewType;
    }


    /**
     * Constants in the same order as the cells keys, so their ordinals are 0 and 1.
     */
    enum ArenaViewType {
        ArenaViewTypeArena,
        ArenaViewTypeCard,
    }


    /**
     * Arena row: title text, plus an image that Glide loads from the path ArenaModel builds out of
     * the item's image.
     */
    static class ArenaViewHolder extends RecyclerBindDataViewHolder<ArenaUIData> {

        TextView titleView;
        ImageView imgView;

        public ArenaViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.cell_title);
            this.imgView = (ImageView) itemView.findViewById(R.id.cell_image);
        }

        @Override
        public void bindData(int position, ArenaUIData item) {
            titleView.setText(item.title);
            Glide.with(itemView.getContext())
                    .load(item.gotArenaImage())
                    .into(imgView);
        }
    }

    /**
     * Card row: an image only, loaded from the path CardModel builds.
     */
    static class CardViewHolder extends RecyclerBindDataViewHolder<ArenaUIData> {

        ImageView imgView;

        public CardViewHolder(View itemView) {
            super(itemView);
            this.imgView = (ImageView) itemView.findViewById(R.id.cell_image);
        }

        @Override
        public void bindData(int position, ArenaUIData item) {
            Glide.with(itemView.getContext())
                    .load(item.gotCardImage())
                    .into(imgView);
        }
    }
}
