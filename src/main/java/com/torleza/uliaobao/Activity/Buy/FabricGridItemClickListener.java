/*
 * Opens the designer fabric detail screen for a tapped result, sending the fabric id of the
 * results adapter's item at that position as "iFabricID".
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Activity.Designer.FabricDetails;

/**
 * A fabric in the results opens its detail.
 */
class FabricGridItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectFrabicActivity2 activity;

    FabricGridItemClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, FabricDetails.class);
        // The id comes from the adapter's current data at this position, not from the tapped view.
        intent.putExtra("iFabricID", activity.fabricAdapter.getItem(position).getFabricId());
        activity.startActivity(intent);
    }
}
