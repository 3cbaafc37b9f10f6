/*
 * Shows the recent chat contacts as list rows, each with an avatar, name, decoded last message,
 * relative time and unread badge. Tapping a row clears its unread count in the chat SDK and in the
 * bean, and puts the contact in MyApplication.imUserInfo. It then fetches the current account's
 * chat credentials over HTTP, logs into the chat SDK with them, starts a CRM-id lookup for
 * tracking, and opens the chat screen. Long-pressing opens a confirm dialog whose delete button
 * sends a server delete request; the row and the SDK conversation go only if the server answers
 * code 0. The context is cast to Activity for requests, dialog sizing and login errors, so it must
 * be one.
 */
package com.torleza.uliaobao.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.torleza.uliaobao.Activity.IMMessage.IMEaseChatActivity;
import com.torleza.uliaobao.Application.MyApplication;
import com.torleza.uliaobao.Bean.ImUserInfoBean;
import com.torleza.uliaobao.Bean.ImUserInfoMyBean;
import com.torleza.uliaobao.Bean.JavaHttpBean;
import com.torleza.uliaobao.Bean.RecentContactsBean;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CircleTransform;
import com.torleza.uliaobao.Util.CommonUtils;
import com.torleza.uliaobao.Util.NetworkRequest;
import com.torleza.uliaobao.Util.SensorsTracker;
import com.torleza.uliaobao.View.CustomView.CommonDialog;
import com.torleza.uliaobao.View.CustomView.MyListView;
import com.squareup.picasso.Picasso;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONObject;

