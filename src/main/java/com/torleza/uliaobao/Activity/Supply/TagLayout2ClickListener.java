/*
 * Opens or closes the status filter pop-up, tracking its state in isPopupShowing, which
 * TagPopupDismissListener resets. Opening re-selects statusFilter, the status in effect, so picks
 * left over from an earlier opening are discarded. The tags write only selectedStatus, kept apart
 * from statusFilter.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 状态：全部 / 求购中 / 求购完成, applied with the commit button.
 */
class TagLayout2ClickListener implements View.OnClickListener {
    /**
     * Indexed by status + 1.
     */
    static final String[] STATUS_LABELS = {"全部", "求购中", "求购完成"};
    private final LookBuyActivity activity;

    TagLayout2ClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPopupShowing) {
            activity.tagPopup.dismiss();
            return;
        }
        activity.isPopupShowing = true;
        activity.tagImage2.setImageResource(R.drawable.t_blue_up);
        activity.tagText2.setTextColor(activity.getResources().getColor(R.color.navigation_bar_color));
        // Re-applies statusFilter so the highlighted tag shows what is in effect, not an earlier
        // pick.
        select(activity, activity.statusFilter);
        activity.tagPopup.showAsDropDown(v);
    }

    /**
     * status -1 全部, 0 求购中, 1 求购完成
     */
    static void select(LookBuyActivity activity, int status) {
        // Status must be -1, 0 or 1, since it indexes both the tag array and the labels after
        // adding 1.
        activity.selectedStatus = status;
        TextView[] tags = {activity.tag1Text, activity.tag2Text, activity.tag3Text};
        for (int i = 0; i < tags.length; i++) {
            // For example status 0 gives index 1, so tag2Text is highlighted and 求购中 is shown.
            tags[i].setTextColor(i == status + 1
                    ? activity.getResources().getColor(R.color.navigation_bar_color) : Color.parseColor("#333333"));
        }
        activity.statusText.setText(STATUS_LABELS[status + 1]);
    }
}
