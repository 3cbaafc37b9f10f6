/*
 * Handles the fabric-detail response for the edit screen. It parses the JSON envelope and turns
 * its data field into a FrabicBianjiBean, which it keeps on the activity. It then fills the header
 * text, review status, sample image and both pages from that bean. EditFabricUploadListener later
 * sets the video path on the stored editBean.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torleza.uliaobao.Bean.FrabicBianjiBean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.fragment.FabricDetailFragment;

import org.json.JSONObject;

/**
 * Shows the loaded fabric in the header and in both pages.
 */
class EditFabricRequestListener implements NetworkRequest.ResponseCallback {
    private final EditFabricActivity activity;

    EditFabricRequestListener(EditFabricActivity activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // Non-200 or empty replies return silently, leaving the screen as it was.
            if (responseCode != 200 || TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject json = new JSONObject(data);
            // A missing code reads as -1 and is handled like an error code, showing the server's
            // message.
            if (json.optInt("code", -1) != 0) {
                ToastUtil.show(activity, json.optString("message"));
                return;
            }
            FrabicBianjiBean bean = new Gson().fromJson(json.optString("data"), FrabicBianjiBean.class);
            if (bean == null) {
                return;
            }
            activity.editBean = bean;
            activity.titleText.setText(bean.getsTitle());
            activity.categoryText.setText(bean.geteCategoryChinese());
            activity.purposeText.setText(bean.getePurposeChinese());
            // The price is the first stair price followed by the unit text; for example, "12" and
            // "元/米" give "12元/米".
            activity.priceText.setText(bean.getiStairPrice1() + bean.getsPriceUnitChinese());
            // Only confirm status 0, 1 and 2 change the label; any other value keeps its current
            // text and colour.
            if ("0".equals(bean.getiConfirmStatus())) {
                activity.statusText.setText("审核中");
                activity.statusText.setTextColor(Color.parseColor("#ff8d32"));
            } else if ("1".equals(bean.getiConfirmStatus())) {
                activity.statusText.setText("审核通过");
                activity.statusText.setTextColor(Color.parseColor("#9ACD32"));
            } else if ("2".equals(bean.getiConfirmStatus())) {
                activity.statusText.setText("审核未通过");
                activity.statusText.setTextColor(Color.parseColor("#858585"));
            }
            if (!TextUtils.isEmpty(bean.getsImgPath1())) {
                // The bitmap is requested at 143 by 190 with spaces encoded. Only a bitmap
                // returned right away is set here.
                Bitmap bitmap = activity.imageLoader.loadBitmap(bean.getsImgPath1().replaceAll(" ", "%20"), 143, 190);
                if (bitmap != null) {
                    activity.sampleImage.setImageBitmap(bitmap);
                }
            }
            activity.infoFragment.show(bean);
            // Besides infoFragment, every FabricDetailFragment held by the fragment manager also
            // receives the bean.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FabricDetailFragment) {
                    ((FabricDetailFragment) fragment).show(bean);
                }
            }
        } catch (Exception e) {
            // Parsing errors are only printed, and the screen keeps whatever it already showed.
            e.printStackTrace();
        }
    }
}
