/*
 * Handles the snapshot-detail reply: it checks the HTTP status and the JSON code, maps the data
 * object to a FabricKuaiZhaoBean with Gson, stores it on the activity and then fills the screen.
 * show copies the ids and media paths into activity fields that RelevanceStyleClickListener and
 * VoiceClickListener read later, rebuilds the image pager, sets the text fields, and hides each
 * optional row whose value is empty. Any parsing or view error is caught and only printed.
 */
package com.torleza.uliaobao.Activity.Main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.DetailViewPagerAdapter;
import com.torleza.uliaobao.Bean.FabricKuaiZhaoBean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import org.json.JSONObject;

/**
 * 快照详情返回：填充图片、属性、价格、语音和视频入口
 */
class SnapshotDetailCallback implements NetworkRequest.ResponseCallback {
    private final FabricDetailSnapshoot activity;

    SnapshotDetailCallback(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void isSuccess(String data, int responseCode) {
        try {
            // A non-200 status or an empty body returns silently, with no toast.
            if (responseCode != 200 || TextUtils.isEmpty(data)) {
                return;
            }
            JSONObject json = new JSONObject(data);
            // optInt's -1 default makes a missing code count as failure, and so does a missing
            // data object; the server's message is toasted instead.
            if (json.optInt("code", -1) != 0 || json.optJSONObject("data") == null) {
                ToastUtil.showToast(activity, json.optString("message"));
                return;
            }
            FabricKuaiZhaoBean bean = new Gson().fromJson(json.getJSONObject("data").toString(), FabricKuaiZhaoBean.class);
            // Stored before show, so related-style taps are allowed from here on; if show throws,
            // the bean stays set.
            activity.snapshootBean = bean;
            show(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show(FabricKuaiZhaoBean bean) {
        activity.fabricId = bean.getiFabricID();
        activity.phoneNumber = bean.getsCellPhone();
        activity.voiceUrl = bean.getsAudioPath();
        activity.videoUrl = bean.getsVideoPath();
        // The first image also serves as the cover that is passed to the related-styles screen.
        activity.imageUrl = bean.getsImgPath1();

        // Cleared first so a repeated reply doesn't append duplicates; empty paths are skipped, so
        // if only images 1 and 3 are set the pager gets two pages.
        activity.imageUrls.clear();
        for (String path : new String[]{bean.getsImgPath1(), bean.getsImgPath2(), bean.getsImgPath3(),
                bean.getsImgPath4(), bean.getsImgPath5()}) {
            if (!TextUtils.isEmpty(path)) {
                activity.imageUrls.add(path);
            }
        }
        // The pager gets a fresh adapter over the just-filled list on every reply.
        activity.adapter = new DetailViewPagerAdapter(activity, activity.imageUrls, activity.getLayoutInflater(), false);
        activity.imagePager.setAdapter(activity.adapter);

        activity.titleText.setText(bean.getsTitle());
        activity.codeText.setText(bean.getsFabricNum());
        activity.sourceText.setText(bean.getsCompanyName());
        activity.categoryText.setText(bean.getsPinNameChinese());
        activity.typeText.setText(bean.geteCategoryChinese());
        activity.usageText.setText(bean.getePurposeChinese());
        activity.logisticsFeeText.setText(bean.getiLogisticsFeeChinese());
        activity.timeText.setText(bean.getdCreateTime());
        activity.editTimeText.setText(bean.getdUpdateTime());
        activity.playTimeText.setText(bean.getiAudioTimeLength());

        // Optional attributes: each row is hidden for a null or empty value and shown otherwise,
        // so a row hidden by one reply reappears on a later reply that has data.
        showRow(activity.huohaoLayout, activity.huohaoText, bean.getsGoodNum());
        showRow(activity.kezhongLayout, activity.kezhongText, bean.getsWeight());
        showRow(activity.chengfenLayout, activity.chengfenText, bean.getsIngredientsChinese());
        showRow(activity.shouganLayout, activity.shouganText, bean.getsHandleChinese());
        showRow(activity.fenggeLayout, activity.fenggeText, bean.getsStyleChinese());
        showRow(activity.jiliLayout, activity.jiliText, bean.getsTextureChinese());
        showRow(activity.shuomingLayout, activity.shuomingText, bean.getsMemo());
        showRow(activity.zhizaoLayout, activity.zhizaoText, bean.getiWeaveProcessChinese());
        showRow(activity.usageLayout, activity.usageClothText, bean.getsClothStyleChinese());
        showRow(activity.bumianLayout, activity.bumianText, bean.getsPrintStyleChinese());

        // The three tier prices all use the single price unit from the bean.
        activity.jt1Text.setText(bean.getiStairPrice1());
        activity.jt2Text.setText(bean.getiStairPrice2());
        activity.jt3Text.setText(bean.getiStairPrice3());
        activity.jt1UnitText.setText(bean.getsPriceUnitChinese());
        activity.jt2UnitText.setText(bean.getsPriceUnitChinese());
        activity.jt3UnitText.setText(bean.getsPriceUnitChinese());

        // The voice row and the video play icon appear only when their path exists;
        // VoiceClickListener also checks voiceUrl before it plays.
        activity.yuyingLayout.setVisibility(TextUtils.isEmpty(activity.voiceUrl) ? View.GONE : View.VISIBLE);
        activity.playerImage.setVisibility(TextUtils.isEmpty(activity.videoUrl) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows or hides a label-value row based on the value; TextUtils.isEmpty treats null and ""
     * alike, and the text is left untouched when the row is hidden.
     */
    private void showRow(View row, TextView text, String value) {
        if (TextUtils.isEmpty(value)) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }
}
