/*
 * Builds the buy-side home page as one scrolling screen. Its sections are a rotating banner,
 * marketing tiles, inspiration topics, women/men/children fabric grids, two trend ads, popular
 * shops and two recommended shops. Each section is filled by its own network request, whose
 * callback parses JSON with Gson and updates views or the lists that adapters read.
 * onActivityCreated fixes the order: find views and attach adapters, send the requests, bind click
 * handlers, then start the banner timer, which onDestroyView cancels. Callbacks copy response data
 * (ad links, shop ids, the marketing list) into fields that later click handlers read. Clicks log
 * analytics events and open other screens, passing data through Intent extras or through static
 * fields on MyApplication and DesignerHomeActivity.
 */
package com.torleza.uliaobao.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity;
import com.torleza.uliaobao.Activity.Designer.AllStyleActivity;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Designer.FabricDetails;
import com.torleza.uliaobao.Activity.Designer.MoodsShopsActivity;
import com.torleza.uliaobao.Activity.Designer.Shopshowpingpai;
import com.torleza.uliaobao.Activity.Fabricdealer.FittingActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Activity.User.DesignerH5Acitivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.HomeAdAdapter;
import com.torleza.uliaobao.Adapter.HomePageFabricAdapter;
import com.torleza.uliaobao.Adapter.ImageAdapter;
import com.torleza.uliaobao.Adapter.InspirationAdapter2;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.DeHomePageADListBean;
import com.torleza.uliaobao.Bean.DeHomePageRecomBean;
import com.torleza.uliaobao.Bean.HomePageTrendBean;
import com.torleza.uliaobao.Bean.HomePageTrendListBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MarketingListBean;
import com.torleza.uliaobao.Bean.MoodsShopBean;
import com.torleza.uliaobao.Bean.MoodsShopsBeans;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.Bean.ShopListJavaBean;
import com.torleza.uliaobao.Bean.ShowShopBean;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.View.CustomView.MyListView;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view reference and backing list is held as a field so that response callbacks and click
 * handlers, which run after onActivityCreated returns, can reach them.
 */
public class BuyFragment extends Fragment {

    private View rootView;
    private RelativeLayout supplyItem1Layout, supplyItem2Layout, freeCheckLayout, supplyItem3Layout,
            securedTransactionLayout, saleSafeguardLayout, offlineExhibitionLayout, shangpingLayout;
    private LinearLayout bannerDotsLayout;
    /**
     * One dot per banner ad, rebuilt on each banner response. Dot i is highlighted when the
     * pager's position modulo bannerCount equals i.
     */
    private ImageView[] bannerDots;
    /**
     * Number of banner ads in the last response. It is the divisor that maps the pager's
     * ever-growing position back to a dot index.
     */
    private int bannerCount;
    private ScrollView scrollView;
    private ViewPager bannerPager;
    /**
     * Created only while null, so startAutoScroll never starts a second timer. onDestroyView
     * cancels it and resets it to null.
     */
    private Timer autoScrollTimer;//轮播定时器

    private ImageAdapter stylePatternAdapter;
    private RecyclerView styleRecyclerView;
    private RelativeLayout inspirationMoreLayout;
    /**
     * Drawable ids shown in the style row. The click handler in bindListeners switches on these
     * same ids, so this list and that switch must stay in step.
     */
    private ArrayList<Integer> patternIcons = new ArrayList<Integer>();
    private RelativeLayout womenMoreLayout, menMoreLayout, childMoreLayout;
    private MyGridView womenFabricGrid, menFabricGrid, childFabricGrid;
    private HomePageFabricAdapter womenFabricAdapter, menFabricAdapter, childFabricAdapter;
    /**
     * Backing lists handed to the fabric adapters at construction. Responses append to them and
     * then call dataChange with the same list.
     */
    private LinkedList<SelectFrabicResultBean> womenFabrics = new LinkedList<SelectFrabicResultBean>();
    private LinkedList<SelectFrabicResultBean> menFabrics = new LinkedList<SelectFrabicResultBean>();
    private LinkedList<SelectFrabicResultBean> childFabrics = new LinkedList<SelectFrabicResultBean>();
    private RecyclerView inspirationRecycler;
    private InspirationAdapter2 inspirationAdapter;
    /**
     * Shared with inspirationAdapter from construction; loadTrendTopics appends to this same
     * object.
     */
    private LinkedList<HomePageTrendBean> trendTopics = new LinkedList<HomePageTrendBean>();
    private RecyclableImageView trendLeftImage, trendRightImage;
    /**
     * Last trend-ad response. Clicks read the per-ad fields copied from it below, not this object.
     */
    private DeHomePageADListBean trendAdList;
    /**
     * Link, image and title of the two trend ads, copied out of the response so the click handlers
     * can pass them to openTrendDetail. Before a response, both links are empty, the left image
     * URL and title are null, and the right ones are empty strings.
     */
    private String trendLeftLink = "", trendLeftImageUrl, trendLeftTitle, trendRightLink = "", trendRightImageUrl = "", trendRightTitle = "";
    /**
     * Ad types choose the screen openTrendDetail opens. Before a response they are 0, which
     * matches no branch there, so a click does nothing. trendRightTargetId alone starts at -1; the
     * others start at 0.
     */
    private int trendLeftAdType, trendLeftTargetId, trendRightAdType, trendRightTargetId = -1;
    private RecyclableImageView japanFabricImage, koreaFabricImage, europeFabricImage, shopLeftImage, shopRightImage;
    private RelativeLayout photoLayout;
    /**
     * Ids of the two recommended shops. They stay empty until loadRecommendShops sets them, and
     * the click handlers show a toast while an id is empty.
     */
    private String shopRightId = "", shopLeftId = "";
    /**
     * Picasso instance created in onActivityCreated before any request is sent, because the shop
     * and trend callbacks load images through it.
     */
    private Picasso picassoLoader;

    // 人气商家
    private MyListView moodsShopsListView;
    /**
     * MoodsShopAdapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<MoodsShopBean> moodsShops = new ArrayList<MoodsShopBean>();
    private RelativeLayout moodsShopsMoreLayout;
    private MoodsShopAdapter moodsShopsAdapter;

    /**
     * Last marketing response, kept so openMarketing can find a tile's link, image and id by rank.
     * It is null until the response arrives.
     */
    private MarketingListBean marketingList;
    private RelativeLayout marketingLayout;
    private RelativeLayout marketingAllLayout;
    private RelativeLayout marketing1Layout;
    private RelativeLayout marketingRightLayout;
    private RelativeLayout marketing3Layout;
    private RelativeLayout marketing4Layout;
    private RelativeLayout marketing2Layout;
    private LinearLayout marketingLinearLayout;
    private LinearLayout market1Layout;
    private LinearLayout market2Layout;
    private LinearLayout market3Layout;
    private LinearLayout market4Layout;
    private RecyclableImageView marketing1Image;
    private RecyclableImageView marketing2Image;
    private RecyclableImageView marketing3Image;
    private RecyclableImageView marketing4Image;
    private TextView marketing1Title;
    private TextView marketing2Title;
    private TextView marketing3Title;
    private TextView marketing4Title;
    private TextView marketingMemo1;

