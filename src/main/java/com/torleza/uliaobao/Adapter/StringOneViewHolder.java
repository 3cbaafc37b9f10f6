/*
 * Keeps the three keyword text views of this row layout, found once per inflated row for later
 * rebinding; no other holder here has three keyword texts.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * Texts of a three-keyword row (z_item_stringtext_one).
 */
class StringOneViewHolder {
    final TextView firstText;
    final TextView secondText;
    final TextView thirdText;

    StringOneViewHolder(SelectStringAdapter adapter, View view) {
        firstText = (TextView) view.findViewById(R.id.stringtext_item1);
        secondText = (TextView) view.findViewById(R.id.stringtext_item2);
        thirdText = (TextView) view.findViewById(R.id.stringtext_item3);
    }
}
