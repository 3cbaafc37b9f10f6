/*
 * Searches the demand list by the typed keyword, from a button tap or, through the shared static
 * method, from the keyboard action.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * 按关键字搜索求购
 */
class SelectMyLayoutClickListener implements View.OnClickListener {
    private final LookBuyActivity activity;

    SelectMyLayoutClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        search(activity);
    }

    /**
     * Order matters: keywords must be read before the field is cleared at the end, and pageNum is
     * reset to 1 so the reply replaces the list.
     */
    static void search(LookBuyActivity activity) {
        activity.keywords = activity.selectMyEdit.getText().toString();
        activity.selectMyPopup.dismiss();
        activity.pageNum = 1;
        activity.initData();
        activity.selectMyEdit.setText("");
    }
}
