/*
 * Runs a fabric search screen. It fetches three lists through request objects: search keywords,
 * pinlei entries and fabric classifications. It caches them in static lists on MyApplication so a
 * later visit can reuse them instead of fetching again. Keywords are packed into display rows by
 * name length; pinlei entries are drawn by the inner grid adapter; classifications feed a second
 * grid adapter. Category and supply-status choices are tab-like TextViews whose selection is only
 * their styling plus a string code in categoryType or supplyType. restoreFilters re-applies a
 * saved search from MyApplication.searchSaveBean through the same setters, and onResume and
 * onDestroy manage when the classification cache is rebuilt.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopXiangQingActivity;
import com.torleza.uliaobao.Adapter.SelectStringAdapter;
import com.torleza.uliaobao.Adapter.SeleteFrabicAdapter2;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.PinLeiBean;
import com.torleza.uliaobao.Bean.SearchSaveBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.MyGridView;
import com.torleza.uliaobao.network.CategoryRequest;
import com.torleza.uliaobao.network.KeywordRequest;
import com.torleza.uliaobao.network.PinLeiRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 搜索界面
 */

public class SeleteFrabicActivity extends BaseActivity {

    /**
     * Set to the activity in initViews and read by pinLeiAdapter.getView as the context for
     * inflating grid cells, so cells can only be built after initViews has run.
     */
    static public SeleteFrabicActivity currentInstance = null;

    /**
     * Inflated in initViews from the popup layout; every popup-only view (message icon, delete,
     * select, search field, background) is looked up through this view rather than the activity.
     */
    private View popupView;
    /**
     * Created once in initViews with a dismiss listener; its show and dismiss calls are made from
     * listener classes that receive this activity.
     */
    PopupWindow popupWindow;
    private ListView fabricListView;

    // 弹窗内容变量
    private RelativeLayout selectBlackLayout, keywordSearchLayout, popBackgroundLayout,popCommitLayout;
    private RelativeLayout selectLayout, deleteLayout,blackSelectLayout;
    /**
     * The six category tabs behave as a single choice: each setCategory* method restyles all six
     * so exactly the chosen one looks selected.
     */
    private TextView tabCategoryAll, tabCategoryWoven, tabCategoryBraided, tabCategoryNonwoven, tabCategoryOther, tabCategory3D;
    /**
     * The three supply tabs work the same way through the setSupply* methods.
     */
    private TextView tabSupplyAll, tabSupplyInStock, tabSupplyPreorder, searchConfirmText;
    RelativeLayout rootLayout;
    private LinearLayout keywordLayout;
    private GridView popGridView;
    private TextView categoryShowText, supplyShowText;
    TextView pinleiShowText, styleShowText;


    // 消息变量
    private ImageView messageBadge;
    private RelativeLayout homeMessageLayout;
    private ImageView popMessageBadge;
    EditText popSearchEdit;
    private RelativeLayout popMessageLayout;

    // 品类
    private MyGridView pinleiGridView;
    pinLeiAdapter pinleiAdapter;
    ArrayList<PinLeiBean> pinleiBeans = new ArrayList<PinLeiBean>();

    //关键词
    SelectStringAdapter keywordAdapter;
    ArrayList<String> keywordStrings = new ArrayList<>();
    /**
     * Keyword strings wrapped as ClassificationBean objects with only the name set, so
     * splitCategoriesIntoGroups can measure name lengths.
     */
    ArrayList<ClassificationBean> keywordBeans;
    /**
     * Layout code per keyword row, appended by splitCategoriesIntoGroups in the same order as
     * groupedCategories, so index i of both lists describes the same row.
     */
    ArrayList<Integer> groupSizes;
    /**
     * Rows of one to three keyword beans; both this list and groupSizes are handed to
     * keywordAdapter, and dataChage passes the replacement lists after a regroup.
     */
    ArrayList<ArrayList<ClassificationBean>> groupedCategories;

    // 普通变量
    InputMethodManager inputMethodManager;
    EditText minPriceEdit, maxPriceEdit;
    String selectedKeyword;
    SeleteFrabicAdapter2 popFabricAdapter;
    public ArrayList<ClassificationBean> categoryBeans = new ArrayList<ClassificationBean>();
    /**
     * Handed to popFabricAdapter at construction, so the code refills it with clear and addAll and
     * then notifies the adapter; assigning a new list to this field would leave the adapter
     * showing the old one.
     */
    public ArrayList<ClassificationBean> selectedBeans = new ArrayList<ClassificationBean>();    //数据集合
    /**
     * onResume copies these beans into selectedBeans whenever the list is non-empty, in place of
     * resetting the checks.
     */
    ArrayList<ClassificationBean> cachedSelectedBeans = new ArrayList<ClassificationBean>();
    /**
     * supplyType holds "0", "1" or "2" and categoryType holds "0" to "5", matching the codes
     * restoreFilters reads back; categoryType stays null until loadCategories or a category setter
     * runs.
     */
    String keywordText = "", supplyType = "0", categoryType, savedKeyword, savedCategory;
    ArrayList<String> selectedStrings = new ArrayList<String>();
    /**
     * Emptied by loadCategories with setLength(0) so text from an earlier search does not carry
     * over.
     */
    StringBuffer keywordBuffer = new StringBuffer();

