/*
 * The data object goes to MyApplication.categoryData on every valid reply, but the activity lists
 * are filled only when both lists are present and fenlei has at least five entries. Saved purpose
 * codes from an edit are then checked, and the adapter and tag labels are refreshed.
 */
package com.torleza.uliaobao.Activity.Supply;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.EveryClassificationBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * Keeps the category data app-wide and fills the purposes and the five category tags.
 */
class ClassificationCallback implements NetworkRequest.ResponseCallback {
    private final RelaseFabricActivity2 activity;

    ClassificationCallback(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // A bad status or an empty body returns silently, with no message to the user.
            if (responseCode != 200 || data == null || data.isEmpty()) {
                return;
            }
            JSONObject object = new JSONObject(data);
            JSONObject categoryJson = object.optJSONObject("data");
            if (object.optInt("code", -1) != 0 || categoryJson == null) {
                return;
            }
            EveryClassificationBean bean = new Gson().fromJson(categoryJson.toString(), EveryClassificationBean.class);
            MyApplication.categoryData = bean;
            // The tag lines read fenlei indices 0 to 4, so with fewer than five entries the whole
            // block is skipped instead of throwing.
            if (bean.getYongtu() != null && bean.getFenlei() != null && bean.getFenlei().size() > 4) {
                // addAll appends to whatever the lists already hold.
                activity.purposeList.addAll(bean.getYongtu());
                activity.classificationList.addAll(bean.getFenlei());
                // An edit opened before this reply checks its saved purposes now.
                if (activity.selectedPurpose != null) {
                    // selectedPurpose holds 1-based codes separated by commas, so "1,3" checks
                    // items 0 and 2; codes outside the list are skipped, and a non-numeric code
                    // throws into the catch before the adapter refresh and tags.
                    for (String code : activity.selectedPurpose.split(",")) {
                        int index = Integer.parseInt(code) - 1;
                        if (index >= 0 && index < activity.purposeList.size()) {
                            activity.purposeList.get(index).setChecked(true);
                        }
                    }
                }
                // Refreshed after the checking, so the saved selection appears.
                activity.matchSelAdapter.dateChanged(activity.purposeList);
                // Each tag label shows one category name, taken from a fixed index into fenlei.
                activity.tag1Text.setText(bean.getFenlei().get(0).getsCategoryName());
                activity.tag2Text.setText(bean.getFenlei().get(1).getsCategoryName());
                activity.tag3Text.setText(bean.getFenlei().get(2).getsCategoryName());
                activity.tag4Text.setText(bean.getFenlei().get(4).getsCategoryName());
                activity.tag5Text.setText(bean.getFenlei().get(3).getsCategoryName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
