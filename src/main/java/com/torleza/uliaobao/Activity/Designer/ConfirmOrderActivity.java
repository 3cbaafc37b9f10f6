/*
 * Confirms a fabric purchase before it is placed: it reads the product, price and quantity from
 * the launching intent, shows them, loads the consignee address each time the screen resumes, and
 * lets the user pick a coupon that recomputes the payable total. The submit button either posts
 * the order directly or, when launched as a buy-request service, first posts the stored request
 * bean and then places the order tagged with the returned find id. The order call reads the price,
 * address and coupon fields the other methods fill in. Its reply is checked by comparing the
 * locally shown price with the server's paid amount after both are padded to two decimals. A match
 * opens the payment screen, a mismatch or a zero price opens the order list, and every code 0
 * reply finishes this screen.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ConsigneeInfoBean;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ReleaseBuyBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Layout, view lookup and data loading are split across the BaseActivity hooks overridden below;
 * initData writes into the views that initViews has already found.
 */
public class ConfirmOrderActivity extends BaseActivity {

    public ConfirmOrderActivity self;
    private ImageView backImage;
    private TextView consigneeName;
    private TextView consigneePhone;
    private TextView consigneeAddress;
    private RelativeLayout addressLayout;
    private ImageView fabricImage;
    private TextView fabricTitleView;
    private TextView logisticsFeeView;
    private TextView totalPriceInt;
    private TextView totalPriceDecimal;
    private TextView buyAmountView;
    private EditText remarkEdit;
    private RelativeLayout couponLayout;
    private TextView cardView;
    private TextView emptyView;
    private TextView couponText;
    private TextView submitButton;
    private TextView totalRmbView;
    private TextView colorCardDeclareView;

