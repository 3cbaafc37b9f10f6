/*
 * Shows a courier company name and a tracking number passed in as the "company" and "number"
 * string extras, with a back button and analytics pause and resume calls.
 */
package com.torleza.uliaobao.Activity.User;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.R;
import com.umeng.analytics.MobclickAgent;

public class LookForExpressActivity extends Activity {
    private RelativeLayout backLayout;
    private TextView companyText;
    private TextView noNameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.t_look_express);

        companyText = (TextView) findViewById(R.id.companyName);
        backLayout = (RelativeLayout) findViewById(R.id.back_Rl);
        noNameText = (TextView) findViewById(R.id.noName);

        Intent intent = getIntent();
        // A missing extra gives a null string, which the text view shows as empty text.
        companyText.setText(intent.getStringExtra("company"));
        noNameText.setText(intent.getStringExtra("number"));
        backLayout.setOnClickListener(new BackClickListener(this));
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
    }

}
