/*
 * Switches the edit screen to its second page through the shared selectTab, so both tabs are
 * styled the same way.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * 面料说明 tab (page 1)
 */
class EditFabricExplainListener implements View.OnClickListener {
    private final EditFabricActivity activity;

    EditFabricExplainListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditFabricDetailListener.selectTab(activity, 1);
    }
}
