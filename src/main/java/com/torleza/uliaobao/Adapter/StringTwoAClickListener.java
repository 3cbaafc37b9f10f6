package com.torleza.uliaobao.Adapter;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Buy.SelectFrabicActivity2;

/**
 * A hot keyword (entry 0 of its row): searches fabrics with it.
 */
class StringTwoAClickListener implements View.OnClickListener {
    private final SelectStringAdapter adapter;
    private final int position;

    StringTwoAClickListener(SelectStringAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.showlist.get(position).size() <= 0) {
            return;
        }
        Intent intent = new Intent(adapter.context, SelectFrabicActivity2.class);
        intent.putExtra("key", adapter.showlist.get(position).get(0).getsCategoryName());
        intent.putExtra("selct", true);
        adapter.context.startActivity(intent);
    }
}
