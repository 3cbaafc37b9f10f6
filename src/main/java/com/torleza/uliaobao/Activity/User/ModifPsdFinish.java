/*
 * Confirms a successful password change and lets the user leave. The finish button opens
 * DesignerHomeActivity when MyApplication.userId is "1" and FabricDealerHomeActivity otherwise,
 * passing a "flage" extra of "sucre", then closes this screen. The back button only closes it.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.FabricDealerHomeActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;

public class ModifPsdFinish extends BaseActivity {
    private RelativeLayout backLayout;
    private RelativeLayout finishLayout;
    private TextView successText;

    @Override
    protected int getLayoutId() {
        return R.layout.z_xiugaimima_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.xiugaimima_fanhui);
        finishLayout = (RelativeLayout) findViewById(R.id.xiugai_fanghui);
        successText = (TextView) findViewById(R.id.xiugai_tv);
        // initViews calls initData itself, after successText is found; calling it before the
        // lookups would dereference a null field.
        initData();
        setListeners();
    }

    @Override
    protected void initData() {
        successText.setText("恭喜您！密码修改成功！");
    }

    private void setListeners() {
        finishLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only "1" selects the designer home; every other value, including "2", goes to
                // the fabric dealer home. userId must be non-null or equals throws.
                if (MyApplication.userId.equals("1")) {
                    intent = new Intent(getApplicationContext(), DesignerHomeActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), FabricDealerHomeActivity.class);
                }
                intent.putExtra("flage", "sucre");
                startActivity(intent);
                // Finishing here removes this screen, so leaving the opened home screen does not
                // come back to it.
                finish();
            }
        });
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
