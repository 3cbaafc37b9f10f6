/*
 * Click handler for one slot of a SelectStringAdapter row. position picks the row in the adapter's
 * showlist, and entry picks the keyword within that row. A tap opens SelectFrabicActivity2 from
 * the adapter's context, with that keyword's category name under "key".
 */
package com.torleza.uliaobao.Adapter;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Buy.SelectFrabicActivity2;

/**
 * A hot keyword (the given entry of its row): searches fabrics with it.
 */
class HotKeywordClickListener implements View.OnClickListener {
    private final SelectStringAdapter adapter;
    private final int position;
    private final int entry;

    HotKeywordClickListener(SelectStringAdapter adapter, int position, int entry) {
        this.adapter = adapter;
        this.position = position;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // Rows can hold fewer keywords than slots, so a tap on an empty slot does nothing; for
        // example, entry 2 of a two-item row returns here.
        if (adapter.showlist.get(position).size() <= entry) {
            return;
        }
        Intent intent = new Intent(adapter.context, SelectFrabicActivity2.class);
        intent.putExtra("key", adapter.showlist.get(position).get(entry).getsCategoryName());
        intent.putExtra("selct", true);
        adapter.context.startActivity(intent);
    }
}
