/*
 * Shows an order's current total and lets the seller enter a new price and a shipping choice, then
 * posts both to the server. initData reads the total, order id and shipping text from the
 * launching Intent, splits the total across two views and highlights the matching shipping button.
 * setClickListeners then copies that total into the input box and attaches the input rules.
 * mFeeType holds the shipping choice as "19" (到付) or "20" (包邮) and is read by the highlight, the
 * confirmation text and the request. Submitting opens a confirmation dialog whose positive button
 * calls submitPrice, which broadcasts success and closes the screen.
 */
package com.torleza.uliaobao.Activity.Trade;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改订单价格界面
 */
public class AlterOrderFormPriceActivity extends BaseActivity {
    // 返回标题旁边
    private RelativeLayout mBackRelativeLayout;

    // 标题返回箭头
    private ImageView mBackImageView;

    private TextView mNameTextView;

    // 订单金额整数部分
    private TextView mMoneyIntegerTextView;

    // 订单金额小数部分
    private TextView mMoneyDecimalTextView;

    // 输入修改价格的文本
    private TextView mPriceTextView;

    // 是否包邮
    private TextView mDispatchingTextView;

    private TextView mRefinishTextView;

    // 包邮布局
    private RelativeLayout mBaoyouRelativeLayout;

    // 到付布局
    private RelativeLayout mDaofuRelativeLayout;

    private TextView cleanTv;

    // 提交布局
    private RelativeLayout mSubmitRelativeLayout;

    // 包邮文本
    private TextView mBaoyouTextView;

    // 到付文本
    private TextView mDaofuTextView;

    // 输入的金额
    private EditText mInputMoneyEdit;

    // 标题文本
    private TextView titleTv;

    /**
     * Account id read from shared preferences under "iAccountID", or null when it is absent; it is
     * sent as the request's user id.
     */
    private String userId;
    private CommonDialog dialog;
    /**
     * Label last chosen by buildFeeText; it keeps its previous value if mFeeType matches neither
     * code.
     */
    private String feeLabel;
    /**
     * Raw shipping text from the Intent; only the exact value "到付" is checked, and anything else,
     * including null, counts as 包邮.
     */
    private String mLogisticsFee;
    /**
     * Shipping code, "19" for 到付 and "20" for 包邮. It is set in initData and by the two shipping
     * buttons, and read by updateFeeSelection, buildFeeText and submitPrice.
     */
    private String mFeeType;
    private boolean isFirst_Load = true;
    /**
     * Order id from the "OrderId" extra, sent as "orderId"; it stays null if the extra is missing.
     */
    private String mOrderId;

    @Override
    protected int getLayoutId() {
        return R.layout.alterorderformprice_activity;
    }

