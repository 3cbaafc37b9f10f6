/*
 * Click handler for a RelaseSelAdapter pop-up row. It stores that row's item as the selection,
 * redraws the list to show it, and closes the pop-up.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;

/**
 * 选中一项：记下并高亮，关闭弹出窗
 */
class RelaseSelClickListener implements View.OnClickListener {
    private final RelaseSelAdapter adapter;
    private final int position;

    RelaseSelClickListener(RelaseSelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up when clicked, so it reflects the adapter's data at that moment.
        adapter.selTypes1 = adapter.getItem(position);
        adapter.notifyDataSetChanged();
        adapter.popwin.dismiss();
    }
}
