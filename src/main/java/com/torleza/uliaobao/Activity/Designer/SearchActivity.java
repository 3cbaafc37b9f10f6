/*
 * Runs a search screen whose three tabs (fabric, inspiration, shop) share one text box, a
 * suggestion list and an image-search entry, each tab keeping a history of up to three terms.
 * initViews loads the histories from intent extras or the "history" preferences, passes them to
 * the page fragments and registers a receiver; initData then picks the starting tab and wires
 * listeners on those views. Typing fetches suggestions for the current selectType; submitting
 * updates that tab's history, sets static MyApplication fields, opens the result screen, saves
 * every history and finishes. The photo path crops, uploads, then opens the results.
 */
package com.torleza.uliaobao.Activity.Designer;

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
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity;
import com.torleza.uliaobao.Activity.User.AdSubjectH5Share;
import com.torleza.uliaobao.Adapter.AssociateAdapter;
import com.torleza.uliaobao.Adapter.MainActivityAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.InspirationWordBean;
import com.torleza.uliaobao.Bean.InspirationWordJavaBean;
import com.torleza.uliaobao.Bean.JavaBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.JavaHttpBean2;
import com.torleza.uliaobao.Bean.JavaUploadImgBean;
import com.torleza.uliaobao.Fragment.SearchFabricFragment;
import com.torleza.uliaobao.Fragment.SearchInspirationFragment;
import com.torleza.uliaobao.Fragment.SearchShopFragment;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.utils.ImageUtil;
import com.torleza.uliaobao.View.NoScrollViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索页
 */
public class SearchActivity extends BaseActivity {

    private RelativeLayout takePhotoLayout, albumLayout, cancelLayout;
    /**
     * photoUri is set by the take-photo click and read back when request code 1 returns, so both
     * must happen on the same instance; cropUri is set just before each crop and read when request
     * code 2 returns.
     */
    private Uri photoUri, cropUri;
    private NoScrollViewPager viewPager;
    private MainActivityAdapter pagerAdapter;
    private AssociateAdapter associateAdapter;
    /**
     * Created once in initHistory and kept for saveHistories, which commits after each put or
     * remove.
     */
    private SharedPreferences.Editor historyEditor;
    private SharedPreferences historyPrefs;
    /**
     * Raw "type" extra; the values 3, 4 and 5 only override currentTab in handleIntent.
     */
    private int pageType;
    private Intent broadcastIntent;
    private SearchFabricFragment fabricFragment;
    private SearchInspirationFragment inspirationFragment;
    private SearchShopFragment shopFragment;
    private Bundle argumentsBundle;
    private String shopHistoryText, fabricHistoryText, inspirationHistoryText;
    /**
     * Comma-joined histories passed by the caller; when present they take precedence over the
     * stored preference for that tab.
     */
    private String fabricHistoryData, inspirationHistoryData, shopHistoryData;
    private PopupWindow popupWindow;
    public LinkedList<FenLeiLevel2> levelList = new LinkedList<>();
    /**
     * After parsing, each list holds the newest term first; a search rewrites it oldest-first with
     * the new term last, and saveHistories handles both orders through hasSelected.
     */
    private ArrayList<String> shopHistory = new ArrayList<>();
    private ArrayList<String> inspirationHistory = new ArrayList<>();
    private ArrayList<String> fabricHistory = new ArrayList<>();
    /**
     * Set just before leaving through a search or a suggestion tap; while false, saveHistories
     * reverses the newest-first lists before writing so storage stays oldest-first.
     */
    private boolean hasSelected = false; //是否点击了查询按钮
    /**
     * Fixed paths at the external storage root, so each new photo or crop overwrites the previous
     * one.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg"),
            cropFile = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Fragments are added fabric, inspiration, shop, so the tabType constants below double as
     * ViewPager page indexes.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    // Tab类型：面料、灵感、店铺
    private static final int tabType_fabric = 0;
    private static final int tabType_inspiration = 1;
    private static final int tabType_shop = 2;
    /**
     * Current tab, using the tabType values; it picks the suggestion source, the history list a
     * search updates, and the clear-icon rule in the text watcher.
     */
    private int selectType = 0;
    /**
     * Gate for suggestion lookups in the text watcher; when false, typing only toggles the clear
     * icon and hides the suggestion list.
     */
    private boolean listenInput = true;
    /**
     * Suggestions for the fabric tab, refilled by fetchAssociateWords; a tapped row's position
     * indexes this list.
     */
    private LinkedList<String> associateWords = new LinkedList<>();
    /**
     * Suggestions for the inspiration tab, refilled by fetchInspirationWords; a tapped row's
     * position indexes this list, so it has to match what the adapter shows.
     */
    private LinkedList<InspirationWordBean> inspirationWords = new LinkedList<>();
    // 判断是否从首页搜索框跳过来
    private boolean isHomePage = false;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    /**
     * 控件声明
     */
    private RelativeLayout backButtonLayout;
    private TextView titleText;
    private ImageView switchImage, searchIcon, photoSelectImage, clearImage;
    private EditText searchEdit;
    private View lineView;
    private ListView associateListView;
    // 面料
    private TextView fabricTabText;
    private View fabricUnderline;
    private RelativeLayout fabricTabLayout;
    // 灵感
    private TextView inspirationTabText;
    private View inspirationUnderline;
    private RelativeLayout inspirationTabLayout;
    // 店铺
    private TextView shopTabText;
    private View shopUnderline;
    private RelativeLayout shopTabLayout;
    /**
     * Set alongside selectType by handleIntent and the tab clicks; pageType 3, 4 or 5 overrides it
     * without moving the pager.
     */
    private int currentTab;

