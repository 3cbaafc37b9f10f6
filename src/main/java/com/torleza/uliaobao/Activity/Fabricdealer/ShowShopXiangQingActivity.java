/*
 * Shows one shop's page: its details, its fabrics in a grid that can be pulled up at the end, and
 * popups for sorting and filtering by category, product name, usage, supply status and price.
 * shopTitleSetup (through initViews) binds the views, builds both popups and attaches the
 * listeners. initData then picks the shop id from the intent, clears the checked flags on the
 * shared category beans in MyApplication and calls requestData. requestData sends a fabric search
 * and a shop-info request built from the filter fields, and fills the filter grids the first time
 * only. saveSelections turns the checked beans into those filter fields and saves cloned snapshots
 * of every list.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Activity.Designer.MoreShopDetail;
import com.torleza.uliaobao.Adapter.HomeHotAdapter;
import com.torleza.uliaobao.Adapter.SeleteFrabicAdapter2;
import com.torleza.uliaobao.Adapter.SetGrAdapter;
import com.torleza.uliaobao.Adapter.SortAdapter;
import com.torleza.uliaobao.Adapter.StyleSelAdapter2;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FabricLibListBean;
import com.torleza.uliaobao.Bean.ShopDetailBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyScrollviewShop;
import com.torleza.uliaobao.network.FabricSearchRequest;
import com.torleza.uliaobao.network.FavoriteRequest;
import com.torleza.uliaobao.network.ShopInfoRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShowShopXiangQingActivity extends BaseActivity {
    GridView hotGridView;
    ImageView shopImage;//店铺图标
    ImageView shopVipImage;//店铺会员等级
    TextView shopCompanyText;
    TextView nullText;
    private MyGridView pinleiGridView;
    ScrollView popScrollView;
    ScrollView mainScrollView;//主界面滚动布局
    TextView pinleiShowText;
    TextView supplyShowText;
    TextView styleShowText;
    ImageView shopIcon;
    TextView collectText;
    RelativeLayout bottomLayout;
    TextView titleText;
    /**
     * Snapshots of the three filter lists, made by cloneList, so later taps on the live beans
     * leave them unchanged. saveSelections refreshes them on every commit.
     */
    ArrayList<ClassificationBean> fenleiCopy;
    ArrayList<ClassificationBean> pinleiCopy;
    ArrayList<ClassificationBean> yongtuCopy;
    SeleteFrabicAdapter2 yongtuAdapter;
    private RelativeLayout showMoreLayout, blackLayout, messageLayout, phoneLayout, collectLayout, sortLayout, shopFilterLayout;
    RelativeLayout boutiqueLayout;
    private RelativeLayout homeImageLayout;//顶部图片布局
    private RelativeLayout homeDataLayout;//放置数据部分
    private RelativeLayout homeTitlesLayout;//底部标题布局
    private LinearLayout homeBianLayout;
    private RelativeLayout newAddLayout;
    private MyScrollviewShop scrollView;
    private View categoryPopupView;
    private PullToRefreshGridView hotPullRefresh;
    private ImageView msgNoticeImage;
    GridView shopGridView;
    PopupWindow categoryPopup;
    PopupWindow filterPopup;
    boolean hasLoaded = false;//判断是否第一次加载
    private int unitHeight;
    ImageView arrowImage1;
    ImageView arrowImage2;
    ImageView arrowImage3;
    TextView tabText1;
    TextView tabText2;
    TextView tabText3;
    private View filterPopupView;
    TextView pop16Text;//适用场合
    TextView pop6Text;//供货状态
    EditText minPriceEdit;//最低价
    EditText maxPriceEdit;//最高价
    private GridView popGridView;//用途的GridView
    TextView pop7Text;//风格
    ListView popListView;
    private GridView fenleiGridView;//分类的gridview
    ShopDetailBean shopDetail;
    TextView categoryShowText;
    HomeHotAdapter hotAdapter;
    int pageCount = 0;
    /**
     * Page number of the fabric search. requestData resets it to 1 each time and always asks for
     * pages of 10.
     */
    int pageNum = 1;
    boolean isPriceSet = false;//价格是否设置
    boolean isStyleSet = false;//风格 是否设置
    ArrayList<String> styleList = new ArrayList<String>();
    ArrayList<FabricLibListBean> fabricList = new ArrayList<FabricLibListBean>();
    String tempString;
    StyleSelAdapter2 styleAdapter;
    SetGrAdapter shopGridAdapter;
    SortAdapter fenleiAdapter;//分类
    SortAdapter pinleiAdapter;
    ArrayList<String> shopPinNames = new ArrayList<String>();
    private RelativeLayout commitLayout;//提交
    /**
     * Comma-joined usage ids sent as ePurpose. It starts as "0" from initData. saveSelections
     * rebuilds it without the "全部" entry, so a commit with only "全部" checked leaves it empty
     * rather than "0".
     */
    StringBuffer purposeBuffer = new StringBuffer();
    String shopId;
    /**
     * The "0" defaults match the id that newSelectAllBean gives the "全部" entry, so an untouched
     * filter asks for everything. supplyStatus is the value sent; lastSupplyStatus holds a pick
     * that saveSelections copies over.
     */
    String tempSortId = "", categoryId = "0", supplyStatus = "0", lastSupplyStatus = "0", minPrice = "", maxPrice = "", sortStyle = "0", pinName = "0";
    boolean isRefreshing = false;
    int boutiqueFlag = 0;//精品标签

    /**
     * Live lists shown by the filter grids. Each is a "全部" head followed by the very bean objects
     * held in MyApplication, not copies, so checking an item here also changes the shared bean.
     */
    ArrayList<ClassificationBean> fenleiItems = new ArrayList<ClassificationBean>();
    ArrayList<ClassificationBean> pinleiItems = new ArrayList<ClassificationBean>();
    ArrayList<ClassificationBean> yongtuItems = new ArrayList<ClassificationBean>();

    public static ArrayList<String> selectedIds = new ArrayList<String>();
    /**
     * Static, so the value written by setLayoutHeights is shared by every instance and readable
     * from other classes.
     */
    public static float screenRatio = 0;

    /**
     * Builds a deep copy by calling clone on each entry. The targetList parameter is replaced by a
     * new list at once, so whatever the caller passes there has no effect; only the returned list
     * counts.
     */
    public static ArrayList<ClassificationBean> cloneList(ArrayList<ClassificationBean> list, ArrayList<ClassificationBean> targetList) {
        targetList = new ArrayList<ClassificationBean>(list.size());
        for (ClassificationBean entry : list) {
            try {
                targetList.add(entry.clone());
            } catch (CloneNotSupportedException e) {
                // An entry whose clone fails is logged and left out, so the copy can be shorter
                // than the source.
                e.printStackTrace();
            }
        }
        return targetList;
    }

    /**
     * Splits the screen height into twelve units and sizes the page sections from them. For
     * example, on a 1920-pixel-high screen unitHeight is 160, giving an image area of 400, a title
     * bar of 160, a data area of 1600, homeBian 112 and newAdd 160 × heightScale.
     */
    private void setLayoutHeights(float heightScale, float screenWidthRatio) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);//获取屏幕分辨率
        unitHeight = outMetrics.heightPixels / 12;//屏幕高度分12等

        //顶部图片的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeImageLayout.getLayoutParams();
        // The int cast truncates: a unitHeight of 133 gives 332.5, stored as 332.
        params.height = (int) (unitHeight * 2.5);
        homeImageLayout.setLayoutParams(params);
        //底部标题布局
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) homeTitlesLayout.getLayoutParams();
        params2.height = unitHeight;
        homeTitlesLayout.setLayoutParams(params2);
        //底部List布局
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) homeDataLayout.getLayoutParams();
        params3.height = unitHeight * 10;
        homeDataLayout.setLayoutParams(params3);

        //homeBian的高度
        LinearLayout.LayoutParams paramsB = (LinearLayout.LayoutParams) homeBianLayout.getLayoutParams();
        paramsB.height = (int) (unitHeight * 0.7);
        homeBianLayout.setLayoutParams(paramsB);

        //newAdd的高度
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) newAddLayout.getLayoutParams();
        params4.height = (int) (unitHeight * heightScale);
        newAddLayout.setLayoutParams(params4);

        // UNSPECIFIED specs let homeImageLayout measure itself at its own wanted size, free of any
        // parent limit.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        homeImageLayout.measure(wSpec, hSpec);

        // A product of the screen unit and the caller's ratio: screenWidthRatio 0.5 with
        // unitHeight 160 gives 80.
        screenRatio = screenWidthRatio * unitHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_activity_home_shop;
    }

    /**
     * Resolves the shop id, finds the section layouts, resets the shared checked flags and starts
     * loading. requestData sets adapters on grids found in shopTitleSetup, so that setup must
     * already have run or setAdapter meets a null view.
     */
    @Override
    protected void initData() {
        // The extras are checked in turn, and a later non-null one overrides an earlier one. With
        // both "shopId" and "iShopId" present, "iShopId" wins; with none, shopId stays null and is
        // sent that way.
        if (getIntent().getStringExtra("shopId") != null) {
            shopId = getIntent().getStringExtra("shopId");
        }
        if (getIntent().getStringExtra("pingpaiId") != null) {
            shopId = getIntent().getStringExtra("pingpaiId");
        }
        if (getIntent().getStringExtra("fabricShopId") != null) {
            shopId = getIntent().getStringExtra("fabricShopId");
        }
        if (getIntent().getStringExtra("designegrId") != null) {
            shopId = getIntent().getStringExtra("designegrId");
        }
        if (getIntent().getStringExtra("typeId") != null) {

            shopId = getIntent().getStringExtra("typeId");
            Log.i("info", "-广告位-店铺-shopId-" + shopId);
        }
        if (getIntent().getStringExtra("iShopId") != null) {
            shopId = getIntent().getStringExtra("iShopId");
        }

        scrollView = (MyScrollviewShop) findViewById(R.id.z_myscrollview);
        // Starts the page at its top.
        scrollView.smoothScrollTo(0, 0);

        homeImageLayout = (RelativeLayout) findViewById(R.id.homeimage);
        homeDataLayout = (RelativeLayout) findViewById(R.id.homeData);
        homeTitlesLayout = (RelativeLayout) findViewById(R.id.home_titles);
        homeBianLayout = (LinearLayout) findViewById(R.id.homeBian);
        newAddLayout = (RelativeLayout) findViewById(R.id.new_addRel);

        // Gives the first request an ePurpose of "0", the id used for "全部".
        purposeBuffer.append("0");
        // These beans are the same objects requestData puts into the filter lists, so checks left
        // from an earlier visit would carry over. Clearing them here leaves only the "全部" heads
        // checked.
        if (MyApplication.categoryData.getFenlei() != null && MyApplication.categoryData.getFenlei().size() > 0) {
            for (int j = 0; j < MyApplication.categoryData.getFenlei().size(); j++) {
                MyApplication.categoryData.getFenlei().get(j).setChecked(false);
            }
        }
        if (MyApplication.categoryData.getYongtu() != null && MyApplication.categoryData.getYongtu().size() > 0) {
            for (int j = 0; j < MyApplication.categoryData.getYongtu().size(); j++) {
                MyApplication.categoryData.getYongtu().get(j).setChecked(false);
            }
        }
        if (MyApplication.pinNameData.getPinName() != null && MyApplication.pinNameData.getPinName().size() > 0) {
            for (int j = 0; j < MyApplication.pinNameData.getPinName().size(); j++) {
                MyApplication.pinNameData.getPinName().get(j).setChecked(false);
            }
        }

        requestData();
    }

    /**
     * Each call returns a new bean, so each list head has its own checked flag. Its id "0" matches
     * the defaults of categoryId and pinName.
     */
    private static ClassificationBean newSelectAllBean() {
        ClassificationBean bean = new ClassificationBean();
        bean.setChecked(true);
        bean.setiCategoryID("0");
        bean.setsCategoryName("全部");
        return bean;
    }

    /**
     * Sends two requests built from the current filter fields. The fabric search is answered
     * through FabricSearchCallback and the shop info through ShopInfoCallback. Then the filter
     * lists are built if they are still empty.
     */
    protected void requestData() {
        String uid = MyApplication.preferences.getString("iAccountID", null);

        {
            // Every call restarts the search at the first page, so a changed filter never resumes
            // a later page.
            pageNum = 1;
            //面料
            Gson gson_fabric = new Gson();
            Map<String, String> map = new HashMap<String, String>();
            map.put("PageNum", "" + pageNum);
            map.put("PageSize", "10");
            map.put("eCategory", categoryId);//服装类别
            map.put("boutique", "" + boutiqueFlag);//是否精选
            map.put("iShopId", shopId);//店铺编号
            map.put("sPinName", pinName);//品名
            map.put("iSupplyStatus", supplyStatus);//供货状态
            map.put("minPrice", minPrice);//最低价
            map.put("maxPrice", maxPrice);//最高价
            map.put("ePurpose", purposeBuffer.toString());//适用场合/风格
            map.put("sortStyle", sortStyle);//排序方式
            map.put("iUid", uid);
            // Gson turns the map into one flat JSON object whose values are all strings.
            String json = gson_fabric.toJson(map);
            FabricSearchRequest request = new FabricSearchRequest(ShowShopXiangQingActivity.this);
            request.search(json, new FabricSearchCallback(ShowShopXiangQingActivity.this));
        }

        Gson gson2 = new Gson();
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("iUid", uid);
        map2.put("iShopId", shopId);
        String json2 = gson2.toJson(map2);
        ShopInfoRequest request2 = new ShopInfoRequest(ShowShopXiangQingActivity.this);
        request2.loadShopInfo(json2, new ShopInfoCallback(ShowShopXiangQingActivity.this));

        // Built inline with the same values newSelectAllBean gives.
        ClassificationBean selectAllBean = new ClassificationBean();
        selectAllBean.setChecked(true);
        selectAllBean.setiCategoryID("0");
        selectAllBean.setsCategoryName("全部");

        // The size check means the lists are built only once. Later calls, such as those after a
        // filter change, neither add a second "全部" head nor repeat the shared beans.
        if (fenleiItems.size() == 0) {
            //设置分类
            if (MyApplication.categoryData != null && MyApplication.categoryData.getFenlei() != null && MyApplication.categoryData.getYongtu() != null) {
                // Each list is headed by its own "全部" entry, so its checked flag is independent
                // of the other lists.
                fenleiItems.add(selectAllBean);
                yongtuItems.add(newSelectAllBean());
                fenleiItems.addAll(MyApplication.categoryData.getFenlei());
                yongtuItems.addAll(MyApplication.categoryData.getYongtu());
                // Takes the first snapshots, with only "全部" checked. The second argument is
                // ignored by cloneList, so each field simply receives the new list.
                fenleiCopy = cloneList(fenleiItems, yongtuCopy);
                yongtuCopy = cloneList(yongtuItems, yongtuCopy);
                fenleiAdapter = new SortAdapter(ShowShopXiangQingActivity.this, fenleiItems);
                fenleiGridView.setAdapter(fenleiAdapter);
                yongtuAdapter = new SeleteFrabicAdapter2(ShowShopXiangQingActivity.this, yongtuItems);
                popGridView.setAdapter(yongtuAdapter);
            }
        }
        // Product names are filled separately and need only pinNameData, so this grid can fill
        // even when the category data is missing.
        if (pinleiItems.size() == 0) {
            //设置品类
            if (MyApplication.pinNameData != null && MyApplication.pinNameData.getPinName() != null) {
                pinleiItems.add(newSelectAllBean());
                pinleiItems.addAll(MyApplication.pinNameData.getPinName());
                pinleiCopy = cloneList(pinleiItems, pinleiCopy);
                pinleiAdapter = new SortAdapter(ShowShopXiangQingActivity.this, pinleiItems);
                pinleiGridView.setAdapter(pinleiAdapter);
            }
        }
    }

    //初始化布局
    protected void initViews() {
        shopTitleSetup();
    }

    //店铺页面设置
    private void shopTitleSetup() {
        // Binds the top bar, the shop header and the tab views from the activity layout.
        titleText = (TextView) findViewById(R.id.shop_title);
        blackLayout = (RelativeLayout) findViewById(R.id.shop_black);
        messageLayout = (RelativeLayout) findViewById(R.id.shop_message);
        msgNoticeImage = (ImageView) findViewById(R.id.msg_tozhi);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_button);
        // Uses the same id as scrollView, so both fields refer to the same view object.
        mainScrollView = (ScrollView) findViewById(R.id.z_myscrollview);//主界面滚动布局
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_RL);
        collectLayout = (RelativeLayout) findViewById(R.id.collect_RL);
        shopImage = (ImageView) findViewById(R.id.shop_image);
        shopVipImage = (ImageView) findViewById(R.id.shop_vip);
        shopCompanyText = (TextView) findViewById(R.id.shop_campany);
        nullText = (TextView) findViewById(R.id.null_tv);
        showMoreLayout = (RelativeLayout) findViewById(R.id.shop_show_more);
        shopGridView = (GridView) findViewById(R.id.shop_gr);
        shopIcon = (ImageView) findViewById(R.id.s5);
        collectText = (TextView) findViewById(R.id.collect_tv);
        // The shop's product-name grid shows shopPinNames, which starts empty.
        shopGridAdapter = new SetGrAdapter(ShowShopXiangQingActivity.this, shopPinNames);
        shopGridView.setAdapter(shopGridAdapter);//品类设置

        sortLayout = (RelativeLayout) findViewById(R.id.shop_paixu);
        shopFilterLayout = (RelativeLayout) findViewById(R.id.shop_shaixun);
        boutiqueLayout = (RelativeLayout) findViewById(R.id.shop_jingping);
        tabText1 = (TextView) findViewById(R.id.shop_tvv1);
        tabText2 = (TextView) findViewById(R.id.shop_tvv2);
        tabText3 = (TextView) findViewById(R.id.shop_tvv3);
        arrowImage1 = (ImageView) findViewById(R.id.shop_xiali_iv1);
        arrowImage2 = (ImageView) findViewById(R.id.shop_xiali_iv2);
        arrowImage3 = (ImageView) findViewById(R.id.shop_xiali_iv3);
        // Both popup layouts are inflated without a parent, so their root layout params are
        // dropped. The popup size comes from the MATCH_PARENT values in the PopupWindow
        // constructors below.
        categoryPopupView = getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
        filterPopupView = getLayoutInflater().inflate(R.layout.pop_suaxuan_shop, null);

        categoryPopup = new PopupWindow(categoryPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        filterPopup = new PopupWindow(filterPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older Android releases. An empty BitmapDrawable supplies one without
        // drawing anything.
        categoryPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗口外边窗口消失
        categoryPopup.setOutsideTouchable(true);
        filterPopup.setOutsideTouchable(true);
        // 设置此参数获得焦点，否则无法点击
        categoryPopup.setFocusable(true);
        filterPopup.setFocusable(true);

        // The filter widgets live inside filterPopupView, so they are looked up there, not in the
        // activity layout. The fenlei, usage and pinlei grids found here are the ones requestData
        // fills.
        pop16Text = (TextView) filterPopupView.findViewById(R.id.pop16_tv);//适用场合
        pop6Text = (TextView) filterPopupView.findViewById(R.id.pop6_tv);//供货状态
        pop7Text = (TextView) filterPopupView.findViewById(R.id.pop7_tv);//风格
        popGridView = (GridView) filterPopupView.findViewById(R.id.pop_gv);
        fenleiGridView = (GridView) filterPopupView.findViewById(R.id.gv_fenlei);
        minPriceEdit = (EditText) filterPopupView.findViewById(R.id.minjia);
        maxPriceEdit = (EditText) filterPopupView.findViewById(R.id.maxjia);
        popScrollView = (ScrollView) filterPopupView.findViewById(R.id.pop_sc);
        commitLayout = (RelativeLayout) filterPopupView.findViewById(R.id.pop_commit);//提交
        pinleiGridView = (MyGridView) filterPopupView.findViewById(R.id.gv_pinlei);
        categoryShowText = (TextView) filterPopupView.findViewById(R.id.tv_category_show);
        pinleiShowText = (TextView) filterPopupView.findViewById(R.id.tv_pinlei_show);
        supplyShowText = (TextView) filterPopupView.findViewById(R.id.tv_supply_show);
        styleShowText = (TextView) filterPopupView.findViewById(R.id.tv_style_show);

        // The sort choices list lives inside the other popup.
        popListView = (ListView) categoryPopupView.findViewById(R.id.popwin_lv);

        hotPullRefresh = (PullToRefreshGridView) findViewById(R.id.hot_gridview);
        // The adapter and the scroll and item listeners go on this inner GridView, while the
        // refresh listener goes on the wrapper.
        hotGridView = hotPullRefresh.getRefreshableView();

        // hotAdapter is built over fabricList, so search results must go into that same list
        // object to appear.
        hotAdapter = new HomeHotAdapter(ShowShopXiangQingActivity.this, fabricList, hotGridView);
        hotGridView.setAdapter(hotAdapter);
        // Only pulling up past the last item triggers the refresh listener; pulling down at the
        // top does nothing.
        hotPullRefresh.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);

        // Registers, through MoreShopDetail's static setter, a listener that holds this activity.
        MoreShopDetail.setListener(new MoreShopDetailListener(ShowShopXiangQingActivity.this));

        // Listeners are attached last because they go on the views bound above; any view still
        // null would throw here.
        setListeners();
    }


    //监听
    public void setListeners() {
        //更多
        showMoreLayout.setOnClickListener(new ShowMoreClickListener(this));
        //返回
        blackLayout.setOnClickListener(new BackClickListener(this));
        //消息
        messageLayout.setOnClickListener(new MessageClickListener(this));
        //打电话
        phoneLayout.setOnClickListener(new PhoneClickListener(this));
        //收藏
        collectLayout.setOnClickListener(new CollectClickListener(this));
        // Each listener receives this activity so it can read and change the filter fields and
        // popups.
        sortLayout.setOnClickListener(new SortClickListener(this));
        shopFilterLayout.setOnClickListener(new FilterClickListener(this));
        boutiqueLayout.setOnClickListener(new BoutiqueClickListener(this));
        // Dismiss listeners run however a popup closes: by an outside touch, the back key or a
        // call in code.
        categoryPopup.setOnDismissListener(new SortPopupDismissListener(this));
        filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));
        //适用场合
        pop16Text.setOnClickListener(new Pop16ClickListener(this));
        //供货状态
        pop6Text.setOnClickListener(new Pop6ClickListener(this));
        //风格
        pop7Text.setOnClickListener(new Pop7ClickListener(this));
        //点击提交
        commitLayout.setOnClickListener(new CommitClickListener(this));
        //弹窗列表
        popListView.setOnItemClickListener(new SortItemClickListener(this));
        //分类
        fenleiGridView.setOnItemClickListener(new FenleiItemClickListener(this));
        //用途
        popGridView.setOnItemClickListener(new PopGridItemClickListener(this));
        //品类
        pinleiGridView.setOnItemClickListener(new PinleiItemClickListener(this));
        //滑动
        hotGridView.setOnScrollListener(new HotGridScrollListener(this));
        //刷新
        hotPullRefresh.setOnRefreshListener(new HotGridRefreshListener(this));
        //点击跳转
        hotGridView.setOnItemClickListener(new HotGridItemClickListener(this));
    }

    //联系店铺
    public void showContactDialog() {
        CommonDialog dialog;
        dialog = new CommonDialog.DialogBuilder(ShowShopXiangQingActivity.this).setMessage("是否确定联系商家？")
                .setPositiveButton("确定", new ContactConfirmListener(this))
                .setNegativeButton("取消", new ContactCancelListener(this)).create();
        // Outside touches do not close the dialog, so it ends only through one of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    //收藏店铺
    public void favoriteShop() {
        // uid is null when no account id is stored, and is then sent as such.
        String uid = MyApplication.preferences.getString("iAccountID", null);
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<String, String>();
        map.put("iUid", uid);
        map.put("iFavoriteType", "2");
        // Takes the shop id from shopDetail, not from the shopId field, so shopDetail must already
        // be set; otherwise this throws NullPointerException.
        map.put("iFavoriteTypeId", shopDetail.getiShopId());
        String json = gson.toJson(map);
        FavoriteRequest request = new FavoriteRequest(ShowShopXiangQingActivity.this);
        // The server's answer is handled by FavoriteCallback.
        request.submit(json, new FavoriteCallback(this));
    }

    //保存选择
    final void saveSelections() {
        // Replaces the snapshots with the state being committed. The second arguments are ignored
        // by cloneList.
        fenleiCopy = cloneList(fenleiItems, yongtuCopy);//记录上次设置的分类
        yongtuCopy = cloneList(yongtuItems, yongtuCopy);//记录上次设置的用途
        pinleiCopy = cloneList(pinleiItems, pinleiCopy);//记录上次设置的品类
        // If several items are checked, the last one wins. If none are, categoryId keeps its
        // previous value. The product-name loop below works the same way.
        for (int i = 0; i < fenleiItems.size(); i++) {
            if (fenleiItems.get(i).isChecked()) {
                categoryId = fenleiItems.get(i).getiCategoryID();
            }
        }
        for (int k = 0; k < pinleiItems.size(); k++) {
            if (pinleiItems.get(k).isChecked()) {
                pinName = pinleiItems.get(k).getiCategoryID();
            }
        }
        // Rebuilt from scratch on each commit, replacing the initial "0".
        purposeBuffer.setLength(0);
        for (int j = 0; j < yongtuItems.size(); j++) {
            if (yongtuItems.get(j).isChecked()) {
                // Index 0 is the "全部" head and is skipped. For example, with the items at index 1
                // (id "3") and index 2 (id "7") checked, the buffer becomes "3,7," and then "3,7".
                if (j != 0) {
                    purposeBuffer.append(yongtuItems.get(j).getiCategoryID());
                    purposeBuffer.append(",");
                }
            }
        }
        // Removes the trailing comma; the length check avoids deleting from an empty buffer when
        // nothing but "全部" is checked.
        if (purposeBuffer.length() > 0) {
            purposeBuffer.deleteCharAt(purposeBuffer.length() - 1);
        }
        // Makes the supply status picked in the popup the one the next request sends.
        supplyStatus = lastSupplyStatus;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than once at start, so the notice icon follows a login or
        // logout made on another screen.
        if (ActivityHelper.isLoggedIn()) {
            msgNoticeImage.setVisibility(View.VISIBLE);
        } else {
            msgNoticeImage.setVisibility(View.GONE);
        }
    }
}
