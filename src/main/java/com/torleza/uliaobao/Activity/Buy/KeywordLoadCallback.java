/*
 * Rebuilds the hot keywords from the reply: each entry's sContent goes into
 * MyApplication.keywordList as text and into the activity's keywordBeans as a category-name bean.
 * splitCategoriesIntoGroups then lays the beans out in rows, filling groupSizes, and the keyword
 * adapter receives both results.
 */
package com.torleza.uliaobao.Activity.Buy;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ClassificationBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the hot keywords app-wide and lays them out in rows.
 */
class KeywordLoadCallback implements NetworkRequest.ResponseCallback {
    private final SeleteFrabicActivity activity;

    KeywordLoadCallback(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // A failed status, an empty body, a nonzero code or a missing array leaves the old
            // keywords in place.
            if (responseCode == 200 && data != null && !data.isEmpty()) {
                JSONObject object = new JSONObject(data);
                JSONArray array = object.optJSONArray("data");
                if (object.optInt("code") == 0 && array != null) {
                    // Both lists are cleared first, so a reload replaces the words and keeps the
                    // order of the reply array.
                    MyApplication.keywordList.clear();
                    activity.keywordBeans.clear();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws on a non-object entry; the catch then leaves the
                        // lists only partly filled and the rows not rebuilt.
                        String word = array.getJSONObject(i).optString("sContent");
                        MyApplication.keywordList.add(word);
                        ClassificationBean bean = new ClassificationBean();
                        bean.setsCategoryName(word);
                        activity.keywordBeans.add(bean);
                    }
                    // Cleared because splitCategoriesIntoGroups fills it from scratch.
                    activity.groupSizes.clear();
                    activity.groupedCategories = activity.splitCategoriesIntoGroups(activity.keywordBeans, activity.groupSizes);
                    activity.keywordAdapter.dataChage(activity.groupSizes, activity.groupedCategories);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
