/*
 * Shows the profile-saved screen with three exits: back closes it, one button opens the profile
 * screen, and the other opens a home screen chosen by user type.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;

/**
 * 个人资料保存成功
 */
public class userSaveFinish extends BaseActivity {
    private RelativeLayout backLayout, dataLayout, homeLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.z_user_savefinish_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.savefinish_back);
        dataLayout = (RelativeLayout) findViewById(R.id.savefinish_data);
        homeLayout = (RelativeLayout) findViewById(R.id.savefinish_home);
    }

    @Override
    protected void initData() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 查看个人资料
        dataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(userSaveFinish.this, userData.class));
                // Finishes after launching so this screen does not stay in the back stack.
                finish();
            }
        });
        // 返回首页
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userId "1" opens DesignerHomeActivity; every other value, null included, opens
                // FabricDealerHomeActivity.
                Intent intent = new Intent(userSaveFinish.this, "1".equals(MyApplication.userId)
                        ? DesignerHomeActivity.class : FabricDealerHomeActivity.class);
                intent.putExtra("flage", "sucre");
                startActivity(intent);
                // Same order as the profile button: start the home screen, then close this one.
                finish();
            }
        });
    }
}
