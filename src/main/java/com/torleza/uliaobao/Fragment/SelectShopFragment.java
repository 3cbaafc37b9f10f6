/*
 * Shows a paged list of shops that match a search keyword and category or city filters, with a
 * list of recommended shops as a fallback when nothing matches. Setup reads the fragment
 * arguments, registers a keyword broadcast receiver, builds the views, loads the category
 * dictionary, fires the first page request, then wires the listeners. loadShops handles a fresh
 * query and installs a new adapter. Pull-down reloads page one into the same adapter, and pull-up
 * appends the next page. All of these share currentPage, pageCount and shopList, use a fixed page
 * size of 10, and build their request body from the same filter fields.
 */
package com.torleza.uliaobao.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleza.uliaobao.Adapter.BusinessSelAdapter;
import com.torleza.uliaobao.Adapter.DiscoverShopAdapter;
import com.torleza.uliaobao.Adapter.SelectShopAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.DiscoverShopBean;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.PinPaiJavaBean;
import com.torleza.uliaobao.Bean.SelectShopBean;
import com.torleza.uliaobao.Bean.ShopListBean;
import com.torleza.uliaobao.Bean.ShopNoDataJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ScreenUtil;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.ShopFilterPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

public class SelectShopFragment extends Fragment {
    /**
     * Static, so every instance of this fragment shares it; the filter header click opens
     * ShopFilterPopup only while it is false, and the popup's confirm callback sets it back to
     * false.
     */
    public static boolean dropdownOpen = false;
    /**
     * viewportHeight is taken from MyApplication.windowHeight; contentHeight is the summed
     * measured height of all rows, and the scroll-idle handler compares the two to decide whether
     * to show the back-to-top button.
     */
    private int viewportHeight, contentHeight;

    private LinearLayout filterLayout;
    private ImageView arrowImage;
    private PullToRefreshListView shopListView;
    private ListView listView;
    private SelectShopAdapter shopAdapter;
    private DiscoverShopAdapter discoverAdapter;
    private BusinessSelAdapter businessAdapter;
    private ImageView backTopButton, noContentImage;
    private TextView filterText;
    private View rootView;
    private PopupWindow popupWindow;
    private View popupView;
    private GridView categoryGrid;
    private LinkedList<DiscoverShopBean> discoverShops = new LinkedList<>();
    /**
     * The popup dismiss listener reads this flag and restores the arrow and text colour only when
     * it is true, then clears it.
     */
    boolean filterOpened = false;
    public LinkedList<FenLeiLevel2> categoryList = new LinkedList<>();//分类列表
    /**
     * The category grid's click handler indexes this list by the tapped position, marks that entry
     * checked, and copies the whole list into categoryList.
     */
    private LinkedList<FenLeiLevel2> subCategories = new LinkedList<>();
    /**
     * pageCount is the ceiling of the server's total count divided by the page size of 10; for
     * example, a total of 23 gives 3 pages.
     */
    private int pageCount = 0, currentPage = 1;         //当前页和总页数
    private boolean isScrolling = false;                //列表是否在滑动
    /**
     * Holds the first visible row from the last touch-scroll callback, so the next callback can
     * tell whether the list moved up or down.
     */
    private int lastFirstVisibleItem = 0;
    private String keyword = "";                        //关键字
    /**
     * May hold one ID or comma-separated IDs, and parseCategoryIds turns it into integers; the
     * empty string or "-1" means no business ID was passed in.
     */
    private String businessId = "";                     //筛选的主营范围ID
    private LinkedList<ShopListBean> shopList = new LinkedList<>();//店铺列表
    boolean ready = false;
    private boolean hasBusinessId = false;
    /**
     * Rebuilt from businessId on every request that is not in city-filter mode.
     */
    private ArrayList<Integer> categoryIds
            = new ArrayList<>();
    /**
     * When isZhuYin is true, requests send the category IDs but never the keyword;
     * businessSelected becomes true after a grid tap and also lets the category IDs be sent.
     */
    private boolean isZhuYin = false, businessSelected = false;
    /**
     * The popup's confirm callback is the only place that assigns this, and it sets it to true;
     * from then on every request takes its categories and city from filterBean instead of
     * businessId.
     */
    private boolean isCityFilter = false;
    private SelectShopBean filterBean;

