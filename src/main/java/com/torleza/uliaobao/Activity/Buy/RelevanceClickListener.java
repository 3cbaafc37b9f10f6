/*
 * Opens RelevanceStyleActivity, which lists the styles linked to the current fabric. It passes the
 * user id, the fabric id, the related-styles total, the first picture and the title.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.content.Intent;
import android.view.View;

/**
 * "关联款式": the styles that use this fabric.
 */
class RelevanceClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    RelevanceClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picture and the title come from detailBean, so the tap is ignored until the detail
        // has loaded.
        if (activity.detailBean == null) {
            return;
        }
        Intent intent = new Intent(activity, RelevanceStyleActivity.class);
        intent.putExtra("iUid", activity.userId);
        intent.putExtra("fabricID", activity.fabricId);
        // The total is taken from the label that RelatedStylesCallback filled, as a string.
        intent.putExtra("total", activity.relevanceTotalText.getText().toString());
        intent.putExtra("imgPath", activity.detailBean.getsImgPath1());
        intent.putExtra("title", activity.detailBean.getsTitle());
        activity.startActivity(intent);
    }
}
