/*
 * Runs a merchant home screen as a support-library Fragment. Once the activity exists it binds the
 * views, requests banner ads and a list of recommended purchase requests, builds a share popup,
 * wires the click handlers and starts a timer that moves the banner on every five seconds. Buttons
 * that need a login send the user to the login screen, or chain NetworkRequest callbacks before
 * opening a page: publishing fabric goes from a data-dictionary fetch to a profile check to a shop
 * check. The isRequesting flag guards that chain, isInitialized keeps lifecycle callbacks off
 * views that are not yet bound, and onResume refreshes the order icon from an order-list request.
 */
package com.torleza.uliaobao.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Fabricdealer.CompleteShopInfo;
import com.torleza.uliaobao.Activity.Fabricdealer.FittingActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ReleaseFabricActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShareShopActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShopInfoEditActivity;
import com.torleza.uliaobao.Activity.Main.InspirationFindFabricActivity;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Activity.Supply.LookBuyDetailActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Activity.User.userMyFabric;
import com.torleza.uliaobao.Activity.Wallet.MyWalletActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.HomeAdAdapter;
import com.torleza.uliaobao.Adapter.SupplyGridViewAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.DeHomePageADListBean;
import com.torleza.uliaobao.Bean.FindForRecordBean;
import com.torleza.uliaobao.Bean.FindForRecordBeans;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.OrderListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SupplyFragment extends Fragment {
    private View rootView;
    private ViewPager bannerPager;
    /**
     * Number of banner ads from the last successful banner response; onPageSelected uses it to
     * fold the pager position onto a dot index.
     */
    private int adCount;
    private android.widget.LinearLayout adPointLayout;
    /**
     * One indicator dot per banner ad, rebuilt on every successful banner load and indexed by
     * position % adCount.
     */
    private ImageView[] adPointImages;
    /**
     * Null whenever no auto-scroll is running; startBannerTimer checks this field, so it must be
     * reset to null when the timer is cancelled.
     */
    private Timer bannerTimer;
    private ImageView orderImage;
    private CommonDialog dialog;
    private MyGridView gridView;
    /**
     * Shared with gridAdapter: loadRecommendList refills this same list in place, and the grid
     * click handler reads from it by position, so both always see the same entries.
     */
    private ArrayList<FindForRecordBean> findList = new ArrayList<>();
    private SupplyGridViewAdapter gridAdapter;
    /**
     * Refreshed from preferences in initViews and again in loadBanner, so a login made after the
     * fragment was created is picked up by the next banner request.
     */
    private String accountId = "";

    PopupWindow sharePopup;
    private LinearLayout shopQrLayout;
    private ImageView shopQrImage;
    private TextView shopTitleView;

    private String shareTitle = "";
    private String shareContent = "我在布艺坊发现了一家不错的店铺，快来看看吧。";
    private String shareUrl = "";
    UMImage shareImage;// 内容缩略图

    /**
     * Set when the publish-fabric button starts its request chain and cleared by the first
     * callback that finishes, so repeated taps while a request is in flight are ignored.
     */
    private boolean isRequesting = false;
    private Bitmap qrBitmap = null;
    /**
     * Only initViews sets this; onResume and setUserVisibleHint test it before touching
     * orderImage, because either can run before the views are bound.
     */
    private boolean isInitialized = false; // 标记视图是否已经初始化完成

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.h_supply_fragment, null);
        return rootView;
    }

    /**
     * 初始化视图中的所有控件，只执行一次！
     */
    private void initViews() {
        // An account id of "" stands for no stored account; loadBanner reads it again before each
        // request.
        accountId = MyApplication.preferences.getString("iAccountID", "");

        adPointLayout = (android.widget.LinearLayout) rootView.findViewById(R.id.llayout_ad_point);
        bannerPager = (ViewPager) rootView.findViewById(R.id.vp_supply_banner);
        orderImage = (ImageView) rootView.findViewById(R.id.home_order_img);

        // The grid sits inside an included layout, so the included container is looked up first
        // and the grid inside it.
        gridView = (MyGridView) rootView.findViewById(R.id.include_home_gridview).findViewById(R.id.my_grview);

        isInitialized = true; // views初始化完成!

        // The adapter is built over findList once, here; later loads change the list contents
        // rather than setting a new adapter.
        gridView.setNumColumns(2);
        gridAdapter = new SupplyGridViewAdapter(getActivity(), findList);
        gridView.setAdapter(gridAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData();
        initSharePopup();
        bindClickListeners();

        startBannerTimer();
    }

    /**
     * 开启Banner的自动滚动
     */
    private void startBannerTimer() {
        // The null check makes repeat calls harmless: a second timer is created only after
        // onDestroyView has cancelled the first one and set the field back to null.
        if (null == bannerTimer) {
            bannerTimer = new Timer();
            TimerTask task = new TimerTask() {

                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the pager is moved on the UI
                    // thread, and ticks that fire after the fragment has detached (getActivity()
                    // is null) are skipped.
                    if(getActivity()!=null){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                int current = bannerPager.getCurrentItem();
                                // The item index only grows, e.g. 300 → 301 → 302; the dot shown
                                // is position % adCount, so a pager that started at adCount * 100
                                // keeps cycling through the dots.
                                bannerPager.setCurrentItem(current+1);
                            }
                        });
                    }
                }
            };

            // The first move comes 5000 ms after start, then one every 5000 ms until onDestroyView
            // cancels the timer.
            bannerTimer.schedule(task, 5000, 5000);
        }
    }

    /**
     * Opens the login screen only when no user is logged in; the click handlers call it after
     * their own check has already failed, so from there it always opens login.
     */
    private void ensureLoggedIn() {
        if (!ActivityHelper.isLoggedIn()) {
            ActivityHelper.startActivity(getActivity(), LoginFirstActivity.class);
        }
    }

    /**
     * 对视图中的所有View绑定单击事件。只执行一次！
     */
    private void bindClickListeners() {
        // 3D试衣
        rootView.findViewById(R.id.rl_fitting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "biz-3dBtn");
                startActivity(new Intent(getActivity(), FittingActivity.class));
            }
        });
        // 快速抢单
        rootView.findViewById(R.id.rl_quick_rob).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getActivity(), "biz_home_share");
                    // Type "1" leads to the shop-sharing page once the server reports the shop
                    // profile as complete.
                    checkShopAndOpen("1");
                } else {
                    ensureLoggedIn();
                }
            }
        });

        // 灵感找料
        rootView.findViewById(R.id.rl_match_style).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "biz-inspirationBtn");
                Intent intent = new Intent(getActivity(), InspirationFindFabricActivity.class);
                startActivity(intent);
            }
        });
        // 发布面料
        rootView.findViewById(R.id.rl_release_product).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ActivityHelper.isLoggedIn()) {
                    ensureLoggedIn();
                    return;
                }
                // Ignores the tap while an earlier chain is pending; the flag is cleared in the
                // checkShopAndOpen callback or in the finally block of loadClassifyData.
                if (!isRequesting) {
                    isRequesting = true;
                    // 面料分类已加载时直接检查店铺，否则先加载分类
                    if (MyApplication.dataDictLoaded) {
                        checkShopAndOpen("2");
                    } else {
                        loadClassifyData();
                    }
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 推荐求购按钮点击事件统计
                HashMap<String, String> map = new HashMap<>();
                map.put("user_type", "merchant");
                // Positions are reported counting from 1, e.g. the third grid cell (position 2) is
                // sent as "3".
                map.put("position", position+1 + "");
                AnalyticsHelper.onEventWithParams(getActivity(), "recommend_seek_fabric_visit", map);

                Intent intent = new Intent(getActivity(), LookBuyDetailActivity.class);
                // Indexes the same findList the adapter shows, so the id matches the cell that was
                // tapped.
                intent.putExtra("id", findList.get(position).getiFindID());
                startActivity(intent);
            }
        });

        //优质服务
        rootView.findViewById(R.id.web_service).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "biz-serverBtn");
                Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                intent.putExtra("AdUrl", "http://www.fabric-mall.example/static/h5/html/qualityService.html");
                intent.putExtra("AdTitle", "优质服务");
                startActivity(intent);

            }
        });

        //商户手册
        rootView.findViewById(R.id.web_shopdetile).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getActivity(), "biz-bizBtn");
                Intent intent = new Intent(getActivity(), AdSubjectH5Share.class);
                intent.putExtra("AdUrl", "http://www.fabric-mall.example/static/h5/html/manual.html");
                intent.putExtra("AdTitle", "商户手册");
                startActivity(intent);
            }
        });

        //我的订单
        rootView.findViewById(R.id.rl_order).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getActivity(), "biz-tbpOrderBtn");
                    Intent intent = new Intent(getActivity(), MyTeadeListviewActivity.class);
                    // These two extras tell MyTeadeListviewActivity how it was opened; their
                    // meaning lives in that activity.
                    intent.putExtra("homeBuy", true);
                    intent.putExtra("FabicDel", "2");
                    startActivity(intent);
                } else {
                    ensureLoggedIn();
                }
            }
        });

        //我的面料
        rootView.findViewById(R.id.rl_faile_frabic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getActivity(), "biz-goodsBtn");
                    startActivity(new Intent(getActivity(), userMyFabric.class));
                } else {
                    ensureLoggedIn();
                }
            }
        });

        //我的钱包
        rootView.findViewById(R.id.rl_my_qianbao).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getActivity(), "biz-walletBtn");
                    startActivity(new Intent(getActivity(), MyWalletActivity.class));
                } else {
                    ensureLoggedIn();
                }
            }
        });
        //我的店铺
        rootView.findViewById(R.id.rl_my_shop_home).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityHelper.isLoggedIn()) {
                    AnalyticsHelper.onEvent(getActivity(), "biz_shopBtn");
                    startActivity(new Intent(getActivity(), ShopInfoEditActivity.class));
                } else {
                    ensureLoggedIn();
                }
            }
        });
    }


    /**
     * 检查用户店铺资料是否完善，完善后按type打开对应页面，否则跳转到完善店铺信息页面
     *
     * @param type "1"分享店铺，"2"发布面料
     */
    private void checkShopAndOpen(final String type) {
        // 统计发布按钮点击
        AnalyticsHelper.onEvent(getActivity(), "biz-pubBtn");

        // Asks the server whether the current account's shop profile is complete; the answer
        // decides between the requested page and CompleteShopInfo.
        JavaHttpBean shopBean = new JavaHttpBean();
        shopBean.setUrl("https://api.fabric-mall.example/v2/shop/isCompleteShop");
        shopBean.setUserId(CommonUtils.getAccountId());
        NetworkRequest shopRequest = new NetworkRequest(getActivity());
        shopRequest.postMap(shopBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statue) {
                // Cleared before parsing, so the publish button works again whatever the outcome,
                // including a parse failure.
                isRequesting = false;
                JSONObject jsonObjectShop = null;
                try {
                    // The body is parsed before the status check, so a null or non-JSON body
                    // throws here and falls to the catch block's network-error toast.
                    jsonObjectShop = new JSONObject(data);
                    if (200 == statue && data != null) {
                        // code 0 means the request succeeded; data "1" means the shop is complete,
                        // and any other value sends the user to CompleteShopInfo.
                        if (jsonObjectShop.optInt("code") == 0) {
                            if ("1".equals(jsonObjectShop.optString("data"))) {
                                if ("2".equals(type)) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("user_type", "merchant");
                                    AnalyticsHelper.onEventWithParams(getActivity(), "publish_fabric_visit", map);
                                    Intent intent = new Intent(getActivity(), ReleaseFabricActivity.class);
                                    startActivity(intent);
                                } else if ("1".equals(type)) {
                                    Intent intent = new Intent(getActivity(), ShareShopActivity.class);
                                    startActivity(intent);
                                }
                            } else {
                                // Skips navigation when the host activity is already closing,
                                // since the response can arrive after the user has left.
                                if (!getActivity().isFinishing()) {
                                    startActivity(new Intent(getActivity(), CompleteShopInfo.class));
                                }
                            }
                        } else {
                            // A non-zero code shows the server's own message rather than a generic
                            // error.
                            ToastUtil.showToast(getActivity(), jsonObjectShop.optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), "网络异常请重试");
                    }

                } catch (Exception e) {
                    ToastUtil.showToast(getActivity(), "网络异常请重试");
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Reached only after loadClassifyData succeeds; a complete profile (code 0 and data "1") goes
     * on to the shop check for publishing, and anything else opens UserInfoFinish.
     */
    private void checkUserInfoComplete() {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabric-mall.example/v2/account/checkInfoPrefect");
        NetworkRequest request = new NetworkRequest(getActivity());
        request.get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statue) {
                JSONObject jsonObject = null;
                try {
                    Log.e("123", "判断是否完善个人信息==" + data);
                    // A failed status or a null body does nothing at all: no toast and no
                    // navigation.
                    if (200 == statue && data != null) {
                        jsonObject = new JSONObject(data);
                        if (jsonObject.optInt("code") == 0 && "1".equals(jsonObject.optString("data"))) {
                            MobclickAgent.onEvent(getActivity(), "supply_click_publishfabric");
                            checkShopAndOpen("2");

                        } else {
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
     * 加载首页数据，只在初始化的时候加载一次！
     */
    private void loadData() {
        // The two requests run on their own and each callback updates its own views, so their
        // completion order does not matter.
        loadBanner();
        loadRecommendList();
    }

    /**
     * 加载并显示Banner列表
     */
    private void loadBanner() {
    	accountId = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean bannerBean = new JavaHttpBean();
        bannerBean.setUrl("https://api.fabric-mall.example/v2/cms/advertizement/queryList?plateform=1&position=2");
        bannerBean.setUserId(accountId);
        // The "nodialog" variant is used for background loads, while the user-triggered requests
        // use the one-argument constructor.
        NetworkRequest bannerRequest = new NetworkRequest(getActivity(), "nodialog");
        bannerRequest.get(bannerBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statue) {
                if (statue == 200 && data != null) {
                    Gson gson = new Gson();
                    DeHomePageADListBean bean = null;
                    try {
                        bean = gson.fromJson(data.toString(), DeHomePageADListBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty or unparseable response leaves any banner and dots already shown
                    // untouched.
                    if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                        adCount = bean.getData().size();

                        // The old dots are cleared so a reload does not stack a second set beside
                        // the first.
                        adPointLayout.removeAllViews(); // 清除旧的数据
                        HomeAdAdapter mAdAdapter = new HomeAdAdapter(getActivity(), bean.getData());
                        bannerPager.setAdapter(mAdAdapter);
                        // Starting at a multiple of adCount makes position % adCount equal 0, so
                        // the first dot is the current one; e.g. 4 ads start at item 400, and 400
                        // % 4 = 0. The high start leaves room to swipe backwards as well as
                        // forwards.
                        bannerPager.setCurrentItem(adCount * 100);

                        adPointImages = new ImageView[adCount];
                        if (null != getActivity()) {
                            for (int i = 0; i < adCount; i++) {
                                ImageView image = new ImageView(getActivity());
                                // Each dot is fixed at 35×35 pixels, with 8 pixels of padding left
                                // and right.
                                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(35, 35);
                                image.setLayoutParams(params);
                                image.setPadding(8, 0, 8, 0);
                                adPointImages[i] = image;
                                if (i == 0) {
                                    adPointImages[0].setImageResource(R.drawable.slip_dote_current);
                                } else {
                                    adPointImages[i].setImageResource(R.drawable.slip_dote_point);
                                }

                                adPointLayout.addView(adPointImages[i]);
                            }
                        }

                        bannerPager.getAdapter().notifyDataSetChanged();
                        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int position_offsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                for (int i = 0; i < adPointImages.length; i++) {
                                    // Folds the pager position onto a dot: with 5 ads, position
                                    // 503 marks dot 3 as current and resets every other dot to the
                                    // normal image.
                                    adPointImages[position % adCount].setImageResource(R.drawable.slip_dote_current);
                                    if (i != position % adCount) {
                                        adPointImages[i].setImageResource(R.drawable.slip_dote_point);
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches page 1 of purchase requests, 20 per page, with sort "1" and empty keyword and status
     * filters, to fill the recommendation grid.
     */
    private void loadRecommendList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("Keywords", "");
        param.put("Order", "1");
        param.put("Status", "");
        param.put("PageNum", "1");
        param.put("PageSize", "20");

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.fabric-mall.example/v2/inquiry/getFindList");
        bean.setRequetboby(param);
        NetworkRequest request = new NetworkRequest(getActivity(), "nodialog");
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statue) {
                try {
                    Log.e("123", "最新求购推荐==" + data);
                    if (200 == statue && data != null) {
                        JSONObject object = new JSONObject(data);
                        // getInt throws if "code" is missing; the catch block swallows it, so such
                        // a response changes nothing.
                        int code = object.getInt("code");
                        if (code == 0) {
                            Gson gson = new Gson();
                            FindForRecordBeans bean = gson.fromJson(data, FindForRecordBeans.class);
                            // The list is replaced only when the count is above zero, so an empty
                            // result keeps whatever was shown before.
                            if (bean.getCount() > 0) {
                                Log.e("1234", "最新求购推荐==" + data);
                                findList.clear();
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    findList.add(bean.getData().get(i));
                                }
                                // findList is the adapter's own list, refilled in place and then
                                // handed to the adapter so the grid redraws.
                                gridAdapter.dataChange(findList);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks that would otherwise reach a pager whose view is gone; setting
        // the field to null lets startBannerTimer build a new timer if the view is created again.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-in users get a fresh order check each time the fragment resumes; logged-out users
        // have the icon reset to its plain image.
        if (ActivityHelper.isLoggedIn()) {
            loadOrderCount();
        } else { // 重置订单里的新消息提醒
            if (isInitialized) { // 确认视图已经加载完毕，防止未初始化时出现异常
                orderImage.setImageResource(R.drawable.home_buy_order);
            }
        }
    }

    /**
     * 拉取面料分类数据字典，完成后检查个人信息是否完善
     */
    private void loadClassifyData() {
        // Loads the fabric category dictionary, keeps it app-wide in MyApplication.allClassify,
        // then goes on to the profile check of the publishing chain.
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUrl("https://api.fabric-mall.example/v2/basedata/getTableConfig");
        NetworkRequest request = new NetworkRequest(getActivity());
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statue) {
                JSONObject jsonObject = null;
                try {
                    Log.e("123", "面料商首页数据字典==" + data);
                    jsonObject = new JSONObject(data);
                    // The status is checked only after parsing, so a null or non-JSON body throws
                    // first; the finally block still clears isRequesting.
                    if (200 == statue && data != null) {
                        Gson gson = new Gson();
                        AllClassifyBean bean = gson.fromJson(jsonObject.optJSONObject("data").toString(), AllClassifyBean.class);
                        // A one-entry stock list is attached to the categories, with id 999 and
                        // the label shown on the line below.
                        LinkedList<ClassificationBean> kucunList = new LinkedList<>();
                        ClassificationBean kucun = new ClassificationBean();
                        kucun.setValue("只看有货");
                        kucun.setId(999);
                        kucunList.clear();
                        kucunList.add(kucun);
                        bean.setKucun(kucunList);
                        MyApplication.allClassify = bean; // 保存面料类别
                        // Set only after allClassify is stored, so later publish taps that see the
                        // flag can read the categories straight away.
                        MyApplication.dataDictLoaded = true;

                        checkUserInfoComplete();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every outcome, so a failed dictionary load never leaves the publish
                    // button blocked; on success it runs as soon as checkUserInfoComplete is
                    // started, before that request returns.
                    isRequesting = false;
                }
            }
        });
    }

    //初始化分享二维码弹框
    private void initSharePopup() {
        // The same logo image is used as the thumbnail for every share target.
        shareImage = new UMImage(getActivity(), R.drawable.uliaobao_logo);
        final View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.h_share_shop_pop, null);
        // The popup sizes to its content; it is first built non-focusable, then made focusable and
        // closable by an outside touch.
        sharePopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        // The dismiss listener returns the window to full opacity whichever way the popup is
        // closed.
        sharePopup.setOnDismissListener(new PopupDismissListener());
        sharePopup.setAnimationStyle(R.style.popwin_anim_fade);
        // This layout is both what the popup shows and what the save button captures to a bitmap.
        shopQrLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_shop_twodimcode);


        shopQrImage = (ImageView) contentView.findViewById(R.id.iv_twodimcode);
        shopTitleView = (TextView) contentView.findViewById(R.id.tv_shop_title);

        // 关闭
        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissSharePopup();
            }
        });
        // 分享到微信朋友
        contentView.findViewById(R.id.rl_share_weixin).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each share button shares first and then closes the popup, so the popup closes
                // even when shareTo returns early or shows the not-installed dialog.
                shareTo(SHARE_MEDIA.WEIXIN, shareTitle, shareContent, shareImage);
                dismissSharePopup();
            }
        });
        // 分享到微信朋友圈
        contentView.findViewById(R.id.rl_share_weixin_pyq).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareContent, shareImage);
                dismissSharePopup();
            }
        });
        // 分享到QQ
        contentView.findViewById(R.id.rl_share_qq).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(SHARE_MEDIA.QQ, shareTitle, shareContent, shareImage);
                dismissSharePopup();
            }
        });
        // 保存二维码
        contentView.findViewById(R.id.tv_save).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Renders the QR container as it is drawn on screen; nothing is saved when the
                // capture returns null.
                qrBitmap = CommonUtils.captureView(shopQrLayout);
                if(qrBitmap!=null){
                    // The file name is the stored shop id plus ".jpg", so saving again for the
                    // same shop reuses the same name.
                    BitmapUtil.saveBitmapToGallery(getActivity(), qrBitmap,
                            MyApplication.preferences.getString("user_shopid", "") + ".jpg", true);
                }
            }
        });
    }

    private void dismissSharePopup() {
        // Safe to call when the popup was never shown or is already closed.
        if (null != sharePopup && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }

    }

    /**
     * alpha 1f is full opacity, so the window is restored after the popup closes.
     */
    public void setWindowAlpha(float alpha) {
        LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 分享到应用
     *
     * @param shareMedia 要分享到的平台，SHARE_MEDIA.WEIXIN/WEIXIN_CIRCLE/QQ
     * @param t  分享内容的标题
     * @param c  分享内容的描述文字
     * @param image 分享的内容图片
     */
    private void shareTo(SHARE_MEDIA shareMedia, String t, String c,UMImage image) {
        // Returns without any feedback when the platform, image, title or text is missing, or when
        // the title or text is empty.
        if (shareMedia == null || image == null || t == null || t.isEmpty() || c == null || c.isEmpty()) return;
        Log.e("123", "分享的链接==" + shareUrl);
        // Umeng's install check decides between sharing and showing a dialog that asks the user to
        // install the app.
        if (UMShareAPI.get(getActivity()).isInstall(getActivity(), shareMedia)) {//如果已安装-分享
            new ShareAction(getActivity()).setPlatform(shareMedia).
                    withTitle(t).withText(c).withMedia(image).
                    withTargetUrl(shareUrl).
                    setCallback(new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            Toast.makeText(getActivity(), " 分享成功了", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            Toast.makeText(getActivity(), " 分享失败了", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            Toast.makeText(getActivity(), " 分享取消了", Toast.LENGTH_SHORT).show();
                        }
                    }).share();
        } else { // 如果没安装提示安装
            String titleString = null;
            // WEIXIN and WEIXIN_CIRCLE share one message; any other platform gets no dialog at
            // all.
            switch (shareMedia) {
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    titleString = "您尚未安装微信，请自行安装后重试！";
                    break;
                case QQ:
                    titleString = "您尚未安装QQ，请自行安装后重试！";
                    break;
                default:
                    break;
            }
            if (titleString != null)
                showDialog(titleString);
        }
    }

    protected void showDialog(String msg) {
        // The dialog is kept in a field because the button listener's own parameter is also named
        // dialog; the listener closes it through SupplyFragment.this.dialog.
        dialog = new CommonDialog.DialogBuilder(getActivity()).setMessage(msg).setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SupplyFragment.this.dialog.dismiss();
            }
        }).create();
        dialog.show();
        // A touch outside the dialog does not close it, so the user closes it with the button.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 页面不可见或未登录时重置订单图标
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Resets the order icon when the page is hidden or the user is logged out; onResume's
        // loadOrderCount brings the red icon back if there are orders.
        if (!isVisibleToUser || !ActivityHelper.isLoggedIn()) {
            // A ViewPager can call setUserVisibleHint before onCreateView, when orderImage is
            // still null, so the flag guards that case.
            if (isInitialized) { // 确认视图已经加载完毕，防止未初始化时出现异常
                orderImage.setImageResource(R.drawable.home_buy_order);
            }
        }
    }

    /**
     * 获取订单列表，有记录时高亮订单图标。
     */
    private void loadOrderCount() {
        // Asks for page 1, 10 orders per page, with option 1 and order status "1"; only the total
        // count is used here.
        HashMap<String, Object> param = new HashMap<>();
        param.put("option", 1);
        param.put("orderStatus", "1");
        param.put("pageNum", 1); // 默认第一页
        param.put("pageSize", 10); // 每页的条数
        //创建请求对象
        JavaHttpBean htBean = new JavaHttpBean();
        htBean.setUserId(CommonUtils.getAccountId());
        htBean.setUrl("https://api.fabric-mall.example/v2/order/list");
        htBean.setRequetboby(param);
        // The request is silent because it runs on every onResume.
        NetworkRequest request = new NetworkRequest(getActivity(), "nodialog");
        request.postMap(htBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int statue) {
                try {
                    Gson gson = new Gson();
                    // Log.e throws on a null message, so a null body ends in the catch block
                    // before the status check.
                    Log.e("订单列表",data);
                    if (200 == statue && data != null) {
                        JSONObject object = new JSONObject(data);
                        int code = object.getInt("code");
                        if(code==0){
                            new ArrayList<>();
                            OrderListBean bean = gson.fromJson(data, OrderListBean.class);
                            Log.e("订单列表记录数",bean.getData().size()+"");
                            // The total count drives the icon: any order gives the red image, and
                            // zero gives the plain one.
                            if (bean.getCount() > 0) {
                                orderImage.setImageResource(R.drawable.home_buy_order_red);
                            } else {
                                orderImage.setImageResource(R.drawable.home_buy_order);
                            }
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
