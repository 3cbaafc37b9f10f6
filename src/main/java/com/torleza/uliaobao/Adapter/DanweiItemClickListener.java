/*
 * Click handler for one row of a DanweiAdapter pop-up list. It records the row position in a
 * static field of RelaseFabricActivity2, marks that row's item as the adapter's selection, redraws
 * the list and closes the pop-up.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;

import com.torleza.uliaobao.Activity.Supply.RelaseFabricActivity2;

/**
 * 价格单位: stores the chosen position in RelaseFabricActivity2.priceUnitIndex; the pop-up's dismiss listener shows it.
 */
class DanweiItemClickListener implements View.OnClickListener {
    private final DanweiAdapter adapter;
    private final int position;

    DanweiItemClickListener(DanweiAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before dismiss, so the dismiss listener already sees the new index.
        RelaseFabricActivity2.priceUnitIndex = position;
        adapter.selTypes1 = adapter.getItem(position);
        adapter.notifyDataSetChanged();
        adapter.popwin.dismiss();
    }
}
