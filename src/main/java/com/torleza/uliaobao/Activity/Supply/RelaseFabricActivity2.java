/*
 * Builds the screen for publishing or editing a fabric supply listing. It fills purpose, category
 * and product-name data from application-wide caches, or starts network requests when the caches
 * are empty, then finds the views and builds four popup windows for purposes, price type, price
 * unit and logistics. initViews wires everything through bindClickListeners, and initData then
 * runs loadEditData, which prefills the form from a serialized bean when the intent asks for
 * editing. Selection state is split between instance fields such as defFlag, modeIndex and
 * selectCount, and public static fields such as priceType, priceUnitIndex and logisticsIndex,
 * which outlive any one instance. Lifecycle callbacks report pause and resume to Umeng analytics
 * and show or hide a message badge.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Designer.WheelView;
import com.torleza.uliaobao.Adapter.DanweiAdapter;
import com.torleza.uliaobao.Adapter.JageAdapter;
import com.torleza.uliaobao.Adapter.MatchSelAdapter;
import com.torleza.uliaobao.Adapter.ListWheelAdapter;
import com.torleza.uliaobao.Adapter.WuliuAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.network.CategoryRequest;
import com.torleza.uliaobao.api.PinNameRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The public static fields below belong to the class, not to one screen, so a value written by one
 * instance is still there for the next unless code resets it; initViews resets only priceType.
 */
public class RelaseFabricActivity2 extends BaseActivity  {
		FrabicBianjiBean bean;
		ArrayList<String> purposeLabels;
		public static Activity currentActivity = null;
		public Bundle extrasBundle;
		String path1;
		String path2;
		String path3;
		String path4;
		String selectedPurpose = null;
		boolean lookBuyFlag = false;
		boolean matchDetailFlag = false;
		String findId = null;
		String styleId = null;
		private RelativeLayout backLayout;
		private RelativeLayout tag1Layout;
		private RelativeLayout tag2Layout;
		private RelativeLayout tag3Layout;
		private RelativeLayout tag4Layout;
		private RelativeLayout tag5Layout;
		private RelativeLayout yongtuLayout;
		private RelativeLayout pinleiLayout;
		private RelativeLayout priceLayout;
		private RelativeLayout wuliuLayout;
		private RelativeLayout danweiLayout;
		TextView commitText;
		TextView huoyuanTag1Text;
		TextView huoyuanTag2Text;
		TextView tag1Text;
		TextView tag2Text;
		TextView tag3Text;
		TextView tag4Text;
		TextView tag5Text;
		private TextView titleText;
		TextView yongtuText;
		TextView pinleiText;
		TextView priceText;
		TextView wuliuPriceText;
		TextView priceUnitText;
		EditText titleEdit;
		public static int selectedIndex = -1;
		public static int priceType=0;
		private RelativeLayout walletLayout;
		private ImageView msgImage;
		RelativeLayout stairPriceLayout;

		/**
		 * 为价格输入框添加输入监听
		 *
		 * @param editText 显示金额的输入框
		 */
		public static void bindPriceWatcher(EditText editText) {
				// Each call attaches a further watcher, so binding the same field twice runs two
				// watchers on every edit.
				editText.addTextChangedListener(new PriceTextWatcher(editText));
		}

