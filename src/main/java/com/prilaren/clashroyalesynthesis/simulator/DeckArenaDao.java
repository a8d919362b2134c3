/*
 * Describes deck data as a list of DeckModel entries, each with a name, an image string and
 * per-arena DeckArenaModel rows giving card, rare and epic counts and a gold range; the
 * constructor passes JsonDao a fixed asset path, an empty second path and the generic list type.
 */
package com.prilaren.clashroyalesynthesis.simulator;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.common.json.JsonDao;

import java.util.List;

public class DeckArenaDao extends JsonDao<List<DeckArenaDao.DeckModel>> {

    public DeckArenaDao() {
        // The anonymous TypeReference subclass keeps the generic List<DeckModel> type for Jackson.
        super("random/DeckArena-new.json", "", new TypeReference<List<DeckModel>>() {});
    }



    public static class DeckArenaModel {
        public String arena;
        public Integer cards;

        public Integer rares;
        public Integer epics;

        public Integer minGold;
        public Integer maxGold;
    }

    public static class DeckModel {
        public String name;
        public String img;
        public List<DeckArenaModel> details;

    }
}
