/*
 * Lists the user's bank cards fetched from the bankCard/getList endpoint, with a footer row that
 * opens WalletAddBankActivity. The list reloads at start, after the adapter reports an unbind, and
 * when a WalletAddBankActivity broadcast arrives with result true. Every response path other than
 * a successful non-empty list clears the cards and shows the empty layout. The same receiver also
 * handles IM_message to set the shared unread flag and the red dot, and a static instance field
 * points at the running activity.
 */
package com.torleza.uliaobao.Activity.Wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.torleza.uliaobao.Adapter.WalletBankAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.WalletBankBean;
import com.torleza.uliaobao.Bean.WalletBankListBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.NetworkRequest;

import java.util.ArrayList;

public class WalletBankActivity extends BaseActivity {
    private RelativeLayout backLayout, titleLayout, addLayout;
    private ListView bankListView;
    private LinearLayout emptyLayout;
    private WalletBankAdapter adapter;
    private ArrayList<WalletBankBean> bankCards = new ArrayList<WalletBankBean>();
    private View footerView;
    /**
     * Set in initViews and onResume, and cleared in onDestroy only if it still points at this
     * activity, so destroying an older instance does not clear a newer one.
     */
    public static WalletBankActivity instance;
    private ImageView redDot;

    @Override
    protected int getLayoutId() {
        return R.layout.w_bank_manage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        getMesage(findViewById(R.id.walletbank_message));
    }
    @Override
    protected void initViews() {
        instance = this;

        // addLayout lives inside this footer, so the add button appears after the last card and
        // scrolls with the list.
        footerView = getLayoutInflater().inflate(R.layout.z_item_brod, null);
        emptyLayout = (LinearLayout) findViewById(R.id.no_bank_card_lin);
        backLayout = (RelativeLayout) findViewById(R.id.black_bank_manage);
        titleLayout = (RelativeLayout) findViewById(R.id.tiao_bank_manage);
        addLayout = (RelativeLayout) footerView.findViewById(R.id.layout_bank_manage);
        bankListView = (ListView) findViewById(R.id.listview_bank_manage);

        bankListView.addFooterView(footerView);
        // The unbind result is ignored, and the list is reloaded either way.
        adapter = new WalletBankAdapter(instance, bankCards, new WalletBankAdapter.BankUnbindCallback() {
            @Override
            public void onResult(boolean result) {
                loadBankList();
            }
        });
        bankListView.setAdapter(adapter);
        redDot = (ImageView) findViewById(R.id.base_msg_red);
        // Registered after redDot is found, because the receiver uses it on IM_message.
        registerActionReceiver();
    }

    @Override
    protected void initData() {
        // The load is asynchronous, so the listeners are in place before any response arrives.
        loadBankList();
        setListeners();
    }

    private void loadBankList() {
        // Falls back to an empty string when no account id is stored.
        String userId = MyApplication.preferences.getString("iAccountID", "");
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(userId);
        bean.setUrl("https://api.shop.example/v2/bankCard/getList");
        new NetworkRequest(this).get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String json, int code) {
                try {
                    if (200 == code && json != null) {
                        Log.e("123", "银行卡列表==" + code);
                        Gson gson = new Gson();
                        WalletBankListBean bankListBean = gson.fromJson(json, WalletBankListBean.class);
                        // An exception in parsing or in reading the data only prints its stack
                        // trace, leaving the list and the empty layout as they were.
                        if ("0".equals(bankListBean.getCode())) {
                            if (bankListBean.getData().size() > 0) {
                                bankCards.clear();
                                bankCards.addAll(bankListBean.getData());
                                // The adapter is handed the same list object that was just
                                // refilled.
                                adapter.setDataChange(bankCards);
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                bankCards.clear();
                                adapter.setDataChange(bankCards);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            bankCards.clear();
                            adapter.setDataChange(bankCards);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bankCards.clear();
                        adapter.setDataChange(bankCards);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setListeners() {
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WalletBankActivity.this, WalletAddBankActivity.class);
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("WalletAddBankActivity");
        filter.addAction("IM_message");
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("WalletAddBankActivity".equals(action)) {
                if (intent.getBooleanExtra("result", false)) {
                    // Reloads only for an explicit true result sent by WalletAddBankActivity after
                    // a successful save.
                    loadBankList();
                }
            } else if ("IM_message".equals(action)) {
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
        super.onDestroy();
        // Pairs with the single registration made in registerActionReceiver from initViews.
        unregisterReceiver(receiver);
        if (instance == this) {
            instance = null;
        }
    }
}
