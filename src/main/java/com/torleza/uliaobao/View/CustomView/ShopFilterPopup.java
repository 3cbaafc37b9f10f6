/*
 * Shows a drop-down popup where the user checks several second-level categories and several cities
 * as filter tags, then passes the result to an OnConfirmListener. The constructor takes the two
 * lists through UiUtil, inflates the layout, binds the views and wires the listeners. show() must
 * run before any confirm or dismiss, because both call the callback it stores. Each tag click
 * flips the checked flag of one list entry, and the header label and adapter are then rebuilt from
 * those flags, so the flags are the only selection state. Confirm gathers the checked ids and
 * names into a SelectShopBean, passes it along with both lists, then dismisses the popup.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.CategoryFlowTagsAdapter;
import com.torleza.uliaobao.Adapter.SubsricTageAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.FenLeiLevel2;
import com.torleza.uliaobao.Bean.SelectShopBean;
import com.torleza.uliaobao.Fragment.SelectShopFragment;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.PopupWindowHelper;
import com.torleza.uliaobao.Util.UiUtil;

import java.util.LinkedList;

/**
 * 店铺筛选窗口
 *
 */
public class ShopFilterPopup {

    private Context context;
    private PopupWindow popupWindow;
    private PopupWindowHelper popupHelper;
    private OnConfirmListener callback;

    /**
     * Label shown in a section header when no tag is checked or the list is null.
     */
    private String allText = "全部";

    // 二级分类布局
    private RelativeLayout categoryLayout;
    private LinearLayout categoryTagContainer;
    private TextView categoryText;
    private ImageView categoryArrow;
    private FlowTagLayout categoryTagLayout;
    private CategoryFlowTagsAdapter categoryAdapter;

    // 城市分布布局
    private int selectedPosition = -1;
    private RelativeLayout cityLayout;
    private LinearLayout cityTagContainer;
    private TextView cityText;
    private ImageView cityArrow;
    private FlowTagLayout cityTagLayout;
    private SubsricTageAdapter cityAdapter;

    // 两个标签流数据集合
    LinkedList<FenLeiLevel2> categories = new LinkedList<>();
    /**
     * Both lists start empty. If the constructor's UiUtil call throws, the assignment it skips
     * leaves that list empty and the popup still runs on it.
     */
    LinkedList<ClassificationBean> cities = new LinkedList<>();
    private RelativeLayout resetLayout;
    private RelativeLayout commitLayout;

    public interface OnConfirmListener {
        void onConfirm(SelectShopBean Bean, LinkedList<FenLeiLevel2> categories, LinkedList<ClassificationBean> cities);
    }

    /**
     * Any exception from the UiUtil calls or the LinkedList casts is printed and swallowed.
     */
    public ShopFilterPopup(Context context, LinkedList<FenLeiLevel2> categories, LinkedList<ClassificationBean> cities) {
        this.context = context;
        try {
            this.categories = (LinkedList) UiUtil.copyFenLeiLevel2List(categories);
            this.cities = (LinkedList) UiUtil.copyClassificationBeanList(cities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        createPopup(context);
    }

    private void createPopup(Context context) {
        // 加载绑定视图
        View contentView = LayoutInflater.from(context).inflate(R.layout.popview_select_shop, null);
        popupHelper = PopupWindowHelper.create();

        // 创建弹窗
        popupWindow = popupHelper.createPopup(context, contentView, 0, true);
        // Every dismiss calls onConfirm with three nulls on the callback stored by show(). A
        // confirm click calls onConfirm with the result and then dismisses, so the listener gets
        // the real result first and a null call right after, and must handle both.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onConfirm(null,null,null);
            }
        });

