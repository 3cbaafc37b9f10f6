/*
 * Turns the address response into the consignee section of ConfirmOrderActivity, writing straight
 * into that activity's package-visible fields and views. A non-200 response changes nothing, so
 * whatever was shown before stays. Any other outcome, including malformed JSON, ends in exactly
 * one of two states: the default-address layout filled in, or the no-address layout with an empty
 * id.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.view.View;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.ConsigneeInfoBean;
import com.torleza.uliaobao.Util.NetworkRequest;

import org.json.JSONObject;

/**
 * Fills the consignee views with the default address, or shows the "set address" row when there is none.
 */
class AddressListCallback implements NetworkRequest.ResponseCallback {
    /**
     * The screen this callback writes into; every field and view touched below belongs to it.
     */
    private final ConfirmOrderActivity activity;

    AddressListCallback(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        // HTTP failure leaves addressId and both layouts as they were, unlike a parse failure,
        // which falls through to the no-address branch.
        if (responseCode != 200) {
            return;
        }
        ConsigneeInfoBean address = null;
        try {
            if (data != null && !data.isEmpty()) {
                JSONObject object = new JSONObject(data);
                String addressStr = object.optString("data");
                // The "data" field must hold a JSON object; a missing field (optString gives "")
                // or an array leaves address null.
                if (object.optInt("code") == 0 && addressStr.startsWith("{")) {
                    address = new Gson().fromJson(addressStr, ConsigneeInfoBean.class);
                }
            }
        } catch (Exception e) {
            // Parse errors are only logged; address stays null, so the else branch below runs.
            e.printStackTrace();
        }
        // An address without an id counts as none, since addressId is what the order submission
        // sends.
        if (address != null && address.getiAddressId() != null) {
            activity.addressId = address.getiAddressId();
            activity.consigneeNameView.setText(address.getsConsignee());
            activity.consigneeTelephoneView.setText(address.getsCellPhone());
            // The parts are joined with no separator, so province "A", city "B", district "C" and
            // street "D" display as "ABCD"; a null part appears as the text "null".
            activity.consigneeAddressView.setText(address.getsProvince() + address.getsCity()
                    + address.getsDistrict() + address.getsAddress());
            activity.defaultAddressLayout.setVisibility(View.VISIBLE);
            activity.noAddressLayout.setVisibility(View.GONE);
        } else {
            // Reset to empty so an id loaded earlier is not sent with the order once the address
            // is gone.
            activity.addressId = "";
            activity.defaultAddressLayout.setVisibility(View.GONE);
            activity.noAddressLayout.setVisibility(View.VISIBLE);
        }
    }
}
