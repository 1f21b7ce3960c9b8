// Stand-in for the unserved SmartRefreshLayout library (com.scwang.smartrefresh.layout):
// told when the user pulls down to refresh or pulls up to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