		String selectedPinName;
		String pinLabel;
		String pinName = "";
		/**
		 * Pin-name data: map2 holds the raw list of nested maps, and buildPinmingLists flattens
		 * their outer keys into item and inner keys into subItem, in the same order.
		 */
		HashMap<String, HashMap<String, ArrayList<ClassificationBean>>> map = new HashMap<String, HashMap<String, ArrayList<ClassificationBean>>>();
		HashMap<String, ArrayList<ClassificationBean>> subMap = new HashMap<String, ArrayList<ClassificationBean>>();
		ArrayList<String> item = new ArrayList<String>();
		ArrayList<String> subItem = new ArrayList<String>();
		ArrayList<String> ids = new ArrayList<String>();
		/**
		 * Number of purposes currently chosen; loadEditData sets it to the count of codes in the
		 * bean.
		 */
		int selectCount = 0;
		int index = -1;
		boolean isKey = false;
		boolean isKey2 = false;
		boolean flagAs = false;
		/**
		 * defFlag keeps the chosen category tag as 0 to 4, and modeIndex keeps the supply mode as
		 * 0 or 1; both are set in loadEditData.
		 */
		int tagIndex = 0;
		int defFlag = 0;
		int modeIndex = 0;
		/**
		 * purposeList backs the purpose grid adapter, so entries checked in loadEditData show as
		 * selected in that grid.
		 */
		ArrayList<ClassificationBean> purposeList = new ArrayList<>();
		ArrayList<ClassificationBean> classificationList = new ArrayList<>();
		ArrayList<HashMap<String, HashMap<String, ArrayList<ClassificationBean>>>> map2 = new ArrayList<HashMap<String, HashMap<String, ArrayList<ClassificationBean>>>>();
		/**
		 * Zero-based indexes derived from the bean's one-based unit and logistics codes; -1 means
		 * nothing chosen.
		 */
		public static int priceUnitIndex = -1;
		private View matchSelView;
		private View popupView1;
		private View popupView2;
		private View popupView3;
		public static int logisticsIndex = -1;
		PopupWindow matchSelWindow;
		PopupWindow jageWindow;
		PopupWindow danweiWindow;
		PopupWindow wuliuWindow;
		ListView jageListView;
		ListView danweiListView;
		ListView wuliuListView;
		MatchSelAdapter matchSelAdapter;
		private RelativeLayout dismissLayout1;
		private RelativeLayout dismissLayout2;
		private RelativeLayout dismissLayout3;
		private TextView matchSelTv1;
		private TextView matchSelSaveText;
		TextView matchSelText;
		TextView popupTitle1;
		TextView popupTitle2;
		TextView popupTitle3;
		JageAdapter jageAdapter;
		DanweiAdapter danweiAdapter;
		String unusedString;
		GridView matchSelGrid;
		EditText stairPriceEdit1;
		EditText stairPriceEdit2;
		EditText stairPriceEdit3;
		TextView stairPriceLabel1;
		TextView stairPriceLabel2;
		TextView stairPriceLabel3;
		TextView priceUnitLabel1;
		TextView priceUnitLabel2;
		TextView priceUnitLabel3;
		WuliuAdapter wuliuAdapter;
		/**
		 * Fixed option texts for the price-type, unit and logistics popups, filled in initViews
		 * before the adapters are built.
		 */
		ArrayList<String> priceItem = new ArrayList<>();
		ArrayList<String> danwei = new ArrayList<>();
		ArrayList<String> wuliuItem = new ArrayList<>();
		boolean dataFlag = false;

		/**
		 * 用指定位置的品类数据刷新滚轮
		 */
		private void updateWheelView(WheelView wheelView, ArrayList<HashMap<String, HashMap<String, ArrayList<ClassificationBean>>>> list, int position) {
				// Looks up the map at the given position, then its outer key from item and its
				// inner key from subItem at the same position; for position 2 it reads
				// map2[2].get(item[2]).get(subItem[2]). This lines up only while every map holds
				// one outer key with one inner key, since buildPinmingLists appends one item entry
				// per outer key.
				ListWheelAdapter wheelAdapter = new ListWheelAdapter<>(this, list.get(position).get(item.get(position)).get(subItem.get(position)));
				wheelAdapter.setTextSize(18);
				wheelView.setViewAdapter(wheelAdapter);
				// Resets the wheel to its first row so the previous selection does not carry over
				// to the new list.
				wheelView.setCurrentItem(0);
		}

		@Override
		protected int getLayoutId() {
				return R.layout.z_fabumialiao_activity;
		}

