/*
 * Lets the user withdraw wallet balance to a saved bank card. initData shows the balance passed in
 * the launching intent, and loadBankList fills bankList from the server; the adapter and ListView
 * show those cards above a footer row that opens the add-card screen, and coming back from that
 * screen reloads both. Two TextWatchers and a global-layout listener keep amountText, amountValue,
 * integerAmount and formattedAmount in step with the amount field. The submit handler checks those
 * fields and the chosen card before showWithdrawDialog posts the withdrawal. A broadcast receiver,
 * registered in initViews and unregistered in onDestroy, shows or hides the message red dot.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.WalletTiXianAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.WalletBankBean;
import com.torleza.uliaobao.Bean.WalletBankListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;
import com.torleza.uliaobao.View.CustomView.CommonDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class WalletTiXianActivity extends BaseActivity {
    private RelativeLayout backLayout, bankManageLayout,addBankLayout;
    private TextView submitButton, balanceView;//Y提交--提现
    private ListView bankListView;
    private EditText amountEdit;
    private String balance, amountText;
    private WalletTiXianAdapter adapter;
    private String bankCardId, bankAccountName, bankCardNo;
    private View footerView;
    private InputMethodManager inputMethodManager;
    private String  formattedAmount;
    private RelativeLayout bankLayout;
    private CommonDialog dialog;
    private ImageView messageRedDot;


    private ArrayList<WalletBankBean> bankList = new ArrayList<>();
    /**
     * True until the user taps a card row; while it stays true, the submit handler fills the card
     * fields from the first card in bankList.
     */
    private boolean bankSelected = true;
    /**
     * amountValue is compared with balanceValue on submit, so an amount above the balance passed
     * in the intent is refused.
     */
    private double amountValue = 0.00, balanceValue = 0.00;
    /**
     * Forces at least one integer digit and exactly two decimals, e.g. 5 becomes "5.00" and 0.5
     * becomes "0.50"; both the balance label and formattedAmount use it.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("############0.00");
    /**
     * Whole-number part of the typed amount; the submit check and the watcher use its digit count
     * to cap the amount at nine integer digits.
     */
    private int integerAmount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.w_wallet_tixian;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.wallet_tixian_message));
    }

    @Override
    protected void initViews() {
        bankLayout = (RelativeLayout) findViewById(R.id.bank_layout_edit);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Inflated without a parent and added as the list footer, so the add-card row is looked up
        // inside this view and not in the activity layout.
        footerView = getLayoutInflater().inflate(R.layout.w_wallet_item_tixian, null);
        backLayout = (RelativeLayout) findViewById(R.id.black_bank_manage); //左上角退回按钮
        bankManageLayout = (RelativeLayout) findViewById(R.id.tiao_bank_manage);
        addBankLayout = (RelativeLayout) footerView.findViewById(R.id.layout_bank_manage_tixian); //点击添加银行卡按钮
        submitButton = (TextView) findViewById(R.id.bank_tixian_y);
        balanceView = (TextView) findViewById(R.id.wallet_bank_tixian_money);//显示余额
        amountEdit = (EditText) findViewById(R.id.top_up_edit); //编辑提现额度
        // Both this watcher and the one added by limitDecimalInput run on every edit, including
        // the setText calls they make themselves.
        amountEdit.addTextChangedListener(amountWatcher);
        limitDecimalInput(amountEdit);
        bankListView = (ListView) findViewById(R.id.listview_bank_manage);
        bankListView.addFooterView(footerView);
        adapter = new WalletTiXianAdapter(this, bankList, new WalletTiXianAdapter.OnBankSelectedListener() {
        });
        bankListView.setAdapter(adapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row sits at position bankList.size(), so a tap on it stops here
                // instead of reading past the end of the list.
                if (position >= bankList.size()) {
                    return;
                }
                for (int i = 0; i < bankList.size(); i++) {
                }
                if (inputMethodManager.isActive()) { //选择了其中一项银行卡，软件盘根据需求决定是否存在
                    inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                // Clearing the flag stops the submit handler from replacing this choice with the
                // first card.
                bankSelected = false;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                bankCardId = bankList.get(position).getiBankCardId();
                bankAccountName = bankList.get(position).getiBankAccountChinese();
                bankCardNo = bankList.get(position).getiBankCardNo();
            }
        });
