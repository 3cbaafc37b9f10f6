/*
 * Collects a bank, branch, account holder name and card number, and posts them to the bank-card
 * set endpoint to add a card or, when the starting intent carries iBankCardId, to change that
 * card. Tapping the bank row fetches the table config from the server, fills bankNames and shows
 * them in a popup; picking a row stores bankName and bankId. Two text watchers keep branchName,
 * accountName and cardNumber in fields that the confirm handler checks in a fixed order. On
 * success it broadcasts the action held in tag, which WalletBankActivity listens for to reload its
 * list, and then finishes. An IM_message receiver toggles the shared unread flag and the red dot.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.WalletBankNameAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.AllClassifyBean;
import com.torleza.uliaobao.Bean.ClassifyBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.TableConfigJavaBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.ToastUtil;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONObject;

public class WalletAddBankActivity extends BaseActivity {
    private RelativeLayout backLayout, titleLayout, bankNameLayout;
    private TextView confirmButton, bankNameText, titleText;
    private EditText branchEdit, cardNumEdit, accountNameEdit;
    private LayoutInflater inflater;
    private View popupView;
    private ListView bankListView;
    private ImageView redDot;
    private WalletBankNameAdapter bankNameAdapter;
    /**
     * Backing list for the popup adapter; the item click handler indexes into it by position, so
     * it must hold exactly the rows the adapter was given.
     */
    private LinkedList<ClassifyBean> bankNames = new LinkedList<ClassifyBean>();
    private PopupWindow bankPopup;
    /**
     * All start null; a null bankCardId means add mode, so no card id is sent with the request.
     */
    private String bankCardId, branchName, cardNumber, bankName, accountName, bankId;
    /**
     * Also used as the broadcast action in sendResultBroadcast, so its value must match the filter
     * in WalletBankActivity.
     */
    private final String tag = "WalletAddBankActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.w_add_bank_card;
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMesage(findViewById(R.id.walletadd_message));
    }
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("IM_message");
        // Called once from initViews; onDestroy unregisters this same receiver.
        registerReceiver(imReceiver, filter);
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("IM_message".equals(action)) {
                // A missing result extra counts as false, which clears the flag and hides the dot.
                if (intent.getBooleanExtra("result", false)) {
                    MyApplication.flagN = true;
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    MyApplication.flagN = false;
                    redDot.setVisibility(View.GONE);
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.black_add_bank_card);
        titleLayout = (RelativeLayout) findViewById(R.id.tiao_add_bank_card);
        bankNameLayout = (RelativeLayout) findViewById(R.id.add_bank_card_num);
        confirmButton = (TextView) findViewById(R.id.add_bank_card_y);
        bankNameText = (TextView) findViewById(R.id.add_bank_card_bankname);
        titleText = (TextView) findViewById(R.id.black_add_bank_card_title);
        cardNumEdit = (EditText) findViewById(R.id.add_bank_card_edit);
        branchEdit = (EditText) findViewById(R.id.add_bank_card_edit_kaihu);
        accountNameEdit = (EditText) findViewById(R.id.add_bank_card_edit_name);

        // The presence of this extra alone switches the screen to edit mode: the title changes and
        // the id goes into the request.
        if (getIntent().getStringExtra("iBankCardId") != null) {
            bankCardId = getIntent().getStringExtra("iBankCardId");
            titleText.setText("修改银行卡");
        }

        inflater = LayoutInflater.from(this);
        popupView = getLayoutInflater().inflate(R.layout.w_sele_bank_popwin, null);
        bankPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // The background drawable together with setOutsideTouchable(true) lets a touch outside the
        // popup dismiss it, and setFocusable(true) lets the popup take key events such as back.
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setOutsideTouchable(true);
        bankPopup.setFocusable(true);
        bankListView = (ListView) popupView.findViewById(R.id.sele_bank_popwin_listview);

        cardNumEdit.addTextChangedListener(cardNumWatcher);
        branchEdit.addTextChangedListener(branchWatcher);
        // One watcher serves both fields, and each change re-reads both, so editing either one
        // refreshes branchName and accountName.
        accountNameEdit.addTextChangedListener(branchWatcher);

        setListeners();
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes bankNames, the list the adapter was built from, so the shown
                // row and the stored name and id agree.
                bankName = bankNames.get(position).getValue();
                bankId = bankNames.get(position).getId();
                bankNameText.setText(bankName);
                bankNameText.setTextColor(Color.rgb(51, 51, 51));
                bankPopup.dismiss();
            }
        });
        // redDot must be found before the receiver is registered, because onReceive uses it
        // without a null check.
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        registerMessageReceiver();
    }

    private TextWatcher branchWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Values are trimmed, so whitespace-only input counts as empty in the confirm checks.
            branchName = branchEdit.getText().toString().trim();
            accountName = accountNameEdit.getText().toString().trim();
        }
    };
    /* Groups the typed card number into blocks of four digits separated by spaces. */
    private TextWatcher cardNumWatcher = new TextWatcher() {
        // Text lengths before and after the current change, compared in onTextChanged to decide
        // whether to reformat.
        int lastLength = 0;
        int currentLength = 0;
        // Set in onTextChanged and read in afterTextChanged of the same edit; cleared once
        // formatting is applied.
        boolean needFormat = false;
        int cursorPos = 0;
        // Emptied before each change and refilled with the whole new text, then rebuilt with
        // spaces.
        private StringBuffer digitBuffer = new StringBuffer();
        private  char[] charBuffer;
        // Spaces in the text before the change, used to move the cursor past newly inserted
        // spaces.
        int spaceCount = 0;
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before the edit lands, so this snapshot describes the old text.
            lastLength = s.length();
            if (digitBuffer.length() > 0) {
                digitBuffer.delete(0, digitBuffer.length());
            }
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            // Because the buffer was emptied in beforeTextChanged, after this append it holds
            // exactly the new text.
            digitBuffer.append(s.toString());
            // Formatting is requested only when the length changed and the text has more than
            // three characters; if needFormat is already true, the else branch clears it instead.
            if (currentLength != lastLength && currentLength > 3 && !needFormat) {
                needFormat = true;
            } else {
                needFormat = false;
            }
        }

        public void afterTextChanged(Editable editable) {
            String number = cardNumEdit.getText().toString().trim();
            // cardNumber is refreshed on every change, whether or not the text is reformatted.
            cardNumber = removeSpaces(number);
            if (needFormat) {
                int spaceCursorCount = 0;
                cursorPos = cardNumEdit.getSelectionEnd();
                // i advances only when no character was deleted, so runs of spaces are removed
                // completely.
                for (int i = 0; i < digitBuffer.length(); ) {
                    if (digitBuffer.charAt(i) == ' ') {
                        digitBuffer.deleteCharAt(i);
                    } else {
                        i++;
                        continue;
                    }
                }
                // Spaces go at indexes 4, 9, 14 and so on, because each block of four digits plus
                // its space takes five characters; the loop reads the growing length. For example,
                // "123456789" becomes "1234 5678 9".
                for (int i = 0; i < digitBuffer.length(); i++) {
                    if ((i - 4) % 5 == 0) {
                        digitBuffer.insert(i, ' ');
                        spaceCursorCount++;
                    }
                }
                // Example: the old text "1234" has no spaces, and typing 5 at the end puts the
                // selection at 5; one space is inserted, so the cursor moves to 6, the end of
                // "1234 5".
                if (spaceCursorCount > spaceCount) {
                    cursorPos = cursorPos + (spaceCursorCount - spaceCount);
                }
                charBuffer = new char[digitBuffer.length()];
                digitBuffer.getChars(0, digitBuffer.length(), charBuffer, 0);
                String str = digitBuffer.toString();
                // Clamps the cursor into the range 0 to the text length so setSelection gets a
                // valid index.
                if (cursorPos > str.length()) {
                    cursorPos = str.length();
                } else if (cursorPos < 0) {
                    cursorPos = 0;
                }
                // The watcher is detached around setText so the programmatic change does not
                // re-enter this watcher and reformat again.
                cardNumEdit.removeTextChangedListener(this);
                cardNumEdit.setText(str);
                cardNumEdit.addTextChangedListener(this);
                Log.i("ino", "--str--" + str.length());
                // setText resets the selection, so the computed cursor position has to be applied
                // afterwards.
                Selection.setSelection(cardNumEdit.getText(), cursorPos);
                needFormat = false;
            }
        }
    };

    /* Removes the spaces inserted into the card number. */
    public String removeSpaces(String cardNumber) {
        // Removes only ASCII spaces, which are the only separator the card watcher inserts.
        return cardNumber.replace(" ", "");
    }

    @Override
    protected void initData() {
    }

    private void setListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order, and the first one that fails shows its toast and sends
                // nothing.
                if (bankName == null || bankName.equals("")) {
                    ToastUtil.showToast(WalletAddBankActivity.this, "请选择银行账户！");
                } else if (branchName == null || branchName.equals("")) {
                    ToastUtil.showToast(WalletAddBankActivity.this, "请填写开户行！");
                } else if (accountName == null || accountName.equals("")) {
                    ToastUtil.showToast(WalletAddBankActivity.this, "请填写开户人或开户名称！");
                } else if (cardNumber == null || cardNumber.equals("")) {
                    ToastUtil.showToast(WalletAddBankActivity.this, "请填写正确卡号！");
                } else if (cardNumber.length() < 6 || cardNumber.length() > 35) {
                    ToastUtil.showToast(WalletAddBankActivity.this, "请填写正确卡号！");
                } else {
                    // Read from shared preferences with a null default, and sent both in the body
                    // and on the request bean.
                    String userId = MyApplication.preferences.getString("iAccountID", null);
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("iUid", userId);
                    if (bankCardId != null) {
                        map.put("iBankCardId", bankCardId);
                    }
                    // bankId is set together with bankName in the popup click, so the bankName
                    // check above also implies a bank was picked.
                    map.put("iBankAccount", bankId);
                    map.put("iBankCardNo", cardNumber);
                    map.put("sBranchBank", branchName);
                    map.put("sBankAccountName", accountName);
                    JavaHttpBean bean = new JavaHttpBean();
                    bean.setUserId(userId);
                    bean.setUrl("https://api.shop.example/v2/bankCard/set");
                    bean.setRequetboby(map);
                    new NetworkRequest(WalletAddBankActivity.this).postMap(bean, new NetworkRequest.ResponseCallback() {
                        @Override
                        public void isSuccess(String json, int code) {
                            try {
                                if (200 == code && json != null) {
                                    JSONObject object = new JSONObject(json);
                                    // The server code is compared as the string "0"; if getInt
                                    // throws because the field is missing or not a number, the
                                    // catch shows the network failure toast.
                                    if ("0".equals("" + object.getInt("code"))) {
                                        // The broadcast is sent before finish so that
                                        // WalletBankActivity reloads its list while this screen
                                        // closes.
                                        sendResultBroadcast();
                                        ToastUtil.showToast(WalletAddBankActivity.this, "设置银行卡成功！");
                                        finish();
                                    } else {
                                        Toast.makeText(WalletAddBankActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(WalletAddBankActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(WalletAddBankActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // Each tap fetches the bank list again; nothing is cached between taps.
        bankNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JavaHttpBean bean = new JavaHttpBean();
                HashMap<String, Object> map = new HashMap<>();
                // The user id is attached only when CommonUtils returns a non-empty one.
                if (!TextUtils.isEmpty(CommonUtils.getAccountId())) {
                    bean.setUserId(CommonUtils.getAccountId());
                }
                bean.setUrl("https://api.shop.example/v2/basedata/getTableConfig");
                bean.setRequetboby(map);
                new NetworkRequest(WalletAddBankActivity.this).postMap(bean, new NetworkRequest.ResponseCallback() {
                    @Override
                    public void isSuccess(String json, int code) {
                        if (code == 200) {
                            try {
                                Log.e("登录示例应用信息", json);
                                // An empty body returns without any message.
                                if (json.isEmpty()) return;
                                Gson gson = new Gson();
                                TableConfigJavaBean javaBean = gson.fromJson(json, TableConfigJavaBean.class);
                                String status = javaBean.getCode() + "";
                                AllClassifyBean allClassifyBean = javaBean.getData();
                                if ("0".equals(status)) {
                                    if (allClassifyBean != null) {
                                        LinkedList<ClassifyBean> bankname = allClassifyBean.getBankname();
                                        // A null bank list leaves the old rows in place and shows
                                        // no popup or message.
                                        if (bankname != null) {
                                            // The list is replaced in place, and a fresh adapter
                                            // is still built for each successful fetch.
                                            bankNames.clear();
                                            bankNames.addAll(bankname);
                                            bankNameAdapter = new WalletBankNameAdapter(WalletAddBankActivity.this, bankNames);
                                            bankListView.setAdapter(bankNameAdapter);
                                            // The response can arrive after the user has left, so
                                            // the popup is shown only while the activity is not
                                            // finishing.
                                            if (!isFinishing()) {
                                                bankPopup.showAsDropDown(bankNameLayout);
                                            }
                                        }
                                    }
                                } else {
                                    ToastUtil.showToast(WalletAddBankActivity.this, javaBean.getMessage());
                                }
                            } catch (Exception e) {
                                Toast.makeText(WalletAddBankActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void sendResultBroadcast() {
        // The action equals tag, matching the WalletAddBankActivity filter in WalletBankActivity,
        // which reloads only when result is true.
        Intent intent = new Intent(tag);
        intent.putExtra("result", true);
        sendBroadcast(intent);
    }
}
