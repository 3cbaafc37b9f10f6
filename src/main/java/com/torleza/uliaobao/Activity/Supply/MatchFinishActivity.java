/*
 * Confirmation screen shown after a fabric match is submitted: it sets its fixed texts, reveals
 * the link to the user's matches and wires three exits, back, my matches and home.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Activity.User.userMyMatching;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;

/**
 * 面料匹配提交成功
 */
public class MatchFinishActivity extends BaseActivity {
    /**
     * Set in initViews and used in initData, so initViews must run first or the listeners would be
     * attached to null.
     */
    private RelativeLayout blackLayout, matchingLayout, homeLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.z_match_finish_activity;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_Id)).setText("匹配面料");
        ((TextView) findViewById(R.id.mysupply_tv8)).setText("面料匹配已提交");
        ((TextView) findViewById(R.id.tvfb)).setText("查看我的撮单");
        ((TextView) findViewById(R.id.fanhui_id)).setText("返回首页");
        blackLayout = (RelativeLayout) findViewById(R.id.match_black);
        matchingLayout = (RelativeLayout) findViewById(R.id.z_myedit1_qiugou);
        homeLayout = (RelativeLayout) findViewById(R.id.z_myedit1_fanhui);
        // Made visible here so the my-matches entry can be tapped on this screen.
        matchingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        blackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        matchingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each forward exit also finishes this screen, so Back from the next screen does
                // not return to the confirmation.
                startActivity(new Intent(MatchFinishActivity.this, userMyMatching.class));
                finish();
            }
        });
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MatchFinishActivity.this, FabricDealerHomeActivity.class));
                finish();
            }
        });
    }
}