    /**
     * Working copies of the dictionary's categories and cities that are handed to ShopFilterPopup;
     * they are replaced by the lists the popup returns, so the popup shows the same selection when
     * it opens again.
     */
    LinkedList<FenLeiLevel2> allCategories = new LinkedList<>();
    LinkedList<ClassificationBean> cityList = new LinkedList<>();

    /**
     * Reacts only to the matching action: it takes the "fenci" extra as the new keyword and
     * reloads from page one.
     */
    private BroadcastReceiver keywordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.torleza.uliaobao.Fragment.SelectMainFragment.fenci".equals(intent.getAction())) {
                keyword = intent.getStringExtra("fenci");
                refreshShops();
                ToastUtil.log("mKeyword分词店铺", keyword + "=====");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the child views are looked up later in initViews, because
        // onActivityCreated runs after this method returns.
        rootView = inflater.inflate(R.layout.zc_selectshop, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read only when MyApplication.searchPage is "0"; otherwise keyword and
        // businessId keep their empty defaults.
        if ("0".equals(MyApplication.searchPage)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                keyword = bundle.getString("keyword");
                // Bundle.getInt returns 0 for a missing key, so an absent businessId becomes "0",
                // and hasBusinessId turns true.
                businessId = bundle.getInt("businessId") + "";
                isZhuYin = bundle.getBoolean("zhuYin");
            }
            if (TextUtils.isEmpty(businessId) || "-1".equals(businessId)) {
                hasBusinessId = false;
            } else {
                hasBusinessId = true;
            }
            ToastUtil.log("mKeyword面料", keyword + "===========" + businessId);
        }
        // initViews must run before refreshShops, because the request callback uses shopListView,
        // filterLayout and noContentImage; setListeners comes last because it attaches to views
        // that initViews looks up.
        registerKeywordReceiver();
        initViews();
        refreshShops();
        setListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Runs first so that, when the dictionary is already cached, categoryList is filled before
        // it is handed to BusinessSelAdapter below; when it is not cached, the dictionary arrives
        // later through a network callback.
        loadConfig();
        viewportHeight = MyApplication.windowHeight;
        filterLayout = (LinearLayout) rootView.findViewById(R.id.zhuyingfanwei_RL);
        arrowImage = (ImageView) rootView.findViewById(R.id.jiao_img);
        backTopButton = (ImageView) rootView.findViewById(R.id.back_top);
        noContentImage = (ImageView) rootView.findViewById(R.id.no_content);
        filterText = (TextView) rootView.findViewById(R.id.tv1);
        shopListView = (PullToRefreshListView) rootView.findViewById(R.id.shop_list_lv);
        listView = shopListView.getRefreshableView();
        // Rows are separated by a 20-pixel gap in the line colour.
        listView.setDivider(getActivity().getResources().getDrawable(R.color.line_color));
        listView.setDividerHeight(20);
        popupView = getActivity().getLayoutInflater().inflate(R.layout.zc_select_popwin_gv2, null);
        // The popup fills the screen and takes focus; setting a background drawable is what lets
        // outside touches dismiss it on older Android versions.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        categoryGrid = (GridView) popupView.findViewById(R.id.slectshopD_gv);
        businessAdapter = new BusinessSelAdapter(categoryList, getActivity());
        categoryGrid.setAdapter(businessAdapter);
        // If MyApplication.allClassify is not loaded yet, the exception is caught and both lists
        // stay as they were, which is empty unless loadConfig's callback has already filled them.
        try {
            allCategories = UiUtil.copyFenLeiLevel2List(MyApplication.allClassify.getCategory());
            cityList = UiUtil.copyClassificationBeanList(MyApplication.allClassify.getCity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册搜索广播
     */
    public void registerKeywordReceiver() {
        // Registered on the hosting activity and paired with the unregister call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Fragment.SelectMainFragment.fenci");
        getActivity().registerReceiver(keywordReceiver, filter);
    }

    private void setListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The first visible row is checked after the height test, so at the top of the
                // list the button is hidden even when the content is taller than the window.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //状态停止的时候
                        isScrolling = false;
                        if (contentHeight > viewportHeight) {
                            backTopButton.setVisibility(View.VISIBLE);
                        }
                        if (listView.getFirstVisiblePosition() == 0) {
                            backTopButton.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        // A fling clears isScrolling, so onScroll stops tracking direction until
                        // the next touch drag.
                        isScrolling = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //当滑动时
                if (isScrolling) {
                    // Direction tracking applies only when the list is at least as tall as the
                    // screen; shorter lists never toggle the button here.
                    if (ScreenUtil.getListHeight(listView) >= CommonUtils.getScreenHeight(getActivity())) {
                        // For example, a move from row 3 to row 5 shows the button and a move from
                        // row 5 to row 4 hides it; an unchanged row returns early without updating
                        // the stored position.
                        if (firstVisibleItem > lastFirstVisibleItem) {
                            backTopButton.setVisibility(View.VISIBLE);
                            // 上滑
                        } else if (firstVisibleItem < lastFirstVisibleItem) {
                            backTopButton.setVisibility(View.GONE);
                            // 下滑
                        } else {
                            return;
                        }
                        lastFirstVisibleItem = firstVisibleItem;// 记录位置
                    }
                }
            }
        });
        // setSelection(0) jumps straight to the first row with no animation, and the button is
        // hidden because the list is now at the top.
        backTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到顶部
                listView.setSelection(0);
                backTopButton.setVisibility(View.GONE);
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //主营、城市筛选
                filterText.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                arrowImage.setImageResource(R.drawable.arrow_up);
                if (!SelectShopFragment.dropdownOpen) {
                    new ShopFilterPopup(getActivity(), allCategories, cityList).show(new ShopFilterPopup.OnConfirmListener() {
                        @Override
                        public void onConfirm(SelectShopBean bean, LinkedList<FenLeiLevel2> categories, LinkedList<ClassificationBean> cityList) {
                            if (bean != null) {
                                isCityFilter = true;
                                filterBean = bean;
                                if (categories != null) {
                                    allCategories = categories;
                                }
                                if (cityList != null) {
                                    // The callback parameter has the same name as the field, so
                                    // the qualified this is needed to update the field.
                                    SelectShopFragment.this.cityList = cityList;
                                }
                                currentPage = 1;
                                loadShops();
                            }
                            // Runs whether or not a selection was made, so the flag and the header
                            // style are always reset after confirming.
                            SelectShopFragment.dropdownOpen = false;
                            filterText.setTextColor(Color.parseColor("#666666"));
                            arrowImage.setImageResource(R.drawable.arrow_down_gary);
                        }
                    }, v);
                }
            }
        });
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single choice: every entry is unchecked before the tapped one is checked.
                for (int i = 0; i < subCategories.size(); i++) {
                    subCategories.get(i).setIsChecked(false);
                }
                subCategories.get(position).setIsChecked(true);
                // businessId now holds exactly one ID; categoryList is refilled in place with
                // clear and addAll, so any adapter holding that same list object sees the new
                // checked state.
                businessId = subCategories.get(position).getId() + "";
                ToastUtil.log("businessId", businessId + "======");
                categoryList.clear();
                categoryList.addAll(subCategories);
                // Setting businessSelected makes later requests send the chosen category even when
                // isZhuYin is false.
                businessSelected = true;
                refreshShops();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The header is restored only when filterOpened is set; otherwise dismissal leaves
                // the header unchanged.
                if (filterOpened) {
                    arrowImage.setImageResource(R.drawable.t_gray_down);
                    filterText.setTextColor(getResources().getColor(R.color.text_unchecked));
                    filterOpened = false;
                }
            }
        });
        // OnRefreshListener2 gives separate callbacks for pull-down (reload page one) and pull-up
        // (append the next page).
        shopListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Always asks for page 1 with 10 rows and uses the same filter rules as loadShops,
                // but updates the existing shopAdapter instead of creating a new one.
                JavaHttpBean javaHttpBean = new JavaHttpBean();
                HashMap<String, Object> params = new HashMap<>();
                params.put("pageNum", "1");
                params.put("size", "10");
                // In city-filter mode, categories and city are sent only when filterBean has them;
                // otherwise the parsed IDs are sent only if there is at least one and isZhuYin or
                // businessSelected is true.
                if (isCityFilter) {
                    if (filterBean.getCategories() != null) {
                        params.put("categories", filterBean.getCategories());
                    }
                    if (filterBean.getCity() != null) {
                        params.put("city", filterBean.getCity());
                    }
                } else {
                    categoryIds = parseCategoryIds(businessId);
                    if (categoryIds != null && categoryIds.size() > 0) {
                        if (isZhuYin || businessSelected) {
                            params.put("categories", categoryIds);
                        }
                    }
                }
                // The keyword is sent only when it is non-empty and isZhuYin is false.
                if (!TextUtils.isEmpty(keyword) && !isZhuYin) {
                    params.put("keyword", keyword);
                }
                javaHttpBean.setUserId(CommonUtils.getAccountId());
                javaHttpBean.setUrl("http://api.fabricshop.example/v2/shop/getShopList");
                javaHttpBean.setRequetboby(params);
                NetworkRequest networkRequest = new NetworkRequest(getActivity());
                networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String content, int code) {
                        try {
                            // Stops the refresh indicator first, so it also stops when parsing
                            // below throws; a non-200 code or an empty body changes nothing else.
                            shopListView.onRefreshComplete();
                            if (code == 200 && !content.isEmpty()) {
                                Gson gson = new Gson();
                                PinPaiJavaBean bean = gson.fromJson(content, PinPaiJavaBean.class);
                                LinkedList<ShopListBean> list = bean.getData();
                                int result = bean.getCode();
                                int count = bean.getCount();
                                if (result == 0) {
                                    if (count > 0) {
                                        // For example, a count of 23 gives 23 % 10 = 3, which is
                                        // greater than 0, so pageCount = 2 + 1 = 3; a count of 20
                                        // gives exactly 2.
                                        pageCount = count % 10 > 0 ? count / 10 + 1 : count / 10;
                                        shopList.clear();
                                        shopList.addAll(list);
                                        // Pull-up is enabled only when the returned page actually
                                        // has rows.
                                        if (list.size() > 0) {
                                            pageCount = count % 10 > 0 ? count / 10 + 1 : count / 10;
                                            shopListView.setMode(PullToRefreshBase.Mode.BOTH);
                                        } else {
                                            shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        }
                                        ToastUtil.log("滑到了currentPage", pageCount + ":" + currentPage);
                                        shopListView.onRefreshComplete();
                                    } else {
                                        // A total of zero empties the list, pushes the empty list
                                        // to the adapter, and sets pageCount to 0.
                                        shopList.clear();
                                        shopAdapter.setDataChange(shopList);
                                        pageCount = 0;
                                        shopListView.onRefreshComplete();
                                    }
                                    if (shopList != null && shopList.size() > 0) {
                                        shopAdapter.setDataChange(shopList);
                                    }
                                    // Re-measured so the scroll-idle handler compares against the
                                    // height of the refreshed content.
                                    contentHeight = getListContentHeight(listView);
                                    currentPage = 1;
                                    // With currentPage reset to 1, any total of ten or fewer rows
                                    // turns off pull-up; for example, a count of 7 gives pageCount
                                    // 1, and since 1 >= 1 only pull-down remains.
                                    if (currentPage >= pageCount) {
                                        shopListView.onRefreshComplete();
                                        shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    }
                                } else {
                                    // A non-zero result code shows the server message and leaves
                                    // the list as it was.
                                    shopListView.onRefreshComplete();
                                    ToastUtil.showToast(getActivity(), bean.getMessage());
                                    currentPage = 1;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                JavaHttpBean javaHttpBean = new JavaHttpBean();
                HashMap<String, Object> params = new HashMap<>();
                // The page is advanced before the request. Any response that does not add the
                // page moves it back below.
                currentPage++;
                // The incremented value is what gets sent, so after page 2 has loaded this
                // requests "3".
                params.put("pageNum", currentPage + "");
                params.put("size", "10");
                if (isCityFilter) {
                    if (filterBean.getCategories() != null) {
                        params.put("categories", filterBean.getCategories());
                    }
                    if (filterBean.getCity() != null) {
                        params.put("city", filterBean.getCity());
                    }
                } else {
                    categoryIds = parseCategoryIds(businessId);
                    if (categoryIds != null && categoryIds.size() > 0) {
                        if (isZhuYin || businessSelected) {
                            params.put("categories", categoryIds);
                        }
                    }
                }
                if (!TextUtils.isEmpty(keyword) && !isZhuYin) {
                    params.put("keyword", keyword);
                }
                javaHttpBean.setUserId(CommonUtils.getAccountId());
                javaHttpBean.setUrl("http://api.fabricshop.example/v2/shop/getShopList");
                javaHttpBean.setRequetboby(params);
                NetworkRequest networkRequest = new NetworkRequest(getActivity());
                networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String content, int code) {
                        // Records whether a response path has already settled the page counter; a
                        // non-200 code, an empty body or an exception leaves it false, so the
                        // increment is undone at the end and the next pull-up asks for the same
                        // page again.
                        boolean pageSettled = false;
                        try {
                            shopListView.onRefreshComplete();
                            if (code == 200 && !content.isEmpty()) {
                                Gson gson = new Gson();
                                PinPaiJavaBean bean = gson.fromJson(content, PinPaiJavaBean.class);
                                LinkedList<ShopListBean> list = bean.getData();
                                int result = bean.getCode();
                                int count = bean.getCount();
                                // pageCount is recomputed from this response's total before the
                                // mode choice below, so a total that changed on the server is
                                // taken into account.
                                pageCount = count % 10 > 0 ? count / 10 + 1 : count / 10;
                                if (result == 0) {
                                    // For example, with a count of 23 there are 3 pages, so after
                                    // page 3 loads, 3 >= 3 and pull-up is switched off.
                                    if (currentPage >= pageCount) {
                                        shopListView.onRefreshComplete();
                                        shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else {
                                        shopListView.onRefreshComplete();
                                        shopListView.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                    // New rows are appended to the rows already shown; a null data
                                    // list still counts as a settled page.
                                    if (list != null) {
                                        shopList.addAll(list);
                                    }
                                    pageSettled = true;
                                    shopAdapter.setDataChange(shopList);
                                    contentHeight = getListContentHeight(listView);
                                    shopListView.onRefreshComplete();
                                } else {
                                    // The rollback happens here for an error result code, and the
                                    // flag is set so the final check does not subtract a second
                                    // time.
                                    currentPage--;
                                    pageSettled = true;
                                    shopListView.onRefreshComplete();
                                    ToastUtil.showToast(getActivity(), bean.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!pageSettled) {
                            currentPage--;
                        }
                    }
                });
            }
        });
    }

    /**
     * 重新请求分类字典
     */
    private void loadConfig() {
        //分类条件
        if (MyApplication.dataDictLoaded) {
            //已有数据的话
            categoryList.clear();
            try {
                categoryList = UiUtil.copyFenLeiLevel2List(MyApplication.allClassify.getCategory());
                // Every entry starts unchecked, so no category appears selected when the grid
                // first shows.
                for (int i = 0; i < categoryList.size(); i++) {
                    categoryList.get(i).setIsChecked(false);
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        } else {
            //网络请求
            JavaHttpBean bean = new JavaHttpBean();
            // 设置的URL请求网络
            bean.setUrl("http://api.fabricshop.example/v2/basedata/getTableConfig");
            // 请求网络
            NetworkRequest request = new NetworkRequest(getActivity());
            request.postMap(bean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String content, int code) {
                    // The body is parsed before the code check, so null or non-JSON content throws
                    // into the catch block and leaves dataDictLoaded unchanged.
                    JSONObject result = null;
                    try {
                        Log.e("123", "搜索店铺数据字典==" + content);
                        result = new JSONObject(content);
                        if (200 == code && (!(null == content))) {
                            Gson gson = new Gson();
                            // Only the "data" object is deserialized; if it is missing,
                            // optJSONObject returns null, toString throws, and the catch block
                            // handles it.
                            AllClassifyBean allClassfiyInfo = gson.fromJson(result.optJSONObject("data").toString(), AllClassifyBean.class);
                            //在程序运行内存持有已加载过的数据字典，方便重复使用
                            LinkedList<ClassificationBean> kucunList = new LinkedList<>();
                            // The kucun list is replaced by one locally built entry with id 999
                            // and a fixed label before the dictionary is cached.
                            ClassificationBean bean3 = new ClassificationBean();
                            bean3.setValue("只看有货");
                            bean3.setId(999);
                            kucunList.clear();
                            kucunList.add(bean3);
                            allClassfiyInfo.setKucun(kucunList);

                            // Caching it here lets later calls take the dataDictLoaded branch
                            // and skip this request.
                            MyApplication.allClassify = allClassfiyInfo;
                            // The three working lists are assigned new copies from the fresh
                            // dictionary, replacing whatever lists these fields held before.
                            categoryList = UiUtil.copyFenLeiLevel2List(allClassfiyInfo.getCategory());
                            allCategories = UiUtil.copyFenLeiLevel2List(allClassfiyInfo.getCategory());
                            cityList = UiUtil.copyClassificationBeanList(allClassfiyInfo.getCity());
                            MyApplication.dataDictLoaded = true;
                        } else {
                            // Keeping the flag false makes the next loadConfig call send the
                            // request again.
                            MyApplication.dataDictLoaded = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Builds each row through the adapter with no recycled view, measures it unconstrained and
     * adds the divider gaps; for example, three 100-pixel rows with 20-pixel dividers give 300 + 2
     * × 20 = 340. Every row is inflated on each call, so the cost grows with the list length.
     */
    public int getListContentHeight(ListView mListView) {
        ListAdapter listAdapter = mListView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, mListView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        totalHeight += mListView.getDividerHeight() * (listAdapter.getCount() - 1); // listAdapter.getCount()
        // 返回的是子项个数
        return totalHeight;
    }

    /**
     * 加载店铺列表
     */
    private void loadShops() {
        // Uses whatever currentPage holds, so callers set it first; refreshShops and the popup's
        // confirm callback both set it to 1.
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<>();
        Log.e("123", "flageShaiXuan==" + isCityFilter);
        if (isCityFilter) {
            if (filterBean.getCategories() != null) {
                params.put("categories", filterBean.getCategories());
            }
            if (filterBean.getCity() != null) {
                params.put("city", filterBean.getCity());
            }
        } else {
            categoryIds = parseCategoryIds(businessId);
            if (categoryIds != null && categoryIds.size() > 0) {
                if (isZhuYin || businessSelected) {
                    params.put("categories", categoryIds);
                }
            }
        }
        if (!TextUtils.isEmpty(keyword) && !isZhuYin) {
            params.put("keyword", keyword);
        }
        params.put("pageNum", currentPage + "");
        params.put("size", "10");
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabricshop.example/v2/shop/getShopList");
        javaHttpBean.setRequetboby(params);
        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {
                try {
                    shopListView.onRefreshComplete();
                    if (code == 200 && !content.isEmpty()) {
                        Gson gson = new Gson();
                        PinPaiJavaBean bean = gson.fromJson(content, PinPaiJavaBean.class);
                        LinkedList<ShopListBean> list = bean.getData();
                        int result = bean.getCode();
                        int count = bean.getCount();

                        // The search event, carrying the server's total count, is tracked only
                        // when MyApplication.flagW is set; all three flags are then cleared, so it
                        // fires once for each flagged search.
                        if(MyApplication.flagW){
                            SensorsTracker.trackSearch(getActivity(), count, keyword, "店铺", MyApplication.flagU, MyApplication.flagV);
                        }
                        MyApplication.flagW = false;
                        MyApplication.flagU = false;
                        MyApplication.flagV = false;
                        if (result == 0) {
                            if (count > 0) {
                                shopList.clear();
                                shopList.addAll(list);
                                filterLayout.setVisibility(View.VISIBLE);
                                noContentImage.setVisibility(View.GONE);
                                // A new adapter is built for each fresh result set, which replaces
                                // the discovery adapter if it was showing; it also receives
                                // categoryList.
                                shopAdapter = new SelectShopAdapter(getActivity(),
                                        shopListView,
                                        shopList, categoryList);
                                shopListView.setAdapter(shopAdapter);
                                shopAdapter.setDataChange(shopList);
                                contentHeight = getListContentHeight(listView);
                                pageCount = count % 10 > 0 ? count / 10 + 1 : count / 10;
                                shopListView.setMode(PullToRefreshBase.Mode.BOTH);
                                // For example, a count of 8 gives pageCount 1, which equals
                                // currentPage 1, so only pull-down stays enabled.
                                if (pageCount == currentPage) {
                                    shopListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                // No matches: pulling is disabled, the list switches to the
                                // discovery adapter backed by discoverShops, and
                                // loadRecommendShops then fills it.
                                shopListView.setMode(PullToRefreshBase.Mode.DISABLED);
                                filterLayout.setVisibility(View.VISIBLE);
                                discoverAdapter = new DiscoverShopAdapter(getActivity(), discoverShops);
                                shopListView.setAdapter(discoverAdapter);
                                // Measured from the discovery list, which holds whatever
                                // discoverShops contained before the recommendation request
                                // returns.
                                contentHeight = getListContentHeight(shopListView.getRefreshableView());
                                loadRecommendShops();
                            }

                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared entry for every new query: the keyword receiver, a grid tap, applyFilter and the
     * first load all start again from page one.
     */
    private void refreshShops() {
        ToastUtil.log("mKeyword分词店铺11111111", keyword + "=====");
        currentPage = 1;
        loadShops();
    }

    /**
     * Examples: "12,34" gives [12, 34], "7" gives [7], "-1" gives [-1], and empty or null gives an
     * empty list; a non-numeric piece makes Integer.parseInt throw NumberFormatException to the
     * caller.
     */
    private ArrayList<Integer> parseCategoryIds(String mCategoryIds) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (TextUtils.isEmpty(mCategoryIds) || null == mCategoryIds) {
            return ids;
        }
        if (mCategoryIds.contains(",")) {
            // The regex "[,]" matches a literal comma; String.split drops trailing empty pieces,
            // so "3,4," gives [3, 4].
            String[] data = mCategoryIds.split("[,]");
            if (data != null && data.length > 0) {
                for (int i = 0; i < data.length; i++) {
                    ids.add(Integer.parseInt(data[i]));
                }
            }
        } else {
            ids.add(Integer.parseInt(mCategoryIds));
        }
        return ids;
    }

    /**
     * Sends a fixed request with recommend "2", page 1 and 20 rows, using none of the search
     * filters; it shows the no-content image above the recommendations it returns.
     */
    private void loadRecommendShops() {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        HashMap<String, Object> params = new HashMap<>();
        params.put("recommend", "2");
        params.put("pageNum", "1");
        params.put("size", "20");
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabricshop.example/v2/shop/getShopList");
        javaHttpBean.setRequetboby(params);
        NetworkRequest networkRequest = new NetworkRequest(getActivity());
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {
                try {
                    if (code == 200 && !content.isEmpty()) {
                        shopListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        Gson gson = new Gson();
                        ShopNoDataJavaBean bean = gson.fromJson(content, ShopNoDataJavaBean.class);
                        LinkedList<DiscoverShopBean> list = bean.getData();
                        int result = bean.getCode();
                        int count = bean.getCount();
                        if (result == 0) {
                            if (count > 0) {
                                // The no-content image and the new rows appear only when the
                                // server returns at least one recommendation; a count of zero
                                // leaves both as they were.
                                noContentImage.setVisibility(View.VISIBLE);
                                discoverShops.clear();
                                discoverShops.addAll(list);
                                discoverAdapter.dataChange(discoverShops);
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), bean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lets other code set the query; when needRefresh is false, the arguments are ignored. Here,
     * only the empty string counts as having no business ID, so "-1" sets hasBusinessId to true.
     */
    public void applyFilter(String keyword, String businessId, boolean needRefresh) {
        if (needRefresh) {
            this.keyword = keyword;
            this.businessId = businessId;
            if (!businessId.isEmpty()) {
                hasBusinessId = true;
            } else {
                hasBusinessId = false;
            }
            refreshShops();
        }
    }

    @Override
    public void onDestroy() {
        // Uses the same activity the receiver was registered on, so the receiver stops getting
        // keyword broadcasts once the fragment is destroyed.
        getActivity().unregisterReceiver(keywordReceiver);
        super.onDestroy();
    }
}
