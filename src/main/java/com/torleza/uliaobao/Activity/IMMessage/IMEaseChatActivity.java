/*
 * One-to-one text chat screen built on the chat client's EMClient. The peer id and title come from
 * the starting intent. loadMessages rereads the local conversation into the list, marks it read
 * and scrolls to the end. It runs at start, after each send, and when an IM_message broadcast
 * carries result true. The receiver is registered in initViews and unregistered in onDestroy.
 */
package com.torleza.uliaobao.Activity.IMMessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;

import java.util.ArrayList;

/**
 * 与店铺或买家的单聊（环信）
 */
public class IMEaseChatActivity extends BaseActivity {
    private RelativeLayout backLayout;
    private TextView titleText, sendText;
    private EditText inputEdit;
    private ListView messageListView;
    private String toChatUsername;
    /**
     * Backing list for ChatAdapter. It is refilled in place on each reload, so the adapter keeps
     * the same reference.
     */
    private ArrayList<EMMessage> messages = new ArrayList<>();
    private ChatAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.im_ease_chat_activity;
    }

    @Override
    protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        sendText = (TextView) findViewById(R.id.tv_send);
        inputEdit = (EditText) findViewById(R.id.et_chat);
        messageListView = (ListView) findViewById(R.id.lv_chat);
        adapter = new ChatAdapter();
        messageListView.setAdapter(adapter);
        // Registered here and removed in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(imReceiver, new IntentFilter("IM_message"));
    }

    @Override
    protected void initData() {
        // Must be read before loadMessages, which looks up the conversation by this id.
        toChatUsername = getIntent().getStringExtra("userId");
        titleText.setText(getIntent().getStringExtra("title_UserName"));
        loadMessages();
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = inputEdit.getText().toString().trim();
                // Input that is empty after trimming, including whitespace only, is not sent.
                if (content.length() == 0) {
                    return;
                }
                EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
                // Handed to the chat manager; the input is then cleared and the list is reloaded
                // from the conversation.
                EMClient.getInstance().chatManager().sendMessage(message);
                inputEdit.setText("");
                loadMessages();
            }
        });
    }

    // 会话中的消息，读后标为已读
    private void loadMessages() {
        // Rebuilt from scratch rather than appended, so nothing is duplicated between reloads.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        // A null conversation leaves the list empty, and only the adapter refresh runs.
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        // Moves to the newest message, the last entry.
        messageListView.setSelection(messages.size() - 1);
    }

    private BroadcastReceiver imReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without result set to true are ignored.
            if (intent.getBooleanExtra("result", false)) {
                loadMessages();
            }
        }
    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(imReceiver);
        super.onDestroy();
    }

    class ChatAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are plain TextViews, created on demand and reused through convertView.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(IMEaseChatActivity.this);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setPadding(24, 16, 24, 16);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            EMMessage message = messages.get(position);
            // Sent messages align right and received ones align left.
            boolean sent = message.direct() == EMMessage.Direct.SEND;
            textView.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
            // Only text bodies are shown; any other body type renders as an empty row.
            if (message.getBody() instanceof EMTextMessageBody) {
                textView.setText(((EMTextMessageBody) message.getBody()).getMessage());
            } else {
                textView.setText("");
            }
            return textView;
        }
    }
}