    /**
     * Account id read from preferences. Each GET loader reads it again instead of reading it once.
     */
    String iAccountId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The result is kept in rootView, which every later
        // findViewById in this class searches.
        rootView = inflater.inflate(R.layout.z_mybuy_fragment, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Picasso.with gives a shared instance for the context. It must exist before loadAll,
        // because image callbacks use picassoLoader.
        picassoLoader = Picasso.with(getActivity());

        // Views and adapters must exist before loadAll, because response callbacks write into
        // them.
        initViews();

        loadAll();

        // Listeners are bound after the requests are sent. A click that lands before its response
        // arrives sees the fields' initial values.
        bindListeners();

        // Started last. It keeps ticking until onDestroyView cancels it.
        startAutoScroll();
    }

    /**
     * Looks up each section's views under rootView and attaches adapters to the still-empty
     * backing lists, so later responses only need to fill those lists and notify. The marketing
     * views are looked up inside marketingLayout rather than rootView.
     */
    private void initViews() {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollview);
        // 需求
        supplyItem1Layout = (RelativeLayout) rootView.findViewById(R.id.z_mysupply_item1);
        // 拍摄
        supplyItem2Layout = (RelativeLayout) rootView.findViewById(R.id.z_mysupply_item2);
        // 免费检测
        freeCheckLayout = (RelativeLayout) rootView.findViewById(R.id.free_check_good);
        // 轮播点
        bannerDotsLayout = (LinearLayout) rootView.findViewById(R.id.new_quang_tu);
        // 优质商家
        supplyItem3Layout = (RelativeLayout) rootView.findViewById(R.id.z_mysupply_item3);
        // 担保交易
        securedTransactionLayout = (RelativeLayout) rootView.findViewById(R.id.secured_transaction);
        // 售后保障
        saleSafeguardLayout = (RelativeLayout) rootView.findViewById(R.id.sale_safeguard);
        // 线下展会
        offlineExhibitionLayout = (RelativeLayout) rootView.findViewById(R.id.offline_exhibition);
        // 分类
        shangpingLayout = (RelativeLayout) rootView.findViewById(R.id.z_mysupply_shangping);

        //中间轮播
        bannerPager = (ViewPager) rootView.findViewById(R.id.buy_VP);

        // 款式
        styleRecyclerView = (RecyclerView) rootView.findViewById(R.id.style_list);
        // Each horizontal row gets its own LinearLayoutManager, because a layout manager can serve
        // only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        styleRecyclerView.setLayoutManager(layoutManager);
        // The order here is the display order. The last icon opens the full style list instead of
        // a fabric search.
        patternIcons.add(R.drawable.list_pattern_tshirt);
        patternIcons.add(R.drawable.list_pattern_shirt);
        patternIcons.add(R.drawable.list_pattern_fleece);
        patternIcons.add(R.drawable.list_pattern_lovers_clothes);
        patternIcons.add(R.drawable.list_pattern_see_all);
        stylePatternAdapter = new ImageAdapter(getActivity(), patternIcons);
        styleRecyclerView.setAdapter(stylePatternAdapter);

