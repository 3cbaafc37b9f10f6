/*
 * Shows one style's title, brand, attributes and image, either from a serialized bean passed in
 * the Intent or by posting a style id to the server and rendering the parsed reply. Both paths end
 * in showStyle, which writes into the view fields that initViews assigns, so showStyle must not
 * run before initViews has found the views.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.EveryDayHotBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 款式详情：传入款式bean直接显示，只有款式id时向服务端取
 */
public class MatchDetailActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private ImageView styleImage;
    private TextView titleText, brandText, attentionText;

    @Override
    protected int getLayoutId() {
        return R.layout.z_match_detail_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.match_detail_back);
        styleImage = (ImageView) findViewById(R.id.match_detail_image);
        titleText = (TextView) findViewById(R.id.match_detail_title);
        brandText = (TextView) findViewById(R.id.match_detail_brand);
        attentionText = (TextView) findViewById(R.id.match_detail_attention);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The serialized bean takes precedence; the stlyID extra is read only when no bean was
        // passed, and with neither extra the screen keeps its layout defaults.
        EveryDayHotBean bean = (EveryDayHotBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            showStyle(bean);
        } else if (getIntent().getStringExtra("stlyID") != null) {
            loadStyle(getIntent().getStringExtra("stlyID"));
        }
    }

    /**
     * Posts the id under iStyleID together with the current account id; the reply is rendered only
     * when the HTTP code is 200 and the body's own code field is 0.
     */
    private void loadStyle(String styleId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("iStyleID", styleId);
        JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUserId(CommonUtils.getAccountId());
        httpBean.setUrl("http://api.fabric-service.example/v2/search/getStyleDetail");
        httpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    // A non-200 status or a null body is dropped silently, with no toast.
                    if (200 == code && result != null) {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 0) {
                            // The data field is parsed into the same bean type a caller can pass
                            // in the Intent, so both paths share one rendering method.
                            showStyle(new Gson().fromJson(json.optString("data"), EveryDayHotBean.class));
                        } else {
                            // Any non-zero body code shows the server's message instead of
                            // rendering.
                            ToastUtil.showToast(MatchDetailActivity.this, json.optString("message"));
                        }
                    }
                } catch (Exception e) {
                    // JSON or Gson failures are only logged, leaving the views as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    private void showStyle(EveryDayHotBean bean) {
        titleText.setText(bean.getsTitle());
        // A null or empty brand falls back to the literal OTHER.
        brandText.setText(bean.getBrand_text() != null && bean.getBrand_text().length() > 0 ? bean.getBrand_text() : "OTHER");
        // The three texts are joined with no separator and nulls become empty strings; for example
        // null, "A" and "B" give "AB".
        attentionText.setText(nonNull(bean.getFordate_text()) + nonNull(bean.getType_text()) + nonNull(bean.getCategory_text()));
        // With no path, no Picasso load starts and the image view keeps what the layout set; the
        // placeholder shows only while a started load is pending.
        if (bean.getsImgPath() != null && bean.getsImgPath().length() > 0) {
            Picasso.with(this).load(bean.getsImgPath()).placeholder(R.drawable.t_defult150_150).into(styleImage);
        }
    }

    /**
     * Turns null into an empty string so concatenation never prints the word null.
     */
    private String nonNull(String text) {
        return text == null ? "" : text;
    }
}
