/*
 * Toggles the sort drop-down: a tap while it shows closes it; otherwise the shared static tagList
 * is refilled with the two sort labels, a fresh adapter is built with the label now shown, the tag
 * is highlighted and the drop-down opens under the tapped view.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

import com.torleza.uliaobao.Adapter.StyleSelAdapter2;
import com.torleza.uliaobao.R;

/**
 * 排序：最新发布 / 求购数量
 */
class TagLayout1ClickListener implements View.OnClickListener {
    private final LookBuyActivity activity;

    TagLayout1ClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.styleSelPopup.isShowing()) {
            activity.styleSelPopup.dismiss();
            return;
        }
        // tagList is static and is read by PopwinItemClickListener to relabel the tag, so this
        // order must match its mapping: row 0, 最新发布, gives orderFilter 1 and row 1 gives 3.
        LookBuyActivity.tagList.clear();
        LookBuyActivity.tagList.add("最新发布");
        LookBuyActivity.tagList.add("求购数量");
        activity.styleSelAdapter = new StyleSelAdapter2(activity, LookBuyActivity.tagList,
                activity.tagText1.getText().toString(), false, "111");
        activity.popwinListView.setAdapter(activity.styleSelAdapter);
        activity.tagImage1.setImageResource(R.drawable.t_blue_up);
        activity.tagText1.setTextColor(activity.getResources().getColor(R.color.navigation_bar_color));
        activity.styleSelPopup.showAsDropDown(v);
    }
}
