/*
 * Caches the picture, title and "mine" marker of one related fabric cell, looked up once by id for
 * reuse.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 相关面料格子的一项（z_home_hot_item）
 */
class RelevanceFrabricViewHolder {
    ImageView ivImage;
    TextView tvTitle;
    ImageView mineMark;

    RelevanceFrabricViewHolder(BaseAdapter adapter, View v) {
        // Reads three of the ids HomeHotViewHolder uses and leaves out the home_hot_item_jingpin
        // view.
        ivImage = (ImageView) v.findViewById(R.id.home_hot_item_iv);
        tvTitle = (TextView) v.findViewById(R.id.home_hot_item_title);
        mineMark = (ImageView) v.findViewById(R.id.home_hot_item_mine);
    }
}
