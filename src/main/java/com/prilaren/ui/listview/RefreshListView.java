/*
 * Sets up a RefreshLayout and its ListView as a builder. The buildForbid calls only set local
 * flags, which reach the layout only inside buildInflate, so they must come first. After the
 * refresh or load listener's work ends, the two finish methods clear the spinner or the loading
 * footer.
 */
package com.prilaren.ui.listview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class RefreshListView {
    private static final String TAG = RefreshListView.class.getSimpleName();

    private RefreshLayout swipeLayout;
    private boolean allowRefresh = true;
    private boolean allowLoad = true;

    public RefreshListView() {
    }

    public RefreshListView buildForbidRefresh() {
        allowRefresh = false;
        return this;
    }

    public RefreshListView buildForbidLoad() {
        allowLoad = false;
        return this;
    }

    public RefreshListView buildInflate(RefreshLayout swipeLayout,
                                        ListAdapter adapter,
                                        SwipeRefreshLayout.OnRefreshListener refreshListener,
                                        RefreshLayout.OnLoadListener loadListener) {
        // getListView takes the layout's first ListView child and registers the layout as its
        // scroll listener, so the layout must already hold that child.
        ListView swipeList = swipeLayout.getListView();

        // 底部增加透明的高度，容纳不满一屏情况
        TextView tv = new TextView(swipeList.getContext());
        // A zero-height footer fills out a list shorter than one screen; hasItems subtracts footer
        // views, so it never counts as an item.
        tv.setHeight(0);
        swipeList.addFooterView(tv);
        swipeList.setAdapter(adapter);

        this.swipeLayout = swipeLayout;

        // 初始化
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // 刷新监听
        swipeLayout.setOnRefreshListener(refreshListener);

        // 加载监听
        swipeLayout.setOnLoadListener(loadListener);

        // Passing false here runs forbidRefresh, which acts only after the next global layout.
        swipeLayout.allowRefresh(allowRefresh);
        swipeLayout.allowLoad(allowLoad);

        return this;
    }

    /**
     * setLoading(false) removes the loading footer and zeroes the stored drag positions; canLoad
     * needs isLoading false, so no further load starts until this runs.
     */
    public void onLoadingFinish() {
        if (swipeLayout.isLoading()) {
            swipeLayout.setLoading(false);
        }
    }

    public void onRefreshFinish() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }
}
