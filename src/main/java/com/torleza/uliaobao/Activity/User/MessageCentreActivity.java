/*
 * Shows unread counts for three message groups and a recent-chat list, and reloads both from the
 * server on every resume and whenever an "IM_message" broadcast arrives with result true. The two
 * requests run separately, and each stores its own total in systemUnread or chatUnread. Each then
 * calls updateRedDot, which combines the two totals into a saved flag and a clearing broadcast.
 * Tapping a group opens MessageOrderActivity with that group's type code.
 */
package com.torleza.uliaobao.Activity.User;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleza.uliaobao.Adapter.RecentContactsAdapter;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.MessageTypeBean;
import com.torleza.uliaobao.Bean.RecentContactsBean;
import com.torleza.uliaobao.Bean.SystemInfoCntBeanNew;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.View.CustomView.MyListView;

import java.util.LinkedList;

import org.json.JSONObject;

/**
 * 消息中心：各类消息的未读数（订单求购、面料、资产）与最近聊天
 */
public class MessageCentreActivity extends BaseActivity {
    private RelativeLayout backLayout, orderLayout, fabricLayout, assetLayout;
    private TextView orderCount, fabricCount, assetCount;
    private MyListView contactsListView;
    private RecentContactsAdapter contactsAdapter;
    private LinkedList<RecentContactsBean> contacts = new LinkedList<>();
    /**
     * Each total is replaced, not added to, on every reload, so the other request's last total
     * stays in use until that request returns.
     */
    private int systemUnread, chatUnread;

    @Override
    protected int getLayoutId() {
        return R.layout.w_activity_message_centre;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        orderLayout = (RelativeLayout) findViewById(R.id.rl_msg_order);
        fabricLayout = (RelativeLayout) findViewById(R.id.rl_msg_fabric);
        assetLayout = (RelativeLayout) findViewById(R.id.rl_msg_asset);
        orderCount = (TextView) findViewById(R.id.tv_order_count);
        fabricCount = (TextView) findViewById(R.id.tv_fabric_count);
        assetCount = (TextView) findViewById(R.id.tv_asset_count);
        contactsListView = (MyListView) findViewById(R.id.lv_recent_contacts);
        // The adapter shares this contacts list instance, which the chat callback clears and
        // refills in place.
        contactsAdapter = new RecentContactsAdapter(this, contacts, contactsListView);
        contactsListView.setAdapter(contactsAdapter);
        // 面料消息只发给面料商
        fabricLayout.setVisibility("2".equals(MyApplication.userId) ? View.VISIBLE : View.GONE);
        IntentFilter filter = new IntentFilter("IM_message");
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(imReceiver, filter);
    }

    @Override
    protected void initData() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Type codes "0", "1" and "2" match the type values that loadMessageCount adds up for
        // order, fabric and asset counts.
        orderLayout.setOnClickListener(new TypeClickListener("0"));
        fabricLayout.setOnClickListener(new TypeClickListener("1"));
        assetLayout.setOnClickListener(new TypeClickListener("2"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so messages read on other screens show as read when the
        // user comes back.
        loadMessageCount();
        loadRecentContacts();
    }

    /**
     * Every group opens the same MessageOrderActivity; only the intentType extra differs.
     */
    class TypeClickListener implements View.OnClickListener {
        private String type;

        TypeClickListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MessageCentreActivity.this, MessageOrderActivity.class);
            intent.putExtra("intentType", type);
            startActivity(intent);
        }
    }

    // 各类消息未读数
    private void loadMessageCount() {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl(CommonUtils.getSystemInfoUrl());
        new NetworkRequest(this, "nodialog").get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && result != null) {
                        SystemInfoCntBeanNew countBean = new Gson().fromJson(result, SystemInfoCntBeanNew.class);
                        // The code is compared as text, so any code that prints as 0 passes.
                        if ("0".equals(countBean.getCode() + "")) {
                            int order = 0, fabric = 0, asset = 0;
                            for (MessageTypeBean type : countBean.getData()) {
                                // A non-numeric or null count throws NumberFormatException, which
                                // is caught below, and then no badge or total changes on this
                                // load.
                                int count = Integer.parseInt(type.getInfoCnt());
                                if ("0".equals(type.getType())) {
                                    order += count;
                                } else if ("1".equals(type.getType())) {
                                    fabric += count;
                                } else {
                                    asset += count;
                                }
                            }
                            showCount(orderCount, order);
                            showCount(fabricCount, fabric);
                            showCount(assetCount, asset);
                            systemUnread = order + fabric + asset;
                            updateRedDot();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 最近聊天
    private void loadRecentContacts() {
        JavaHttpBean bean = new JavaHttpBean();
        bean.setUserId(CommonUtils.getAccountId());
        bean.setUrl("https://api.chat-service.example/v2/imchat/getRecentContacts");
        new NetworkRequest(this, "nodialog").get(bean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String result, int code) {
                try {
                    if (200 == code && result != null) {
                        JSONObject json = new JSONObject(result);
                        if (json.optInt("code") == 0) {
                            LinkedList<RecentContactsBean> list = new Gson().fromJson(json.optString("data"),
                                    new TypeToken<LinkedList<RecentContactsBean>>() {
                                    }.getType());
                            // Cleared and refilled in place because the adapter holds this same
                            // list; chatUnread restarts at 0 so a reload does not count twice.
                            contacts.clear();
                            chatUnread = 0;
                            // A null list from Gson leaves the list empty and chatUnread at 0.
                            if (list != null) {
                                contacts.addAll(list);
                                for (RecentContactsBean contact : list) {
                                    chatUnread += contact.getMsgMarkCountRead();
                                }
                            }
                            contactsAdapter.setDataChange(contacts);
                            updateRedDot();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showCount(TextView view, int count) {
        // Counts above 99 are capped in the text, so 150 shows "99+", and 0 hides the badge.
        view.setText(count > 99 ? "99+" : count + "");
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    // 已读后清除红点
    private void updateRedDot() {
        // Unread is true if either total is above zero, even while the other request has not
        // returned.
        boolean unread = systemUnread + chatUnread > 0;
        // Saves "1" or "0" under preference key "0"; commit writes it at once.
        MyApplication.preferences.edit().putString("0", unread ? "1" : "0").commit();
        // The clearing broadcast fires only on the change from unread to none, because flagN holds
        // the previous state, so later loads with zero send nothing. It carries result false, so
        // this activity's own receiver ignores it and does not reload.
        if (!unread && MyApplication.flagN) {
            Intent intent = new Intent("IM_message");
            intent.putExtra("result", false);
            sendBroadcast(intent);
        }
        MyApplication.flagN = unread;
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only result true reloads, which keeps updateRedDot's false broadcast from looping
            // back.
            if (intent.getBooleanExtra("result", false)) {
                loadMessageCount();
                loadRecentContacts();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViews; without it the receiver stays registered after
        // the activity is gone.
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }
}
