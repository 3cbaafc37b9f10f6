/*
 * Caches the title and picture views of one recommended fabric cell, found once by id for reuse by
 * RecommendFabricAdapter.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Title and picture of one recommended fabric cell.
 */
class RecommendFabricViewHolder {
    TextView tvTitle;
    ImageView ivImage;

    RecommendFabricViewHolder(RecommendFabricAdapter adapter, View view) {
        tvTitle = (TextView) view.findViewById(R.id.mcf_title);
        ivImage = (ImageView) view.findViewById(R.id.mcf_gvitem_image);
    }
}
