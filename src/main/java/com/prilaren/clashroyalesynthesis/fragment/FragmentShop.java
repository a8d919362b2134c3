/*
 * Shows the chest list and an arena picker as two grids in one spot, with only one visible at a
 * time. Tapping the arena image swaps in the arena grid and its close button. Picking an arena
 * other than the first saves its index, reloads the arena image with Glide and swaps back. Tapping
 * a chest passes the chest index and the saved arena index to SimulatorActivity through its static
 * fields, then starts it. onResume reloads the arena image from the saved index each time the
 * fragment comes back to the front.
 */
package com.prilaren.clashroyalesynthesis.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.SimulatorActivity;
import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.data.SPInstance;
import com.prilaren.clashroyalesynthesis.data.model.ArenaModel;
import com.prilaren.clashroyalesynthesis.data.model.ChestModel;
import com.prilaren.common.adapter.BaseModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentShop extends Fragment {


    ImageView arenaIV;
    ImageView arenaCloseIV;

    List<ChestModel> gridList;
    GridView gridView;

    List<ArenaModel> gridArenaList;
    GridView gridArenaView;

    public FragmentShop() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /* 初始化数据 */
    void initData() {
        // The chest list is copied into a new list; the arena list is kept as returned.
        gridList = new ArrayList<>(DataInstance.instance.getChestList());
        gridArenaList = DataInstance.instance.getArenaDefineLists();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop, container, false);
        initListener(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // arenaIV is set in onCreateView, which runs before onResume, so it is ready here.
        ArenaModel arenaModel = DataInstance.instance.getArenaDefineLists().get(SPInstance.instance.getArenaIndex());
        Glide.with(this).load(arenaModel.gotArenaImage()).into(arenaIV);
    }

    /* 设置 区域选择和奖杯箱子  UI */
    void initListener(View rootView) {
        rootView.findViewById(R.id.shop_arena).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(false);
            }
        });
        rootView.findViewById(R.id.shop_arena_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show(true);
            }
        });

        gridView = (GridView) rootView.findViewById(R.id.shop_gridview);
        gridView.setAdapter(new BaseModelAdapter(gridList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The static fields are set before startActivity so they hold this chest and arena
                // when the activity starts.
                SimulatorActivity.chestIndex = gridList.get(position).index;
                SimulatorActivity.arenaIndex = SPInstance.instance.getArenaIndex();
                Intent intent = new Intent(getActivity(), SimulatorActivity.class);
                startActivity(intent);
            }
        });

        gridArenaView = (GridView) rootView.findViewById(R.id.shop_gridview_arena);
        gridArenaView.setAdapter(new BaseModelAdapter(gridArenaList));
        gridArenaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored: the first arena cannot be chosen here, and the arena grid
                // stays open.
                if (position != 0) {
                    SPInstance.instance.setArenaIndex(position);
                    // 修改图片
                    ArenaModel arenaModel = DataInstance.instance.getArenaDefineLists().get(SPInstance.instance.getArenaIndex());
                    Glide.with(getActivity()).load(arenaModel.gotArenaImage()).into(arenaIV);
                    show(true);
                }
            }
        });

        // arenaIV is the same shop_arena view whose click opens the arena grid.
        arenaIV = (ImageView) rootView.findViewById(R.id.shop_arena);
        arenaCloseIV = (ImageView) rootView.findViewById(R.id.shop_arena_close);

        // Runs last because show needs both grids and the close button found above; the chest grid
        // is shown first.
        show(true);
    }

    /* 显示箱子和区域界面 */
    void show(boolean isChest) {
        if (isChest) {
            gridView.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden grid's space in the layout, unlike GONE.
            gridArenaView.setVisibility(View.INVISIBLE);
            arenaCloseIV.setVisibility(View.INVISIBLE);
        } else {
            gridView.setVisibility(View.INVISIBLE);
            gridArenaView.setVisibility(View.VISIBLE);
            arenaCloseIV.setVisibility(View.VISIBLE);
        }
    }
}