//监听软键盘
        bankLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Infers the soft keyboard state from the gap between the root view height and
                // bankLayout's height, e.g. root 1920 and layout 1100 give 820, which is treated
                // as keyboard shown, so the submit button is hidden.
                int rootH = bankLayout.getRootView().getHeight();//获取根视图高度
                int mainH = bankLayout.getHeight();//（应用程序的显示高度）

                int nightModeH = rootH - mainH;

                if (nightModeH > 100) { //软件盘弹出时候
                    submitButton.setVisibility(View.GONE);
                } else { //软件盘关闭时候
                    if (amountText != null && !amountText.equals("")) {
                        // Only texts shorter than ten characters are parsed and reformatted here;
                        // longer texts keep the values the watcher last set.
                        if (amountText.length()<10) {
                            amountValue = Double.valueOf(amountText);
                            formattedAmount = decimalFormat.format(amountValue);
                            // Rewrites the field to two decimals, e.g. "12.5" becomes "12.50". A
                            // text already in that form is left alone, so the rewrite does not ask
                            // for another layout pass.
                            if (!formattedAmount.equals(amountText)) amountEdit.setText(formattedAmount);
                            Log.i("ino", "----numDou--1--" + formattedAmount);
                        }
                    } else {
                        amountValue = 0.00;
                        formattedAmount = "0.00";
                        // The hint is set only when it differs, so repeated layout passes do not
                        // keep resetting it.
                        if (!"请填写提现金额".equals(String.valueOf(amountEdit.getHint()))) amountEdit.setHint("请填写提现金额");
                    }
                    submitButton.setVisibility(View.VISIBLE);
                }
            }
        });
        messageRedDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
        setClickListeners();
    }
    /**
     * Reacts only to the "IM_message" action and mirrors its "result" extra into
     * MyApplication.flagN and the red dot.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("IM_message".equals(intent.getAction())) {//判断
                // A broadcast without the extra counts as false and hides the dot.
                boolean flags = intent.getBooleanExtra("result", false);
                if (flags) {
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
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("IM_message");
        registerReceiver(messageReceiver, myIntentFilter);
    }
    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        balance = getIntent().getStringExtra("balance");//接受intent传来的值
        if (balance != null) {
            // A balance extra that is not a number makes Double.valueOf throw here; a missing
            // extra leaves balanceValue at 0.00.
            balanceValue = Double.valueOf(balance);
            String moneyString = decimalFormat.format(balanceValue);
            balanceView.setText(moneyString);
        }
        loadBankList();
    }

    private void loadBankList() {//获得银行卡列表，访问银行卡列表的接口
        // With no stored account id, the request is sent with an empty user id.
        String iAccountID = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUserId(iAccountID);
        javaHttpBean.setUrl("https://api.wallet.example/v2/bankCard/getList");
        new NetworkRequest(this).get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String content, int code) {
                // Only a 200 response with a body is parsed; any other response leaves the list
                // unchanged and shows nothing.
                if ((200 == code) && (content != null)) {
                    try {
                        Log.e("123", "提现中的银行卡列表==" + code);
                        Gson gson = new Gson();
                        WalletBankListBean listBean = gson.fromJson(content, WalletBankListBean.class);
                        // The cards are replaced only when the server code is "0" and the list is
                        // non-empty, so an empty reply keeps the previous cards; a parse error or
                        // a null data list is caught and only logged.
                        if ("0".equals(listBean.getCode()) && listBean.getData().size() > 0) {
                            bankList.clear();
                            bankList.addAll(listBean.getData());
                            adapter.setDataChange(bankList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request or result code, rereads the intent balance and
        // reloads the card list, so a card just added on the add screen shows up.
        initData();
    }

    public void showWithdrawDialog() {
        dialog = new CommonDialog.DialogBuilder(this)
                .setMessage("您确认要提现吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        String iAccountID = MyApplication.preferences.getString("iAccountID", "");
                        HashMap<String, Object> map = new HashMap<>();
                        // The fee sent is formattedAmount, the two-decimal string, not the raw
                        // text in the field.
                        map.put("sTradeFee", formattedAmount);
                        map.put("iBankCardId", bankCardId);
                        JavaHttpBean javaHttpBean = new JavaHttpBean();
                        javaHttpBean.setUserId(iAccountID);
                        javaHttpBean.setUrl("https://api.wallet.example/v2/pay/balanceCashWithdrawal");
                        javaHttpBean.setRequetboby(map);
                        new NetworkRequest(WalletTiXianActivity.this).postMap(javaHttpBean, new NetworkRequest.ResponseCallback() {
                            @Override
                            public void isSuccess(String content, int code) {
                                try {
                                    // A non-200 response or a null body ends here with no message
                                    // to the user.
                                    if ((200 == code) && (content != null)) {
                                        JSONObject object = new JSONObject(content);
                                        int isSuccess = object.optInt("code");
                                        // The screen closes only on code 0. Other codes and malformed
                                        // responses leave it open with a failure message.
                                        if (isSuccess == 0) {
                                            ToastUtil.show(WalletTiXianActivity.this, bankAccountName + "提现成功！");
                                            finish();
                                        } else {
                                            ToastUtil.show(WalletTiXianActivity.this, "提现失败！");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(WalletTiXianActivity.this, "提现失败！");
                                }

                            }
                        });

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // Tapping outside cannot dismiss the dialog, so it closes only through its two buttons.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void setClickListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: card fallback, non-empty text, non-zero amount under
                // ten integer digits, amount within balance, then all three card fields present;
                // the first check that fails shows its own toast.
                if (bankSelected && bankList.size() > 0) {//如果没有选择银行卡，有一个为默认项
                    bankCardId = bankList.get(0).getiBankCardId();
                    bankAccountName = bankList.get(0).getiBankAccountChinese();
                    bankCardNo = bankList.get(0).getiBankCardNo();
                }
                Log.i("ino", "----numDou--2--" + formattedAmount);
                Log.i("ino", "-----t--2--" + String.valueOf(integerAmount).length());
                if (amountEdit.getText().toString().trim() != null && amountEdit.getText().toString().trim().length() > 0) {
                    // For example, typing "0" gives formattedAmount "0.00", which is refused with
                    // the amount message.
                    if (formattedAmount != null && !formattedAmount.equals("") && !formattedAmount.equals("0.00") && String.valueOf(integerAmount).length() < 10) {
                        // For example, 100.00 against a balance of 80.00 is refused with the
                        // over-balance message.
                        if (amountValue <= balanceValue) {
                            if (bankCardId != null && !bankCardId.equals("") && bankAccountName != null && !bankAccountName.equals("") &&
                                    bankCardNo != null && !bankCardNo.equals("")) {
                                // The dialog is not shown while the activity is finishing.
                                if (!WalletTiXianActivity.this.isFinishing()) {
                                    showWithdrawDialog();
                                }
                            } else {
                                ToastUtil.show(WalletTiXianActivity.this, "请添加银行卡！");
                            }
                        } else {
                            ToastUtil.show(WalletTiXianActivity.this, "提现金额不超过可用金额！");
                        }
                    } else {
                        ToastUtil.show(WalletTiXianActivity.this, "填写金额不为0且最大不超过9位！");
                    }
                } else {
                    ToastUtil.show(WalletTiXianActivity.this, "请输入提现金额！");
                }

            }
        });
        addBankLayout.setOnClickListener(new View.OnClickListener() {//点击添加银行卡，跳转到添加银行卡页面
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletTiXianActivity.this, WalletAddBankActivity.class);
                // Request code 1; onActivityResult does not check it and reloads for any result.
                startActivityForResult(intent, 1);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {//点击返回上个页面
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is stored for the layout listener and the submit checks, and the
            // cursor is moved to its end.
            amountText = amountEdit.getText().toString().trim();
            amountEdit.setSelection(amountText.length());
            if (amountText != null && !amountText.equals("")) {
                // Truncates toward zero, e.g. "123.45" gives 123, whose digit count is checked
                // next.
                integerAmount = (int) Double.parseDouble(amountText);
                if (String.valueOf(integerAmount).length() > 9) {
                    // For example, "1234567890" is cut to "123456789"; that setText runs this
                    // watcher again, and the second pass updates amountValue and formattedAmount.
                    amountEdit.setText(amountText.substring(0, 9));
                } else {
                    amountValue = Double.valueOf(amountText);
                    formattedAmount = decimalFormat.format(amountValue);
                }
            } else {
                amountValue = 0.00;
                // An empty field leaves formattedAmount empty, which the submit checks refuse.
                formattedAmount = "";
            }
        }
    };

    //限制输入小数点位数的
    public void limitDecimalInput(final EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 删除“.”后面超过2位后的数据
                if (s.toString().contains(".")) {

                    // Counts the characters after the point, e.g. "1.234" has length 5 with the
                    // point at 1, so 5 - 1 - 1 = 3 > 2, and the text is cut to "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {

                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);

                        editText.setText(s);

                        editText.setSelection(s.length());

                    }
                }

                // 如果"."在起始位置,则起始位置自动补0
                if (s.toString().trim().substring(0).equals(".")) {

                    // A lone "." becomes "0." and the cursor is placed after it at position 2.
                    s = "0" + s;

                    editText.setText(s);

                    editText.setSelection(2);

                }

                // 以0开头且后面不是"."时只保留0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {

                    // A leading 0 followed by a digit collapses to "0", e.g. "05" becomes "0",
                    // while "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {

                        editText.setText(s.subSequence(0, 1));

                        editText.setSelection(1);

                    }

                }

            }



            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }



            @Override
            public void afterTextChanged(Editable editable) {

            }



        });

    }

}
