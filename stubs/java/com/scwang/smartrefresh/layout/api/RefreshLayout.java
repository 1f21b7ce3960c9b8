// Stand-in for the unserved SmartRefreshLayout library (com.scwang.smartrefresh.layout):
// the refresh layout as its listeners see it; only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    /** Ends a refresh as a success. */
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    /** Ends a load-more as a success. */
    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    /** Ends a load-more and stops offering more until the next refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
