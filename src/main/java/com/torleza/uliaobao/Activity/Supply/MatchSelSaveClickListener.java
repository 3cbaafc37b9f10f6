/*
 * Turns the checked purposes into a comma-separated code string, stores it on the activity and
 * closes the purpose pop-up.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * 保存用途：purpose codes are 1-based positions in purposeList, joined with ",".
 */
class MatchSelSaveClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    MatchSelSaveClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder codes = new StringBuilder();
        int count = 0;
        // Walks purposeList in order; for example items 0 and 2 checked give "1,3" and a count of
        // 2.
        for (int i = 0; i < activity.purposeList.size(); i++) {
            if (activity.purposeList.get(i).isChecked()) {
                if (count > 0) {
                    codes.append(",");
                }
                codes.append(i + 1);
                count++;
            }
        }
        // selectCount is recomputed from the flags here, so it agrees with the list whatever the
        // taps did.
        activity.selectCount = count;
        // No selection stores null rather than an empty string.
        activity.selectedPurpose = count > 0 ? codes.toString() : null;
        activity.yongtuText.setText(count > 0 ? "您已选择" + count + "项" : "");
        activity.matchSelWindow.dismiss();
    }
}
