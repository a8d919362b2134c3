/*
 * Singleton holding game data read from bundled JSON assets. The arena definitions and arena card
 * lists are parsed eagerly in the constructor. The full card-name sequence, deck list and chest
 * list are each loaded on the first call to their getter and kept afterwards. Card models are
 * built on demand and cached by name in cardsMap, and each model records its position in the
 * card-name sequence.
 */
package com.prilaren.clashroyalesynthesis.data;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.prilaren.clashroyalesynthesis.data.model.ArenaModel;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.clashroyalesynthesis.data.model.ChestModel;
import com.prilaren.clashroyalesynthesis.simulator.DeckArenaDao;
import com.prilaren.common.json.JsonDao;
import com.prilaren.common.json.JsonHelper;
import com.prilaren.common.res.AssetUtil;
import com.prilaren.common.utils.FileUtil;
import com.prilaren.common.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataInstance {
    public static final DataInstance instance = new DataInstance();
    List<ArenaModel> arenaDefineLists;
    List<List<String>> arenaCardLists;
    List<String> allCardNames;
    Map<String, CardModel> cardsMap;
    List<DeckArenaDao.DeckModel> deckArenaArray;
    List<ChestModel> chestList;
    private DataInstance() {
        initData();
    }

    /**
     * If either asset fails to read or parse, the trace is printed and the remaining fields stay
     * null, so the getters return null. A failure in ArenaList.json also skips ArenaToCards.json.
     */
    void initData() {
        try {
            InputStream inputStream = AssetUtil.instance.getFileStream("arena/ArenaList.json");
            String listJson = FileUtil.readFile(inputStream);
            arenaDefineLists = JsonHelper.toBean(listJson, new TypeReference<List<ArenaModel>>() {
            });


            String cardListJson = FileUtil.readFile(AssetUtil.instance.getFileStream("arena/ArenaToCards.json"));
            arenaCardLists = JsonHelper.toBean(cardListJson, new TypeReference<List<List<String>>>() {
            });
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Created after the try block, so getCardModel has a map even when asset parsing failed.
        cardsMap = new HashMap<>();
    }

    /**
     * A parse failure leaves bean as an empty list, so the result is empty rather than null.
     * Entries that are empty after trimming are dropped, and kept entries are added untrimmed.
     */
    private List<String> parseAllCardNames() {
        InputStream inputStream = AssetUtil.instance.getFileStream("upgrade/default_card_sequence.json");
        String listJson = FileUtil.readFile(inputStream);
        List<String> bean = new ArrayList<>();
        try {
            bean = JsonHelper.toBean(listJson, new TypeReference<List<String>>() {
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> ret = new ArrayList<>();
        for(String s : bean){
            if(StringUtil.isNotEmpty(s.trim())){
                ret.add(s);
            }
        }
        return ret;
    }

    public List<ArenaModel> getArenaDefineLists() {
        return arenaDefineLists;
    }

    public List<List<String>> getArenaCardLists() {
        return arenaCardLists;
    }

    public List<String> getAllCardNames() {
        // The null check makes loading happen once. An empty result is cached too and is not
        // re-read.
        if (allCardNames == null) {
            allCardNames = parseAllCardNames();
        }
        return allCardNames;
    }

    public CardModel getCardModel(String cardName) {
        CardModel cardModel = cardsMap.get(cardName);
        if (cardModel == null) {
            cardModel = CardModel.createFromJson(cardName);
            // List.indexOf gives the card's position in the default sequence, or -1 if the name is
            // not in it. For example, the third listed card gets 2.
            cardModel.defaultIndex = getAllCardNames().indexOf(cardName);
            cardsMap.put(cardName, cardModel);
        }
        return cardModel;
    }

    public List<DeckArenaDao.DeckModel> getDeckArenaArray() {
        if (deckArenaArray == null) {
            deckArenaArray = new DeckArenaDao().get();
        }
        return deckArenaArray;
    }

    public List<ChestModel> getChestList() {
        if (chestList == null) {
            chestList = new JsonDao<>("chest/HomeList.json", "", new TypeReference<List<ChestModel>>() {
            }).get();
        }
        return chestList;
    }
}
