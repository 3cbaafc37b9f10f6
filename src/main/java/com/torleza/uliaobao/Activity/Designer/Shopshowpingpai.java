/*
 * Shows a pull-to-refresh list of recommended shops, fetched ten per page from the shop-list
 * endpoint, and opens a shop's detail screen when a row is tapped. initViews binds the views and
 * an adapter over the shared shops list, registers the message receiver and wires the listeners,
 * and initData loads page one. Pull-down replaces shops with page one and resets page, while
 * pull-up appends the next page. Both recompute pageCount to decide whether pulling up stays
 * enabled. A broadcast receiver, registered in initViews and unregistered in onDestroy, toggles
 * the red message dot and MyApplication.flagN.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Adapter.ShopShowAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShopListJavaBean;
import com.torleza.uliaobao.Bean.ShowShopBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 品牌商店列表
 */
public class Shopshowpingpai extends BaseActivity {
	private RelativeLayout            backLayout;
	private PullToRefreshListView     pullListView;//显示的listview
	private ListView            listView;
	private ShopShowAdapter     adapter;
	/**
	 * Backing list handed to the adapter in initViews; every response handler clears or appends to
	 * this same instance and then calls dataChagne.
	 */
	private ArrayList<ShowShopBean> shops;
	private TextView shuju_miss;//数据为空时显示
	private ImageView message;//小红点
	/**
	 * Last page number requested. It starts at 1, is reset to 1 by a successful pull-down, and is
	 * incremented before each pull-up request, then decremented back if that request fails.
	 */
	protected int page = 1;
	/**
	 * Total pages, rounded up from the server count at ten per page; it stays 0 until a response
	 * with a count arrives and is compared against page to decide when pulling up is disabled.
	 */
	private int pageCount = 0;
	@Override
	protected int getLayoutId() {
		return R.layout.z_activity_shop_list;
	}

	@Override
	protected void initViews() {
		backLayout= (RelativeLayout) findViewById(R.id.pingpai_shop);//返回
		pullListView=(PullToRefreshListView) findViewById(R.id.rel_pinpai);//listview
		shuju_miss = (TextView) findViewById(R.id.shuju_miss);
		// The adapter and row clicks go on the inner ListView, not on the pull-to-refresh wrapper.
		listView=pullListView.getRefreshableView();
		shops = new ArrayList<ShowShopBean>();
		adapter = new ShopShowAdapter(this, shops);
		listView.setAdapter(adapter);

		message = (ImageView) findViewById(R.id.base_msg_red);
		// The receiver registered here is removed again in onDestroy.
		registerMessageReceiver();
		setListeners();

	}

	/**
	 * Requests page one of recommended shops. The raw body is first checked for code 0 with
	 * JSONObject before Gson mapping, and any exception is only printed.
	 */
	@Override
	protected void initData() {
		JavaHttpBean javaHttpBean = new JavaHttpBean();
		HashMap<String , Object> hashMap = new HashMap<>();
		hashMap.put("recommend", "1");
		hashMap.put("pageNum", "1");
		hashMap.put("size", "10");
		javaHttpBean.setUserId(CommonUtils.getAccountId());
		javaHttpBean.setUrl("https://api.fabric-market.example/v2/shop/getShopList");
		javaHttpBean.setRequetboby(hashMap);

		NetworkRequest networkRequest = new NetworkRequest(this);
		networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String s, int requestCode) {
				if(200 == requestCode)
				{
					if(s != null)
					{
						try {
							JSONObject jsonObject = new JSONObject(s);
							int code=jsonObject.getInt("code");
							if(code==0)
							{
								ShopListJavaBean shopListJavaBean = new Gson().fromJson(s, ShopListJavaBean.class);
								LinkedList<ShowShopBean> listData = shopListJavaBean.getData();
								String code1=shopListJavaBean.getCode()+"";
								int count = shopListJavaBean.getCount();
								if (count > 0)
								{
									shops.clear();
									shops.addAll(listData);
									adapter.dataChagne(shops);
									// Ceiling division: count 25 gives 25 % 10 = 5, so 2 + 1 = 3
									// pages, while count 20 gives exactly 2.
									pageCount = count % 10 > 0 ? (count / 10 + 1) : (count / 10);
									// More than one page enables pulling up to load more;
									// otherwise only pull-down refresh is offered.
									if(pageCount > 1)
									{
										pullListView.setMode(PullToRefreshBase.Mode.BOTH);
									}
									else
									{
										pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									}
								} else
								{
									// A count of 0 only shows the empty-data text and leaves shops
									// untouched.
									shuju_miss.setVisibility(View.VISIBLE);
								}
							}
							else
							{
								pullListView.onRefreshComplete();
							}
						}catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		});

	}

