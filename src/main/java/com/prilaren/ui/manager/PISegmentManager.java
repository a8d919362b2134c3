/*
 * Treats each child of a ViewGroup as a segment and keeps exactly one of them selected. A click
 * selects that child, then tells the listener its view and index.
 */
package com.prilaren.ui.manager;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PISegmentManager {

    private List<View> collections;
    private int curIndex;

    public PISegmentManager(ViewGroup segmentRootView, int initIndex, SegmentListener listener) {
        int childCount = segmentRootView.getChildCount();

        collections = new ArrayList<View>();

        for (int i = 0; i < childCount; i++) {
            // The loop index is copied to a final local so each click listener keeps its own
            // position.
            final int index = i;
            View view = segmentRootView.getChildAt(index);
            collections.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the callback, so getCurIndex inside it returns the
                    // clicked index.
                    setSelected(index);
                    listener.onClick(view, index);
                }
            });
        }

        // The initial selection does not call the listener; initIndex must be a valid child index.
        setSelected(initIndex);
    }

    private void setSelected(int index) {
        for (View view : collections) {
            view.setSelected(false);
        }

        curIndex = index;
        collections.get(index).setSelected(true);
    }

    public int getCurIndex() {
        return curIndex;
    }

    public List<View> getCollections() {
        return collections;
    }

    public interface SegmentListener {
        void onClick(View view, int index);
    }
}
