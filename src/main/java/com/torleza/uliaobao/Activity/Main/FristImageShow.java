/*
 * Shows a full-screen, title-less guide image and marks it as seen. The caller passes a preference
 * key under the shopcart extra or the buy-fabric extra, which picks the background, and "1" is
 * stored under that key at once with a synchronous commit. The know button closes the screen.
 */
package com.torleza.uliaobao.Activity.Main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.R;

public class FristImageShow extends Activity{
	private String flagKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.frist_image_acticity);
		
		if (getIntent().getStringExtra("shopcart_first")!=null) {
			flagKey=getIntent().getStringExtra("shopcart_first");
			findViewById(R.id.rl_bg).setBackgroundResource(R.drawable.icon_shopcart_home_first);
			MyApplication.preferences.edit().putString(flagKey, "1").commit();
		} else if (getIntent().getStringExtra("buyfabric_isfirst")!=null) {
			flagKey=getIntent().getStringExtra("buyfabric_isfirst");
			findViewById(R.id.rl_bg).setBackgroundResource(R.drawable.icon_buyfabric_first);
			MyApplication.preferences.edit().putString(flagKey, "1").commit();
		}
		initCloseButton();
	
		
	}
	
	
	protected void initCloseButton() {
		    findViewById(R.id.iv_know).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});
	}
}
