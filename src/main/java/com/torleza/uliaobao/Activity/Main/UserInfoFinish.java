/*
 * Shows a prompt screen with two tappable areas: blackLayout closes it, while perfectInfoLayout
 * opens the userData activity and closes this one, so going back from userData does not return
 * here. Listeners are attached in initViews because they need only the views found there, which
 * leaves initData empty.
 */
package com.torleza.uliaobao.Activity.Main;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Activity.User.userData;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;

public class UserInfoFinish extends BaseActivity {

    private RelativeLayout perfectInfoLayout;
    private RelativeLayout blackLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.z_user_tishi_activity;
    }

    @Override
    protected void initViews() {
        blackLayout = (RelativeLayout)findViewById(R.id.user_tishi_black);
        perfectInfoLayout = (RelativeLayout)findViewById(R.id.z_tishi_wanshan);
        setListeners();
    }

    @Override
    protected void initData() {

    }

    private void setListeners(){
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        perfectInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserInfoFinish.this,userData.class));
                // Finishing right after the start removes this prompt from the back stack.
                finish();
            }
        });
    }
    @Override
    protected void onResume() {
        // On every resume, getMesage is handed the user_info_message view before super.onResume
        // runs.
        getMesage(findViewById(R.id.user_info_message));
        super.onResume();
    }
}
