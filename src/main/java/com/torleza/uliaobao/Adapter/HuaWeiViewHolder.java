/*
 * Caches the picture, brand and title views of one daily hot-style grid cell, found once by id, so
 * the adapter can refill them on reuse.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 每日热款格子的一项（t_styles_list_item2_0）
 */
class HuaWeiViewHolder {
    ImageView imageView;
    TextView brandView;
    TextView titleView;

    HuaWeiViewHolder(HomeGVHuaWeiAdapter adapter, View v) {
        imageView = (ImageView) v.findViewById(R.id.home_gvitem_mainIv);
        brandView = (TextView) v.findViewById(R.id.home_gvitem_brandName_tv);
        titleView = (TextView) v.findViewById(R.id.home_list_Attention_tv);
    }
}