		@Override
		protected void initViews() {
				walletLayout = (RelativeLayout) findViewById(R.id.tiao_mywallet);
				msgImage = (ImageView) findViewById(R.id.msg_tozhi);
				// Purposes and categories are copied from the cache only when both lists are
				// non-empty; otherwise both local lists stay empty.
				if (MyApplication.categoryData != null) {
						if (MyApplication.categoryData.getYongtu() != null && MyApplication.categoryData.getYongtu().size() > 0) {
								if (MyApplication.categoryData.getFenlei() != null && MyApplication.categoryData.getFenlei().size() > 0) {
										purposeList.addAll(MyApplication.categoryData.getYongtu());
										classificationList.addAll(MyApplication.categoryData.getFenlei());
								}
						}
				} else {
						CategoryRequest categoryRequest = new CategoryRequest(RelaseFabricActivity2.this);
						// Nothing is copied in this branch; the lists are filled only by whatever
						// the callback does once the request returns.
						categoryRequest.execute(new ClassificationCallback(this));

				}

				// When the product-name cache is filled, it is flattened at once and dataFlag is
				// set; otherwise the lists stay empty until the request's callback runs.
				if (MyApplication.pinmingData.getPinming() == null) {
						PinNameRequest pinNameRequest = new PinNameRequest(RelaseFabricActivity2.this);
						pinNameRequest.loadPinNames(new PinmingCallback(this));

				} else {
						map2.addAll(MyApplication.pinmingData.getPinming());
						buildPinmingLists();
						dataFlag=true;
				}
				// Static reference to the live instance, so code outside this class can reach it.
				// It is replaced each time the screen is created and cleared when it is destroyed.
				currentActivity = this;
				// Two optional entry modes: each flag, when true, makes the matching id extra be
				// read; with both false, findId and styleId stay null.
				lookBuyFlag = getIntent().getBooleanExtra("LookBuyFlag", false);
				matchDetailFlag = getIntent().getBooleanExtra("MatchDetailFlage", false);
				if (lookBuyFlag) {
						findId = getIntent().getStringExtra("iFindid");
				}
				if (matchDetailFlag) {
						styleId = getIntent().getStringExtra("iStyleID");
				}
				priceItem.add("面议");
				priceItem.add("阶梯价");
				danwei.add("元/米");
				danwei.add("元/千克");
				danwei.add("元/码");
				wuliuItem.add("到付");
				wuliuItem.add("卖家包邮");
				backLayout = (RelativeLayout) findViewById(R.id.back_rl);
				titleEdit = (EditText) findViewById(R.id.fabu_shufu_title);
				tag1Layout = (RelativeLayout) findViewById(R.id.tag1_rl);
				tag1Text = (TextView) findViewById(R.id.tag1_tv);
				tag2Layout = (RelativeLayout) findViewById(R.id.tag2_rl);
				tag2Text = (TextView) findViewById(R.id.tag2_tv);
				tag3Layout = (RelativeLayout) findViewById(R.id.tag3_rl);
				tag3Text = (TextView) findViewById(R.id.tag3_tv);
				tag4Layout = (RelativeLayout) findViewById(R.id.tag4_rl);
				tag4Text = (TextView) findViewById(R.id.tag4_tv);
				tag5Layout = (RelativeLayout) findViewById(R.id.tag5_rl);
				tag5Text = (TextView) findViewById(R.id.tag5_tv);
				titleText = (TextView) findViewById(R.id.fabu_title);
				huoyuanTag1Text = (TextView) findViewById(R.id.huoyuan_tag1_tv);
				huoyuanTag2Text = (TextView) findViewById(R.id.huoyuan_tag2_tv);
				yongtuLayout = (RelativeLayout) findViewById(R.id.fabu_xuanze_yongtu);
				yongtuText = (TextView) findViewById(R.id.yongtu_tv);
				pinleiLayout = (RelativeLayout) findViewById(R.id.fabu_xuanze_pinlei);
				pinleiText = (TextView) findViewById(R.id.pinlei_tv);
				priceLayout = (RelativeLayout) findViewById(R.id.jiage_rl);
				priceText = (TextView) findViewById(R.id.price_tv);
				stairPriceEdit1 = (EditText) findViewById(R.id.jieti_price_et1);
				stairPriceEdit2 = (EditText) findViewById(R.id.jieti_price_et2);
				stairPriceEdit3 = (EditText) findViewById(R.id.jieti_price_et3);
				stairPriceLabel1 = (TextView) findViewById(R.id.jietijia_tv1);
				stairPriceLabel2 = (TextView) findViewById(R.id.jietijia_tv2);
				stairPriceLabel3 = (TextView) findViewById(R.id.jietijia_tv3);
				priceUnitLabel1 = (TextView) findViewById(R.id.fabu_danwei1);
				priceUnitLabel2 = (TextView) findViewById(R.id.fabu_danwei2);
				priceUnitLabel3 = (TextView) findViewById(R.id.fabu_danwei3);
				stairPriceLayout = (RelativeLayout) findViewById(R.id.jietijia);
				wuliuLayout = (RelativeLayout) findViewById(R.id.wuliufeiyong_RL);
				wuliuPriceText = (TextView) findViewById(R.id.wuliu_price_tv);
				bindPriceWatcher(stairPriceEdit1);
				bindPriceWatcher(stairPriceEdit2);
				bindPriceWatcher(stairPriceEdit3);
				priceUnitText = (TextView) findViewById(R.id.danwei_tv);
				danweiLayout = (RelativeLayout) findViewById(R.id.danwei_rl);
				commitText = (TextView) findViewById(R.id.commit_tv);
				// The same popup layout is inflated three times, so each window gets its own view
				// tree and the id lookups below resolve to separate views.
				matchSelView = getLayoutInflater().inflate(R.layout.match_sel_detail_pop, null);
				popupView1 = getLayoutInflater().inflate(R.layout.sel_popwin, null);
				popupView2 = getLayoutInflater().inflate(R.layout.sel_popwin, null);
				popupView3 = getLayoutInflater().inflate(R.layout.sel_popwin, null);
				matchSelWindow = new PopupWindow(matchSelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
				// A PopupWindow needs a background drawable for taps outside it and the back key
				// to dismiss it on older Android versions.
				matchSelWindow.setBackgroundDrawable(new BitmapDrawable());
				matchSelWindow.setOutsideTouchable(true);
				matchSelWindow.setFocusable(true);
				matchSelWindow.setAnimationStyle(R.style.popwin_anim_style);
				jageWindow = new PopupWindow(popupView1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
				jageWindow.setBackgroundDrawable(new BitmapDrawable());
				// Unlike the other three windows, the price-type popup is not closed by touches
				// outside it.
				jageWindow.setOutsideTouchable(false);
				jageWindow.setFocusable(true);
				jageWindow.setAnimationStyle(R.style.popwin_anim_style);
				danweiWindow = new PopupWindow(popupView2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
				danweiWindow.setBackgroundDrawable(new BitmapDrawable());
				danweiWindow.setOutsideTouchable(true);
				danweiWindow.setFocusable(true);
				danweiWindow.setAnimationStyle(R.style.popwin_anim_style);
				wuliuWindow = new PopupWindow(popupView3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
				wuliuWindow.setBackgroundDrawable(new BitmapDrawable());
				wuliuWindow.setOutsideTouchable(true);
				wuliuWindow.setFocusable(true);
				wuliuWindow.setAnimationStyle(R.style.popwin_anim_style);
				jageListView = (ListView) popupView1.findViewById(R.id.sel_pop_lv);
				danweiListView = (ListView) popupView2.findViewById(R.id.sel_pop_lv);
				wuliuListView = (ListView) popupView3.findViewById(R.id.sel_pop_lv);
				jageAdapter = new JageAdapter(this, priceItem, "jiage", jageWindow);
				matchSelAdapter = new MatchSelAdapter(purposeList, getApplicationContext());
				danweiAdapter = new DanweiAdapter(this, danwei, "danwei", danweiWindow);
				wuliuAdapter = new WuliuAdapter(this, wuliuItem, "wuliu", wuliuWindow);
				matchSelGrid = (GridView) matchSelView.findViewById(R.id.match_sel_gv);
				matchSelSaveText = (TextView) matchSelView.findViewById(R.id.match_sel_save);
				matchSelTv1 = (TextView) matchSelView.findViewById(R.id.tv1);
				dismissLayout1 = (RelativeLayout) popupView1.findViewById(R.id.dismiss_rl);
				dismissLayout2 = (RelativeLayout) popupView2.findViewById(R.id.dismiss_rl);
				dismissLayout3 = (RelativeLayout) popupView3.findViewById(R.id.dismiss_rl);
				matchSelText = (TextView) matchSelView.findViewById(R.id.match_sel_tv);
				popupTitle1 = (TextView) popupView1.findViewById(R.id.title_tv);
				popupTitle2 = (TextView) popupView2.findViewById(R.id.title_tv);
				popupTitle3 = (TextView) popupView3.findViewById(R.id.title_tv);
				// This block needs the cached category list to hold at least five entries, or get
				// throws. Tag 4 shows the entry at index 4 and tag 5 the one at index 3.
				if (MyApplication.categoryData != null && MyApplication.categoryData.getFenlei() != null) {
						tag1Text.setText(MyApplication.categoryData.getFenlei().get(0).getsCategoryName());
						tag2Text.setText(MyApplication.categoryData.getFenlei().get(1).getsCategoryName());
						tag3Text.setText(MyApplication.categoryData.getFenlei().get(2).getsCategoryName());
						tag4Text.setText(MyApplication.categoryData.getFenlei().get(4).getsCategoryName());
						tag5Text.setText(MyApplication.categoryData.getFenlei().get(3).getsCategoryName());
				}
				// priceType is static, so it is reset to 0 here and may be raised to 1 by
				// loadEditData when the bean carries stair prices.
				priceType = 0;

				// Runs last because the listeners are attached to views and popups that are only
				// found or built above.
				bindClickListeners();
		}

		/**
		 * 绑定点击和弹窗关闭监听
		 */
		private void bindClickListeners() {
				walletLayout.setOnClickListener(new WalletClickListener(this));
				backLayout.setOnClickListener(new BackClickListener(this));
				tag1Layout.setOnClickListener(new Tag1ClickListener(this));
				tag2Layout.setOnClickListener(new Tag2ClickListener(this));
				tag3Layout.setOnClickListener(new Tag3ClickListener(this));
				tag4Layout.setOnClickListener(new Tag4ClickListener(this));
				tag5Layout.setOnClickListener(new Tag5ClickListener(this));
				huoyuanTag1Text.setOnClickListener(new HuoyuanTag1ClickListener(this));
				huoyuanTag2Text.setOnClickListener(new HuoyuanTag2ClickListener(this));
				yongtuLayout.setOnClickListener(new YongtuClickListener(this));
				priceLayout.setOnClickListener(new JiageClickListener(this));
				danweiLayout.setOnClickListener(new DanweiClickListener(this));
				wuliuLayout.setOnClickListener(new WuliuClickListener(this));
				pinleiLayout.setOnClickListener(new PinleiClickListener(this));
				matchSelTv1.setOnClickListener(new MatchSelTvClickListener(this));
				dismissLayout1.setOnClickListener(new DismissClickListener1(this));
				dismissLayout2.setOnClickListener(new DismissClickListener2(this));
				dismissLayout3.setOnClickListener(new DismissClickListener3(this));
				matchSelWindow.setOnDismissListener(new MatchSelDismissListener(this));
				jageWindow.setOnDismissListener(new JageDismissListener(this));
				danweiWindow.setOnDismissListener(new DanweiDismissListener(this));
				wuliuWindow.setOnDismissListener(new WuliuDismissListener(this));
				matchSelSaveText.setOnClickListener(new MatchSelSaveClickListener(this));
				matchSelGrid.setOnItemClickListener(new MatchSelItemClickListener(this));
				commitText.setOnClickListener(new CommitClickListener(this));
		}

		/**
		 * 是否进行编辑
		 */
		private void loadEditData() {
				// Reads the image paths and flags from the extras without a null check, so the
				// intent must carry an extras bundle.
				Bundle bundle = getIntent().getExtras();
				path1 = bundle.getString("path1");
				path2 = bundle.getString("path2");
				path3 = bundle.getString("path3");
				path4 = bundle.getString("path4");
				bundle.getBoolean("key", false);
				titleText.setText("发布面料");
				Log.i("ke","*******************");
				// Editing happens only when "key" is true; with it false the screen keeps the
				// "发布面料" title and the empty form.
				if(bundle.getBoolean("key")) {
						isKey=bundle.getBoolean("key");
						Log.i("key1", ""+isKey);
						if(bundle.getBoolean("key2")){
								isKey2=bundle.getBoolean("key2");
								Log.i("key2",""+isKey2);
						}
						// The bean is read only when present; it sets the title and button texts
						// for editing and the supply-mode toggle, where status "1" gives modeIndex
						// 0 and any other value gives 1.
						if(bundle.getSerializable("bean")!=null) {
								bean = (FrabicBianjiBean) bundle.getSerializable("bean");
								titleEdit.setText(bean.getsTitle());
								titleText.setText("编辑面料");
								commitText.setText("下一步");
								priceUnitText.setText(bean.getPriceUnit());

								// getiSupplyStatus must not return null here, or equals throws.
								if (bean.getiSupplyStatus().equals("1")) {
										modeIndex = 0;
										huoyuanTag1Text.setBackgroundResource(R.drawable.z_left_green);
										huoyuanTag1Text.setTextColor(Color.parseColor("#ffffff"));
										huoyuanTag2Text.setBackgroundResource(R.drawable.t_right2);
										huoyuanTag2Text.setTextColor(Color.parseColor("#999999"));
								} else {
										modeIndex = 1;
										huoyuanTag1Text.setBackgroundResource(R.drawable.t_left2);
										huoyuanTag1Text.setTextColor(Color.parseColor("#999999"));
										huoyuanTag2Text.setBackgroundResource(R.drawable.z_right_green);
										huoyuanTag2Text.setTextColor(Color.parseColor("#ffffff"));
								}
						}

						// With "key" set but no bean, everything after this point is skipped.
						if (bean == null) {
								return;
						}
						// Category codes "1" to "5" map to defFlag 0 to 4 and highlight the
						// matching tag with white text while greying the rest; any other code
						// leaves the tags and defFlag unchanged.
						if (bean.geteCategory() != null && bean.geteCategory().length() > 0) {
								if (bean.geteCategory().equals("1")) {
										defFlag = 0;
										tag1Text.setBackgroundResource(R.drawable.h_btn_left_shape);
										tag1Text.setTextColor(Color.parseColor("#ffffff"));
										tag2Text.setBackgroundResource(R.drawable.z_textview6);
										tag2Text.setTextColor(Color.parseColor("#999999"));
										tag3Text.setBackgroundResource(R.drawable.h_btn_right_shape_none);
										tag3Text.setTextColor(Color.parseColor("#999999"));
										tag4Text.setBackgroundResource(R.drawable.h_btn_right_shape_none);
										tag4Text.setTextColor(Color.parseColor("#999999"));
										tag5Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag5Text.setTextColor(Color.parseColor("#999999"));
								}
								if (bean.geteCategory().equals("2")) {
										defFlag = 1;
										tag1Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag1Text.setTextColor(Color.parseColor("#999999"));
										tag2Text.setBackgroundColor(getResources().getColor(R.color.home_green));
										tag2Text.setTextColor(Color.parseColor("#ffffff"));
										tag3Text.setBackgroundResource(R.drawable.h_btn_right_shape_none);
										tag3Text.setTextColor(Color.parseColor("#999999"));
										tag4Text.setBackgroundResource(R.drawable.h_btn_right_shape_none);
										tag4Text.setTextColor(Color.parseColor("#999999"));
										tag5Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag5Text.setTextColor(Color.parseColor("#999999"));
								}
								if (bean.geteCategory().equals("3")) {
										defFlag = 2;
										tag1Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag1Text.setTextColor(Color.parseColor("#999999"));
										tag2Text.setBackgroundResource(R.drawable.z_textview6);
										tag2Text.setTextColor(Color.parseColor("#999999"));
										tag3Text.setBackgroundResource(R.drawable.h_btn_right_shape);
										tag3Text.setTextColor(Color.parseColor("#ffffff"));
										tag4Text.setBackgroundResource(R.drawable.h_btn_right_shape_none);
										tag4Text.setTextColor(Color.parseColor("#999999"));
										tag5Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag5Text.setTextColor(Color.parseColor("#999999"));
								}
								if (bean.geteCategory().equals("4")) {
										defFlag = 3;
										tag1Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag1Text.setTextColor(Color.parseColor("#999999"));
										tag2Text.setBackgroundResource(R.drawable.z_textview6);
										tag2Text.setTextColor(Color.parseColor("#999999"));
										tag3Text.setBackgroundResource(R.drawable.h_btn_right_shape_none);
										tag3Text.setTextColor(Color.parseColor("#999999"));
										tag4Text.setBackgroundResource(R.drawable.h_btn_right_shape);
										tag4Text.setTextColor(Color.parseColor("#ffffff"));
										tag5Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag5Text.setTextColor(Color.parseColor("#999999"));
								}
								if (bean.geteCategory().equals("5")) {
										defFlag = 4;
										tag1Text.setBackgroundResource(R.drawable.h_btn_left_shape_none);
										tag1Text.setTextColor(Color.parseColor("#999999"));
										tag2Text.setBackgroundResource(R.drawable.z_textview6);
										tag2Text.setTextColor(Color.parseColor("#999999"));
										tag3Text.setBackgroundResource(R.drawable.h_btn_right_shape_none);
										tag3Text.setTextColor(Color.parseColor("#999999"));
										tag4Text.setBackgroundResource(R.drawable.z_textview6);
										tag4Text.setTextColor(Color.parseColor("#999999"));
										tag5Text.setBackgroundResource(R.drawable.h_btn_left_shape);
										tag5Text.setTextColor(Color.parseColor("#ffffff"));

								}
						}

						if (bean.getePurpose() != null && bean.getePurpose().length() > 0) {
								String[] str = bean.getePurpose().split(",");
								for (int i = 0; i < str.length; i++) {
										// Purpose codes are 1-based positions in purposeList. For
										// example "2,5" checks entries 1 and 4. Each code must be
										// numeric, or parseInt throws. Codes beyond the list, as
										// while it is still loading, are not checked.
										if (Integer.parseInt(str[i]) <= purposeList.size()) {
												purposeList.get(Integer.parseInt(str[i]) - 1).setChecked(true);
										}
										ids.add(str[i]);
								}
								// Builds display labels from the codes, where only the first has
								// no leading comma; "2,5" gives ["2", ",5"]. ids is then cleared
								// so the next parse starts empty.
								purposeLabels = new ArrayList<String>();
								for (int i = 0; i < ids.size(); i++) {
										if (i == 0) {
												purposeLabels.add(ids.get(i));
										} else {
												purposeLabels.add("," + ids.get(i));
										}
								}
								ids.clear();
								selectCount = str.length;
								yongtuText.setText("您已选择" + str.length + "项");
								selectedPurpose = bean.getePurpose();
						}

						// Since && binds tighter than ||, stair pricing is chosen when any one of
						// the three prices is neither "0.00" nor empty. For example, "0.00",
						// "12.50" and "" pick stair pricing through the second price; three "0.00"
						// values fall to the negotiable branch.
						if (!bean.getiStairPrice1().equals("0.00") && !bean.getiStairPrice1().equals("") || (!bean.getiStairPrice2().equals("0.00") &&!bean.getiStairPrice2().equals(""))
								||(!bean.getiStairPrice3().equals("0.00") && !bean.getiStairPrice3().equals("")))
						{
								priceText.setText("阶梯价");
								stairPriceLayout.setVisibility(View.VISIBLE);
								wuliuPriceText.setText(bean.getiLogisticsFeeChinese());
								if (bean.getiLogisticsFee() != null && bean.getiLogisticsFee().length() > 0)
										logisticsIndex = Integer.parseInt(bean.getiLogisticsFee()) - 1;
								else logisticsIndex = -1;
								stairPriceEdit1.setText(bean.getiStairPrice1());
								stairPriceEdit2.setText(bean.getiStairPrice2());
								stairPriceEdit3.setText(bean.getiStairPrice3());
								priceUnitText.setText(bean.getsPriceUnitChinese());
								// The unit text picks the quantity tier labels and the unit shown
								// beside each price; a text other than the three known units
								// leaves the labels unchanged.
								if (bean.getsPriceUnitChinese().equals("元/米")) {
										stairPriceLabel1.setText("10米以内");
										stairPriceLabel2.setText("10-100米");
										stairPriceLabel3.setText("100米以上");
										priceUnitLabel1.setText("元/米");
										priceUnitLabel2.setText("元/米");
										priceUnitLabel3.setText("元/米");
								} else if (bean.getsPriceUnitChinese().equals("元/千克")) {
										stairPriceLabel1.setText("10千克以内");
										stairPriceLabel2.setText("10-100千克");
										stairPriceLabel3.setText("100千克以上");
										priceUnitLabel1.setText("元/千克");
										priceUnitLabel2.setText("元/千克");
										priceUnitLabel3.setText("元/千克");
								} else if (bean.getsPriceUnitChinese().equals("元/码")) {
										stairPriceLabel1.setText("10码以内");
										stairPriceLabel2.setText("10-100码");
										stairPriceLabel3.setText("100码以上");
										priceUnitLabel1.setText("元/码");
										priceUnitLabel2.setText("元/码");
										priceUnitLabel3.setText("元/码");
								}
								if (bean.getsPriceUnit() != null && bean.getsPriceUnit().length() > 0) {
										// Same one-based to zero-based conversion as for
										// logistics, so "3" gives 2; a missing code leaves the
										// previous static value.
										priceUnitIndex = Integer.parseInt(bean.getsPriceUnit()) - 1;
								}
								priceType = 1;
						} else {
								priceText.setText("面议");
								priceType = 0;
						}
						// pinName and selectedPinName both start as the bean's product-name code,
						// while the text view shows the readable name.
						if (bean.getsPinName() != null) {
								pinName = bean.getsPinName();
								selectedPinName = bean.getsPinName();
						}
						if (bean.getsPinNameChinese() != null) {
								pinleiText.setText(bean.getsPinNameChinese());
						}
				}
		}

		/**
		 * 将品类的成对数据分别放到list中
		 */
		public void buildPinmingLists() {
				// Appends without clearing item or subItem, so running this again on the same map2
				// would duplicate every key. HashMap iteration order is unspecified, so only
				// single-entry maps keep a known order.
				if (map2 != null && map2.size() > 0) {
						for (int i = 0; i < map2.size(); i++) {
								for (Map.Entry<String, HashMap<String, ArrayList<ClassificationBean>>> entry : map2.get(i).entrySet()) {
										item.add(entry.getKey());
										subMap = entry.getValue();
										for (Map.Entry<String, ArrayList<ClassificationBean>> entry1 : subMap.entrySet()) {
												subItem.add(entry1.getKey());
										}
								}
						}
				}

		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
				// Clears the chosen purposes before the default back handling runs.
				if (keyCode == event.KEYCODE_BACK) {
						selectedPurpose = null;
				}
				return super.onKeyDown(keyCode, event);
		}

		@Override
		protected void initData() {
				// Runs after the views exist, because loadEditData writes into text views and edit
				// fields found in initViews.
				loadEditData();
		}


		@Override
		protected void onPause() {
				super.onPause();
				// Paired with onResume so Umeng analytics can track time spent on this screen.
				MobclickAgent.onPause(this);
		}

		@Override
		protected void onDestroy() {
				super.onDestroy();
				// Clears the static reference only when it still points at this instance, so a
				// newer instance that has replaced it is not cleared.
				if (currentActivity == this) {
						currentActivity = null;
				}
		}

		@Override
		protected void onResume() {
				super.onResume();
				MobclickAgent.onResume(this);
				// The badge state is read on each resume, so a change in MyApplication.flagN made
				// elsewhere shows when the user returns to this screen.
				if (MyApplication.flagN) msgImage.setVisibility(View.VISIBLE);
				else msgImage.setVisibility(View.GONE);

		}
}