	//设置返回、刷新和点击事件
	public void setListeners() {
		backLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//下拉刷新、上拉加载事件监听
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新动作
				// The empty-data text is hidden up front and shown again below only if this
				// refresh also returns no shops.
				shuju_miss.setVisibility(View.GONE);
				JavaHttpBean javaHttpBean = new JavaHttpBean();
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("recommend", "1");
				hashMap.put("pageNum", "1");
				hashMap.put("size", "10");
				javaHttpBean.setUserId(CommonUtils.getAccountId());
				javaHttpBean.setUrl("https://api.fabric-market.example/v2/shop/getShopList");
				javaHttpBean.setRequetboby(hashMap);

				NetworkRequest networkRequest = new NetworkRequest(Shopshowpingpai.this);
				networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String t, int i) {
						try {
							if(i == 200){
								Log.e("登录面料平台信息",t);
								if(!t.isEmpty())
								{
									ShopListJavaBean shopListJavaBean = new Gson().fromJson(t, ShopListJavaBean.class);
									LinkedList<ShowShopBean> listData = shopListJavaBean.getData();
									int code = shopListJavaBean.getCode();
									int count = shopListJavaBean.getCount();
									if (code == 0) {
										// A successful refresh restarts paging, so the next
										// pull-up asks for page 2.
										page = 1;
										if (count > 0) {
											shops.clear();
											shops.addAll(listData);
											adapter.dataChagne(shops);
										} else {
											// Clearing and notifying removes stale rows when the
											// server now reports zero shops.
											shops.clear();
											adapter.dataChagne(shops);
											shuju_miss.setVisibility(View.VISIBLE);
										}

										// Same rounding as in initData; with count 0, pageCount
										// becomes 0 and only pull-down remains.
										pageCount = count % 10 > 0 ? (count / 10 + 1) : (count / 10);
										if(pageCount >1)
										{
											pullListView.setMode(PullToRefreshBase.Mode.BOTH);
										}
										else
										{
											pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										}
										pullListView.onRefreshComplete();
									}
									else
									{
										// Each non-throwing branch ends with onRefreshComplete so
										// the pull header leaves its refreshing state.
										pullListView.onRefreshComplete();
										ToastUtil.showToast(Shopshowpingpai.this,shopListJavaBean.getMessage());
									}
								}
								else
								{
									pullListView.onRefreshComplete();
								}

							}
							else
							{
								pullListView.onRefreshComplete();
							}
						}catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉加载动作
				JavaHttpBean javaHttpBean = new JavaHttpBean();
				HashMap<String, Object> hashMap = new HashMap<>();
				hashMap.put("recommend", "1");
				// Pre-increment: with page at 1 this sends pageNum 2 and leaves page at 2, so the
				// failure paths below subtract one to return to the last page actually loaded.
				hashMap.put("pageNum", "" + ++page);
				hashMap.put("size", "10");
				javaHttpBean.setUserId(CommonUtils.getAccountId());
				javaHttpBean.setUrl("https://api.fabric-market.example/v2/shop/getShopList");
				javaHttpBean.setRequetboby(hashMap);

				NetworkRequest networkRequest = new NetworkRequest(Shopshowpingpai.this);
				networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String t, int i) {
						try {
							if(i == 200){
								Log.e("登录面料平台信息",t);
								if(!t.isEmpty())
								{
									ShopListJavaBean shopListJavaBean = new Gson().fromJson(t, ShopListJavaBean.class);
									LinkedList<ShowShopBean> listData = shopListJavaBean.getData();
									int code = shopListJavaBean.getCode();
									int count = shopListJavaBean.getCount();
									if (code == 0) {
										if (count>0){
											// Appends rather than replaces, since earlier pages
											// are already in shops.
											shops.addAll(listData);
											adapter.dataChagne(shops);
											pageCount = count % 10 > 0 ? (count / 10 + 1) : (count / 10);
										} else {
											shuju_miss.setVisibility(View.VISIBLE);
										}
									}
									else
									{
										ToastUtil.showToast(Shopshowpingpai.this,shopListJavaBean.getMessage());
										// A non-zero code rolls page back so a retry requests the
										// same page number.
										page --;
									}

									// With pageCount 3, loading page 2 keeps BOTH, while loading
									// page 3 switches to pull-down only and shows the
									// list-finished toast.
									if (page >= pageCount) {
										pullListView.onRefreshComplete();
										pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										ToastUtil.showToast(Shopshowpingpai.this, "列表加载完了");
									}else {
										pullListView.setMode(PullToRefreshBase.Mode.BOTH);
									}
									pullListView.onRefreshComplete();
								}
								else
								{
									page --;
									pullListView.onRefreshComplete();
								}

							}
							else
							{
								page --;
								pullListView.onRefreshComplete();
							}
						}catch (Exception e)
						{
							// An exception, for example from parsing, is handled like a network
							// failure: page rolls back and the pull indicator is released.
							e.printStackTrace();
							page --;
							pullListView.onRefreshComplete();
						}
					}
				});
			}
		});

		//item点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions are offset by one from shops indices, so position 1 opens shops[0];
				// the check keeps position - 1 from running past the end of shops.
				if(position <=shops.size())
				{
					// Logs a recommend_shop_visit analytics event with the user type and shop id
					// before launching the detail screen.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("user_type", "stylist");
					map.put("shop_id", shops.get(position - 1).getiShopId());
					AnalyticsHelper.onEvent(getApplicationContext(), "recommend_shop_visit", map);

					// ShowShopDetailActivity receives the shop id under the pingpaiId extra.
					Intent intent = new Intent(Shopshowpingpai.this,ShowShopDetailActivity.class);
					intent.putExtra("pingpaiId",shops.get(position-1).getiShopId());
					startActivity(intent);
				}
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs getMesage with the rl_message view each time the activity resumes, not only on
		// creation.
		getMesage(findViewById(R.id.rl_message));
	}

	/**
	 * Listens only for the IM_message action, which onReceive checks again before acting.
	 */
	public void registerMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("IM_message");
		registerReceiver(imReceiver, filter);
	}

	/**
	 * Field initializers run before initViews, so imReceiver already exists when registerMessageReceiver
	 * registers it.
	 */
	private BroadcastReceiver imReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent intent) {
			if ("IM_message".equals(intent.getAction())) {

				// A missing result extra defaults to false, which hides the red dot.
				boolean success = intent.getBooleanExtra("result", false);
				if (success) {
					// flagN is a static on the application class, so the latest result is kept in
					// application-wide state as well as in the dot's visibility.
					com.torleza.uliaobao.Application.MyApplication.flagN = true;
					message.setVisibility(View.VISIBLE);
				} else {
					com.torleza.uliaobao.Application.MyApplication.flagN = false;
					message.setVisibility(View.GONE);
				}

			}
		}
	};


	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration made in initViews.
		unregisterReceiver(imReceiver);
		super.onDestroy();
	}
}