        bindViews(contentView);
    }

    private void bindViews(View contentView) {
        // 加载适配器
        categoryAdapter = new CategoryFlowTagsAdapter(context);
        cityAdapter = new SubsricTageAdapter(context);

        // 绑定流式标签
        categoryLayout = (RelativeLayout) contentView.findViewById(R.id.rl_category);
        categoryText = (TextView) contentView.findViewById(R.id.tv_category);
        categoryArrow = (ImageView) contentView.findViewById(R.id.iv_category);
        categoryTagContainer = (LinearLayout) contentView.findViewById(R.id.ll_tagflow_category);
        // Both tag flows use the id flowtaglayout, so each lookup starts from its own wrapper view
        // to reach the right instance.
        categoryTagLayout = (FlowTagLayout) contentView.findViewById(R.id.tagflow_category).findViewById(R.id.flowtaglayout);
        categoryTagLayout.setTagCheckedMode(0);
        categoryTagLayout.setAdapter(categoryAdapter);

        cityLayout = (RelativeLayout) contentView.findViewById(R.id.rl_city);
        cityText = (TextView) contentView.findViewById(R.id.tv_city);
        cityArrow = (ImageView) contentView.findViewById(R.id.iv_city);
        cityTagContainer = (LinearLayout) contentView.findViewById(R.id.ll_tagflow_city);
        cityTagLayout = (FlowTagLayout) contentView.findViewById(R.id.tagflow_city).findViewById(R.id.flowtaglayout);
        cityTagLayout.setTagCheckedMode(0);
        cityTagLayout.setAdapter(cityAdapter);

        // 绑定重置确定布局
        resetLayout = (RelativeLayout) contentView.findViewById(R.id.rl_reset);
        commitLayout = (RelativeLayout) contentView.findViewById(R.id.rl_commit);

        bindListeners();
    }

    private void bindListeners() {
        // 状态切换
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A visible tag container means the section is expanded, so a click collapses it;
                // otherwise the click expands it. Type 1 is the category section and type 2 is the
                // city section.
                if (categoryTagContainer.getVisibility() == View.VISIBLE) toggleSection(1, true);
                else toggleSection(1, false);
            }
        });
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cityTagContainer.getVisibility() == View.VISIBLE) toggleSection(2, true);
                else toggleSection(2, false);
            }
        });

        // 标签选择监听
        categoryTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                // The adapter gives a position of 0 or more, which is above selectedPosition (-1),
                // so this call flips that tag's checked flag before the label is rebuilt.
                updateCategorySelection(categories, position, categoryText);
            }
        });
        cityTagLayout.setOnTagClickListener(new OnFlowItemClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
                updateCitySelection(cities, position, cityText);
            }
        });

        // 重置点击监听
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks are cleared only when MyApplication.dataDictLoaded is set. Passing
                // selectedPosition (-1) afterwards toggles nothing and only refreshes the labels
                // and adapters.
                clearSelection();
                updateCategorySelection(categories, selectedPosition, categoryText);
                updateCitySelection(cities, selectedPosition, cityText);
            }
        });

        // 确定按钮点击监听
        commitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bean field is set only when its section has at least one checked tag; an empty
                // section leaves that field at the bean's default.
                SelectShopBean shopBean = new SelectShopBean();
                collectCategories(categories, shopBean);
                collectCities(cities, shopBean);
                // The lists are passed as they are, so the caller sees the current checked flags.
                callback.onConfirm(shopBean,categories,cities);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Gathers the ids of checked categories, converted with Integer.valueOf, in list order. For
     * example, checked entries with ids 3 and 7 give [3, 7].
     */
    private void collectCategories(LinkedList<FenLeiLevel2> categories, SelectShopBean shopBean) {
        LinkedList<Integer> _categories = new LinkedList<>();
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isChecked()) {
                _categories.add(Integer.valueOf(categories.get(i).getId()));
            }
        }
        if (_categories.size() != 0) {
            shopBean.setCategories(_categories);
        }
    }

    /**
     * Gathers the names of checked cities in list order. The header label uses getValue instead,
     * while the bean receives getName.
     */
    private void collectCities(LinkedList<ClassificationBean> cities, SelectShopBean shopBean) {
        LinkedList<String> _cities = new LinkedList<>();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).isChecked()) {
                _cities.add(cities.get(i).getName());
            }
        }
        if (_cities.size() != 0) {
            shopBean.setCity(_cities);
        }
    }

    /**
     * Runs from show(), so each opening starts with both sections expanded and both arrows up,
     * whatever state the popup was dismissed in.
     */
    private void showFilterViews() {
        // 默认都为展开状态
        categoryTagContainer.setVisibility(View.VISIBLE);
        cityTagContainer.setVisibility(View.VISIBLE);

        // 改变箭头方向
        categoryArrow.setImageResource(R.drawable.search_arrow_up);
        cityArrow.setImageResource(R.drawable.search_arrow_up);
    }

    /**
     * arrow is true when the section is currently expanded: true hides the container and shows a
     * down arrow. false shows the container, refills the adapter so the tags match the current
     * flags, and shows an up arrow. A type other than 1 or 2 does nothing.
     */
    private void toggleSection(int type, boolean arrow) {
        switch (type) {
            case 1: {
                if (arrow) {
                    categoryTagContainer.setVisibility(View.GONE);
                    categoryArrow.setImageResource(R.drawable.search_arrow_down);
                } else {
                    categoryTagContainer.setVisibility(View.VISIBLE);
                    categoryAdapter.onlyAddAll(categories);
                    categoryArrow.setImageResource(R.drawable.search_arrow_up);
                }
                break;
            }
            case 2: {
                if (arrow) {
                    cityTagContainer.setVisibility(View.GONE);
                    cityArrow.setImageResource(R.drawable.search_arrow_down);
                } else {
                    cityTagContainer.setVisibility(View.VISIBLE);
                    cityAdapter.onlyAddAll(cities);
                    cityArrow.setImageResource(R.drawable.search_arrow_up);
                }
            }
            default:
                break;
        }
    }

    /**
     * Opens the popup below the anchor and sets the static SelectShopFragment.dropdownOpen flag.
     * It then expands both sections and refreshes the labels and adapters without toggling a tag,
     * since selectedPosition stays -1.
     */
    public void show(OnConfirmListener callback, View anchor) {
        this.callback = callback;
        popupWindow.showAsDropDown(anchor);
        SelectShopFragment.dropdownOpen = true;
        // 默认显示筛选条件
        showFilterViews();
        updateCategorySelection(categories, selectedPosition, categoryText);
        updateCitySelection(cities, selectedPosition, cityText);
    }

    /**
     * The parameters shadow the fields of the same name. The method flips the tag at position only
     * when position is above selectedPosition, so -1 only refreshes. It then joins the values of
     * the checked entries, each prefixed with 、, and drops the first separator: checked values A
     * and B build "、A、B" and show "A、B", while none checked shows allText.
     */
    private void updateCategorySelection(LinkedList<FenLeiLevel2> categories, int position, TextView categoryText) {
        // 多选标签为当前实时选择容器，空集合代表标签未选择
        int count = 0;
        String selectedText = "";
        // A null list only resets the label; the adapter is left as it was.
        if (categories == null) {
            categoryText.setText(allText);
        } else {
            if (position > selectedPosition) {
                // A position at or past the list size throws IndexOutOfBoundsException from get.
                if (categories.get(position).isChecked()) {
                    categories.get(position).setIsChecked(false);
                } else {
                    categories.get(position).setIsChecked(true);
                }
            }
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).isChecked()) {
                    count++;
                    selectedText += "、" + categories.get(i).getValue();
                }
            }
            if (count > 0) {
                categoryText.setText(selectedText.substring(1, selectedText.length()));
            } else {
                categoryText.setText(allText);
            }
            categoryAdapter.onlyAddAll(categories);
        }

    }

    /**
     * Works like updateCategorySelection, on the city list, cityText and cityAdapter.
     */
    private void updateCitySelection(LinkedList<ClassificationBean> cities, int position, TextView cityText) {
        // 多选标签为当前实时选择容器，空集合代表标签未选择
        int count = 0;
        String selectedText = "";
        if (cities == null) {
            cityText.setText(allText);
        } else {
            if (position > selectedPosition) {
                if (cities.get(position).isChecked()) {
                    cities.get(position).setIsChecked(false);
                } else {
                    cities.get(position).setIsChecked(true);
                }
            }
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).isChecked()) {
                    count++;
                    selectedText += "、" + cities.get(i).getValue();
                }
            }
            if (count > 0) {
                cityText.setText(selectedText.substring(1, selectedText.length()));
            } else {
                cityText.setText(allText);
            }
            cityAdapter.onlyAddAll(cities);
        }
    }


    /**
     * Clears only while MyApplication.dataDictLoaded is true. Otherwise every checked flag is left as it
     * is.
     */
    public void clearSelection() {
        if (MyApplication.dataDictLoaded) {
            clearCategoryChecks(categories);
            clearCityChecks(cities);
        }
    }

    /**
     * Sets every entry's checked flag to false; the labels and adapters are refreshed by the
     * caller.
     */
    private void clearCategoryChecks(LinkedList<FenLeiLevel2> categories) {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setIsChecked(false);
        }
    }

    private void clearCityChecks(LinkedList<ClassificationBean> cities) {
        if(cities.size() > 0 ) {
            for (int i = 0; i < cities.size(); i++) {
                cities.get(i).setIsChecked(false);
            }
        }
    }
}
