/*
 * Checks CardModel against cards loaded through DataInstance. It covers the row counts and
 * viewport scale of the generated statistic HTML and the layout of the details HTML. It also
 * covers the rarity, type and cost values used when JSON entries are odd or missing.
 */
package com.prilaren.clashroyalesynthesis.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.common.json.JsonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardModelTest {

    static int count(String html, String part) {
        // Counts occurrences as pieces minus one. Limit -1 keeps trailing empty pieces, so
        // "a<tr>b<tr>" gives 3 pieces and a count of 2. part is a regular expression.
        return html.split(part, -1).length - 1;
    }

    static CardModel card(String name) {
        return DataInstance.instance.getCardModel(name);
    }

    @Test
    public void statisticAndDetailsHtml() {
        String four = card("Spearman").generateConstantStatisticHTML();
        assertEquals(2, count(four, "<tr><th"));
        assertEquals(2, count(four, "<tr><td"));
        assertTrue(four.contains("<h3>Spearman</h3>"));
        assertEquals(2, count(card("Watchpost").generateConstantStatisticHTML(), "<tr>"));

        // Each pair is a card and the initial-scale its variable statistic page must declare.
        String[][] scales = {{"Spearman", "1.0"}, {"Ratpack", "1.0"}, {"Shieldbearer", "0.9"},
                {"Leviathan", "0.9"}, {"Wraithking", "0.6"}};
        for (String[] s : scales) {
            assertTrue(s[0], card(s[0]).generateVariableStatisticHTML().contains("initial-scale=" + s[1] + "\""));
        }
        assertEquals(4, count(card("Spearman").generateVariableStatisticHTML(), "<tr>"));

        String details = card("Spearman").generateDetailsHTML();
        assertTrue(details.contains("<body>\n<h2 class=\"h2\">Summary</h2>"));
        // The details page must put SEPARATOR between the Summary list and the Strategy heading,
        // and Spearman's must have no Trivia.
        assertTrue(details.contains("</ul>" + CardModel.SEPARATOR + "<h2 class=\"h2\">Strategy</h2>"));
        assertFalse(details.contains("Trivia"));
    }

    @Test
    public void rarityTypeAndCostFallbacks() throws Exception {
        assertEquals(3, card("Monolith").getRarityInt());
        assertEquals(1, card("Monolith").getTypeInt());
        assertEquals(7, card("Monolith").getCost());
        assertEquals(2, card("Gust").getTypeInt());
        // Keys written as rarity and TYPE still give rarity 2 for Epic and type 3 for troop; with
        // no cost entry the cost is 0.
        CardModel odd = JsonHelper.toBean("{\"cardName\":\"Odd\",\"constantValueList\":["
                + "{\"key\":\"rarity\",\"value\":\"Epic\"},{\"key\":\"TYPE\",\"value\":\"troop\"}]}",
                new TypeReference<CardModel>() { });
        assertEquals(2, odd.getRarityInt());
        assertEquals(3, odd.getTypeInt());
        assertEquals(0, odd.getCost());
        CardModel bare = JsonHelper.toBean("{\"constantValueList\":[]}", new TypeReference<CardModel>() { });
        // With an empty list, rarity falls back to 4 and type to 3.
        assertEquals(4, bare.getRarityInt());
        assertEquals(3, bare.getTypeInt());
    }
}
