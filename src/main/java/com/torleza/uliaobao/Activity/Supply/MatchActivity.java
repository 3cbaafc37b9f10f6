/*
 * Shows a two-column product grid with a search box, a sort menu and a filter panel, and turns the
 * user's choices into a keyword, a sort code and comma-joined id strings before reloading through
 * initData. The search, sort and filter popups are each inflated once in initViews, and
 * setListeners then wires every control to them. The filter panel edits working selections
 * (selectedCategoryIds, selectedSexIds) together with the checked flags on the category and sex
 * beans. Only the commit button copies those selections into the saved lists and the id buffers.
 * Each time the panel opens, resetFilters clears the working state and the saved lists are copied
 * back into it, so choices that were never committed are discarded.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.torleza.uliaobao.Adapter.HomeGvAdapter;
import com.torleza.uliaobao.Adapter.MatchSelAdapter;
import com.torleza.uliaobao.Adapter.MatchSexAdapter;
import com.torleza.uliaobao.Adapter.StyleSelAdapter2;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.ClassifyBean;
import com.torleza.uliaobao.Bean.EveryDayHotBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.TableConfigJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/***
 * 类名：匹配款式页面
 **/

public class MatchActivity extends BaseActivity {

    private RelativeLayout backLayout;
    private RelativeLayout searchLayout,tagLayout1,tagLayout2;
    private ImageView tagIcon1, tagIcon2, backToTopImage;
    private TextView titleText,tagText1,tagText2, numText, emptyText;
    private EditText searchEdit;
    private RelativeLayout popBlackLayout, popSelectLayout;
    private LinearLayout popAllLayout;
    PopupWindow searchPopup;//搜索

    private InputMethodManager inputMethodManager;
    private PullToRefreshGridView lookBuyView;
    private GridView gridView;
    private HomeGvAdapter productAdapter;

    private MatchSelAdapter categoryAdapter;
    private MatchSexAdapter sexAdapter;

    /**
     * Comma-joined id strings sent with a reload. resetFilters empties both each time the filter
     * panel opens, and buildSexIds or buildCategoryIds appends to them on commit.
     */
    StringBuffer sexIdBuffer = new StringBuffer();
    StringBuffer categoryIdBuffer = new StringBuffer();

    /**
     * Category entries shown in the filter grid. Index 0 is always the synthetic "全部" entry, so
     * real categories occupy indexes 1 through size-1.
     */
    public ArrayList<ClassificationBean> categories = new ArrayList<>();
    /**
     * selectedCategoryIds is the working selection while the panel is open. savedCategoryIds holds
     * the last committed selection and is copied back into the working list on the next open.
     */
    public ArrayList<String> selectedCategoryIds = new ArrayList<>();
    public ArrayList<String> savedCategoryIds = new ArrayList<>();

    /**
     * Filled once by fillSexItems with five fixed entries. Index 0 is "全部" with an empty id, and
     * it stands for no sex filter.
     */
    public ArrayList<ClassifyBean> sexItems = new ArrayList<>();

    public ArrayList<String> selectedSexIds = new ArrayList<>();
    public ArrayList<String> savedSexIds = new ArrayList<>();
    public ArrayList<String> extraStrings = new ArrayList<>();
    public ArrayList<String> extraList = new ArrayList<>();

    /**
     * Pieces used to build the id buffers. The first id is stored bare and each later one carries
     * a leading comma, so concatenating them gives "a,b,c".
     */
    ArrayList<String> categoryIdParts = new ArrayList<>();
    ArrayList<String> sexIdParts = new ArrayList<>();

    private Animation fadeInAnim,fadeOutAnim;
    /**
     * sortType holds the code sent for the chosen order ("1", "2" or "3"), and sortLabel holds the
     * matching visible text, which is passed to the sort adapter to mark the current choice.
     */
    private String defaultCategoryText = "",defaultSexText = "",defaultSortText="",sortLabel="",defaultLabelText="",sortType = "";
    private String searchKeyword;
    private View sortPopupView;
    private PopupWindow sortPopup;
    private ListView sortListView;
    /**
     * Static, so every instance of this screen shares it. It is cleared and refilled each time the
     * sort menu opens.
     */
    public static ArrayList<String> sortOptions = new ArrayList<>();
    private StyleSelAdapter2 sortAdapter;

