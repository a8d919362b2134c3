/*
 * Tracks the player's holdings as a map from card name to a level and a copy count, plus a gold
 * amount. Looking up a card creates its entry if missing, and the owned list resolves names to
 * CardModel objects through DataInstance.
 */
package com.prilaren.clashroyalesynthesis.data.model;

import com.prilaren.clashroyalesynthesis.data.DataInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PossesModel {
    public static class PossesCard{
        public int level = 1;
        public int num;
        public boolean isOwn(){
            // A card counts as owned if any copies are held or its level is above 1, so a card at
            // level 2 with zero copies still counts.
            return num > 0 || level > 1;
        }
    }

    private Map<String, PossesCard> cards = new HashMap<>();

    public int gold;


    public Map<String, PossesCard> getCards() {
        return cards;
    }

    public void setCards(Map<String, PossesCard> cards) {
        this.cards = cards;
    }

    /**
     * A missing name gets a new level-1, zero-copy entry stored in the map, so even a read adds an
     * entry.
     */
    public PossesCard gotPossesCard(String cardName){
        PossesCard possesCard = cards.get(cardName);
        if (possesCard == null){
            possesCard = new PossesCard();
            cards.put(cardName, possesCard);
        }
        return possesCard;
    }

    public int gotPossesCardNum(){
        int sum = 0;
        for (Map.Entry<String, PossesCard> entry : cards.entrySet()) {
            sum += entry.getValue().num;
        }
        return sum;
    }

    /**
     * The list follows HashMap iteration order, not any card order.
     */
    public List<CardModel> gotPossesCardList(){
        List<CardModel> posses = new ArrayList<>();
        for (Map.Entry<String, PossesCard> entry : cards.entrySet()) {
            if (entry.getValue().isOwn()){
                posses.add(DataInstance.instance.getCardModel(entry.getKey()));
            }
        }
        return posses;
    }
}
