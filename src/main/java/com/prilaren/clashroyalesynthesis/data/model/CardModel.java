/*
 * Holds one card's data as parsed from a per-card JSON asset and turns it into HTML for the card
 * pages. Each generate...HTML method reads an HTML template from assets and swaps its # tokens for
 * rows or list items built from the card's lists, using the static snippet strings below. The
 * getters scan constantValueList for the Type, Rarity and Cost entries and map them to numbers for
 * callers. The three JsonIgnore fields hold display state set by the app rather than by the JSON.
 */
package com.prilaren.clashroyalesynthesis.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.prilaren.clashroyalesynthesis.lib.GlideHelper;
import com.prilaren.clashroyalesynthesis.lib.ICellViewType;
import com.prilaren.common.json.JsonHelper;
import com.prilaren.common.res.AssetUtil;
import com.prilaren.common.utils.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class CardModel implements ICellViewType {
    public String cardName;
    public String description;
    /**
     * Key/value pairs such as Type, Rarity and Cost; the getters below find entries by key,
     * ignoring case.
     */
    public List<ConstantValue> constantValueList;
    public int defaultIndex;
    public List<String> varibleKeyList;
    public List<String> varibleShowKeyList;
    /**
     * Each inner list becomes one table row under the header row built from varibleKeyList.
     */
    public List<List<String>> varibleValueList;
    public List<String> summary;
    public List<String> strategy;
    public List<String> trivia;

    public String imageName;

    /**
     * None of these come from JSON; CardAdapter copies the two flags into its holder, where
     * canUpgrade is recomputed on each bind.
     */
    @JsonIgnore
    public boolean showUpgrade;
    @JsonIgnore
    public boolean canUpgrade;

    /**
     * Picks the row layout in CardAdapter's cellLayouts: 0 is a card row and 2 is the ad row that
     * newFBADModel creates.
     */
    @JsonIgnore
    public int viewType;

    static class ConstantValue{
        public String key;
        public String value;
    }

    /**
     * Snippets whose #-tokens are filled with String.replace; a constant key becomes both the
     * header text and the image name image/<key>.png.
     */
    public static String CONSTANT_TH = "<th scope=\"col\"><font color=\"#ffffff\" >#constantShowKey</font><br><img src=\"image/#constantKey.png\" width=\"26\" height=\"26\"></th>";
    public static String CONSTANT_TD = "<td style=\"width:100px;word-wrap:break-word;\">#constantValue</td>";
    public static String VARIABLE_TH = "<th scope=\"col\"><img src=\"image/#varibleKey.png\" width=\"26\" height=\"26\"></th>";
    public static String VARIABLE_TD = "<td style=\"width:100px;word-wrap:break-word;\">#varibleValue</td>";

    public static String CARD_NAME = "#cardname";

    public static String SEPARATOR = "<hr noshade style=\"height: 0.5px;border:none;\" color=\"#005E99\">";
    public static String CARD_DES_TITLE = "<h2 class=\"h2\">#TITLE</h2>";

    public static String SUMMARY = "Summary";
    public static String STRATEGY = "Strategy";
    public static String TRIVIA = "Trivia";

    /**
     * Returns null when Jackson fails to parse, after printing the stack trace, so callers must
     * handle a null model.
     */
    public static CardModel createFromJson(String cardName){
        InputStream is = AssetUtil.instance.getFileStream(String.format("card/json/%s.json", cardName));
        String json = FileUtil.readFile(is);
        CardModel model = null;
        try {
            model = JsonHelper.toBean(json, new TypeReference<CardModel>() { });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return model;
    }

    public static String gotCardImage(String imageName){
        return GlideHelper.getFileFromAssets("card/image/" + imageName + ".png");
    }

    /**
     * Builds the path from cardName, not imageName, so the PNG must be named after the card.
     */
    public String gotCardImage(){
        return gotCardImage(cardName);
    }

    /**
     * Falls back to varibleKeyList when the display keys are null or empty.
     */
    public List<String> gotShowKeyList(){
        if (varibleShowKeyList == null || varibleShowKeyList.size() == 0){
            return varibleKeyList;
        }
        return varibleShowKeyList;
    }

    public String generateConstantStatisticHTML(){

        InputStream constantInput = AssetUtil.instance.getFileStream("card/html/card_stats_constant_table_page.html");
        String constantHtml = FileUtil.readFile(constantInput);

        // Fills the constants table first and then the card name token in the template.
        constantHtml = constantHtml.replace("#constantsTable", generateConstantInnerHTML());
        return constantHtml.replace(CARD_NAME, cardName);
    }

    public String generateVariableStatisticHTML(){

        InputStream variableInput = AssetUtil.instance.getFileStream("card/html/card_stats_variable_table_page.html");
        String variableHtml = FileUtil.readFile(variableInput);

        variableHtml = variableHtml.replace("#varibleTable", generateVariableInnerHTML());
        // #SCALE receives the factor from calculateScale, which shrinks tables with many columns.
        return variableHtml.replace("#SCALE", calculateScale());
    }

    public String generateDetailsHTML(){

        InputStream detailsInput = AssetUtil.instance.getFileStream("card/html/card_details_page.html");
        String detailsHtml = FileUtil.readFile(detailsInput);

        return detailsHtml.replace("#TEXT", generateDescriptionInnerHTML());
    }

    /**
     * Scale depends only on the column count: up to 4 keys gives 1.0, 5 or 6 gives 0.9, and 7 or
     * more gives 0.6.
     */
    private String calculateScale(){
        int num = varibleKeyList.size();
        if (num <= 4){
            return "1.0";
        }else if (num <= 6){
            return "0.9";
        }
        return "0.6";
    }

    /**
     * Builds a header row with one image cell per key, then one row per value list; rows are not
     * padded, so a value list shorter than the key list yields a short row.
     */
    private String generateVariableInnerHTML(){
        String rs = "";
        for (int i = 0; i < varibleKeyList.size(); i++) {
            if (i == 0) rs += "<tr>";
            String key = varibleKeyList.get(i);
            String th = VARIABLE_TH.replace("#varibleKey", key);
            rs += th;
        }
        rs += "</tr>";
        for (int i = 0; i < varibleValueList.size(); i++) {
            String tr = "<tr>";
            List<String> values = varibleValueList.get(i);
            for (int j = 0; j < values.size(); j++) {
                String td = VARIABLE_TD.replace("#varibleValue", values.get(j));
                tr += td;
            }
            tr += "</tr>";
            rs += tr;
        }
        return rs;
    }

    /**
     * Lays out constants three per block, each block a row of key images above a row of values.
     * With 7 constants, blocks close at i = 2, 5 and 6, giving blocks of 3, 3 and 1.
     */
    private String generateConstantInnerHTML(){
        String rs = "";
        String keytr = "<tr>";
        String valuetr = "<tr>";
        for (int i = 0; i < constantValueList.size(); i++) {
            ConstantValue constantValue = constantValueList.get(i);
            String key = constantValue.key;
            String value = constantValue.value;
            String keyTh = CONSTANT_TH.replace("#constantKey", key).replace("#constantShowKey", key);
            String valueTd = CONSTANT_TD.replace("#constantValue", value);
            keytr += keyTh;
            valuetr += valueTd;
            // Closes a block after every third item or at the last item, then starts fresh rows;
            // an empty list yields an empty string.
            if (((i + 1) % 3 == 0) || i == constantValueList.size() - 1){
                keytr += "</tr>";
                valuetr +="</tr>";
                rs += keytr;
                rs += valuetr;
                keytr = "<tr>";
                valuetr = "<tr>";
            }
        }
        return rs;
    }

    /**
     * summary and strategy must be non-null because only trivia is null-checked; an empty list
     * skips its section.
     */
    private String generateDescriptionInnerHTML(){
        String rs = "";
        if (summary.size() > 0){
            rs += generateSingleDescriptionHTML(SUMMARY, summary);

        }
        if (strategy.size() > 0){
            rs += generateSingleDescriptionHTML(STRATEGY, strategy);
        }
        if (trivia != null && trivia.size() > 0) {
            rs += generateSingleDescriptionHTML(TRIVIA, trivia);
        }
        return rs;
    }

    private String generateSingleDescriptionHTML(String title, List<String> datalist){
        String rs = "";

        rs = CARD_DES_TITLE;
        // Every section after Summary starts with a horizontal rule that separates it from the
        // section above.
        if (!title.equals(SUMMARY)){
            rs = SEPARATOR + rs;
        }
        rs = rs.replace("#TITLE", title);
        rs += "<ul class=\"li\">";
        for (int i = 0; i < datalist.size(); i++) {
            String data = datalist.get(i);
            rs += "<li>" + data + "</li>";
        }
        rs += "<br></ul>";
        return rs;
    }

    /**
     * Returns the value of the first Type entry, or an empty string if there is none.
     */
    public String getType(){
        for (ConstantValue constantValue : constantValueList) {
            if (constantValue.key.equalsIgnoreCase("Type")){
                return constantValue.value;
            }
        }
        return "";
    }

    /**
     * Troop, Building and Spell map to 0, 1 and 2, and any other type, including an empty one,
     * maps to 3. The value match is case-sensitive, unlike the key lookup.
     */
    public int getTypeInt(){
        int index = Arrays.asList("Troop", "Building", "Spell").indexOf(getType());
        if (index == -1){
            index = 3;
        }
        return index;
    }

    public String getRarity(){
        for (ConstantValue constantValue : constantValueList) {
            if (constantValue.key.equalsIgnoreCase("Rarity")){
                return constantValue.value;
            }
        }
        return "";
    }

    /**
     * Common to Legendary map to 0 through 3 and anything else maps to 4; CardAdapter adds one to
     * pick card_level_bg1 through card_level_bg5.
     */
    public int getRarityInt(){
        int index = Arrays.asList("Common", "Rare", "Epic", "Legendary").indexOf(getRarity());
        if (index == -1){
            index = 4;
        }
        return index;
    }

    /**
     * Returns 0 when there is no Cost entry; a non-numeric value makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getCost(){
        for (ConstantValue constantValue : constantValueList) {
            if (constantValue.key.equalsIgnoreCase("Cost")){
                return Integer.parseInt(constantValue.value);
            }
        }
        return 0;
    }

    @Override
    public int viewType() {
        return viewType;
    }

    /**
     * Creates an empty model whose view type 2 makes CardAdapter show the small native ad cell;
     * its lists stay null, so the HTML and lookup methods must not be called on it.
     */
    public static CardModel newFBADModel(){
        CardModel model = new CardModel();
        model.viewType = 2;
        return model;
    }
}
