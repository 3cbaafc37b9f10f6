/*
 * Searches by keyword alone from the filter screen's pop-up. It hides the keyboard, closes the
 * pop-up and starts SelectFrabicActivity2 with "key" and the flag "selct".
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.content.Intent;

/**
 * "搜索" in the search pop-up: searches fabrics with the typed keyword.
 */
class SelectClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    SelectClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read before the pop-up closes. An empty field is still sent as an empty string.
        String keyword = activity.popSearchEdit.getText().toString().trim();
        activity.inputMethodManager.hideSoftInputFromWindow(activity.popSearchEdit.getWindowToken(), 0);
        activity.popupWindow.dismiss();
        Intent intent = new Intent(activity, SelectFrabicActivity2.class);
        intent.putExtra("key", keyword);
        intent.putExtra("selct", true);
        activity.startActivity(intent);
    }
}