    @Override
    protected void initViews() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mBackRelativeLayout = (RelativeLayout) findViewById(R.id.rl_back);
        mNameTextView = (TextView) findViewById(R.id.name_tv);
        mMoneyIntegerTextView = (TextView) findViewById(R.id.money_integer_tv);
        mMoneyDecimalTextView = (TextView) findViewById(R.id.money_decimal_tv);
        mPriceTextView = (TextView) findViewById(R.id.price_text_tv);
        mDispatchingTextView = (TextView) findViewById(R.id.dispatching_text_tv);
        mRefinishTextView = (TextView) findViewById(R.id.refinish_friabic);
        mBaoyouRelativeLayout = (RelativeLayout) findViewById(R.id.baoyou_rlyt);
        mDaofuRelativeLayout = (RelativeLayout) findViewById(R.id.daofu_rlyt);
        cleanTv = (TextView) findViewById(R.id.cleanTv);
        mSubmitRelativeLayout = (RelativeLayout) findViewById(R.id.submit_btn);
        mBaoyouTextView = (TextView) findViewById(R.id.baoyou_tv);
        mDaofuTextView = (TextView) findViewById(R.id.daofu_tv);
        mInputMoneyEdit = (EditText) findViewById(R.id.input_money_et);

    }

    /**
     * Reads the launch extras into fields and views. It has to fill the total views before
     * setClickListeners runs, because that method seeds the input box from them.
     */
    @Override
    protected void initData() {

        userId = MyApplication.preferences.getString("iAccountID", null);
        ToastUtil.log("mUserId", userId);

        Intent getIntent = getIntent();
        String sTotalFee = getIntent.getStringExtra("sTotalFee");
        if (sTotalFee != null) {
            ToastUtil.log("sTotalFee", sTotalFee);
        }
        mLogisticsFee = getIntent.getStringExtra("logisticsFee");
        // The constant is on the left of equals, so a missing extra is null-safe and falls through
        // to "20".
        if ("到付".equals(mLogisticsFee)) {
            mFeeType = "19";
        } else {
            mFeeType = "20";
        }

        if (sTotalFee != null) {
            // The split uses the regex "[.]" because a bare "." would match every character. For
            // "128.50" the views show "128" and ".50"; for "128" they show "128" and ".00".
            if (sTotalFee.contains(".")) {
                mMoneyIntegerTextView.setText(sTotalFee.split("[.]")[0]);
                mMoneyDecimalTextView.setText("." + sTotalFee.split("[.]")[1]);
                ToastUtil.log("mMoneyIntegerTv", sTotalFee.split(("[.]"))[0]);
                ToastUtil.log("mMoneyDecimalTv", sTotalFee.split("[.]")[1]);
            } else {
                mMoneyIntegerTextView.setText("" + sTotalFee);
                mMoneyDecimalTextView.setText(".00");
            }
        }

        mOrderId = getIntent.getStringExtra("OrderId");
        // 选择物流运费
        updateFeeSelection(mFeeType);

        // Called last so the total views are already filled.
        setClickListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutId();

    }


    // 检查输入金额是否合法
    private void setupMoneyInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // 文本改变之后触发的事件
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // 获取输入框数据
                    String moneyText = s.toString().trim();
                    // 金额不小于1000000时去掉最后一位
                    if (moneyText.length() > 0 && !moneyText.startsWith(".")
                            && !(Float.valueOf(moneyText) < (float) 1000000)) {
                        moneyText = moneyText.substring(0, moneyText.length() - 1);
                        editText.setText(moneyText);
                        editText.setSelection(moneyText.length());
                    }
                    // 判断字符串中是否包含小数点
                    if (s.toString().contains(".")) {
                        // Keeps at most two decimals: for "12.345" the point is at index 2 and 6 -
                        // 1 - 2 = 3 > 2, so the text is cut to "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            editText.setText(s);
                            editText.setSelection(s.length());
                        }
                    }

                    // 如果第一个是小数点，就将其改成零
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }

                    // 如果以零开头，长度要大于1
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        // 如果第二个不是小数点，就将其改成零
                        if (!s.toString().substring(1, 2).equals(".")) {
                            editText.setText(s.subSequence(0, 1));
                            editText.setSelection(1);
                            return;
                        }
                    } else if (s.toString().startsWith(".")) {
                        s = "0" + s;
                        editText.setText(s);
                        editText.setSelection(2);
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 文本改变之前触发事件
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 文本改变之后触发事件
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Pressing delete clears the whole field, not one character. Returning false lets the key
        // event go on to default handling.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    editText.setText("");
                }
                return false;
            }
        });
    }

    /**
     * 控件设置点击事件
     */
    private void setClickListeners() {
        // 点击返回
        mBackRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 选择物流
        // 按钮：包邮
        mBaoyouRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code "20" is 包邮; the highlight is updated straight away.
                mFeeType = "20";
                updateFeeSelection(mFeeType);
            }
        });

        // 按钮：到付
        mDaofuRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFeeType = "19";
                updateFeeSelection(mFeeType);
            }
        });
        // Prefills the input with the current total, for example "128" + ".00" = "128.00". The
        // text is set before setupMoneyInput attaches its watcher, so this first value does not
        // pass through the input rules.
        String priceStr = mMoneyIntegerTextView.getText().toString().trim()
                + mMoneyDecimalTextView.getText().toString().trim();
        mInputMoneyEdit.setText(priceStr);
        setupMoneyInput(mInputMoneyEdit);

        // 提交订单
        mSubmitRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens only when the input is non-empty and parses to a number above
                // zero; any other input shows a toast that explains the rule.
                if (!mInputMoneyEdit.getText().toString().isEmpty() &&
                        (Float.parseFloat(mInputMoneyEdit.getText().toString()
                                == "" ? "0.0" : mInputMoneyEdit.getText().toString())) > 0) {
                    // The message comes from buildFeeText, for example "含邮费 ¥99.50". Only the
                    // positive button sends the request, and touching outside does not close the
                    // dialog.
                    dialog = new CommonDialog.DialogBuilder(AlterOrderFormPriceActivity.this)
                            .setMessage(buildFeeText())
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 提交修改后的金额
                                    submitPrice();
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                } else {
                    Toast.makeText(getApplicationContext(), "订单价格必须大于0，并且不能为空。", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // 更新用户选择物流费用的显示
    private void updateFeeSelection(String feeType) {
        if ("19".equals(feeType)) {
            mDaofuRelativeLayout.setBackgroundResource(R.drawable.btn_bg_blue_second);
            mDaofuTextView.setTextColor(getResources().getColor(R.color.navigation_bar_color));
            mBaoyouRelativeLayout.setBackgroundResource(R.drawable.btn_small_bg_gray);
            mBaoyouTextView.setTextColor(getResources().getColor(R.color.btn_small_gray_color));
        } else if ("20".equals(feeType)) {
            mBaoyouRelativeLayout.setBackgroundResource(R.drawable.btn_bg_blue_second);
            mBaoyouTextView.setTextColor(getResources().getColor(R.color.navigation_bar_color));
            mDaofuRelativeLayout.setBackgroundResource(R.drawable.btn_small_bg_gray);
            mDaofuTextView.setTextColor(getResources().getColor(R.color.btn_small_gray_color));
        }
    }

    //提交修改的订单价格
    private void submitPrice() {
        JavaHttpBean bean = new JavaHttpBean();
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", mOrderId);
        if (mInputMoneyEdit != null) {

            String sInputMoney = mInputMoneyEdit.getText().toString().trim();
            map.put("payFee", sInputMoney);
        }
        map.put("logisticsFee", mFeeType);
        ToastUtil.log("mInputMoney", mInputMoneyEdit.getText().toString().trim());
        map.put("source", "android");

        bean.setUserId(userId);
        bean.setUrl("http://api.tradeapp.example/v2/pay/updateOrderFee");
        bean.setRequetboby(map);
        NetworkRequest request = new NetworkRequest(this);
        // Success needs HTTP 200, a non-null body and a JSON "code" of 0. It then broadcasts an
        // Intent whose action is this class's full name, with isSuccess true, and closes the
        // screen. A non-zero code shows the server's "message"; every other outcome, including a
        // JSON error, shows a generic failure toast.
        request.postMap(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String requestdata, int code) {
                try {
                    if (200 == code) {
                        if (requestdata != null) {
                            JSONObject jsonObject = new JSONObject(requestdata);
                            if (jsonObject.getInt("code") == 0) {
                                Intent intent = new Intent("com.torleza.uliaobao.Activity.Trade.AlterOrderFormPriceActivity");
                                intent.putExtra("isSuccess", true);
                                sendBroadcast(intent);
                                finish();
                            } else {
                                String message = jsonObject.getString("message");
                                ToastUtil.show(AlterOrderFormPriceActivity.this, message);
                            }

                        } else {
                            ToastUtil.show(AlterOrderFormPriceActivity.this, "修改订单价格失败");
                        }

                    } else {
                        ToastUtil.show(AlterOrderFormPriceActivity.this, "修改订单价格失败");
                    }
                } catch (Exception e) {
                    ToastUtil.show(AlterOrderFormPriceActivity.this, "修改订单价格失败");
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Builds the confirmation text from mFeeType and the trimmed input: "19" gives "不含邮费 ¥…" and
     * "20" gives "含邮费 ¥…".
     */
    private String buildFeeText() {
        if ("19".equals(mFeeType)) {
            feeLabel = "不含邮费";
        } else if ("20".equals(mFeeType)) {
            feeLabel = "含邮费";
        }
        return feeLabel + " ¥" + mInputMoneyEdit.getText().toString().trim();
    }
}
