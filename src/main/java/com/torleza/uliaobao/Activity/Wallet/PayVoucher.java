/*
 * Shows the voucher for one trade record passed in through the "bean" extra, as up to six labelled
 * rows plus an order-number list, and can save a screenshot of it to the gallery. initViews reads
 * the bean, binds every view, hides all rows and attaches the list adapter. initData then picks a
 * fill method by the trade type code, and that method shows only the rows it fills. A broadcast
 * receiver, registered in initViews and released in onDestroy, copies an "IM_message" flag into
 * MyApplication.flagN and the red message dot.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torleza.uliaobao.Adapter.PayVoucherOrderNumAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.TradeMingXiBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.BitmapUtil;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.UiUtil;
import com.torleza.uliaobao.View.CustomView.MyListView;

public class PayVoucher extends BaseActivity {

    /**
     * Rows 1–5 are set GONE in initViews, and each fill method makes visible only the rows it
     * writes, so any row a method skips stays hidden.
     */
    private LinearLayout row5Layout, row4Layout, row3Layout, row2Layout,
            row1Layout;
    /**
     * Holds the order-number title (titleView6) and the count summary (valueView6); hidden until a
     * fill method shows it.
     */
    private RelativeLayout orderNoRow;



    private MyListView orderNumList;
    private PayVoucherOrderNumAdapter orderNumAdapter;
    private TextView shareButton, titleView1, titleView2, titleView3,
            titleView4, titleView5, titleView6, valueView1, valueView2,
            valueView3, valueView4, valueView5, valueView6;
    private RelativeLayout backLayout;

    // 要保存的图片
    private Bitmap screenshot;
    private LinearLayout contentLayout;
    private ScrollView scrollView;

    private TextView walletTitle,voucherNoText,amountUnitText,priceText;

    /**
     * Replaced by the "bean" extra when the intent carries extras; otherwise this new instance is
     * what the adapter and initData read.
     */
    private TradeMingXiBean tradeBean = new TradeMingXiBean();

    private ImageView messageRedDot;

    @Override
    protected int getLayoutId() {
        return R.layout.pay_voucher;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.get returns null for a missing "bean" key, so tradeBean can become null here;
            // the cast expects a TradeMingXiBean.
            tradeBean = (TradeMingXiBean) bundle.get("bean");
        }

        scrollView=(ScrollView)this.findViewById(R.id.scrollview1);
        contentLayout=(LinearLayout)this.findViewById(R.id.ll_all);
        row1Layout = (LinearLayout) this.findViewById(R.id.LinearLayout1);
        row1Layout.setVisibility(View.GONE);
        row2Layout = (LinearLayout) this.findViewById(R.id.LinearLayout2);
        row2Layout.setVisibility(View.GONE);
        row3Layout = (LinearLayout) this.findViewById(R.id.LinearLayout3);
        row3Layout.setVisibility(View.GONE);
        row4Layout = (LinearLayout) this.findViewById(R.id.LinearLayout4);
        row4Layout.setVisibility(View.GONE);
        row5Layout = (LinearLayout) this.findViewById(R.id.LinearLayout5);
        row5Layout.setVisibility(View.GONE);

        orderNoRow=(RelativeLayout)this.findViewById(R.id.rl_6);
        orderNoRow.setVisibility(View.GONE);

        walletTitle=(TextView)this.findViewById(R.id.wallet_title);
        voucherNoText=(TextView)this.findViewById(R.id.tv_pingzheng);
        amountUnitText=(TextView)this.findViewById(R.id.tv_zhifujine);
        priceText=(TextView)this.findViewById(R.id.tv_price);

        titleView1 = (TextView) this.findViewById(R.id.tv_title1);
        titleView2 = (TextView) this.findViewById(R.id.tv_title2);
        titleView3 = (TextView) this.findViewById(R.id.tv_title3);
        titleView4 = (TextView) this.findViewById(R.id.tv_title4);
        titleView5 = (TextView) this.findViewById(R.id.tv_title5);
        titleView6 = (TextView) this.findViewById(R.id.tv_title6);
        valueView1 = (TextView) this.findViewById(R.id.tv_value1);
        valueView2 = (TextView) this.findViewById(R.id.tv_value2);
        valueView3 = (TextView) this.findViewById(R.id.tv_value3);
        valueView4 = (TextView) this.findViewById(R.id.tv_value4);
        valueView5 = (TextView) this.findViewById(R.id.tv_value5);
        valueView6 = (TextView) this.findViewById(R.id.tv_value6);
        backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);

        shareButton = (TextView) this.findViewById(R.id.subscription_btn_xg);

        orderNumList = (MyListView) this.findViewById(R.id.lv_ordernums);
        // Built in initViews, so tradeBean must already hold the extra; the adapter receives the
        // order numbers, order ids and trade type code together.
        orderNumAdapter = new PayVoucherOrderNumAdapter(this,
                tradeBean.getOrderNos(), tradeBean.getOrderIds(),
                tradeBean.getTradeTypeCode());
        orderNumList.setAdapter(orderNumAdapter);

        // Passes 100 as the delay, so the scroll view returns to the top after the list has been
        // attached and laid out rather than immediately.
        UiUtil.callbackAfterDelay(PayVoucher.this,
                new UiUtil.OnSuccessCallback() {
                    @Override
                    public void isssucess() {
                        scrollView.scrollTo(0, 0);
                    }
                }, 100);

        messageRedDot = (ImageView) this.findViewById(R.id.base_msg_red);
        // Registered on every initViews; onDestroy unregisters the same receiver instance.
        registerMessageReceiver();
        bindClickListeners();
    }

    @Override
    protected void initData() {
        // Uses views bound in initViews, so it must run after it; the wallet title and the voucher
        // label both show the trimmed trade type.
        walletTitle.setText(tradeBean.getTradeType().trim());
        voucherNoText.setText(tradeBean.getTradeType().trim());
        amountUnitText.setText(tradeBean.getTradeFeeUnit());
        priceText.setText(tradeBean.getTradeFee());
        // Codes "1", "2" and "3" are trimmed and share the payment layout; "4"–"7" are compared
        // untrimmed, so " 4" matches nothing, and an unmatched code leaves every row hidden.
        if ("1".equals(tradeBean.getTradeTypeCode().trim())
                || "2".equals(tradeBean.getTradeTypeCode().trim())
                || "3".equals(tradeBean.getTradeTypeCode().trim())) {
            fillPaymentRows();
        } else if ("4".equals(tradeBean.getTradeTypeCode())) {
            fillRechargeRows();
        } else if ("5".equals(tradeBean.getTradeTypeCode())) {
            fillWithdrawRows();
        } else if ("6".equals(tradeBean.getTradeTypeCode())) {
            fillRefundRows();
        } else if ("7".equals(tradeBean.getTradeTypeCode())) {
            fillReceiptRows();
        }
    }

    /**
     * Fills all five rows and the order-number row, with payment time, payer, status, method and
     * trade number.
     */
    private void fillPaymentRows() {

        row1Layout.setVisibility(View.VISIBLE);
        titleView1.setText("支付时间");
        valueView1.setText(tradeBean.getPayTime());

        row2Layout.setVisibility(View.VISIBLE);
        titleView2.setText("支付方    ");
        valueView2.setText(tradeBean.getPayAccName());

        row3Layout.setVisibility(View.VISIBLE);
        titleView3.setText("当前状态");
        valueView3.setText(tradeBean.getCurStatus());

        row4Layout.setVisibility(View.VISIBLE);
        titleView4.setText("支付方式");
        valueView4.setText(tradeBean.getPayType());

        row5Layout.setVisibility(View.VISIBLE);
        titleView5.setText("交易编号");
        valueView5.setText(tradeBean.getTradeNo());

        orderNoRow.setVisibility(View.VISIBLE);
        titleView6.setText("订单编号");
        // With 5 order numbers valueView6 reads "总计5个订单"; with 3 or fewer the summary is hidden
        // and only the list shows them.
        if (tradeBean.getOrderNos().size() > 3) {
            valueView6.setVisibility(View.VISIBLE);
            valueView6.setText("总计" + tradeBean.getOrderNos().size() + "个订单");
        } else {
            valueView6.setVisibility(View.GONE);
        }

    }

    /**
     * Shows rows 1, 3 and 4 only; row 2, row 5 and the order-number row keep the GONE set in
     * initViews, and the order list is hidden too.
     */
    private void fillWithdrawRows() {
        row1Layout.setVisibility(View.VISIBLE);
        titleView1.setText("提现时间");
        valueView1.setText(tradeBean.getPayTime());

        row3Layout.setVisibility(View.VISIBLE);
        titleView3.setText("当前状态");
        valueView3.setText(tradeBean.getCurStatus());

        row4Layout.setVisibility(View.VISIBLE);
        titleView4.setText("提现方式");
        valueView4.setText(tradeBean.getPayType());

        orderNumList.setVisibility(View.GONE);
    }

    /**
     * Shows rows 1, 3 and 4 and hides both the order-number row and the order list.
     */
    private void fillRechargeRows() {
        row1Layout.setVisibility(View.VISIBLE);
        titleView1.setText("充值时间");
        valueView1.setText(tradeBean.getPayTime());

        row3Layout.setVisibility(View.VISIBLE);
        titleView3.setText("当前状态");
        valueView3.setText(tradeBean.getCurStatus());

        row4Layout.setVisibility(View.VISIBLE);
        titleView4.setText("充值方式");
        valueView4.setText(tradeBean.getPayType());

        orderNoRow.setVisibility(View.GONE);
        titleView6.setText("订单编号");

        orderNumList.setVisibility(View.GONE);
        if (tradeBean.getOrderNos().size() > 0) {
            valueView6.setVisibility(View.GONE);
            valueView6.setText(tradeBean.getOrderNos().get(0));
        }

    }

    /**
     * Shows rows 1, 3 and 4 plus the order-number row, where valueView6 holds the first order
     * number instead of a count.
     */
    private void fillRefundRows() {
        row1Layout.setVisibility(View.VISIBLE);
        titleView1.setText("退款时间");
        valueView1.setText(tradeBean.getPayTime());

        row3Layout.setVisibility(View.VISIBLE);
        titleView3.setText("当前状态");
        valueView3.setText(tradeBean.getCurStatus());

        row4Layout.setVisibility(View.VISIBLE);
        titleView4.setText("退款方式");
        valueView4.setText(tradeBean.getPayType());

        orderNoRow.setVisibility(View.VISIBLE);
        titleView6.setText("订单编号");

        orderNumList.setVisibility(View.GONE);
        // With no order numbers valueView6 keeps whatever text and visibility the layout gave it.
        if (tradeBean.getOrderNos().size() > 0) {
            valueView6.setVisibility(View.VISIBLE);
            valueView6.setText(tradeBean.getOrderNos().get(0));
        }

    }

    /**
     * Same six rows as fillPaymentRows, including the over-three count summary, with receipt
     * labels for time and method.
     */
    private void fillReceiptRows() {
        row1Layout.setVisibility(View.VISIBLE);
        titleView1.setText("收款时间");
        valueView1.setText(tradeBean.getPayTime());

        row2Layout.setVisibility(View.VISIBLE);
        titleView2.setText("支付方    ");
        valueView2.setText(tradeBean.getPayAccName());

        row3Layout.setVisibility(View.VISIBLE);
        titleView3.setText("当前状态");
        valueView3.setText(tradeBean.getCurStatus());

        row4Layout.setVisibility(View.VISIBLE);
        titleView4.setText("收款方式");
        valueView4.setText(tradeBean.getPayType());

        row5Layout.setVisibility(View.VISIBLE);
        titleView5.setText("交易编号");
        valueView5.setText(tradeBean.getTradeNo());

        orderNoRow.setVisibility(View.VISIBLE);
        titleView6.setText("订单编号");
        if (tradeBean.getOrderNos().size() > 3) {
            valueView6.setVisibility(View.VISIBLE);
            valueView6.setText("总计" + tradeBean.getOrderNos().size() + "个订单");
        } else {
            valueView6.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Skips finish when the activity is already finishing, so repeated taps do not
                // call it twice.
                if (!PayVoucher.this.isFinishing()) {
                    finish();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh nonce names each image, so repeated saves go to different ".jpg" file
                // names.
                String fileName = CommonUtils.createNonce();
                // Captures contentLayout, the content inside the scroll view, rather than the
                // visible screen; the bitmap is kept in the screenshot field.
                screenshot = CommonUtils.captureView(contentLayout);
                // Nothing is saved when the capture returns null.
                if (screenshot != null)
                    BitmapUtil.saveBitmapToGallery(PayVoucher.this,
                            screenshot, fileName + ".jpg", true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the message view to the inherited getMesage on every resume, not only on
        // creation.
        getMesage(findViewById(R.id.wallet_mingxi_message));
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("IM_message".equals(intent.getAction())) {
                // A missing "result" extra counts as false and hides the dot.
                boolean b = intent.getBooleanExtra("result", false);
                if (b == true) {
                    MyApplication.flagN = true;
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    messageRedDot.setVisibility(View.GONE);
                }
            }
        }
    };

    public void registerMessageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("IM_message");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in registerMessageReceiver before the activity is torn down.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }
}
