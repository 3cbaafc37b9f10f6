/*
 * Menu "首页" on the fabric detail screen: it opens the home page that matches the user's role and
 * then closes the menu.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;

/**
 * Menu "首页": back to the home page of the user's role.
 */
class PopupHomeClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    PopupHomeClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only a userId of exactly "1" opens the designer home. Any other value, null included,
        // opens the fabric dealer home.
        if ("1".equals(MyApplication.userId)) {
            intent = new Intent(activity, DesignerHomeActivity.class);
        } else {
            intent = new Intent(activity, FabricDealerHomeActivity.class);
        }
        // The flag is set twice: as an intent extra and in the static
        // MyApplication.fromMessageHome field.
        intent.putExtra("messageHome", true);
        MyApplication.fromMessageHome = true;
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
