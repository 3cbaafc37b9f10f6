/*
 * Shows the wallet screen reached after a top-up, fetching the account balance from the server
 * once the views are bound and writing it into the memo text. A broadcast receiver for the
 * "IM_message" action is registered at the same time and unregistered in onDestroy; it toggles an
 * unread-message red dot and the shared static MyApplication.flagN. The back and go-home controls
 * both just finish the activity, and each resume hands the message view to the base class's
 * getMesage.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

public class WalletTopUpFinishActivity extends BaseActivity {
	private RelativeLayout walletBarLayout;
	/**
	 * Called once, from initViews; onDestroy assumes this registration happened, since Android's
	 * unregisterReceiver throws for a receiver that was never registered.
	 */
	public void registerMessageReceiver() {
		IntentFilter myintentfilter2 = new IntentFilter();
		myintentfilter2.addAction("IM_message");
		registerReceiver(messageReceiver, myintentfilter2);
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}
	// 消息红点
	private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("IM_message".equals(action)) {
				boolean unreadMsgCount = intent.getBooleanExtra("result", false);
				if (unreadMsgCount == true) {
					MyApplication.flagN = true;
					redDotView.setVisibility(View.VISIBLE);
				} else {
					MyApplication.flagN = false;
					redDotView.setVisibility(View.GONE);
				}
			}
		}
	};
	@Override
	protected int getLayoutId() {
		return R.layout.w_wallet_upfinish;
	}
	private RelativeLayout backLayout;
	private TextView goHomeView;
	private TextView memoView;
	private ImageView redDotView;
	@Override
	protected void initViews() {
		walletBarLayout =(RelativeLayout) findViewById(R.id.tiao_mywallet_finish);
		backLayout = (RelativeLayout) findViewById(R.id.rl_back_finish);
		goHomeView = (TextView) findViewById(R.id.tv_gohome_wallet_finish);
		memoView = (TextView) findViewById(R.id.tv_memo2);
		redDotView = (ImageView)findViewById(R.id.base_msg_red);
		// Registration comes after redDotView is looked up, so a broadcast arriving right away
		// never finds the view null.
		registerMessageReceiver();
		loadBalance();
	}

	@Override
	protected void initData() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		goHomeView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		View supportButton = findViewById(R.id.walletfinish_message);
		getMesage(supportButton);
	}
	/**
	 * 账户余额码
	 */
	public void loadBalance() {
		JavaHttpBean javaHttpBean = new JavaHttpBean();
		String userId = CommonUtils.getAccountId();;
		javaHttpBean.setUserId(userId);
		javaHttpBean.setUrl("https://api.shop.example/v2/wallet/getInfo");
		new NetworkRequest(this).get(javaHttpBean, new NetworkRequest.ResponseCallback() {

			@Override
			public void isSuccess(String obj, int currentRequest_id) {
				try {
					if (200 == currentRequest_id && null != obj) {
						JSONObject json = new JSONObject(obj);
						int code = json.getInt("code");
						if (code == 0) {
							JSONObject jsonData = json.getJSONObject("data");
							String balance = jsonData.getString("balance");
							memoView.setText("账户余额:"+balance);
						}else {
							ToastUtil.showToast(getContext(), getContext().getString(R.string.exception_name));
						}
					}else {
						ToastUtil.showToast(getContext(), getContext().getString(R.string.exception_name));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


	}

}
