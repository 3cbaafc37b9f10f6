/*
 * Full-screen, two-step guide for the shopping cart. When the caller passes a preference key in
 * "shopcart_first", onCreate stores "1" under it straight away. The first button swaps the
 * background to the second image. The second button closes the screen, and each button acts only
 * in its own step.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.R;

public class ShoppingCartFirstImageActivity extends Activity {
    private RelativeLayout bgLayout;
    /**
     * Current guide step, "1" then "2". A tap on the button for the other step is ignored.
     */
    private String step = "1";

    private String shopcartFirstKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_shopcart_first_image_activity);
        bgLayout = (RelativeLayout) findViewById(R.id.rl_bg);
        if(getIntent().getStringExtra("shopcart_first") != null){
            shopcartFirstKey = getIntent().getStringExtra("shopcart_first");
            // commit writes the flag synchronously, before the listeners are wired.
            MyApplication.preferences.edit().putString(shopcartFirstKey, "1").commit();
        }

        initListeners();
    }

    protected void initListeners() {
        findViewById(R.id.iv_know1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(step)) {
                    bgLayout.setBackgroundResource(R.drawable.icon_shopcart_list_2);
                    step = "2";
                }
            }
        });
        findViewById(R.id.iv_know2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("2".equals(step)) {
                    finish();
                }
            }
        });
    }
}
