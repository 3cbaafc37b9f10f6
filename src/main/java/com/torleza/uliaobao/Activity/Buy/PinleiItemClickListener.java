package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A pin cell: only that one is chosen; the first cell stands for all pins.
 */
class PinleiItemClickListener implements AdapterView.OnItemClickListener {
    private final SeleteFrabicActivity activity;

    PinleiItemClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.pinleiBeans.size(); i++) {
            activity.pinleiBeans.get(i).setChecked(i == position);
        }
        activity.pinleiShowText.setText(activity.pinleiBeans.get(position).getValue());
        activity.pinleiAdapter.notifyDataSetChanged();
    }
}
