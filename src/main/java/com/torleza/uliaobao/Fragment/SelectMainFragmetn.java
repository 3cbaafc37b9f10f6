/*
 * Runs the fabric search results screen: it builds a SelectFrabicBean of paging, sort, keyword and
 * filter fields, posts it to the fabric search endpoint, and shows the returned rows in a
 * pull-to-refresh grid. onActivityCreated binds views, wires listeners and then calls
 * searchByKeyword, so every load goes through loadFabricList, which also stores the bean it is
 * given as filterBean for later paging and sorting. pageIndex, pageCount, sortStyle, keyword and
 * needsReload are shared by the sort popup, the filter popup, the pull handlers and the participle
 * bar. needsReload stops selectSort from firing a second load when its caller loads right after
 * it. Participles from a second endpoint fill a horizontal keyword bar, shown only when
 * MyApplication.unreadCount is 2 and a search returns fewer than 10 results, and tapping one
 * re-runs the search with that word.
 */
package com.torleza.uliaobao.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeardGridView;
import com.handmark.pulltorefresh.library.internal.HeaderGridView;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Buy.RelaseBuyActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.Main.UserInfoFinish;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.FabricResultAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.AllGsonBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.SelectFrabicBean;
import com.torleza.uliaobao.Bean.SelectFrabicResultBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.FilterPopupView;
import com.torleza.uliaobao.View.CustomView.HorizontalListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 面料商Fragment
 */
public class SelectMainFragmetn extends Fragment {

    //是否有弹出列表在操作
    public static boolean isSortBusy = false;

    // 背景灰色
    private RelativeLayout pop_dimess;

    // 综合排序
    private RelativeLayout select_paixu_rel1;
    private TextView rel_paixu_tv1;
    private ImageView select_paixu_right1;

    // 最新发布排序
    private RelativeLayout select_paixu_rel2;
    private TextView rel_paixu_tv2;
    private ImageView select_paixu_right2;

    // 价格从低到高排序
    private RelativeLayout select_paixu_rel3;
    private TextView rel_paixu_tv3;
    private ImageView select_paixu_right3;

    // 价格从高到低排序
    private RelativeLayout select_paixu_rel4;
    private TextView rel_paixu_tv4;
    private ImageView select_paixu_right4;

    // 发货最快排序
    private RelativeLayout select_paixu_rel5;
    private TextView rel_paixu_tv5;
    private ImageView select_paixu_right5;


    private RelativeLayout hight_rel;

    private LinearLayout frabic_iphone;

    private RelativeLayout cream_serah_fabic;
    private RelativeLayout cream_serah_iphone;

    /**
     * Empty-result view; loadFabricList hides it before each request and shows it again when the
     * merged result list ends up empty.
     */
    private RelativeLayout rl_nodata;

    //排序布局对象
    private RelativeLayout select_paixu_rel;

    //筛选布局对象
    private RelativeLayout select_shuaxuan_rel;

    /**
     * Heading of the sort control; its text names the current sort and its colour and arrow mark
     * whether the sort popup is open.
     */
    private TextView select_frabic_paixu;
    private TextView select_shuaixuan_paixu;

    private ImageView select_image_paixu;
    private ImageView select_shuaxuan_img;

    //回到顶部按钮
    private ImageView select_image_gototop;

    //列表控件
    private PullToRefreshHeardGridView grid_view;
    /**
     * Inner grid of grid_view, used for the setSelection jumps back to the first item.
     */
    private HeaderGridView gridList;

    private View view;

    //查询返回数据
    private LinkedList<SelectFrabicResultBean> fabriclist = new LinkedList<SelectFrabicResultBean>();

    //过滤条件对象
    private SelectFrabicBean filterBean = new SelectFrabicBean();

    /**
     * Bound to fabriclist; loadFabricList calls dataChange on it after each page is merged in.
     */
    private FabricResultAdapter fabricAdapter;

    //列表当前页数
    private int pageIndex = 1;

    //搜索结果列表总页数
    private int pageCount = 0;

    private boolean isRefreshing = false;

    private boolean isFirstLoad = false;

    /**
     * When set, the next selectSort call only updates the sort UI and skips its own load;
     * selectSort clears it every time it runs.
     */
    private boolean needsReload = false;

    // 排序方式，0-综合排序，1-最新发布，2-价格从高到低，3-价格从低到高，4-发货最快
    private int sortStyle = 0;

    /**
     * Sent as the keyword of every list request and of the participle request; replaced by
     * searchByKeyword and by tapping a participle.
     */
    private String keyword = "";

    //弹出列表对象
    private PopupWindow popupWindow;

    private int hight = 0;

