/*
 * Parses the purpose classification reply and fills the search activity's category grid with a
 * leading "全部" cell followed by the returned purposes. The parsed bean replaces
 * MyApplication.categoryData, keeping the pin name the previous bean held, and clones of the cells
 * are appended to MyApplication.classificationList. After the grid adapter is refreshed,
 * restoreFilters reapplies earlier choices to the new cells.
 */
package com.torleza.uliaobao.Activity.Buy;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Bean.EveryClassificationBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * Shows the purposes (用途) as filter cells after a first "全部" cell, which starts chosen, and
 * keeps them app-wide.
 */
class CategoryLoadCallback implements NetworkRequest.ResponseCallback {
    private final SeleteFrabicActivity activity;

    CategoryLoadCallback(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // A non-200 status, an empty body, a nonzero code or a missing "data" object leaves
            // every list as it was.
            if (responseCode == 200 && data != null && !data.isEmpty()) {
                JSONObject object = new JSONObject(data);
                JSONObject classification = object.optJSONObject("data");
                if (object.optInt("code") == 0 && classification != null) {
                    EveryClassificationBean bean = new Gson().fromJson(classification.toString(), EveryClassificationBean.class);
                    // Carries the pin name over from the previous app-wide bean; if
                    // MyApplication.categoryData is null this throws and the catch ends the
                    // update.
                    bean.setPinName(MyApplication.categoryData.getPinName());
                    MyApplication.categoryData = bean;
                    ClassificationBean all = new ClassificationBean();
                    all.setsCategoryName("全部");
                    all.setChecked(true);
                    activity.categoryBeans.clear();
                    activity.categoryBeans.add(all);
                    // Without purposes the grid holds just the "全部" cell.
                    if (bean.getYongtu() != null) {
                        activity.categoryBeans.addAll(bean.getYongtu());
                    }
                    activity.selectedBeans.clear();
                    for (ClassificationBean item : activity.categoryBeans) {
                        activity.selectedBeans.add(item.clone());
                    }
                    // Appends without clearing first, so each successful load adds another full
                    // set of cells to the app-wide list.
                    MyApplication.classificationList.addAll(activity.selectedBeans);
                    activity.popFabricAdapter.notifyDataSetChanged();
                    activity.restoreFilters();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
