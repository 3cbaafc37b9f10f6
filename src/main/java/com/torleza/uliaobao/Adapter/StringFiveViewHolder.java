/*
 * Keeps the single text view of a one-keyword row, looked up once so the row can be rebound
 * cheaply.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Texts of a single-keyword row (z_item_stringtext).
 */
class StringFiveViewHolder {
    final TextView text;

    StringFiveViewHolder(SelectStringAdapter adapter, View view) {
        text = (TextView) view.findViewById(R.id.string_item0);
    }
}
