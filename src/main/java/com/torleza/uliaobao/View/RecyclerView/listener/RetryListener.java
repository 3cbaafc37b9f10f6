/*
 * Single callback that a LoadMoreView in its error state calls when tapped.
 */
package com.torleza.uliaobao.View.RecyclerView.listener;

/**
 * 点击失败/空数据状态后重新加载
 */
public interface RetryListener {
    void retry();
}
