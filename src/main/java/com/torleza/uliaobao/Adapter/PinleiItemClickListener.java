/*
 * Click handler for a PinleiAdapter pop-up row. It stores the clicked row's text as the selection,
 * redraws the list so the choice is highlighted, and closes the pop-up.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 选中品类：记下并高亮所点的一项，关闭弹出窗
 */
class PinleiItemClickListener implements View.OnClickListener {
    private final PinleiAdapter adapter;

    PinleiItemClickListener(PinleiAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The selection is taken from the clicked row's tv text instead of a position, so the
        // listener needs no index.
        adapter.selTypes1 = ((TextView) v.findViewById(R.id.tv)).getText().toString();
        adapter.notifyDataSetChanged();
        adapter.popwin.dismiss();
    }
}
