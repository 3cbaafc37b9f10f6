/*
 * Holds the four views of one fabric grid cell. They are looked up once from the inflated cell, so
 * the adapter can refill them on reuse without repeated findViewById calls.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;

/**
 * 面料格子的一项（z_item_mycollection_frabic）：图片、名称、精品与我的标记
 */
class DiscoverFabricViewHolder {
    ImageView imageView;
    TextView titleView;
    ImageView boutiqueView;
    ImageView mineView;

    DiscoverFabricViewHolder(DiscoverRecommendFabricAdapter adapter, View v) {
        // The cast requires this id to be a RecyclableImageView in the layout, though the field
        // exposes only ImageView methods.
        imageView = (RecyclableImageView) v.findViewById(R.id.mcf_gvitem_image);
        titleView = (TextView) v.findViewById(R.id.mcf_title);
        boutiqueView = (ImageView) v.findViewById(R.id.mcf_boutique);
        mineView = (ImageView) v.findViewById(R.id.mcf_mine);
    }
}
