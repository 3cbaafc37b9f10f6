/*
 * Lists recommended fabrics in a two-way pull-to-refresh grid, six per page, with a popup for
 * choosing the sort order. initViews finds the views, builds the sort popup and wires the
 * listeners; initData builds the shared requestBean for page 1 and calls requestFabrics.
 * Pull-down, pull-up and each sort choice change that one bean and call requestFabrics again. The
 * isRefresh flag tells the response handler whether to append the page to fabricList or replace
 * the list. Item taps open FabricDetails with the fabric id.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Adapter.SelectReslutAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AllGsonBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.Bean.SendRecommendBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.LoadingDialog;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 推荐布料搜索结果
 *
 */
@SuppressLint("InflateParams")
public class RecommendFabricActivity extends BaseActivity {

	private RelativeLayout sortLayout;
	private TextView sortText;
	private ImageView sortArrow;
	private RelativeLayout sortBackLayout;
	private PullToRefreshGridView gridView;
	private SelectReslutAdapter adapter;
	private PopupWindow sortPopup;
	private RelativeLayout popupDismissArea;
	private RelativeLayout sortComprehensiveItem;
	private RelativeLayout sortNewestItem;
	private RelativeLayout sortPriceDescItem;
	private RelativeLayout sortPriceAscItem;
	private TextView comprehensiveText;
	private TextView newestText;
	private TextView priceAscText;
	private TextView priceDescText;
	private ImageView comprehensiveCheck;
	private ImageView newestCheck;
	private ImageView priceAscCheck;
	private ImageView priceDescCheck;
	/**
	 * Backing list given to the adapter. The item click handler also uses it to look up the tapped
	 * fabric by position.
	 */
	private LinkedList<SelectFrabicResultBean> fabricList = new LinkedList<SelectFrabicResultBean>();
	// 面料信息
	private final static int pageTotal = 6; // 一页加载的条数
	/**
	 * One request object reused for every request. A sort style set in applySort therefore carries
	 * over into later refreshes and pages.
	 */
	private SendRecommendBean requestBean; // 面料信息请求参数定义
	/**
	 * Page size sent by pull-up. It stays equal to pageTotal because nothing in this class changes
	 * it.
	 */
	private int pageSize = pageTotal; // 默认6条
	/**
	 * Page the grid has loaded up to. Pull-up raises it first, and requestFabrics lowers it when
	 * no rows arrive, or sets it to 1 after a replacing response.
	 */
	private int pageNum = 1; // 默认页码1
	/**
	 * True means the next response is appended (pull-up), and false means it replaces the list
	 * (pull-down or sort). The initial true makes the first load append to the still-empty list.
	 */
	private boolean isRefresh = true;
	private ImageView messageRedDot;   //  消息中心的红点

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recommend;
	}

	@Override
	protected void initViews() {
		sortBackLayout = (RelativeLayout) findViewById(R.id.recommend_back);
		sortLayout = (RelativeLayout) findViewById(R.id.recommend_paixu_rel);
		sortText = (TextView) findViewById(R.id.recommend_frabic_paixu);
		sortArrow = (ImageView) findViewById(R.id.recommend_image_paixu);

		// The grid sits inside an included layout, so the lookup starts from that container view.
		gridView = (PullToRefreshGridView) findViewById(R.id.recommend_frabic_gridview).findViewById(R.id.grid_view);
		// Both directions are on from the start, and this class never turns pull-up off. The end
		// of the data therefore shows up as a pull-up that returns no rows.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);

		adapter = new SelectReslutAdapter(this, fabricList, true);

		gridView.setAdapter(adapter);

		View popupView = LayoutInflater.from(this).inflate(R.layout.popwind_select_paixuan, null);
		// The popup is built once and reused for every sort choice; true selects the sort
		// animation.
		sortPopup = createPopup(sortPopup, popupView, true);

		/*
		 * 下拉列表
		 */
		popupDismissArea = (RelativeLayout) popupView.findViewById(R.id.pop_dimess);
		sortComprehensiveItem = (RelativeLayout) popupView.findViewById(R.id.select_paixu_rel1);
		comprehensiveText = (TextView) popupView.findViewById(R.id.rel_paixu_tv1);
		comprehensiveCheck = (ImageView) popupView.findViewById(R.id.select_paixu_right1);
		sortNewestItem = (RelativeLayout) popupView.findViewById(R.id.select_paixu_rel2);
		newestText = (TextView) popupView.findViewById(R.id.rel_paixu_tv2);
		newestCheck = (ImageView) popupView.findViewById(R.id.select_paixu_right2);
		sortPriceAscItem = (RelativeLayout) popupView.findViewById(R.id.select_paixu_rel3);
		priceAscText = (TextView) popupView.findViewById(R.id.rel_paixu_tv3);
		priceAscCheck = (ImageView) popupView.findViewById(R.id.select_paixu_right3);
		sortPriceDescItem = (RelativeLayout) popupView.findViewById(R.id.select_paixu_rel4);
		priceDescText = (TextView) popupView.findViewById(R.id.rel_paixu_tv4);
		priceDescCheck = (ImageView) popupView.findViewById(R.id.select_paixu_right4);

		messageRedDot = (ImageView)findViewById(R.id.base_msg_red);

		// Registered here and unregistered in onDestroy, once each per instance.
		registerMessageReceiver();//注册广播

		// Listeners are wired only after every view, including the popup rows, has been looked up.
		setListeners();
	}

	@Override
	protected void initData() {
		requestBean = new SendRecommendBean();
		requestBean.setPageNum("1");
		requestBean.setPageSize(""+pageTotal);
		// Boutique is set to "1" on the first request and stays on the shared bean for all later
		// ones.
		requestBean.setBoutique("1");
		requestFabrics(requestBean);
	}

	/**
	 * 设置监听
	 **/
	private void setListeners() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(RecommendFabricActivity.this, FabricDetails.class);
				// The tapped fabric is looked up in fabricList by its grid position.
				intent.putExtra("iFabricID", fabricList.get(position).getFabricId());
				startActivity(intent);
			}
		});

		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			// 下拉刷新
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Re-requests page 1 at the default size. pageNum itself is reset to 1 only when
				// the replacing response arrives.
				requestBean.setPageSize(""+pageTotal);
				requestBean.setPageNum("1");
				// False makes the response replace the list instead of appending to it.
				isRefresh = false;
				requestFabrics(requestBean);
			}

			// 上拉加载
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				isRefresh = true;
				// Raised before the request; the finally block in requestFabrics lowers it again
				// if the page brings no rows. Example: pageNum 2 becomes 3, and an empty reply
				// returns it to 2.
				pageNum++;
				requestBean.setPageNum(pageNum + "");
				requestBean.setPageSize("" + pageSize);
				requestFabrics(requestBean);
			}

		});

		sortLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Highlights the bar and flips the arrow while the popup is open;
				// PopupDismissListener undoes both.
				sortText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
				sortArrow.setImageResource(R.drawable.arrow_up);
				sortPopup.showAsDropDown(v);
			}
		});
		sortBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sortComprehensiveItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sort codes sent to the server: 0 is comprehensive, 1 newest, 2 price high to low
				// and 3 price low to high.
				applySort(0);
			}
		});
		sortNewestItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applySort(1);
			}
		});
		sortPriceAscItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Price low to high is code 3 and price high to low is code 2, matching the cases
				// in applySort.
				applySort(3);
			}
		});
		sortPriceDescItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applySort(2);
			}
		});
		popupDismissArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sortPopup.dismiss();
			}
		});
	}

	/**
	 * 排序
	 * @param sort
	 */
	private void applySort(int sort) {
		// A new sort restarts from page 1 at the default size. The sort style stays on the shared
		// bean for later pulls.
		requestBean.setSortStyle(sort + "");
		requestBean.setPageNum("1");
		requestBean.setPageSize(""+pageTotal);
		// 取消所有选中状态
		comprehensiveText.setTextColor(getResources().getColor(R.color.text_checked));
		newestText.setTextColor(getResources().getColor(R.color.text_checked));
		priceDescText.setTextColor(getResources().getColor(R.color.text_checked));
		priceAscText.setTextColor(getResources().getColor(R.color.text_checked));
		comprehensiveCheck.setVisibility(View.GONE);
		newestCheck.setVisibility(View.GONE);
		priceDescCheck.setVisibility(View.GONE);
		priceAscCheck.setVisibility(View.GONE);
		// Only the chosen row is marked, and its label is copied to the sort bar. An unknown code
		// leaves every row unmarked and the bar text unchanged.
		switch (sort) {
		case 0:
			comprehensiveText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
			comprehensiveCheck.setVisibility(View.VISIBLE);
			sortText.setText("综合排序");
			break;
		case 1:
			newestText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
			newestCheck.setVisibility(View.VISIBLE);
			sortText.setText("最新发布");
			break;
		case 2:
			priceDescText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
			priceDescCheck.setVisibility(View.VISIBLE);
			sortText.setText("价格从高到低");
			break;
		case 3:
			priceAscText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
			priceAscCheck.setVisibility(View.VISIBLE);
			sortText.setText("价格从低到高");
			break;
		default:
			break;
		}
		sortPopup.dismiss();
		// Replace mode, so the newly sorted first page takes the place of the old list.
		isRefresh = false;
		requestFabrics(requestBean);
	}


    Dialog loadingDialog;

	/**
	 * 查询列表
	 */
	public void requestFabrics(SendRecommendBean bean) {
        // A new loading dialog is created on every call and stored in the field, which the
        // response handler dismisses.
        loadingDialog = LoadingDialog.show(this);
        loadingDialog.show();
		Log.e("推荐参数", new Gson().toJson(bean));
		JavaHttpBean jb = new JavaHttpBean();
		jb.setUserId(CommonUtils.getAccountId());
		jb.setUrl("http://api.fabricstore.example/v2/fabric/skus");
		// The bean is attached as the request JSON, and the user id comes from CommonUtils.
		jb.setRequetJson(bean);
		new NetworkRequest(this).postBean(jb, new NetworkRequest.ResponseCallback() {
			@Override
			public void isSuccess(String body, int statusCode) {
				// Set only when an appended page really brings rows; the finally block uses it to
				// decide whether to roll back pageNum.
				boolean pageLoaded = false;
				try {
					Log.e("推荐面料列表", body);
					// A non-200 status or a null body shows a network timeout toast. A 200 with a
					// non-zero code shows nothing.
					if (200 == statusCode && body != null) {
						JSONObject object = new JSONObject(body);
						// code is read through JSONObject first, so a body that is not a JSON
						// object with an integer code ends up in the catch.
						int codes = object.getInt("code");
						if (codes == 0) {
							Gson gson = new Gson();
							AllGsonBean bean = gson.fromJson(body, AllGsonBean.class);
							if (bean != null) {
								if (isRefresh) {
									if(bean.getData()!=null) {
										fabricList.addAll(bean.getData());
										// The response code is checked again as a string before
										// the adapter is updated. The rows have already been added
										// to fabricList at that point.
										if("0".equals(bean.getCode())) {
											adapter.dataChange(fabricList);
											pageLoaded = !bean.getData().isEmpty();
										}
									}
								} else {
									// A replacing response resets pageNum, so the next pull-up
									// asks for page 2.
									pageNum = 1;
									if("0".equals(bean.getCode())&&bean.getData()!=null) {
										fabricList.clear();
										fabricList.addAll(bean.getData());
										adapter.dataChange(fabricList);
									}
								}
							}

						}
					}else {
						// 网络连接超时
						ToastUtil.showToast(RecommendFabricActivity.this, "网络连接超时！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A pull-up that did not load a page rolls pageNum back.
					if (isRefresh && !pageLoaded) {
						pageNum--;
					}
					// Runs after the success, timeout and error paths, so the spinner and the
					// pull indicator stop either way.
					loadingDialog.dismiss();
					gridView.onRefreshComplete();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The message area is refreshed every time the screen returns to the front.
		getMesage(findViewById(R.id.rl_message));
	}

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        registerReceiver(this.imReceiver, filter);
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {

                // True shows the red dot and sets the shared flagN. False or missing hides the dot
                // and clears the flag.
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);

                }
            }

        }
    };


    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews.
        unregisterReceiver(this.imReceiver);
        super.onDestroy();
    }

    /**
	 * 创建综合排序的popup窗口
	 * 
	 * @return PopupWindow对象
	 */
	protected PopupWindow createPopup(PopupWindow popupWindow, View popupView, Boolean isSort) {

		// The popupWindow argument is replaced, so callers must use the return value, as initViews
		// does. The popup spans the full width and wraps its content's height.
		popupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, false);

		// A background drawable combined with outside-touchable lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Every dismissal, whether from a sort choice, the dismiss area or an outside tap, runs
		// PopupDismissListener.
		popupWindow.setOnDismissListener(new PopupDismissListener());
		// isSort only picks the animation style.
		if (isSort) {
			popupWindow.setAnimationStyle(R.style.popwin_fittingal_anim);
		} else {
			popupWindow.setAnimationStyle(R.style.popwin_fittingtr_anim);
		}
		return popupWindow;
	}

	/**
	 * 设置窗口的相关属性
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void setWindowAlpha(float alpha) {
		// Overrides the base class version and sets the alpha of the whole activity window.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	/**
	 * 排序弹窗关闭时恢复窗口和排序栏状态
	 * 
	 */
	class PopupDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// Restores full window opacity and returns the sort bar to its idle colour and down
			// arrow.
			setWindowAlpha(1f);
			sortText.setTextColor(getResources().getColor(R.color.black6));
			sortArrow.setImageResource(R.drawable.arrow_down_gary);
		}
	}
}
