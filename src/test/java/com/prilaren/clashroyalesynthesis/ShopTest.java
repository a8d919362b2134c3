/*
 * Checks the shop's arena picker. A stored arena index is shown as the arena picture at launch.
 * Tapping the picture swaps the chest grid for the arena grid and a close button, and picking an
 * arena stores it and swaps back. The helpers click grid items, compare the three views'
 * visibility and read which image a view loaded.
 */
package com.prilaren.clashroyalesynthesis;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.prilaren.clashroyalesynthesis.data.SPInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    static void tap(GridView grid, int position) {
        // Passes a freshly built item view, with the position as both the item position and the
        // row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static void assertShown(boolean chests, View... views) {
        // Views come in the order chests, arenas, close. With chests true only the first must be
        // visible; with false, only the other two.
        int[] expected = chests
                ? new int[]{View.VISIBLE, View.INVISIBLE, View.INVISIBLE}
                : new int[]{View.INVISIBLE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < views.length; i++) {
            assertEquals(expected[i], views[i].getVisibility());
        }
    }

    static Object loadedImage(ImageView view) {
        // Reads the field named model from the object kept as the view's tag; the asserts expect
        // it to hold the asset URL of the loaded image.
        return ReflectionHelpers.getField(view.getTag(), "model");
    }

    @Test
    public void theArenaPickerStoresAnArenaOtherThanTheFirstAndBringsBackTheChests() {
        SPInstance.instance.setArenaIndex(2);
        MainActivity activity = MainActivityTest.launch();
        GridView chests = activity.findViewById(R.id.shop_gridview);
        GridView arenas = activity.findViewById(R.id.shop_gridview_arena);
        ImageView arena = activity.findViewById(R.id.shop_arena);
        View close = activity.findViewById(R.id.shop_arena_close);
        assertEquals(10, chests.getAdapter().getCount());
        assertShown(true, chests, arenas, close);
        assertEquals("file:///android_asset/arena/arena2.png", loadedImage(arena));

        arena.performClick();
        assertShown(false, chests, arenas, close);
        // Picking index 0 leaves the picker open and the stored index at 2.
        tap(arenas, 0);
        assertShown(false, chests, arenas, close);
        assertEquals(2, SPInstance.instance.getArenaIndex());

        tap(arenas, 5);
        assertShown(true, chests, arenas, close);
        assertEquals(5, SPInstance.instance.getArenaIndex());
        assertEquals("file:///android_asset/arena/arena5.png", loadedImage(arena));

        arena.performClick();
        close.performClick();
        assertShown(true, chests, arenas, close);
        assertEquals(5, SPInstance.instance.getArenaIndex());
    }
}
