/*
 * Walks from the settings tab into ArenaActivity and checks its list. For each of the ten arenas
 * there is a header cell with the arena name, followed by one cell per card that opens
 * CardActivity with that card's name. The test then checks which header clicks store the arena
 * index and close the activity.
 */
package com.prilaren.clashroyalesynthesis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaren.clashroyalesynthesis.data.DataInstance;
import com.prilaren.clashroyalesynthesis.data.SPInstance;
import com.prilaren.clashroyalesynthesis.data.model.ArenaModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArenaActivityTest {

    /**
     * Scrolling and then idling the main looper makes RecyclerView lay the position out, because
     * findViewHolderForAdapterPosition finds only holders that are laid out.
     */
    static View cellAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsOpensTheArenaListWhichStoresAnArenaOrOpensACard() {
        MainActivity main = MainActivityTest.launch();
        ((ViewGroup) main.findViewById(R.id.main_tab)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.setting_arena).performClick();
        // The click goes through FragmentSetting, so the started intent is read from the main
        // activity and reused to build ArenaActivity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ArenaActivity arena = Robolectric.buildActivity(ArenaActivity.class, intent).setup().get();
        RecyclerView list = arena.findViewById(R.id.arena_recyclerview);

        List<ArenaModel> arenas = DataInstance.instance.getArenaDefineLists();
        List<List<String>> cards = DataInstance.instance.getArenaCardLists();
        assertEquals(10, arenas.size());
        int[] headers = new int[10];
        int position = 0;
        for (int i = 0; i < 10; i++) {
            headers[i] = position;
            TextView title = cellAt(list, position++).findViewById(R.id.cell_title);
            assertEquals(arenas.get(i).name, title.getText().toString());
            for (String card : cards.get(i)) {
                View cell = cellAt(list, position++);
                assertNull(cell.findViewById(R.id.cell_title));
                // Each card click must start CardActivity and set its static cardName to that
                // card.
                cell.performClick();
                Intent started = shadowOf(arena).getNextStartedActivity();
                assertEquals(CardActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(card, CardActivity.cardName);
            }
        }
        // Every position was visited, so ten headers plus all card cells must equal the adapter's
        // count, with no extra cells.
        assertEquals(position, list.getAdapter().getItemCount());

        SPInstance.instance.setArenaIndex(2);
        // With index 2 stored beforehand, the first arena's header leaves the index at 2 and the
        // activity open, while the seventh arena's header stores 6 and finishes the activity.
        cellAt(list, headers[0]).performClick();
        assertEquals(2, SPInstance.instance.getArenaIndex());
        assertFalse(arena.isFinishing());
        cellAt(list, headers[6]).performClick();
        assertEquals(6, SPInstance.instance.getArenaIndex());
        assertTrue(arena.isFinishing());
    }
}
