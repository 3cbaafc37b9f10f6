/*
 * Decides whether the shown fabric is a favourite by scanning the returned list of favourite
 * fabrics for its id, then stores 1 or 0 in detailBean and sets the button label to match.
 */
package com.torleza.uliaobao.Activity.Buy;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.FrabicListCollection;
import com.torleza.uliaobao.Bean.FrabicListCollections;
import com.torleza.uliaobao.Util.NetworkRequest;

/**
 * Marks the fabric collected when it is among the account's favourite fabrics.
 */
class CollectStatusCallback implements NetworkRequest.ResponseCallback {
    private final FrabicXiangqing activity;

    CollectStatusCallback(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // Skipped while the detail is not loaded, since the flag has nowhere to go; an empty
            // list leaves collected false.
            if (responseCode == 200 && data != null && !data.isEmpty() && activity.detailBean != null) {
                FrabicListCollections bean = new Gson().fromJson(data, FrabicListCollections.class);
                boolean collected = false;
                for (FrabicListCollection item : bean.getData()) {
                    // Compared as text: fabricId 42 becomes "42" and matches an item whose
                    // getFabricId is "42".
                    if (String.valueOf(activity.fabricId).equals(item.getFabricId())) {
                        collected = true;
                        break;
                    }
                }
                activity.detailBean.setIsFavorite(collected ? 1 : 0);
                activity.collectText.setText(collected ? "已收藏" : "收藏");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
