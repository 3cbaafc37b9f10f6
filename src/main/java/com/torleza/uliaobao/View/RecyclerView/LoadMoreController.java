/*
 * Sets up a RecyclerView for paged loading. It installs a layout manager (a LinearLayoutManager
 * when none is given), wraps the caller's adapter in LoadMoreAdapter, and asks a LoadMoreListener
 * for more data when the list is scrolled to the bottom. The loading flag blocks further requests
 * until setHasMore reports the outcome, so setHasMore must follow every load or later bottom
 * scrolls are ignored. When hasMore is false, reaching the bottom only shows the NO_MORE footer
 * state.
 */
package com.torleza.uliaobao.View.RecyclerView;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torleza.uliaobao.View.RecyclerView.adapter.LoadMoreAdapter;
import com.torleza.uliaobao.View.RecyclerView.footer.LoadMoreView;
import com.torleza.uliaobao.View.RecyclerView.listener.LoadMoreListener;
import com.torleza.uliaobao.View.RecyclerView.listener.OnScrollBottomListener;
import com.torleza.uliaobao.View.RecyclerView.loadmore.LoadMoreHelper;

/**
 * 封装 footerLayout 控制
 */
public class LoadMoreController {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter innerAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private LoadMoreAdapter wrapperAdapter;

    private LoadMoreListener loadMoreListener;

    private boolean hasMore = true;
    private boolean loading = false;

    public LoadMoreController(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter innerAdapter) {
        this.recyclerView = recyclerView;
        this.innerAdapter = innerAdapter;
        if (layoutManager == null) {
            this.layoutManager = new LinearLayoutManager(this.recyclerView.getContext());
        } else {
            this.layoutManager = layoutManager;
        }
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setHasFixedSize(true);
        wrapperAdapter = new LoadMoreAdapter(innerAdapter);
        recyclerView.setAdapter(wrapperAdapter);

        recyclerView.setOnScrollListener(new OnScrollBottomListener() {
            @Override
            public void onScrollBottom(RecyclerView recyclerView) {
                // Bottom events are skipped while a request is pending and when the inner adapter
                // has no items, so an empty list never asks for a page.
                if (loading) {
                    return;
                }

                if (innerAdapter.getItemCount() == 0) {
                    return;
                }

                // 判断触发到底部后是否还有数据
                if (hasMore) {
                    // Without a listener nothing happens and loading stays false, so a listener
                    // set later still gets the next bottom event.
                    if (null != loadMoreListener) {
                        LoadMoreHelper.setLoadMoreState(recyclerView, LoadMoreView.LoadState.LOADING, null);
                        loading = true;
                        loadMoreListener.loadMore();
                    }
                } else {
                    LoadMoreHelper.setLoadMoreState(recyclerView, LoadMoreView.LoadState.NO_MORE, null);
                }
            }
        });
    }

    /**
     * 当使用 {@link com.torleza.uliaobao.View.RecyclerView.adapter.LoadMoreAdapter#setFooterView(View)} 拓展的自定义底部的
     * 状态刷新，调用此方法
     */
    public void updateFooterState() {
        if (null != wrapperAdapter) {
            wrapperAdapter.refreshState();
        }
    }

    /**
     * 设置是否还有更多，同时把是否还有更多的状态通过Footer显示出来
     * @param hasMore 表示当前数据是否全部被加载完毕
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // The only place that clears loading, which ends the block set by the scroll listener.
        loading = false;

        // 设置成 NO_MORE 状态
        if (!this.hasMore) {
            LoadMoreHelper.setLoadMoreState(recyclerView, LoadMoreView.LoadState.NO_MORE, null);
        }

        // 刷新提示底部的状态
        if (null != wrapperAdapter) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }
}
