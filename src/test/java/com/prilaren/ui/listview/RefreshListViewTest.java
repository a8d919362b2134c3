/*
 * Drives RefreshListView on a RefreshLayout holding a ListView with synthetic touch drags. The
 * first test checks that a short upward drag starts one load, shown by a progress footer that
 * onLoadingFinish removes, and that a long downward drag starts a refresh that ends when
 * onRefreshFinish is called. The second checks that buildForbidRefresh and buildForbidLoad make
 * the same drags do nothing. drag turns a row of y positions into one down, several moves and one
 * up event, and the main looper is then run so that posted work happens. Footer counts are
 * compared with a baseline read before the first drag, not with a fixed number.
 */
package com.prilaren.ui.listview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/**
 * SwipeRefreshLayout calls onRefresh from its spinner's View.onAnimationEnd, which only a real
 * draw pass invokes, hence native graphics with real draws and view animations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RefreshListViewTest {

    /**
     * The first y becomes ACTION_DOWN, the last ACTION_UP and any between ACTION_MOVE, all at x 50
     * and 10 ms apart from one down time; a single value sends only a down, and two equal values
     * make a tap with no movement.
     */
    static void drag(RefreshLayout layout, float... ys) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, 50, ys[i], 0);
            layout.dispatchTouchEvent(event);
            // Returns the event to MotionEvent's pool once it has been dispatched.
            event.recycle();
        }
    }

    @Test
    public void pullUpLoadsMoreWithItsFooterAndPullDownRefreshes() {
        // Both switches are needed, as the class note says, so that the spinner's animation end,
        // and with it onRefresh, can fire.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RefreshLayout layout = new RefreshLayout(activity);
        ListView list = new ListView(activity);
        layout.addView(list);
        activity.setContentView(layout);
        // One-element arrays let the anonymous listeners, which may only capture effectively final
        // locals, record what happened.
        final int[] loads = new int[1];
        final boolean[] refreshed = new boolean[1];
        final RefreshListView refreshListView = new RefreshListView();
        refreshListView.buildInflate(layout,
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}),
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Records whether the layout still reports refreshing when the callback
                        // runs, then ends the refresh at once so the later isRefreshing check can
                        // see false.
                        refreshed[0] = layout.isRefreshing();
                        refreshListView.onRefreshFinish();
                    }
                },
                new RefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        loads[0]++;
                    }
                });
        // Runs whatever setup and buildInflate posted before the baseline footer count is read.
        shadowOf(Looper.getMainLooper()).idle();
        int footers = list.getFooterViewsCount();
        // The touch slop is how far a finger must move before the movement counts as a drag.
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();

        // Moves up to 5 px past the slop; with a slop of 8 the finger goes from 300 to 287, and
        // the repeated last value is the up event.
        drag(layout, 300, 300 - slop - 5, 300 - slop - 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
        // Loading adds exactly one footer, the list's last child, whose first child must be a
        // ProgressBar.
        assertEquals(footers + 1, list.getFooterViewsCount());
        ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        assertTrue(footer.getChildAt(0) instanceof ProgressBar);
        // onLoadingFinish removes the footer and clears the loading flag without any looper run,
        // since the checks follow at once.
        refreshListView.onLoadingFinish();
        assertEquals(footers, list.getFooterViewsCount());
        assertFalse(layout.isLoading());

        // A pull down from y 10 to 400 in growing steps; the layout reports refreshing straight
        // after the up event, before any task runs.
        drag(layout, 10, 40, 100, 200, 300, 400, 400);
        assertTrue(layout.isRefreshing());
        // Bounded: while refreshing, the spinner animates forever and idle() would never return.
        for (int task = 0; task < 100; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // onRefresh ran while the layout was refreshing, and its own onRefreshFinish call ended
        // the refresh.
        assertTrue(refreshed[0]);
        assertFalse(layout.isRefreshing());
        // The pull-down must not also count as a load.
        assertEquals(1, loads[0]);

        // A tap below where the last drag ended is no pull-up.
        drag(layout, 450, 450);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loads[0]);
    }

    @Test
    public void forbiddenRefreshAndLoadIgnorePullsOnceResumed() {
        // The activity is only created here and is resumed after buildInflate, so the forbid flags
        // are checked after the resume lifecycle.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        RefreshLayout layout = new RefreshLayout(activity);
        ListView list = new ListView(activity);
        layout.addView(list);
        activity.setContentView(layout);
        // One counter is shared by both listeners, so any refresh or load makes it non-zero.
        final int[] calls = new int[1];
        new RefreshListView().buildForbidRefresh().buildForbidLoad().buildInflate(layout,
                new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}),
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        calls[0]++;
                    }
                },
                new RefreshLayout.OnLoadListener() {
                    @Override
                    public void onLoad() {
                        calls[0]++;
                    }
                });
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        int footers = list.getFooterViewsCount();

        // The same pull-down that refreshed in the first test must leave this layout idle.
        drag(layout, 10, 40, 100, 200, 300, 400, 400);
        assertFalse(layout.isRefreshing());
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // The same pull-up that loaded in the first test must neither call onLoad nor add a
        // footer.
        drag(layout, 300, 300 - slop - 5, 300 - slop - 5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls[0]);
        assertEquals(footers, list.getFooterViewsCount());
    }
}
