package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.content.Intent;

/**
 * "买布": publishes a purchase demand when the fabric is not found.
 */
class MyBuyClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    MyBuyClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RelaseBuyActivity.class));
    }
}
