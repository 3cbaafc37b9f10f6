/*
 * Runs when the price-unit popup closes. It restores full window opacity and then, if a unit index
 * is set, writes the unit and the unit-specific stair labels into the release form.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.widget.PopupWindow;

/**
 * Shows the chosen price unit and the stair labels in that unit (元/米 gives 10米以内, 10-100米, 100米以上).
 */
class DanweiDismissListener implements PopupWindow.OnDismissListener {
    private final RelaseFabricActivity2 activity;

    DanweiDismissListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
        // An index below 0 means no unit was picked. Opacity is restored first, so the screen is
        // undimmed even in that case.
        if (RelaseFabricActivity2.priceUnitIndex < 0) {
            return;
        }
        String unit = activity.danwei.get(RelaseFabricActivity2.priceUnitIndex);
        // If the unit has no '/', indexOf gives -1, the start becomes 0 and the whole unit string
        // is used as the measure.
        String measure = unit.substring(unit.indexOf('/') + 1);
        activity.priceUnitText.setText(unit);
        activity.stairPriceLabel1.setText("10" + measure + "以内");
        activity.stairPriceLabel2.setText("10-100" + measure);
        activity.stairPriceLabel3.setText("100" + measure + "以上");
        activity.priceUnitLabel1.setText(unit);
        activity.priceUnitLabel2.setText(unit);
        activity.priceUnitLabel3.setText(unit);
    }
}
