/*
 * Holds the root layout and name text of a middle-column category cell, using the same cell ids as
 * the left and right columns.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Views of a middle-hand category cell (h_pinlei_gv_item).
 */
class SortMiddleViewHolder {
    final View itemLayout;
    final TextView nameText;

    SortMiddleViewHolder(SortAdapter adapter, View view) {
        itemLayout = view.findViewById(R.id.pinlei_item_rl);
        nameText = (TextView) view.findViewById(R.id.pinlei_item_tv);
    }
}
