package com.torleza.uliaobao.Adapter;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Buy.SelectFrabicActivity2;

/**
 * A hot keyword (entry 1 of its row): searches fabrics with it.
 */
class StringOneBClickListener implements View.OnClickListener {
    private final SelectStringAdapter adapter;
    private final int position;

    StringOneBClickListener(SelectStringAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.showlist.get(position).size() <= 1) {
            return;
        }
        Intent intent = new Intent(adapter.context, SelectFrabicActivity2.class);
        intent.putExtra("key", adapter.showlist.get(position).get(1).getsCategoryName());
        intent.putExtra("selct", true);
        adapter.context.startActivity(intent);
    }
}
