/*
 * Lists every arena with its cards in one grid. Each arena header fills a full row, and its cards
 * follow four to a row. Arena definitions and card names come from DataInstance and are flattened
 * into a single list. That same list feeds both the adapter and the span lookup, so a position
 * means the same item to both. Tapping a header other than the first stores that arena index,
 * shows an ad and closes the screen. Tapping a card opens CardActivity for it.
 */
package com.prilaren.clashroyalesynthesis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilaren.adproject.admob.banner.AdmobBannarActivity;
import com.prilaren.clashroyalesynthesis.arena.ArenaAdapter;
import com.prilaren.clashroyalesynthesis.arena.ArenaUIData;
import com.prilaren.clashroyalesynthesis.assist.AdHandler;
import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.data.SPInstance;
import com.prilaren.clashroyalesynthesis.data.model.ArenaModel;
import com.prilaren.clashroyalesynthesis.lib.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ArenaActivity extends AdmobBannarActivity {

    /**
     * Parallel to arenaCardLists: entry i of that list holds the card names for arena i here.
     */
    List<ArenaModel> arenaDefineLists;
    List<List<String>> arenaCardLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arena);
        // initData must come first because initListener builds the grid from both lists.
        initData();
        initListener();
    }

    RecyclerView recyclerView;


    void initData() {
        arenaDefineLists = DataInstance.instance.getArenaDefineLists();
        arenaCardLists = DataInstance.instance.getArenaCardLists();
    }

    private void initListener() {

        findViewById(R.id.arena_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.arena_recyclerview);
        final List<ArenaUIData> adapterList = new ArrayList<>();

        // Example: arena A with two cards and arena B with one card give positions 0 = A header, 1
        // and 2 = A's cards, 3 = B header, 4 = B's card. The card list must have at least as many
        // entries as there are arenas, or get(i) throws.
        for (int i = 0; i < arenaDefineLists.size(); i++) {
            ArenaModel arenaDefine = arenaDefineLists.get(i);
            ArenaUIData arenaData = new ArenaUIData();
            arenaData.viewType = 0;
            arenaData.arenaIndex = i;
            arenaData.title = arenaDefine.name;
            arenaData.image = arenaDefine.image;
            adapterList.add(arenaData);

            List<String> cardLists = arenaCardLists.get(i);
            for (String str : cardLists) {
                ArenaUIData cardData = new ArenaUIData();
                cardData.viewType = 1;
                cardData.title = str;
                // A card item carries only its name, which serves as both its label and its image
                // key.
                cardData.image = str;
                adapterList.add(cardData);
            }
        }

        ArenaAdapter adapter = new ArenaAdapter(adapterList);

        adapter.setOnItemClickListener(new RecyclerItemClickListener<ArenaUIData>() {
            @Override
            public void OnItemClick(View view, int position, ArenaUIData data) {
                if (data.viewType == 0) {
                    // The first arena's header does nothing when tapped; any other header saves
                    // its index, shows an ad, then returns.
                    if (data.arenaIndex != 0) {
                        SPInstance.instance.setArenaIndex(data.arenaIndex);
                        AdHandler.instance.popToolboxInsertedAd(ArenaActivity.this);
                        onBackPressed();
                    }
                } else if (data.viewType == 1) {
                    // CardActivity reads this static name in onCreate, so it has to be set before
                    // the activity starts.
                    CardActivity.cardName = data.title;
                    startActivity(new Intent(ArenaActivity.this, CardActivity.class));
                }
            }

            @Override
            public void OnItemLongClick(View view, int position, ArenaUIData data) {
            }
        });

        // Four columns: a header (viewType 0) takes all four spans and so starts a row of its own,
        // while each card takes one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapterList.get(position).viewType == 0)
                    return 4;
                else return 1;
            }
        });
        // The layout manager is set before the adapter, so the span lookup is already in place
        // when items are first laid out.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

    }

}
