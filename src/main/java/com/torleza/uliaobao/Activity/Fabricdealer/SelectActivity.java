/*
 * Runs the fabric, inspiration and shop search screen: a ViewPager of five fragments, a three-tab
 * strip, a search box that hands off to SearchActivity, and a camera or album flow that crops a
 * photo and uploads it for image search. initViews builds the views, fragments and popups and
 * registers the keyword receiver. initData then wires listeners, reads Intent extras and the
 * static MyApplication.unreadCount to pick the starting page, and finally hands the keyword to the
 * fragments as arguments. State is shared through static fields here and on MyApplication
 * (cityName, unreadCount, flagI), which the fragments and other screens also use. Delayed steps
 * run on delayTimer and post to uiHandler, so views only change on the UI thread.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Designer.DesignerHomeActivity;
import com.torleza.uliaobao.Activity.Designer.SearchActivity;
import com.torleza.uliaobao.Activity.User.MessageCentreActivity;
import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.JavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean2;
import com.torleza.uliaobao.Bean.JavaUploadImgBean;
import com.torleza.uliaobao.Bean.SelectFrabicBean;
import com.torleza.uliaobao.Fragment.FragmentCream;
import com.torleza.uliaobao.Fragment.InspirationSearchResultFragment;
import com.torleza.uliaobao.Fragment.SelectFirstFragment;
import com.torleza.uliaobao.Fragment.SelectMainFragmetn;
import com.torleza.uliaobao.Fragment.SelectShopFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.FilterPopupView;
import com.torleza.uliaobao.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class SelectActivity extends BaseActivity {
    /**
     * Points at the most recently initialised activity; it is set inside initViews, so code that
     * runs earlier in initViews still sees the previous value.
     */
    public static SelectActivity instance = null;
    private RelativeLayout backButtonLayout;// 返回
    private ImageView creamSelectImage; // 点击弹出拍照/相册选择
    private EditText searchInput;// 输入内容
    private RelativeLayout inputContainer;  // 输入框容器
    private RelativeLayout messageButtonLayout;// 点击弹出pop
    private ImageView messageRedDot; // 小红点
    private RelativeLayout takePhotoLayout; // 拍照
    private RelativeLayout albumLayout; // 相册
    private RelativeLayout cancelLayout; // 取消
    private View popupView;  // 弹出的布局
    /**
     * Static so that the static showPopupWindow can reach it; it holds the photo-source popup of
     * whichever instance ran initViews last.
     */
    private static PopupWindow sharedPopup; //弹出框
    private LinearLayout tabLayout; // 面料，灵感，店铺按钮切换部分－布局
    private RelativeLayout fabricTabLayout; //面料布局
    private TextView fabricTabText;   // 面料textView
    private View fabricUnderline; //下划线
    private RelativeLayout inspirationTabLayout; // 灵感布局
    private TextView inspirationTabText;  //灵感textView
    private View inspirationUnderline; //下划线
    private RelativeLayout shopTabLayout; //店铺布局
    private TextView shopTabText; //店铺textView
    private View shopUnderline; //下划线
    private ImageView noSearchImage; // 搜索的图片
    private ImageView clearInputButton; // 输入框旁边的删除
    /**
     * Set from the "searchFlage" extra; when true the tab strip is shown and the extras choose the
     * starting tab.
     */
    private boolean isSearchMode; //是不是搜索模式
    private ViewPager viewPager;
    private MainActivityAdapter pagerAdapter;
    /**
     * Sent to SearchActivity as "type"; this class only ever sets it to 3 (shop pages) or 4
     * (fabric pages).
     */
    private int currentPageType = 0; //当前页面的类型
    private String searchKeyword; // 搜索内容
    /**
     * Runs parallel to selectType but offset by one: 1 fabric, 2 inspiration, 3 shop.
     */
    private int searchTabType; // 搜索快   1 2 3 面料 灵感 店铺
    private LinearLayout messagePage; //消息中心
    private LinearLayout homePage; //首页
    private PopupWindow filterPopup;  // 消息中心/首页弹出框
    private Intent broadcastIntent; //发送广播
    private int targetPage = 4;
    private String fabricHint = "请输入面料名称";
    private String shopHint = "请输入店铺名称";
    /**
     * One timer serves every delayed task in this class; onDestroy cancels it, which drops any
     * task still pending.
     */
    private Timer delayTimer = new Timer(); // 延迟任务

    /**
     * Drives which tab is highlighted, whether the clear button may show, and which history list
     * updateTabState writes to.
     */
    private int selectType = 0; //选择搜索标签   面料0  灵感1 店铺2
    private int pendingIndex = 0; // 跳转Index
    private InspirationSearchResultFragment inspirationFragment;//灵感Fragment
    private int typeId;
    private boolean isZhuYin; //是否注音
    private Bundle argumentsBundle;

    /**
     * These three flags are static, so fragments can read them without a reference to the
     * activity; onDestroy resets isFilterSearch and isSearching.
     */
    public static boolean isFilterSearch = false;  // 是否筛选搜索
    public static boolean isSearching = false;  // 是否搜索
    public static boolean isFromCategory = false;  // 分类
    public FragmentCream creamFragment;
    private SelectFirstFragment firstFragment; //分类
    private SelectMainFragmetn mainFragment;    //主页
    private SelectShopFragment shopFragment;    //店铺

    /**
     * setCurrentItem calls in this class treat pages by this list's order: 0 category, 1 fabric
     * results, 2 photo results, 3 shop, 4 inspiration.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Both are created in loadSearchHistory; saveHistory writes through historyEditor, so it must
     * run after initViews.
     */
    SharedPreferences historyPrefs;
    SharedPreferences.Editor historyEditor;
    private ArrayList<String> shopHistory = new ArrayList<String>(); //搜索店铺历史
    private ArrayList<String> inspirationHistory = new ArrayList<>(); //搜索灵感历史记录
    /**
     * Each in-memory history list is ordered newest first, the reverse of its stored comma-joined
     * form.
     */
    private ArrayList<String> fabricHistory = new ArrayList<String>(); //搜索面料或灵感标签历史记录

    /**
     * Each holds the last comma-joined string that saveHistory stored for its type, or null if
     * none; the search box click forwards the non-null ones to SearchActivity.
     */
    private String fabricHistoryData = null; //分类面料关键字
    private String inspirationHistoryData = null; //分类灵感关键字
    private String shopHistoryData = null; //分类店铺关键字

    /**
     * Fixed paths on external storage, so each capture and each crop overwrites the previous file.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath()+ "/photo.jpg");
    private File cropPhotoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    private Uri cameraUri;
    private Uri cropUri;

    /**
     * Created during activity construction, so it is bound to the main thread's looper; TimerTask
     * callbacks run on the timer thread and send messages here so that fragment and view work
     * stays on the UI thread.
     */
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs a keyword search with MyApplication.cityName, skipped once onStop has set
                // flagI; isSearching is cleared either way.
                case 0:
                    if(!MyApplication.flagI) {
                        mainFragment.searchByKeyword(MyApplication.cityName);
                    }
                    isSearching=false;
                    break;
                // Reapplies the category filter (skipped when flagI is set), then puts the fabric
                // hint text back in hint colour.
                case 1:
                    if(!MyApplication.flagI) {
                        mainFragment.applyCategoryFilter();
                    }
                    searchInput.setText(fabricHint);
                    searchInput.setTextColor(getResources().getColor(R.color.hint_color));
                    break;
                // Shows the current cityName in the box, or the fabric hint in hint colour when it
                // is empty; cityName must not be null here or isEmpty throws.
                case 2:
                    if (!MyApplication.cityName.isEmpty()) {
                        searchInput.setText(MyApplication.cityName);
                    } else {
                        searchInput.setText(fabricHint);
                        searchInput.setTextColor(getResources().getColor(R.color.hint_color));
                    }
                    isSearching=false;
                    break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_main;
    }
    @Override
    protected void initViews() {
        // This call runs before instance is assigned below, so it sees null on first launch or an
        // earlier activity; the exception guard covers that, and the same restore runs again with
        // this activity at the end of initViews.
        try {
            new FilterPopupView(instance, false).restoreSelections();
        }catch (Exception e){
            e.printStackTrace();
        }
        MyApplication.flagS = true;
        instance = this;
        backButtonLayout = (RelativeLayout) findViewById(R.id.back_select_activity);
        creamSelectImage = (ImageView) findViewById(R.id.cream_select);
        searchInput = (EditText) findViewById(R.id.select_tvshare);
        inputContainer = (RelativeLayout)findViewById(R.id.home_top_input_rlyt);
        messageButtonLayout = (RelativeLayout) findViewById(R.id.mesg_select_activity);
        // popupView is reused: the photo popup and its three rows must be built from this first
        // inflation before the variable is pointed at the second layout.
        popupView = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        sharedPopup = createPopupWindow(sharedPopup, popupView, false);
        takePhotoLayout = (RelativeLayout) popupView.findViewById(R.id.paizhao_rl);
        albumLayout = (RelativeLayout) popupView.findViewById(R.id.xiangce_rl);
        cancelLayout = (RelativeLayout) popupView.findViewById(R.id.quit_rl);
        popupView = getLayoutInflater().inflate(R.layout.zc_fabric_detail_win, null);
        homePage = (LinearLayout)popupView.findViewById(R.id.home_page);
        messagePage = (LinearLayout)popupView.findViewById(R.id.message_page);
        // The second popup, holding the message-centre and home entries, is shown under the
        // message button.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(false);
        filterPopup.setFocusable(true);
        tabLayout = (LinearLayout)findViewById(R.id.tab_llyt);
        fabricTabLayout = (RelativeLayout)findViewById(R.id.tab_fabirc_result_rlyt);
        fabricTabText = (TextView) findViewById(R.id.tab_fabirc_result_tv);
        fabricUnderline = findViewById(R.id.underline_result_fabric);
        inspirationTabLayout = (RelativeLayout)findViewById(R.id.tab_inspiration_result_llyt);
        inspirationTabText = (TextView) findViewById(R.id.tab_inspiration_result_tv);
        inspirationUnderline = findViewById(R.id.underline_inspiration);
        shopTabLayout = (RelativeLayout)findViewById(R.id.tab_shop_result_llyt);
        shopTabText = (TextView) findViewById(R.id.tab_shop_result_tv);
        shopUnderline = findViewById(R.id.underline_result_shop);
        noSearchImage = (ImageView)findViewById(R.id.inspiration_no_search_iv);
        clearInputButton = (ImageView)findViewById(R.id.del_img_select);
        // The pager sits inside an included layout, so it is looked up through that container.
        viewPager = (ViewPager)(findViewById(R.id.selcct_viewpage).findViewById(R.id.cusviewpage));
        // 分类点击事件传值 , 分类选择查询
        firstFragment = new SelectFirstFragment(new SelectFirstFragment.CategorySelectListener() {
            @Override
            public void onSelected(int searchType, int code, int selectType, String detail) {
                // Always requests page 1 with 20 items per page.
                SelectFrabicBean bea = new SelectFrabicBean();
                bea.setPageNum(String.valueOf(1));
                // 增加分页每页数量
                bea.setPageSize(String.valueOf(20));

                // 根据选择封装参数 (分类可选择两级) ,封装上级
                if (searchType == 1) {
                    bea.setCategoryId(code);
                } else if (searchType == 2) {
                    bea.setClassificationId(code);
                }

                // 二级分类
                if (!detail.isEmpty()) {
                    if (selectType == 2) {
                        bea.setClassificationId(Integer.valueOf(detail));
                    } else if (selectType == 3) {
                        bea.setSub_classificationId(Integer.valueOf(detail));
                    }
                }
                // Marks the search as filter-driven before the fragment loads, then resets the
                // sort to its first option so the list starts from that order.
                isFilterSearch = true;
                mainFragment.selectSort(0, false);
                mainFragment.loadFabricList(bea);
                viewPager.setCurrentItem(1, false);
                currentPageType = 4;
                searchInput.setText(fabricHint);
                ToastUtil.logMessage("PageSize", bea.getPageSize() + "=========");
            }
        });
        creamFragment = new FragmentCream();
        // When the results fragment reports a change with flag true, the search box text is
        // refreshed 500 ms later through message 2 on uiHandler.
        mainFragment = new SelectMainFragmetn(new SelectMainFragmetn.OnFilterChangeListener () {
            @Override
            public void onFilterChanged(boolean flag) {
                if(flag) {
                    Timer timer = delayTimer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 2;
                            uiHandler.sendMessage(msg);
                        }
                    }, 500);
                }
            }
        });
        shopFragment = new SelectShopFragment();
        inspirationFragment = new InspirationSearchResultFragment();

        fragments.add(firstFragment);
        fragments.add(mainFragment);
        fragments.add(creamFragment);
        fragments.add(shopFragment);
        fragments.add(inspirationFragment);
        pagerAdapter = new MainActivityAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 keeps all five pages created, so this activity can call methods on any
        // fragment directly, whatever page is showing.
        viewPager.setOffscreenPageLimit(5);

        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);
        // Registered here and unregistered in onDestroy; the pair must stay balanced or
        // unregisterReceiver throws.
        registerKeywordReceiver(); // 注册分词广播
        loadSearchHistory();
        new FilterPopupView(this, false).restoreSelections();
    }

    /**
     * Chooses the starting page and any delayed action from MyApplication.unreadCount, which other
     * screens set before launching this one and which this class resets to 0 on back, home,
     * onActivityResult and onDestroy. Values outside 1 to 10 change nothing, and any exception is
     * printed and ignored.
     */
    private void handleLaunchAction(){
        Timer timer = delayTimer;  //设置延迟
        try {
            switch (MyApplication.unreadCount) {
                case 1:
                    // Clears every category's checked state so the category page starts with
                    // nothing selected.
                    if(MyApplication.allClassify!=null&&MyApplication.allClassify.getCategory()!=null){
                        for(int i=0;i<MyApplication.allClassify.getCategory().size();i++){
                            (MyApplication.allClassify.getCategory().get(i)).setIsChecked(false);
                        }
                    }
                    Intent intent = getIntent();
                    if(intent!=null){
                        boolean fittingFlage = intent.getBooleanExtra("fittingFlage",false);
                        if(fittingFlage){
                            searchInput.setHint(new SpannedString("请输入面料名称"));
                        }
                        ToastUtil.logMessage("fittingFlage",""+fittingFlage);
                    }
                    isSearching=true;
                    viewPager.setCurrentItem(1, false);
                    targetPage = 4;
                    currentPageType = 4;
                    isFromCategory =false;
                    break;
                // Waits 500 ms, then message 0 runs a keyword search with cityName on the fabric
                // results fragment.
                case 2:
                    currentPageType = 4;
                    targetPage = 4;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 0;
                            uiHandler.sendMessage(msg);
                        }
                    },500); //设置延迟时间
                    break;
                // Cases 3 to 5 only set the page type to 3; they do not move the pager.
                case 3:
                    currentPageType = 3;
                    targetPage = 3;
                    searchInput.setTextColor(getResources().getColor(R.color.hint_color));
                    isSearching=false;
                    break;
                case 4:
                    currentPageType = 3;
                    targetPage = 3;
                    isSearching=false;
                    break;
                case 5:
                    currentPageType = 3;
                    targetPage = 3;
                    isSearching=false;
                    break;
                // Shows the photo results page and copies cityName into currentTag.
                case 6:
                    MyApplication.currentTag = MyApplication.cityName;
                    viewPager.setCurrentItem(2, false);
                    currentPageType = 4;
                    isSearching=false;
                    searchInput.setText(fabricHint);
                    searchInput.setTextColor(getResources().getColor(R.color.hint_color));
                    ToastUtil.logMessage("PPPPPPPPPPP","PPPPPPPPPP");
                    break;
                // Cases 7 to 9 show page 1 and, 500 ms later, message 1 reapplies the category
                // filter and resets the box to the hint.
                case 7:
                    currentPageType = 4;
                    isSearching=true;
                    viewPager.setCurrentItem(1, false);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            uiHandler.sendMessage(msg);
                        }
                    },500);
                    break;
                case 8:
                    currentPageType = 4;
                    isSearching=true;
                    viewPager.setCurrentItem(1, false);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            uiHandler.sendMessage(msg);
                        }
                    },500);
                    break;
                case 9:
                    currentPageType = 4;
                    isSearching=true;
                    viewPager.setCurrentItem(1, false);
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            msg.what = 1;
                            uiHandler.sendMessage(msg);
                        }
                    },500);
                    break;
                // Sends the keyword broadcast with a fixed keyword extra for whichever receivers
                // listen on that action.
                case 10://时尚
                    currentPageType = 3;
                    targetPage = 3;
                    isSearching=false;
                    broadcastIntent = new Intent("com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity.keyword");
                    broadcastIntent.putExtra("keyword","时尚");
                    sendBroadcast(broadcastIntent);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void initData() {
        setListeners();
        Intent intent = getIntent();
        if (intent != null) {
            // A "shopMore" extra opens the shop page unfiltered; only without it does a "fenlei"
            // extra mark the screen as opened from a category, which changes the back button.
            String shopMore = intent.getStringExtra("shopMore");
            if(shopMore!=null) {
                viewPager.setCurrentItem(3, false);
                shopFragment.applyFilter("", "", true);
                targetPage = 3;
                currentPageType = 3;
                isSearching=false;
            }else{
                String fenlei = intent.getStringExtra("fenlei");
                if(fenlei!=null){
                    isFromCategory =true;
                }
            }
        }

        handleLaunchAction();
        if (intent != null) {
            isSearchMode = intent.getBooleanExtra("searchFlage", false);
            if (isSearchMode) {       // 如果是搜索模式，则显示“面料、灵感、门店切换按钮”
                tabLayout.setVisibility(View.VISIBLE);
                selectType = intent.getIntExtra("selectType", 0);
                searchKeyword = intent.getStringExtra("inputContent");
                typeId=intent.getIntExtra("typeId",-1);
                isZhuYin=intent.getBooleanExtra("zhuYin",false);
                if (searchKeyword != null) {
                    searchInput.setText(searchKeyword);
                }
                // Each tab case highlights its tab, saves the keyword to that tab's history
                // through updateTabState and moves to its page. Fabric and inspiration also put
                // the keyword into MyApplication.cityName for the fragments to use; shop does not.
                switch (selectType) {
                    case 0:  // 面料
                        MyApplication.cityName = searchKeyword;
                        updateTabState(0);
                        viewPager.setCurrentItem(1);
                        selectType = 0;
                        searchTabType=1;
                        break;
                    case 1:  // 灵感
                        MyApplication.cityName = searchKeyword;
                        updateTabState(1);
                        viewPager.setCurrentItem(4);
                        selectType = 1;
                        searchTabType=2;
                        break;
                    case 2:  // 店铺
                        updateTabState(2);
                        viewPager.setCurrentItem(3);
                        selectType = 2;
                        searchTabType=3;
                        break;
                    default:
                        break;
                }
            }else {
                tabLayout.setVisibility(View.GONE);
            }
        }
        setFragmentArguments();
    }
    /**
     * Runs only for a non-empty keyword. mainFragment gets its own bundle; inspirationFragment and
     * shopFragment are given the second bundle, to which the business id and zhuYin flag are added
     * when typeId is not -1.
     */
    private void setFragmentArguments(){
        if(searchKeyword!=null&&!TextUtils.isEmpty(searchKeyword)){
            argumentsBundle=new Bundle();
            argumentsBundle.putString("keyword",searchKeyword);
            mainFragment.setArguments(argumentsBundle);

            argumentsBundle=new Bundle();
            argumentsBundle.putString("keyword", searchKeyword);
            inspirationFragment.setArguments(argumentsBundle);

            if(typeId!=-1){
                argumentsBundle.putInt("businessId",typeId);
                argumentsBundle.putBoolean("zhuYin",isZhuYin);
            }else{
                if(!TextUtils.isEmpty(searchKeyword)){
                    argumentsBundle.putString("keyword",searchKeyword);
                }
            }
            shopFragment.setArguments(argumentsBundle);
        }
    }

    /**
     * Loads the three stored histories, each newest first, from the private "history" preferences
     * file.
     */
    private void loadSearchHistory() {
        historyPrefs = getSharedPreferences("history", Context.MODE_PRIVATE);  //历史纪录
        historyEditor = historyPrefs.edit();
        //面料或灵感标签历史记录
        fabricHistory = parseHistory(historyPrefs.getString("fabric", ""));
        //灵感历史记录
        inspirationHistory = parseHistory(historyPrefs.getString("inspiration", ""));
        // 店铺历史记录
        shopHistory = parseHistory(historyPrefs.getString("shop", ""));
    }

    /**
     * 转出历史记录，并逆序
     */
    private ArrayList<String> parseHistory(String string ) {
        // Splits on commas and adds the pieces last to first: the stored "a,b,c" becomes [c, b,
        // a], and null or empty input gives an empty list.
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(string)) {
            String[] mm = string.split("[,]");
            if (mm != null && mm.length > 0) {
                for (int i = 0; i < mm.length; i++) {
                    list.add(mm[mm.length - i - 1]);
                }
            }
        }
        return list;
    }

    /**
     * Moves keyWord to the newest slot of a list kept newest first, keeps at most three entries,
     * and persists it oldest first under the key for type 0, 1 or 2. Any exception is printed and
     * swallowed.
     */
    private void saveHistory(ArrayList<String> list, String keyWord, int type) {
        try {
            String fabricKeyword = null;//面料分类关键字
            String inspirationKeyword = null;//灵感分类关键字
            String shopKeyword = null;// 店铺分类关键字
            boolean flag = false; // 是否查找到相同关键字
            // 验证是否查找到相同关键字
            for (int i = 0; i < list.size(); i++) {
                if (keyWord.equals(list.get(i))) {
                    flag = true;
                    list.remove(i);
                }
            }
            // Trims only for a new, non-empty keyword. Example: [c, b, a] with "d" drops "a" to
            // give [c, b]; with "b" the match is removed instead, giving [c, a], and nothing is
            // trimmed.
            if (list.size() >= 3 && !"".equals(keyWord) && !flag) {
                list.remove(2);
            }

            ArrayList<String> newList1 = new ArrayList<String>();
            newList1.addAll(list);

            // Rebuilds the list oldest first and appends the keyword last: [c, b] with "d" becomes
            // [b, c, d], stored as "b,c,d". A null or empty keyword is not appended; the existing
            // entries are just rewritten.
            list.clear();
            if (newList1 != null && newList1.size() > 0) {
                for (int i = 0; i < newList1.size(); i++) {
                    list.add(newList1.get(newList1.size() - i - 1));
                }
            }
            if (keyWord != null && keyWord.length() > 0) {
                list.add(keyWord);
            }
            // Also sets the shared unreadCount to 2, the value handleLaunchAction reads as the
            // delayed keyword search case.
            MyApplication.unreadCount = 2;
            switch (type) {
                case 0: // 面料
                    // Joins the entries with commas and commits synchronously; an empty list
                    // removes the key instead, leaving fabricKeyword null.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                fabricKeyword = list.get(i);
                            } else {
                                fabricKeyword = fabricKeyword + "," + list.get(i);
                            }
                        }
                        historyEditor.putString("fabric", fabricKeyword).commit();
                    } else {
                        historyEditor.remove("fabric").commit();
                    }
                    break;
                case 1: // 灵感
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                inspirationKeyword = list.get(i);
                            } else {
                                inspirationKeyword = inspirationKeyword + "," + list.get(i);
                            }
                        }
                        historyEditor.putString("inspiration", inspirationKeyword).commit();
                    } else {
                        historyEditor.remove("inspiration").commit();
                    }
                    break;
                case 2:// 店铺
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                shopKeyword = list.get(i);
                            } else {
                                shopKeyword = shopKeyword + "," + list.get(i);
                            }
                        }
                        historyEditor.putString("shop", shopKeyword).commit();
                    } else {
                        historyEditor.remove("shop").commit();
                    }
                    break;
            }

            // Keeps the stored string, or null, so the search box click can forward it to
            // SearchActivity.
            switch (type) {
                case 0: // 面料
                    fabricHistoryData = fabricKeyword;
                    break;
                case 1: // 灵感
                    inspirationHistoryData = inspirationKeyword;
                    break;
                case 2:// 店铺
                    shopHistoryData = shopKeyword;
                    break;
            }
            // Puts the caller's list back to newest first, so [b, c, d] becomes [d, c, b] and the
            // in-memory list matches what parseHistory would return next time.
            Collections.reverse(list); // 恢复为逆序
            ToastUtil.logMessage("History7777",fabricHistoryData+"***********"+inspirationHistoryData+"------"+shopHistoryData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a segmented keyword broadcast from the results fragment, shows it in the search box
     * and records it in the fabric history; empty keywords are ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.torleza.uliaobao.Fragment.SelectMainFragment.fenci".equals(intent.getAction())) {
                String fenciStr = intent.getStringExtra("fenci");
                if(!TextUtils.isEmpty(fenciStr)){
                    searchInput.setText(fenciStr);
                    searchKeyword = fenciStr;
                    saveHistory(fabricHistory, fenciStr, 0);
                }
            }
        }
    };

    public void registerKeywordReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Fragment.SelectMainFragment.fenci");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the message view is refreshed each time the screen returns to
        // the foreground.
        getMesage(findViewById(R.id.select_message));
    }

    /**
     * First resets all three tabs to the plain text colour with no underline, then highlights one.
     * Only the fabric tab shows the camera icon; the other two show the clear button only when the
     * box holds non-blank text. Each call also saves searchKeyword to that tab's history.
     */
    private void updateTabState(int selectType) {
        // 还原所有状态
        fabricTabText.setTextColor(Color.parseColor("#242526"));
        fabricUnderline.setVisibility(View.INVISIBLE);
        inspirationTabText.setTextColor(Color.parseColor("#242526"));
        inspirationUnderline.setVisibility(View.INVISIBLE);
        shopTabText.setTextColor(Color.parseColor("#242526"));
        shopUnderline.setVisibility(View.INVISIBLE);
        String textStr = searchInput.getText().toString().trim();
        switch (selectType) {
            case 0:  // 面料
                creamSelectImage.setVisibility(View.VISIBLE);
                clearInputButton.setVisibility(View.GONE);
                fabricTabText.setTextColor(getResources().getColor(R.color.tint_blue_color));
                fabricUnderline.setVisibility(View.VISIBLE);
                // 进行保存
                saveHistory(fabricHistory,searchKeyword, 0);
                break;
            case 1:   // 灵感
                creamSelectImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(textStr) && textStr.length() > 0) {
                    clearInputButton.setVisibility(View.VISIBLE);
                }else{
                    clearInputButton.setVisibility(View.GONE);
                }
                inspirationTabText.setTextColor(getResources().getColor(R.color.tint_blue_color));
                inspirationUnderline.setVisibility(View.VISIBLE);
                // 进行保存
                saveHistory(inspirationHistory,searchKeyword, 1);
                break;
            case 2:   // 店铺
                creamSelectImage.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(textStr) && textStr.length() > 0) {
                    clearInputButton.setVisibility(View.VISIBLE);
                }else {
                    clearInputButton.setVisibility(View.GONE);
                }
                creamSelectImage.setVisibility(View.GONE);
                shopTabText.setTextColor(getResources().getColor(R.color.tint_blue_color));
                shopUnderline.setVisibility(View.VISIBLE);
                // 进行保存
                saveHistory(shopHistory,searchKeyword, 2);
                break;
        }
    }


    private void setListeners() {

        clearInputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchKeyword = "";
                searchInput.setText("");
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears only for non-blank text on the inspiration or shop tab;
                // the fabric tab never shows it.
                String textStr = s.toString().trim();
                if (!TextUtils.isEmpty(textStr) && textStr.length() > 0) {
                    if (selectType == 1 || selectType == 2) {
                        clearInputButton.setVisibility(View.VISIBLE);
                    } else {
                        clearInputButton.setVisibility(View.GONE);
                    }
                }else{
                    clearInputButton.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        fabricTabLayout.setOnClickListener(new View.OnClickListener() {   // 面料点击跳到相应的页面
            @Override
            public void onClick(View view) {
                // 面料Fragment是第二个
                viewPager.setCurrentItem(1);
                // 改变状态
                updateTabState(0);
                // selectType is changed after updateTabState, which reads the parameter, not the
                // field.
                selectType = 0;
                searchTabType=1;
            }
        });
        inspirationTabLayout.setOnClickListener(new View.OnClickListener() {     // 灵感点击跳到相应的页面
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(4);
                // 改变状态
                updateTabState(1);
                selectType = 1;
                searchTabType=2;
            }
        });

        shopTabLayout.setOnClickListener(new View.OnClickListener() {          // 店铺点击跳到相应的页面
            @Override
            public void onClick(View view) {
                // 店铺Fragment是第四个
                viewPager.setCurrentItem(3);
                // 改变状态
                updateTabState(2);
                selectType = 2;
                searchTabType=3;
            }
        });

        // 返回点击
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the screen was opened from a category and another page is showing, the
                // first back press returns to the category page. isFromCategory is cleared on
                // every press, so the next press finishes the screen and resets unreadCount and
                // cityName.
                if(viewPager.getCurrentItem()!=0&& isFromCategory){ // 第0页为分类页
                    Log.e("123","走了--不关闭");
                    viewPager.setCurrentItem(0,false);
                }else{
                    Log.e("123","走了--关闭");
                    finish();
                    MyApplication.unreadCount = 0;
                    MyApplication.cityName = "";
                }
                isFromCategory =false;      //设为false
            }
        });

        // 消息点击，只显示消息中心和首页
        messageButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!filterPopup.isShowing()) {
                    // Shown as a dropdown 25 pixels higher than the button's bottom edge; a second
                    // tap while it is showing does nothing.
                    filterPopup.showAsDropDown(view, 0, -25);
                }
            }
        });

        messagePage.setOnClickListener(new View.OnClickListener() {//消息中心
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelectActivity.this, MessageCentreActivity.class));
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
            }
        });

        // Opening home also finishes this screen and clears the shared launch code and keyword, so
        // a later launch does not replay them.
        homePage.setOnClickListener(new View.OnClickListener() {//首页
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SelectActivity.this, DesignerHomeActivity.class));
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                finish();
                MyApplication.unreadCount = 0;
                MyApplication.cityName = "";
            }
        });
        // The box works as a button: a tap opens SearchActivity with the current tab, page type,
        // text and stored histories, then finishes this screen.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(SelectActivity.this,SearchActivity.class);
                intent.putExtra("selectType", selectType);
                intent.putExtra("type", currentPageType);
                intent.putExtra("searchResultFlag",true);
                // When the box shows placeholder text, an empty search text is sent instead of
                // that text.
                if("搜索面料/店铺".equals(searchInput.getText().toString()) || fabricHint.equals(searchInput.getText().toString())){
                    intent.putExtra("selecttext","");
                }else{
                    intent.putExtra("selecttext",searchInput.getText().toString());
                }
                if(fabricHistoryData!=null){            // 面料
                    intent.putExtra("fabricHistoryData", fabricHistoryData);
                }
                if(inspirationHistoryData!=null){       // 灵感
                    intent.putExtra("inspirationHistoryData", inspirationHistoryData);
                }
                if(shopHistoryData!=null){              // 店铺
                    intent.putExtra("shopHistoryData", shopHistoryData);
                }
                ToastUtil.logMessage("History88888",fabricHistoryData+"***********"+inspirationHistoryData+"------"+shopHistoryData);
                intent.putExtra("inputContent",searchKeyword);
                isFromCategory =false;
                startActivity(intent);
                finish();
            }
        });
        // 弹出拍照/相册选择
        creamSelectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo picker opens only while the results fragment reports no sort in
                // progress.
                if(!mainFragment.isSortBusy) {
                    showPopupWindow(view, SelectActivity.this);
                }
            }
        });

        // 取消
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPopup != null && sharedPopup.isShowing()) {
                    sharedPopup.dismiss();
                }
            }
        });

        // 拍照
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Photos need external storage; request code 1 comes back to onActivityResult as
                // the camera result.
                if (CommonUtils.isSdcardMounted()) {
                    cameraUri = Uri.fromFile(photoFile);
                    // From Android 7.0 file URIs cannot be passed to another app, so the camera
                    // gets a FileProvider content URI for the same file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraUri = FileProvider.getUriForFile(SelectActivity.this.context, "com.torleza.uliaobao.fileprovider", photoFile);
                    }
                    ImageUtil.takePhoto((Activity) context, cameraUri, 1);
                    if (sharedPopup != null && sharedPopup.isShowing()) {
                        sharedPopup.dismiss();
                    }
                } else {
                    Toast toast = Toast.makeText(SelectActivity.this, "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });

        // 相册
        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 comes back to onActivityResult as the album result.
                ImageUtil.openAlbum((Activity) context, 0);
                if (sharedPopup != null && sharedPopup.isShowing()) {
                    sharedPopup.dismiss();
                }
            }
        });
    }

    /**
     * 创建弹出框
     */
    protected PopupWindow createPopupWindow(PopupWindow pw, View pview,Boolean fitingFlage) {
        // The pw argument is replaced, not changed, so callers must use the return value, as
        // initViews does for sharedPopup. Dismissal restores full window opacity through
        // PopupDismissListener.
        pw = new PopupWindow(pview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        pw.setOnDismissListener(new PopupDismissListener());
        if(fitingFlage) {
            pw.setAnimationStyle(R.style.popwin_fittingal_anim);
        }else{
            pw.setAnimationStyle(R.style.popwin_fittingtr_anim);
        }
        return pw;
    }

    /**
     * 设置窗口透明度
     */
    public static void setWindowAlpha(float alpha, Activity activity) {
        // Sets the whole activity window's alpha: 0.5 dims it behind the popup and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 弹出框监听类
     */
    class PopupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            setWindowAlpha(1f, SelectActivity.this);
        }
    }


    /**
     * 显示弹出框
     */
    public static void showPopupWindow(View view, Activity activity) {
        // Anchored to the bottom of the screen; the dim is applied even if the popup was already
        // showing.
        if(!sharedPopup.isShowing()) {
            sharedPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        setWindowAlpha(0.5f, activity);
    }



    // =================== 拍照 start  ====================//

    //活动返回处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // A resultCode of 0 is Activity.RESULT_CANCELED, so cancelled camera, album or crop steps
        // do nothing. Either way unreadCount is reset to 0 afterwards.
        if (resultCode != 0) {
            switch (requestCode) {

                // 拍照
                case 1: {
                    // The camera result is cropped into cropPhotoFile, and request code 2 brings
                    // the crop back to this method.
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropPhotoFile);
                        ImageUtil.cropImage(SelectActivity.this, cameraUri, cropUri, 2);
                    } else {
                        Toast toast = Toast.makeText(SelectActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG);
                        toast.show();
                    }
                }
                break;

                // 相册
                case 0: {
                    // The album URI is resolved to a file path and back to a URI, wrapped in a
                    // FileProvider URI from Android 7.0, then cropped with request code 2 like a
                    // camera shot.
                    cropUri = Uri.fromFile(cropPhotoFile);
                    Uri selectedImage = imageReturnIntent.getData();
                    String fileImgPath = ImageUtil.getPathFromUri(this, selectedImage);
                    Uri fileUri = ImageUtil.getUriFromPath(fileImgPath);
                    Uri formatCropUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                            ? FileProvider.getUriForFile(this, "com.torleza.uliaobao.fileprovider", new File(fileUri.getPath())) : fileUri;
                    ImageUtil.cropImage(SelectActivity.this, formatCropUri, cropUri, 2);
                }
                break;

                // 裁剪后
                case 2: {
                    // cropUri is set by both the camera and album branches, so it is null only if
                    // no crop was started in this instance.
                    if (cropUri != null) {
                        File cropFile = ImageUtil.getFileFromUri(cropUri, context);
                        uploadPhoto(cropFile);
                    }
                }
                break;

                default:
                    break;
            }
        }
        MyApplication.unreadCount = 0;
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
    }

    /**
     * Uploads the cropped photo with the stored account id. On HTTP 200 and a JSON code of 0 it
     * starts an image search: cityName becomes the returned address, made of the URL context
     * followed by the path. Any other outcome shows the server message or a retry toast.
     */
    private void uploadPhoto(final File photo) {

        String userId = MyApplication.preferences.getString("iAccountID", null);
        JavaHttpBean2 javaHttpBean2 =new JavaHttpBean2();
        javaHttpBean2.setUrl("http://fs.example/put/uploadTmp.xhtml");
        javaHttpBean2.setUserId(userId);
        javaHttpBean2.setFile(photo);
        NetworkRequest networkRequest =new NetworkRequest(this);
        networkRequest.uploadFile(javaHttpBean2, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String resultData, int code) {
                if (200 == code) {
                    try {
                        if (resultData != null) {
                            Gson gson = new Gson();
                            JavaBean javaBean = gson.fromJson(resultData, JavaBean.class);
                            int errorCode = javaBean.getCode();
                            String errorMessage = javaBean.getMessage();
                            JavaUploadImgBean dataBean = javaBean.getData();
                            if (errorCode == 0) {
                                searchInput.setHint(new SpannedString(fabricHint));
                                // channelName keeps the local file path next to the uploaded
                                // address.
                                MyApplication.cityName = dataBean.getUrl_context() + dataBean.getUrl();
                                MyApplication.channelName = photo.getPath();
                                // Switches to the photo results page and hides the tabs; the box
                                // is cleared so the previous keyword does not show with the photo
                                // results.
                                viewPager.setCurrentItem(2, false);
                                tabLayout.setVisibility(View.GONE);
                                searchKeyword = "";
                                searchInput.setText("");
                                creamFragment.loadClassifyItems(MyApplication.cityName);
                                creamFragment.searchFabrics(photo.getPath(), "");
                            } else {
                                ToastUtil.showMessage(getApplication(), errorMessage);
                            }
                        } else {
                            ToastUtil.showMessage(getApplication(), "上传图片失败,请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage(getApplication(), "上传图片失败,请重试");
                    }
                } else {
                    ToastUtil.showMessage(getApplication(), "上传图片失败,请重试");
                }
            }
        });
    }

    // =================== 拍照 end ====================//

    @Override
    protected void onStop() {
        super.onStop();
        // Once set, handler messages 0 and 1 skip their fragment calls.
        MyApplication.flagI=true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in initViews and cancels pending timer tasks before the
        // views go away, then resets the shared flags so the next screen starts clean.
        unregisterReceiver(receiver);
        delayTimer.cancel();
        super.onDestroy();
        MyApplication.flagU2 = false;
        MyApplication.unreadCount = 0;
        isFilterSearch = false;
        isSearching = false;
    }
}
