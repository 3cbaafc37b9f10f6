/*
 * Static screen shown when there is no fabric. The back bar closes it, and initData fills the
 * message area through the base class's getMesage.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.view.View;
import android.widget.RelativeLayout;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;

public class NoFabricActivity extends BaseActivity {
	private RelativeLayout blackLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.no_fabric;
	}

	@Override
	protected void initViews() {
		blackLayout = (RelativeLayout) findViewById(R.id.fabric_relt_black);
		// Wired here, once the back bar has been looked up.
		setBackListener();
	}

	/**返回**/
	private void setBackListener() {
		blackLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { finish(); }
		});
	}

	@Override
	protected void initData() {
		getMesage(findViewById(R.id.rl_message));
	}
}