    private View filterPopupView;
    private PopupWindow filterPopup;
    private MyGridView categoryGrid,sexGrid;

    private TextView categoryAllText,sexAllText,commitText;

    private View searchPopupView;

    /**
     * Track which tag in the bar is highlighted. Both popup dismiss listeners reset whichever flag
     * is set, along with its icon and text colour.
     */
    boolean sortShowing = false;
    boolean filterShowing = false;

    private ArrayList<EveryDayHotBean> productList = new ArrayList<>();
    /**
     * pageNo is reset to 1 whenever the sort order changes, so the reload starts from the first
     * page.
     */
    private int pageNo = 1,pageOffset = 0;
    boolean loadingFlag = false;

    private boolean isScrolling = false;
    private int headerOffset = 0;

    private List<String> pendingSelections = new ArrayList<>();
    /**
     * Count of checked real entries in each grid, excluding "全部". It drives the "已选择 N 项" label
     * and is compared with size-1 to detect when every entry has been chosen.
     */
    private int selectedCategoryCount = 0,selectedSexCount = 0;
    int initialCount = 0;

    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected int getLayoutId() {
        return R.layout.t_match;
    }

    @Override
    protected void initViews() {

        timer = new Timer();
        // TimerTask runs on the Timer's background thread, so hiding numText is posted to the main
        // thread, where views may be changed.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (MatchActivity.this != null) {
                    MatchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            numText.setVisibility(View.GONE);
                        }
                    });
                }
            }
        };

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        titleText = (TextView)findViewById(R.id.title_tv);
        titleText.setText("匹配款式");
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.alphafrom);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.alphato);

        backLayout = (RelativeLayout) findViewById(R.id.back_Rl);
        searchLayout = (RelativeLayout) findViewById(R.id.search_rl);
        tagLayout1 = (RelativeLayout) findViewById(R.id.tag_rl1);
        tagLayout2 = (RelativeLayout) findViewById(R.id.tag_rl2);
        tagText1 = (TextView) findViewById(R.id.tag_tv1);
        tagText2 = (TextView) findViewById(R.id.tag_tv2);
        tagIcon1 = (ImageView) findViewById(R.id.tag_iv1);
        tagIcon2 = (ImageView) findViewById(R.id.tag_iv2);
        numText = (TextView) findViewById(R.id.num_tv);
        emptyText = (TextView)findViewById(R.id.empty_data);
        numText.setVisibility(View.GONE);
        searchPopupView = getLayoutInflater().inflate(R.layout.z_popwin_selectmy, null);
        // Full-screen search popup. The empty BitmapDrawable background is set together with
        // outside-touchable and focusable so that a touch outside can close it and the EditText
        // can take keyboard input.
        searchPopup = new PopupWindow(searchPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        searchPopup.setBackgroundDrawable(new BitmapDrawable());
        // Restores the window alpha to 1 whenever the search popup closes, whichever path closes
        // it.
        searchPopup.setOnDismissListener(new ResetAlphaOnDismiss());
        searchPopup.setOutsideTouchable(true);
        searchPopup.setFocusable(true);
        popBlackLayout = (RelativeLayout) searchPopupView.findViewById(R.id.popwin_balckmy);
        popSelectLayout = (RelativeLayout) searchPopupView.findViewById(R.id.pop_selectmy);
        searchEdit = (EditText) searchPopupView.findViewById(R.id.pop_etmy);
        popAllLayout = (LinearLayout) searchPopupView.findViewById(R.id.llayout_all);

        backToTopImage = (ImageView)findViewById(R.id.back_to_top_iv);

        lookBuyView = (PullToRefreshGridView) findViewById(R.id.look_buy_lv);
        // The pull-to-refresh wrapper hosts a plain GridView. The adapter keeps the productList
        // reference, so changes to that list appear after a notify.
        gridView = lookBuyView.getRefreshableView();
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setNumColumns(2);
        productAdapter = new HomeGvAdapter(MatchActivity.this, productList,gridView);
        gridView.setAdapter(productAdapter);
        productAdapter.notifyDataSetChanged();

        sortPopupView = getLayoutInflater().inflate(R.layout.t_select_popwin2_0, null);
        // Sort popup. It is not outside-touchable, so it closes through a row tap or a tag tap,
        // both of which call dismiss.
        sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setOutsideTouchable(false);
        sortPopup.setFocusable(true);
        sortListView = (ListView) sortPopupView.findViewById(R.id.popwin_lv);


        filterPopupView = getLayoutInflater().inflate(R.layout.match_sel_pop, null);
        categoryAllText = (TextView) filterPopupView.findViewById(R.id.tv_category_all);
        sexAllText = (TextView) filterPopupView.findViewById(R.id.tv_sex_all);
        // Filter popup. WRAP_CONTENT height lets it drop below the tag bar at the size of its two
        // grids and the commit button.
        filterPopup = new PopupWindow(filterPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(false);
        filterPopup.setFocusable(true);
        categoryGrid = (MyGridView) filterPopupView.findViewById(R.id.match_sel_gv);
        sexGrid = (MyGridView) filterPopupView.findViewById(R.id.match_sex_gv);
        commitText = (TextView) filterPopupView.findViewById(R.id.commit_tv);
        fillSexItems();

        setListeners();
    }

    /**
     * Builds the five fixed sex options: "全部" with an empty id, then women, man, child-girl and
     * child-boy. syncSexChecks and the grid listener rely on index 0 being "全部". The method
     * appends without clearing, so calling it a second time would duplicate the entries.
     */
    private void fillSexItems() {
        ClassifyBean item0 = new ClassifyBean();
        item0.setValue("全部");
        item0.setId("");
        sexItems.add(item0);

        ClassifyBean item1 = new ClassifyBean();
        item1.setValue("女");
        item1.setId("women");
        sexItems.add(item1);

        ClassifyBean item2 = new ClassifyBean();
        item2.setValue("男");
        item2.setId("man");
        sexItems.add(item2);

        ClassifyBean item3 = new ClassifyBean();
        item3.setValue("女童");
        item3.setId("child-girl");
        sexItems.add(item3);

        ClassifyBean item4 = new ClassifyBean();
        item4.setValue("男童");
        item4.setId("child-boy");
        sexItems.add(item4);
    }

    /**
     * Registers every click, editor, dismiss, item and scroll listener. It must run after
     * initViews has created the popups and looked up their child views.
     */
    private void setListeners() {
        popAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchPopup.isShowing()) {
                    searchPopup.dismiss();
                }
            }
        });
        // The keyboard action closes the popup, stores the trimmed text as searchKeyword, reloads,
        // and then clears the box. Returning false leaves the event unconsumed, so the editor's
        // default action handling still runs.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                searchPopup.dismiss();
                searchKeyword = searchEdit.getText().toString().trim();
                initData();
                searchEdit.setText("");
                return false;
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {//搜索按钮点击事件
            @Override
            public void onClick(View v) {
                // The guard stops a second tap from re-showing an open popup. toggleSoftInput
                // flips the keyboard state so it comes up for the search field.
                if (!searchPopup.isShowing()) {
                    searchPopup.showAtLocation(
                            (View) MatchActivity.this.findViewById(R.id.search_rl),
                            Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    searchEdit.setFocusable(true);
                    InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        // Tapping the dark backdrop closes the popup without searching and discards the typed
        // text.
        popBlackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.dismiss();
                setWindowAlpha(1.0f);
                searchEdit.setText("");
            }
        });

        // The search button behaves the same as the keyboard action: dismiss, capture the trimmed
        // keyword, reload, and clear the box.
        popSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPopup.dismiss();
                searchKeyword = searchEdit.getText().toString().trim();
                initData();
                searchEdit.setText("");
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This listener and the filter popup's listener are identical, so closing either popup
        // resets whichever tag is highlighted back to the grey down arrow and dark text.
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ToastUtil.logDebug("是否点击",""+filterShowing);
                if (sortShowing) {
                    tagIcon1.setImageResource(R.drawable.t_gray_down);
                    tagText1.setTextColor(Color.parseColor("#333333"));
                    sortShowing = false;
                }

                if (filterShowing) {
                    tagIcon2.setImageResource(R.drawable.t_gray_down);
                    tagText2.setTextColor(Color.parseColor("#333333"));
                    filterShowing = false;
                }
            }
        });

        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (sortShowing) {
                    tagIcon1.setImageResource(R.drawable.t_gray_down);
                    tagText1.setTextColor(Color.parseColor("#333333"));
                    sortShowing = false;
                }

                if (filterShowing) {
                    tagIcon2.setImageResource(R.drawable.t_gray_down);
                    tagText2.setTextColor(Color.parseColor("#333333"));
                    filterShowing = false;
                }
            }
        });

        tagLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss comes first. If the menu was open, its dismiss listener clears
                // sortShowing, so the branch below rebuilds the options and shows the menu again.
                sortPopup.dismiss();
                if (!sortShowing) {
                    tagIcon1.setImageResource(R.drawable.t_blue_up);
                    tagText1.setTextColor(getResources().getColor(R.color.home_green));
                    sortShowing = true;

                    // The option order must match the switch in the row listener: 0 is update
                    // time, 1 is popularity and 2 is market heat.
                    sortOptions.clear();
                    sortOptions.add("按更新时间");
                    sortOptions.add("按人气款式");
                    sortOptions.add("按市场热度");
                    sortAdapter = new StyleSelAdapter2(MatchActivity.this,sortOptions, sortLabel,false,"000");
                    sortListView.setAdapter(sortAdapter);
                    sortPopup.showAsDropDown(v);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(sortShowing){

                    // Switches on the row id reported by StyleSelAdapter2. Ids 0, 1 and 2 map to
                    // sortType "1", "2" and "3" with their labels. Any other id keeps the previous
                    // sort, but the menu still closes and the list still reloads.
                    switch ((int)id) {
                        case 0:
                            sortType = "1";
                            sortLabel = "按更新时间";
                            break;
                        case 1:
                            sortType = "2";
                            sortLabel = "按人气款式";
                            break;
                        case 2:
                            sortType = "3";
                            sortLabel = "按市场热度";
                            break;
                    }

                    sortPopup.dismiss();
                    sortShowing = false;
                    pageNo = 1;
                    initData();
                }
                if (filterShowing) {

                }
            }
        });

        tagLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the working selections, counts, labels and id buffers on every open. The
                // saved lists are then copied back, so taps from an earlier open that ended
                // without commit are lost. For example, if the user checks two categories and
                // closes the panel, both checks are gone on reopen.
                resetFilters();

                if (!filterShowing) {
                    tagIcon2.setImageResource(R.drawable.t_blue_up);
                    tagText2.setTextColor(getResources().getColor(R.color.home_green));
                    filterShowing = true;
                }

                // Both branches rebuild the sex adapter after syncSexChecks. When nothing was
                // saved, syncSexChecks checks "全部" and sets the label to "全部".
                if(savedSexIds.size()!=0){

                    selectedSexIds.addAll(savedSexIds);

                    syncSexChecks();

                    sexAdapter = new MatchSexAdapter(sexItems, MatchActivity.this);
                    sexGrid.setAdapter(sexAdapter);
                }else{
                    syncSexChecks();
                    sexAdapter = new MatchSexAdapter(sexItems, MatchActivity.this);
                    sexGrid.setAdapter(sexAdapter);
                }

                // Categories are filled once per activity. They come from the app-wide cache when
                // dataDictLoaded is set, otherwise from the table-config request. Both paths
                // prepend a synthetic "全部" entry with id 0, so real categories start at index 1.
                if(categories.size()<1){
                    if(MyApplication.dataDictLoaded){

                        ClassificationBean category0=new ClassificationBean();
                        category0.setValue("全部");
                        category0.setId(0);
                        categories.clear();
                        categories.add(category0);
                        categories.addAll(MyApplication.allClassify.getClothstyle());

                        categoryAdapter = new MatchSelAdapter(categories, MatchActivity.this);
                        categoryGrid.setAdapter(categoryAdapter);

                        if(savedCategoryIds.size()!=0){

                            selectedCategoryIds.addAll(savedCategoryIds);

                            syncCategoryChecks();
                        }else{
                            syncCategoryChecks();
                        }
                    }else{
                        // Sends an empty request body. A user id is attached only when the account
                        // id is non-empty.
                        JavaHttpBean javaHttpBean = new JavaHttpBean();
                        HashMap<String, Object> hashMap = new HashMap<String, Object>();
                        if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
                            javaHttpBean.setUserId(CommonUtils.getAccountId());
                        }
                        javaHttpBean.setUrl("http://api.shop.example/v2/basedata/getTableConfig");
                        javaHttpBean.setRequetboby(hashMap);
                        final NetworkRequest networkRequest = new NetworkRequest(MatchActivity.this);
                        // The categories are filled only when the response code is 200, the body
                        // is non-empty and the parsed code is "0". In that case the result is also
                        // cached in MyApplication, so later opens take the cache path. In any
                        // other outcome, including a caught exception, categories stays empty and
                        // the next open sends the request again.
                        networkRequest.postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                            @Override
                            public void isSuccess(String json, int responseCode) {
                                try {
                                    if (responseCode == 200) {
                                        if(!json.isEmpty()){
                                            Gson gson = new Gson();
                                            TableConfigJavaBean tableConfigBean= gson.fromJson(json,TableConfigJavaBean.class);
                                            String code=tableConfigBean.getCode() + "";
                                            AllClassifyBean data = tableConfigBean.getData();

                                            if("0".equals(code)){
                                                MyApplication.allClassify = data;
                                                MyApplication.dataDictLoaded = true;

                                                ClassificationBean category0=new ClassificationBean();
                                                category0.setValue("全部");
                                                category0.setId(0);
                                                categories.clear();
                                                categories.add(category0);
                                                categories.addAll(data.getClothstyle());

                                                categoryAdapter = new MatchSelAdapter(categories, MatchActivity.this);
                                                categoryGrid.setAdapter(categoryAdapter);

                                                if(savedCategoryIds.size()!=0){

                                                    selectedCategoryIds.addAll(savedCategoryIds);

                                                    syncCategoryChecks();
                                                }else{
                                                    syncCategoryChecks();
                                                }
                                            }else{
                                                // A non-zero code marks the cache as not loaded and
                                                // shows the server's message.
                                                MyApplication.dataDictLoaded = false;
                                                ToastUtil.showToast(MatchActivity.this,tableConfigBean.getMessage());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }else{
                    // Categories are already loaded, so only a fresh adapter is built. Their
                    // checked flags are re-derived from the restored selection by
                    // syncCategoryChecks.
                    categoryAdapter = new MatchSelAdapter(categories, MatchActivity.this);
                    categoryGrid.setAdapter(categoryAdapter);

                    if(savedCategoryIds.size()!=0){

                        selectedCategoryIds.addAll(savedCategoryIds);

                        syncCategoryChecks();
                    }else{
                        syncCategoryChecks();
                    }
                }

                // The popup is shown at the end of every tap. On the network path, the category
                // grid gets its adapter only inside the callback.
                filterPopup.showAsDropDown(v);
            }
        });

        // Multi-select rules for categories. Tapping "全部" when it is unchecked unchecks everything
        // else and clears the selection, and tapping it when it is already checked does nothing.
        // Tapping a real entry unchecks "全部" and toggles that entry.
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (categories.size() > 0) {
                    if(position == 0){
                        if(!categories.get(0).isChecked()){

                            categories.get(0).setChecked(true);
                            for (int i = 1; i < categories.size(); i++) {
                                categories.get(i).setChecked(false);
                            }

                            selectedCategoryIds.clear();
                            categoryAllText.setText("全部");
                            selectedCategoryCount = 0;
                        }
                    }else{
                        categories.get(0).setChecked(false);

                        if (!categories.get(position).isChecked()) {
                            selectedCategoryCount++;
                            categoryAllText.setText("已选择 " + selectedCategoryCount + " 项");
                            categories.get(position).setChecked(true);

                            selectedCategoryIds.add(categories.get(position).getId() + "");

                            // Choosing every real entry collapses back to "全部" with an empty
                            // selection, because all of them means no filter. For example, with
                            // "全部" plus 5 categories, the fifth pick makes the count 5, which
                            // equals size-1, so the panel resets.
                            if(selectedCategoryCount == categories.size() - 1){
                                selectedCategoryIds.clear();
                                selectedCategoryCount = 0;
                                categoryAllText.setText("全部");
                                categories.get(0).setChecked(true);

                                for (int i = 1; i < categories.size(); i++) {
                                    categories.get(i).setChecked(false);
                                }
                            }

                        } else {
                            // Ids are stored as strings built by appending the numeric id to "",
                            // so the comparison uses the same conversion.
                            for(int j=0; j < selectedCategoryIds.size(); j++){
                                if(selectedCategoryIds.get(j).equals(categories.get(position).getId() + "")){
                                    selectedCategoryIds.remove(j);
                                }
                            }

                            categories.get(position).setChecked(false);
                            selectedCategoryCount--;

                            // Unchecking the last chosen entry brings back "全部", so the panel
                            // never shows nothing selected.
                            if(selectedCategoryCount == 0){
                                categoryAllText.setText("全部");
                                categories.get(0).setChecked(true);
                            }else{
                                categoryAllText.setText("已选择 " + selectedCategoryCount + " 项");
                            }
                        }
                    }
                    // Hands the updated list to the adapter so the grid redraws with the new
                    // checked states.
                    categoryAdapter.dateChanged(categories);
                }
            }
        });

        // Same rules as the category grid. With four real sex entries, choosing all four collapses
        // to "全部" and clears the selection.
        sexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sexItems.size() > 0) {
                    if(position == 0){
                        if(!sexItems.get(0).isChecked()){

                            sexItems.get(0).setChecked(true);
                            for (int i = 1; i < sexItems.size(); i++) {
                                sexItems.get(i).setChecked(false);
                            }

                            selectedSexIds.clear();
                            sexAllText.setText("全部");
                            selectedSexCount = 0;
                        }
                    }else{
                        sexItems.get(0).setChecked(false);

                        if (!sexItems.get(position).isChecked()) {
                            selectedSexCount++;
                            sexAllText.setText("已选择 " + selectedSexCount + " 项");
                            sexItems.get(position).setChecked(true);

                            // Sex ids are already strings such as "women" and are stored as they
                            // are.
                            selectedSexIds.add(sexItems.get(position).getId());

                            if(selectedSexCount == sexItems.size() - 1){
                                selectedSexIds.clear();
                                selectedSexCount = 0;
                                sexAllText.setText("全部");
                                sexItems.get(0).setChecked(true);

                                for (int i = 1; i < sexItems.size(); i++) {
                                    sexItems.get(i).setChecked(false);
                                }
                            }

                        } else {
                            for(int j=0; j < selectedSexIds.size(); j++){
                                if(selectedSexIds.get(j).equals(sexItems.get(position).getId())){
                                    selectedSexIds.remove(j);
                                }
                            }

                            sexItems.get(position).setChecked(false);
                            selectedSexCount--;

                            if(selectedSexCount == 0){
                                sexAllText.setText("全部");
                                sexItems.get(0).setChecked(true);
                            }else{
                                sexAllText.setText("已选择 " + selectedSexCount + " 项");
                            }
                        }
                    }
                    sexAdapter.dateChanged(sexItems);
                }
            }
        });

        // Commit closes the panel, builds both id strings from the working selections, and clears
        // searchKeyword so the filter replaces any earlier keyword search before the reload.
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopup.dismiss();

                buildSexIds();

                buildCategoryIds();

                searchKeyword = "";

                initData();
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch(scrollState) {
                    case SCROLL_STATE_IDLE:
                        //当不滚动时
                        if(gridView.getLastVisiblePosition() == gridView.getCount()-1){
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    case SCROLL_STATE_FLING:
                        isScrolling = false;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // MyApplication.isReady is true only when the first row is visible and its top is
                // at or below the top padding, that is, when the grid is scrolled fully to the
                // top. Any other state, including an empty grid, sets it to false.
                if (gridView.getChildCount() > 0 && gridView.getFirstVisiblePosition() == 0) {
                    if (gridView.getChildAt(0).getTop() >= gridView.getPaddingTop()) {
                        MyApplication.isReady = true;
                    } else {
                        MyApplication.isReady = false;
                    }
                }else{
                    MyApplication.isReady = false;
                }
            }
        });

        lookBuyView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });
    }

    /**
     * Returns the filter panel to its blank state. The id buffers must be emptied here because the
     * build methods only append to them.
     */
    private void resetFilters() {
        sexIdBuffer.setLength(0);

        categoryIdBuffer.setLength(0);
        categoryIdParts.clear();
        selectedCategoryIds.clear();

        sexIdParts.clear();
        selectedSexIds.clear();

        selectedCategoryCount = 0;
        selectedSexCount = 0;

        categoryAllText.setText("全部");

        sexAllText.setText("全部");
    }

    /**
     * Copies the working selection into savedCategoryIds and joins it into categoryIdBuffer. If
     * "全部" is checked, the parts list is cleared and the buffer stays empty, which means no
     * category filter. For example, a saved list of ["3","7"] gives the parts "3" and ",7" and the
     * buffer "3,7". This relies on resetFilters having emptied the parts and buffer when the panel
     * opened.
     */
    private void buildCategoryIds() {
        savedCategoryIds.clear();
        savedCategoryIds.addAll(selectedCategoryIds);

        if (categories.size() > 0) {

            if (categories.get(0).isChecked()) {
                categoryIdParts.clear();
            } else {
                for (int i = 0; i < savedCategoryIds.size(); i++) {
                    if (i == 0) {
                        categoryIdParts.add(savedCategoryIds.get(0));
                    } else {
                        categoryIdParts.add("," + savedCategoryIds.get(i));
                    }
                }
            }

            for(int k=0; k < categoryIdParts.size(); k++){
                categoryIdBuffer.append(categoryIdParts.get(k));
            }
        }
    }

    /**
     * Same join for sex ids. For example, a saved list of ["women","child-girl"] becomes
     * "women,child-girl". When "全部" is checked, the buffer stays empty.
     */
    private void buildSexIds() {
        savedSexIds.clear();
        savedSexIds.addAll(selectedSexIds);

        if (sexItems.size() > 0) {

            if (sexItems.get(0).isChecked()) {
                sexIdParts.clear();
            } else {
                for (int i = 0; i < savedSexIds.size(); i++) {
                    if (i == 0) {
                        sexIdParts.add(savedSexIds.get(0));
                    } else {
                        sexIdParts.add("," + savedSexIds.get(i));
                    }
                }
            }

            for(int k=0; k < sexIdParts.size(); k++){
                sexIdBuffer.append(sexIdParts.get(k));
            }
        }
    }

    /**
     * Rebuilds the checked flags from selectedCategoryIds. All flags are cleared first. An empty
     * selection checks "全部". Otherwise each real entry whose id matches is checked and counted
     * into selectedCategoryCount, which resetFilters has already set to 0. categories must be
     * non-empty here, since get(0) is read on the empty-selection path.
     */
    private void syncCategoryChecks() {
        for(int i = 0;i<categories.size();i++){
            categories.get(i).setChecked(false);
        }

        if(selectedCategoryIds.size()==0){
            categories.get(0).setChecked(true);
            categoryAllText.setText("全部");

            categories.get(0).setChecked(true);
            selectedCategoryCount=0;
            for(int i = 1;i<categories.size();i++){
                categories.get(i).setChecked(false);
            }
        }else{
            for (int i = 1; i < categories.size();i++) {
                for (int k = 0; k < selectedCategoryIds.size(); k++) {
                    if(selectedCategoryIds.get(k).equals(categories.get(i).getId() + "")){
                        categories.get(i).setChecked(true);
                        selectedCategoryCount++;
                    }
                }
            }
            // The count includes only ids still present in categories. For example, if two ids are
            // saved and one no longer exists, the label reads "已选择 1 项".
            categoryAllText.setText("已选择 " + selectedCategoryCount + " 项");
        }
    }

    /**
     * Mirror of syncCategoryChecks for the sex grid. It is safe to call after fillSexItems has
     * run, because sexItems then always has an entry at index 0.
     */
    private void syncSexChecks() {
        for(int i = 0;i<sexItems.size();i++){
            sexItems.get(i).setChecked(false);
        }

        if(selectedSexIds.size()==0){
            sexItems.get(0).setChecked(true);
            sexAllText.setText("全部");

            sexItems.get(0).setChecked(true);
            selectedSexCount=0;
            for(int i = 1;i<sexItems.size();i++){
                sexItems.get(i).setChecked(false);
            }
        }else{
            for (int i = 1; i < sexItems.size();i++) {
                for (int k = 0; k < selectedSexIds.size(); k++) {
                    if(selectedSexIds.get(k).equals(sexItems.get(i).getId())){
                        sexItems.get(i).setChecked(true);
                        selectedSexCount++;
                    }
                }
            }
            sexAllText.setText("已选择 " + selectedSexCount + " 项");
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Shared dismiss listener that sets the window alpha back to 1.
     */
    class ResetAlphaOnDismiss implements PopupWindow.OnDismissListener{

        @Override
        public void onDismiss() {
            setWindowAlpha(1f);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent and pairs with the onResume call below to track
        // time on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
