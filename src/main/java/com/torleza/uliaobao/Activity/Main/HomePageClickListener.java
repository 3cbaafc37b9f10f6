/*
 * Home entry of the floating menu. It opens the home screen for the current identity (designer for
 * userId "1", fabric dealer otherwise) and closes the menu.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;

/**
 * 悬浮窗“首页”：进入当前身份的首页
 */
class HomePageClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    HomePageClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Class<?> home = "1".equals(MyApplication.userId) ? DesignerHomeActivity.class : FabricDealerHomeActivity.class;
        Intent intent = new Intent(activity, home);
        // The launch is flagged twice before the start: as the messageHome intent extra and in the
        // shared MyApplication.fromMessageHome field.
        intent.putExtra("messageHome", true);
        MyApplication.fromMessageHome = true;
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
