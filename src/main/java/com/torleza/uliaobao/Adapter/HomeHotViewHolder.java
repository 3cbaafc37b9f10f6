/*
 * Caches the picture, title and two marker images of one fabric cell, found once by id, so an
 * adapter can refill the cell on reuse.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Views of one fabric cell (z_home_hot_item).
 */
class HomeHotViewHolder {
    final ImageView imageView;
    final TextView titleView;
    final ImageView boutiqueView;
    final ImageView mineView;

    /**
     * Accepts any BaseAdapter, so several grids that use this cell layout can share the holder.
     */
    HomeHotViewHolder(BaseAdapter adapter, View view) {
        imageView = (ImageView) view.findViewById(R.id.home_hot_item_iv);
        titleView = (TextView) view.findViewById(R.id.home_hot_item_title);
        boutiqueView = (ImageView) view.findViewById(R.id.home_hot_item_jingpin);
        mineView = (ImageView) view.findViewById(R.id.home_hot_item_mine);
    }
}
