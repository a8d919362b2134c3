/*
 * Describes deck-rate records as a list of DeckRateModel entries, each with a deck type, a rate
 * and minimum and maximum type counts; callers supply both paths and the type reference, and all
 * three are passed on to JsonDao unchanged.
 */
package com.prilaren.clashroyalesynthesis.simulator;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.common.json.JsonDao;

import java.util.List;

public class DeckRateDao extends JsonDao<List<DeckRateDao.DeckRateModel>> {

    public DeckRateDao(String srcAssetPath, String desCachePath, TypeReference<List<DeckRateModel>> valueTypeRef) {
        super(srcAssetPath, desCachePath, valueTypeRef);
    }

    public static class DeckRateModel {
        public String deckType;
        public double deckRate;
        public int maxTypeCount;
        public int minTypeCount;

    }
}
