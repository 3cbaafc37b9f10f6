package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A pin cell in the filter pop-up: only that one is chosen; the first cell stands for all pins.
 */
class PinLeiItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectFrabicActivity2 activity;

    PinLeiItemClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.pinLeiList.size(); i++) {
            activity.pinLeiList.get(i).setChecked(i == position);
        }
        activity.pinName = position == 0 ? "" : activity.pinLeiList.get(position).getId();
        activity.pinLeiText.setText(activity.pinLeiList.get(position).getValue());
        activity.pinLeiAdapter.notifyDataSetChanged();
    }
}
