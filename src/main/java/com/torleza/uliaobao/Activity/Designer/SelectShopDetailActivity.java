/*
 * Lists shops filtered by keyword, category IDs, partner type and a recommend flag, in pages of 10
 * inside a pull-to-refresh list. initViews reads the "keyWord", "fX" and "sTag"/"pList" extras
 * into these filters, builds the full-screen category popup and the shop adapter, and binds the
 * listeners. initData then requests page 1. Each request puts only the filters that are set into a
 * map, serializes it with Gson and sends it through ShopListRequest with a ShopListCallback. The
 * partner toggle and the popup's commit restart from page 1, and a pull loads the next page.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Adapter.MatchSelAdapter;
import com.torleza.uliaobao.Adapter.SelectShopAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.ShopListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.api.PinNameRequest;
import com.torleza.uliaobao.api.ShopListRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 精确找厂详情点击本商品、推荐商铺、所有商铺后显示页面
 */
public class SelectShopDetailActivity extends BaseActivity {

    private RelativeLayout messageLayout; //消息
    private RelativeLayout backLayout; //操作回退
    private ImageView msgImage; //消息提示
    ImageView arrowImage; //品类选择箭头
    TextView firstTextView,secondTextView;
    GridView gridView; //品类匹配选择弹窗里面的gridview
    PopupWindow popupWindow;
    private View popView,emptyView;
    private RelativeLayout commitLayout;
    TextView emptyText;
    TextView titleText; //页面标题


    /**
     * Static, so it is shared by every instance of this screen. It is refilled by loadPinNames and
     * handed to the popup grid handler.
     */
    public static ArrayList<ClassificationBean> cachedPinNames = new ArrayList<>();
    public static ArrayList<String> cachedKeywords = new ArrayList<>();

    MatchSelAdapter adapter;

    /**
     * Rebuilt on each commit (and from the intent) with the same IDs as selectedPins.
     */
    ArrayList<String> businessScopes; //经营范围
    LinkedList<ShopListBean> shops = new LinkedList<>(); //所有商铺信息
    ImageView consociationImage;
    PullToRefreshListView refreshList;
    boolean isRefreshing = false;
    SelectShopAdapter shopAdapter;

    /**
     * Cycles -1 → 0 → 1 → 2 → -1 on each partner tap. It is sent as iVerify only when not -1.
     */
    int verifyState = -1; //为-1时不按认证状态筛选
    String keyword = ""; //搜索关键字
    private String placeholderText = "";
    boolean isEmptyResult = false;
    private ListView listView;

    /**
     * Offset of the current page: (currentPage - 1) * 10. For example, page 3 gives 20. initData
     * resets it to 0.
     */
    int startIndex = 0;
    int currentPage = 1;

    private RelativeLayout scopeLayout,partnerLayout;
    /**
     * Checked category IDs in tap order. When "sTag" is set, the intent's "pList" list replaces
     * this list.
     */
    private ArrayList<String> selectedPins = new ArrayList<>(); //从品类选择获得
    ArrayList<String> selectedPinNames = new ArrayList<>();

    /**
     * selectedPins joined with commas; for example, ["3","7","12"] gives "3,7,12". When it is
     * empty, sBusinessScope is left out of the request.
     */
    String businessScopeParam = "";
    /**
     * Set to "2" when the "fX" extra is true, and then sent as the "recommend" field.
     */
    String recommendFlag = "";


    /**
     * Copies the application-wide category list into the static cache and gives the popup grid its
     * adapter. If there is none, it requests it through DetailPinLoadCallback.
     */
    final void loadPinNames(){
        // Reads MyApplication.categoryData without a null check, so it must be set before this
        // runs. Clearing first keeps repeated calls from duplicating entries in the static cache.
        // gridView must already be found.
        if (MyApplication.categoryData.getPinName() != null) {
            cachedPinNames.clear();
            cachedPinNames.addAll(MyApplication.categoryData.getPinName());
            adapter = new MatchSelAdapter(cachedPinNames, this);
            gridView.setAdapter(adapter);
        } else {
            PinNameRequest request = new PinNameRequest(this);
            request.loadPinNames(new DetailPinLoadCallback(this));
        }
    }

