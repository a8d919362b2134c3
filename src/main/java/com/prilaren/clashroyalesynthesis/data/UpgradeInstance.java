/*
 * Singleton that checks and applies card upgrades. At construction it loads per-rarity cost tables
 * for card counts and coins from assets. The player's possessions come from UpgradeDao, backed by
 * posses.json in the cache directory. tryUpgrade checks the tables, card count and gold and, when
 * asked, deducts the costs and saves. savePosses persists the data and posts the possession-change
 * event. A card's rarity comes from DataInstance's card model and is memoized per name.
 */
package com.prilaren.clashroyalesynthesis.data;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.clashroyalesynthesis.data.model.PossesModel;
import com.prilaren.common.event.MainEventInstance;
import com.prilaren.common.json.JsonDao;
import com.prilaren.common.res.AssetUtil;
import com.prilaren.common.res.SdUtil;
import com.prilaren.common.sp.SharedPreferenceUtil;
import com.prilaren.common.sp.SharedPreferenceWrapper;
import com.prilaren.common.utils.FileUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeInstance {
    public static final UpgradeInstance instance = new UpgradeInstance();
    private Map<String, String> cardNameToTypeDic;
    /**
     * Keyed by rarity string; the list entry at index n is the cost of upgrading from level n.
     */
    private Map<String, List<Integer>> cardNumForUpdate;
    private Map<String, List<Integer>> coinsForUpdate;
    SharedPreferenceWrapper sp;
    UpgradeDao dao;

    private UpgradeInstance() {
        sp = SharedPreferenceUtil.instance.registerSp("upgrade");
        coinsForUpdate = parseUpgradeJson("upgrade/UpgradeCoin.json");
        cardNumForUpdate = parseUpgradeJson("upgrade/UpgradeCardNum.json");

        dao = new UpgradeDao();
    }

    /**
     * Expects a JSON object mapping each key to an array. optInt yields 0 for entries that are not
     * numbers. On a JSONException the map holds only the keys read before the error.
     */
    private Map<String, List<Integer>> parseUpgradeJson(String file) {
        InputStream r = AssetUtil.instance.getFileStream(file);
        String json = FileUtil.readFile(r);
        Map<String, List<Integer>> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String next = keys.next();
                JSONArray jsonArray = jsonObject.optJSONArray(next);
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.optInt(i));
                }
                map.put(next, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return map;
    }

    public PossesModel gotPossessModel() {
        return dao.get();
    }

    public void savePosses() {
        dao.save();
        MainEventInstance.instance.postEvent(EventConfig.Event_Possess_Change_Key);
    }

    /**
     * Points the DAO at posses.json under SdUtil's cache directory with an empty first path,
     * whereas the chest DAO in DataInstance passes an asset path first and an empty second one.
     */
    static class UpgradeDao extends JsonDao<PossesModel> {

        public UpgradeDao() {
            super("", SdUtil.instance.getCacheDir() + "posses.json",
                    new TypeReference<PossesModel>() {
                    });
        }
    }

    /**
     * Runs tryUpgrade as a dry run without storing, so nothing is deducted or saved. A card counts
     * only when the result is 0.
     */
    public int gotCanUpgradeNum() {
        int canUpdateNum = 0;
        List<CardModel> cards = dao.get().gotPossesCardList();
        for (CardModel card : cards) {
            int i = tryUpgrade(card.cardName, false);
            if (i >= 0) {
                canUpdateNum++;
            }
        }
        return canUpdateNum;
    }

    // Returns 0 if upgradable, -1 at max level, -2 if not enough cards, -3 if not enough gold
    public int tryUpgrade(String cardName, boolean isUpdateStore) {
        // The checks run in order: level table, then cards, then gold. A card short of both cards
        // and gold therefore reports -2.
        PossesModel possesModel = dao.get();
        PossesModel.PossesCard card = possesModel.gotPossesCard(cardName);
        int cardNum = getCardNumNeedForLevel(card.level, cardName);
        // -1 comes from the cost table running out for the card's rarity, meaning the card is at
        // the table's maximum level.
        if (cardNum == -1) return -1;
        if (card.num < cardNum) {
            return -2;
        }
        int coins = getCoinsNeedForLevel(card.level, cardName);
        if (possesModel.gold < coins) {
            return -3;
        }
        // Mutates the object held by the DAO, then savePosses writes it and notifies listeners of
        // the change.
        if (isUpdateStore) {
            possesModel.gold -= coins;
            card.num -= cardNum;
            card.level++;
            savePosses();
        }
        return 0;
    }

    public int getCardNumNeedForLevel(int level, String cardName) {
        String type = getCardRarity(cardName);
        List<Integer> list = cardNumForUpdate.get(type);
        // The index works out to the current level. With a 12-entry table, level 3 returns
        // list.get(3), while level 12 gives 13 > 12 and returns -1.
        if(level+1>list.size()) return -1;
        return list.get(level + 1-1);
    }


    public int getCoinsNeedForLevel(int level, String cardName) {
        String type = getCardRarity(cardName);
        List<Integer> list = coinsForUpdate.get(type);
        // Same indexing as the card-count table, applied to the coin table for the card's rarity.
        if(level+1>list.size()) return -1;
        return list.get(level + 1 - 1);
    }

    private String getCardRarity(String cardName) {
        // The cache map is created on first use. On a miss, the rarity is taken from DataInstance,
        // which also builds and caches the CardModel.
        if (cardNameToTypeDic == null) {
            cardNameToTypeDic = new HashMap<>();
        }
        String s = cardNameToTypeDic.get(cardName);
        if (s == null) {
            CardModel cardModel = DataInstance.instance.getCardModel(cardName);
            s = cardModel.getRarity();
            cardNameToTypeDic.put(cardName,s);
        }
        return cardNameToTypeDic.get(cardName);
    }

}
