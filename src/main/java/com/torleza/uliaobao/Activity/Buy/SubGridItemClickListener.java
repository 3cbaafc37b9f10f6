/*
 * Keeps the purpose grid of the results screen's filter pop-up in step: cell 0 ("全部") and the
 * other cells exclude each other. After each click it counts the other checked cells, shows the
 * count and passes the list to the adapter.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A purpose cell in the filter pop-up: the first cell ("全部") clears the others, any other cell
 * toggles itself and clears "全部".
 */
class SubGridItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectFrabicActivity2 activity;

    SubGridItemClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Choosing cell 0 unchecks every other cell and checks cell 0. Any other cell flips itself
        // and unchecks cell 0.
        if (position == 0) {
            for (int i = 1; i < activity.checkedClassList.size(); i++) {
                activity.checkedClassList.get(i).setChecked(false);
            }
            activity.checkedClassList.get(0).setChecked(true);
        } else {
            activity.checkedClassList.get(position).setChecked(!activity.checkedClassList.get(position).isChecked());
            activity.checkedClassList.get(0).setChecked(false);
        }
        // Cell 0 is left out of the count. For example, three other cells checked show "已选择 3 项",
        // and none shows "全部".
        int count = 0;
        for (int i = 1; i < activity.checkedClassList.size(); i++) {
            if (activity.checkedClassList.get(i).isChecked()) {
                count++;
            }
        }
        activity.styleText.setText(count > 0 ? "已选择 " + count + " 项" : "全部");
        // The adapter is handed the whole list through dateChanged rather than
        // notifyDataSetChanged.
        activity.selectAdapter.dateChanged(activity.checkedClassList);
    }
}
