/*
 * Static utility that drives the footer of a RecyclerView whose adapter is a LoadMoreAdapter. If
 * no footer exists it installs a LoadMoreView first, and then applies the state.
 */
package com.torleza.uliaobao.View.RecyclerView.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torleza.uliaobao.View.RecyclerView.adapter.LoadMoreAdapter;
import com.torleza.uliaobao.View.RecyclerView.footer.LoadMoreView;
import com.torleza.uliaobao.View.RecyclerView.listener.RetryListener;

/**
 * 设置列表底部加载更多的状态；列表还没有底部视图时装上一个 LoadMoreView
 */
public class LoadMoreHelper {

    private LoadMoreHelper() {
    }

    public static void setLoadMoreState(final RecyclerView recyclerView, LoadMoreView.LoadState state,
                                        RetryListener retryListener) {
        // Any other adapter, or none, makes the call do nothing.
        if (!(recyclerView.getAdapter() instanceof LoadMoreAdapter)) {
            return;
        }
        final LoadMoreAdapter adapter = (LoadMoreAdapter) recyclerView.getAdapter();
        View footer = adapter.getFooterView();
        if (footer == null) {
            footer = new LoadMoreView(recyclerView.getContext());
            adapter.setFooterView(footer);
            // The refresh is posted, so the new footer shows after the current call returns rather
            // than immediately.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // A footer of another type is left unchanged.
        if (footer instanceof LoadMoreView) {
            ((LoadMoreView) footer).setState(state, retryListener);
        }
    }
}
