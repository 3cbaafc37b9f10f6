/*
 * Single callback for requesting the next page of a list.
 */
package com.torleza.uliaobao.View.RecyclerView.listener;

/**
 * 滑到底部加载下一页
 */
public interface LoadMoreListener {
    void loadMore();
}
