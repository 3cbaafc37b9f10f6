/*
 * Shows a paged, filterable grid of purchase-request records fetched from a remote list endpoint,
 * with a keyword search popup, a sort dropdown and a status dropdown. Every change of keyword,
 * sort or status resets to page 1 through loadFindList, which replaces the shared findRecords list
 * that the grid adapter displays. Pull-down repeats that first-page request, while pull-up fetches
 * the next page and appends it. The fields keywords, statusFilter, orderFilter, pageIndex and
 * pageCount are shared by all three request paths and decide what each request asks for. initViews
 * must run before bindListeners, because the listeners reach the views and popups it creates.
 */
package com.torleza.uliaobao.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.Supply.LookBuyDetailActivity;
import com.torleza.uliaobao.Adapter.StyleSelAdapter2;
import com.torleza.uliaobao.Adapter.SupplyGridViewAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.Bean.FindForRecordBeans;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.twodimcode.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LookBuyFragment extends Fragment {

	/**
	 * Scan, search, sort-tag and status-tag headers; each gets its click handler in bindListeners.
	 */
	private RelativeLayout scanLayout, searchLayout, sortTagLayout, statusTagLayout;//上面四个布局

	private ImageView sortTagArrow,statusTagArrow;//两个下拉的箭头

	private TextView sortTagText,statusTagText;//下拉

	private TextView countText;
	private TextView emptyText;

	private View rootView;
	private PullToRefreshGridView refreshGrid;
	private GridView gridView;
	PopupWindow searchPopup;
	private RelativeLayout popBlackLayer, popConfirmLayout;
	private EditText searchEdit;
	private LinearLayout popDismissLayout;

	/**
	 * Tells the shared dropdownList which menu it is serving: true while it holds sortOptions,
	 * false while it holds statusOptions.
	 */
	private boolean sortMode;
	private View sortPopupView;
	private PopupWindow sortPopup;
	private View statusView;
	private PopupWindow statusPopup;
	private ListView dropdownList;
	private StyleSelAdapter2 dropdownAdapter;
	private View searchPopupView;


	/**
	 * Refilled each time the matching tag is tapped, so they always hold the fixed option labels
	 * in display order.
	 */
	public ArrayList<String> sortOptions = new ArrayList<String>();
	public ArrayList<String> statusOptions = new ArrayList<String>();

	/**
	 * Labels passed to StyleSelAdapter2 as the current choice; they must match one of the option
	 * strings added in the tag click handlers.
	 */
	private String selectedSortLabel = "最新发布";
	private String selectedStatusLabel = "全部";
	/**
	 * -1 means the "Status" key is left out of the request; the status dropdown sets 0 or 1 for
	 * its second and third options.
	 */
	private int statusFilter = -1;
	/**
	 * Sent as "Order" whenever it is not -1; the sort dropdown sets 1 for its first option and 3
	 * for its second.
	 */
	private int orderFilter = 1;
	private SupplyGridViewAdapter gridAdapter;

	/**
	 * Track which dropdown is open so the arrow and text color can be reset on dismiss and the
	 * dropdown click knows which filter to change.
	 */
	boolean sortOpen = false;
	boolean statusOpen = false;
	/**
	 * pageIndex is the last page loaded and pageCount the total from the server, used to turn
	 * pull-up loading off on the final page.
	 */
	private int pageIndex = 1;
	private int pageCount = 0;
	/**
	 * Stays null until a search is confirmed and is then sent as "Keywords" on every request,
	 * including the paging ones.
	 */
	private String keywords;

	/**
	 * Backing list that the grid adapter is built over; the callbacks clear or extend it in place
	 * and then call dataChange.
	 */
	ArrayList<FindForRecordBean> findRecords = new ArrayList<FindForRecordBean>();
	/**
	 * One timer per view, used to hide the result-count banner 2 seconds after each successful
	 * load, and cancelled in onDestroyView.
	 */
	private Timer timer;
	private TimerTask hideTask;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		loadFindList();
		bindListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the fragment container supplies the layout params when the
		// view is attached.
		rootView = inflater.inflate(R.layout.t_look_buy, null);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling stops any pending hide task from touching countText after the view is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Looks up the header and grid views, creates the sort, status and search popups, and attaches
	 * the grid adapter; rootView must already be set by onCreateView.
	 */
	protected void initViews() {
		timer=new Timer();
		// The hide action goes through runOnUiThread because Timer tasks run on a background
		// thread, and it does nothing once the fragment is detached and getActivity returns null.
		hideTask=new TimerTask() {
			@Override
			public void run() {
				final Activity activity=getActivity();
				if(activity!=null){
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							countText.setVisibility(View.GONE);
						}
					});
				}
			}
		};
		scanLayout = (RelativeLayout) rootView.findViewById(R.id.buy_sao);
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_rl);
		sortTagLayout = (RelativeLayout) rootView.findViewById(R.id.tag_rl1);
		statusTagLayout = (RelativeLayout) rootView.findViewById(R.id.tag_rl2);
		sortTagText = (TextView) rootView.findViewById(R.id.tag_tv1);
		statusTagText = (TextView) rootView.findViewById(R.id.tag_tv2);
		sortTagArrow = (ImageView) rootView.findViewById(R.id.tag_iv1);
		statusTagArrow = (ImageView) rootView.findViewById(R.id.tag_iv2);
		countText = (TextView) rootView.findViewById(R.id.num_tv);
		// Hidden until a load reports a result count.
		countText.setVisibility(View.GONE);
		emptyText = (TextView) rootView.findViewById(R.id.null_data);
		refreshGrid = (PullToRefreshGridView) rootView.findViewById(R.id.look_buy_lv);
		// The pull-to-refresh wrapper owns the actual GridView; item clicks and scrolling go to
		// this inner view.
		gridView = refreshGrid.getRefreshableView();

		sortPopupView = getActivity().getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
		// Focusable and outside-touchable so a tap outside the popup closes it and fires the
		// dismiss listener that resets the tag arrows.
		sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setOutsideTouchable(true);
		sortPopup.setFocusable(true);
		statusView = getActivity().getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
		statusPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
		statusPopup.setBackgroundDrawable(new BitmapDrawable());
		statusPopup.setOutsideTouchable(true);
		statusPopup.setFocusable(true);

		// One list serves both the sort and the status menus; the tag handlers swap its adapter
		// and sortMode records which options it holds.
		dropdownList = (ListView) sortPopupView.findViewById(R.id.popwin_lv);
		// The adapter keeps a reference to findRecords, so later in-place changes to that list
		// show up after dataChange.
		gridAdapter = new SupplyGridViewAdapter(getActivity(), findRecords);
		gridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();

		searchPopupView=getActivity().getLayoutInflater().inflate(R.layout.z_popwin_selectmy,null);
		searchPopup=new PopupWindow(searchPopupView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false);
		searchPopup.setBackgroundDrawable(new BitmapDrawable());
		// Dismissing the search popup by any path restores full window opacity.
		searchPopup.setOnDismissListener(new LookBuyFragment.DismissResetListener());
		searchPopup.setOutsideTouchable(true);
		searchPopup.setFocusable(true);
		popBlackLayer= (RelativeLayout) searchPopupView.findViewById(R.id.popwin_balckmy);
		popConfirmLayout= (RelativeLayout) searchPopupView.findViewById(R.id.pop_selectmy);
		searchEdit= (EditText) searchPopupView.findViewById(R.id.pop_etmy);
		popDismissLayout= (LinearLayout) searchPopupView.findViewById(R.id.llayout_all);

	}

	/**
	 * Binds every click, editor, dismiss, item-click and refresh handler; call it only after
	 * initViews has created the views and popups it uses.
	 */
	private void bindListeners() {
		// 底部白板的点击响应事件
		sortPopupView.findViewById(R.id.poplist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopup.dismiss();
				statusPopup.dismiss();
			}
		});

		scanLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(),
						CaptureActivity.class);
				// Started from the host activity, so the scan result goes to the activity's
				// onActivityResult, not to this fragment.
				getActivity().startActivityForResult(intent, 1);
			}
		});

		popDismissLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(searchPopup.isShowing()){
					searchPopup.dismiss();
				}
			}
		});

		searchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsHelper.onEvent(getActivity(),"biz_demandSearch");
				if(!searchPopup.isShowing()){
					// Opens the search popup pinned to the top of the header, then toggles the
					// soft keyboard so typing can start at once.
					searchPopup.showAtLocation((View) rootView.findViewById(R.id.look_buy_topRL), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});

		popBlackLayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchPopup.dismiss();
				// Resets the keyword field so the next opening starts empty; keywords itself keeps
				// its last confirmed value.
				setWindowAlpha(1);
				searchEdit.setText("");
			}
		});

		popConfirmLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is captured before the field is cleared, then a fresh page-1 load
				// runs with it and the current filters.
				keywords = searchEdit.getText().toString();
				searchPopup.dismiss();
				//设置pagenum=1 默认重刷
				loadFindList();
				searchEdit.setText("");
			}
		});

		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				keywords=searchEdit.getText().toString();
				searchPopup.dismiss();
				loadFindList();
				searchEdit.setText("");
				// Returning false leaves the editor action to the default handling as well.
				return false;
			}
		});

		// sort指示箭头的变化
		sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (sortOpen) {
					sortTagArrow.setImageResource(R.drawable.t_gray_down);
					sortTagText.setTextColor(Color.parseColor("#333333"));
					sortOpen = !sortOpen;
				}
				if (statusOpen) {
					statusTagArrow.setImageResource(R.drawable.t_gray_down);
					statusTagText.setTextColor(Color.parseColor("#333333"));
					statusOpen = !statusOpen;
				}
			}
		});
		// status指示箭头的变化
		statusPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (sortOpen) {
					sortTagArrow.setImageResource(R.drawable.t_gray_down);
					sortTagText.setTextColor(Color.parseColor("#333333"));
					sortOpen = !sortOpen;
				}
				if (statusOpen) {
					statusTagArrow.setImageResource(R.drawable.t_gray_down);
					statusTagText.setTextColor(Color.parseColor("#333333"));
					statusOpen = !statusOpen;
				}
			}
		});

		// position indexes findRecords directly, which matches the adapter because both share the
		// same list.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), LookBuyDetailActivity.class);
				intent.putExtra("id",findRecords.get(position).getiFindID());
				startActivity(intent);
			}
		});

		// Pull-down reloads page 1 like loadFindList; pull-up loads pageIndex + 1 and appends it.
		refreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Same parameters as loadFindList: "Status" and "Order" are omitted when their
				// field is -1, and the page is fixed at 1 with size 10.
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("Keywords", keywords);
				if (statusFilter != -1) {
					hashMap.put("Status", statusFilter + "");
				}
				if (orderFilter != -1) {
					hashMap.put("Order",  orderFilter+"");
				}
				hashMap.put("PageNum", 1+ "");
				hashMap.put("PageSize", 10+ "");
				JavaHttpBean javaHttpBean=new JavaHttpBean();
				javaHttpBean.setUserId(CommonUtils.getAccountId());
				javaHttpBean.setUrl("https://api.fabricmarket.example/v2/inquiry/getFindList");
				javaHttpBean.setRequetboby(hashMap);
				NetworkRequest networkRequest=new NetworkRequest(getActivity());
				networkRequest.postMap(javaHttpBean,new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String content, int code) {
						try {
							Log.e("求购信息——1",content);
							if (200 == code && content != null) {
								JSONObject jsonObject = new JSONObject(content);
								int errorCode = jsonObject.optInt("code");
								if(errorCode==0){
									FindForRecordBeans findRecordBean = new Gson().fromJson(content,
												FindForRecordBeans.class);
										int findCount = findRecordBean.getCount();
										// A non-empty first page shows the count banner and
										// schedules a new hide task; an empty one shows the
										// empty-state text and allows only pull-down.
										if (findRecordBean.getData().size() > 0) {
											emptyText.setVisibility(View.GONE);
											hideTask=new TimerTask() {
												@Override
												public void run() {
													final Activity activity=getActivity();
													if(activity!=null){
														activity.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																countText.setVisibility(View.GONE);
															}
														});
													}
												}
											};
											// A fresh TimerTask is needed each time because a
											// TimerTask instance can be scheduled only once.
											timer.schedule(hideTask,2000);
											countText.setText("共找到" + findCount+ "个匹配结果");
											countText.setVisibility(View.VISIBLE);
											pageIndex = 1;
											// Rounds up to whole pages of 10: 25 results give 25 /
											// 10 + 1 = 3 pages, 20 results give exactly 2.
											pageCount = findCount % 10 > 0 ? findCount / 10 + 1 : findCount / 10;
											refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
											// With a single page there is nothing to pull up for,
											// so only pull-down stays enabled.
											if (pageIndex >= pageCount) {
												refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
											}
										} else {
											emptyText.setVisibility(View.VISIBLE);
											refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										}
										// The page-1 data replaces the list rather than adding to
										// it.
										findRecords.clear();
										findRecords.addAll(findRecordBean.getData());
										gridAdapter.dataChange(findRecords);
										// Every branch ends with onRefreshComplete so the pull
										// indicator does not stay spinning.
										refreshGrid.onRefreshComplete();
								}else{
									refreshGrid.onRefreshComplete();
								}

							}else{
								refreshGrid.onRefreshComplete();
							}
						}catch (Exception e){
							e.printStackTrace();
							refreshGrid.onRefreshComplete();
						}
				}});

			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("Keywords", keywords);
				if (statusFilter != -1) {
					hashMap.put("Status", statusFilter + "");
				}
				if (orderFilter != -1) {
					hashMap.put("Order",  orderFilter+"");
				}
				// pageIndex is increased before the request; each failure branch below decreases
				// it again so a later pull-up asks for the same page.
				hashMap.put("PageNum", ++pageIndex+ "");
				hashMap.put("PageSize", 10+ "");
				JavaHttpBean javaHttpBean=new JavaHttpBean();
				javaHttpBean.setUserId(CommonUtils.getAccountId());
				javaHttpBean.setUrl("https://api.fabricmarket.example/v2/inquiry/getFindList");
				javaHttpBean.setRequetboby(hashMap);
				NetworkRequest networkRequest=new NetworkRequest(getActivity());
				networkRequest.postMap(javaHttpBean,new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String content, int code) {
					try {
						Log.e("求购信息——2",content);
						if (200 == code && content != null) {
							JSONObject jsonObject = new JSONObject(content);
							int errorCode = jsonObject.optInt("code");
							if(errorCode==0){

								FindForRecordBeans findRecordBean = new Gson().fromJson(content,
											FindForRecordBeans.class);
									MobclickAgent.onEvent(getActivity(),"supply_view_findlist");
									findRecords.addAll(findRecordBean.getData());
									gridAdapter.dataChange(findRecords);
									// Scrolls so the previous page's last two items stay in view:
									// after loading page 2 it goes to position (2 - 1) * 10 - 2 =
									// 8.
									gridView.smoothScrollToPositionFromTop((pageIndex-1)*10-2,0,200);

							}else{
								pageIndex--;
							}
							// Once the page just loaded is the last one, pull-up is switched off
							// and only pull-down remains.
							if (pageIndex >= pageCount) {
								refreshGrid.onRefreshComplete();
								refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}
							refreshGrid.onRefreshComplete();
						}else {
							pageIndex--;
							refreshGrid.onRefreshComplete();
						}
					}catch (Exception e){
						e.printStackTrace();
						pageIndex--;
						refreshGrid.onRefreshComplete();
					}
				}});

			}
		});

		// sort筛选
		sortTagLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first makes a second tap on an open tag only close the menu, since
				// the dismiss listener clears sortOpen before the check.
				sortPopup.dismiss();
				if (!sortOpen) {
					sortMode = true;
					sortTagArrow.setImageResource(R.drawable.t_blue_up);
					sortTagText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
					sortOpen = !sortOpen;
					sortOptions.clear();
					sortOptions.add("最新发布");
					sortOptions.add("求购数量");

					// The adapter receives the current sort label so it can show which option is
					// chosen.
					dropdownAdapter = new StyleSelAdapter2(getActivity(),
							sortOptions, selectedSortLabel, false,"111");
					dropdownList.setAdapter(dropdownAdapter);
					sortPopup.showAsDropDown(v);

				}
			}
		});
		// status筛选
		statusTagLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same open/close toggle as the sort tag, but it fills the shared list with the
				// three status options.
				statusPopup.dismiss();
				if (!statusOpen) {
					sortMode = false;
					statusOpen = !statusOpen;
					statusTagArrow.setImageResource(R.drawable.t_blue_up);
					statusTagText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
					statusOptions.clear();
					statusOptions.add("全部");
					statusOptions.add("求购中");
					statusOptions.add("求购完成");

					dropdownAdapter = new StyleSelAdapter2(
							getActivity(), statusOptions,
							selectedStatusLabel, false,"222");
					dropdownList.setAdapter(dropdownAdapter);
					statusPopup.showAsDropDown(v);
				}
			}
		});

		dropdownList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Maps the tapped row to a filter value only for the menu that is open; row 2
				// exists only in the status menu.
				switch (position) {
				case 0:
					if (sortMode && sortOpen) {
						orderFilter = 1;
						selectedSortLabel = "最新发布";
					} else if (!sortMode && statusOpen) {
						statusFilter = -1;
						selectedStatusLabel = "全部";
					}
					break;
				case 1:
					if (sortMode && sortOpen) {
						orderFilter = 3;
						selectedSortLabel ="求购数量";
						dropdownAdapter.notifyDataSetChanged();
					} else if (!sortMode && statusOpen) {
						statusFilter = 0;
						selectedStatusLabel = "求购中";
					}
					break;
				case 2:
					if (!sortMode && statusOpen) {
						statusFilter = 1;
						selectedStatusLabel = "求购完成";
					}
					break;
				default:
					break;
				}

				// Closes the menu that was used and refreshes its adapter with the same options so
				// the new choice is shown.
				if (sortMode) {
					sortPopup.dismiss();
					sortOpen = false;
					dropdownAdapter.setDataChange(sortOptions, false);
				} else {
					statusPopup.dismiss();
					statusOpen = false;
					dropdownAdapter.setDataChange(statusOptions,false);
				}
				// Any filter change restarts from page 1 with a full reload.
				pageIndex = 1;
				loadFindList();
			}
		});
	}

	/**
	 * Posts the current keyword, filters and page 1 (size 10) to the list endpoint and replaces
	 * findRecords with the result.
	 */
	protected void loadFindList() {
		Log.e("123",CommonUtils.getAccountId() + "||" + statusFilter+"||"+orderFilter+"||"+keywords);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("Keywords", keywords);
		// A status of -1 leaves the key out so the server applies no status filter.
		if (statusFilter != -1) {
			hashMap.put("Status", statusFilter + "");
		}
		if (orderFilter != -1) {
			hashMap.put("Order",  orderFilter+"");
		}
		hashMap.put("PageNum", 1+ "");
		hashMap.put("PageSize", 10+ "");
		JavaHttpBean javaHttpBean=new JavaHttpBean();
		javaHttpBean.setUserId(CommonUtils.getAccountId());
		javaHttpBean.setUrl("https://api.fabricmarket.example/v2/inquiry/getFindList");
		javaHttpBean.setRequetboby(hashMap);
		NetworkRequest networkRequest=new NetworkRequest(getActivity());
		networkRequest.postMap(javaHttpBean,new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String content, int code) {
				try {
					Log.e("123","求购信息=="+content);
					// Data is used only on HTTP 200 with a body and a JSON "code" of 0; a nonzero
					// code shows the server's "message" as a toast.
					if (200 == code && content != null) {
						JSONObject jsonObject = new JSONObject(content);
						int errorCode = jsonObject.optInt("code");
						if(errorCode==0){
							FindForRecordBeans findRecordBean = new Gson().fromJson(content,
									FindForRecordBeans.class);
							int findCount = findRecordBean.getCount();
							if (findRecordBean.getData().size() > 0) {

								emptyText.setVisibility(View.GONE);
								hideTask=new TimerTask() {
									@Override
									public void run() {
										final Activity activity=getActivity();
										if(activity!=null){
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													countText.setVisibility(View.GONE);
												}
											});
										}
									}
								};
								timer.schedule(hideTask,2000);
								countText.setText("共找到" + findCount+ "个匹配结果");
								countText.setVisibility(View.VISIBLE);
								// Same round-up as in pull-down: 11 results give 11 / 10 + 1 = 2
								// pages.
								pageCount = findCount % 10 > 0 ? findCount / 10 + 1 : findCount / 10;

								refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
							} else {
								emptyText.setVisibility(View.VISIBLE);
								refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
							}

							findRecords.clear();
							findRecords.addAll(findRecordBean.getData());
							gridAdapter.dataChange(findRecords);
							// When the whole result fits on page 1, pull-up is disabled and a
							// toast reports the end with "1/1".
							pageIndex = 1;
							if (pageCount == pageIndex) {
								refreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								ToastUtil.show("到底了",(pageIndex)+"/"+pageCount);
							}
						}else {
							Toast.makeText(getActivity(),jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Listener for the search popup that restores full window opacity on any dismissal.
	 */
	class DismissResetListener implements PopupWindow.OnDismissListener{
		/**
		 * Called when this popup window is dismissed.
		 */
		@Override
		public void onDismiss() {
			setWindowAlpha(1.0f);
		}
	}

	//设置windows的透明度  对应进入和退出的时候
	public void setWindowAlpha(float f){
		// Changes the alpha of the host activity's whole window; getActivity must be non-null when
		// this runs.
		WindowManager.LayoutParams layoutParams=getActivity().getWindow().getAttributes();
		layoutParams.alpha=f;
		getActivity().getWindow().setAttributes(layoutParams);
	}

}
