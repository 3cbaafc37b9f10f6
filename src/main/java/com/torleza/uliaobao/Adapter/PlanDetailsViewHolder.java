/*
 * Caches the title, description, cover image and nested fabric grid of one plan details row, found
 * once by id, so the adapter can refill them when the row is reused.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.MyGridView;

/**
 * 方案详情行（z_plandetails_item1）：标题、说明、封面与面料格子
 */
class PlanDetailsViewHolder {
    TextView tvTitle;
    TextView tvDescription;
    ImageView ivCover;
    LinearLayout gridContainer;
    MyGridView gridView;

    PlanDetailsViewHolder(PlanDetailsAdapter adapter, View v) {
        tvTitle = (TextView) v.findViewById(R.id.plandetails_item_title);
        tvDescription = (TextView) v.findViewById(R.id.plandetails_item_description);
        ivCover = (ImageView) v.findViewById(R.id.plandetails_item_cover);
        gridContainer = (LinearLayout) v.findViewById(R.id.plandetails_item_gridlin);
        // Cast to MyGridView, so the layout must use that class for this id.
        gridView = (MyGridView) v.findViewById(R.id.plandetails_item_gridview);
    }
}