    /**
     * Attaches one listener object per control, each given this activity so it can call back into
     * the setters and fields here; every view used must already be assigned, which is why
     * initViews calls this last.
     */
    private void bindListeners() {
        popBackgroundLayout.setOnClickListener(new PopBackgroundClickListener(this));
        homeMessageLayout.setOnClickListener(new HomeMessageClickListener(this));
        popMessageLayout.setOnClickListener(new PopMessageClickListener(this));
        popCommitLayout.setOnClickListener(new PopCommitClickListener(this));
        popGridView.setOnItemClickListener(new PopGridItemClickListener(this));

        tabCategoryAll.setOnClickListener(new TabCategoryAllClickListener(this));
        tabCategoryWoven.setOnClickListener(new TabCategoryWovenClickListener(this));
        tabCategoryBraided.setOnClickListener(new TabCategoryBraidedClickListener(this));
        tabCategoryNonwoven.setOnClickListener(new TabCategoryNonwovenClickListener(this));
        tabCategoryOther.setOnClickListener(new TabCategoryOtherClickListener(this));
        tabCategory3D.setOnClickListener(new TabCategory3DClickListener(this));

        tabSupplyAll.setOnClickListener(new TabSupplyAllClickListener(this));
        tabSupplyInStock.setOnClickListener(new TabSupplyInStockClickListener(this));
        tabSupplyPreorder.setOnClickListener(new TabSupplyPreorderClickListener(this));
        selectBlackLayout.setOnClickListener(new SelectBlackClickListener(this));
        keywordSearchLayout.setOnClickListener(new KeywordSearchClickListener(this));
        blackSelectLayout.setOnClickListener( new BlackSelectPopClickListener(this) );

        deleteLayout.setOnClickListener(new DeleteClickListener2(this));
        selectLayout.setOnClickListener(new SelectClickListener(this));

        pinleiGridView.setOnItemClickListener(new PinleiItemClickListener(this));

    }

    /**
     * Each setSupply* method sets text colour and background for all three tabs, then stores the
     * code and the summary label; "0" here is also the fallback restoreFilters uses for any
     * unknown supply code.
     */
    final void setSupplyAll() {
        tabSupplyAll.setTextColor(Color.parseColor("#ffffff"));
        tabSupplyInStock.setTextColor(Color.parseColor("#999999"));
        tabSupplyPreorder.setTextColor(Color.parseColor("#999999"));
        tabSupplyAll.setBackgroundResource(R.drawable.h_btn_left_shape);
        tabSupplyInStock.setBackgroundResource(R.drawable.z_textview6);
        tabSupplyPreorder.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        supplyType = "0";
        supplyShowText.setText("全部");
    }

    final void setSupplyInStock() {
        tabSupplyInStock.setTextColor(Color.parseColor("#ffffff"));
        tabSupplyAll.setTextColor(Color.parseColor("#999999"));
        tabSupplyPreorder.setTextColor(Color.parseColor("#999999"));
        tabSupplyAll.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabSupplyPreorder.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        // The middle tab takes a plain fill colour when selected, while the end tabs use the left
        // and right shaped drawables.
        tabSupplyInStock.setBackgroundColor(Color.parseColor("#23b9ad"));
        supplyType = "1";
        supplyShowText.setText("现货");
    }

    final void setSupplyPreorder() {
        tabSupplyPreorder.setTextColor(Color.parseColor("#ffffff"));
        tabSupplyInStock.setTextColor(Color.parseColor("#999999"));
        tabSupplyAll.setTextColor(Color.parseColor("#999999"));
        tabSupplyAll.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabSupplyInStock.setBackgroundResource(R.drawable.z_textview6);
        tabSupplyPreorder.setBackgroundResource(R.drawable.h_btn_right_shape);
        supplyType = "2";
        supplyShowText.setText("预定");
    }

    /**
     * Each setCategory* method resets the other five tabs to their unselected backgrounds and grey
     * text, then marks its own tab and stores its code and label; "0" is the fallback for unknown
     * codes in restoreFilters.
     */
    final void setCategoryAll() {
        tabCategoryWoven.setBackgroundResource(R.drawable.z_textview6);
        tabCategoryBraided.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategoryNonwoven.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryOther.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategory3D.setBackgroundResource(R.drawable.z_textview6);

        tabCategoryAll.setBackgroundResource(R.drawable.h_btn_left_shape);
        tabCategoryAll.setTextColor(Color.WHITE);
        // Signed ARGB colour int used for unselected text in every category setter and in
        // loadCategories; changing it means changing every copy.
        tabCategoryWoven.setTextColor(-6710887);
        tabCategoryBraided.setTextColor(-6710887);
        tabCategoryNonwoven.setTextColor(-6710887);
        tabCategoryOther.setTextColor(-6710887);
        tabCategory3D.setTextColor(-6710887);
        categoryType = "0";
        categoryShowText.setText("全部");
    }

