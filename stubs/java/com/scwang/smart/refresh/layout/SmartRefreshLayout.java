// Stand-in for SmartRefreshLayout (not served by the registry): pull-to-refresh on top of
// SwipeRefreshLayout; the load-more flags are only stored.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private boolean enableAutoLoadMore = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    // Written in full because SwipeRefreshLayout has its own nested OnRefreshListener.
    @Override
    public RefreshLayout setOnRefreshListener(
            com.scwang.smart.refresh.layout.listener.OnRefreshListener listener) {
        if (listener == null) {
            super.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) null);
        } else {
            super.setOnRefreshListener(() -> listener.onRefresh(this));
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /** Load-more is not shown by this stand-in, so there is never a load to finish. */
    @Override
    public RefreshLayout finishLoadMore() {
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        noMoreData = false;
        return this;
    }
}
