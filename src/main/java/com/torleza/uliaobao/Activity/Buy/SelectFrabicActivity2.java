/*
 * Shows fabric search results in a pull-to-refresh grid and lets the user narrow them through
 * three full-screen popups: a list popup, a filter popup and a search popup. initViews looks up
 * every view and popup child, builds the grid adapter over fabricList, and hands each control to a
 * separate listener class built with this activity. initData reads intent extras into the filter
 * fields, sends a first JSON query through FabricSearchRequest, starts a one-shot timer task and
 * fills the category grid from the MyApplication cache or the network. initData uses views that
 * initViews looks up, so initViews must have run first. Later, listeners change the filter fields
 * through the select* methods. They then call submitSearch, which sends a new query and snapshots
 * the filters into savedSearch. restoreFilters redraws the filter popup from that snapshot, or
 * from MyApplication.searchSaveBean when there is none.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Adapter.HomeHotAdapter;
import com.torleza.uliaobao.Adapter.SeleteFrabicAdapter2;
import com.torleza.uliaobao.Adapter.StyleSelAdapter2;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.Bean.PinLeiBean;
import com.torleza.uliaobao.Bean.SearchSaveBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.network.FabricSearchRequest;
import com.torleza.uliaobao.network.PinLeiRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 布料搜索结果页
 */

public class SelectFrabicActivity2 extends BaseActivity {
    private RelativeLayout blackLayout,sortLayout,filterLayout,myBuyLayout,deleteLayout,
            selectLayout, blackPopLayout,missLayout,commitLayout;
    private LayoutInflater layoutInflater;
    private ImageView searchIcon;
    private InputMethodManager inputMethodManager;
    private MyGridView pinLeiGrid;
    pinLeiAdapter pinLeiAdapter;
    TextView categoryAllText,categoryKnitText,categoryWarpText,categoryNonWovenText,categoryOtherText,
        supplyAllText,supplyCurrentText,supplyPresaleText;
    ImageView tagImageOne,tagImageTwo,tagImageThree;
    TextView selectTextOne,selectTextTwo,selectTextThree,category3DText,categoryText,pinLeiText,supplyText,styleText;
    RelativeLayout miss1Layout, jingpinLayout;
    TextView countText;
    EditText minPriceEdit,maxPriceEdit,searchEdit;
    ListView popListView;
    PopupWindow popMainWindow,filterPopWindow,fabricPopWindow;

    private View popMainView, filterPopView, fabricPopView;

    GridView fabricGrid,subGrid;
    PullToRefreshGridView refreshGrid;
    SeleteFrabicAdapter2 selectAdapter;
    StyleSelAdapter2 styleAdapter;
    HomeHotAdapter fabricAdapter;
    Handler uiHandler;

    /**
     * Set in initViews and cleared in onDestroy only while it still points to this instance, so a
     * newer instance's reference is not wiped; pinLeiAdapter inflates its rows from it.
     */
    public static SelectFrabicActivity2 activeInstance;
    public static ArrayList<String> sharedList = new ArrayList<>();
    private String keywordBuffer = "";
    private int launchCount = 0;
    /**
     * Filter values are kept as strings because they go straight into the JSON request map; for
     * category and supplyStatus, "0" stands for all.
     */
    String keyword, category, supplyStatus, minPrice, maxPrice, sortStyle, accountId;
    String inputText = "";
    boolean refreshing = false;
    boolean loadingMore = false;
    // 分类id拼接后的内容
    StringBuffer queryBuffer = new StringBuffer();
    // 是否只看精品；默认0不是精品，1为精品[默认显示所有的面料]
    int boutiqueFlag;
    // 加载面料的集合
    ArrayList<FabricLibListBean> fabricList = new ArrayList<>();
    FabricLibListBean fabricBean;
    // 已选条件的id拼接后的内容集合
    ArrayList<String> categoryIds = new ArrayList<>();

    /**
     * checkedClassList is the purpose/style selection: entry 0 acts as the all entry, and when it
     * is checked no ids are sent.
     */
    public ArrayList<ClassificationBean> classList = new ArrayList<>();
    public ArrayList<String> classNames = new ArrayList<>();
    public ArrayList<String> checkedClassNames = new ArrayList<>();
    public ArrayList<ClassificationBean> checkedClassList = new ArrayList<>();
    int pageCount, pageStart = 0, pageNumber = 1;
    /**
     * Owns the background thread for refreshTask; onDestroy cancels it, which also drops the task
     * if it has not run yet.
     */
    Timer refreshTimer = new Timer();
    TimerTask refreshTask;
    /**
     * True when opened from the boutique entry, otherwise taken from the "selct" extra.
     */
    boolean selectMode = false;
    boolean jingpinFlag = false;

