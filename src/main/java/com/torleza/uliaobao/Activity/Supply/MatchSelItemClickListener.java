/*
 * Toggles a purpose's checked flag on each tap and keeps the activity's running selectCount and
 * its label in step, then redraws the grid.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Bean.ClassificationBean;

class MatchSelItemClickListener implements AdapterView.OnItemClickListener {
    private final RelaseFabricActivity2 activity;

    MatchSelItemClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes purposeList directly, so the grid's adapter must present that list
        // in the same order.
        ClassificationBean purpose = activity.purposeList.get(position);
        purpose.setChecked(!purpose.isChecked());
        // Adds one when the item became checked and subtracts one when it was cleared.
        activity.selectCount += purpose.isChecked() ? 1 : -1;
        activity.matchSelText.setText("已选择 " + activity.selectCount + " 项");
        activity.matchSelAdapter.notifyDataSetChanged();
    }
}
