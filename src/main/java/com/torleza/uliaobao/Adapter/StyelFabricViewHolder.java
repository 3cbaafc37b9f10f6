package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.torleza.uliaobao.R;

/**
 * 面料格子的一项（zc_allshop_gvitem）
 */
class StyelFabricViewHolder {
    ImageView img;

    StyelFabricViewHolder(StyelAndFabric adapter, View v) {
        img = (ImageView) v.findViewById(R.id.fabric_img);
    }
}
