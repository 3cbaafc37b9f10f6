/*
 * Choosing a unit copies units[position] into unitText and closes the pop-up; the adapter
 * highlights that unit the next time it draws its rows.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;
import android.widget.AdapterView;

class AskForDemandUnitItemListener implements AdapterView.OnItemClickListener {
    private final AskForDemandActivity activity;

    AskForDemandUnitItemListener(AskForDemandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.unitText.setText(AskForDemandActivity.units.get(position));
        activity.popupWindow.dismiss();
    }
}
