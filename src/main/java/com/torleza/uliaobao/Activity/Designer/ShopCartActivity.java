/*
 * Shows the signed-in user's shopping cart and turns it into an order. The cart list, the default
 * shipping address and the message red dot are loaded separately over the network. Each cart
 * response fills goodList, then refreshLayout sizes the list and picks the button text, and
 * calculateTotal writes per-item fees and the static total. The checkout click reads that total
 * and the address fields, then submitOrder posts the items whose skuStatus is "4". Depending on
 * the order type and a price check, it then opens either the payment screen or the trade list.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Activity.Trade.BuyFabricActivity;
import com.torleza.uliaobao.Activity.Trade.MyTeadeListviewActivity;
import com.torleza.uliaobao.Adapter.ShopCartAdapter;
import com.torleza.uliaobao.Application.AnalyticsHelper;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.ConsigneeInfoBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.ShopCartGoodBean;
import com.torleza.uliaobao.Bean.ShopCartListBean;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.Util.PopupWindowHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class ShopCartActivity extends BaseActivity{
    private TextView backView;
    private TextView addAddressView;
    private View noAddressPopView;
    private PopupWindow addressPopup;
    /**
     * The one list shared by the adapter, the layout and price methods and the order builder;
     * loadCartList refills it in place, while onActivityResult replaces the reference.
     */
    private ArrayList<ShopCartGoodBean> goodList = new ArrayList<ShopCartGoodBean>();
    private String consigneeName;
    private String consigneePhone;
    private String province;
    private String city;
    private String district;
    private String address;
    private String addressId;
    /**
     * These fields hold the comma-joined order parameters built by the latest submitOrder call;
     * they are only written there.
     */
    private String couponIssueIds;
    private String fabricIds;
    private String orderAmounts;
    private String totalFee;
    private String skuIds;
    private TextView payButton;
    private String memo;
    /**
     * Set by the reload button so that initData also re-fetches the address; it is never reset to
     * false afterwards.
     */
    private boolean reloadRequested = false;
    private RelativeLayout colorCardLayout;
    /**
     * Recomputed by refreshLayout: true when any cart item whose skuStatus is not "3" has
     * productType "1". It decides whether a zero total can still be submitted as a color-card
     * order.
     */
    private boolean hasColorCard = false;
    /**
     * Blocks repeated checkout taps while a createOrder request is in flight; cleared at the start
     * of that request's callback.
     */
    private boolean canSubmit = true;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    private ImageView reloadView;
    private RelativeLayout orderLayout;
    private LinearLayout sanbaoLayout;
    private RelativeLayout deleteSanbaoLayout;
    private LinearLayout noDataLayout;
    private TextView findFabricView;
    private ScrollView scrollView;
    private CommonDialog dialog;
    private ShopCartAdapter cartAdapter;
    private ListView cartListView;
    private RelativeLayout backLayout;
    private TextView consigneeNameView;
    private TextView consigneePhoneView;
    private TextView consigneeAddressView;
    private RelativeLayout addressManageLayout;
    /**
     * Static so that the static calculateTotal can write to it; onDestroy clears it only when it
     * still belongs to this instance.
     */
    private static TextView totalMoneyView;
    private EditText memoEdit;
    /**
     * Last formatted total from calculateTotal, shared across instances; the checkout click parses
     * it to choose the order type.
     */
    private static String totalPrice = "0";
    /**
     * Locale.US fixes '.' as the decimal separator, so formatted amounts parse back with
     * Double.parseDouble and compare as strings against formatPrice output.
     */
    public static final DecimalFormat priceFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
    /**
     * "0" when no item has skuStatus "4", "1" when all such items are color cards, and "2" when
     * any of them is not; only "1" changes the button text.
     */
    private String payType = "0";
    private String productType;
    private String carIds;
    private ImageView messageRedDot;
    @Override
    protected int getLayoutId() {
        return R.layout.h_shopcart_activity;
    }
    @Override
    protected void initViews() {

        colorCardLayout = (RelativeLayout) findViewById(R.id.rl_hava_color_card);
        payButton = (TextView) findViewById(R.id.tv_goto_pay);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        reloadView = (ImageView) findViewById(R.id.iv_reload);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        findFabricView = (TextView) findViewById(R.id.tv_findfabric);
        orderLayout = (RelativeLayout) findViewById(R.id.rl_shopcart_order);
        sanbaoLayout = (LinearLayout) findViewById(R.id.ll_sanbao);
        deleteSanbaoLayout = (RelativeLayout) findViewById(R.id.rl_delete_sanbao);
        cartListView = (ListView) findViewById(R.id.lv_swipe);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        consigneeNameView = (TextView) findViewById(R.id.consignee_name);
        consigneePhoneView = (TextView) findViewById(R.id.consignee_phone);
        consigneeAddressView = (TextView) findViewById(R.id.consignee_address);
        addressManageLayout = (RelativeLayout) findViewById(R.id.rl_address_manage);
        totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
        memoEdit = (EditText) findViewById(R.id.et_memo);
        // Drops focus from the memo box so the screen doesn't open with the keyboard on it.
        memoEdit.clearFocus();


        noAddressPopView = getLayoutInflater().inflate(R.layout.h_shopcart_noaddress_pop, null);
        // The no-address prompt is built once here and only shown from the checkout click; that
        // click dims the window to 0.5 alpha when it appears.
        addressPopup = PopupWindowHelper.create().createPopup(this, noAddressPopView, 1, true);
        // Undoes the 0.5 dimming that the checkout click applies when it shows this popup.
        addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复背景透明度
                setWindowAlpha(1.0f);
            }
        });
        backView = (TextView) noAddressPopView.findViewById(R.id.tv_back);
        addAddressView = (TextView) noAddressPopView.findViewById(R.id.tv_add_address);
        // The adapter receives the same goodList instance, so changes it makes to the list show up
        // here when it calls back.
        cartAdapter = new ShopCartAdapter(this, goodList,new ShopCartAdapter.OnCartChangeListener() {
            @Override
            public void onCartChanged(int operator, int position) {

                // Only operator 0 is handled: the adapter is re-fed, the list height and button
                // text are recomputed and, once the list is empty, the total reads ¥0 and the
                // empty view is shown.
                if(operator==0){
                    cartAdapter.setDataChange(goodList);
                    refreshLayout(goodList);
                    if(goodList.size()==0){
                        totalMoneyView.setText("¥0");
                        showEmptyView();
                    }
                }
            }
        });
        cartListView.setAdapter(cartAdapter);

        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerMessageReceiver();
        bindListeners();
    }

    /**
     * 展示空数据视图
     */
    private void showEmptyView(){
        // Hides the reload icon, the footer, the sanbao notice and the list area, leaving only the
        // empty-cart layout with its find-fabric link.
        reloadView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        sanbaoLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求获取购物车网络数据
     */
    private void loadCartList(){

        // Null is passed if no account id is stored; the request is still sent.
        String userId = MyApplication.preferences.getString("iAccountID", null);
        JavaHttpBean reqBean = new JavaHttpBean();
        reqBean.setUrl("http://api.fabricshop.example/v2/orderCar/getList");
        reqBean.setUserId(userId);
        NetworkRequest request = new NetworkRequest(this);
        request.get(reqBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int code) {
                try {
                    // A null response throws here and lands in the catch, so it also ends in the
                    // error view; the HTTP status code is not checked.
                    if (!response.isEmpty()) {
                        Gson gson = new Gson();
                        ShopCartListBean bean = gson.fromJson(response, ShopCartListBean.class);
                        // The cart API reports success as the string "0" in its own code field,
                        // separate from HTTP status.
                        if("0".equals(bean.getCode())){
                            // The list is cleared and refilled in place rather than reassigned, so
                            // the adapter's reference stays valid; the total is calculated only
                            // after refreshLayout.
                            if(bean.getData().size()>0){
                                goodList.clear();
                                goodList.addAll(bean.getData());
                                cartAdapter.setDataChange(goodList);
                                refreshLayout(goodList);
                                calculateTotal(goodList);

                            }else{
                                showEmptyView();
                            }

                        }else{
                            showErrorView();
                        }
                    }else{
                        showErrorView();
                    }
                } catch (Exception e) {
                    showErrorView();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Unlike showEmptyView, this leaves noDataLayout untouched and shows the reload icon, whose
     * click runs initData again.
     */
    private void showErrorView(){
        reloadView.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        sanbaoLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    /**
     * 刷新商品列表视图
     * @param goodList
     */
    private void refreshLayout(ArrayList<ShopCartGoodBean> goodList) {
        // Both flags are reset on every call, so removing the last color card or the last
        // skuStatus "4" item clears them.
        hasColorCard = false;
        payType ="0";
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cartListView.getLayoutParams();
        // The list is made 50dp wider than the stored default width.
        params.width = MyApplication.defaultWidth + dpToPx(getApplication(), 50);
        int unfoldCount = 0;
        int closeCount = 0;
        // Items with skuStatus "3" and color cards count as short rows; every other item counts as
        // a tall row.
        for (int j = 0; j < goodList.size(); j++) {
            if("3".equals(goodList.get(j).getSkuStatus())){
                closeCount ++;
            }else{
                if("1".equals(goodList.get(j).getProductType())){
                    hasColorCard = true;
                    closeCount ++;
                }else{
                    unfoldCount ++;
                }

            }
        }
        // A ListView inside a ScrollView gets an explicit height from the row counts. For example,
        // 2 tall and 1 short row at density 2.0 gives 2*320 + 244 = 884px.
        params.height = (dpToPx(getApplication(), 160)*unfoldCount) + (dpToPx(getApplication(), 122) * closeCount);
        Log.e("123", "下架的=="+closeCount+"--上架的=="+unfoldCount);
        cartListView.setLayoutParams(params);

        // The break means one non-color-card item with skuStatus "4" fixes payType at "2". If no
        // such item exists, the last color card seen leaves it at "1".
        for (int i = 0; i < goodList.size(); i++) {
            if("4".equals(goodList.get(i).getSkuStatus())){
                // productType 1:色卡
                if(!"1".equals(goodList.get(i).getProductType())){
                    payType ="2";
                    break;
                }else{
                    payType ="1";
                }
            }
        }

        if (hasColorCard) {
            colorCardLayout.setVisibility(View.VISIBLE);
        } else {
            colorCardLayout.setVisibility(View.GONE);
        }
        // "1" (only color cards) shows the request button text; "0" and "2" both show the checkout
        // text.
        if("1".equals(payType)){
            payButton.setText("立即索取");
        }else{
            payButton.setText("立即结算");
        }
    }

    /**
     * 总价格计算
     * @param itemList
     */
    public static void calculateTotal(List<ShopCartGoodBean> itemList) {
        // 计算商品总费用
        double totalMoney = 0;
        // Only items with skuStatus "4" are priced, and each gets totalFee (after couponMoney) and
        // totalMoney (before coupon) set as strings. An empty list skips the loop and leaves the
        // displayed total unchanged.
        try {
            if (itemList.size() > 0) {
                for (int i = 0; i < itemList.size(); i++) {
                    if("4".equals(itemList.get(i).getSkuStatus())) {
                        ShopCartGoodBean shopCartBean = itemList.get(i);
                        String carId = shopCartBean.getCarId();
                        String productId = shopCartBean.getProductId();
                        String productName = shopCartBean.getProductName();
                        String price = shopCartBean.getPrice();
                        String priceUnit = shopCartBean.getPriceUnit();
                        String priceUnitName = shopCartBean.getPriceUnitName();
                        String samplePrice = shopCartBean.getSamplePrice();
                        String sampleUnit = shopCartBean.getSampleUnit();
                        String samplePriceUnitName = shopCartBean.getSamplePriceUnitName();
                        String productCount = shopCartBean.getProductCount();
                        String imagePath = shopCartBean.getImagePath();
                        String shopName = shopCartBean.getShopName();
                        String couponMoney = shopCartBean.getCouponMoney();
                        // 汇总商品价格
                        if("1".equals(itemList.get(i).getProductType())){
                            totalMoney +=calcItemPrice(samplePrice,"1","0");
                            itemList.get(i).setTotalFee(calcItemPrice(samplePrice, "1", "0") + "");
                            itemList.get(i).setTotalMoney(calcItemPrice(samplePrice, "1", "0") + "");
                        }else{
                            // An item whose productCount is "" is skipped: its fee fields are not
                            // set and it adds nothing to the total.
                            if (!"".equals(productCount)) {
                                // More than 20 units use price, and 20 or fewer use samplePrice.
                                // For example, price "3.00", count "25" and couponMoney "5" give
                                // totalFee 70.0 and totalMoney 75.0.
                                if (Integer.parseInt(productCount) > 20) {// 批量购买
                                    totalMoney += calcItemPrice(price, productCount, couponMoney);
                                    itemList.get(i).setTotalFee(calcItemPrice(price, productCount, couponMoney) + "");
                                    itemList.get(i).setTotalMoney(calcItemPrice(price, productCount, "0") + "");

                                } else {
                                    totalMoney += calcItemPrice(samplePrice, productCount, couponMoney);
                                    itemList.get(i).setTotalFee(calcItemPrice(samplePrice, productCount, couponMoney) + "");
                                    itemList.get(i).setTotalMoney(calcItemPrice(samplePrice, productCount, "0") + "");

                                }
                            }
                        }
                    }

                }
                // The total is the sum of after-coupon fees, formatted to two decimals, e.g. 70.0
                // + 12.5 gives "82.50".
                totalPrice = priceFormat.format(totalMoney);
                totalMoneyView.setText("¥" + totalPrice);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Returns price × count − coupon as a double, e.g. ("12.5", "3", "2") gives 35.5. If any
     * argument fails to parse, the exception is caught before assignment and 0.0 is returned.
     */
    private static double calcItemPrice(String price, String productCount, String couponMoney) {
        double price1 = 0.00;
        try {
            price1 = Double.parseDouble(price) * Integer.parseInt(productCount)
                    -Double.parseDouble(couponMoney);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return price1;
    }

    /**
     * 类型计算
     * @param goodList
     * @param s
     * @return
     */
    private double sumAmount(ArrayList<ShopCartGoodBean> goodList, String s) {
        // Sums one fee field over items with skuStatus "4": s "1" uses totalMoney (before coupons)
        // and any other value uses totalFee. It depends on calculateTotal having set those
        // strings, since Double.parseDouble throws on null.
        double totalMoney = 0.0;
        for (int i = 0; i < goodList.size(); i++) {
            if(!"4".equals(goodList.get(i).getSkuStatus())){
                continue;
            }
            if("1".equals(s)){
                totalMoney += Double.parseDouble(goodList.get(i).getTotalMoney());
            }else{
                totalMoney += Double.parseDouble(goodList.get(i).getTotalFee());
            }

        }
        return totalMoney;
    }


    /**
     * 接收返回的商品列表并刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than 0 (RESULT_CANCELED) is handled. Request code 5 delivers a
        // replacement serialized cart list.
        if (resultCode != 0) {
            switch (requestCode) {
                case 5:
                    // This replaces the field's reference; the new list is then handed to the
                    // adapter through setDataChange.
                    goodList = (ArrayList<ShopCartGoodBean>) data.getSerializableExtra("goodList");
                    for (int i = 0; i < goodList.size(); i++) {
                        // Every returned item has its coupon flag cleared before the list is shown
                        // again.
                        goodList.get(i).setCouponFlage(false);
                    }
                    cartAdapter.setDataChange(goodList);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * With a connection, the list area is made visible before the cart request finishes. Without
     * one, only the reload icon is shown and no request is made.
     */
    @Override
    protected void initData() {
        // 有网络时加载数据
        if (isNetworkAvailable(this)) {
            // 重新收货地址
            if (reloadRequested) {
                loadAddress();
            }
            // 显示出"三包"信息
            reloadView.setVisibility(View.GONE);
            sanbaoLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            // 获取购物车列表数据
            loadCartList();
        } else {
            // 重新加载
            reloadView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            sanbaoLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Always returns true and ignores all state.
     */
    public static boolean shouldHideKeyboard() {
       return true;
    }
    /**
     * 加载地址
     */
    private void loadAddress() {
        // The empty string here, unlike the null in loadCartList, is sent as both the iUid
        // parameter and the user id.
        String userId = MyApplication.preferences.getString("iAccountID", "");
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("iUid", userId);
        paramMap.put("default","1");
        JavaHttpBean reqBean = new JavaHttpBean();
        reqBean.setUserId(userId);
        reqBean.setUrl("http://api.fabricshop.example/v2/address/getList");
        reqBean.setRequetboby(paramMap);
        new NetworkRequest(this).postMap(reqBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int code) {
                try {
                    // A non-200 status or null body leaves the fields and labels as they were;
                    // only parse failures fall into the catch and clear them.
                    if (200 == code && response != null) {
                        JSONObject obj = new JSONObject(response);
                        // Code 0 fills the address fields from the data object. Any other code
                        // clears them, and both paths then redraw the three labels.
                        if (obj.optInt("code") == 0) {
                        String data = obj.optString("data");
                        Gson gson = new Gson();
                        ConsigneeInfoBean consigneeInfoBean = gson.fromJson(data, ConsigneeInfoBean.class);

                            addressId = consigneeInfoBean.getiAddressId();
                            consigneeName = consigneeInfoBean.getsConsignee();
                            consigneePhone = consigneeInfoBean.getsCellPhone();
                            province = consigneeInfoBean.getsProvince();
                            city = consigneeInfoBean.getsCity();
                            district = consigneeInfoBean.getsDistrict();
                            address = consigneeInfoBean.getsAddress();

                        } else {//表示没有默认地址
                            clearAddress();
                        }
                        consigneeNameView.setText("收货人：" + consigneeName);
                        consigneePhoneView.setText("联系方式：" + consigneePhone);
                        consigneeAddressView.setText("收货地址：" + province + city + district + address);
                    }
                } catch (Exception e) {
                    clearAddress();
                    e.printStackTrace();
                }
            }
        });
    }

    private void clearAddress(){
        // The checkout click treats these empty strings as no address and shows the add-address
        // popup. addressId is not reset here.
        consigneeName = "";
        consigneePhone = "";
        province = "";
        city = "";
        district = "";
        address = "";

        consigneeNameView.setText("收货人：" + consigneeName);
        consigneePhoneView.setText("联系方式：" + consigneePhone);
        consigneeAddressView.setText("收货地址：" + province + city + district + address);
    }

    private void bindListeners(){
        // 三包信息
        deleteSanbaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sanbaoLayout.setVisibility(View.GONE);

                // With the sanbao notice gone, the scroll area keeps a 40dp bottom margin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                params.setMargins(0, 0, 0, dpToPx(getApplication(), 40));
                scrollView.setLayoutParams(params);
            }
        });

        // 返回
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only closes the popup, and its dismiss listener restores the window alpha.
                if (addressPopup != null && addressPopup.isShowing()) {
                    addressPopup.dismiss();
                }

            }
        });
        // 添加地址
        addAddressView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (addressPopup != null && addressPopup.isShowing()) {
                    addressPopup.dismiss();
                }
                // This path and the address-management row both open the same screen with
                // chooseAddress "1". onResume reloads the address when this screen returns.
                Intent intent = new Intent(getApplication(), ConsigneeInfoManageActivity.class);
                intent.putExtra("chooseAddress", "1");
                startActivity(intent);
            }
        });
        // 空白区域点击事件
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Tapping any empty part of the root layout hides the soft keyboard using that
                // view's window token.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
            }
        });


        // 返回键
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });
        // 地址管理
        addressManageLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), ConsigneeInfoManageActivity.class);
                intent.putExtra("chooseAddress", "1");
                startActivity(intent);
            }
        });
        // 重新加载
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the flag first makes initData fetch the address as well as the cart.
                reloadRequested = true;
                initData();
            }
        });
        // 去找面料
        findFabricView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), DesignerHomeActivity.class);
                // 跳回首页
                MyApplication.flagV2 = true;
                startActivity(intent);
                finish();
            }
        });
        // 结算
        orderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                // Taps arriving while canSubmit is false are ignored without feedback.
                if (canSubmit) {
                    try {
                        if (goodList.size() <= 0) {
                            Toast.makeText(ShopCartActivity.this, "购物车内无商品!", Toast.LENGTH_SHORT).show();
                        } else {
                            //收货地址不为空
                            if (consigneeName != null && consigneeName.length() > 0
                                    || consigneePhone != null && consigneePhone.length() > 0
                                    || province != null && province.length() > 0) {
                                // A non-empty name, phone or province is enough to count as having
                                // an address. totalPrice is the string last written by
                                // calculateTotal.
                                double totalRMB = Double.parseDouble(totalPrice.trim());
                                // A positive total sends a fabric order ("0"). A zero total with a
                                // color card present sends a color-card order ("1"). Anything else
                                // only shows a toast, and canSubmit stays true.
                                if (totalRMB > 0) {// 订单中有面料
                                    canSubmit = false;
                                    submitOrder("0");
                                } else if (totalRMB == 0 && hasColorCard) {//订单中只有色卡
                                    canSubmit = false;
                                    submitOrder("1");
                                }else{
                                    ToastUtil.showToast(ShopCartActivity.this, "购物车内暂无上架的面料");

                                }
                            } else {
                                // 没有收货地址时弹出提示
                                addressPopup.showAtLocation(v1, Gravity.BOTTOM, 0, 0);
                                // Dims the window behind the popup; the popup's dismiss listener
                                // sets it back to 1.0.
                                setWindowAlpha(0.5f);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 提交订单
     * @param orderType 订单类型： 0——面料、1——色卡
     */
    private void submitOrder(final  String orderType) {
        /* 埋点统计：(网络访问前点击) */
        AnalyticsHelper.onEvent(getApplication(), "settlement_btn");
        // The memo is trimmed and stored in the field before the parameters are built.
        String userId = MyApplication.preferences.getString("iAccountID", null);
        memo = memoEdit.getText().toString().trim();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        StringBuffer fabricBuf = new StringBuffer();
        StringBuffer couponIssueBuf = new StringBuffer();
        StringBuffer orderAmountBuf = new StringBuffer();
        StringBuffer totalFeeBuf = new StringBuffer();
        StringBuffer productTypeBuf = new StringBuffer();
        StringBuffer skuBuf = new StringBuffer();
        StringBuffer carBuf = new StringBuffer();
        // Only items with skuStatus "4" go into the parallel comma-joined lists, so position k in
        // each list refers to the same item.
        for (int i = 0; i < goodList.size(); i++) {
            if("4".equals(goodList.get(i).getSkuStatus())){
                fabricBuf.append(goodList.get(i).getProductId() + ",");
                // Every item sends coupon issue id "0".
                couponIssueBuf.append("0" + ",");

                orderAmountBuf.append(goodList.get(i).getProductCount() + ",");
                totalFeeBuf.append(goodList.get(i).getTotalMoney() + ",");// 应付金额
                productTypeBuf.append(goodList.get(i).getProductType() + ",");//产品类型
                // Color cards send their skuId, and other products send their productId in the
                // skuId list.
                if("1".equals(goodList.get(i).getProductType())){
                    skuBuf.append(goodList.get(i).getSkuId() + ",");
                }else{
                    skuBuf.append(goodList.get(i).getProductId() + ",");
                }
                carBuf.append(goodList.get(i).getCarId() + ",");
            }

        }

        // Each list drops its trailing comma, e.g. "A1,B2," becomes "A1,B2". A key is omitted when
        // its buffer has one character or none.
        if (fabricBuf.toString().length() > 1) {
            fabricIds = fabricBuf.substring(0, fabricBuf.length() - 1);
            paramMap.put("fabricId", fabricIds);
        }
        if (couponIssueBuf.toString().length() > 1) {
            couponIssueIds = couponIssueBuf.substring(0, couponIssueBuf.length() - 1);
            paramMap.put("iCouponsIssueId", couponIssueIds);
        }
        if (orderAmountBuf.toString().length() > 1) {
            orderAmounts = orderAmountBuf.substring(0, orderAmountBuf.length() - 1);
            paramMap.put("orderAmount", orderAmounts);
        }
        if (totalFeeBuf.toString().length() > 1) {
            totalFee = totalFeeBuf.substring(0, totalFeeBuf.length() - 1);
            paramMap.put("totalFee", totalFee);
        }
        if (productTypeBuf.toString().length() > 1) {
            productType = productTypeBuf.substring(0, productTypeBuf.length() - 1);
            paramMap.put("productType", productType);
        }
        if (skuBuf.toString().length() > 1) {
            skuIds = skuBuf.substring(0, skuBuf.length() - 1);
            paramMap.put("skuId", skuIds);
        }
        if (carBuf.toString().length() > 1) {//已选中的购物车Ids
            carIds = carBuf.substring(0, carBuf.length() - 1);
            paramMap.put("carId", carIds);
        }
        // totalAmount sums pre-coupon totalMoney, and payAmount sums after-coupon totalFee, over
        // the same items.
        paramMap.put("addressId", addressId);
        paramMap.put("totalAmount", priceFormat.format(sumAmount(goodList, "1")));// 商品总价
        paramMap.put("payAmount", priceFormat.format(sumAmount(goodList, "2")));// 应付金额
        paramMap.put("memo", memo);
        paramMap.put("source", "android");
        JavaHttpBean reqBean = new JavaHttpBean();
        reqBean.setUserId(userId);
        reqBean.setUrl("http://api.fabricshop.example/v2/order/createOrder");
        reqBean.setRequetboby(paramMap);
        new NetworkRequest(this).postMap(reqBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int code) {
                try {
                    // Re-enables checkout as soon as any response arrives, before the response is
                    // inspected.
                    canSubmit = true;
                    // A 200 status with an empty body does nothing. Any other status shows a retry
                    // toast.
                    if (200 == code) {
                        if(!response.isEmpty()) {
                            JSONObject object = new JSONObject(response);
                            if (object.getInt("code") == 0) {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // 1--色卡
                                if("1".equals(orderType)){
                                    // Color-card orders show a 1500ms toast and open the trade
                                    // list after a 2000ms delay, then this screen finishes.
                                    UiUtil.callbackAfterDelay(ShopCartActivity.this, new UiUtil.OnSuccessCallback() {
                                        @Override
                                        public void isssucess() {
                                            Intent intent = new Intent(ShopCartActivity.this, MyTeadeListviewActivity.class);
                                            intent.putExtra("shopCartSuccessFlag", true);
                                            intent.putExtra("Designer", "1");
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, 2000);
                                    ToastUtil.showToast(ShopCartActivity.this, "索取成功，等待商家发货。记得保持电话畅通哦～", 1500);

                                }else{
                                    // The server's amount is padded to two decimals and compared
                                    // as a string with the locally formatted payAmount. For
                                    // example, "35.5" becomes "35.50" and matches priceFormat's
                                    // "35.50".
                                    String sOrderNum = jsonObject.optString("sOrderNum");
                                    String totalPaymoney = jsonObject.optString("totalPaymoney");
                                    String totalFeed = priceFormat.format(sumAmount(goodList, "2"));
                                    String totalPaymoney1 = formatPrice(totalPaymoney);
                                    // On a match the payment screen opens, titled with the first
                                    // cart item's product name, which may be an item that was not
                                    // ordered.
                                    if (totalFeed.equals(totalPaymoney1)) {
                                        Intent intent = new Intent(ShopCartActivity.this,
                                                BuyFabricActivity.class);
                                        intent.putExtra("consignee", consigneeName);
                                        intent.putExtra("orderNum", sOrderNum);
                                        intent.putExtra("total_price", totalPaymoney1);
                                        intent.putExtra("title", goodList.get(0).getProductName());
                                        startActivity(intent);
                                        finish();
                                    } else {

                                        // On a mismatch the trade list is opened with the fail
                                        // flags set instead of the payment screen.
                                        ToastUtil.showToast(ShopCartActivity.this, "价格校验失败,请重新购买");
                                        Intent intent = new Intent(ShopCartActivity.this,
                                                MyTeadeListviewActivity.class);
                                        intent.putExtra("shopCartFailFlag", true);
                                        intent.putExtra("shopCartFlag", true);
                                        intent.putExtra("Designer", "1");
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {

                                // Codes 40002 and 46005 show the sold-out dialog; any other code
                                // shows the server's message.
                                if (40002 == object.getInt("code") ||  46005 ==object.getInt("code")) {
                                    showGrabbedDialog();
                                } else {
                                    String msg = object.optString("message");
                                    ToastUtil.showToast(ShopCartActivity.this, msg);
                                }
                            }

                        }
                    } else {
                        ToastUtil.showToast(ShopCartActivity.this, "生成订单失败,请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 格式化价格
     */
    private String formatPrice(String strPrice) {
        // Pads a decimal string to two fractional digits: "12" becomes "12.00", "12.5" becomes
        // "12.50" and "12.50" is unchanged. Three or more decimals match no case and return "". A
        // null input is caught and also returns "".
        String s = "";
        try {
            if (!strPrice.contains(".")) {
                s = strPrice + ".00";
            } else {
                String[] test = strPrice.split("\\.");
                if (test[1] != null && test[1].length() > 0) {
                    switch (test[1].length()) {
                        case 1:
                            s = strPrice + "0";
                            break;
                        case 2:
                            s = strPrice;
                            break;

                    }
                } else {

                    s = strPrice + "00";
                }

            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return s;

    }

    // 商品被抢光时的提示框
    private void showGrabbedDialog() {
        // The only button dismisses the dialog and reloads the cart from the server.
        dialog = new CommonDialog.DialogBuilder(this)
                .setMessage("您所选购的商品,有部分被抢光了")
                .setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 重新加载购物车
                        loadCartList();
                    }
                }).createAlternate();
        dialog.show();
        // Applied after show, so taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);// 使除了dialog以外的地方不能被点击
    }

    /**
     * dp到px转换
     */
    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 160dp at density 2.0
        // gives 320.5, which becomes 320.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so an address chosen in the address screen appears
        // here.
        loadAddress();
        getMesage(findViewById(R.id.shopcart_message));
        super.onResume();
    }

    /**
     * 注册消息广播
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        // Uses the "IM_message" action, which onReceive checks again before reading the extra.
        registerReceiver(messageReceiver, filter);
    }

    /**
     * 消息广播接收
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("IM_message".equals(intent.getAction())) {
                // The boolean "result" extra, defaulting to false, drives both MyApplication.flagN
                // and the red dot.
                boolean b = intent.getBooleanExtra("result", false);
                if (b) {
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in initViews.
        unregisterReceiver(messageReceiver);
        // Another instance may have replaced the static view since, so only this activity's own
        // view is released.
        if (totalMoneyView != null && totalMoneyView.getContext() == this) {
            totalMoneyView = null;
        }
        super.onDestroy();
    }
}
