/*
 * Shows a ship-goods form with the chosen express company and a text input, tied to a demand or
 * fabric id taken from the intent. initData prefers "iDemandID" over "iFabricID" and shows any
 * "postCompanyName". When the extras carry a company under "bean", it shows that company's name
 * instead and rereads the id from the bundle. initViews clears the static selectedCompanyName and
 * selectedMemo, and onResume shows selectedCompanyName whenever it is non-null, replacing the name
 * from the intent.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ExpressCompanyBean;
import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

public class DeliverGoodsActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private RelativeLayout confirmLayout;
    private RelativeLayout companyLayout;
    TextView companyNameView;
    EditText addressInput;
    String demandOrFabricId;
    @Override
    protected int getLayoutId() {
        return R.layout.z_user_fahuo_activity;
    }

    /**
     * Static, so a value can be set without a reference to this screen. initViews resets it to
     * null so that a value from an earlier visit is not shown.
     */
    public static String selectedCompanyName=null;
    public static String selectedMemo=null;
    ExpressCompanyBean expressCompany;

    private void bindClickListeners(){
        backLayout.setOnClickListener(new BackClickListener(this));
        companyLayout.setOnClickListener(new ExpressCompanyClickListener(this));
        confirmLayout.setOnClickListener(new SubmitClickListener(this));

    }

    @Override
    protected void initViews() {
        selectedCompanyName=null;
        selectedMemo=null;
        backLayout= (RelativeLayout) findViewById(R.id.user_fahuo_black);
        confirmLayout= (RelativeLayout) findViewById(R.id.user_fahuo_queren);
        companyLayout= (RelativeLayout) findViewById(R.id.user_fahuo_kuaidi);
        companyNameView= (TextView) findViewById(R.id.comgchose);
        addressInput= (EditText) findViewById(R.id.user_fahuo_input);
        bindClickListeners();

    }

    @Override
    protected void initData() {
        Intent intent0=getIntent();
        // The demand id wins when both ids are present. Otherwise the fabric id is used, which may
        // be null.
        if(intent0.getStringExtra("iDemandID")!=null){
            demandOrFabricId=intent0.getStringExtra("iDemandID");
        }else{
            demandOrFabricId=intent0.getStringExtra("iFabricID");
        }
        if(intent0.getStringExtra("postCompanyName")!=null){
            companyNameView.setText(intent0.getStringExtra("postCompanyName"));
        }
        Bundle bundle=intent0.getExtras();
        if(bundle!=null) {
            // A company under "bean" overrides any "postCompanyName" shown above, and the id read
            // from the bundle replaces the one read from the intent.
            if (bundle.getSerializable("bean") != null) {
                expressCompany = (ExpressCompanyBean) bundle.getSerializable("bean");
                companyNameView.setText(expressCompany.getCompanyName());
                if(bundle.getString("iDemandID")!=null){
                    demandOrFabricId=bundle.getString("iDemandID");
                }else {
                    demandOrFabricId=bundle.getString("iFabricID");
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if(selectedCompanyName!=null){
            companyNameView.setText(selectedCompanyName);
        }
    }
}
