/*
 * Click handler for one row of a JageAdapter pop-up list. It records the row position in a static
 * field of RelaseFabricActivity2, marks that row's item as the adapter's selection, redraws the
 * list and closes the pop-up.
 */
package com.torleza.uliaobao.Adapter;

import android.view.View;

import com.torleza.uliaobao.Activity.Supply.RelaseFabricActivity2;

/**
 * 价格方式: stores the chosen position in RelaseFabricActivity2.priceType; the pop-up's dismiss listener shows it.
 */
class JageItemClickListener implements View.OnClickListener {
    private final JageAdapter adapter;
    private final int position;

    JageItemClickListener(JageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Set before dismiss, so the dismiss listener already sees the new value.
        RelaseFabricActivity2.priceType = position;
        adapter.selTypes1 = adapter.getItem(position);
        adapter.notifyDataSetChanged();
        adapter.popwin.dismiss();
    }
}
