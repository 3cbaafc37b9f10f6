/*
 * When the filter popup closes, the three option lists get back their checked flags from the
 * copies saved at the last submit, and their adapters are redrawn. The arrow is reset, and the
 * pending supply status is set back to the submitted one, so Pop6ClickListener next cycles from
 * the committed value.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.widget.PopupWindow;

import com.torleza.uliaobao.Bean.ClassificationBean;

import java.util.ArrayList;

/**
 * 筛选弹窗关闭：未提交的勾选恢复为上次提交的状态
 */
class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    private final ShowShopXiangQingActivity activity;

    FilterPopupDismissListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowImage2.setRotation(0);
        restore(activity.fenleiItems, activity.fenleiCopy);
        restore(activity.pinleiItems, activity.pinleiCopy);
        restore(activity.yongtuItems, activity.yongtuCopy);
        activity.lastSupplyStatus = activity.supplyStatus;
        if (activity.fenleiAdapter != null) {
            activity.fenleiAdapter.notifyDataSetChanged();
        }
        if (activity.pinleiAdapter != null) {
            activity.pinleiAdapter.notifyDataSetChanged();
        }
        if (activity.yongtuAdapter != null) {
            activity.yongtuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies checked flags by index and stops at the shorter list. A null copy leaves the items
     * untouched. For example, with 5 items and 3 copies, items 3 and 4 keep their current state.
     */
    private void restore(ArrayList<ClassificationBean> items, ArrayList<ClassificationBean> copy) {
        if (copy == null) {
            return;
        }
        for (int i = 0; i < items.size() && i < copy.size(); i++) {
            items.get(i).setChecked(copy.get(i).isChecked());
        }
    }
}
