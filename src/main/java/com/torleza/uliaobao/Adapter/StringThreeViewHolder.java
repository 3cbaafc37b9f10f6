/*
 * Keeps the two keyword text views of this layout; apart from its layout and ids it matches the
 * other two-keyword holders.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Texts of a two-keyword row (z_item_stringtext_there).
 */
class StringThreeViewHolder {
    final TextView firstText;
    final TextView secondText;

    StringThreeViewHolder(SelectStringAdapter adapter, View view) {
        firstText = (TextView) view.findViewById(R.id.stringtext_item6);
        secondText = (TextView) view.findViewById(R.id.stringtext_item7);
    }
}
