/*
 * Opens LookBuyDetailActivity for the tapped demand row, passing its iFindID as the id extra.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.torleza.uliaobao.Bean.FindForRecordBean;

/**
 * Opens the demand detail of the tapped row.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final LookBuyActivity activity;

    RecordItemClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the adapter view rather than the records list, so positions
        // shifted by list headers still resolve; anything that is not a FindForRecordBean is
        // ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof FindForRecordBean) {
            Intent intent = new Intent(activity, LookBuyDetailActivity.class);
            intent.putExtra("id", ((FindForRecordBean) item).getiFindID());
            activity.startActivity(intent);
        }
    }
}