    private CouponBean couponBean;
    /**
     * Sent as iCouponsIssueId with every order; it is "0" when no coupon is applied and is taken
     * from the chosen CouponBean otherwise.
     */
    private String couponIssueId = "0";// 选择的优惠卷ID
    /**
     * For a type "1" coupon this is an amount subtracted from the price; for a type "2" coupon it
     * is a factor the price is multiplied by.
     */
    private double discountAmount = 0;// 优惠券的优惠金额
    /**
     * Always gives at least one integer digit, exactly two decimals and a dot separator whatever
     * the device locale, rounding half-even by default; e.g. 170 formats as "170.00" and 0.5 as
     * "0.50".
     */
    private DecimalFormat priceFormat = new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.US));

    private String orderAmount = ""; // 订单数量

    private String address = ""; // 详细地址
    private String district = ""; // 区
    private String city = ""; // 市
    private String province = ""; // 省
    private String cellPhone = "";// 手机号
    private String consignee = "";// 收货人
    private String addressId = "";// 收货地址id

    private String fabricTitle = "";// 购买的面料的标题
    /**
     * Payable price as text; it starts as the intent extra, is overwritten with the discounted
     * value after a coupon choice, and is sent as payAmount and compared with the server's amount.
     */
    private String totalPrice = "";// 面料总价
    private ReleaseBuyBean releaseBuyBean;    // 发布求购信息Bean

    /**
     * Undiscounted price parsed once from the totalPrice extra; coupon maths always starts from
     * it, so picking coupons several times never stacks discounts, and it is sent as totalFee and
     * totalAmount.
     */
    private double originalPrice;

    private String userId = "";
    private String memo = "";// 订单备注
    private String unit = ""; // 面料单位

    private String qrcodeRecordId = ""; // 二维码扫码记录id
    /**
     * Passed to the coupon page so it can mark the current selection; it is "-1" before any choice
     * and is then replaced by whatever the page returns.
     */
    private String couponId = "-1"; // 优惠券id
    private String isColorCard = ""; // 样本卡
    private String cardPrice = ""; // 样本卡价格
    /**
     * Order mode: "1" orders the sample card at cardPrice, "0" orders the fabric at totalPrice; it
     * is also parsed to the int that updatePriceView switches on and sent as productType.
     */
    private String isCheck = "";
    private boolean isCouponUsed;

    private String productId = ""; // 商品id
    private String skuId = ""; // SKUid
    private ArrayList<String> fabricImagePaths=new ArrayList<>();
    /**
     * Guard against double submission: cleared when an order attempt starts and set again when the
     * createOrder reply arrives or the address check fails.
     */
    private boolean canSubmit = true;
    /**
     * True when launched to publish a buy request; it selects initData's branch, the submit path,
     * the quantity text and the tagId and broadcast in createOrder.
     */
    boolean isBuyService=false;
    /**
     * Id of the published buy request, sent as tagId in buy-service mode; it comes from the intent
     * and is replaced by the id in submitFind's reply.
     */
    private String findId="";
    @Override
    protected int getLayoutId() {
        return R.layout.confirm_order_activity;
    }

    @Override
    protected void initViews() {
        // self is assigned before any lookups so it is set as soon as the views exist.
        self=this;
        backImage = (ImageView) findViewById(R.id.back_image);
        consigneeName = (TextView) findViewById(R.id.consignee_name); // 收货人
        consigneePhone = (TextView) findViewById(R.id.consignee_phone); // 手机号
        consigneeAddress = (TextView) findViewById(R.id.consignee_address); // 收货人地址
        addressLayout = (RelativeLayout) findViewById(R.id.rl_address_manage); //	收货信息管理布局

        fabricImage = (ImageView) findViewById(R.id.fabric_img); // 面料照片
        fabricTitleView = (TextView) findViewById(R.id.fabric_title);

        logisticsFeeView = (TextView) findViewById(R.id.is_free); // 物流费
        totalPriceInt = (TextView) findViewById(R.id.total_price1); // 总价 整数部分
        totalPriceDecimal = (TextView) findViewById(R.id.total_price2); // 总价
                                                                        // 小数部分
        buyAmountView = (TextView) findViewById(R.id.buy_amount); // 购买数量
        remarkEdit = (EditText) findViewById(R.id.order_remark); // 订单备注
        couponLayout = (RelativeLayout) findViewById(R.id.coupon_sel); // 优惠券布局
        cardView = (TextView) findViewById(R.id.tv_card); // 升级成样本卡的文字
        emptyView = (TextView) findViewById(R.id.tv_empty); //样本卡和优惠卷的间隔距离
        couponText = (TextView) findViewById(R.id.coupon_tv); // 优惠券信息
        submitButton = (TextView) findViewById(R.id.submit);
        totalRmbView = (TextView) findViewById(R.id.total_rmb); // 合计人民币
        colorCardDeclareView = (TextView) findViewById(R.id.color_card_declare_tv); // 样本卡声明

        // Must run after every view above is assigned, because it attaches listeners to them.
        bindListeners();
    }

    @Override
    protected void initData() {
        // This id becomes the user of the createOrder request.
        userId = CommonUtils.getAccountId();
        Intent intent = getIntent();
        if (intent != null) {
            // The extra defaults to false, so an intent without it takes the direct-order branch.
            isBuyService=intent.getBooleanExtra("isBuyService",false);
            Log.e("123", "isBuyService==" + isBuyService);
            if (!isBuyService) {
                isColorCard = intent.getStringExtra("isColorCard");
                cardPrice = intent.getStringExtra("cardPrice");
                productId = intent.getStringExtra("productId");
                skuId = intent.getStringExtra("skuId");
                isCheck = intent.getStringExtra("isCheck");
                totalPrice = intent.getStringExtra("totalPrice");
                orderAmount = intent.getStringExtra("orderAmount");
                unit = intent.getStringExtra("unit");
                qrcodeRecordId = intent.getStringExtra("qrcodeRecordId");
                String imagePath = intent.getStringExtra("imagePath");
                // The single path is stored even when null, so the payment screen always receives
                // a one-element list.
                fabricImagePaths.clear();
                fabricImagePaths.add(imagePath);
                if (imagePath != null
                        && imagePath.length() > 0) {
                    // The list keeps the path as given, while the preview loads it with "_400"
                    // replaced by "_200"; a null or empty path shows the default drawable instead.
                    String imgUrl = imagePath.replace("_400", "_200");
                    Picasso.with(this).load(imgUrl).placeholder(R.drawable.t_defult158_158).into(fabricImage);
                } else {
                    fabricImage.setImageResource(R.drawable.t_defult158_158);
                }

                // Parsed once here; a null price leaves originalPrice at 0.
                if (totalPrice != null) {
                    originalPrice = Double.parseDouble(totalPrice);
                }

                String fee = intent.getStringExtra("logisticsFee"); // 获取物流费
                logisticsFeeView.setText(fee);

                fabricTitle = intent.getStringExtra("fabricTitle");
                // isCheck has to hold an integer string here; 0 and 1 pick the layouts in
                // updatePriceView, other values change no price views.
                updatePriceView(Integer.parseInt(isCheck));
                // Sample card mode hides the coupon row, so no coupon can change the card price,
                // and shows the card notice, the spacer and the request label.
                if ("1".equals(isCheck)) {
                    cardView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                    couponLayout.setVisibility(View.GONE);
                    submitButton.setText("立即索取");
                    colorCardDeclareView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    couponLayout.setVisibility(View.VISIBLE);
                    submitButton.setText("确认");
                    colorCardDeclareView.setVisibility(View.GONE);
                }
            }else {
                // Buy-service mode never offers coupons or the sample card; the empty bean created
                // here is replaced by the serialized one from the intent further down.
                releaseBuyBean=new ReleaseBuyBean();
                couponLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                submitButton.setText("确认");
                colorCardDeclareView.setVisibility(View.GONE);

                productId = intent.getStringExtra("productId");
                skuId = intent.getStringExtra("skuId");
                isCheck = intent.getStringExtra("isCheck");
                totalPrice = intent.getStringExtra("totalPrice");
                orderAmount = intent.getStringExtra("orderAmount");
                unit = intent.getStringExtra("unit");

                memo=intent.getStringExtra("memo");
                findId=intent.getStringExtra("findId");

                String imagePath = intent.getStringExtra("imagePath");
                releaseBuyBean=(ReleaseBuyBean)intent.getSerializableExtra("buyBean");
                fabricImagePaths.clear();
                fabricImagePaths.add(imagePath);
                if (imagePath != null
                        && imagePath.length() > 0) {
                    String imgUrl = imagePath.replace("_400", "_200");
                    Picasso.with(this).load(imgUrl).placeholder(R.drawable.t_defult158_158).into(fabricImage);
                } else {
                    fabricImage.setImageResource(R.drawable.t_defult158_158);
                }

                // The memo from the buy request prefills the remark box with the cursor at its
                // end; submitOrder reads the box back, so edits made here reach the order.
                remarkEdit.setText(memo);
                remarkEdit.setSelection(memo.length());
                if (totalPrice != null) {
                    originalPrice = Double.parseDouble(totalPrice);
                }

                String fee = intent.getStringExtra("logisticsFee"); // 获取物流费
                logisticsFeeView.setText(fee);

                fabricTitle = intent.getStringExtra("fabricTitle");
                updatePriceView(Integer.parseInt(isCheck));
            }
        }
    }

    /**
     * Only the fabric price path and a positive card price use this; the zero-price card branches
     * set visibility themselves.
     */
    private void showPriceViews() { // 显示价格的View
        totalRmbView.setVisibility(View.VISIBLE);
        totalPriceInt.setVisibility(View.VISIBLE);
        totalPriceDecimal.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the account id with default set to "1". On HTTP 200 with code 0 and non-empty data it
     * copies the consignee fields into the activity and the three labels; any other code, empty
     * data or an exception clears them through clearAddress, while a non-200 status or null body
     * leaves them unchanged.
     */
    private void loadAddress() {
        // The account id here comes from shared preferences, while createOrder and submitFind use
        // CommonUtils.getAccountId().
        String accountId = MyApplication.preferences.getString("iAccountID", "");
        HashMap<String, Object> cellPhoneMap = new HashMap<>();
        cellPhoneMap.put("iUid", accountId);
        cellPhoneMap.put("default", "1");

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(accountId);
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/address/getList");
        javaHttpBean.setRequetboby(cellPhoneMap);

        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String isSuccess, int type) {
                try {

                    if (HttpURLConnection.HTTP_OK == type
                            && null != isSuccess) {
                        JSONObject object = new JSONObject(isSuccess);
                        int code = object.optInt("code");
                        String addressStr = object.optString("data");

                        if(code == 0 && addressStr!=null && addressStr.length()>0){
                            ConsigneeInfoBean addressBean = new Gson().fromJson(addressStr, ConsigneeInfoBean.class);

                            consignee = addressBean.getsConsignee();
                            cellPhone = addressBean.getsCellPhone();
                            province = addressBean.getsProvince();
                            // This id is what createOrder sends as addressId.
                            addressId = addressBean.getiAddressId();
                            city = addressBean.getsCity();
                            district = addressBean.getsDistrict();
                            address = addressBean.getsAddress();

                            consigneeName.setText("收货人：" + consignee);
                            consigneePhone.setText("联系方式: " + cellPhone);
                            consigneeAddress.setText("收货地址：" + province + city + district + address);

                        }else {
                            clearAddress();
                        }
                    }
                } catch (Exception e) {
                    clearAddress();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empties the name, phone and region fields that the submit checks read, so a failed lookup
     * blocks submission until an address loads; only these six fields and their labels are reset.
     */
    private void clearAddress(){
        consignee = "";
        cellPhone = "";
        province = "";
        city = "";
        district = "";
        address = "";

        consigneeName.setText("收货人：" + consignee);
        consigneePhone.setText("联系方式: " + cellPhone);
        consigneeAddress.setText("收货地址：" + province + city + district + address);
    }

    private void bindListeners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In buy-service mode the request must be published first; submitFind calls
                // submitOrder itself once the find id is known.
                if(isBuyService){
                    submitFind();
                }else {
                    submitOrder();
                }
            }
        });
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result; the address shown afterwards comes from the
                // loadAddress call in onResume.
                Intent intent = new Intent(getApplication(), ConsigneeInfoManageActivity.class);
                intent.putExtra("chooseAddress", "1");
                startActivity(intent);
            }
        });
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConfirmOrderActivity.this, MyCouponActivity.class); // 进入优惠卷页面
                // The coupon page gets the undiscounted price as text (200.0 becomes "200.0"), the
                // current used flag and coupon id; its answer returns to onActivityResult under
                // request code 5.
                intent.putExtra("order", originalPrice + "");
                intent.putExtra("flage", "1");
                intent.putExtra("isUsed", isCouponUsed);
                intent.putExtra("iCouponsIssueId", couponId);
                startActivityForResult(intent, 5);
            }
        });
    }
    /**
     * Blocks only when name, phone and province are all empty, then posts releaseBuyBean as JSON.
     * A code 0 reply with a data object stores its findID and proceeds to submitOrder; every other
     * outcome, including a non-200 status, a missing code or a parse error, ends at the failure
     * toast.
     */
    private void submitFind() {
        if (TextUtils.isEmpty(consignee) && TextUtils.isEmpty(cellPhone) && TextUtils.isEmpty(province)) {
            Toast.makeText(ConfirmOrderActivity.this, "请完善收货人信息！", Toast.LENGTH_SHORT).show();
            return;
        }
        JavaHttpBean javaHttpBean=new JavaHttpBean();
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/inquiry/submitFind");
        javaHttpBean.setRequetJson(releaseBuyBean);
        new NetworkRequest(this).postBean(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int i) {
                try {
                    Log.e("123","确认订单页发布求购信息=="+s);
                    if(HttpURLConnection.HTTP_OK==i&&s!=null){
                        JSONObject jsonObject=new JSONObject(s);
                        int code=jsonObject.getInt("code");
                        JSONObject dataObj=jsonObject.optJSONObject("data");
                        if(code==0&&dataObj!=null){
                            findId=dataObj.optString("findID");
                            submitOrder();
                            // Returning here skips the failure toast below, which every other path
                            // reaches.
                            return;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(ConfirmOrderActivity.this, "提交失败，请重试");
            }
        });
    }

    private void submitOrder() {
        // Read before the checks so the latest remark text is what createOrder sends.
        memo = remarkEdit.getText().toString().trim();
        // A tap while a request is in flight does nothing, because canSubmit stays false until the
        // reply arrives.
        if (canSubmit) {
            canSubmit = false;
            // Any one of name, phone or province is enough to proceed, unlike submitFind, which
            // needs all three to be empty to stop.
            if ((consignee != null && consignee.length() > 0)
                    || (cellPhone != null && cellPhone.length() > 0)
                    || (province != null && province.length() > 0)) {


                HashMap<String, String> params = new HashMap<String, String>();
                params.put("fabric_id", skuId);
                AnalyticsHelper.onEventWithParams(getApplicationContext(),
                        "fabric_purchase_submit", params);

                createOrder(); // 调取网络

            }else{
                Toast.makeText(ConfirmOrderActivity.this, "请完善收货人信息！", Toast.LENGTH_SHORT).show();
                // Re-enabled here because no request was sent, so no reply would reset the flag.
                canSubmit = true;
            }
        }
    }

    /**
     * Builds the order map from the fields that initData, loadAddress, onActivityResult and
     * submitFind filled in, posts it, and routes the reply by mode and price check.
     */
    public void createOrder() {
        Log.i("123","进入提交订单的方法");

        Gson gson = new Gson();

        HashMap<String, Object> map = new HashMap<>();

        map.put("fabricId", productId);                // 商品ID
        map.put("skuId", skuId);                // SKU ID
        map.put("orderAmount", orderAmount);    // 购买数量
        map.put("addressId", addressId);        // 地址id
        map.put("memo", memo);                    // 备注信息
        map.put("qrcodeRecordId", qrcodeRecordId); // 二维码扫码记录id
        map.put("carId", "0");                    // 采购车id 默认为0
        map.put("source", "android");            // 平台
        // Sample card orders send cardPrice for all three amounts; fabric orders send the
        // undiscounted price as both totals and the possibly discounted totalPrice as payAmount,
        // e.g. 200.0, 200.0 and "170.00" after a 30 off coupon.
        if ("1".equals(isCheck)) {                // 升级为样本卡的标识
            map.put("totalFee", cardPrice);        // 商品总价格
            map.put("totalAmount", cardPrice);    // 商品总价格
            map.put("payAmount", cardPrice);    // 实付金额
        } else {
            map.put("totalFee", originalPrice + "");// 商品总价格
            map.put("totalAmount", originalPrice + "");// 商品总价格
            map.put("payAmount", totalPrice); // 实付金额
        }

        map.put("productType", isCheck);

        // The default "0" is non-empty, so this key is present even when no coupon was chosen.
        if (couponIssueId != null && couponIssueId.length() > 0) {
            map.put("iCouponsIssueId", couponIssueId);  // 优惠券ID
        }
        if(isBuyService){
            map.put("tagId",findId);
            Log.e("123","提交订单的tagId=="+findId);
        }

        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(userId);
        javaHttpBean.setUrl("http://api.fabricmall.example/v2/order/createOrder");
        javaHttpBean.setRequetboby(map);

        new NetworkRequest(this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String isSuccess, int type) {
                // Reset as soon as any reply arrives, before parsing, so a failed order can be
                // submitted again.
                canSubmit = true;
                try {
                    if (HttpURLConnection.HTTP_OK == type
                            && !isSuccess.isEmpty()) {
                        JSONObject response = new JSONObject(isSuccess);
                        if (response.getInt("code") == 0) {
                            JSONObject jsonData = response.getJSONObject("data");
                            String orderNum = jsonData.getString("sOrderNum"); // 订单号
                            String paymoney = jsonData.getString("totalPaymoney"); //对比确认订单页和下单完成页的价格
                            // cardPrice is reformatted in place, so gotoBuyFabric later receives
                            // the padded form; e.g. a local "9.9" and a server "9.90" both become
                            // "9.90" and match.
                            if ("1".equals(isCheck)) {
                                if (!TextUtils.isEmpty(cardPrice) && Float.parseFloat(cardPrice) > 0) {
                                    cardPrice=formatPrice(cardPrice);//确认订单页面
                                    paymoney=formatPrice(paymoney);//下单完成的页面
                                    if(cardPrice.equals(paymoney)){
                                        gotoBuyFabric(orderNum);
                                    }else {
                                        ToastUtil.showToast(ConfirmOrderActivity.this, "价格校验失败,请重新购买");
                                        Intent intent = new Intent(
                                                ConfirmOrderActivity.this,
                                                MyTeadeListviewActivity.class);
                                        intent.putExtra("confirmOrderFailFlag", true);
                                        intent.putExtra("Designer", "1");
                                        startActivity(intent);
                                    }

                                } else {
                                    // A zero or negative card price needs no payment, so the user
                                    // goes to the order list with the success flag.
                                    gotoOrderList();
                                    showLongToast("索取成功，等待商家发货。记得保持电话畅通哦～");
                                }
                            } else if ("0".equals(isCheck)) {
                                // The same check for fabric; totalPrice is e.g. "170.00" after a
                                // coupon or the raw extra otherwise, and formatPrice pads the raw
                                // form.
                                if (Float.parseFloat(totalPrice) > 0) {
                                    totalPrice=formatPrice(totalPrice);//确认订单页面价格
                                    paymoney=formatPrice(paymoney);//下单完成页面价格
                                    if(totalPrice.equals(paymoney)){
                                        gotoBuyFabric(orderNum);
                                    }else {
                                        ToastUtil.showToast(ConfirmOrderActivity.this, "价格校验失败,请重新购买");
                                        Intent intent = new Intent(
                                                ConfirmOrderActivity.this,
                                                MyTeadeListviewActivity.class);
                                        intent.putExtra("Designer", "1");
                                        intent.putExtra("confirmOrderFailFlag", true);
                                        startActivity(intent);
                                    }
                                } else {
                                    gotoOrderList();
                                    showLongToast("索取成功，等待商家发货。记得保持电话畅通哦～");
                                }
                            }
                            // Tells any registered receiver that the buy request turned into an
                            // order.
                            if(isBuyService){
                                Intent intent=new Intent("ReleaseBuySuccess_ConfirmOrder");
                                intent.putExtra("result",true);
                                sendBroadcast(intent);
                            }
                            // Every code 0 reply ends this screen whatever page was opened above;
                            // an isCheck other than "0" or "1" opens nothing before finishing.
                            finish();
                        } else { // 提交失败
                            // The server's message is shown as is and the screen stays open for
                            // another try.
                            String message = response.optString("message");
                            ToastUtil.showToast(ConfirmOrderActivity.this, message);
                        }
                    } else {
                        ToastUtil.showToast(ConfirmOrderActivity.this, "提交失败，请重试");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(ConfirmOrderActivity.this, "提交失败，请重试");
                }
            }
        });
    }

    /**
     *
     *  格式化价格在小数点后没有位数的添加两位0，只有一位小数的添加一个0
     *
     */
    private String formatPrice(String price){
        // Only pads and never rounds or trims: "12" gives "12.00", "12.5" gives "12.50", and
        // "12.50" is returned unchanged. Three or more decimals fall through to the empty result.
        // A trailing dot or null input throws inside the try and also returns "".
        try {
            String msg="";
            if(!price.contains(".")){
                msg=price+".00";
                return  msg;
            }else {
                String [] str=price.split("\\.");
                if(null!=str[1]&&str[1].length()>0){
                    if(1==str[1].length()){
                        msg= price+"0";
                        return msg;
                    }else if(2==str[1].length()){
                        msg=price;
                        return msg;
                    }
                }else {
                    msg= price+"00";
                    return msg;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hands the payment screen the consignee, the order number, the price that just passed the
     * check (cardPrice or totalPrice by mode), the title and the one-element image list.
     */
    private void gotoBuyFabric(String orderNum) {
        Intent intent = new Intent(this, BuyFabricActivity.class);
        intent.putExtra("consignee", consignee); // 收货人
        intent.putExtra("orderNum", orderNum); // 订单号

        if ("1".equals(isCheck)) {
            intent.putExtra("cardPrice", cardPrice);
        } else {
            intent.putExtra("total_price", totalPrice);
        }
        intent.putExtra("isCheck", isCheck); // 是否升级为样本卡
        intent.putExtra("title", fabricTitle); // 面料标题
        intent.putExtra("isTag", true);
        intent.putStringArrayListExtra("listFabric", fabricImagePaths);
        startActivity(intent);
    }

    /**
     * Used only for the zero-price outcome, so the list receives the success flag rather than the
     * failure flag.
     */
    private void gotoOrderList() {
        Intent intent = new Intent(this, MyTeadeListviewActivity.class);
        intent.putExtra("confirmOrderSuccessFlag", true);
        intent.putExtra("Designer", "1");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the address both on first display and after returning from the
        // address manager.
        loadAddress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so backing out of the coupon page keeps the current
        // coupon and price.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 5: // 优惠卷选择
                    if (data != null) {
                        // When data is null, couponBean keeps the earlier selection and the price
                        // logic below still runs with it.
                        isCouponUsed = data.getBooleanExtra("isUsed", false);
                        String couponContent = data.getStringExtra("couponContent");
                        couponId = data.getStringExtra("iCouponsIssueId");
                        String str = data.getStringExtra("empty");
                        // An "empty" extra of "-10" shows the unused label; any other value shows
                        // the returned coupon text.
                        if ("-10".equals(str)) {
                            couponText.setText("未使用");
                        } else {
                            couponText.setText(couponContent);
                        }
                        couponBean = (CouponBean) data.getExtras().get(
                                "couponBean");
                    }
                    if (couponBean != null && isCouponUsed) {
                        couponIssueId = couponBean.getiCouponsIssueId();
                        String discount = couponBean.getsDiscountAmount();
                        if (discount != null) {
                            discountAmount = Double.parseDouble(discount);
                        }
                        // Type "1" subtracts from the undiscounted price: 200 - 30 formats as
                        // "170.00" and is shown as "170" and ".00".
                        if (couponBean.getiType().equals("1")) {
                            totalPrice = priceFormat
                                    .format(originalPrice - discountAmount);
                            if(this.totalPrice.contains(".")){
                                totalPriceInt.setText(this.totalPrice.split("[.]")[0]);
                                totalPriceDecimal.setText("."+this.totalPrice.split("[.]")[1]);
                            }else {
                                totalPriceInt.setText(this.totalPrice);
                                totalPriceDecimal.setText(".00");
                            }
                        } else if (couponBean.getiType().equals("2")) {
                            totalPrice = priceFormat.format(originalPrice
                                    * discountAmount);
                            if(this.totalPrice.contains(".")){
                                totalPriceInt.setText(this.totalPrice.split("[.]")[0]);
                                totalPriceDecimal.setText("."+this.totalPrice.split("[.]")[1]);
                            }else {
                                totalPriceInt.setText(this.totalPrice);
                                totalPriceDecimal.setText(".00");
                            }
                        }
                    } else {
                        // No coupon applies, so the id returns to "0" and the price resets to the
                        // undiscounted value, e.g. 200.0 gives "200.00"; the formatter's fixed two
                        // decimals mean the split always finds a dot.
                        couponIssueId = "0";
                        totalPrice = priceFormat.format(originalPrice);
                        totalPriceInt.setText(totalPrice.split("[.]")[0]);
                        totalPriceDecimal.setText("." + totalPrice.split("[.]")[1]);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Fills the title, price and quantity views for the mode in checkType: 0 shows totalPrice, 1
     * shows cardPrice or 0.00, and other values leave the views untouched.
     */
    public void updatePriceView(int checkType) {
        switch (checkType) {
            case 0: // 未升级为样本卡
                showPriceViews();

                fabricTitleView.setText(fabricTitle);
                // Whole-number prices get ".00"; prices with a dot are split as given, so "128.5"
                // shows "128" and ".5".
                if(null!=totalPrice&&!totalPrice.contains(".")){
                    String formatted=totalPrice+".00";
                    totalPriceInt.setText(formatted.split("[.]")[0]);
                    totalPriceDecimal.setText("."+formatted.split("[.]")[1]);
                }else {
                    totalPriceInt.setText(totalPrice.split("[.]")[0]);
                    totalPriceDecimal.setText("."+totalPrice.split("[.]")[1]);
                }
                // Buy-service quantities are shown as received; otherwise the unit text is
                // appended to orderAmount.
                if(isBuyService){
                    buyAmountView.setText(orderAmount);
                }else {
                    buyAmountView.setText(orderAmount + unit);
                }

                break;

            case 1: // 升级为样本卡的选择状态
                fabricTitleView.setText(fabricTitle);
                // A missing, zero or negative card price displays as 0.00; those branches do not
                // change totalPriceDecimal's visibility.
                if(!TextUtils.isEmpty(cardPrice)){
                    if (Float.parseFloat(cardPrice) > 0) {
                        showPriceViews();
                        String formattedCard = cardPrice.contains(".") ? cardPrice : cardPrice + ".00";
                        totalPriceInt.setText(formattedCard.split("[.]")[0]);
                        totalPriceDecimal.setText("."+formattedCard.split("[.]")[1]);
                    } else {
                        totalRmbView.setVisibility(View.VISIBLE);
                        totalPriceInt.setVisibility(View.VISIBLE);
                        totalPriceDecimal.setText(".00");
                        totalPriceInt.setText("0");
                    }
                }else {
                    totalRmbView.setVisibility(View.VISIBLE);
                    totalPriceInt.setVisibility(View.VISIBLE);
                    totalPriceDecimal.setText(".00");
                    totalPriceInt.setText("0");

                }

                ToastUtil.log("mCardPrice", cardPrice);
                // A sample card order is always shown as a quantity of one.
                buyAmountView.setText("1件");
                break;
            default:
                break;
        }
    }

}
