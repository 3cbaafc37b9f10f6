/*
 * Runs per tap on a logistics-method row, with one listener per position. The static index and the
 * adapter's current choice are both set before dismiss(), so the new choice is in place by the
 * time the dismiss listener runs.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;

import com.torleza.uliaobao.Activity.Supply.RelaseFabricActivity2;

/**
 * 物流方式: stores the chosen position in RelaseFabricActivity2.logisticsIndex; the pop-up's dismiss listener shows it.
 */
class WuliuItemClickListener implements View.OnClickListener {
    private final WuliuAdapter adapter;
    private final int position;

    WuliuItemClickListener(WuliuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        RelaseFabricActivity2.logisticsIndex = position;
        adapter.selTypes1 = adapter.getItem(position);
        adapter.notifyDataSetChanged();
        adapter.popwin.dismiss();
    }
}
