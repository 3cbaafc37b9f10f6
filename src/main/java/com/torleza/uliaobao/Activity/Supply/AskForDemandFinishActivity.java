/*
 * Shows the confirmation screen after a sample request has been submitted. initViews reads the
 * fabric id from the intent and sets the title, message and two button labels in code. It also
 * makes the back-to-fabric layout visible. setListeners then attaches three listeners, each
 * holding this activity, for the back, home and dark-area layouts. Umeng session tracking is
 * paired across onPause and onResume.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

public class AskForDemandFinishActivity extends BaseActivity {
    private TextView titleText;
    private TextView messageText;
    private RelativeLayout backLayout;
    private RelativeLayout homeLayout;
    private RelativeLayout blackLayout;
    private TextView returnText;
    private TextView homeText;
    String fabricId;

    @Override
    protected int getLayoutId() {
        return R.layout.z_match_finish_activity;
    }

    @Override
    protected void initViews() {
        // This is null if the "fabricID" extra is absent. It is kept as a package-visible field so
        // the listeners in this package can reach it.
        fabricId = getIntent().getStringExtra("fabricID");
        titleText = (TextView) findViewById(R.id.title_Id);
        messageText = (TextView) findViewById(R.id.mysupply_tv8);
        messageText.setText("调样申请已提交");
        titleText.setText("调样申请");
        backLayout = (RelativeLayout) findViewById(R.id.z_myedit1_qiugou);
        // This is set explicitly, so the back-to-fabric action shows whatever visibility the
        // layout file declares.
        backLayout.setVisibility(View.VISIBLE);
        returnText = (TextView) findViewById(R.id.tvfb);
        returnText.setText("返回调样面料");
        homeText = (TextView) findViewById(R.id.fanhui_id);
        homeText.setText("返回首页");
        homeLayout = (RelativeLayout) findViewById(R.id.z_myedit1_fanhui);
        blackLayout = (RelativeLayout) findViewById(R.id.match_black);
        setListeners();
    }

    private void setListeners() {
        // Each listener receives this activity rather than capturing it as an inner class would.
        backLayout.setOnClickListener(new AskForDemandFinishBackListener(this));
        homeLayout.setOnClickListener(new AskForDemandFinishHomeListener(this));
        blackLayout.setOnClickListener(new AskForDemandFinishBlackListener(this));
    }

    @Override
    protected void initData() {

    }

    /**
     * The pause call matches the resume call below for Umeng session timing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