        // 灵感
        inspirationMoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_inspiration_more);
        inspirationRecycler = (RecyclerView) rootView.findViewById(R.id.inspiration_recyclerview);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        inspirationRecycler.setLayoutManager(layoutManager1);
        // The adapter gets the same list object that loadTrendTopics later appends to and passes
        // back through setData.
        inspirationAdapter = new InspirationAdapter2(getActivity(), trendTopics);
        inspirationRecycler.setAdapter(inspirationAdapter);

        // 面料推荐
        womenMoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_look_more_women);
        menMoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_look_more_men);
        childMoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_look_more_child);
        womenFabricGrid = (MyGridView) rootView.findViewById(R.id.w_fabric_list);
        menFabricGrid = (MyGridView) rootView.findViewById(R.id.m_fabric_list);
        childFabricGrid = (MyGridView) rootView.findViewById(R.id.k_fabric_list);
        // One adapter per grid, each bound to its own backing list, so the three categories never
        // share rows.
        womenFabricAdapter = new HomePageFabricAdapter(getActivity(), womenFabrics);
        menFabricAdapter = new HomePageFabricAdapter(getActivity(), menFabrics);
        childFabricAdapter = new HomePageFabricAdapter(getActivity(), childFabrics);
        womenFabricGrid.setAdapter(womenFabricAdapter);
        menFabricGrid.setAdapter(menFabricAdapter);
        childFabricGrid.setAdapter(childFabricAdapter);

        // 潮流
        trendLeftImage = (RecyclableImageView) rootView.findViewById(R.id.trend_left);
        trendRightImage = (RecyclableImageView) rootView.findViewById(R.id.trend_right);

        // 特辑
        japanFabricImage = (RecyclableImageView) rootView.findViewById(R.id.japan_fabric);
        koreaFabricImage = (RecyclableImageView) rootView.findViewById(R.id.korea_fabric);
        europeFabricImage = (RecyclableImageView) rootView.findViewById(R.id.europe_fabric);

        // 品牌实拍
        photoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_look_more_shop);
        shopLeftImage = (RecyclableImageView) rootView.findViewById(R.id.shop_left);
        shopRightImage = (RecyclableImageView) rootView.findViewById(R.id.shop_right);

        moodsShopsMoreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_moods_shops_more);

        //营销活动
        marketingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_yingxiao);
        marketingAllLayout=(RelativeLayout) rootView.findViewById(R.id.rl_yingxiao_all);
        // Tile views are looked up inside marketingLayout, so their ids only need to be unique
        // within that layout.
        marketing1Layout = (RelativeLayout) marketingLayout.findViewById(R.id.rl_Marketing1);
        marketingRightLayout = (RelativeLayout) marketingLayout.findViewById(R.id.rl_Right);
        marketing3Layout = (RelativeLayout) marketingLayout.findViewById(R.id.rl_Marketing3);
        marketing4Layout = (RelativeLayout) marketingLayout.findViewById(R.id.rl_Marketing4);
        marketing2Layout = (RelativeLayout) marketingLayout.findViewById(R.id.rl_Marketing2);

        marketingLinearLayout=(LinearLayout)marketingLayout.findViewById(R.id.ll_Marketing);
        market1Layout=(LinearLayout)marketingLayout.findViewById(R.id.ll_market1);
        market2Layout=(LinearLayout)marketingLayout.findViewById(R.id.ll_market2);
        market3Layout=(LinearLayout)marketingLayout.findViewById(R.id.ll_market3);
        market4Layout=(LinearLayout)marketingLayout.findViewById(R.id.ll_market4);
        marketing1Image = (RecyclableImageView) marketingLayout.findViewById(R.id.iv_market1);
        marketing2Image = (RecyclableImageView) marketingLayout.findViewById(R.id.iv_market2);
        marketing3Image = (RecyclableImageView) marketingLayout.findViewById(R.id.iv_market3);
        marketing4Image = (RecyclableImageView) marketingLayout.findViewById(R.id.iv_market4);
        marketing1Title = (TextView) marketingLayout.findViewById(R.id.tv_Marketing1);
        marketing2Title = (TextView) marketingLayout.findViewById(R.id.tv_Marketing2);
        marketing3Title = (TextView) marketingLayout.findViewById(R.id.tv_Marketing3);
        marketing4Title = (TextView) marketingLayout.findViewById(R.id.tv_Marketing4);
        marketingMemo1 = (TextView) marketingLayout.findViewById(R.id.tv_memo1);

        moodsShopsListView = (MyListView) rootView.findViewById(R.id.lv_moods_shops);
        // Inner adapter reading moodsShops directly. It shows zero rows until loadMoodsShops
        // appends data.
        moodsShopsAdapter = new MoodsShopAdapter();
        moodsShopsListView.setAdapter(moodsShopsAdapter);

    }

    /**
     * Sizes the marketing tiles from the screen width. The row is banner-height tall; the left
     * tile takes 5.2/10 of the width and the right column 4.8/10. The right column splits 8.2:9.7
     * into a top tile and a bottom row of two half-width tiles. On a 1080 px wide screen: height
     * 518, left width 561, right width 518, top height 237, bottom height 280, each bottom tile
     * 258 wide.
     */
    private void adjustMarketingLayouts() {
        //分成10份,第一份大图占5.2份
        ViewGroup.LayoutParams layoutParams1 = marketing1Layout.getLayoutParams();
        layoutParams1.height=getBannerHeight();
        layoutParams1.width=(int) (getScreenWidth() * 5.2 / 10);
        marketing1Layout.setLayoutParams(layoutParams1);
        //右侧占4.8份,右上高8.2/17.9,右下高9.7/17.9
        ViewGroup.LayoutParams layoutParams2 = marketingRightLayout.getLayoutParams();
        layoutParams2.height=getBannerHeight();
        layoutParams2.width=(int) (getScreenWidth() * 4.8 / 10);
        marketingRightLayout.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = marketing2Layout.getLayoutParams();
        // Each height is truncated on its own, so top plus bottom can fall a pixel short of the
        // banner height. At 1080 px wide, 237 + 280 = 517 against 518.
        layoutParams3.height=(int) (getBannerHeight() * 8.2 / 17.9);
        layoutParams3.width=(int) (getScreenWidth() * 4.8 / 10);
        marketing2Layout.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = marketingLinearLayout.getLayoutParams();
        layoutParams4.height=(int) (getBannerHeight() * 9.7 / 17.9);
        layoutParams4.width=(int) (getScreenWidth() * 4.8 / 10);
        marketingLinearLayout.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = marketing3Layout.getLayoutParams();
        layoutParams5.height=(int) (getBannerHeight() * 9.7 / 17.9);
        // Half the right column less one pixel per tile. At 1080 px wide, (int)259.2 - 1 = 258, so
        // the two tiles take 516 of the 518 px column.
        layoutParams5.width=(int) (getScreenWidth() * 4.8 / 20)-1;
        marketing3Layout.setLayoutParams(layoutParams5);

        ViewGroup.LayoutParams layoutParams6 = marketing4Layout.getLayoutParams();
        layoutParams6.height=(int) (getBannerHeight() * 9.7 / 17.9);
        layoutParams6.width=(int) (getScreenWidth() * 4.8 / 20)-1;
        marketing4Layout.setLayoutParams(layoutParams6);

    }

    //以wh比例7.5:3.6
    private int getBannerHeight(){
        // Truncation drops the fraction. A 1080 px wide screen gives (int)(1080 × 3.6 / 7.5) =
        // (int)518.4 = 518.
        return (int) (getScreenWidth() * 3.6 / 7.5);
    }
    private int getScreenWidth(){
        // Reads the default display width in pixels through the activity's window manager, so the
        // fragment must still be attached. A null getActivity() would throw here.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Sends the section requests one after another without waiting for any of them. Each callback
     * fills only its own section and then calls scrollToTop, as this method also does once all the
     * requests are sent.
     */
    private void loadAll() {

        // 轮播广告
        loadBannerAds();

        //营销活动
        loadMarketing();

        // 灵感
        loadTrendTopics();

        // 面料推荐
        loadFabricPromotions();

        // 潮流广告
        loadTrendAds();

        // 人气商家
        loadMoodsShops();

        // 品牌实拍
        loadRecommendShops();

        scrollToTop();
    }

    /**
     * 加载人气商铺
     */
    private void loadMoodsShops(){
        // Asks for the first page of five shops; both values are sent as strings.
        HashMap<String, Object>  postParams=new HashMap<>();
        postParams.put("pageNum", "1");
        postParams.put("size", "5");

        JavaHttpBean bean= new JavaHttpBean();
        // The two POST loaders take the account id from CommonUtils rather than from preferences,
        // unlike the GET loaders.
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabricmall.example/v2/shop/ppulrtShop");
        bean.setRequetboby(postParams);

        // The result code is compared as the string "0". Any other code, an empty data list or a
        // parse failure leaves the list as it was. Exceptions, including one from a null data
        // list, are caught and printed.
        new NetworkRequest(getActivity()).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String string, int statusCode) {
                try {
                    Log.e("123", "首页人气商家=="+string);
                    MoodsShopsBeans moodsShopsBeans=new Gson().fromJson(string,MoodsShopsBeans.class);
                    if ("0".equals(moodsShopsBeans.getCode())){
                        if (moodsShopsBeans.getData().size()>0){
                            // Appends rather than replaces, then notifies, because the adapter
                            // reads the list directly.
                            moodsShops.addAll(moodsShopsBeans.getData());
                            moodsShopsAdapter.notifyDataSetChanged();
                        }
                    }
                    scrollToTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载营销活动
     */
    private void loadMarketing(){
        iAccountId = MyApplication.preferences.getString("iAccountID", "");

        JavaHttpBean bean= new JavaHttpBean();
        bean.setUrl("http://api.fabricmall.example/v2/cms/advertizement/queryList?position=6&plateform=1");
        bean.setUserId(iAccountId);

        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String string, int statusCode) {
                Log.e("123", "营销活动str==" + string);

                try {
                    // Only a 200 response with a body touches the views. Any other status leaves
                    // the section's visibility unchanged.
                    if (200 == statusCode && string != null) {
                        Gson gson = new Gson();
                        marketingList = gson.fromJson(string, MarketingListBean.class);

                        // A non-empty list shows the whole section and sizes its tiles before they
                        // are filled. An empty or missing list hides the section.
                        if (marketingList.getData()!=null&&marketingList.getData().size()>0){
                            marketingAllLayout.setVisibility(View.VISIBLE);
                            adjustMarketingLayouts();
                            // Each item goes to the tile named by its rank, "1" to "4". Other
                            // ranks are skipped, and a later item with the same rank overwrites an
                            // earlier one. Only rank 1 has a memo line. A slot whose rank never
                            // appears keeps the visibility set in the layout file.
                            for (int i = 0; i < marketingList.getData().size(); i++) {
                                if ("1".equals(marketingList.getData().get(i).getRank())) {
                                    market1Layout.setVisibility(View.VISIBLE);
                                    marketing1Title.setText(marketingList.getData().get(i).getTitle());
                                    marketingMemo1.setText(marketingList.getData().get(i).getMemo());
                                    // A null or empty image URL skips Picasso and leaves whatever
                                    // the view already shows. fit() waits for the view's measured
                                    // size and scales the image to it.
                                    if (marketingList.getData().get(i).getImage()!=null&&marketingList.getData().get(i).getImage().length()>0){
                                        Picasso.with(getActivity()).load(marketingList.getData().get(i).getImage()).fit()
                                                .placeholder(R.drawable.marketing_error1)
                                                .error(R.drawable.marketing_error1)
                                                .into(marketing1Image);
                                    }


                                } else if ("2".equals(marketingList.getData().get(i).getRank())) {
                                    market2Layout.setVisibility(View.VISIBLE);
                                    marketing2Title.setText(marketingList.getData().get(i).getTitle());
                                    if (marketingList.getData().get(i).getImage()!=null&&marketingList.getData().get(i).getImage().length()>0){
                                        // Rank 2 alone uses the second placeholder and error
                                        // drawable; ranks 1, 3 and 4 share the first.
                                        Picasso.with(getActivity()).load(marketingList.getData().get(i).getImage()).fit()
                                                .placeholder(R.drawable.marketing_error2)
                                                .error(R.drawable.marketing_error2)
                                                .into(marketing2Image);
                                    }

                                } else if ("3".equals(marketingList.getData().get(i).getRank())) {
                                    market3Layout.setVisibility(View.VISIBLE);
                                    marketing3Title.setText(marketingList.getData().get(i).getTitle());
                                    if (marketingList.getData().get(i).getImage()!=null&&marketingList.getData().get(i).getImage().length()>0){
                                        Picasso.with(getActivity()).load(marketingList.getData().get(i).getImage()).fit()

                                                .placeholder(R.drawable.marketing_error1)
                                                .error(R.drawable.marketing_error1)
                                                .into(marketing3Image);
                                    }

                                } else if ("4".equals(marketingList.getData().get(i).getRank())) {
                                    market4Layout.setVisibility(View.VISIBLE);
                                    marketing4Title.setText(marketingList.getData().get(i).getTitle());
                                    if (marketingList.getData().get(i).getImage()!=null&&marketingList.getData().get(i).getImage().length()>0){
                                        Picasso.with(getActivity()).load(marketingList.getData().get(i).getImage()).fit()
                                                .placeholder(R.drawable.marketing_error1)
                                                .error(R.drawable.marketing_error1)
                                                .into(marketing4Image);
                                    }
                                }
                            }
                        }else {
                            // No items: the whole marketing section, including its surrounding
                            // layout, is removed from the page.
                            marketingAllLayout.setVisibility(View.GONE);
                        }
                    }

                    scrollToTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Creates the timer once; calls made while it exists do nothing. The task first runs after
     * 5000 ms and then every 5000 ms on the timer's own thread. It therefore posts to the UI
     * thread before touching the pager, and skips the tick when the fragment has no activity.
     */
    private void startAutoScroll() {
        if (autoScrollTimer == null) {
            autoScrollTimer = new Timer();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int currentItem = bannerPager.getCurrentItem();
                                // Moves one page forward each tick, for example 300 → 301. The
                                // page-change listener maps the new position back to a dot with
                                // modulo.
                                bannerPager.setCurrentItem(currentItem + 1);
                            }
                        });
                    }
                }
            };

            autoScrollTimer.schedule(task, 5000, 5000);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks. Setting the field to null lets startAutoScroll create a
        // fresh timer if the view is built again.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Loads the banner ads into a HomeAdAdapter, builds one dot per ad, and keeps the highlighted
     * dot in step with the pager through a page-change listener.
     */
    private void loadBannerAds() {
        iAccountId = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("http://api.fabricmall.example/v2/cms/advertizement/queryList?plateform=1&position=1");
        bean.setUserId(iAccountId);
        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String string, int statusCode) {
                try {
                    if (statusCode == 200 && string != null) {
                        Gson gson = new Gson();
                        DeHomePageADListBean adList = gson.fromJson(string.toString(), DeHomePageADListBean.class);

                        if (adList.getData() != null && adList.getData().size() > 0) {
                            // Stored for the listener, which uses it as the modulo divisor.
                            bannerCount = adList.getData().size();

                            // Removes the dots from any earlier response, so the dot count always
                            // matches the current ads.
                            bannerDotsLayout.removeAllViews();

                            HomeAdAdapter adapter = new HomeAdAdapter(getActivity(), adList.getData());
                            bannerPager.setAdapter(adapter);
                            // Starts at 100 times the ad count, so the starting position modulo
                            // the count is 0. That matches the first dot, which is drawn
                            // highlighted below. With 3 ads the pager starts at position 300.
                            bannerPager.setCurrentItem(adList.getData().size() * 100);
                            bannerDots = new ImageView[bannerCount];
                            // If the fragment has lost its activity, no dots are created and the
                            // array keeps null slots.
                            if (getActivity() != null) {
                                for (int index = 0; index < bannerCount; index++) {
                                    ImageView imageView = new ImageView(getActivity());
                                    // Dots are 35 × 35 with 8 of side padding. These are raw pixel
                                    // values, not dp.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(35, 35);
                                    imageView.setLayoutParams(params);
                                    imageView.setPadding(8, 0, 8, 0);
                                    bannerDots[index] = imageView;
                                    if (index == 0) {
                                        bannerDots[0].setImageResource(R.drawable.slip_dote_current);
                                    } else {
                                        bannerDots[index].setImageResource(R.drawable.slip_dote_point);
                                    }

                                    bannerDotsLayout.addView(bannerDots[index]);
                                }
                            }

                            bannerPager.getAdapter().notifyDataSetChanged();

                            // setOnPageChangeListener replaces any earlier listener, so a repeated
                            // banner response still leaves exactly one.
                            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                                @Override
                                public void onPageScrolled(int arg0, float arg1, int arg2) {

                                }

                                @Override
                                public void onPageSelected(int arg0) {
                                    // Highlights dot position % bannerCount and resets every other
                                    // dot. With 3 ads, position 301 lights dot 1 and clears dots 0
                                    // and 2.
                                    for (int i = 0; i < bannerDots.length; i++) {
                                        bannerDots[arg0 % bannerCount].setImageResource(R.drawable.slip_dote_current);
                                        if (i != arg0 % bannerCount) {
                                            bannerDots[i].setImageResource(R.drawable.slip_dote_point);
                                        }
                                    }

                                }

                                @Override
                                public void onPageScrollStateChanged(int arg0) {

                                }
                            });
                        }
                    }

                    scrollToTop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the first page of two recommended shops. It binds them to the left and right images
     * and stores their ids for the click handlers.
     */
    private void loadRecommendShops() {
        JavaHttpBean bean = new JavaHttpBean();
        HashMap<String, Object> parameterMap = new HashMap<>();
        // The recommend flag and paging values are all sent as strings.
        parameterMap.put("recommend", "1");
        parameterMap.put("pageNum", "1");
        parameterMap.put("size", "2");

        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabricmall.example/v2/shop/getShopList");

        bean.setRequetboby(parameterMap);
        new NetworkRequest(getActivity()).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String string, int statusCode) {
                try {
                    // Non-200 responses and empty bodies are ignored silently. Only a parsed code
                    // other than "0" shows the server's message as a toast.
                    if (statusCode == 200) {
                        Log.e("123", "首页优质商家==" + string);
                        if (!string.isEmpty()) {
                            // This local bean hides the request bean of the same name from here
                            // on.
                            ShopListJavaBean bean = new Gson().fromJson(string, ShopListJavaBean.class);
                            LinkedList<ShowShopBean> data = bean.getData();
                            // Concatenating "" turns the code into a string before the "0" check.
                            String code = bean.getCode() + "";
                            bean.getCount();
                            if ("0".equals(code)) {
                                if (data.size() > 0) {
                                    // An empty signage URL shows the default shop image directly.
                                    // A URL that fails to load shows the same image through
                                    // error().
                                    if (data.get(0).getsSignagePic().length() > 0) {
                                        picassoLoader.load(data.get(0).getsSignagePic()).fit().
                                                placeholder(R.drawable.inspiration_tacitly_picture)
                                                .error(R.drawable.shop_defult_img).into(shopLeftImage);
                                    } else {
                                        shopLeftImage.setImageResource(R.drawable.shop_defult_img);
                                    }

                                    // The left click handler reads this id; it is set even when
                                    // the image fell back to the default.
                                    shopLeftId = data.get(0).getiShopId();
                                }
                                // With only one shop, only the left slot is filled; the right
                                // keeps its previous image and id.
                                if (data != null && data.size() > 1) {
                                    if (data.get(1).getsSignagePic().length() > 0) {
                                        picassoLoader.load(data.get(1).getsSignagePic()).fit().
                                                placeholder(R.drawable.inspiration_tacitly_picture)
                                                .error(R.drawable.shop_defult_img).into(shopRightImage);
                                    } else {
                                        shopRightImage.setImageResource(R.drawable.shop_defult_img);
                                    }
                                    shopRightId = data.get(1).getiShopId();
                                }
                                scrollToTop();
                            } else {
                                ToastUtil.show(getActivity(), bean.getMessage());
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
     * Loads up to two trend ads into the left and right images. It copies each ad's link, image,
     * type, target and title into fields that openTrendDetail reads on click.
     */
    private void loadTrendAds() {
        iAccountId = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("http://api.fabricmall.example/v2/cms/advertizement/queryList?plateform=1&position=3&size=2");
        bean.setUserId(iAccountId);
        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String string, int statusCode) {
                try {
                    // Any non-null body shows the section first, whatever the status code. The
                    // branches below hide it again when the data list is empty.
                    if (string != null) {
                        rootView.findViewById(R.id.ad_trend_ll).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.line_g).setVisibility(View.VISIBLE);
                        Gson gson = new Gson();
                        trendAdList = gson.fromJson(string.toString(), DeHomePageADListBean.class);

                        if (trendAdList.getData() != null && trendAdList.getData().size() > 0) {
                            picassoLoader.load(trendAdList.getData().get(0).getImage()).fit()
                                    .placeholder(R.drawable.inspiration_tacitly_picture)
                                    .into(trendLeftImage);
                            // These copies, not trendAdList, are what the left click handler
                            // passes on.
                            trendLeftLink = trendAdList.getData().get(0).getLink();
                            trendLeftImageUrl = trendAdList.getData().get(0).getImage();
                            trendLeftAdType = trendAdList.getData().get(0).getAdType();
                            trendLeftTargetId = trendAdList.getData().get(0).getTargetId();
                            trendLeftTitle = trendAdList.getData().get(0).getTitle();
                        } else {
                            // No ads: hides both the ad row and its separator line.
                            rootView.findViewById(R.id.ad_trend_ll).setVisibility(View.GONE);
                            rootView.findViewById(R.id.line_g).setVisibility(View.GONE);
                        }

                        // With fewer than two ads, the right image turns INVISIBLE, which keeps
                        // its space in the layout, and stops taking focus. Its fields keep their
                        // initial values.
                        if (trendAdList.getData() != null && trendAdList.getData().size() > 1) {
                            picassoLoader.load(trendAdList.getData().get(1).getImage()).fit()
                                    .placeholder(R.drawable.inspiration_tacitly_picture)
                                    .into(trendRightImage);
                            trendRightLink = trendAdList.getData().get(1).getLink();
                            trendRightImageUrl = trendAdList.getData().get(1).getImage();
                            trendRightAdType = trendAdList.getData().get(1).getAdType();
                            trendRightTargetId = trendAdList.getData().get(1).getTargetId();
                            trendRightTitle = trendAdList.getData().get(1).getTitle();
                        } else {
                            trendRightImage.setFocusable(false);
                            trendRightImage.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // A null body hides the section and its separator line.
                        rootView.findViewById(R.id.ad_trend_ll).setVisibility(View.GONE);
                        rootView.findViewById(R.id.line_g).setVisibility(View.GONE);
                    }
                    scrollToTop();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Appends the inspiration topics to trendTopics and hands the list to the adapter. Only status
     * 200 is handled; other statuses do nothing at all, not even scrollToTop.
     */
    private void loadTrendTopics() {
        iAccountId = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("http://api.fabricmall.example/v2/cms/trendTopic/queryPromotionList");
        bean.setUserId(iAccountId);

        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String string, int statusCode) {
                if (statusCode == 200) {
                    try {
                        if (string != null) {
                            Gson gson = new Gson();
                            HomePageTrendListBean trendListBean = gson.fromJson(string.toString(), HomePageTrendListBean.class);
                            // Appends, so the list holds every topic received by this fragment
                            // instance.
                            trendTopics.addAll(trendListBean.getData());
                            inspirationAdapter.setData(trendTopics);
                        }

                        scrollToTop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the fabric recommendations, whose response nests three lists under "data". Each
     * non-empty list is appended to its grid's backing list. Only status 200 is handled.
     */
    private void loadFabricPromotions() {
        iAccountId = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("http://api.fabricmall.example/v2/fabric/queryCustomIndexPromotionList");
        bean.setUserId(iAccountId);
        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String string, int statusCode) {
                if (statusCode == 200) {
                    try {
                        if (string != null) {
                            // org.json extracts the "data" object and Gson parses that object
                            // alone. getJSONObject throws JSONException when the key is missing,
                            // and the catch below prints it.
                            JSONObject object = new JSONObject(string).getJSONObject("data");

                            if (object != null) {
                                DeHomePageRecomBean recomBean =
                                        new Gson().fromJson(object.toString(), DeHomePageRecomBean.class);

                                if (recomBean.getWomenWear() != null && recomBean.getWomenWear().size() > 0) {
                                    womenFabrics.addAll(recomBean.getWomenWear());
                                    // dataChange receives the same list object the adapter was
                                    // built with.
                                    womenFabricAdapter.dataChange(womenFabrics);
                                }

                                // A null or empty list leaves that grid unchanged; the other grids
                                // are still filled.
                                if (recomBean.getMemWear() != null && recomBean.getMemWear().size() > 0) {
                                    menFabrics.addAll(recomBean.getMemWear());
                                    menFabricAdapter.dataChange(menFabrics);
                                }

                                if (recomBean.getChdWear() != null && recomBean.getChdWear().size() > 0) {
                                    childFabrics.addAll(recomBean.getChdWear());
                                    childFabricAdapter.dataChange(childFabrics);
                                }
                            }
                        }

                        scrollToTop();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Finds the marketing item whose rank matches the clicked tile and logs the matching
     * marketing_entrance event with the item's id. It then opens the item's link in
     * AdSubjectH5Share with sharing turned on. Nothing happens before the marketing response
     * arrives, and nothing opens for an item whose link is null or empty. Every item with that
     * rank is handled, so two items sharing a rank open two screens.
     */
    private void openMarketing(String rank) {
        try {
            String link = "";
            String image="";
            if (marketingList != null && marketingList.getData().size() > 0) {
                for (int i = 0; i < marketingList.getData().size(); i++) {
                    if (rank.equals(marketingList.getData().get(i).getRank())) {
                        link = marketingList.getData().get(i).getLink();
                        // A null image stays as the empty string, so the shareImageUrl extra is
                        // never null.
                        if (marketingList.getData().get(i).getImage()!=null) {
                            image = marketingList.getData().get(i).getImage();
                        }
                        String id = marketingList.getData().get(i).getId();

                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("marketing_id", id);
                        // Ranks other than "1" to "4" log no event but can still open their link.
                        if ("1".equals(rank)){
                            AnalyticsHelper.onEventWithParams(getActivity(),"marketing_entrance_1",map1);
                        }else if("2".equals(rank)){
                            AnalyticsHelper.onEventWithParams(getActivity(),"marketing_entrance_2",map1);
                        }else if("3".equals(rank)){
                            AnalyticsHelper.onEventWithParams(getActivity(),"marketing_entrance_3",map1);
                        }else if("4".equals(rank)){
                            AnalyticsHelper.onEventWithParams(getActivity(),"marketing_entrance_4",map1);
                        }
                        if (link!=null&&link.length() > 0) {
                            Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                            intent.putExtra("AdTitle", marketingList.getData().get(i).getTitle());
                            intent.putExtra("AdUrl", link);
                            intent.putExtra("shareEvent", true);
                            intent.putExtra("shareImageUrl", image);
                            startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches every click handler. Several handlers read fields that response callbacks fill, so
     * a click before the matching response arrives sees the initial values.
     */
    private void bindListeners() {

        inspirationAdapter.setOnItemClickListener(new InspirationAdapter2.InspirationClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 3 each log an event and set a tab index on DesignerHomeActivity.
                // Any other position switches tab with whatever tabIndex was set before.
                switch (position) {
                    case 0:
                        AnalyticsHelper.onEvent(getActivity(), "streetBtn");
                        DesignerHomeActivity.tabIndex = 380;
                        break;
                    case 1:
                        AnalyticsHelper.onEvent(getActivity(), "runwayBtn");
                        DesignerHomeActivity.tabIndex = 381;
                        break;
                    case 2:
                        AnalyticsHelper.onEvent(getActivity(), "brandsBtn");
                        DesignerHomeActivity.tabIndex = 382;
                        break;
                    case 3:
                        AnalyticsHelper.onEvent(getActivity(), "classicBtn");
                        DesignerHomeActivity.tabIndex = 383;
                        break;
                }
                // The flag is set before switchTab(1). The cast that follows requires the host
                // activity to be a DesignerHomeActivity; any other host throws ClassCastException.
                DesignerHomeActivity.fromInspiration = true;
                ((DesignerHomeActivity) getActivity()).switchTab(1);
            }
        });

        // Each tile passes its rank as a string, to match the rank strings in the marketing
        // response.
        marketing1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarketing("1");
            }
        });
        marketing2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarketing("2");
            }
        });
        marketing3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarketing("3");
            }
        });
        marketing4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarketing("4");
            }
        });

        rootView.findViewById(R.id.rl_fitting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "des_3dBtn");
                startActivity(new Intent(getActivity(), FittingActivity.class));
            }
        });

        womenMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "womenMore");
                // Type 2 marks a fabric-recommendation entry. The category id is stored as a
                // string in MyApplication.cityName by openFabricList.
                openFabricList(2, 122);
            }
        });

        menMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "menMore");
                openFabricList(2, 121);
            }
        });

        childMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "childMore");
                openFabricList(2, 123);
            }
        });

        stylePatternAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int resId) {
                // The adapter reports the clicked drawable id, so this switch uses the same
                // drawables added in initViews. An unmatched id leaves catProId at 0 and still
                // opens the fabric list.
                int catProId = 0;
                switch (resId) {
                    case R.drawable.list_pattern_tshirt:
                        AnalyticsHelper.onEvent(getActivity(), "tshirtBtn");
                        catProId = 73;
                        break;
                    case R.drawable.list_pattern_shirt:
                        AnalyticsHelper.onEvent(getActivity(), "shirtBtn");
                        catProId = 92;
                        break;
                    case R.drawable.list_pattern_fleece:
                        AnalyticsHelper.onEvent(getActivity(), "fleeceBtn");
                        catProId = 81;
                        break;
                    case R.drawable.list_pattern_lovers_clothes:
                        AnalyticsHelper.onEvent(getActivity(), "loversBtn");
                        catProId = 72;
                        break;
                    // Opens the full style list and returns early, skipping openFabricList.
                    case R.drawable.list_pattern_see_all:
                        AnalyticsHelper.onEvent(getActivity(), "styleMore");
                        getActivity().startActivity(new Intent(getActivity(), AllStyleActivity.class));
                        return;
                    default:
                        break;
                }

                openFabricList(1, catProId);
            }
        });

        inspirationMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "inspirationMore");
                // tabIndex 0 is set here, instead of one of the per-topic values used by the
                // inspiration item clicks.
                DesignerHomeActivity.tabIndex = 0;
                DesignerHomeActivity.fromInspiration = true;
                ((DesignerHomeActivity) getActivity()).switchTab(1);
            }
        });

        trendLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "trendsOne");
                // Passes the fields that loadTrendAds filled. Before they are filled, adType 0
                // makes openTrendDetail do nothing.
                openTrendDetail(trendLeftAdType, trendLeftTargetId, trendLeftLink, trendLeftImageUrl, trendLeftTitle);
            }
        });

        trendRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "trendsTwo");
                openTrendDetail(trendRightAdType, trendRightTargetId, trendRightLink, trendRightImageUrl, trendRightTitle);
            }
        });

        japanFabricImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "japBtn");
                // Type 3 marks the special-collection entries. The three images differ only in
                // event name and category id.
                openFabricList(3, 138);
            }
        });

        koreaFabricImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "korBtn");
                openFabricList(3, 139);
            }
        });

        europeFabricImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "eurBtn");
                openFabricList(3, 137);
            }
        });

        shopLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty id means loadRecommendShops has not filled this slot.
                if (shopLeftId.equals("")) {
                    Toast.makeText(getActivity(), "此店铺不存在", Toast.LENGTH_SHORT).show();
                }else {
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    map1.put("shop_id", shopLeftId);
                    AnalyticsHelper.onEventWithParams(getActivity(), "qualityshop_left", map1);
                    Intent intent = new Intent(getActivity(), ShowShopDetailActivity.class);
                    intent.putExtra("shopId", shopLeftId);
                    getActivity().startActivity(intent);
                }
            }
        });

        shopRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopRightId.equals("")) {
                    Toast.makeText(getActivity(), "此店铺不存在", Toast.LENGTH_SHORT).show();
                }else {
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    map1.put("shop_id", shopRightId);
                    AnalyticsHelper.onEventWithParams(getActivity(), "qualityshop_right", map1);
                    Intent intent = new Intent(getActivity(), ShowShopDetailActivity.class);
                    intent.putExtra("shopId", shopRightId);
                    getActivity().startActivity(intent);
                }
            }
        });

        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same screen as the supplyItem3Layout entry below, but logs no event.
                startActivity(new Intent(getActivity(), Shopshowpingpai.class));
            }
        });

        moodsShopsMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MoodsShopsActivity.class));
            }
        });

        supplyItem3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "qualityBtn");
                startActivity(new Intent(getActivity(), Shopshowpingpai.class));
            }
        });

        supplyItem1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go on to the profile check; other users are sent to login.
                if (ActivityHelper.isLoggedIn()){
                    AnalyticsHelper.onEvent(getActivity(), "demandBtn");
                    checkInfoAndPublish();
                } else {
                    requireLogin();
                }
            }
        });

        securedTransactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog showing a phone number, with a positive button that dials it.
                CommonDialog dialog = new CommonDialog.DialogBuilder(getActivity())
                        .setMessage("400-000-0000")
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // ACTION_CALL places the call without the dialer step, and Android
                                // allows it only with the CALL_PHONE permission.
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:4000000000"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();

                // The width is set on the window before show(), so the dialog first appears at
                // that width.
                setDialogWidth(dialog);

                // Touching outside does not close the dialog; its buttons do.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });

        saleSafeguardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "returnBtn");
                // The three help pages differ only in the address opened and, for the exhibition
                // entry, the activity.
                Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                intent.putExtra("AdUrl", "http://www.fabricmall.example/static/h5/html/freeExamine.html#returns");
                intent.putExtra("AdTitle", "帮助");
                startActivity(intent);
            }
        });

        offlineExhibitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "showroomBtn");
                Intent intent = new Intent(getActivity(), DesignerH5Acitivity.class);
                intent.putExtra("AdUrl", "http://www.fabricmall.example/static/h5/html/expect.html");
                intent.putExtra("AdTitle", "帮助");
                startActivity(intent);
            }
        });

        freeCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "inspectionBtn");
                Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                intent.putExtra("AdUrl", "http://www.fabricmall.example/static/h5/html/freeExamine.html#free");
                intent.putExtra("AdTitle", "帮助");
                startActivity(intent);
            }
        });

        supplyItem2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "photoBtn");
                // 弹出拍摄popup
                DesignerHomeActivity.showPopup(v, getActivity());
            }
        });

        shangpingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "typeBtn");
                Intent intent = new Intent(getActivity(), SelectActivity.class);
                // The "fenlei" extra uses the same string as key and value.
                intent.putExtra("fenlei", "fenlei");
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the dialog window to 76% of the display width. A 1080 px display gives (int)820.8 =
     * 820.
     */
    private void setDialogWidth(Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.76);
        dialogWindow.setAttributes(p);
    }

    /**
     * 判断是否完善个人信息,
     * 已完善则跳转到发布采购页面
     */
    private void checkInfoAndPublish(){
        // Publishing opens only when the response code is 0 and data is the string "1". Any other
        // 200 response with a body opens UserInfoFinish. A non-200 response opens nothing.
        JavaHttpBean bean= new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabricmall.example/v2/account/checkInfoPrefect");

        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String string, int statusCode) {
                try {
                    Log.e("123", "判断是否完善个人信息=="+string);
                    if (200 == statusCode && string != null) {
                        // The body is parsed once for each check. optInt returns 0 and optString
                        // returns "" for a missing key instead of throwing, so a body without a
                        // code field passes the first check.
                        if (new JSONObject(string).optInt("code") == 0&&"1".equals(new JSONObject(string).optString("data"))) {
                            MobclickAgent.onEvent(getActivity(), "supply_click_publishfabric");
                            Intent intent = new Intent(getActivity(), RelaseBuyActivity.class);
                            startActivity(intent);

                        }else{
                            Intent intent = new Intent(getActivity(), UserInfoFinish.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the screen for a trend ad by its type. Type 1 opens its link in the share web view
     * when the link is longer than one character. Type 2 opens the fabric detail with targetId as
     * iFabricID, type 3 a trend-topic page whose address ends in targetId, and type 4 the shop
     * detail with targetId as typeId. Any other type, including 0 before the ads load, does
     * nothing.
     */
    private void openTrendDetail(int adType, int targetId, String trendLink, String imageUrl, String title) {
        try {

            if (adType == 1) {
                // The link must be longer than one character; a one-character link opens nothing.
                if (trendLink != null && trendLink.length() > 1) {
                    Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                    intent.putExtra("AdUrl", trendLink);
                    intent.putExtra("AdTitle", title);
                    intent.putExtra("AdMemo", "");
                    intent.putExtra("shareTrend", true);
                    intent.putExtra("shareImageUrl", imageUrl);
                    getActivity().startActivity(intent);
                }
            } else if (adType == 2) {
                Intent intent = new Intent(getActivity(), FabricDetails.class);
                // Ids are passed as strings, for example 57 → "57".
                intent.putExtra("iFabricID", targetId + "");
                getActivity().startActivity(intent);
            } else if (adType == 3) {
                Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                intent.putExtra("AdUrl", "http://www.fabricmall.example/s/trendTopic/" + targetId);
                intent.putExtra("AdTitle", title);
                intent.putExtra("shareTrend", true);
                intent.putExtra("shareImageUrl", imageUrl);
                getActivity().startActivity(intent);
            } else if (adType == 4) {
                Intent intent = new Intent(getActivity(), ShowShopDetailActivity.class);
                intent.putExtra("typeId", targetId + "");
                getActivity().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the entry type and category id in MyApplication's static fields, then opens
     * SelectActivity. The Intent itself carries no extras, so these fields are set before the
     * activity starts. Types 1, 2 and 3 set unreadCount to 7, 8 and 9; any other type leaves it
     * unchanged.
     */
    private void openFabricList(int type, int catId) {
        try {
            switch (type) {
                case 1:
                    MyApplication.unreadCount = 7;// 款式
                    break;
                case 2:
                    MyApplication.unreadCount = 8;// 面料推荐
                    break;
                case 3:
                    MyApplication.unreadCount = 9;// 特辑
                    break;
            }

            // This and the next two assignments run the same way for every type.
            MyApplication.shopId = "1";

            // 进面料库
            MyApplication.flagI = false;
            // The category id becomes a string, for example 122 → "122".
            MyApplication.cityName = catId + "";

            Intent intent = new Intent(getActivity(), SelectActivity.class);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks UiUtil.callbackAfterDelay to run scrollView.scrollTo(0, 0) with a delay argument of
     * 100. Each loader calls it after updating its section, so the page goes back to its top as
     * content arrives.
     */
    private void scrollToTop() {
        UiUtil.callbackAfterDelay(getActivity(), new UiUtil.OnSuccessCallback() {
            @Override
            public void isssucess() {
                scrollView.scrollTo(0, 0);
            }
        }, 100);
    }

    private void requireLogin() {
        // Checks login again; when the user is logged in, nothing happens.
        if (!ActivityHelper.isLoggedIn()){
            ActivityHelper.startActivity(getActivity(), LoginFirstActivity.class);
        }
    }

    /**
     * List adapter for the popular-shop rows, backed by the fragment's moodsShops list. Each row
     * shows rank, heat value, name and main businesses, and opens the shop when clicked.
     */
    class MoodsShopAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return moodsShops.size();
        }

        @Override
        public Object getItem(int position) {
            return moodsShops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView==null){
                convertView= LayoutInflater.from(getActivity()).inflate(R.layout.homepage_moods_shops_lv_item,parent,false);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            try {
                if (moodsShops!=null&&moodsShops.size()>0){
                    // The first row hides its divider, so no line appears above the first entry.
                    if (position==0){
                        holder.divider.setVisibility(View.GONE);
                    }else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                    // Heat value, name and rank are rebound on every call, because a recycled row
                    // still holds the texts of its previous position.
                    holder.heatText.setText("人气值:"+moodsShops.get(position).getTotalPoint());
                    holder.shopNameText.setText(moodsShops.get(position).getShopName());
                    // The rank is the 1-based position: row 0 shows "1".
                    holder.rankText.setText((position + 1) + "");
                    // Rows 0 to 2 get an orange number at size 32; later rows get another colour
                    // at size 24. setTextSize(float) takes sp units.
                    if (position==0){
                        holder.rankText.setTextColor(Color.parseColor("#EF7D00"));
                        holder.rankText.setTextSize(32);
                    }else if (moodsShops.size()>1&&1==position){
                        holder.rankText.setTextColor(Color.parseColor("#EF7D00"));
                        holder.rankText.setTextSize(32);
                    }else if (moodsShops.size()>2&&2==position){
                        holder.rankText.setTextColor(Color.parseColor("#EF7D00"));
                        holder.rankText.setTextSize(32);
                    }else {
                        holder.rankText.setTextColor(Color.parseColor("#D9C7FC"));
                        holder.rankText.setTextSize(24);
                    }
                    // Joins business names with commas and no spaces, so names A and B give
                    // "主营:A,B". A shop with no businesses shows empty text, which clears any text
                    // left in a recycled row.
                    if (moodsShops.get(position).getBusinesses().size()>0){
                        StringBuffer sb=new StringBuffer();
                        for (int i = 0; i < moodsShops.get(position).getBusinesses().size(); i++) {
                            if (i==0){
                                sb.append(moodsShops.get(position).getBusinesses().get(i).getName());
                            }else {
                                sb.append(","+moodsShops.get(position).getBusinesses().get(i).getName());
                            }
                        }
                        holder.businessText.setText("主营:"+sb.toString());
                    }else {
                        holder.businessText.setText("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is set on every bind, replacing the one from the row's previous
            // position. It opens the shop only when the shop id is non-null and non-empty.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moodsShops.get(position).getShopId()!=null&&moodsShops.get(position).getShopId().length()>0){
                        Intent intent= new Intent(getActivity(), ShowShopDetailActivity.class);
                        intent.putExtra("shopId",moodsShops.get(position).getShopId());
                        getActivity().startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views so that getView skips repeated lookups. The divider is kept as a
         * plain View because only its visibility changes.
         */
        class ViewHolder{
            private TextView rankText;
            private TextView heatText;
            private TextView shopNameText;
            private TextView businessText;
            private View divider;
            public ViewHolder(View view){
                rankText= (TextView) view.findViewById(R.id.tv_paiming);
                heatText= (TextView) view.findViewById(R.id.tv_redu);
                shopNameText= (TextView) view.findViewById(R.id.tv_shopname);
                businessText= (TextView) view.findViewById(R.id.tv_zhuying);

                divider= view.findViewById(R.id.view_line);
            }
        }
    }
}
