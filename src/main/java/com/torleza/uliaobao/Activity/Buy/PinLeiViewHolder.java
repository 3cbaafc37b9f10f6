package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * The name and the background of one pin cell (h_pinlei_gv_item).
 */
class PinLeiViewHolder {
    final TextView label;
    final View background;

    PinLeiViewHolder(pinLeiAdapter adapter, View view) {
        label = (TextView) view.findViewById(R.id.pinlei_item_tv);
        background = view.findViewById(R.id.pinlei_item_rl);
    }
}
