/*
 * Caches the single label of one filter grid cell for SeleteFrabicAdapter.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 筛选格子的一项（z_selectgv_item）
 */
class SelectFabricViewHolder {
    TextView text;

    SelectFabricViewHolder(SeleteFrabicAdapter adapter, View v) {
        text = (TextView) v.findViewById(R.id.selectgv_item_tv);
    }
}
