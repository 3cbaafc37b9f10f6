/*
 * Opens the coupon list with the pre-coupon price and the coupon in use, so the list can mark it.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Activity.Designer.MyCouponActivity;

/**
 * 选择优惠券; the result comes back to onActivityResult with request code 5.
 */
class CouponClickListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;

    CouponClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyCouponActivity.class);
        intent.putExtra("order", activity.originalPrice + "");
        intent.putExtra("flage", "1");
        // couponIssueId must be non-null here because length() is called without a check; an empty
        // id means no coupon is in use.
        intent.putExtra("isUsed", activity.couponIssueId.length() > 0);
        intent.putExtra("iCouponsIssueId", activity.couponIssueId);
        activity.startActivityForResult(intent, 5);
    }
}