    final void setCategoryWoven() {
        tabCategoryAll.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryBraided.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategoryNonwoven.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryOther.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategory3D.setBackgroundResource(R.drawable.z_textview6);
        tabCategoryWoven.setBackgroundColor(Color.parseColor("#23b9ad"));

        tabCategoryWoven.setTextColor(Color.WHITE);
        tabCategoryAll.setTextColor(-6710887);
        tabCategoryBraided.setTextColor(-6710887);
        tabCategoryNonwoven.setTextColor(-6710887);
        tabCategoryOther.setTextColor(-6710887);
        tabCategory3D.setTextColor(-6710887);
        categoryType = "1";
        categoryShowText.setText("针织面料");
    }

    final void setCategoryBraided() {
        tabCategoryAll.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryWoven.setBackgroundResource(R.drawable.z_textview6);
        tabCategoryBraided.setBackgroundResource(R.drawable.h_btn_right_shape);
        tabCategoryNonwoven.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryOther.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategory3D.setBackgroundResource(R.drawable.z_textview6);

        tabCategoryBraided.setTextColor(Color.WHITE);
        tabCategoryWoven.setTextColor(-6710887);
        tabCategoryAll.setTextColor(-6710887);
        tabCategoryNonwoven.setTextColor(-6710887);
        tabCategoryOther.setTextColor(-6710887);
        tabCategory3D.setTextColor(-6710887);
        categoryType = "2";
        categoryShowText.setText("梭织面料");
    }

    final void setCategoryNonwoven() {
        tabCategoryAll.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryWoven.setBackgroundResource(R.drawable.z_textview6);
        tabCategoryBraided.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategoryOther.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategory3D.setBackgroundResource(R.drawable.z_textview6);

        tabCategoryNonwoven.setBackgroundResource(R.drawable.h_btn_left_shape);
        tabCategoryNonwoven.setTextColor(Color.WHITE);
        tabCategoryWoven.setTextColor(-6710887);
        tabCategoryBraided.setTextColor(-6710887);
        tabCategoryAll.setTextColor(-6710887);
        tabCategoryOther.setTextColor(-6710887);
        tabCategory3D.setTextColor(-6710887);
        categoryType = "3";
        categoryShowText.setText("无纺布");
    }

    final void setCategory3D() {
        tabCategoryAll.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryWoven.setBackgroundResource(R.drawable.z_textview6);
        tabCategoryBraided.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategoryNonwoven.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryOther.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategory3D.setBackgroundColor(Color.parseColor("#23b9ad"));

        tabCategory3D.setTextColor(Color.WHITE);
        tabCategoryWoven.setTextColor(-6710887);
        tabCategoryBraided.setTextColor(-6710887);
        tabCategoryAll.setTextColor(-6710887);
        tabCategoryNonwoven.setTextColor(-6710887);
        tabCategoryOther.setTextColor(-6710887);
        // This tab stores "5" while setCategoryOther stores "4"; restoreFilters maps those same
        // two codes back, so the pair must stay in step.
        categoryType = "5";
        categoryShowText.setText("三维立体织物");
    }

    final void setCategoryOther() {
        tabCategoryAll.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryWoven.setBackgroundResource(R.drawable.z_textview6);
        tabCategoryBraided.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategoryNonwoven.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategory3D.setBackgroundResource(R.drawable.z_textview6);

        tabCategoryOther.setBackgroundResource(R.drawable.h_btn_right_shape);
        tabCategoryOther.setTextColor(Color.WHITE);
        tabCategoryWoven.setTextColor(-6710887);
        tabCategoryBraided.setTextColor(-6710887);
        tabCategoryAll.setTextColor(-6710887);
        tabCategoryNonwoven.setTextColor(-6710887);
        tabCategory3D.setTextColor(-6710887);
        categoryType = "4";
        categoryShowText.setText("其他");
    }

