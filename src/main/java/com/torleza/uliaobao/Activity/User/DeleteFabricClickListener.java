/*
 * Only asks MyFabricState to show its delete dialog; no request starts from this click.
 */
package com.torleza.uliaobao.Activity.User;

import android.view.View;

/**
 * 删除面料：先确认
 */
class DeleteFabricClickListener implements View.OnClickListener {
    private final MyFabricState activity;

    DeleteFabricClickListener(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
