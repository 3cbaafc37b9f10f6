/*
 * Opens the edit screen with the current fabric's id under "spu_id"; fabricBean is read at click
 * time, so it must be set before this button can be tapped.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Fabricdealer.EditFabricActivity;

/**
 * 编辑面料
 */
class EditFabricListener implements View.OnClickListener {
    private final MyFabricState activity;

    EditFabricListener(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditFabricActivity.class);
        intent.putExtra("spu_id", activity.fabricBean.getiFabricID());
        activity.startActivity(intent);
    }
}
