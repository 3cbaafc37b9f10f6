/*
 * Keeps the purpose grid of the filter pop-up in step: cell 0 ("全部") and the other cells exclude
 * each other. After each click it counts the other checked cells, shows the count in the label and
 * redraws the grid.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A purpose cell: the first cell ("全部") clears the others, any other cell toggles itself and
 * clears "全部".
 */
class PopGridItemClickListener implements AdapterView.OnItemClickListener {
    private final SeleteFrabicActivity activity;

    PopGridItemClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing cell 0 clears every other cell and checks cell 0.
        if (position == 0) {
            for (int i = 1; i < activity.selectedBeans.size(); i++) {
                activity.selectedBeans.get(i).setChecked(false);
            }
            activity.selectedBeans.get(0).setChecked(true);
        } else {
            // Any other cell flips its own state and always unchecks cell 0.
            activity.selectedBeans.get(position).setChecked(!activity.selectedBeans.get(position).isChecked());
            activity.selectedBeans.get(0).setChecked(false);
        }
        // Cell 0 is not counted. For example, with cells 2 and 4 checked the label reads "已选择 2
        // 项". With a count of 0 it reads "全部", whether or not cell 0 is checked.
        int count = 0;
        for (int i = 1; i < activity.selectedBeans.size(); i++) {
            if (activity.selectedBeans.get(i).isChecked()) {
                count++;
            }
        }
        activity.styleShowText.setText(count > 0 ? "已选择 " + count + " 项" : "全部");
        activity.popFabricAdapter.notifyDataSetChanged();
    }
}
