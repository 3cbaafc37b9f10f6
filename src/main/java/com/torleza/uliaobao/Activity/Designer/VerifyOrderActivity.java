/*
 * Shows the order-confirmation screen for a cart passed in as the serializable "listShop" extra,
 * keeps only the checked goods, totals them and submits the order to the shop API. Data goes from
 * initViews through refreshAdapters, which recomputes totalPrice, and refreshView, which sizes the
 * lists, sets each shop's logistics label and chooses payType. onResume reloads the default
 * address into the consignee fields. Tapping the bottom bar runs checkSellOut, which asks the
 * server which cart rows can still be sold and replaces shops with that answer. It then either
 * shows the sold-out dialog or gathers checkedGoods and goes on through submitOrder to
 * createOrder. The shops list is shared by the three adapters, the total calculation and the
 * request builders, and both places that fill it refresh the adapters and the total before calling
 * refreshView.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShoppingCartGoodBean;
import com.torleza.uliaobao.Bean.ShoppingCartListBean;
import com.torleza.uliaobao.Bean.ShoppingCartShopBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.RecyclableImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

//确认订单
public class VerifyOrderActivity extends BaseActivity {
    private RelativeLayout rootLayout;
    /**
     * Holds this activity so anonymous listeners and the inner adapters can pass it as the Context
     * for toasts, intents, inflaters and Picasso.
     */
    private VerifyOrderActivity activity;

    /**
     * Uses US symbols so the decimal separator is a dot; calculateTotal splits the formatted text
     * on that dot, and createOrder compares it with the server's amount.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));  //价格格式化
    /**
     * Sum of every line amount in shops, plus 0.0005 when it is positive; calculateTotal rebuilds
     * it from zero on each call.
     */
    private double totalPrice = 0;                                   //总价格
    /**
     * Two-decimal form of totalPrice, shown on screen and sent as both totalAmount and payAmount.
     */
    private String totalPriceText = "";                              //总价格字符串

    private RelativeLayout addressLayout;                            //收货人信息栏
    private TextView consigneeNameText;                              //收货人
    private TextView consignneePhoneText;                            //收货人电话
    private TextView consigneeAddressText;                           //收货人地址

    private ShoppingCartAdapter shopAdapter;                         //店铺适配器
    private FabricAdapter fabricAdapter;                             //下架面料适配器

    private ListView shopListView;                                   //可用店铺列表
    private ListView offShelfListView;                               //下架面料列表
    private RelativeLayout offShelfLayout;                           //下架面料列表顶部
    private TextView totalMoneyText;                                 //总价整型
    private TextView totalMoneyPointText;                            //总价小数
    private TextView totalMoneyShowText;                             //总价
    private TextView payText;                                        //提交订单
    private RelativeLayout bottomLayout;                             //底部提交栏

    private boolean pendingFlag = false;
    private ArrayList<ShoppingCartShopBean> shops = new ArrayList<>();       //店铺集合
    /**
     * Shops that the sell-out check returned with status "4"; they become the new shops list after
     * taking over the memos typed for the same shopId.
     */
    private ArrayList<ShoppingCartShopBean> expiredShops = new ArrayList<>();
    /**
     * Goods actually submitted; checkSellOut fills it only when the server reports nothing
     * off-shelf.
     */
    private ArrayList<ShoppingCartGoodBean> checkedGoods = new ArrayList<>();//选中商品集合
    /**
     * Goods the server reported as no longer sellable, listed by FabricAdapter and counted in the
     * sold-out dialog.
     */
    private ArrayList<ShoppingCartGoodBean> offShelfGoods = new ArrayList<>();//下架商品集合
    /**
     * Cleared when a createOrder request starts and set again when its response arrives, so a
     * second tap in between returns early from submitOrder.
     */
    private boolean submitEnabled = true;                            //提交按钮能否提交
    private boolean hasColorCard = false;                            //是否存在色卡
    /**
     * Set through refreshView: "0" when nothing is computed, "1" when every good has productType
     * "1", "2" when any good has another type. Only "1" lets a zero total be submitted, as a free
     * request.
     */
    private String payType = "0";                                    //支付类型(0,1,2)

    /**
     * This field and the six after it hold the last joined values that createOrder sent; all use
     * commas except memo, which uses "###".
     */
    private String fabricIds;                                        //面料ID
    private String couponIssueIds;                                   //优惠券ID
    private String orderAmounts;                                     //下单数量
    private String totalFee;                                         //各面费用
    private String productTypes;                                     //商品的类型
    private String skuIds;                                           //商品的ID
    private String carIds;                                           //购物车ID
    private String memo;                                             //备注信息

    /**
     * Filled by loadAddress from the default address and sent unchanged as addressId.
     */
    private String addressId;                                        //收货人ID(地址ID)
    private String consignee;                                        //收货人
    private String cellPhone;                                        //收货人手机号
    private String province;                                         //省
    private String city;                                             //市
    private String district;                                         //区
    private String addressDetail;                                    //详细地址

    private ArrayList<String> imagePaths = new ArrayList<>();        //图片路径集合
    /**
     * Set by refreshView once the shop list has a measured height; the bottom bar reacts to taps
     * only while it is true.
     */
    private boolean hasItems = false;

    @Override
    protected int getLayoutId() {
        return R.layout.verify_order_activity;
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        activity = this;

        addressLayout = (RelativeLayout) findViewById(R.id.rl_address_manage);
        consigneeNameText = (TextView) findViewById(R.id.tv_consignee_name);
        consigneeAddressText = (TextView) findViewById(R.id.tv_consignee_address);
        consignneePhoneText = (TextView) findViewById(R.id.tv_consignee_phone);

        shopListView = (ListView) findViewById(R.id.lv_shop);                          //可用店铺列表
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);                 //总价整型
        totalMoneyPointText = (TextView) findViewById(R.id.tv_total_money_point);      //总价小数
        totalMoneyShowText = (TextView) findViewById(R.id.tv_total_money_show);        //总价显示(带￥)
        payText = (TextView) findViewById(R.id.tv_goto_pay);                           //提交订单

        offShelfLayout = (RelativeLayout) findViewById(R.id.rl_xiajia_top);            //下架面料列表顶部
        offShelfListView = (ListView) findViewById(R.id.lv_fabric_xiajia);             //下架面料列表

        bottomLayout = (RelativeLayout) findViewById(R.id.rl_verify_order);

        shopAdapter = new ShoppingCartAdapter();
        shopListView.setAdapter(shopAdapter);

        fabricAdapter = new FabricAdapter();
        offShelfListView.setAdapter(fabricAdapter);


        // Without this extra nothing is filtered or computed, and the screen keeps its layout
        // defaults.
        if (getIntent().getSerializableExtra("listShop") != null) {
            shops.clear();
            new ArrayList<>().clear();
            final ArrayList<ShoppingCartShopBean> temp = (ArrayList<ShoppingCartShopBean>) getIntent().getSerializableExtra("listShop");
            //过滤出选中的商品
            Log.e("123", "接收到的店铺长度==" + temp.size());
            // Walks both lists from the end so that remove(j) only shifts entries already visited.
            // A shop whose goods are all unchecked stays in the list with no goods.
            for (int i = temp.size() - 1; i >= 0; --i) {
                for (int j = temp.get(i).getOrderCarProductVos().size() - 1; j >= 0; --j) {
                    if (!temp.get(i).getOrderCarProductVos().get(j).isFabricChecked()) {
                        temp.get(i).getOrderCarProductVos().remove(j);
                    }
                }
            }
            //显示接收到的商品
            shops.clear();
            shops.addAll(temp);
            // offShelfGoods is still empty at this point, so only the shop list gets a height and
            // the off-shelf header is hidden.
            refreshAdapters();
            refreshView(shops, offShelfGoods);     //shops = 店铺集合 offShelfGoods = 下架集合
        }

    }

    /**
     * Redraws both lists and then recalculates the total. Any change to shops should pass through
     * here so that the per-good amounts read by createOrder stay current.
     */
    private void refreshAdapters() {
        shopAdapter.notifyDataSetChanged();
        fabricAdapter.notifyDataSetChanged();
        calculateTotal();
    }

    @Override
    protected void initData() {
        setListeners();
    }

    /**
     * 所有监听按钮
     */
    private void setListeners() {

        // Tapping anywhere on the background hides the soft keyboard opened by a shop memo field.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("123", "全局监听...");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        // Submission starts with a stock check rather than going straight to createOrder; when no
        // shop row has been measured the tap does nothing.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasItems) {
                    checkSellOut();
                }

            }
        });

        //返回
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens address management in choose mode; when this screen comes back, onResume loads the
        // default address again.
        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ConsigneeInfoManageActivity.class);
                intent.putExtra("chooseAddress", "1");
                startActivity(intent);
            }
        });

        // Opens the coupon list; nothing is read back from it, and createOrder sends coupon id "0"
        // for each good.
        findViewById(R.id.rl_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity,CouponManageActivity.class));
            }
        });
    }

    /**
     * Sends every remaining cart id to the sell-out check and rebuilds the screen from the answer.
     * It goes on to submitOrder only when no good is reported off-shelf.
     */
    private void checkSellOut() {
        Log.e("123", "检验下架面料...");

        //拼接carid
        StringBuffer carIds = new StringBuffer();
        carIds.setLength(0);
        // Builds "id1,id2,...," across all shops; e.g. cart ids 7 and 9 give "7,9,", which becomes
        // the array {"7","9"} below.
        for (int i = 0; i < shops.size(); i++) {
            for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                carIds.append(shops.get(i).getOrderCarProductVos().get(j).getCarId() + ",");
            }
        }
        // Starts as a one-slot array so that a single id without a comma still goes out as an
        // array; with no ids at all, the slot stays null.
        String[] carIdW = new String[1];     //接口需要数组
        if (carIds.toString().length() > 1) {
            String carIdb = carIds.toString().substring(0, carIds.length() - 1);
            if (carIdb.contains(",")) {
                Log.e("123", "s.contains(,)");
                carIdW = carIdb.split(",");
            } else {
                Log.e("123", "s不包含contains(,)");
                carIdW[0] = carIdb;
            }
        }

        /**
         * 检查商品是否下架
         * 参数：carIds, array, 购物车ID, 这里传过来的carid
         */
        Log.e("123", "数组的长度==" + carIdW.length);
        // The ids go out under "carIds" as a string array, and the account id is set on the
        // request bean.
        HashMap<String, Object> requetboby = new HashMap<>();
        requetboby.put("carIds", carIdW);
        JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUserId(CommonUtils.getAccountId());
        httpBean.setUrl("http://api.shop.example/v2/orderCar/checkSellOut");
        httpBean.setRequetboby(requetboby);
        // An empty body or a code other than "0" only shows a retry toast and leaves the lists
        // untouched; a parse error is printed and ignored.
        new NetworkRequest(activity).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int requestCode) {
                try {
                    if (!s.isEmpty()) {
                        ShoppingCartListBean shoppingCartListBean = new Gson().fromJson(s, ShoppingCartListBean.class);
                        if ("0".equals(shoppingCartListBean.getCode())) {
                            // An empty data list changes nothing and submits nothing.
                            if (shoppingCartListBean.getData().size() > 0) {
                                offShelfGoods.clear();
                                expiredShops.clear();
                                for (int j = 0; j < shoppingCartListBean.getData().size(); j++) {    //下架集合
                                    // Shops with status "4" are kept whole as still orderable;
                                    // every good of a shop with any other status counts as
                                    // off-shelf.
                                    if ("4".equals(shoppingCartListBean.getData().get(j).getStatus())) {
                                        expiredShops.add(shoppingCartListBean.getData().get(j));
                                    } else {
                                        //下架的集合加入
                                        for (int k = 0; k < shoppingCartListBean.getData().get(j).getOrderCarProductVos().size(); k++) {
                                            offShelfGoods.add(shoppingCartListBean.getData().get(j).getOrderCarProductVos().get(k));
                                        }
                                    }
                                }

                                //过滤备注信息
                                for (int j = 0; j < shops.size(); j++) {
                                    for (int k = 0; k < expiredShops.size(); k++) {
                                        if (expiredShops.get(k).getShopId().equals(shops.get(j).getShopId())) {
                                            expiredShops.get(k).setMemo(shops.get(j).getMemo());
                                        }
                                    }
                                }

                                // Replaces the local cart with the server's answer, then
                                // recomputes totals and layout so that totalPrice matches exactly
                                // what will be submitted.
                                shops.clear();                       //过滤后可用店铺集合
                                shops.addAll(expiredShops);
                                refreshAdapters();
                                refreshView(shops, offShelfGoods);     //可用店铺集合(有货) & 下架集合
                                //提交
                                if (offShelfGoods.size() > 0) {
                                    showSnatchedDialog();
                                } else {
                                    // Each good gets its shop's memo because createOrder reads
                                    // memos per good, not per shop.
                                    for (int j = 0; j < shops.size(); j++) {
                                        for (int k = 0; k < shops.get(j).getOrderCarProductVos().size(); k++) {
                                            shops.get(j).getOrderCarProductVos().get(k).setMemo(shops.get(j).getMemo());
                                        }
                                    }

                                    // checkedGoods is rebuilt from the refreshed shops, so it
                                    // never holds goods that the check removed.
                                    checkedGoods.clear();
                                    for (int j = 0; j < shops.size(); j++) {
                                        for (int k = 0; k < shops.get(j).getOrderCarProductVos().size(); k++) {
                                            checkedGoods.add(shops.get(j).getOrderCarProductVos().get(k));
                                        }
                                    }
                                    submitOrder();
                                }
                            }
                        } else {
                            ToastUtil.showToast(activity, "网络异常请重试");
                        }
                    } else {
                        ToastUtil.showToast(activity, "网络异常请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交订单
     * 1. 这里提交的时候，会判断是否已经售罄。所以都是可提交的商品。未售罄的商品。
     */
    private void submitOrder() {

        // Drops the call while an earlier createOrder is still waiting for its response.
        if (!submitEnabled) {
            return;
        }

        try {
            // Checks run in order: goods present, then address, then total. The address dialog
            // appears only when consignee, phone and province are all empty, which is the state
            // clearAddress leaves.
            if (checkedGoods.size() <= 0) {
                Toast.makeText(activity, "暂无上架面料", Toast.LENGTH_SHORT).show();
            } else if ((consignee == null || consignee.length() <= 0)
                    && (cellPhone == null || cellPhone.length() <= 0)
                    && (province == null || province.length() <= 0)) {
                //没有地址
                showNoAddressDialog();
            } else {
                //有数据.
                if (totalPrice > 0) {
                    //立即提交订单(普通支付)
                    submitEnabled = false;
                    // A positive total is a normal paid order and is sent as type "0".
                    createOrder("0");
                } else if (totalPrice == 0 && "1".equals(payType)) {
                    //立即索取
                    submitEnabled = false;
                    // A zero total is accepted only when every good is a colour card (payType "1")
                    // and is sent as a free request of type "1".
                    createOrder("1");
                } else {
                    // A zero total that includes other goods ends here without any request.
                    ToastUtil.showToast(activity, "暂无上架面料");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Pads a decimal string to two places so that it can be compared with priceFormat output:
     * "323" gives "323.00", "323.5" gives "323.50", "323.50" stays as it is. A fraction of three
     * or more digits matches no branch, and the result is the empty string.
     */
    private String formatMoney(String money) {
        String finalPrice = "";
        try {
            if (money.contains(".")) {
                // split takes a regular expression, so the dot is written as a character class.
                String[] str = money.split("[.]");
                if (str[1] != null && str[1].length() > 0) {
                    if (1 == str[1].length()) {
                        finalPrice = money + "0";
                    } else if (2 == str[1].length()) {
                        finalPrice = money;
                    }
                } else {
                    finalPrice = money + "00";
                }
            } else {
                finalPrice = money + ".00";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return finalPrice;
    }

    //需要和总价比较,直接弹获取金额值与总价比较
    private void createOrder(final String type) {

        AnalyticsHelper.onEvent(getApplication(), "settlement_btn");
        String iAccountID = CommonUtils.getAccountId();
        HashMap<String, Object> requetboby = new HashMap<>();

        //fabricId-productType-skuId(商品ID)--couponIssueId--orderAmount(不变)--carId(购物车ID)--memo
        //面料的ID(必须)
        StringBuffer fabricIdSB = new StringBuffer();
        //各面专用优惠券ID
        StringBuffer couponIssueIdSB = new StringBuffer();
        //面料数量
        StringBuffer orderAmountSB = new StringBuffer();
        //面料数量对应的金额(过程中需要的)
        StringBuffer totalFeeSB = new StringBuffer();
        //面料的类型
        StringBuffer productTypeSB = new StringBuffer();
        //面料的商品ID
        StringBuffer skuIdSB = new StringBuffer();

        //面料的carID
        StringBuffer carIdSB = new StringBuffer();
        //备注信息(各店铺都有可能有备注信息)
        StringBuffer memoSB = new StringBuffer();

        // imagePaths is rebuilt in step with the included goods and later handed to
        // BuyFabricActivity.
        imagePaths.clear();
        // Only goods whose status is "4" are included, and each adds one entry to every list. So
        // entry i of fabricId, orderAmount, totalFee, productType, skuId, carId and memo describes
        // the same good.
        for (int i = 0; i < checkedGoods.size(); i++) {
            if ("4".equals(checkedGoods.get(i).getStatus())) {

                fabricIdSB.append(checkedGoods.get(i).getProductId() + ",");
                // Each good gets coupon id "0", which keeps the coupon list as long as the others.
                couponIssueIdSB.append("0,");
                orderAmountSB.append(checkedGoods.get(i).getNum() + ",");
                // totalMoney was written by calculateTotal as unit price times quantity, so it
                // follows the bulk-or-sample price rule.
                totalFeeSB.append(checkedGoods.get(i).getTotalMoney() + ",");
                Log.e("123", "getTotalMoney==" + checkedGoods.get(i).getTotalMoney());
                productTypeSB.append(checkedGoods.get(i).getProductType() + ",");
                // Colour cards (productType "1") are sent by skuId; other goods send their
                // productId in the skuId slot.
                if ("1".equals(checkedGoods.get(i).getProductType())) {
                    skuIdSB.append(checkedGoods.get(i).getSkuId() + ",");
                } else {
                    skuIdSB.append(checkedGoods.get(i).getProductId() + ",");
                }
                carIdSB.append(checkedGoods.get(i).getCarId() + ",");
                // Memos are joined with "###" rather than a comma, so a comma typed in a memo does
                // not shift the list.
                memoSB.append(checkedGoods.get(i).getMemo() + "###");
                imagePaths.add(checkedGoods.get(i).getImagePath());
            }
        }

        //面料去掉最后一个逗号
        if (fabricIdSB.toString().length() > 1) {
            fabricIds = fabricIdSB.substring(0, fabricIdSB.length() - 1);
            requetboby.put("fabricId", fabricIds);
        }
        //优惠券去掉最后一个逗号
        if (couponIssueIdSB.toString().length() > 1) {
            couponIssueIds = couponIssueIdSB.substring(0, couponIssueIdSB.length() - 1);
            requetboby.put("iCouponsIssueId", couponIssueIds);
        }
        //数量去掉最后一个逗号
        if (orderAmountSB.toString().length() > 1) {
            orderAmounts = orderAmountSB.substring(0, orderAmountSB.length() - 1);
            requetboby.put("orderAmount", orderAmounts);
        }
        //金额去掉最后一个逗号
        if (totalFeeSB.toString().length() > 1) {
            totalFee = totalFeeSB.substring(0, totalFeeSB.length() - 1);
            requetboby.put("totalFee", totalFee);
        }
        //类型去掉最后一个逗号
        if (productTypeSB.toString().length() > 1) {
            productTypes = productTypeSB.substring(0, productTypeSB.length() - 1);
            requetboby.put("productType", productTypes);
        }
        //商品ID去掉最后一个逗号
        if (skuIdSB.toString().length() > 1) {
            skuIds = skuIdSB.substring(0, skuIdSB.length() - 1);
            requetboby.put("skuId", skuIds);
        }
        //购物车ID去掉最后一个逗号
        if (carIdSB.toString().length() > 1) {
            carIds = carIdSB.substring(0, carIdSB.length() - 1);
            requetboby.put("carId", carIds);
        }
        //备注信息去掉最后三位
        if (memoSB.toString().length() > 3) {
            memo = memoSB.substring(0, memoSB.length() - 3);
            requetboby.put("memo", memo);
        }

        requetboby.put("addressId", addressId);
        // Both amounts come from totalPriceText, the local two-decimal total; the response's own
        // figure is checked against it below.
        requetboby.put("totalAmount", totalPriceText);
        requetboby.put("payAmount", totalPriceText);
        requetboby.put("source", "android");

        JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUserId(iAccountID);
        httpBean.setUrl("https://api.shop.example/v2/order/createOrder");
        httpBean.setRequetboby(requetboby);
        new NetworkRequest(this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int requestCode) {

                try {
                    // Re-enabled first, so after any response, including one that throws below,
                    // the user can submit again.
                    submitEnabled = true;
                    if (200 == requestCode) {
                        if (!s.isEmpty()) {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                //生成成功
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                                //如果是立即索取，提示成功后就不用计算了。直接跳转
                                if ("1".equals(type)) {
                                    // For a free request the screen waits 2000 ms, longer than the
                                    // 1500 ms success toast, then opens the trade list and closes.
                                    UiUtil.callbackAfterDelay(activity, new UiUtil.OnSuccessCallback() {

                                        @Override
                                        public void isssucess() {
                                            Intent intent = new Intent(activity, MyTeadeListviewActivity.class);
                                            intent.putExtra("shopCartSuccessFlag", true);
                                            intent.putExtra("Designer", "1");
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, 2000);
                                    ToastUtil.showToast(activity, "索取成功，等待商家发货。记得保持电话畅通哦～", 1500);
                                } else {
                                    //提交订单
                                    String sOrderNum = jsonObject1.optString("sOrderNum");     //订单号
                                    // The server's amount is normalised by formatMoney and
                                    // compared as text with the local total. E.g. a local 323.5005
                                    // formats to "323.50", and a server "323.5" pads to "323.50",
                                    // so they match.
                                    String totalPaymoney = jsonObject1.optString("totalPaymoney");
                                    String totalStr = priceFormat.format(totalPrice);          //总价格
                                    String paymoney = formatMoney(totalPaymoney);              //返回的价格

                                    if (totalStr.equals(paymoney)) {
                                        //校验成功
                                        //面料跳转
                                        Intent intent = new Intent(activity, BuyFabricActivity.class);
                                        // On a match the payment screen gets the order number, the
                                        // verified amount, the first good's title and the images;
                                        // submitOrder already ensured checkedGoods is not empty.
                                        intent.putExtra("consignee", consignee);
                                        intent.putExtra("orderNum", sOrderNum);
                                        intent.putExtra("total_price", paymoney);
                                        intent.putExtra("title", checkedGoods.get(0).getFabricTitle());
                                        intent.putStringArrayListExtra("listFabric", imagePaths);
                                        startActivity(intent);
                                        finish();



                                    } else {
                                        //校验失败
                                        ToastUtil.showToast(activity, "价格校验失败,请重新购买");
                                        // On a mismatch no payment screen opens; the trade list
                                        // opens with failure flags and this screen closes.
                                        Intent intent = new Intent(activity, MyTeadeListviewActivity.class);
                                        intent.putExtra("shopCartFailFlag", true);
                                        intent.putExtra("shopCartFlag", true);
                                        intent.putExtra("Designer", "1");
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                            } else {
                                // A non-zero code shows the server's message and keeps the user on
                                // this screen to try again.
                                String message = jsonObject.optString("message");
                                ToastUtil.showToast(activity, message);
                            }
                        }
                    } else {
                        // A non-200 status shows a generic failure toast; an empty body with
                        // status 200 shows nothing.
                        ToastUtil.showToast(activity, "生成订单失败,请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(activity, "生成订单失败,请重试");
                }

            }
        });

    }

    /**
     * Reports how many goods were sold out; dismissing it leaves the updated lists on screen.
     */
    private void showSnatchedDialog() {
        CommonDialog commonDialog = new CommonDialog.DialogBuilder(this)
                .setTitleText("您选中的" + offShelfGoods.size() + "款面料已被抢光")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).createFabricSellout();

        CommonUtils.setDialogWidth(this, commonDialog);
        commonDialog.setCanceledOnTouchOutside(false);
        // Shown only while the activity is not finishing, since the response may arrive after the
        // user has left.
        if (commonDialog != null && !isFinishing()) {
            commonDialog.show();
        }

    }

    /**
     * Offers to open address management in choose mode, the same screen the address bar opens.
     */
    private void showNoAddressDialog() {
        CommonDialog commonDialog = new CommonDialog.DialogBuilder(this)
                .setTitleText("收货地址还没有")
                .setMessage("快递小哥不知道给您送到哪哦~")
                .setPositiveButton("立即添加", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(getApplication(), ConsigneeInfoManageActivity.class);
                        intent.putExtra("chooseAddress", "1");
                        startActivity(intent);
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).createShopcart();
        CommonUtils.setDialogWidth(VerifyOrderActivity.this, commonDialog);
        commonDialog.setCanceledOnTouchOutside(false);
        if (commonDialog != null && !isFinishing()) {
            commonDialog.show();
        }

    }

    /**
     * Rebuilds totalPrice from every good in shops and writes each line amount into both totalFee
     * and totalMoney. A quantity above 20 is bulk and uses price; 20 or less uses samplePrice, and
     * a null quantity counts as 1. E.g. price "12.3" × 25 = 307.5 and samplePrice "8" × 2 = 16
     * give 323.5.
     */
    private void calculateTotal() {
        try {
            totalPriceText = "";
            totalPrice = 0.0d;
            //计算总价
            for (int i = 0; i < shops.size(); i++) {
                for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {

                    // The null check comes first, so this branch parses only a non-null quantity;
                    // a quantity of exactly 20 takes the sample branch.
                    if (shops.get(i).getOrderCarProductVos().get(j).getNum() != null
                            && Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getNum()) > 20) {
                        //大货
                        double midtotalPrice = Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getPrice()) * Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getNum());
                        shops.get(i).getOrderCarProductVos().get(j).setTotalFee(midtotalPrice + "");
                        shops.get(i).getOrderCarProductVos().get(j).setTotalMoney(midtotalPrice + "");
                        totalPrice += midtotalPrice;
                    } else {
                        //小货
                        double midtotalPrice = Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getSamplePrice()) * (shops.get(i).getOrderCarProductVos().get(j).getNum() != null ? Double.parseDouble(shops.get(i).getOrderCarProductVos().get(j).getNum()) : 1);
                        shops.get(i).getOrderCarProductVos().get(j).setTotalFee(midtotalPrice + "");
                        shops.get(i).getOrderCarProductVos().get(j).setTotalMoney(midtotalPrice + "");
                        totalPrice += midtotalPrice;
                    }

                }
            }

            //如果有金额的话.总价加上0.0005
            if (totalPrice > 0) {
                // The offset makes a value such as 1.005, stored slightly below that, format as
                // 1.01 instead of 1.00. 323.5 becomes 323.5005 and formats as "323.50"; a zero
                // total gets no offset and shows "0.00".
                totalPrice = totalPrice + 0.0005;
            }

            Log.e("123", "总价double==" + totalPrice);
            Log.e("123", "总价df.format==" + priceFormat.format(totalPrice));

            totalPriceText = priceFormat.format(totalPrice);
            totalMoneyShowText.setText("¥" + totalPriceText);

            //单独处理显示
            if (totalPriceText.contains(".")) {
                String[] str = totalPriceText.split("[.]");
                if (str.length > 1) {
                    totalMoneyText.setText(str[0]);
                    totalMoneyPointText.setText("." + str[1]);
                } else {
                    totalMoneyText.setText(str[0]);
                    totalMoneyPointText.setText(".00");
                }
            } else {
                totalMoneyText.setText(totalPriceText);
                totalMoneyPointText.setText(".00");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新界面
    private void refreshView(List<ShoppingCartShopBean> datas1, List<ShoppingCartGoodBean> datas2) {
        try {
            // Resets the derived state before recomputing it from the lists passed in and from
            // shops.
            hasColorCard = false;
            payType = "0";
            Log.e("123", "setListHeight中---店铺数==" + datas1.size() + "--下架商品数==" + datas2.size());
            // When both lists are empty nothing is resized, and hasItems, the button text and the
            // colours keep their previous values.
            if (datas1.size() <= 0 && datas2.size() <= 0) {
                Log.e("123", "购物车内没有商品...");
            } else {

                //判断整体是否为空
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopListView.getLayoutParams();
                // The height is set by hand rather than measured by the list: 140 dp per shop plus
                // 110 dp per good. E.g. at density 2, two shops with 3 goods in total give 2×280 +
                // 3×220 = 1220 px.
                params.height = 0;
                for (int i = 0; i < datas1.size(); i++) {
                    params.height = params.height + dpToPx(140) + datas1.get(i).getOrderCarProductVos().size() * dpToPx(110);
                }
                // Any shop, even one with no goods left, makes the height positive and so enables
                // submission.
                if (params.height == 0) {
                    hasItems = false;
                } else {
                    hasItems = true;
                }
                shopListView.setLayoutParams(params);

                //判断是否存在色卡
                for (int i = 0; i < shops.size(); i++) {
                    for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                        if ("1".equals(shops.get(i).getOrderCarProductVos().get(j).getProductType())) {
                            hasColorCard = true;
                        }
                    }
                }

                // For each shop, one good with logistics name "到付" makes the shop "到付" and stops
                // the scan; otherwise the last good leaves it "包邮". A shop with no goods is not
                // touched here, and its row falls back to "到付".
                for (int i = 0; i < shops.size(); i++) {
                    for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                        if ("到付".equals(shops.get(i).getOrderCarProductVos().get(j).getLogisticsFeeName())) {
                            shops.get(i).setLogistics("到付");
                            break;
                        } else {
                            shops.get(i).setLogistics("包邮");
                        }
                    }
                }

                // The off-shelf list is sized at 110 dp per good, and its header is shown only
                // when there is at least one such good.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) offShelfListView.getLayoutParams();
                params1.height = 0;
                if (datas2.size() > 0) {
                    offShelfLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < datas2.size(); i++) {
                        params1.height = datas2.size() * dpToPx(110);
                    }
                    offShelfListView.setLayoutParams(params1);
                } else {
                    offShelfLayout.setVisibility(View.GONE);
                    offShelfListView.setLayoutParams(params1);
                }

                // payType picks the button label: "立即索取" when all goods are colour cards, "提交订单"
                // otherwise.
                updatePayType();
                if ("1".equals(payType)) {
                    payText.setText("立即索取");
                } else {
                    payText.setText("提交订单");
                }

                // The colours follow hasItems, so the bar looks disabled whenever taps on it are
                // ignored.
                if (hasItems) {
                    payText.setTextColor(getResources().getColor(R.color.white));
                    bottomLayout.setBackgroundColor(getResources().getColor(R.color.tint_red_color));
                } else {
                    payText.setTextColor(getResources().getColor(R.color.defult_background));
                    bottomLayout.setBackgroundColor(getResources().getColor(R.color.text_checked));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //计算支付类型
    private void updatePayType() {
        // Sets "2" and returns as soon as any good is not a colour card; it ends at "1" only when
        // every good has productType "1". With no goods it leaves the "0" set by refreshView.
        for (int i = 0; i < shops.size(); i++) {
            for (int j = 0; j < shops.get(i).getOrderCarProductVos().size(); j++) {
                if (!"1".equals(shops.get(i).getOrderCarProductVos().get(j).getProductType())) {
                    payType = "2";
                    return;
                } else {
                    payType = "1";
                }

            }
        }
    }

    //dp转px
    public int dpToPx(float dps) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 110 dp at density 2.75
        // is 302.5, plus 0.5 gives 303.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

    /**
     * Lists offShelfGoods with each good's title and image.
     */
    private class FabricAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return offShelfGoods.size();
		}

		@Override
		public Object getItem(int position) {
			return offShelfGoods.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			FabricViewHolder fabricViewHolder;
            // Rows are recycled through a view holder kept in the row's tag; a new row is inflated
            // only when no view is offered for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.h_shoppingcart_fabricxiajia_lv_item, parent, false);
                fabricViewHolder = new FabricViewHolder(convertView);
                convertView.setTag(fabricViewHolder);
            } else {
                fabricViewHolder = (FabricViewHolder) convertView.getTag();
            }

			//面料名称
            fabricViewHolder.nameText.setText(offShelfGoods.get(position).getFabricTitle());

			//面料图片
            if (offShelfGoods.get(position).getImagePath() != null && offShelfGoods.get(position).getImagePath().length() > 0) {
                // The "_400" part of the path is swapped for "_200" before loading; a missing path
                // sets the placeholder directly, so a recycled row never keeps an earlier image.
                String imagePath = offShelfGoods.get(position).getImagePath().replace("_400", "_200");

                Picasso.with(activity)
                        .load(imagePath)
                        .placeholder(R.drawable.t_defult105_105)
                        .into(fabricViewHolder.imageView);
            } else {
                fabricViewHolder.imageView.setImageResource(R.drawable.t_defult105_105);
            }

			return convertView;
		}

		class FabricViewHolder {
			RecyclableImageView imageView;
			TextView nameText;
			TextView deleteText;

			public FabricViewHolder(View view) {
				imageView = (RecyclableImageView) view.findViewById(R.id.iv_fabric);
				nameText = (TextView) view.findViewById(R.id.tv_fabric_name);
				deleteText = (TextView) view.findViewById(R.id.tv_delete);
			}
		}
	}

	/**
	 * Shows the goods of one shop; ShoppingCartAdapter builds one of these per shop row over that
	 * shop's own goods list.
	 */
	public class ShoppingCartGoodAdapter extends BaseAdapter {

		private List<ShoppingCartGoodBean> list;
		private LayoutInflater inflater;

		public ShoppingCartGoodAdapter(List<ShoppingCartGoodBean> list) {
			inflater = LayoutInflater.from(activity);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			GoodViewHolder goodViewHolder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.h_verify_order_fabric_lv_item, parent, false);
				goodViewHolder = new GoodViewHolder(convertView);
				convertView.setTag(goodViewHolder);
			} else {
				goodViewHolder = (GoodViewHolder) convertView.getTag();
			}

			try {
				// Errors while binding are caught, so a row with unparsable data is returned
				// partly filled instead of breaking the list.
				if (list != null && list.size() > 0) {

					//面料图片
					if (list.get(position).getImagePath() != null && list.get(position).getImagePath().length() > 0) {
						String imagePath = list.get(position).getImagePath().replace("_400", "_200");

						Picasso.with(activity)
								.load(imagePath)
								.placeholder(R.drawable.t_defult105_105)
								.into(goodViewHolder.imageView);
					} else {
						goodViewHolder.imageView.setImageResource(R.drawable.t_defult105_105);
					}

					//面料标题
					goodViewHolder.nameText.setText(list.get(position).getFabricTitle());

					/**
					 * 颜色分类(色卡&实物)
					 */
					if ("1".equals(list.get(position).getProductType())) {
						//色卡
						goodViewHolder.colorText.setText("颜色分类:色卡");
					} else {
						//实物
						if (list.get(position).getColorSeriesName() != null && list.get(position).getColorSeriesName().length() > 0) {

							// The same 20-unit threshold as calculateTotal decides between bulk
							// ("大货") and sample cloth ("样布") in the label.
							if (Double.parseDouble(list.get(position).getNum()) > 20) {
								goodViewHolder.colorText.setText("颜色分类:" + list.get(position).getColorSeriesName() + "/大货");
							} else {
								goodViewHolder.colorText.setText("颜色分类:" + list.get(position).getColorSeriesName() + "/样布");
							}
						} else {
							//没有颜色分类
							if (Double.parseDouble(list.get(position).getNum()) > 20) {
								// Without a colour series name, the printing style name is shown
								// in its place.
								goodViewHolder.colorText.setText("颜色分类:" + list.get(position).getPringtingStyleName() + "/大货");
							} else {
								goodViewHolder.colorText.setText("颜色分类:" + list.get(position).getPringtingStyleName() + "/样布");
							}
						}
					}

					/**
					 * 面料数量
					 */
					if (list.get(position).getNum() != null) {
						// Price and unit follow the same rule as calculateTotal, so the row shows
						// the unit price that went into the total.
						if (Double.parseDouble(list.get(position).getNum()) > 20) {
							//大货
							goodViewHolder.priceText.setText(list.get(position).getPrice());
							goodViewHolder.unitText.setText("/" + list.get(position).getPriceUnitName());
						} else {
							//样布
							goodViewHolder.priceText.setText(list.get(position).getSamplePrice());
							goodViewHolder.unitText.setText("/" + list.get(position).getSamplePriceUnitName());
						}

						//数量都显示... 包括色卡
						goodViewHolder.countText.setText("×" + list.get(position).getNum());
					} else {
						//没有面料数量
						goodViewHolder.countText.setText("×1");
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}

		//解耦(通过ViewHolder实现对item的缓存,id的缓存)
		class GoodViewHolder {
			ImageView imageView;
			TextView nameText;
			TextView colorText;

			//实物&色卡价格
			TextView moneyText;

			//面料的单价、单位、数量(样布或者大货的显示)
			TextView priceText;
			TextView unitText;
			TextView countText;

			public GoodViewHolder(View view) {
				imageView = (ImageView) view.findViewById(R.id.iv_fabric);
				nameText = (TextView) view.findViewById(R.id.tv_fabric_name);
				colorText = (TextView) view.findViewById(R.id.tv_yanse_fenlei);

				moneyText = (TextView) view.findViewById(R.id.tv_money);

				priceText = (TextView) view.findViewById(R.id.tv_price);
				unitText = (TextView) view.findViewById(R.id.tv_unit);
				countText = (TextView) view.findViewById(R.id.tv_count);
			}
		}
	}

    //商店适配器
	public class ShoppingCartAdapter extends BaseAdapter {

		/**
		 * Replaced on every getView, which builds a new goods adapter for the shop at that
		 * position.
		 */
		private ShoppingCartGoodAdapter shoppingCartGoodAdapter;

		@Override
		public int getCount() {
			// One row per entry in shops, each holding a nested list of that shop's goods and a
			// memo field.
			return shops.size();
		}

		@Override
		public Object getItem(int position) {
			return shops.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ShopViewHolder shopViewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.h_verify_order_lv_item, parent, false);
                shopViewHolder = new ShopViewHolder(convertView);
                convertView.setTag(shopViewHolder);
            } else {
                shopViewHolder = (ShopViewHolder) convertView.getTag();
            }

			//listview在listview中,必须设置子的listview高度为编辑项的总高度
			if (shops.get(position).getOrderCarProductVos() != null && shops.get(position).getOrderCarProductVos().size() > 0) {
                // The inner list is sized to 110 dp per good, the same per-good share refreshView
                // reserves, so all of a shop's goods fit in its row.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shopViewHolder.goodListView.getLayoutParams();
				params.height = shops.get(position).getOrderCarProductVos().size() * dpToPx(110);
                shopViewHolder.goodListView.setLayoutParams(params);
			}

            shopViewHolder.goodListView = (ListView) convertView.findViewById(R.id.lv_good);
            // A new adapter on each bind keeps the inner list tied to the shop at this position,
            // even on a recycled row.
            shoppingCartGoodAdapter = new ShoppingCartGoodAdapter(shops.get(position).getOrderCarProductVos());
            shopViewHolder.goodListView.setAdapter(shoppingCartGoodAdapter);

            try {
                if (shops.size() > 0) {
                    //店铺名称
                    shopViewHolder.shopNameText.setText(shops.get(position).getShopName());

                    //快递信息
                    if (shops.get(position).getLogistics() != null && shops.get(position).getLogistics().length() > 0) {
                        shopViewHolder.logisticsText.setText(shops.get(position).getLogistics());
                    } else {
                        shopViewHolder.logisticsText.setText("到付");
                    }
                }

                //店铺备注信息
                if (shopViewHolder.memoWatcher != null) {
                    // A recycled row still carries the watcher for the shop it showed before;
                    // removing it first keeps typing from writing memos into that other shop.
                    shopViewHolder.memoEdit.removeTextChangedListener(shopViewHolder.memoWatcher);
                }
                shopViewHolder.memoWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String msg = s.toString().trim();
                        // Each edit stores the trimmed text as the shop's memo; checkSellOut later
                        // copies it to the matching shop from the server and then onto each of its
                        // goods.
                        shops.get(position).setMemo(msg);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                };
                shopViewHolder.memoEdit.addTextChangedListener(shopViewHolder.memoWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
		}

		//解耦(通过ViewHolder实现对item的缓存,id的缓存)
		class ShopViewHolder {
			ListView goodListView;
			EditText memoEdit;
			TextView shopNameText;
			TextView logisticsText;
			TextWatcher memoWatcher;

			public ShopViewHolder(View view) {
                goodListView = (ListView) view.findViewById(R.id.lv_good);
				shopNameText = (TextView) view.findViewById(R.id.tv_shopname);
				logisticsText = (TextView) view.findViewById(R.id.tv_logistics);

				memoEdit = (EditText) view.findViewById(R.id.et_memo);
			}
		}

	}

    @Override
    protected void onResume() {
        // Reloads the default address each time the screen comes back, so changes made while
        // another screen was open are picked up.
        loadAddress();
        VerifyOrderActivity.this.getMesage(findViewById(R.id.verify_order_message));
        super.onResume();
    }

    private void loadAddress(){
        // Reads the account id from shared preferences, with an empty string as fallback, and asks
        // only for the default address ("default" = "1").
        String iAccountID = MyApplication.preferences.getString("iAccountID","");
        final HashMap<String, Object> requetboby = new HashMap<>();
        requetboby.put("iUid", iAccountID);
        requetboby.put("default", "1");

        final JavaHttpBean httpBean = new JavaHttpBean();
        httpBean.setUserId(iAccountID);
        httpBean.setUrl("http://api.shop.example/v2/address/getList");
        httpBean.setRequetboby(requetboby);
        new NetworkRequest(VerifyOrderActivity.this).postMap(httpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String s, int requestCode) {
                try {
                    // A non-200 status or a null body changes nothing, so the address already on
                    // screen stays.
                    if (200 == requestCode && s != null) {
                        JSONObject consigneeJsonObj = new JSONObject(s);
                        int code = consigneeJsonObj.optInt("code");
                        String dda = consigneeJsonObj.optString("data");
                        // The data field is parsed as one address object; a non-zero code or empty
                        // data clears the fields, which later makes submitOrder show the
                        // no-address dialog.
                        if (code == 0 && dda != null && dda.length() > 0) {
                            Gson gson = new Gson();
                            ConsigneeInfoBean consigneeInfoBean = gson.fromJson(dda, ConsigneeInfoBean.class);
                            addressId = consigneeInfoBean.getiAddressId();
                            consignee = consigneeInfoBean.getsConsignee();
                            cellPhone = consigneeInfoBean.getsCellPhone();
                            province = consigneeInfoBean.getsProvince();
                            city = consigneeInfoBean.getsCity();
                            district = consigneeInfoBean.getsDistrict();
                            addressDetail = consigneeInfoBean.getsAddress();

                            consigneeNameText.setText("收货人：" + consignee);
                            consignneePhoneText.setText("联系方式：" + cellPhone);
                            consigneeAddressText.setText("收货地址：" + province + city + district + addressDetail);
                        }else{
                            clearAddress();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is handled the same way as having no address.
                    clearAddress();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empties the consignee, phone and region fields and rewrites the three labels with only their
     * prefixes.
     */
    private void clearAddress(){
            consignee = "";
            cellPhone = "";
            province = "";
            city = "";
            district = "";
            addressDetail = "";

            consigneeNameText.setText("收货人：" + consignee);
            consignneePhoneText.setText("联系方式：" + cellPhone);
            consigneeAddressText.setText("收货地址：" + province + city + district + addressDetail);
    }
}