    /**
     * Container of the participle bar; visible only when unreadCount is 2 and list holds at least
     * one word.
     */
    private RelativeLayout rl_keyword;
    /**
     * When true, loadFabricList sets inventory to "1" to ask only for in-stock items; otherwise
     * inventory is sent empty.
     */
    private boolean stockOnly = false;
    private boolean keywordReady = false;
    private SelectMainFragmetn.KeywordAdapter participleAdapter;
    private HorizontalListView lv_horizontal;
    /**
     * Created in onActivityCreated on the main thread, so messages posted from the Timer thread in
     * setUserVisibleHint are handled on the UI thread.
     */
    private Handler handler;
    /**
     * Null when the fragment was built through the no-argument constructor, which is why the
     * participle click checks it before calling.
     */
    private SelectMainFragmetn.OnFilterChangeListener filterListener;

    /**
     * Participle words shared by the keyword bar adapter, setKeywordVisibility and the participle
     * click handler; only loadParticiples fills it.
     */
    private ArrayList<String> list = new ArrayList<String>();

    /**
     * Android recreates fragments through this no-argument constructor, which leaves
     * filterListener null.
     */
    public SelectMainFragmetn() {

    }

    /**
     * Lint flags fragments with non-default constructors because the argument is lost when the
     * system re-instantiates the fragment; the annotation only silences that check.
     */
    @SuppressLint("ValidFragment")
    public SelectMainFragmetn(SelectMainFragmetn.OnFilterChangeListener filterListener) {

        this.filterListener = filterListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null root, so the layout params on the layout's root element are not
        // applied by a parent; the view is kept because findView looks up every child through it.
        view = inflater.inflate(R.layout.fragment_select_frabic_main, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The handler only acts on what 0, which relabels the sort heading as latest-published
        // without changing sortStyle or reloading.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {

                    case 0:

                        select_frabic_paixu.setText("最新发布");
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // The initial keyword comes from the fragment arguments only when MyApplication.searchPage
        // is "0"; otherwise keyword keeps its current value. getString gives null when the key is
        // absent.
        if ("0".equals(MyApplication.searchPage)) {

            Bundle bundle = getArguments();
            if (bundle != null) {
                keyword = bundle.getString("keyword");
            }
            ToastUtil.log("mKeyword面料", keyword + "===========");
        }
        // findView must run first, because addListener and searchByKeyword dereference the views
        // and popup rows it assigns.
        findView();
        addListener();
        // Initial load: resets the filter to page 1 with sort 0 and fetches the first 20 rows.
        searchByKeyword(keyword);
    }

    private void findView() {

        hight_rel = (RelativeLayout) view.findViewById(R.id.hight_rel);
        hight = hight_rel.getHeight();

        frabic_iphone = (LinearLayout) view.findViewById(R.id.frabic_iphone);

        cream_serah_fabic = (RelativeLayout) view.findViewById(R.id.cream_serah_fabic);
        cream_serah_iphone = (RelativeLayout) view.findViewById(R.id.cream_serah_iphone);

        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        select_paixu_rel = (RelativeLayout) view.findViewById(R.id.select_paixu_rel);

        select_shuaxuan_rel = (RelativeLayout) view.findViewById(R.id.select_shuaxuan_rel);

        select_frabic_paixu = (TextView) view.findViewById(R.id.select_frabic_paixu);

        select_shuaixuan_paixu = (TextView) view.findViewById(R.id.select_shuaixuan_paixu);

        select_image_paixu = (ImageView) view.findViewById(R.id.select_image_paixu);

        select_shuaxuan_img = (ImageView) view.findViewById(R.id.select_shuaxuan_img);

        select_image_gototop = (ImageView) view.findViewById(R.id.select_image_gototop);

        grid_view = (PullToRefreshHeardGridView) view.findViewById(R.id.grid_view);
        // BOTH allows pull-down refresh and pull-up paging; loadFabricList narrows this to
        // PULL_FROM_START on the last page and to DISABLED when nothing is found.
        grid_view.setMode(PullToRefreshBase.Mode.BOTH);
        gridList = grid_view.getRefreshableView();

        rl_keyword = (RelativeLayout) view.findViewById(R.id.rl_keyword);
        keywordReady = true;
        // Hides the keyword bar unless unreadCount is 2 and list already holds participles from an
        // earlier load on this instance.
        setKeywordVisibility(MyApplication.unreadCount);


        // The adapter is given the same fabriclist that loadFabricList clears and appends to.
        fabricAdapter = new FabricResultAdapter(getActivity(), fabriclist, true);
        grid_view.setAdapter(fabricAdapter);

        lv_horizontal = (HorizontalListView) view.findViewById(R.id.lv_horizontal);
        participleAdapter = new SelectMainFragmetn.KeywordAdapter();
        lv_horizontal.setAdapter(participleAdapter);
        addkeywordListener();


        View popwindview = LayoutInflater.from(getActivity()).inflate(R.layout.popwind_select_paixuan, null);
        // The field is passed in, but createSortPopup builds and returns a fresh PopupWindow, so
        // this assignment is what keeps it.
        popupWindow = createSortPopup(popupWindow, popwindview, true);
        // pop_dimess is the dimmed area of the popup layout; addListener makes a tap on it dismiss
        // the popup.
        pop_dimess = (RelativeLayout) popwindview.findViewById(R.id.pop_dimess);

        //综合排序布局
        select_paixu_rel1 = (RelativeLayout) popwindview.findViewById(R.id.select_paixu_rel1);
        rel_paixu_tv1 = (TextView) popwindview.findViewById(R.id.rel_paixu_tv1);
        select_paixu_right1 = (ImageView) popwindview.findViewById(R.id.select_paixu_right1);

        //最新排序布局
        select_paixu_rel2 = (RelativeLayout) popwindview.findViewById(R.id.select_paixu_rel2);
        rel_paixu_tv2 = (TextView) popwindview.findViewById(R.id.rel_paixu_tv2);
        select_paixu_right2 = (ImageView) popwindview.findViewById(R.id.select_paixu_right2);

        //价格从低到高排序布局
        select_paixu_rel3 = (RelativeLayout) popwindview.findViewById(R.id.select_paixu_rel3);
        rel_paixu_tv3 = (TextView) popwindview.findViewById(R.id.rel_paixu_tv3);
        select_paixu_right3 = (ImageView) popwindview.findViewById(R.id.select_paixu_right3);

        //价格从高到低排序布局
        select_paixu_rel4 = (RelativeLayout) popwindview.findViewById(R.id.select_paixu_rel4);
        rel_paixu_tv4 = (TextView) popwindview.findViewById(R.id.rel_paixu_tv4);
        select_paixu_right4 = (ImageView) popwindview.findViewById(R.id.select_paixu_right4);

        //发货最快排序布局
        select_paixu_rel5 = (RelativeLayout) popwindview.findViewById(R.id.select_paixu_rel5);
        rel_paixu_tv5 = (TextView) popwindview.findViewById(R.id.rel_paixu_tv5);
        select_paixu_right5 = (ImageView) popwindview.findViewById(R.id.select_paixu_right5);

    }

    /**
     * 仅当type为2且有分词数据时显示关键词栏
     */
    public void setKeywordVisibility(int type) {

        // Example: type 2 with three participles in list shows the bar; type 2 with an empty list,
        // or any other type such as 9, hides it. It dereferences rl_keyword, so it must not run
        // before findView.
        if (2 == type) {

            if (list.size() > 0) {
                rl_keyword.setVisibility(View.VISIBLE);
            } else {
                rl_keyword.setVisibility(View.GONE);
            }

        } else {
            rl_keyword.setVisibility(View.GONE);
        }

    }


    private void addkeywordListener() {

        lv_horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The chosen word is also written to MyApplication.cityName. applyCategoryFilter
                // later parses that field as an integer, and a non-numeric word makes that parse
                // fail and land in its catch.
                MyApplication.cityName = list.get(position);
                keyword = list.get(position);
                if (filterListener != null) {
                    // Passes true as needsReload to the host that registered the listener.
                    filterListener.onFilterChanged(true);
                }
                // Paging restarts at the first page, but filterBean keeps its other filters and
                // sort; loadFabricList copies the new keyword into it.
                pageIndex = 1;
                filterBean.setPageNum("1");
                loadFabricList(filterBean);
                MyApplication.flagS = true;
                //发送分词广播
                Intent intent = new Intent("com.torleza.uliaobao.Fragment.SelectMainFragment.fenci");
                // Receivers read the chosen word from the extra named fenci.
                intent.putExtra("fenci", keyword);
                getActivity().sendBroadcast(intent);


            }
        });

    }

    /**
     * 按关键词重新搜索
     */
    public void searchByKeyword(String mKeyword) {

        // Builds a fresh filter bean, so category or filter-popup conditions on the old one are
        // dropped; only page size 20, page 1 and the keyword-search flag are set here.
        pageIndex = 1;
        keyword = mKeyword;

        filterBean = new SelectFrabicBean();
        filterBean.setPageSize("20");
        filterBean.setPageNum("1");
        if ("0".equals(MyApplication.searchPage)) {

            // Keywordsearch is "1" only when MyApplication.searchPage is "0"; otherwise it is sent
            // empty.
            filterBean.setKeywordsearch("1");

        } else {

            filterBean.setKeywordsearch("");
        }
        isFirstLoad = false;
        // needsReload is raised before selectSort so that selectSort only resets the sort UI to 0
        // and skips its own load; the explicit load below then runs once, and selectSort clears
        // the flag again.
        needsReload = true;
        selectSort(0, true);
        loadFabricList(filterBean);

    }

    /**
     * 按分类条件重新搜索
     */
    public void applyCategoryFilter() {

        // dataDictLoaded clears every category check before the new filter is applied.
        if (MyApplication.dataDictLoaded) {
            // allClassify and its category list must be non-null whenever dataDictLoaded is true,
            // since they are read here without a check.
            for (int i = 0; i < MyApplication.allClassify.getCategory().size(); i++) {
                MyApplication.allClassify.getCategory().get(i).setIsChecked(false);
            }
        }
        try {
            pageIndex = 1;
            // The id to filter by is carried in MyApplication.cityName as a decimal string. If it
            // is not an integer, parseInt throws here before filterBean is replaced, and after the
            // catch selectSort and the load below run with the previous filter bean.
            int cityName = Integer.parseInt(MyApplication.cityName);

            filterBean = new SelectFrabicBean();
            filterBean.setPageSize("20");
            filterBean.setPageNum("1");
            LinkedList<Integer> tempList = new LinkedList<Integer>();
            tempList.add(cityName);

            // Set only after parsing succeeds. On a parse failure needsReload keeps its earlier
            // value, and if that is false selectSort also dismisses the popup and loads before the
            // load below.
            needsReload = true;
            // unreadCount picks the category: 9 is origin place, 8 is suitable crowd, 7 is cloth
            // style; any other value leaves the new bean with only paging set. Example:
            // unreadCount 8 and cityName "12" checks only the suitable-crowd entry with id 12,
            // unchecks the rest, and sends suitable_crowd_id [12].
            switch (MyApplication.unreadCount) {

                case 9:
                    // Marks exactly the entries whose id matches, so the shared allClassify check
                    // state agrees with the single id sent in the request.
                    for (int i = 0; i < MyApplication.allClassify.getOrigin_place().size(); i++) {
                        if (MyApplication.allClassify.getOrigin_place().get(i).getId() == cityName) {
                            MyApplication.allClassify.getOrigin_place().get(i).setIsChecked(true);
                        } else {
                            MyApplication.allClassify.getOrigin_place().get(i).setIsChecked(false);
                        }
                    }
                    filterBean.setOrigin_place_id(tempList);
                    break;
                case 8:
                    for (int i = 0; i < MyApplication.allClassify.getSuitable_crowd().size(); i++) {
                        if (MyApplication.allClassify.getSuitable_crowd().get(i).getId() == cityName) {
                            MyApplication.allClassify.getSuitable_crowd().get(i).setIsChecked(true);
                        } else {
                            MyApplication.allClassify.getSuitable_crowd().get(i).setIsChecked(false);
                        }
                    }
                    filterBean.setSuitable_crowd_id(tempList);
                    break;
                case 7:
                    for (int i = 0; i < MyApplication.allClassify.getClothstyle().size(); i++) {
                        if (MyApplication.allClassify.getClothstyle().get(i).getId() == cityName) {
                            MyApplication.allClassify.getClothstyle().get(i).setIsChecked(true);
                        } else {
                            MyApplication.allClassify.getClothstyle().get(i).setIsChecked(false);
                        }
                    }
                    filterBean.setSuitableStyle_id(tempList);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets the sort to 0 and the page to 1; with needsReload set this does not load, which
        // leaves the single load to the next line.
        selectSort(0, true);
        loadFabricList(filterBean);
    }

    /**
     * 加载分词
     */
    private void loadParticiples() {

        // The bar is hidden up front unless unreadCount is 2; for type 2 it keeps its current
        // state until the response decides.
        try {
            if (2 != MyApplication.unreadCount) {
                rl_keyword.setVisibility(View.GONE);
            }

            // Falls back to an empty string when no account id is stored.
            String iAccountID = MyApplication.preferences.getString("iAccountID", "");
            HashMap<String, Object> map = new HashMap<>();
            // An empty or null keyword is left out of the request body rather than sent blank.
            if (!TextUtils.isEmpty(keyword)) {
                map.put("keyword", keyword);
                ToastUtil.log("keyword-----", keyword + "====");
            }
            JavaHttpBean bean = new JavaHttpBean();
            bean.setUserId(iAccountID);
            bean.setUrl("http://api.fabric.example/v2/search/getParticiple");
            bean.setRequetboby(map);

            // The response arrives asynchronously; the callback touches rl_keyword and list, so it
            // relies on the fragment's views still being assigned.
            new NetworkRequest(getActivity(), "getParticiple").postMap(bean, new NetworkRequest.ResponseCallback() {
                @Override
                public void isSuccess(String str, int code) {
                    try {
                        if (200 == code) {
                            //返回数据包含分词
                            if (null != str) {
                                // getJSONArray throws when data is missing or is not an array; the
                                // catch below then leaves the bar as it was.
                                JSONObject rspObj = new JSONObject(str);
                                //分词数据列表
                                JSONArray data = rspObj.getJSONArray("data");
                                // Both service code 0 and at least one word are needed to show the
                                // bar; otherwise the bar is hidden and old words are discarded.
                                if (rspObj.getInt("code") == 0 && data.length() > 0) {

                                    rl_keyword.setVisibility(View.VISIBLE);
                                    // list is replaced rather than appended to, so repeated loads
                                    // don't pile up words.
                                    list.clear();
                                    for (int i = 0; i < data.length(); i++) {
                                        list.add((String) data.get(i));
                                    }
                                    participleAdapter.notifyDataSetChanged();
                                } else {
                                    rl_keyword.setVisibility(View.GONE);
                                    list.clear();
                                }
                            } else {
                                rl_keyword.setVisibility(View.GONE);
                            }
                        } else {
                            rl_keyword.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 加载搜索的面料列表
     */
    public void loadFabricList(final SelectFrabicBean bean) {

        // The null check only covers this line; it hides the empty state before each request.
        if (null != rl_nodata) rl_nodata.setVisibility(View.GONE);

        // The bean passed in becomes the shared filter, so later pull handlers and sort changes
        // page through whatever filter the last load used, including one from the filter popup.
        filterBean = bean;

        //设置是否只检索有库存的
        if (stockOnly) {
            bean.setInventory("1");
        } else {
            bean.setInventory("");
        }

        ToastUtil.log("PageSize", bean.getPageSize() + "=========");

        String iAccountID = MyApplication.preferences.getString("iAccountID", "");
        // iUid falls back to null when no account id is stored, while the request's user id falls
        // back to an empty string.
        bean.setiUid(MyApplication.preferences.getString("iAccountID", null));
        // sortStyle and keyword are always overwritten from the fragment's fields, so a bean built
        // elsewhere, such as by the filter popup, still carries the current sort and keyword.
        bean.setSortStyle(sortStyle + "");
        bean.setKeyword(keyword);

        JavaHttpBean bean1 = new JavaHttpBean();
        bean1.setUserId(iAccountID);
        bean1.setUrl("http://api.fabric.example/v2/fabric/skus");
        bean1.setRequetJson(bean);

        // The request takes SelectActivity.instance as its context instead of getActivity().
        new NetworkRequest(SelectActivity.instance).postBean(bean1, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String str, int code) {
                try {
                    // The refresh indicator is stopped first, on every response including
                    // failures.
                    grid_view.onRefreshComplete();
                    Log.e("搜索列表str==", str + "");
                    if (200 == code && null != str) {
                        Gson gson = new Gson();
                        AllGsonBean allGsonBean = gson.fromJson(str, AllGsonBean.class);
                        // A non-zero service code leaves the list, page count and empty state
                        // unchanged, and pageIndex is not rolled back in that case.
                        if ("0".equals(allGsonBean.getCode())) {
                            //服务器返回的总条数
                            int count = allGsonBean.getCount();

                            // flagW allows a search event to be reported on this response, with
                            // flagU and flagV passed as extra attributes. All three flags are
                            // cleared right after, whether or not it reported.
                            if (MyApplication.flagW) {
                                Log.e("搜索面料第一次", "搜索面料第一次");
                                SensorsTracker.trackSearch(getActivity(), count, bean.getKeyword(), "面料", MyApplication.flagU, MyApplication.flagV);
                            }
                            MyApplication.flagW = false;
                            MyApplication.flagU = false;
                            MyApplication.flagV = false;

                            if (count > 0) {

                                // With at least one but fewer than 10 results and unreadCount 2,
                                // participles are fetched for the keyword bar; at 10 or more the
                                // bar is hidden.
                                if (count < 10) {
                                    if (2 == MyApplication.unreadCount) {
                                        loadParticiples();
                                    }
                                } else {
                                    rl_keyword.setVisibility(View.GONE);
                                }

                                //总页数，每次搜索服务器返回信息后，都刷新一下
                                pageCount = count % 20 > 0 ? (count / 20) + 1 : (count / 20);
                                // Example: count 45 gives 45 % 20 = 5, so pageCount is 2 + 1 = 3;
                                // on page 3 pull-up is switched off, and on pages 1 and 2 both
                                // directions stay on. count 40 gives exactly 2 pages. The 20 here
                                // must match the page size set on requests.
                                if (pageIndex >= pageCount) {
                                    grid_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                } else {
                                    grid_view.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                //根据当前页还是第一页判断是重新加载，还是加载更多
                                if (1 == pageIndex) {
                                    // Page 1 replaces the rows so a refresh or new search doesn't
                                    // keep stale results; later pages append.
                                    fabriclist.clear();
                                    fabriclist.addAll(allGsonBean.getData());
                                } else {
                                    fabriclist.addAll(allGsonBean.getData());
                                }
                                fabricAdapter.dataChange(fabriclist);
                            } else {

                                if (2 == MyApplication.unreadCount) {
                                    loadParticiples();
                                }

                                //如果查找结果为空，设置没有更多结果
                                grid_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                // pageIndex returns to 1 so the next load starts over.
                                pageIndex = 1;

                                //清空数据
                                fabriclist.clear();

                                fabricAdapter.dataChange(fabriclist);
                            }

                            // The empty state is decided from the merged list, not from count.
                            if (fabriclist.size() > 0) {
                                rl_nodata.setVisibility(View.GONE);
                            } else {
                                rl_nodata.setVisibility(View.VISIBLE);
                                // DISABLED also turns off pull-down, so after an empty result only
                                // a new search, sort, filter or participle tap triggers another
                                // load.
                                grid_view.setMode(PullToRefreshBase.Mode.DISABLED);
                            }

                        }
                    } else if (pageIndex > 1) {
                        // A failed HTTP call or null body undoes the increment made by the pull-up
                        // handler, so the next pull-up asks for the same page again; page 1 is
                        // never decremented.
                        pageIndex--;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 设置dialog宽度
     */
    private void setDialogWidth(Dialog dialog) {

        Window dialogWindow = dialog.getWindow();
        Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

        // Example: on a 1080-pixel-wide display the width is 1080 * 0.76 = 820.8, which the cast
        // truncates to 820. Display.getWidth is the older API that reports the width in pixels.
        p.width = (int) (d.getWidth() * 0.76); // 宽度设置为屏幕的0.76
        dialogWindow.setAttributes(p);
    }

    /**
     * 批量添加控件点击事件
     */
    private void addListener() {

        //发布面料事件，未登录时先跳转登录
        cream_serah_fabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to login and publishing does not resume afterwards;
                // logged-in users have their profile checked on the server first.
                if (!ActivityHelper.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), LoginFirstActivity.class));
                } else {

                    checkProfileAndPublish();
                }

            }
        });

        //拨打电话事件
        cream_serah_iphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // createServiceTel returns the Dialog that is sized, made modal to outside taps
                // and shown below.
                Dialog service_dialog = new CommonDialog.DialogBuilder(getActivity())
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //拨打电话
                                Intent intent = new Intent();
                                // ACTION_CALL places the call without showing the dialer; Android
                                // allows it only when the app holds the CALL_PHONE permission and
                                // otherwise throws SecurityException from startActivity.
                                intent.setAction("android.intent.action.CALL");
                                intent.setData(Uri.parse("tel:4001234567"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).createServiceTel();
                setDialogWidth(service_dialog);
                // Only the two buttons close it; touches outside are ignored.
                service_dialog.setCanceledOnTouchOutside(false);
                service_dialog.show();
            }
        });

        grid_view.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Example: once the item at index 4 is the first visible, the go-to-top button
                // appears; scrolling back so index 3 or lower is first hides it.
                if (firstVisibleItem >= 4) {
                    select_image_gototop.setVisibility(View.VISIBLE);
                } else {
                    select_image_gototop.setVisibility(View.GONE);
                }
            }
        });

        //添加回到顶部事件
        select_image_gototop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Jumps to the first item without animation, then hides the button until a scroll
                // brings index 4 or later to the top.
                gridList.setSelection(0);

                select_image_gototop.setVisibility(View.GONE);
            }
        });

        //下拉刷新和加载更多事件监听
        grid_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<HeaderGridView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Keeps every filter on filterBean and only rewinds the paging.
                pageIndex = 1;
                filterBean.setPageSize("20");
                filterBean.setPageNum("1");
                loadFabricList(filterBean);
            }

            //加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // The page is incremented before the request; loadFabricList's failure branch
                // decrements it again if the HTTP call fails.
                pageIndex++;
                filterBean.setPageNum(pageIndex + "");
                filterBean.setPageSize("20");
                loadFabricList(filterBean);
            }
        });

        //排序事件
        select_paixu_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isSortBusy is static, so every instance of this fragment shares it; while it is
                // set, taps on the sort heading are ignored.
                if (!isSortBusy) {
                    //改变排序文本颜色和向上的指示箭头
                    select_frabic_paixu.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                    select_image_paixu.setImageResource(R.drawable.arrow_up);
                    popupWindow.showAsDropDown(v);
                    // If needsReload is still set, selectSort marks latest-published as current
                    // without loading or dismissing the popup just shown, then clears the flag;
                    // otherwise opening the popup leaves the sort untouched.
                    if (needsReload) {

                        selectSort(1, true);
                    }
                }
            }
        });

        //筛选事件
        select_shuaxuan_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The heading is highlighted before the busy check, so it turns active even when
                // the popup does not open.
                select_shuaixuan_paixu.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                select_shuaxuan_img.setImageResource(R.drawable.arrow_up);
                if (!isSortBusy) {

                    FilterPopupView filterPopupView = new FilterPopupView(getActivity(), true);
                    filterPopupView.show(new FilterPopupView.OnSelectListener() {
                        @Override
                        public void onSelect(SelectFrabicBean bean) {

                            // A null bean means nothing was applied, so nothing loads, but the
                            // heading still resets. A non-null bean becomes filterBean through
                            // loadFabricList, which adds the current sort and keyword; pageIndex
                            // is not reset here.
                            if (bean != null) {
                                //回到顶端
                                gridList.setSelection(0);
                                loadFabricList(bean);
                            }
                            // Cleared whether or not a bean was chosen.
                            isSortBusy = false;
                            select_shuaixuan_paixu.setTextColor(Color.parseColor("#666666"));
                            select_shuaxuan_img.setImageResource(R.drawable.arrow_down_gary);
                        }
                    }, v);
                }
            }
        });

        // Each row tap calls selectSort with reload on; when needsReload is false, the tap
        // dismisses the popup and reloads page 1 with the new sort.
        select_paixu_rel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectSort(0, true);
            }
        });

        select_paixu_rel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectSort(1, true);
            }
        });

        // Row 4 maps to 2 (price high to low) and row 3 to 3 (price low to high), matching the
        // labels selectSort sets.
        select_paixu_rel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectSort(2, true);
            }
        });

        select_paixu_rel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectSort(3, true);
            }
        });

        select_paixu_rel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectSort(4, true);
            }
        });

        //点击背景，弹出列表消失
        pop_dimess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissal triggers PopupDismissListener, which restores the headings and the
                // window alpha.
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Supplies the words in list to the horizontal bar. getView inflates a new row on every call
     * and ignores convertView, and loadParticiples calls notifyDataSetChanged after refilling
     * list.
     */
    class KeywordAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.horizontal_lv_item, null);

            TextView tv = (TextView) view.findViewById(R.id.tv);

            tv.setText(list.get(position));

            return view;
        }

    }

    /**
     * Asks the server whether the logged-in user's profile is complete. Code 0 with data "1" logs
     * a Umeng click event and opens the publish screen; any other parsed reply opens the
     * profile-completion screen. A non-200 status or null body does nothing, so the tap has no
     * visible effect.
     */
    private void checkProfileAndPublish() {

        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());

        bean.setUrl("http://api.fabric.example/v2/account/checkInfoPrefect");

        new NetworkRequest(getActivity()).get(bean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String str, int code) {

                try {
                    Log.e("123", "判断是否完善个人信息==" + str);
                    if (200 == code && null != str) {
                        // The body is parsed once per check; optInt gives 0 and optString gives an
                        // empty string when a key is missing, so a reply without data counts as
                        // incomplete.
                        if (new JSONObject(str).optInt("code") == 0
                                && "1".equals(new JSONObject(str).optString("data"))) {

                            MobclickAgent.onEvent(getActivity(), "supply_click_publishfabric");

                            Intent intent = new Intent(getActivity(), RelaseBuyActivity.class);
                            startActivity(intent);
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

    // 创建弹出列表
    protected PopupWindow createSortPopup(PopupWindow popupWindow, View view, Boolean isBottom) {
        // The popupWindow argument is ignored and replaced. MATCH_PARENT spans the screen width,
        // and WRAP_CONTENT fits the height to the sort rows.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that, with outside touch enabled, tapping outside
        // dismisses the popup on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置弹出窗体可点击
        popupWindow.setOutsideTouchable(true);
        // A focusable popup takes key focus while shown, so the back key dismisses it.
        popupWindow.setFocusable(true);
        // isBottom is a Boolean unboxed by the if below, so passing null throws
        // NullPointerException; findView passes true.
        popupWindow.setOnDismissListener(new SelectMainFragmetn.PopupDismissListener());
        // 设置动画
        if (isBottom)
            popupWindow.setAnimationStyle(R.style.popwin_fittingal_anim);
        else
            popupWindow.setAnimationStyle(R.style.popwin_fittingtr_anim);
        return popupWindow;
    }

    // 当弹出框消失以后，变为普通状态
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        /**
         * Runs on every dismissal, whether from an outside tap, the dimmed area, the back key or
         * selectSort; it resets both the sort and filter headings to idle grey with a down arrow.
         */
        @Override
        public void onDismiss() {
            // Restores full opacity on the activity window.
            setWindowAlpha(1f);
            select_frabic_paixu.setTextColor(Color.parseColor("#666666"));
            select_image_paixu.setImageResource(R.drawable.arrow_down_gary);

            select_shuaixuan_paixu.setTextColor(Color.parseColor("#666666"));
            select_shuaxuan_img.setImageResource(R.drawable.arrow_down_gary);
        }
    }

    /**
     * 设置window的透明度
     */
    public void setWindowAlpha(float alpha) {
        // Alpha 1 is fully opaque. The attributes are fetched, changed and reapplied because the
        // change takes effect only through setAttributes.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }

    /**
     * 设置排序条件
     */
    public void selectSort(int index, boolean reload) {

        // Requires findView to have run, since it touches gridList, the popup rows and the
        // heading. The list is scrolled to the top first so a re-sorted list starts at its head.
        gridList.setSelection(0);
        // 排序方式，0-综合排序，1-最新发布，2-价格从高到低，3-价格从低到高，4-发货最快
        sortStyle = index;
        filterBean.setSortStyle(index + "");
        // Any sort change restarts paging at page 1 with size 20 on the shared filterBean.
        pageIndex = 1;
        filterBean.setPageNum("1");
        filterBean.setPageSize("20");
        //重新排序时改变列表项字体颜色和指示箭头
        rel_paixu_tv1.setTextColor(Color.parseColor("#80666666"));
        rel_paixu_tv2.setTextColor(Color.parseColor("#80666666"));
        rel_paixu_tv3.setTextColor(Color.parseColor("#80666666"));
        rel_paixu_tv4.setTextColor(Color.parseColor("#80666666"));
        rel_paixu_tv5.setTextColor(Color.parseColor("#80666666"));
        select_paixu_right1.setVisibility(View.GONE);
        select_paixu_right2.setVisibility(View.GONE);
        select_paixu_right3.setVisibility(View.GONE);
        select_paixu_right4.setVisibility(View.GONE);
        select_paixu_right5.setVisibility(View.GONE);

        // Rows 3 and 4 are swapped relative to the index: index 2 highlights row 4 (high to low)
        // and index 3 highlights row 3 (low to high).
        switch (index) {
            case 1:
                rel_paixu_tv2.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                select_paixu_right2.setVisibility(View.VISIBLE);
                select_frabic_paixu.setText("最新发布");
                break;
            case 0:
                rel_paixu_tv1.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                select_paixu_right1.setVisibility(View.VISIBLE);
                select_frabic_paixu.setText("综合排序");
                break;
            case 2:
                rel_paixu_tv4.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                select_paixu_right4.setVisibility(View.VISIBLE);
                select_frabic_paixu.setText("价格从高到低");
                break;
            case 3:
                rel_paixu_tv3.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                select_paixu_right3.setVisibility(View.VISIBLE);
                select_frabic_paixu.setText("价格从低到高");
                break;

            case 4:
                rel_paixu_tv5.setTextColor(getResources().getColor(R.color.navigation_bar_color));
                select_paixu_right5.setVisibility(View.VISIBLE);
                select_frabic_paixu.setText("发货最快");
                break;
        }

        // Loads only when reload is requested and no caller has raised needsReload;
        // searchByKeyword and applyCategoryFilter raise it because they load right after. Example:
        // tapping row 2 with needsReload false sets sortStyle 1, dismisses the popup and requests
        // page 1.
        if (!needsReload && reload) {
            popupWindow.dismiss();
            loadFabricList(filterBean);
        }
        // Always cleared, so needsReload suppresses at most one selectSort load.
        needsReload = false;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible with needsReload still set, a Timer posts message 0 after
        // 500 ms. The Timer thread cannot touch views, so the handler does the relabel on the UI
        // thread. This relies on onActivityCreated having created handler.
        if (isVisibleToUser && needsReload) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }, 500);
        }
    }

    /**
     * Implemented by the host that creates this fragment through the listener constructor; called
     * with true when a participle tap reloads the search.
     */
    public interface OnFilterChangeListener {

        void onFilterChanged(boolean needsReload);
    }


}
