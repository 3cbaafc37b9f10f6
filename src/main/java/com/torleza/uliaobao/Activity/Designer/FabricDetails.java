/*
 * Shows one fabric's detail screen. It reads the fabric id and scan flag from the Intent, posts a
 * detail request, and on a code-0 reply parses the data into detailBean and fills the views; any
 * failure switches to a message view instead. The color-class list built from detailBean drives a
 * bottom popup in which selectSku, the quantity buttons and the sample-card checkbox all end in
 * refreshPopPrice, and that same selection feeds add-to-cart, buy-now and share. Every main-screen
 * click handler except back returns early while detailBean is null, because it is only set once
 * the detail reply arrives. Favorite toggling and the fitting-category fetch post their own
 * requests and, on success, update detailBean or the app-wide MyApplication.fittingCategory.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.torleza.uliaobao.Activity.Fabricdealer.FittingActivity;
import com.torleza.uliaobao.Activity.Fabricdealer.ShowShopDetailActivity;
import com.torleza.uliaobao.Activity.login.LoginFirstActivity;
import com.torleza.uliaobao.Adapter.DetailViewPagerAdapter;
import com.torleza.uliaobao.Adapter.FabricDetileImageListAdapter;
import com.torleza.uliaobao.Adapter.FlowLayoutTagAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AddToCartBean;
import com.torleza.uliaobao.Bean.ColorTypeBean;
import com.torleza.uliaobao.Bean.FabricDetailBean;
import com.torleza.uliaobao.Bean.FittingCategoryBean;
import com.torleza.uliaobao.Bean.Get3DFenlei;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.RequestFabricDetils;
import com.torleza.uliaobao.Bean.ShareFabricInfo;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ActivityHelper;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.PopupWindowHelper;
import com.torleza.uliaobao.Util.SharePopup;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.api.FabricDetailRequest;
import com.torleza.uliaobao.View.CustomView.MyListView;
import com.torleza.uliaobao.View.CustomView.OnSingleFlowItemClickListener;
import com.torleza.uliaobao.View.CustomView.SingleFlowTagLayout;

import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 面料详情：图片、标题、价格、颜色分类、店铺、收藏、加入购物车、立即购买、分享、试衣
 */
public class FabricDetails extends BaseActivity {
    /**
     * Endpoints that the detail, cart and favorite requests are posted to inside a JavaHttpBean;
     * SHARE_URL is a page prefix to which share appends the fabric id.
     */
    private static final String DETAIL_URL = "http://api.fabricmall.example/v2/fabric/getFabricDetail";
    private static final String ADD_CART_URL = "http://api.fabricmall.example/v2/orderCar/add";
    private static final String FAVORITE_ADD_URL = "http://api.fabricmall.example/v2/favorite/add";
    private static final String FAVORITE_CANCEL_URL = "http://api.fabricmall.example/v2/favorite/cancelFavorite";
    private static final String SHARE_URL = "http://m.fabricmall.example/m_fabric_details.html?fabricid=";

    /**
     * US symbols keep the decimal separator a dot whatever the device locale, so 12.5 always
     * formats as "12.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));   //价格格式化
    /**
     * Replaced in initViews by the "iFabricID" extra, which is null if the caller did not set it.
     */
    private String fabricId = "";                                     //面料id或skuId
    private boolean isQR = false;                                     //扫码进入
    /**
     * Stays null until a detail reply parses; most handlers test it before use.
     */
    private FabricDetailBean detailBean;
    /**
     * Rebuilt on each showDetail; selectSku indexes it by the position of the tapped tag.
     */
    private LinkedList<ColorTypeBean> skus = new LinkedList<>();      //颜色分类
    /**
     * Null until showDetail's first selectSku call; refreshPopPrice checks for this, because popup
     * listeners can fire before then.
     */
    private ColorTypeBean selectedSku;                                //选中的颜色分类

    private ScrollView contentView;
    private LinearLayout bottomLayout;
    private TextView noneText;
    private ViewPager imagePager;
    private TextView pageText, titleText, samplePriceText, priceText, logisticsText, labelsText;
    private TextView colorText, shopNameText, attrText, descText, collectText;
    private ImageView shopImage;
    private MyListView imageListView;