    /**
     * Looks up the views, then sets up history, receiver, fragments and adapter; the order matters
     * because each step reads what an earlier one filled in.
     */
    @Override
    protected void initViews() {
        backButtonLayout = (RelativeLayout) findViewById(R.id.cancle_rl);
        titleText = (TextView) findViewById(R.id.sTitle);
        switchImage = (ImageView) findViewById(R.id.switch_img);
        searchIcon = (ImageView) findViewById(R.id.search_iv);
        photoSelectImage = (ImageView) findViewById(R.id.photo_select);
        clearImage = (ImageView) findViewById(R.id.del_img);
        searchEdit = (EditText) findViewById(R.id.select_edit);
        lineView = findViewById(R.id.view_line);
        associateListView = (ListView) findViewById(R.id.search_lv);
        fabricTabText = (TextView) findViewById(R.id.tab_fabirc_tv);
        fabricUnderline = findViewById(R.id.underline_fabric);
        fabricTabLayout = (RelativeLayout) findViewById(R.id.tab_fabirc_rlyt);
        inspirationTabText = (TextView) findViewById(R.id.tab_inspiration_tv);
        inspirationUnderline = findViewById(R.id.underline_inspiration);
        inspirationTabLayout = (RelativeLayout) findViewById(R.id.tab_inspiration_llyt);
        shopTabText = (TextView) findViewById(R.id.tab_shop_tv);
        shopUnderline = findViewById(R.id.underline_shop);
        shopTabLayout = (RelativeLayout) findViewById(R.id.tab_shop_llyt);
        viewPager = (NoScrollViewPager) findViewById(R.id.search_viewpager);
        // Pages are changed by setCurrentItem in handleIntent and in the tab click handlers.
        viewPager.setNoScroll(true);

        // initHistory writes into searchEdit, so it has to follow the view lookups above.
        initPopupView();
        initHistory();
        // 注册跟历史记录跟关闭SearchActivity相关的广播
        registerHistoryReceiver();
        // Must follow initHistory, which assigns new list objects to the three history fields;
        // running it earlier would hand the fragments the empty lists created with the fields.
        setupFragments();
        // 联想词适配器
        associateAdapter = new AssociateAdapter(getContext(), associateWords, selectType);
        associateListView.setAdapter(associateAdapter);
    }

