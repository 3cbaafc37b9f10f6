/*
 * Submits the order built from ConfirmOrderActivity's fields and, on success, replaces that screen
 * with BuyFabricActivity for payment. validateOrder gates the request, and the tapped view is
 * disabled while the request is in flight and re-enabled as soon as any response arrives. The new
 * order number from the response travels to the payment screen together with the shown consignee
 * name, total price, title and fabric image.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.Intent;
import android.view.View;

import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交订单：validates, creates the order and goes on to payment.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final ConfirmOrderActivity activity;

    ConfirmClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Nothing is sent unless validateOrder passes.
        if (!activity.validateOrder()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("fabricId", activity.fabricIdValue);
        map.put("orderAmount", activity.length);
        map.put("addressId", activity.addressId);
        map.put("memo", activity.memo);
        map.put("carId", "0");
        map.put("source", "android");
        // totalFee and totalAmount both carry the pre-coupon originalPrice, while payAmount
        // carries the displayed total, which is also the figure passed on to the payment screen.
        map.put("totalFee", activity.originalPrice + "");
        map.put("totalAmount", activity.originalPrice + "");
        map.put("payAmount", activity.totalPriceText);
        map.put("productType", "0");
        // The coupon key is sent only when an id is set; null or "" omits it.
        if (activity.couponIssueId != null && activity.couponIssueId.length() > 0) {
            map.put("iCouponsIssueId", activity.couponIssueId);
        }
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("http://api.fabricmall.example/v2/order/createOrder");
        bean.setRequetboby(map);
        // Disabled before sending to block a second submission; the callback re-enables it first,
        // whatever the outcome.
        v.setEnabled(false);
        new NetworkRequest(activity).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String data, int responseCode) {
                v.setEnabled(true);
                try {
                    if (responseCode == 200 && data != null && !data.isEmpty()) {
                        JSONObject response = new JSONObject(data);
                        // A default of -1 makes a missing code count as failure, where optInt's
                        // usual default of 0 would read as success.
                        if (response.optInt("code", -1) == 0) {
                            // getJSONObject and getString throw on a missing order number; the
                            // catch shows the same failure toast as an HTTP error.
                            String orderNum = response.getJSONObject("data").getString("sOrderNum");
                            ArrayList<String> images = new ArrayList<>();
                            // A null image path gives an empty list, which BuyFabricActivity skips
                            // when loading its picture.
                            if (activity.fabricImagePath != null) {
                                images.add(activity.fabricImagePath);
                            }
                            Intent intent = new Intent(activity, BuyFabricActivity.class);
                            intent.putExtra("consignee", activity.consigneeNameView.getText().toString());
                            intent.putExtra("orderNum", orderNum);
                            intent.putExtra("total_price", activity.totalPriceText);
                            // "0" makes BuyFabricActivity show total_price rather than cardPrice.
                            intent.putExtra("isCheck", "0");
                            intent.putExtra("title", activity.productTitle);
                            intent.putStringArrayListExtra("listFabric", images);
                            activity.startActivity(intent);
                            // The form is closed so going back from payment does not reach an
                            // order that was already created.
                            activity.finish();
                        } else {
                            ToastUtil.showToast(activity, response.optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(activity, "提交订单失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity, "提交订单失败");
                }
            }
        });
    }
}
