/*
 * Keeps the one image of a fabric grid cell; the view is cast to the rounded-corner image type but
 * stored as a plain ImageView.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.RoundAngleImageView;

/**
 * 面料格子的一项（zc_allshop_gvitem）
 */
class StyelFabricViewHolder {
    ImageView img;

    StyelFabricViewHolder(StyelAndFabric adapter, View v) {
        img = (RoundAngleImageView) v.findViewById(R.id.fabric_img);
    }
}
