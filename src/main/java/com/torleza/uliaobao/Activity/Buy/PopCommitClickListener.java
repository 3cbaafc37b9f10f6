/*
 * Turns the choices in the filter pop-up into a search on the results screen. It reads the price
 * fields, the checked pin cell, the category, the supply type and the checked purpose cells, and
 * saves them in the app-wide searchSaveBean. It then copies the purpose cells into the activity's
 * cache. Last, it starts SelectFrabicActivity2 with the same values as extras, plus the typed
 * keyword and "isSelect" set to "1".
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.content.Intent;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;

import java.util.ArrayList;

/**
 * "确认搜索": keeps the chosen filters and shows the matching fabrics.
 */
class PopCommitClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    PopCommitClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String minPrice = activity.minPriceEdit.getText().toString().trim();
        String maxPrice = activity.maxPriceEdit.getText().toString().trim();
        String pinName = "";
        // Index 0 is skipped, so if only the first cell is checked, pinName stays empty. If
        // several cells are checked, the last one wins.
        for (int i = 1; i < activity.pinleiBeans.size(); i++) {
            if (activity.pinleiBeans.get(i).isChecked()) {
                pinName = activity.pinleiBeans.get(i).getId();
            }
        }
        // With no category chosen, "0" is sent and saved.
        String categoryType = activity.categoryType == null ? "0" : activity.categoryType;
        MyApplication.searchSaveBean.setCategory(categoryType);
        MyApplication.searchSaveBean.setPinName(pinName);
        MyApplication.searchSaveBean.setMinPrice(minPrice);
        MyApplication.searchSaveBean.setMaxPrice(maxPrice);
        MyApplication.searchSaveBean.setiSupplyStatus(activity.supplyType);
        // A new ArrayList is stored and sent, so later clicks on the grid don't change the saved
        // copy's list.
        MyApplication.searchSaveBean.setCheackList(new ArrayList<ClassificationBean>(activity.selectedBeans));
        // The cache is cleared and then filled, so it holds exactly the purpose cells of this
        // search.
        activity.cachedSelectedBeans.clear();
        activity.cachedSelectedBeans.addAll(activity.selectedBeans);

        Intent intent = new Intent(activity, SelectFrabicActivity2.class);
        intent.putExtra("isSelect", "1");
        intent.putExtra("minPrice", minPrice);
        intent.putExtra("maxPrice", maxPrice);
        intent.putExtra("showclassList2", new ArrayList<ClassificationBean>(activity.selectedBeans));
        intent.putExtra("eCategory", categoryType);
        intent.putExtra("iSupplyStatus", activity.supplyType);
        intent.putExtra("keyWord", activity.popSearchEdit.getText().toString().trim());
        intent.putExtra("pinName", pinName);
        activity.startActivity(intent);
    }
}
