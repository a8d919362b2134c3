/*
 * One row of the arena list: its index, a view type that picks the arena or card layout, a title,
 * and an image name that ArenaModel or CardModel turns into a loadable path.
 */
package com.prilaren.clashroyalesynthesis.arena;

import com.prilaren.clashroyalesynthesis.data.model.ArenaModel;
import com.prilaren.clashroyalesynthesis.data.model.CardModel;

public class ArenaUIData {

    public int arenaIndex;// 0，1, 2 ... n
    public int viewType;//0 表示 arena, 1表示card
    public String title;
    public String image;

    public String gotArenaImage() {
        return ArenaModel.gotArenaImage(image);
    }

    public String gotCardImage() {
        return CardModel.gotCardImage(image);
    }
}