    /**
     * Each fragment gets its own Bundle holding its history list under a tab-specific key
     * (fHistoryList, iHistoryList, sHistoryList), the same keys broadcastHistory uses.
     */
    private void setupFragments() {
        fabricFragment = new SearchFabricFragment();
        inspirationFragment = new SearchInspirationFragment();
        shopFragment = new SearchShopFragment();
        // 面料
        argumentsBundle = new Bundle();
        argumentsBundle.putStringArrayList("fHistoryList", fabricHistory);
        fabricFragment.setArguments(argumentsBundle);
        fragments.add(fabricFragment);
        // 灵感
        argumentsBundle = new Bundle();
        argumentsBundle.putStringArrayList("iHistoryList", inspirationHistory);
        inspirationFragment.setArguments(argumentsBundle);
        fragments.add(inspirationFragment);
        // 店铺
        argumentsBundle = new Bundle();
        argumentsBundle.putStringArrayList("sHistoryList", shopHistory);
        shopFragment.setArguments(argumentsBundle);
        fragments.add(shopFragment);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new MainActivityAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Applies the starting tab from the intent and then wires every listener; both steps use views
     * that initViews looked up.
     */
    @Override
    protected void initData() {
        // 处理从上一个Activity传来的值
        handleIntent();
        setListeners();
    }

    /**
     * 初始化搜索历史词
     */
    private void initHistory() {
        // 历史记录
        historyPrefs = getSharedPreferences("history", MODE_PRIVATE);
        historyEditor = historyPrefs.edit();
        // 上一界面传来的值
        final Intent intent = getIntent();
        // A missing extra (null) falls back to the preference, whose default is an empty string
        // that parses to an empty list.
        if (intent != null) {
            fabricHistoryData = intent.getStringExtra("fabricHistoryData");
            inspirationHistoryData = intent.getStringExtra("inspirationHistoryData");
            shopHistoryData = intent.getStringExtra("shopHistoryData");
        }
        // 面料历史
        if (fabricHistoryData == null) {
            fabricHistoryText = historyPrefs.getString("fabric", "");
        } else {
            fabricHistoryText = fabricHistoryData;
        }
        fabricHistory = parseHistory(fabricHistoryText);
        // 灵感历史
        if (inspirationHistoryData == null) {
            inspirationHistoryText = historyPrefs.getString("inspiration", "");
        } else {
            inspirationHistoryText = inspirationHistoryData;
        }
        inspirationHistory = parseHistory(inspirationHistoryText);
        // 店铺历史
        if (shopHistoryData == null) {
            shopHistoryText = historyPrefs.getString("shop", "");
        } else {
            shopHistoryText = shopHistoryData;
        }
        shopHistory = parseHistory(shopHistoryText);
        // Prefills the box with the caller's term; the text watcher is attached later in
        // setListeners, so this prefill starts no suggestion request.
        String inputContent = intent.getStringExtra("selecttext");
        if (!TextUtils.isEmpty(inputContent)) {
            searchEdit.setText(inputContent);
        }
    }

    /**
     * 解析历史记录
     */
    private ArrayList<String> parseHistory(String history) {
        // Turns a comma-joined string into a list in reverse order, so text stored oldest-first
        // comes back newest first; for example "b,c,d" yields [d, c, b]. Null or empty input gives
        // an empty list.
        ArrayList<String> historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            // split drops trailing empty pieces but keeps inner ones, so "a,,b" gives three
            // entries, one of them an empty string.
            String[] values = history.split("[,]");
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    historyList.add(values[values.length - i - 1]);
                }
            }
        }
        return historyList;
    }

    /**
     * Sends each history list in its own broadcast, reusing the fragment argument keys; the lists
     * go out as they stand at the call, which after a search means oldest-first with the new term
     * last.
     */
    private void broadcastHistory() {
        broadcastIntent = new Intent("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.fabric");
        broadcastIntent.putStringArrayListExtra("fHistoryList", fabricHistory);
        sendBroadcast(broadcastIntent);
        // 灵感
        broadcastIntent = new Intent("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.inspiration");
        broadcastIntent.putStringArrayListExtra("iHistoryList", inspirationHistory);
        sendBroadcast(broadcastIntent);
        // 店铺
        broadcastIntent = new Intent("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.shop");
        broadcastIntent.putStringArrayListExtra("sHistoryList", shopHistory);
        sendBroadcast(broadcastIntent);
    }

    /**
     * 处理从上一个Activity传来的消息
     */
    private void handleIntent() {
        // 上一界面传来的值
        final Intent intent = getIntent();
        // 是否从首页搜索按钮至搜索界面
        isHomePage = intent.getBooleanExtra("isHomePage", false);
        // Both default to 0 when absent, which selects the fabric tab.
        pageType = intent.getIntExtra("type", 0);
        selectType = intent.getIntExtra("selectType", 0);
        // 输入框文字
        String inputText = searchEdit.getText().toString().trim();
        // 搜索项类型判断
        switch (selectType) {
            // A known selectType moves the pager, highlights the tab and stores the same value in
            // selectType and currentTab.
            case 0:
                updateTabState(tabType_fabric);
                viewPager.setCurrentItem(tabType_fabric);
                // 面料
                selectType = tabType_fabric;
                currentTab = tabType_fabric;
                break;
            case 1:
                updateTabState(tabType_inspiration);
                viewPager.setCurrentItem(tabType_inspiration);
                // 灵感
                selectType = tabType_inspiration;
                currentTab = tabType_inspiration;
                break;
            case 2:
                updateTabState(tabType_shop);
                viewPager.setCurrentItem(tabType_shop);
                // 店铺
                selectType = tabType_shop;
                currentTab = tabType_shop;
                break;
            // Any other value leaves the pager on page 0 with no tab highlighted and keeps the raw
            // number in selectType, so the text watcher fetches nothing and a submitted search
            // updates no history.
            default:
                break;
        }
        // Checked after the switch, so these pageType values win for currentTab while selectType
        // and the visible page keep following the intent's selectType.
        if (pageType == 3) {
            currentTab = tabType_shop;
        } else if (pageType == 4) {
            currentTab =tabType_fabric;
        } else if (pageType == 5) {
            currentTab =tabType_inspiration;
        }

    }

    /**
     * 上传照片或者相册图片弹出层初始化
     */
    private void initPopupView() {
        // Inflates the photo-source sheet and keeps its three rows; their click handlers are
        // attached in setListeners.
        View view = getLayoutInflater().inflate(R.layout.t_relase_buy_pop, null);
        popupWindow = createPopupWindow(popupWindow, view, false);
        takePhotoLayout = (RelativeLayout) view.findViewById(R.id.paizhao_rl);
        albumLayout = (RelativeLayout) view.findViewById(R.id.xiangce_rl);
        cancelLayout = (RelativeLayout) view.findViewById(R.id.quit_rl);
    }

    /**
     * The popupWindow argument is replaced, not used; the new window is returned for the caller to
     * store. cache picks between two animation styles.
     */
    protected PopupWindow createPopupWindow(PopupWindow popupWindow, View add, Boolean cache) {
        popupWindow = new PopupWindow(add, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // A background drawable is set so that touches outside the window can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The dismiss listener runs on every dismissal, including outside taps, not only on the
        // cancel row.
        popupWindow.setOnDismissListener(new BackgroundRestorer());
        if (cache) {
            popupWindow.setAnimationStyle(R.style.popwin_fittingal_anim);
        } else {
            popupWindow.setAnimationStyle(R.style.popwin_fittingtr_anim);
        }
        return popupWindow;
    }

    private void setListeners() {
        // Clearing the text fires the text watcher with empty input, which hides both the
        // suggestion list and the clear icon.
        clearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        // 联想词点击事件
        associateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Rows are ignored on the shop tab; on the other two tabs the position indexes
                // associateWords or inspirationWords, whichever list was last handed to the
                // adapter.
                int position = arg2;
                if (selectType != tabType_fabric && selectType != tabType_inspiration) {
                    return;
                }
                // hasSelected is set before saveHistories runs below, so the lists are written in
                // the oldest-first order built in this handler.
                resetFlags();
                hasSelected = true;
                if (selectType == tabType_fabric) {
                    MyApplication.unreadCount = 2;
                    // The tapped word becomes the search term for both the history and the result
                    // screen.
                    String associateWord = associateWords.get(position);
                    MyApplication.cityName = associateWord;
                    MyApplication.hasSearchResult = false;
                    boolean isExistsFlag = false;
                    // Drops an earlier copy of the term so that searching it again moves it to the
                    // newest slot instead of duplicating it.
                    for (int i = 0; i < fabricHistory.size(); i++) {
                        if (associateWord.equals(fabricHistory.get(i))) {
                            fabricHistory.remove(i);
                            isExistsFlag = true;
                        }
                    }
                    // With three entries and a new, non-empty term, index 2 (the oldest, since the
                    // list is newest first) is dropped. Example: [c, b, a] plus d drops a,
                    // reverses to [b, c] and appends d, giving [b, c, d], saved as "b,c,d" and
                    // parsed back to [d, c, b].
                    if (fabricHistory.size() >= 3 && !"".equals(associateWord) && !isExistsFlag) {
                        fabricHistory.remove(2);
                    }
                    // Reverses the list in place through a copy, turning newest-first into
                    // oldest-first so the new term can go at the end.
                    ArrayList<String> fabricTempList = new ArrayList<String>();
                    fabricTempList.addAll(fabricHistory);
                    fabricHistory.clear();
                    if (fabricTempList != null && fabricTempList.size() > 0) {
                        for (int i = 0; i < fabricTempList.size(); i++) {
                            fabricHistory.add(fabricTempList.get(fabricTempList.size() - i - 1));
                        }
                    }
                    // An empty term is not added, but the reversal above still happened, so the
                    // saved order stays consistent.
                    if (associateWord != null && associateWord.length() > 0) {
                        fabricHistory.add(associateWord);
                    }
                    // The shared broadcastIntent field holds the navigation intent here;
                    // startActivity below launches it.
                    broadcastIntent = new Intent(getContext(), SelectActivity.class);
                    broadcastIntent.putExtra("inputContent", associateWord);
                    broadcastIntent.putExtra("selectType", tabType_fabric);
                    broadcastIntent.putExtra("searchFlage", true);
                } else if (selectType == tabType_inspiration) {
                    MyApplication.unreadCount = 10;
                    MyApplication.hasSearchResult = false;

                    // The inspiration history records the trimmed text in the box, not the tapped
                    // row's title; the row supplies only the topic details for the next screen.
                    String inspirationWord = searchEdit.getText().toString().trim();
                    boolean isExistsFlag = false;
                    for (int i = 0; i < inspirationHistory.size(); i++) {
                        if (inspirationWord.equals(inspirationHistory.get(i))) {
                            inspirationHistory.remove(i);
                            isExistsFlag = true;
                        }
                    }
                    if (inspirationHistory.size() >= 3 && !"".equals(inspirationWord) && !isExistsFlag) {
                        inspirationHistory.remove(2);
                    }
                    ArrayList<String> inspirationTempList = new ArrayList<String>();
                    inspirationTempList.addAll(inspirationHistory);
                    inspirationHistory.clear();
                    if (inspirationTempList != null && inspirationTempList.size() > 0) {
                        for (int i = 0; i < inspirationTempList.size(); i++) {
                            inspirationHistory.add(inspirationTempList.get(inspirationTempList.size() - i - 1));
                        }
                    }
                    if (inspirationWord != null && inspirationWord.length() > 0) {
                        inspirationHistory.add(inspirationWord);
                    }

                    // If the row's bean is null, the intent carries only searchFlage and the next
                    // screen opens without topic details.
                    InspirationWordBean inspirationWordBean = inspirationWords.get(position);
                    broadcastIntent = new Intent(getContext(), AdSubjectH5Share.class);
                    broadcastIntent.putExtra("searchFlage", true);
                    if (inspirationWordBean != null) {
                        broadcastIntent.putExtra("AdTitle", inspirationWordBean.getTitle());
                        // The topic page address is built from the bean's trend id; categoryId and
                        // the cover picture go along for sharing.
                        broadcastIntent.putExtra("AdUrl", "http://www.fabric-app.example/s/trendTopic/" + inspirationWordBean.getTrendId() + "");
                        broadcastIntent.putExtra("categoryId", inspirationWordBean.getCategoryId());
                        broadcastIntent.putExtra("inspirationFlag", true);
                        // 分享的时候把分享标志设置成true
                        broadcastIntent.putExtra("shareTrend", true);
                        broadcastIntent.putExtra("shareImageUrl", inspirationWordBean.getCoverPic());
                    }

                }
                // Text searches set searchPage to "0"; uploadPhoto sets "1" for an image search.
                MyApplication.searchPage = "0";
                // Saving before finish persists the updated list; saveHistories then empties all
                // three in-memory lists.
                saveHistories();
                startActivity(broadcastIntent);
                finish();
            }
        });

        /**
         * 搜索框监听事件
         */
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only for non-empty text on the inspiration or shop tab; on
                // the fabric tab the photo button sits there instead and the icon stays hidden.
                String tempSearchValue = s.toString().trim();
                if (!TextUtils.isEmpty(tempSearchValue) && tempSearchValue.length() > 0) {
                    if (selectType == tabType_inspiration || selectType == tabType_shop) {
                        clearImage.setVisibility(View.VISIBLE);
                    } else {
                        clearImage.setVisibility(View.GONE);
                    }
                } else {
                    clearImage.setVisibility(View.GONE);
                }
                // Only the fabric and inspiration tabs request suggestions; on the shop tab
                // non-empty text leaves the list as it was, while empty text on any tab hides it.
                if (listenInput && s != null && s.toString().trim().length() > 0) {
                    Log.e("123", "输入的内容==" + s.toString().trim());
                    Log.e("123", "联想字==" + tempSearchValue);
                    if (selectType == tabType_fabric) {
                        fetchAssociateWords(tempSearchValue, selectType);
                    } else if (selectType == tabType_inspiration) {
                        fetchInspirationWords(tempSearchValue, selectType);
                    }
                } else {
                    associateListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 返回按钮监听事件
        backButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hasSelected is still false here unless a search already ran, so saveHistories
                // reverses the newest-first lists back to oldest-first before writing.
                saveHistories();
                finish();
            }
        });
        // 图片搜索按钮
        photoSelectImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard using the decor view's window token; the sheet below is
                // anchored on the same decor view.
                View parent = getWindow().peekDecorView();
                if (parent != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(parent.getWindowToken(), 0);// 隐藏键盘
                }
                // Showing is skipped while the sheet is already up, so the window alpha is not
                // lowered twice.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                    setWindowAlpha(0.5f);
                }

            }
        });
        // 取消弹出
        cancelLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // 拍照监听事件
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without mounted storage the camera is not started and the sheet stays open; the
                // toast says why.
                AnalyticsHelper.onEvent(getApplicationContext(), "photoBtn");
                if (CommonUtils.isSdcardMounted()) {
                    photoUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                        photoUri = FileProvider.getUriForFile(context, "com.torleza.uliaobao.fileprovider", photoFile);         //通过FileProvider创建一个content类型的Uri
                    }
                    // Request code 1 brings the result back to onActivityResult, which crops
                    // photoUri.
                    ImageUtil.takePhoto((Activity) context, photoUri, 1);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(SearchActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
            }
        });
        // 从相册中选取监听事件
        albumLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(getApplicationContext(), "photoBtn");
                // Request code 0 leads onActivityResult to crop the picked image; storage is
                // checked only after the picker returns, not before it opens.
                ImageUtil.openAlbum((Activity) context, 0);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        /**
         * tab按钮
         */
        // 面料
        fabricTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the fabric suggestion lookup for text already in the box, passing the
                // tab type explicitly because selectType is only updated below.
                String fabricInput = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(fabricInput)) {
                    fetchAssociateWords(fabricInput, tabType_fabric);
                }
                viewPager.setCurrentItem(tabType_fabric);
                updateTabState(tabType_fabric);
                // 面料
                selectType = tabType_fabric;
                currentTab =tabType_fabric;
            }
        });
        // 灵感
        inspirationTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inspirationInput = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(inspirationInput)) {
                    // 1 equals tabType_inspiration.
                    fetchInspirationWords(inspirationInput, 1);
                }
                viewPager.setCurrentItem(tabType_inspiration);
                updateTabState(tabType_inspiration);
                // 灵感
                selectType = tabType_inspiration;
                currentTab =tabType_inspiration;
            }
        });
        // 店铺
        shopTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop tab fetches no suggestions and leaves the suggestion list's visibility
                // as it was.
                viewPager.setCurrentItem(tabType_shop);
                updateTabState(tabType_shop);
                // 店铺
                selectType = tabType_shop;
                currentTab =tabType_shop;
            }
        });
        // 输入框回车时执行事件
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                // Handles any editor action regardless of actionId and submits even empty text; an
                // empty term still reaches the result screen but adds nothing to history.
                resetFlags();
                String inputContent = searchEdit.getText().toString().trim();
                Intent intent = new Intent(SearchActivity.this, SelectActivity.class);
                intent.putExtra("searchFlage", true);
                intent.putExtra("inputContent", inputContent);
                hasSelected = true;
                // Each branch updates only the current tab's history with the same drop-duplicate,
                // trim-to-three, reverse and append steps as the suggestion tap.
                if (selectType == tabType_fabric) {
                    // 更新面料历史
                    boolean isExistsFlag = false;
                    for (int i = 0; i < fabricHistory.size(); i++) {
                        if (inputContent.equals(fabricHistory.get(i))) {
                            fabricHistory.remove(i);
                            isExistsFlag = true;
                        }
                    }
                    if (fabricHistory.size() >= 3 && !"".equals(inputContent) && !isExistsFlag) {
                        fabricHistory.remove(2);
                    }
                    ArrayList<String> fabricTempList = new ArrayList<String>();
                    fabricTempList.addAll(fabricHistory);
                    fabricHistory.clear();
                    if (fabricTempList != null && fabricTempList.size() > 0) {
                        for (int i = 0; i < fabricTempList.size(); i++) {
                            fabricHistory.add(fabricTempList.get(fabricTempList.size() - i - 1));
                        }
                    }
                    if (inputContent != null && inputContent.length() > 0) {
                        fabricHistory.add(inputContent);
                    }
                    // unreadCount values used here: 2 for fabric, 10 for inspiration, 5 for shop.
                    // uploadPhoto sets 6 for an image search.
                    MyApplication.unreadCount = 2;
                } else if (selectType == tabType_inspiration) {
                    // 更新灵感历史
                    boolean isExistsFlag = false;
                    for (int i = 0; i < inspirationHistory.size(); i++) {
                        if (inputContent.equals(inspirationHistory.get(i))) {
                            inspirationHistory.remove(i);
                            isExistsFlag = true;
                        }
                    }
                    if (inspirationHistory.size() >= 3 && !"".equals(inputContent) && !isExistsFlag) {
                        inspirationHistory.remove(2);
                    }
                    ArrayList<String> inspirationTempList = new ArrayList<String>();
                    inspirationTempList.addAll(inspirationHistory);
                    inspirationHistory.clear();
                    if (inspirationTempList != null && inspirationTempList.size() > 0) {
                        for (int i = 0; i < inspirationTempList.size(); i++) {
                            inspirationHistory.add(inspirationTempList.get(inspirationTempList.size() - i - 1));
                        }
                    }
                    if (inputContent != null && inputContent.length() > 0) {
                        inspirationHistory.add(inputContent);
                    }
                    MyApplication.unreadCount = 10;
                } else if (selectType == tabType_shop) {
                    // 更新店铺历史
                    boolean isExistsFlag = false;
                    for (int i = 0; i < shopHistory.size(); i++) {
                        if (inputContent.equals(shopHistory.get(i))) {
                            shopHistory.remove(i);
                            isExistsFlag = true;
                        }
                    }
                    if (shopHistory.size() >= 3 && !"".equals(inputContent) && !isExistsFlag) {
                        shopHistory.remove(2);
                    }
                    ArrayList<String> shopTempList = new ArrayList<String>();
                    shopTempList.addAll(shopHistory);
                    shopHistory.clear();
                    if (shopTempList != null && shopTempList.size() > 0) {
                        for (int i = 0; i < shopTempList.size(); i++) {
                            shopHistory.add(shopTempList.get(shopTempList.size() - i - 1));
                        }
                    }
                    if (inputContent != null && inputContent.length() > 0) {
                        shopHistory.add(inputContent);
                    }
                    MyApplication.unreadCount = 5;
                }
                // A selectType outside 0 to 2 is still passed on, even though no history branch
                // ran for it.
                intent.putExtra("selectType", selectType);
                MyApplication.cityName = inputContent;
                MyApplication.hasSearchResult = false;
                // broadcastHistory has to run before saveHistories, which empties the lists; in
                // the other order all three broadcasts would carry empty lists.
                startActivity(intent);
                broadcastHistory();
                MyApplication.searchPage = "0";
                saveHistories();
                finish();
                return true;
            }
        });

    }

    /**
     * 灵感搜索联想词
     */
    private void fetchInspirationWords(String inspirationWord, int selectType) {
        // Posts the keyword with size "10" and the stored account id (empty when absent); the
        // reply replaces inspirationWords and shows the list only when it has items.
        String userKey = MyApplication.preferences.getString("iAccountID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", inspirationWord);
        map.put("size", "10");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(userKey);
        javaHttpBean.setUrl("http://api.fabric-app.example/v2/cms/trendTopic/search");
        javaHttpBean.setRequetboby(map);

        NetworkRequest networkRequest = new NetworkRequest(this, "noDialog");
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String success, int code) {
                try {
                    if (code == 200) {
                        if (!success.isEmpty()) {
                            Gson gson = new Gson();
                            InspirationWordJavaBean json = gson.fromJson(success, InspirationWordJavaBean.class);
                            // The code is compared as text, which works whether getCode returns a
                            // number or a string.
                            String resultCode = json.getCode() + "";
                            if ("0".equals(resultCode)) {
                                LinkedList<InspirationWordBean> items = json.getData();
                                // Replies are not matched to the text that triggered them, so the
                                // last one to arrive decides what the list shows.
                                if (inspirationWords.size() > 0) {
                                    inspirationWords.clear();
                                }
                                inspirationWords.addAll(items);
                                // selectType here is the parameter captured when the request was
                                // sent, not the field.
                                associateAdapter.notifyData(inspirationWords, selectType);
                                if (items.size() > 0) {
                                    associateListView.setVisibility(View.VISIBLE);
                                } else {
                                    associateListView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a null data list, is printed and swallowed;
                    // inspirationWords may then already be cleared while the adapter was not
                    // notified.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Listens for the three history-data actions and the three finish actions; onDestroy undoes
     * this registration.
     */
    public void registerHistoryReceiver() {
        // 广播接收过滤
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.shop");
        filter.addAction("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.inspiration");
        filter.addAction("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.fabric");
        filter.addAction("searchActivity.history.finish.fabric");
        filter.addAction("searchActivity.history.finish.inspiration");
        filter.addAction("searchActivity.history.finish.shop");
        registerReceiver(historyReceiver, filter);
    }

    /**
     * 保存历史记录，店铺、灵感、面料
     */
    private void saveHistories() {
        // 判断是否已经查询过了
        if (!hasSelected) {
            // Writes all three histories to preferences as comma-joined strings, then empties the
            // in-memory lists. When no search was made the lists are still newest first, so each
            // is reversed here to keep storage oldest-first; after a search they are already
            // oldest-first.
            if (shopHistory != null && shopHistory.size() > 0) {
                ArrayList<String> shopTempList = new ArrayList<String>();
                shopTempList.addAll(shopHistory);
                shopHistory.clear();
                if (shopTempList != null && shopTempList.size() > 0) {
                    for (int i = 0; i < shopTempList.size(); i++) {
                        shopHistory.add(shopTempList.get(shopTempList.size() - i - 1));
                    }
                }
            }
            if (inspirationHistory != null && inspirationHistory.size() > 0) {
                ArrayList<String> inspirationTempList = new ArrayList<String>();
                inspirationTempList.addAll(inspirationHistory);
                inspirationHistory.clear();
                if (inspirationTempList != null && inspirationTempList.size() > 0) {
                    for (int i = 0; i < inspirationTempList.size(); i++) {
                        inspirationHistory.add(inspirationTempList.get(inspirationTempList.size() - i - 1));
                    }
                }
            }
            if (fabricHistory != null && fabricHistory.size() > 0) {
                ArrayList<String> fabricTempList = new ArrayList<String>();
                fabricTempList.addAll(fabricHistory);
                fabricHistory.clear();
                if (fabricTempList != null && fabricTempList.size() > 0) {
                    for (int i = 0; i < fabricTempList.size(); i++) {
                        fabricHistory.add(fabricTempList.get(fabricTempList.size() - i - 1));
                    }
                }
            }
        }

        // 对店铺进行赋值
        if (shopHistory != null && shopHistory.size() > 0) {
            // Joins entries with commas, so an entry that itself holds a comma comes back as two
            // entries on the next parse.
            String history = null;
            for (int i = 0; i < shopHistory.size(); i++) {
                if (i == 0) {
                    history = shopHistory.get(i);
                } else {
                    history += "," + shopHistory.get(i);
                }
            }
            historyEditor.putString("shop", history).commit();
        } else {
            // An empty list removes the key, so the next load falls back to the empty default.
            historyEditor.remove("shop").commit();
        }

        // 对灵感进行赋值
        if (inspirationHistory != null && inspirationHistory.size() > 0) {
            String history = null;
            for (int i = 0; i < inspirationHistory.size(); i++) {
                if (i == 0) {
                    history = inspirationHistory.get(i);
                } else {
                    history += "," + inspirationHistory.get(i);
                }
            }
            historyEditor.putString("inspiration", history).commit();
        } else {
            historyEditor.remove("inspiration").commit();
        }

        // 对面料进行赋值
        if (fabricHistory != null && fabricHistory.size() > 0) {
            String history = null;
            for (int i = 0; i < fabricHistory.size(); i++) {
                if (i == 0) {
                    history = fabricHistory.get(i);
                } else {
                    history += "," + fabricHistory.get(i);
                }
            }
            historyEditor.putString("fabric", history).commit();
        } else {
            historyEditor.remove("fabric").commit();
        }
        // The lists stay empty until something reloads them, as the receiver does right after
        // calling this.
        shopHistory.clear();
        inspirationHistory.clear();
        fabricHistory.clear();
    }

    // 获取联想字
    private void fetchAssociateWords(String keywords, int selectType) {
        // Same request shape as fetchInspirationWords but against the fabric suggestion endpoint,
        // and the reply is parsed with org.json into plain strings.
        String userId = MyApplication.preferences.getString("iAccountID", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", keywords);
        map.put("size", "10");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(userId);
        javaHttpBean.setUrl("http://api.fabric-app.example/v2/search/getAssociateWord");
        javaHttpBean.setRequetboby(map);
        NetworkRequest networkRequest = new NetworkRequest(this, "noDialog");
        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String success, int code) {
                try {
                    if (200 == code) {
                        if (success != null) {
                            JSONObject jsonObject = new JSONObject(success);
                            // data is read before code is checked, so a reply without a data array
                            // throws and is swallowed by the catch below, leaving the old
                            // suggestions in place.
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int resultCode = jsonObject.getInt("code");
                            if (resultCode == 0) {
                                associateWords.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is cast to String; a non-string element throws
                                    // mid-loop, leaving associateWords partly filled while the
                                    // list visibility and adapter stay untouched.
                                    String data = (String) jsonArray.get(i);
                                    associateWords.add(data);
                                }

                                Log.e("123", "联想词长度==" + associateWords.size());
                                if (associateWords.size() > 0) {
                                    associateListView.setVisibility(View.VISIBLE);
                                } else {
                                    associateListView.setVisibility(View.GONE);
                                }
                                // The adapter is refreshed after the visibility change, with the
                                // tab type captured when the request was sent.
                                associateAdapter.notifyData(associateWords, selectType);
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
     * 选择Tab更新设置页状态
     * @param type
     */
    private void updateTabState(int type) {
        // Resets all three tabs to the plain colour with underlines INVISIBLE, which keeps their
        // layout space, before highlighting the chosen one.
        fabricTabText.setTextColor(Color.parseColor("#242526"));
        fabricUnderline.setVisibility(View.INVISIBLE);
        inspirationTabText.setTextColor(Color.parseColor("#242526"));
        inspirationUnderline.setVisibility(View.INVISIBLE);
        shopTabText.setTextColor(Color.parseColor("#242526"));
        shopUnderline.setVisibility(View.INVISIBLE);

        // 输入框文字
        String inputText = searchEdit.getText().toString().trim();
        // The fabric tab shows the photo button and hides the clear icon; the other two hide the
        // photo button and show the clear icon only when the box has text, matching the text
        // watcher. An unknown type leaves every tab plain.
        switch (type) {
        case tabType_fabric:
            photoSelectImage.setVisibility(View.VISIBLE);
            clearImage.setVisibility(View.GONE);
            fabricTabText.setTextColor(getResources().getColor(R.color.tint_blue_color));
            fabricUnderline.setVisibility(View.VISIBLE);
            break;
        case tabType_inspiration:
            photoSelectImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(inputText) && inputText.length() > 0) {
                clearImage.setVisibility(View.VISIBLE);
            } else {
                clearImage.setVisibility(View.GONE);
            }
            inspirationTabText.setTextColor(getResources().getColor(R.color.tint_blue_color));
            inspirationUnderline.setVisibility(View.VISIBLE);
            break;
        case tabType_shop:
            photoSelectImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(inputText) && inputText.length() > 0) {
                clearImage.setVisibility(View.VISIBLE);
            } else {
                clearImage.setVisibility(View.GONE);
            }
            shopTabText.setTextColor(getResources().getColor(R.color.tint_blue_color));
            shopUnderline.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }

    }

    /**
     * Called at the start of both the suggestion tap and the editor action, before hasSelected is
     * set.
     */
    private void resetFlags() {
        // 重置是否点击搜索按钮的标志位
        // 重置点击联想词标志
        // 重置是否点击搜索联想词
        MyApplication.isSearchClicked = true;
        MyApplication.isAssociateWordClicked = false;
        MyApplication.isAssociateWordSearched = false;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // resultCode 0 (RESULT_CANCELED) skips all handling, so backing out of the camera, gallery
        // or crop keeps the earlier Uris and files; super is called in every case.
        if (resultCode != 0)// 如果不选择图片就直接按返回键的话，不会清空之前的数据，再次进入选择图片就不会改变了。
            switch (requestCode) {
                /**
                 * 相册
                 */
                case 0:
                    // The gallery result goes through a file path and back to a file Uri, then
                    // into a crop whose output is cropFile, returning with request code 2.
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        Uri uri = ImageUtil.getUriFromPath(ImageUtil.getPathFromUri(this, data.getData()));
                        // Before N the file Uri is passed as is; from N it is wrapped by the
                        // FileProvider.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            ImageUtil.cropImage((Activity) this, uri, cropUri, 2);
                        } else {
                            // 兼容Android N，file://转content://
                            ImageUtil.cropImage((Activity) this, FileProvider.getUriForFile(this, "com.torleza.uliaobao.fileprovider", new File(uri.getPath())), cropUri, 2);
                        }
                    } else {
                        Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_LONG).show();
                    }
                    break;
                /**
                 * 拍照
                 */
                case 1:
                    // The camera wrote to photoUri, set when the photo row was tapped; it is
                    // cropped into cropFile.
                    if (CommonUtils.isSdcardMounted()) {
                        cropUri = Uri.fromFile(cropFile);
                        ImageUtil.cropImage((Activity) this, photoUri, cropUri, 2);
                    } else {
                        Toast.makeText(SearchActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                /**
                 * 选择完成
                 */
                case 2:
                    // cropUri is null only if no crop was started on this instance, in which case
                    // nothing is uploaded.
                    if (cropUri != null) {
                        // 上传裁剪后的图片
                        File file = ImageUtil.getFileFromUri(cropUri, context);
                        uploadPhoto(file);
                    }
                    break;
                default:
                    break;
            }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 搜索图片上传
     * @param file
     */
    private void uploadPhoto(final File file) {
        // Here the account id defaults to null rather than the empty string the suggestion
        // requests use.
        String userId = MyApplication.preferences.getString("iAccountID", null);
        JavaHttpBean2 javaHttpBean2 = new JavaHttpBean2();
        javaHttpBean2.setUrl("http://fs.fabric-app.example/put/uploadTmp.xhtml");
        javaHttpBean2.setUserId(userId);
        javaHttpBean2.setFile(file);
        NetworkRequest networkRequest = new NetworkRequest(this);
        networkRequest.uploadFile(javaHttpBean2, new NetworkRequest.ResponseCallback() {

            @Override
            public void isSuccess(String success, int code) {
                if (200 == code) {
                    try {
                        if (success != null) {
                            Gson gson = new Gson();
                            JavaBean json = gson.fromJson(success, JavaBean.class);
                            int resultCode = json.getCode();
                            String des = json.getMessage();
                            JavaUploadImgBean imgDataBean = json.getData();
                            // Only result code 0 opens the result screen; any other code shows the
                            // server's message.
                            if (resultCode == 0) {
                                Intent select = new Intent(SearchActivity.this, SelectActivity.class);
                                MyApplication.searchPage = "1";
                                // 图片搜索的type为6
                                MyApplication.unreadCount = 6;
                                // The image address is url_context joined with url and is passed
                                // on as the search term through cityName, with the local file path
                                // in channelName.
                                String url = imgDataBean.getUrl_context() + imgDataBean.getUrl();
                                MyApplication.cityName = url;
                                MyApplication.channelName = file.getPath();
                                // searchFlage is false and there is no finish() here, unlike the
                                // text searches, so this screen stays beneath the result screen.
                                select.putExtra("searchFlage", false);
                                startActivity(select);
                                return;
                            }
                            // Reached when the code is not 0; a null data object with code 0
                            // throws instead and lands in the catch, which shows the generic
                            // failure toast.
                            ToastUtil.showToast(getApplication(), des);
                        } else {
                            ToastUtil.showToast(getApplication(), "上传图片失败,请重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(getApplication(), "上传图片失败,请重试");
                    }
                } else {
                    ToastUtil.showToast(getApplication(), "上传图片失败,请重试");
                }
            }
        });
    }
    /**
     * Lets other screens replace a history list or close this screen; whatever the action, the
     * body ends by saving and reloading every history.
     */
    private BroadcastReceiver historyReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A data action replaces the whole list object with the one sent; saveHistories then
            // treats it like the in-memory list, so while no search has been made it is expected
            // newest first.
            String action = intent.getAction();
            if ("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.shop".equals(action)) {
                // 店铺
                shopHistory = intent.getStringArrayListExtra("sHistoryList");
            } else if ("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.inspiration".equals(action)) {
                // 灵感
                inspirationHistory = intent.getStringArrayListExtra("iHistoryList");
            } else if ("com.torleza.uliaobao.Activity.Designer.SearchActivity.history.data.fabric".equals(action)) {
                // 面料
                fabricHistory = intent.getStringArrayListExtra("fHistoryList");
            } else if ("searchActivity.history.finish.fabric".equals(action)) {
                // Finishing needs finishFlag true; without it the action still falls through to
                // the save and reload below.
                if (intent.getBooleanExtra("finishFlag", false)) {
                    finish();
                    ToastUtil.logMessage("onDestroy111", "onDestroy======");
                }
            } else if ("searchActivity.history.finish.inspiration".equals(action)) {
                if (intent.getBooleanExtra("finishFlag", false)) {
                    finish();
                    ToastUtil.logMessage("onDestroy222222", "onDestroy======");
                }
            } else if ("searchActivity.history.finish.shop".equals(action)) {
                if (intent.getBooleanExtra("finishFlag", false)) {
                    finish();
                    ToastUtil.logMessage("onDestroy333333", "onDestroy======");
                }
            } else if ("com.torleza.uliaobao.Activity.Fabricdealer.SelectActivity.save.history".equals(action)) {
                // 获取当前Tab的状态
                if (intent.getBooleanExtra("historyFlag", false)) {
                    // typeFlag picks which list is rebuilt from the comma-joined historyData; -1
                    // when absent, or empty data, leaves the lists unchanged, but broadcastHistory
                    // still runs.
                    int fromTab = intent.getIntExtra("typeFlag", -1);
                    switch (fromTab) {
                    case tabType_fabric:
                        String fabricHistoryData = intent.getStringExtra("historyData");
                        if (fabricHistoryData != null && !TextUtils.isEmpty(fabricHistoryData)) {
                            fabricHistory = parseHistory(fabricHistoryData);
                        }
                        break;
                    case tabType_inspiration:
                        String inspirationHistoryData = intent.getStringExtra("historyData");
                        if (inspirationHistoryData != null && !TextUtils.isEmpty(inspirationHistoryData)) {
                            inspirationHistory = parseHistory(inspirationHistoryData);
                        }
                        break;
                    case tabType_shop:
                        String shopHistoryData = intent.getStringExtra("historyData");
                        if (shopHistoryData != null && !TextUtils.isEmpty(shopHistoryData)) {
                            shopHistory = parseHistory(shopHistoryData);
                        }
                        break;
                    }
                    // Resends all three lists in their current order before they are saved and
                    // cleared.
                    broadcastHistory();
                }
            }
            // Every received action ends here, which writes all three lists and then reloads them from storage.
            saveHistories();
            // Reloading through parseHistory restores newest-first lists after saveHistories
            // emptied them; either storage order written above (newest last) parses back to newest
            // first.
            fabricHistory = parseHistory(historyPrefs.getString("fabric", ""));
            inspirationHistory = parseHistory(historyPrefs.getString("inspiration", ""));
            shopHistory = parseHistory(historyPrefs.getString("shop", ""));
        }
    };

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initViews through registerHistoryReceiver.
        unregisterReceiver(historyReceiver);
        super.onDestroy();
        ToastUtil.logMessage("onDestroy", "onDestroy======");
    }

}
