/*
 * Shows scan statistics for one fabric: six totals plus a line chart for one selected metric, over
 * a chosen period. initData reads the fabric id, title, image and price from the launching intent,
 * starts on the today preset and calls loadStatistics, which sends two POST requests:
 * loadFabricCount fills the six counters and loadDataPoints feeds the chart through showChart. The
 * period lives in the shared fields dateType, dateStart, dateRange and calendarTime. Each preset
 * tab resets these fields and reloads, while the wheel picker sets calendarTime, which, when
 * non-null, replaces the three range fields in both requests. The arrows beside the metric title
 * move typeIndex through typeIds and typeTitles and reload only the chart.
 */
package com.torleza.uliaobao.Activity.DataStatistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.StatisticsDetailBean;
import com.torleza.uliaobao.Bean.StatisticsFabricDeatailBean;
import com.torleza.uliaobao.Bean.StatisticsTableBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.LineChartHelper;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.WheelDatePicker;
import com.torleza.uliaobao.View.CustomView.MyScrollview;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * One onClick serves back, the four preset tabs, the custom-time row, the fabric header and the
 * submit button; the metric arrows, the overlay and the calendar buttons use their own anonymous
 * listeners.
 */
public class FabricDataStatisticsDetialActivity extends BaseActivity implements
		OnClickListener {
	private RelativeLayout backLayout;
	private TextView titleText;
	private LinearLayout currentTimeLayout;
	private TextView timeText;
	private TextView todayText;
	private TextView yesterdayText;
	private TextView recentText;
	private TextView longTimeText;
	private TextView scanCountText;
	private TextView defineTimeText;
	private ImageView defineTimeImage;
	private TextView scanPersonText;
	private TextView addToCartText;
	private TextView orderText;
	private TextView payText;
	private TextView collectText;
	private ImageView leftSelectImage;
	private TextView statisticsTitleText;
	private ImageView rightSelectImage;
	private RelativeLayout submitLayout;
	private RelativeLayout headLayout;
	private RelativeLayout statisticsDetailLayout;
	private RelativeLayout imageLayout;
	private ImageView smallImage;
	private ImageView bigImage;
	private TextView fabricTitleText;
	private TextView moneyText;
	private ImageView enterImage;
	private LinearLayout defineTimeLayout;
	private RelativeLayout fabricLayout;
	private TextView labelNameText;
	private TextView labelDataText;
	private TextView labelTimeText;
	private LineChart lineChart;
	private LinearLayout wheelCalendarLayout;
	private WheelDatePicker calendarPicker;
	private LinearLayout calendarLayout;
	private TextView calendarCancelText;
	private TextView calendarSureText;
	private RelativeLayout calendarAllLayout;
	private MyScrollview staticsScrollView;
	private RelativeLayout fabricDataLayout;
	private ImageView messageImage;
	private ImageView messageRedDot;
	private RelativeLayout messageLayout;
	/**
	 * Highlighted period tab passed to highlightTab: 1 today, 2 yesterday, 3 the 7-day range, 4
	 * the 30-day range, 5 custom date.
	 */
	private int tabIndex = 1;
	private String userId;
	private int requestIndex = 1;
	private TextView tabCount1Text;
	private TextView tabCount2Text;
	private TextView tabCount3Text;
	private TextView tabCount4Text;
	private TextView tabCount5Text;
	private TextView tabCount6Text;
	private ImageView messageRedIcon;
	private String imageUrl;
	private String price;

	/**
	 * Set to 1 by showCustomTime while the picker is open, 0 otherwise; onKeyDown uses it to
	 * decide whether Back closes the picker or leaves the screen.
	 */
	private int calendarMode = 0;
	/**
	 * Date picked on the wheel. When non-null, both requests send it as time instead of dateType,
	 * dateStart and dateRange. Every preset resets it to null, and leaving the screen saves it to
	 * preferences.
	 */
	private String calendarTime;
	private ArrayList<StatisticsFabricDeatailBean> fabricDetailList = new ArrayList<StatisticsFabricDeatailBean>();
	/**
	 * Filled by initTitleList with the same six titles, in the same order, as typeTitles.
	 */
	private LinkedList<String> titleList = new LinkedList<>();
	// server type codes, in the same order as typeTitles
	private int[] typeIds = new int[] { 2, 1, 3, 5, 6, 4 };
	/**
	 * Shown as the metric title and chart label; typeIndex selects from this array and typeIds
	 * together, so both must keep the same length and order.
	 */
	private String[] typeTitles = new String[] { "扫码次数", "扫码人数", "加入购物车人数",
			"下单笔数", "支付笔数", "收藏次数" };
	/**
	 * Kept within 0..5 by the arrow handlers. It starts at 0, so the first chart requests type
	 * code 2.
	 */
	private int typeIndex = 0;
	/**
	 * Sent with dateStart and dateRange only while calendarTime is null. The presets set 6 and
	 * showCustomTime sets 2.
	 */
	private int dateType;
	/**
	 * The presets set "0", except yesterday, which sets "1". showCustomTime sets it to null.
	 */
	private String dateStart;
	/**
	 * Set to "1" for today and yesterday, "7" for the recent tab and "30" for the long tab; null
	 * after showCustomTime.
	 */
	private String dateRange;
	/**
	 * Stays -1 until initData reads the fabricId extra. onClick reads it again from the intent if
	 * it is still -1 before opening FabricDetails.
	 */
	private int fabricId = -1;
	/**
	 * Holds the launching intent after initData; onClick then replaces it with each navigation
	 * Intent it builds.
	 */
	private Intent intent;
	/**
	 * Last counts parsed by loadFabricCount and rendered by showFabricCount.
	 */
	private StatisticsFabricDeatailBean fabricDetail;
	/**
	 * Last chart series parsed by loadDataPoints and passed to showChart and LineChartHelper.
	 */
	private LinkedList<Map<String, Integer>> statisticsList;
	private String fabricTitle;
	/**
	 * Read from preferences with an empty default; only the count request sends it.
	 */
	private String shopId;

	/**
	 * Mirrors the "result" extra into MyApplication.flagN and the red dot. It is
	 * registered at the end of initViews, after messageRedIcon is looked up, because onReceive
	 * touches that view. It is unregistered in onDestroy.
	 */
	private BroadcastReceiver imReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("IM_message".equals(intent.getAction())) {
				// A missing result extra counts as false and hides the dot.
				boolean result = intent.getBooleanExtra("result", false);
				if (result) {
					MyApplication.flagN = true;
					messageRedIcon.setVisibility(View.VISIBLE);
				} else {
					MyApplication.flagN = false;
					messageRedIcon.setVisibility(View.GONE);
				}

			}

		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.fabric_data_statistics_detial_activity;
	}

	@Override
	protected void initViews() {
		// Null if no account id was stored; both requests pass it to JavaHttpBean unchanged.
		userId = MyApplication.preferences.getString("iAccountID", null);
		shopId = MyApplication.preferences.getString("user_shopid", "");
		backLayout = (RelativeLayout) findViewById(R.id.back_statistics);
		backLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.detail_title_tv);

		messageImage = (ImageView) findViewById(R.id.base_message_img);
		messageRedDot = (ImageView) findViewById(R.id.base_msg_red);
		messageLayout = (RelativeLayout) findViewById(R.id.base_message_rel);

		statisticsDetailLayout = (RelativeLayout) findViewById(R.id.tiao_statistics_detail);
		headLayout = (RelativeLayout) findViewById(R.id.head_title);
		bigImage = (ImageView) findViewById(R.id.detail_image_big_iv);
		smallImage = (ImageView) findViewById(R.id.detail_image_small_iv);
		// Only bigImage receives the picture in bindHeader.
		smallImage.setVisibility(View.GONE);
		imageLayout = (RelativeLayout) findViewById(R.id.image_rlyt);
		fabricTitleText = (TextView) findViewById(R.id.detail_fabric_title_tv);
		moneyText = (TextView) findViewById(R.id.detail_money_tv);
		enterImage = (ImageView) findViewById(R.id.enter_iv);
		todayText = (TextView) findViewById(R.id.today_time_tv);
		todayText.setOnClickListener(this);
		yesterdayText = (TextView) findViewById(R.id.yesterday_time_tv);
		yesterdayText.setOnClickListener(this);
		recentText = (TextView) findViewById(R.id.recent_time_tv);
		recentText.setOnClickListener(this);
		longTimeText = (TextView) findViewById(R.id.long_time_tv);
		longTimeText.setOnClickListener(this);
		defineTimeLayout = (LinearLayout) findViewById(R.id.define_time_llyt);
		defineTimeLayout.setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.time_tv);

		tabCount1Text = (TextView) findViewById(R.id.times1_tv);
		scanPersonText = (TextView) findViewById(R.id.detail_sao_tv);
		tabCount2Text = (TextView) findViewById(R.id.times2_tv);
		tabCount3Text = (TextView) findViewById(R.id.times3_tv);
		addToCartText = (TextView) findViewById(R.id.detail_card_tv);
		tabCount4Text = (TextView) findViewById(R.id.times4_tv);
		orderText = (TextView) findViewById(R.id.detail_times_tv);
		tabCount5Text = (TextView) findViewById(R.id.times5_tv);
		payText = (TextView) findViewById(R.id.detail_pay_tv);
		tabCount6Text = (TextView) findViewById(R.id.times6_tv);
		collectText = (TextView) findViewById(R.id.detail_collect_tv);

		leftSelectImage = (ImageView) findViewById(R.id.detail_left_select_img);
		statisticsTitleText = (TextView) findViewById(R.id.detail_statistics_title_tv);
		rightSelectImage = (ImageView) findViewById(R.id.detail_right_select_img);
		cleanText = (TextView) findViewById(R.id.cleanTv);
		submitLayout = (RelativeLayout) findViewById(R.id.detail_submit_btn);
		submitLayout.setOnClickListener(this);

		currentTimeLayout = (LinearLayout) findViewById(R.id.current_time_llyt);
		scanCountText = (TextView) findViewById(R.id.detail_sao_times_tv);
		defineTimeText = (TextView) findViewById(R.id.define_time_tv);
		defineTimeImage = (ImageView) findViewById(R.id.define_time_iv);
		fabricLayout = (RelativeLayout) findViewById(R.id.detail_fabirc_rlyt);
		fabricLayout.setOnClickListener(this);
		lineChart = (LineChart) findViewById(R.id.line_chart_detail);
		labelTimeText = (TextView) findViewById(R.id.label_time_tv);
		labelNameText = (TextView) findViewById(R.id.label_name_tv);
		labelDataText = (TextView) findViewById(R.id.label_data_tv);
		staticsScrollView = (MyScrollview) findViewById(R.id.statics_scrollview);
		fabricDataLayout = (RelativeLayout) findViewById(R.id.fabric_data_rlyt);
		calendarAllLayout = (RelativeLayout) findViewById(R.id.calendar_all_rlyt);
		// Tapping the dimmed area around the picker closes it and falls back to the today preset,
		// which also clears calendarTime and reloads both requests.
		if (calendarAllLayout != null) {
			calendarAllLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					calendarAllLayout.setVisibility(View.GONE);
					showToday();
				}
			});
		}

		// Steps back with wrap-around: from 0 typeIndex is first set to 6 and then decremented to
		// 5, the last type. Only the chart reloads, since the count request carries no type.
		leftSelectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Leaves custom mode and closes the picker. calendarTime is kept, so a confirmed
				// date still applies to the reload.
				calendarMode = 0;
				if (calendarPicker != null) {
					calendarPicker.animateOut();
				}
				if (typeIndex <= 0) {
					typeIndex = typeIds.length;
				}
				typeIndex--;
				statisticsTitleText.setText(typeTitles[typeIndex]);
				ToastUtil.log("titles----", typeTitles[typeIndex] + typeIndex);
				loadDataPoints();
			}
		});
		// Steps forward with wrap-around: from 5 typeIndex is set to -1 and then incremented to 0.
		rightSelectImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				calendarMode = 0;
				if (calendarPicker != null) {
					calendarPicker.animateOut();
				}
				if (typeIndex >= (typeIds.length - 1)) {
					typeIndex = -1;
				}
				typeIndex++;
				statisticsTitleText.setText(typeTitles[typeIndex]);
				ToastUtil.log("titles+++++", typeTitles[typeIndex] + typeIndex);
				loadDataPoints();
			}
		});

		calendarLayout = (LinearLayout) findViewById(R.id.calendar_rlyt);
		wheelCalendarLayout = (LinearLayout) findViewById(R.id.wheel_calendar_llyt);
		calendarCancelText = (TextView) findViewById(R.id.calendar_cancle_tv);
		calendarSureText = (TextView) findViewById(R.id.calendar_sure_tv);
		// setupCalendar attaches the picker view and the button listeners to the four views found
		// just above, so those lookups must come first.
		setupCalendar();
		// Same view id as messageRedDot. It is assigned before registerImReceiver so that
		// onReceive finds it set.
		messageRedIcon = (ImageView) findViewById(R.id.base_msg_red);
		registerImReceiver();
	}

	private TextView cleanText;

	/**
	 * LineChartHelper is given these two labels. loadDataPoints calls this right after drawing a
	 * new chart, so values from the previous series are cleared.
	 */
	private void clearLabels() {
		if (labelTimeText != null && labelDataText != null) {
			labelTimeText.setText("");
			labelDataText.setText("");
			ToastUtil.log("88888**", "4444%%%%%%");
		}
	}

	@Override
	protected void initData() {
		// Missing extras leave fabricId at -1 and the title, image URL and price null.
		intent = getIntent();
		if (intent != null) {
			fabricId = intent.getIntExtra("fabricId", -1);
			fabricTitle = intent.getStringExtra("title");
			imageUrl = intent.getStringExtra("imgUrl");
			price = intent.getStringExtra("price");
		}
		// Today preset values, matching the tabIndex of 1 highlighted below.
		dateType = 6;
		dateStart = "0";
		dateRange = "1";

		calendarTime = null;
		bindHeader();
		highlightTab(tabIndex);
		initTitleList();
		// Both requests read the period fields set just above.
		loadStatistics();
	}

	private void bindHeader() {
		titleText.setText(fabricTitle);
		fabricTitleText.setText(fabricTitle);
		if (imageUrl != null) {
			// Every "_400" in the URL becomes "_200"; a URL without it loads unchanged. A null URL
			// skips loading, leaving the view as it is.
			String imgUrl = imageUrl.replace("_400", "_200");
			Picasso.with(this).load(imgUrl).fit()
					.placeholder(R.drawable.t_defult105_105).into(bigImage);
		}
		moneyText.setText(price);

	}

	private void initTitleList() {
		titleList.add("扫码次数");
		titleList.add("扫码人数");
		titleList.add("加入购物车人数");
		titleList.add("下单笔数");
		titleList.add("支付笔数");
		titleList.add("收藏次数");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			calendarAllLayout.setVisibility(View.GONE);
			if (calendarMode == 1) {
				calendarPicker.animateOut();
				calendarAllLayout.setVisibility(View.GONE);
				showToday();
			} else {
				calendarMode = 0;
				// commit writes synchronously before finish. A null calendarTime is written as
				// null, which SharedPreferences treats as removing the key.
				MyApplication.preferences.edit()
						.putString("calendarTime", calendarTime).commit();
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;

	}

	private void setupCalendar() {
		// The listener only records the wheel's date in calendarTime; nothing reloads until the
		// confirm button is tapped.
		calendarPicker = new WheelDatePicker(this, calendarLayout,
				new WheelDatePicker.DateSelectListener() {
					@Override
					public void onDateSelected(String date) {
						calendarTime = date;
						ToastUtil.log("n_month", calendarTime + "bbbbbbbbb");
					}
				});

		View view = calendarPicker.createView();
		if (calendarPicker != null) {
			if (wheelCalendarLayout != null) {
				wheelCalendarLayout.addView(view);
			}
			if (calendarLayout != null) {
				if (calendarCancelText != null) {
					// Cancel leaves custom mode and returns to today, which also sets calendarTime
					// back to null.
					calendarCancelText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							calendarMode = 0;
							calendarPicker.animateOut();
							calendarAllLayout.setVisibility(View.GONE);
							showToday();
						}
					});
				}
			}

			if (calendarSureText != null) {
				// Confirm shows currentTimeLayout. If a date was picked, it writes the date into
				// timeText and reloads with it; if calendarTime is still null, nothing reloads and
				// the fields keep the values showCustomTime set.
				calendarSureText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						calendarPicker.animateOut();
						calendarMode = 0;
						if (calendarAllLayout != null) {
							calendarAllLayout.setVisibility(View.GONE);
						}
						currentTimeLayout.setVisibility(View.VISIBLE);
						if (calendarTime != null) {
							timeText.setText(calendarTime);
							loadStatistics();
						}
						ToastUtil.log("****222222", calendarTime + "000000000");
					}
				});
			}
		}
	}

	/**
	 * The two requests run independently. Their callbacks may finish in either order, and each
	 * updates only its own views.
	 */
	public void loadStatistics() {
		loadFabricCount();
		loadDataPoints();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Same exit path as onKeyDown when custom mode is off.
		case R.id.back_statistics:
			calendarMode = 0;
			MyApplication.preferences.edit()
					.putString("calendarTime", calendarTime).commit();
			finish();
			break;
		// Opens the picker overlay; data reloads only when the user confirms a date.
		case R.id.define_time_llyt:
			calendarAllLayout.setVisibility(View.VISIBLE);
			showCustomTime();
			break;
		case R.id.detail_fabirc_rlyt:
			calendarMode = 0;
			if (calendarPicker != null) {
				calendarPicker.animateOut();
			}
			intent = new Intent(this, FabricDetails.class);
			// FabricDetails receives the id as a string under the iFabricID key, unlike the int
			// fabricId extra read here.
			if (fabricId == -1) {
				fabricId = getIntent().getIntExtra("fabricId", -1);
			}

			intent.putExtra("iFabricID", Integer.toString(fabricId));
			ToastUtil.log("mFabricId", fabricId + "");
			startActivity(intent);
			break;
		case R.id.today_time_tv:
			showToday();
			break;
		case R.id.yesterday_time_tv:
			showYesterday();
			break;
		case R.id.recent_time_tv:
			showRecentRange();
			break;
		case R.id.long_time_tv:
			showLongTimeRange();
			break;

		// Passes the current period, picked date and metric to StatisticsDetailActivity. type is
		// the code from typeIds, not typeIndex, and productId is sent as an int.
		case R.id.detail_submit_btn:
			calendarMode = 0;
			intent = new Intent(this, StatisticsDetailActivity.class);

			intent.putExtra("dateStart", dateStart);
			intent.putExtra("dateRange", dateRange);
			intent.putExtra("dateType", dateType);
			intent.putExtra("time", calendarTime);
			intent.putExtra("type", typeIds[typeIndex]);
			ToastUtil.log("types[index]", typeIds[typeIndex] + "");
			intent.putExtra("typeTitle", typeTitles[typeIndex]);
			ToastUtil.log("typeTitle", typeTitles[typeIndex]);

			intent.putExtra("productId", fabricId);

			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Highlights the custom tab and clears dateStart and dateRange but does not reload.
	 * setupCalendar normally creates the picker already, so the creation branch runs only when
	 * calendarPicker is null.
	 */
	private void showCustomTime() {
		tabIndex = 5;
		highlightTab(tabIndex);
		dateType = 2;
		dateStart = null;
		dateRange = null;
		if (calendarLayout != null) {
			calendarLayout.setVisibility(View.VISIBLE);
		}
		if (calendarPicker == null) {
			calendarPicker = new WheelDatePicker(this, calendarLayout,
					new WheelDatePicker.DateSelectListener() {
						@Override
						public void onDateSelected(String date) {
							calendarTime = date;
							ToastUtil.log("time****", date);
						}
					});

			View view = calendarPicker.createView();
			wheelCalendarLayout.addView(view);
			ToastUtil.log("1111****", "$$$$$$");
		}
		calendarMode = 1;
		calendarPicker.confirmSelection();

	}

	/**
	 * Long preset: dateStart "0", dateRange "30". It hides currentTimeLayout, which shows a
	 * confirmed custom date, sets calendarTime to null so the requests use the range fields, and
	 * reloads both.
	 */
	private void showLongTimeRange() {
		calendarMode = 0;
		currentTimeLayout.setVisibility(View.GONE);
		tabIndex = 4;
		highlightTab(tabIndex);
		dateType = 6;
		dateStart = "0";
		dateRange = "30";
		calendarTime = null;
		if (calendarPicker != null) {
			calendarPicker.animateOut();
		}
		loadStatistics();
	}

	/**
	 * Recent preset: dateStart "0", dateRange "7". Otherwise the same reset-and-reload steps as
	 * the other presets.
	 */
	private void showRecentRange() {
		calendarMode = 0;
		currentTimeLayout.setVisibility(View.GONE);
		tabIndex = 3;
		highlightTab(tabIndex);
		dateType = 6;
		dateStart = "0";
		dateRange = "7";
		calendarTime = null;
		if (calendarPicker != null) {
			calendarPicker.animateOut();
		}
		loadStatistics();
	}

	/**
	 * Yesterday preset: the only one whose dateStart is "1"; dateRange is "1".
	 */
	private void showYesterday() {
		calendarMode = 0;
		currentTimeLayout.setVisibility(View.GONE);
		tabIndex = 2;
		highlightTab(tabIndex);
		dateType = 6;
		dateStart = "1";
		dateRange = "1";
		calendarTime = null;
		if (calendarPicker != null) {
			calendarPicker.animateOut();
		}
		loadStatistics();
	}

	/**
	 * Today preset: dateStart "0", dateRange "1". initData uses the same values, and the overlay,
	 * cancel and Back paths all fall back to this method.
	 */
	private void showToday() {
		calendarMode = 0;
		currentTimeLayout.setVisibility(View.GONE);
		tabIndex = 1;
		highlightTab(tabIndex);
		dateType = 6;
		dateStart = "0";
		dateRange = "1";
		calendarTime = null;
		if (calendarPicker != null) {
			calendarPicker.animateOut();
		}
		loadStatistics();
	}

	/**
	 * The selected tab gets navigation_bar_color text and the blue drawable background, and the
	 * others return to white with statistics_title_tv text. The custom tab (5) changes only its
	 * text colour and arrow icon, since it has no background. Values outside 1..5 change nothing.
	 */
	private void highlightTab(int index) {
		switch (index) {
		case 1:
			todayText.setTextColor(getResources().getColor(
					R.color.navigation_bar_color));
			todayText.setBackgroundResource(R.drawable.btn_bg_blue_third);
			yesterdayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			yesterdayText.setBackgroundColor(getResources().getColor(
					R.color.white));
			recentText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			recentText.setBackgroundColor(getResources().getColor(
					R.color.white));
			longTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			longTimeText
					.setBackgroundColor(getResources().getColor(R.color.white));
			defineTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			defineTimeImage.setImageResource(R.drawable.arrow_down_gary_empty);
			break;
		case 2:
			yesterdayText.setTextColor(getResources().getColor(
					R.color.navigation_bar_color));
			yesterdayText.setBackgroundResource(R.drawable.btn_bg_blue_third);
			todayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			todayText.setBackgroundColor(getResources()
					.getColor(R.color.white));
			recentText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			recentText.setBackgroundColor(getResources().getColor(
					R.color.white));
			longTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			longTimeText
					.setBackgroundColor(getResources().getColor(R.color.white));
			defineTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			defineTimeImage.setImageResource(R.drawable.arrow_down_gary_empty);
			break;
		case 3:
			recentText.setTextColor(getResources().getColor(
					R.color.navigation_bar_color));
			recentText.setBackgroundResource(R.drawable.btn_bg_blue_third);
			todayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			todayText.setBackgroundColor(getResources()
					.getColor(R.color.white));
			yesterdayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			yesterdayText.setBackgroundColor(getResources().getColor(
					R.color.white));
			longTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			longTimeText
					.setBackgroundColor(getResources().getColor(R.color.white));
			defineTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			defineTimeImage.setImageResource(R.drawable.arrow_down_gary_empty);
			break;
		case 4:
			longTimeText.setTextColor(getResources().getColor(
					R.color.navigation_bar_color));
			longTimeText.setBackgroundResource(R.drawable.btn_bg_blue_third);
			todayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			todayText.setBackgroundColor(getResources()
					.getColor(R.color.white));
			yesterdayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			yesterdayText.setBackgroundColor(getResources().getColor(
					R.color.white));
			recentText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			recentText
					.setBackgroundColor(getResources().getColor(R.color.white));
			defineTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			defineTimeImage.setImageResource(R.drawable.arrow_down_gary_empty);
			break;
		case 5:
			defineTimeText.setTextColor(getResources().getColor(
					R.color.navigation_bar_color));
			defineTimeImage.setImageResource(R.drawable.arrow_right_blue);
			todayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			todayText.setBackgroundColor(getResources()
					.getColor(R.color.white));
			yesterdayText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			yesterdayText.setBackgroundColor(getResources().getColor(
					R.color.white));
			recentText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			recentText
					.setBackgroundColor(getResources().getColor(R.color.white));
			longTimeText.setTextColor(getResources().getColor(
					R.color.statistics_title_tv));
			longTimeText
					.setBackgroundColor(getResources().getColor(R.color.white));
			break;

		default:
			break;
		}
	}

	/**
	 * Body: productId as an int, type as a string, then either time or the three range fields. For
	 * example, today on the first metric sends type "2", dateType 6, dateStart "0", dateRange "1".
	 * Here dateType goes as an int, while loadFabricCount sends it as a string.
	 */
	public void loadDataPoints() {
		JavaHttpBean java = new JavaHttpBean();
		HashMap map = new HashMap<>();
		map.put("productId", fabricId);
		map.put("type", typeIds[typeIndex] + "");
		ToastUtil.log("type----", requestIndex + "");
		if (calendarTime != null) {
			ToastUtil.log("time", calendarTime);
			map.put("time", calendarTime);
		} else {
			map.put("dateType", dateType);
			map.put("dateStart", dateStart);
			map.put("dateRange", dateRange);
		}
		java.setUserId(userId);
		java.setUrl("http://api.shop.example/v2/fabric/qrcode/dataPoint");
		java.setRequetboby(map);

		new NetworkRequest(this).postMap(java,
				new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String result, int responseCode) {

						try {

							if (responseCode == 200) {
								// Non-200 responses and empty bodies are ignored. Parse errors and
								// null fields end in the catch, which only prints the stack trace.
								if (!result.isEmpty()) {
									Gson gson = new Gson();
									StatisticsTableBean b = gson.fromJson(
											result, StatisticsTableBean.class);
									String errorCode = b.getCode() + "";
									ToastUtil.log("code====", errorCode);
									// The code is compared as text after string concatenation, so
									// a numeric 0 from getCode matches "0".
									if ("0".equals(errorCode)) {
										statisticsList = b.getData();
										showChart(statisticsList);
										// The new chart is drawn first, and then the readout
										// labels are emptied.
										clearLabels();
										// This loop only logs the first entry's value of each
										// point.
										for (int i = 0; i < statisticsList
												.size(); i++) {
											ToastUtil
													.log("typezz",
															CommonUtils.firstEntry(
																	statisticsList
																			.get(i))
																	.getValue()
																	+ "");
										}

									} else {
										// A non-zero code shows the server message as a toast and
										// keeps the old chart.
										ToastUtil.show(
												FabricDataStatisticsDetialActivity.this,
												b.getMessage());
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
	 * Same period rules as loadDataPoints, but it adds shopId and sends no type, because one
	 * response carries all six counts.
	 */
	private void loadFabricCount() {
		JavaHttpBean java = new JavaHttpBean();
		HashMap map = new HashMap<>();
		map.put("shopId", shopId);
		map.put("productId", fabricId);
		if (calendarTime != null) {
			ToastUtil.log("time2222", calendarTime);
			map.put("time", calendarTime);
		} else {
			map.put("dateType", dateType + "");
			map.put("dateStart", dateStart);
			map.put("dateRange", dateRange);
		}
		java.setUserId(userId);
		java.setUrl("http://api.shop.example/v2/fabric/getQrcodeRecordCountByType");
		java.setRequetboby(map);

		new NetworkRequest(this).postMap(java,
				new NetworkRequest.ResponseCallback() {
					@Override
					public void isSuccess(String result, int responseCode) {

						try {

							if (responseCode == 200) {
								if (!result.isEmpty()) {
									Gson gson = new Gson();
									StatisticsDetailBean b = gson.fromJson(
											result, StatisticsDetailBean.class);
									String errorCode = b.getCode() + "";
									ToastUtil.log("code====", errorCode);
									if ("0".equals(errorCode)) {
										fabricDetail = b.getData();

										showFabricCount();

									} else {
										ToastUtil
												.show(FabricDataStatisticsDetialActivity.this,
														b.getMessage());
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
	 * A null fabricDetail leaves the previously shown numbers in place. Each count is converted to
	 * text by string concatenation.
	 */
	private void showFabricCount() {
		if (fabricDetail != null) {
			scanCountText.setText(fabricDetail.getScanCodeCount() + "");
			scanPersonText.setText(fabricDetail.getScanCodePersonCount() + "");
			addToCartText.setText(fabricDetail.getBuyCarCount() + "");
			orderText.setText(fabricDetail.getOrderCount() + "");
			payText.setText(fabricDetail.getPayCount() + "");
			collectText.setText(fabricDetail.getCollectCount() + "");
		}
	}

	/**
	 * The label name is updated even for an empty series, but the chart is rebuilt only when there
	 * is at least one point. A null or empty series leaves the previous lines drawn.
	 */
	private void showChart(LinkedList<Map<String, Integer>> statisticsList) {
		labelNameText.setText(typeTitles[typeIndex]);
		if (statisticsList != null && statisticsList.size() > 0) {
			LineChartHelper lineChartHelper = new LineChartHelper(
					statisticsList, this, lineChart, typeTitles[typeIndex],
					dateStart, dateRange, labelTimeText, labelDataText);
			lineChartHelper.setup();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the message indicator through getMesage on the detail_measge view each time
		// the screen resumes.
		getMesage(findViewById(R.id.detail_measge));
	}

	// 收消息广播
	public void registerImReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("IM_message");
		// Called once, from initViews; onDestroy removes it.
		registerReceiver(imReceiver, filter);
	}

	// 解注册广播
	@Override
	protected void onDestroy() {
		// Pairs with the registration at the end of initViews.
		unregisterReceiver(imReceiver);
		super.onDestroy();
	}

}
