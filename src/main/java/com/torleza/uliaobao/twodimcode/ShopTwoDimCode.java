/*
 * Shows a QR code for a shop's mobile page and lets the user save the framed code to the gallery.
 * With a "shopId" extra, the code is drawn at once and a shop detail request only fills in the
 * name. Without it, a request for the user's own shop supplies both the id and the name before
 * anything is drawn. The shopId field links these paths, the QR url and the saved file name.
 */
package com.torleza.uliaobao.twodimcode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.config.AppConfig;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 店铺二维码：extra "shopId" 为空时取自己的店铺
 */
public class ShopTwoDimCode extends BaseActivity {

    private ImageView qrImage;
    private TextView shopNameText;
    private View qrLayout;
    /**
     * Null until the extra or the own-shop reply provides it; saving is skipped while it is null.
     */
    private String shopId;

    @Override
    protected int getLayoutId() {
        return R.layout.shop_twodimcode_activity;
    }

    @Override
    protected void initViews() {
        qrImage = (ImageView) findViewById(R.id.iv_qr);
        shopNameText = (TextView) findViewById(R.id.tv_shop_name);
        qrLayout = findViewById(R.id.ll_qr);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captures the whole qrLayout view rather than only the QR bitmap. The file is
                // named after the shop id, so id 12 gives 12.jpg.
                Bitmap bitmap = CommonUtils.captureView(qrLayout);
                // Before the own-shop reply arrives, shopId is null and tapping save does nothing.
                if (shopId != null && bitmap != null)
                    BitmapUtil.saveBitmapToGallery(ShopTwoDimCode.this, bitmap, shopId + ".jpg", true);
            }
        });
    }

    @Override
    protected void initData() {
        shopId = getIntent().getStringExtra("shopId");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        // Without an extra, the own-shop request carries only the account id and no body.
        if (shopId == null) {
            bean.setUrl("http://api.fabricmall.example/v2/shop/shareMyShop");
        } else {
            // The code is drawn before the request, so it appears even if the name lookup fails;
            // the name is filled in later.
            showQr(null);
            HashMap<String, Object> map = new HashMap<>();
            map.put("iShopId", shopId);
            map.put("iUid", CommonUtils.getAccountId());
            bean.setRequetboby(map);
            bean.setUrl("http://api.fabricmall.example/v2/shop/getShopDetail");
        }
        new NetworkRequest(this).postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int code) {
                try {
                    // The HTTP status must be 200 and the JSON "code" must be 0. Any other code
                    // shows the server's "message", and a non-200 or null reply shows a connection
                    // toast.
                    if (200 == code && response != null) {
                        JSONObject json = new JSONObject(response);
                        if (json.optInt("code") == 0) {
                            JSONObject data = json.optJSONObject("data");
                            // A shopId that is still null marks the own-shop path. The reply's id
                            // must be stored before showQr builds the url from it.
                            if (shopId == null) {
                                shopId = data.optString("shopId");
                                showQr(data.optString("sShopName"));
                            } else {
                                // The detail reply nests the name under data.shopInfo, whereas the
                                // own-shop reply keeps it directly in data.
                                showQr(data.optJSONObject("shopInfo").optString("sShopName"));
                            }
                        } else {
                            ToastUtil.show(ShopTwoDimCode.this, json.optString("message"));
                        }
                    } else {
                        ToastUtil.show(ShopTwoDimCode.this, "连接失败，请检查网络后重试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the shop url from the current shopId and app channel and renders it at 800 by 800
     * pixels. A null name leaves the text as it is, as on the first call in the extra path.
     */
    private void showQr(String shopName) {
        String shopUrl = "http://m.fabricmall.example/shop.html?shopId=" + shopId + "&sys_source=android&sys_channel=" + AppConfig.channel;
        qrImage.setImageBitmap(CommonUtils.createQrCode(shopUrl, 800, 800));
        if (shopName != null)
            shopNameText.setText(shopName);
    }
}