    private void bindListeners(){
        //修改商户合作方式
        partnerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap moves to the next partner type and its label: 供应商 (0), 经销商 (1), 批发商
                // (2), then 全部查看 (-1, no filter). initData then reloads from page 1.
                if(verifyState==-1){
                    consociationImage.setBackgroundResource(R.drawable.black_sel);
                    firstTextView.setText("供应商");
                    verifyState = 0;
                }else if(verifyState==0){
                    consociationImage.setBackgroundResource(R.drawable.black_sel);
                    firstTextView.setText("经销商");
                    verifyState = 1;
                }else if(verifyState == 1){
                    consociationImage.setBackgroundResource(R.drawable.black_sel);
                    firstTextView.setText("批发商");
                    verifyState = 2;
                }else if(verifyState == 2){
                    consociationImage.setBackgroundResource(R.drawable.black_sel);
                    firstTextView.setText("全部查看");
                    verifyState = -1;
                }
                initData();
            }
        });

        //修改商铺经营范围
        scopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the popup is open, and the dismiss listener turns it
                // back down.
                arrowImage.setBackgroundResource(R.drawable.up_btn);
                //弹出品类选择框
                popupWindow.showAtLocation((View) findViewById(R.id.zhy1), Gravity.BOTTOM, 0, 0);
            }
        });

        //选择品类
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the bean in the static cachedPinNames list and adds or removes its ID in
                // selectedPins. The checked flag lives on the bean, so it is what the grid draws.
                if (!cachedPinNames.get(position).isChecked()) {
                    //将选中的记录加入选择列表
                    selectedPins.add(cachedPinNames.get(position).getiCategoryID());
                    cachedPinNames.get(position).setChecked(true);
                }else{
                    cachedPinNames.get(position).setChecked(false);
                    if(selectedPins!=null){
                        for(int i=0;i<selectedPins.size();i++){
                            if(selectedPins.get(i).equals(cachedPinNames.get(position).getiCategoryID())){
                                selectedPins.remove(i);
                            }
                        }
                    }
                }
                ((MatchSelAdapter) gridView.getAdapter()).notifyDataSetChanged();
            }
        });

        //完成
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both lists end up holding the category IDs. Three selected IDs "3", "7" and "12"
                // yield businessScopeParam "3,7,12", after which the popup closes and page 1 is
                // reloaded.
                selectedPinNames.clear();
                selectedPinNames.addAll(selectedPins);

                StringBuffer stringBuffer = new StringBuffer();
                businessScopes = new ArrayList<String>();
                for(int i=0;i<selectedPins.size();i++) {
                    String pinName = selectedPins.get(i);
                    businessScopes.add(pinName);
                    if(i==0) {
                        stringBuffer.append(selectedPinNames.get(i));
                    }else{
                        stringBuffer.append("," + selectedPinNames.get(i));
                    }
                }
                businessScopeParam = stringBuffer.toString();
                popupWindow.dismiss();
                initData();
            }
        });

        //popupwindow弹窗消失后恢复箭头
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowImage.setBackgroundResource(R.drawable.under_btn);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectShopDetailActivity.this,MessageCentreActivity.class);
                startActivity(intent);
            }
        });

        refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no stored account ID, no request is sent. The pull only stamps the current
                // date and time as the last-updated label and ends the refresh animation.
                String accountId = MyApplication.preferences.getString("iAccountID", null);
                if (accountId != null) {
                    // The page advances before the request, so the first pull after initData asks
                    // for pageNum 2 (startIndex 10).
                    currentPage++;
                    startIndex = (currentPage - 1) * 10;
                    Gson gson = new Gson();
                    Map<String, String> map = new HashMap<>();
                    map.put("iUid", accountId);
                    if (!keyword.equals("")) {
                        map.put("keywords", keyword);
                    }
                    if (!businessScopeParam.equals("")) {
                        map.put("sBusinessScope", businessScopeParam);
                    }
                    if (verifyState != -1) {
                        map.put("iVerify", verifyState + "");
                    }
                    if(!recommendFlag.equals("")){
                        map.put("recommend",recommendFlag);
                    }
                    // The same optional fields as initData, with the advanced page number and the
                    // fixed page size of 10.
                    map.put("pageNum", currentPage + "");
                    map.put("pageSize", "10");
                    String json = gson.toJson(map);
                    ShopListRequest request = new ShopListRequest(SelectShopDetailActivity.this);
                    request.loadShops(json, new ShopListCallback(SelectShopDetailActivity.this));
                } else {
                    long timestamp = System.currentTimeMillis();
                    String label = DateUtils.formatDateTime(SelectShopDetailActivity.this.getApplicationContext(), timestamp,
                            DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                    refreshList.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    refreshList.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zc_selectshop_detail_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.shop_title);
        titleText.setText("所有商铺");
        Intent intent = getIntent();
        // The keyword stays "" when the extra is absent, which keeps "keywords" out of every
        // request.
        if(intent.getStringExtra("keyWord")!=null) {
            keyword = intent.getStringExtra("keyWord");
        }
        if(intent.getBooleanExtra("fX",false)){
            recommendFlag = "2";
            titleText.setText("推荐商铺");
        }
        // Uses the same comma join as the popup commit. "pList" must be present whenever "sTag" is
        // true, because selectedPins is replaced by it.
        if(intent.getBooleanExtra("sTag",false)){
            selectedPins = intent.getStringArrayListExtra("pList");
            selectedPinNames.addAll(selectedPins);
            StringBuffer stringBuffer = new StringBuffer();
            businessScopes = new ArrayList<String>();
            for(int i=0;i<selectedPins.size();i++) {
                String pinName = selectedPins.get(i);
                businessScopes.add(pinName);
                if(i==0) {
                    stringBuffer.append(selectedPinNames.get(i));
                }else{
                    stringBuffer.append("," + selectedPinNames.get(i));
                }
            }
            businessScopeParam = stringBuffer.toString();
        }
        backLayout = (RelativeLayout) findViewById(R.id.black_select_angqing);
        messageLayout = (RelativeLayout) findViewById(R.id.message);
        msgImage = (ImageView) findViewById(R.id.msg_tozhi);

        scopeLayout = (RelativeLayout) findViewById(R.id.zhuyingfanwei_RL);
        partnerLayout = (RelativeLayout) findViewById(R.id.hezuoshangpu_RL);

        arrowImage = (ImageView) findViewById(R.id.jiao_img);
        firstTextView = (TextView) findViewById(R.id.tv1);
        secondTextView = (TextView) findViewById(R.id.tv2);
        consociationImage = (ImageView) findViewById(R.id.isConsociation_img);

        refreshList = (PullToRefreshListView) findViewById(R.id.shop_list_lv);
        //加载没有结果时显示的view
        emptyView = LayoutInflater.from(SelectShopDetailActivity.this).inflate(R.layout.t_nodata, null);
        emptyText = (TextView) emptyView.findViewById(R.id.nothing_tv);
        listView = refreshList.getRefreshableView();
        listView.addHeaderView(emptyView, null, false);
        emptyText.setVisibility(View.GONE);

        popView = getLayoutInflater().inflate(R.layout.zc_select_popwin_gv2, null);
        // Unlike the picker screen's popup, this one fills the screen in both directions.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        gridView = (GridView) popView.findViewById(R.id.slectshopD_gv);
        commitLayout = (RelativeLayout) popView.findViewById(R.id.commit_RL);
        // Must follow the gridView lookup above, because loadPinNames sets the grid's adapter.
        loadPinNames();

        // The adapter receives the `shops` list, the refresh view and MyApplication.allClassify's
        // categories.
        shopAdapter = new SelectShopAdapter(SelectShopDetailActivity.this,refreshList,shops,MyApplication.allClassify.getCategory());
        refreshList.setAdapter(shopAdapter);

        // Runs last because the listeners reference popupWindow, gridView, commitLayout and
        // refreshList, all assigned above.
        bindListeners();
    }


    @Override
    protected void initData() {
        // Every filter change comes through here, so paging always restarts at page 1 with offset
        // 0.
        currentPage = 1;
        startIndex = 0;
        String accountId = MyApplication.preferences.getString("iAccountID", null);

        Gson gson = new Gson();
        Map<String ,String> map = new HashMap<>();
        map.put("iUid",accountId);
        if(!keyword.equals("")){
            map.put("keywords",keyword);
        }
        if(!businessScopeParam.equals("")){
            map.put("sBusinessScope",businessScopeParam);
        }
        if(verifyState!=-1){
            map.put("iVerify",verifyState+"");
        }
        if(!recommendFlag.equals("")){
            map.put("recommend",recommendFlag);
        }
        map.put("pageNum", "1");
        map.put("pageSize","10");
        String json = gson.toJson(map);
        ShopListRequest request = new ShopListRequest(SelectShopDetailActivity.this);
        request.loadShops(json, new ShopListCallback(SelectShopDetailActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flagN decides whether the unread-message indicator is shown each time the screen
        // resumes.
        if (MyApplication.flagN) {
            msgImage.setVisibility(View.VISIBLE);
        } else {
            msgImage.setVisibility(View.GONE);
        }
    }
}
