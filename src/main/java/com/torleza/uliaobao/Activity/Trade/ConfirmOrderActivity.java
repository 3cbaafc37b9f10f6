/*
 * Shows an order form for buying a fabric from a seller and keeps the total price in step with the
 * entered length and any chosen coupon. initData reads the fabric passed under "fBean" and fills
 * the seller, product and stair-price views that initViews found. It then calls bindListeners,
 * which parses the three stair prices and hooks up the length watcher. Each length edit picks a
 * price tier and rewrites originalPrice and the total, and onActivityResult applies or removes a
 * coupon through couponIssueId, couponBean and discountAmount, which the watcher reads again on
 * later edits. validateOrder checks length, address and total, and onResume reloads the default
 * address.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.CouponBean;
import com.torleza.uliaobao.Bean.Frabicxiangqingbean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.LogUtil;
import com.torleza.uliaobao.network.AddressListRequest;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfirmOrderActivity extends BaseActivity {
    private RelativeLayout messageLayout;//信息铃铛
    private RelativeLayout backLayout;//返回
    private RelativeLayout changeAddressLayout;//选择地址
    private RelativeLayout setAddressLayout;//设置地址
    private RelativeLayout confirmOrderLayout;//提交
    private TextView logisticsFeeView;//物流服务费
    TextView consigneeNameView;//收货人姓名
    TextView consigneeTelephoneView;//收货人手机号码
    TextView consigneeAddressView;//收货地址
    private ImageView messageTipImage;
    EditText lengthEdit;
    private ImageView sellerHeadImage;
    private TextView sellerNameView;
    private TextView sellerCompanyView;
    private ImageView fabricImage;
    private TextView titleView;
    private TextView rangeLabel1;//起拍量1
    private TextView rangeLabel2;//起拍量2
    private TextView rangeLabel3;//起拍量3
    private TextView quantityView1;//起量1
    private TextView quantityView2;//起量2
    private TextView quantityView3;//起量3
    private Frabicxiangqingbean fabricBean;
    private String stairPrice1;//阶梯价1
    private String stairPrice2;//阶梯价2
    private String stairPrice3;//阶梯价3
    private TextView unitView1;//单位1
    private TextView unitView2;//单位2
    private TextView unitView3;//单位3
    private TextView priceUnitView;
    TextView couponView;
    EditText memoEdit;
    private RelativeLayout couponLayout;
    private CouponBean couponBean;
    TextView totalPriceView;
    LinearLayout defaultAddressLayout;
    RelativeLayout noAddressLayout;
    /**
     * Static handle to the live screen. initViews sets it, validateOrder uses it as the toast
     * context, and onDestroy clears it only while it still points at this object.
     */
    public static ConfirmOrderActivity instance;
    String accountId2;
    String fabricIdValue;
    String sellerAccountId;
    String demandIdValue;
    String sellerAvatar;
    String sellerUserName;
    String fabricImagePath;
    String productTitle;
    String companyName;
    String priceUnit;
    String logisticsFee;
    String accountId;
    String sellerId;
    String fabricId;
    String demandId;
    /**
     * Empty while no coupon is in use. A non-empty value makes LengthTextWatcher reapply the
     * coupon, and onActivityResult sets it only together with a non-null couponBean.
     */
    String couponIssueId = "";
    String addressId = "";
    /**
     * Pre-coupon total from the last accepted length. The coupon math always starts from this
     * value, not from the shown text, so applying a coupon twice does not stack.
     */
    double originalPrice;
    String extraInfo;
    String fabricCode;
    String length;
    String memo = null;
    String emptyText="";
    private int selectedCount = 0;
    /**
     * Holds the coupon's sDiscountAmount. Type "1" subtracts it as an amount and type "2"
     * multiplies by it as a factor, so its meaning depends on couponBean's type.
     */
    private double discountAmount = 0.0;
    String totalPriceText;
    /**
     * Two fixed decimals with US symbols, so the total uses '.' as the decimal separator whatever
     * the device locale. validateOrder parses that text with Float.parseFloat, which would reject
     * a comma. For example 87.5 formats as "87.50".
     */
    DecimalFormat priceFormat=new DecimalFormat("########0.00", DecimalFormatSymbols.getInstance(Locale.US));
    @Override
    protected int getLayoutId() {
        return R.layout.h_confirm_order_activity;
    }

    /**
     * Rolls the field back to its last accepted text when an edit makes it longer than 21
     * characters or fails the number pattern. Empty text is always let through.
     */
    private static class PriceTextWatcher implements TextWatcher {
        private EditText inputView;
        /**
         * Last accepted text. A rejected edit restores it, so the field never keeps a failing
         * value.
         */
        String currentText;

        public PriceTextWatcher(EditText editText) {
            inputView=editText;
        }

        public void afterTextChanged(Editable editable) {
        }

        /**
         * Runs before each edit, so the stored value is the pre-edit text. Empty text is skipped,
         * so after the field is cleared currentText still holds the last non-empty value.
         */
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (TextUtils.isEmpty(charSequence)) {
                return;
            }
            currentText = charSequence.toString();
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            if (TextUtils.isEmpty(charSequence)) {
                return;
            }

            // Counts the new length only, e.g. 22 characters are rolled back.
            if (charSequence.length() > 21) {
                LogUtil.showMessage(inputView.getContext(), "超出字数限制");
                // Restoring through setText runs the watchers again on the old text. Moving the
                // selection to the end then puts the cursor after the restored characters.
                inputView.setText(currentText);
                inputView.setSelection(inputView.length());
                return;
            }
            // For example "12.5" matches and becomes the new accepted text, while "12.345" does
            // not and is rolled back below.
            Pattern pPattern = Pattern.compile("^[0-9]+(.[0-9]{0,2})?$");
            Matcher matcher = pPattern.matcher(charSequence.toString());
            if (matcher.matches()) {
                currentText = charSequence.toString();
                return;
            }

            LogUtil.showMessage(inputView.getContext(), "超出字数或格式限制");
            inputView.setText(currentText);
            inputView.setSelection(inputView.length());
        }
    }

    // Recalculates the total price from the entered length using the stair prices
    private class LengthTextWatcher implements TextWatcher {
        /**
         * Tier unit prices parsed once in bindListeners. A length under 10 uses price1, 10 up to
         * but not including 100 uses price2, and 100 or more uses price3.
         */
        double price1, price2, price3;

        LengthTextWatcher(double firstPrice, double secondPrice, double thirdPrice) {
            price1 = firstPrice;
            price2 = secondPrice;
            price3 = thirdPrice;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            // Only digits, optionally followed by a dot and at least one digit, are priced. "12"
            // and "12.5" pass, but "12." matches nothing and is not empty, so the total and
            // originalPrice keep their previous values until another digit is typed.
            if (Pattern.compile("^[0-9]+([.]{1}[0-9]+){0,1}$").matcher(charSequence.toString()).matches()) {
                double d = Double.valueOf(charSequence.toString().trim()).doubleValue();
                // Example: with price2 = 3.5, a length of 25 falls in the middle tier and gives
                // 87.5, shown as "87.50". A length of 0 lands in the first tier and gives "0.00".
                if (d < 10.0d) {
                    String total1 = priceFormat.format(price1 * d);
                    totalPriceView.setText("" + total1);
                    originalPrice = d * price1;
                } else if (d >= 10.00d && d < 100.00d) {
                    String total2 = priceFormat.format(price2 * d);
                    totalPriceView.setText("" + total2);
                    originalPrice = d * price2;
                } else if (d >= 100.00d) {
                    String total3 = priceFormat.format(price3 * d);
                    totalPriceView.setText("" + total3);
                    originalPrice = d * price3;
                }
                // A coupon in use is applied to the new total as in onActivityResult.
                if (!TextUtils.isEmpty(couponIssueId) && couponBean.getiType().equals("1")) {
                    totalPriceView.setText(priceFormat.format(originalPrice - discountAmount));
                } else if (!TextUtils.isEmpty(couponIssueId) && couponBean.getiType().equals("2")) {
                    totalPriceView.setText(priceFormat.format(originalPrice * discountAmount));
                }
            } else if (TextUtils.isEmpty(charSequence)) {
                // Clearing the field blanks the total but leaves originalPrice at its last value.
                totalPriceView.setText(emptyText);
            }
        }

        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Static helper that attaches the length limit and format rollback to any EditText. initViews
     * uses it on the length field, and bindListeners later adds the pricing watcher, so the field
     * carries both.
     */
    public static void bindPriceWatcher(EditText editText) {
        PriceTextWatcher editTextWatcher = new PriceTextWatcher(editText);
        editText.addTextChangedListener(editTextWatcher);
    }

    /**
     * Asks the address service for the user's default address, sending the stored account id as
     * "iUid" and "default" as "1" in a JSON map. AddressListCallback receives the reply. It runs
     * from initData and again in every onResume.
     */
    private void loadDefaultAddress() {
        String accountId = MyApplication.preferences.getString("iAccountID", null);
        Gson gson = new Gson();
        Map<String, String> infoMap = new HashMap<String, String>();
        infoMap.put("iUid", accountId);
        infoMap.put("default", "1");
        String jsonx = gson.toJson(infoMap);
        AddressListRequest request = new AddressListRequest(this);
        request.send(jsonx, new AddressListCallback(this));
    }

    private void bindListeners() {
        messageLayout.setOnClickListener(new MessageClickListener(this));
        confirmOrderLayout.setOnClickListener(new ConfirmClickListener(this));
        couponLayout.setOnClickListener(new CouponClickListener(this));
        changeAddressLayout.setOnClickListener(new ChangeAddressClickListener(this));
        setAddressLayout.setOnClickListener(new SetAddressClickListener(this));
        // The stair prices must already be set by initData. A null or non-numeric price makes
        // parseDouble throw here, which is why bindListeners is called at the end of initData.
        final double price1=Double.parseDouble(stairPrice1);
        final double price2=Double.parseDouble(stairPrice2);
        final double price3=Double.parseDouble(stairPrice3);
        lengthEdit.addTextChangedListener(new LengthTextWatcher(price1,price2,price3));
        backLayout.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its on-screen box.
     * Edges count as outside because the comparisons are strict, and a null or non-EditText view
     * gives false. Both the box and the event use window coordinates.
     */
    public boolean isTouchOutsideEditText(View view,MotionEvent motionEvent){
        if(view!=null&&(view instanceof EditText)){
            int[] loc={0,0};
            view.getLocationInWindow(loc);
            int left=loc[0];
            int top=loc[1];
            int bottom=top+view.getHeight();
            int right=left+view.getWidth();
            if(motionEvent.getX()>left && motionEvent.getX()<right && motionEvent.getY()>top && motionEvent.getY()<bottom){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    @Override
    protected void initViews() {
        // Set first so that validateOrder's toasts have this screen as their context.
        instance=this;
        messageLayout= (RelativeLayout) findViewById(R.id.deshome_message);
        messageTipImage= (ImageView) findViewById(R.id.buyf_msg_tozhi);
        backLayout= (RelativeLayout) findViewById(R.id.rl_back);
        couponLayout= (RelativeLayout) findViewById(R.id.rl_iscoupon);
        defaultAddressLayout= (LinearLayout) findViewById(R.id.ll_defaultaddress_have);
        noAddressLayout = (RelativeLayout) findViewById(R.id.rl_defaultaddress_none);
        changeAddressLayout = (RelativeLayout) findViewById(R.id.rl_change_defaultaddress);
        setAddressLayout = (RelativeLayout) findViewById(R.id.rl_set_defaultaddress);
        confirmOrderLayout= (RelativeLayout) findViewById(R.id.rl_confirm_order);
        sellerHeadImage= (ImageView) findViewById(R.id.iv_seller_head);
        fabricImage= (ImageView) findViewById(R.id.iv_fabric);
        logisticsFeeView = (TextView) findViewById(R.id.tv_logistics_fee);
        sellerNameView= (TextView) findViewById(R.id.tv_seller_name);
        sellerCompanyView= (TextView) findViewById(R.id.tv_seller_company);
        titleView= (TextView) findViewById(R.id.tv_title);
        totalPriceView= (TextView) findViewById(R.id.tv_total_price);
        consigneeAddressView= (TextView) findViewById(R.id.tv_consignee_address);
        consigneeNameView= (TextView) findViewById(R.id.tv_consignee_name);
        consigneeTelephoneView= (TextView) findViewById(R.id.tv_consignee_telephone);
        couponView= (TextView) findViewById(R.id.tv_iscoupon);
        memoEdit= (EditText) findViewById(R.id.et_memo);
        lengthEdit= (EditText) findViewById(R.id.et_length);
        rangeLabel1= (TextView) findViewById(R.id.fa_tv_jt1);
        rangeLabel2= (TextView) findViewById(R.id.fa_tv_jt2);
        rangeLabel3= (TextView) findViewById(R.id.fa_tv_jt3);
        quantityView1= (TextView) findViewById(R.id.fa_tv_jt1_shuliang);
        quantityView2= (TextView) findViewById(R.id.fa_tv_jt2_shuliang);
        quantityView3= (TextView) findViewById(R.id.fa_tv_jt3_shuliang);
        unitView1= (TextView) findViewById(R.id.fa_tv_jt1_danwei);
        unitView2= (TextView) findViewById(R.id.fa_tv_jt2_danwei);
        unitView3= (TextView) findViewById(R.id.fa_tv_jt3_danwei);
        priceUnitView= (TextView) findViewById(R.id.tv_price_unit);
        bindPriceWatcher(lengthEdit);

    }

    /**
     * On a press, hides the keyboard when the touch lands outside the focused EditText, then
     * dispatches as usual. Other actions go straight to the window and fall back to onTouchEvent
     * when nothing consumes them.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocusView = getCurrentFocus();
            if (isTouchOutsideEditText(currentFocusView, motionEvent)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // currentFocusView cannot be null here, because isTouchOutsideEditText returns
                    // false for null.
                    inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
                }
            }
            // Returns the normal dispatch result, so the press still reaches the touched view
            // after the keyboard is hidden.
            return super.dispatchTouchEvent(motionEvent);
        }else{
            if (getWindow().superDispatchTouchEvent(motionEvent)) {
                return true;
            }
            return onTouchEvent(motionEvent);
        }
    }


    /**
     * Writes into views found by initViews, so initViews must run first. It ends with
     * bindListeners because that method needs the stair prices read here.
     */
    @Override
    protected void initData() {
        accountId2 = MyApplication.preferences.getString("iAccountID", null);
        Intent intent = getIntent();
        if (intent != null) {
            // The fabric arrives as an extra under "fBean", and every later field and view update
            // in this method uses values copied from it.
            fabricBean = (Frabicxiangqingbean) intent.getExtras().get("fBean");
            if (fabricBean != null) {
                fabricIdValue = fabricBean.getiFabricID();
                sellerAccountId = fabricBean.getiAccountID();
                stairPrice1 = fabricBean.getiStairPrice1();
                stairPrice2 = fabricBean.getiStairPrice2();
                stairPrice3 = fabricBean.getiStairPrice3();
                sellerAvatar = fabricBean.getsAvatar();
                sellerUserName = fabricBean.getsUserName();
                fabricImagePath = fabricBean.getsImgPath1();
                productTitle = fabricBean.getsTitle();
                companyName = fabricBean.getsCompanyName();
                priceUnit = fabricBean.getsPriceUnitChinese();
                logisticsFee = fabricBean.getiLogisticsFeeChinese();

            }
        }
        loadDefaultAddress();
        sellerNameView.setText(sellerUserName);
        sellerCompanyView.setText(companyName);
        titleView.setText(productTitle);
        logisticsFeeView.setText(logisticsFee);
        // A unit such as "元/米" is split at '/', so price[1] is "米" and the labels read "10米以内",
        // "10-100米" and "100米以上". With limit -1 a trailing empty part is kept, so "元/" gives
        // "10以内". The 10 and 100 thresholds match LengthTextWatcher's tiers.
        if (priceUnit.contains("/")) {
            String[] price=priceUnit.split("/", -1);
            rangeLabel1.setText("10"+price[1]+"以内");
            rangeLabel2.setText("10-100"+price[1]);
            rangeLabel3.setText("100"+price[1]+"以上");
            priceUnitView.setText(price[1]);
            unitView1.setText(priceUnit);
            unitView2.setText(priceUnit);
            unitView3.setText(priceUnit);
        } else {
            rangeLabel1.setText("10米以内");
            rangeLabel2.setText("10-100米");
            rangeLabel3.setText("100米以上");
            unitView1.setText("元/米");
        }
        // The tier rows show the three stair-price strings exactly as received, without
        // formatting.
        quantityView1.setText(stairPrice1);
        quantityView2.setText(stairPrice2);
        quantityView3.setText(stairPrice3);
        // Picasso shows the placeholder while loading. A null or empty URL skips loading and shows
        // a fixed drawable.
        if (sellerAvatar != null && sellerAvatar.length() > 0) {
            Picasso.with(this).load(sellerAvatar).placeholder(R.drawable.t_defult105_105).into(sellerHeadImage);
        } else {
            sellerHeadImage.setImageResource(R.drawable.moren);
        }
        if (fabricImagePath != null && fabricImagePath.length() > 0) {
            Picasso.with(this).load(fabricImagePath).placeholder(R.drawable.t_defult158_158).into(fabricImage);
        } else {
            fabricImage.setImageResource(R.drawable.t_defult158_158);
        }
        bindListeners();
    }

    /**
     * Checks run in this order and stop at the first failure: length at least 1, address present,
     * then a non-empty total above zero. Non-numeric length, or non-empty non-numeric total text,
     * makes parseFloat throw.
     */
    public boolean validateOrder(){
        length=lengthEdit.getText().toString().trim();
        memo=memoEdit.getText().toString().trim();
        totalPriceText=totalPriceView.getText().toString().trim();
        // Example: a length of 2 at a first-tier price of 5 gives 10.00, and a type "1" coupon of
        // 15 then shows "-5.00", which fails the total check. Visibility 0 in the address check is
        // View.VISIBLE, so a shown no-address panel blocks the order.
        if(length.equals("")||Float.parseFloat(length)<1){
            LogUtil.showMessage(ConfirmOrderActivity.instance, "采购数量不能小于1");
            return false;
        }else if(noAddressLayout.getVisibility()==0){
            LogUtil.showMessage(ConfirmOrderActivity.instance, "请完善收货信息");
            return false;
        }else if(totalPriceText.equals("")||!(Float.parseFloat(totalPriceText)>0)){
            LogUtil.showMessage(ConfirmOrderActivity.instance, "优惠券使用错误");
            return false;
        }else return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 0 is RESULT_CANCELED, so a cancelled coupon screen leaves the order
        // untouched.
        if (resultCode != 0) {
            switch (requestCode){
                case 5:
                    // Request code 5 returns a CouponBean under "couponBean"; "isUsed" false means no coupon.
                    couponBean = (CouponBean) data.getExtras().get("couponBean");
                    if (couponBean != null && data.getBooleanExtra("isUsed", false)) {
                        couponView.setText("已使用" + couponBean.getiTypeChinese());
                        couponIssueId = couponBean.getiCouponsIssueId();
                        String discountAmount2 = couponBean.getsDiscountAmount();
                        // A null amount keeps discountAmount from any earlier coupon.
                        if (discountAmount2 != null) {
                            discountAmount = Double.parseDouble(discountAmount2);
                        }
                        // Type "1" subtracts (100.00 − 15 = 85.00), and type "2" multiplies
                        // (100.00 × 0.9 = 90.00). Other types leave the total unchanged. A later
                        // length change applies the coupon to the new total in the same way.
                        if (couponBean.getiType().equals("1")) {
                            String total=priceFormat.format(originalPrice-discountAmount);
                            totalPriceView.setText("" + total);
                        }else if (couponBean.getiType().equals("2")) {
                            String total=priceFormat.format(originalPrice*discountAmount);
                            totalPriceView.setText("" + total);
                        }
                    } else if (couponBean != null) {
                        // A returned but unused coupon clears couponIssueId, so later length edits
                        // stop applying it, and the total goes back to the pre-coupon price.
                        // discountAmount is left as it is, since a non-empty couponIssueId gates
                        // every use of it.
                        couponView.setText("未使用");
                        couponIssueId = "";
                        totalPriceView.setText(priceFormat.format(originalPrice));
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so that an address changed elsewhere shows when the screen
        // returns.
        loadDefaultAddress();

        if (MyApplication.flagN) {
            messageTipImage.setVisibility(View.VISIBLE);
        } else {
            messageTipImage.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if it still refers to this screen, so a newer instance
        // that has since set it is not wiped.
        if (instance == this) {
            instance = null;
        }
    }
}
