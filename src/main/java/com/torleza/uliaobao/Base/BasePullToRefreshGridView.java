/*
 * Pull-to-refresh grid subclass that adds only the single-context constructor.
 */
package com.torleza.uliaobao.Base;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

/**
 * 自定义的PullToRefresh刷新控件
 *
 */
public class BasePullToRefreshGridView extends PullToRefreshGridView{

    public BasePullToRefreshGridView(Context context) {
        super(context);
    }
}