public class RecentContactsAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing rows, stored by reference rather than copied. Binding and both listeners read it by
     * position, and a delete removes from it, so the caller's list changes too.
     */
    private LinkedList<RecentContactsBean> list;
    private LayoutInflater inflater;
    private MyListView listView;

    /**
     * The context is kept for Picasso, the dialog and the intent, and is cast to Activity
     * elsewhere.
     */
    public RecentContactsAdapter(Context context, LinkedList<RecentContactsBean> list, MyListView mlistview) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.listView = mlistview;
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
        final RecentContactsHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ease_row_chat_history, null, false);
            holder = new RecentContactsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecentContactsHolder) convertView.getTag();
        }

        if (list.size() > 0) {
            try {
                // The stored last message is URL-encoded UTF-8. A null or malformed value shows
                // as empty text, and the rest of the row is still filled.
                String message;
                try {
                    message = URLDecoder.decode(list.get(position).getLastContactMessage(), "UTF-8");
                } catch (Exception decodeError) {
                    message = "";
                }
                // A message containing the marker [skuid]:@5 is shown as the fixed label 面料链接
                // instead of its raw text.
                if (message.contains("[skuid]:@5")) {
                    holder.messageText.setText("面料链接");
                } else {
                    holder.messageText.setText(message);
                }
                holder.nameText.setText(list.get(position).getNickName());

                // When the relative label contains 天, the HH:mm clock time parsed from the stored
                // timestamp is added. For example, a stored time ending 14:05:30 adds " 14:05". If
                // parsing fails, the time view is left unchanged.
                String time = CommonUtils.formatRelativeDate(list.get(position).getLastContactTime(), "yyyy-MM-dd HH:mm:ss");
                if (time.contains("天")) {
                    SpannableString string = new SpannableString(time);
                    try {
                        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date=format.parse(list.get(position).getLastContactTime());
                        SimpleDateFormat format2=new SimpleDateFormat("HH:mm");
                        holder.timeText.setText(string + " " + format2.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise only the text before the first '*' is shown; a label with no '*'
                    // is shown whole.
                    String str[] = time.split("[*]");
                    SpannableString string = new SpannableString(str[0]);
                    holder.timeText.setText(string);
                }
                int unreadCount = list.get(position).getMsgMarkCountRead();      //未读数量
                // The count text is set even when hidden, so a recycled badge never shows an old
                // number once it becomes visible again.
                if (unreadCount == 0) {
                    holder.unreadCount.setVisibility(View.GONE);
                } else {
                    holder.unreadCount.setVisibility(View.VISIBLE);
                }
                holder.unreadCount.setText(unreadCount + "");

                // A non-empty URL is loaded by Picasso, cut to a circle, with the default avatar
                // shown while loading and on error. With no URL the default is set directly, so a
                // recycled row drops the last contact's picture.
                if (list.get(position).getAccountPic() != null && list.get(position).getAccountPic().length() > 0) {
                    Picasso.with(context)
                            .load(list.get(position).getAccountPic())
                            .transform(new CircleTransform())
                            .placeholder(R.drawable.ease_default_avatar)
                            .error(R.drawable.ease_default_avatar)
                            .into(holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.ease_default_avatar);
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }

        if (holder.layout != null) {
            final RecentContactsHolder holderCopy = holder;
            // Listeners are attached again on each bind, so they capture this call's position.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read state is cleared in the SDK and in the bean, and the badge is hidden,
                    // before any network call starts.
                    getmarkAllMessagesAsRead(list.get(position).getImContactName());        //将未读设为已读
                    list.get(position).setMsgMarkCountRead(0);        //将未读数字变成已读
                    holderCopy.unreadCount.setVisibility(View.GONE);
                    holderCopy.unreadCount.setText("0");

                    // The global contact info is replaced before the credential fetch, so it
                    // already describes this contact when the later login succeeds.
                    MyApplication.imUserInfo = new ImUserInfoBean();
                    MyApplication.imUserInfo.setNickName(list.get(position).getNickName());
                    MyApplication.imUserInfo.setAccoutPic(list.get(position).getAccountPic());
                    MyApplication.imUserInfo.setImLoginName(list.get(position).getImContactName());      //对方环信ID
                    // The chat ID, nickname and contact uid are passed through getImUserInfo into
                    // ImLogin. There they become the intent extras userId and title_UserName and
                    // the key for the CRM-id lookup.
                    getImUserInfo(list.get(position).getImContactName(), list.get(position).getNickName(), list.get(position).getContactUid());
                }
            });
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The delete button calls IMDeleteContacts with this row's chat ID and index,
                    // and closes the dialog right away without waiting for the reply.
                    final CommonDialog dialog = new CommonDialog.DialogBuilder(context)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IMDeleteContacts(list.get(position).getImContactName(), position);  //环信ID和索引
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface d, int which) {
                                    d.dismiss();
                                }
                            }).createDeleteChatRecord();
                    dialog_WH(dialog);
                    // With outside touches ignored, only the two buttons close the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Returning true consumes the long press, so the click listener does not also
                    // run.
                    return true;
                }
            });
        }
        return convertView;
    }

    /**
     * Gets the chat login and password of the current account, identified by
     * CommonUtils.getAccountId(), not the contact's. Only HTTP 200 with body code 0 goes on to
     * ImLogin. Any other body code logs the server message, and exceptions are printed and
     * dropped.
     */
    private void getImUserInfo(final String imContactName, final String nickName, final String contactUid) {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("https://api.chat-service.example/v2/imchat/imUserInfo");
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        new NetworkRequest((Activity) context).get(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int code) {
                if (200 == code && null != response) {
                    try {
                        Gson gson = new Gson();
                        JSONObject json = new JSONObject(response);
                        int success_code = json.optInt("code");
                        if (success_code == 0) {
                            ImUserInfoMyBean bean = gson.fromJson(json.optString("data"), ImUserInfoMyBean.class);

                            // imUserInfoMy is rebuilt field by field from the parsed bean, and the
                            // login name and nickname are saved to preferences. The preferences
                            // keep the server's letter case, while the global copy and the login
                            // call use lower case.
                            MyApplication.imUserInfoMy = new ImUserInfoMyBean();
                            MyApplication.preferences.edit().putString("imLoginName", bean.getImLoginName()).commit();
                            MyApplication.preferences.edit().putString("imNickName", bean.getNickName()).commit();

                            MyApplication.imUserInfoMy.setShopName(bean.getShopName());
                            MyApplication.imUserInfoMy.setImUserId(bean.getImUserId());
                            MyApplication.imUserInfoMy.setAccountId(bean.getAccountId());
                            MyApplication.imUserInfoMy.setImPwd(bean.getImPwd());
                            // A null login name throws here, after preferences were already
                            // written, and the outer catch then stops before login.
                            MyApplication.imUserInfoMy.setImLoginName(bean.getImLoginName().toLowerCase());
                            MyApplication.imUserInfoMy.setAccoutPic(bean.getAccoutPic());
                            MyApplication.imUserInfoMy.setNickName(bean.getNickName());

                            String userName = MyApplication.imUserInfoMy.getImLoginName().toLowerCase();
                            String pwd = MyApplication.imUserInfoMy.getImPwd();
                            ImLogin(userName, pwd, imContactName, nickName, contactUid);
                        } else {
                            Log.e("获取环信登陆信息：", json.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * On success it loads groups and conversations into memory, starts the CRM-id lookup, and
     * opens the chat screen without waiting for that lookup. On error it shows the SDK's message
     * text.
     */
    private void ImLogin(String imLoginName, String imPassword, final String userId, final String title_UserName, final String crmAccountId) {
        EMClient.getInstance().login(imLoginName, imPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                //加载所有会话到内存
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("main", "登录聊天服务器成功！");
                CommonUtils.fetchCrmIds((Activity) context, crmAccountId, new CommonUtils.CrmIdsCallback() {
                    @Override
                    public void onIds(String userCRM_ID, String accountCRM_ID) {
                        Log.e("123", "回调的userCRM_ID==" + userCRM_ID + "--accountCRM_ID==" + accountCRM_ID);
                        // Tracking runs only when both ids are non-null and non-empty.
                        if (userCRM_ID != null && userCRM_ID.length() > 0) {
                            if (accountCRM_ID != null && accountCRM_ID.length() > 0) {
                                SensorsTracker.trackOnlineChat(context, userCRM_ID, accountCRM_ID);
                            }
                        }
                    }
                });

                //进入聊天页面
                Intent intent = new Intent(context, IMEaseChatActivity.class);
                // The contact's chat ID and nickname become the chat screen's extras.
                intent.putExtra("userId", userId);
                intent.putExtra("title_UserName", title_UserName);
                context.startActivity(intent);
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                CommonUtils.showLoginError((Activity) context, s);
            }
        });
    }

    /**
     * Sets the dialog window width to 76% of the display width. For example, 1080 px gives 820.8,
     * which the int cast cuts to 820. Other window attributes are left as they are.
     */
    private void dialog_WH(Dialog dialog) {
        Window window = dialog.getWindow();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = (int) (display.getWidth() * 0.76);
        window.setAttributes(lParams);
    }

    private void getmarkAllMessagesAsRead(String username) {
        // A contact with no local conversation is skipped, so only the local count gets cleared.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Sends a DELETE with the chat ID appended to the path. The index given is the one captured
     * when the row was bound, and the entry at that index is removed from the list.
     */
    private void IMDeleteContacts(final String imContactName, final int position) {
        JavaHttpBean javaHttpBean = new JavaHttpBean();
        javaHttpBean.setUrl("https://api.chat-service.example/v2/imchat/delRecentContacts/" + imContactName);
        javaHttpBean.setUserId(CommonUtils.getAccountId());
        new NetworkRequest((Activity) context, "nodilog").delete(javaHttpBean, new NetworkRequest.ResponseCallback() {
            @Override
            public void isSuccess(String response, int code) {
                try {
                    Log.e("删除聊天记录", response);
                    if (200 == code && null != response) {
                        Gson gson = new Gson();
                        JSONObject json = new JSONObject(response);
                        int success_code = json.optInt("code");
                        // Only body code 0 removes the entry and refreshes the list, then deletes
                        // the SDK conversation. On any other reply the row stays.
                        if (success_code == 0) {
                            list.get(position).setMsgMarkCountRead(0);
                            list.remove(position);
                            notifyDataSetChanged();
                            EMClient.getInstance().chatManager().deleteConversation(imContactName, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the new list by reference and redraws; later deletes remove entries from this list.
     */
    public void setDataChange(LinkedList<RecentContactsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each row's child views once when the row is inflated, so recycled rows skip
     * findViewById.
     */
    class RecentContactsHolder {
        RelativeLayout layout;
        ImageView avatar;
        TextView unreadCount;
        TextView nameText;
        TextView timeText;
        TextView messageText;

        public RecentContactsHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.list_itease_layout);    //整体布局
            avatar = (ImageView) view.findViewById(R.id.avatar);                     //头像
            unreadCount = (TextView) view.findViewById(R.id.unread_msg_number);      //未读消息
            nameText = (TextView) view.findViewById(R.id.name);                      //名称
            timeText = (TextView) view.findViewById(R.id.time);                      //时间
            messageText = (TextView) view.findViewById(R.id.message);                //消息
        }
    }
}
