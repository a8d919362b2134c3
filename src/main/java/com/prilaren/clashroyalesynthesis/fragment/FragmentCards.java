/*
 * Shows the owned cards in a four-column grid with full-width ad rows mixed in, plus the card
 * count and gold above it. rawList holds the cards in their current order. addAd copies it into
 * adapterList with ad entries inserted. The adapter and the span lookup both read adapterList, so
 * each rebuild replaces adapterList just before resetData. The sort tabs reorder rawList in place
 * and rebuild, while the possession-change event fetches rawList again; initView must have run
 * first, since both use the adapter and text views it sets.
 */
package com.prilaren.clashroyalesynthesis.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaren.clashroyalesynthesis.R;
import com.prilaren.clashroyalesynthesis.data.UpgradeInstance;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.common.event.MainEventHandler;
import com.prilaren.common.event.MainEventInstance;
import com.prilaren.ui.manager.PISegmentManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class FragmentCards extends Fragment {

    RecyclerView recyclerView;
    CardAdapter adapter;
    /**
     * The list the adapter shows, which is rawList plus ad entries; the span lookup indexes it by
     * adapter position, so it must match the adapter's data.
     */
    List<CardModel> adapterList;
    /**
     * Owned cards without ads, in the order last applied by a sort tab; addAd builds from it.
     */
    List<CardModel> rawList;

    PISegmentManager segmentManager;

    TextView cardNumTV;
    TextView goldNumTV;

    public FragmentCards() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the owned cards change, the list is rebuilt with its ads and the card count and gold
        // are shown again. This assumes onCreateView has already set the adapter and the texts.
        MainEventInstance.instance.register("Event_Possess_Change_Key", this, new MainEventHandler.IEventListener() {
            @Override
            public void onEvent(Map<String, Object> dict) {
                adapterList = initAdapterList();
                adapter.resetData(adapterList);
                initTop();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the possession-change listener registered in onCreate, so the event no longer
        // reaches this fragment once it is destroyed.
        MainEventInstance.instance.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cards, container, false);
        initView(v);
        return v;
    }

    /* 初始化UI显示 */
    void initView(View rootView) {

        segmentManager = new PISegmentManager((ViewGroup) rootView.findViewById(R.id.sort_tab), 0, new PISegmentManager.SegmentListener() {
            @Override
            public void onClick(View view, int index) {
                // index为当前选择的索引
                Collections.sort(rawList, getSortComparator(index));
                // Ads are inserted again after sorting, so they stay at fixed rows instead of
                // moving with the cards.
                adapterList = addAd();
                adapter.resetData(adapterList);
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.sort_recycle);

        adapterList = initAdapterList();

        adapter = new CardAdapter(adapterList);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A card entry (viewType 0) takes one of the four spans; any other entry, such as
                // an ad, takes the whole row.
                return adapterList.get(position).viewType() == 0 ? 1 : 4;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(adapter);

        cardNumTV = (TextView) rootView.findViewById(R.id.card_num);
        goldNumTV = (TextView) rootView.findViewById(R.id.gold_num);
        initTop();
    }

    void initTop() {
        PossesModel possesModel = UpgradeInstance.instance.gotPossessModel();
        // Shows the owned count over a fixed total of 66, for example 40/66.
        cardNumTV.setText(possesModel.gotPossesCardList().size() + "/66");
        goldNumTV.setText(possesModel.gold + "");
    }

    List<CardModel> initAdapterList() {
        rawList = UpgradeInstance.instance.gotPossessModel().gotPossesCardList();
        return addAd();
    }

    /* 在显示列表中加入广告的数据 */
    List<CardModel> addAd() {
        int minFrom = 1;
        int groupStep = 3;
        int groupCellSize = 4;
        List<CardModel> ret = new ArrayList<>(rawList);
        int listSize = ret.size();
        // Example with 30 cards: lastRow = 29/4+1 = 8, and groupNum = (8-1)/3 = 2, so ads go
        // before card rows 4 and 1, at indexes 16 and 4. With 10 cards lastRow = 3 and groupNum =
        // 0, so no ad is added.
        int lastRow = ((listSize - 1) / groupCellSize + 1);
        int groupNum = ((lastRow - minFrom) / groupStep);
        if (listSize > 0)
            for (int i = groupNum; i > 0; i--) {
                int addRow = (i - 1) * groupStep + minFrom; //添加广告的行，起始序为minFrom 间隔为step
                int addIndex = addRow * groupCellSize;
                if (addIndex >= listSize)
                    ret.add(CardModel.newFBADModel());
                else
                    ret.add(addIndex, CardModel.newFBADModel());
            }
        return ret;
    }

    /* 对卡牌进行排序，逻辑在这里 */
    private Comparator<CardModel> getSortComparator(int index) {
        // Each comparator sorts ascending by subtraction: index 0 by default order, 1 by type, 2
        // by rarity, and any other index by cost. Collections.sort is stable, so cards with equal
        // keys keep their previous order.
        return index == 0 ? new Comparator<CardModel>() {
            @Override
            public int compare(CardModel o1, CardModel o2) {
                return o1.defaultIndex - o2.defaultIndex;
            }
        } : index == 1 ? new Comparator<CardModel>() {
            @Override
            public int compare(CardModel o1, CardModel o2) {
                return o1.getTypeInt() - o2.getTypeInt();
            }
        } : index == 2 ? new Comparator<CardModel>() {
            @Override
            public int compare(CardModel o1, CardModel o2) {
                return o1.getRarityInt() - o2.getRarityInt();
            }
        } :  new Comparator<CardModel>() {
            @Override
            public int compare(CardModel o1, CardModel o2) {
                return o1.getCost() - o2.getCost();
            }
        };
    }
}