    private boolean isFirstLoad = true;
    /**
     * Written by submitSearch and read by restoreFilters; it takes precedence over
     * MyApplication.searchSaveBean when both exist.
     */
    public SearchSaveBean savedSearch;

    /**
     * Backing list that pinLeiAdapter reads directly by index, so every change here must be
     * followed by pinLeiAdapter.notifyDataSetChanged.
     */
    ArrayList<PinLeiBean> pinLeiList = new ArrayList<>();
    /**
     * Sent as sPinName; restoreFilters compares it with PinLeiBean ids, so it holds an id, not the
     * shown text.
     */
    String pinName = "";

    /**
     * Looks up the activity views and the children of the three popup views, then wires the grid,
     * listeners and refresh listener.
     */
    @Override
    protected void initViews() {
        activeInstance = this;

        blackLayout = (RelativeLayout) findViewById(R.id.black_select_angqing);
        sortLayout = (RelativeLayout) findViewById(R.id.select_paixu);
        filterLayout = (RelativeLayout) findViewById(R.id.select_shaxuan);
        jingpinLayout = (RelativeLayout) findViewById(R.id.select_jingpin);
        myBuyLayout = (RelativeLayout) findViewById(R.id.select_mybuy);
        countText = (TextView) findViewById(R.id.xianshi_shuliang);
        miss1Layout = (RelativeLayout) findViewById(R.id.miss1);
        searchIcon = (ImageView)findViewById(R.id.user_select_search);
        refreshGrid = (PullToRefreshGridView) findViewById(R.id.select_gridview);
        fabricGrid = refreshGrid.getRefreshableView();

        layoutInflater = LayoutInflater.from(this);

        popMainView = getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
        // The list popup closes on an outside touch; the filter and search popups below do not, so
        // they close through their own controls or the back key. An empty BitmapDrawable
        // background lets a PopupWindow react to outside touches and back presses.
        popMainWindow = new PopupWindow(popMainView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        popMainWindow.setBackgroundDrawable(new BitmapDrawable());
        popMainWindow.setOutsideTouchable(true);
        popMainWindow.setFocusable(true);
        popListView = (ListView)popMainView.findViewById(R.id.popwin_lv);

        filterPopView = getLayoutInflater().inflate(R.layout.pop_saixuan, null);
        filterPopWindow = new PopupWindow(filterPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        filterPopWindow.setBackgroundDrawable(new BitmapDrawable());
        filterPopWindow.setOutsideTouchable(false);
        filterPopWindow.setFocusable(true);

        fabricPopView = getLayoutInflater().inflate(R.layout.z_popwin_selectfabric, null);
        fabricPopWindow = new PopupWindow(fabricPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, false);
        fabricPopWindow.setBackgroundDrawable(new BitmapDrawable());
        fabricPopWindow.setOutsideTouchable(false);
        fabricPopWindow.setFocusable(true);
        // Dismissal of the search popup is handled by FabricPopDismissListener, registered here
        // rather than in bindListeners.
        fabricPopWindow.setOnDismissListener(new FabricPopDismissListener(this));

        deleteLayout = (RelativeLayout) fabricPopView.findViewById(R.id.pop_sel_delete);
        selectLayout = (RelativeLayout) fabricPopView.findViewById(R.id.pop_sel_select);
        searchEdit = (EditText) fabricPopView.findViewById(R.id.pop_sel_et);
        blackPopLayout = (RelativeLayout) fabricPopView.findViewById(R.id.black_select_pop);
        missLayout = (RelativeLayout) fabricPopView.findViewById(R.id.miss);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        tagImageTwo = (ImageView)findViewById(R.id.tagh_tv2);
        tagImageOne = (ImageView)findViewById(R.id.tagh_tv1);
        tagImageThree = (ImageView)findViewById(R.id.tagh_tv3);
        selectTextTwo = (TextView)findViewById(R.id.select_tv2);
        selectTextOne = (TextView)findViewById(R.id.select_tv);
        selectTextThree = (TextView)findViewById(R.id.select_tv3);

        categoryAllText = (TextView) filterPopView.findViewById(R.id.pop1_tv);
        categoryKnitText = (TextView) filterPopView.findViewById(R.id.pop2_tv);
        categoryWarpText = (TextView) filterPopView.findViewById(R.id.pop3_tv);
        categoryNonWovenText = (TextView) filterPopView.findViewById(R.id.pop4_tv);
        categoryOtherText = (TextView) filterPopView.findViewById(R.id.pop5_tv);
        category3DText = (TextView) filterPopView.findViewById(R.id.tv_sanwei);
        supplyAllText = (TextView) filterPopView.findViewById(R.id.pop16_tv);
        supplyCurrentText = (TextView) filterPopView.findViewById(R.id.pop6_tv);
        supplyPresaleText = (TextView) filterPopView.findViewById(R.id.pop7_tv);
        subGrid = (GridView) filterPopView.findViewById(R.id.pop_gv);
        pinLeiGrid = (MyGridView) filterPopView.findViewById(R.id.gv_pinlei);
        // The adapter holds this activity and reads pinLeiList from it, so the list is shared
        // rather than copied.
        pinLeiAdapter = new pinLeiAdapter(this);
        pinLeiGrid.setAdapter(pinLeiAdapter);
        minPriceEdit = (EditText) filterPopView.findViewById(R.id.minjia);
        maxPriceEdit = (EditText) filterPopView.findViewById(R.id.maxjia);
        categoryText = (TextView) filterPopView.findViewById(R.id.tv_category_show);
        pinLeiText = (TextView) filterPopView.findViewById(R.id.tv_pinlei_show);
        supplyText = (TextView) filterPopView.findViewById(R.id.tv_supply_show);
        styleText = (TextView) filterPopView.findViewById(R.id.tv_style_show);
        commitLayout = (RelativeLayout)filterPopView.findViewById(R.id.pop_commit);

        // UiHandler receives the activity so messages posted from other threads can update its
        // views on the main thread.
        uiHandler = new UiHandler(SelectFrabicActivity2.this);

        initFabricGrid();
        bindListeners();
        bindRefresh();
    }

    /**
     * Configures the grid for pull-down refresh and pull-up loading, and binds HomeHotAdapter to
     * fabricList so that changes to that list show after notifyDataSetChanged.
     */
    private void initFabricGrid() {
        refreshGrid = (PullToRefreshGridView) findViewById(R.id.select_gridview);
        // Mode.BOTH turns on both the header (pull down) and footer (pull up) gestures that
        // RefreshListener handles.
        refreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) addresses the footer labels; the (true, false) calls
        // below address the header.
        refreshGrid.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        refreshGrid.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        refreshGrid.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        refreshGrid.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        refreshGrid.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
        refreshGrid.getLoadingLayoutProxy(true, false).setReleaseLabel("放开后刷新...");
        fabricGrid = refreshGrid.getRefreshableView();
        fabricGrid.setVerticalScrollBarEnabled(false);
        refreshGrid.setVerticalScrollBarEnabled(false);
        fabricAdapter = new HomeHotAdapter(this, fabricList, fabricGrid);
        refreshGrid.setAdapter(fabricAdapter);
        fabricAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a page-1, size-10 query from the current filter fields, stores a SearchSaveBean
     * snapshot for restoreFilters, and sends it; SearchResultCallback handles the reply.
     */
    final void submitSearch() {
        savedSearch = new SearchSaveBean();
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();

        // categoryIds and queryBuffer are emptied first so that ids from an earlier submit do not
        // pile up in ePurpose.
        categoryIds.clear();
        queryBuffer.delete(0, queryBuffer.length());
        // Example: entries [all unchecked, id "3" checked, id "7" unchecked, id "9" checked] give
        // categoryIds ["3", ",9"] and ePurpose "3,9". If entry 0 is checked, every pass clears the
        // list and ePurpose is "". Only the first added id has no comma in front.
        for (int i = 0; i < checkedClassList.size(); i++) {
            if (checkedClassList.get(0).isChecked()) {
                // 如果全部被选中，那么传空值
                categoryIds.clear();
            } else {
                // 如果当前条目被勾选
                if (checkedClassList.get(i).isChecked()) {
                    if (categoryIds.size() == 0) {
                        categoryIds.add(checkedClassList.get(i).getiCategoryID());
                    } else {
                        categoryIds.add("," + checkedClassList.get(i).getiCategoryID());
                    }
                }
            }
            // 如果是最后一次循环
            if (i == checkedClassList.size() - 1) {
                break;
            }
        }
        for (int i = 0; i < categoryIds.size(); i++) {
            queryBuffer.append(categoryIds.get(i));
        }
        map.put("ePurpose", queryBuffer.toString());
        // Each submit restarts at page 1 with 10 items per page.
        map.put("PageNum", "1");
        map.put("PageSize", "10");
        // boutiqueFlag 1 restricts results to boutique fabrics; 0 returns all.
        map.put("boutique", boutiqueFlag + "");
        map.put("sPinName",pinName);
        map.put("eCategory", category);
        map.put("iSupplyStatus", supplyStatus);
        map.put("minPrice", minPrice);
        map.put("maxPrice", maxPrice);
        map.put("ePurpose", queryBuffer.toString());
        map.put("Keyword", keyword);
        map.put("sortStyle", sortStyle);
        map.put("iUid",accountId);
        // Gson leaves out map entries whose value is null by default, so unset filters such as a
        // null keyword or sortStyle are left out of the JSON rather than sent as null.
        String param = gson.toJson(map);

        savedSearch.setCategory(category);
        savedSearch.setPinName(pinName);
        savedSearch.setMinPrice(minPrice);
        savedSearch.setMaxPrice(maxPrice);
        savedSearch.setiSupplyStatus(supplyStatus);
        // The snapshot stores checkedClassList itself, so later edits to that list are visible
        // through savedSearch as well.
        savedSearch.setCheackList(checkedClassList);

        FabricSearchRequest fabricRequest = new FabricSearchRequest(SelectFrabicActivity2.this);
        fabricRequest.search(param, new SearchResultCallback(this));
    }

    private void bindRefresh() {
        refreshGrid.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Highlights the knit button, resets the other five buttons to their unselected shapes and
     * grey text, and sets category "1" with its label. Each select* method below follows the same
     * pattern for its own button and value.
     */
    final void selectCategoryKnit() {
        categoryAllText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryKnitText.setBackgroundColor(Color.parseColor("#23b9ad"));
        categoryWarpText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        categoryNonWovenText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryOtherText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        category3DText.setBackgroundResource(R.drawable.z_textview6);
        categoryKnitText.setTextColor(Color.WHITE);
        categoryAllText.setTextColor(0xff999999);
        categoryWarpText.setTextColor(0xff999999);
        categoryNonWovenText.setTextColor(0xff999999);
        categoryOtherText.setTextColor(0xff999999);
        category3DText.setTextColor(0xff999999);

        category = "1";
        categoryText.setText("针织面料");
    }

    /**
     * Woven: category "2".
     */
    final void selectCategoryWarp() {
        categoryAllText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryKnitText.setBackgroundResource(R.drawable.z_textview6);
        categoryWarpText.setBackgroundResource(R.drawable.h_btn_right_shape);
        categoryNonWovenText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryOtherText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        category3DText.setBackgroundResource(R.drawable.z_textview6);
        categoryWarpText.setTextColor(Color.WHITE);
        categoryKnitText.setTextColor(0xff999999);
        categoryAllText.setTextColor(0xff999999);
        categoryNonWovenText.setTextColor(0xff999999);
        categoryOtherText.setTextColor(0xff999999);
        category3DText.setTextColor(0xff999999);

        category = "2";
        categoryText.setText("梭织面料");
    }

    /**
     * Non-woven: category "3".
     */
    final void selectCategoryNonWoven() {
        categoryAllText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryKnitText.setBackgroundResource(R.drawable.z_textview6);
        categoryWarpText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        categoryOtherText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        category3DText.setBackgroundResource(R.drawable.z_textview6);
        categoryNonWovenText.setBackgroundResource(R.drawable.h_btn_left_shape);
        categoryNonWovenText.setTextColor(Color.WHITE);
        categoryKnitText.setTextColor(0xff999999);
        categoryWarpText.setTextColor(0xff999999);
        categoryAllText.setTextColor(0xff999999);
        categoryOtherText.setTextColor(0xff999999);
        category3DText.setTextColor(0xff999999);

        category = "3";
        categoryText.setText("无纺布");
    }

    /**
     * Other: category "4".
     */
    final void selectCategoryOther() {
        categoryAllText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryKnitText.setBackgroundResource(R.drawable.z_textview6);
        categoryWarpText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        categoryNonWovenText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        category3DText.setBackgroundResource(R.drawable.z_textview6);
        categoryOtherText.setBackgroundResource(R.drawable.h_btn_right_shape);
        categoryOtherText.setTextColor(Color.WHITE);
        categoryKnitText.setTextColor(0xff999999);
        categoryWarpText.setTextColor(0xff999999);
        categoryNonWovenText.setTextColor(0xff999999);
        categoryAllText.setTextColor(0xff999999);
        category3DText.setTextColor(0xff999999);

        category = "4";
        categoryText.setText("其他");
    }

    /**
     * 3D fabric: category "5", drawn with a plain colour fill like the knit button.
     */
    final void selectCategory3D() {
        categoryAllText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryKnitText.setBackgroundResource(R.drawable.z_textview6);
        categoryWarpText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        categoryNonWovenText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryOtherText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        category3DText.setBackgroundColor(Color.parseColor("#23b9ad"));
        category3DText.setTextColor(Color.WHITE);
        categoryKnitText.setTextColor(0xff999999);
        categoryWarpText.setTextColor(0xff999999);
        categoryNonWovenText.setTextColor(0xff999999);
        categoryOtherText.setTextColor(0xff999999);
        categoryAllText.setTextColor(0xff999999);

        category = "5";
        categoryText.setText("三维立体织物");
    }

    /**
     * All categories: category "0"; initData leaves "0" out of its query, and submitSearch sends
     * it as is.
     */
    final void selectCategoryAll() {
        categoryAllText.setBackgroundResource(R.drawable.h_btn_left_shape);
        categoryKnitText.setBackgroundResource(R.drawable.z_textview6);
        categoryWarpText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        categoryNonWovenText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        categoryOtherText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        category3DText.setBackgroundResource(R.drawable.z_textview6);
        categoryAllText.setTextColor(Color.WHITE);
        categoryKnitText.setTextColor(0xff999999);
        categoryWarpText.setTextColor(0xff999999);
        categoryNonWovenText.setTextColor(0xff999999);
        categoryOtherText.setTextColor(0xff999999);
        category3DText.setTextColor(0xff999999);

        category = "0";
        categoryText.setText("全部");
    }

    /**
     * Supply filter, all: supplyStatus "0". The three supply buttons use left, middle and right
     * shapes, like the category row.
     */
    final void selectSupplyAll() {
        supplyAllText.setTextColor(Color.parseColor("#ffffff"));
        supplyCurrentText.setTextColor(Color.parseColor("#999999"));
        supplyPresaleText.setTextColor(Color.parseColor("#999999"));
        supplyAllText.setBackgroundResource(R.drawable.h_btn_left_shape);
        supplyCurrentText.setBackgroundResource(R.drawable.z_textview6);
        supplyPresaleText.setBackgroundResource(R.drawable.h_btn_right_shape_none);

        supplyStatus = "0";
        supplyText.setText("全部");
    }

    /**
     * In-stock only: supplyStatus "1".
     */
    final void selectSupplyCurrent() {
        supplyCurrentText.setTextColor(Color.parseColor("#ffffff"));
        supplyAllText.setTextColor(Color.parseColor("#999999"));
        supplyPresaleText.setTextColor(Color.parseColor("#999999"));
        supplyAllText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        supplyPresaleText.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        supplyCurrentText.setBackgroundColor(Color.parseColor("#23b9ad"));

        supplyStatus = "1";
        supplyText.setText("现货");
    }

    /**
     * Pre-order only: supplyStatus "2".
     */
    final void selectSupplyPresale() {
        supplyPresaleText.setTextColor(Color.parseColor("#ffffff"));
        supplyCurrentText.setTextColor(Color.parseColor("#999999"));
        supplyAllText.setTextColor(Color.parseColor("#999999"));
        supplyAllText.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        supplyCurrentText.setBackgroundResource(R.drawable.z_textview6);
        supplyPresaleText.setBackgroundResource(R.drawable.h_btn_right_shape);

        supplyStatus = "2";
        supplyText.setText("预定");
    }

    /**
     * Changes the whole activity window's opacity, where 1 is opaque and smaller values let more
     * of what is behind show through.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Runs the first search from intent extras, arms the timer task and prepares the category
     * grid.
     */
    @Override
    protected void initData() {
        // accountId is null when no account id is stored, and Gson then leaves iUid out of the
        // request.
        accountId = MyApplication.preferences.getString("iAccountID",null);

        // 初始化定时任务
        refreshTask = new RefreshTimerTask(this);

        Intent intent = getIntent();
        // Extras are read once per instance (launchCount) and not at all when the screen is
        // reached with fabricDetail set.
        if(!intent.getBooleanExtra("fabricDetail", false) && launchCount == 0) {

            // The boutique entry preselects the boutique button and sends boutique "1"; other
            // entries take the keyword from "key".
            if(intent.getBooleanExtra("jingpinFlag", false)) {
                jingpinFlag = true;
                jingpinLayout.setBackgroundColor(Color.parseColor("#23b9ad"));
                selectTextThree.setTextColor(Color.parseColor("#ffffff"));
                tagImageThree.setImageResource(R.drawable.select_blue);
                boutiqueFlag = 1;
                selectMode = true;
            } else {
                Bundle bundle = intent.getExtras();
                keyword = bundle.getString("key");
                selectMode = bundle.getBoolean("selct");
            }
            launchCount++;
        }

        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        map.put("PageNum", "1");
        map.put("PageSize", "10");
        map.put("boutique", boutiqueFlag + "");
        // When isSelect is present, the caller passes its full filter state. A price is shown only
        // when it is non-empty and parses to more than 0: "50" fills the field, "0" leaves it
        // empty. A non-integer string makes parseInt throw NumberFormatException.
        if (getIntent().getStringExtra("isSelect") != null) {
            minPrice = getIntent().getExtras().getString("minPrice");
            if (!minPrice.equals("")) {
                if (Integer.parseInt(minPrice) > 0) {
                    minPriceEdit.setText(minPrice);
                }
            }
            maxPrice = getIntent().getExtras().getString("maxPrice");
            if (!maxPrice.equals("")) {
                if (Integer.parseInt(maxPrice) > 0) {
                    maxPriceEdit.setText(maxPrice);
                }
            }
            // Replaces checkedClassList with the list passed in the extras instead of filling the
            // existing one.
            checkedClassList = (ArrayList<ClassificationBean>) getIntent().getExtras().get("showclassList2");
            category = getIntent().getExtras().getString("eCategory");
            supplyStatus = getIntent().getExtras().getString("iSupplyStatus");
            keyword = getIntent().getExtras().getString("keyWord");
            pinName = getIntent().getExtras().getString("pinName");
        }

        // Unlike submitSearch, this first query leaves out sPinName when it is null, and leaves
        // out category and supply status when they are null or "0".
        if(pinName != null) {
            map.put("sPinName", pinName);
        }

        if (category != null && !category.equals("0")) {
            map.put("eCategory", category);
        }

        if (supplyStatus != null && !supplyStatus.equals("0")) {
            map.put("iSupplyStatus", supplyStatus);
        }

        map.put("minPrice", minPrice);
        map.put("maxPrice", maxPrice);

        // Same ePurpose derivation as in submitSearch, but the result is appended to whatever
        // categoryIds and queryBuffer already hold.
        for (int i = 0; i < checkedClassList.size(); i++) {
            if (checkedClassList.get(0).isChecked()) {
                // 如果全部被选中，那么传空值
                categoryIds.clear();
            } else {
                // 如果当前条目被勾选
                if (checkedClassList.get(i).isChecked()) {
                    if (categoryIds.size() == 0) {
                        categoryIds.add(checkedClassList.get(i).getiCategoryID());
                    } else {
                        categoryIds.add("," + checkedClassList.get(i).getiCategoryID());
                    }
                }
            }
            // 如果是最后一次循环
            if (i == checkedClassList.size() - 1) {
                break;
            }
        }
        for (int i = 0; i < categoryIds.size(); i++) {
            queryBuffer.append(categoryIds.get(i));
        }
        map.put("ePurpose", queryBuffer.toString());
        map.put("Keyword", keyword);
        map.put("sortStyle", sortStyle);
        map.put("iUid",accountId);
        LogUtil.log("sortStyle  2",sortStyle + "");
        String param = gson.toJson(map);

        FabricSearchRequest fabricRequest = new FabricSearchRequest(SelectFrabicActivity2.this);
        // The first load uses SearchLoadCallback, while later submits use SearchResultCallback.
        fabricRequest.search(param, new SearchLoadCallback(this));

        // Runs refreshTask once, 3000 ms from now, on the Timer thread; a TimerTask can be
        // scheduled only once.
        refreshTimer.schedule(refreshTask, 3000);

        // 品类数据为空时联网获取；否则直接刷新数据
        if(MyApplication.pinLeiBeans == null) {
            MyApplication.pinLeiBeans = new ArrayList<>();
            loadPinLeiList();
        } else {
            pinLeiList.clear();
            MyApplication.pinLeiBeans.get(0).setChecked(true);
            for(int i = 1; i < MyApplication.pinLeiBeans.size(); i++) {
                MyApplication.pinLeiBeans.get(i).setChecked(false);
            }
            pinLeiList.addAll(MyApplication.pinLeiBeans);
            pinLeiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 联网请求品类数据
     */
    public void loadPinLeiList() {
        MyApplication.pinLeiBeans.clear();
        PinLeiRequest pinLeiRequest = new PinLeiRequest(this);
        pinLeiRequest.execute(new PinLeiLoadCallback(this));
    }

    /**
     * 还原上一次选择的筛选标签
     */
    final void restoreFilters() {
        if(savedSearch != null) {
            // Values "1" to "5" map to their category buttons; any other non-null value selects
            // all.
            if(savedSearch.getCategory() != null) {
                if (savedSearch.getCategory().equals("1")) {
                    selectCategoryKnit();
                } else if (savedSearch.getCategory().equals("2")) {
                    selectCategoryWarp();
                } else if (savedSearch.getCategory().equals("3")) {
                    selectCategoryNonWoven();
                } else if (savedSearch.getCategory().equals("4")) {
                    selectCategoryOther();
                } else if (savedSearch.getCategory().equals("5")) {
                    selectCategory3D();
                } else {
                    selectCategoryAll();
                }
            }
            // The grid item whose id equals the saved pinName is checked and its text is shown;
            // every other item is unchecked. If no id matches, nothing is checked and the label
            // keeps its old text.
            if(savedSearch.getPinName() != null) {
                if(MyApplication.pinLeiBeans == null) {
                    MyApplication.pinLeiBeans = new ArrayList<>();
                    loadPinLeiList();
                } else {
                    pinLeiList.clear();
                    for(int i = 0; i < MyApplication.pinLeiBeans.size(); i++) {
                        MyApplication.pinLeiBeans.get(i).setChecked(false);
                        if (MyApplication.pinLeiBeans.get(i).getId().equals(savedSearch.getPinName())) {
                            pinLeiText.setText(MyApplication.pinLeiBeans.get(i).getValue());
                            MyApplication.pinLeiBeans.get(i).setChecked(true);
                        }
                    }
                    pinLeiList.addAll(MyApplication.pinLeiBeans);
                    pinLeiAdapter.notifyDataSetChanged();
                }
            }
            // "1" is in stock, "2" is pre-order, anything else selects all.
            if(savedSearch.getiSupplyStatus() != null) {
                if (savedSearch.getiSupplyStatus().equals("1")) {
                    selectSupplyCurrent();
                } else if (savedSearch.getiSupplyStatus().equals("2")) {
                    selectSupplyPresale();
                } else {
                    selectSupplyAll();
                }
            }
            if(savedSearch.getMinPrice() != null) {
                minPriceEdit.setText(savedSearch.getMinPrice());
            }
            if(savedSearch.getMaxPrice() != null) {
                maxPriceEdit.setText(savedSearch.getMaxPrice());
            }
            if(savedSearch.getCheackList() != null) {
                // Copies first because the saved list can be the same object as checkedClassList,
                // and clearing it before copying would lose the saved entries.
                ArrayList<ClassificationBean> savedList = new ArrayList<ClassificationBean>(savedSearch.getCheackList());
                checkedClassList.clear();
                checkedClassList.addAll(savedList);
                selectAdapter.dateChanged(checkedClassList);
            }
        } else if(MyApplication.searchSaveBean != null) {
            if(MyApplication.searchSaveBean.getCategory() != null) {
                if (MyApplication.searchSaveBean.getCategory().equals("1")) {
                    selectCategoryKnit();
                } else if (MyApplication.searchSaveBean.getCategory().equals("2")) {
                    selectCategoryWarp();
                } else if (MyApplication.searchSaveBean.getCategory().equals("3")) {
                    selectCategoryNonWoven();
                } else if (MyApplication.searchSaveBean.getCategory().equals("4")) {
                    selectCategoryOther();
                } else if (MyApplication.searchSaveBean.getCategory().equals("5")) {
                    selectCategory3D();
                } else {
                    selectCategoryAll();
                }
            }
            // Same category-grid restore as above, keyed on the application-wide saved pinName.
            if(MyApplication.searchSaveBean.getPinName() != null) {
                if(MyApplication.pinLeiBeans == null) {
                    MyApplication.pinLeiBeans = new ArrayList<>();
                    loadPinLeiList();
                } else {
                    pinLeiList.clear();
                    for(int i = 0; i < MyApplication.pinLeiBeans.size(); i++) {
                        MyApplication.pinLeiBeans.get(i).setChecked(false);
                        if (MyApplication.pinLeiBeans.get(i).getId().equals(MyApplication.searchSaveBean.getPinName())) {
                            pinLeiText.setText(MyApplication.pinLeiBeans.get(i).getValue());
                            MyApplication.pinLeiBeans.get(i).setChecked(true);
                        }
                    }
                    pinLeiList.addAll(MyApplication.pinLeiBeans);
                    pinLeiAdapter.notifyDataSetChanged();
                }
            } else {
                // With no saved pinName, the grid is refilled from the cache with the checked
                // states it already has.
                pinLeiList.clear();
                pinLeiList.addAll(MyApplication.pinLeiBeans);
                pinLeiAdapter.notifyDataSetChanged();
            }
            if(MyApplication.searchSaveBean.getiSupplyStatus() != null) {
                if (MyApplication.searchSaveBean.getiSupplyStatus().equals("1")) {
                    selectSupplyCurrent();
                } else if (MyApplication.searchSaveBean.getiSupplyStatus().equals("2")) {
                    selectSupplyPresale();
                } else {
                    selectSupplyAll();
                }
            }
            if(MyApplication.searchSaveBean.getMinPrice() != null) {
                minPriceEdit.setText(MyApplication.searchSaveBean.getMinPrice());
            }
            if(MyApplication.searchSaveBean.getMaxPrice() != null) {
                maxPriceEdit.setText(MyApplication.searchSaveBean.getMaxPrice());
            }
            if(MyApplication.searchSaveBean.getCheackList() != null) {
                checkedClassList.clear();
                checkedClassList.addAll(MyApplication.searchSaveBean.getCheackList());
                selectAdapter.dateChanged(checkedClassList);
                // Counting starts at 1 to skip the all entry: with entries 1 and 3 checked, the
                // label reads "已选择 2 项"; with none checked, it reads "全部". Only this branch
                // updates styleText.
                int count = 0;
                for(int i = 1; i < checkedClassList.size(); i++) {
                    if(checkedClassList.get(i).isChecked()) {
                        count++;
                    }
                }
                if(count > 0) {
                    styleText.setText("已选择 " + count + " 项");
                } else {
                    styleText.setText("全部");
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_select_xiangqing_activity;
    }

    /**
     * UMeng----------onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * UMeng----------onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops a pending refreshTask from running on a destroyed activity.
        refreshTimer.cancel();
        if (activeInstance == this) {
            activeInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Each listener is its own class built with this activity; it reaches the screen's state
     * through package-visible fields and methods such as the select* methods, submitSearch and
     * restoreFilters.
     */
    private void bindListeners() {
        // GridView的滚动监听事件
        fabricGrid.setOnScrollListener(new FabricGridScrollListener(this));

        // GridView布料的点击监听事件
        fabricGrid.setOnItemClickListener(new FabricGridItemClickListener(this));

        // 搜索按钮的点击事件
        searchIcon.setOnClickListener(new SearchIconClickListener(this));

        // EditText的键盘监听事件
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

        // 搜索Pop中选择按钮的点击事件
        selectLayout.setOnClickListener(new PopSelectClickListener(this));

        // 搜索Pop中黑色区域的点击事件
        blackPopLayout.setOnClickListener(new PopBlackClickListener(this));

        // 搜索Pop中删除按钮的点击事件
        deleteLayout.setOnClickListener(new DeleteClickListener(this));

        // 筛选Pop中GridView的点击事件
        subGrid.setOnItemClickListener(new SubGridItemClickListener(this));

        // 黑色区域的点击事件
        blackLayout.setOnClickListener(new BlackClickListener2(this));

        // 列表Pop关闭的监听
        popMainWindow.setOnDismissListener(new PopMainDismissListener(this));

        // 筛选Pop关闭的监听
        filterPopWindow.setOnDismissListener(new FilterDismissListener(this));

        // 排序条件的点击监听
        sortLayout.setOnClickListener(new SortClickListener(this));

        // 列表Pop中条目的点击事件
        popListView.setOnItemClickListener(new PopListItemClickListener(this));

        // 筛选按钮的点击事件
        filterLayout.setOnClickListener(new FilterClickListener(this));

        // 精品按钮的点击事件
        jingpinLayout.setOnClickListener(new JingpinClickListener(this));

        // 买布按钮的点击事件
        myBuyLayout.setOnClickListener(new MyBuyClickListener(this));

        // 全部分类
        categoryAllText.setOnClickListener(new CategoryAllClickListener(this));

        // 针织面料
        categoryKnitText.setOnClickListener(new CategoryKnitClickListener(this));

        // 梭织面料
        categoryWarpText.setOnClickListener(new CategoryWarpClickListener(this));

        // 无纺布
        categoryNonWovenText.setOnClickListener(new CategoryNonWovenClickListener(this));

        // 其他
        categoryOtherText.setOnClickListener(new CategoryOtherClickListener(this));

        // 三维立体织物
        category3DText.setOnClickListener(new Category3DClickListener(this));

        // 所有供应
        supplyAllText.setOnClickListener(new SupplyAllClickListener(this));

        // 只看现货
        supplyCurrentText.setOnClickListener(new SupplyCurrentClickListener(this));

        // 只看预定
        supplyPresaleText.setOnClickListener(new SupplyPresaleClickListener(this));

        // 筛选Pop中提交按钮的点击事件
        commitLayout.setOnClickListener(new CommitClickListener(this));

        // 品类GridView中ITEM的点击事件
        pinLeiGrid.setOnItemClickListener(new PinLeiItemClickListener(this));
    }
}
