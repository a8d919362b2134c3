/*
 * Simulates chest openings. On construction the singleton sorts the cards from DataInstance into
 * four rarity lists and loads the per-arena chest rate JSON and the arena card lists. randomCards
 * builds the pool of cards unlocked up to an arena and filters each rarity list against it. It
 * then either applies a fixed recipe (chest levels 7, 8 and 9) or derives gold, per-rarity card
 * counts and a number of distinct cards from the deck details and the chest JSON. getCardsOfNum
 * turns each count into SimulatorCardModel stacks, and SimulatorModel collects them and offers
 * sorted flat views.
 */
package com.prilaren.clashroyalesynthesis.simulator;

import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;
import com.prilaren.common.res.AssetUtil;
import com.prilaren.common.utils.FileUtil;
import com.prilaren.common.utils.RandomUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimulatorInstance {
    /**
     * Created eagerly when the class loads, so DataInstance.instance and the assets must already
     * be usable at that point.
     */
    public final static SimulatorInstance instance = new SimulatorInstance();

    /**
     * The four rarity lists are master copies. filterCards always returns new lists, so the
     * removals that getCardsOfNum makes never reach these fields.
     */
    public List<CardModel> commonArray;       //原始信息
    public List<CardModel> rareArray;         //原始信息
    public List<CardModel> epicArray;         //原始信息
    public List<CardModel> legendaryArray;         //原始信息
    public List<DeckArenaDao.DeckModel> deckArenaArray;  //不同卡组的信息  和 每个卡组 在每个竞技场的卡牌数量信息
    /**
     * Entry i holds the cards added at arena i; getAvailableCardsForArena concatenates a prefix of
     * these lists.
     */
    public List<List<String>> eachArenaCards;  //在每个arena可选卡牌

    /**
     * One object per arena, each with a "chestOpenData" array indexed by chest level. Stays null
     * if the JSON fails to parse.
     */
    public JSONArray arenaChestDatas;

    private SimulatorInstance(){
        initInstance();
    }

    void initInstance(){
        commonArray = new ArrayList<>();
        rareArray = new ArrayList<>();
        epicArray = new ArrayList<>();
        legendaryArray = new ArrayList<>();



        List<String> cardNameArray = DataInstance.instance.getAllCardNames();
        for (String s: cardNameArray) {
            CardModel card = DataInstance.instance.getCardModel(s);

            // Rarity names must match exactly; a card whose rarity is any other string lands in no
            // list.
            String rarity = card.getRarity();
            if(rarity.equals("Common")){
                commonArray.add(card);
            }else if(rarity.equals("Rare")){
                rareArray.add(card);
            }else if(rarity.equals("Epic")){
                epicArray.add(card);
            }else if(rarity.equals("Legendary")){
                legendaryArray.add(card);
            }
        }

        deckArenaArray = DataInstance.instance.getDeckArenaArray();
        // Only JSONException is caught; on that failure arenaChestDatas keeps its previous value,
        // null on first run.
        try{
            InputStream fileStream = AssetUtil.instance.getFileStream("random/ChestOpenData.json");
            String json = FileUtil.readFile(fileStream);
            arenaChestDatas = new JSONArray(json);

        }catch (JSONException e){
            e.printStackTrace();
        }

        eachArenaCards  = DataInstance.instance.getArenaCardLists();

    }


    /**
     * chestArenaIndex selects both the card pool and the deck's details row; chestLevelIndex
     * selects the chest. Level 9 is the tournament chest, levels 8 and 7 are fixed recipes, and
     * any other value indexes chestOpenData. deckModel is read only in that last case.
     */
    public SimulatorModel randomCards(DeckArenaDao.DeckModel deckModel, int chestArenaIndex, int chestLevelIndex){
        //此时这个arena的可选卡牌
        Set<String> availableCardsSet = getAvailableCardsSetForArena(chestArenaIndex);

        List<CardModel> commonArray =  getCommonAvailableCards(availableCardsSet);
        List<CardModel> rareArray =  getRareAvailableCards(availableCardsSet);
        List<CardModel> epicArray =  getEpicAvailableCards(availableCardsSet);
        List<CardModel> legendaryArray =  getLegendaryAvailableCards(availableCardsSet);


        SimulatorModel sm = null;
        if(chestLevelIndex == 9){
            //这里处理tourneChest
            sm = handleTourneyChestOpen();
        }else if(chestLevelIndex == 8){
            // Levels 7 and 8 ignore chestArenaIndex and always use the pool for index 8, which
            // spans lists 0 to 9 of eachArenaCards.
            availableCardsSet = getAvailableCardsSetForArena(8);
            commonArray =  getCommonAvailableCards(availableCardsSet);
            rareArray =  getRareAvailableCards(availableCardsSet);
            epicArray =  getEpicAvailableCards(availableCardsSet);
            legendaryArray =  getLegendaryAvailableCards(availableCardsSet);


            int gold = 0;
            int commonCardNum = 0;
            int commonCardTypeNum = 0;

            int rareCardNum = 0;
            int rareCardTypeNum = 0;

            int epicCardNum = 0;
            int epicCardTypeNum = 0;

            // Level 8 gives exactly one legendary card and no gold.
            int legCardNum = 1;
            int legCardTypeNum = 1;

            List<SimulatorCardModel> commonRetArray = getCardsOfNum(commonCardNum, commonCardTypeNum, commonArray);
            List<SimulatorCardModel> rareRetArray = getCardsOfNum(rareCardNum, rareCardTypeNum, rareArray);
            List<SimulatorCardModel> epicRetArray = getCardsOfNum(epicCardNum, epicCardTypeNum, epicArray);
            List<SimulatorCardModel> legendaryRetArray = getCardsOfNum(legCardNum,legCardTypeNum, legendaryArray);
            sm = new SimulatorModel();
            sm.gold = gold;
            sm.commonArray = commonRetArray;
            sm.rareArray = rareRetArray;
            sm.epicArray = epicRetArray;
            sm.legendaryArray = legendaryRetArray;
        }else if(chestLevelIndex == 7){
            availableCardsSet = getAvailableCardsSetForArena(8);
            commonArray =  getCommonAvailableCards(availableCardsSet);
            rareArray =  getRareAvailableCards(availableCardsSet);
            epicArray =  getEpicAvailableCards(availableCardsSet);
            legendaryArray =  getLegendaryAvailableCards(availableCardsSet);

            int gold = 0;
            int commonCardNum = 0;
            int commonCardTypeNum = 0;

            int rareCardNum = 0;
            int rareCardTypeNum = 0;

            // Level 7 gives 10 epic cards spread over 3 distinct epics, with no gold.
            int epicCardNum = 10;
            int epicCardTypeNum = 3;

            int legCardNum = 0;
            int legCardTypeNum = 0;

            List<SimulatorCardModel> commonRetArray = getCardsOfNum(commonCardNum, commonCardTypeNum, commonArray);
            List<SimulatorCardModel> rareRetArray = getCardsOfNum(rareCardNum, rareCardTypeNum, rareArray);
            List<SimulatorCardModel> epicRetArray = getCardsOfNum(epicCardNum, epicCardTypeNum, epicArray);
            List<SimulatorCardModel> legendaryRetArray = getCardsOfNum(legCardNum,legCardTypeNum, legendaryArray);
            sm = new SimulatorModel();
            sm.gold = gold;
            sm.commonArray = commonRetArray;
            sm.rareArray = rareRetArray;
            sm.epicArray = epicRetArray;
            sm.legendaryArray = legendaryRetArray;
        }else {
            //非tourneChest的处理方法

            //这个Arena  对每个宝箱开出卡牌的数目信息
            DeckArenaDao.DeckArenaModel sdm = deckModel.details.get(chestArenaIndex);
            //这个 arena 对每个宝箱开出卡牌  稀有度的概率信息
            JSONObject chestOpenRateData = arenaChestDatas.optJSONObject(chestArenaIndex)
                    .optJSONArray("chestOpenData")
                    .optJSONObject(chestLevelIndex);

            // Gold comes from the deck's row for this arena, and the total card count is fixed by
            // that row. The number of distinct cards is drawn from the chest's minType and
            // maxType.
            int gold = randomFrom(sdm.minGold, sdm.maxGold);
            int cardsNum = sdm.cards;
            int typesMin = chestOpenRateData.optInt("minType");
            int typesMax = chestOpenRateData.optInt("maxType");
            int totalCardTypeNum = randomFrom(typesMin, typesMax);
            int commonCardNum;
            int commonCardTypeNum = 0;

            int rareCardNum;
            int rareCardTypeNum = 0;

            int epicCardNum;
            int epicCardTypeNum = 0;

            int legCardNum;
            int legCardTypeNum = 0;

            // Each rate is an expected count. The integer part is always given, and the fraction
            // is the chance of one more card. For example, epics 2.4 gives 2 epics, or 3 when the
            // draw is at most 0.4. Any rarity that gets a card starts with one type.
            double legRate = chestOpenRateData.optDouble("leg");
            int legRateInt = (int)Math.floor(legRate);
            legRate -= legRateInt;
            double legPercent =  randomFrom0To1();
            if(legPercent <= legRate) legRateInt++;
            legCardNum = legRateInt;
            if(legCardNum > 0) legCardTypeNum++;


            double epicRate = chestOpenRateData.optDouble("epics");
            int epicRateInt = (int)Math.floor(epicRate);
            epicRate -= epicRateInt;
            double epicPercent =  randomFrom0To1();
            if(epicPercent <= epicRate) epicRateInt++;
            epicCardNum = epicRateInt;
            if(epicCardNum > 0) epicCardTypeNum++;


            double rareRate = chestOpenRateData.optDouble("rares");
            int rareRateInt = (int)Math.floor(rareRate);
            rareRate -= rareRateInt;
            double rarePercent =  randomFrom0To1();
            if(rarePercent <= rareRate) rareRateInt++;
            rareCardNum = rareRateInt;
            if(rareCardNum > 0) rareCardTypeNum++;

            // Commons fill the remainder, e.g. 10 cards minus 1 legendary, 2 epics and 3 rares
            // leaves 4 commons. This can go negative if the rates exceed the card total.
            commonCardNum = cardsNum - legCardNum - epicCardNum - rareCardNum;
            if(commonCardNum > 0) commonCardTypeNum++;

            //先处理一下简单的规则：栗子：随机出来3 / 4种卡牌时，且只有一张leg，删除后只出来2/3种，此时修改种类，改成3/3，在rare种类自行分配时分配一个种类即可
            int nRealTypes =  legCardTypeNum + epicCardTypeNum + rareCardTypeNum + commonCardTypeNum;
            // If the rarities present need more types than were drawn, the count is raised to
            // typesMax. If that is still too few, one rarity is dropped: a single legendary first,
            // else a single epic, else all rares. For example, 4 types needed, a maximum of 3 and
            // one legendary leaves 3 types with the legendary turned into a common.
            if(nRealTypes > totalCardTypeNum) totalCardTypeNum = typesMax;      //还是取最大值比较好
            if(nRealTypes > totalCardTypeNum){
                if(legCardNum == 1){
                    legCardNum = 0;
                    legCardTypeNum = 0;
                }else if(epicCardNum == 1){
                    epicCardNum = 0;
                    epicCardTypeNum = 0;
                }else{
                    rareCardNum = 0;
                    rareCardTypeNum = 0;
                }
            }

            //重新计算一遍 缺几种
            commonCardNum = cardsNum - legCardNum - epicCardNum - rareCardNum;
            // Cards freed by a dropped rarity may be the first commons, which then need a type.
            if(commonCardNum > 0) commonCardTypeNum = 1;
            // Types are recounted after the possible drop. reTypes is the number still to hand
            // out, and the loop below skips it when the value is zero or negative.
            nRealTypes =  legCardTypeNum + epicCardTypeNum + rareCardTypeNum + commonCardTypeNum;


            int reTypes = totalCardTypeNum - nRealTypes;

            //分配剩余的种类，按随机数决定优先加哪种稀有度
            while(reTypes-- > 0){
                double percent =  randomFrom0To1();

                if(percent < 0.25){
                    if(legCardTypeNum < legCardNum) legCardTypeNum++;
                    else if(epicCardTypeNum < epicCardNum) epicCardTypeNum++;
                    else if(rareCardTypeNum < rareCardNum)  rareCardTypeNum++;
                    else if(commonCardTypeNum < commonCardNum) commonCardTypeNum++;
                }else if(percent < 0.5f){
                    if(epicCardTypeNum < epicCardNum) epicCardTypeNum++;
                    else if(rareCardTypeNum < rareCardNum)  rareCardTypeNum++;
                    else if(commonCardTypeNum < commonCardNum) commonCardTypeNum++;
                    else if(legCardTypeNum < legCardNum) legCardTypeNum++;
                }else if(percent < 0.75f){
                    if(rareCardTypeNum < rareCardNum)  rareCardTypeNum++;
                    else if(commonCardTypeNum < commonCardNum) commonCardTypeNum++;
                    else if(legCardTypeNum < legCardNum) legCardTypeNum++;
                    else if(epicCardTypeNum < epicCardNum) epicCardTypeNum++;
                }else if(percent < 1.0f){
                    if(commonCardTypeNum < commonCardNum) commonCardTypeNum++;
                    else if(legCardTypeNum < legCardNum) legCardTypeNum++;
                    else if(epicCardTypeNum < epicCardNum) epicCardTypeNum++;
                    else if(rareCardTypeNum < rareCardNum)  rareCardTypeNum++;
                }
            }

            // These are the filtered copies, so getCardsOfNum may remove picked cards from them
            // freely.
            List<SimulatorCardModel> commonRetArray = getCardsOfNum(commonCardNum, commonCardTypeNum, commonArray);
            List<SimulatorCardModel> rareRetArray = getCardsOfNum(rareCardNum, rareCardTypeNum, rareArray);
            List<SimulatorCardModel> epicRetArray = getCardsOfNum(epicCardNum, epicCardTypeNum, epicArray);
            List<SimulatorCardModel> legendaryRetArray = getCardsOfNum(legCardNum,legCardTypeNum, legendaryArray);

            sm = new SimulatorModel();
            sm.gold = gold;
            sm.commonArray = commonRetArray;
            sm.rareArray = rareRetArray;
            sm.epicArray = epicRetArray;
            sm.legendaryArray = legendaryRetArray;
        }
        return sm;
    }

    /**
     * The index is shifted by one, so lists 0 to arenaIndex+1 are joined. For example, arenaIndex
     * 0 joins lists 0 and 1 and needs at least 2 lists; arenaIndex 8 needs at least 10. If there
     * are too few lists, the result is empty, and the joined list may repeat names.
     */
    private List<String> getAvailableCardsForArena(int arenaIndex){
        arenaIndex++;
        List<String> results = new ArrayList<>();
        if( arenaIndex + 1 <= eachArenaCards.size()){
            for(int i = 0; i <= arenaIndex; i++){
                List<String> cards = eachArenaCards.get(i);
                for(String s: cards){
                    results.add(s);
                }
            }
        }
        return results;
    }

    /**
     * The HashSet drops duplicate names so that filterCards can test membership directly.
     */
    public Set<String> getAvailableCardsSetForArena(int arenaIndex){
        List<String> cards = getAvailableCardsForArena(arenaIndex);
        Set<String> set = new HashSet<String>();

        for (String s: cards){
            set.add(s);
        }
        return set;
    }

    /**
     * Keeps cards whose cardName is in the set, in the master list's order, in a new list.
     */
    private List<CardModel> filterCards(Set<String> availableCards, List<CardModel> array){
        List<CardModel> cards = new ArrayList<>();
        for (CardModel c: array) {
            if(availableCards.contains(c.cardName)){
                cards.add(c);
            }
        }
        return cards;
    }

    public List<CardModel> getCommonAvailableCards(Set<String> availableCards) {
        return filterCards(availableCards, commonArray);
    }

    public List<CardModel> getRareAvailableCards(Set<String> availableCards) {
        return filterCards(availableCards, rareArray);
    }

    public List<CardModel> getEpicAvailableCards(Set<String> availableCards) {
        return filterCards(availableCards, epicArray);
    }

    public List<CardModel> getLegendaryAvailableCards(Set<String> availableCards) {
        return filterCards(availableCards, legendaryArray);
    }


    public double randomFrom0To1() {
        //randomAvg 的结果可能等于 1，这里把 1 归为 0，得到 [0, 1) 区间
        float ret = RandomUtil.randomAvg(0.0f, 1.0f);
        if(ret == 1) ret = 0;
        return ret;
    }

    private int randomFrom(int min, int max){
        return RandomUtil.randomAvg(min, max);
    }


    /**
     * Precondition: cardArray must hold at least cardTypeNum cards, and cardTypeNum must be
     * positive whenever cardNum is. The first loop picks cardTypeNum distinct cards as stacks of
     * 1. The second loop adds each remaining copy to a random stack. For example, 10 cards over 3
     * types gives three stacks of 1, then 7 extra copies spread at random. If cardTypeNum exceeds
     * cardNum, the extra stacks still hold 1 each.
     */
    public List<SimulatorCardModel> getCardsOfNum(int cardNum, int cardTypeNum, List<CardModel> cardArray) {

        List<SimulatorCardModel> cardModels = new ArrayList<>();

        while(cardTypeNum-- > 0){   //先处理简单情况 每种出一个卡牌
            int randomCardTypeIndex = randomFrom(0, cardArray.size() - 1);

            CardModel singleCard = cardArray.get(randomCardTypeIndex);

            SimulatorCardModel model = new SimulatorCardModel();
            model.card = singleCard;
            model.count = 1;
            cardModels.add(model);

            // Removing the chosen card keeps later picks distinct, and it shrinks the list the
            // caller passed in.
            cardArray.remove(singleCard);
            cardNum--;
        }
        while(cardNum-- > 0){       //再处理剩余数目
            int randomCardTypeIndex = randomFrom(0, cardModels.size() - 1);

            SimulatorCardModel model = cardModels.get(randomCardTypeIndex);
            model.count++;
        }

        return cardModels;
    }

    /**
     * The tournament chest always draws from the index-8 pool and pays a fixed 22000 gold for 1100
     * cards over 9 types. There is a 0.3 chance of one legendary; the other slots are fixed at 11
     * epics, 110 rares and the rest commons (979, or 978 with a legendary).
     */
    public SimulatorModel handleTourneyChestOpen(){

        //tourneyChest单独处理逻辑
        Set<String> availableCardsSet = getAvailableCardsSetForArena(8);

        List<CardModel> commonArray =  getCommonAvailableCards(availableCardsSet);
        List<CardModel> rareArray =  getRareAvailableCards(availableCardsSet);
        List<CardModel> epicArray =  getEpicAvailableCards(availableCardsSet);
        List<CardModel> legendaryArray =  getLegendaryAvailableCards(availableCardsSet);


        int gold = 22000;

        int totalCardNum = 1100;
        int commonCardNum;
        int commonCardTypeNum = 0;

        int rareCardNum;
        int rareCardTypeNum = 0;

        int epicCardNum;
        int epicCardTypeNum = 0;

        int legCardNum;
        int legCardTypeNum = 0;

        int totalCardTypeNum = 9;

        double legRate = 0.3f;

        legCardNum = 0;
        legCardTypeNum = 0;
        //30%的概率出1个leg
        if(randomFrom0To1() <= legRate) {
            legCardNum++;
            legCardTypeNum++;
        }
        epicCardNum = 11;
        epicCardTypeNum = 1;

        rareCardNum = 110;
        rareCardTypeNum = 1;
        commonCardNum = totalCardNum - legCardNum - epicCardNum - rareCardNum;
        commonCardTypeNum = 2;

        // Starting types are 1 epic, 1 rare, 2 commons and possibly 1 legendary, so 5 or 4 types
        // remain.
        int reTypes = totalCardTypeNum - legCardTypeNum - epicCardTypeNum - rareCardTypeNum - commonCardTypeNum;

        boolean isGetRateCardTypes = false;
        //分配剩余的种类
        while(reTypes-- > 0){
            // Each pass targets common, rare or epic by randomFrom(0, 2). The caps are 5 commons,
            // 6 rares and 4 epics. A full common rolls over to rare and a full rare to epic; a
            // full epic loses the type.
            int plusType = randomFrom(0, 2);
            //加common种类，满了顺延到rare
            if(plusType == 0){
                if(commonCardTypeNum + 1 <= 5){   //最多不能超过5个种类
                    commonCardTypeNum++;
                }else{
                    plusType = 1;
                }
            }
            //加rare种类，满了顺延到epic
            if(plusType == 1){
                if(rareCardTypeNum + 1 <= 6){   //最多不能超过6个种类
                    rareCardTypeNum++;
                }else{
                    plusType = 2;
                }
            }
            //加epic种类，满了这次就不加
            if(plusType == 2){
                if(epicCardTypeNum + 1 <= 4){   //最多不能超过4个种类
                    epicCardTypeNum++;
                }
            }


            // The first time rares reach 5 or 6 types, or else epics reach 3 or 4, one type is
            // taken back and refunded to reTypes. This happens only once across both checks,
            // because of the shared flag. For example, rare going from 4 to 5 drops back to 4, and
            // a later increment to 5 stays.
            if( (rareCardTypeNum == 6 || rareCardTypeNum == 5)
                    && !isGetRateCardTypes)  //加入过一次了  就不再加了
            {
                rareCardTypeNum--;
                reTypes++;
                isGetRateCardTypes = true;
            }

            if( (epicCardTypeNum == 4 || epicCardTypeNum == 3)
                    && !isGetRateCardTypes)  //加入过一次了  就不再加了
            {
                epicCardTypeNum--;
                reTypes++;
                isGetRateCardTypes = true;
            }

        }


        List<SimulatorCardModel> commonRetArray = getCardsOfNum(commonCardNum, commonCardTypeNum, commonArray);
        List<SimulatorCardModel> rareRetArray = getCardsOfNum(rareCardNum, rareCardTypeNum, rareArray);
        List<SimulatorCardModel> epicRetArray = getCardsOfNum(epicCardNum, epicCardTypeNum, epicArray);
        List<SimulatorCardModel> legendaryRetArray = getCardsOfNum(legCardNum, legCardTypeNum, legendaryArray);
        SimulatorModel sm = new SimulatorModel();
        sm.gold = gold;
        sm.commonArray = commonRetArray;
        sm.rareArray = rareRetArray;
        sm.epicArray = epicRetArray;
        sm.legendaryArray = legendaryRetArray;
        return sm;
    }


    /**
     * One opening's result: gold plus the card stacks, kept in separate lists by rarity.
     */
    public static class SimulatorModel{
        public int gold;
        public List<SimulatorCardModel> commonArray;
        public List<SimulatorCardModel> rareArray;

        public List<SimulatorCardModel> epicArray;

        public List<SimulatorCardModel> legendaryArray;

        /**
         * Counts stacks, that is distinct cards, not copies, because each stack's count is
         * ignored.
         */
        public int getCount() {
            return commonArray.size() + rareArray.size() + epicArray.size() + legendaryArray.size();
        }

        /**
         * Merges all stacks and shuffles them so that order within a rarity is random. It then
         * orders them by getRarityInt, lower values first.
         */
        public List<SimulatorCardModel> getArray() {
            List<SimulatorCardModel> array = new ArrayList<>();
            array.addAll(commonArray);
            array.addAll(rareArray);
            array.addAll(epicArray);
            array.addAll(legendaryArray);
            Collections.shuffle(array);
            Collections.sort(array, new Comparator<SimulatorCardModel>() {
                @Override
                public int compare(SimulatorCardModel cardModel, SimulatorCardModel t1) {
                    return  cardModel.card.getRarityInt() - t1.card.getRarityInt() > 0 ? 1: -1;
                }
            });
            return array;
        }

        /**
         * Arenas 0 to 3 and 5 use the same rarity ordering as getArray. Arena 4 and arenas above 5
         * use a comparator that only places Legendary cards after the rest.
         */
        public List<SimulatorCardModel> getArrayWithArenaIndex(int arenaIndex) {
            List<SimulatorCardModel> array = new ArrayList<>();
            array.addAll(commonArray);
            array.addAll(rareArray);
            array.addAll(epicArray);
            array.addAll(legendaryArray);
            Collections.shuffle(array);


            if(arenaIndex <= 5 && arenaIndex != 4){
                Collections.sort(array, new Comparator<SimulatorCardModel>() {
                    @Override
                    public int compare(SimulatorCardModel cardModel, SimulatorCardModel t1) {
                        return  cardModel.card.getRarityInt() - t1.card.getRarityInt() > 0 ? 1: -1;
                    }
                });
            }else{

                Collections.sort(array, new Comparator<SimulatorCardModel>() {
                    @Override
                    public int compare(SimulatorCardModel cardModel, SimulatorCardModel t1) {
                        return  cardModel.card.getRarity().equals("Legendary") ? 1: -1;
                    }
                });
            }
            return array;
        }


    }



    /**
     * One stack of a card and its number of copies; getCardsOfNum always creates stacks with a
     * count of at least 1.
     */
    public static class SimulatorCardModel{
        public CardModel card;
        public int count;
    }
}
