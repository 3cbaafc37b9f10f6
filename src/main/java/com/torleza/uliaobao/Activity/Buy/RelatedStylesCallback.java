/*
 * Fills the fabric detail screen from the server's answer. A non-200 or empty answer is ignored.
 * An answer with a non-zero code or no "data" object shows the "no fabric" view and the server's
 * message. Otherwise the data is parsed into a Frabicxiangqingbean and stored as
 * activity.detailBean, which the player and relevance listeners need. It then fills the image
 * pager, the text fields, the optional attribute rows, the prices, the voice note, the collect
 * state, the related-styles total and the recommended grid, and scrolls back to the top.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.DetailViewPagerAdapter;
import com.torleza.uliaobao.Adapter.RecommendFabricAdapter;
import com.torleza.uliaobao.Bean.Frabicxiangqingbean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

/**
 * Shows the fabric: pictures, title, prices, attributes, voice note, collect state, the number of
 * related styles and the recommended fabrics. An unknown fabric shows the "no fabric" view.
 */
class RelatedStylesCallback implements NetworkRequest.ResponseCallback {
    private final FrabicXiangqing activity;

    RelatedStylesCallback(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // Returns without touching any view, so whatever was shown before stays.
            if (responseCode != 200 || data == null || data.isEmpty()) {
                return;
            }
            JSONObject object = new JSONObject(data);
            JSONObject detail = object.optJSONObject("data");
            if (object.optInt("code") != 0 || detail == null) {
                activity.noFabricLayout.setVisibility(View.VISIBLE);
                ToastUtil.showToast(activity, object.optString("message"));
                return;
            }
            Frabicxiangqingbean bean = new Gson().fromJson(detail.toString(), Frabicxiangqingbean.class);
            // Stored before any view is filled. PlayerClickListener and RelevanceClickListener do
            // nothing while this is null.
            activity.detailBean = bean;
            activity.noFabricLayout.setVisibility(View.GONE);

            // Cleared first, so a repeated load doesn't add pictures twice. Empty paths are
            // skipped, so the pager has between 0 and 5 pages.
            activity.imageUrls.clear();
            for (String path : new String[]{bean.getsImgPath1(), bean.getsImgPath2(), bean.getsImgPath3(),
                    bean.getsImgPath4(), bean.getsImgPath5()}) {
                if (!TextUtils.isEmpty(path)) {
                    activity.imageUrls.add(path);
                }
            }
            // A new adapter is built each time, because the list has just been rebuilt.
            activity.imagePagerAdapter = new DetailViewPagerAdapter(activity, activity.imageUrls,
                    activity.getLayoutInflater(), false);
            activity.imagePager.setAdapter(activity.imagePagerAdapter);

            activity.titleText.setText(bean.getsTitle());
            activity.comangText.setText(bean.getsCompanyName());
            activity.typeText.setText(bean.geteCategoryChinese());
            activity.usageText.setText(bean.getePurposeChinese());
            activity.codeText.setText(bean.getsFabricNum());
            activity.pinleiText.setText(bean.getsPinNameChinese());
            activity.sourceText.setText(bean.getiSupplyStatusChinese());
            activity.wuliuFeeText.setText(bean.getiLogisticsFeeChinese());
            activity.timeText.setText(bean.getdUpdateTime());

            // Each optional row is hidden when its value is empty, rather than shown with a blank
            // label.
            showRow(activity.huohaoLayout, activity.huohaoText, bean.getsGoodNum());
            // Width and unit are joined, for example "150" and "cm" give "150cm". An empty width
            // passes null and hides the row, and a null unit adds nothing.
            showRow(activity.menfuLayout, activity.menfuText,
                    TextUtils.isEmpty(bean.getiWid()) ? null : bean.getiWid() + nonNull(bean.getsWidUnit()));
            showRow(activity.kezhongLayout, activity.kezhongText, bean.getsWeight());
            showRow(activity.chengfenLayout, activity.chengfenText, bean.getsIngredientsChinese());
            showRow(activity.shouganLayout, activity.shouganText, bean.getsHandleChinese());
            showRow(activity.fenggeLayout, activity.fenggeText, bean.getsStyleChinese());
            showRow(activity.jiliLayout, activity.jiliText, bean.getsTextureChinese());
            showRow(activity.explanationLayout, activity.shuomingText, bean.getsMemo());
            activity.zhizaoText.setText(bean.getiWeaveProcessChinese());
            activity.shiyongText.setText(bean.getsClothStyleChinese());
            activity.bumianText.setText(bean.getsPrintStyleChinese());

            // With no first step price, only the single-price layout is shown. Otherwise all three
            // step prices share one unit suffix, for example "¥12" next to "/米".
            if (TextUtils.isEmpty(bean.getiStairPrice1())) {
                activity.mianyiLayout.setVisibility(View.VISIBLE);
                activity.jietiLayout.setVisibility(View.GONE);
            } else {
                activity.mianyiLayout.setVisibility(View.GONE);
                activity.jietiLayout.setVisibility(View.VISIBLE);
                String unit = "/" + nonNull(bean.getsPriceUnitChinese());
                activity.jt1Text.setText("¥" + bean.getiStairPrice1());
                activity.jt2Text.setText("¥" + nonNull(bean.getiStairPrice2()));
                activity.jt3Text.setText("¥" + nonNull(bean.getiStairPrice3()));
                activity.jt1UnitText.setText(unit);
                activity.jt2UnitText.setText(unit);
                activity.jt3UnitText.setText(unit);
            }

            // The icon and the length are hidden when there is no audio. The length text is still
            // set, for example "30\"".
            boolean hasAudio = !TextUtils.isEmpty(bean.getsAudioPath());
            activity.playerIcon.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
            activity.timePlayText.setVisibility(hasAudio ? View.VISIBLE : View.GONE);
            activity.timePlayText.setText(nonNull(bean.getiAudioTimeLength()) + "\"");

            // Buy buttons are hidden for the user's own fabric, when isMine is "1".
            activity.buttonLayout.setVisibility("1".equals(bean.getIsMine()) ? View.GONE : View.VISIBLE);
            // Only a favorite value of 1 shows "已收藏".
            activity.collectText.setText(bean.getIsFavorite() == 1 ? "已收藏" : "收藏");
            // RelevanceClickListener later reads this text back and sends it on as "total".
            activity.relevanceTotalText.setText(String.valueOf(bean.getTotal()));

            // The recommended block is shown only when the list has at least one fabric. Otherwise
            // recommendAdapter is not replaced.
            if (bean.getFabricList() != null && bean.getFabricList().size() > 0) {
                activity.recommendAdapter = new RecommendFabricAdapter(activity, bean.getFabricList(), activity.recommendGrid);
                activity.recommendGrid.setAdapter(activity.recommendAdapter);
                activity.recommendLayout.setVisibility(View.VISIBLE);
            } else {
                activity.recommendLayout.setVisibility(View.GONE);
            }
            // Scrolls back to the top, so a newly loaded fabric starts at its pictures.
            activity.scrollView.scrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the row with the value, or hides the whole row when the value is null or empty.
     */
    private static void showRow(RelativeLayout row, TextView text, String value) {
        if (TextUtils.isEmpty(value)) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }

    /**
     * Turns null into an empty string, so that joins such as "¥" + price never print "null".
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