    /**
     * Layout resource inflated for the activity; the tab, price and grid views read in initViews
     * must exist in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.z_miaoliaoshousuo_activity;
    }

    // 按名称长度把关键词分成每行两到三个, groupSizes 记录每行的排布类型
    public ArrayList<ArrayList<ClassificationBean>> splitCategoriesIntoGroups(ArrayList<ClassificationBean> categories, ArrayList<Integer> groupSizes) {
        // Grouping works on the list returned by cloneList, and each pass removes the entries it
        // grouped from the front of that list.
        ArrayList<ArrayList<ClassificationBean>> groupedCategories = new ArrayList<ArrayList<ClassificationBean>>();
        ArrayList<ClassificationBean> categoryList = ShowShopXiangQingActivity.cloneList(categories, null);
        int size = categoryList.size();
        // Each pass takes one, two or three entries from the front, so the loop ends once the list
        // is empty; an empty input returns an empty list and adds no codes.
        while (size > 0) {
            if (categoryList.size() > 1) {
                // Names must be non-null, since every branch reads their length. Code 3 is used
                // for two long names and also for two short names whose following name is long or
                // absent; code 2 for long then short; code 1 for short then long.
                if (categoryList.get(0).getsCategoryName().length() > 3) {
                    if (categoryList.get(1).getsCategoryName().length() > 3) {
                        ArrayList<ClassificationBean> temp = new ArrayList<ClassificationBean>();
                        temp.add(categoryList.get(0));
                        temp.add(categoryList.get(1));
                        groupSizes.add(3);
                        groupedCategories.add(temp);
                        categoryList.remove(0);
                        categoryList.remove(0);
                    } else {
                        ArrayList<ClassificationBean> temp = new ArrayList<ClassificationBean>();
                        temp.add(categoryList.get(0));
                        temp.add(categoryList.get(1));
                        groupSizes.add(2);
                        groupedCategories.add(temp);
                        categoryList.remove(0);
                        categoryList.remove(0);
                    }
                } else {
                    if (categoryList.get(1).getsCategoryName().length() > 3) {
                        ArrayList<ClassificationBean> temp = new ArrayList<ClassificationBean>();
                        temp.add(categoryList.get(0));
                        temp.add(categoryList.get(1));
                        groupSizes.add(1);
                        groupedCategories.add(temp);
                        categoryList.remove(0);
                        categoryList.remove(0);
                    } else {
                        // Three short names in a row only share a row when the third is at most
                        // two characters. For lengths [4,4,2,2,2,5], the first pass gives a pair
                        // with code 3, the next gives the three twos with code 0, and the last
                        // leaves 5 alone with code 4.
                        if (categoryList.size() > 2) {
                            // With lengths [2,2,3], the third name is longer than two, so only the
                            // first two are grouped, with code 3, and the third is handled on the
                            // next pass.
                            if (categoryList.get(2).getsCategoryName().length() > 2) {
                                ArrayList<ClassificationBean> temp = new ArrayList<ClassificationBean>();
                                temp.add(categoryList.get(0));
                                temp.add(categoryList.get(1));
                                groupSizes.add(3);
                                groupedCategories.add(temp);
                                categoryList.remove(0);
                                categoryList.remove(0);
                            } else {
                                ArrayList<ClassificationBean> temp = new ArrayList<ClassificationBean>();
                                temp.add(categoryList.get(0));
                                temp.add(categoryList.get(1));
                                temp.add(categoryList.get(2));
                                groupSizes.add(0);
                                groupedCategories.add(temp);
                                categoryList.remove(0);
                                categoryList.remove(0);
                                categoryList.remove(0);
                            }
                        } else {
                            ArrayList<ClassificationBean> temp = new ArrayList<ClassificationBean>();
                            temp.add(categoryList.get(0));
                            temp.add(categoryList.get(1));
                            groupSizes.add(3);
                            groupedCategories.add(temp);
                            categoryList.remove(0);
                            categoryList.remove(0);
                        }

                    }
                }
            } else {
                // A single leftover entry becomes its own row with code 4.
                ArrayList<ClassificationBean> temp = new ArrayList<ClassificationBean>();
                temp.add(categoryList.get(0));
                categoryList.remove(0);
                groupSizes.add(4);
                groupedCategories.add(temp);
            }

            // Recomputed after the removals so the loop condition sees how many entries are left.
            size = categoryList.size();
        }
        return groupedCategories;
    }

    /**
     * The request runs with a KeywordLoadCallback bound to this activity, which receives the
     * response; nothing here waits for it.
     */
    private void loadKeywords() {
        KeywordRequest request = new KeywordRequest(this);
        request.execute(new KeywordLoadCallback(this));
    }


    /**
     * Same pattern as loadKeywords, with the response handled by PinleiLoadCallback.
     */
    private void loadPinlei() {
        PinLeiRequest request = new PinLeiRequest(this);
        request.execute(new PinleiLoadCallback(this));
    }

