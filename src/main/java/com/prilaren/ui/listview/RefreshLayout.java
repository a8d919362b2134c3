package com.prilaren.ui.listview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import com.prilaren.common.R;

import java.lang.reflect.Field;

/**
 * Swipe container that adds pull-up "load more" to the first ListView child. Loading starts when
 * the list shows its last adapter row, no load is running, the finger moved up by at least the
 * touch slop, and the list has real rows.
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private int mTouchSlop;
    private ListView mListView;
    private View footer;

    private OnLoadListener mOnLoadListener;

    private int mBeginY, mEndY;

    private boolean allowRefresh = true;
    private boolean allowLoad = true;
    private boolean isLoading = false;

    @SuppressLint({"InflateParams", "NewApi"})
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
    }

    public RefreshLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Children are only attached by layout time, so the ListView lookup and scroll-listener
        // hookup happen here; the cached reference makes later passes cheap.
        getListView();
    }

    public void allowRefresh(boolean allow) {
        allowRefresh = allow;
        if (allowRefresh) {

        } else {
            forbidRefresh();
        }
    }

    public void allowLoad(boolean allow) {
        allowLoad = allow;
    }

    /**
     * Returns null until a ListView child exists. The first match is cached and gets this layout
     * as its scroll listener, so any listener set earlier is replaced.
     */
    public ListView getListView() {
        if (mListView == null) {
            int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childView = getChildAt(i);
                if (childView instanceof ListView) {
                    mListView = (ListView) childView;
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
        return mListView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used so the drag distance stays right while the list scrolls
                // under the finger. The end starts there too, so an earlier gesture's end is gone.
                mBeginY = mEndY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Checked on release as well as on scroll, because a short list that cannot scroll
                // never calls onScroll.
                tryLoadData();
                break;
            case MotionEvent.ACTION_MOVE:
                mEndY = (int) event.getRawY();
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void tryLoadData() {
        if (allowLoad) {
            if (canLoad()) {
                loadData();
            }
        }
    }

    private boolean canLoad() {
        // isBottom runs first so the null checks on the list and adapter guard hasItems.
        return isBottom() && !isLoading && isPullUp() && hasItems();
    }

    private boolean hasItems() {
        // The adapter count includes header and footer views, so a list with only the zero-height
        // spacer footer counts as empty.
        int count = mListView.getAdapter().getCount();
        return count - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount() != 0;
    }

    private boolean isBottom() {
        return mListView != null && mListView.getAdapter() != null
                && mListView.getLastVisiblePosition() == (mListView
                .getAdapter().getCount() - 1);
    }

    private boolean isPullUp() {
        // Example: down at Y 800, last move at 760 gives 40, which counts as a pull-up when the
        // slop is 40 or less. A tap with no move gives 0.
        return mBeginY - mEndY >= mTouchSlop;
    }

    private void loadData() {
        if (mOnLoadListener != null) {
            setLoading(true); // 设置状态
            mOnLoadListener.onLoad(); // 接口回调
        }
    }

    public void setLoading(boolean loading) {
        // Only state changes touch the footer, so repeated calls never add it twice or remove it
        // when absent.
        if (!isLoading && loading) {
            mListView.addFooterView(footer);
        } else if (isLoading && !loading) {
            mListView.removeFooterView(footer);
            // Resets the drag so a leftover pull-up cannot start a second load right away on the
            // next scroll.
            mBeginY = mEndY = 0;
        }

        isLoading = loading;

    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.mOnLoadListener = loadListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        tryLoadData();
    }

    private void forbidRefresh() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // The observer taken before the layout was attached may be dead by now, so the
                // listener removes itself through the current one.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Field field;
                try {
                    field = SwipeRefreshLayout.class.getDeclaredField("mTotalDragDistance");
                    field.setAccessible(true);
                    // Sets SwipeRefreshLayout's pull distance that triggers a refresh to a huge
                    // value after the first layout, so the refresh gesture can never fire; the
                    // listener removes itself so this runs once.
                    field.setFloat(RefreshLayout.this, 100000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public interface OnLoadListener {
        void onLoad();
    }

    public boolean isLoading() {
        return isLoading;
    }
}
