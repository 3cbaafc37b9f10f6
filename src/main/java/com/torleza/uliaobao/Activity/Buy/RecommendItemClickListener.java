/*
 * Opens the detail of a tapped recommended fabric in FabricDetails, passing its iFabricID.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;

/**
 * A recommended fabric opens its own detail.
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final FrabicXiangqing activity;

    RecommendItemClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, FabricDetails.class);
        // The item is read from recommendAdapter, which RelatedStylesCallback sets up only when
        // the detail has recommended fabrics.
        intent.putExtra("iFabricID", activity.recommendAdapter.getItem(position).getiFabricID());
        activity.startActivity(intent);
    }
}
