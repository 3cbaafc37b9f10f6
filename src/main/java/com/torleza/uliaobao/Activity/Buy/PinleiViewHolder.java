package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * The name and the background of one pin cell (h_pinlei_gv_item).
 */
class PinleiViewHolder {
    final TextView textView;
    final View layout;

    PinleiViewHolder(SeleteFrabicActivity.pinLeiAdapter adapter, View view) {
        textView = (TextView) view.findViewById(R.id.pinlei_item_tv);
        layout = view.findViewById(R.id.pinlei_item_rl);
    }
}
