/*
 * Lists the user's posted buy requests from a remote paged endpoint, ten per page, with subclasses
 * choosing which status filter is sent. Setup runs initViews, loadData, receiver registration and
 * listeners, in that order. Pull-down calls refreshData for page 1 and pull-up calls loadMore for
 * the next page. Both fill findList, the list the adapter shows, and update pageNum (last page
 * loaded) and currentPage (total pages). Each successful load shows missLayout, and a Timer task
 * hides it three seconds later through the handler. Broadcasts from other screens trigger a
 * reload, optionally with search keywords.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bitmaploader.core.ImageLoader;
import com.bitmaploader.core.scroll.ScrollPauseListener;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.User.myBuyState;
import com.torleza.uliaobao.Adapter.UserMyBuyAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MyBuyingJavaBean;
import com.torleza.uliaobao.Bean.MyFindBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public abstract class MyBuyBaseFragment extends Fragment {
	private TextView countText;
	private ImageView emptyImage;
	private RelativeLayout missLayout;
	private PullToRefreshListView pullListView;
	private ListView listView;
	private UserMyBuyAdapter adapter;
	private String keywords;
	private View rootView;
	private String status = "0";// 状态
	/**
	 * Created in initHandler during onActivityCreated, so its messages are handled on the main
	 * thread. This lets timer tasks change views safely.
	 */
	private Handler handler;
	/**
	 * The same list object is given to the adapter. Refreshes clear and refill it, and loadMore
	 * appends to it.
	 */
	LinkedList<MyFindBean> findList = new LinkedList<MyFindBean>();
	/**
	 * One timer serves the whole fragment, and each successful load schedules a new hide task on
	 * it. It is cancelled in onDestroy and cannot be used after that.
	 */
	Timer timer = new Timer();
	TimerTask hideTask;
	private ImageLoader imageLoader;
	/**
	 * currentPage holds the total page count derived from the server's count, not the page being
	 * viewed. pageNum is the last page loaded and starts at 1.
	 */
	private int currentPage = 0, pageNum = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = getActivity().getLayoutInflater().inflate(R.layout.buy_viewpager_fragment, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must come first because the load callbacks touch the views, the adapter and
		// the handler it creates.
		initViews();
		loadData();
		registerReceiver2();
		setListeners();
	}

	private void initViews() {
		imageLoader = new ImageLoader(getActivity().getApplicationContext());
		missLayout = (RelativeLayout) rootView
				.findViewById(R.id.usermybuy_miss);
		pullListView = (PullToRefreshListView) rootView
				.findViewById(R.id.user_mybuy);
		emptyImage = (ImageView) rootView.findViewById(R.id.mybuy_tv);
		countText = (TextView) rootView.findViewById(R.id.user_myqiugou_tvshu);

		listView = pullListView.getRefreshableView();
		// BOTH enables pull-down and pull-up. Proxy (false, true) sets the footer labels and proxy
		// (true, false) sets the header labels.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开加载更多...");
		pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在加载...");
		pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"放开后刷新...");
		adapter = new UserMyBuyAdapter(getActivity(), listView, findList, imageLoader);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollPauseListener(imageLoader, false, true));
		initHandler();
	}

	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 0 hides the missLayout banner that a successful load made visible.
				switch (msg.what) {
				case 0:
					missLayout.setVisibility(View.GONE);
					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}

		};
	}

	/**
	 * If hasProcessStatus() is true, only ProcessStatus is sent; otherwise ConfirmStatus is sent
	 * if hasConfirmStatus() is true; otherwise neither is sent.
	 */
	protected abstract boolean hasProcessStatus();
	protected abstract boolean hasConfirmStatus();
	protected abstract String getProcessStatus();
	protected abstract String getConfirmStatus();

	/**
	 * 加载数据
	 */
	private void loadData() {
		// Loads page 1 and replaces the list. keywords is null until a search broadcast or a
		// pull-down sets it, and it is sent as is.
		emptyImage.setVisibility(View.GONE);
		String accountId = MyApplication.preferences.getString("iAccountID",
				null);
		JavaHttpBean bean = new JavaHttpBean();
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("iUid", accountId);
		maps.put("pageNum", 1);
		maps.put("pageSize", 10);
		maps.put("keywords", keywords);
		ToastUtil.log("1111111111", getProcessStatus() + "========" + getConfirmStatus());
		if (hasProcessStatus()) {
			maps.put("ProcessStatus", getProcessStatus());
		} else if (hasConfirmStatus()) {
			maps.put("ConfirmStatus", getConfirmStatus());
		}

		bean.setUserId(CommonUtils.getAccountId());
		bean.setUrl("http://api.fabric-market.example/v2/fabric/getMyFindList");
		bean.setRequetboby(maps);
		new NetworkRequest(getActivity()).postMap(bean,
				new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String result, int code) {
						String json = result;
						try {
							if (code == 200) {
								ToastUtil.log("isSuccess22222", code + "ppp");
								// 200代表请求成功
								if (!json.isEmpty()) {
									Gson gson = new Gson();
									MyBuyingJavaBean beanlist = gson.fromJson(
											json, MyBuyingJavaBean.class);
									String testCount = beanlist.getCount() + "";
									String testCode = beanlist.getCode() + "";
									String testMessage = beanlist.getMessage();
									LinkedList<MyFindBean> mList = beanlist
											.getData();
									// A response code of "0" is treated as success; any other code
									// only shows the server message.
									if ("0".equals(testCode)) {
										ToastUtil.log("beanlist", ""
												+ mList.size() + "---" + mList);
										
										countText.setText("您共发布了"
												+ testCount + "个求购");
										// The task runs on the timer's background thread, so it
										// posts message 0 to the handler instead of touching
										// missLayout directly.
										hideTask = new TimerTask() {
											public void run() {
												Message message = new Message();
												message.what = 0;
												handler.sendMessage(message);
											}
										};
										timer.schedule(hideTask, 3000);
										missLayout.setVisibility(View.VISIBLE);
										if (mList.size() > 0) {
											emptyImage.setVisibility(View.GONE);
											// 算出总页数
											currentPage = Integer
													.parseInt(testCount) % 10 > 0 ? Integer
													.parseInt(testCount) / 10 + 1
													: Integer.parseInt(testCount) / 10;
										} else {
											emptyImage
													.setVisibility(View.VISIBLE);
											pullListView
													.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
											currentPage = 0;
										}
										ToastUtil.log("滑到了currentPage",
												(currentPage + ":" + pageNum));
										findList.clear();
										findList.addAll(mList);
										adapter.setDataChange(findList);
										// pageNum returns to 1 and the mode to BOTH. Then, when
										// there is at most one page, pull-up is switched off.
										// Example: count 7 gives 1 page, so only pull-down
										// remains.
										pageNum = 1;
										pullListView
												.setMode(PullToRefreshBase.Mode.BOTH);

										if (currentPage <= pageNum) {
											pullListView
													.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
											ToastUtil.log("到底了", pageNum
													+ "/" + currentPage);
											Toast.makeText(getActivity(),
													"没有数据了，刷新试试！", Toast.LENGTH_LONG).show();
										}
									} else {
										ToastUtil.show(getActivity(), testMessage);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 设置各种监听
	 */
	private void setListeners() {
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						keywords = "";// 将上次搜索记录重置为空
						emptyImage.setVisibility(View.GONE);
						refreshData();// 刷新数据
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						loadMore();
					}

				});
		
		 /*条目点击监听器*/
	     listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					Intent intent = new Intent(getActivity(),myBuyState.class);
					Bundle bundle = new Bundle();
					ToastUtil.log("index", (position - 1) + "");
					intent.putExtras(bundle);
					// The clicked position is shifted down by one to index findList, and that
					// item's iFindID is passed as findId2.
					intent.putExtra("findId2", findList.get(position - 1).getiFindID());

					startActivity(intent);
				}
	     });
	}

	private void loadMore() {
		String accountId = MyApplication.preferences.getString("iAccountID",
				null);
		JavaHttpBean bean = new JavaHttpBean();
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("iUid", accountId);
		if (hasProcessStatus()) {
			maps.put("ProcessStatus", getProcessStatus());
		} else if (hasConfirmStatus()) {
			maps.put("ConfirmStatus", getConfirmStatus());
		}
		// pageNum is raised before the request. The non-200, non-zero-code and exception paths
		// lower it again, so the next pull-up retries the same page. Example: pageNum 1 requests
		// page 2 and falls back to 1 on failure.
		maps.put("pageNum", ++pageNum);
		maps.put("pageSize", 10);
		maps.put("keywords", keywords);

		bean.setUserId(CommonUtils.getAccountId());
		bean.setUrl("http://api.fabric-market.example/v2/fabric/getMyFindList");
		bean.setRequetboby(maps);
		new NetworkRequest(getActivity()).postMap(bean,
				new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String result, int code) {
						String json = result;
						try {
							if (code == 200) {
								ToastUtil.log("isSuccess22222", code + "ppp");
								// 200代表请求成功

								if (!json.isEmpty()) {
									Gson gson = new Gson();
									MyBuyingJavaBean beanlist = gson.fromJson(
											json, MyBuyingJavaBean.class);
									String testCount = beanlist.getCount() + "";
									String testCode = beanlist.getCode() + "";
									String testMessage = beanlist.getMessage();
									LinkedList<MyFindBean> mList2 = beanlist
											.getData();

									if ("0".equals(testCode)) {
										hideTask = new TimerTask() {
											public void run() {
												Message message = new Message();
												message.what = 0;
												handler.sendMessage(message);
											}
										};
										missLayout.setVisibility(View.VISIBLE);
										timer.schedule(hideTask, 3000);
										ToastUtil.log("滑到了currentPage",
												(currentPage + ":" + pageNum));
										ToastUtil.log("list size", "" + mList2.size());
										findList.addAll(mList2);
										adapter.setDataChange(findList);
										// Example: after page 2 loads, the target is (2 - 1) * 10
										// - 3 = 7, a few rows above the first appended item at
										// index 10, scrolled over 200 ms.
										listView.smoothScrollToPositionFromTop((pageNum - 1)
												* 10 - 3, 0, 200);
									} else {
										pageNum = pageNum - 1;
										pullListView.onRefreshComplete();
										ToastUtil.show(getActivity(), testMessage);
									}
									
									// Reaching the total page count turns pull-up off. Example:
									// with 3 pages, loading page 3 leaves only pull-down.
									if (pageNum == currentPage) {
										pullListView.onRefreshComplete();
										ToastUtil.log("到底了", pageNum
												+ "/" + currentPage);
										pullListView
												.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										Toast.makeText(getActivity(),
												"没有数据了，刷新试试！", Toast.LENGTH_LONG).show();
									}
									pullListView.onRefreshComplete();
								}
							} else {
								pageNum = pageNum - 1;
								pullListView.onRefreshComplete();
							}
						} catch (Exception e) {
							e.printStackTrace();
							pageNum = pageNum - 1;
							pullListView.onRefreshComplete();
						}
					}
				});
	}
	
	/**
	 * Same request as loadData, sent by pull-down after keywords is reset to "". A non-zero code
	 * also empties the list and shows the empty image.
	 */
	private void refreshData() {
		String accountId = MyApplication.preferences.getString("iAccountID", null);
		JavaHttpBean bean = new JavaHttpBean();
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("iUid", accountId);
		if (hasProcessStatus()) {
			maps.put("ProcessStatus", getProcessStatus());
		} else if (hasConfirmStatus()) {
			maps.put("ConfirmStatus", getConfirmStatus());
		}
		maps.put("pageNum", 1);
		maps.put("pageSize", 10);
		maps.put("keywords", keywords);


		bean.setUserId(CommonUtils.getAccountId());
		bean.setUrl("http://api.fabric-market.example/v2/fabric/getMyFindList");
		bean.setRequetboby(maps);
		new NetworkRequest(getActivity()).postMap(bean,
		new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String result, int code) {
				String json = result;
				try {
					if (code == 200) {
						ToastUtil.log("isSuccess22222", code + "ppp");
						// 200代表请求成功
						if (!json.isEmpty()) {
							Gson gson = new Gson();
							MyBuyingJavaBean beanlist = gson.fromJson(json,MyBuyingJavaBean.class);
							String testCount = beanlist.getCount() + "";
							String testCode = beanlist.getCode() + "";
							String testMessage = beanlist.getMessage();
							LinkedList<MyFindBean> listData = beanlist.getData();
							
							if ("0".equals(testCode)) {
									countText.setText("您共发布了" + testCount + "个求购");
									hideTask = new TimerTask() {
										public void run() {
											Message message = new Message();
											message.what = 0;
											handler.sendMessage(message);
										}
									};
									missLayout.setVisibility(View.VISIBLE);
									timer.schedule(hideTask, 3000);
									
								if (listData.size() > 0) {
									// 算出总页数
									currentPage = Integer.parseInt(testCount) % 10 > 0 ? Integer.parseInt(testCount) / 10 + 1 : Integer.parseInt(testCount) / 10;
								} else {
									emptyImage.setVisibility(View.VISIBLE);
									currentPage = 0;
								}
								
								ToastUtil.log("滑到了currentPage", (currentPage + ":" + pageNum));
								findList.clear();
								findList.addAll(listData);
								adapter.setDataChange(findList);
								// As in loadData, pageNum resets to 1 and pull-up is disabled when
								// there is at most one page.
								pageNum = 1;
								pullListView.setMode(PullToRefreshBase.Mode.BOTH);
								
								if (currentPage <= pageNum) {
									pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									Toast.makeText(getActivity(), "没有数据了，刷新试试！", Toast.LENGTH_LONG).show();
								}
								pullListView.onRefreshComplete();
							} else {
								findList.clear();
								adapter.setDataChange(findList);
								emptyImage.setVisibility(View.VISIBLE);
								pullListView.onRefreshComplete();
								ToastUtil.show(getActivity(), testMessage);
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after every response, including non-200, empty and failed parses, so the
				// pull indicator always closes.
				pullListView.onRefreshComplete();
			}
		});
			
	}
	
	/**
	 * 接收Intent，重新加载对应要是求购状态
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The UserMyBuy action with flag true stores the search keywords before reloading. The
			// myBuyState action with refresh true reloads using the current keywords.
			if ("com.torleza.uliaobao.Activity.User.UserMyBuy".equals(action)) {
				boolean flag = intent.getBooleanExtra("flag", false);
				if (flag) {
					keywords = intent.getStringExtra("keywords");
					loadData();
				}
			} else if ("com.torleza.uliaobao.Activity.User.myBuyState"
					.equals(action)) {
				boolean refresh = intent.getBooleanExtra("refresh", false);
				if (refresh) {
					loadData();
				}
			}
		}
	};

	/**
	 * Registered on the host activity; onDestroy unregisters it from the same activity.
	 */
	public void registerReceiver2() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.torleza.uliaobao.Activity.User.myBuyState");
		filter.addAction("com.torleza.uliaobao.Activity.User.UserMyBuy");
		getActivity().registerReceiver(receiver, filter); // 注册广播接收者
	}

	/**
	 * 友盟统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen's visible time to the analytics agent; it is paired with the call in
		// onPause.
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		// Cancelling the timer drops any pending hide task before the fragment is destroyed.
		getActivity().unregisterReceiver(receiver);
		timer.cancel();
		super.onDestroy();
	}
}