    /**
     * All popup views are looked up once in initSkuPopup, which has to run before showDetail
     * because selectSku writes into them.
     */
    private PopupWindow skuPopup;
    private ImageView popImage;
    private TextView popPriceText, popSelectedText;
    private SingleFlowTagLayout popFlowLayout;
    private FlowLayoutTagAdapter<String> popTagAdapter;
    private EditText popCountEdit;
    private CheckBox popCardCheck;

    @Override
    protected int getLayoutId() {
        return R.layout.fabric_details_activity;
    }

    @Override
    protected void initViews() {
        fabricId = getIntent().getStringExtra("iFabricID");
        isQR = getIntent().getBooleanExtra("isQR", false);

        contentView = (ScrollView) findViewById(R.id.fabric_details_sv);
        bottomLayout = (LinearLayout) findViewById(R.id.fabric_details_bottom);
        noneText = (TextView) findViewById(R.id.fabric_details_none);
        imagePager = (ViewPager) findViewById(R.id.fabric_details_vp);
        pageText = (TextView) findViewById(R.id.fabric_details_page_tv);
        titleText = (TextView) findViewById(R.id.fabric_details_title_tv);
        samplePriceText = (TextView) findViewById(R.id.fabric_details_sample_price_tv);
        priceText = (TextView) findViewById(R.id.fabric_details_price_tv);
        logisticsText = (TextView) findViewById(R.id.fabric_details_logistics_tv);
        labelsText = (TextView) findViewById(R.id.fabric_details_labels_tv);
        colorText = (TextView) findViewById(R.id.fabric_details_color_tv);
        shopNameText = (TextView) findViewById(R.id.fabric_details_shop_tv);
        shopImage = (ImageView) findViewById(R.id.fabric_details_shop_iv);
        attrText = (TextView) findViewById(R.id.fabric_details_attr_tv);
        descText = (TextView) findViewById(R.id.fabric_details_desc_tv);
        collectText = (TextView) findViewById(R.id.fabric_details_collect_tv);
        imageListView = (MyListView) findViewById(R.id.fabric_details_image_lv);
        imageListView.setFocusable(false);

        //图片区域为正方形
        RelativeLayout imageLayout = (RelativeLayout) findViewById(R.id.fabric_details_image_rl);
        // The cast requires the image block's parent to be a LinearLayout; copying the width into
        // the height turns a 1080-pixel-wide screen into a 1080x1080 image area.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        params.width = CommonUtils.getScreenWidth(this);
        params.height = params.width;
        imageLayout.setLayoutParams(params);

        initSkuPopup();
        getMesage(findViewById(R.id.fabric_details_message));

        findViewById(R.id.fabric_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.fabric_details_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(v);
            }
        });
        // One listener serves the color row and the bottom cart and buy buttons, so each of them
        // only opens the popup; the real cart or buy action runs from the popup's own buttons.
        View.OnClickListener skuListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkuPopup(v);
            }
        };
        findViewById(R.id.fabric_details_color_rl).setOnClickListener(skuListener);
        findViewById(R.id.fabric_details_add_cart).setOnClickListener(skuListener);
        findViewById(R.id.fabric_details_buy).setOnClickListener(skuListener);
        View.OnClickListener shopListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean != null) {
                    Intent intent = new Intent(FabricDetails.this, ShowShopDetailActivity.class);
                    intent.putExtra("fabricShopId", detailBean.getStoreId());
                    startActivity(intent);
                }
            }
        };
        findViewById(R.id.fabric_details_shop_rl).setOnClickListener(shopListener);
        findViewById(R.id.fabric_details_shop_btn).setOnClickListener(shopListener);
        findViewById(R.id.fabric_details_fitting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fitting();
            }
        });
        findViewById(R.id.fabric_details_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null || !checkLogin()) {
                    return;
                }
                // An isFavorite of 1 means the fabric is already favorited, so the request adds a
                // favorite when the value is anything else and cancels it when it is 1.
                changeFavorite(detailBean.getIsFavorite() != 1);
            }
        });
        imagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Taking the position modulo the image count keeps the counter in range, so with 3
                // images position 4 shows "2/3".
                int size = detailBean.getImagePaths().size();
                pageText.setText((position % size + 1) + "/" + size);
            }
        });
    }

    @Override
    protected void initData() {
        // Logs a visit event tagged with the stylist user type and this fabric id before the
        // detail is requested.
        HashMap<String, String> visitMap = new HashMap<>();
        visitMap.put("user_type", "stylist");
        visitMap.put("fabric_id", fabricId);
        AnalyticsHelper.onEventWithParams(getApplicationContext(), "fabric_visit", visitMap);
        loadDetail();
    }

    /**
     * 获取面料详情
     */
    private void loadDetail() {
        // A QR entry also sends a source flag of "1" and the device's ANDROID_ID; a normal entry
        // sends only the user and fabric ids.
        RequestFabricDetils request = new RequestFabricDetils();
        request.setiUid(CommonUtils.getAccountId());
        request.setFabricID(fabricId);
        if (isQR) {
            request.setQr_source("1");
            request.setDevice_num(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl(DETAIL_URL);
        javaHttpBean.setRequetJson(request);
        new NetworkRequest(this).postBean(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    // Only HTTP 200 with a non-empty body, a JSON code of 0 and a data object
                    // counts as success. A different server code shows the server's message, and a
                    // bad HTTP result or a parse exception shows the generic network text.
                    if (200 == code && result != null && !result.isEmpty()) {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code", -1) == 0 && json.optJSONObject("data") != null) {
                            detailBean = new Gson().fromJson(json.getJSONObject("data").toString(), FabricDetailBean.class);
                            showDetail();
                        } else {
                            showNone(json.optString("message"));
                        }
                    } else {
                        showNone("网络异常，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showNone("网络异常，请稍后重试");
                }
            }
        });
    }

    /**
     * Hides the scroll content and the bottom bar, then shows the message both in the placeholder
     * text and as a toast.
     */
    private void showNone(String message) {
        contentView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        noneText.setVisibility(View.VISIBLE);
        noneText.setText(message);
        ToastUtil.showToast(this, message);
    }

    /**
     * Fills every view from detailBean, rebuilds the color classes and selects one, which also
     * prepares the popup.
     */
    private void showDetail() {
        contentView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        noneText.setVisibility(View.GONE);

        // The pager adapter and the "1/N" counter are set only when images exist; otherwise the
        // pager keeps no adapter.
        ArrayList<String> images = new ArrayList<>(detailBean.getImagePaths());
        if (images.size() > 0) {
            imagePager.setAdapter(new DetailViewPagerAdapter(this, images, getLayoutInflater(), true));
            pageText.setText("1/" + detailBean.getImagePaths().size());
        }
        titleText.setText(detailBean.getFabricTitle());
        // unitOf leaves only the unit part, so a sample price of 12 with unit "元/米" reads "样布价
        // ¥12/米".
        samplePriceText.setText("样布价 ¥" + detailBean.getSamplePrice() + "/" + unitOf(detailBean.getSamplePriceUnitName()));
        priceText.setText("大货价 ¥" + detailBean.getPrice() + "/" + unitOf(detailBean.getPriceUnitName()));
        logisticsText.setText("物流:" + detailBean.getLogisticsFeeName());
        labelsText.setText(TextUtils.join("  ", detailBean.getLabels()));
        // The shop shows its company name, or the user name when the company name is empty.
        shopNameText.setText(TextUtils.isEmpty(detailBean.getsCompanyName()) ? detailBean.getsUserName() : detailBean.getsCompanyName());
        if (!TextUtils.isEmpty(detailBean.getsAvatar())) {
            Picasso.with(this).load(detailBean.getsAvatar()).placeholder(R.drawable.t_defult158_158).into(shopImage);
        }
        attrText.setText("编号:" + detailBean.getSkuNo()
                + "\n品类:" + detailBean.getCategoryName() + " " + detailBean.getClassificationName() + " " + detailBean.getSubClassificationName()
                + "\n克重:" + detailBean.getFabricWeight() + detailBean.getFabricWeightUnitName()
                + "\n门幅:" + detailBean.getFabricWidth() + detailBean.getFabricWidthUnitName()
                + "\n产地:" + detailBean.getOriginPlaceName());
        // The description text falls back to the memo when the description content is empty.
        descText.setText(TextUtils.isEmpty(detailBean.getDescContent()) ? detailBean.getMemo() : detailBean.getDescContent());
        imageListView.setAdapter(new FabricDetileImageListAdapter(this, detailBean.getImagePaths800()));
        showFavorite();

        skus.clear();
        skus.addAll(detailBean.getSkus());
        // When the server sends no color classes, one is built from the fabric's own fields, so
        // skus always holds at least one entry and selectSku never gets an empty list.
        if (skus.isEmpty()) {
            ColorTypeBean sku = new ColorTypeBean();
            sku.setSkuId(detailBean.getSkuId());
            sku.setColorSeriesName(detailBean.getColorSeriesName());
            sku.setPringtingStyleName(detailBean.getPringtingStyleName());
            sku.setStatus(detailBean.getSku_status());
            sku.setSamplePrice(detailBean.getSamplePrice());
            sku.setSamplePriceUnitName(detailBean.getSamplePriceUnitName());
            sku.setPrice(detailBean.getPrice());
            sku.setPriceUnitName(detailBean.getPriceUnitName());
            skus.add(sku);
        }
        // Picks the entry whose skuId matches the fabric's skuId; if several match, the last one
        // wins, and if none match, index 0 is used.
        int selected = 0;
        for (int i = 0; i < skus.size(); i++) {
            if (TextUtils.equals(skus.get(i).getSkuId(), detailBean.getSkuId())) {
                selected = i;
            }
        }
        selectSku(selected);
        // The card option is shown only when isColorCard is "1"; isCard also requires it to be
        // visible, so a hidden box that is still checked does not count.
        popCardCheck.setVisibility("1".equals(detailBean.getIsColorCard()) ? View.VISIBLE : View.GONE);
        popCardCheck.setText("升级为样本卡 ¥" + formatPrice(detailBean.getCardPrice()));
        // Scrolls back to the top after refilling, because the content size may have changed.
        contentView.scrollTo(0, 0);
    }

    private void showFavorite() {
        // For example, a favorited fabric with 5 favorites reads "已收藏(5)", and an unfavorited one
        // reads "收藏(5)".
        collectText.setText((detailBean.getIsFavorite() == 1 ? "已收藏" : "收藏") + "(" + detailBean.getFavoriteCnt() + ")");
    }

    /**
     * 选中颜色分类
     */
    private void selectSku(int position) {
        // Sets isDef to "1" only on the chosen entry and "0" on all others. It then updates the
        // name, the popup image and the tags, and finally the price. The name uses the color
        // series, or the printing style when that is empty. The image URL has "_400" swapped for
        // "_200".
        for (int i = 0; i < skus.size(); i++) {
            skus.get(i).setIsDef(i == position ? "1" : "0");
        }
        selectedSku = skus.get(position);
        String name = TextUtils.isEmpty(selectedSku.getColorSeriesName()) ? selectedSku.getPringtingStyleName() : selectedSku.getColorSeriesName();
        colorText.setText(name);
        popSelectedText.setText("已选:" + name);
        String image = skuImage();
        if (!TextUtils.isEmpty(image)) {
            Picasso.with(this).load(image.replace("_400", "_200")).placeholder(R.drawable.t_defult158_158).into(popImage);
        }
        popTagAdapter.onlyAddAll(skus);
        refreshPopPrice();
    }

    //颜色分类无图时用面料首图
    private String skuImage() {
        // Returns the color class's own image path when it has one; if both that path and the
        // fabric image list are empty, the empty path is returned and callers skip loading.
        return TextUtils.isEmpty(selectedSku.getImagePath()) && detailBean.getImagePaths().size() > 0
                ? detailBean.getImagePaths().get(0) : selectedSku.getImagePath();
    }

    /**
     * Builds the popup and wires its listeners once, so that later selectSku and refreshPopPrice
     * calls only update the existing views.
     */
    private void initSkuPopup() {
        View popView = getLayoutInflater().inflate(R.layout.fabric_details_sku_pop, null);
        skuPopup = PopupWindowHelper.create().createPopup(this, popView, 1, true);
        popImage = (ImageView) popView.findViewById(R.id.fabric_sku_pop_iv);
        popPriceText = (TextView) popView.findViewById(R.id.fabric_sku_pop_price_tv);
        popSelectedText = (TextView) popView.findViewById(R.id.fabric_sku_pop_selected_tv);
        popCountEdit = (EditText) popView.findViewById(R.id.fabric_sku_pop_count);
        popCardCheck = (CheckBox) popView.findViewById(R.id.fabric_sku_pop_card);
        popFlowLayout = (SingleFlowTagLayout) popView.findViewById(R.id.fabric_sku_pop_flow);
        popTagAdapter = new FlowLayoutTagAdapter<>(this);
        popFlowLayout.setTagCheckedMode(0);
        popFlowLayout.setAdapter(popTagAdapter);
        popFlowLayout.setOnTagClickListener(new OnSingleFlowItemClickListener() {
            @Override
            public void onItemClick(SingleFlowTagLayout parent, View view, int position) {
                // The tapped tag's position goes straight to selectSku, which uses it as an index
                // into skus.
                selectSku(position);
            }
        });
        popView.findViewById(R.id.fabric_sku_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skuPopup.dismiss();
            }
        });
        popView.findViewById(R.id.fabric_sku_pop_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1. The price is refreshed even when the count did
                // not change, so that typed text is reflected.
                if (getCount() > 1) {
                    popCountEdit.setText(String.valueOf(getCount() - 1));
                }
                refreshPopPrice();
            }
        });
        popView.findViewById(R.id.fabric_sku_pop_plus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCount turns unreadable text into 1 first, so pressing plus on "abc" gives 2.
                popCountEdit.setText(String.valueOf(getCount() + 1));
                refreshPopPrice();
            }
        });
        popCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A sample card is always ordered as one piece, so the count field is locked while
                // the card is checked.
                popCountEdit.setEnabled(!isChecked);
                refreshPopPrice();
            }
        });
        popView.findViewById(R.id.fabric_sku_pop_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed login or shelf check returns without sending any request; checkLogin
                // has already opened the login screen by then.
                if (checkLogin() && checkOnShelf()) {
                    addToCart();
                }
            }
        });
        popView.findViewById(R.id.fabric_sku_pop_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin() && checkOnShelf()) {
                    // The popup is closed before the confirm-order screen starts.
                    skuPopup.dismiss();
                    buyNow();
                }
            }
        });
    }

    private void showSkuPopup(View v) {
        // Ignores taps before the detail has loaded or while the popup is already open, then dims
        // the window behind the popup.
        if (detailBean != null && !skuPopup.isShowing()) {
            skuPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CLIP_HORIZONTAL, 0, 0);
            setWindowAlpha(0.5f);
        }
    }

    /**
     * Parses the trimmed count text. Empty, non-numeric or overflowing text gives 1, and values
     * below 1 are raised to 1, so "0" gives 1 and " 7 " gives 7.
     */
    private int getCount() {
        try {
            return Math.max(1, Integer.parseInt(popCountEdit.getText().toString().trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The sample card counts only when its box is both visible and checked.
     */
    private boolean isCard() {
        return popCardCheck.getVisibility() == View.VISIBLE && popCardCheck.isChecked();
    }

    //数量大于20按大货价，否则按样布价
    private String unitPriceOf(int count) {
        // At the boundary, a count of 20 uses the sample price and 21 uses the bulk price.
        return count > 20 ? selectedSku.getPrice() : selectedSku.getSamplePrice();
    }

    /**
     * Uses the same threshold of 20 as unitPriceOf, so the unit shown always matches the price
     * shown.
     */
    private String unitNameOf(int count) {
        return unitOf(count > 20 ? selectedSku.getPriceUnitName() : selectedSku.getSamplePriceUnitName());
    }

    /**
     * A card returns the card price whatever the count. Otherwise it is unit price times count, so
     * "3.5" times 4 gives "14.00"; an unreadable price counts as 0 and gives "0.00".
     */
    private String totalPriceOf(int count) {
        if (isCard()) {
            return formatPrice(detailBean.getCardPrice());
        }
        return priceFormat.format(parsePrice(unitPriceOf(count)) * count);
    }

    /**
     * For a plain order the text reads, for example, "¥3.5/米  合计:¥14.00"; for a card it shows only
     * the card price.
     */
    private void refreshPopPrice() {
        if (selectedSku == null) {
            return;
        }
        int count = getCount();
        if (isCard()) {
            popPriceText.setText("样本卡 ¥" + totalPriceOf(1));
        } else {
            popPriceText.setText("¥" + unitPriceOf(count) + "/" + unitNameOf(count) + "  合计:¥" + totalPriceOf(count));
        }
    }

    /**
     * When no user is logged in, opens the login screen and returns false, so the caller stops.
     */
    private boolean checkLogin() {
        if (!ActivityHelper.isLoggedIn()) {
            ActivityHelper.startActivity(this, LoginFirstActivity.class);
            return false;
        }
        return true;
    }

    /**
     * Only a status of "4" counts as on shelf; any other value, null included, shows a toast and
     * returns false.
     */
    private boolean checkOnShelf() {
        if (!"4".equals(selectedSku.getStatus())) {
            ToastUtil.showToast(this, "该颜色分类已下架");
            return false;
        }
        return true;
    }

    /**
     * 加入购物车
     */
    private void addToCart() {
        // A card is sent with count "1" and productType "1"; a plain order sends the typed count
        // with productType "0".
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", selectedSku.getSkuId());
        map.put("productCount", isCard() ? "1" : String.valueOf(getCount()));
        map.put("productType", isCard() ? "1" : "0");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl(ADD_CART_URL);
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && result != null && !result.isEmpty()) {
                        AddToCartBean bean = new Gson().fromJson(result, AddToCartBean.class);
                        // Prefixing "" compares the code as text, so a numeric or string code of 0
                        // both count as success; the popup closes only in that case.
                        if ("0".equals("" + bean.getCode())) {
                            skuPopup.dismiss();
                            ToastUtil.showToast(FabricDetails.this, "加入购物车成功");
                        } else {
                            ToastUtil.showToast(FabricDetails.this, bean.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(FabricDetails.this, "加入购物车失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(FabricDetails.this, "加入购物车失败");
                }
            }
        });
    }

    /**
     * 立即购买，进入确认订单
     */
    private void buyNow() {
        // A card forces the count to 1, so the total is the card price and the unit is the
        // sample-price unit, because 1 is not above 20.
        int count = isCard() ? 1 : getCount();
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        intent.putExtra("isBuyService", false);
        intent.putExtra("isColorCard", detailBean.getIsColorCard());
        intent.putExtra("cardPrice", formatPrice(detailBean.getCardPrice()));
        intent.putExtra("productId", detailBean.getFabricId());
        intent.putExtra("skuId", selectedSku.getSkuId());
        intent.putExtra("isCheck", isCard() ? "1" : "0");
        intent.putExtra("totalPrice", totalPriceOf(count));
        intent.putExtra("orderAmount", String.valueOf(count));
        intent.putExtra("unit", unitNameOf(count));
        intent.putExtra("qrcodeRecordId", detailBean.getQrcodeRecordId());
        intent.putExtra("imagePath", skuImage());
        intent.putExtra("logisticsFee", detailBean.getLogisticsFeeName());
        intent.putExtra("fabricTitle", detailBean.getFabricTitle());
        startActivity(intent);
    }

    /**
     * 收藏/取消收藏面料
     */
    private void changeFavorite(final boolean add) {
        // Sends favorite type "1" with the fabric id. On success it flips the local flag and moves
        // the count by one instead of reloading the detail, then redraws the label.
        HashMap<String, Object> map = new HashMap<>();
        map.put("iFavoriteType", "1");
        map.put("iFavoriteTypeId", detailBean.getFabricId());
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl(add ? FAVORITE_ADD_URL : FAVORITE_CANCEL_URL);
        javaHttpBean.setRequetboby(map);
        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && result != null && !result.isEmpty()) {
                        JSONObject json = new JSONObject(result);
                        if (json.getInt("code") == 0) {
                            detailBean.setIsFavorite(add ? 1 : 0);
                            detailBean.setFavoriteCnt(detailBean.getFavoriteCnt() + (add ? 1 : -1));
                            showFavorite();
                            ToastUtil.showToast(FabricDetails.this, add ? "收藏成功！" : "已取消！");
                        } else {
                            ToastUtil.showToast(FabricDetails.this, json.optString("message"));
                        }
                    } else {
                        ToastUtil.showToast(FabricDetails.this, "操作失败，请稍后重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(FabricDetails.this, "操作失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 3D试衣：试衣款式分类未取过时先取，再带着面料打开试衣
     */
    private void fitting() {
        // The fitting categories are cached in MyApplication.fittingCategory. Once cached, later
        // taps open fitting at once without a request.
        if (detailBean == null) {
            return;
        }
        if (MyApplication.fittingCategory != null) {
            openFitting();
            return;
        }
        Get3DFenlei fenlei = new Get3DFenlei();
        fenlei.setiUid(CommonUtils.getAccountId());
        new FabricDetailRequest(this).request(new Gson().toJson(fenlei), new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && result != null && new JSONObject(result).optInt("code") == 0) {
                        FittingCategoryBean bean = new Gson().fromJson(result, FittingCategoryBean.class);
                        // Only a non-empty category list is cached and opens fitting; every other
                        // outcome, including exceptions, falls through to the failure toast.
                        if (bean.getData().size() > 0) {
                            MyApplication.fittingCategory = bean;
                            openFitting();
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(FabricDetails.this, "获取试衣分类失败，请稍后重试");
            }
        });
    }

    private void openFitting() {
        Intent intent = new Intent(this, FittingActivity.class);
        intent.putExtra("iFrabic", detailBean.getFabricId());
        startActivity(intent);
    }

    /**
     * selectedSku is always set when detailBean is, because showDetail assigns detailBean and then
     * calls selectSku, so the null check here covers both.
     */
    private void share(View v) {
        if (detailBean == null) {
            return;
        }
        ShareFabricInfo info = new ShareFabricInfo();
        info.setmSkuId(selectedSku.getSkuId());
        info.setTxtfabricTitle(detailBean.getFabricTitle());
        info.setTxtOnLineTime(detailBean.getOnlineTime());
        info.setTxtCategoryName(detailBean.getCategoryName());
        info.setTxtSubCategoryName(detailBean.getSubClassificationName());
        info.setMerchantId(detailBean.getStoreId());
        // Shares the first fabric image, or passes null when there are no images.
        String image = detailBean.getImagePaths().size() > 0 ? detailBean.getImagePaths().get(0) : null;
        new SharePopup(this).showFabricShare(v, SHARE_URL + detailBean.getFabricId(), image,
                "样布价 ¥" + detailBean.getSamplePrice() + "/" + unitOf(detailBean.getSamplePriceUnitName()),
                detailBean.getFabricTitle(), info);
    }

    //"元/米" -> "米"
    private String unitOf(String unitName) {
        // Null gives "". Otherwise the text after the first slash is returned, or the whole string
        // when there is no slash, so "元/米/卷" gives "米" and "米" stays "米".
        if (unitName == null) {
            return "";
        }
        String[] split = unitName.split("[/]");
        return split.length > 1 ? split[1] : unitName;
    }

    /**
     * Null, empty or non-numeric text all give 0 instead of an exception.
     */
    private double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * For example, "12" gives "12.00", and null or unreadable text gives "0.00".
     */
    private String formatPrice(String price) {
        return priceFormat.format(parsePrice(price));
    }
}
