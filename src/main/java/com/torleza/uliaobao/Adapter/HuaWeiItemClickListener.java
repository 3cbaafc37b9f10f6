/*
 * Opens MatchDetailActivity for the style bean bound to a HomeGVHuaWeiAdapter cell, starting it
 * from the adapter's context.
 */
package com.torleza.uliaobao.Adapter;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Supply.MatchDetailActivity;
import com.torleza.uliaobao.Bean.EveryDayHotBean;

/**
 * 打开所点款式的匹配详情
 */
class HuaWeiItemClickListener implements View.OnClickListener {
    private final HomeGVHuaWeiAdapter adapter;
    private final EveryDayHotBean bean;

    HuaWeiItemClickListener(HomeGVHuaWeiAdapter adapter, EveryDayHotBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MatchDetailActivity.class);
        // The whole bean is put in the intent under "bean". For putExtra to accept it,
        // EveryDayHotBean must be Serializable or Parcelable.
        intent.putExtra("bean", bean);
        adapter.context.startActivity(intent);
    }
}