    /**
     * Resets both tab groups to their "all" styling and codes directly, without touching the
     * summary labels, then drops the previous category, string and keyword state before asking for
     * fresh categories.
     */
    private void loadCategories() {

        tabCategoryWoven.setBackgroundResource(R.drawable.z_textview6);
        tabCategoryBraided.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategoryNonwoven.setBackgroundResource(R.drawable.h_btn_left_shape_none);
        tabCategoryOther.setBackgroundResource(R.drawable.h_btn_right_shape_none);
        tabCategory3D.setBackgroundResource(R.drawable.z_textview6);

        tabCategoryAll.setTextColor(Color.WHITE);
        tabCategoryWoven.setTextColor(-6710887);
        tabCategoryBraided.setTextColor(-6710887);
        tabCategoryNonwoven.setTextColor(-6710887);
        tabCategoryOther.setTextColor(-6710887);
        tabCategory3D.setTextColor(-6710887);
        tabCategoryAll.setBackgroundResource(R.drawable.h_btn_left_shape);

        categoryType = "0";

        tabSupplyAll.setTextColor(Color.parseColor("#ffffff"));
        tabSupplyInStock.setTextColor(Color.parseColor("#999999"));
        tabSupplyPreorder.setTextColor(Color.parseColor("#999999"));
        tabSupplyAll.setBackgroundResource(R.drawable.h_btn_left_shape);
        tabSupplyInStock.setBackgroundResource(R.drawable.z_textview6);
        tabSupplyPreorder.setBackgroundResource(R.drawable.h_btn_right_shape_none);

        supplyType = "0";

        // Clears the keyword text from any earlier search.
        keywordBuffer.setLength(0);

        categoryBeans.clear();

        selectedStrings.clear();

        // categoryBeans is cleared just above, so the list size is tested after that clear.
        if (categoryBeans.size() < 1) {

            // The fetched categories reach CategoryLoadCallback, which is given this activity for
            // filling the lists and refreshing adapters.
            CategoryRequest request = new CategoryRequest(this);
            request.execute(new CategoryLoadCallback(this));

        } else {

            selectedBeans.clear();
            for (ClassificationBean selectedBean : categoryBeans) {
                try {
                    selectedBeans.add(selectedBean.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            MyApplication.classificationList.addAll(selectedBeans);

            popFabricAdapter.notifyDataSetChanged();

            restoreFilters();

        }
    }

    /**
     * Sets the alpha of the whole activity window, from 0 (invisible) to 1 (opaque); for example
     * 0.5 draws the screen behind an open popup at half strength.
     */
    public void setWindowAlpha(float param) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = param;
        getWindow().setAttributes(params);
    }

    /**
     * Returns true only when v is an EditText and the touch point is not strictly inside its
     * on-screen box; a null or non-EditText view returns false.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] left = {0, 0};
            v.getLocationInWindow(left);
            int leftTop = left[1];
            int leftRight = left[0];
            int bottomHeight = leftTop + v.getHeight();
            int rightWidth = leftRight + v.getWidth();
            // The box is measured with getLocationInWindow, so the event coordinates must be
            // window-relative. For a field at x=100, y=200 sized 300 by 50, a touch is inside only
            // when 100 < x < 400 and 200 < y < 250; a touch on an edge counts as outside.
            return !(event.getX() > leftRight) || !(event.getX() < rightWidth) || !(event.getY() > leftTop) || !(event.getY() < bottomHeight);
        }
        return false;
    }

    /**
     * Assigns every view and adapter field. It must run before initData, which uses popSearchEdit,
     * searchConfirmText and the adapters built here.
     */
    @Override
    protected void initViews() {

        // Must be set before any grid cell is inflated by pinLeiAdapter.
        currentInstance = this;

        // Starts each new activity with an empty saved-search object, so restoreFilters only
        // re-applies values stored during this screen's life.
        MyApplication.searchSaveBean = new SearchSaveBean();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        selectBlackLayout = (RelativeLayout) findViewById(R.id.fabric_select_black);
        keywordSearchLayout = (RelativeLayout) findViewById(R.id.sousuo_guanjiazi);
        fabricListView = (ListView) findViewById(R.id.slectmianliao_gv);

        pinleiGridView = (MyGridView) findViewById(R.id.gv_pinlei);
        homeMessageLayout = (RelativeLayout) findViewById(R.id.deshome_message);
        messageBadge = (ImageView) findViewById(R.id.buyf_msg_tozhi);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);

        keywordLayout = (LinearLayout) findViewById(R.id.ll_keyword);

        popupView = getLayoutInflater().inflate(R.layout.z_popwin_selectfabric, null);
        // Full width and content height; focusable is passed as false and then set to true, so the
        // popup's search field can take keyboard focus.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Giving the popup a background drawable together with outside-touchable lets the platform
        // dismiss it on a touch outside its bounds.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupDismissListener(this));

        popMessageLayout = (RelativeLayout) popupView.findViewById(R.id.message);
        popMessageBadge = (ImageView) popupView.findViewById(R.id.pmsg_tozhi);
        deleteLayout = (RelativeLayout) popupView.findViewById(R.id.pop_sel_delete);
        selectLayout = (RelativeLayout) popupView.findViewById(R.id.pop_sel_select);
        popSearchEdit = (EditText) popupView.findViewById(R.id.pop_sel_et);
        blackSelectLayout = (RelativeLayout) popupView.findViewById(R.id.black_select_pop);
        popBackgroundLayout = (RelativeLayout) popupView.findViewById(R.id.rl_background);

        // The tab, price and summary views are looked up in the activity layout, not in popupView,
        // unlike the popup controls above.
        tabCategoryAll = (TextView) findViewById(R.id.pop1_tv);
        tabCategoryWoven = (TextView) findViewById(R.id.pop2_tv);
        tabCategoryBraided = (TextView) findViewById(R.id.pop3_tv);
        tabCategoryNonwoven = (TextView) findViewById(R.id.pop4_tv);
        tabCategoryOther = (TextView) findViewById(R.id.pop5_tv);
        tabCategory3D = (TextView) findViewById(R.id.tv_sanwei);

        tabSupplyAll = (TextView) findViewById(R.id.pop16_tv);
        tabSupplyInStock = (TextView) findViewById(R.id.pop6_tv);
        tabSupplyPreorder = (TextView) findViewById(R.id.pop7_tv);
        searchConfirmText = (TextView) findViewById(R.id.tv_commit);

        popGridView = (GridView) findViewById(R.id.pop_gv);

        categoryShowText = (TextView) findViewById(R.id.tv_category_show);
        pinleiShowText = (TextView) findViewById(R.id.tv_pinlei_show);
        supplyShowText = (TextView) findViewById(R.id.tv_supply_show);
        styleShowText = (TextView) findViewById(R.id.tv_style_show);

        minPriceEdit = (EditText) findViewById(R.id.minjia);
        maxPriceEdit = (EditText) findViewById(R.id.maxjia);
        popCommitLayout = (RelativeLayout) findViewById(R.id.pop_commit);

        // Adapters are attached before bindListeners and initData run, so the item listeners and
        // data loading always find an adapter in place.
        pinleiAdapter = new pinLeiAdapter();
        pinleiGridView.setAdapter(pinleiAdapter);

        popFabricAdapter = new SeleteFrabicAdapter2(this, selectedBeans);
        popGridView.setAdapter(popFabricAdapter);

        // These lists are created here and shared with keywordAdapter; initData later replaces
        // groupedCategories with the result of a regroup.
        groupSizes = new ArrayList<Integer>();
        groupedCategories = new ArrayList<ArrayList<ClassificationBean>>();
        keywordBeans = new ArrayList<ClassificationBean>();
        keywordAdapter = new SelectStringAdapter(groupedCategories, this, groupSizes);
        fabricListView.setAdapter(keywordAdapter);

        bindListeners();
    }

    /**
     * On a finger-down it hides the soft keyboard when the touch lands outside the focused
     * EditText, then dispatches normally; other actions go to the window first and reach
     * onTouchEvent only when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // A null focus view never gets here, because isTouchOutsideEditText returns false
                // for null.
                if (manager != null)
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        } else if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Fills the keyword rows and pinlei grid from the MyApplication caches when they exist, and
     * starts the matching requests when they do not.
     */
    @Override
    protected void initData() {

        searchConfirmText.setText("确认搜索");

        // Keyboard actions in the popup search field are handled by SearchEditorActionListener2,
        // which gets this activity.
        popSearchEdit.setOnEditorActionListener(new SearchEditorActionListener2(this));

        if (MyApplication.keywordList == null) {

            // The empty list is stored before the request starts. A later run of this method while
            // the list is still non-null takes the else branch and lays out whatever the list
            // holds then, which may be nothing.
            MyApplication.keywordList = new ArrayList<>();

            keywordBeans.clear();

            loadKeywords();


            Log.i("info", "-------null----------");

        } else {

            Log.i("info", "-------full----------");

            keywordStrings.clear();
            keywordBeans.clear();

            // Each cached keyword becomes a bean with only its name set, which is the one field
            // splitCategoriesIntoGroups reads.
            keywordStrings.addAll(MyApplication.keywordList);

            for (int i = 0; i < keywordStrings.size(); i++) {
                ClassificationBean bean = new ClassificationBean();
                bean.setsCategoryName(keywordStrings.get(i));
                keywordBeans.add(bean);
            }

            // groupSizes is appended to rather than rebuilt; it starts empty from initViews, so
            // its codes line up index by index with the new groups.
            groupedCategories = splitCategoriesIntoGroups(keywordBeans, groupSizes);

            keywordAdapter.dataChage(groupSizes, groupedCategories);


        }

        // An empty but non-null pinlei cache falls through to the else branch and triggers a fresh
        // load.
        if (MyApplication.pinLeiList != null && MyApplication.pinLeiList.size() > 0) {

            pinleiBeans.clear();

            // The first pinlei entry is checked and every other entry unchecked, so the grid opens
            // with only index 0 highlighted.
            MyApplication.pinLeiList.get(0).setChecked(true);
            for (int i = 1; i < MyApplication.pinLeiList.size(); i++) {
                MyApplication.pinLeiList.get(i).setChecked(false);
            }

            pinleiBeans.addAll(MyApplication.pinLeiList);
            pinleiAdapter.notifyDataSetChanged();

        } else {

            MyApplication.pinLeiList = new ArrayList<>();

            loadPinlei();
        }

    }

    /**
     * Re-applies each non-null field of MyApplication.searchSaveBean through the same setters the
     * tabs use; null fields leave that control as it is.
     */
    final void restoreFilters() {
        if (MyApplication.searchSaveBean != null) {
            if (MyApplication.searchSaveBean.getCategory() != null) {
                // Codes "1" to "5" select their tab; any other non-null value, including "0",
                // falls back to setCategoryAll.
                if (MyApplication.searchSaveBean.getCategory().equals("1")) {
                    setCategoryWoven();
                } else if (MyApplication.searchSaveBean.getCategory().equals("2")) {
                    setCategoryBraided();
                } else if (MyApplication.searchSaveBean.getCategory().equals("3")) {
                    setCategoryNonwoven();
                } else if (MyApplication.searchSaveBean.getCategory().equals("4")) {
                    setCategoryOther();
                } else if (MyApplication.searchSaveBean.getCategory().equals("5")) {
                    setCategory3D();
                } else {
                    setCategoryAll();
                }
            }

            if (MyApplication.searchSaveBean.getPinName() != null) {

                // With no pinlei cache, the saved pinlei id cannot be matched yet, so only a load
                // is started here.
                if (MyApplication.pinLeiList == null) {

                    MyApplication.pinLeiList = new ArrayList<>();

                    loadPinlei();

                } else {

                    pinleiBeans.clear();

                    // Every entry is unchecked, then any entry whose id equals the saved value is
                    // checked and its value shown in the summary label; if none matches, nothing
                    // is checked and the label keeps its old text.
                    for (int i = 0; i < MyApplication.pinLeiList.size(); i++) {
                        MyApplication.pinLeiList.get(i).setChecked(false);
                        if (MyApplication.pinLeiList.get(i).getId().equals(MyApplication.searchSaveBean.getPinName())) {
                            pinleiShowText.setText(MyApplication.pinLeiList.get(i).getValue());
                            MyApplication.pinLeiList.get(i).setChecked(true);
                        }
                    }

                    pinleiBeans.addAll(MyApplication.pinLeiList);
                    pinleiAdapter.notifyDataSetChanged();
                }
            }

            if (MyApplication.searchSaveBean.getiSupplyStatus() != null) {
                // "1" and "2" pick their tabs; any other non-null code resets to all.
                if (MyApplication.searchSaveBean.getiSupplyStatus().equals("1")) {
                    setSupplyInStock();
                } else if (MyApplication.searchSaveBean.getiSupplyStatus().equals("2")) {
                    setSupplyPreorder();
                } else {
                    setSupplyAll();
                }
            }

            // Prices are restored as the saved strings, without parsing.
            if (MyApplication.searchSaveBean.getMinPrice() != null) {
                minPriceEdit.setText(MyApplication.searchSaveBean.getMinPrice());
            }

            if (MyApplication.searchSaveBean.getMaxPrice() != null) {
                maxPriceEdit.setText(MyApplication.searchSaveBean.getMaxPrice());
            }

            if (MyApplication.searchSaveBean.getCheackList() != null) {

                selectedBeans.clear();
                // The saved beans are the ones shown afterwards; the adapter is told through
                // dateChanged.
                selectedBeans.addAll(MyApplication.searchSaveBean.getCheackList());

                popFabricAdapter.dateChanged(selectedBeans);

                // Counting starts at index 1, so the entry at index 0 is never counted. With
                // checks at indexes 0, 2 and 3, count is 2 and the label reads "已选择 2 项"; with no
                // checks past index 0 it reads "全部".
                int count = 0;
                for (int i = 1; i < selectedBeans.size(); i++) {
                    if (selectedBeans.get(i).isChecked()) {
                        count += 1;
                    }
                }
                if (count > 0) {
                    styleShowText.setText("已选择 " + count + " 项");
                } else {
                    styleShowText.setText("全部");
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the classification cache makes the next onResume of this screen take its load
        // branch again.
        MyApplication.classificationList = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Either loads categories on the first resume after the cache was cleared, or rebuilds
     * selectedBeans from cachedSelectedBeans or the cache; it then shows or hides both message
     * badges.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        if (MyApplication.classificationList == null) {

            // The cache is set to an empty list before loadCategories, so a later resume before
            // the response arrives takes the else branch with that list.
            MyApplication.classificationList = new ArrayList<>();

            loadCategories();

            Log.i("info", "-----onResume---null--");

        } else {

            // A non-empty cachedSelectedBeans takes priority and is shown unchanged.
            if (cachedSelectedBeans.size() > 0) {

                selectedBeans.clear();
                selectedBeans.addAll(cachedSelectedBeans);

                popFabricAdapter.notifyDataSetChanged();

            } else {

                // Without cached selections the style filter is reset: the label returns to "全部"
                // and only index 0 stays checked.
                styleShowText.setText("全部");

                selectedBeans.clear();
                // Index 0 is the default "all" entry; an empty list has no entry to check.
                if (MyApplication.classificationList.size() > 0)
                    MyApplication.classificationList.get(0).setChecked(true);

                for (int i = 1; i < MyApplication.classificationList.size(); i++) {
                    MyApplication.classificationList.get(i).setChecked(false);
                }

                // selectedBeans holds the same bean objects as the cache here, so the check flags
                // set just above are what the adapter draws.
                selectedBeans.addAll(MyApplication.classificationList);
                popFabricAdapter.notifyDataSetChanged();

            }
        }

        // MyApplication.flagN drives the badge on both the main screen and the popup, so the two
        // stay in step.
        if (MyApplication.flagN) {
            messageBadge.setVisibility(View.VISIBLE);
            popMessageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
            popMessageBadge.setVisibility(View.GONE);
        }

    }

    /**
     * Shows pinleiBeans in a three-column grid styled as segmented buttons. Column 0 uses a
     * left-rounded shape, column 1 a middle one and column 2 a right-rounded one, and the last
     * entry gets a closing shape so a short final row still looks finished.
     */
    public class pinLeiAdapter extends BaseAdapter {
        /**
         * Holds the bean of the cell last bound by getView; it is overwritten on every call.
         */
        PinLeiBean pBean;

        @Override
        public int getCount() {
            return pinleiBeans.size();
        }

        @Override
        public Object getItem(int arg1) {
            return pinleiBeans.get(arg1);
        }

        @Override
        public long getItemId(int arg1) {
            return arg1;
        }

        @Override
        public View getView(int position, View convertView,
                ViewGroup parent) {
            // Reuses the holder stored in the view's tag when the list recycles a cell, and only
            // inflates and tags a new cell when convertView is null.
            PinleiViewHolder pHolder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(
                        SeleteFrabicActivity.currentInstance).inflate(
                        R.layout.h_pinlei_gv_item, null);
                pHolder = new PinleiViewHolder(this, convertView);
                convertView.setTag(pHolder);
            } else {
                pHolder = (PinleiViewHolder) convertView.getTag();
            }
            this.pBean = pinleiBeans.get(position);
            if (this.pBean != null)
                pHolder.textView.setText(this.pBean.getValue());

            // A checked entry gets white text and the filled shape for its column; for example
            // position 4 is column 1 and gets the green middle background.
            if (this.pBean.isChecked()) {
                pHolder.textView.setTextColor(Color.parseColor("#ffffff"));
                if (position % 3 == 0)
                    pHolder.layout
                            .setBackgroundResource(R.drawable.h_btn_left_shape);
                else if (position % 3 == 1)
                    pHolder.layout
                            .setBackgroundResource(R.drawable.h_btn_background_green);
                else if (position % 3 == 2)
                    pHolder.layout
                            .setBackgroundResource(R.drawable.h_btn_right_shape);
                // The last entry overrides the column shape. With four entries the last is
                // position 3, column 0, and becomes a fully rounded single button; with five it is
                // position 4, column 1, and takes the right-rounded shape to close the row.
                if (position == pinleiBeans.size() - 1) {
                    if (position % 3 == 0)
                        pHolder.layout
                                .setBackgroundResource(R.drawable.h_btn_shape);
                    else if (position % 3 == 1)
                        pHolder.layout
                                .setBackgroundResource(R.drawable.h_btn_right_shape);
                    else if (position % 3 == 2)
                        pHolder.layout
                                .setBackgroundResource(R.drawable.h_btn_right_shape);
                }
            } else {
                // Unchecked entries use grey text and the outline versions of the same column
                // shapes.
                pHolder.textView.setTextColor(Color.parseColor("#999999"));
                if (position % 3 == 0)
                    pHolder.layout
                            .setBackgroundResource(R.drawable.h_btn_left_shape_none);
                else if (position % 3 == 1)
                    pHolder.layout
                            .setBackgroundResource(R.drawable.z_textview6);
                else if (position % 3 == 2)
                    pHolder.layout
                            .setBackgroundResource(R.drawable.h_btn_right_shape_none);
                // The same last-entry override in outline form: column 0 uses z_textview10, and
                // columns 1 and 2 use the right-rounded outline.
                if (position == pinleiBeans.size() - 1) {
                    if (position % 3 == 0)
                        pHolder.layout
                                .setBackgroundResource(R.drawable.z_textview10);
                    else if (position % 3 == 1)
                        pHolder.layout
                                .setBackgroundResource(R.drawable.h_btn_right_shape_none);
                    else if (position % 3 == 2)
                        pHolder.layout
                                .setBackgroundResource(R.drawable.h_btn_right_shape_none);
                }
            }
            return convertView;
        }
    }
}
