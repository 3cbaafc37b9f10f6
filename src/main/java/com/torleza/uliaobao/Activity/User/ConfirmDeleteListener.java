/*
 * Positive button of the delete confirmation: closes the dialog before calling deleteFabric on the
 * screen.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.DialogInterface;

/**
 * 确认删除面料
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final MyFabricState activity;

    ConfirmDeleteListener(MyFabricState activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteFabric();
    }
}
