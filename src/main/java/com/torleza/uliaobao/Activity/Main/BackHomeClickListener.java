/*
 * Returns to the home screen for the current identity and closes the snapshot page. A userId of
 * "1" picks the designer home; any other value, null included, picks the fabric dealer home.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;

/**
 * 返回当前身份的首页
 */
class BackHomeClickListener implements View.OnClickListener {
    private final FabricDetailSnapshoot activity;

    BackHomeClickListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Class<?> home = "1".equals(MyApplication.userId) ? DesignerHomeActivity.class : FabricDealerHomeActivity.class;
        activity.startActivity(new Intent(activity, home));
        activity.finish();
    }
}
