// Stand-in for the unserved SmartRefreshLayout library (com.scwang.smartrefresh.layout): a layout around
// one scrolling content view; a pull down at its top refreshes, a pull up at its bottom loads more. The
// callers end a refresh or a load, and say when there is no more to load. Only the members the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshLoadMoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore();
    }

    /** Takes the gesture from the content once it pulls past its top or bottom. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev, touchSlop) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !refreshing && !loading) {
            int pull = pull(ev, pullDistance);
            if (pull > 0) {
                refreshing = true;
                noMoreData = false;
                listener.onRefresh(this);
            } else if (pull < 0) {
                loading = true;
                listener.onLoadMore(this);
            }
        }
        return true;
    }

    /** 1 for a pull down at the content's top, -1 for a pull up at its bottom while there is more, else 0. */
    private int pull(MotionEvent ev, int distance) {
        float dy = ev.getY() - downY;
        if (dy > distance && !getChildAt(0).canScrollVertically(-1)) {
            return 1;
        }
        return dy < -distance && !getChildAt(0).canScrollVertically(1) && !noMoreData ? -1 : 0;
    }
}
